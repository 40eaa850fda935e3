/*
 * Maps fixed hyphenated category strings to enum constants. Both static lookups scan values() in
 * declaration order with the null-tolerant StringUtils.equals, so matching is exact and
 * case-sensitive.
 */
package com.soltevo.transition.common.ignorableerrors;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * This is ENUM for ignorable category. Each category is identified by its
 * category string.
 * 
 */
public enum EIgnorableCategory {

	NFS_QTREES_EXPORTED("nfs-qtrees-exported"), IGNORE_PING_CHECK_FROM_IC_LIFS_TO_7MODE(
			"ignore-ping-check-from-ic-lifs-to-7mode");

	private final transient String categroyString;

	private EIgnorableCategory(String categoryStrig) {
		this.categroyString = categoryStrig;
	}

	public String getCategroyString() {
		return categroyString;
	}

	/**
	 * Returns true only when the argument equals some constant's category string; a null argument
	 * matches nothing and gives false.
	 */
	public static boolean isValidCategory(String categroyString) {
		boolean isValid = false;
		for (EIgnorableCategory category : EIgnorableCategory.values()) {
			if (StringUtils.equals(categroyString, category.getCategroyString())) {
				isValid = true;
				break;
			}
		}

		return isValid;
	}

	/**
	 * Returns null when no constant matches, so callers must check before use.
	 */
	public static EIgnorableCategory getIgnorableCategoryEnum(String categroyString) {
		EIgnorableCategory eIgnorableCategory = null;
		for (EIgnorableCategory category : EIgnorableCategory.values()) {
			if (StringUtils.equals(categroyString, category.getCategroyString())) {
				eIgnorableCategory = category;
				break;
			}
		}
		return eIgnorableCategory;
	}

}
