/*
 * Names which side failed when fingerprinting a file: 7-Mode, clustered Data ONTAP or both. Each
 * value carries a fixed message for display.
 */
package com.soltevo.transition.common.shared.utils;

/**
 * <p>
 * Enum class for keeping status of fingerprint calculation
 *
 */
public enum SnapLockCocHashFailureStatus {
	SEVEN_MODE_HASH_FAILED("Failed to calculate fingerprint for 7-Mode file"),
	CDOT_HASH_FAILED("Failed to calculate fingerprint for clustered Data ONTAP file"),
	/**
	 * Covers the case where both sides failed, so one value records both failures.
	 */
	SEVEN_AND_CDOT_HASH_FAILED("Failed to calculate fingerprint for 7-Mode and clustered Data ONTAP file");

	private final String displayString;

	SnapLockCocHashFailureStatus(String displayString) {
		this.displayString = displayString;
	}

	/**
	 * @return the displayString
	 */
	public String getDisplayString() {
		return displayString;
	}
}
