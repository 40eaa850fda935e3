package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * Serializable value object for the GUI.
 */
public class ProjectSanValidationInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All flags start false. The four volume flags are read through getX, while
	 * targetClusterSelected and clusterFS0OrFS1 are read through isX.
	 */
	private boolean subprojectHasSANVol;
	private boolean doesPrimaryVolumesHasLUN;
	private boolean doesStandaloneVolumesHasLUN;
	private boolean targetClusterSelected;
	private boolean doesSecondaryVolumeHasLUN;
	private boolean clusterFS0OrFS1;

	public ProjectSanValidationInfo() {
	}

	public boolean getSubprojectHasSANVol() {
		return subprojectHasSANVol;
	}

	public void setSubprojectHasSANVol(boolean subprojectHasSANVol) {
		this.subprojectHasSANVol = subprojectHasSANVol;
	}

	public boolean getDoesPrimaryVolumesHasLUN() {
		return doesPrimaryVolumesHasLUN;
	}

	public void setDoesPrimaryVolumesHasLUN(boolean doesPrimaryVolumesHasLUN) {
		this.doesPrimaryVolumesHasLUN = doesPrimaryVolumesHasLUN;
	}

	public boolean getDoesStandaloneVolumesHasLUN() {
		return doesStandaloneVolumesHasLUN;
	}

	public void setDoesStandaloneVolumesHasLUN(boolean doesStandaloneVolumesHasLUN) {
		this.doesStandaloneVolumesHasLUN = doesStandaloneVolumesHasLUN;
	}

	public void setTargetClusterSelected(boolean targetClusterSelected) {
		this.targetClusterSelected = targetClusterSelected;
	}

	public boolean getDoesSecondaryVolumeHasLUN() {
		return doesSecondaryVolumeHasLUN;
	}

	public void setDoesSecondaryVolumeHasLUN(boolean doesSecondaryVolumeHasLUN) {
		this.doesSecondaryVolumeHasLUN = doesSecondaryVolumeHasLUN;
	}

	public void setClusterFS0OrFS1(boolean clusterFS0OrFS1) {
		this.clusterFS0OrFS1 = clusterFS0OrFS1;
	}

	/**
	 * Read with isTargetClusterSelected, unlike the getX accessors above.
	 */
	public boolean isTargetClusterSelected() {
		return targetClusterSelected;
	}

	public boolean isClusterFS0OrFS1() {
		return clusterFS0OrFS1;
	}
}
