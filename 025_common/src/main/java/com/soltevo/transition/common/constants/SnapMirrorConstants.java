/*
 * Gathers the strings and numbers used around SnapMirror work: license names, mirror and
 * relationship states, job outcomes, peer states, path delimiters, relationship types, retry
 * limits, option names, schedules and other license services. It defines only constants, and the
 * private constructor stops instances from being made.
 */
package com.soltevo.transition.common.constants;

public final class SnapMirrorConstants {

    private SnapMirrorConstants() {

    }

    public static final String DEFAULT_SCHEDULE = "daily";
    /**
     * The two license names differ only in case, so code that checks a license must pick the right
     * one: equals treats them as different, and equalsIgnoreCase treats them as the same.
     */
    public static final String SM_LICENSE_7MODE = "snapmirror";
    public static final String SM_LICENSE_CMODE = "SnapMirror";

    public static final String MS_BROKEN_OFF = "broken-off";
    public static final String MS_SNAPMIRRORED = "snapmirrored";
    public static final String MS_UNINITIALIZED = "uninitialized";
    public static final String MS_UNKNOWN = "Unknown"; // note initial capital
    public static final String MS_SOURCE = "source";

    public static final String RS_IDLE = "idle";
    public static final String RS_TRANSFERRING = "transferring";
    public static final String RS_CHECKING = "checking";
    public static final String RS_QUIESCING = "quiescing";
    public static final String RS_QUIESCED = "quiesced";
    public static final String RS_QUEUED = "queued";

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

    /**
     * VSERVER_VOL_DELIM and FILER_VOL_DELIM hold the same ":" value, so splitting a string on
     * either gives the same parts; for example, "a:b" split on ":" yields "a" and "b".
     */
    public static final String CLUSTER_VSERVER_DELIM = "://";
    public static final String VSERVER_VOL_DELIM = ":";
    public static final String FILER_VOL_DELIM = ":";
    public static final String SLASH_DELIM = "/";

    public static final String SNAPMIRROR_TYPE_DATA_PROTECTION = "data_protection";
    public static final String SNAPMIRROR_TYPE_TRANSITION_DATA_PROTECTION = "transition_data_protection";

    /**
     * The three retry limits share the value 5 but are separate constants, so changing one leaves
     * the other two unchanged.
     */
    public static final int BLANK_MIRROR_STATE_RETRY_COUNT = 5;
    public static final int BLANK_REL_STATE_RETRY_COUNT = 5;
    public static final int ZAPI_ERR_RETRY_COUNT = 5;
    public static final long RETRY_SLEEP_TIME = 10000;

    public static final String OPTION_SNAPMIRROR_ACCESS = "snapmirror.access";
    public static final String OPTION_SNAPMIRROR_CHECKIP_ENABLE = "snapmirror.checkip.enable";

    public static final String SNAPMIRROR_FULL_SYNC_SCHEDULE = "sync";
    public static final String SNAPMIRROR_SEMI_SYNC_SCHEDULE = "semi-sync";

    public static final String SNAPVAULT_PRESN_LICENSE_SEC = "sv_ontap_sec";
    public static final String SNAPVAULT_PRESN_LICENSE_PRI = "sv_ontap_pri";
    public static final String SNAPVAULT_SN_LICENSE = "SnapVault";
    public static final String SIS_LICENSE_SERVICE = "a_sis";
    /**
     * Holds a single dash rather than an empty string, so checks such as StringUtils.isBlank treat
     * it as non-blank.
     */
    public static final String NULL_SNAPMIRROR_SCHEULE_PARAMETER = "-";
}
