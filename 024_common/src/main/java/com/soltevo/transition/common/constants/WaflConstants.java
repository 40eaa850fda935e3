package com.soltevo.transition.common.constants;

/**
 * Holds volume, aggregate, quota, license and option values used when handling WAFL storage
 * objects. It is never instantiated.
 */
public final class WaflConstants {
	private WaflConstants()
	{}

	/** The Constant VOL_CREATE_CONST. */
    public static final String VOL_CREATE_CONST           = "%s : %s : %s : %s";
    
    /** The Constant SNAPSHOT_BLOCK_MULTIPLIER. */
    public static final String SNAPSHOT_BLOCK_MULTIPLIER  = "1024";
    
    /** The Constant VOL_TYPE_DP. */
    public static final String VOL_TYPE_DP                = "dp";
    
    /** The Constant VOL_TYPE_RW. */
    public static final String VOL_TYPE_RW                = "rw";
    
    /** The Constant VOL_TYPE_TMP. */
    public static final String VOL_TYPE_TMP               = "tmp";
    
    /** The Constant VOL_TYPE_FLEX. */
    public static final String VOL_TYPE_FLEX              = "flex";
    
    /**
     * Traditional volume type, the counterpart of VOL_TYPE_FLEX.
     */
    public static final String VOL_TYPE_TRAD              = "trad";
    
    /** The Constant VOL_STATUS_ONLINE. */
    public static final String VOL_STATUS_ONLINE          = "online";
    
    /** The Constant VOL_STATUS_OFFLINE. */
    public static final String VOL_STATUS_OFFLINE         = "offline";
    
    /** The Constant VOL_STATUS_RESTRICTED. */
    public static final String VOL_STATUS_RESTRICTED      = "restricted";
    
    /** The Constant VOL_STATUS_UNKNOWN. */
    public static final String VOL_STATUS_UNKNOWN         = "unknown";
    
    /** The Constant VOL_LIMIT_UNLIMITED. */
    public static final String VOL_LIMIT_UNLIMITED        = "unlimited";
    
    /** The Constant VOL_OPTION_MINRA. */
    public static final String VOL_OPTION_MINRA           = "minra";
    
    /** The Constant AGGR_STATUS_CREATING. */
    public static final String AGGR_STATUS_CREATING       = "creating";
    
    /** The Constant AGGR_STATUS_DESTROYING. */
    public static final String AGGR_STATUS_DESTROYING     = "destroying";
    
    /** The Constant AGGR_STATUS_FAILED. */
    public static final String AGGR_STATUS_FAILED         = "failed";
    
    /** The Constant AGGR_STATUS_INCONSISTENT. */
    public static final String AGGR_STATUS_INCONSISTENT   = "inconsistent";
    
    /** The Constant AGGR_STATUS_RESTRICTED. */
    public static final String AGGR_STATUS_RESTRICTED     = "restricted";
    
    /** The Constant AGGR_STATUS_ONLINE. */
    public static final String AGGR_STATUS_ONLINE         = "online";
    
    /** The Constant AGGR_STATUS_OFFLINE. */
    public static final String AGGR_STATUS_OFFLINE        = "offline";
    
    /** The Constant AGGR_STATUS_UNKNOWN. */
    public static final String AGGR_STATUS_UNKNOWN        = "unknown";
    
    /** The Constant QUOTA_TYPE_QTREE. */
    public static final String QUOTA_TYPE_QTREE           = "tree";
    
    /** The Constant QUOTA_TYPE_USER. */
    public static final String QUOTA_TYPE_USER            = "user";
    
    /** The Constant QUOTA_TYPE_GROUP. */
    public static final String QUOTA_TYPE_GROUP           = "group";
    
    /** The Constant SNAPSHOT_MAX_COUNT. */
    public static final int    SNAPSHOT_MAX_COUNT         = 255;
    
    /** The Constant NOI2P_OPTION. */
    public static final String NOI2P_OPTION               = "no_i2p";
    
    /** The Constant READREAL_OPTION. */
    public static final String READREAL_OPTION            = "read_realloc";
    
    /** The Constant NVFAIL_OPTION. */
    public static final String NVFAIL_OPTION              = "nvfail";
    
    /**
     * Volume option name. Like the other *_OPTION values, it is passed as a string key and is not
     * checked here.
     */
    public static final String SVOENABLE_OPTION           = "svo_enable";
    
    /** The Constant LANG_UNDEFINED. */
    public static final String LANG_UNDEFINED             = "undefined";
    
    /** The Constant LANG_C. */
    public static final String LANG_C                     = "C";
    
    /** The Constant AGGR_TYPE_32_BIT. */
    public static final String AGGR_TYPE_32_BIT           = "32_bit";

    /** The Constant AGGR_TYPE_64_BIT. */
    public static final String AGGR_TYPE_64_BIT = "64_bit";
    
    /** The Constant AGGR_32BIT_TO_64BIT_UPGRADE_SPACE_PERCENT. */
    public static final int AGGR_32BIT_TO_64BIT_UPGRADE_SPACE_PERCENT = 5;

    /** The Constant AGGR_MIRROR_STATUS_MIRRORED. */
    public static final String AGGR_MIRROR_STATUS_MIRRORED = "mirrored";
    
    /** The Constant SYNC_MIRROR_LOCAL_LICENSE. */
    public static final String SYNC_MIRROR_LOCAL_LICENSE   = "syncmirror_local";

    /** The Constant CLUSTER_SERVICE_IC. */
    public static final String CLUSTER_SERVICE_IC          = "cluster";
    
    /** The Constant CLUSTER_SERVICE_NON_IC. */
    public static final String CLUSTER_SERVICE_NON_IC      = "cf";
    
    
    /** The Constant REMOTE_CLUSTER_SERVICE_IC. */
    public static final String REMOTE_CLUSTER_SERVICE_IC   = "cluster_remote";
    
    /** The Constant REMOTE_CLUSTER_SERVICE_NON_IC. */
    public static final String REMOTE_CLUSTER_SERVICE_NON_IC = "cf_remote";

    /** The Constant CF_REMOTE_SYNCMIRROR. */
    public static final String CF_REMOTE_SYNCMIRROR        = "cf.remote_syncmirror.enable";
    
    
    /** The Constant VSM_CONCURRENT_CASCADE. */
    public static final String VSM_CONCURRENT_CASCADE      = "vsm.vsm.concurrent.cascade.support";

    /** The Constant OPTION_ON. */
    public static final String OPTION_ON                   =  "on";
    
    /** The Constant OPTION_OFF. */
    public static final String OPTION_OFF                  =  "off";
}
