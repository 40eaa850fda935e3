/*
 * Runs the CIFS prechecks of a 7-Mode to cluster transition and records each outcome as a result
 * entry built from the CIFS message catalog that execute loads first. A precutover run only
 * repeats the local users and groups checks against the vserver. Other runs first pass four 7-Mode
 * gates (license, protocol allowed, configured, running), then check the vFiler's settings, and in
 * a full migration precheck with cluster data also compare the destination vserver. State flows
 * through fields, so call order matters: the 7-Mode config from the configured gate feeds the
 * authentication, domain and cluster-config checks, the cluster config fetched in the cluster
 * stage feeds the domain and admin-status checks, and the share map filled by precheckShareInfo
 * feeds the machine-account and share-name conflict checks. Most checks catch ZAPI failures and
 * turn them into error entries instead of stopping the run.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.cifs.CifsNbaliasNamesGetRequest;
import com.soltevo.ontap.api.cifs.CifsNbaliasNamesGetResponse;
import com.soltevo.ontap.api.cifs.CifsOptions;
import com.soltevo.ontap.api.cifs.CifsSecurity;
import com.soltevo.ontap.api.cifs.CifsServerConfig;
import com.soltevo.ontap.api.cifs.CifsShare;
import com.soltevo.ontap.api.cifs.CifsShareGetIterRequest;
import com.soltevo.ontap.api.cifs.CifsShareGetIterResponse;
import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.ontap.api.cifs.CifsStatusRequest;
import com.soltevo.ontap.api.cifs.CifsStatusResponse;
import com.soltevo.ontap.api.fpolicy.FpolicyListInfoRequest;
import com.soltevo.ontap.api.fpolicy.FpolicyListInfoResponse;
import com.soltevo.ontap.api.options.OptionInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.qtree.QtreeListRequest;
import com.soltevo.ontap.api.qtree.QtreeListResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeCharmapGetRequest;
import com.soltevo.ontap.api.volume.VolumeCharmapGetResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionInternalException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.ClusterLocalGroup;
import com.soltevo.transition.common.util.ClusterLocalUser;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FilerLocalUser;
import com.soltevo.transition.common.util.FilerLocalUsersInfo;
import com.soltevo.transition.common.util.Result;
import com.soltevo.transition.common.util.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceCifsUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.configfiles.assessment.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.util.cifs.CifsSymlinkEntry;
import com.soltevo.transition.operations.util.cifs.CifsUsermapEntry;
import com.soltevo.transition.operations.util.cifs.CifsUtil;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class performs prechecks for the CIFS workflow.
 */
public class CifsPrecheckHandler extends AbstractPrecheckOp {
	public static final Logger LOGGER = LoggerFactory.getLogger(CifsPrecheckHandler.class);
	
	/* Cached data 7-Mode cifs server configuration, cluster mode cifs server configuration, cifs shares info*/
	private transient CifsListConfigResponse cifsServerConfig7Mode;
	/**
	 * Cluster CIFS server config of the destination vserver, set only in doCModePrechecks. When
	 * the fetch returns null, precheckCModeCifsConfigured reports it and returns false, so
	 * precheckADDomain and precheckCModeCifsAdminStatus, which dereference it, are never reached.
	 */
	private transient CifsServerConfig cifsServerConfigCMode;
	/**
	 * Share name to 7-Mode share info, limited to shares on transitioning volumes. It starts empty
	 * and is replaced by precheckShareInfo, so precheckMachineAccountAccess and
	 * precheckConflicting7ModeCModeShares see shares only when precheckShareInfo ran before them
	 * and found some.
	 */
	private transient Map<String, CifsShareInfo> transitioningSharesInfoMap = new HashMap<String, CifsShareInfo>();
	/**
	 * Message catalog keyed by check name; each entry yields a result template per outcome key
	 * such as "success", "failure" or "zapi.execution.exception". It is null until execute loads
	 * it, and every check and getOperationalMessageMap read it.
	 */
	private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;

	public CifsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, 
			OptionsPrecheck optionsObject, PrecheckType precheckType,
			TransitionOperation operation) throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		super(operationsInfoCache, optionsObject, precheckType, operation);
	}
	
	/**
	 * Drives the whole run. It loads the catalog, branches to the local users and groups checks on
	 * precutover, otherwise stops at the first failing gate, and then runs the configuration
	 * checks unless the migration flow finds nothing to transition. Results accumulate through
	 * addResultEntry; only the declared checked exceptions abort the run.
	 */
	@Override
	public void execute() throws TransitionSessionException,
			TransitionOperationException, CredentialBankException,
			JobManagerException, TransitionMessagesException {
		// Loaded before anything else because every check, the precutover path included, fetches
		// its result templates from this map; a check running before this line would dereference a
		// null map.
		cifsOperationalMessageMap = AssessmentJsonMessagesWrapper
				.parsePrecheckFile(JsonMessagesFileTypes.CIFS)
				.getOperationalMessageObject();
		// Precutover and cutover only need the local users and groups checks against the vserver,
		// so the job step is not set and none of the 7-Mode checks run.
		if(isPrecutoverOp()) {
			completePrechecks();
			return;
		}
		// Marks the job as being in the CIFS prechecks step before the first ZAPI call of the
		// non-precutover path.
		getJob().setCurrentStep(OperationStep.PRECHECKS_CIFS);
		// The gates run left to right and stop at the first false: license, protocol allowed,
		// configured, running. The configured gate is what sets cifsServerConfig7Mode, so reaching
		// the lines below guarantees it is non-null for precheckCifsAuthenticationMethod. Example:
		// with no CIFS license only the license failure entry is recorded and nothing else runs.
		if (!precheck7ModeCifsLicense() || !precheck7ModeCifsAllowed() || !precheck7ModeCifsConfigured() || !precehck7ModeCifsRunning()) {
			return;
		}
		
		//PreCheck to ignore config transition 
		boolean skipCifsConfigPrechecks = false;
		// Only a migration flow asks whether there is any CIFS configuration to move; in any other
		// flow the flag stays false and every configuration check runs.
		if(isMigrationFlow()) {
			skipCifsConfigPrechecks = precheckSkipCifsConfigTransition();
		}
		if(!skipCifsConfigPrechecks) {
			// An unsupported 7-Mode authentication type ends the run here, right after its failure
			// entry, before options or per-feature settings are examined.
			if(!precheckCifsAuthenticationMethod()) {
				return;
			}

			// Validates the catalog's generic CIFS options before the per-feature checks; the
			// audit options that depend on other option values are validated separately in
			// validateCifsConditionalOptions.
			getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS);
			do7ModePrechecks(); 
			// These checks need no destination vserver. Several of them report their failure
			// variant only when cluster information is in the session, because the variant depends
			// on the cluster version.
			precheckSlagSettings();
			precheckCharmapSettings();
			precheckNetBiosAliases();
			precheckVScanOption();
			precheckRestrictAnonymous();
			precheckCifsSigning();

			// If we are a full precheck, and if we have the cluster information
			// available, then we can attempt to perform prechecks for cifs for
			// objects required in cluster mode.
			if (isFullPrecheck() && isMigrationFlow()
					&& SessionUtil.isCModeInfoAdded(getClusterInfo())) {
				// The cluster stage needs cluster data in the session; it also fetches
				// cifsServerConfigCMode, which the 7-Mode to cluster comparisons read.
				doCModePrechecks();
			}
		}
	}
	
	/**
	 * This method performs the precheck that has to be done during precutover and cutover.
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void completePrechecks() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		//Precheck to ignore LUG config transition
		if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_LUG_TRANSITION.getPropertyName())) {
			// The session property turns off the whole precutover path; nothing is recorded beyond
			// this log line.
			LOGGER.info("Ignoring the complete prechecks for Local Users and Groups as the session property is set to ignore");
			return;
		}

		// Each step runs only if the one before passed: eligibility (a non-SN0 cluster whose
		// vserver SID differs from the vFiler's and has exactly four local groups and one local
		// user), then local users and groups plus local authentication enabled, then no builtin
		// group name cycles, and only then the reachability check. Unlike
		// doLocalUsersGroupsPrechecks, this path runs no SID-equality entry, rename check or
		// password check.
		if (precheckVserverEligibleForLugTransition()) {
			// Local users & groups enabled
			if (precheckVserverLocalUsersGroups()) {
				if (precheckBuiltinGroupNameConflicts() ) {
					precheckWindowsServerReachability();
				}
			}
		}
	}

	/**
	 * Performs 7-Mode specific prechecks. Called only from the execute().
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 * @throws TransitionMessagesException
	 */
	private void do7ModePrechecks() throws CredentialBankException, TransitionOperationException, 
	TransitionSessionException, TransitionMessagesException {
		// Runs the vFiler checks in a fixed order; none returns a verdict, so a finding in one
		// never skips the next.
		precheckUsermapEntries();
		precheckSymlinkTranslations();
		// Must run before precheckMachineAccountAccess, since it fills transitioningSharesInfoMap;
		// precheckConflicting7ModeCModeShares, the other reader, runs later in the cluster stage.
		precheckShareInfo();
		precheckShareAcls();
		precheckMachineAccountAccess();
		precheckFpolicy();
		precheckLMCompatibilityLevel();
		// Validates the audit options that apply only when auditing is on, after the generic
		// option validation done in execute.
		validateCifsConditionalOptions();
		// Reports home directory paths on transitioning volumes; it reads only the candidate
		// volume set, not the share map.
		warningForNonAvailableFeaturesInCluster();
	}
	
	/**
	 * Performs Cluster mode specific prechecks. Called only from the execute().
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException 
	 */
	private void doCModePrechecks() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		// Stays false unless the cluster config was fetched, was non-null and the 7-Mode to
		// cluster comparisons ran; in every other case the generic signing warning below is added
		// instead.
		boolean isCModeCifsConfigured = false;
		// Only execute cluster mode prechecks if the vserver is precreated or created.
		// Otherwise we won't be able to query for the vserver specific cifs configuration.
		if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
			// Needs an existing vserver to query; its result does not gate the license check that
			// follows.
			precheckCifsProtocolAllowed();
		}
		
		// Without a cluster CIFS license neither the audit check nor the vserver config checks
		// run, and isCModeCifsConfigured stays false.
		if (precheckCModeCifsLicense()) {
			// Runs before the vserver existence test below because it handles a new vserver
			// itself, adding its "new.vserver" entry.
			doAuditConfigPrecheck();
			if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
				try {
					// Kept in the field because precheckCModeCifsConfigured, precheckADDomain and
					// precheckCModeCifsAdminStatus read this config instead of querying the
					// cluster again.
					cifsServerConfigCMode = getOnTapCifsCModeOps().fetchCifsConfigInfo();
					if (precheckCModeCifsConfigured()) {
						do7ToCPrechecks();
						isCModeCifsConfigured = true;
					}
				} catch (ZapiExecutionException e) {
					// A failed fetch is reported under the cluster config check; control then
					// reaches the generic signing warning since isCModeCifsConfigured is still
					// false.
					addResultEntry(cifsOperationalMessageMap.get(
							"cifs.precheck.config.cmode").getResultEntry(
							"zapi.execution.exception")
							.withDescriptionOptions(getVserverName())
							.withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
				}
			}
		}
		if(!isCModeCifsConfigured) {
			// The warning's corrective action points to the CIFS management guide chosen for the
			// session's cluster version.
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.signing.enable.generic").getResultEntry(
					"generic.warning").withCorrectiveActionOptions(
							CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion())));
		}
	}
 
	/**
	 * Performs the 7-Mode to cluster mode cifs configuration prechecks.
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void do7ToCPrechecks() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		// Both server configs are read by the comparisons below, and all of them are skipped when
		// the domains differ, since precheckADDomain returns false after adding its failure entry.
		if (precheckADDomain()) {
			precheckRestrictAnonymousOption();
			// Reads transitioningSharesInfoMap, which precheckShareInfo filled earlier in
			// do7ModePrechecks.
			precheckConflicting7ModeCModeShares();
			precheckCModeCifsAdminStatus();
			// Check the config transition session property to ignore LUG
			if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_LUG_TRANSITION.getPropertyName())) {
				// Skipped with a log line only; no result entry records that local users and
				// groups were not checked.
				LOGGER.info("Ignoring the prechecks of Local users and groups as the property is set to ignore");
			} else {
				doLocalUsersGroupsPrechecks();
			}
			// Runs whatever the local users and groups setting is, as long as the domains matched.
			doCifsSigningPrecheck();
		}
	}

	/**
	 * 7-Mode: Checks whether the 7-Mode system has CIFS license.
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheck7ModeCifsLicense() throws CredentialBankException, TransitionOperationException {
		// Returns true only when the license query succeeds and reports the license. A ZAPI
		// failure adds an error entry and returns false, which stops execute at this first gate.
		boolean passed = false;
		try {
			if (getOnTapGeneric7ModeOps().is7ModeLicensePresent("cifs")) {
				passed = true;
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.license.7mode").getResultEntry(
						"success")
						.withDescriptionOptions(getStorageSystemName7Mode())
						.withMessageOptions(getStorageSystemName7Mode()));
			} else {
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.license.7mode").getResultEntry(
						"failure")
						.withDescriptionOptions(getStorageSystemName7Mode())
						.withMessageOptions(getStorageSystemName7Mode())
						);
			}
		} catch (ZapiExecutionException e) {
			// The error entry carries the base 7-Mode affected resources, so the report points at
			// the storage system as a whole.
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.license.7mode").getResultEntry(
					"zapi.execution.exception")
					.withDescriptionOptions(getStorageSystemName7Mode())
					.withMessageOptions(getStorageSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
		}
		return passed;
	}

	/**
	 * 7-Mode: Checks whether protocol "cifs" is allowed in the 7-Mode vFiler.
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheck7ModeCifsAllowed() throws CredentialBankException, TransitionOperationException {
		// Nothing is recorded when the protocol is allowed; a refusal and a ZAPI failure both add
		// an entry and return false, stopping execute.
		boolean allowed = false;
		try {
			if (getOnTapGeneric7ModeOps().isProtocolAllowed("cifs")) {
				allowed = true;
			} else {
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.cifs.allowed.7mode").getResultEntry(
						"not.allowed").withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.cifs.allowed.7mode").getResultEntry(
					"zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
		}
		return allowed;
	}

	/**
	 * 7-Mode: Checks whether the 7-Mode system's vFiler is cifs configured.  
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheck7ModeCifsConfigured() throws CredentialBankException, TransitionOperationException {
		boolean passed = false;
		try {
			// A null response means the vFiler reported no CIFS setup: the field keeps null and
			// the method returns false, so execute stops before any reader of the field runs.
			cifsServerConfig7Mode = getOnTapGeneric7ModeOps().cifsConfigInfo();
			if (cifsServerConfig7Mode == null) {
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.config.7mode").getResultEntry(
						"failure")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode()));
			} else {
				passed = true;
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.config.7mode").getResultEntry(
						"success")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.config.7mode").getResultEntry(
					"zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
		}
		return passed;
	}

	/**
	 * 7-Mode: Checks whether the 7-Mode system's vFiler cifs is running.
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */

	private boolean precehck7ModeCifsRunning() throws CredentialBankException, TransitionOperationException {
		boolean passed = false;
		try {
			// The status query runs vFiler-scoped through the 7-Mode runner. Only "STARTED",
			// compared ignoring case, passes; any other non-null status adds a failure entry with
			// the base affected resources.
			CifsStatusResponse statusRes = (CifsStatusResponse) getZapiRunners().getZapiRunner7Mode().executeVfilerizedZapi(new CifsStatusRequest());
			String status = statusRes.getStatus();
			// A null status adds no result entry, only this debug log, and still returns false, so
			// execute stops without a running-state entry.
			if (status == null) {
				LOGGER.debug("Failed to determin if CIFS is running or not 7-Mode storage system '"
						+ getvFilerSystemName7Mode()
						+ "'. "
						+ "NULL status string returned");
			} else if (status.equalsIgnoreCase("STARTED")) {
				passed = true;
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.running.7mode").getResultEntry(
						"success")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode()));
			} else {
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.running.7mode").getResultEntry(
						"failure")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode())
						.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.running.7mode").getResultEntry(
					"zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
		}
		return passed;
	}
	
	/**
	 * 7-Mode: Checks whether there is any CIFS configuration to be transitioned.
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheckSkipCifsConfigTransition() throws CredentialBankException, TransitionOperationException {
		boolean skipCifsConfig = false;
		try {
			// Returns true only when the helper finds nothing to transition for the candidate
			// volumes; the success entry then records that the configuration checks are skipped. A
			// ZAPI failure leaves false, so those checks still run.
			skipCifsConfig = 
				CifsUtil.skipCifsConfigTransition(getOnTapGeneric7ModeOps(), 
						getOnTapCifs7ModeOps(), 
						getTransCandidate7ModeVolsInfoMap().keySet());
			if(skipCifsConfig) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.skip.cifsconfig")
						.getResultEntry("success")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.skip.cifsconfig")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage()));
		}
		return skipCifsConfig;
	}

	/**
	 * 7-Mode: Check if the authentication method is supported.
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheckCifsAuthenticationMethod() throws CredentialBankException, TransitionOperationException {
		boolean passed = false;
		// Relies on cifsServerConfig7Mode being non-null, which execute guarantees by calling this
		// only after precheck7ModeCifsConfigured passed. The three names compare with
		// case-sensitive equals; any other value passes. Example: "ad" passes, "workgroup" fails
		// and ends execute.
		String authType = cifsServerConfig7Mode.getAuthType();
		if ("nt4".equals(authType) || "workgroup".equals(authType)
				|| "passwd".equals(authType)) {
			// The failure entry shows the auth type and vFiler name and names the vFiler again in
			// the corrective action.
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.auth.method").getResultEntry(
					"failure")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(authType,getvFilerSystemName7Mode())
					.withCorrectiveActionOptions(getvFilerSystemName7Mode())
					.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
		} else {
			passed = true;
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.auth.method").getResultEntry(
					"success")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(authType,getvFilerSystemName7Mode()));
		}
		return passed;
	}

	/**
	 * 7-Mode: Function to check the SLAG settings.
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckSlagSettings()	throws TransitionSessionException,
	CredentialBankException, TransitionOperationException {
		// The request object is reused, its volume reset for each volume before sending. The
		// method collects volumes with volume-level slag files, volumes with qtree slag files, and
		// per volume the full qtree paths used for the qtree affected resources.
		QtreeListRequest qtreeListRequest = new QtreeListRequest();
		Collection<AffectedObject> volsWithSlag = new HashSet<AffectedObject>();
		Collection<AffectedObject> volsQtreeWithSlag = new HashSet<AffectedObject>();
		Map<String, List<String>> volVsQtreesWithSlagMap = new HashMap<String, List<String>>();

		for (Entry<String, VolumeInfo> volumeEntry: getTransCandidate7ModeVolsInfoMap().entrySet()) {
			String vol7Mode = volumeEntry.getKey();
			StringBuffer slagDir = new StringBuffer();
			// The slag metadata directory of each volume is listed with a diag-privilege CLI ls;
			// the path is /vol/<volume>/metadir/slag/, for example /vol/vol1/metadir/slag/.
			slagDir.append("/vol/" + vol7Mode +"/" +  "metadir/slag/");
			try {
				// The wafl_metadata_visible flag is read first; if its printout contains "0" it is
				// set to 1 before the listing and set back to 0 right after, so when the listing
				// succeeds the flag ends as it started.
				String flag = getZapiRunners()
						.execute7ModeSystemCli(
								"printflag wafl_metadata_visible", "diag")
						.getCliOutput();
				boolean resetFlagAtEnd = false;
				if (flag.contains("0")) {
					getZapiRunners().execute7ModeSystemCli(
							"setflag wafl_metadata_visible 1", "diag")
							.getCliOutput();
					resetFlagAtEnd = true;
				}
				String lsOutput = getZapiRunners().execute7ModeSystemCli(
						"ls " + slagDir, "diag").getCliOutput();
				if (resetFlagAtEnd) {
					getZapiRunners().execute7ModeSystemCli(
							"setflag wafl_metadata_visible 0", "diag")
							.getCliOutput();
				}
				// Volume-level slag files are named "0-F" and "0-D"; the same two variables are
				// reused below for each qtree's file names.
				String slagFileF = "0-F";
				String slagFileD = "0-D";
				// SLAG directory exists for this volume.
				if (!lsOutput.contains("No such file or directory")) {
					// Output containing "No such file or directory" means the volume has no slag
					// directory and adds nothing. Otherwise the output is split on whitespace into
					// a set, so a name matches only as a whole token.
					Set<String> lsEntries = new HashSet<String>(Arrays.asList(lsOutput.split("\\s+")));
					if (lsEntries.contains(slagFileF)
							|| lsEntries.contains(slagFileD)) {
						volsWithSlag.add(new AffectedObject(EObjectType.VOLS_7MODE_WITH_SLAG, vol7Mode));
					}
					// Prepare a list of qtrees for which slag exists
					qtreeListRequest.setVolume(vol7Mode);
					// Qtrees are listed only for volumes that have a slag directory, one request
					// per such volume.
					QtreeListResponse qtreeListResponse = (QtreeListResponse) getZapiRunners().execute7ModeZapi((APIRequest) qtreeListRequest);
					List<QtreeInfo> qtreeInfoList = qtreeListResponse.getQtrees();

					for (QtreeInfo qtreeInfo : qtreeInfoList) {
						// Entries with a null or empty qtree name are skipped, so only named
						// qtrees are matched against the listing.
						if (qtreeInfo.getQtree() == null || qtreeInfo.getQtree().isEmpty()) {
							continue;
						}
						// A qtree's slag files are named by its id in lowercase hex. Example:
						// qtree id 26 gives "1a", so "1a-F" or "1a-D" in the listing flags that
						// qtree.
						String slagFile = Integer.toHexString(qtreeInfo.getId());
						slagFileF = slagFile + "-F";
						slagFileD = slagFile + "-D";

						if (lsEntries.contains(slagFileF) || lsEntries.contains(slagFileD)) {
							volsQtreeWithSlag.add(new AffectedObject(EObjectType.VOLS_7MODE_WITH_SLAG,vol7Mode));
							// Groups full qtree paths by volume, creating the list on the first
							// hit for a volume and appending on later hits.
							if(volVsQtreesWithSlagMap.containsKey(vol7Mode)) {
								volVsQtreesWithSlagMap.get(vol7Mode).add(CommonUtil.getFullQtreePath(vol7Mode, qtreeInfo.getQtree()));
							} else {
								volVsQtreesWithSlagMap.put(vol7Mode, new ArrayList<String>(Arrays.asList(CommonUtil.getFullQtreePath(vol7Mode, qtreeInfo.getQtree()))));
							}
						}
					}
				}
			} catch (ZapiExecutionException e) {
				// A ZAPI failure is reported for that volume alone, with its aggregate-aware
				// affected resource, and the loop moves on to the next volume.
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.slag.volume").getResultEntry("zapi.execution.exception")
						.withMessageOptions(vol7Mode, e.getErrorCode(), e.getMessage())
						.with7ModeAffectedResources(AffectedResourceUtils.get7ModeVolumeAR(get7ModeBaseAffectedResource(), 
								vol7Mode, getTransCandidateVolumeVsAggregateMap())));
			}
		} 

		// Volume-level slag is reported only with cluster information, since the message variant
		// depends on whether the cluster version passes the FS-or-later check; without cluster
		// data nothing is recorded for it. Qtree-level slag below is reported either way.
		if (!volsWithSlag.isEmpty() && isClusterInfoAdded()) {
			Boolean isClusterFSorLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion());
		    if (isClusterFSorLater) {
		        addResultEntry(cifsOperationalMessageMap.get(
			        "cifs.precheck.slag.volume").getResultEntry(
				     "failure.fs.x")
				     .withAffectedObjects(volsWithSlag)
				     .with7ModeAffectedResources(AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(),volsWithSlag, getTransCandidateVolumeVsAggregateMap())));
                    
		    } else {
			addResultEntry(cifsOperationalMessageMap.get(
			        "cifs.precheck.slag.volume").getResultEntry(
				     "failure")
				     .withAffectedObjects(volsWithSlag)
					.with7ModeAffectedResources(AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(),volsWithSlag, getTransCandidateVolumeVsAggregateMap())));
		    }
		}
		// One entry covers all qtrees with slag files; its affected resources come from the
		// per-volume qtree path map built in the loop.
		if (!volsQtreeWithSlag.isEmpty()) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.slag.qtree").getResultEntry(
					"failure")
					.withAffectedObjects(volsQtreeWithSlag)
					.with7ModeAffectedResources(AffectedResourceUtils.get7ModeVolumeAndQtreeARs(get7ModeBaseAffectedResource(), 
							volVsQtreesWithSlagMap, getTransCandidateVolumeVsAggregateMap()))
							);
		}
	}

	/**
	 * 7-Mode: Function to check CharmapSettings  
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckCharmapSettings() throws TransitionSessionException, 
	CredentialBankException, TransitionOperationException {
		// One request object is reused with its volume changed per loop. Each candidate volume
		// lands in exactly one bucket (success, failure, or failed to check) and each non-empty
		// bucket yields one entry.
		VolumeCharmapGetRequest charmapRequest = new VolumeCharmapGetRequest();
		Collection<AffectedObject> success = new ArrayList<AffectedObject>();
		Collection<AffectedObject> failure = new ArrayList<AffectedObject>();
		Collection<AffectedObject> failedToCheck = new ArrayList<AffectedObject>();
		Map<String, TransitionException> failedToCheckWithException = new HashMap<String, TransitionException>();

		for (Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
			String vol7Mode = volumeEntry.getKey();
			try {
				charmapRequest.withVolume(vol7Mode);
				String charmap = ((VolumeCharmapGetResponse)getZapiRunners().execute7ModeVfilerizedZapi(charmapRequest)).getCharmap();
				// A null or empty charmap counts as success; any value set counts as a failure.
				if (charmap == null || charmap.isEmpty()) {
					success.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
				} else {
					failure.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
				}
			} catch (ZapiExecutionException e) {
				// The exception is kept both on the affected object and in the per-volume map, so
				// the affected resources can carry each volume's own error.
				failedToCheck.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode, e));
				failedToCheckWithException.put(vol7Mode,e);
			}
		} 
		if (CollectionUtils.isNotEmpty(success)) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.charmap").getResultEntry(
					"success")
					.withAffectedObjects(success));
		}
		// As in the slag check, a charmap failure is reported only with cluster information, which
		// picks between the "failure.fs.x" and "failure" variants.
		if (CollectionUtils.isNotEmpty(failure) && isClusterInfoAdded()) {
			Boolean isClusterFSorLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion());
		    if (isClusterFSorLater) {
		        addResultEntry(cifsOperationalMessageMap.get(
			        "cifs.precheck.charmap").getResultEntry(
				     "failure.fs.x")
				     .withAffectedObjects(failure)
				     .with7ModeAffectedResources(AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(),failure, getTransCandidateVolumeVsAggregateMap())));
		    } else {
			addResultEntry(cifsOperationalMessageMap.get(
			        "cifs.precheck.charmap").getResultEntry(
				     "failure")
				     .withAffectedObjects(failure)
				     .with7ModeAffectedResources(AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(),failure, getTransCandidateVolumeVsAggregateMap())));
		    }
		}
		// Volumes whose query failed are reported together in one error entry, one affected
		// resource per volume.
		if (CollectionUtils.isNotEmpty(failedToCheck)) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.charmap").getResultEntry(
					"zapi.execution.exception")
					.withAffectedObjects(failedToCheck)
					.with7ModeAffectedResources(AffectedResourceUtils.get7ModeVolumeARs(
							get7ModeBaseAffectedResource(),
							failedToCheckWithException, getTransCandidateVolumeVsAggregateMap())));
		}
	}

	/**
	 * 7-Mode: Function check if Netbios aliases are configured
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckNetBiosAliases() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		try {
			CifsNbaliasNamesGetRequest nbiasRequest = new CifsNbaliasNamesGetRequest();
			List<String> netBiosAliases = ((CifsNbaliasNamesGetResponse) getZapiRunners()
					.execute7ModeVfilerizedZapi(nbiasRequest)).getNbaliasNames();
			// No aliases is a success. Aliases with cluster information yield a failure whose
			// variant follows the FS-or-later check; aliases without cluster information add no
			// entry at all.
			if (CollectionUtils.isEmpty(netBiosAliases)) {
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.netbios").getResultEntry(
						"success")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode()));
			} else if(isClusterInfoAdded()) {
				Boolean isClusterFSorLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion());
			    if (isClusterFSorLater) {
			        addResultEntry(cifsOperationalMessageMap.get(
				        "cifs.precheck.netbios").getResultEntry(
					    "failure.fs.x")
					    .withDescriptionOptions(getvFilerSystemName7Mode())
					    .withMessageOptions(getvFilerSystemName7Mode())
					    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
			    } else {
				   addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.netbios").getResultEntry(
				        "failure")
				        .withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode())
						.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
			    }
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.netbios").getResultEntry(
					"zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
		}
	}


	/**
	 * 7-Mode: Function check the usermap entries for unsupported wildcard entries 
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckUsermapEntries() throws TransitionSessionException, 
	CredentialBankException, TransitionOperationException {
		try {
			// The vFiler's usermap is read and parsed through the 7-Mode runner. An empty list
			// adds no entry; otherwise each line the parser marks unsupported is reported with its
			// original text.
			List<CifsUsermapEntry> usermapList = CifsUtil.readAndParseCifsUsermap(
					getZapiRunners().getZapiRunner7Mode(),getFilerInfo().getVFilerName());
			if (!usermapList.isEmpty()) {
				List<AffectedObject> unsupportedEntries = new ArrayList<AffectedObject>();
				for (CifsUsermapEntry usermapEntry : usermapList) {
					if (!usermapEntry.supported) {
						unsupportedEntries.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY, usermapEntry.actualLine));	
					} 
				}

				// A single failure entry lists every unsupported line; the success entry is added
				// only when the usermap had lines and all were supported.
				if (CollectionUtils.isNotEmpty(unsupportedEntries)) {
					addResultEntry(cifsOperationalMessageMap.get(
							"cifs.precheck.usermap").getResultEntry(
							"failure")
							.withDescriptionOptions(getvFilerSystemName7Mode())
							.withMessageOptions(getvFilerSystemName7Mode())
							.with7ModeAffectedResources(AffectedResourceUtils.getConsolidatedResourceSpecificARs(
									get7ModeBaseAffectedResource(), 
									unsupportedEntries)));
				} else {
					addResultEntry(cifsOperationalMessageMap.get(
							"cifs.precheck.usermap").getResultEntry(
							"success")
							.withDescriptionOptions(getvFilerSystemName7Mode()));
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.usermap").getResultEntry(
					"zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
		} 
	}

	/**
	 * 7-Mode: Function check the symlink translation entries for invalid and unsupported entries 
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckSymlinkTranslations() throws CredentialBankException, TransitionSessionException, TransitionOperationException {
		try {
			List<CifsSymlinkEntry> symlinkList = 
				CifsUtil.readAndParseSymlinkTranslations(getZapiRunners().getZapiRunner7Mode(),getFilerInfo().getVFilerName());
			// Each symlink entry lands in the first matching list: not valid, then not supported,
			// then, for "Map" format entries only, a target volume absent from the selected volume
			// map. Example: a valid, supported Map entry whose result path lies on an unselected
			// volume goes to the third list.
			List<AffectedObject> invalidMapEntryList = new ArrayList<AffectedObject>();
			List<AffectedObject> unsupportedMapEntryList = new ArrayList<AffectedObject>();
			List<AffectedObject> volNotSelectedMapEntryList = new ArrayList<AffectedObject>();

			for (CifsSymlinkEntry symlinkEntry : symlinkList) {
				if (!symlinkEntry.valid) {
					invalidMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY, symlinkEntry.entryAsIn7Mode));
				} else if(!symlinkEntry.supported) {
					unsupportedMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY, symlinkEntry.entryAsIn7Mode));
				} else {
					if("Map".equalsIgnoreCase(symlinkEntry.format)) {
						String volName7Mode = CommonUtil.getVolumeNameFromPath(symlinkEntry.result);
						if(!getVolumeMap().containsKey(volName7Mode)) {
							volNotSelectedMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY, symlinkEntry.entryAsIn7Mode));
						}
					}
				}
			}
			// The invalid and volume-not-selected findings are reported only in a migration flow;
			// the unsupported finding below is reported in every flow.
			if(isMigrationFlow()) {
				if (CollectionUtils.isNotEmpty(invalidMapEntryList)) {
					addResultEntry(cifsOperationalMessageMap.get(
							"cifs.precheck.symlink").getResultEntry(
							"failure.invalid.entry")
							.withDescriptionOptions(getvFilerSystemName7Mode())
							.withMessageOptions(getvFilerSystemName7Mode())
							.withAffectedObjects(invalidMapEntryList));
				} 

				if(CollectionUtils.isNotEmpty(volNotSelectedMapEntryList)) {
					addResultEntry(cifsOperationalMessageMap.get(
							"cifs.precheck.symlink").getResultEntry(
							"failure.required.vol.not.selected")
							.withDescriptionOptions(getvFilerSystemName7Mode())
							.withMessageOptions(getvFilerSystemName7Mode())
							.withAffectedObjects(volNotSelectedMapEntryList));
				}
			}
			// Only the unsupported finding carries affected resources besides the affected
			// objects.
			if (CollectionUtils.isNotEmpty(unsupportedMapEntryList)) {
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.symlink").getResultEntry(
						"failure.unsupported.entry")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode())
						.withAffectedObjects(unsupportedMapEntryList)
						.with7ModeAffectedResources(AffectedResourceUtils.
								getConsolidatedResourceSpecificARs(get7ModeBaseAffectedResource(),
										unsupportedMapEntryList)));
			}
		} catch (ZapiExecutionException e) {
			// A failure to read or parse the translations is reported once for the vFiler, and
			// none of the three lists is reported.
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.symlink").getResultEntry(
					"zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
		} 
	}

	/**
	 * Cluster mode: Checks whether the cluster does have CIFS license.
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheckCModeCifsLicense() throws CredentialBankException, TransitionOperationException {
		boolean passed = false;
		try {
			// A failure adds a corrective action naming the cluster host. A ZAPI failure returns
			// false, so doCModePrechecks skips the audit and vserver config checks.
			if (getOnTapGenericCModeOps().isCModeLicensePresent("cifs")) {
				passed = true;
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.license.cmode").getResultEntry(
						"success")
						.withDescriptionOptions(getHostNameCMode())
						.withMessageOptions(getHostNameCMode()));
			} else {
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.license.cmode").getResultEntry(
						"failure")
						.withDescriptionOptions(getHostNameCMode())
						.withMessageOptions(getHostNameCMode())
						.withCorrectiveActionOptions(getHostNameCMode()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.license.cmode").getResultEntry(
					"zapi.execution.exception")
					.withDescriptionOptions(getHostNameCMode())
					.withMessageOptions(getHostNameCMode(), e.getErrorCode(), e.getMessage()));
		}
		return passed;
	}

	/**
	 * Cluster mode: Checks whether the vserver does have cifs configured
	 * @return
	 * @throws TransitionOperationException 
	 * @throws TransitionSessionException 
	 */
	private boolean precheckCModeCifsConfigured() throws TransitionOperationException, CredentialBankException, TransitionSessionException {

		boolean passed = false;
		String vserver = getVserverName();
		// A null config gets the "failure.warning" entry whose corrective action names the
		// vserver, the precutover operation and the 7-Mode DNS domain read from
		// cifsServerConfig7Mode.
		if (cifsServerConfigCMode == null) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.config.cmode").getResultEntry(
					"failure.warning")
					.withDescriptionOptions(vserver)
					.withMessageOptions(vserver)
					.withCorrectiveActionOptions(vserver, 
							TransitionOperation.PRECUTOVER.getOperationString(),
							vserver,
							cifsServerConfig7Mode.getDnsDomainname()));
		} else {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.config.cmode").getResultEntry(
					"success")
					.withDescriptionOptions(vserver)
					.withMessageOptions(vserver));
			passed = true;
		} 
		return passed;
	}

	/**
	 * Cluster mode: Checks whether the administrative status of the vserver's cifs server is up.
	 * @throws TransitionOperationException 
	 */
	private void precheckCModeCifsAdminStatus() throws TransitionOperationException {
		// Only the exact value "up" passes; any other state, null included, adds the
		// stopped-server entry naming the vserver twice in its corrective action.
		if ("up".equals(cifsServerConfigCMode.getAdministrativeStatus())) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.config.adminstatus.cmode").getResultEntry(
					"success")
					.withDescriptionOptions(getVserverName())
					.withMessageOptions(getVserverName()));
		} else {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.config.adminstatus.cmode").getResultEntry(
					"cifs.server.stopped")
					.withDescriptionOptions(getVserverName())
					.withMessageOptions(getVserverName())
					.withCorrectiveActionOptions(getVserverName(), getVserverName()));
		}
	}

	/**
	 * 7-Mode to C-Mode: Check if the cifs server is in the same domain in both 7-Mode vFiler and the cluster vserver.
	 * @return
	 * @throws TransitionOperationException
	 */
	private boolean precheckADDomain()	throws TransitionOperationException {
		boolean match = false;
		// All four must hold, each compared ignoring case: 7-Mode auth type "ad", cluster auth
		// style "domain", 7-Mode DNS domain equal to the cluster domain, and 7-Mode NetBIOS domain
		// equal to the cluster domain workgroup. Example: the same DNS domain on both sides but a
		// different workgroup still fails.
		if ("ad".equalsIgnoreCase(cifsServerConfig7Mode.getAuthType())
				&& cifsServerConfigCMode.getAuthStyle().equalsIgnoreCase(
				"domain")
				&& cifsServerConfig7Mode.getDnsDomainname().equalsIgnoreCase(
						cifsServerConfigCMode.getDomain())
						&& cifsServerConfig7Mode.getNetbiosDomainname()
						.equalsIgnoreCase(
								cifsServerConfigCMode.getDomainWorkgroup())) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.ad.domain").getResultEntry(
					"success")
					.withDescriptionOptions(getvFilerSystemName7Mode(),
							getVserverName())
							.withMessageOptions(getvFilerSystemName7Mode(),
									getVserverName()));
			match = true;
		} else {
			// The failure's corrective action names the vserver and the 7-Mode DNS domain the
			// vserver would need to join.
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.ad.domain").getResultEntry(
					"failure")
					.withDescriptionOptions(getvFilerSystemName7Mode(),
							getVserverName())
							.withMessageOptions(getvFilerSystemName7Mode(),
									getVserverName())
									.withCorrectiveActionOptions(getVserverName(), 
											cifsServerConfig7Mode.getDnsDomainname()));
			match = false;
		}
		return match;
	}

	/**
	 * 7-Mode to C-Mode: Check if the shares being transitioned might conflict with the existing shares in the cluster vserver.
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void precheckConflicting7ModeCModeShares() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		// Does nothing when no transitioning shares were found or the vserver is neither
		// pre-existing nor created. Otherwise the cluster share names are gathered page by page
		// and intersected with the 7-Mode share names.
		TransitionZapiRunners tz = getZapiRunners();
		List<String> cModeShares = new ArrayList<String>();
		// transitioningSharesInfoMap contains the shares of transitioning volumes. Ignore other shares, if any.
		if( !transitioningSharesInfoMap.isEmpty()) {
			List<String> conflictingShares = new ArrayList<String>(transitioningSharesInfoMap.keySet());
			if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
				// The desired attributes carry placeholder values; only each returned record's
				// share name is read. Up to 1024 records are asked for per call.
				CifsShareGetIterRequest getIterRequest = new CifsShareGetIterRequest();
				CifsShare desiredAttributes = new CifsShare();
				desiredAttributes.setPath("dummypath");
				desiredAttributes.setShareName("dummy share");
				desiredAttributes.setVolume("dummy volume");
				getIterRequest.setDesiredAttributes(desiredAttributes);
				getIterRequest.setMaxRecords(1024);
	
				try {
					CifsShareGetIterResponse getIterResponse = (CifsShareGetIterResponse)tz.executeCModeVserverizedZapi(getIterRequest);
	
					// Paging repeats with the next tag of each response and ends after a response
					// gives no tag; a first response with no records skips paging.
					if (getIterResponse.getNumRecords() > 0) {
						do {
							for (CifsShare cshare : getIterResponse.getAttributesList()) {
								cModeShares.add(cshare.getShareName());
							}
							String nextTag = getIterResponse.getNextTag();
							getIterRequest.setTag(nextTag);
							getIterResponse = (CifsShareGetIterResponse)tz.executeCModeVserverizedZapi(getIterRequest);
							if(nextTag == null) {
								break;
							}
						} while (true);
					}
				} catch (ZapiExecutionException e) {
					// A paging failure is reported with the error name and message under the
					// share-name check.
					addResultEntry(cifsOperationalMessageMap.get(
							"cifs.precheck.sharename").getResultEntry(
							"zapi.execution.failure")
							.withMessageOptions(e.getErrorName(), e.getMessage()));
				}
	
				// retainAll keeps the 7-Mode names that also exist on the vserver, comparing with
				// String.equals. Example: 7-Mode shares eng and hr against cluster shares hr and
				// users leaves hr, reported as a conflict.
				conflictingShares.retainAll(cModeShares);
				if (conflictingShares.isEmpty()) {
					addResultEntry(cifsOperationalMessageMap.get(
							"cifs.precheck.sharename").getResultEntry(
							"success"));
				} else {
					List<AffectedObject> shareList = new ArrayList<AffectedObject>();
					for (String shareName : conflictingShares) {
						shareList.add(new AffectedObject(EObjectType.CIFS_SHARE, shareName));
					}
					addResultEntry(cifsOperationalMessageMap.get(
							"cifs.precheck.sharename").getResultEntry(
							"failure")
							.withAffectedObjects(shareList));
				}
			}
		}
	}

	/**
	 * 7-Mode: Checks whether vscan is enabled on vFiler.
	 * @throws CredentialBankException 
	 * @throws TransitionOperationException 
	 */
	private void precheckVScanOption() throws CredentialBankException, TransitionOperationException {
		try {
			StringBuffer vscanValue = new StringBuffer();
			// Vscan counts as enabled only when the registry key is read and equals exactly "on";
			// a key that is not read or any other value adds the success entry.
			if (getOnTapGeneric7ModeOps().getRegKeyValue(
					"options.vscan.enable", vscanValue, true, false)
					&& "on".equals(vscanValue.toString())) {
				// Vscan is enabled; report it when cluster information is available.
				if(isClusterInfoAdded()) {
					// The variant depends on whether the cluster is SN0. With vscan on and no
					// cluster information no entry is added at all.
					if(getOnTapGenericCModeOps().isSN0ClusteredDataOntap()) {
						addResultEntry(cifsOperationalMessageMap.get(
								"cifs.precheck.vscan").getResultEntry(
								"failure")
								.withDescriptionOptions(getvFilerSystemName7Mode())
								.withMessageOptions(getvFilerSystemName7Mode())
								.with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(),
										"options.vscan.enable")));
					} else {
						addResultEntry(cifsOperationalMessageMap.get(
								"cifs.precheck.vscan").getResultEntry(
								"failure_sn_1_or_later")
								.withDescriptionOptions(getvFilerSystemName7Mode())
								.withMessageOptions(getvFilerSystemName7Mode())
								.with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(),
										"options.vscan.enable"))
										);	
					}
				}
			} else {
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.vscan").getResultEntry(
						"success")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.vscan").getResultEntry(
					"zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(),
							"options.vscan.enable")));
		}
	}

	/**
	 * Warns about the option 'cifs.restrict_anonymous' when the destination cluster is older than SN2,
	 * or when no cluster information is available.
	 * @throws TransitionOperationException
	 */
	private void precheckRestrictAnonymous() throws TransitionOperationException {


		// A cluster at SN2 or later adds nothing here; its value comparison happens in
		// precheckRestrictAnonymousOption. An older cluster gets the pre-SN2 entry with its
		// version; no cluster data gets a generic warning.
		if(isClusterInfoAdded()) {
			if (!StorageSystemVersionUtils.isClusterSN2orLaterRelease(getClusterInfo().getVersion())) {
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.restrict_anonymous.precheck").getResultEntry(
						"cdot.is.pre.sn2").
						withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode(), getClusterInfo().getVersion().getGenerationMajorMinorVersion())
						.with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(),
								"cifs.restrict_anonymous")));	 
			}
		} else {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.restrict_anonymous.precheck").getResultEntry(
					"generic.warning")
					.withDescriptionOptions(getvFilerSystemName7Mode()).withMessageOptions(getvFilerSystemName7Mode()));
		}
	}


	/**
	 * Adds the generic CIFS signing warning in the assessment flow, or whenever
	 * no cluster information is available.
	 */
	private void precheckCifsSigning() throws TransitionOperationException, TransitionSessionException {
		
		// With cluster data the warning is added here only in assessment; in a full migration
		// precheck doCModePrechecks adds either this same generic warning or the vserver-specific
		// signing entries.
		if(isClusterInfoAdded()) {
			if (isAssessmentFlow()) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.signing.enable.generic")
					.getResultEntry("generic.warning")
					.with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(), "cifs.signing.enable")));
			}
		} else {
			addResultEntry(cifsOperationalMessageMap.get("cifs.signing.enable.generic")
				.getResultEntry("generic.warning")
				.with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(), "cifs.signing.enable")));
		}
	}

	/**
	 * Helper Function to compare the equivalent cluster mode restrict anonymous option
	 *  
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	public void precheckRestrictAnonymousOption() throws CredentialBankException, TransitionOperationException {

		try {
			// Get the cifs.restrict_anonymous value from the 7-Mode.
			StringBuffer restrictAnonymous7ModeValue = new StringBuffer();
			// The 7-Mode value is read into the buffer first; it is parsed as an integer only on
			// SN2-or-later clusters, where the vserver's setting can be compared.
			getOnTapGeneric7ModeOps().getOptionValue(
					"cifs.restrict_anonymous",
					restrictAnonymous7ModeValue, true, false);


			// Compare the 7-Mode value with the equivalent cDOT value.
			if (StorageSystemVersionUtils.isClusterSN2orLaterRelease(getClusterInfo().getVersion())) {
				List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
				CifsOptions cifsOption = null;
				// Only the first CifsOptions record is used; an empty list adds nothing.
				if (CollectionUtils.isNotEmpty(cifsOptionsInfo)) {
					cifsOption = cifsOptionsInfo.get(0);
					if(cifsOption != null) {
						String restrictAnonymousCModeValue  = cifsOption.getRestrictAnonymous();
						int value7Mode = Integer.parseInt(restrictAnonymous7ModeValue.toString());
						// The cluster string is mapped to the 7-Mode number scale so both sides
						// compare as integers. Example: 7-Mode 2 against a cluster value that maps
						// to 1 adds the lower-restriction entry, whose message also names the
						// cluster string for 2; equal values add no entry.
						int valuecDot = CifsUtil.getEquivalent7ModeNumberForTheCdotRestrictAnonymousString(restrictAnonymousCModeValue);
						// Lower restriction is not allowed
						if (valuecDot < value7Mode) {
							addResultEntry(cifsOperationalMessageMap.get(
									"cifs.restrict_anonymous.precheck").getResultEntry(
									"cdot.has.lower.restriction.than.7mode")
									.withDescriptionOptions(getvFilerSystemName7Mode())
									.withMessageOptions(value7Mode,
											getvFilerSystemName7Mode(),
											getVserverName(),
											restrictAnonymousCModeValue,
											CifsUtil.getEquivalentCdotStringForThe7ModeRestrictAnonymousValue(value7Mode) )
											.withCorrectiveActionOptions(getVserverName()));
						} else if (valuecDot > value7Mode) { 
							addResultEntry(cifsOperationalMessageMap.get(
									"cifs.restrict_anonymous.precheck").getResultEntry(
									"cdot.has.higher.restriction.than.7mode")
									.withDescriptionOptions(getvFilerSystemName7Mode())
									.withMessageOptions(value7Mode,
											getvFilerSystemName7Mode(),
											getVserverName(),
											restrictAnonymousCModeValue)
											.withCorrectiveActionOptions(getVserverName()));
						}
					}
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.restrict_anonymous.precheck").getResultEntry(
					"zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(e.getErrorCode(), e.getMessage()));
		}   
	}

    /**
     * Find out the transitioning shares and look for symlinks, force group, max users config.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckShareInfo() throws CredentialBankException, TransitionOperationException {
        // With no candidate volumes the share map stays empty, which also makes the
        // machine-account and share-name conflict checks record nothing.
        if (getTransCandidate7ModeVolsInfoMap().isEmpty()) {
            return;
        }
        try {
            // Keeps only the 7-Mode shares on transitioning volumes; the result replaces the field
            // that the later share checks read.
            transitioningSharesInfoMap = CifsUtil.getTransitioningCifsShareInfo(getOnTapCifs7ModeOps().fetchCifsShareInfoMap(), getTransCandidate7ModeVolsInfoMap().keySet());
            if (MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
                List<AffectedObject> symlinkSS = new ArrayList<AffectedObject>();
                List<AffectedObject> forceGroup = new ArrayList<AffectedObject>();
                List<AffectedObject> maxUsers = new ArrayList<AffectedObject>();
                List<AffectedObject> wideLinks = new ArrayList<AffectedObject>();

                /* Shares without symlink strict security */
                Map<String, Set<String>> volumeVsSymlinkShares = new HashMap<String, Set<String>>();

                /* Force Group behavior difference between 7Mode and cDOT */
                Map<String, Set<String>> volumeVsForceGroupShares = new HashMap<String, Set<String>>();

                /* Max Users behavior difference between 7Mode and cDOT */
                Map<String, Set<String>> volumeVsMaxUsersShares = new HashMap<String, Set<String>>();
                
                OptionInfo symlinkOption = getOptionsPrecheck().getOption("cifs.symlinks.enable");
                // Symlinks count as enabled only when the option exists and its value is "on"
                // ignoring case.
                boolean symlinksEnable = (symlinkOption != null) && (symlinkOption.getValue().equalsIgnoreCase("on")) ? true : false;
                Boolean retval = null;

                for (CifsShareInfo shareInfo : transitioningSharesInfoMap.values()) {
                    retval = shareInfo.isSymlinkStrictSecurity();
                    // A null strict security value is taken as unknown and not reported; only an
                    // explicit false flags the share.
                    if ((retval != null) && (retval.booleanValue() != true)) {
                        // Each flagged share is also grouped under its volume, taken from the
                        // mount point, to build the per-volume affected resources.
                        symlinkSS.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                        // Populate affected resources ..
                        AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(volumeVsSymlinkShares,
                                CommonUtil.getVolumeNameFromPath(shareInfo.getMountPoint()), shareInfo.getShareName());
                    }

                    retval=shareInfo.isWidelink();
                    if( (retval != null) && (retval.booleanValue() == true) ) {
                        wideLinks.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                    }
                    
                    // Any non-blank force group flags the share; blank or null does not.
                    if (StringUtils.isNotBlank(shareInfo.getForcegroup())) {
                        forceGroup.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                        // Populate affected resources ..
                        AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(volumeVsForceGroupShares,
                                CommonUtil.getVolumeNameFromPath(shareInfo.getMountPoint()), shareInfo.getShareName());
                    }
                    
                    Long maxUsrs = shareInfo.getMaxusers();
                    // A max users value of null or 0 is not flagged; any other value is. Example:
                    // 50 flags the share, 0 does not.
                    if ((maxUsrs != null) && (maxUsrs != 0)) {
                        maxUsers.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                        // Populate affected resources ..
                        AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(volumeVsMaxUsersShares,
                                CommonUtil.getVolumeNameFromPath(shareInfo.getMountPoint()), shareInfo.getShareName());
                    }
                }
                // The strict security, force group and max users checks each add exactly one
                // entry: success when their list is empty, otherwise one failure listing all
                // flagged shares.
                if (symlinkSS.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlinkStrictSecurity").getResultEntry("success"));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlinkStrictSecurity").getResultEntry("failure")
                        .withAffectedObjects(symlinkSS)
                        .with7ModeAffectedResources(AffectedResourceCifsUtils.get7ModeCifsShareARs(get7ModeBaseAffectedResource(), volumeVsSymlinkShares, getTransCandidateVolumeVsAggregateMap())));
                }
                
                // The symlink option entry is added whenever the option is on, independent of
                // which shares were found.
                if( symlinksEnable ) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.widelink").getResultEntry("symlink.is.enabled").with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(),"cifs.symlinks.enable")));
                }
                
                if (forceGroup.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.forcegroup").getResultEntry("success"));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.forcegroup").getResultEntry("failure").withAffectedObjects(forceGroup)
                        .with7ModeAffectedResources(AffectedResourceCifsUtils.get7ModeCifsShareARs(get7ModeBaseAffectedResource(), volumeVsForceGroupShares, getTransCandidateVolumeVsAggregateMap())));
                }

                if (maxUsers.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.maxusers").getResultEntry("success"));
                } else {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.maxusers").getResultEntry("failure").withAffectedObjects(maxUsers)
                        .with7ModeAffectedResources(AffectedResourceCifsUtils.get7ModeCifsShareARs(get7ModeBaseAffectedResource(), volumeVsMaxUsersShares, getTransCandidateVolumeVsAggregateMap())));
                }
            }
        } catch (ZapiExecutionException e) {
            // A failure to fetch the shares becomes the blocking-error variant of the config
            // collection entry, naming the object as "CIFS shares".
            addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                              .getResultEntry("zapi.execution.exception.precheck.blocking.error")
                              .withDescriptionOptions("CIFS shares", getvFilerSystemName7Mode())
                              .withMessageOptions("CIFS shares", getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage())
                              .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

	/**
	 * Parses the 7-Mode CIFS share configuration file and runs the share prechecks on it.
	 * Parser errors are reported when the prechecks themselves pass; any exception is only logged.
	 */
	private void precheckShareAcls() {
		try {
			// Reads the share configuration file through the 7-Mode ops for this vFiler; a parse
			// that is not valid adds nothing.
			IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(
					ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG,
					getOnTapGeneric7ModeOps(),
					getVfiler());
			if (fileParser.isValid()) {
				IConfigFileOperations fileOperations = ConfigFileOperationsFactory
						.getFileOperationsInstance(fileParser);
				// This handler is passed to the file operations' preCheck. Parser errors are
				// reported only when that precheck returns true and the trimmed error list is
				// non-empty.
				boolean precheckValid = fileOperations.preCheck(this, false);
				if (precheckValid && null != fileParser.getErrorList() && !"".equals(fileParser.getErrorList().trim())) {
					addResultEntry(cifsOperationalMessageMap.get(
							"cifs.precheck.sharename").getResultEntry(
									"file.parser.failure")
							.withMessageOptions(fileParser.getErrorList().trim()));
				}
			}
		} catch (Exception e) {
			// Any exception, checked or unchecked, is only logged, so this check never stops the
			// ones after it and adds no entry on failure.
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * 7-Mode: Checks the per-share machine account access options of the transitioning shares.
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckMachineAccountAccess() throws CredentialBankException, TransitionOperationException {
		try {
			List<AffectedObject> affectedShares = new ArrayList<AffectedObject>();
			// Nothing is recorded when there are no transitioning shares or the registry holds no
			// values under this prefix.
			if (MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
				Map<String, String> regPairMap = getOnTapGeneric7ModeOps()
						.fetchRegistryValues(
								"options.cifsinternal.share.machineaccountaccess");
				if (MapUtils.isNotEmpty(regPairMap)) {
					Map<String, Set<String>> volumeVsAffectedShares = new HashMap<String, Set<String>>();
					for (Entry<String, CifsShareInfo> shareInfoEntry : transitioningSharesInfoMap.entrySet()) {
						// Each share's key is the prefix, a dot, and the share name in lower case;
						// e.g. share "Eng" is looked up as
						// options.cifsinternal.share.machineaccountaccess.eng. Only the exact
						// value "off" flags the share; missing keys are skipped.
						String option = "options.cifsinternal.share.machineaccountaccess."
								+ shareInfoEntry.getKey().toLowerCase();
						if (regPairMap.containsKey(option)) {
							if ("off"
									.equals(regPairMap.get(option))) {
								affectedShares.add(new AffectedObject(
										EObjectType.CIFS_SHARE, shareInfoEntry.getKey()));
								// Populate affected resources ..
								AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(
										volumeVsAffectedShares, 
										CommonUtil.getVolumeNameFromPath(shareInfoEntry.getValue().getMountPoint()), 
										shareInfoEntry.getKey());		
							}
						}
					}

					// One failure entry lists all flagged shares with per-volume affected
					// resources; otherwise one success entry.
					if (CollectionUtils.isNotEmpty(affectedShares)) {
						addResultEntry(cifsOperationalMessageMap.get(
								"cifs.precheck.machine.account.access").getResultEntry(
										"failure")							
										.withAffectedObjects(affectedShares)
										.with7ModeAffectedResources(AffectedResourceCifsUtils
												.get7ModeCifsShareARs(get7ModeBaseAffectedResource(), 
														volumeVsAffectedShares,
														getTransCandidateVolumeVsAggregateMap()))
														);
					} else {
						addResultEntry(cifsOperationalMessageMap.get(
								"cifs.precheck.machine.account.access").getResultEntry(
										"success"));
					}
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.machine.account.access").getResultEntry(
							"zapi.execution.exception")
							.withMessageOptions(e.getErrorCode(), e.getMessage())
							.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
		}
	}

	/**
	 * Cluster mode: Checks if cifs is in the "allowed protocols" list of the target SVM.
	 * @throws TransitionOperationException 
	 * @throws TransitionSessionException 
	 * @throws CredentialBankException 
	 */
	private boolean precheckCifsProtocolAllowed()
			throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		boolean isAllowed =  false;
		try {
			// Returns true only when the query succeeds and lists cifs among the vserver's allowed
			// protocols; a refusal's corrective action names the vserver twice.
			isAllowed = getOnTapGenericCModeOps().isProtocolAllowedOnVserver(getVserverName(), "cifs");
			if (isAllowed) {
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.allowed.protocols.check.cmode").getResultEntry(
								"success")
								.withDescriptionOptions(getVserverName())
								.withMessageOptions(getVserverName()));
			} else {
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.allowed.protocols.check.cmode").getResultEntry(
								"cifs.not.added.to.allowed.protocols")
								.withDescriptionOptions(getVserverName())
								.withMessageOptions(getVserverName())
								.withCorrectiveActionOptions(getVserverName(), getVserverName())
								);
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.allowed.protocols.check.cmode").getResultEntry(
							"zapi.execution.exception")
							.withDescriptionOptions(getVserverName())
							.withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
		}
		return isAllowed;
	}

	/**
	 * 7-Mode: Checks whether fpolicy is configured on the vFiler.
	 * @throws TransitionOperationException
	 * @throws CredentialBankException 
	 */
	private void precheckFpolicy() throws TransitionOperationException, CredentialBankException {
		boolean isFpolicyConfigured = false;
		TransitionZapiRunners zr = getZapiRunners();
		FpolicyListInfoRequest infoReq = new FpolicyListInfoRequest();
		FpolicyListInfoResponse infoResponse = null;
		try {
			infoResponse = (FpolicyListInfoResponse) zr.execute7ModeVfilerizedZapi(infoReq);
			// Any non-null policy list counts as configured, an empty list included.
			isFpolicyConfigured = isFpolicyConfigured | (infoResponse.getPolicies() != null);
		} catch(ZapiExecutionException e) {
			// A ZAPI error whose localized message contains "Malformed XML" is treated as fpolicy
			// being configured; any other error adds the generic exception entry. Both are logged
			// at debug.
			if (e.getLocalizedMessage().contains("Malformed XML")) {
				isFpolicyConfigured = isFpolicyConfigured | true;
			}
			else {
				addResultEntry(cifsOperationalMessageMap.get(
						"cifs.precheck.fpolicy").getResultEntry(
								"generic.exception")
								.withDescriptionOptions(getvFilerSystemName7Mode())
								.withMessageOptions(getvFilerSystemName7Mode(), e.getMessage())
								.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
			}
			LOGGER.debug("Failed to execute fpolicy-list-info zapi", e);
		}

		if (isFpolicyConfigured) {
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.fpolicy").getResultEntry(
							"failure")
							.withDescriptionOptions(getvFilerSystemName7Mode())
							.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
		} else {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.fpolicy").getResultEntry("success")
					.withDescriptionOptions(getvFilerSystemName7Mode()));
		}
	}

	/**
	 * 7-Mode: Checks the LM Compatibility Level and raise alert if it is using NTLM or Kerberos.
	 * @throws CredentialBankException 
	 * @throws TransitionOperationException 
	 */
	private void precheckLMCompatibilityLevel() throws CredentialBankException,
			TransitionOperationException {
		StringBuffer lmCompatibilityLevel = new StringBuffer();
		try {
			// Only the values "1" and "5" raise entries, as the ntlm and kerberos variants; any
			// other level, an empty one included, is only logged.
			getOnTapGeneric7ModeOps().getOptionValue("cifs.LMCompatibilityLevel", lmCompatibilityLevel, true, true);
			if( "1".equals(lmCompatibilityLevel.toString()) ) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.LMCompatibilityLevel.precheck").getResultEntry("ntlm")
				.withDescriptionOptions(getvFilerSystemName7Mode()).withMessageOptions(getvFilerSystemName7Mode())
				.with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(), "cifs.LMCompatibilityLevel")));
			} else if( "5".equals(lmCompatibilityLevel.toString()) ) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.LMCompatibilityLevel.precheck").getResultEntry("kerberos")
				.withDescriptionOptions(getvFilerSystemName7Mode()).withMessageOptions(getvFilerSystemName7Mode()).with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(), "cifs.LMCompatibilityLevel")));
			} else {
				LOGGER.info("Successfully validated " + "cifs.LMCompatibilityLevel" + ". The level of this option is " + lmCompatibilityLevel.toString() + ".");
			}
		} catch (ZapiExecutionException e) {
			// The error entry points at the option itself as the affected resource.
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.LMCompatibilityLevel.precheck").getResultEntry(
							"zapi.execution.exception")
							.withDescriptionOptions(getvFilerSystemName7Mode())
							.withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(),e.getMessage())
							.with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(), "cifs.LMCompatibilityLevel")));
		}
	}
	
	/**
	 * Validates the CIFS audit options that only apply when auditing is enabled.
	 * @throws CredentialBankException
	 * @throws TransitionMessagesException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void validateCifsConditionalOptions() throws CredentialBankException,
	TransitionMessagesException, TransitionOperationException, TransitionSessionException {
		List<String> cifsAuditOptions = new ArrayList<String>();
		cifsAuditOptions.add("cifs.audit.account_mgmt_events.enable");
		cifsAuditOptions.add("cifs.audit.liveview.enable");
		cifsAuditOptions.add("cifs.audit.file_access_events.enable");
		cifsAuditOptions.add("cifs.audit.logon_events.enable");
		cifsAuditOptions.add("cifs.audit.nfs.enable");
		// The audit-specific options are validated only when cifs.audit.enable is "on" ignoring
		// case; a blank value counts as off.
		String cifsAuditEnabled = getOptionsPrecheck().getOption("cifs.audit.enable").getValue();
		if (!StringUtils.isBlank(cifsAuditEnabled) && cifsAuditEnabled.equalsIgnoreCase("on")) {
			getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS, cifsAuditOptions);
		}

		List<String> cifsAuditNfsFilterFileOption = new ArrayList<String>();
		cifsAuditNfsFilterFileOption.add("cifs.audit.nfs.filter.filename");

		String cifsAuditNfsEnabled = getOptionsPrecheck().getOption("cifs.audit.nfs.enable").getValue();
		
		String cifsAuditFileAccessEventsEnabled = getOptionsPrecheck().getOption("cifs.audit.file_access_events.enable").getValue();
		// The NFS filter file option is validated only when cifs.audit.enable,
		// cifs.audit.nfs.enable and cifs.audit.file_access_events.enable are all on.
		if (!StringUtils.isBlank(cifsAuditEnabled) && cifsAuditEnabled.equalsIgnoreCase("on")) {
			if (!StringUtils.isBlank(cifsAuditNfsEnabled) && cifsAuditNfsEnabled.equalsIgnoreCase("on")) {
				if (!StringUtils.isBlank(cifsAuditFileAccessEventsEnabled) && cifsAuditFileAccessEventsEnabled.equalsIgnoreCase("on")) {
					getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS, cifsAuditNfsFilterFileOption);
				}
			}
		}
	}

	/**
	 * Warns about home directory paths on transitioning volumes, as this feature is not available in the cluster.
	 * @throws CredentialBankException 
	 * @throws TransitionOperationException 
	 */
	private void warningForNonAvailableFeaturesInCluster() throws TransitionOperationException, CredentialBankException {
		try {
			// Keeps only home directory paths on candidate volumes; no such paths means no entry.
			Collection<String> transitionablePaths = CifsUtil.getTransitionableHomeDirectoryPaths(
					getOnTapCifs7ModeOps().fetchHomeDirPathsList(),
					getTransCandidate7ModeVolsInfoMap()
					.keySet());
			if( CollectionUtils.isNotEmpty(transitionablePaths)) {
				List<String> affectedVolumes = new ArrayList<String>();
				// Each volume is listed once, in first-seen order, and one entry covers all of
				// them.
				for(String path: transitionablePaths) {
					String volumeName = CommonUtil.getVolumeNameFromPath(path);
					if (!affectedVolumes.contains(volumeName)) {
						affectedVolumes.add(volumeName);
					}
				}
				addResultEntry(cifsOperationalMessageMap.get("cifs.homedir.showuser").getResultEntry(
						"feature.not.in.cluster").with7ModeAffectedResources(AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(), affectedVolumes,
								getTransCandidateVolumeVsAggregateMap())));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.homedir.showuser").getResultEntry(
					"zapi.execution.exception").withMessageOptions(e.getErrorCode(), e.getMessage()).with7ModeAffectedResources(
							get7ModeBaseAffectedResources()));
		}
	}

	/**
	 * Runs the local users and groups prechecks.
	 * @throws TransitionOperationException 
	 * @throws CredentialBankException 
	 */
	public void doLocalUsersGroupsPrechecks() throws CredentialBankException, TransitionOperationException {
		
		// Check if local users and groups transition required
		precheckVFilerAndVserverSID();
		// Check if vserver is configured with only builtin groups and users
		boolean vserverHasOnlyBuiltinGroups = precheckVserverEligibleForLugTransition();
		// When the SIDs are equal the eligibility check returns false without an entry, so only
		// the SID entry above is recorded for this stage.
		if (vserverHasOnlyBuiltinGroups) {
			// Check if local users and groups are enabled on the vserver
			boolean lugEligible  = precheckVserverLocalUsersGroups();
			if (lugEligible) {
				// Check builtin group name conflicts between 7Mode and cluster
				boolean noConflicts = precheckBuiltinGroupNameConflicts();
				// The rename and reachability checks run only after no builtin group name cycles
				// were found.
				if (noConflicts) {
					precheckVserverBuiltinGroupsRenamed();
					precheckWindowsServerReachability();
				}
			}
			// The password check runs for any eligible vserver, even when local users and groups
			// are disabled there or group names conflict.
			precheckLocalUsersPasswords();
		}
	}
	
	/**
	 * Checks the audit configuration of the vFiler and the vserver, and validates the audit save-as path.
	 * @throws CredentialBankException 
	 * @throws TransitionOperationException 
	 */
	public void doAuditConfigPrecheck() throws CredentialBankException, TransitionOperationException {
		// Drops to false at the first step that settles the outcome: audit off on the vFiler
		// (logged only), a fetch failure, audit already configured on the vserver, or a new
		// vserver. Only when the vFiler audits and an existing vserver has no audit config is the
		// save-as path checked.
		boolean proceedPrecheck = true;

		// Check if audit configuration is available in vfiler
		try {
			// Check if audit is enabled in vfiler
			if (!getOnTapCifs7ModeOps().isAuditEnabledOnVfiler())	{
				LOGGER.info("Audit is disabled in the Vfiler " + getvFilerSystemName7Mode());
				proceedPrecheck = false;
			}			
		} catch (ZapiExecutionException e) {
			// The message names the vFiler although the description names the vserver.
			addResultEntry(cifsOperationalMessageMap.get(
					"cifs.precheck.audit.config").getResultEntry(
							"failure.fetching.from.vfiler")
							.withDescriptionOptions(getVserverName())
							.withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage()));
			proceedPrecheck = false;
		}

		// Check if audit is configured in vServer
		if(proceedPrecheck) {
			// Check if audit is configured for the destination cluster vserver
			if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
				try {
					// Check if audit is configured for the destination vserver
					if (getOnTapCifsCModeOps().isAuditConfiguredOnVserver()) {
						// An existing audit config on the vserver ends the check; the variant says
						// whether it is enabled, with a management guide reference when disabled.
						proceedPrecheck = false;
						// Check if audit is enabled for the destination vserver
						if (getOnTapCifsCModeOps().isAuditEnabledOnVserver()) {
							addResultEntry(cifsOperationalMessageMap.get(
									"cifs.precheck.audit.config").getResultEntry(
											"already.configured.enabled.in.vserver")
													.withDescriptionOptions(getVserverName())
													.withMessageOptions(getVserverName()));
						} else {
							addResultEntry(cifsOperationalMessageMap.get(
									"cifs.precheck.audit.config").getResultEntry(
											"already.configured.disabled.in.vserver")
													.withDescriptionOptions(getVserverName())
													.withMessageOptions(getVserverName())
													.withCorrectiveActionOptions(CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion())));
						}
					}
				} catch (ZapiExecutionException e) {
					addResultEntry(cifsOperationalMessageMap.get(
							"cifs.precheck.audit.config").getResultEntry(
									"failure.fetching.from.vserver")
									.withDescriptionOptions(getVserverName())
									.withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
					proceedPrecheck = false;
				}
			} else {				 
				// A vserver that is not pre-existing or created cannot be queried; the entry
				// points to the save-as path property in its corrective action.
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config").
						getResultEntry("new.vserver").
						withDescriptionOptions(getVserverName()).
						withMessageOptions(getVserverName()).
						withCorrectiveActionOptions(SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(),
								getVserverName(), 
								getVserverName()));
				proceedPrecheck = false;
			}
		}

		// Validate audit save-as path
		if (proceedPrecheck) {
			// The save-as path comes from the session property map; a blank value adds the
			// no.saveas.path entry instead of a volume check.
			String saveasPath = ((TransitionSessionProperty) getPropertyMap().get(SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName())).getPropertyValue();
			if (StringUtils.isBlank(saveasPath)) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config").
						getResultEntry("no.saveas.path").
						withDescriptionOptions(getVserverName()).
						withMessageOptions(getVserverName()).
						withCorrectiveActionOptions(SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(),
								getVserverName()));
			} else {
				// Example: "/vol/audvol/logs" splits into "", "vol", "audvol" and "logs", so index
				// 2 gives "audvol".
				try {
					// Volume name is the second component of the save-as path
					String cmodeVol = saveasPath.split("/")[2];
					// Check if the volume exists
					OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(getZapiRunners().getZapiRunnerCMode());
					VolumeAttributes volAttrsCMode = waflCModeOps.fetchVserverVolAttrs(cmodeVol);
					// The volume must exist, be of type "rw", be "online" and have a junction
					// path, checked in that order with only the first miss reported; state and
					// type compare ignoring case. Only a volume passing all four has the path
					// itself checked.
					if (volAttrsCMode == null) {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config").
								getResultEntry("volume.does.not.exist").
								withDescriptionOptions(getVserverName()).
								withMessageOptions(cmodeVol, 
										saveasPath, 
										getVserverName(), 
										getVserverName()));
					} else if (!"rw".equalsIgnoreCase(volAttrsCMode.getVolumeIdAttributes().getType())) {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config").
								getResultEntry("volume.not.rw").
								withDescriptionOptions(getVserverName()).
								withMessageOptions(cmodeVol, 
										saveasPath, 
										SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(),
										getVserverName(), 
										cmodeVol));
					} else if (!"online".equalsIgnoreCase(volAttrsCMode.getVolumeStateAttributes().getState())) {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config").
								getResultEntry("volume.not.online").
								withDescriptionOptions(getVserverName()).
								withMessageOptions(cmodeVol,
										volAttrsCMode.getVolumeStateAttributes().getState(),
										saveasPath,
										SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(),
										getVserverName(), 
										cmodeVol));
					} else if (StringUtils.isBlank(volAttrsCMode.getVolumeIdAttributes().getJunctionPath())) {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config").
								getResultEntry("volume.does.not.have.junction.path").
								withDescriptionOptions(getVserverName()).
								withMessageOptions(cmodeVol,
										saveasPath,
										SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(),
										getVserverName(), 
										cmodeVol));
					} else {
						// Check if the saveasPath exists
						if (!getOnTapGenericCModeOps().doesPathExistsOnVserver(saveasPath)) {
							// A missing path is the only negative outcome after the volume checks
							// pass; an existing path adds no entry.
							addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config").
									getResultEntry("path.does.not.exist").
									withDescriptionOptions(getVserverName()).
									withMessageOptions(saveasPath, getVserverName()));	
						}
					}
				} catch (ZapiExecutionException e) {
					// Any ZAPI failure in the volume or path queries is reported once with the
					// save-as path.
					addResultEntry(cifsOperationalMessageMap.get(
							"cifs.precheck.audit.config").getResultEntry(
									"failure.unable.to.verify.path")
									.withDescriptionOptions(getVserverName())
									.withMessageOptions(saveasPath, getVserverName(), e.getErrorCode(), e.getMessage()));
				}
			}
		}
	}

	/**
	 * Check if the vserver is eligible for local users and groups transition, that 
	 * is check if it is configured only with the builtin groups and local users.
	 * 
	 * @return TRUE if the vserver is eligible for local users and groups transition else FALSE
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheckVserverEligibleForLugTransition() throws CredentialBankException, TransitionOperationException {
		// Returns false without an entry on SN0 clusters and when the vFiler and vserver SIDs
		// match; only an unequal SID pair reaches the count test.
		boolean hasOnlyBuiltinGroups = false;
		try {
			// Skip the check for SN0 clustered Data ONTAP.
			if (!isSN0ClusteredDataOntap()) {
				// Check if SID of 7Mode VFiler is equal to the SID of destination vserver. 
				if(!CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(getOnTapCifs7ModeOps(), getOnTapCifsCModeOps())) {
					// Check if destination vserver is configured with only builtin groups and users
					Map<String, ClusterLocalGroup> localGroups = getOnTapCifsCModeOps().fetchCifsLocalGroupsInfoMap();
					Map<String, ClusterLocalUser> localUsers = getOnTapCifsCModeOps().fetchCifsLocalUsersInfoMap();
					// Eligibility needs exactly four local groups and one local user on the
					// vserver; any other count adds the non-builtin entry, in its cutover variant
					// on a precutover run.
					if(localGroups.size() == 4 && localUsers.size() == 1) {
						hasOnlyBuiltinGroups = true;
					} else {
						if(isPrecutoverOp()) {
							addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
									.getResultEntry("non.builtin.usersgroups.available.cutover")
									.withDescriptionOptions(getVserverName())
									.withMessageOptions(getVserverName()));
						} else {
							addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
									.getResultEntry("non.builtin.usersgroups.available")
									.withDescriptionOptions(getVserverName())
									.withMessageOptions(getVserverName()));
						}
					}
				} 
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
				.getResultEntry("zapi.execution.exception")
				.withDescriptionOptions(getVserverName())
				.withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
		} catch (IOException e) {
			// An IOException has no ZAPI error code, so 0 takes its place in the message.
			addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getVserverName())
					.withMessageOptions(getVserverName(), 0, e.getMessage()));
		} catch (TransitionInternalException e) {
			// An internal exception becomes a blocking error entry carrying the exception's own
			// code, message and corrective action, reusing the description and area of this
			// check's ZAPI-exception template. The other local users and groups checks follow the
			// same pattern.
			Result result = new Result(String.valueOf(e.getErrorCode()), 
					ResultEntry.Type.BLOCKING_ERROR,
					e.getMessage(), 
					e.getCorrectiveAction());
			String description = cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getVserverName()).getDescription();
			OperationArea area = cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
					.getResultEntry("zapi.execution.exception").getArea();
			addResultEntry(new ResultEntry(description, result, area));
		}
		return hasOnlyBuiltinGroups;
	}

	/**
	 * Check if the builtin groups and users in the destination vserver
	 * are configured with default names.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckVserverBuiltinGroupsRenamed() throws CredentialBankException, TransitionOperationException {
		// Skipped on SN0 clusters. Groups are matched by SID: a cluster builtin group whose SID
		// also belongs to a 7-Mode builtin group is flagged when the two names differ.
		Collection<AffectedObject> renamedBuiltinGroups = new ArrayList<AffectedObject>();
		Collection<AffectedObject> renamedBuiltinUsers = new ArrayList<AffectedObject>();
		try {			
			// Skip the check for SN0 clustered Data ONTAP.
			if(!isSN0ClusteredDataOntap()) {
				// Get all of 7Mode builtin groups/users
				Map<String,String> builtin7ModeGroupsMap = getOnTapCifs7ModeOps().fetchBuiltinGroupNameToSidMap();
				Map<String,String> builtin7ModeUsersMap = getOnTapCifs7ModeOps().fetchBuiltinUserNameToSidMap();

				// Builtin Groups Rename check
				for(Entry<String,String> builtinGroupEntry: getOnTapCifsCModeOps().fetchBuiltinGroupsSidMap().
						entrySet()) {
					String groupName = builtinGroupEntry.getKey();
					String groupSid = builtinGroupEntry.getValue();
					// The name is cut after "BUILTIN" and one separator; e.g.
					// "BUILTIN\Administrators" gives "Administrators". Without "BUILTIN", indexOf
					// returns -1 and the cut starts at index 7.
					String groupNameCMode = groupName.substring(groupName.indexOf("BUILTIN") + 8);
					if (builtin7ModeGroupsMap.containsValue(groupSid)) {
						String groupName7Mode = CommonUtil.getKeyForValue(builtin7ModeGroupsMap, groupSid);
						// Group names compare case-sensitively, so a change in letter case alone
						// flags the group.
						if(!StringUtils.equals(groupName7Mode, groupNameCMode)) {
							renamedBuiltinGroups.add(new AffectedObject(EObjectType.CIFS_GROUP_CMODE, groupName));
						}
					}
				}

				// Builtin Users Rename check
				Map<String,String> builtinCModeUsersMap = getOnTapCifsCModeOps().fetchBuiltinUsersSidMap();
				// For users only the administrator account is compared: the vserver administrator
				// SID is resolved to its cluster user name, and the vFiler administrator SID to
				// its 7-Mode name; an empty SID or name skips the comparison.
				String vserverAdminUserSid = getOnTapCifsCModeOps().fetchVserverAdministratorSid();
				if(!StringUtils.isEmpty(vserverAdminUserSid)) {
					String userName = CommonUtil.getKeyForValue(builtinCModeUsersMap, vserverAdminUserSid);
					if(!StringUtils.isEmpty(userName)) {
						// The part before the first backslash is dropped; e.g. "VS1\Administrator"
						// gives "Administrator". User names compare ignoring case, unlike group
						// names.
						String userNameCMode = userName.substring(userName.indexOf("\\")+1);
						String vfilerAdminUserSid = getOnTapCifs7ModeOps().fetchCIFSServerAdministratorSid();
						//Get the vFiler builtin user name
						if(builtin7ModeUsersMap.containsValue(vfilerAdminUserSid)) {
							String userName7Mode = CommonUtil.getKeyForValue(builtin7ModeUsersMap, vfilerAdminUserSid);
							if(!StringUtils.equalsIgnoreCase(userName7Mode, userNameCMode)) {
								renamedBuiltinUsers.add(new AffectedObject(EObjectType.CIFS_USER_CMODE, userName));
							}
						}
					}
				}
				// Renamed groups and renamed users are reported as separate entries, each only
				// when non-empty.
				if(!renamedBuiltinGroups.isEmpty()) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.rename")
							.getResultEntry("groups.renamed")
							.withDescriptionOptions(getVserverName(),getvFilerSystemName7Mode())
							.withMessageOptions(getVserverName(), getvFilerSystemName7Mode())
							.withAffectedObjects(renamedBuiltinGroups));
				}
				if(!renamedBuiltinUsers.isEmpty()) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.rename")
							.getResultEntry("users.renamed")
							.withDescriptionOptions(getVserverName(),getvFilerSystemName7Mode())
							.withMessageOptions(getVserverName(), getvFilerSystemName7Mode())
							.withAffectedObjects(renamedBuiltinUsers));
				}
			} 
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.rename")
				.getResultEntry("zapi.execution.exception")
				.withDescriptionOptions(getVserverName(), getvFilerSystemName7Mode())
				.withMessageOptions(getVserverName(),getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage()));
		} catch (IOException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.rename")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getVserverName(), getvFilerSystemName7Mode())
					.withMessageOptions(getVserverName(),getvFilerSystemName7Mode(), 0, e.getMessage()));
		}  catch (TransitionInternalException e) {
			Result result = new Result(String.valueOf(e.getErrorCode()), 
					ResultEntry.Type.BLOCKING_ERROR,
					e.getMessage(), 
					e.getCorrectiveAction());
			String description = cifsOperationalMessageMap.get("cifs.usersgroups.rename")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getVserverName(), getvFilerSystemName7Mode()).getDescription();
			OperationArea area = cifsOperationalMessageMap.get("cifs.usersgroups.rename")
					.getResultEntry("zapi.execution.exception").getArea();
			addResultEntry(new ResultEntry(description, result, area));
		}
	}

	/**
	 * Check if the transitioning source vFiler and seed vserver cifs server SIDs
	 * are equal. If both the SIDs are equal then the local users and groups transition is ignored.
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheckVFilerAndVserverSID() throws CredentialBankException,
			 TransitionOperationException {
		// Skipped on SN0 clusters, returning false. Matching SIDs add an entry saying local users
		// and groups transition is ignored for this pair.
		boolean areSIDsEqual = false;
		try {
			// Skip the check for SN0 clustered Data ONTAP.
			if(!isSN0ClusteredDataOntap()) {
				// Check if SID of 7Mode VFiler is equal to the SID of destination vserver. If they are equal
				// then we don't import local users and groups. 
				if (CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(getOnTapCifs7ModeOps(),getOnTapCifsCModeOps())) {
					areSIDsEqual = true;
					addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.transition")
							.getResultEntry("ignore.config.transition")
							.withDescriptionOptions(getvFilerSystemName7Mode(), getVserverName())
							.withMessageOptions(getVserverName(), getvFilerSystemName7Mode(),getVserverName()));
				} 
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.transition")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode(), getVserverName())
					.withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
		} catch (IOException e) {
			// Here an IOException has its own "io.exception" variant, unlike the other local users
			// and groups checks, which reuse the ZAPI template with code 0.
			addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.transition")
					.getResultEntry("io.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode(), getVserverName())
					.withMessageOptions(getVserverName(), e.getMessage()));
		} catch (TransitionInternalException e) {
			Result result = new Result(String.valueOf(e.getErrorCode()), 
					ResultEntry.Type.BLOCKING_ERROR,
					e.getMessage(), 
					e.getCorrectiveAction());
			String description = cifsOperationalMessageMap.get("cifs.usersgroups.transition")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode(), getVserverName()).getDescription();
			OperationArea area = cifsOperationalMessageMap.get("cifs.usersgroups.transition")
					.getResultEntry("zapi.execution.exception").getArea();
			addResultEntry(new ResultEntry(description, result, area));
		}
		return areSIDsEqual;
	}


	/**
	 * Gates the password check on the cluster not being SN0.
	 */
	private void precheckLocalUsersPasswords() throws CredentialBankException, TransitionOperationException {
		// Skip the check for SN0 clustered Data ONTAP.
		if(!isSN0ClusteredDataOntap()) {
			precheckLocalUsersEmptyPassword();
		}
	}

	/**
	 * Checks the 7-Mode local users for users without a password and users with an empty password.
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void precheckLocalUsersEmptyPassword() throws TransitionOperationException,
			CredentialBankException {
		try {
			List<AffectedObject> noPasswordUsers = new ArrayList<AffectedObject>();
			List<AffectedObject> emptyPasswordUsers = new ArrayList<AffectedObject>();

			// A null info object or an empty user map adds no entry. A user with a blank password
			// hash goes to the no-password list and skips the next test.
			FilerLocalUsersInfo localUsersInfo = getOnTapCifs7ModeOps().fetchLocalUsersInfo();
			if (localUsersInfo != null) {
				Map<String,FilerLocalUser> localUsersMap = localUsersInfo.getLclUserMap();
				if (MapUtils.isNotEmpty(localUsersMap)) {
					for (Entry<String, FilerLocalUser> userEntry : localUsersMap.entrySet()) {
						FilerLocalUser localUser = userEntry.getValue();

						// If the password-hash is null then there is no password for user
						if(StringUtils.isBlank(localUser.getPasswordHash())) {
							noPasswordUsers.add(new AffectedObject(EObjectType.CIFS_USER_7MODE, 
									localUser.getUserInfo().getName()));
							continue;
						}
						// If the password-hash is set to 4f 01 64 11 ac 6a 8b 65 93 1e 15 7b ee 85 be 6d then
						// the password is empty.
						if (StringUtils.equals("4f 01 64 11 ac 6a 8b 65 93 1e 15 7b ee 85 be 6d", localUser.getPasswordHash())) {
							emptyPasswordUsers.add(new AffectedObject(EObjectType.CIFS_USER_7MODE, 
									localUser.getUserInfo().getName()));
						}
					}
				}
			}
			// The no-password and empty-password findings are separate entries, each added only
			// when its list is non-empty; both pass "cifsUser@1" as a message value.
			if(CollectionUtils.isNotEmpty(noPasswordUsers)) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
						.getResultEntry("no.password")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode(), getVserverName(),"cifsUser@1")
						.withCorrectiveActionOptions(getVserverName(), getVserverName())
						.withAffectedObjects(noPasswordUsers));
			}
			if(CollectionUtils.isNotEmpty(emptyPasswordUsers)) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
						.getResultEntry("password.empty")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getVserverName(),"cifsUser@1")
						.withAffectedObjects(emptyPasswordUsers));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(getvFilerSystemName7Mode(),e.getErrorCode(), e.getMessage()));
		} catch (IOException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(getvFilerSystemName7Mode(), 0, e.getMessage()));
		} catch (TransitionInternalException e) {
			Result result = new Result(String.valueOf(e.getErrorCode()), 
					ResultEntry.Type.BLOCKING_ERROR,
					e.getMessage(), 
					e.getCorrectiveAction());
			String description = cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode()).getDescription();
			OperationArea area = cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
					.getResultEntry("zapi.execution.exception").getArea();
			addResultEntry(new ResultEntry(description, result, area));
		}
	}

	/**
	 * Checks whether local users and groups and local users authentication are enabled
	 * on the destination vserver.
	 * 
	 * @return
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private boolean precheckVserverLocalUsersGroups()
			throws TransitionOperationException, CredentialBankException {
		boolean vserverLugEnabled = false;
		boolean vserverLocalUsersAuthEnabled = false;
		try {
			// Only the first CifsOptions record is read; an empty list returns false with no
			// entry.
			List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
			CifsOptions cifsOption = null;
			if (CollectionUtils.isNotEmpty(cifsOptionsInfo)) {
				cifsOption = cifsOptionsInfo.get(0);
				if (cifsOption != null) {

					// Validate local groups and users is enabled.
					if (cifsOption.isLocalUsersAndGroupsEnabled()) {
						// Both settings are tested independently, so both failures can be reported
						// in one run; the method returns true only when both are enabled.
						vserverLugEnabled = true;
					} else {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.local.users.groups.vserver")
								.getResultEntry("failure")
								.withDescriptionOptions(getVserverName())
								.withMessageOptions(getVserverName())
								.withCorrectiveActionOptions(getVserverName(), getVserverName()));
					}
					// Validate local users authentication is allowed.
					if (cifsOption.isLocalAuthEnabled()) {
						vserverLocalUsersAuthEnabled = true;
					} else {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.local.users.auth.vserver")
								.getResultEntry("failure")
								.withDescriptionOptions(getVserverName())
								.withMessageOptions(getVserverName())
								.withCorrectiveActionOptions(getVserverName(), getVserverName()));
					}
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.local.users.groups.vserver")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getVserverName())
					.withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
		}
		return vserverLugEnabled && vserverLocalUsersAuthEnabled;
	}


	/**
	 * Checks the destination vserver builtin group name conflicts with 7Mode source builtin groups
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	public boolean precheckBuiltinGroupNameConflicts() throws CredentialBankException, TransitionOperationException {
		// Starts true and turns false only when a cycle is found; SN0 clusters and equal SIDs skip
		// the test and return true.
		boolean noConflicts = true;
		try {
			// Skip the check for SN0 clustered Data ONTAP.
			if(!isSN0ClusteredDataOntap()) {
				// Check if SID of 7Mode VFiler is equal to the SID of destination vserver. 
				if(!CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(getOnTapCifs7ModeOps(), getOnTapCifsCModeOps())) {
					Map<String,String> builtin7ModeGroupsMap = getOnTapCifs7ModeOps().fetchBuiltinGroupNameToSidMap();
					Map<String,String> builtinCModeGroupsMap = getOnTapCifsCModeOps().fetchBuiltinGroupsSidMap();
					//Check for dead lock detection cycles
					List<AffectedObject> deadLockScenarioGroups = new ArrayList<AffectedObject>();
					List<List<String>> deadLockCycles = new ArrayList<List<String>>();
					// Follows a chain from each 7-Mode builtin group SID: find the cluster group
					// holding that SID, take its name without the prefix, and move to the 7-Mode
					// SID of that name. The chain stops when the names agree, a lookup yields
					// nothing, or a SID repeats; only a repeat is a cycle.
					for (Entry<String, String> groupEntry7Mode : builtin7ModeGroupsMap.entrySet()) {
						String groupSid7Mode = groupEntry7Mode.getValue();
						List<String> sidList = new ArrayList<String>();
						String sid = groupSid7Mode;

						// Check for any dead lock detection cycle i.e a circular chain
						do {
							// Example: 7-Mode A=s1, B=s2 and cluster BUILTIN\B=s1, BUILTIN\A=s2.
							// From s1 the cluster name is B, whose 7-Mode SID is s2; from s2 the
							// cluster name is A, whose 7-Mode SID is s1, already listed, so the
							// cycle [s1, s2] is found.
							sidList.add(sid);
							String groupNameCMode = CommonUtil.getKeyForValue(builtinCModeGroupsMap, sid);
							if(StringUtils.isNotEmpty(groupNameCMode)) {									
								groupNameCMode = groupNameCMode.substring(groupNameCMode.indexOf("BUILTIN")+8);
								String sid7Mode = builtin7ModeGroupsMap.get(groupNameCMode);
								// The same SID under the same name on both sides means this group
								// keeps its name, ending the chain with an empty SID.
								if (StringUtils.equals(sid7Mode, sid)) {
									sid = "";
								} else {
									sid = sid7Mode;
								}
							} else {
								// No cluster group holds this SID, so the chain ends without a
								// cycle.
								sid = "";
							} 									
						} while ( StringUtils.isNotEmpty(sid) && !sidList.contains(sid));

						// Check if dead lock cycle has been detected
						if (StringUtils.isNotEmpty(sid) && sidList.contains(sid)) {
							// Each SID in the chain becomes a pair of names; for the example above
							// the text is "7-Mode : BUILTIN\A -> Cluster : BUILTIN\B; 7-Mode :
							// BUILTIN\B -> Cluster : BUILTIN\A".
							StringBuffer deadLockCycle = new StringBuffer();
							for (String sid7Mode : sidList) {
								String gName7Mode = "BUILTIN\\" + 
								CommonUtil.getKeyForValue(builtin7ModeGroupsMap, sid7Mode);
								String gNameCMode = CommonUtil.getKeyForValue(builtinCModeGroupsMap, sid7Mode);
								if(deadLockCycle.length() > 0) {
									deadLockCycle.append("; ");
								}
								deadLockCycle.append("7-Mode : " + gName7Mode + " -> Cluster : " + gNameCMode);
							}
							boolean cycleAvailable = false;
							// Starting from s2 in the example gives [s2, s1], which the earlier
							// cycle already contains, so each cycle is reported once whichever
							// group it was found from.
							for(List<String> detectedCycle : deadLockCycles)
							{
								if(detectedCycle.containsAll(sidList)) {
									cycleAvailable = true;
									break;
								}
							}
							if(!cycleAvailable) {
								deadLockScenarioGroups.add(new AffectedObject(EObjectType.CIFS_GROUP_NAME_CONFLICTS, deadLockCycle.toString()));	
								deadLockCycles.add(sidList);
							}
						}
					}
					// One entry lists every distinct cycle; this is the only path that makes the
					// method return false.
					if(CollectionUtils.isNotEmpty(deadLockScenarioGroups)) {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.builtin.groups.conflicts")
								.getResultEntry("groups.name.conflicts")
								.withDescriptionOptions(getvFilerSystemName7Mode(), getVserverName())
								.withMessageOptions(getVserverName())
								.withAffectedObjects(deadLockScenarioGroups));
						noConflicts = false;
					}
				} 
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.builtin.groups.conflicts")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode(), getVserverName())
					.withMessageOptions(getvFilerSystemName7Mode(), getVserverName(), e.getErrorCode(), e.getMessage()));
		} catch (IOException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.builtin.groups.conflicts")
					.getResultEntry("io.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode(), getVserverName())
					.withMessageOptions(getvFilerSystemName7Mode(), getVserverName(), e.getMessage()));
		} catch (TransitionInternalException e) {
			Result result = new Result(String.valueOf(e.getErrorCode()), 
					ResultEntry.Type.BLOCKING_ERROR,
					e.getMessage(), 
					e.getCorrectiveAction());
			String description = cifsOperationalMessageMap.get("cifs.precheck.builtin.groups.conflicts")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode(), getVserverName()).getDescription();
			OperationArea area = cifsOperationalMessageMap.get("cifs.precheck.builtin.groups.conflicts")
					.getResultEntry("zapi.execution.exception").getArea();
			addResultEntry(new ResultEntry(description, result, area));
		}
		return noConflicts;
	}


	/**
	 * Checks whether the IP address of the transition tool server can be pinged from the cluster.
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckWindowsServerReachability() throws CredentialBankException, TransitionOperationException {
		String ipAddress = null;
		try {
			// The configuration file path under the etc directory's conf folder is only named in
			// the corrective actions; it is not read here.
			File etcDir = (File) TransitionEnvironmentProperties.ETC_DIR.get(TransitionOptionValueStore.getOptionValueStore());
			File confDir = new File(etcDir, "conf");
			File transitionConfFile = new File(confDir, "transition-tool.conf");
			// Get the IP address of the transition tool server
			ipAddress  = CommonUtil.getCurrentSystemIPAddress();
			if (StringUtils.isNotBlank(ipAddress) && CommonSconUtil.isValidIpAddress(ipAddress)) {
				boolean isPingable = getOnTapSconCModeOps().isIPAddressPingable(ipAddress);
				if(!isPingable) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.lug.toolserver.reachable")
							.getResultEntry("tool.not.reachable")
							.withDescriptionOptions(getClusterInfo().getHostName())
							.withMessageOptions(ipAddress, getClusterInfo().getHostName())
							.withCorrectiveActionOptions(ipAddress, 
									getClusterInfo().getHostName(), 
									ipAddress, ipAddress,
									transitionConfFile.getPath()));
				}
			} else {
				// A blank or invalid address gets the failed-to-resolve entry pointing at the
				// configuration file.
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.lug.toolserver.reachable")
						.getResultEntry("failed.to.resolve")
						.withDescriptionOptions(getClusterInfo().getHostName())
						.withCorrectiveActionOptions(transitionConfFile.getPath()));
			}
		} catch (IOException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.lug.toolserver.reachable")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getClusterInfo().getHostName())
					.withMessageOptions(getClusterInfo().getHostName(), 0, e.getMessage()));
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.lug.toolserver.reachable")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getClusterInfo().getHostName())
					.withMessageOptions(getClusterInfo().getHostName(), e.getErrorCode(), e.getMessage()));
		}
	}

	@Override
	public Map<String, OperationalMessageInfo> getOperationalMessageMap() {
		// Returns null when called before execute loads the catalog.
		return cifsOperationalMessageMap;
	}
	
	/**
	 * Checks the cluster mode vserver's 'signing required' setting. If it is enabled a warning is added;
	 * otherwise a warning is added when the 7-Mode option 'cifs.signing.enable' is on.
	 */
	public void doCifsSigningPrecheck() throws CredentialBankException, TransitionOperationException {
        try {
            // Only the first CifsSecurity record is read; an empty list adds nothing. When the
            // vserver does not require signing, the 7-Mode option is consulted and must be read
            // and equal exactly "on" to add the disabled-signing entry.
            List<CifsSecurity> cifsSecurityList = getOnTapCifsCModeOps().fetchCifsSecurity();
            if (CollectionUtils.isNotEmpty(cifsSecurityList)) {
                if (cifsSecurityList.get(0).isSigningRequired()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.signing.enable").getResultEntry("in.vserver.signing.required.is.enabled").
                                   withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName(),getVserverName()).withCorrectiveActionOptions(
                                   CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion())));

                } else {
                    StringBuffer isSigningEnableIn7Mode = new StringBuffer();
                    if (getOnTapGeneric7ModeOps().getOptionValue("cifs.signing.enable", 
                                                                  isSigningEnableIn7Mode, true, false) && 
                        "on".equals(isSigningEnableIn7Mode.toString())) {
                        addResultEntry(cifsOperationalMessageMap.get("cifs.signing.enable").getResultEntry("in.vserver.signing.required.is.disabled").
                                            withDescriptionOptions(getVserverName()).withMessageOptions(getvFilerSystemName7Mode(),getVserverName()));
                    }
                }

            } 
        } catch (ZapiExecutionException e) {
                // A failure of either the vserver or the 7-Mode query is reported once under the
                // signing check.
                addResultEntry(cifsOperationalMessageMap.get("cifs.signing.enable")
                               .getResultEntry("zapi.execution.exception")
                               .withDescriptionOptions(getVserverName())
                               .withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
            }
	}
	
}
