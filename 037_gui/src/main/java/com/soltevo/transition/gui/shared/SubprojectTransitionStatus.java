package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class SubprojectTransitionStatus implements Serializable{

	private static final long serialVersionUID = 4713937981511164298L;

	private String subprojectName;

	private String subprojectState;
	
	
	private Set<String> volumes = new HashSet<String>();

	public Set<String> getVolumes() {
		return volumes;
	}

	public void setVolumes(Set<String> volumes) {
		this.volumes = volumes;
	}

	public String getSubprojectName() {
		return subprojectName;
	}

	public void setSubprojectName(String subprojectName) {
			this.subprojectName = subprojectName;
	}

	public String getSubprojectState() {
		return subprojectState;
	}

	public void setSubprojectState(String subprojectState) {
		this.subprojectState = subprojectState;
	}
	
	/**
	 * A volume outside this subproject yields an empty string rather than null, so callers can
	 * test with isEmpty.
	 */
	public String getVolumeState(String volumeName){
		if(isVolumeInSubproject(volumeName)){
			return this.subprojectState;
		}
		return "";
	}
	
	/**
	 * Returns true only when the name is in this subproject's volume set; an empty set always
	 * yields false.
	 */
	public boolean isVolumeInSubproject(String volumeName){
		if(!volumes.isEmpty() && volumes.contains(volumeName)){
			return true;
		}
		return false;

	}
	
}
