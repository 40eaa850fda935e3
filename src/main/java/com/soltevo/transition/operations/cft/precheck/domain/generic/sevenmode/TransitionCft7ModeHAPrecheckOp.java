package com.soltevo.transition.operations.cft.precheck.domain.generic.sevenmode;

import com.soltevo.ontap.api.cf.CfStatusResponse;
import com.soltevo.ontap.api.system.SystemInfo;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.ontap.ha.EHAState;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.result.container.generated.CftGenericPrechecks7modeResultContainer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Verifies that the two 7-Mode controllers of the project form an HA pair, that HA is enabled on
 * both and that the HA state of both is connected.
 */
public class TransitionCft7ModeHAPrecheckOp extends TransitionCftPrecheckAbstractOp {

	private final CftGenericPrechecks7modeResultContainer resultContainer;

	public TransitionCft7ModeHAPrecheckOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
			final TransitionCft7ModeInfoCache sevenModeCache, final TransitionCftCModeInfoCache cModeInfoCache,
			final TransitionJobHandle job) throws TransitionMessagesException {
		super(transitionCFTOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
		this.resultContainer = new CftGenericPrechecks7modeResultContainer(MigrationType.CFT);
	}

	@Override
	public void execute() throws TransitionException {
		// Halted controllers cannot be queried, so the HA checks are skipped for them.
		if (!TransitionCFTProjectUtil.are7ModeControllersHalted(this.getProjectCache().getProjectName())) {
			this.getJob().setCurrentStep(OperationStep.CFT_PRECHECKS_HA_7MODE);
			try {
				// The finally prints whatever checkHA recorded, including fetch failures, even if
				// it throws.
				this.checkHA();
			} finally {
				this.addResultsToJob();
			}
		}
	}

	private void addResultsToJob() throws JobManagerException, TransitionMessagesException {
		this.resultContainer.print(this.getJob());
	}

	/**
	 * The controllers are HA partners when each one's partner system ID is the other's system ID;
	 * only then are the CF enabled flag and the HA state checked.
	 */
	private void checkHA() throws CredentialBankException {
		final Controller7ModeInfo controllerInfo1 = this.getProjectCache().getControllerInfo1();
		final Controller7ModeInfo controllerInfo2 = this.getProjectCache().getControllerInfo2();

		// Both fetches run before the null test, so when both controllers fail, each gets its own
		// entry.
		final SystemInfo systemInfo1 = this.fetchSystemInfo(controllerInfo1);
		final SystemInfo systemInfo2 = this.fetchSystemInfo(controllerInfo2);
		if (systemInfo1 == null || systemInfo2 == null) {
			return;
		}

		// StringUtils.equals treats two nulls as equal. Without the blank checks, two controllers
		// with no partner ID and no system ID would pass as partners. Example: controller 1 has
		// system ID A and partner B, controller 2 has system ID B and partner A; these pass.
		if (StringUtils.isBlank(systemInfo1.getPartnerSystemId())
				|| StringUtils.isBlank(systemInfo2.getPartnerSystemId())
				|| !StringUtils.equals(systemInfo1.getPartnerSystemId(), systemInfo2.getSystemId())
				|| !StringUtils.equals(systemInfo2.getPartnerSystemId(), systemInfo1.getSystemId())) {
			final List<AffectedCommonResource> acrs = new ArrayList<>();
			acrs.add(this.getACRWithKeyValue(controllerInfo1, "Partner System ID", systemInfo1.getPartnerSystemId()));
			acrs.add(this.getACRWithKeyValue(controllerInfo2, "Partner System ID", systemInfo2.getPartnerSystemId()));
			this.resultContainer.addResultEntry(
					CftGenericPrechecks7modeResultContainer.ResultType.HA_CHECKS_CONTROLLERS_ARE_NOT_HA_PARTNERS, acrs);
			// Only the partner failure terminates the job. The CF failures below are recorded and
			// the job goes on.
			this.getJob().terminateJob();
			return;
		}

		// Both fetches run before the null test, so each controller's failure is recorded.
		final CfStatusResponse cfStatus1 = this.fetchCfStatus(controllerInfo1);
		final CfStatusResponse cfStatus2 = this.fetchCfStatus(controllerInfo2);
		if (cfStatus1 == null || cfStatus2 == null) {
			return;
		}

		// A null enabled flag counts as disabled and is shown as "null" by String.valueOf.
		if (!(BooleanUtils.isTrue(cfStatus1.isEnabled()) && BooleanUtils.isTrue(cfStatus2.isEnabled()))) {
			final List<AffectedCommonResource> acrs = new ArrayList<>();
			acrs.add(this.getACRWithKeyValue(controllerInfo1, "CF Enabled", String.valueOf(cfStatus1.isEnabled())));
			acrs.add(this.getACRWithKeyValue(controllerInfo2, "CF Enabled", String.valueOf(cfStatus2.isEnabled())));
			this.resultContainer.addResultEntry(
					CftGenericPrechecks7modeResultContainer.ResultType.HA_CHECKS_HA_IS_NOT_ENABLED_ON_CONTROLLERS, acrs);
		} else if (!(StringUtils.equalsIgnoreCase(EHAState.CONNECTED.getState(), cfStatus1.getState())
				&& StringUtils.equalsIgnoreCase(EHAState.CONNECTED.getState(), cfStatus2.getState()))) {
			final List<AffectedCommonResource> acrs = new ArrayList<>();
			acrs.add(this.getACRWithKeyValue(controllerInfo1, "HA State", cfStatus1.getState()));
			acrs.add(this.getACRWithKeyValue(controllerInfo2, "HA State", cfStatus2.getState()));
			this.resultContainer.addResultEntry(
					CftGenericPrechecks7modeResultContainer.ResultType.HA_CHECKS_HA_STATE_IS_NOT_CONNECTED, acrs);
		}
	}

	/**
	 * @return the system info, or {@code null} after recording the failure
	 */
	private SystemInfo fetchSystemInfo(final Controller7ModeInfo controllerInfo) throws CredentialBankException {
		try {
			return this.getOnTap7ModeOps(controllerInfo.getHostName()).getOnTapGeneric7ModeOps()
					.fetchStorageSystemInfo();
		} catch (final ZapiExecutionException e) {
			this.resultContainer.addResultEntry(
					CftGenericPrechecks7modeResultContainer.ResultType.HA_CHECKS_UNABLE_TO_FETCH_SYSTEM_INFO,
					this.getACRForStorageSystem(controllerInfo).withException(e));
			return null;
		}
	}

	/**
	 * @return the CF status, or {@code null} after recording the failure
	 */
	private CfStatusResponse fetchCfStatus(final Controller7ModeInfo controllerInfo) throws CredentialBankException {
		try {
			return this.getOnTap7ModeOps(controllerInfo.getHostName()).getOnTapGeneric7ModeOps().refreshAndFetchCfStatus();
		} catch (final ZapiExecutionException e) {
			this.resultContainer.addResultEntry(
					CftGenericPrechecks7modeResultContainer.ResultType.HA_CHECKS_UNABLE_TO_FETCH_CF_STATUS,
					this.getACRForStorageSystem(controllerInfo).withException(e));
			return null;
		}
	}

	/**
	 * Replaces the resource's key/value map with this single pair; a null value shows as "-".
	 */
	private AffectedCommonResource getACRWithKeyValue(final Controller7ModeInfo controllerInfo, final String key,
			final String value) {
		final AffectedCommonResource acr = this.getACRForStorageSystem(controllerInfo);
		final LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
		keyValuePair.put(key, StringUtils.defaultString(value, "-"));
		acr.setKeyValuePair(keyValuePair);
		return acr;
	}
}
