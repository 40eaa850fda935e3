package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import com.soltevo.transition.common.shared.cbt.ProjectSnapLockValidationInfo;

/**
 * Serializable value object for the GUI.
 */
public class ProjectVolumeValidationInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both parts are null until set and are set independently, so either can be present without
	 * the other.
	 */
	private ProjectSanValidationInfo sanValidationInfo;
	private ProjectSnapLockValidationInfo snapLockValidationInfo;

	public ProjectVolumeValidationInfo() {
	}

	public ProjectSanValidationInfo getSanValidationInfo() {
		return sanValidationInfo;
	}

	public void setSanValidationInfo(ProjectSanValidationInfo sanValidationInfo) {
		this.sanValidationInfo = sanValidationInfo;
	}

	public ProjectSnapLockValidationInfo getSnapLockValidationInfo() {
		return snapLockValidationInfo;
	}

	public void setSnapLockValidationInfo(ProjectSnapLockValidationInfo snapLockValidationInfo) {
		this.snapLockValidationInfo = snapLockValidationInfo;
	}
}
