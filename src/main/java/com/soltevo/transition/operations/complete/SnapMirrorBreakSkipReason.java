package com.soltevo.transition.operations.complete;

/**
 * The reasons to skip SnapMirror break operation on destination volume on
 * ONTAP.
 */
public enum SnapMirrorBreakSkipReason {
	/**
	 * For precutover SnapMirror break skip reason when volume contains
	 * LUN(s) in it.
	 */
	PRECUTOVER_VOLUME_CONTAIN_LUNS("Volume contains LUNs in it."),
	/**
	 * For precutover SnapMirror break skip reason when volume is
	 * SnapLock Compliance (SLC).
	 */
	PRECUTOVER_VOLUME_SLC("Volume is SnapLock Compliance (SLC) volume."),
	/**
	 * For cutover SnapMirror break skip reason when volume is
	 * SnapLock Compliance (SLC) and it also acts as a destination
	 * volume of SnapMirror relationship.
	 */
	CUTOVER_VOLUME_SLC_SECONDARY(
			"Volume is SnapLock Compliance (SLC) volume and acts as a SnapMirror destination.");

	/**
	 * The reason to skip SnapMirror break operation.
	 *
	 * @param reason The reason.
	 */
	SnapMirrorBreakSkipReason(String reason) {
		this.reason = reason;
	}

	private final String reason;

	/**
	 * Gets the reason to skip SnapMirror break operation.
	 *
	 * @return The reason.
	 */
	public String getReason() {
		return reason;
	}

}
