package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.transition.operations.util.nfs.VolumeExportInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serialized form of the volume collect file; both collections start empty so callers never see
 * null before a load.
 */
public class NfsVolumeCollectPojo {
	private List<ExportsRuleInfo2> collectedSevenModeExportsRuleInfoList;
	private Map<String, VolumeExportInfo> volumeExportsStateInfoMap;
	/**
	 * Both flags are false on a fresh pojo and are kept independently of the collections.
	 */
	private boolean isExportsConfigCollected;
	private boolean configCollected;

	/**
	 * Both collections start empty and are filled in place through the getters.
	 */
	public NfsVolumeCollectPojo() {
		setCollectedSevenModeExportsRuleInfoList(new ArrayList<ExportsRuleInfo2>());
		setVolumeExportsStateInfoMap(new HashMap<String, VolumeExportInfo>());
	}

	/**
	 * Private, so outside code changes the contents of the list but never swaps the list object.
	 */
	private void setCollectedSevenModeExportsRuleInfoList(List<ExportsRuleInfo2> collectedSevenModeExportsRuleInfoList) {
		this.collectedSevenModeExportsRuleInfoList = collectedSevenModeExportsRuleInfoList;
	}

	public List<ExportsRuleInfo2> getCollectedSevenModeExportsRuleInfoList() {
		return this.collectedSevenModeExportsRuleInfoList;
	}

	private void setVolumeExportsStateInfoMap(Map<String, VolumeExportInfo> volumeExportsStateInfoMap) {
		this.volumeExportsStateInfoMap = volumeExportsStateInfoMap;
	}

	public Map<String, VolumeExportInfo> getVolumeExportsStateInfoMap() {
		return this.volumeExportsStateInfoMap;
	}

	public void setExportsConfigCollected(final boolean isCollected) {
		this.isExportsConfigCollected = isCollected;
	}

	public boolean isExportsConfigCollected() {
		return this.isExportsConfigCollected;
	}

	public boolean isConfigCollected() {
		return this.configCollected;
	}

	public void setConfigCollected(final boolean isCollected) {
		this.configCollected = isCollected;
	}
}
