package com.soltevo.transition.gui.client.helpers;

/**
 * constants shared across the client
 * 
 */
public interface AntonovConstants {

    /**
     * name of the column
     */
    public static final String NAME = "name";
    /**
     * type of column
     */
    public static final String TYPE = "type";
    /**
     * size of the column
     */
    public static final String SIZE = "size";
    /**
     * Key under which a language value is stored in a row or model, alongside SELECTED_LANGUAGE
     * for the value the user picked.
     */
    public static final String LANGUAGE = "language";
    public static final String SELECTED_LANGUAGE = "selectedLanguage";
    /**
     * type of transition volume
     */
    public static final String SELECTED_TRANSITION_VOLUME_TYPE = "selectedTransitionVolumeType";
    /**
     * type of snapmirror volume
     */
    public static final String SELECTED_SNAP_MIRROR_VOLUME_TYPE = "selectedSnapMirrorVolumeType";
    /**
     * controller of snapmirror volume
     */
    public static final String SELECTED_SNAP_MIRROR_CONTROLLER = "selectedSnapMirrorController";
    /**
     * protocol selected
     */
    public static final String PROTOCOL = "protocols";
    /**
     * status column
     */
    public static final String STATUS = "status";
    /**
     * Keys for snapmirror data in a volume row; ISTRNSITIONABLE keeps its spelling in the name,
     * but the stored key is "transitionable".
     */
    public static final String SNAPMIRRORTYPE = "snapMirrorType";
    public static final String SNAPMIRRORRELATIONS = "snapMirrorRelations";
    public static final String ISTRNSITIONABLE = "transitionable";
    /**
     * transitionable value for volume
     */
    public static final String ISTRNSITIONABLE_VALUE = "transitionableValue";
    /**
     * secondary transitionable value for volume
     */
    public static final String ISSECONDARYTRANSITIONABLE_VALUE = "secondaryTransitionableValue";
    /**
     * secondary transitionable column
     */
    public static final String ISSECONDARYTRANSITIONABLE = "secondaryTransitionable";
    /**
     * used value
     */
    public static final String USEDAMOUNT = "usedAmount";
    /**
     * controller column
     */
    public static final String CONTROLLER = "controller";
    /**
     * v-filer column
     */
    public static final String VFILER = "vfiler";
    /**
     * vServerName column
     */
    public static final String VSERVERNAME = "vServerName";
    /**
     * vServerLanguage column
     */
    public static final String VSERVERLANGUAGE = "vserverLanguage";
    /**
     * vserverStatus column
     */
    public static final String VSERVERSTATUS = "vserverStatus";
    /**
     * vserver protocol
     */
    public static final String VSERVERPROTOCOLS = "vserverProtocols";

    /**
     * number of bytes in a gigabyte
     */
    public final static double GIGABYTE_DIVIDER = 1073741824;

    /**
     * length used for rounding the digits
     */
    public static final int VOLSIZE_TRIM_DIGIT_LENGTH = 3;
    /**
     * Same rounding length as volume sizes; change the two together if sizes on the volume and
     * aggregate pages should stay alike.
     */
    public static final int AGGRSIZE_TRIM_DIGIT_LENGTH = 3;

    /**
     * next button css style for controller page
     */
    public static final String CONTROLLER_NEXT_BUTTON_STYLE = "controller-next-button";
    /**
     * back button css style for controller page
     */
    public static final String CONTROLLER_BACK_BUTTON_STYLE = "controller-back-button";
    /**
     * empty message text
     */
    public static final String HIDE_MESSAGE = "";
    /**
     * style of precheck skip button
     */
    public static final String PRECHECK_SKIP_BUTTON_STYLE = "precheck-skip-button";
    /**
     * style of next button for precheck
     */
    public static final String PRECHECK_NEXT_BUTTON_STYLE = "precheck-next-button";

    /**
     * Field names for snapmirror schedule rows; they must match the property names used by the
     * grid that shows them.
     */
    public static final String SNAPMIRROR_SCHEDULE_NAME = "jobScheduleName";
    public static final String SNAPMIRROR_SCHEDULE_DESC = "jobDescription";

    /**
     * default untitled name
     */
    public static final String UNTITLEDPROJECT = "Untitled Project";
    /**
     * These titles repeat the entries of tabs below, so renaming one needs the same change there.
     */
    public static final String DASHBOARD = "Dashboard";
    public static final String SYSTEM_MANAGEMENT = "Storage Systems";
    public static final String HOME = "Home";

    /**
     * css class for precheck note label
     */
    public static final String PRECHECK_NOTE_LABEL_STYLE = "precheck-note-label";
    /**
     * css for running precheck
     */
    public static final String PRECHECK_RUNNING_LABEL_STYLE = "precheck-running-label";
    /**
     * ERROR title
     */
    public static final String ERROR = "Error";

    /**
     * max volume size
     */
    public static final int MAX_VOLUME_SIZE = 20;
    /**
     * to check whether volume is selectable
     */
    public static final String ISSELECTABLE = "selectable";
    /**
     * to check whether volume is selected by the user
     */
    public static final String ISSELECTED = "selected";
   
    
    /**
     * Upper limits on a session name and on a project's initial name, in characters.
     */
    static final int SESSION_NAME_MAX_LENGTH = 40;
	static final int PRJOECT_INITIAL_MAX_LENGTH = 25;

    /**
     * Tab titles in display order; the strings must stay equal to DASHBOARD, SYSTEM_MANAGEMENT and
     * HOME.
     */
    public static final String[] tabs = { "Dashboard", "Storage Systems", "Home" };

    /**
     * Resource file holding corrective action text for precheck results.
     */
    public static final String PRECHECK_CORRECTIVE_ACTION_MESSAGES = "precheckCorrectiveMessages.properties";

    /**
     * Width of the error dialog, in pixels.
     */
    public static final Integer ERROR_DIALOG_WIDTH = 370;

    /**
     * Simple class names of the views, used as page identifiers; renaming a view class without
     * changing its entry here breaks the match.
     */
    public static final String HOME_PAGE_NAME = "HomeViewImpl";
    public static final String DASHBOARD_PAGE_NAME = "TransitionDashboardView";
    public static final String MANGEMENT_PAGE_NAME = "SystemManagementView";
    public static final String DEVICE_PAGE_NAME = "StorageDeviceLoginView";
    public static final String VOLUME_PAGE_NAME = "SevenModeTransitionView";
    public static final String PRECHECK_PAGE_NAME = "SevenModePreCheckView";
    public static final String VSERVER_PAGE_NAME = "VServerSelectView";
    /**
     * Property keys matching the volumeName, volumeSize and volumeUse fields of SessionGridModel.
     */
    public static final String VOLUME_NAME = "volumeName";
    public static final String VOLUME_SIZE = "volumeSize";
    public static final String VOLUME_USE = "volumeUse";
}
