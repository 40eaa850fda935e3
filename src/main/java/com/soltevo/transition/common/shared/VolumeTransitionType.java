package com.soltevo.transition.common.shared;

/**
 * How a 7-Mode volume of a copy-based project is transitioned: on its own, or as the primary or
 * secondary end of a SnapMirror relationship.
 */
public enum VolumeTransitionType {

    STANDALONE("standalone"), PRIMARY("primary"), SECONDARY("secondary");

    private final String value;

    VolumeTransitionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * @return the type whose value matches, ignoring case, or null
     */
    public static VolumeTransitionType getEnumFromValue(String value) {
        // Null or an unknown value returns null, so callers must check. The values are the same
        // strings as TransitionSessionType's.
        for (VolumeTransitionType type : values()) {
            if (type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
