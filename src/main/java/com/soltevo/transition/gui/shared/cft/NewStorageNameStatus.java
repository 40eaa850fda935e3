package com.soltevo.transition.gui.shared.cft;

import java.io.Serializable;

/**
 * Serializable value object for the GUI.
 */
public class NewStorageNameStatus implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean valid;
	private String errorMessage;

	/**
	 * A new status starts as not valid with a null error message until the setters are called.
	 */
	public NewStorageNameStatus() {
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public boolean isValid() {
		return valid;
	}
}
