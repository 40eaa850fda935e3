package com.soltevo.transition.operations.util.cft;

/**
 * Helpers of the CFT volume transition.
 */
public final class VolumeTransitionUtils {

    /**
     * A cluster volume name holds only letters, digits and underscores, and starts with a letter
     * or an underscore.
     */
    private static final String INVALID_VOL_NAME_CHARACTERS = "[^A-Za-z0-9_]";

    private VolumeTransitionUtils() {
    }

    /**
     * Returns the 7-Mode volume name with each character that a cluster volume name cannot hold
     * replaced by an underscore, and an underscore put before a name that starts with a digit.
     * For example "vol-1" becomes "vol_1" and "1vol" becomes "_1vol". A null or empty name is
     * returned as is.
     */
    public static String replaceInvalidCharactersInVolName(String volName7Mode) {
        if (volName7Mode == null || volName7Mode.isEmpty()) {
            return volName7Mode;
        }
        // Non-ASCII letters are replaced too, so "völ" becomes "v_l". Different 7-Mode names can
        // map to the same name.
        String validName = volName7Mode.replaceAll(INVALID_VOL_NAME_CHARACTERS, "_");
        // Safe because empty names returned above. The name grows by one character.
        if (Character.isDigit(validName.charAt(0))) {
            validName = "_" + validName;
        }
        return validName;
    }
}
