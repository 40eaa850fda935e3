/*
 * Gathers shared constants for the GUI client: property keys under which model data is stored and
 * read, CSS style names, tree and page labels, size and length limits, a volume-name regex and a
 * two-digit number formatter. As fields of an interface they are implicitly public, static and
 * final, so code reaches them through the interface name or by implementing it. String and
 * primitive values here are compile-time constants, so the Java compiler copies them into each
 * class that reads them. ERROR_DIALOG_WIDTH, TWO_DIGIT_FORMATTER and tabs are not compile-time
 * constants and are read when the interface initializes.
 */
package com.soltevo.transition.gui.client.helpers;

import com.google.gwt.i18n.client.NumberFormat;

/**
 * Some useful constants for Transition application.
 * 
 */
public interface AntonovConstants {

    /**
     * Used for general purpose.
     */
    public static final String HIDE_MESSAGE = "";
 
    
	/**
	 * These strings are property keys for model data, so each must match the key the data was
	 * stored under.
	 */
	public static final String NAME = "name";
	public static final String TYPE = "type";
	public static final String SIZE = "size";
	public static final String SELECTED_TRANSITION_VOLUME_TYPE = "selectedTransitionVolumeType";
	public static final String SELECTED_SNAP_MIRROR_VOLUME_TYPE = "selectedSnapMirrorVolumeType";
	public static final String SELECTED_SNAP_MIRROR_CONTROLLER = "selectedSnapMirrorController";
	/**
	 * The constant's name is singular but the stored key is "protocols"; lookups match on the
	 * value, so code reading this data should use the constant rather than retyping the key.
	 */
	public static final String PROTOCOL = "protocols";
	public static final String STATUS = "status";
	/**
	 * The key is spelled "volumeTransionStatus"; data stored under any other spelling is not found
	 * through this constant.
	 */
	public static final String VOL_TRANSITION_STATUS = "volumeTransionStatus";
	public static final String SNAPMIRRORTYPE = "snapMirrorType";
	public static final String SNAPMIRRORRELATIONS = "snapMirrorRelations";
	/**
	 * VOLTYPE reads the key "volumeProtocolType", so the constant's name does not tell which key
	 * is stored.
	 */
	public static final String VOLTYPE = "volumeProtocolType";
	public static final String ISTRNSITIONABLE="transitionable";
	public static final String QSMSTATUS="QSMStatus";
	public static final String ISTRNSITIONABLE_VALUE="transitionableValue";
	public static final String ISSECONDARYTRANSITIONABLE_VALUE="secondaryTransitionableValue";
	public static final String ISSECONDARYTRANSITIONABLE="secondaryTransitionable";
	public static final String USEDAMOUNT = "usedAmount";
	public static final String CONTROLLER = "controller";
	/**
	 * CLUSTER is the data key "clusterName", while CLUSTER_NAME further down is the display label
	 * "Cluster"; the two are not interchangeable.
	 */
	public static final String CLUSTER = "clusterName";
	public static final String METROCLUSTER = "metroCluster";
	public static final String OS = "os";
	public static final String VFILER = "vfiler";
	public static final String VSERVERNAME = "vServerName";
	public static final String VSERVERSTATUS = "vserverStatus";
	public static final String VSERVERPROTOCOLS = "vserverProtocols";
	
    /**
     * Divides a byte count into gigabytes; for example 5368709120 / 1073741824 = 5.0.
     */
    public static final double GIGABYTE_DIVIDER = 1024 * 1024 * 1024; // 1G
    /**
     * Number of digits kept when a volume size is trimmed for display.
     */
    public static final int VOLSIZE_TRIM_DIGIT_LENGTH = 3;
    /**
     * Kept apart from VOLSIZE_TRIM_DIGIT_LENGTH although both are 3, so changing one leaves the
     * other's trimming as it was.
     */
    public static final int AGGRSIZE_TRIM_DIGIT_LENGTH = 3;
    
    /**
     * Buttons String constants
     */
    public static final String CONTROLLER_NEXT_BUTTON_STYLE ="controller-next-button";
    /**
     * These values are CSS class names, so each has to match a selector in the stylesheet for the
     * style to take effect.
     */
    public static final String CONTROLLER_BACK_BUTTON_STYLE ="controller-back-button";
    public static final String PRECHECK_SKIP_BUTTON_STYLE ="precheck-skip-button";
    public static final String PRECHECK_NEXT_BUTTON_STYLE ="precheck-next-button";
    
    /**
     * SnapMirror schedule fields
     */
    public static final String SNAPMIRROR_SCHEDULE_NAME ="jobScheduleName";
    /**
     * CLUSTER_NODE_VERSION further down is the key "version", which differs from CLUSTER_VERSION
     * ("clusterVersion"); node and cluster versions are read under different keys.
     */
    public static final String SNAPMIRROR_SCHEDULE_DESC ="jobDescription";
    public static final String CLUSTER_NODE_NAME ="nodeName";
    public static final String CLUSTER_NODE_HA_GRP ="haPairGrp";
    public static final String CLUSTER_NODE_VERSION ="version";
    public static final String CLUSTER_NODE_PLATFORM ="platform";
    
    /**
     * Left Panel Tree Item Labels  
    */
    public static final String UNTITLEDPROJECT = "Untitled Project";
    /**
     * DASHBOARD is also the first entry of tabs at the end of this interface, so renaming this
     * label also changes which tab title is treated as staying open.
     */
    public static final String DASHBOARD = "Migration Dashboard";
    public static final String COLLECT_AND_ASSESS = "Collect & Assess";
    public static final String PLAN_AND_DESIGN = "Plan & Design";
    /**
     * tabs repeats "Storage Systems" as a literal instead of referring to this constant, so
     * changing STORAGE_SYSTEMS leaves tabs unchanged.
     */
    public static final String STORAGE_SYSTEMS = "Storage Systems";
    public static final String LOG_BUNDLE_VIEW = "Logs";

    /**
     * tabs also repeats "Home" as a literal, so a changed HOME value has to be copied into tabs by
     * hand.
     */
    public static final String HOME = "Home";
    public static final String CLUSTER_NAME = "Cluster";
    public static final String SVM_NAME = "SVM";
    /**
     * Unlike the display labels around it, CLUSTER_VERSION is a data key in the camel-case style
     * of the keys at the top.
     */
    public static final String CLUSTER_VERSION = "clusterVersion";
    public static final String PRECHECK_NOTE_LABEL_STYLE ="precheck-note-label";
    public static final String PRECHECK_RUNNING_LABEL_STYLE ="precheck-running-label";

    
    public static final String ERROR = "Error";
    
    public static final int MAX_VOLUME_SIZE = 20;

    public static final String ISSELECTABLE = "selectable";
    public static final String ISSELECTED = "selected";
    public static final int SESSION_NAME_MAX_LENGTH = 40;
    public static final int PRJOECT_INITIAL_MAX_LENGTH = 25;
    
    /**
     * A regex character class; a volume name containing any one of these characters is treated as
     * illegal.
     */
    public static final String ILLEGAL_VOLUME_NAME_CHARACTERS = "[$&+,:;=?@#|]";
    public static final int VOLUME_NAME_MAX_LENGTH = 15;
    
    public static final String REFRESH_ICON_STYLE = "refreshIconStyle";
    /**
     * Splash screen duration in milliseconds, so 3000 is three seconds.
     */
    public static final long DEFAULT_SPLASH_SCREEN_DURATION = 3000;
    public static final int SPLASH_SCREEN_WIDTH = 450;
    public static final int SPLASH_SCREEN_CROPPED_WIDTH = 77;
    public static final int SPLASH_SEPARATOR_WIDTH = 53;
    public static final int SPLASH_SCREEN_VERTICAL_OFFSET = 192;
    /**
     * A resource file name; a lookup through this constant finds the file only if it has exactly
     * this name, including the .properties extension.
     */
    public static final String PRECHECK_CORRECTIVE_ACTION_MESSAGES = "precheckCorrectiveMessages.properties";
    /**
     * Declared as Integer rather than int, so it is not a compile-time constant: the value is
     * autoboxed when the interface initializes, and readers get that boxed object.
     */
    public static final Integer ERROR_DIALOG_WIDTH = 370;
    
    /**
     * Page names are view class names and have to match the names the views register under.
     */
    public static final String HOME_PAGE_NAME = ("HomeViewImpl");
    public static final String DASHBOARD_PAGE_NAME = ("TransitionDashboardView");
    public static final String STORAGE_SYSTEMS_PAGE_NAME = ("StorageSystemsView");
    public static final String DEVICE_PAGE_NAME = ("StorageDeviceLoginView");
    public static final String VOLUME_PAGE_NAME = ("SevenModeTransitionView");
    public static final String PRECHECK_PAGE_NAME = ("SevenModePreCheckView");
    public static final String VSERVER_PAGE_NAME = ("VServerSelectView");

    public static final String VOLUME_NAME = ("volumeName");
    public static final String VOLUME_SIZE = ("volumeSize");
    public static final String VOLUME_USE  = ("volumeUse");
    /**
     * These are subtype values to compare against, not keys; String.equals comparisons against
     * them are exact and case-sensitive.
     */
    public static final String VSERVER_SYNC_SUBTYPE = ("sync_destination");
    public static final String VSERVER_DP_SUBTYPE = ("dp_destination");
    /**
     * The value is lowercase "nfs", so a case-sensitive comparison does not match "NFS".
     */
    public static final String LICENSE_NFS = ("nfs");
        
    public static final String SCHEDULE_NAME = ("scheduleName");
    public static final String SCHEDULE_RECURRING_DAYS = ("recurringDays");
    public static final String SCHEDULE_START_TIME = ("startTime");
    public static final String SCHEDULE_DURATION = ("duration");
    /**
     * The key is "endTimeLabel" rather than "endTime", unlike the pattern of the other schedule
     * keys around it.
     */
    public static final String SCHEDULE_END_TIME = ("endTimeLabel");
    public static final String SCHEDULE_UPDATE_FREQUENCY = ("updateFrequency");
    public static final String SCHEDULE_NUMBER_OF_STREAMS = ("numberOfStreams");
    public static final String SCHEDULE_THROTTLE_LIMIT = ("throttleLimit");
    public static final String SCHEDULE_ACTIONS = ("scheduleActions");
    public static final String SCHEDULE_CURRENTLY_USED_STREAMS = ("currentlyUsedStreams");
    /**
     * Stored under "isScheduleRunning", with the "is" prefix kept as part of the key.
     */
    public static final String SCHEDULE_RUNNING = ("isScheduleRunning");
    
    /**
     * Matches one or more digits only, with no sign or decimal point.
     */
    public static final String INTEGER_PATTERN_STRING = ("[0-9]+");
    /**
     * Pads to two digits, so 7 is formatted as "07".
     */
    public static final NumberFormat TWO_DIGIT_FORMATTER = NumberFormat.getFormat("00");
    
    /*CFT Config Panel Labels*/
    public static final String SELECT_SOURCE_SYSTEMS = "Select Source Systems";
    public static final String SELECT_TARGET_CLUSTER = "Select Cluster & Map Nodes";
    public static final String SOURCE_TO_SVM_MAPPING = "SVM and Volume Mapping";
    public static final String LIF_CONFIGURATION = "Networking";
    public static final String RUN_PRECHECK = "Run Prechecks";
    public static final String PROJECT_SUMMARY = "Project Summary";
    public static final String CONFIG_PLANNING = "Configuration Planning";
    
   

    /**
     * Titles of the tabs that stay open (they are never a project's tab).
     */
    public static final String[] tabs = { DASHBOARD, "Storage Systems", "Home" };
}
