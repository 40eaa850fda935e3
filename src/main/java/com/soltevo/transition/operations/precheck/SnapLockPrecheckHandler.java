/*
 * Runs the SnapLock prechecks for a transition session and records each finding as an entry in the
 * shared SnaplockResultContainer. The constructor loads a map from SnapLock type to volume names
 * once, and every check reads it through the small getters at the end. execute only proceeds for
 * CBT sessions that hold SnapLock volumes; doSnapLockPrechecks then takes one of three paths.
 * Precutover runs the mount policy check alone. Sessions with cluster info that are not
 * 7-mode-only must pass the cluster version check before the generic and MCC checks run. All other
 * sessions get the generic checks plus the compliance warning. The checks that query storage catch
 * ZapiExecutionException and record it as a result entry instead of propagating it.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.constants.VolumeMountPolicy;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.SnaplockResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Prechecks for SnapLock volumes in a CBT transition session.<br>
 * When cluster information is available, the cluster version and MCC checks
 * are performed in addition to the 7-mode side checks. Otherwise only the
 * checks that can be performed on the 7-mode side are run.
 */
public class SnapLockPrecheckHandler extends AbstractPrecheckOp {

	public static final Logger LOGGER = LoggerFactory.getLogger(SnapLockPrecheckHandler.class);

	/**
	 * Supplied by the caller; checks only append entries here, so the caller reads the findings
	 * after execute returns.
	 */
	private final SnaplockResultContainer resultContainer;
	/**
	 * Keyed by SnapLock type; only the COMPLIANCE and ENTERPRISE keys are read, and a missing key
	 * reads as null, which the isNotEmpty presence checks treat as no volumes.
	 */
	private final Map<SnapLockType, List<String>> snapLockVolumeMap;

	public SnapLockPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache,
			OptionsPrecheck optionsObject, boolean sevenModeOnlyPrecheck, SnaplockResultContainer resultContainer,
			TransitionOperation operation) throws TransitionSessionException, TransitionOperationException,
			CredentialBankException, TransitionMessagesException {
		super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);

		this.resultContainer = resultContainer;

		// Fetched once here, so every check in this instance works from the same map reference.
		this.snapLockVolumeMap = getSnapLockVolumesInTheSession();
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
			JobManagerException, TransitionMessagesException {

		/* do this check only for CBT transitions. */
		if (isCbtMigration() && isSnapLockVolsPresent()) {
			doSnapLockPrechecks();
		}
	}

	private void doSnapLockPrechecks() throws CredentialBankException, JobManagerException,
			TransitionSessionException {
		// Set before any branch, so the job reports the SnapLock step even when only the mount
		// policy check runs.
		getJob().setCurrentStep(OperationStep.PRECHECKS_SNAPLOCK);

		/*
		 * In case of precutover, perform only the mount policy check.
		 */

		if (TransitionOperation.PRECUTOVER == getOperation()) {
			checkMountPolicy();
		} else if (isClusterInfoAdded() && !isSevenModeOnlyPrecheck()) {
			/* both 7M and cluster credentials present */

			if (checkClusterVersionForSnapLockSupport()) { // do other checks only if versions check passes
				// execute snapmirror checks, lun checks, audit volume checks and mount policy checks
				genericSnapLockChecks();

				// execute MCC and compliance volume checks
				clusterVersionKnownChecks();
			}
		} else {
			/*
			 * cluster information is unknown or only 7-mode prechecks are requested.
			 */

			//execute snapmirror checks, lun checks, audit volume checks and mount policy checks
			genericSnapLockChecks();

			//execute compliance volume checks
			clusterVersionUnknownChecks();
		}
	}

	/**
	 * The compliance warning is added only when doMccClusterChecks returns true, which means the
	 * cluster was queried successfully and is not MetroCluster; on MCC or on a query error it is
	 * skipped.
	 */
	private void clusterVersionKnownChecks() throws CredentialBankException, TransitionSessionException {
		if (doMccClusterChecks()) { //do other checks only if MCC checks pass
			if (isSnapLockComplianceVolsPresent()) {
				precutoverTestModeDisabledWarningForSlcVolumes();
			}
		}
	}

	/**
	 * Without cluster info, MetroCluster cannot be checked, so the warning depends only on
	 * compliance volumes being present.
	 */
	private void clusterVersionUnknownChecks() {
		if (isSnapLockComplianceVolsPresent()) {
			precutoverTestModeDisabledWarningForSlcVolumes();
		}
	}

	/**
	 * The four checks are independent; each adds its own entries, and an error in one does not
	 * stop the next.
	 */
	private void genericSnapLockChecks() throws CredentialBankException, TransitionSessionException {
		check7ModeSlcVolumesSnapMirrorStatus();
		checkLunsInSnapLockVolumes();
		checkSnapLockAuditVolume();
		checkMountPolicy();
	}

	/**
	 * A compliance volume with both source relations and a destination relation lands in both
	 * lists. At most three entries result, one per non-empty list. Example: if volume a has source
	 * relations and its destination query throws, a appears in both the source warning and the
	 * error entry.
	 */
	private void check7ModeSlcVolumesSnapMirrorStatus() throws CredentialBankException {
		List<AffectedObject> sourceVolAOs = new ArrayList<>();
		List<AffectedObject> destVolAOs = new ArrayList<>();
		List<AffectedObject> failedVolAOs = new ArrayList<>();

		for (String slcVolumeName : getSnapLockComplianceVolsInSession()) {
			try {
				if (CollectionUtils.isNotEmpty(getOnTapDpg7ModeOps().fetchSnapmirrorSourceRelations(slcVolumeName))) {
					sourceVolAOs.add(new AffectedObject(EObjectType.VOL_7MODE, slcVolumeName));
				}

				SnapmirrorStatusInfo destSnapMirrorInfo = getOnTapDpg7ModeOps()
						.fetchSnapmirrorDestinationRelation(slcVolumeName);
				if (destSnapMirrorInfo != null) {
					destVolAOs.add(new AffectedObject(EObjectType.VOL_7MODE, slcVolumeName));
				}
			} catch (ZapiExecutionException e) {
				// The exception is kept on the volume's affected object, and the loop moves on to
				// the next volume.
				failedVolAOs.add(new AffectedObject(EObjectType.VOL_7MODE, slcVolumeName, e));
			}
		}

		if (CollectionUtils.isNotEmpty(sourceVolAOs)) {
			resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_SLC_PRIMARY_SLC_VOLUME_WARNING,
					get7ModeVfilerAR().withAffectedObjects(sourceVolAOs));
		}
		if (CollectionUtils.isNotEmpty(destVolAOs)) {
			resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_SLC_SECONDARY_SLC_VOLUME_WARNING,
					get7ModeVfilerAR().withAffectedObjects(destVolAOs));
		}
		if (CollectionUtils.isNotEmpty(failedVolAOs)) {
			resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_SLC_ZAPI_EXECUTION_EXCEPTION_SM,
					get7ModeVfilerAR().withAffectedObjects(failedVolAOs));
		}
	}

	/**
	 * Returns true only for a reachable cluster that is not MetroCluster. On MCC it returns false
	 * even when it adds no failure, for example when the session holds only enterprise volumes,
	 * which yields just the ignorable warning.
	 */
	private boolean doMccClusterChecks() throws CredentialBankException, TransitionSessionException {
		boolean precheckPassed = false;

		try {
			if (getOnTapMetroClusterCModeOps().isMetroCluster()) {
				/*
				 * Fail the check when compliance volumes present in the transition session on
				 * MCC
				 */
				if (isSnapLockComplianceVolsPresent()) {
					resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_SLC_FAILURE_MCC,
							getClusterAR().withAffectedObjects(getVolumesAOs(getSnapLockComplianceVolsInSession())));
				}

				/*
				 * Ignorable warning when enterprise volumes are in the transition session
				 */
				if (isSnapLockEnterpriseVolsPresent()) {
					// The session's acknowledged ignorable errors decide this flag; the entry is
					// recorded either way, only marked as ignored.
					boolean isIgnored = ProjectIgnorableErrorsUtil.isIgnored(getSessionName(), MigrationType.CBT,
							EIgnorableCategory.ACKNOWLEDGE_NO_SNAPLOCK_AUDIT_TRANSITION_TO_MCC);

					resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_AUDIT_TRANSITION_SLE_TO_MCC,
							getClusterAR().withAffectedObjects(getVolumesAOs(getSnapLockEnterpriseVolsInSession())),
							isIgnored);
				}
			} else {
				precheckPassed = true;
			}
		} catch (ZapiExecutionException exception) {
			// A failed MetroCluster query is recorded against the cluster and leaves
			// precheckPassed false.
			resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_SLC_ZAPI_EXECUTION_EXCEPTION_MCC,
					getClusterAR().withException(exception));
		}
		return precheckPassed;
	}

	/**
	 * The try wraps the whole loop, so the first ZAPI failure stops the scan. Example: for volumes
	 * a, b and c, where a has a LUN and b throws, the result is an error entry and then a failure
	 * entry for a; c is never checked.
	 */
	private void checkLunsInSnapLockVolumes() throws CredentialBankException {
		List<AffectedObject> snapLockVolsWithLunAos = new ArrayList<>();

		try {
			for (String snapLockVolName : getSnapLockVolumes()) {
				if (getOnTapSan7ModeOps().doesVolumeContainLun(snapLockVolName)) {
					snapLockVolsWithLunAos.add(new AffectedObject(EObjectType.VOL_7MODE, snapLockVolName));
				}
			}
		} catch (ZapiExecutionException exception) {
			resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_LUNS_ZAPI_EXECUTION_EXCEPTION,
					get7ModeVfilerAR().withException(exception));
		}

		if (CollectionUtils.isNotEmpty(snapLockVolsWithLunAos)) {
			resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_LUNS_FAILURE,
					get7ModeVfilerAR().withAffectedObjects(snapLockVolsWithLunAos));
		}
	}

	/**
	 * One entry covers every compliance volume in the session.
	 */
	private void precutoverTestModeDisabledWarningForSlcVolumes() {
		resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_SLC_WARNING_PRECUTOVER_READ_WRITE_DISABLED,
				get7ModeVfilerAR().withAffectedObjects(getVolumesAOs(getSnapLockComplianceVolsInSession())));
	}

	/**
	 * On an unsupported version, the failure lists all SnapLock volumes, compliance first and then
	 * enterprise, and returns false so that the caller skips the other cluster checks.
	 */
	private boolean checkClusterVersionForSnapLockSupport() throws CredentialBankException {
		if (!StorageSystemVersionUtils.isClusterLBorLaterRelease(getClusterInfo().getVersion())) {
			resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_CLUSTER_FAILURE_VERSION,
					get7ModeVfilerAR().withAffectedObjects(getVolumesAOs(getSnapLockVolumes())));
			return false;
		}
		return true;
	}

	/**
	 * There are three outcomes. The literal "Not configured" is only logged. An audit volume that
	 * is among the session's SnapLock volumes gets the transition warning. Any other name,
	 * including a null one, gets the not-transitioned warning.
	 */
	private void checkSnapLockAuditVolume() throws CredentialBankException {
		try {
			String snapLockAuditLogVolumeName = getOnTapWafl7ModeOps().getSnapLockAuditLogVolumeName();
			if (StringUtils.equals(snapLockAuditLogVolumeName, "Not configured")) {
				LOGGER.info("Snap Lock Audit Log Volume is not configured.");
			} else if (getSnapLockVolumes().contains(snapLockAuditLogVolumeName)) {
				resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_AUDIT_TRANSITION_WARNING,
						get7ModeVfilerAR()
								.withAffectedObject(new AffectedObject(EObjectType.VOL_7MODE,
										snapLockAuditLogVolumeName)));
			} else {
				resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_AUDIT_NOT_TRANSITION_WARNING,
						get7ModeVfilerAR()
								.withAffectedObject(new AffectedObject(EObjectType.VOL_7MODE,
										snapLockAuditLogVolumeName)));
			}
		} catch (ZapiExecutionException exception) {
			resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_AUDIT_ZAPI_EXECUTION_EXCEPTION,
					get7ModeVfilerAR().withException(exception));
		}
	}

	/**
	 * Only the RETAIN_7MODE_JUNCTION_PATHS policy produces an entry; other values, or a null value
	 * via the null-safe equals, add nothing.
	 */
	private void checkMountPolicy() throws TransitionSessionException {
		TransitionSessionProperty targetVolMountPolicyProperty = getPropertyMap()
				.get(SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY.getPropertyName());

		if (StringUtils.equals(targetVolMountPolicyProperty.getPropertyValue(),
				VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue())) {
			boolean isIgnored = ProjectIgnorableErrorsUtil.isIgnored(getSessionName(), MigrationType.CBT,
					EIgnorableCategory.MOUNT_SNAPLOCK_VOLUMES_USING_7MODE_VOLUME_NAME);

			resultContainer.addResultEntry(SnaplockResultContainer.ResultType.SNAPLOCK_PRECHECK_VOLUME_MOUNT_POLICY_FAILURE,
					get7ModeVfilerAR().withAffectedObjects(getVolumesAOs(getSnapLockVolumes())), isIgnored);
		}
	}

	/**
	 * A null or empty input yields an empty list rather than null.
	 */
	private List<AffectedObject> getVolumesAOs(List<String> volumes) {
		List<AffectedObject> volAOs = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(volumes)) {
			for (String volume : volumes) {
				volAOs.add(new AffectedObject(EObjectType.VOL_7MODE, volume));
			}
		}
		return volAOs;
	}

	/**
	 * A new list on each call, compliance names before enterprise names; a name present under both
	 * keys appears twice.
	 */
	private List<String> getSnapLockVolumes() {
		List<String> snapLockVolumes = new ArrayList<>();
		snapLockVolumes.addAll(getSnapLockComplianceVolsInSession());
		snapLockVolumes.addAll(getSnapLockEnterpriseVolsInSession());
		return snapLockVolumes;
	}

	private List<String> getSnapLockComplianceVolsInSession() {
		return snapLockVolumeMap.get(SnapLockType.COMPLIANCE);
	}

	private List<String> getSnapLockEnterpriseVolsInSession() {
		return snapLockVolumeMap.get(SnapLockType.ENTERPRISE);
	}

	private boolean isSnapLockComplianceVolsPresent() {
		return CollectionUtils.isNotEmpty(getSnapLockComplianceVolsInSession());
	}

	private boolean isSnapLockEnterpriseVolsPresent() {
		return CollectionUtils.isNotEmpty(getSnapLockEnterpriseVolsInSession());
	}

	/**
	 * True if either type has at least one volume; this is the gate used by execute.
	 */
	private boolean isSnapLockVolsPresent() {
		return CollectionUtils.isNotEmpty(getSnapLockEnterpriseVolsInSession())
				|| CollectionUtils.isNotEmpty(getSnapLockComplianceVolsInSession());
	}

}
