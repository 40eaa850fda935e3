/*
 * Holds shared constants for the client UI: string property keys, display labels, style names,
 * page names and numeric limits. Interface fields are implicitly public static final, so any class
 * can read them as AntonovConstants.X. Some are read by the helpers here: ERROR gives
 * MessageBoxUtil's error boxes their title, and PRJOECT_INITIAL_MAX_LENGTH picks which over-length
 * message Util.validateName returns. Changing a value changes it for every reader, so keys must
 * stay equal to the names used wherever the data is stored and read.
 */
package com.soltevo.transition.gui.client.helpers;

public interface AntonovConstants {
	/**
	 * Property-name strings; they match only when spelled exactly the same as where they are read,
	 * so renaming one side alone breaks the lookup.
	 */
	public static final String NAME = "name";
	public static final String TYPE = "type";
	public static final String SIZE = "size";
	public static final String SELECTED_TRANSITION_VOLUME_TYPE = "selectedTransitionVolumeType";
	public static final String SELECTED_SNAP_MIRROR_VOLUME_TYPE = "selectedSnapMirrorVolumeType";
	public static final String SELECTED_SNAP_MIRROR_CONTROLLER = "selectedSnapMirrorController";
	public static final String PROTOCOL = "protocols";
	public static final String STATUS = "status";
	public static final String VOL_TRANSITION_STATUS = "volumeTransionStatus";
	public static final String SNAPMIRRORTYPE = "snapMirrorType";
	public static final String SNAPMIRRORRELATIONS = "snapMirrorRelations";
	public static final String ISTRNSITIONABLE = "transitionable";
	public static final String QSMSTATUS="QSMStatus";
	public static final String ISTRNSITIONABLE_VALUE = "transitionableValue";
	public static final String ISSECONDARYTRANSITIONABLE_VALUE = "secondaryTransitionableValue";
	public static final String ISSECONDARYTRANSITIONABLE = "secondaryTransitionable";
	public static final String USEDAMOUNT = "usedAmount";
	public static final String CONTROLLER = "controller";
	public static final String VFILER = "vfiler";
	public static final String VSERVERNAME = "vServerName";
	public static final String VSERVERSTATUS = "vserverStatus";
	public static final String VSERVERPROTOCOLS = "vserverProtocols";
	// Constant used for converting from bytes to Gb in ui layer
	public static final double GIGABYTE_DIVIDER = 1073741824.00;
	// Using 3 digit length for trimming aggr size
	public static final int VOLSIZE_TRIM_DIGIT_LENGTH = 3;
	/**
	 * Uses the same 3-digit trim length as the volume size constant above, so volume and aggregate
	 * sizes are trimmed alike.
	 */
	public static final int AGGRSIZE_TRIM_DIGIT_LENGTH = 3;

	public static final String CONTROLLER_NEXT_BUTTON_STYLE = "controller-next-button";
	public static final String CONTROLLER_BACK_BUTTON_STYLE = "controller-back-button";
	public static final String HIDE_MESSAGE = "";
	public static final String PRECHECK_SKIP_BUTTON_STYLE = "precheck-skip-button";
	public static final String PRECHECK_NEXT_BUTTON_STYLE = "precheck-next-button";
	public static final String SNAPMIRROR_SCHEDULE_NAME = "jobScheduleName";
	public static final String SNAPMIRROR_SCHEDULE_DESC = "jobDescription";
	public static final String UNTITLEDPROJECT = "Untitled Project";
	public static final String DASHBOARD = "Dashboard";
	public static final String STORAGE_SYSTEMS = "Storage Systems";
	public static final String LOG_BUNDLE_VIEW = "Logs";
	public static final String HOME = "Home";
	public static final String PRECHECK_NOTE_LABEL_STYLE = "precheck-note-label";
	public static final String PRECHECK_RUNNING_LABEL_STYLE = "precheck-running-label";
	public static final String ERROR = "Error";
	public static final int MAX_VOLUME_SIZE = 20; // Represents max. no. of
													// volumes that can be
													// selected at a time
	public static final String ISSELECTABLE = "selectable";
	public static final String ISSELECTED = "selected";
	/**
	 * Passed as the maxLength argument of Util.validateName, so a 41-character session name gets
	 * the generic maxLengthReached message.
	 */
	public static final int SESSION_NAME_MAX_LENGTH = 40;
	/**
	 * Util.validateName compares maxLength to this value: a 30-character name checked against 25
	 * gets prjInitialMaxLenReached instead of the generic message.
	 */
	public static final int PRJOECT_INITIAL_MAX_LENGTH = 25;
	/**
	 * A regex character class that matches any single one of the listed symbols; inside brackets
	 * the pipe is literal, so a find on "vol#1" or "a|b" matches.
	 */
	public static final String ILLEGAL_VOLUME_NAME_CHARACTERS = "[$&+,:;=?@#|]";
	public static final int VOLUME_NAME_MAX_LENGTH = 15;
	/**
	 * Names a properties file rather than a key or label.
	 */
	public static final String PRECHECK_CORRECTIVE_ACTION_MESSAGES = "precheckCorrectiveMessages.properties";
	/**
	 * Boxed Integer; it is unboxed wherever an int width is needed, so it must never be set to
	 * null.
	 */
	public static final Integer ERROR_DIALOG_WIDTH = 370;
	/**
	 * Page-name strings, kept apart from the display labels above, so the shown text and the page
	 * identifiers can change independently.
	 */
	public static final String HOME_PAGE_NAME = "HomeViewImpl";
	public static final String DASHBOARD_PAGE_NAME = "TransitionDashboardView";
	public static final String STORAGE_SYSTEMS_PAGE_NAME = "StorageSystemsView";
	public static final String DEVICE_PAGE_NAME = "StorageDeviceLoginView";
	public static final String VOLUME_PAGE_NAME = "SevenModeTransitionView";
	public static final String PRECHECK_PAGE_NAME = "SevenModePreCheckView";
	public static final String VSERVER_PAGE_NAME = "VServerSelectView";
	// Column headers in Transition UI
	public static final String VOLUME_NAME = "volumeName";
	public static final String VOLUME_SIZE = "volumeSize";
	public static final String VOLUME_USE = "volumeUse";

}
