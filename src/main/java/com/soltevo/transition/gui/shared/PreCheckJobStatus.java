package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * Serializable value object for the GUI.
 */
public class PreCheckJobStatus implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to false until set. The getter is getStatus, not isStatus.
	 */
	private boolean status;

	public PreCheckJobStatus() {
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
