/*
 * Collects fixed debug-ID strings for dashboard buttons, state panels, the rollback result grid,
 * the CSV download link, a close button and a help icon. Widgets can pass them to ensureDebugId so
 * their page elements get stable IDs, and other code can look them up by the same constants.
 */
package com.soltevo.transition.gui.client.helpers;

/**
 * Holds static constants only and has no instance members.
 */
public class DebugUtil {
	public static final String REFRESH_BUTTON_DEBUG_ID = "RefreshButton";
	public static final String ROLLBACK_BUTTON_DEBUG_ID = "RollbackButton";
	public static final String RUN_PRECHECK_BUTTON_DEBUG_ID = "RunPrecheckButton";
	public static final String SVM_PROVISION_BUTTON_DEBUG_ID = "SVMProvisionButton";
	public static final String EXPORT_BUTTON_DEBUG_ID = "ExportButton";
	public static final String CABLING_BUTTON_DEBUG_ID = "CablingButton";
	/**
	 * The field name and the string value start differently, so match page elements by the value
	 * "CutoverReadinessCheckButton", not by the field name.
	 */
	public static final String ReadinessCheckButton_DEBUG_ID = "CutoverReadinessCheckButton";
	public static final String IMPORT_BUTTON_DEBUG_ID = "ImportButton";
	public static final String COMMIT_BUTTON_DEBUG_ID = "CommitButton";
	public static final String PLANNING_STATE_DEBUG_ID ="PlanningState";
	public static final String CABLING_STATE_DEBUG_ID ="CablingState";
	public static final String IMPORT_STATE_DEBUG_ID = "ImportState";
	public static final String COMMIT_STATE_DEBUG_ID = "CommitState";
	public static final String SVM_PROVISION_STATE_DEBUG_ID = "SVMProvisionState";
	public static final String EXPORT_STATE_DEBUG_ID = "ExportState";
	/**
	 * These three rollback constants have values that begin with "Confirm", so the element IDs
	 * read ConfirmCommandsOnTargetState and so on rather than using a Rollback prefix.
	 */
	public static final String ROLLBACK_EXECUTE_COMMANDS_ON_TARGET_STATE_DEBUG_ID = "ConfirmCommandsOnTargetState";
	public static final String ROLLBACK_CABLING_STATE_DEBUG_ID = "ConfirmCablingState";
	public static final String ROLLBACK_EXECUTE_COMMANDS_ON_7MODE_STATE_DEBUG_ID = "ConfirmCommandsOn7ModeState";
	public static final String CANCEL_ROLLBACK_BUTTON_DEBUG_ID = "CanceRollbackButton";
	public static final String ROLLBACK_PRECHECK_BUTTON_DEBUG_ID = "RollbackPrecheckButton";
	public static final String VERIFY_7MODE_BUTTON_DEBUG_ID = "Verify7ModeRollbackButton";
	public static final String GENERATE_ROLLBACK_STEPS_DEBUG_ID = "GenerateRollbackSteps";
	public static final String GENERATE_MANULA_STEPS_BUTTON_DEBUG_ID = "GenerateManualStepsButton";
	public static final String ROLLBACK_STATE_DEBUG_ID = "RollbackState";
	public static final String COMPLETE_ROLLBACK_DEBUG_ID = "CompleteRollback";
	public static final String RECABLING_STATE_DEBUG_ID = "RecablingState";
	public static final String ROLLBACK_TARGET_STATE_DEBUG_ID = "RollbackTargetState";
	public static final String ROLLBACK_7MODE_STATE_DEBUG_ID = "Rollback7ModeState";
	public static final String ROLLBACK_RESULT_GRID_ID = "RollbackResultGridID";
	public static final String DOWNLOAD_CSV_DEBUGID = "downloadcsv";
	
	/**
	 * Like downloadcsv above, these values start in lower case, unlike most IDs here, which
	 * matters because ID matching is case-sensitive.
	 */
	public static final String CLOSE_BUTTON_DEBUG_ID = "clsoeBtn";
	public static final String HELP_ICON_DEBUG_ID = "helpIcon";
	
	

}
