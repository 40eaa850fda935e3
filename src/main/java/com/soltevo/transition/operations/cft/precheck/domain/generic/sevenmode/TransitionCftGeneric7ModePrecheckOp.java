/*
 * Prechecks both 7-Mode controllers of a CFT project, and skips everything, including the step
 * change and printing, when those controllers are halted. The version check always runs, and the
 * platform check runs only in the assessment flow. Each per-controller check fetches a value over
 * the controller's ONTAP operations and returns true only if that value is supported. An
 * unsupported value or a ZapiExecutionException adds an entry to the shared result container and
 * returns false. Each pair-level wrapper terminates the job if either controller fails. When both
 * version checks pass, the project's 7-Mode controller info is updated and reloaded before the
 * platform check. The container is printed in a finally block.
 */
package com.soltevo.transition.operations.cft.precheck.domain.generic.sevenmode;

import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.cft.utils.platform.OnTapCft7ModePlatformUtil;
import com.soltevo.transition.common.cft.utils.version.OnTapCft7ModeVersionUtil;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.result.container.generated.CftGenericPrechecks7modeResultContainer;

import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionCftGeneric7ModePrecheckOp extends TransitionCftPrecheckAbstractOp {

	public static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftGeneric7ModePrecheckOp.class);
	/**
	 * Created once per op instance. Both checks add their failure entries here, and
	 * addResultsToJob prints it.
	 */
	private final CftGenericPrechecks7modeResultContainer resultContainer = //
			new CftGenericPrechecks7modeResultContainer(MigrationType.CFT);

	public TransitionCftGeneric7ModePrecheckOp(TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
			TransitionCft7ModeInfoCache sevenModeCache, TransitionCftCModeInfoCache cModeInfoCache, TransitionJobHandle job)
					throws TransitionMessagesException {
		super(transitionCFTOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
	}

	@Override
	public void execute() throws TransitionException {
		boolean areControllersHalted = TransitionCFTProjectUtil
				.are7ModeControllersHalted(this.getProjectCache().getProjectName());
		// When the controllers are halted, no step is set, no check runs and no results are
		// printed.
		if (!areControllersHalted) {
			this.getJob().setCurrentStep(OperationStep.CFT_PRECHECKS_GENERIC_7MODE);
			try {
				checkControllerVersion();
				if (getProjectCache().getCftProject().isAssessmentFlow()) {
					checkControllerPlatform();
				}
			} finally {
				// Printing in finally makes sure entries recorded before an exception, such as a
				// CredentialBankException, still reach the job.
				addResultsToJob();
			}
		}
	}

	private void checkControllerPlatform() throws CredentialBankException {

		// Each result is held in its own variable, so the second controller is still checked, and
		// its failure recorded, even when the first one fails.
		boolean checkResult1 = checkControllerPlatform(getProjectCache().getControllerInfo1());
		boolean checkResult2 = checkControllerPlatform(getProjectCache().getControllerInfo2());

		if (!(checkResult1 && checkResult2)) {
			this.getJob().terminateJob();
		}

	}

	/**
	 * Returns true only for a supported platform. An unsupported platform adds an
	 * UNSUPPORTED_PLATFORM entry with the platform model as an affected object. A
	 * ZapiExecutionException adds a ZAPI_EXCEPTION entry and returns false. A
	 * CredentialBankException is not caught and propagates.
	 */
	private boolean checkControllerPlatform(Controller7ModeInfo controllerInfo) throws CredentialBankException {
		boolean passed = false;
		try {

			// Connect to controller and fetch controller system platform..
			String systemPlatform = this.getOnTap7ModeOps(controllerInfo.getHostName()).getOnTapGeneric7ModeOps()
					.fetchStorageSystemPlatform();

			if (OnTapCft7ModePlatformUtil.isSupported7ModePlatform(systemPlatform)) {
				passed = true;
			} else {
				LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
				keyValuePair.put(EObjectType.CONTROLLER_PLATFORM_MODEL.getSingular(), systemPlatform);
				AffectedObject paltformAo = new AffectedObject(EObjectType.CONTROLLER_PLATFORM_MODEL, keyValuePair);
				getResultContainer().addResultEntry(
						CftGenericPrechecks7modeResultContainer.ResultType.CONTROLLER_PLATFORM_CHECK_FAILURE_UNSUPPORTED_PLATFORM,
						getACRForStorageSystem(controllerInfo).withAffectedObject(paltformAo));
			}
		} catch (ZapiExecutionException e) {
			getResultContainer().addResultEntry(
					CftGenericPrechecks7modeResultContainer.ResultType.CONTROLLER_PLATFORM_CHECK_FAILURE_ZAPI_EXCEPTION,
					getACRForStorageSystem(controllerInfo).withException(e));
		}

		return passed;
	}

	private void addResultsToJob() throws JobManagerException, TransitionMessagesException {
		getResultContainer().print(getJob());
	}

	private CftGenericPrechecks7modeResultContainer getResultContainer() {
		return resultContainer;
	}

	private void checkControllerVersion() throws TransitionException {

		// Both controllers are evaluated before their results are combined, so a failure on each
		// is recorded as its own entry.
		boolean checkResult1 = checkControllerVersion(getProjectCache().getControllerInfo1());
		boolean checkResult2 = checkControllerVersion(getProjectCache().getControllerInfo2());

		// Controller info is refreshed only when both versions are supported; if either fails, the
		// job is terminated instead.
		if (!(checkResult1 && checkResult2)) {
			this.getJob().terminateJob();
		} else {
			getProjectCache().getCftProject().update7ModeControllersInfo();
			getProjectCache().load7ModeControllersInfo();
		}
	}

	/**
	 * Returns true only for a supported version, which is logged. An unsupported version or a
	 * ZapiExecutionException records a failure entry for this controller and returns false. A
	 * CredentialBankException propagates.
	 */
	private boolean checkControllerVersion(Controller7ModeInfo controller7ModeInfo) throws CredentialBankException {
		boolean passed = false;
		try {
			// Connect to controller and fetch controller version.
			String controllerIP = controller7ModeInfo.getHostName();
			StorageSystemVersion storageSystemVersion = this.getOnTap7ModeOps(controllerIP).getOnTapGeneric7ModeOps()
					.fetchStorageSystemVersion();

			if (OnTapCft7ModeVersionUtil.isSupported7ModeVersion(storageSystemVersion)) {
				LOGGER.info("Source Data ONTAP version " + storageSystemVersion.getVersion()
						+ " is supported by the tool.");
				passed = true;
			} else {
				AffectedCommonResource acr = getACRForStorageSystem(controller7ModeInfo);
				// The LinkedHashMap keeps the report order: the current version first, then the
				// supported versions list.
				LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
				keyValuePair.put("Current Version", storageSystemVersion.getGenerationMajorMinorPatchVersion());
				keyValuePair.put("Supported Versions", OnTapCft7ModeVersionUtil.getSupported7ModeVersionsString());
				acr.setKeyValuePair(keyValuePair);
				getResultContainer().getResultTypes();
				getResultContainer().addResultEntry(
						CftGenericPrechecks7modeResultContainer.ResultType.CONTROLLER_VERSION_CHECK_FAILURE_UNSUPPORTED_VERSION,
						acr);
			}
		} catch (ZapiExecutionException e) {
			// A fresh affected-resource entry carries the ZAPI exception, so the failure is
			// reported against this controller.
			AffectedCommonResource acr = getACRForStorageSystem(controller7ModeInfo);
			acr.setException(e);
			getResultContainer().getResultTypes();
			getResultContainer().addResultEntry(
					CftGenericPrechecks7modeResultContainer.ResultType.CONTROLLER_VERSION_CHECK_FAILURE_ZAPI_EXCEPTION,
					acr);
		}
		return passed;
	}
}
