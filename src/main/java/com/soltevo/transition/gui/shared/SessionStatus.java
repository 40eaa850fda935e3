/*
 * Enumerates transition session states, each carrying a display string that getStatus returns.
 */
package com.soltevo.transition.gui.shared;

public enum SessionStatus {

	/**
	 * getStatus differs from name(): CUTOVER_FAILED gives "Cutover-failed" and COPY_UPDATE_PAUSE
	 * gives "Copy-update-pause".
	 */
	PREPARATION("Preparation"), ABORTED("Aborted"), CUTOVER(
			"Cutover"), CUTOVER_FAILED("Cutover-failed"), DELETE("Delete"), COMPLETE(
					"Complete"), COPY_BASELINE("Copy-baseline"), COPY_UPDATE(
							"Copy-update"), COPY_UPDATE_PAUSE(
									"Copy-update-pause"), COPY_BROKEN(
											"Copy-broken"), COPY_UNKNOWN(
													"Copy-unknown"), COPY_UPDATE_BROKEN(
															"Copy-update-broken"), COPY_UPDATE_UNKNOWN(
																	"Copy-update-unknown"), COPY_PAUSE(
																			"Copy-pause");

	private String status;

	public String getStatus() {
		return status;
	}

	private SessionStatus(String status) {
		this.status = status;
	}

}
