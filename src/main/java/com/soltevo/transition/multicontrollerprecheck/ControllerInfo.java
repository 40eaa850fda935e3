/*
 * Holds what was gathered from one controller: its system info and version responses, its host
 * name, and a map of volume lists keyed by string. The getter returns that live map, so callers
 * fill it in place.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.ontap.api.system.SystemGetVersionResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControllerInfo {

	/**
	 * These fields are package-private, so Controller reads them directly. Controller checks
	 * sysInfo for null before using it.
	 */
	SystemGetInfoResponse sysInfo;
	SystemGetVersionResponse sysVer;
	private final Map<String, List<VolumeInfo>> vfilerVolumeInfoMap = new HashMap<String, List<VolumeInfo>>();
	private String hostName;
	
	public Map<String, List<VolumeInfo>> getVfilerVolumeInfoMap() {
		return vfilerVolumeInfoMap;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getHostName() {
		return hostName;
	}

}
