package com.soltevo.transition.setup.wizard.util;

/**
 * Below enum list all the DisplayItemIDs.
 */
public enum DisplayItemId {

	/** The invalid display item id. */
	INVALID_DISPLAY_ITEM_ID,
	/** The wizard start block ID. */
	SETUP_WIZARD_ID,
	/** The Transition start block ID. */
	TRANSITION_WIZARD_ID,
	/** The start screen block ID. */
	SCREEN_START_ID,
	/** The Transition wizard main menu screen ID. */
	SCREEN_WIZARD_MAIN_MENU_ID,
	/** The Transition Setup main menu screen ID. */
	SCREEN_SETUP_MAIN_MENU_ID,
	/** The SCREEN_EXISTING_SESSIONS screen ID. */
	SCREEN_EXISTING_SESSION_ID,
	/** The SCREEN_NEW_SESSION screen ID. */
	SCREEN_NEW_SESSION_ID,
	/**
	 * The SCREEN_INFO_7MODE screen ID. Used for collecting and validating 7Mode filer Information. and credential.
	 */
	SCREEN_INFO_7MODE_ID,
	/**
	 * The SCREEN_INFO_CMODE screen ID. Used for collecting and validating Cluster Mode Information. and credential.
	 */
	SCREEN_INFO_CMODE_ID,
	/** The SCREEN_CMODE_VSERVER_ID.Screen for collecting cmode vserver parameters. */
	SCREEN_CMODE_VSERVER_ID,
	/** The SCREEN_CMODE_VOLUME_ID.Screen to present the Volume details to User */
	SCREEN_CMODE_VOLUME_ID,
	/** The SCREEN_LIF_CONFIG.Screen to configure the Logical Interfaces (LIF). */
	SCREEN_LIF_CONFIG,
	/**
	 * The SCREEN_7MODE_VOLUME_ID.Screen to allow User to create a list volumes, which needs to moved from ONTAP 7-
	 * Mode appliance to Cluster Mode.
	 */
	SCREEN_7MODE_VOLUME_ID,
	/** The precheck screen ID. */
	SCREEN_PRECHECK,
	/**
	 * The SCREEN_SELECT_VSERVER_ID.Screen to allow User to select a vserver using vserver wizard.
	 */
	SCREEN_SELECT_VSERVER_ID,
	/** The SCREEN_DATA_COPY screen ID. */
	SCREEN_DATA_COPY,
	/** The screen exit ID. */
	SCREEN_EXIT_ID,
	/** The SnapMirror sources information screen ID. */
	SCREEN_SNAPMIRROR_SOURCES_INFO,
	/** The start Transition session corresponding DisplayItemId */
	SCREEN_START_SESSION,
	/** The pause Transition session corresponding DisplayItemId */
	SCREEN_PAUSE_SESSION,
	/** The abort Transition session corresponding DisplayItemId */
	SCREEN_ABORT_SESSION,
	/** The resume Transition session corresponding DisplayItemId */
	SCREEN_RESUME_SESSION,
	/** The complete Transition session corresponding DisplayItemId */
	SCREEN_COMPLETE_SESSION,
	/** The switch Transition session corresponding DisplayItemId */
	SCREEN_SWITCH_SESSION,
	/** The end screen block ID. */
	SCREEN_END_ID,
	/** The start of block ID. */
	BLOCK_START_ID,
	/**
	 * The BLOCK_CREDENTIALS_7MODE_ID block ID. Used for collecting the 7Mode Appliance credentials.
	 */
	BLOCK_CREDENTIALS_7MODE_ID,
	/** The BLOCK_CREDENTIALS_CMODE_ID block ID. Used for collecting the Cluster Mode Appliance credentials. */
	BLOCK_CREDENTIALS_CMODE_ID,
	/** The BLOCK_CMODE_VSERVER_ID block ID. Used for collecting the Cluster Mode vserver parameters. */
	BLOCK_CMODE_VSERVER_ID,
	/**
	 * The BLOCK_7MODE_VOLUME block ID.Block to collect the list of volumes from the User to copy to cluster Mode.
	 */
	BLOCK_7MODE_VOLUME_ID,
	/** The BLOCK_LIF_INCLUDE_EXISTING block ID used in block to sort out LIFs configuration in Transition setup wizard. */
	BLOCK_LIF_INCLUDE_EXISTING,
	/**
	 * The BLOCK_LIF_HANDLE_SELECTED_EXISTING block ID used in block to handle the selected existing LIFs in Transition
	 * setup wizard.
	 */
	BLOCK_LIF_HANDLE_SELECTED_EXISTING,
	/**
	 * The BLOCK_LIF_INCLUDE_NEW block ID used in block to sort out LIFs configuration in Transition setup wizard.
	 */
	BLOCK_LIF_INCLUDE_NEW,
	/**
	 * The BLOCK_LIF_DETAILS_FOR_NEW_SELECT block ID used in block to sort out LIFs configuration in Transition setup
	 * wizard.
	 */
	BLOCK_LIF_DETAILS_FOR_NEW_SELECT,
	/**
	 * The BLOCK_LIF_CONFIG block for LIF Configuration interface.
	 */
	BLOCK_LIF_CONFIG,
	/** The BLOCK_LIF_MENU block ID used for CLI based LIF selection. */
	BLOCK_LIF_MENU,
	/** The BLOCK_LIF_MODIFY block ID used in CLI based LIF selection. */
	BLOCK_LIF_MODIFY,
	/**
	 * The BLOCK_LIF_REMOVE block ID used in CLI based LIF selection, where a previously selected LIF is to be removed.
	 */
	BLOCK_LIF_REMOVE,
	/**
	 * The BLOCK_CMODE_VOLUME_MODIFY Volume modification block ID in cluster mode volume display table. Decides which
	 * menu to display based on the selection.
	 */
	BLOCK_CMODE_VOLUME_MODIFY,
	/** The BLOCK_CMODE_VOLUME_MODIFY_VOL volume modification ID in cluster mode volume display table. Block */
	BLOCK_CMODE_VOLUME_MODIFY_VOL,
	/** The BLOCK_CMODE_VOLUME_SUB_MENU_ID.volume selection for cluster mode volume display table sub menu. */
	BLOCK_CMODE_VOLUME_SUB_MENU_ID,
	/** The BLOCK_CMODE_VOLUME_TOP_MENU_ID.volume selection for cluster mode volume display table top menu. */
	BLOCK_CMODE_VOLUME_TOP_MENU_ID,
	/** Block to exclude a volume from selection list in cluster mode volume display table. */
	BLOCK_CMODE_VOLUME_EXCLUDE,
	/** The BLOCK_PRECHECK block ID. Used to pass the User responses and perform the Inventory Checks. */
	BLOCK_PRECHECK,
	/**
	 * The BLOCK_SHOW_SESSION.Block to present information about the session to the user.
	 */
	BLOCK_SHOW_SESSION,
	/**
	 * The BLOCK_SELECT_VSERVER_ID block including the use vserver wizard to select a vserver use case.
	 */
	BLOCK_SELECT_VSERVER_ID,
	/** The BLOCK_INFO_7MODE block ID. Used for collecting and validating 7Mode filer Information. and credential. */
	BLOCK_INFO_7MODE_ID,
	/**
	 * The BLOCK_INFO_CMODE Get the Cluster MOde information in the Transition session and store in context.
	 */
	BLOCK_INFO_CMODE_ID,
	/**
	 * The BLOCK_MAIN_SECONDARY_7MODE_CREDENTIALS block ID. Used for collecting and validating 7Mode filer Information.
	 * and credential.
	 */
	BLOCK_MAIN_SECONDARY_7MODE_CREDENTIALS,
	/**
	 * The BLOCK_MAIN_PRIMARY_CMODE_CREDENTIALS block ID. Used for collecting the clustered Data ONTAP Appliance
	 * credentials.
	 */
	BLOCK_MAIN_PRIMARY_CMODE_CREDENTIALS,
	/**
	 * The end of block IDs.
	 */
	BLOCK_END_ID,
	/**
	 * The BLOCK_AD_SERVER_CREDENTIALS_ID block ID. Used for collecting the Active Directory Server Credentials.
	 */
	BLOCK_AD_SERVER_CREDENTIALS_ID,
	/**
	 * The BLOCK_KRB_SERVER_CREDENTIALS_ID block ID. Used for collecting the Kerberos Server Credentials.
	 */
	BLOCK_KRB_SERVER_CREDENTIALS_ID,
	
	/**
	 * The INFO_CMODE_VOLUME_ACCEPT_CREATE_ID info block during Cluster mode STorage information collection. .
	 */
	INFO_CMODE_VOLUME_ACCEPT_CREATE_ID,
	/**
	 * The INFO_CMODE_VOLUME_DISPLAY_ID info block view selection menu options in the volume selection screen..
	 */
	INFO_CMODE_VOLUME_DISPLAY_ID,
	/**
	 * The INFO_SNAPMIRROR_RELATIONS_DISPLAY_ID display block to show Snapmirror relationships.
	 */
	INFO_SNAPMIRROR_RELATIONS_DISPLAY_ID,
	/** The start of the question IDs. */
	QUESTION_START_ID,
	/**
	 * Question to display info message for Transition session does not exist & prompt User to start new Transition
	 * session or use files to create.
	 */
	QUESTION_SESSION_DOES_NOT_EXIST_ID,
	/**
	 * Question to confirm the session type for the existing session.
	 */
	QUESTION_SESSION_TYPE_ID,
	/**
	 * The id for acquiring the Host Name.
	 */
	QUESTION_HOST_NAME_ID,
	/**
	 * The id for acquiring the Host IP Address.
	 */
	QUESTION_HOST_IP_ADDRESS_ID,
	/**
	 * The id for acquiring the Host Alternate IP Address.
	 */
	QUESTION_ALTERNATE_IP_ID,
	/**
	 * The id for acquiring the admin user name.
	 */
	QUESTION_ADMIN_USERNAME_ID,
	/**
	 * Question ID for acquiring the admin password. It sits inside the QUESTION_START_ID to
	 * QUESTION_END_ID range, so its position fixes its code.
	 */
	QUESTION_ADMIN_PASSWORD_ID,
	/**
	 * Question ID for the 7-Mode vFiler prompt. Moving it changes the code of every question ID
	 * after it.
	 */
	QUESTION_7MODE_VFILER_ID,
	/**
	 * Question related to CIFS access on 7-Mode.
	 */
	QUESTION_7MODE_LUG_CIFS_ACCESS,
	/** Question that confirms selected volumes & prompt user if they want to continue. */
	QUESTION_7MVOLUME_SELECTION_CONFIRMATION,
	/** Question that acquiring the list of selected volumes the question ID. */
	QUESTION_7MVOLUME_VOLUME_PROMPT,
	/** Question that prompt the user for display message if they enter invalid volume. */
	QUESTION_INVALID_VOLUME_PROMPT,
	/**
	 * The id for acquiring the answer whether to continue the volume selection.
	 */
	QUESTION_CONTINUE_VOLUME_SELECTION_ID,
	/**
	 * The id for acquiring the answer whether to fetch the Aggregate List.
	 */
	QUESTION_AGGR_LIST_FETCH_ID,
	/**
	 * Prompts whether to include the All Existing LIFs / none within list of LIFs to be configured.
	 */
	QUESTION_LIF_INCLUDE_EXISTING,
	/**
	 * Confirmation prompt for including the existing LIFs.
	 */
	QUESTION_LIF_INCLUDE_EXISTING_CONFIRM,
	/**
	 * Prompt to ask in what manner the IP addresses of LIFs on source and destination should be handled.
	 */
	QUESTION_LIF_HANDLE_EXISTING_IPS,
	/** Prompt to check if the user want to include new LIFs. */
	QUESTION_LIF_INCLUDE_NEW,
	/**
	 * Confirmation prompt for LIF Include new.
	 */
	QUESTION_LIF_INCLUDE_NEW_CONFIRM,
	/** Prompt to know which Lifs User prefer to configure. */
	QUESTION_LIF_MENU,
	/**
	 * The QUESTION_LIF_SUBMENU.sub menu in LIF config
	 */
	QUESTION_LIF_SUBMENU,
	/**
	 * Exit options when no vserver information is available.
	 */
	QUESTION_LIF_EXIT_NO_VSERVER_INFO,
	/**
	 * Prompt to select the LIFs to modify.
	 */
	QUESTION_LIF_MODIFY_LIST,
	/**
	 * Prompt to acquire Home_node for LIF.
	 */
	QUESTION_LIF_MODIFY_HOME_NODE,
	/**
	 * Prompt to acquire the Home_port for LIF.
	 */
	QUESTION_LIF_MODIFY_HOME_PORT,
	/**
	 * Prompt to acquire the Netmask for LIF.
	 */
	QUESTION_LIF_MODIFY_NETMASK,
	/**
	 * Prompt to acquire the Default Gateway for LIF.
	 */
	QUESTION_LIF_MODIFY_DEFAULT_GATEWAY,
	/**
	 * Confirmation prompt for LIF Modifications.
	 */
	QUESTION_LIF_MODIFY_CONFIRM,
	/** Prompt to display the list of Lifs to be removed. */
	QUESTION_LIF_REMOVE_LIST,
	/** Prompt to Confirm the User from removal of Lifs added for configuration in earlier. */
	QUESTION_LIF_REMOVE_CONFIRM,
	/** Prompt to User Pre-check related Questions. */
	QUESTION_PRECHECK,
	/** Prompt whether to skip the precheck. */
	QUESTION_SKIP_PRECEHCK,
	/** The precheck job question ID. */
	QUESTION_PRECHECK_JOB,
	/** Prompt to save the session. */
	QUESTION_SAVE_SESSION,
	/** Prompt to ask User to hit enter to continue . */
	QUESTION_PRESS_ENTER_TO_CONTINUE,
	/** Prompt to ask for Yes/No option. This is for confirmation screens. */
	QUESTION_YES_OR_NO,
	/** ID for requesting to save Transition session . */
	QUESTION_WANT_TO_SAVE_SESSION,
	/**
	 * Question ID for selecting a vserver. It is ordered before the cluster mode vserver question
	 * IDs, and its code depends on that position.
	 */
	QUESTION_SELECT_VSERVER,
	/** The cluster mode vserver select question id. */
	QUESTION_CMODE_VSERVER_SELECT_ID,
	/** The Question to get the name of the vserver to create in Cluster Mode. */
	QUESTION_CMODE_VSERVER_CREATE_ID,
	/** The Question to get the Aggregate name for root vol of vserver in Cluster Mode. */
	QUESTION_CMODE_VSERVER_CREATE_AGGR_ID,
	/**
	 * The Prompt confirmation for all the inputs provided for creation of the vserver in Cluster Mode .
	 */
	QUESTION_CMODE_VSERVER_CREATE_CONFIRM_ID,
	/**
	 * Question ID for modifying cluster mode volume names. It belongs to the volume modification
	 * question group that follows.
	 */
	QUESTION_CMODE_MODIFY_VOLUME_NAMES,
	/**
	 * To Modify a Volume.
	 */
	QUESTION_CMODE_MODIFY_VOLUME,
	/**
	 * To Modify the Aggregated.
	 */
	QUESTION_CMODE_MODIFY_VOLUME_AGGREGATES,
	/**
	 * To Modify the Junction Path.
	 */
	QUESTION_CMODE_MODIFY_VOLUME_JUNCTION_PATH,
	/**
	 * To Modify the Volume Size.
	 */
	QUESTION_CMODE_MODIFY_VOLUME_SIZE,
	/**
	 * To commit the Modified Volume.
	 */
	QUESTION_CMODE_MODIFY_VOLUME_COMMIT,
	/**
	 * Question ID used to step through the volumes being modified in cluster mode.
	 */
	QUESTION_CMODE_MODIFY_VOLUME_ITERATOR,
	/**
	 * The question ID for Accept. Use this block in volume display screen of cluster modei infrmation to know the
	 * status of the current/Next operation.
	 */
	QUESTION_CMODE_VOLUME_ACCEPT_CREATE_ID,
	/**
	 * The sub menu Action Handler for cluster mode volume display table block ID.
	 */
	QUESTION_CMODE_VOLUME_SUB_MENU_ID,
	/**
	 * The top menu Action Handler for cluster mode volume display table block ID.
	 */
	QUESTION_CMODE_VOLUME_TOPMENU_ID,
	/**
	 * Question to prompt the detailed input for exclusion of volume in exclude list of cluster mode volume display
	 * table block ID.
	 */
	QUESTION_CMODE_VOLUME_EXCLUDE_ID,
	/**
	 * Confirmation for volume exclusion of cluster mode volume display table block ID.
	 */
	QUESTION_CMODE_VOLUME_EXCLUDE_CONFIRM_ID,
	/**
	 * Question to acquire the schedule name.
	 */
	QUESTION_SCHEDULE_NAME,
	/**
	 * The QUESTION_CMODE_SNAPMIRROR_DO_YOU_NEED_CLUSTER_INFO question.
	 */
	QUESTION_CMODE_SNAPMIRROR_DO_YOU_NEED_CLUSTER_INFO,
	/**
	 * Question ID asking whether 7-Mode filer information is needed for SnapMirror. It pairs with
	 * the cluster mode question just above.
	 */
	QUESTION_7MODE_SNAPMIRROR_DO_YOU_NEED_FILER_INFO,
	/**
	 * The QUESTION_CHANGE_SESSION_DETAILS question to change the session details.
	 */
	QUESTION_CHANGE_SESSION_DETAILS,
	/**
	 * The QUESTION_SHOW_SESSION question.Question asked from the Transition Wizard main menu to display either Transition
	 * setup session or Transition session whichever is already created or is in pending state.
	 */
	QUESTION_SHOW_SESSION,
	/**
	 * A question ID corresponding to QuestionBlock which helps in starting a new Transition session.
	 */
	QUESTION_START_SESSION,
	/**
	 * Question to show help and confirm starting the Transition session.
	 */
	QUESTION_START_SESSION_HELP_AND_CONFIRM_START,
	/**
	 * The QUESTION_WANT_TO_SESSION_STATUS question.Question to know the status of Transition session.
	 */
	QUESTION_WANT_TO_SESSION_STATUS,
	/**
	 * The QUESTION_PAUSE_SESSION question.A question ID corresponding to QuestionBlock which allows to PAUSE the
	 * Transition session.
	 */
	QUESTION_PAUSE_SESSION,
	/**
	 * The QUESTION_ABORT_SESSION question.Question ID corresponding to QuestionBlock which allows to Abort the
	 * Transition session.
	 */
	QUESTION_ABORT_SESSION,
	/**
	 * The QUESTION_RESUME_SESSION question.Question ID corresponding to QuestionBlock which allows to resume the
	 * currently Paused Transition session.
	 */
	QUESTION_RESUME_SESSION,
	/**
	 * The QUESTION_COMPLETE_SESSION question.Question ID corresponding to QuestionBlock, which performs the Complete
	 * operation of Transition session.
	 */
	QUESTION_COMPLETE_SESSION,
	/** Prompt to confirm the transition of NFS with Kerberos. */
	QUESTION_CONFIRM_NFS_KRB_TRANSITION,
	/**
	 * Question ID for the mode in which a Transition session is completed.
	 */
	QUESTION_COMPLETE_SESSION_MODE,
	/**
	 * The QUESTION_SESSION_NAME question.The question which is used to get the session name.
	 */
	QUESTION_SESSION_NAME,
	/**
	 * The QUESTION_SHOW_SESSION_LIST question.Display the already created Transition sessions in the tabular format.
	 */
	QUESTION_SHOW_SESSION_LIST,
	/**
	 * The QUESTION_WIZARD_MAIN_MENU_ID.Question to know what operations need to be performed on the Transition sessions.
	 */
	QUESTION_WIZARD_MAIN_MENU_ID,
	/**
	 * The QUESTION_SETUP_MAIN_MENU_ID.Question to know what operations need to be performed on the setup sessions.
	 */
	QUESTION_SETUP_MAIN_MENU_ID,
	/**
	 * The QUESTION_PRIMARY_DATA_COPY_IPADDRESS question block ID to know which IP to select for controlling copy
	 * Filers.
	 */
	QUESTION_PRIMARY_DATA_COPY_IPADDRESS,
	/**
	 * The QUESTION_TRANSITION_IPS_FROM_7MODE.The IP addresses to transition from the 7-Mode Controller.
	 */
	QUESTION_TRANSITION_IPS_FROM_7MODE,
	/**
	 * The end of the question IDs.
	 */
	QUESTION_END_ID,
	/** The wizard exit ID. */
	WIZARD_EXIT_ID;

	/**
	 * Gets the code.
	 *
	 * @return the code
	 */
	public int getCode() {
		// The code is the enum ordinal, so it depends purely on declaration order. Inserting,
		// removing or reordering any constant shifts the code of every later constant. Any code
		// that stores these numbers, or compares them with ranges such as BLOCK_START_ID to
		// BLOCK_END_ID or QUESTION_START_ID to QUESTION_END_ID, will then point at a different
		// item. Add new IDs inside the matching START/END pair, and never reuse a position.
		return this.ordinal();
	}
}
