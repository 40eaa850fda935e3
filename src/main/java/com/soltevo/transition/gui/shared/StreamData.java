package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * Serializable value object for the GUI.
 */
public class StreamData implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * serialNo is text, so rows sorted by it order as strings, with "10" before "2".
	 */
	private String serialNo;
	private String stepType;
	private String status;

	public StreamData() {
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getStepType() {
		return stepType;
	}

	public void setStepType(String stepType) {
		this.stepType = stepType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
