package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import com.soltevo.transition.common.shared.utils.MigrationType;

/**
 * Serializable value object for the GUI.
 */
public class JobDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Held separately from jobStatus, and both are free-form strings.
	 */
	private String opStatus;
	/**
	 * Start and end times are plain strings with no format enforced in this class.
	 */
	private String endTime;
	/**
	 * Kept as a string, so nothing here parses or checks it.
	 */
	private String jobID;
	private String jobStatus;
	private String operation;
	private String startTime;
	private String projectName;
	private MigrationType migrationType;

	public JobDetails() {
	}

	public String getOpStatus() {
		return opStatus;
	}

	public void setOpStatus(String opStatus) {
		this.opStatus = opStatus;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public MigrationType getMigrationType() {
		return migrationType;
	}

	public void setMigrationType(MigrationType migrationType) {
		this.migrationType = migrationType;
	}
}
