/*
 * Shared keys, style names, labels, page names and size limits for the client GUI, declared in an
 * interface so each field is implicitly public static final and visible unqualified to any
 * implementing class.
 */
package com.soltevo.transition.gui.client.helpers;

public interface AntonovConstants {	

	// Transition Volume Selection Table Constants
	public static final String NAME = "name";
	public static final String TYPE = "type";
	public static final String SIZE = "size";
	public static final String LANGUAGE = "language";
	public static final String SELECTED_LANGUAGE = "selectedLanguage";
	public static final String SELECTED_TRANSITION_VOLUME_TYPE = "selectedTransitionVolumeType";
	public static final String SELECTED_SNAP_MIRROR_VOLUME_TYPE = "selectedSnapMirrorVolumeType";
	public static final String SELECTED_SNAP_MIRROR_CONTROLLER = "selectedSnapMirrorController";
	public static final String PROTOCOL = "protocols";
	public static final String STATUS = "status";
	public static final String SNAPMIRRORTYPE = "snapMirrorType";
	public static final String SNAPMIRRORRELATIONS = "snapMirrorRelations";
	public static final String ISTRNSITIONABLE = "transitionable";
	public static final String ISTRNSITIONABLE_VALUE = "transitionableValue";
	public static final String ISSECONDARYTRANSITIONABLE_VALUE = "secondaryTransitionableValue";
	public static final String ISSECONDARYTRANSITIONABLE = "secondaryTransitionable";
	public static final String USEDAMOUNT = "usedAmount";
	public static final String CONTROLLER = "controller";
	public static final String VFILER = "vfiler";
	public static final String VSERVERNAME = "vServerName";
	public static final String VSERVERLANGUAGE = "vserverLanguage";
	public static final String VSERVERSTATUS = "vserverStatus";
	public static final String VSERVERPROTOCOLS = "vserverProtocols";

	// Transition Pre-Check Process Constants
	public static final double GIGABYTE_DIVIDER = 1073741824d;
	public static final int VOLSIZE_TRIM_DIGIT_LENGTH = 3;
	public static final int AGGRSIZE_TRIM_DIGIT_LENGTH = 3;
	/**
	 * Style names for the controller navigation buttons and the precheck buttons.
	 */
	public static final String CONTROLLER_NEXT_BUTTON_STYLE = "controller-next-button";
	public static final String CONTROLLER_BACK_BUTTON_STYLE = "controller-back-button";
	public static final String HIDE_MESSAGE = "";
	public static final String PRECHECK_SKIP_BUTTON_STYLE = "precheck-skip-button";
	public static final String PRECHECK_NEXT_BUTTON_STYLE = "precheck-next-button";
	
	// Snap Mirror Schedule Constants
	public static final String SNAPMIRROR_SCHEDULE_NAME="jobScheduleName";
	public static final String SNAPMIRROR_SCHEDULE_DESC="jobDescription";

	// Transition Project Label Constants
	public static final String UNTITLEDPROJECT = "Untitled Project";
	public static final String DASHBOARD="Dashboard";
	public static final String SYSTEM_MANAGEMENT="Management";
	public static final String HOME="Home";

	public static final String PRECHECK_NOTE_LABEL_STYLE = "precheck-note-label";
	public static final String PRECHECK_RUNNING_LABEL_STYLE = "precheck-running-label";
	public static final String ERROR = "Error";

	public static final int MAX_VOLUME_SIZE=20;

	/**
	 * Keys for whether a row can be selected and whether it is selected.
	 */
	public static final String ISSELECTABLE = "selectable";
	public static final String ISSELECTED = "selected";

	/**
	 * Maximum lengths for a session name and a project initial.
	 */
	public static final int SESSION_NAME_MAX_LENGTH = 40;
	public static final int PRJOECT_INITIAL_MAX_LENGTH = 25;

	// Constants for tab names
	public static final String[] tabs = new String[] { DASHBOARD,SYSTEM_MANAGEMENT, HOME};
	/**
	 * Name of a properties resource that holds corrective-action messages for prechecks.
	 */
	public static final String PRECHECK_CORRECTIVE_ACTION_MESSAGES = "precheckCorrectiveMessages.properties";
	/**
	 * Declared as a boxed Integer, so it unboxes wherever an int width is expected.
	 */
	public static final Integer ERROR_DIALOG_WIDTH = 370;

	// Constants for tab page names
	public static final String HOME_PAGE_NAME = "HomeViewImpl";
	public static final String DASHBOARD_PAGE_NAME = "TransitionDashboardView";
	public static final String MANGEMENT_PAGE_NAME = "SystemManagementView";
	public static final String DEVICE_PAGE_NAME = "StorageDeviceLoginView";
	public static final String VOLUME_PAGE_NAME = "SevenModeTransitionView";
	public static final String PRECHECK_PAGE_NAME = "SevenModePreCheckView";
	public static final String VSERVER_PAGE_NAME = "VServerSelectView";

	/**
	 * Keys for a volume's name, size and use values.
	 */
	public static final String VOLUME_NAME = "volumeName";
	public static final String VOLUME_SIZE = "volumeSize";
	public static final String VOLUME_USE = "volumeUse";

}
