/*
 * Shared string and number constants, loosely grouped as system and relation kinds, volume and
 * mirror states, status words, message texts, schedule limits and host type names. Nothing is
 * computed: every value is a literal except one schedule value, which is a ScheduleTime instance.
 * Most fields are final, but a few plain static ones can be reassigned, and any such change is
 * seen by all code in the same class loader.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class TransitionConstant implements Serializable {
    /**
     * Static fields are not part of the serialized form, so a serialized instance carries none of
     * these values, only this id.
     */
    private static final long serialVersionUID = 8796194577313280666L;

    public final static String CLUSTER_TYPE = "Cluster";

    public final static String SEVEN_MODE_TYPE = "7Mode";

    public final static String CLUSTER_KEY = "ClusterKey";

    public final static String CLUSTER_NON_ADDED_KEY = "ClusterNonAddedKey";

    public final static String SEVEN_MODE_LIST_KEY = "7ModeKey";

    public final static String SEVEN_MODE_NON_ADDED_LIST_KEY = "7ModeNonAddedKey";

    public final static String STANDALONE = "STANDALONE";

    public final static String PRIMARY = "PRIMARY";

    public final static String SECONDARY = "SECONDARY";

    public final static String PROJECT_NAME = "PROJECTNAME";

    public final static String SNAPLOCK_TYPE = "snaplocked";

    public final static String SUBPROJECT_NAME = "Subproject";

    public final static String PORT_UP_STATUS = "Up";

    /**
     * Same text as MIRROR_STATE_SNAPMIRRORED, just as MS_BROKEN_OFF matches
     * MIRROR_STATE_BROKEN_OFF, so string comparisons against either name of a pair behave the
     * same.
     */
    public final static String SNAPMIRRORED_STATE = "snapmirrored";

    public final static String MS_BROKEN_OFF = "broken-off";

    /**
     * Holds the same "Source" text as SOURCE_RELATION.
     */
    public final static String SOURCE_STATE = "Source";

    public final static String ATTR_REACHABLE_PRIMARY_CTRL_ADDRS = "reachablePrimaryCrtlAddresses";

    public final static String ATTR_PRIMARY_STORAGE_INFO = "primaryStorageInfos";

    public final static String ATTR_CONTROLLER_INFO_OBJ = "controllerObj";

    public final static String VOL_OFFLINE = "offline";

    public final static String UNCONFIGURED = "unconfigured";

    public final static String CONFIGURED = "configured";

    public final static String CLONE = "[clone";

    public final static String MSG_API_DID_NOT_FINISH_ON_TIME = "API did not finish on time";

    public final static String MSG_NO_CONTENT_TO_MAP_OBJECT = "No content to map to Object due to end of input";

    public final static String SOURCE_RELATION = "Source";

    public final static String DEST_RELATION = "Destination";

    public final static String PRIMARYANDSECONDARY_SM_TYPE = "Primary+Secondary";

    public final static String PRIMARY_SM_TYPE = "Primary";

    public final static String SECONDARY_SM_TYPE = "Secondary";

    public final static String STANDALONE_SM_TYPE = "Standalone";

    public final static String TERTIARY_SM_TYPE = "Tertiary";

    public final static String VOL_DELETED = "deleted";

    public final static String VOL_NOT_REACHABLE = "notreachable";

    public final static String ERROR_MSG = "Error";

    /**
     * From here to COMPLETE_STATE the fields lack final, so these values, including the project
     * limits 20, 8 and 100, can be changed at run time for the whole program.
     */
    public static String AGGR_ONLINE = "online";

    public static int MAX_VOL_IN_SUBPROJECT = 20;

    public static int MAX_ACTIVE_PROJECT_COUNT = 8;

    public static int MAX_PROJECT_COUNT = 100;

    public static String IN_TRANSITION_STATE = "In-Transition";

    public static String COMPLETE_STATE = "Transitioned";

    public final static String SYSTEMS_LIST_KEY = "SystemsKey";

    public final static String WINDOWS_LIST_KEY = "WindowsKey";

    public final static String LINUX_LIST_KEY = "LinuxKey";

    public final static String SWITCH_LIST_KEY = "SwitchKey";

    public final static String COMPLETED = "Completed";

    public final static String ACTIVE = "Active";

    public final static String ABORTED = "aborted";

    /* Schedule Related Constants */
    public static final ScheduleTime SCHEDULE_UPDATE_FREQUENCY_CONTINUOUS_UPDATE = new ScheduleTime("00", "00");

    /**
     * Boxed Long values; compare them with equals or after unboxing rather than with ==.
     */
    public static final Long SCHEDULE_NUMBER_OF_STREAMS_AUTO_CONTROL = 100l;

    /**
     * This field and SCHEDULE_THROTTLE_LIMIT_MAX_POSSIBLE both hold -1, so the number alone does
     * not show which setting it belongs to.
     */
    public static final Long SCHEDULE_STREAMS_MAX_CAP = -1l;

    public static final Long SCHEDULE_THROTTLE_LIMIT_MAX_POSSIBLE = -1l;

    public static final String SAME_DAY_LABEL = "Same Day";

    public static final String NEXT_DAY_LABEL = "Next Day";

    public static final String ON_DAY_LABEL = "On Day";

    public static final String TILL_TIME_LABEL = "till";

    /**
     * Paired with MIN_REQUIRED_SCHEDULES below to give the schedule count bounds 7 and 1; the
     * duration limit that follows, 167 hours, is one hour less than a full week of 168.
     */
    public static final int MAX_ALLOWED_SCHEDULES = 7;

    public static final int MIN_REQUIRED_SCHEDULES = 1;

    /* Max. supported duration of any schedule from its start, in hours. */
    public static final int MAX_SCHEDULE_DURATION_HOURS = 167;

    public final static String VOLUME_TRANSFERRING_STATE = "transferring";

    public final static String VOLUME_QUIECING_STATE = "quiescing";

    /**
     * These three states reuse the spellings of the mirror constants above; "uninitialized"
     * appears only here.
     */
    public final static String MIRROR_STATE_UNINITIALIAZED = "uninitialized";

    public final static String MIRROR_STATE_SNAPMIRRORED = "snapmirrored";

    public final static String MIRROR_STATE_BROKEN_OFF = "broken-off";

    /* host types */

    public static final String SEVENMODE_DATA_ONTAP_STORAGE = "7-Mode Data ONTAP Storage";

    /**
     * Host type names use capitals and spaces, unlike the lowercase words in SupportedSystem, so
     * no string in one set equals any string in the other under equals.
     */
    public static final String RED_HAT_ENTERPRISE_LINUX = "Red Hat Enterprise Linux";

    public static final String VMWARE_ESXI = "VMware ESXi";

    public static final String MICROSOFT_WINDOWS = "Microsoft Windows";

    public final static String FC_SWITCH_CISCO = "FC Switch (Cisco)";

    public final static String FC_SWITCH_BROCADE = "FC Switch (Brocade)";

    public final static String CLUSTERMODE_DATA_ONTAP = "Clustered Data ONTAP";

}
