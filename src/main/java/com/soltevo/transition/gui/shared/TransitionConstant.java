/*
 * Gathers shared constants for the transition GUI: system type names, keys for stored lists and
 * objects, volume, aggregate and mirror state strings, limits on projects, volumes and schedules,
 * default schedule values, and display names for system kinds. Every member is static and the
 * private constructor blocks instantiation, so values are read through the class name. String
 * values match only as exact text, so case matters: for example, ACTIVE is capitalised while
 * ABORTED is lower case.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public final class TransitionConstant implements Serializable {

	private static final long serialVersionUID = 8796194577313280666L;

	// Type
	public static final String CLUSTER_TYPE = "Cluster";
	public static final String SEVEN_MODE_TYPE = "7Mode";

	// Transition list Type
	public static final String CLUSTER_KEY = "ClusterKey";
	public static final String CLUSTER_NON_ADDED_KEY = "ClusterNonAddedKey";
	public static final String SEVEN_MODE_LIST_KEY = "7ModeKey";
	public static final String SEVEN_MODE_NON_ADDED_LIST_KEY = "7ModeNonAddedKey";
	public static final String STANDALONE = "STANDALONE";
	public static final String PRIMARY = "PRIMARY";
	public static final String SECONDARY = "SECONDARY";
	public static final String PROJECT_NAME = "PROJECTNAME";
	public static final String SNAPLOCK_TYPE = "snaplocked";
	public static final String SUBPROJECT_NAME = "Subproject";
	public static final String PORT_UP_STATUS = "Up";
	/**
	 * Holds the same text as MIRROR_STATE_SNAPMIRRORED further down, and MS_BROKEN_OFF matches
	 * MIRROR_STATE_BROKEN_OFF. Each pair is two separate fields, so changing one value leaves its
	 * twin unchanged.
	 */
	public static final String SNAPMIRRORED_STATE = "snapmirrored";
	public static final String MS_BROKEN_OFF = "broken-off";
	/**
	 * Equal to SOURCE_RELATION, so a test against either constant matches the same string.
	 */
	public static final String SOURCE_STATE = "Source";
	// User Session Attributes
	public static final String ATTR_REACHABLE_PRIMARY_CTRL_ADDRS = "reachablePrimaryCrtlAddresses";
	public static final String ATTR_PRIMARY_STORAGE_INFO = "primaryStorageInfos";
	public static final String ATTR_CONTROLLER_INFO_OBJ = "controllerObj";

	public static final String VOL_OFFLINE = "offline";
	public static final String UNCONFIGURED = "unconfigured";
	public static final String CONFIGURED = "configured";
	/**
	 * The value includes the opening bracket, so a text match on it needs the bracket present, not
	 * only the word.
	 */
	public static final String CLONE = "[clone";
	public static final String MSG_API_DID_NOT_FINISH_ON_TIME = "API did not finish on time";
	public static final String MSG_NO_CONTENT_TO_MAP_OBJECT = "No content to map to Object due to end of input";
	public static final String SOURCE_RELATION = "Source";
	public static final String DEST_RELATION = "Destination";

	public static final String PRIMARYANDSECONDARY_SM_TYPE = "Primary+Secondary";
	public static final String PRIMARY_SM_TYPE = "Primary";
	public static final String SECONDARY_SM_TYPE = "Secondary";
	public static final String STANDALONE_SM_TYPE = "Standalone";
	public static final String TERTIARY_SM_TYPE = "Tertiary";

	public final static String VOL_DELETED = "deleted";
	public final static String VOL_NOT_REACHABLE = "notreachable";
	public final static String ERROR_MSG = "Error";
	public final static String AGGR_ONLINE = "online";
	public final static int MAX_VOL_IN_SUBPROJECT = 20;
	public final static int MAX_ACTIVE_PROJECT_COUNT = 8;
	public final static int MAX_PROJECT_COUNT = 100;
	public final static String IN_TRANSITION_STATE = "In-Transition";
	public final static String COMPLETE_STATE = "Transitioned";

	public static final String SYSTEMS_LIST_KEY = "SystemsKey";
	public static final String WINDOWS_LIST_KEY = "WindowsKey";
	public static final String LINUX_LIST_KEY = "LinuxKey";
	public static final String SWITCH_LIST_KEY = "SwitchKey";
	public static final String COMPLETED = "Completed";
	public static final String ACTIVE = "Active";
	public static final String ABORTED = "aborted";

	private TransitionConstant() {
	}

	/**
	 * One ScheduleTime instance, built when the class loads, is shared by every use of this
	 * constant.
	 */
	public final static ScheduleTime SCHEDULE_UPDATE_FREQUENCY_CONTINUOUS_UPDATE = new ScheduleTime("00", "00");
	public final static Long SCHEDULE_NUMBER_OF_STREAMS_AUTO_CONTROL = 100l;
	/**
	 * Both -1 constants hold the same value, so a schedule field holding -1 cannot show by its
	 * value alone whether it came from the stream cap or the throttle limit. The stream count of
	 * 100 is a distinct value.
	 */
	public final static Long SCHEDULE_STREAMS_MAX_CAP = -1l;
	public final static Long SCHEDULE_THROTTLE_LIMIT_MAX_POSSIBLE = -1l;

	public static final String SAME_DAY_LABEL = "Same Day";
	public static final String NEXT_DAY_LABEL = "Next Day";
	public static final String ON_DAY_LABEL = "On Day";
	public static final String TILL_TIME_LABEL = "till";

	/**
	 * Together with MIN_REQUIRED_SCHEDULES, this gives a range of 1 to 7 schedules when both ends
	 * are treated as inclusive.
	 */
	public final static int MAX_ALLOWED_SCHEDULES = 7;
	public final static int MIN_REQUIRED_SCHEDULES = 1;
	/**
	 * 167 is one hour short of 7 × 24 = 168.
	 */
	public final static int MAX_SCHEDULE_DURATION_HOURS = 167;

	public static final String VOLUME_TRANSFERRING_STATE = "transferring";
	public static final String VOLUME_QUIECING_STATE = "quiescing";
	public static final String MIRROR_STATE_UNINITIALIAZED = "uninitialized";
	public static final String MIRROR_STATE_SNAPMIRRORED = "snapmirrored";
	public static final String MIRROR_STATE_BROKEN_OFF = "broken-off";

	/**
	 * Full display-style names with spaces and parentheses, unlike the short list keys above.
	 */
	public static final String SEVENMODE_DATA_ONTAP_STORAGE = "7-Mode Data ONTAP Storage";
	public static final String RED_HAT_ENTERPRISE_LINUX = "Red Hat Enterprise Linux";
	public static final String VMWARE_ESXI = "VMware ESXi";
	public static final String MICROSOFT_WINDOWS = "Microsoft Windows";
	public static final String FC_SWITCH_CISCO = "FC Switch (Cisco)";
	public static final String FC_SWITCH_BROCADE = "FC Switch (Brocade)";
	public static final String CLUSTERMODE_DATA_ONTAP = "Clustered Data ONTAP";
}
