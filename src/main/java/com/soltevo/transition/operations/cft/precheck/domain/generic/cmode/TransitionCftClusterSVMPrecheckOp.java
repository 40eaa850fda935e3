package com.soltevo.transition.operations.cft.precheck.domain.generic.cmode;

import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.result.container.generated.CftGenericPrechecksCmodeResultContainer;
import com.soltevo.transition.operations.result.container.generated.CftGenericPrechecksCmodeResultContainer.ResultType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Verifies the target SVMs the vFiler units of each 7-Mode controller are mapped to: each must exist
 * on the cluster, be running and be a data SVM that is neither a repository nor a SyncMirror or data
 * protection destination. The existing mapped SVMs, and those that pass, are recorded in the project
 * cache per controller.
 */
public class TransitionCftClusterSVMPrecheckOp extends TransitionCftPrecheckAbstractOp {

	/**
	 * All four values are compared ignoring case, so "Running" and "DATA" also match.
	 */
	private static final String SVM_STATE_RUNNING = "running";
	private static final String SVM_TYPE_DATA = "data";
	private static final String SVM_SUBTYPE_SYNC_DESTINATION = "sync_destination";
	private static final String SVM_SUBTYPE_DP_DESTINATION = "dp_destination";

	// Container which holds all the result entries for the cluster SVM prechecks
	private final CftGenericPrechecksCmodeResultContainer resultContainer;

	public TransitionCftClusterSVMPrecheckOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
			final TransitionCft7ModeInfoCache sevenModeCache, final TransitionCftCModeInfoCache cModeInfoCache,
			final TransitionJobHandle job) throws TransitionMessagesException {
		super(transitionCFTOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
		this.resultContainer = new CftGenericPrechecksCmodeResultContainer(MigrationType.CFT);
	}

	@Override
	public void execute() throws TransitionMessagesException, CredentialBankException, JobManagerException,
			TransitionSessionException {

		// The SVMs can only be looked up once the cluster is added to the project.
		if (this.getProjectCache().getClusterInfo() != null) {
			this.getJob().setCurrentStep(OperationStep.CFT_PRECHECKS_SVM);
			try {
				this.checkSVMs();
			} finally {
				this.resultContainer.print(this.getJob());
			}
		}
	}

	private void checkSVMs() throws CredentialBankException {
		final Map<String, VserverInfo> clusterSVMs;
		try {
			// If the SVM list cannot be fetched, one entry against the cluster is added and the
			// method returns. The project cache maps are then left untouched for both controllers.
			clusterSVMs = this.getOnTapCModeOps().getOnTapGenericCModeOps().refreshAndFetchVservers();
		} catch (final ZapiExecutionException e) {
			this.resultContainer.addResultEntry(ResultType.SVM_CHECK_FAILURE_UNABLE_TO_FETCH_SVM_INFO_LIST,
					this.getACRForCluster().withException(e));
			return;
		}

		final List<AffectedObject> notExistingAOs = new ArrayList<>();
		final List<AffectedObject> notRunningAOs = new ArrayList<>();
		final List<AffectedObject> repositoryAOs = new ArrayList<>();
		final List<AffectedObject> syncDestAOs = new ArrayList<>();
		final List<AffectedObject> dpDestAOs = new ArrayList<>();
		final List<AffectedObject> notDataAOs = new ArrayList<>();

		// Failures from both controllers go into the same six lists, so each failure kind yields
		// one entry for the whole cluster.
		for (final String controllerIP : new String[] { this.getProjectCache().getControllerIP1(),
				this.getProjectCache().getControllerIP2() }) {
			// A controller with no mapping, or a project with no map at all, gets an empty
			// existing map and an empty eligible list.
			final Map<String, String> vfilerToSvm = this.getProjectCache().getControllerToVfilerToSVMMap() != null
					? this.getProjectCache().getControllerToVfilerToSVMMap().get(controllerIP) : null;
			final Map<String, VserverInfo> existingSVMs = new HashMap<>();
			final List<String> eligibleSVMs = new ArrayList<>();

			if (vfilerToSvm != null) {
				for (final Map.Entry<String, String> mapping : vfilerToSvm.entrySet()) {
					final String svmName = mapping.getValue();
					// A null SVM list is treated as every mapped SVM missing.
					final VserverInfo svmInfo = clusterSVMs != null ? clusterSVMs.get(svmName) : null;
					// A missing SVM is not put in existingSVMs and never reaches the vFiler's
					// cache.
					if (svmInfo == null) {
						notExistingAOs.add(this.getSvmAO(svmName, null, null));
						continue;
					}
					existingSVMs.put(svmName, svmInfo);
					// The vFiler's operations read its SVM from their cache, as after a CBT SVM precheck.
					final TransitionOperationsInfoCache vfilerCache = this.getProjectCache()
							.getMapControllerToEligibleVFilerToOperationInfoCache().get(controllerIP).get(mapping.getKey());
					if (vfilerCache != null) {
						// The SVM info is set before the checks below, so the vFiler sees its SVM
						// even when that SVM fails them.
						vfilerCache.getSessionOnTapInfoCache().setSessionVserverInfo(svmInfo);
					}

					// The state check stands alone, while the type checks form a chain. A stopped
					// repository SVM is therefore listed as both not running and repository, but
					// never also as not data.
					boolean eligible = true;
					if (!StringUtils.equalsIgnoreCase(SVM_STATE_RUNNING, svmInfo.getState())) {
						notRunningAOs.add(this.getSvmAO(svmName, "State", svmInfo.getState()));
						eligible = false;
					}
					// A null repository flag counts as not a repository.
					if (BooleanUtils.isTrue(svmInfo.isRepositoryVserver())) {
						repositoryAOs.add(this.getSvmAO(svmName, null, null));
						eligible = false;
					} else if (StringUtils.equalsIgnoreCase(SVM_SUBTYPE_SYNC_DESTINATION, svmInfo.getVserverSubtype())) {
						syncDestAOs.add(this.getSvmAO(svmName, "Subtype", svmInfo.getVserverSubtype()));
						eligible = false;
					} else if (StringUtils.equalsIgnoreCase(SVM_SUBTYPE_DP_DESTINATION, svmInfo.getVserverSubtype())) {
						dpDestAOs.add(this.getSvmAO(svmName, "Subtype", svmInfo.getVserverSubtype()));
						eligible = false;
					} else if (!StringUtils.equalsIgnoreCase(SVM_TYPE_DATA, svmInfo.getVserverType())) {
						notDataAOs.add(this.getSvmAO(svmName, "Type", svmInfo.getVserverType()));
						eligible = false;
					}
					if (eligible) {
						// An SVM mapped from two vFilers is added once per mapping here and may
						// repeat in the lists, while existingSVMs keeps it once by name.
						eligibleSVMs.add(svmName);
					}
				}
			}

			// Both maps are written even when empty, replacing whatever an earlier run stored for
			// this controller.
			this.getProjectCache().getMapControllerToExistingSVMNameToSVMInfoList().put(controllerIP, existingSVMs);
			this.getProjectCache().getMapControllerToExistingEligibleSVMNameList().put(controllerIP, eligibleSVMs);
		}

		this.addEntry(ResultType.SVM_CHECK_FAILURE_SVMS_NOT_EXISTING_ON_CLUSTER, notExistingAOs);
		this.addEntry(ResultType.SVM_CHECK_FAILURE_SVM_STATE_IS_NOT_RUNNING, notRunningAOs);
		this.addEntry(ResultType.SVM_TYPE_CHECK_FAILURE_SVM_IS_REPOSITORY, repositoryAOs);
		this.addEntry(ResultType.SVM_TYPE_CHECK_FAILURE_SVM_IS_SYNC_DEST, syncDestAOs);
		this.addEntry(ResultType.SVM_TYPE_CHECK_FAILURE_SVM_IS_DP_DEST, dpDestAOs);
		this.addEntry(ResultType.SVM_TYPE_CHECK_FAILURE_SVM_TYPE_IS_NOT_DATA, notDataAOs);
	}

	/**
	 * With a null key only the SVM name is shown; a null value shows as "-".
	 */
	private AffectedObject getSvmAO(final String svmName, final String key, final String value) {
		final LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
		keyValuePair.put(EObjectType.SVM.getSingular(), svmName);
		if (key != null) {
			keyValuePair.put(key, StringUtils.defaultString(value, "-"));
		}
		return new AffectedObject(EObjectType.SVM, keyValuePair);
	}

	/**
	 * Empty lists add nothing, so a clean run prints no SVM failure entries.
	 */
	private void addEntry(final ResultType resultType, final List<AffectedObject> aos) {
		if (CollectionUtils.isNotEmpty(aos)) {
			this.resultContainer.addResultEntry(resultType, this.getACRForCluster().withAffectedObjects(aos));
		}
	}
}
