package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * Serializable value object for the GUI.
 */
public class CronJob implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The only field; it stays null until set.
	 */
	private String jobScheduleName;

	public CronJob() {
	}

	public String getJobScheduleName() {
		return jobScheduleName;
	}

	public void setJobScheduleName(String jobScheduleName) {
		this.jobScheduleName = jobScheduleName;
	}
}
