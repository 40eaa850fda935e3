/*
 * Groups the SAN data collected for a volume as string-keyed maps: initiator groups, lists of
 * initiator groups per LUN key, and two maps of LunInfo. SanCtaUtil saves it to JSON and loads it
 * back.
 */
package com.soltevo.transition.operations.util.san;

import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.lun.LunInfo;

import java.util.List;
import java.util.Map;

public class SanVolumeCollectPojo {

	private transient Map<String, InitiatorGroupInfo> iGroups;
	private transient Map<String, List<InitiatorGroupInfo>> lunMap;
	private transient Map<String, LunInfo> lunSerial2LunInfo;
	private transient Map<String, LunInfo> lunInfMap;

	/**
	 * Lets SanCtaUtil's readValue create an instance and fill it through the setters.
	 */
	public SanVolumeCollectPojo() {

	}

	/**
	 * Keeps the given maps by reference and leaves lunInfMap null; the third argument becomes the
	 * map that getSerial2LunInfo returns.
	 */
	public SanVolumeCollectPojo(Map<String, InitiatorGroupInfo> iGroups, Map<String, List<InitiatorGroupInfo>> lunMap,
			Map<String, LunInfo> lunPath2LunInfo) {
		this.iGroups = iGroups;
		this.lunMap = lunMap;
		this.lunSerial2LunInfo = lunPath2LunInfo;
	}

	public Map<String, InitiatorGroupInfo> getiGroups() {
		return iGroups;
	}

	public void setiGroups(Map<String, InitiatorGroupInfo> iGroups) {
		this.iGroups = iGroups;
	}

	public Map<String, List<InitiatorGroupInfo>> getLunMap() {
		return lunMap;
	}

	public void setLunMap(Map<String, List<InitiatorGroupInfo>> lunMap) {
		this.lunMap = lunMap;
	}

	/**
	 * This accessor pair reads and writes the field lunSerial2LunInfo.
	 */
	public void setSerial2LunInfo(Map<String, LunInfo> lunPath2LunInfo) {
		this.lunSerial2LunInfo = lunPath2LunInfo;
	}

	public Map<String, LunInfo> getSerial2LunInfo() {
		return this.lunSerial2LunInfo;
	}

	/**
	 * Stays null unless setLunInfMap is called, because neither constructor sets it.
	 */
	public Map<String, LunInfo> getLunInfMap() {
		return this.lunInfMap;
	}

	public void setLunInfMap(Map<String, LunInfo> mlunInfMap) {
		this.lunInfMap = mlunInfMap;
	}

}
