/*
 * Defines the volume, aggregate, quota, option, language, mirror and license strings used by
 * storage layout code, plus a few numeric limits. Several status words appear in both the volume
 * and aggregate groups ("online", "offline", "restricted", "unknown"), so a bare status string
 * does not show which group it belongs to.
 */
package com.soltevo.transition.common.constants;

public final class WaflConstants {

    private WaflConstants() {

    }

    /**
     * Takes four %s arguments joined by " : ". For example, String.format(VOL_CREATE_CONST, "a",
     * "b", "c", "d") gives "a : b : c : d", and passing fewer than four arguments throws
     * MissingFormatArgumentException.
     */
    public static final String VOL_CREATE_CONST = "%s : %s : %s : %s";

    /**
     * Stored as a String, so it must be parsed, for example with Long.parseLong, before any
     * arithmetic; 8 times 1024 gives 8192.
     */
    public static final String SNAPSHOT_BLOCK_MULTIPLIER = "1024"; // factor for converting KB number
    public static final String VOL_TYPE_DP = "dp";
    public static final String VOL_TYPE_RW = "rw";
    public static final String VOL_TYPE_TMP = "tmp";
    public static final String VOL_TYPE_FLEX = "flex";
    public static final String VOL_TYPE_TRAD = "trad";

    public static final String VOL_STATUS_ONLINE = "online";
    public static final String VOL_STATUS_OFFLINE = "offline";
    public static final String VOL_STATUS_RESTRICTED = "restricted";
    public static final String VOL_STATUS_UNKNOWN = "unknown";

    public static final String VOL_LIMIT_UNLIMITED = "unlimited";

    public static final String AGGR_STATUS_CREATING = "creating";
    public static final String AGGR_STATUS_DESTROYING = "destroying";
    public static final String AGGR_STATUS_FAILED = "failed";
    public static final String AGGR_STATUS_INCONSISTENT = "inconsistent";
    public static final String AGGR_STATUS_RESTRICTED = "restricted";
    public static final String AGGR_STATUS_ONLINE = "online";
    public static final String AGGR_STATUS_OFFLINE = "offline";
    public static final String AGGR_STATUS_UNKNOWN = "unknown";

    public static final String QUOTA_TYPE_QTREE = "tree";
    public static final String QUOTA_TYPE_USER = "user";
    public static final String QUOTA_TYPE_GROUP = "group";

    public static final int SNAPSHOT_MAX_COUNT = 255;

    public static final String NOI2P_OPTION = "no_i2p";
    public static final String READREAL_OPTION = "read_realloc";
    public static final String NVFAIL_OPTION = "nvfail";
    public static final String SVOENABLE_OPTION = "svo_enable";

    /**
     * LANG_C is an uppercase "C" while the other values here are lowercase, so case-sensitive
     * lookups must keep the capital.
     */
    public static final String LANG_UNDEFINED = "undefined";
    public static final String LANG_C = "C";

    public static final String AGGR_TYPE_32_BIT = "32_bit";
    public static final String AGGR_TYPE_64_BIT = "64_bit";

    // The amount of 64-bit space that a 64-bit aggregate should have in order to account for the
    // overhead required for 32-bit-to-64-bit transition
    public static final int AGGR_32BIT_TO_64BIT_UPGRADE_SPACE_PERCENT = 5;

    public static final String AGGR_MIRROR_STATUS_MIRRORED = "mirrored";

    public static final String SYNC_MIRROR_LOCAL_LICENSE = "syncmirror_local";
    public static final String CLUSTER_SERVICE_IC = "cluster";
    public static final String CLUSTER_SERVICE_NON_IC = "cf";

    public static final String REMOTE_CLUSTER_SERVICE_IC = "cluster_remote";
    public static final String REMOTE_CLUSTER_SERVICE_NON_IC = "cf_remote";

    public static final String CF_REMOTE_SYNCMIRROR = "cf.remote_syncmirror.enable";

    public static final String VSM_CONCURRENT_CASCADE = "vsm.vsm.concurrent.cascade.support";
}
