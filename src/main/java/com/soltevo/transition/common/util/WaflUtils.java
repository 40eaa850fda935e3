package com.soltevo.transition.common.util;

/**
 * Helpers for 7-Mode volume (WAFL) attributes.
 */
public final class WaflUtils {

    private static final String READ_ONLY_STATUS = "read-only";

    private WaflUtils() {
    }

    /**
     * The raid-status of a 7-Mode volume is a comma-separated list such as
     * "raid_dp, snapmirrored, read-only".
     *
     * @return true when the raid status lists "read-only"
     */
    public static boolean isReadOnly7ModeVolume(String raidStatus) {
        // Null status gives false.
        if (raidStatus != null) {
            // Entries are trimmed and compared ignoring case, so " READ-ONLY" matches but
            // "read-only-x" does not.
            for (String status : raidStatus.split(",")) {
                if (READ_ONLY_STATUS.equalsIgnoreCase(status.trim())) {
                    return true;
                }
            }
        }
        return false;
    }
}
