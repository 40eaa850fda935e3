package com.soltevo.transition.common.shared;

/**
 * Tool through which a project was created. The value is the constant name, so valueOf of a
 * stored value gives the constant back.
 */
public enum ProjectCreatedBy {

    GUI, CLI;

    public String getValue() {
        return name();
    }

    /**
     * @return the constant whose value matches, ignoring case, or null
     */
    public static ProjectCreatedBy getEnumFromValue(String value) {
        // Null or an unknown value gives null, since equalsIgnoreCase(null) is false; "cli" gives
        // CLI.
        for (ProjectCreatedBy createdBy : values()) {
            if (createdBy.getValue().equalsIgnoreCase(value)) {
                return createdBy;
            }
        }
        return null;
    }
}
