/*
 * Gathers the string labels, map keys, state values, message texts and numeric limits that the
 * transition GUI code shares, all as static members of one class. Since every field is static, an
 * instance holds no state of its own.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class TransitionConstant implements Serializable
{
  /**
   * Keeping this value fixed keeps earlier serialized instances readable; with no instance fields,
   * the serialized form carries no data beyond the class identity.
   */
  private static final long serialVersionUID = 8796194577313280666L;
  
  public static final String CLUSTER_TYPE = "Cluster";
  public static final String SEVEN_MODE_TYPE = "7Mode";
  /**
   * These are key strings, separate from the type labels above even where they share a word, as
   * "7ModeKey" differs from "7Mode".
   */
  public static final String CLUSTER_KEY = "ClusterKey";
  public static final String SEVEN_MODE_LIST_KEY = "7ModeKey";
  public static final String STANDALONE = "STANDALONE";
  public static final String PRIMARY = "PRIMARY";
  public static final String SECONDARY = "SECONDARY";
  public static final String PROJECT_NAME = "PROJECTNAME";
  public static final String SNAPLOCK_TYPE = "snaplocked";
  public static final String SUBPROJECT_NAME = "Subproject";
  public static final String PORT_UP_STATUS = "Up";
  public static final String SNAPMIRRORED_STATE = "snapmirrored";
  public static final String MS_BROKEN_OFF = "broken-off";
  public static final String SOURCE_STATE = "Source";
  public static final String ATTR_REACHABLE_PRIMARY_CTRL_ADDRS = "reachablePrimaryCrtlAddresses";
  public static final String ATTR_PRIMARY_STORAGE_INFO = "primaryStorageInfos";
  public static final String ATTR_CONTROLLER_INFO_OBJ = "controllerObj";
  public static final String VOL_OFFLINE = "offline";
  public static final String UNCONFIGURED = "unconfigured";
  public static final String CONFIGURED = "configured";
  public final static String CLONE = "[clone";
  public static final String MSG_API_DID_NOT_FINISH_ON_TIME = "API did not finish on time";
  public static final String MSG_NO_CONTENT_TO_MAP_OBJECT = "No content to map to Object due to end of input";
  /**
   * This has the same text as SOURCE_STATE, so an equals check cannot tell the two apart.
   */
  public static final String SOURCE_RELATION = "Source";
  public static final String DEST_RELATION = "Destination";
  /**
   * These mixed-case labels differ from the upper-case ones above: "Primary".equals("PRIMARY") is
   * false, so the two sets are not interchangeable.
   */
  public static final String PRIMARYANDSECONDARY_SM_TYPE = "Primary+Secondary";
  public static final String PRIMARY_SM_TYPE = "Primary";
  public static final String SECONDARY_SM_TYPE = "Secondary";
  public static final String STANDALONE_SM_TYPE = "Standalone";
  public static final String TERTIARY_SM_TYPE = "Tertiary";
  public static final String VOL_DELETED = "deleted";
  public static final String VOL_NOT_REACHABLE = "notreachable";
  public static final String ERROR_MSG = "Error";
  /**
   * These fields are not final, so an assignment anywhere changes the value that every reader
   * sees.
   */
  public static String AGGR_ONLINE = "online";
  public static int MAX_VOL_IN_SUBPROJECT = 20;
  public static int MAX_ACTIVE_PROJECT_COUNT = 8;
  public static int MAX_PROJECT_COUNT = 100;
  public static String IN_TRANSITION_STATE = "In-Transition";
  public static String COMPLETE_STATE = "Transitioned";
  
  
}
