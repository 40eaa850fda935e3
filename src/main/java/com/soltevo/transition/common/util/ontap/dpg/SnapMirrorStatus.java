package com.soltevo.transition.common.util.ontap.dpg;

/**
 * SnapMirror relationship statuses; the strings are the values the controllers report.
 */
public enum SnapMirrorStatus {
	/**
	 * Strings are lower case while constant names are upper case, so compare through
	 * getSnapMirrorStatus.
	 */
	IDLE("idle"),
	TRANSFERRING("transferring");

	private final String snapMirrorStatus;

	SnapMirrorStatus(String snapMirrorStatus) {
		this.snapMirrorStatus = snapMirrorStatus;
	}

	public String getSnapMirrorStatus() {
		return snapMirrorStatus;
	}
}
