/*
 * Turns a CFT project's current state and status into the colour, tooltip and debug id of one
 * dashboard circle per phase. Each forward-phase method works the same way. States later than its
 * phase show GREEN. Its own phase picks RED, ORANGE or GREEN from the status. Any other state,
 * null included, shows DEFAULT. The rollback methods instead key on REVERT and REVERTED. The
 * four-argument recabling overload asks TransitionCFTProjectUtility whether cabling applies and
 * then either delegates to the three-argument overload or shows GRAY. The methods share no state
 * and can be called in any order.
 */
package com.soltevo.transition.gui.client.helpers;

import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.gui.client.widget.ColorCodeEnum;
import com.soltevo.transition.gui.client.widget.TransitionCftCircle;

/**
 * Holds only static methods and keeps nothing between calls, so a circle changes only when one of
 * these methods is called again with newer values.
 */
public class TransitionCftDashboardUtil {

	/**
	 * Private so the class cannot be instantiated; every entry point is static.
	 */
	private TransitionCftDashboardUtil(){
		// To hide public constructor
	}
	
	/**
	 * Update Planning State Dashboard.
	 * 
	 * @param planningStateCircle
	 *            : Planning State Dashboard Circle
	 * @param cftProjectState
	 *            : CFT Project State
	 * @param cftProjectStatus
	 *            : CFT Project Status
	 */
	public static void updatePlanningStateCircle(
			TransitionCftCircle planningStateCircle,
			final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// Cleared first because every branch below sets a fresh tooltip. This is the only method
		// that clears the tooltip before choosing a branch.
		planningStateCircle.removeToolTip();

		// While the state is PLANNING, the status picks the colour: PRECHECK_FAILED gives RED,
		// PRECHECK_SUCCESSFUL gives GREEN, and any other status, null included, gives ORANGE.
		if (TransitionCFTProjectState.PLANNING == cftProjectState) {
			if (TransitionCFTProjectStatus.PRECHECK_FAILED == cftProjectStatus) {
				planningStateCircle.updateState(ColorCodeEnum.RED);
				planningStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("Prechecks Failed"));
				planningStateCircle
						.ensureDebugId("PlanningState:"
								+ TransitionCFTProjectStatus.PRECHECK_FAILED
										.getStringValue());
			} else if (TransitionCFTProjectStatus.PRECHECK_SUCCESSFUL == cftProjectStatus) {
				planningStateCircle.updateState(ColorCodeEnum.GREEN);
				planningStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("Prechecks Successful"));
				planningStateCircle
						.ensureDebugId("PlanningState:"
								+ TransitionCFTProjectStatus.PRECHECK_SUCCESSFUL
										.getStringValue());
			} else {
				// The debug id is fixed text here, not a status string value, since no single
				// status stands for this case.
				planningStateCircle.updateState(ColorCodeEnum.ORANGE);
				planningStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("Prechecks not run"));
				planningStateCircle
						.ensureDebugId("PlanningState:Prechecks not run");
			}
		} else {
			// Any state other than PLANNING is treated as past planning, including rollback states
			// and a null state, because the test uses ==. For example, state EXPORT with status
			// FAILED still paints this circle GREEN.
			planningStateCircle.updateState(ColorCodeEnum.GREEN);
			planningStateCircle
					.setToolTip(ClientUtils
							.getToolTipConfig("Prechecks Successful"));
			planningStateCircle
					.ensureDebugId("PlanningState:"
							+ TransitionCFTProjectStatus.PRECHECK_SUCCESSFUL
									.getStringValue());
		}

	}

	/**
	 * Update SVM Provisioning State Dashboard.
	 * 
	 * @param svmProvisionStateCircle
	 *            : SVM Provisioning State Dashboard Circle
	 * @param cftProjectState
	 *            : CFT Project State
	 * @param cftProjectStatus
	 *            : CFT Project Status
	 */
	public static void updateSVMProvisionStateCircle(
			TransitionCftCircle svmProvisionStateCircle,
			final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// There are three cases by state: PLANNING shows DEFAULT, SVM_PROVISION lets the status
		// pick the colour, and anything else counts as done and shows GREEN.
		if (TransitionCFTProjectState.PLANNING == cftProjectState) {
			// This branch sets only the colour and leaves any tooltip and debug id from an earlier
			// call in place.
			svmProvisionStateCircle.updateState(ColorCodeEnum.DEFAULT);
		} else if (TransitionCFTProjectState.SVM_PROVISION == cftProjectState) {
			// Under SVM_PROVISION only the failed and successful statuses are matched; every other
			// status falls through to ORANGE.
			if (TransitionCFTProjectStatus.SVM_CONFIG_APPLY_FAILED == cftProjectStatus) {
				svmProvisionStateCircle.updateState(ColorCodeEnum.RED);
				svmProvisionStateCircle
						.setToolTip("SVM Configuration Apply Failed");
				svmProvisionStateCircle
						.ensureDebugId("SVMProvisionState:"
								+ TransitionCFTProjectStatus.SVM_CONFIG_APPLY_FAILED
										.getStringValue());
			} else if (TransitionCFTProjectStatus.SVM_CONFIG_APPLY_SUCCESSFUL == cftProjectStatus) {
				svmProvisionStateCircle.updateState(ColorCodeEnum.GREEN);
				svmProvisionStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("SVM Configuration Apply Successful"));
				svmProvisionStateCircle
						.ensureDebugId("SVMProvisionState:"
								+ TransitionCFTProjectStatus.SVM_CONFIG_APPLY_SUCCESSFUL
										.getStringValue());
			} else {
				// The debug id names SVM_CONFIG_APPLY_IN_PROGRESS even when the actual status is
				// some other unmatched value, so the id stays the same for this colour.
				svmProvisionStateCircle.updateState(ColorCodeEnum.ORANGE);
				svmProvisionStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("SVM Configuration Apply In-Progress"));
				svmProvisionStateCircle
						.ensureDebugId("SVMProvisionState:"
								+ TransitionCFTProjectStatus.SVM_CONFIG_APPLY_IN_PROGRESS
										.getStringValue());
			}
		} else {
			// Reached for every state except PLANNING and SVM_PROVISION, rollback states and null
			// included.
			svmProvisionStateCircle.updateState(ColorCodeEnum.GREEN);
			svmProvisionStateCircle
					.setToolTip(ClientUtils
							.getToolTipConfig("SVM Configuration Apply Successful"));
			svmProvisionStateCircle
					.ensureDebugId("SVMProvisionState:"
							+ TransitionCFTProjectStatus.SVM_CONFIG_APPLY_SUCCESSFUL
									.getStringValue());
		}

	}

	/**
	 * Update Export State Dashboard.
	 * 
	 * @param prepareStateCircle
	 *            : Export State Dashboard Circle
	 * @param cftProjectState
	 *            : CFT Project State
	 * @param cftProjectStatus
	 *            : CFT Project Status
	 */
	public static void updateExportStateCircle(
			TransitionCftCircle prepareStateCircle,
			final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// Export shows as done for the five states listed here. Its debug id uses the generic
		// SUCCESSFUL status, not an export-specific one.
		if (TransitionCFTProjectState.CABLING == cftProjectState
				|| TransitionCFTProjectState.IMPORT == cftProjectState
				|| TransitionCFTProjectState.PRE_COMMIT == cftProjectState
				|| TransitionCFTProjectState.COMMIT == cftProjectState
				|| TransitionCFTProjectState.COMMITTED == cftProjectState) {
			prepareStateCircle.updateState(ColorCodeEnum.GREEN);
			prepareStateCircle
					.setToolTip(ClientUtils
							.getToolTipConfig("Export Successful"));
			prepareStateCircle
					.ensureDebugId("ExportState:"
							+ TransitionCFTProjectStatus.SUCCESSFUL
									.getStringValue());

		} else if (TransitionCFTProjectState.EXPORT == cftProjectState) {
			// While EXPORT is current, FAILED gives RED and IN_PROGRESS gives ORANGE. These are
			// the same generic statuses the import and commit circles test.
			if (TransitionCFTProjectStatus.FAILED == cftProjectStatus) {
				prepareStateCircle.updateState(ColorCodeEnum.RED);
				prepareStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("Export Failed"));
				prepareStateCircle
						.ensureDebugId("ExportState:"
								+ TransitionCFTProjectStatus.FAILED
										.getStringValue());
			} else if (TransitionCFTProjectStatus.IN_PROGRESS == cftProjectStatus) {
				prepareStateCircle.updateState(ColorCodeEnum.ORANGE);
				prepareStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("Export In-Progress"));
				prepareStateCircle
						.ensureDebugId("ExportState:"
								+ TransitionCFTProjectStatus.IN_PROGRESS
										.getStringValue());
			} else {
				// Any other status during EXPORT, for example SUCCESSFUL or null, shows DEFAULT.
				// The tooltip is not touched, so one set by an earlier call stays.
				prepareStateCircle.updateState(ColorCodeEnum.DEFAULT);
				prepareStateCircle
						.ensureDebugId("ExportState");
			}
		} else {
			// Covers PLANNING, SVM_PROVISION, rollback states and null.
			prepareStateCircle.updateState(ColorCodeEnum.DEFAULT);
			prepareStateCircle
					.ensureDebugId("ExportState");
		}

	}

	/**
	 * Update Cabling State Dashboard.
	 * 
	 * @param cablingStateCircle
	 *            : Cabling State Dashboard Circle
	 * @param cftProjectState
	 *            : CFT Project State
	 * @param cftProjectStatus
	 *            : CFT Project Status
	 */
	public static void updateCablingStateCircle(
			TransitionCftCircle cablingStateCircle,
			final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// Follows the export pattern shifted one phase: cabling shows GREEN for IMPORT,
		// PRE_COMMIT, COMMIT or COMMITTED. CABLING itself is left out because it is handled as the
		// current phase below.
		if (TransitionCFTProjectState.IMPORT == cftProjectState
				|| TransitionCFTProjectState.PRE_COMMIT == cftProjectState
				|| TransitionCFTProjectState.COMMIT == cftProjectState
				|| TransitionCFTProjectState.COMMITTED == cftProjectState) {
			cablingStateCircle.updateState(ColorCodeEnum.GREEN);
			cablingStateCircle
					.setToolTip(ClientUtils
							.getToolTipConfig("Cabling Verify Successful"));
			cablingStateCircle
					.ensureDebugId("CablingState:"
							+ TransitionCFTProjectStatus.CABLING_VERIFY_SUCCESSFUL
									.getStringValue());

		} else if (TransitionCFTProjectState.CABLING == cftProjectState) {
			// Cabling matches three statuses, one more than export, import and commit: failed
			// gives RED, in progress gives ORANGE, and successful gives GREEN.
			if (TransitionCFTProjectStatus.CABLING_VERIFY_FAILED == cftProjectStatus) {
				cablingStateCircle.updateState(ColorCodeEnum.RED);
				cablingStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("Cabling Verify Failed"));
				cablingStateCircle
						.ensureDebugId("CablingState:"
								+ TransitionCFTProjectStatus.CABLING_VERIFY_FAILED
										.getStringValue());
			} else if (TransitionCFTProjectStatus.CABLING_VERIFY_IN_PROGRESS == cftProjectStatus) {
				cablingStateCircle.updateState(ColorCodeEnum.ORANGE);
				cablingStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("Cabling Verify In-Progress"));
				cablingStateCircle
						.ensureDebugId("CablingState:"
								+ TransitionCFTProjectStatus.CABLING_VERIFY_IN_PROGRESS
										.getStringValue());
			} else if (TransitionCFTProjectStatus.CABLING_VERIFY_SUCCESSFUL == cftProjectStatus) {
				cablingStateCircle.updateState(ColorCodeEnum.GREEN);
				cablingStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("Cabling Verify Successful"));
				cablingStateCircle
						.ensureDebugId("CablingState:"
								+ TransitionCFTProjectStatus.CABLING_VERIFY_SUCCESSFUL
										.getStringValue());
			} else {
				// Any other status during CABLING, null included, shows DEFAULT with a bare
				// "CablingState" debug id and leaves the tooltip as it was.
				cablingStateCircle.updateState(ColorCodeEnum.DEFAULT);
				cablingStateCircle
						.ensureDebugId("CablingState");
			}
		} else {
			// Covers every state before CABLING, rollback states and null.
			cablingStateCircle.updateState(ColorCodeEnum.DEFAULT);
			cablingStateCircle
					.ensureDebugId("CablingState");
		}

	}

	/**
	 * Update Import State Dashboard.
	 * 
	 * @param importStateCircle
	 *            : Import State Dashboard Circle
	 * @param cftProjectState
	 *            : CFT Project State
	 * @param cftProjectStatus
	 *            : CFT Project Status
	 */
	public static void updateImportStateCircle(
			TransitionCftCircle importStateCircle,
			final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// Import counts as done for PRE_COMMIT, COMMIT and COMMITTED. Each later phase's list
		// drops one state, so a new forward state has to be added to each list that should treat
		// it as past that phase.
		if (TransitionCFTProjectState.PRE_COMMIT == cftProjectState
				|| TransitionCFTProjectState.COMMIT == cftProjectState
				|| TransitionCFTProjectState.COMMITTED == cftProjectState) {
			importStateCircle.updateState(ColorCodeEnum.GREEN);
			importStateCircle
					.setToolTip(ClientUtils
							.getToolTipConfig("Import Successful"));
			importStateCircle
					.ensureDebugId("ImportState:"
							+ TransitionCFTProjectStatus.SUCCESSFUL
									.getStringValue());

		} else if (TransitionCFTProjectState.IMPORT == cftProjectState) {
			// Only FAILED and IN_PROGRESS are matched while IMPORT is current.
			if (TransitionCFTProjectStatus.FAILED == cftProjectStatus) {
				importStateCircle.updateState(ColorCodeEnum.RED);
				importStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("Import Failed"));
				importStateCircle
						.ensureDebugId("ImportState:"
								+ TransitionCFTProjectStatus.FAILED
										.getStringValue());
			} else if (TransitionCFTProjectStatus.IN_PROGRESS == cftProjectStatus) {
				importStateCircle.updateState(ColorCodeEnum.ORANGE);
				importStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("Import In-Progress"));
				importStateCircle
						.ensureDebugId("ImportState:"
								+ TransitionCFTProjectStatus.IN_PROGRESS
										.getStringValue());
			} else {
				// A SUCCESSFUL status while the state is still IMPORT is not matched, so it shows
				// DEFAULT rather than GREEN.
				importStateCircle.updateState(ColorCodeEnum.DEFAULT);
				importStateCircle
						.ensureDebugId("ImportState");
			}
		} else {
			importStateCircle.updateState(ColorCodeEnum.DEFAULT);
			importStateCircle
					.ensureDebugId("ImportState");
		}

	}

	/**
	 * Update Commit State Dashboard.
	 * 
	 * @param commitStateCircle
	 *            : Commit State Dashboard Circle
	 * @param cftProjectState
	 *            : CFT Project State
	 * @param cftProjectStatus
	 *            : CFT Project Status
	 */
	public static void updateCommitStateCircle(
			TransitionCftCircle commitStateCircle,
			final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// Only COMMITTED marks the commit phase as done.
		if (TransitionCFTProjectState.COMMITTED == cftProjectState) {
			commitStateCircle.updateState(ColorCodeEnum.GREEN);
			commitStateCircle
					.setToolTip(ClientUtils
							.getToolTipConfig("Commit Successful"));
			commitStateCircle
					.ensureDebugId("CommitState:"
							+ TransitionCFTProjectStatus.SUCCESSFUL
									.getStringValue());

		} else if (TransitionCFTProjectState.COMMIT == cftProjectState) {
			// During COMMIT, FAILED gives RED, IN_PROGRESS gives ORANGE, and anything else gives
			// DEFAULT.
			if (TransitionCFTProjectStatus.FAILED == cftProjectStatus) {
				commitStateCircle.updateState(ColorCodeEnum.RED);
				commitStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("Commit Failed"));
				commitStateCircle
						.ensureDebugId("CommitState:"
								+ TransitionCFTProjectStatus.FAILED
										.getStringValue());
			} else if (TransitionCFTProjectStatus.IN_PROGRESS == cftProjectStatus) {
				commitStateCircle.updateState(ColorCodeEnum.ORANGE);
				commitStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig("Commit In-Progress"));
				commitStateCircle
						.ensureDebugId("CommitState:"
								+ TransitionCFTProjectStatus.IN_PROGRESS
										.getStringValue());
			} else {
				commitStateCircle.updateState(ColorCodeEnum.DEFAULT);
				commitStateCircle
						.ensureDebugId("CommitState");
			}
		} else {
			commitStateCircle.updateState(ColorCodeEnum.DEFAULT);
			commitStateCircle
					.ensureDebugId("CommitState");
		}

	}

	/**
	 * Update Rollback on 7-Mode State Dashboard.
	 * 
	 * @param revertOn7ModeStateCircle
	 *            : Rollback State Dashboard Circle
	 * @param cftProjectState
	 *            : CFT Project State
	 * @param cftProjectStatus
	 *            : CFT Project Status
	 */
	public static void updateRevertOn7ModeStateCircle(
			TransitionCftCircle revertOn7ModeStateCircle,
			final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// Rollback circles key on REVERTED and REVERT, so every forward state, and null, lands in
		// the DEFAULT branch below.
		if (TransitionCFTProjectState.REVERTED == cftProjectState) {
			revertOn7ModeStateCircle.updateState(ColorCodeEnum.GREEN);
			revertOn7ModeStateCircle.setToolTip(ClientUtils
					.getToolTipConfig("Rollback Completed"));
			revertOn7ModeStateCircle
					.ensureDebugId("Rollback7ModeState:Rollback Completed");

		} else if (TransitionCFTProjectState.REVERT == cftProjectState
				&& TransitionCFTProjectStatus.ROLLBACK_STEP_EXCECUTED_ON_7MODE == cftProjectStatus) {
			// Under REVERT only the ROLLBACK_STEP_EXCECUTED_ON_7MODE status turns this circle
			// GREEN, and the tooltip is that status's string value.
			revertOn7ModeStateCircle.updateState(ColorCodeEnum.GREEN);
			revertOn7ModeStateCircle
					.setToolTip(ClientUtils
							.getToolTipConfig(TransitionCFTProjectStatus.ROLLBACK_STEP_EXCECUTED_ON_7MODE
									.getStringValue()));
			revertOn7ModeStateCircle
					.ensureDebugId("Rollback7ModeState:"
							+ TransitionCFTProjectStatus.ROLLBACK_STEP_EXCECUTED_ON_7MODE
									.getStringValue());
		} else {

			// Any other REVERT status, or any non-rollback state, resets the colour and debug id.
			revertOn7ModeStateCircle.updateState(ColorCodeEnum.DEFAULT);
			revertOn7ModeStateCircle
					.ensureDebugId("Rollback7ModeState");
			// Removing the tooltip keeps one set by an earlier GREEN call from staying on a
			// DEFAULT circle.
			revertOn7ModeStateCircle.removeToolTip();

		}

	}

	/**
	 * Update Re-Cabling State Dashboard.
	 * 
	 * @param cablingStateCircle
	 *            : Re-Cabling State Dashboard Circle
	 * @param cftProjectState
	 *            : CFT Project State
	 * @param cftProjectStatus
	 *            : CFT Project Status
	 */
	public static void updateRecablingStateCircle(
			TransitionCftCircle cablingStateCircle,
			final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// REVERTED always gives GREEN; under REVERT, two statuses also give GREEN: the 7-Mode step
		// status and ROLLBACK_CABLING_DONE.
		if (TransitionCFTProjectState.REVERTED == cftProjectState) {
			cablingStateCircle.updateState(ColorCodeEnum.GREEN);
			cablingStateCircle.setToolTip(ClientUtils
					.getToolTipConfig("Rollback Completed"));
			cablingStateCircle
					.ensureDebugId("RecablingState:Rollback Completed");

		} else if (TransitionCFTProjectState.REVERT == cftProjectState
				&& (TransitionCFTProjectStatus.ROLLBACK_STEP_EXCECUTED_ON_7MODE == cftProjectStatus || TransitionCFTProjectStatus.ROLLBACK_CABLING_DONE == cftProjectStatus)) {
			// Both matched statuses get ROLLBACK_CABLING_DONE's text and debug id. For example,
			// status ROLLBACK_STEP_EXCECUTED_ON_7MODE still shows the cabling-done tooltip.
			cablingStateCircle.updateState(ColorCodeEnum.GREEN);
			cablingStateCircle
					.setToolTip(ClientUtils
							.getToolTipConfig(TransitionCFTProjectStatus.ROLLBACK_CABLING_DONE
									.getStringValue()));
			cablingStateCircle
					.ensureDebugId("RecablingState:"
							+ TransitionCFTProjectStatus.ROLLBACK_CABLING_DONE
									.getStringValue());
		} else {

			cablingStateCircle.updateState(ColorCodeEnum.DEFAULT);
			cablingStateCircle
					.ensureDebugId("RecablingState");
			// Cleared here so a DEFAULT circle carries no tooltip from an earlier GREEN call.
			cablingStateCircle.removeToolTip();

		}
	}

	/**
	 * Update Re-Cabling State Dashboard.
	 * 
	 * @param cablingStateCircle
	 *            : Re-Cabling State Dashboard Circle
	 * @param cftProjectState
	 *            : CFT Project Rollback State
	 * @param cftProjectForwardState
	 *            : Forward Project State
	 * @param cftProjectStatus
	 *            : CFT Project Status
	 */
	public static void updateRecablingStateCircle(
			TransitionCftCircle cablingStateCircle,
			final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectState cftProjectForwardState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// This overload takes the forward state as well; isCablingRequiredInRollback decides from
		// it whether the recabling step applies at all.
		if (TransitionCFTProjectUtility
				.isCablingRequiredInRollback(cftProjectForwardState)) {
			// When cabling is required, the result is exactly that of the three-argument overload,
			// which never sees the forward state.
			TransitionCftDashboardUtil.updateRecablingStateCircle(
					cablingStateCircle, cftProjectState, cftProjectStatus);
		} else {
			// GRAY is used only here. It is set whatever the rollback state or status, marking the
			// step as not required rather than pending.
			cablingStateCircle.updateState(ColorCodeEnum.GRAY);
			cablingStateCircle
					.setToolTip(ClientUtils
							.getToolTipConfig("Cabling Not Required"));
			cablingStateCircle
					.ensureDebugId("RecablingState:Cabling Not Required");
		}
	}

	/**
	 * Update Rollback State Dashboard on Target Cluster Dashboard.
	 * 
	 * @param revertOnTargetStateCircle
	 *            : Target Cluster State Circle on Dashboard
	 * @param cftProjectState
	 *            : CFT Project State
	 * @param cftProjectStatus
	 *            : CFT Project Status
	 */
	public static void updateRollbacktOnTargetClusterStateCircle(
			TransitionCftCircle revertOnTargetStateCircle,
			final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// Accepts three REVERT statuses, the widest set among the rollback circles: the 7-Mode
		// step, cabling done, or the cluster step each turns this circle GREEN.
		if (TransitionCFTProjectState.REVERTED == cftProjectState) {
			revertOnTargetStateCircle.updateState(ColorCodeEnum.GREEN);
			revertOnTargetStateCircle.setToolTip(ClientUtils
					.getToolTipConfig("Rollback Completed"));
			// getStringValue is called on the state only inside this branch, where it equals
			// REVERTED, so it cannot be null here.
			revertOnTargetStateCircle
					.ensureDebugId("RollbackTargetState:"
							+ cftProjectState.getStringValue());

		} else if (TransitionCFTProjectState.REVERT == cftProjectState
				&& (TransitionCFTProjectStatus.ROLLBACK_STEP_EXCECUTED_ON_7MODE == cftProjectStatus
						|| TransitionCFTProjectStatus.ROLLBACK_CABLING_DONE == cftProjectStatus || TransitionCFTProjectStatus.ROLLBACK_STEP_EXCECUTED_ON_CLUSTER == cftProjectStatus)) {
			// All three matched statuses share one tooltip and one fixed debug id.
			revertOnTargetStateCircle.updateState(ColorCodeEnum.GREEN);
			revertOnTargetStateCircle
					.setToolTip(ClientUtils
							.getToolTipConfig("Rollback Steps excuted on Target Cluster"));
			revertOnTargetStateCircle
					.ensureDebugId("RollbackTargetState:Rollback Steps excuted on Target Cluster");
		} else {

			// Any other combination resets colour and debug id and removes the tooltip below.
			revertOnTargetStateCircle.updateState(ColorCodeEnum.DEFAULT);
			revertOnTargetStateCircle
					.ensureDebugId("RollbackTargetState");
			revertOnTargetStateCircle.removeToolTip();

		}

	}

	/**
	 * Update Rollback State Dashboard on Rollback Prerequisite State.
	 * 
	 * @param prepareRollbackStateCircle
	 *            : Rollback State Circle on Dashboard
	 * @param cftProjectState
	 *            : CFT Project State
	 * @param cftProjectStatus
	 *            : CFT Project Status
	 */
	public static void updatePrepareRollbackStateCircle(
			TransitionCftCircle prepareRollbackStateCircle,
			final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {
		// Under REVERT, ROLLBACK_INITIATED or ROLLBACK_STEP_GENERATED shows ORANGE, and every
		// other REVERT status, null included, shows GREEN.
		if (TransitionCFTProjectState.REVERTED == cftProjectState) {
			prepareRollbackStateCircle.updateState(ColorCodeEnum.GREEN);
			prepareRollbackStateCircle.setToolTip(ClientUtils
					.getToolTipConfig("Rollback Completed"));
			prepareRollbackStateCircle
					.ensureDebugId("RollbackState:"
							+ cftProjectState.getStringValue());

		} else if (TransitionCFTProjectState.REVERT == cftProjectState) {
			if (TransitionCFTProjectStatus.ROLLBACK_INITIATED == cftProjectStatus
					|| TransitionCFTProjectStatus.ROLLBACK_STEP_GENERATED == cftProjectStatus) {
				prepareRollbackStateCircle.updateState(ColorCodeEnum.ORANGE);
				prepareRollbackStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig(TransitionCFTProjectStatus.ROLLBACK_INITIATED
										.getStringValue()));
				// The debug id joins the state and the actual status, for example "RollbackState:"
				// plus REVERT's string value, ":" and ROLLBACK_INITIATED's string value. The
				// status here always equals one of the two constants, so it is never null.
				prepareRollbackStateCircle
						.ensureDebugId("RollbackState:"
								+ cftProjectState.getStringValue()
								+ ":"
								+ cftProjectStatus.getStringValue());
			} else {
				// Any other status under REVERT gives GREEN with ROLLBACK_STEP_GENERATED's text
				// and debug id.
				prepareRollbackStateCircle.updateState(ColorCodeEnum.GREEN);
				prepareRollbackStateCircle
						.setToolTip(ClientUtils
								.getToolTipConfig(TransitionCFTProjectStatus.ROLLBACK_STEP_GENERATED
										.getStringValue()));
				prepareRollbackStateCircle
						.ensureDebugId("RollbackState:"
								+ TransitionCFTProjectStatus.ROLLBACK_STEP_GENERATED
										.getStringValue());
			}
		} else {

			// Non-rollback states reset the circle and drop its tooltip.
			prepareRollbackStateCircle.updateState(ColorCodeEnum.DEFAULT);
			prepareRollbackStateCircle
					.ensureDebugId("RollbackState");
			prepareRollbackStateCircle.removeToolTip();

		}
	}

	/**
	 * Update Rollback State Dashboard on Commit The Rollback State.
	 * 
	 * @param verify7ModeStateCircle
	 *            : Rollback State Circle on Dashboard
	 * @param cftProjectState
	 *            : CFT Project State
	 * @param cftProjectStatus
	 *            : CFT Project Status
	 */
	public static void updateCommitRollbackStateCircle(
			TransitionCftCircle verify7ModeStateCircle,
			final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {
		// Only REVERTED turns this circle GREEN; REVERT in any status leaves it DEFAULT. Its debug
		// id prefix "RollbackState" is the same one updatePrepareRollbackStateCircle uses.
		if (TransitionCFTProjectState.REVERTED == cftProjectState) {
			verify7ModeStateCircle.updateState(ColorCodeEnum.GREEN);
			verify7ModeStateCircle.setToolTip(ClientUtils
					.getToolTipConfig("Rollback Completed"));
			verify7ModeStateCircle
					.ensureDebugId("RollbackState:"
							+ cftProjectState.getStringValue());

		} else {

			// Resets colour and debug id and removes any earlier tooltip.
			verify7ModeStateCircle.updateState(ColorCodeEnum.DEFAULT);
			verify7ModeStateCircle
					.ensureDebugId("RollbackState");
			verify7ModeStateCircle.removeToolTip();

		}
	}
}
