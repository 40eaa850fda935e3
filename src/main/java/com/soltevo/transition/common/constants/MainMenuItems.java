/*
 * Holds the text of each main menu entry, from listing and creating sessions through data copy
 * control, cut-over, abort, precheck and exit.
 */
package com.soltevo.transition.common.constants;

public final class MainMenuItems {
	public static final String SHOW_ALL_SESSIONS = "Show all sessions";
	public static final String CREATE_NEW_SESSION = "Create a new session";
	public static final String SWITCH_SESSION = "Select existing session";
	public static final String VIEW_SESSION_STATUS = "View session status";
	public static final String MODIFY_SESSION = "Modify this session";
	public static final String START_SESSOIN = "Start data copy";
	public static final String PAUSE_SESSION = "Pause data copy";
	public static final String RESUME_SESSION = "Resume data copy";
	/**
	 * The complete action is labeled as starting cut-over rather than as completing.
	 */
	public static final String COMPLETE_SESSION = "Start cut-over";
	public static final String ABORT_SESSION = "Abort this session";
	public static final String RUN_PRECHECK = "Run precheck";
	public static final String EXIT = "Exit";
	
	private MainMenuItems() {
		// Empty
	}
}
