package com.soltevo.transition.common.util.ontap.dpg;

/**
 * SnapMirror operations run on a volume pair, as recorded in the SnapMirror history.
 */
public enum VolumeSnapmirrorOperation {
	/**
	 * Each string equals the constant name, so name() and getOperationName() give the same text.
	 */
	BASELINE("BASELINE"),
	UPDATE("UPDATE"),
	RESYNC("RESYNC"),
	ABORT("ABORT"),
	UNKNOWN("UNKNOWN");

	private final String operationName;

	VolumeSnapmirrorOperation(String operationName) {
		this.operationName = operationName;
	}

	public String getOperationName() {
		return operationName;
	}
}
