/*
 * Answers yes/no questions about what a transition project may do, or may already have done, based
 * on its current state and, for some checks, its status or the forward state a revert started
 * from. Some checks compare the state against fixed enum constants with ==. Others fetch a
 * qualifying state set from CftProjectStateUtil and test membership. The rest fetch a
 * state-to-status map from CftProjectStateUtil and pass it to isAllowedOperation. The class keeps
 * no fields, so its methods can be called in any order.
 */
package com.soltevo.transition.common.shared.cft.utils;

import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.cft.utils.stateUtils.CftProjectStateUtil;

import java.util.List;
import java.util.Map;

public final class TransitionCFTProjectUtility {

	/**
	 * The private constructor blocks instantiation, so callers use only the static methods.
	 */
	private TransitionCFTProjectUtility() {

	}

	/**
	 * Returns true only when the map has an entry for the state and that entry is either null,
	 * which accepts every status, or a list containing the status. A null map or an absent state
	 * gives false. Example: with a map whose only key IMPORT maps to a list holding status S, the
	 * call (IMPORT, S) is true, (IMPORT, another status) is false, and (COMMIT, S) is false.
	 */
	public static boolean isAllowedOperation(
			final TransitionCFTProjectState projectState, final TransitionCFTProjectStatus projectStatus,
			final Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> stateAndStatusMap) {

		boolean allowed = false;

		// containsKey is needed to tell an absent state from a state mapped to null, because get
		// returns null in both cases and only the second means every status is allowed.
		if (stateAndStatusMap != null && stateAndStatusMap.containsKey(projectState)) {
			final List<TransitionCFTProjectStatus> allowedStatus = stateAndStatusMap.get(projectState);
			if (allowedStatus == null || allowedStatus.contains(projectStatus)) {
				allowed = true;
			}
		}
		return allowed;
	}

	/**
	 * The answer is membership in the revert set from CftProjectStateUtil, so changing which
	 * states qualify is done there, not here.
	 */
	public static boolean isRevertAllowed(final TransitionCFTProjectState projectState) {

		return CftProjectStateUtil.getQualifiedProjectStatesForRevert().contains(projectState);
	}

	/**
	 * Plain == checks on the enum, so a null state simply yields false.
	 */
	public static boolean isProjectInPrepareOrProvisionState(final TransitionCFTProjectState cftProjectState) {

		return (TransitionCFTProjectState.PLANNING == cftProjectState
				|| TransitionCFTProjectState.SVM_PROVISION == cftProjectState);
	}

	public static boolean isProjectInPrepareOrProvisionStateNotCompleted(
			final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// && binds tighter than ||. PLANNING therefore yields true whatever the status.
		// SVM_PROVISION yields true only while the status is not SVM_CONFIG_APPLY_SUCCESSFUL.
		// Every other state yields false.
		return (TransitionCFTProjectState.PLANNING == cftProjectState
				|| TransitionCFTProjectState.SVM_PROVISION == cftProjectState
						&& TransitionCFTProjectStatus.SVM_CONFIG_APPLY_SUCCESSFUL != cftProjectStatus);
	}

	public static boolean isProjectInCriticalSection(final TransitionCFTProjectState cftProjectState) {

		// A state is critical when it is neither PLANNING nor SVM_PROVISION and is not in the
		// terminated set from CftProjectStateUtil.
		return !isProjectInPrepareOrProvisionState(cftProjectState)
				&& !isProjectInTerminalState(cftProjectState);
	}

	public static boolean isNodeMappingModifyAllowed(final TransitionCFTProjectState cftProjectState) {

		return CftProjectStateUtil.getQualifiedProjectStatesForNodeMapping().contains(cftProjectState);
	}

	// Project info modify allowed
	public static boolean isProjectEditAllowed(final TransitionCFTProjectState cftProjectState) {

		// The result is true for PLANNING, SVM_PROVISION, EXPORT, CABLING and IMPORT, and false
		// for any other state, null included.
		return (TransitionCFTProjectState.REVERTED != cftProjectState
				|| TransitionCFTProjectState.COMMITTED != cftProjectState
				|| TransitionCFTProjectState.REVERT != cftProjectState)
				&& (TransitionCFTProjectState.PLANNING == cftProjectState
						|| TransitionCFTProjectState.SVM_PROVISION == cftProjectState
				|| TransitionCFTProjectState.EXPORT == cftProjectState
				|| TransitionCFTProjectState.CABLING == cftProjectState
				|| TransitionCFTProjectState.IMPORT == cftProjectState);

	}

	public static boolean isProjectDeleteAllowed(final TransitionCFTProjectState cftProjectState) {

		return CftProjectStateUtil.getQualifiedCftDeleteProjectStates().contains(cftProjectState);
	}

	/**
	 * Covers IMPORT through COMMITTED, the states where shelves have definitely moved. CABLING,
	 * where the move is uncertain, is handled separately by isDiskShelvesMightHaveMovedToCluster.
	 */
	public static boolean isDiskShelvesMovedToCluster(final TransitionCFTProjectState projectState) {

		boolean diskShelvesMovedToCluster = false;

		if (projectState == TransitionCFTProjectState.IMPORT ||
				projectState == TransitionCFTProjectState.PRE_COMMIT ||
				projectState == TransitionCFTProjectState.COMMIT ||
				projectState == TransitionCFTProjectState.COMMITTED) {
			diskShelvesMovedToCluster = true;
		}

		return diskShelvesMovedToCluster;
	}

	/**
	 * True from EXPORT onward, through CABLING, IMPORT, PRE_COMMIT, COMMIT and COMMITTED. It is
	 * false for PLANNING, SVM_PROVISION, REVERT and null.
	 */
	public static boolean isCifsServerMightHaveConfiguredWithSame7ModeServerNameInCluster(
			final TransitionCFTProjectState projectState) {

		boolean cifsMighthaveConfigured = false;

		if (projectState == TransitionCFTProjectState.EXPORT ||
				projectState == TransitionCFTProjectState.CABLING ||
				projectState == TransitionCFTProjectState.IMPORT ||
				projectState == TransitionCFTProjectState.PRE_COMMIT ||
				projectState == TransitionCFTProjectState.COMMIT ||
				projectState == TransitionCFTProjectState.COMMITTED) {
			cifsMighthaveConfigured = true;
		}

		return cifsMighthaveConfigured;
	}

	/**
	 * CABLING is the only state accepted, so this complements isDiskShelvesMovedToCluster rather
	 * than overlapping it.
	 */
	public static boolean isDiskShelvesMightHaveMovedToCluster(final TransitionCFTProjectState projectState) {

		boolean diskShelvesMightHaveMovedToCluster = false;

		if (projectState == TransitionCFTProjectState.CABLING) {
			diskShelvesMightHaveMovedToCluster = true;
		}

		return diskShelvesMightHaveMovedToCluster;
	}

	public static boolean isDiskShelfIdMightHaveChanged(final TransitionCFTProjectState projectState) {

		boolean diskShelfIdMightHaveChanged = false;

		// Unlike isDiskShelvesMovedToCluster, this set also includes CABLING.
		if (projectState == TransitionCFTProjectState.CABLING
				|| projectState == TransitionCFTProjectState.IMPORT
				|| projectState == TransitionCFTProjectState.PRE_COMMIT
				|| projectState == TransitionCFTProjectState.COMMIT
				|| projectState == TransitionCFTProjectState.COMMITTED) {
			diskShelfIdMightHaveChanged = true;
		}

		return diskShelfIdMightHaveChanged;
	}

	public static boolean isPrecheckCompleted(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// True for every state except PLANNING, null included, whatever status is passed.
		return TransitionCFTProjectState.PLANNING != cftProjectState;
	}

	public static boolean isCreateSVMAllowed(final TransitionCFTProjectStatus cftProjectStatus) {

		// Depends on the status alone: true after a successful precheck, or after a failed SVM
		// creation so that creation can be retried.
		return TransitionCFTProjectStatus.PRECHECK_SUCCESSFUL == cftProjectStatus
				|| TransitionCFTProjectStatus.SVM_CREATION_FAILED == cftProjectStatus;
	}

	public static boolean isPrecheckAllowed(final TransitionCFTProjectState cftProjectState) {

		return CftProjectStateUtil.getQualifiedProjectStatesForPrecheck().contains(cftProjectState);
	}

	public static boolean isSVMApplyConfigAllowed(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// Each check of this shape delegates to isAllowedOperation with its own map from
		// CftProjectStateUtil, so the allowed state and status pairs are edited there.
		return isAllowedOperation(cftProjectState, cftProjectStatus,
				CftProjectStateUtil.getQualifiedProjectStatesForSVMApplyConfiguration());
	}

	public static boolean isPrepareAllowed(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		return isAllowedOperation(cftProjectState, cftProjectStatus,
				CftProjectStateUtil.getQualifiedProjectStatesForExport());
	}

	public static boolean isCutoverReadinessCheckAllowed(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		return isAllowedOperation(cftProjectState, cftProjectStatus,
				CftProjectStateUtil.getQualifiedProjectStatesForCutoverReadinessCheck());
	}

	public static boolean isverifyCableAllowed(final TransitionCFTProjectState cftProjectState) {

		return CftProjectStateUtil.getQualifiedProjectStatesForCablingVerify().contains(cftProjectState);
	}

	public static boolean isImportAllowed(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		return isAllowedOperation(cftProjectState, cftProjectStatus,
				CftProjectStateUtil.getQualifiedProjectStatesForImport());
	}

	public static boolean isCommitAllowed(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		return isAllowedOperation(cftProjectState, cftProjectStatus,
				CftProjectStateUtil.getQualifiedProjectStatesForCommit());
	}

	public static boolean runCoreRevertPrecehcks(final TransitionCFTProjectState cftProjectState) {

		boolean run = false;

		// IMPORT, PRE_COMMIT and COMMIT only. COMMITTED is excluded here, unlike
		// couldAggregateHaveBeenTransitioned.
		if (cftProjectState == TransitionCFTProjectState.IMPORT
				|| cftProjectState == TransitionCFTProjectState.PRE_COMMIT
				|| cftProjectState == TransitionCFTProjectState.COMMIT) {
			run = true;
		}
		return run;
	}

	public static boolean shouldFetchTransitionStatusFromCluster(
			final TransitionCFTProjectState cftProjectForwardState, final TransitionCFTProjectState cftProjectState) {

		// Because && binds tighter than ||, the result is true when the current state is IMPORT,
		// PRE_COMMIT or COMMIT, or when it is REVERT and the forward state is one of those three.
		// Example: forward COMMIT with current REVERT gives true. Forward EXPORT with current
		// REVERT gives false.
		if (cftProjectState == TransitionCFTProjectState.IMPORT
				|| cftProjectState == TransitionCFTProjectState.PRE_COMMIT
				|| cftProjectState == TransitionCFTProjectState.COMMIT ||
				(cftProjectForwardState == TransitionCFTProjectState.IMPORT
						|| cftProjectForwardState == TransitionCFTProjectState.PRE_COMMIT
						|| cftProjectForwardState == TransitionCFTProjectState.COMMIT)
						&& cftProjectState == TransitionCFTProjectState.REVERT) {
			return true;
		}
		return false;
	}

	public static boolean couldAggregateHaveBeenTransitioned(final TransitionCFTProjectState cftProjectState) {

		boolean run = false;

		// Same three states as runCoreRevertPrecehcks, plus COMMITTED.
		if (cftProjectState == TransitionCFTProjectState.IMPORT
				|| cftProjectState == TransitionCFTProjectState.PRE_COMMIT
				|| cftProjectState == TransitionCFTProjectState.COMMIT
				|| cftProjectState == TransitionCFTProjectState.COMMITTED) {
			run = true;
		}
		return run;
	}

	public static boolean isRevertVerifyAllowed(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		return isAllowedOperation(cftProjectState, cftProjectStatus,
				CftProjectStateUtil.getQualifiedProjectStatesForRevertVerify());
	}

	public static boolean isRevertAbortOrVerifyAllowed(final TransitionCFTProjectState cftProjectState) {

		return CftProjectStateUtil.getQualifiedProjectStatesForRevertAbortOrVerify().contains(cftProjectState);
	}

	public static boolean isProjectInTerminalState(final TransitionCFTProjectState cftProjectState) {

		return CftProjectStateUtil.getProjectTerminatedStates().contains(cftProjectState);
	}

	public static boolean shouldAggregatesInfoBeFetchedFrom7ModeControllers(
			final TransitionCFTProjectState cftProjectState) {

		// True only for PLANNING, SVM_PROVISION and EXPORT. This is the exact complement of
		// isDiskShelfIdMightHaveChanged across the states that method lists.
		return TransitionCFTProjectState.PLANNING == cftProjectState
				|| TransitionCFTProjectState.SVM_PROVISION == cftProjectState
				|| TransitionCFTProjectState.EXPORT == cftProjectState;
	}

	/**
	 * Decides whether the available aggregate space should be shown.
	 * @param cftProjectState
	 * @return true if the project is in either IMPORT, PRECOMMIT or COMMIT state, false otherwise
	 */
	public static boolean shouldShowAggregateSpaceAvailable(final TransitionCFTProjectState cftProjectState) {

		if (cftProjectState == TransitionCFTProjectState.IMPORT
				|| cftProjectState == TransitionCFTProjectState.PRE_COMMIT
				|| cftProjectState == TransitionCFTProjectState.COMMIT) {
			return true;
		}
		return false;
	}

	public static boolean shouldShowRollbackSnapShot(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectState cftProjectForwardState) {

		// Same shape as shouldFetchTransitionStatusFromCluster, with CABLING added to both groups.
		// Example: current REVERT with forward CABLING gives true. Current REVERT with forward
		// EXPORT gives false.
		if (cftProjectState == TransitionCFTProjectState.CABLING
				|| cftProjectState == TransitionCFTProjectState.IMPORT
				|| cftProjectState == TransitionCFTProjectState.PRE_COMMIT
				|| cftProjectState == TransitionCFTProjectState.COMMIT ||
				(cftProjectForwardState == TransitionCFTProjectState.CABLING
						|| cftProjectForwardState == TransitionCFTProjectState.IMPORT
						|| cftProjectForwardState == TransitionCFTProjectState.PRE_COMMIT
						|| cftProjectForwardState == TransitionCFTProjectState.COMMIT)
						&& cftProjectState == TransitionCFTProjectState.REVERT) {
			return true;
		}
		return false;
	}

	public static boolean isCablingRequiredInRollback(final TransitionCFTProjectState cftProjectForwardState) {

		// False only for forward states SVM_PROVISION, EXPORT and PLANNING. Any other forward
		// state, null included, requires cabling.
		if (TransitionCFTProjectState.SVM_PROVISION == cftProjectForwardState
				|| TransitionCFTProjectState.EXPORT == cftProjectForwardState
				|| TransitionCFTProjectState.PLANNING == cftProjectForwardState) {
			return false;
		}
		return true;
	}

	public static boolean isGenerateRollbackStepAllowed(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		return isAllowedOperation(cftProjectState, cftProjectStatus,
				CftProjectStateUtil.getQualifiedProjectStatesForGenerateRollbackSteps());
	}

	public static boolean isExecuteCommandsOnClusterAllowedInRevertStep(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		return isAllowedOperation(cftProjectState, cftProjectStatus,
				CftProjectStateUtil.getQualifiedProjectStatesForExecuteCommandsOnTargetCluster());
	}

	public static boolean isCablingAllowedInRevertStep(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectState cftProjectForwardState, final TransitionCFTProjectStatus cftProjectStatus) {

		// The forward-state test runs first, so the map lookup is skipped whenever rollback needs
		// no cabling.
		return isCablingRequiredInRollback(cftProjectForwardState) &&
				isAllowedOperation(cftProjectState, cftProjectStatus,
						CftProjectStateUtil.getQualifiedProjectStatesForRollbackCabling());
	}

	public static boolean isExecuteCommandsOn7ModeAllowedInRevertStep(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectState cftProjectForwardState, final TransitionCFTProjectStatus cftProjectStatus) {

		// The qualifying map is built from the forward state, so the same current state and status
		// can be allowed or refused depending on where the revert began.
		return isAllowedOperation(cftProjectState, cftProjectStatus,
				CftProjectStateUtil.getQualifiedProjectStatesForExecuteCommandsOn7Mode(cftProjectForwardState));
	}

	public static boolean isRollbackAbortAllowed(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// Uses the cancel-rollback map. shouldWarnOnCancelRollBack checks the same state and
		// status pair against a separate map.
		return isAllowedOperation(cftProjectState, cftProjectStatus,
				CftProjectStateUtil.getQualifiedProjectStatesForCancelRollback());
	}

	public static boolean isLunMapExportAllowed(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		return isAllowedOperation(cftProjectState, cftProjectStatus,
				CftProjectStateUtil.getQualifiedProjectStatesForLunExportMap());
	}

	public static boolean shouldWarnOnCancelRollBack(final TransitionCFTProjectState cftProjectState,
			final TransitionCFTProjectStatus cftProjectStatus) {

		// A true result means a warning should be shown. Whether cancelling is allowed at all is
		// decided by isRollbackAbortAllowed.
		return isAllowedOperation(cftProjectState, cftProjectStatus,
				CftProjectStateUtil.getQualifiedProjectStatesForCancellingRollbackStepsWarningMesssage());
	}
}
