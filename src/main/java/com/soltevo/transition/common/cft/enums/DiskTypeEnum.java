/*
 * Maps the disk type string "SSD" to its enum constant.
 */
package com.soltevo.transition.common.cft.enums;

import org.apache.commons.lang.StringUtils;

public enum DiskTypeEnum {

    SSD("SSD");

    private String stringValue;

    private DiskTypeEnum(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    /**
     * Compares case-sensitively against each constant's string and returns null when nothing
     * matches, including for a null argument. As an instance method, it needs some constant to be
     * called on.
     */
    public DiskTypeEnum getEnum(String stringValue) {
        for(DiskTypeEnum type : DiskTypeEnum.values()) {
            if (StringUtils.equals(type.getStringValue(), stringValue)) {
                return type;
            }
        }
        return null;
    }

}
