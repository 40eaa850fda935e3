package com.soltevo.transition.common.ignorableerrors;

import org.apache.commons.lang.StringUtils;

/**
 * The Class EIgnorableCategory contains the category of ignorable errors. It is
 * used to identify & store the categories which are used to determine the
 * preflight failures
 */

public enum EIgnorableCategory {
    /**
     * The category string is the key callers match against, so renaming it breaks lookups that
     * pass the old text.
     */
    NFS_QTREES_EXPORTED("nfs-qtrees-exported");

    /** The categroy string. */
    private final transient String categroyString;

    /**
     * Instantiates a new e ignorable catregory.
     * 
     * @param categoryStrig
     *            the catagory strig
     */
    EIgnorableCategory(String categoryStrig) {
        this.categroyString = categoryStrig;
    }

    /**
     * Gets the categroy string.
     * 
     * @return the categroy string
     */
    public String getCategroyString() {
        return this.categroyString;
    }

    /**
     * Checks if is valid category. The parameter is valid when it equals the
     * string of one of the defined categories.
     * 
     * @param categroyString
     *            the categroy string
     * @return true, if is valid category
     */
    public static boolean isValidCategory(String categroyString) {
        boolean isValid = false;
        for (EIgnorableCategory category : EIgnorableCategory.values()) {
            // StringUtils.equals treats null as equal only to null, and no category string is
            // null, so a null argument returns false.
            if (StringUtils.equals(categroyString, category.getCategroyString())) {
                isValid = true;
                break;
            }
        }
        return isValid;
    }

    /**
     * Gets the ignorable category enum. This is getter method
     *
     * @param categroyString
     *            the categroy string
     * @return the ignorable category enum
     */
    public static EIgnorableCategory getIgnorableCategoryEnum(String categroyString) {
        // Returns null for an unknown or null string, so callers must check before use.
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
