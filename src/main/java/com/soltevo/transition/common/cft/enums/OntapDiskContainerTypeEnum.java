/*
 * Enumerates disk container types by their lower-case string form and maps a string back to its
 * constant.
 */
package com.soltevo.transition.common.cft.enums;

import org.apache.commons.lang.StringUtils;

public enum OntapDiskContainerTypeEnum {

    AGGREGATE("aggregate"),
    BROKEN("broken"),
    FOREIGN("foreign"),
    LABELMAINT("labelmaint"),
    MAINTENANCE("maintenance"),
    SPARE("spare"),
    UNASSIGNED("unassigned"),
    UNKNOWN("unknown"),
    VOLUME("volume");

    private String stringValue;

    private OntapDiskContainerTypeEnum(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    /**
     * Unlike the static lookups elsewhere, this lookup has to be called on an existing constant.
     * The match is exact and case-sensitive, so "Spare" or null returns null rather than SPARE.
     */
    public OntapDiskContainerTypeEnum getEnum(String stringValue) {
        for(OntapDiskContainerTypeEnum type : OntapDiskContainerTypeEnum.values()) {
            if (StringUtils.equals(type.getStringValue(), stringValue)) {
                return type;
            }
        }
        return null;
    }

}
