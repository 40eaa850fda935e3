/*
 * Pairs each session property's hyphenated name with a description, and checks whether a given
 * name is one of them.
 */
package com.soltevo.transition.common.constants;

/**
 * Enumeration of supported Session Properties
 */
public enum SessionPropertyNameEnums {

    /**
     * The description is localized once, while the enum is initialized, and then stored, so later
     * locale changes never reach it.
     */
    CLUSTER_AUDIT_SAVEAS_PATH(
        "cluster-audit-saveas-path", MsgKey.CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION.localize());

    private final String propertyName;
    private final String description;

    SessionPropertyNameEnums(String propertyName, String description) {
        this.propertyName = propertyName;
        this.description = description;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Uses an exact, case-sensitive match on the hyphenated name, and a null name returns false.
     */
    public static boolean isValidPropertyName(String propertyName) {
        boolean valid = false;
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            if (property.getPropertyName().equals(propertyName)) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /**
     * values() returns a fresh copy of the array on each call, so changing the result does not
     * affect the enum.
     */
    public static SessionPropertyNameEnums [] getAllPropertyNameEnums() {
        return SessionPropertyNameEnums.values();
    }

}
