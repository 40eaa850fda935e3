/*
 * Lists the states of a transition session, each paired with the display text getStatus returns,
 * such as "Copy-baseline" for COPY_BASELINE.
 */
package com.soltevo.transition.gui.common.constants;

public enum SessionStatus {
	PREPARATION("Preparation"),
	ABORTED("Aborted"),
	CUTOVER("Cutover"),
	DELETE("Delete"),
	COMPLETE("Complete"),
	COPY_BASELINE("Copy-baseline"),
	COPY_UPDATE("Copy-update"),
	COPY_BROKEN("Copy-broken"),
	COPY_UNKNOWN("Copy-unknown"),
	COPY_PAUSE("Copy-pause");

	private String status;

	public String getStatus() {
		return status;
	}

	SessionStatus(String statusText) {
		this.status = statusText;

	}

}
