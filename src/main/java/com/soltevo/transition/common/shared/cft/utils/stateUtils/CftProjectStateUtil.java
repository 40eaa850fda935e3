package com.soltevo.transition.common.shared.cft.utils.stateUtils;

import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.utils.CommonSharedStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * This is util class related to CFTProjectState
 */
public class CftProjectStateUtil {
	private CftProjectStateUtil() {
	}

	/**
	 * Get the states in which delete project operation is allowed
	 * @return List of valid project states for delete project operation
	 */
	public static List<TransitionCFTProjectState> getQualifiedCftDeleteProjectStates() {
		// A new mutable list is returned each time; callers may add to or remove from it without
		// changing the rules seen by others.
		List<TransitionCFTProjectState> qualifiedProjectStates = new ArrayList<TransitionCFTProjectState>();
		qualifiedProjectStates.add(TransitionCFTProjectState.PLANNING);
		qualifiedProjectStates.add(TransitionCFTProjectState.SVM_PROVISION);
		qualifiedProjectStates.add(TransitionCFTProjectState.COMMITTED);
		qualifiedProjectStates.add(TransitionCFTProjectState.REVERTED);

		return qualifiedProjectStates;
	}

	/**
	 * Get the states in which node mapping for project is allowed
	 * @return List of valid project states for Node Mapping
	 */
	public static List<TransitionCFTProjectState> getQualifiedProjectStatesForNodeMapping() {
		List<TransitionCFTProjectState> qualifiedProjectStates = new ArrayList<TransitionCFTProjectState>();
		qualifiedProjectStates.add(TransitionCFTProjectState.PLANNING);
		qualifiedProjectStates.add(TransitionCFTProjectState.SVM_PROVISION);
		return qualifiedProjectStates;
	}

	/**
	 * Get the states in which Precheck for project is allowed
	 * @return List of valid project states for Precheck
	 */
	public static List<TransitionCFTProjectState> getQualifiedProjectStatesForPrecheck() {
		List<TransitionCFTProjectState> qualifiedProjectStates = new ArrayList<TransitionCFTProjectState>();
		qualifiedProjectStates.add(TransitionCFTProjectState.PLANNING);
		return qualifiedProjectStates;
	}

	/**
	 * Get the states in which SVM Configuration apply for project is allowed
	 * @return Map of valid project states and their statuses for SVM Configuration apply
	 */
	public static Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> getQualifiedProjectStatesForSVMApplyConfiguration() {
		// Each call builds a new, mutable map and lists, so a caller that changes the result does
		// not affect later calls.
		Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> qualifiedProjectStatesAndStatus = new HashMap<TransitionCFTProjectState, List<TransitionCFTProjectStatus>>();

		List<TransitionCFTProjectStatus> planningStatus = new ArrayList<TransitionCFTProjectStatus>();
		// Apply is allowed in PLANNING only after a successful precheck, or retried in
		// SVM_PROVISION after a failed apply.
		planningStatus.add(TransitionCFTProjectStatus.PRECHECK_SUCCESSFUL);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.PLANNING, planningStatus);

		List<TransitionCFTProjectStatus> svmProvisionStatus = new ArrayList<TransitionCFTProjectStatus>();
		svmProvisionStatus.add(TransitionCFTProjectStatus.SVM_CONFIG_APPLY_FAILED);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.SVM_PROVISION, svmProvisionStatus);

		return qualifiedProjectStatesAndStatus;
	}

	/**
	 * Get the states in which Export for project is allowed
	 * @return Map of valid project states and their statuses for Export
	 */
	public static Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> getQualifiedProjectStatesForExport() {
		Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> qualifiedProjectStatesAndStatus = new HashMap<TransitionCFTProjectState, List<TransitionCFTProjectStatus>>();
		List<TransitionCFTProjectStatus> svmProvisionStatus = new ArrayList<TransitionCFTProjectStatus>();
		// Export starts only after SVM configuration has been applied successfully, or is retried
		// from EXPORT after a FAILED status.
		svmProvisionStatus.add(TransitionCFTProjectStatus.SVM_CONFIG_APPLY_SUCCESSFUL);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.SVM_PROVISION, svmProvisionStatus);
		List<TransitionCFTProjectStatus> exportStatus = new ArrayList<TransitionCFTProjectStatus>();
		exportStatus.add(TransitionCFTProjectStatus.FAILED);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.EXPORT, exportStatus);
		return qualifiedProjectStatesAndStatus;
	}

	/**
	 * Get the states in which Cabling verify for project is allowed
	 * @return List of valid project states for Cabling verify
	 */
	public static List<TransitionCFTProjectState> getQualifiedProjectStatesForCablingVerify() {
		List<TransitionCFTProjectState> qualifiedProjectStates = new ArrayList<TransitionCFTProjectState>();
		qualifiedProjectStates.add(TransitionCFTProjectState.CABLING);
		return qualifiedProjectStates;
	}

	/**
	 * Get the states in which import for project is allowed
	 * @return Map of valid project states and their statuses for import
	 */
	public static Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> getQualifiedProjectStatesForImport() {
		Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> qualifiedProjectStatesAndStatus = new HashMap<TransitionCFTProjectState, List<TransitionCFTProjectStatus>>();
		List<TransitionCFTProjectStatus> cablingStatus = new ArrayList<TransitionCFTProjectStatus>();
		// Import starts only after a successful cabling verify, or is retried from IMPORT after a
		// FAILED status.
		cablingStatus.add(TransitionCFTProjectStatus.CABLING_VERIFY_SUCCESSFUL);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.CABLING, cablingStatus);
		List<TransitionCFTProjectStatus> importStatus = new ArrayList<TransitionCFTProjectStatus>();
		importStatus.add(TransitionCFTProjectStatus.FAILED);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.IMPORT, importStatus);
		return qualifiedProjectStatesAndStatus;
	}

	/**
	 * Get the states in which Commit for project is allowed
	 * @return Map of valid project states and their statuses for Commit
	 */
	public static Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> getQualifiedProjectStatesForCommit() {
		Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> qualifiedProjectStatesAndStatus = new HashMap<TransitionCFTProjectState, List<TransitionCFTProjectStatus>>();

		List<TransitionCFTProjectStatus> precommitStatus = new ArrayList<TransitionCFTProjectStatus>();
		// A null status means any status is accepted in PRE_COMMIT;
		// getProjectStateAndStatusDescription renders it as the bare state with no ":status"
		// suffix.
		precommitStatus.add(null);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.PRE_COMMIT, precommitStatus);

		List<TransitionCFTProjectStatus> commitStatus = new ArrayList<TransitionCFTProjectStatus>();
		// Commit may be retried from COMMIT only when the last status is FAILED.
		commitStatus.add(TransitionCFTProjectStatus.FAILED);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.COMMIT, commitStatus);

		return qualifiedProjectStatesAndStatus;
	}

	/**
	 * Get the states in which Revert, abort or verify for project is allowed
	 * @return List of valid project states for Revert, abort or verify
	 */
	public static List<TransitionCFTProjectState> getQualifiedProjectStatesForRevertAbortOrVerify() {
		List<TransitionCFTProjectState> qualifiedProjectStates = new ArrayList<TransitionCFTProjectState>();
		qualifiedProjectStates.add(TransitionCFTProjectState.REVERT);
		return qualifiedProjectStates;
	}

	/**
	 * Get the states in which Verify for revert operation is allowed
	 * @return Map of valid project states and their statuses for revert verify
	 */
	public static Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> getQualifiedProjectStatesForRevertVerify() {
		Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> qualifiedProjectStatesAndStatus = new HashMap<TransitionCFTProjectState, List<TransitionCFTProjectStatus>>();
		List<TransitionCFTProjectStatus> revertVerifyStatus = new ArrayList<TransitionCFTProjectStatus>();
		// Revert verify needs the rollback step to have been executed on 7-Mode first.
		revertVerifyStatus.add(TransitionCFTProjectStatus.ROLLBACK_STEP_EXCECUTED_ON_7MODE);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.REVERT, revertVerifyStatus);
		return qualifiedProjectStatesAndStatus;
	}

	/**
	 * Get the states in which revert for project is allowed
	 * @return List of valid project states for Revert
	 */
	public static List<TransitionCFTProjectState> getQualifiedProjectStatesForRevert() {
		List<TransitionCFTProjectState> qualifiedProjectStates = new ArrayList<TransitionCFTProjectState>();
		// Revert covers every state from SVM_PROVISION to REVERT, but not PLANNING or the
		// terminated states COMMITTED and REVERTED.
		qualifiedProjectStates.add(TransitionCFTProjectState.SVM_PROVISION);
		qualifiedProjectStates.add(TransitionCFTProjectState.EXPORT);
		qualifiedProjectStates.add(TransitionCFTProjectState.IMPORT);
		qualifiedProjectStates.add(TransitionCFTProjectState.CABLING);
		qualifiedProjectStates.add(TransitionCFTProjectState.PRE_COMMIT);
		qualifiedProjectStates.add(TransitionCFTProjectState.COMMIT);
		qualifiedProjectStates.add(TransitionCFTProjectState.REVERT);
		return qualifiedProjectStates;
	}

	/**
	 * Validate the project state upto export step
	 * @param projectState project state to check
	 * @return true if the state is planning, SVM provision or export
	 */
	public static boolean isProjectStateUptilExport(TransitionCFTProjectState projectState) {
		// Only PLANNING, SVM_PROVISION and EXPORT give true; any other state, including null,
		// gives false.
		if (TransitionCFTProjectState.PLANNING != projectState && TransitionCFTProjectState.SVM_PROVISION != projectState
			&& TransitionCFTProjectState.EXPORT != projectState) {
			return false;
		}
		return true;
	}

	/**
	 * Returns list of string which is states from list of project states
	 * @param projectStates List of Qualified Project States
	 * @return list of states description
	 */
	public static List<String> getProjectStatesDescriptionList(List<TransitionCFTProjectState> projectStates) {
		List<String> qualifiedProjectStatesDescription = new ArrayList<String>();
		// A null list throws NullPointerException, and a null element throws when its string value
		// is read; an empty list gives an empty result.
		for (TransitionCFTProjectState projectState : projectStates) {
			qualifiedProjectStatesDescription.add(projectState.getStringValue());
		}
		return qualifiedProjectStatesDescription;
	}

	/**
	 * Returns list of string which is status from list of project status
	 * @param projectStatusList List of Qualified Project Status
	 * @return list of status description
	 */
	public static List<String> getProjectStatusDescriptionList(List<TransitionCFTProjectStatus> projectStatusList) {
		List<String> qualifiedProjectStatusDescription = new ArrayList<String>();
		// A null list throws NullPointerException; null elements are allowed and mapped to null.
		for (TransitionCFTProjectStatus projectStatus : projectStatusList) {
			if (projectStatus != null) {
				qualifiedProjectStatusDescription.add(projectStatus.getStringValue());
			}
			else {
				// Nulls are kept, not dropped, so the output has one entry per input status and
				// callers can tell that the state accepts any status.
				qualifiedProjectStatusDescription.add(null);
			}
		}
		return qualifiedProjectStatusDescription;
	}

	/**
	 * Returns list of "state:status" descriptions; a null status gives only the state
	 * @param projectStateAndStatus map of project states and their statuses
	 * @return list of state and status descriptions
	 */
	public static List<String> getProjectStateAndStatusDescription(Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> projectStateAndStatus) {
		List<String> qualifiedProjectStateAndStatusDesc = new ArrayList<String>();
		String stateSeperator = ":";
		Set<Entry<TransitionCFTProjectState, List<TransitionCFTProjectStatus>>> setStateAndStatus = projectStateAndStatus.entrySet();
		// HashMap iteration order is not fixed, so the order of the descriptions, and of the
		// joined string built from them, can differ between runs.
		for (Entry<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> entryStateAndStatus : setStateAndStatus) {
			// A null key throws NullPointerException when its string value is read; a null status
			// list throws inside getProjectStatusDescriptionList.
			TransitionCFTProjectState projectState = entryStateAndStatus.getKey();
			List<TransitionCFTProjectStatus> projectStatusList = entryStateAndStatus.getValue();
			List<String> statusDescriptionList = getProjectStatusDescriptionList(projectStatusList);
			for (String status : statusDescriptionList) {
				StringBuilder stateAndStatusString = new StringBuilder();
				stateAndStatusString.append(projectState.getStringValue());
				// A null status leaves only the state text, e.g. PRE_COMMIT with [null] and COMMIT
				// with [FAILED] give two entries: the PRE_COMMIT value alone, and the COMMIT
				// value, ":", then the FAILED value.
				if (status != null) {
					stateAndStatusString.append(stateSeperator);
					stateAndStatusString.append(status);
				}
				qualifiedProjectStateAndStatusDesc.add(stateAndStatusString.toString());
			}
		}
		return qualifiedProjectStateAndStatusDesc;
	}

	/**
	 * Returns string which has comma separated list of project state description
	 * @param projectStateList List of Valid Project States
	 * @return state description string
	 */
	public static String getProjectStateDescriptionString(List<TransitionCFTProjectState> projectStateList) {
		// Joins the state descriptions with ',' in list order, e.g. [PLANNING, SVM_PROVISION]
		// gives their two string values separated by a comma.
		return CommonSharedStringUtils.getStringFromCollection(getProjectStatesDescriptionList(projectStateList), ',');
	}

	/**
	 * Returns string which has comma separated list of project state and status description
	 * @param projectStateAndStatusMap
	 * @return state and status description string
	 */
	public static String getProjectStateAndStatusDescString(Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> projectStateAndStatusMap) {
		// The joined order follows the map's entry order, which a HashMap does not fix.
		return CommonSharedStringUtils.getStringFromCollection(CftProjectStateUtil.getProjectStateAndStatusDescription(projectStateAndStatusMap), ',');
	}

	/**
	 * Get map of in progress status and failed status for operation
	 * @return map of in progress and failed status
	 */
	public static Map<TransitionCFTProjectStatus, TransitionCFTProjectStatus> getFailedStatusMapForOperationStatus() {
		// Keys are in-progress statuses and values the matching failed status; a status not in the
		// map returns null from get, so callers must handle statuses that have no failed
		// counterpart.
		Map<TransitionCFTProjectStatus, TransitionCFTProjectStatus> statusMap = new HashMap<TransitionCFTProjectStatus, TransitionCFTProjectStatus>();
		statusMap.put(TransitionCFTProjectStatus.IN_PROGRESS, TransitionCFTProjectStatus.FAILED);
		statusMap.put(TransitionCFTProjectStatus.CABLING_VERIFY_IN_PROGRESS, TransitionCFTProjectStatus.CABLING_VERIFY_FAILED);
		statusMap.put(TransitionCFTProjectStatus.SVM_CONFIG_APPLY_IN_PROGRESS, TransitionCFTProjectStatus.SVM_CONFIG_APPLY_FAILED);
		statusMap.put(TransitionCFTProjectStatus.SVM_CREATION_IN_PROGRESS, TransitionCFTProjectStatus.SVM_CREATION_FAILED);
		return statusMap;
	}

	/**
	 * Returns COMMITTED and REVERTED, the two states after which the project is treated as
	 * finished; the same two states also allow delete.
	 */
	public static List<TransitionCFTProjectState> getProjectTerminatedStates() {
		List<TransitionCFTProjectState> terminatedStates = new ArrayList<>();
		terminatedStates.add(TransitionCFTProjectState.COMMITTED);
		terminatedStates.add(TransitionCFTProjectState.REVERTED);
		return terminatedStates;
	}

	/**
	 * Only SVM_PROVISION with SVM_CONFIG_APPLY_SUCCESSFUL qualifies, the same pair that allows
	 * export.
	 */
	public static Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> getQualifiedProjectStatesForCutoverReadinessCheck() {
		Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> qualifiedProjectStatesAndStatus = new HashMap<TransitionCFTProjectState, List<TransitionCFTProjectStatus>>();

		List<TransitionCFTProjectStatus> cutoverReadinessStatus = new ArrayList<TransitionCFTProjectStatus>();
		cutoverReadinessStatus.add(TransitionCFTProjectStatus.SVM_CONFIG_APPLY_SUCCESSFUL);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.SVM_PROVISION, cutoverReadinessStatus);

		return qualifiedProjectStatesAndStatus;
	}

	/**
	 * Get the states in which execute commands on target cluster for project is allowed
	 * @return Map of valid project states and their statuses for execute commands on target cluster
	 */
	public static Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> getQualifiedProjectStatesForExecuteCommandsOnTargetCluster() {
		Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> qualifiedProjectStatesAndStatus = new HashMap<TransitionCFTProjectState, List<TransitionCFTProjectStatus>>();
		List<TransitionCFTProjectStatus> executeCommandsOnTargetClusterStatus = new ArrayList<TransitionCFTProjectStatus>();
		// Commands on the target cluster are allowed while in progress or once rollback steps have
		// been generated.
		executeCommandsOnTargetClusterStatus.add(TransitionCFTProjectStatus.IN_PROGRESS);
		executeCommandsOnTargetClusterStatus.add(TransitionCFTProjectStatus.ROLLBACK_STEP_GENERATED);

		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.REVERT, executeCommandsOnTargetClusterStatus);

		return qualifiedProjectStatesAndStatus;
	}

	/**
	 * Get the states in which rollback cabling for project is allowed
	 * @return Map of valid project states and their statuses for rollback cabling
	 */
	public static Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> getQualifiedProjectStatesForRollbackCabling() {
		Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> qualifiedProjectStatesAndStatus = new HashMap<TransitionCFTProjectState, List<TransitionCFTProjectStatus>>();
		List<TransitionCFTProjectStatus> cablingStatus = new ArrayList<TransitionCFTProjectStatus>();
		// Rollback cabling follows the rollback step executed on the cluster.
		cablingStatus.add(TransitionCFTProjectStatus.ROLLBACK_STEP_EXCECUTED_ON_CLUSTER);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.REVERT, cablingStatus);
		return qualifiedProjectStatesAndStatus;
	}

	/**
	 * Get the states in which execute commands on 7Mode for project is allowed
	 * @return Map of valid project states and their statuses for execute commands on 7Mode
	 */
	public static Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> getQualifiedProjectStatesForExecuteCommandsOn7Mode(TransitionCFTProjectState cftProjectForwardState) {
		Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> qualifiedProjectStatesAndStatus = new HashMap<TransitionCFTProjectState, List<TransitionCFTProjectStatus>>();
		List<TransitionCFTProjectStatus> executeCommandsOn7Mode = new ArrayList<TransitionCFTProjectStatus>();
		// Where the forward state needs cabling in rollback, 7-Mode commands wait for
		// ROLLBACK_CABLING_DONE; otherwise they follow the cluster step directly.
		if (TransitionCFTProjectUtility.isCablingRequiredInRollback(cftProjectForwardState)) {
			executeCommandsOn7Mode.add(TransitionCFTProjectStatus.ROLLBACK_CABLING_DONE);
		}
		else {
			executeCommandsOn7Mode.add(TransitionCFTProjectStatus.ROLLBACK_STEP_EXCECUTED_ON_CLUSTER);
		}
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.REVERT, executeCommandsOn7Mode);

		return qualifiedProjectStatesAndStatus;
	}

	public static Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> getQualifiedProjectStatesForCancelRollback() {
		Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> qualifiedProjectStatesAndStatus = new HashMap<TransitionCFTProjectState, List<TransitionCFTProjectStatus>>();
		List<TransitionCFTProjectStatus> verify7ModeStatus = new ArrayList<TransitionCFTProjectStatus>();
		// Cancelling rollback is allowed in the same statuses as generating steps, plus
		// ROLLBACK_STEP_GENERATED.
		verify7ModeStatus.add(TransitionCFTProjectStatus.INITIATED);
		verify7ModeStatus.add(TransitionCFTProjectStatus.IN_PROGRESS);
		verify7ModeStatus.add(TransitionCFTProjectStatus.ROLLBACK_INITIATED);
		verify7ModeStatus.add(TransitionCFTProjectStatus.ROLLBACK_STEP_GENERATED);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.REVERT, verify7ModeStatus);
		return qualifiedProjectStatesAndStatus;
	}

	/**
	 * Get the states in which Generate Rollback steps for project is allowed
	 * @return Map of valid project states and their statuses for Generate Rollback steps
	 */
	public static Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> getQualifiedProjectStatesForGenerateRollbackSteps() {
		Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> qualifiedProjectStatesAndStatus = new HashMap<TransitionCFTProjectState, List<TransitionCFTProjectStatus>>();
		List<TransitionCFTProjectStatus> verify7ModeStatus = new ArrayList<TransitionCFTProjectStatus>();
		// Generation is not allowed once steps exist; that status is listed only for the
		// cancelling warning below.
		verify7ModeStatus.add(TransitionCFTProjectStatus.INITIATED);
		verify7ModeStatus.add(TransitionCFTProjectStatus.IN_PROGRESS);
		verify7ModeStatus.add(TransitionCFTProjectStatus.ROLLBACK_INITIATED);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.REVERT, verify7ModeStatus);
		return qualifiedProjectStatesAndStatus;
	}

	/**
	 * Get the states in which Generate Rollback steps for project cancelling the generated steps
	 * @return Map of project states and their statuses for Generate Rollback steps
	 */
	public static Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> getQualifiedProjectStatesForCancellingRollbackStepsWarningMesssage() {
		Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> qualifiedProjectStatesAndStatus = new HashMap<TransitionCFTProjectState, List<TransitionCFTProjectStatus>>();
		List<TransitionCFTProjectStatus> verify7ModeStatus = new ArrayList<TransitionCFTProjectStatus>();
		// Only ROLLBACK_STEP_GENERATED is listed here, so a warning applies when regenerating
		// would discard steps that were already generated.
		verify7ModeStatus.add(TransitionCFTProjectStatus.ROLLBACK_STEP_GENERATED);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.REVERT, verify7ModeStatus);
		return qualifiedProjectStatesAndStatus;
	}

	/**
	 * Get the states in which Mapping LunPath and ExportPolicy  project is allowed
	 * @return Map of valid project states and their statuses for Mapping LunPath and ExportPolicy
	 */
	public static Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> getQualifiedProjectStatesForLunExportMap() {
		Map<TransitionCFTProjectState, List<TransitionCFTProjectStatus>> qualifiedProjectStatesAndStatus = new HashMap<>();
		List<TransitionCFTProjectStatus> preCommitStatus = new ArrayList<>();
		// Null again stands for "any status" in PRE_COMMIT, so the description reads just the
		// state name for this entry.
		preCommitStatus.add(null);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.PRE_COMMIT, preCommitStatus);
		List<TransitionCFTProjectStatus> commitStatus = new ArrayList<>();
		commitStatus.add(TransitionCFTProjectStatus.FAILED);
		// Unlike commit, LUN and export-policy mapping is also allowed while COMMIT is in progress
		// or after it has succeeded.
		commitStatus.add(TransitionCFTProjectStatus.IN_PROGRESS);
		commitStatus.add(TransitionCFTProjectStatus.SUCCESSFUL);
		qualifiedProjectStatesAndStatus.put(TransitionCFTProjectState.COMMIT, commitStatus);
		return qualifiedProjectStatesAndStatus;
	}
}
