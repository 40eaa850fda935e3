package com.soltevo.transition.common.util.ontap.dpg;

/**
 * SnapMirror mirror states; the strings are the values the controllers report.
 */
public enum SnapMirrorState {
	/**
	 * Strings must equal the controller output exactly, including the hyphen in "broken-off".
	 */
	SNAPMIRRORED("snapmirrored"),
	BROKENOFF("broken-off"),
	UNKNOWN("unknown");

	private final String snapMirrorState;

	SnapMirrorState(String snapMirrorState) {
		this.snapMirrorState = snapMirrorState;
	}

	public String getSnapMirrorState() {
		return snapMirrorState;
	}
}
