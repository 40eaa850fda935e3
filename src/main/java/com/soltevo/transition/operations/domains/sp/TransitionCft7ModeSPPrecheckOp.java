/*
 * Runs the Service Processor (SP) and RLM prechecks for the project's two 7-Mode controllers.
 * Every finding goes into one result container, which is printed to the job at the end, even when
 * a check throws. If the controllers are not halted, each controller's SP/RLM details are fetched
 * and classified. A controller that passes every check is tested for a connection, and its SP/RLM
 * address is then saved in the project's SP collect configuration. If the controllers are halted,
 * only an EXPORT operation runs, and it checks only that each controller host has stored
 * credentials. Both branches are skipped when vsim mode is enabled for CFT operations.
 */
package com.soltevo.transition.operations.domains.sp;

import com.jcraft.jsch.JSchException;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.RemoteManagementDevice;
import com.soltevo.transition.common.util.ontap.OntapMaintenanceMode7ModeOps;
import com.soltevo.transition.common.util.ontap.SpRlmDetails;
import com.soltevo.transition.common.util.ontap.SpRlmStatus;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.cft.prepare.MsgKey;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CftSpPrechecks7modeResultContainer;
import com.soltevo.transition.operations.util.cft.sp.ServiceProcessorCollectCftInfo;
import com.soltevo.transition.operations.util.cft.sp.ServiceProcessorCollectCftUtils;
import com.soltevo.transition.operations.util.cft.sp.ServiceProcessorCollectControllersPojo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionCft7ModeSPPrecheckOp extends TransitionCftPrecheckAbstractOp {
	public static final Logger LOGGER = LoggerFactory.getLogger(TransitionCft7ModeSPPrecheckOp.class);

	/**
	 * Created once per operation with the CFT migration type and shared by every check. Entries
	 * pile up here and are printed to the job once, from the finally block in execute.
	 */
	private final CftSpPrechecks7modeResultContainer resultContainer;
	/**
	 * Used only when the controllers are halted: EXPORT runs the credential check, and any other
	 * operation records nothing.
	 */
	private final TransitionOperation operation;

	public TransitionCft7ModeSPPrecheckOp(TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
			TransitionCft7ModeInfoCache sevenModeCache, TransitionCftCModeInfoCache cModeInfoCache,
			TransitionJobHandle job, TransitionOperation operation) throws TransitionMessagesException {
		super(transitionCFTOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
		this.resultContainer = new CftSpPrechecks7modeResultContainer(MigrationType.CFT);
		this.operation = operation;
	}

	@Override
	public void execute() throws TransitionMessagesException, CredentialBankException, JobManagerException,
			TransitionOperationException, TransitionSessionException {
		// This runs before the try block, so an exception from the halt lookup propagates and no
		// results are printed.
		boolean areControllersHalted = TransitionCFTProjectUtil
				.are7ModeControllersHalted(this.getProjectCache().getProjectName());
		try {
			if (!areControllersHalted) {
				if (!TransitionEnvironmentProperties.getInstance().isVsimModeEnabledForCFTOperations()) {
					this.getJob().setCurrentStep(OperationStep.CFT_PRECHECKS_SP_7MODE);
					handleSpRlmChecks();
				}
			} else {
				// With halted controllers the SP/RLM queries are not run at all. A non-EXPORT
				// operation leaves the container empty, though it is still printed.
				if (this.operation == TransitionOperation.EXPORT) {
					if (!TransitionEnvironmentProperties.getInstance().isVsimModeEnabledForCFTOperations()) {
						this.getJob().setCurrentStep(OperationStep.CFT_PRECHECKS_SP_7MODE);
						checkMissingCredentails();
					}
				}
			}
		} finally {
			// Running this in finally means entries recorded before an exception, for example for
			// controller 1, still reach the job.
			addResultsToJob();
		}
	}

	/**
	 * Both controllers add to one list, so at most one SP_CHECKS_MISSING_CREDENTIALS entry is
	 * recorded and it covers every host lacking credentials. If both hosts have credentials,
	 * nothing is added.
	 */
	private void checkMissingCredentails() {
		List<AffectedCommonResource> acrs = new ArrayList<AffectedCommonResource>();
		checkMissingCredentails(this.getProjectCache().getControllerInfo1(), acrs);
		checkMissingCredentails(this.getProjectCache().getControllerInfo2(), acrs);
		if (CollectionUtils.isNotEmpty(acrs)) {
			this.getResultContainer()
					.addResultEntry(CftSpPrechecks7modeResultContainer.ResultType.SP_CHECKS_MISSING_CREDENTIALS, acrs);
		}
	}

	private void checkMissingCredentails(Controller7ModeInfo controller7ModeInfo, List<AffectedCommonResource> acrs) {
		// Credentials are looked up by host name. Each host without them gets an ACR whose
		// key-value pair holds a ready-made CLI command, keyed by the tool CLI object type.
		if (!CredentialBankFactory.getCredentialBank().doesHostHaveCredentials(controller7ModeInfo.getHostName())) {
			LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<String, String>();
			// Only the host name is filled in, and the username stays a placeholder for the user.
			// For host "filer1" this gives "transition credentials add -h filer1 -u <username> -t
			// ontap-7mode -v false".
			keyValuePair.put(EObjectType.TOOL_CLI.getSingular(), String
					.format("transition credentials add -h %s -u <username> -t ontap-7mode -v false", controller7ModeInfo.getHostName()));
			acrs.add(
					this.getACRForStorageSystem(controller7ModeInfo).withKeyValuePair(keyValuePair));
		}
	}

	private void addResultsToJob() throws JobManagerException, TransitionMessagesException {
		this.getResultContainer().print(this.getJob());
	}

	private CftSpPrechecks7modeResultContainer getResultContainer() {
		return resultContainer;
	}

	private void handleSpRlmChecks()
			throws CredentialBankException, TransitionMessagesException, TransitionOperationException, TransitionSessionException {
		// Controller 1 is checked before controller 2. ZAPI and SSH failures are caught per
		// controller, so they do not stop the second check. A CredentialBankException,
		// TransitionOperationException or TransitionSessionException propagates and skips it.
		checkSpRlmDetails(this.getProjectCache().getControllerInfo1());
		checkSpRlmDetails(this.getProjectCache().getControllerInfo2());
	}

	/**
	 * The first matching case wins: an UNKNOWN device means not configured, a status other than
	 * ONLINE means not online, and a blank IPv4 address means not configured with IPv4. Otherwise
	 * the connection is tested. Each controller adds at most one entry, and a reachable, fully
	 * configured one adds none.
	 */
	private void checkSpRlmDetails(Controller7ModeInfo controller7ModeInfo) throws CredentialBankException,
			TransitionOperationException, TransitionSessionException {
		String controllerIP = controller7ModeInfo.getHostName();
		// The same ACR is reused for whichever entry is recorded, with the status, IPv4 address,
		// error message or exception attached as the case requires.
		AffectedCommonResource acr = this.getACRForStorageSystem(controller7ModeInfo);
		try {
			LOGGER.debug(String.format("Trying to fetch SP details of '%s'", controllerIP));
			final SpRlmDetails spRlmDetails = this.getOnTap7ModeOps(controllerIP).getOnTapGeneric7ModeOps()
					.getSpRlmDetails();
			if (spRlmDetails.getRemoteManagementDevice() == RemoteManagementDevice.UNKNOWN) {
				this.getResultContainer().addResultEntry(
						CftSpPrechecks7modeResultContainer.ResultType.SP_CHECKS_NOT_CONFIGURED,
						acr);
			} else if (spRlmDetails.getStatus() != SpRlmStatus.ONLINE) {
				LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<String, String>();
				// The status text is shown to the user, so they can see which non-online state the
				// SP/RLM reported.
				keyValuePair.put("SP or RLM Status", spRlmDetails.getStatus().getSpRlmStatusToString());
				acr.setKeyValuePair(keyValuePair);
				this.getResultContainer().addResultEntry(
						CftSpPrechecks7modeResultContainer.ResultType.SP_CHECKS_NOT_ONLINE,
						acr);
			} else if (StringUtils.isBlank(spRlmDetails.getIpv4Address())) {
				this.getResultContainer().addResultEntry(
						CftSpPrechecks7modeResultContainer.ResultType.SP_CHECKS_NOT_CONFIGURED_WITH_IPV4,
						acr);
			} else {
				// Verify SP/RLM reachability, then persist its address for the project
				try {
					// A failed connection throws JSchException before the configuration is
					// touched, so only addresses that were reached get stored.
					checkSpRlmConnectivity(this.getProjectCache().getProjectName(),
							controller7ModeInfo.getHostName(), controller7ModeInfo.getControllerName(),
							spRlmDetails);
					ServiceProcessorCollectCftInfo spRlmInfo = new ServiceProcessorCollectCftInfo(
							spRlmDetails.getIpv4Address(), spRlmDetails.getRemoteManagementDevice());
					// This is a read-modify-write of the project-wide configuration: the whole
					// config is loaded, this controller's entry is set under its host name, and
					// the whole config is stored back.
					ServiceProcessorCollectControllersPojo pojo = ServiceProcessorCollectCftUtils
							.retriveSpCollectCftConfig(this.getProjectCache().getProjectName());
					pojo.setServiceProcessorCollectCftInfo(controller7ModeInfo.getHostName(), spRlmInfo);
					ServiceProcessorCollectCftUtils.storeSpCollectCftconfig(this.getProjectCache().getProjectName(),
							pojo);
				} catch (JSchException e) {
					LOGGER.error("Unable to connect to SP/RLM.", e);
					// The localized connect-failure text is joined with the JSch message as
					// "<text>. Reason: <message>". The IPv4 address that was tried is attached as
					// a key-value pair.
					acr.setErrorMessage(
							String.format("%s. Reason: %s", MsgKey.SP_CONNECT_FAILED.localize(), e.getMessage()));
					LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<String, String>();
					keyValuePair.put("SP or RLM IPv4 Address", spRlmDetails.getIpv4Address());
					acr.setKeyValuePair(keyValuePair);
					this.getResultContainer().addResultEntry(
							CftSpPrechecks7modeResultContainer.ResultType.SP_CHECKS_UNABLE_TO_CONNECT_TO_SP,
							acr);
				}
			}
		} catch (ZapiExecutionException e) {
			// The details could not be fetched, so no classification is made. The exception is
			// attached to the ACR and recorded as SP_CHECKS_UNABLE_TO_FETCH_SP_DETAILS.
			LOGGER.error("Unable to fetch to SP/RLM details.", e);
			acr.setException(e);
			this.getResultContainer().addResultEntry(
					CftSpPrechecks7modeResultContainer.ResultType.SP_CHECKS_UNABLE_TO_FETCH_SP_DETAILS,
					acr);
		}
	}

	private void checkSpRlmConnectivity(String projectName, String hostName, String controllerName,
			SpRlmDetails spRlmDetails) throws CredentialBankException, JSchException {
		// The ops object is built from the project, controller name, host, SP/RLM IPv4 address and
		// device type. The feasibility check signals failure by throwing JSchException, which the
		// caller turns into SP_CHECKS_UNABLE_TO_CONNECT_TO_SP.
		OntapMaintenanceMode7ModeOps ops = new OntapMaintenanceMode7ModeOps(projectName, controllerName, hostName,
				spRlmDetails.getIpv4Address(), spRlmDetails.getRemoteManagementDevice());
		ops.checkConnectionFeasibilityToSpRlm();
	}

}
