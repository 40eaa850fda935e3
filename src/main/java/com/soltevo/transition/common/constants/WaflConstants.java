package com.soltevo.transition.common.constants;

public final class WaflConstants {
    private WaflConstants() {
    }

    /**
     * Joins four values with " : " between them; for example "a : b : c : d".
     */
    public static final String VOL_CREATE_CONST = "%s : %s : %s : %s";

    /**
     * Held as a String, so callers must parse it before doing arithmetic with it.
     */
    public static final String SNAPSHOT_BLOCK_MULTIPLIER = "1024";

    // Volume type enum constants
    public static final String VOL_TYPE_DP = "dp";

    // Volume type enum constants
    public static final String VOL_TYPE_RW = "rw";

    // Volume type enum constants
    public static final String VOL_TYPE_TMP = "tmp";

    // Volume type enum constants
    public static final String VOL_TYPE_FLEX = "flex";

    // Volume type enum constants
    public static final String VOL_TYPE_TRAD = "trad";

    // Volume status enum constants
    public static final String VOL_STATUS_ONLINE = "online";

    // Volume status enum constants
    public static final String VOL_STATUS_OFFLINE = "offline";

    // Volume status enum constants
    public static final String VOL_STATUS_RESTRICTED = "restricted";

    /**
     * Holds the same value as AGGR_STATUS_UNKNOWN. Aggregate and volume status strings overlap, so
     * check which group is meant before comparing.
     */
    public static final String VOL_STATUS_UNKNOWN = "unknown";

    // File system autosize constants
    public static final String VOL_LIMIT_UNLIMITED = "unlimited";

    // Volume reserve enum constants
    public static final String VOL_SPACERESERVE_NONE = "none";

    // Volume reserve enum constants
    public static final String VOL_SPACERESERVE_FILE = "file";

    // Volume reserve enum constants
    public static final String VOL_SPACERESERVE_VOLUME = "volume";

    // Volume options
    public static final String VOL_OPTION_MINRA = "minra";

    // Aggregate status enum constants
    public static final String AGGR_STATUS_CREATING = "creating";

    public static final String AGGR_STATUS_DESTROYING = "destroying";

    public static final String AGGR_STATUS_FAILED = "failed";

    public static final String AGGR_STATUS_INCONSISTENT = "inconsistent";

    public static final String AGGR_STATUS_RESTRICTED = "restricted";

    public static final String AGGR_STATUS_ONLINE = "online";

    public static final String AGGR_STATUS_OFFLINE = "offline";

    public static final String AGGR_STATUS_UNKNOWN = "unknown";

    // Quota Constants
    public static final String QUOTA_TYPE_QTREE = "tree";

    public static final String QUOTA_TYPE_USER = "user";

    public static final String QUOTA_TYPE_GROUP = "group";

    // 32-bit and 64-bit filer constants
    public static final String NOI2P_OPTION = "no_i2p";

    public static final String READREAL_OPTION = "read_realloc";

    public static final String NVFAIL_OPTION = "nvfail";

    public static final String SVOENABLE_OPTION = "svo_enable";

    public static final String LANG_UNDEFINED = "undefined";

    public static final String LANG_C = "C";

    public static final String TYPE_32_BIT = "32_bit";

    public static final String TYPE_64_BIT = "64_bit";

    // Addition of 5% to the aggregate space check for 32-bit to 64-bit data
    // migration
    public static final int AGGR_32BIT_TO_64BIT_UPGRADE_SPACE_PERCENT = 5;

    // SyncMirror related constants
    public static final String AGGR_MIRROR_STATUS_MIRRORED = "mirrored";
    public static final String AGGR_MIRROR_STATUS_RESYNCING = "resyncing";
    public static final String AGGR_MIRROR_STATUS_DEGRADED = "degraded";
    /**
     * This value contains a space, so it must be compared as the whole string and not split into
     * words.
     */
    public static final String AGGR_MIRROR_STATUS_MIRROR_DEGRADED = "mirror degraded";
    public static final String AGGR_MIRROR_STATUS_UNMIRRORED = "unmirrored";
    public static final String SYNC_MIRROR_LOCAL_LICENSE = "syncmirror_local";
    public static final String CLUSTER_SERVICE_IC = "cluster";
    public static final String CLUSTER_SERVICE_NON_IC = "cf";
    public static final String REMOTE_CLUSTER_SERVICE_IC = "cluster_remote";
    public static final String REMOTE_CLUSTER_SERVICE_NON_IC = "cf_remote";

    public static final String VSM_CONCURRENT_CASCADE = "vsm.vsm.concurrent.cascade.support";
    public static final String OPTION_ON = "on";
    public static final String OPTION_OFF = "off";
    
    //Filesystem types
    
    public static final String FILESYSTEM_TYPE_UNIX = "unix";
   
    public static final String FILESYSTEM_TYPE_NTFS = "ntfs";
    
    public static final String FILESYSTEM_TYPE_MIXED = "mixed";    
    
    /**
     * Upper limit on the number of snapshots used in counts.
     */
    public static final int SNAPSHOT_MAX_COUNT = 255;
}
