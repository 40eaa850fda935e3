package com.soltevo.transition.common.constants;

/**
 * This File reflects the Constants of SnapMirror.
 */

public final class SnapMirrorConstants {

    /** Default Schedule is "daily" */
    public static final String DEFAULT_SCHEDULE = "daily";
    /** SnapMirror Protocol Name is "snapmirror" */
    public static final String PROTOCOL_NAME = "snapmirror";
    /** SnapMirror Relationship state as "broken-off". */
    public static final String MS_BROKEN_OFF = "broken-off";
    /** SnapMirror Relationship state as "snapmirrored". */
    public static final String MS_SNAPMIRRORED = "snapmirrored";
    /** SnapMirror Relationship state as "uninitialized". */
    public static final String MS_UNINITIALIZED = "uninitialized";
    /** Strings for SnapMirror Relationship state as "Unknown". */
    public static final String MS_UNKNOWN = "Unknown";
    /** SnapMirror Relationship state as "SnapMirror Source". */
    public static final String MS_SOURCE = "source";
    
    /** SnapMirror Relationship status as "idle". */
    public static final String RS_IDLE = "idle";
    /** SnapMirror Relationship status as "transferring". */
    public static final String RS_TRANSFERRING = "transferring";
    /** SnapMirror Relationship status as "checking". */
    public static final String RS_CHECKING = "checking";
    /** SnapMirror Relationship status as "quiescing". */
    public static final String RS_QUIESCING = "quiescing";
    /** SnapMirror Relationship status as "quiesced". */
    public static final String RS_QUIESCED = "quiesced";
    /** SnapMirror Relationship status as "queued". */
    public static final String RS_QUEUED = "queued";
    /** SnapMirror Relationship status as "aborting". */
    public static final String RS_ABORTING = "aborting";
    /** SnapMirror Relationship status as "preparing". */
    public static final String RS_PREPARING = "preparing";
    /** SnapMirror Relationship status as "finalizing". */
    public static final String RS_FINALIZING = "finalizing";
    
    
    /** Job Status as "success". */
    public static final String JOB_SUCCESS = "success";
    /** Job Status as "failure". */
    public static final String JOB_FAILURE = "failure";
    /** Job Status as "error". */
    public static final String JOB_ERROR = "error";
    /** Job Status as "dead". */
    public static final String JOB_DEAD = "dead";
    /** Job Status as "unknown". */
    public static final String JOB_UNKNOWN = "unknown";
    /** Job Status as "paused". */
    public static final String JOB_PAUSED = "paused";
    
    /** Vserver Peer status as "peered". */
    public static final String VS_PEER_PEERED = "peered";
    /** Vserver Peer status as "pending". */
    public static final String VS_PEER_PENDING = "pending";
    /** Vserver Peer status as "initiated". */
    public static final String VS_PEER_INITIATED = "initiated";
    /** Vserver Peer status as "rejected". */
    public static final String VS_PEER_REJECTED = "rejected";
    /** Vserver Peer status as "suspended". */
    public static final String VS_PEER_SUSPENDED = "suspended";
    /** Vserver Peer status as "deleted". */
    public static final String VS_PEER_DELETED = "deleted";
    
   /** Delimiter used between the cluster and vserver. */
    public static final String CLUSTER_VSERVER_DELIM = "://";
    /** Delimiter used between the vserver and volume. */
    public static final String VSERVER_VOL_DELIM = ":";
    /** Delimiter used between the 7Mode filer and volume. */
    public static final String FILER_VOL_DELIM = ":";
    /** Delimiter used between qtree and volume or filer and vserver */
    public static final String SLASH_DELIM = "/";

    /**
     * Relationship type value for an ordinary data protection mirror, set beside the transition
     * variant below.
     */
    public static final String SNAPMIRROR_TYPE_DATA_PROTECTION = "data_protection";
    
    /**
     * Relationship type value that marks a transition relationship, told apart from a plain data
     * protection mirror by this string alone.
     */
    public static final String SNAPMIRROR_TYPE_TRANSITION_DATA_PROTECTION = "transition_data_protection";

    /**
     * Number of retries while a relationship reports a blank mirror state before the state is
     * treated as final.
     */
    public static final int BLANK_MIRROR_STATE_RETRY_COUNT = 5;
    
    /**
     * Number of retries while a relationship reports a blank relationship status before the status
     * is treated as final.
     */
    public static final int BLANK_REL_STATE_RETRY_COUNT = 5;
    
    /** ZAPIS error retry count. */
    public static final int ZAPI_ERR_RETRY_COUNT = 5;
    
    /** Sleep time between each ZAPI retry (10000ms = 10sec) */
    public static final long RETRY_SLEEP_TIME = 10000;

    
    /**
     * Option name read or set on the filer to enable SnapMirror.
     */
    public static final String OPTION_SNAPMIRROR_ENABLE = "snapmirror.enable";
    
    /**
     * Option name that holds the SnapMirror access list on the filer.
     */
    public static final String OPTION_SNAPMIRROR_ACCESS = "snapmirror.access";
    
    /**
     * Option name that controls the SnapMirror check of the peer IP address.
     */
    public static final String OPTION_SNAPMIRROR_CHECKIP_ENABLE =
        "snapmirror.checkip.enable";
    
    /**
     * Schedule value for a fully synchronous relationship; it is a keyword, not a time based
     * schedule.
     */
    public static final String SNAPMIRROR_FULL_SYNC_SCHEDULE = "sync";
    
    /**
     * Schedule value for a semi synchronous relationship; like "sync", it is a keyword rather than
     * a time based schedule.
     */
    public static final String SNAPMIRROR_SEMI_SYNC_SCHEDULE = "semi-sync";
    
    /**
     * License name for the secondary side of SnapVault.
     */
    public static final String SNAPVAULT_PRESN_LICENSE_SEC = "sv_ontap_sec";
    
    /**
     * License name for the primary side of SnapVault, the partner of the secondary license above.
     */
    public static final String SNAPVAULT_PRESN_LICENSE_PRI = "sv_ontap_pri";
    
    /**
     * SnapVault license name, kept apart from the primary and secondary license names above.
     */
    public static final String SNAPVAULT_SN_LICENSE = "SnapVault";
    
    /**
     * License service name for deduplication.
     */
    public static final String SIS_LICENSE_SERVICE = "a_sis";

    /* Resultentry related constants*/
    /** String is used as delimeter in single quotation to form schedule. */
    public static final String NULL_SNAPMIRROR_SCHEULE_PARAMETER = "-";
        
    /**String is used as anstool result entry succeeded column value. */
    public static final String RESULT_STATUS_SUCCESS = "succeeded";
    
    /**String is used as anstool result entry failed column value. */
    public static final String RESULT_STATUS_FAILURE = "failed";
    
    /**String is used as anstool result entry in progress column value. */
    public static final String RESULT_STATUS_INPROGRESS = "in_progress";
    
    /** Error Message when a snapmirror relationship does not have any
     *  schedule and it is expected to have one.
     */
    public static final String SNAPMIRROR_NO_SCHEDULE_ERROR_MESSAGE =
            "Unable to get schedule from the registry."; 
    
    /** Private Constructor. */
    private SnapMirrorConstants() {
        // Private Constructor
    }
    
    
    

}
