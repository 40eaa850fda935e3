package com.soltevo.transition.common.shared.utils;

/**
 * SnapLock type of a volume, with the value ONTAP reports for it and a display string.
 */
public enum SnapLockType {

    COMPLIANCE("compliance", "Compliance"),
    ENTERPRISE("enterprise", "Enterprise"),
    NON_SNAPLOCK("non_snaplock", "Non-SnapLock");

    private final String snapLockTypeString;
    private final String displayString;

    SnapLockType(String snapLockTypeString, String displayString) {
        this.snapLockTypeString = snapLockTypeString;
        this.displayString = displayString;
    }

    public String getSnapLockTypeString() {
        return snapLockTypeString;
    }

    public String getDisplayString() {
        return displayString;
    }

    /**
     * @return the type whose ONTAP value matches, ignoring case; a blank value means a volume
     *         without SnapLock, and an unknown value gives null
     */
    public static SnapLockType getEnumFromSnapLockTypeString(String snapLockTypeString) {
        // Null, empty and whitespace-only values are all treated alike.
        if (snapLockTypeString == null || snapLockTypeString.trim().length() == 0) {
            return NON_SNAPLOCK;
        }
        for (SnapLockType type : values()) {
            // The input is trimmed, so " Compliance " gives COMPLIANCE; an unknown value such as
            // "none" gives null, not NON_SNAPLOCK.
            if (type.snapLockTypeString.equalsIgnoreCase(snapLockTypeString.trim())) {
                return type;
            }
        }
        return null;
    }
}
