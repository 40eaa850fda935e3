package com.soltevo.transition.common.constants;

/**
 * String values compared against SnapMirror mirror, relationship, job and peer states. A change
 * here must match the strings the storage system actually reports.
 */
public final class SnapMirrorConstants {
    private SnapMirrorConstants() {
    }

    public static final String DEFAULT_SCHEDULE = "daily";
    public static final String PROTOCOL_NAME = "snapmirror";

    public static final String MS_BROKEN_OFF = "broken-off";
    public static final String MS_SNAPMIRRORED = "snapmirrored";
    public static final String MS_UNINITIALIZED = "uninitialized";
    public static final String MS_UNKNOWN = "Unknown";
    public static final String MS_SOURCE = "source";

    public static final String RS_IDLE = "idle";
    public static final String RS_TRANSFERRING = "transferring";
    public static final String RS_CHECKING = "checking";
    public static final String RS_QUIESCING = "quiescing";
    public static final String RS_QUIESCED = "quiesced";
    public static final String RS_QUEUED = "queued";
    public static final String RS_ABORTING = "aborting";
    public static final String RS_PREPARING = "preparing";
    public static final String RS_FINALIZING = "finalizing";

    // snapmirror job status
    public static final String JOB_SUCCESS = "success";
    public static final String JOB_FAILURE = "failure";
    public static final String JOB_ERROR = "error";
    public static final String JOB_DEAD = "dead";
    public static final String JOB_UNKNOWN = "unknown";
    public static final String JOB_PAUSED = "paused";

    public static final String VS_PEER_PEERED = "peered";
    public static final String VS_PEER_PENDING = "pending";
    public static final String VS_PEER_INITIATED = "initiated";
    public static final String VS_PEER_REJECTED = "rejected";
    public static final String VS_PEER_SUSPENDED = "suspended";
    public static final String VS_PEER_DELETED = "deleted";

    public static final String CLUSTER_VSERVER_DELIM = "://";
    /**
     * Separates the vserver from the volume; for example "vs1:vol1".
     */
    public static final String VSERVER_VOL_DELIM = ":";
    /**
     * Holds the same character as VSERVER_VOL_DELIM, so splitting on either one yields the same
     * parts.
     */
    public static final String FILER_VOL_DELIM = ":";
    public static final String SLASH_DELIM = "/";

    // SnapMirror types
    public static final String SNAPMIRROR_TYPE_DATA_PROTECTION = "data_protection";
    public static final String SNAPMIRROR_TYPE_TRANSITION_DATA_PROTECTION = "transition_data_protection";

    // if mirror state is blank in XML response, then use this retry count to read
    // snapmirror status again
    public static final int BLANK_MIRROR_STATE_RETRY_COUNT = 5;
    // if relationship state is blank in XML response, then use this retry count to read
    // snapmirror status again
    public static final int BLANK_REL_STATE_RETRY_COUNT = 5;
    // if snapmirror request fails, then repeat it n time before throwing error
    public static final int ZAPI_ERR_RETRY_COUNT = 5;

    // wait this much time if we see current mirror status is blank and try again to read
    // status again
    public static final long RETRY_SLEEP_TIME = 10000;

    // Snapmirror Filer Options
    public static final String OPTION_SNAPMIRROR_ENABLE = "snapmirror.enable";
    public static final String OPTION_SNAPMIRROR_ACCESS = "snapmirror.access";
    public static final String OPTION_SNAPMIRROR_CHECKIP_ENABLE = "snapmirror.checkip.enable";
    public static final String OPTION_NDMPD_ENABLE = "ndmpd.enable";

    public static final String SNAPMIRROR_FULL_SYNC_SCHEDULE = "sync";
    public static final String SNAPMIRROR_SEMI_SYNC_SCHEDULE = "semi-sync";

    public static final String SNAPVAULT_PRESN_LICENSE_SEC = "sv_ontap_sec";
    public static final String SNAPVAULT_PRESN_LICENSE_PRI = "sv_ontap_pri";
    public static final String SNAPVAULT_SN_LICENSE = "SnapVault";
    public static final String SIS_LICENSE_SERVICE = "a_sis";
    /**
     * A single dash is used as the schedule argument when no schedule applies.
     */
    public static final String NULL_SNAPMIRROR_SCHEULE_PARAMETER = "-";

    public static final String RESULT_STATUS_SUCCESS = "succeeded";
    public static final String RESULT_STATUS_FAILURE = "failed";
    public static final String RESULT_STATUS_INPROGRESS = "in_progress";

    // error message when no schedule is available
    public static final String SNAPMIRROR_NO_SCHEDULE_ERROR_MESSAGE = "Unable to get schedule from the registry.";

    // MultPath connection option for snapmirror
    public static final String SNAPMIRROR_CONN_MODE_MULTI = "multi";

    public static final String SNAPMIRROR_CONN_MODE_FAILOVER = "failover";
}
