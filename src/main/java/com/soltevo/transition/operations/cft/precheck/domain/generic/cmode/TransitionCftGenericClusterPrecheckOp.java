package com.soltevo.transition.operations.cft.precheck.domain.generic.cmode;

import com.soltevo.transition.common.cft.utils.version.OnTapCftCModeVersionUtil;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.result.container.generated.CftGenericPrechecksCmodeResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.LinkedHashMap;

/**
 * Verifies that cluster information is added to the project and that the target cluster runs a
 * clustered Data ONTAP version supported by the tool; either failure terminates the job.
 */
public class TransitionCftGenericClusterPrecheckOp extends TransitionCftPrecheckAbstractOp {

	// Container which holds all the result entries for the generic cluster prechecks
	private final CftGenericPrechecksCmodeResultContainer resultContainer;

	public TransitionCftGenericClusterPrecheckOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
			final TransitionCft7ModeInfoCache sevenModeCache, final TransitionCftCModeInfoCache cModeInfoCache,
			final TransitionJobHandle job) throws TransitionMessagesException {
		super(transitionCFTOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
		this.resultContainer = new CftGenericPrechecksCmodeResultContainer(MigrationType.CFT);
	}

	@Override
	public void execute() throws TransitionMessagesException, CredentialBankException, JobManagerException,
			TransitionSessionException {

		// The step is set before the checks, so results printed in the finally belong to it.
		this.getJob().setCurrentStep(OperationStep.CFT_PRECHECKS_GENERIC_CLUSTER);

		// Results gathered so far are printed even when a check throws or the job is terminated.
		try {
			// With no cluster info there is nothing to query. The entry is added without an
			// affected resource, and the job is terminated.
			if (this.getProjectCache().getClusterInfo() == null) {
				this.resultContainer.addResultEntry(
						CftGenericPrechecksCmodeResultContainer.ResultType.CHECK_CLUSTER_INFO_IN_PROJECT_FAILURE_CLUSTER_INFO_NOT_ADDED);
				// The finally still prints the entry after the job is terminated.
				this.getJob().terminateJob();
			} else {
				this.checkClusterVersion();
			}
		} finally {
			this.resultContainer.print(this.getJob());
		}
	}

	/**
	 * The cluster must run clustered Data ONTAP, at a version the tool supports.
	 */
	private void checkClusterVersion() throws CredentialBankException, JobManagerException {
		try {
			// The returned version is used without a null check.
			final StorageSystemVersion clusterVersion = this.getOnTapCModeOps().getOnTapGenericCModeOps()
					.getStorageSystemVersion();

			// The supported-version check runs only for a clustered system. A non-clustered
			// cluster gets only the not-cDOT entry.
			if (!clusterVersion.isClustured()) {
				this.resultContainer.addResultEntry(
						CftGenericPrechecksCmodeResultContainer.ResultType.CLUSTER_VERSION_CHECK_FAILURE_NOT_CDOT,
						this.getACRForCluster());
				this.getJob().terminateJob();
			} else if (!OnTapCftCModeVersionUtil.isSupportedCModeVersion(clusterVersion)) {
				final AffectedCommonResource acr = this.getACRForCluster();
				// The LinkedHashMap keeps "Current Version" shown before "Supported Versions".
				final LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
				keyValuePair.put("Current Version", clusterVersion.getGenerationMajorMinorPatchVersion());
				keyValuePair.put("Supported Versions", OnTapCftCModeVersionUtil.getSupportedCModeVersionsString());
				acr.setKeyValuePair(keyValuePair);
				this.resultContainer.addResultEntry(
						CftGenericPrechecksCmodeResultContainer.ResultType.CLUSTER_VERSION_CHECK_FAILURE_UNSUPPORTED_VERSION,
						acr);
				this.getJob().terminateJob();
			}
		} catch (final ZapiExecutionException e) {
			this.resultContainer.addResultEntry(
					CftGenericPrechecksCmodeResultContainer.ResultType.CLUSTER_VERSION_CHECK_FAILURE_ZAPI_EXCEPTION,
					this.getACRForCluster().withException(e));
			this.getJob().terminateJob();
		}
	}
}
