/*
 * Lists the stages of a SnapLock chain-of-custody run, each pairing a lowercase key with a display
 * label. getEnumFromSnapLockCocStatusString turns a key back into its value.
 */
package com.soltevo.transition.common.shared.utils;

/**
 * 
 * <p>
 * Enum class for keeping status of SnapLock CoC
 *
 */
public enum SnapLockCocStatus {
	NOT_STARTED("not_started", "Not Started"), IN_PROGRESS("in_progress", "In Progress"),
	ENUMERATING_FILES_IN_PROGRESS("enumerating_files", "Enumerating Files"),
	CALCULATING_HASHES_IN_PROGRESS("calculating_hashes", "Calculating Fingerprints"),
	COMPLETED("completed", "Completed"), FAILED("failed", "Failed");

	private final String snapLockCocStatusString;
	private final String displayString;

	SnapLockCocStatus(String snapLockCocStatusString, String displayString) {
		this.snapLockCocStatusString = snapLockCocStatusString;
		this.displayString = displayString;
	}

	/**
	 * @return the snapLockCocStatusString
	 */
	public String getSnapLockCocStatusString() {
		return snapLockCocStatusString;
	}

	/**
	 * @return the displayString
	 */
	public String getDisplayString() {
		return displayString;
	}

	/**
	 * Scans every value and keeps the one whose key equals the input exactly. Null, unknown or
	 * differently cased keys fall back to NOT_STARTED; for example, "completed" gives COMPLETED,
	 * but "Completed" gives NOT_STARTED.
	 */
	public static SnapLockCocStatus getEnumFromSnapLockCocStatusString(String snapLockCocStatus) {
		SnapLockCocStatus matchingSnapLockCocStatus = NOT_STARTED;
		for (SnapLockCocStatus snapLockCocAvailableStatus : SnapLockCocStatus.values()) {
			if ((snapLockCocStatus != null)
					&& snapLockCocStatus.equals(snapLockCocAvailableStatus.getSnapLockCocStatusString())) {
				matchingSnapLockCocStatus = snapLockCocAvailableStatus;
			}
		}
		return matchingSnapLockCocStatus;
	}
}
