/*
 * Maps lower-case type strings to system kinds, and getSystemType falls back to OTHERS when no
 * string matches.
 */
package com.soltevo.transition.common.credbank;

import org.apache.commons.lang.StringUtils;

public enum SystemType {

    ONTAP("ontap"),
    WINDOWS("windows"),
    LINUX("linux"),
    VMWARE("vmware"),
    AIX("aix"),
    POWERVM("powervm"),
    BROCADE("brocade"),
    CISCO("cisco"),
    OTHERS("others");

    private String systemType;

    private SystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getSystemTypeString() {
        return systemType;
    }

    /**
     * StringUtils.equals is null-safe and case-sensitive, so both null and "Windows" return
     * OTHERS.
     */
    public static SystemType getSystemType(String value) {
        for (SystemType sytemType : SystemType.values()) {
            if (StringUtils.equals(sytemType.getSystemTypeString(), value)) {
                return sytemType;
            }
        }
        return OTHERS;
    }
}
