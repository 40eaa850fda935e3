/*
 * Carries the result of an operation as a serializable value: a status string, four severity
 * tallies (errors, warnings, notifications, information) and a list of detailed pre-check entries.
 * It has no logic; every field is read and written through a plain getter and setter pair.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

public class StreamingOutput implements Serializable{
	
	private static final long serialVersionUID = -4260381914405521386L;
	
	/**
	 * Free-form text; nothing here limits which values it takes, and it is null until set.
	 */
	private String operationStatus;
	private int errorCount;
	private int warningCount;
	private int notificationCount;
	private int informationCount;
	/**
	 * Null until set; the setter keeps the caller's list reference, so later changes to that list
	 * show through the getter.
	 */
	private List<PreCheckDetailedInfo> preCheckDetailedInfoList = null;
	
	public int getErrorCount() {
		return errorCount;
	}
	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}
	public int getWarningCount() {
		return warningCount;
	}
	public void setWarningCount(int warningCount) {
		this.warningCount = warningCount;
	}
	public int getNotificationCount() {
		return notificationCount;
	}
	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}
	public int getInformationCount() {
		return informationCount;
	}
	public void setInformationCount(int informationCount) {
		this.informationCount = informationCount;
	}
	public List<PreCheckDetailedInfo> getPreCheckDetailedInfoList() {
		return preCheckDetailedInfoList;
	}
	public void setPreCheckDetailedInfoList(List<PreCheckDetailedInfo> preCheckDetailedInfoList) {
		this.preCheckDetailedInfoList = preCheckDetailedInfoList;
	}
	public String getOperationStatus() {
		return operationStatus;
	}
	public void setOperationStatus(String operationStatus) {
		this.operationStatus = operationStatus;
	}	
	
}
