/*
 * Records one transition state for a whole subproject, along with the set of volume names in it.
 * getVolumeState answers per volume by checking membership through isVolumeInSubproject and
 * returning the subproject's state. Every member volume therefore shares that one state.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class SubprojectTransitionStatus implements Serializable{

	private static final long serialVersionUID = 4713937981511164298L;

	private String subprojectName;

	private TransitionState subprojectState;
	
	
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

	public TransitionState getSubprojectState() {
		return subprojectState;
	}

	public void setSubprojectState(TransitionState subprojectState) {
		this.subprojectState = subprojectState;
	}
	
	/**
	 * A volume outside this subproject yields null.
	 */
	public TransitionState getVolumeState(String volumeName){
		if(isVolumeInSubproject(volumeName)){
			return this.subprojectState;
		}
		return null;
	}
	
	public boolean isVolumeInSubproject(String volumeName){
		// Matching is exact and case-sensitive, as HashSet.contains is, and an empty set always
		// gives false.
		if(!volumes.isEmpty() && volumes.contains(volumeName)){
			return true;
		}
		return false;

	}
	
}
