package com.soltevo.transition.common.credbank;

import org.apache.commons.lang.StringUtils;

/**
 * Contains the type of system for which there are credentials in the internal bank.
 *
 */
public enum SystemType {

    ONTAP("ontap"),
    LINUX("linux"),
    SWITCHES("switches"),
    WINDOWS("windows"),
    VMWARE("vmware"),
    /**
     * The trailing comma before the semicolon is legal and declares nothing extra.
     */
    OTHERS("others"),;

    private String systemType;

    SystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getSystemTypeString() {
        return this.systemType;
    }

    /**
     * Convenience method to convert from the corresponding string value to its enum value.
     *
     * @param value the string value
     * @return The corresponding SystemType enum instance; SystemType.OTHERS if none exists.
     */
    public static SystemType getSystemType(String value) {
        // Exact, case-sensitive match, so "ONTAP" or null gives OTHERS. A null argument also
        // yields OTHERS, because no constant holds null.
        for (SystemType sytemType : SystemType.values()) {
            if (StringUtils.equals(sytemType.getSystemTypeString(), value)) {
                return sytemType;
            }
        }

        return SystemType.OTHERS;
    }
}
