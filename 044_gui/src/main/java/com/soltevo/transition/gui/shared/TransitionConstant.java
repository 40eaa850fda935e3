/*
 * Gathers fixed values as public static final fields of a class that cannot be instantiated: type
 * names, map keys, role and mirror-state labels, message texts, volume status strings, count
 * limits, and schedule defaults and labels. It holds no state and no logic. Code elsewhere reads
 * these values directly, so changing one changes every comparison made against it.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public final class TransitionConstant implements Serializable{

	/**
	 * Kept fixed so serialized data stays compatible; Java rejects a stream written under a
	 * different value.
	 */
	private static final long serialVersionUID = 8796194577313280666L;
	/**
	 * The constructor is private and empty, so no instance can be created from outside and the
	 * class only serves as a holder of constants.
	 */
	private TransitionConstant(){
	}

	public static final String CLUSTER_TYPE = "Cluster";
	public static final String SEVEN_MODE_TYPE = "7Mode";
	public static final String CLUSTER_KEY = "ClusterKey";
	public static final String CLUSTER_NON_ADDED_KEY = "ClusterNonAddedKey";
	public static final String SEVEN_MODE_LIST_KEY = "7ModeKey";
	public static final String SEVEN_MODE_NON_ADDED_LIST_KEY = "7ModeNonAddedKey";
	/**
	 * Upper-case, like PRIMARY and SECONDARY below. SubProject.getAllVolumes(String) upper-cases
	 * its argument before the lookup, and getAllVolumes() and removeVolume compare keys against
	 * this value, so its spelling decides which volume list counts as standalone.
	 */
	public static final String STANDALONE = "STANDALONE";
	public static final String PRIMARY = "PRIMARY";
	public static final String SECONDARY = "SECONDARY";
	public static final String PROJECT_NAME = "PROJECTNAME";
	public static final String SNAPLOCK_TYPE = "snaplocked";
	public static final String SUBPROJECT_NAME = "Subproject";
	public static final String PORT_UP_STATUS = "Up";
	/**
	 * Equal in content to MIRROR_STATE_SNAPMIRRORED, just as MS_BROKEN_OFF equals
	 * MIRROR_STATE_BROKEN_OFF, so either name of a pair matches the same text.
	 */
	public static final String SNAPMIRRORED_STATE = "snapmirrored";
	public static final String MS_BROKEN_OFF = "broken-off";
	public static final String SOURCE_STATE = "Source";
	public static final String ATTR_REACHABLE_PRIMARY_CTRL_ADDRS = "reachablePrimaryCrtlAddresses";
	public static final String ATTR_PRIMARY_STORAGE_INFO = "primaryStorageInfos";
	public static final String ATTR_CONTROLLER_INFO_OBJ = "controllerObj";
	public static final String VOL_OFFLINE = "offline";
	public static final String UNCONFIGURED = "unconfigured";
	public static final String CONFIGURED = "configured";
	
	/**
	 * Begins with an opening bracket, so a text match on it finds only "[clone", not a bare
	 * "clone".
	 */
	public static final String CLONE ="[clone";
	
	public static final String MSG_API_DID_NOT_FINISH_ON_TIME ="API did not finish on time";
	public static final String MSG_NO_CONTENT_TO_MAP_OBJECT ="No content to map to Object due to end of input";
	
	/**
	 * Holds the same text as SOURCE_STATE, so the two compare equal.
	 */
	public static final String SOURCE_RELATION = "Source";
	public static final String DEST_RELATION = "Destination";
	
	public static final String PRIMARYANDSECONDARY_SM_TYPE = "Primary+Secondary";
	public static final String PRIMARY_SM_TYPE = "Primary";
	public static final String SECONDARY_SM_TYPE = "Secondary";
	public static final String STANDALONE_SM_TYPE = "Standalone";
	public static final String TERTIARY_SM_TYPE = "Tertiary";
	
	public static final String VOL_DELETED = "deleted";
	public static final String VOL_NOT_REACHABLE = "notreachable";
	public static final String ERROR_MSG = "Error";
	public static final String AGGR_ONLINE="online";
	
	public static final int MAX_VOL_IN_SUBPROJECT = 20;
	public static final int MAX_ACTIVE_PROJECT_COUNT = 8;
	public static final int MAX_PROJECT_COUNT = 100;

	
	public static final String IN_TRANSITION_STATE ="In-Transition";
	public static final String COMPLETE_STATE = "Transitioned";
	
	public static final String SYSTEMS_LIST_KEY = "SystemsKey";
	public static final String WINDOWS_LIST_KEY = "WindowsKey";
	public static final String LINUX_LIST_KEY = "LinuxKey";
	public static final String SWITCH_LIST_KEY = "SwitchKey";
	
	public static final String COMPLETED = "Completed";
	public static final String ACTIVE = "Active";
	/**
	 * Lower-case, unlike COMPLETED and ACTIVE, so a case-sensitive comparison against it needs
	 * lower-case input.
	 */
	public static final String ABORTED = "aborted";
	
	// Schedule related
	public static final ScheduleTime SCHEDULE_UPDATE_FREQUENCY_CONTINUOUS_UPDATE = new ScheduleTime("00", "00");
	public static final Long SCHEDULE_NUMBER_OF_STREAMS_AUTO_CONTROL = 100L;
	public static final Long SCHEDULE_STREAMS_MAX_CAP = -1L;
	public static final Long SCHEDULE_THROTTLE_LIMIT_MAX_POSSIBLE = -1L;
	public static final String SAME_DAY_LABEL = "Same Day";
	public static final String NEXT_DAY_LABEL = "Next Day";
	public static final String ON_DAY_LABEL = "On Day";
	public static final String TILL_TIME_LABEL = "till";
	
	// Schedule - Validations and inputs
	public static final int MAX_ALLOWED_SCHEDULES = 7;
	public static final int MIN_REQUIRED_SCHEDULES = 1;
	public static final int MAX_SCHEDULE_DURATION_HOURS = 167;
	
	public static final String VOLUME_TRANSFERRING_STATE = "transferring";
	public static final String VOLUME_QUIECING_STATE = "quiescing";
	
	public static final String MIRROR_STATE_UNINITIALIAZED = "uninitialized";
	public static final String MIRROR_STATE_SNAPMIRRORED = "snapmirrored";
	public static final String MIRROR_STATE_BROKEN_OFF ="broken-off";
	public static final String SEVENMODE_DATA_ONTAP_STORAGE = "7-Mode Data ONTAP Storage";

}
