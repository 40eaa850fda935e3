/*
 * Collects the string and numeric constants used across the shared GUI classes: session and
 * volume-type labels, map and attribute keys, state strings, messages and limits. SubProject uses
 * STANDALONE as the key of its standalone volume list and compares against it ignoring case. Every
 * member is static, so no instance is needed.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class TransitionConstant implements Serializable {

    private static final long serialVersionUID = 8796194577313280666L;
    
    /**
     * denotes cluster type transition session
     */
    public static final String CLUSTER_TYPE = "Cluster";
    
    /**
     * denotes 7Mode type transition session
     */
    public static final String SEVEN_MODE_TYPE = "7Mode";
    
    public static final String CLUSTER_KEY = "ClusterKey";
    public static final String SEVEN_MODE_LIST_KEY = "7ModeKey";
    /**
     * denotes default(all) subproject of a session. 
     */
    public static final String STANDALONE = "STANDALONE";
    
    /**
     * These are upper-case like STANDALONE, so they match the upper-casing lookup in
     * SubProject.getAllVolumes(String).
     */
    public static final String PRIMARY = "PRIMARY";
    public static final String SECONDARY = "SECONDARY";
    public static final String PROJECT_NAME = "PROJECTNAME";
    public static final String SNAPLOCK_TYPE = "snaplocked";
    public static final String SUBPROJECT_NAME = "Subproject";
    public static final String PORT_UP_STATUS = "Up";
    public static final String SNAPMIRRORED_STATE = "snapmirrored";
    public static final String MS_BROKEN_OFF = "broken-off";
    /**
     * SOURCE_RELATION further down holds the same text, so comparing against either gives the same
     * result.
     */
    public static final String SOURCE_STATE = "Source";
    
    /**
     * Each holds a name string, so code that stores an attribute under one of these and code that
     * reads it back must use the same constant.
     */
    public static final String ATTR_REACHABLE_PRIMARY_CTRL_ADDRS = "reachablePrimaryCrtlAddresses";
    public static final String ATTR_PRIMARY_STORAGE_INFO = "primaryStorageInfos";
    public static final String ATTR_CONTROLLER_INFO_OBJ = "controllerObj";
    public static final String VOL_OFFLINE = "offline";
    
    /** constant denoting project under creation, yet to be configured */
    public static final String UNCONFIGURED = "unconfigured";
    public static final String CONFIGURED = "configured";
    
    /**
     * marker that denotes a clone volume
     */
    public static final String CLONE = "[clone";
    
    public static final String MSG_API_DID_NOT_FINISH_ON_TIME = "API did not finish on time";
    public static final String MSG_NO_CONTENT_TO_MAP_OBJECT = "No content to map to Object due to end of input";
    public static final String SOURCE_RELATION = "Source";
    public static final String DEST_RELATION = "Destination";

    /**
     * Holds the text of PRIMARY_SM_TYPE and SECONDARY_SM_TYPE joined by a plus sign, but as a
     * separate literal, so editing either of those does not update it.
     */
    public static final String PRIMARYANDSECONDARY_SM_TYPE = "Primary+Secondary";

	public static final String PRIMARY_SM_TYPE = "Primary";
	public static final String SECONDARY_SM_TYPE = "Secondary";
	public static final String STANDALONE_SM_TYPE = "Standalone";
	public static final String TERTIARY_SM_TYPE = "Tertiary";
    /** constant representing deleted volume */
    public static final String VOL_DELETED = "deleted";
    public static final String ERROR_MSG = "Error";
    
    /**
     * This and the fields below are not final, so they are not compile-time constants: callers
     * read the current value at run time, and any code can reassign it.
     */
    public static String AGGR_ONLINE = "online";
    
    public static int MAX_VOL_IN_SUBPROJECT = 20;
    
    public static int MAX_ACTIVE_PROJECT_COUNT = 8;
    public static int MAX_PROJECT_COUNT = 100;
    public static String IN_TRANSITION_STATE = "In-Transition";
    public static String COMPLETE_STATE = "Transitioned";
}
