package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * Serializable value object for the GUI.
 */
public class PreCheckStatus implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Four separate counts, each zero until set. The setters accept any int, including negative
	 * values, and nothing ties the counts to a total.
	 */
	private int error;
	private int informational;
	private int warning;
	private int notification;

	public PreCheckStatus() {
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public int getInformational() {
		return informational;
	}

	public void setInformational(int informational) {
		this.informational = informational;
	}

	public int getWarning() {
		return warning;
	}

	public void setWarning(int warning) {
		this.warning = warning;
	}

	public int getNotification() {
		return notification;
	}

	public void setNotification(int notification) {
		this.notification = notification;
	}
}
