/*
 * Holds the string and integer literals that the WAFL client code compares against or formats
 * with: volume and aggregate types and states, option names, quota types, language and format
 * tags, and server option keys. Every member is a static final field, and the private constructor
 * keeps the class from being instantiated, so there is no shared mutable state and no call order
 * to respect.
 */
package com.soltevo.transition.common.constants;

/**
 * Constants used for the Wafl Client
 *
 */
public final class WaflConstants {
	

	/**
	 * Four %s placeholders joined by " : ", so String.format(VOL_CREATE_CONST, "a", "b", "c", "d")
	 * yields "a : b : c : d"; passing fewer than four arguments makes String.format throw
	 * MissingFormatArgumentException.
	 */
	public static final String VOL_CREATE_CONST = "%s : %s : %s : %s";
    /**
     * Kept as a String rather than a number, so callers must parse it (Long.parseLong gives 1024)
     * before using it in arithmetic.
     */
    public static final String SNAPSHOT_BLOCK_MULTIPLIER = "1024";
    
    //WAFL Volume
    public static final String VOL_TYPE_DP  = "dp";
    public static final String VOL_TYPE_RW  = "rw";
    public static final String VOL_TYPE_TMP = "tmp";

    //WAFL Aggregate
    public static final String VOL_TYPE_FLEX  = "flex";
    /**
     * "flex" and "trad" describe the aggregate's kind, not the volume's access mode, which the
     * dp/rw/tmp values above express.
     */
    public static final String VOL_TYPE_TRAD  = "trad";
    
    //Volume Type
    public static final String VOL_TYPE_FLEXCLONE       = "FlexClone Volume";
    /**
     * These are display phrases with spaces and capitals, not tokens read from the storage system.
     */
    public static final String VOL_TYPE_FLEXVOL_PARENT  = "FlexVol Parent Volume";
    
    //Vol Status
    public static final String VOL_STATUS_ONLINE     = "online";
    public static final String VOL_STATUS_OFFLINE    = "offline";
    public static final String VOL_STATUS_RESTRICTED = "restricted";
    public static final String VOL_STATUS_UNKNOWN    = "unknown";
    
    //Volume limits
    public static final String VOL_LIMIT_UNLIMITED = "unlimited";

    //Volume raid status
    public static final String VOL_RAID_STATUS_READONLY = "read-only";

    //Volume space reserve
    public static final String VOL_SPACERESERVE_NONE = "none";
    public static final String VOL_SPACE_RESERVE_FILE = "file";
    public static final String VOL_SPACE_RESERVE_VOLUME = "volume";
    
    //Volume options
    public static final String VOL_OPTION_MINRA = "minra";
    
    public static final String VOL_OPTION_NOSNAP = "nosnap";
    
    //Snapshot policy
    public static final String SNAPSHOT_POLICY_NONE = "none";
    
    //Aggregate Status
    public static final String AGGR_STATUS_CREATING        = "creating";
    public static final String AGGR_STATUS_DESTROYING      = "destroying";
    public static final String AGGR_STATUS_FAILED          = "failed";
    public static final String AGGR_STATUS_INCONSISTENT    = "inconsistent";
    public static final String AGGR_STATUS_RESTRICTED      = "restricted";
    public static final String AGGR_STATUS_ONLINE          = "online";
    public static final String AGGR_STATUS_OFFLINE         = "offline";
    public static final String AGGR_STATUS_UNKNOWN         = "unknown"; // dummy value, not passed by toaster
        
    //Quota Types
    public static final String QUOTA_TYPE_QTREE = "tree";
    /**
     * The qtree quota type is the literal "tree", not "qtree", so a comparison against "qtree"
     * would not match it.
     */
    public static final String QUOTA_TYPE_USER  = "user";
    public static final String QUOTA_TYPE_GROUP = "group";

    //Maximum number of Scheduled Snapshots in Cluster-Mode
    public static final int SNAPSHOT_MAX_COUNT = 255;
    
    //Volume Option values
    public static final String NOI2P_OPTION = "no_i2p";
    
    public static final String READREAL_OPTION="read_realloc";
    
    public static final String NVFAIL_OPTION="nvfail";
    
    public static final String SVOENABLE_OPTION="svo_enable";
    
    
    //Language
    public static final String LANG_UNDEFINED = "undefined";
    public static final String LANG_C = "C";
        
    // Format
    public static final String TYPE_32_BIT = "32_bit";
    public static final String TYPE_64_BIT = "64_bit";
    /**
     * "mixed" is the same literal as FILESYSTEM_TYPE_MIXED, so an equals test alone cannot tell
     * which group a "mixed" value belongs to.
     */
    public static final String TYPE_MIXED = "mixed";
    
    // Aggrgate upgradation from 32bit to 64bit
    public static final int AGGR_32BIT_TO_64BIT_UPGRADE_SPACE_PERCENT = 5;
    
    // Aggrgate mirror state
    public static final String AGGR_MIRROR_STATUS_MIRRORED         =   "mirrored";
    public static final String AGGR_MIRROR_STATUS_RESYNCING        =   "resyncing";
    public static final String AGGR_MIRROR_STATUS_DEGRADED         =   "degraded";
    /**
     * Unlike its neighbours, this value contains a space, and it contains "degraded", so a
     * substring test for "degraded" matches both this state and AGGR_MIRROR_STATUS_DEGRADED.
     */
    public static final String AGGR_MIRROR_STATUS_MIRROR_DEGRADED  =   "mirror degraded";
    public static final String AGGR_MIRROR_STATUS_UNMIRRORED       =   "unmirrored";

    // ServerOptions
    public static final String SYNC_MIRROR_LOCAL_LICENSE = "syncmirror_local";
    /**
     * These values form local and remote pairs, "cluster"/"cluster_remote" and "cf"/"cf_remote",
     * each pair split into IC and non-IC forms.
     */
    public static final String CLUSTER_SERVICE_IC = "cluster";
    public static final String CLUSTER_SERVICE_NON_IC = "cf";
    public static final String REMOTE_CLUSTER_SERVICE_IC = "cluster_remote";
    public static final String REMOTE_CLUSTER_SERVICE_NON_IC = "cf_remote";
    public static final String VSM_CONCURRENT_CASCADE = "vsm.vsm.concurrent.cascade.support";
    public static final String AGGR_SNAPSHOT_AUTO_DELETE = "snapshot_autodelete";
    
    // Transition Tyoes  and    Options
    public static final String OPTION_ON = "on";
    /**
     * Option values are lowercase literals, so equals checks against mixed-case input such as "ON"
     * fail unless the caller normalises case first.
     */
    public static final String OPTION_OFF = "off";
    public static final String FILESYSTEM_TYPE_UNIX = "unix";
    public static final String FILESYSTEM_TYPE_NTFS = "ntfs";
    public static final String FILESYSTEM_TYPE_MIXED = "mixed";
     
    /**
     * Non Instantiatable Constructor providing only static constants.
     */
    private WaflConstants() {
        // hide
    }

}
