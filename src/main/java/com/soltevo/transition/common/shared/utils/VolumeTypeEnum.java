package com.soltevo.transition.common.shared.utils;

/**
 * 7-Mode volume types as reported in the volume "type" field.
 */
public enum VolumeTypeEnum {

    VOL_TYPE_TRAD("trad"), VOL_TYPE_FLEX("flex");

    private final String volumeTypeString;

    VolumeTypeEnum(String volumeTypeString) {
        this.volumeTypeString = volumeTypeString;
    }

    public String getVolumeTypeString() {
        return volumeTypeString;
    }

    /**
     * @return the type whose string matches, ignoring case, or null
     */
    public static VolumeTypeEnum getEnumFromVolumeTypeString(String volumeType) {
        // Null or an unknown type gives null; "FLEX" gives VOL_TYPE_FLEX, but the constant names
        // themselves are not accepted.
        for (VolumeTypeEnum type : values()) {
            if (type.volumeTypeString.equalsIgnoreCase(volumeType)) {
                return type;
            }
        }
        return null;
    }
}
