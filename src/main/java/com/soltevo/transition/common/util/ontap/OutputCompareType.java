package com.soltevo.transition.common.util.ontap;

/**
 * enum for default comparison operation check for a particular key
 */
enum OutputCompareType {
    /**
     * BLANK applies no case-insensitive match.
     */
    BLANK,
    CONTAINS_IGNORE_CASE,
    EQUALS_IGNORE_CASE
}
