/*
 * Sets up NFS on a target SVM from collected and translated 7-Mode NFS settings: it makes sure the
 * NFS service exists, then pushes chosen option values to it. The constructor loads the collect
 * and translate data, and execute decides from session settings and the operation kind whether to
 * only create the service or also apply options. applyOptions reads the target's NFS state once,
 * dispatches each translated option by its 7-Mode name to a comparison handler, and every handler
 * that decides to write goes through applyNfsOption, which runs an advanced-privilege "nfs modify"
 * CLI command. Outcomes gather in three local lists that become grouped result entries at the end;
 * a few cases write their own entries directly into the shared result container.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.nfs.NfsInfo;
import com.soltevo.ontap.api.nfs.NfsServiceCreateRequest;
import com.soltevo.ontap.api.nfs.NfsServiceGetRequest;
import com.soltevo.ontap.api.system.SystemCliRequest;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.constants.NfsConstants;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectNfsUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.operations.util.NfsOperationsHelper;
import com.soltevo.transition.operations.util.NfsSvmCollectCtaJsonUtils;
import com.soltevo.transition.operations.util.NfsSvmTranslateCtaJsonUtils;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This handler would be responsible for following:
 * 1. Create NFS service.
 * 2. Modify NFS options whose translated values are known from translate CTA.
 */
public final class NfsSvmConfigApplyHandler extends AbstractOp {
	private static final Logger LOGGER = LoggerFactory.getLogger(NfsSvmConfigApplyHandler.class);

	/**
	 * Supplied by the caller; every reported outcome of service creation and option apply is added
	 * here, so results from this handler land in the caller's container.
	 */
	private final transient NfsResultContainer resultContainer;
	/**
	 * Loaded in the constructor; in this class it is only asked whether NFS configuration was
	 * collected, which gates all work in execute.
	 */
	private final transient NfsSvmCollectCtaJsonUtils collectCtaJson;
	/**
	 * Loaded in the constructor; its translated option map (7-Mode option name to value) is the
	 * sole input walked by applyOptions.
	 */
	private final transient NfsSvmTranslateCtaJsonUtils translateCtaJson;

	/**
	 * Compared with IMPORT in execute: together with a CFT migration it limits the run to service
	 * creation.
	 */
	private final transient TransitionOperation operation;

	public NfsSvmConfigApplyHandler(final TransitionOperationsInfoCache operationsInfoCache,
			final NfsResultContainer resultContainer, TransitionOperation operation)
					throws TransitionSessionException, TransitionOperationException,
					CredentialBankException, TransitionMessagesException {

		super(operationsInfoCache);
		this.resultContainer = resultContainer;
		this.operation = operation;
		// Both data sets are loaded eagerly here, after super() has made the session info cache
		// available, so a load failure surfaces as a constructor exception and execute never runs
		// on half-loaded data.
		this.collectCtaJson = new NfsSvmCollectCtaJsonUtils(getSessionInfoCache());
		this.collectCtaJson.loadSvmCollectPojo();

		this.translateCtaJson = new NfsSvmTranslateCtaJsonUtils(getSessionInfoCache());
		this.translateCtaJson.loadSvmTranslatePojo();
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException,
			CredentialBankException, JobManagerException, TransitionMessagesException {

		// The ignore property takes precedence over everything else: when it is set, nothing is
		// created or applied and the job step is left unchanged.
		boolean skipConfigurationTransition = skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NFS_TRANSITION.getPropertyName());

		if(skipConfigurationTransition) {

			LOGGER.error("NFS Configuration transition is configured to be ignored");

		} else if(collectCtaJson.isConfigCollected()){
			// The step is set only when there is collected configuration to act on; if nothing was
			// collected, execute returns without touching the job or the target.
			getJob().setCurrentStep(OperationStep.APPLY_NFS_CONFIGURATION);
			// A CFT migration running IMPORT stops after service creation; every other combination
			// creates the service and then applies options. createNfsService reports its failures
			// through the result container and the job instead of throwing, so applyOptions still
			// follows it in the second branch.
			if (isCftMigration() && TransitionOperation.IMPORT == operation) {
				createNfsService();
			} else {
				createNfsService();
				applyOptions();
			}
		}
	}

	/**
	 * Creates NFS CDOT Service if not present else does nothing.
	 *
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void createNfsService() throws TransitionOperationException, CredentialBankException {
		// The get request serves as an existence probe: if it returns without an exception, the
		// service is already there and the method does nothing more.
		try {
			getZapiRunners().executeCModeVserverizedZapi(new NfsServiceGetRequest());

		} catch (ZapiExecutionException e) {

			// Only a not-found error code leads to creation; any other error from the probe is
			// treated as a failed check, reported without a corrective action, and the job is
			// terminated.
			if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
				try {
					// invoke create
					getZapiRunners().executeCModeVserverizedZapi(new NfsServiceCreateRequest());
					// A created service is recorded against the SVM so the report shows which
					// vserver got a new NFS service.
					resultContainer.addResultEntry(
							NfsResultContainer.ResultType.CMODE_NFS_CHECK_NFS_SERVICE_CREATED,
							getClusterAR().withAffectedObject(
									new AffectedObject(EObjectType.SVM, getVserverName())));

				} catch (ZapiExecutionException e1) {
					// error while creating nfs service
					resultContainer.addResultEntry(NfsResultContainer.ResultType.CMODE_NFS_CHECK_CREATE_ZAPI_EXECUTION_EXCEPTION,
							getClusterAR().withAffectedObject(
									new AffectedObject(EObjectType.SVM, getVserverName(), e1)))
							.withCorrectiveActionOptions(NfsUtils
									.getManagementGuideNFS(getClusterInfo().getVersion()));
					// A failed create is reported with the NFS management guide matching the
					// cluster version as the corrective action before the job is terminated.
					getJob().terminateJob();
				}

			} else {
				// something wrong while getting the service
				resultContainer.addResultEntry(NfsResultContainer.ResultType.CMODE_NFS_CHECK_CHECK_ZAPI_EXECUTION_EXCEPTION,
						getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM,
								getVserverName(), e)));
				getJob().terminateJob();
			}
		}
	}

	/**
	 * Iterates over all translated options and decides whether they can be
	 * applied or not. If yes, then they are applied.
	 *
	 * @throws TransitionSessionException
	 */
	private void applyOptions() throws CredentialBankException, TransitionOperationException,
			TransitionSessionException {
		// Maintain lists of applied and failed options
		Collection<AffectedObject> nfsAppliedOptions = new ArrayList<>();
		// Handlers add their per-option outcome to these lists instead of writing results, so each
		// outcome kind (applied, failed, ignored because the target is already enabled) becomes
		// one grouped entry below; the id-domain mismatch and mount-rootonly cases write extra
		// entries of their own.
		Collection<AffectedObject> nfsFailedOptions = new ArrayList<>();
		Collection<AffectedObject> nfsTargetEnabledIgnoreOptions = new ArrayList<>();
		// Insertion order is kept so the controller name precedes the vFiler in every grouped
		// entry that uses these details.
		LinkedHashMap<String, String> sourceDetails = new LinkedHashMap<>();
		sourceDetails.put("7-Mode Controller Name", getStorageSystemName7Mode());
		sourceDetails.put("Source vFiler", getVfiler());

		NfsInfo cModeNfsInfoValue = null;

		try {
			// Target values are fetched once and reused for all options that have a field in
			// NfsInfo; if the fetch returns null, the loop is skipped, the lists stay empty and no
			// apply entries are written.
			cModeNfsInfoValue = getOnTapNfsCModeOps().fetchVserverNfsInfo();
			if(cModeNfsInfoValue != null) {

				// Dispatch is by exact 7-Mode option name. Options whose target value comes from
				// NfsInfo are compared directly; response.trigger, the xfersize options, tcp/udp
				// enable and response.trace instead read their target value through a separate CLI
				// query; wafl.default_nt_user is written without comparison.
				for (Map.Entry<String, String> entry : translateCtaJson.getTranslatedOptionValueMap()
						.entrySet()) {
					if(StringUtils.equals("nfs.v4.id.domain", entry.getKey())) {
						applyNfsV4IdDomainOption(entry, cModeNfsInfoValue.getNfsv4IdDomain(),
								nfsAppliedOptions, nfsFailedOptions);

					} else if(StringUtils.equals("nfs.v4.acl.max.aces", entry.getKey())) {
						// The Integer target value goes to the comparing overload, which applies
						// the source value only when it is larger.
						applyIntegerOption(entry, cModeNfsInfoValue.getNfsv4AclMaxAces(), nfsAppliedOptions, nfsFailedOptions);

					} else if(StringUtils.equals("nfs.rpcsec.ctx.high", entry.getKey())) {
						// Same rule as the integer case, but parsed and compared as long values.
						applyLongOption(entry, cModeNfsInfoValue.getRpcsecCtxHigh(), nfsAppliedOptions, nfsFailedOptions);

					} else if(StringUtils.equals("nfs.rpcsec.ctx.idle", entry.getKey())) {
						applyLongOption(entry, cModeNfsInfoValue.getRpcsecCtxIdle(), nfsAppliedOptions, nfsFailedOptions);

					} else if(StringUtils.equals("nfs.mount_rootonly", entry.getKey())) {
						// The target boolean is turned into the same on/off form the 7-Mode value
						// uses, so the two strings can be compared directly.
						applyNfsMountRootOnlyOption(entry,
								NfsOperationsHelper.getOnOffStringValue(cModeNfsInfoValue.isMountRootonlyEnabled()),
								nfsAppliedOptions, nfsFailedOptions);

					} else if(StringUtils.equals("nfs.v4.read_delegation", entry.getKey())) {
						// This block and the five like it differ only in the NfsInfo flag read:
						// the 7-Mode name is mapped to its target name, the target flag becomes an
						// on/off string, and the shared enable/disable rule decides.
						String sevenModeOptionName = entry.getKey();
						String sevenModeOptionValue = entry.getValue();
						String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
						String cModeOptionValue = NfsOperationsHelper.getOnOffStringValue(cModeNfsInfoValue.isNfsv40ReadDelegationEnabled());

						applyEnableDisableOption(entry, sevenModeOptionName, sevenModeOptionValue, cModeOptionName, cModeOptionValue,
								nfsAppliedOptions, nfsFailedOptions, nfsTargetEnabledIgnoreOptions);

					} else if(StringUtils.equals("nfs.v4.write_delegation", entry.getKey())) {
						String sevenModeOptionName = entry.getKey();
						String sevenModeOptionValue = entry.getValue();
						String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
						String cModeOptionValue = NfsOperationsHelper.getOnOffStringValue(cModeNfsInfoValue.isNfsv40WriteDelegationEnabled());

						applyEnableDisableOption(entry, sevenModeOptionName, sevenModeOptionValue, cModeOptionName, cModeOptionValue,
								nfsAppliedOptions, nfsFailedOptions, nfsTargetEnabledIgnoreOptions);

					} else if(StringUtils.equals("nfs.v4.acl.enable", entry.getKey())) {
						String sevenModeOptionName = entry.getKey();
						String sevenModeOptionValue = entry.getValue();
						String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
						String cModeOptionValue = NfsOperationsHelper.getOnOffStringValue(cModeNfsInfoValue.isNfsv40AclEnabled());

						applyEnableDisableOption(entry, sevenModeOptionName, sevenModeOptionValue, cModeOptionName, cModeOptionValue,
								nfsAppliedOptions, nfsFailedOptions, nfsTargetEnabledIgnoreOptions);

					} else if(StringUtils.equals("nfs.vstorage.enable", entry.getKey())) {
						String sevenModeOptionName = entry.getKey();
						String sevenModeOptionValue = entry.getValue();
						String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
						String cModeOptionValue = NfsOperationsHelper.getOnOffStringValue(cModeNfsInfoValue.isVstorageEnabled());

						applyEnableDisableOption(entry, sevenModeOptionName, sevenModeOptionValue, cModeOptionName, cModeOptionValue,
								nfsAppliedOptions, nfsFailedOptions, nfsTargetEnabledIgnoreOptions);

					} else if(StringUtils.equals("nfs.v3.enable", entry.getKey())) {
						String sevenModeOptionName = entry.getKey();
						String sevenModeOptionValue = entry.getValue();
						String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
						String cModeOptionValue = NfsOperationsHelper.getOnOffStringValue(cModeNfsInfoValue.isNfsv3Enabled());

						applyEnableDisableOption(entry, sevenModeOptionName, sevenModeOptionValue, cModeOptionName, cModeOptionValue,
								nfsAppliedOptions, nfsFailedOptions, nfsTargetEnabledIgnoreOptions);

					} else if(StringUtils.equals("nfs.v4.enable", entry.getKey())) {
						String sevenModeOptionName = entry.getKey();
						String sevenModeOptionValue = entry.getValue();
						String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
						String cModeOptionValue = NfsOperationsHelper.getOnOffStringValue(cModeNfsInfoValue.isNfsv40Enabled());

						applyEnableDisableOption(entry, sevenModeOptionName, sevenModeOptionValue, cModeOptionName, cModeOptionValue,
								nfsAppliedOptions, nfsFailedOptions, nfsTargetEnabledIgnoreOptions);

					} else if(StringUtils.equals("nfs.v4.snapshot.active.fsid.enable", entry.getKey())) {
						String sevenModeOptionName = entry.getKey();
						String sevenModeOptionValue = entry.getValue();
						String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
						String cModeOptionValue = NfsOperationsHelper.getOnOffStringValue(cModeNfsInfoValue.isNfsv3FsidChangeEnabled());

						// This handler derives the target value from the 7-Mode value alone, and
						// may also write v4.1-pnfs before the option itself.
						applyNfsV4SnapShotActiveFsidOption(entry, sevenModeOptionName, sevenModeOptionValue, cModeOptionName, cModeOptionValue,
								nfsAppliedOptions, nfsFailedOptions, nfsTargetEnabledIgnoreOptions);

					} else if(StringUtils.equals("nfs.response.trigger", entry.getKey())) {
						// This overload queries the target value with a CLI command and parses it
						// before applying the same larger-value-wins rule.
						applyIntegerOption(entry, nfsAppliedOptions, nfsFailedOptions);

					} else if(StringUtils.equals("nfs.udp.xfersize", entry.getKey())) {
						applyIntegerOption(entry, nfsAppliedOptions, nfsFailedOptions);

					} else if(StringUtils.equals("nfs.tcp.xfersize", entry.getKey())) {
						applyIntegerOption(entry, nfsAppliedOptions, nfsFailedOptions);

					} else if(StringUtils.equals("nfs.tcp.enable", entry.getKey())) {
						// The CLI-reading variant, which normalizes the fetched value before the
						// on/off comparison.
						applyEnableDisableOption(entry, nfsAppliedOptions, nfsFailedOptions, nfsTargetEnabledIgnoreOptions);

					} else if(StringUtils.equals("nfs.udp.enable", entry.getKey())) {
						applyEnableDisableOption(entry, nfsAppliedOptions, nfsFailedOptions, nfsTargetEnabledIgnoreOptions);

					} else if(StringUtils.equals("nfs.response.trace", entry.getKey())) {
						// Like the enable/disable case, but the value written to the target is in
						// true/false form.
						applyTrueFalseOption(entry, nfsAppliedOptions, nfsFailedOptions, nfsTargetEnabledIgnoreOptions);

					} else if(StringUtils.equals("wafl.default_nt_user", entry.getKey())) {
						String sevenModeOptionName = entry.getKey();
						String sevenModeOptionValue = entry.getValue();
						String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
						// The 7-Mode value is passed as both source and target value, so it is
						// written as is, with no comparison against the target.
						applyNfsOption(entry, sevenModeOptionName, sevenModeOptionValue, cModeOptionName, sevenModeOptionValue,
								nfsAppliedOptions, nfsFailedOptions);

					} else {
						// Options without a handler are skipped with only a debug log, so they
						// appear in no result entry.
						LOGGER.debug("Unexpected NFS command '" + entry.getKey()
								+ "' encountered. Ignoring transition of this option.");
					}
				}
			}
		} catch (ZapiExecutionException e) {
			// A ZAPI failure ends the loop early; options processed before it stay in the lists
			// and are still reported below alongside this entry.
			resultContainer.addResultEntry(NfsResultContainer.ResultType.NFS_OPTIONS_APPLY_ZAPI_EXECUTION_EXCEPTION,
					getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)))
					.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
		}

		// add applied options
		if (CollectionUtils.isNotEmpty(nfsAppliedOptions)) {
			// Each non-empty list becomes a single entry covering all of its options; success has
			// no corrective action, while failures and ignored options carry the management guide
			// for the cluster version.
			resultContainer.addResultEntry(NfsResultContainer.ResultType.NFS_OPTIONS_APPLY_SUCCESS,
					getClusterSVMAR(sourceDetails).withAffectedObjects(nfsAppliedOptions));
		}

		// add failed options
		if (CollectionUtils.isNotEmpty(nfsFailedOptions)) {
			resultContainer.addResultEntry(NfsResultContainer.ResultType.NFS_OPTIONS_APPLY_FAILURE,
					getClusterSVMAR(sourceDetails).withAffectedObjects(nfsFailedOptions))
					.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
		}

		// add ignored options
		if (CollectionUtils.isNotEmpty(nfsTargetEnabledIgnoreOptions)) {
			resultContainer.addResultEntry(NfsResultContainer.ResultType.NFS_OPTIONS_APPLY_OPTION_IGNORE_TRANSITION,
					getClusterSVMAR(sourceDetails).withAffectedObjects(nfsTargetEnabledIgnoreOptions))
					.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
		}
	}

	/**
	 * Get the current value of option '7TOC_NfsOptionName' Equivalent
	 * c-mode-name in target system.
	 * Verify non Empty values.
	 * Compare 7MODE option value with target value to decide if this can be
	 * applied or not.
	 *
	 * @param entry
	 * @param nfsAppliedOptions
	 * @param nfsFailedOptions
	 */
	private void applyIntegerOption(final Map.Entry<String, String> entry,
			final Collection<AffectedObject> nfsAppliedOptions,
			final Collection<AffectedObject> nfsFailedOptions)
					throws CredentialBankException, TransitionOperationException {
		// A blank 7-Mode value is skipped with a debug log and produces no result entry.
		if(StringUtils.isNotBlank(entry.getValue())) {
			String sevenModeOptionName = entry.getKey();
			String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
			String existingCModeValue = null;
			try {
				// The CLI output is parsed by NfsUtils, which reports problems by filling
				// errorMessage rather than throwing; any non-blank message turns the option into a
				// failure with code 0.
				SystemCliResponse cliResponse = getOnTapNfsCModeOps().fetchVserverNfsOption(cModeOptionName);
				StringBuffer errorMessage = new StringBuffer();
				existingCModeValue = NfsUtils.getNfsOptionValueFromNfsShowResponse(cliResponse, errorMessage);
				if(StringUtils.isNotBlank(errorMessage.toString())) {
					nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(entry.getKey(),
							entry.getValue(), cModeOptionName, existingCModeValue,
							new TransitionException(0, errorMessage.toString())));
				} else {
					// The target value is parsed here, so a missing or non-numeric target value
					// ends in the NumberFormatException catch below; a bad 7-Mode value is caught
					// inside the overload instead.
					Integer existingCDOTValue = Integer.parseInt(existingCModeValue);
					applyIntegerOption(entry, existingCDOTValue, nfsAppliedOptions, nfsFailedOptions);
				}
			} catch (NumberFormatException e) {
				LOGGER.error("Failed to apply '" + entry.getKey() + "'", e);
				nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(entry.getKey(),
						entry.getValue(), cModeOptionName, existingCModeValue,
						new TransitionException(0, e.getMessage())));
			} catch (ZapiExecutionException e) {
				// The ZAPI exception is kept as the cause of the failure record, unlike the other
				// catches, which wrap only the message.
				nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(entry.getKey(),
						entry.getValue(), cModeOptionName, existingCModeValue, e));
			} catch (IOException e) {
				// I/O failures from the query or parse are logged and recorded as failures with
				// code 0 and the exception message.
				LOGGER.error("Failed to apply '" + entry.getKey() + "'", e);
				nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(entry.getKey(),
						entry.getValue(), cModeOptionName, existingCModeValue,
						new TransitionException(0, e.getMessage())));
			}
		} else {
			LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + entry.getKey() +
					"' as it has empty value.");
		}
	}

	/**
	 * Compare the 7MODE nfs option value with the CDOT one to decide if it need to be applied
	 * or not.
	 *
	 * @param entry
	 * @param existingCDOTValue
	 * @param nfsAppliedOptions
	 * @param nfsFailedOptions
	 * @throws TransitionOperationException
	 */
	private void applyIntegerOption(final Map.Entry<String, String> entry,
			final Integer existingCDOTValue,
			final Collection<AffectedObject> nfsAppliedOptions,
			final Collection<AffectedObject> nfsFailedOptions)
					throws TransitionOperationException, CredentialBankException {
		// A blank value is skipped here too, since this overload is also called directly from
		// applyOptions.
		if(StringUtils.isNotBlank(entry.getValue())) {
			String sevenModeOptionName = entry.getKey();
			String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
			try {
				Integer sevenModeValue = Integer.parseInt(entry.getValue());
				// Integer.compareTo yields -1, 0 or 1 here, so 1 means the source is strictly
				// larger. Example: 7-Mode 2048 against target 1024 gives 1 and "2048" is applied;
				// 512 against 1024 gives -1 and is only logged, so the target value is never
				// lowered.
				int compareVal = sevenModeValue.compareTo(existingCDOTValue);
				if(compareVal == 1) {
					// applicable - since sevenModeValue > existingCDOTValue
					applyNfsOption(entry, sevenModeOptionName, entry.getValue(), cModeOptionName,
							String.valueOf(sevenModeValue), nfsAppliedOptions, nfsFailedOptions);
				} else {
					String loggerMsg;
					if (compareVal == 0) {
						loggerMsg = " both 7-Mode and target SVM has same value : '"
								+ sevenModeValue + "'.";
					} else {
						loggerMsg = " 7-Mode has value: '" + sevenModeValue
								+ "' which is lesser than target SVM value: '"
								+ existingCDOTValue + "'.";
					}
					LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + sevenModeOptionName +
							"' as" + loggerMsg);
				}
			} catch (NumberFormatException e) {
				// Reached when the 7-Mode value is not an integer; the target value is shown as an
				// empty string if it was null.
				LOGGER.error("Failed to apply '" + entry.getKey() + "'", e);
				nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(entry.getKey(),
						entry.getValue(), cModeOptionName,
						existingCDOTValue == null ? "" : String.valueOf(existingCDOTValue),
								new TransitionException(0, e.getMessage())));
			}
		} else {
			LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + entry.getKey() +
					"' as it has empty value.");
		}
	}

	/**
	 * Compare the 7MODE nfs option value with the CDOT one to decide if it need to be applied
	 * or not.
	 *
	 * @param entry
	 * @param existingCDOTValue
	 * @param nfsAppliedOptions
	 * @param nfsFailedOptions
	 * @throws TransitionOperationException
	 */
	private void applyLongOption(final Map.Entry<String, String> entry,
			final Long existingCDOTValue,
			final Collection<AffectedObject> nfsAppliedOptions,
			final Collection<AffectedObject> nfsFailedOptions)
					throws TransitionOperationException, CredentialBankException {
		// A blank 7-Mode value is skipped with a debug log.
		if(StringUtils.isNotBlank(entry.getValue())) {
			String sevenModeOptionName = entry.getKey();
			String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
			try {
				Long sevenModeValue = Long.parseLong(entry.getValue());
				// Long.compareTo also yields -1, 0 or 1 here. Example: 7-Mode 3000 against target
				// 1000 gives 1 and "3000" is written; 1000 against 1000 gives 0 and is only
				// logged.
				int compareVal = sevenModeValue.compareTo(existingCDOTValue);
				if (compareVal == 1) {
					// applicable - since sevenModeValue > existingCDOTValue
					applyNfsOption(entry, sevenModeOptionName, entry.getValue(), cModeOptionName,
							String.valueOf(sevenModeValue), nfsAppliedOptions, nfsFailedOptions);
				} else {
					String loggerMsg;
					if (compareVal == 0) {
						loggerMsg = " both 7-Mode and target SVM has same value : '"
								+ sevenModeValue + "'.";
					} else {
						loggerMsg = " 7-Mode has value: '" + sevenModeValue
								+ "' which is lesser than target SVM value: '"
								+ existingCDOTValue + "'.";
					}
					LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + sevenModeOptionName +
							"' as" + loggerMsg);
				}
			} catch (NumberFormatException e) {
				// A 7-Mode value that does not parse as a long is recorded as failed, with the
				// target value shown as an empty string if it was null.
				LOGGER.error("Failed to apply '" + entry.getKey() + "'", e);
				nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(entry.getKey(),
						entry.getValue(), cModeOptionName,
						existingCDOTValue == null ? "" : String.valueOf(existingCDOTValue),
								new TransitionException(0, e.getMessage())));
			}
		} else {
			LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + entry.getKey() +
					"' as it has empty value.");
		}
	}

	/**
	 * Get the current value of option 'entry.getKey()' Equivalent
	 * c-mode-name in target system is fetched using same name and translated value from  translate operation.
	 * Verify non Empty values.
	 * Compare 7MODE option value with target value to decide if this can be
	 * applied or not.
	 *
	 * @param entry
	 * @param nfsAppliedOptions
	 * @param nfsFailedOptions
	 * @param nfsTargetAlreadyEnabledIgnoreOptions
	 * @throws CredentialBankException 
	 * @throws TransitionOperationException 
	 */
	private void applyEnableDisableOption(final Map.Entry<String, String> entry,
			final Collection<AffectedObject> nfsAppliedOptions,
			final Collection<AffectedObject> nfsFailedOptions,
			final Collection<AffectedObject> nfsTargetAlreadyEnabledIgnoreOptions)
					throws CredentialBankException, TransitionOperationException {
		// A blank 7-Mode value is skipped with a debug log.
		if(StringUtils.isNotBlank(entry.getValue())) {
			String sevenModeOptionName = entry.getKey();
			String sevenModeOptionValue = entry.getValue();
			String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
			String existingCModeValue = null;
			try {
				// The target value is read by CLI query; a parse problem reported through
				// errorMessage makes the option fail with code 0.
				SystemCliResponse cliResponse = getOnTapNfsCModeOps().fetchVserverNfsOption(cModeOptionName);
				StringBuffer errorMessage = new StringBuffer();
				existingCModeValue = NfsUtils.getNfsOptionValueFromNfsShowResponse(cliResponse, errorMessage);
				if(StringUtils.isNotBlank(errorMessage.toString())) {
					nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(sevenModeOptionName,
							sevenModeOptionValue, cModeOptionName, existingCModeValue,
							new TransitionException(0, errorMessage.toString())));
				} else {
					// The raw target value is normalized by NfsOperationsHelper before the shared
					// on/off comparison overload decides what to do.
					String cModeOptionValue = NfsOperationsHelper.getEnableDisableValue(existingCModeValue);
					applyEnableDisableOption(entry, sevenModeOptionName, sevenModeOptionValue,
							cModeOptionName, cModeOptionValue, nfsAppliedOptions, nfsFailedOptions, nfsTargetAlreadyEnabledIgnoreOptions);
				}
			} catch (ZapiExecutionException e) {
				// The ZAPI exception itself is stored as the failure cause.
				nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(entry.getKey(),
						entry.getValue(), cModeOptionName, existingCModeValue, e));
			} catch (IOException e) {
				// I/O problems are logged and recorded as failures with code 0 and the exception
				// message.
				LOGGER.error("Failed to apply '" + entry.getKey() + "'", e);
				nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(entry.getKey(),
						entry.getValue(), cModeOptionName, existingCModeValue,
						new TransitionException(0, e.getMessage())));
			}
		} else {
			LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + entry.getKey() +
					"' as it has empty value.");
		}
	}

	/**
	 * Get the current value of 'entry.getKey()' Equivalent
	 * c-mode-name in target system is fetched using same name and translated value from  translate operation.
	 * Verify non Empty values.
	 * Compare 7MODE option value with target value to decide if this can be
	 * applied or not.
	 *
	 * @param entry
	 * @param nfsAppliedOptions
	 * @param nfsFailedOptions
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void applyTrueFalseOption(final Map.Entry<String, String> entry,
			final Collection<AffectedObject> nfsAppliedOptions,
			final Collection<AffectedObject> nfsFailedOptions,
			final Collection<AffectedObject> nfsTargetAlreadyEnabledIgnoreOptions)
					throws CredentialBankException, TransitionOperationException {
		// A blank 7-Mode value is skipped with a debug log; the comparing overload relies on this
		// check, as it does not repeat it.
		if(StringUtils.isNotBlank(entry.getValue())) {
			String sevenModeOptionName = entry.getKey();
			String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
			String existingCModeValue = null;
			try {
				// The target value is read by CLI query; a non-blank parse message marks the
				// option failed with code 0.
				SystemCliResponse cliResponse = getOnTapNfsCModeOps().fetchVserverNfsOption(cModeOptionName);
				StringBuffer errorMessage = new StringBuffer();
				existingCModeValue = NfsUtils.getNfsOptionValueFromNfsShowResponse(cliResponse, errorMessage);
				if(StringUtils.isNotBlank(errorMessage.toString())) {
					nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(entry.getKey(),
							entry.getValue(), cModeOptionName, existingCModeValue,
							new TransitionException(0, errorMessage.toString())));
				} else {
					// The target value is normalized through getTrueFalseValue before comparison.
					String cModeOptionValue = NfsOperationsHelper.getTrueFalseValue(existingCModeValue);
					applyTrueFalseOption(entry, cModeOptionName, cModeOptionValue, nfsAppliedOptions, nfsFailedOptions, nfsTargetAlreadyEnabledIgnoreOptions);
				}
			} catch (ZapiExecutionException e) {
				// The ZAPI exception is stored as the failure cause.
				nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(entry.getKey(),
						entry.getValue(), cModeOptionName, existingCModeValue, e));
			} catch (IOException e) {
				// I/O problems are logged and recorded as failures with code 0 and the exception
				// message.
				LOGGER.error("Failed to apply '" + entry.getKey() + "'", e);
				nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(entry.getKey(),
						entry.getValue(), cModeOptionName, existingCModeValue,
						new TransitionException(0, e.getMessage())));
			}
		} else {
			LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + entry.getKey() +
					"' as it has empty value.");
		}
	}

	/**
	 * Compares the 7MODE and C-Mode values of NFS option 'nfs.v4.id.domain'.
	 * 1. Same values on both sides -> nothing to do.
	 * 2. Target still has the default value 'defaultv4iddomain.com' -> the 7MODE value is applied.
	 * 3. Otherwise the mismatch is reported.
	 *
	 * @param entry
	 * @param existingCDOTValue
	 * @param nfsAppliedOptions
	 * @param nfsFailedOptions
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void applyNfsV4IdDomainOption(final Map.Entry<String, String> entry,
			final String existingCDOTValue,
			final Collection<AffectedObject> nfsAppliedOptions,
			final Collection<AffectedObject> nfsFailedOptions)
					throws TransitionOperationException, CredentialBankException {
		// A blank 7-Mode value is skipped with a debug log.
		if(StringUtils.isNotBlank(entry.getValue())) {
			String sevenModeOptionName = entry.getKey();
			String sevenModeOptionValue = entry.getValue();
			String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
			// StringUtils.equals is null-safe, so a null target value counts as different from any
			// non-blank 7-Mode value.
			if (StringUtils.equals(sevenModeOptionValue, existingCDOTValue)) {
				LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + entry.getKey() +
						"' as both 7-Mode and target SVM have same value: '" + entry.getValue() + "'.");
			} else { // entry values are different
				// target still has the default domain, so the 7mode value can be applied
				if (StringUtils.equals("defaultv4iddomain.com", existingCDOTValue)) {
					// Only the target's default domain is replaced; this path adds to the applied
					// or failed list through applyNfsOption.
					String valueToBeAppliedOnTarget = sevenModeOptionValue;
					applyNfsOption(entry, sevenModeOptionName, sevenModeOptionValue, cModeOptionName, valueToBeAppliedOnTarget,
								nfsAppliedOptions, nfsFailedOptions);
				} else {
					// existing cdot value is not default and it is different from the 7mode value
					LinkedHashMap<String, String> optionDetails = new LinkedHashMap<>();
					optionDetails.put("7-Mode Controller Name", getStorageSystemName7Mode());
					optionDetails.put("Source vFiler", getVfiler());
					optionDetails.put("7-Mode Option Name", entry.getKey());
					optionDetails.put("7-Mode Option Value", entry.getValue());
					optionDetails.put("Target SVM", getVserverName());
					optionDetails.put("Target Option Name", cModeOptionName);
					optionDetails.put("Target Option Value", existingCDOTValue);
					resultContainer.addResultEntry(NfsResultContainer.ResultType.NFS_OPTIONS_APPLY_NFS_V4_ID_DOMAIN_VALUE_MISMATCH,
							getClusterAR().withAffectedObject(new AffectedObject(EObjectType.NFS_OPTION, optionDetails)))
							.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
				}
			}
		} else {
			LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + entry.getKey() +
					"' as it has empty value.");
		}
	}

	/**
	 * Applies the complement of the 7-mode value of 'nfs.v4.snapshot.active.fsid.enable'.
	 * When the value to be applied is 'disabled', 'v4.1-pnfs' is set to the same value first.
	 *
	 * @param entry
	 * @param nfsAppliedOptions
	 * @param nfsFailedOptions
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void applyNfsV4SnapShotActiveFsidOption(final Map.Entry<String, String> entry,
			final String sevenModeOptionName,
			final String sevenModeOptionValue,
			final String cModeOptionName,
			final String cModeOptionValue,
			final Collection<AffectedObject> nfsAppliedOptions,
			final Collection<AffectedObject> nfsFailedOptions,
			final Collection<AffectedObject> nfsTargetEnabledIgnoreOptions)
					throws TransitionOperationException, CredentialBankException {
		// A blank 7-Mode value is skipped with a debug log and nothing is written.
		if(StringUtils.isNotBlank(sevenModeOptionValue)) {
			// need to change value before applying
			String valueToBeAppliedOnTarget = NfsOperationsHelper.getComplementOnOffValue(sevenModeOptionValue);
			// When the value to write is 'disabled', v4.1-pnfs is disabled before the main option;
			// it is recorded under the name 'pcnf' with the 7-Mode value of this option, and its
			// result does not stop the second write, so one write can succeed while the other
			// fails.
			if(StringUtils.equals("disabled", valueToBeAppliedOnTarget)) {
				// apply 'pcnf' option with disable value
				applyNfsOption(entry, "pcnf", sevenModeOptionValue,
						"v4.1-pnfs", valueToBeAppliedOnTarget,
						nfsAppliedOptions, nfsFailedOptions);
			}

			// apply given option
			applyNfsOption(entry, sevenModeOptionName, sevenModeOptionValue, cModeOptionName, valueToBeAppliedOnTarget,
					nfsAppliedOptions, nfsFailedOptions);
		} else {
			LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + entry.getKey() +
					"' as it has empty value.");
		}

	}

	/**
	 * Handles 'nfs.mount_rootonly':
	 * 1. Same values on source and target are skipped.
	 * 2. Source 'on' and target 'off' is reported as not transitioned.
	 * 3. Source 'off' and target 'on' is applied on the target and a warning is reported.
	 *
	 * @param entry
	 * @param nfsAppliedOptions
	 * @param nfsFailedOptions
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void applyNfsMountRootOnlyOption(final Map.Entry<String, String> entry,
			final String cModeOptionValue,
			final Collection<AffectedObject> nfsAppliedOptions,
			final Collection<AffectedObject> nfsFailedOptions)
					throws TransitionOperationException, CredentialBankException {
		// A blank 7-Mode value is skipped with a debug log.
		if(StringUtils.isNotBlank(entry.getValue())) {
			String sevenModeOptionName = entry.getKey();
			String cModeOptionName = NfsConstants.OPTION_NFS_7TOC_MAP.get(sevenModeOptionName);
			String sevenModeOptionValue = entry.getValue();

			// Only exact 'on' or 'off' pairs are handled; any other differing pair takes no action
			// and logs nothing.
			if (StringUtils.equals(sevenModeOptionValue, cModeOptionValue)) {
				LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + sevenModeOptionName +
						"' as both 7-Mode and target SVM have same value: '" + sevenModeOptionValue + "'.");
			} else if(StringUtils.equals("on", sevenModeOptionValue) &&
					StringUtils.equals("off", cModeOptionValue)) {
				// Source on with target off is not written; it is reported against the 7-Mode
				// controller as ignored, with the target value converted through getOnOffValue.
				LinkedHashMap<String, String> optionDetails = new LinkedHashMap<>();
				optionDetails.put("Source vFiler", getVfiler());
				optionDetails.put("7-Mode Option Name", entry.getKey());
				optionDetails.put("7-Mode Option Value", entry.getValue());
				optionDetails.put("Target SVM", getVserverName());
				optionDetails.put("Target Option Name", cModeOptionName);
				optionDetails.put("Target Option Value", NfsOperationsHelper.getOnOffValue(cModeOptionValue));
				resultContainer.addResultEntry(NfsResultContainer.ResultType.NFS_MOUNT_ROOT_ONLY_PRECHECK_MOUNT_ROOTONLY_IGNORE_TRANSITION,
						get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.NFS_OPTION, optionDetails)))
						.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
			} else if(StringUtils.equals("off", sevenModeOptionValue) &&
					StringUtils.equals("on", cModeOptionValue)) {
				// Source off with target on is written to the target in the form getOnOffValue
				// gives for the 7-Mode value.
				String valueToBeAppliedOnTarget = NfsOperationsHelper.getOnOffValue(sevenModeOptionValue);
				boolean successfullyApplied =
						applyNfsOption(entry, sevenModeOptionName, sevenModeOptionValue, cModeOptionName, valueToBeAppliedOnTarget, nfsAppliedOptions, nfsFailedOptions);
				// The warning entry is added only after a successful write; a failed write leaves
				// just the record in the failed list.
				if (successfullyApplied) {
					// create warning result entry
					LinkedHashMap<String, String> optionDetails = new LinkedHashMap<>();
					optionDetails.put("7-Mode Controller Name", getStorageSystemName7Mode());
					optionDetails.put("Source vFiler", getVfiler());
					optionDetails.put("7-Mode Option Name", entry.getKey());
					optionDetails.put("7-Mode Option Value", entry.getValue());
					optionDetails.put("Target SVM", getVserverName());
					optionDetails.put("Target Option Name", cModeOptionName);
					optionDetails.put("Target Option Value", valueToBeAppliedOnTarget);
					resultContainer.addResultEntry(NfsResultContainer.ResultType.NFS_OPTIONS_APPLY_MOUNT_ROOTONLY_DISABLE_AFTER_TRANSITION_WARNING,
							getClusterAR().withAffectedObject(new AffectedObject(EObjectType.NFS_OPTION, optionDetails)))
							.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
				}
			}
		} else {
			LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + entry.getKey() +
					"' as it has empty value.");
		}
	}

	/**
	 * Apply the nfs option 'sevenModeOptionName'
	 *
	 * @param entry
	 * @param sevenModeOptionName
	 * @param sevenModeOptionValue
	 * @param cModeOptionName
	 * @param valueToBeAppliedOnTarget
	 * @param nfsApplyOptions
	 * @param nfsFailedOptions
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @return boolean
	 */
	private boolean applyNfsOption(final Map.Entry<String, String> entry,
			final String sevenModeOptionName,
			final String sevenModeOptionValue,
			final String cModeOptionName,
			final String valueToBeAppliedOnTarget,
			final Collection<AffectedObject> nfsApplyOptions,
			final Collection<AffectedObject> nfsFailedOptions)
					throws TransitionOperationException, CredentialBankException {
		// Returns true only when the CLI command ran and reported success; a blank entry value, a
		// CLI failure or a ZAPI exception all return false. The blank check is on the entry's
		// value, not on the value to write, so the v4.1-pnfs write uses the fsid option's entry.
		boolean successfullyApplied = false;
		if(StringUtils.isNotBlank(entry.getValue())) {
			try {
				// The command names the SVM itself through -vserver and is sent with
				// executeCModeZapi, unlike the vserverized calls used for the service get and
				// create.
				SystemCliResponse response = getZapiRunners().executeCModeZapi(
						getOptionModifyCliRequest(cModeOptionName, valueToBeAppliedOnTarget));
				if(isCliSucceeded(response)) {
					successfullyApplied = true;
					nfsApplyOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(sevenModeOptionName,
							sevenModeOptionValue, cModeOptionName, valueToBeAppliedOnTarget));
				} else {
					// With a response, its result value and output become the failure code and
					// message; without one, code 0 and a generic message naming the option are
					// used.
					int errorCode = response != null ? response.getCliResultValue() : 0;
					String errorMsg = response != null ? response.getCliOutput() : "Failed to apply NFS option " + cModeOptionName;
					nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(sevenModeOptionName,
							sevenModeOptionValue, cModeOptionName, valueToBeAppliedOnTarget,
							new TransitionException(errorCode, errorMsg)));
				}
			} catch (ZapiExecutionException e) {
				nfsFailedOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(sevenModeOptionName,
						sevenModeOptionValue, cModeOptionName, valueToBeAppliedOnTarget, e));

			}
		} else {
			LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + sevenModeOptionName +
					"' as it has empty value.");
		}
		return successfullyApplied;
	}

	/**
	 * Forms taget filer nfs modify cli command by using given cModeOptionName and cmodeoptionvalue
	 *
	 * @param cModeOptionName
	 * @param cDOTValueToBeApplied
	 * @return
	 */
	private SystemCliRequest getOptionModifyCliRequest(final String cModeOptionName,
			final String cDOTValueToBeApplied) {
		// Builds the command text from its parts; for example, SVM "vs1", option "v4.1-pnfs" and
		// value "disabled" give "nfs modify -vserver vs1 -v4.1-pnfs disabled". The value is
		// appended as given, without quoting.
		char space = ' ';
		StringBuffer cDotNfsModifyCommand = new StringBuffer();
		cDotNfsModifyCommand.append("nfs modify -vserver");
		cDotNfsModifyCommand.append(space).append(getVserverName());
		cDotNfsModifyCommand.append(" -").append(cModeOptionName).append(space).append(cDOTValueToBeApplied);
		// The request runs at advanced privilege, which the modify command is issued under.
		return new SystemCliRequest().withArgs(cDotNfsModifyCommand.toString()).withPriv("advanced");
	}

	/**
	 * Compares the given 7MODE option value with the given target value:
	 * same values are skipped, source 'off' with target 'on' is recorded as ignored,
	 * source 'on' with target 'off' is applied.
	 *
	 * @param entry
	 * @param nfsAppliedOptions
	 * @param nfsFailedOptions
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void applyEnableDisableOption(final Map.Entry<String, String> entry,
			final String sevenModeOptionName,
			final String sevenModeOptionValue,
			final String cModeOptionName,
			final String cModeOptionValue,
			final Collection<AffectedObject> nfsAppliedOptions,
			final Collection<AffectedObject> nfsFailedOptions,
			final Collection<AffectedObject> nfsTargetAlreadyEnabledIgnoreOptions)
					throws CredentialBankException, TransitionOperationException {
		// The value to compare against is passed in, so this overload works both with NfsInfo
		// flags and with CLI-read values; a blank 7-Mode value is skipped with a debug log.
		if(StringUtils.isNotBlank(sevenModeOptionValue)) {
			if (StringUtils.equals(sevenModeOptionValue, cModeOptionValue)) {
				LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + sevenModeOptionName +
						"' as both 7-Mode and target SVM have same value: '" + sevenModeOptionValue + "'.");
			} else if(StringUtils.equals("off", sevenModeOptionValue) &&
					StringUtils.equals("on", cModeOptionValue)) {
				// Source off with target on is never written; the option is listed as ignored,
				// with the target value shown in the form getOnOffValue gives.
				nfsTargetAlreadyEnabledIgnoreOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(sevenModeOptionName,
						sevenModeOptionValue, cModeOptionName, NfsOperationsHelper.getOnOffValue(cModeOptionValue)));
			} else if(StringUtils.equals("on", sevenModeOptionValue) &&
					StringUtils.equals("off", cModeOptionValue)) {
				// Source on with target off is written using the form getOnOffValue gives for
				// 'on'; any other differing pair does nothing.
				String valueToBeAppliedOnTarget = NfsOperationsHelper.getOnOffValue(sevenModeOptionValue);
				applyNfsOption(entry, sevenModeOptionName, sevenModeOptionValue, cModeOptionName, valueToBeAppliedOnTarget,
						nfsAppliedOptions, nfsFailedOptions);
			}
		} else {
			LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + entry.getKey() +
					"' as it has empty value.");
		}
	}

	/**
	 * Compares the 7MODE option value with the given target value:
	 * same values are skipped, source 'off' with target 'on' is recorded as ignored,
	 * source 'on' with target 'off' is applied as a true/false value.
	 *
	 * @param entry
	 * @param nfsAppliedOptions
	 * @param nfsFailedOptions
	 * @param nfsTargetAlreadyEnabledIgnoreOptions
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void applyTrueFalseOption(final Map.Entry<String, String> entry,
			final String cModeOptionName,
			final String cModeOptionValue,
			final Collection<AffectedObject> nfsAppliedOptions,
			final Collection<AffectedObject> nfsFailedOptions,
			final Collection<AffectedObject> nfsTargetAlreadyEnabledIgnoreOptions)
					throws CredentialBankException, TransitionOperationException {
		// There is no blank check in this overload; its only caller has already rejected blank
		// values.
		String sevenModeOptionName = entry.getKey();
		String sevenModeOptionValue = entry.getValue();
		if (StringUtils.equals(sevenModeOptionValue, cModeOptionValue)) {
			LOGGER.debug("Ignoring apply of 7-Mode NFS option: '" + sevenModeOptionName +
					"' as both 7-Mode and target SVM have same value: '" + sevenModeOptionValue + "'.");
		} else if(StringUtils.equals("off", sevenModeOptionValue) &&
				StringUtils.equals("on", cModeOptionValue)) {
			// Source off with target on is listed as ignored, with the target value converted by
			// getBooleanStringValue.
			nfsTargetAlreadyEnabledIgnoreOptions.add(AffectedObjectNfsUtils.getNfsOptionValueAO(sevenModeOptionName,
					sevenModeOptionValue, cModeOptionName, NfsOperationsHelper.getBooleanStringValue(cModeOptionValue)));
		} else if(StringUtils.equals("on", sevenModeOptionValue) &&
				StringUtils.equals("off", cModeOptionValue)) {
			// Source on with target off is written as the boolean string getBooleanStringValue
			// gives; other differing pairs do nothing.
			String valueToBeAppliedOnTarget = NfsOperationsHelper.getBooleanStringValue(sevenModeOptionValue);
			applyNfsOption(entry, sevenModeOptionName, sevenModeOptionValue, cModeOptionName, valueToBeAppliedOnTarget,
					nfsAppliedOptions, nfsFailedOptions);
		}
	}

	/**
	 * Checks if given cli execution succeeded or not
	 *
	 * @param system_cliResponse
	 * @return
	 */
	private boolean isCliSucceeded(SystemCliResponse system_cliResponse) {
		// Success needs both a result value of 1 and output that is empty after trimming, so any
		// output text, even with result value 1, counts as a failure.
		return (system_cliResponse.getCliResultValue() == 1 &&
				system_cliResponse.getCliOutput().trim().isEmpty());
	}
}
