package com.soltevo.transition.common.shared.utils;

/**
 * Whether a target resource (such as the SVM a vFiler is mapped to) is created by the transition
 * or exists already, with the value used for it on the command line.
 */
public enum ResourceStatusEnum {

    NEW("new"), EXISTING("existing");

    private final String cliValue;

    ResourceStatusEnum(String cliValue) {
        this.cliValue = cliValue;
    }

    public String getCliValue() {
        return cliValue;
    }

    /**
     * @return the constant whose command-line value matches, ignoring case, or null
     */
    public static ResourceStatusEnum getEnumFromCliValue(String cliValue) {
        for (ResourceStatusEnum status : values()) {
            // Null or an unknown value gives null.
            if (status.cliValue.equalsIgnoreCase(cliValue)) {
                return status;
            }
        }
        return null;
    }

    /**
     * @return the constant whose name or command-line value matches, ignoring case, or null
     */
    public static ResourceStatusEnum getEnumFromStringValue(String value) {
        for (ResourceStatusEnum status : values()) {
            // While each command-line value equals its constant name ignoring case, this returns
            // exactly what getEnumFromCliValue returns.
            if (status.name().equalsIgnoreCase(value) || status.cliValue.equalsIgnoreCase(value)) {
                return status;
            }
        }
        return null;
    }
}
