package com.soltevo.transition.common.shared.cbt;

import java.io.Serializable;

/**
 * Serializable value object for the GUI.
 */
public class ProjectSnapLockValidationInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both flags default to false, so a project with neither kind of volume can leave them unset.
	 */
	private boolean projectHasSlcVol;
	private boolean projectHasSleVol;

	public ProjectSnapLockValidationInfo() {
	}

	public void setProjectHasSlcVol(boolean projectHasSlcVol) {
		this.projectHasSlcVol = projectHasSlcVol;
	}

	public void setProjectHasSleVol(boolean projectHasSleVol) {
		this.projectHasSleVol = projectHasSleVol;
	}

	public boolean isProjectHasSlcVol() {
		return projectHasSlcVol;
	}

	public boolean isProjectHasSleVol() {
		return projectHasSleVol;
	}
}
