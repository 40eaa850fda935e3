/*
 * Holds shared string literals used across the GUI: session type names, keys, replication and port
 * states, attribute names, configuration states, a clone-name clue and a timeout message.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * 
 * Collection of commonly used string literals in the GUI.
 *
 */
public class TransitionConstant implements Serializable {

	private static final long serialVersionUID = 8796194577313280666L;
	public static String CLUSTER_TYPE = "Cluster";
	public static String SEVEN_MODE_TYPE = "7Mode";

	public static String CLUSTER_KEY = "ClusterKey";
	public static String SEVEN_MODE_LIST_KEY = "7ModeKey";

	public static String STANDALONE = "STANDALONE";
	public static String PRIMARY = "PRIMARY";
	public static String SECONDARY = "SECONDARY";

	/**
	 * The values differ from the field names: PROJECT_NAME is "PROJECTNAME" and SUBPROJECT_NAME is
	 * "Subproject", so code must use the field rather than a literal guessed from its name.
	 */
	public static String PROJECT_NAME = "PROJECTNAME";
	public static String SNAPLOCK_TYPE = "snaplocked";
	public static String SUBPROJECT_NAME = "Subproject";

	public static String PORT_UP_STATUS = "Up";
	public static String SNAPMIRRORED_STATE = "snapmirrored";
	public static String MS_BROKEN_OFF = "broken-off";
	public static String SOURCE_STATE = "Source";
	public static String ATTR_REACHABLE_PRIMARY_CTRL_ADDRS = "reachablePrimaryCrtlAddresses";
	public static String ATTR_PRIMARY_STORAGE_INFO = "primaryStorageInfos";
	public static String ATTR_CONTROLLER_INFO_OBJ = "controllerObj";

	public static String VOL_OFFLINE = "offline";

	/**
	 * Only these two fields are final; the others are plain static fields, so they are not
	 * compile-time constants and cannot serve as switch case labels.
	 */
	public static final String UNCONFIGURED = "unconfigured";
	public static final String CONFIGURED = "configured";
	/**
	 * Clone content clues used to parse the Clone Name.
	 */
	public static String CLONE = "[clone";

	/**
	 * Message for API call time out.
	 */

	public static String MSG_API_DID_NOT_FINISH_ON_TIME = "API did not finish on time";

}
