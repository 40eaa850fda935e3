package com.soltevo.transition.operations.apply;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.exports.ExportRuleCreateRequest;
import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.nfs.NfsExportfsAppendRules2Request;
import com.soltevo.ontap.api.nfs.NfsServiceCreateRequest;
import com.soltevo.ontap.api.nfs.NfsServiceGetRequest;
import com.soltevo.ontap.api.system.SystemCliRequest;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.volume.VolumeMountRequest;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.NfsCtaJson;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to apply NFS configuration on C-mode Vserver
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value={"PMD.LongVariable","LSYC_LOCAL_SYNCHRONIZED_COLLECTION"})
public final class NfsApplyHandler extends AbstractOp {
	/**
	 *  object to ctaJson report
	 */
	private final transient NfsCtaJson ctaJson;

	/**
	 * This map contains APPLY messages for NFS
	 */
	private transient Map<String, OperationalMessageInfo> nfsOperationalMessageMap;

	/**
	 * the logger
	 */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(NfsApplyHandler.class);

	/**
	 * Construct a {@link NfsApplyHandler} object.
	 * 
	 * @param operationsInfoCache
	 *            the {@link TransitionOperationsInfoCache}
	 * @throws TransitionSessionException
	 *             if failed in getting necessary info from operation sessions
	 *             info
	 * @throws TransitionOperationException
	 *             if one of the underlying constructor fails
	 * @throws CredentialBankException
	 *             if there is an issue with the credential bank
	 * @throws ZapiExecutionException
	 *             if there is an issue in executing ZAPIs
	 * @throws TransitionMessagesException
	 *             if the there is an issue in parsing Operational messages json
	 *             file
	 */
	public NfsApplyHandler(final TransitionOperationsInfoCache operationsInfoCache)
			throws TransitionSessionException, TransitionOperationException,
			CredentialBankException, ZapiExecutionException,
			TransitionMessagesException {
		// call parent class constructor
		super(operationsInfoCache);
		// The collect and translate outputs are loaded once here so every execute step reads the
		// same snapshot; isConfigCollected and the translated request lists used later depend on
		// both being loaded.
		ctaJson = new NfsCtaJson(getSession());
		ctaJson.loadCollectPojo();
		ctaJson.loadTranslatePojo();
		// Only the NFS message file is parsed; every result key looked up below must exist in it,
		// because a missing key makes get return null and the chained getResultEntry call throws.
		nfsOperationalMessageMap = JsonMessagesWrapper
				.parsePrecheckFile(
						JsonMessagesFileTypes.NFS)
				.getOperationalMessageObject();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute() throws TransitionSessionException,
			TransitionOperationException, CredentialBankException,
			ZapiExecutionException {

		// step-1: create junction path
		createJunctionPaths();
		// Junction paths are mounted even when no NFS configuration was collected; service,
		// options and export rules are applied only when it was.
		if (ctaJson.isConfigCollected()) {
			// step-2 create nfs service
			createNfsService();
			// Step-3 applies nfs options
			applyOptions();
			// Step-4 check export rule on default exist or not, if
			// not then create
			createDefaultExportPolicyRule();
			// Step-5 apply export rules
			applyExportRules();
		}
	}

	// Mounts volumes only when /vol exists or could be created on the root volume. One failed
	// mount is reported on its own and does not stop the rest; all successful mounts are reported
	// together in a single entry.
	private void createJunctionPaths() throws CredentialBankException,
			TransitionOperationException {
		// checking and create if path vol exist on root volume
		if (createVolDirOnRootVolume()) {
			List<AffectedObject> volumes = new ArrayList<AffectedObject>();
			for (VolumeMountRequest mountReq : ctaJson
					.getTranslatedCmodeVolJunctionPathEntries()) {
				try {
					getZapiRunners().executeCModeVserverizedZapi(mountReq);
					volumes.add(new AffectedObject()
							.withObjectType(EObjectType.VOL).withObjectName(
									mountReq.getVolumeName()));

				} catch (ZapiExecutionException e) {
					addResultEntry(nfsOperationalMessageMap
							.get("apply.junction.path")
							.getResultEntry("zapi.execution.fail")
							.withDescriptionOptions(
									mountReq.getJunctionPath(), mountReq
											.getVolumeName())
							.withMessageOptions(e.getErrorCode(),
									e.getMessage())
							.withCorrectiveActionOptions(getVserverName(),
									mountReq.getVolumeName()));
				}
			}
			// No success entry is written when every mount failed or the list was empty.
			if (!volumes.isEmpty()) {
				addResultEntry(nfsOperationalMessageMap
						.get("apply.junction.path.volumes")
						.getResultEntry("success")
						.withDescriptionOptions()
						.withMessageOptions()
						.withAffectedObjects(volumes));
			}

		}
	}

	/*
	 * Private method will create /vol directory on cluster root if not exists
	 * 
	 * @return boolean status
	 */
	private boolean createVolDirOnRootVolume() throws CredentialBankException,
			TransitionOperationException {
		// Returns true when /vol already exists, was created here, or creation failed only because
		// it already exists; any other failure is reported and yields false, so junction paths are
		// skipped.
		String path = "/vol";
		boolean volDirExists = false;
		try {
			if (getOnTapNfsCModeOps().doesPathExists(path)) {
				volDirExists = true;

			} else {
				// Path doesn't exist try to create
				try {
					getOnTapNfsCModeOps().createPath(path);
					volDirExists = true;
				} catch (ZapiExecutionException e) {
					// An EEXIST error means /vol appeared between the existence check and the
					// create call, so it is treated as success.
					if (e.getErrorCode() == ErrorEnum.EONTAPI_EEXIST.getCode()) {
						volDirExists = true;
					} else {
						addResultEntry(nfsOperationalMessageMap
								.get("create.vol.path.on.rootvolume")
								.getResultEntry("zapi.execution.fail")
								.withDescriptionOptions(path, getVserverName())
								.withMessageOptions(e.getErrorCode(),
										e.getMessage())
								.withCorrectiveActionOptions(getVserverName()));
					}
				}
			}
		} catch (ZapiExecutionException e1) {
			// A failure of the existence check itself is reported under its own key, separate from
			// a create failure.
			addResultEntry(nfsOperationalMessageMap
					.get("check.path.exists.on.rootvolume")
					.getResultEntry("zapi.execution.fail")
					.withDescriptionOptions(getVserverName(), path)
					.withMessageOptions(e1.getErrorCode(), e1.getMessage())
					.withCorrectiveActionOptions(getVserverName()));
		}
		return volDirExists;
	}

	/* Private method will create nfs service if not running on vserver */
	private void createNfsService() throws TransitionOperationException,
			CredentialBankException, ZapiExecutionException {
		// A successful get means the service already exists and nothing is done; only
		// EOBJECTNOTFOUND leads to creation, and other errors are swallowed without a result
		// entry.
		try {

			getZapiRunners().executeCModeVserverizedZapi(
					new NfsServiceGetRequest());

		} catch (final ZapiExecutionException e) {
			if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
				// The created entry is added before the create call, so it is recorded even if the
				// create then throws; that exception propagates out of execute.
				addResultEntry(nfsOperationalMessageMap
						.get("cmode.nfs.check")
						.getResultEntry("nfs.service.created")
						.withDescriptionOptions(getVserverName())
						.withMessageOptions(getVserverName()));
				getZapiRunners().executeCModeVserverizedZapi(
						new NfsServiceCreateRequest());

			}

		}

	}

	// Misc options are applied before the mapped options. Both feed one collection, so a single
	// success entry lists every option that applied.
	private void applyOptions() throws CredentialBankException,
			TransitionOperationException, TransitionSessionException {
		Collection<AffectedObject> nfsAppliedOptions = new ArrayList<AffectedObject>();
		for (Map.Entry<String, SystemCliRequest> entry : ctaJson
				.getTranslatedMiscSystemCliOptionsZapiRequests().entrySet()) {
			applyNfsOptionsZapiRequest(entry, nfsAppliedOptions);
		}

		// applies options
		for (Map.Entry<String, SystemCliRequest> entry : ctaJson
				.getTranslatedSystemCliOptionsZapiRequestsMap().entrySet()) {
			applyNfsOptionsZapiRequest(entry, nfsAppliedOptions);
		}
		if (!nfsAppliedOptions.isEmpty()) {
			addResultEntry(nfsOperationalMessageMap
					.get("nfs.options.apply")
					.getResultEntry("success")
					.withDescriptionOptions(getVserverName())
					.withMessageOptions(getVserverName())
					.withAffectedObjects(nfsAppliedOptions));
		}
	}

	/* applies a single nfs option */
	private void applyNfsOptionsZapiRequest(
			final Map.Entry<String, SystemCliRequest> entry,
			Collection<AffectedObject> nfsApplyOptions)
			throws TransitionOperationException, CredentialBankException {
		String option = entry.getKey();
		try {
			// Runs at cluster level through executeCModeZapi, not vserverized like the other
			// requests here.
			SystemCliResponse response = getZapiRunners()
					.executeCModeZapi(entry.getValue());
			// A CLI call can return without throwing and still fail; only a passing result is
			// recorded as applied, and a failure is reported with the CLI output.
			if (isCliSucceeded(response)) {
				nfsApplyOptions.add(new AffectedObject(EObjectType.NFS_OPTION,
						entry.getKey()));
			} else {
				addResultEntry(nfsOperationalMessageMap
						.get("nfs.options.apply")
						.getResultEntry("cli.execution.fail")
						.withDescriptionOptions(getVserverName())
						.withMessageOptions(option, getVserverName(),
								response.getCliOutput()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(nfsOperationalMessageMap
					.get("nfs.options.apply")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getVserverName())
					.withMessageOptions(option, getVserverName(),
							e.getErrorCode(), e.getMessage()));
		}
	}

	/* private method will create default exportrule for nfs service */
	private void createDefaultExportPolicyRule()
			throws CredentialBankException, TransitionOperationException {
		// Rules of the policy named default are checked first so a rule is added only when none
		// already admits nfs or any.
		try {
			List<ExportRuleInfo> exportRules = getOnTapGenericCModeOps()
					.fetchExportRules("default");
			if (!exportRulesAllowNfsProtocol(exportRules)) {
				/* Create default export rule */
				ExportRuleCreateRequest ruleCreateReq = new ExportRuleCreateRequest()
						.withAllowDevIsEnabled(true)
						.withAllowSetUidEnabled(true)
						.withAnonymousUserId("0")
						.withClientMatch("0.0.0.0/0")
						.withPolicyName("default")
						.withProtocol(new String[] { "any" })
						.withRoRule(new String[] { "any" })
						.withRwRule(new String[] { "any" })
						.withSuperUserSecurity(new String[] { "any" });
				getZapiRunners().executeCModeVserverizedZapi(ruleCreateReq);
				addResultEntry(nfsOperationalMessageMap
						.get("apply.default.export.rule")
						.getResultEntry("success")
						.withDescriptionOptions(getVserverName())
						.withMessageOptions(getVserverName()));

			} else {
				addResultEntry(nfsOperationalMessageMap
						.get("apply.default.export.rule")
						.getResultEntry("rule.already.exists")
						.withDescriptionOptions(getVserverName())
						.withMessageOptions(getVserverName()));
			}

		} catch (ZapiExecutionException e) {
			addResultEntry(nfsOperationalMessageMap
					.get("apply.default.export.rule")
					.getResultEntry("zapi.execution.fail")
					.withDescriptionOptions(getVserverName())
					.withMessageOptions(e.getErrorCode(), e.getMessage())
					.withCorrectiveActionOptions(getVserverName(),
							getVserverName()));
		}
	}

	/* applies translated export rules on vserver */
	private void applyExportRules() throws CredentialBankException,
			TransitionOperationException, TransitionSessionException {
		// A null or empty translated list means there is nothing to append, so no ZAPI call and no
		// result entry are made.
		if (ctaJson.getTranslatedExportRulesList() != null
				&& !ctaJson.getTranslatedExportRulesList().isEmpty()) {
			// Apply export rules on Vserver
			try {
				// All translated rules go in one append request, so one failure is reported once
				// for the whole list.
				getZapiRunners()
						.executeCModeVserverizedZapi(
								new NfsExportfsAppendRules2Request()
										.withRules(ctaJson
												.getTranslatedExportRulesList()));
				addResultEntry(nfsOperationalMessageMap
						.get("apply.exportrules")
						.getResultEntry("success")
						.withDescriptionOptions(getVserverName())
						.withMessageOptions(getVserverName()));

			} catch (ZapiExecutionException e) {
				addResultEntry(nfsOperationalMessageMap
						.get("apply.exportrules")
						.getResultEntry("zapi.execution.exception")
						.withDescriptionOptions(getVserverName())
						.withMessageOptions(getVserverName(),
								e.getErrorCode(), e.getMessage()));
			}

		}
	}

	/**
	 * checks whether a cli request is successful
	 * 
	 * @param response
	 *            the cli response
	 * @return true if successful; false otherwise.
	 */
	private boolean isCliSucceeded(final SystemCliResponse response) {
		// Success needs both a result value of 1 and output that is blank after trimming; any
		// printed text counts as failure.
		return (response.getCliResultValue().intValue() == 1)
				&& (response.getCliOutput().trim().isEmpty());
	}

	/**
	 * builds the command from the request arguments
	 * 
	 * @param request
	 *            the cli request
	 * @return the command
	 */
	private String getCommand(final SystemCliRequest request) {
		// Arguments are joined with no separator, so ["a","b"] becomes "ab".
		StringBuffer buffer = new StringBuffer();
		for (String arg : request.getArgs()) {
			buffer.append(arg);
		}
		return buffer.toString();
	}

	/**
	 * key method which check export rules allows nfs accessing or not a
	 * protocol nfs or any protocol makes accessing allow for this service
	 * 
	 * @param exportRules
	 * @return true if allow Nfs access otherwise returns false
	 */
	private boolean exportRulesAllowNfsProtocol(List<ExportRuleInfo> exportRules) {
		boolean passed = false;
		// A null list is treated like an empty one: no rule allows NFS.
		if (exportRules != null) {
			for (ExportRuleInfo exportRuleInfo : exportRules) {
				// A match on either nfs or any is enough; the first matching rule ends the search.
				if (exportRuleInfo.getProtocol().contains("nfs")
						|| exportRuleInfo.getProtocol().contains("any")) {
					passed = true;
					break;
				}
			}
		}
		return passed;
	}

}
