package com.soltevo.transition.common.util;

import org.apache.commons.lang.StringUtils;

/**
 * This Enum constant defines the precutover modes.
 */
public enum PrecutoverMode {
	/**
	 * The string value is what parsing matches against, and the id is a separate number per mode.
	 */
	NO_TEST("no_test", 0),
	RO_TEST("ro_test", 1),
	RW_TEST("rw_test", 2);
	
	private final String value;
	private final Integer modeId;
	
	PrecutoverMode(String value, Integer modeId) {
		this.value = value;
		this.modeId = modeId;
	}
	
	public String getValue() {
		return value;
	}

	public Integer getModeId() {
		return modeId;
	}
	
	/**
	 * Matching is exact and case sensitive; "RO_TEST" fails while "ro_test" passes, and null never
	 * matches.
	 */
	public static boolean isValidPrecutoverMode(String precutoverMode) {
		boolean checkPassed = false;
		for (PrecutoverMode allowedPrecutoverMode : PrecutoverMode.values()) {
			if (StringUtils.equals(precutoverMode, allowedPrecutoverMode.value)) {
				checkPassed = true;
				break;
			}
		}
		return checkPassed;
	}
	
	/**
	 * Use this method to verify if the given precutoverMode is RO_TEST mode
	 *
	 * @param precutoverMode the precutoverMode
	 * @return true if the given precutoverMode is RO_TEST mode, otherwise return false
	 */
	public static boolean isROTestPrecutoverMode(PrecutoverMode precutoverMode) {
		return RO_TEST == precutoverMode;
	}
	
	/**
	 * Use this method to verify if the given precutoverMode is RW_TEST mode
	 *
	 * @param precutoverMode the precutoverMode
	 * @return true if the given precutoverMode is RW_TEST mode, otherwise return false
	 */
	public static boolean isRWTestPrecutoverMode(PrecutoverMode precutoverMode) {
		return RW_TEST == precutoverMode;
	}
	
	/**
	 * Use this method to get the PrecutoverMode constant for the given string precutover mode
	 *
	 * @param precutoverModeStr the string precutover mode
	 * @return the matching PrecutoverMode, or null if not found
	 */
	public static PrecutoverMode getPrecutoverModeConstant(String precutoverModeStr) {
		// Returns null for an unknown or null string, so callers must check before using the
		// result.
		PrecutoverMode mode = null;
		for (PrecutoverMode allowedPrecutoverMode : PrecutoverMode.values()) {
			if (StringUtils.equals(precutoverModeStr, allowedPrecutoverMode.value)) {
				mode = allowedPrecutoverMode;
				break;
			}
		}
		return mode;
	}
}
