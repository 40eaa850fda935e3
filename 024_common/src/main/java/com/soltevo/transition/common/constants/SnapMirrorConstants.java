package com.soltevo.transition.common.constants;

/**
 * Holder for the string and numeric values used when reading and driving SnapMirror relationships
 * and their options. It is final with a private constructor so it is never instantiated or
 * subclassed.
 */
public final class SnapMirrorConstants {
    /**
     * Private so that the class is used only through its static members.
     */
    private SnapMirrorConstants()
    {}

    /** The Default schedule. */
    public static final String DEFAULT_SCHEDULE = "daily";
    
    /** The protocol name. */
    public static final String PROTOCOL_NAME = "snapmirror";
    
    /** The Constant MS_BROKEN_OFF. */
    public static final String MS_BROKEN_OFF = "broken-off";
    
    /** The Constant MS_SNAPMIRRORED. */
    public static final String MS_SNAPMIRRORED = "snapmirrored";
    
    /** The Constant MS_UNINITIALIZED. */
    public static final String MS_UNINITIALIZED = "uninitialized";
    
    /** The Constant MS_UNKNOWN. */
    public static final String MS_UNKNOWN = "Unknown";
    
    /** The Constant MS_SOURCE. */
    public static final String MS_SOURCE = "source";
    
    /** The Constant RS_IDLE. */
    public static final String RS_IDLE = "idle";
    
    /** The Constant RS_TRANSFERRING. */
    public static final String RS_TRANSFERRING = "transferring";
    
    /** The Constant RS_CHECKING. */
    public static final String RS_CHECKING = "checking";
    
    /** The Constant RS_QUIESCING. */
    public static final String RS_QUIESCING = "quiescing";
    
    /** The Constant RS_QUIESCED. */
    public static final String RS_QUIESCED = "quiesced";
    
    /** The Constant RS_QUEUED. */
    public static final String RS_QUEUED = "queued";
    
    /** The Constant JOB_SUCCESS. */
    public static final String JOB_SUCCESS = "success";
    
    /** The Constant JOB_FAILURE. */
    public static final String JOB_FAILURE = "failure";
    
    /**
     * Job state that is kept separate from JOB_FAILURE, so a check for failed jobs that tests only
     * one of the two will miss the other.
     */
    public static final String JOB_ERROR = "error";
    
    
    /** The Constant JOB_DEAD. */
    public static final String JOB_DEAD = "dead";
    
    /** The Constant JOB_UNKNOWN. */
    public static final String JOB_UNKNOWN = "unknown";
    
    /** The Constant JOB_PAUSED. */
    public static final String JOB_PAUSED = "paused";
    
    /** The Constant VS_PEER_PEERED. */
    public static final String VS_PEER_PEERED = "peered";
    
    /** The Constant VS_PEER_PENDING. */
    public static final String VS_PEER_PENDING = "pending";
    
    /** The Constant VS_PEER_INITIATED. */
    public static final String VS_PEER_INITIATED = "initiated";
    
    /** The Constant VS_PEER_REJECTED. */
    public static final String VS_PEER_REJECTED = "rejected";
    
    /** The Constant VS_PEER_SUSPENDED. */
    public static final String VS_PEER_SUSPENDED = "suspended";
    
    /** The Constant VS_PEER_DELETED. */
    public static final String VS_PEER_DELETED = "deleted";
    
    /** The Constant SNAPMIRROR_TYPE_DATA_PROTECTION. */
    public static final String SNAPMIRROR_TYPE_DATA_PROTECTION = "data_protection";
    
    /** The Constant SNAPMIRROR_TYPE_TRANSITION_DATA_PROTECTION. */
    public static final String SNAPMIRROR_TYPE_TRANSITION_DATA_PROTECTION = "transition_data_protection";

    /** The Constant BLANK_MIRROR_STATE_RETRY_COUNT. */
    public static final int BLANK_MIRROR_STATE_RETRY_COUNT = 5;
    
    /** The Constant BLANK_REL_STATE_RETRY_COUNT. */
    public static final int BLANK_REL_STATE_RETRY_COUNT = 5;
    
    /** The Constant ZAPI_ERR_RETRY_COUNT. */
    public static final int ZAPI_ERR_RETRY_COUNT = 5;
    
    /** The Constant RETRY_SLEEP_TIME. */
    public static final long RETRY_SLEEP_TIME = 10 * 1000;
    
    // Options
    /** The Constant OPTION_SNAPMIRROR_ENABLE. */
    public static final String OPTION_SNAPMIRROR_ENABLE = "snapmirror.enable";
    
    /** The Constant OPTION_SNAPMIRROR_ACCESS. */
    public static final String OPTION_SNAPMIRROR_ACCESS = "snapmirror.access";
    
    /** The Constant OPTION_SNAPMIRROR_CHECKIP_ENABLE. */
    public static final String OPTION_SNAPMIRROR_CHECKIP_ENABLE = "snapmirror.checkip.enable";
    
    /** The Constant SNAPMIRROR_FULL_SYNC_SCHEDULE. */
    public static final String SNAPMIRROR_FULL_SYNC_SCHEDULE = "sync";
    
    /** The Constant SNAPMIRROR_SEMI_SYNC_SCHEDULE. */
    public static final String SNAPMIRROR_SEMI_SYNC_SCHEDULE = "semi-sync";
    
    /** The Constant SNAPVAULT_PRESN_LICENSE_SEC. */
    public static final String SNAPVAULT_PRESN_LICENSE_SEC = "sv_ontap_sec";
    
    /** The Constant SNAPVAULT_PRESN_LICENSE_PRI. */
    public static final String SNAPVAULT_PRESN_LICENSE_PRI = "sv_ontap_pri";
    
    /** The Constant SNAPVAULT_SN_LICENSE. */
    public static final String SNAPVAULT_SN_LICENSE        = "SnapVault";
    
    /** The Constant SIS_LICENSE_SERVICE. */
    public static final String SIS_LICENSE_SERVICE         = "a_sis";
    

    /** The Constant NULL_SNAPMIRROR_SCHEULE_PARAMETER. */
    public static final String NULL_SNAPMIRROR_SCHEULE_PARAMETER = "-";
    
    /**
     * The Constant "://". CLUSTER_VSERVER_DELIM is used to
     * separate the cluster name and the vserver name in spoke display
     */
    public static final String CLUSTER_VSERVER_DELIM = "://";
    
    /**
     * The Constant ":". VSERVER_VOL_DELIM is used to separate the vserver
     * name and the volume name in spoke display
     */
    public static final String VSERVER_VOL_DELIM = ":";
    
    /**
     * The Constant ":". FILER_VOL_DELIM is used to separate the filer name
     * and the volume name
     */
    public static final String FILER_VOL_DELIM = ":";

    /**
     * The Constant "/". SLASH_DELIM is used to separate the vserver and
     * volume for transferagentpath key
     */
    public static final String SLASH_DELIM = "/";

   
   
}
