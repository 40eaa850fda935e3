package com.soltevo.transition.operations.precheck;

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
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionInternalException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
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
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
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
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Does the pre-checks on CIFS features of 7M/c-Mode and their inter relation. <br>
 */
public class CifsPrecheckHandler extends AbstractPrecheckOp {

	public static final Logger LOGGER = LoggerFactory.getLogger(CifsPrecheckHandler.class);

	private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;

	private transient CifsListConfigResponse cifsServerConfig7Mode;

	private transient CifsServerConfig cifsServerConfigCMode;

	// Map of share name and CifsShareInfo object for transitioning shares.
	private transient Map<String, CifsShareInfo> transitioningSharesInfoMap = new HashMap<String, CifsShareInfo>();

	private final transient String hostName7Mode = getHostName7Mode();

	public CifsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
			boolean isSevenModeOnlyPrecheck, TransitionOperation operation)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
	}

	@Override
	public void execute()
			throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {

		// Parse the json file in to java object
		cifsOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CIFS)
				.getOperationalMessageObject();

		// The precutover operation only checks local users and groups. Every other operation runs
		// the gated chain below, and each step runs only if the previous check passed.
		if (isPrecutoverOp()) {
			completePrechecks();
		} else {
			getJob().setCurrentStep(OperationStep.PRECHECKS_CIFS);

			if (precheck7ModeCifsLicense()) {
				if (precheck7ModeCifsAllowed()) {
					// Check if CIFS component is configured on the 7M storage system
					if (precheck7ModeCifsConfigured()) {
						// Check if CIFS component is running on the 7M storage
						// system
						if (precehck7ModeCifsRunning()) {
							/*
							 * Check if CIFS can be skipped from the transition operations if all the volumes on
							 * the vFiler are not been selected for transition
							 */
							if (!precheckSkipCifsConfigTransition()) {
								/*
							 * Check the authentication method, it must not be nt4, workgroup or passwd.
							 */
								if (precheckCifsAuthenticationMethod()) {
									// First validate the CIFS related options
									getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS);

									// 7-Mode prechecks
									do7ModePrechecks();

									// Does the cluster prechecks
									if (isFullPrecheck() && SessionUtil.isCModeInfoAdded(getClusterInfo())) {
										// doCModePrechecks must run after do7ModePrechecks,
										// because it reads transitioningSharesInfoMap, which
										// precheckShareInfo fills.
										doCModePrechecks();
									}

									// Add warning message in the Precheck.
									if (isSevenModeOnlyPrecheck() || !isClusterInfoAdded()) {
										addResultEntry(cifsOperationalMessageMap.get("cifs.signing.enable.generic")
												.getResultEntry("generic.warning")
												.withCorrectiveActionOptions(CifsUtil.getManagementGuideCIFS(
														getSessionInfoCache().getClusterModeVersion())));

										addResultEntry(cifsOperationalMessageMap.get("cifs.restrict_anonymous.precheck")
												.getResultEntry("generic.warning")
												.withDescriptionOptions(getvFilerHostName7Mode())
												.withMessageOptions(getvFilerHostName7Mode()));
									}
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Does the pre checks for Local Users and Groups transition and domain accounts
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void completePrechecks() throws CredentialBankException, TransitionOperationException,
			TransitionSessionException {
		 // The check is skipped when the session property asks to ignore local users and groups.
		 // Unlike doLocalUsersGroupsPrechecks, this path does not check renamed builtins or empty
		 // passwords.
		 if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_LUG_TRANSITION.getPropertyName())) {
			 LOGGER.info("Ignoring the complete prechecks for Local Users and Groups as the session property is set to ignore");
		 } else { 
		boolean vserverHasOnlyBuiltinGroups = precheckVserverEligibleForLugTransition();
		if (vserverHasOnlyBuiltinGroups) {
			// If dest vserver has only builtin groups, check if local users and groups are enabled
			// on the vserver
			boolean localUsersGroupsExists = precheckVserverLocalUsersGroups();
			if (localUsersGroupsExists) {
				// If local users and groups are enabled, then precheck for conflict groups
				boolean noConflicts = precheckBuiltinGroupNameConflicts();
				if (noConflicts) {

					precheckWindowsServerReachability();
				}
			}
		}
	 }
	}

	/**
	 * Does the PreChecks
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 * @throws TransitionMessagesException
	 */
	private void do7ModePrechecks()
			throws CredentialBankException, TransitionOperationException, TransitionSessionException, TransitionMessagesException {


		// Check for slag in the source volumes
		precheckSlagSettings();

		// Precheck for character mapping
		precheckCharmapSettings();

		precheckNetBiosAliases();

		// Precheck for usermap entry settings.
		precheckUsermapEntries();

		// Usually /etc/symlink.translations file will be empty, still we need to be cautious about this being non
		// empty. Add a blocking error in the precheck.
		precheckSymlinkTranslations();

		// This must run before precheckShareAcls and precheckMachineAccountAccess, which depend on
		// the share map it fills.
		precheckShareInfo();

		precheckShareAcls();

		// Check machine account access restriction on transitioning shares.
		precheckMachineAccountAccess();

		// Check for fpolicy settings.
		precheckFpolicy();

		// Precheck for LM compatibility level. Add blocking error if the level value equals 1 or 5.
		precheckLMCompatibilityLevel();

		// Some of the audit configuration options are mandatory, these options should be validated against the options
		// session properties.
		validateCifsConditionalOptions();

		warningForNonAvailableFeaturesInCluster();
	}

	/**
	 * Does the CModePreChecks
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void doCModePrechecks()
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {

		// Check for vscan option at 7mode.
		precheckVScanOption();

		// Allowed-protocol and CIFS config checks need a Vserver that already exists or was
		// created by this session; for a Vserver still to be created they are skipped.
		if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
			// Check if CIFS to be added to the allowed protocols list
			precheckCifsProtocolAllowed();
		}
		// Check for CIFS license
		boolean isCModeCifsConfigured = false;
		if (precheckCModeCifsLicense()) {

			// Does the audit configuration prechecks
			doAuditConfigPrecheck();


			if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
				try {
					// The fetched config is kept in a field and used later by the domain,
					// admin-status and restrict-anonymous checks. A null result means CIFS is not
					// configured on the Vserver.
					cifsServerConfigCMode = getOnTapCifsCModeOps().fetchCifsConfigInfo();
					if (precheckCModeCifsConfigured()) {
						do7ToCPrechecks();
						isCModeCifsConfigured = true;
					}
				} catch (ZapiExecutionException e) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.cmode")
							.getResultEntry("zapi.execution.exception").withDescriptionOptions(getVserverName())
							.withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
				}
			}
		}

		// Add a warning message in the Precheck
		if (!isCModeCifsConfigured) {

			addResultEntry(cifsOperationalMessageMap.get("cifs.signing.enable.generic")
					.getResultEntry("generic.warning").withCorrectiveActionOptions(
							CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion())));
		}

	}

	/**
	 * Does the Pre checks related to 7mode -> c mode
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void do7ToCPrechecks()
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		// Check for AD domain
		if (precheckADDomain()) {
			// Check for restrict_anonymous
			precheckRestrictAnonymousOption();

			// Check for duplicate CIFS shares after transitioning
			precheckConflicting7ModeCModeShares();

			// Check for CIFS server administrative status
			precheckCModeCifsAdminStatus();

			// Check for local users and groups
			 if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_LUG_TRANSITION.getPropertyName())) {
				 LOGGER.info("Ignoring the prechecks of Local users and groups as the property is set to ignore");
			 } else { 
				doLocalUsersGroupsPrechecks();
			}

			// Check for cifs signing
			doCifsSigningPrecheck();
		}
	}

	/**
	 * Gets the licensed protocal and trigger the further prechecks.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheck7ModeCifsLicense() throws CredentialBankException, TransitionOperationException {
		boolean passed = false;
		try {
			if (getOnTapGeneric7ModeOps().is7ModeLicensePresent("cifs")) { // CIFS precheck
																		 // passed
				passed = true;
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.7mode").getResultEntry("success")
						.withDescriptionOptions(hostName7Mode).withMessageOptions(hostName7Mode));
			} else { // CIFS license not available
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.7mode").getResultEntry("failure")
						.withDescriptionOptions(hostName7Mode).withMessageOptions(hostName7Mode));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.7mode")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(hostName7Mode)
					.withMessageOptions(hostName7Mode, e.getErrorCode(), e.getMessage()));
		}

		return passed;
	}

	/**
	 * Checks if CIFS is allowed at vFiler level.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheck7ModeCifsAllowed() throws CredentialBankException, TransitionOperationException {
		boolean allowed = false;

		try {
			if (getOnTapGeneric7ModeOps().isProtocolAllowed("cifs")) {
				allowed = true;
			} else {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.cifs.allowed.7mode")
						.getResultEntry("not.allowed").withDescriptionOptions(getvFilerHostName7Mode())
						.withMessageOptions(getvFilerHostName7Mode()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.cifs.allowed.7mode")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
		}
		return allowed;
	}

	/**
	 * Validate CIFS is configured or not.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheck7ModeCifsConfigured() throws CredentialBankException, TransitionOperationException {
		boolean passed = false;

		try {
			cifsServerConfig7Mode = getOnTapGeneric7ModeOps().cifsConfigInfo();
			// A null config means CIFS is not configured. The stored value is used later by the
			// auth-method and domain checks, which run only after this one passes.
			if (cifsServerConfig7Mode == null) { // CIFS not configured
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.7mode").getResultEntry("failure")
						.withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
			} else { // CIFS configured
				passed = true;
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.7mode").getResultEntry("success")
						.withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.7mode")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
		}

		return passed;
	}

	/**
	 * Check if CIFS is running at 7M storage system
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precehck7ModeCifsRunning() throws CredentialBankException, TransitionOperationException {
		boolean passed = false;

		try {

			CifsStatusRequest statusReq = new CifsStatusRequest();
			CifsStatusResponse statusRes = getZapiRunners().getZapiRunner7Mode().executeVfilerizedZapi(statusReq);

			String status = statusRes.getStatus();

			// A null status adds no result entry, only a debug log, and returns false, so the
			// remaining CIFS prechecks stop without showing the cause.
			if (status == null) {
				LOGGER.debug("Failed to determin if CIFS is running or not 7-Mode storage system '"
						+ getvFilerHostName7Mode() + "'. " + "NULL status string returned");
			} else if (status.equalsIgnoreCase("STARTED")) {
				passed = true;
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.running.7mode").getResultEntry("success")
						.withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
			} else {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.running.7mode").getResultEntry("failure")
						.withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.running.7mode")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
		}

		return passed;
	}

	/**
	 * This method is used to check if CIFS transition can be skipped
	 * 
	 * @return <code>Boolean true|false</code>
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheckSkipCifsConfigTransition()
			throws CredentialBankException, TransitionOperationException {
		boolean skipCifsConfig = false;
		try {
			skipCifsConfig = CifsUtil.skipCifsConfigTransition(getOnTapGeneric7ModeOps(),
					getOnTapCifs7ModeOps(), getTransCandidate7ModeVolsInfoMap().keySet());
			if (skipCifsConfig) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.skip.cifsconfig").getResultEntry("success")
						.withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.skip.cifsconfig")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
		}

		return skipCifsConfig;
	}

	/**
	 * Check the authentication method, to proceed in Transition the authentication method must not be nt4, workgroup
	 * or passwd
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private boolean precheckCifsAuthenticationMethod()
			throws CredentialBankException, TransitionOperationException {

		boolean passed = false;

		// The auth types nt4, workgroup and passwd block transition; any other value, including
		// null, passes.
		String authType = cifsServerConfig7Mode.getAuthType();

		if ("nt4".equals(authType) || "workgroup".equals(authType) || "passwd".equals(authType)) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.auth.method").getResultEntry("failure")
					.withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(authType, getvFilerHostName7Mode())
					.withCorrectiveActionOptions(getvFilerHostName7Mode()));
		} else {
			passed = true;
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.auth.method").getResultEntry("success")
					.withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(authType, getvFilerHostName7Mode()));
		}

		return passed;
	}

	/**
	 * Checks the slag settings on the source volume and add blocking error in
	 * the precheck log
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void precheckSlagSettings()
			throws TransitionSessionException, CredentialBankException, TransitionOperationException {

		QtreeListRequest qtreeListRequest = new QtreeListRequest();

		final Collection<AffectedObject> volsWithSlag = new HashSet<AffectedObject>();
		final Collection<AffectedObject> volsQtreeWithSlag = new HashSet<AffectedObject>();

		for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
			String vol7Mode = volumeEntry.getKey();
			StringBuffer slagDir = new StringBuffer();
			slagDir.append("/vol/" + vol7Mode + "/metadir/slag/");
			try {
				String flag = getZapiRunners()
						.execute7ModeSystemCli("printflag wafl_metadata_visible", "diag")
						.getCliOutput();
				// The diag flag wafl_metadata_visible must be on for the metadir listing to show
				// anything; if it was off it is turned on only for the listing and turned back off
				// right after, so the storage system is left as found. If the ls call throws, the
				// reset is skipped and the flag stays on.
				boolean resetFlagAtEnd = false;
				// Any "0" in the output counts as off, so a reply that contains the digit
				// elsewhere also triggers the set/reset pair.
				if (flag.contains("0")) {
					getZapiRunners()
							.execute7ModeSystemCli("setflag wafl_metadata_visible 1", "diag")
							.getCliOutput();
					resetFlagAtEnd = true;
				}
				String lsOutput = getZapiRunners()
						.execute7ModeSystemCli("ls " + slagDir, "diag")
						.getCliOutput();
				if (resetFlagAtEnd) {
					getZapiRunners()
							.execute7ModeSystemCli("setflag wafl_metadata_visible 0", "diag")
							.getCliOutput();
				}

				// Entries named "0-F" or "0-D" in the slag directory belong to the volume itself
				// (qtree id 0); per-qtree entries use the qtree id in hex, so qtree id 26 is
				// looked up as "1a-F" and "1a-D".
				String slagFileF = "0-F";
				String slagFileD = "0-D";

				// A missing slag directory means the volume has no slag data, so both the volume
				// check and the qtree listing are skipped for it.
				if (!lsOutput.contains("No such file or directory")) {
					// Whole file names are matched, so "10-F" does not count as "0-F".
					Set<String> lsEntries = new HashSet<String>(Arrays.asList(lsOutput.split("\\s+")));
					if (lsEntries.contains(slagFileF) || lsEntries.contains(slagFileD)) {
						volsWithSlag.add(new AffectedObject(EObjectType.VOLS_7MODE_WITH_SLAG, vol7Mode));
					}
					qtreeListRequest.setVolume(vol7Mode);

					QtreeListResponse qtreeListResponse = getZapiRunners().execute7ModeZapi(qtreeListRequest);
					List<QtreeInfo> qtreeInfoList = qtreeListResponse.getQtrees();
					for (QtreeInfo qtreeInfo : qtreeInfoList) {
						// Default qtree has no qtree information
						if ((qtreeInfo.getQtree() != null) && (!qtreeInfo.getQtree().isEmpty())) {
							String slagFile = Integer.toHexString(qtreeInfo.getId());
							slagFileF = slagFile + "-F";
							slagFileD = slagFile + "-D";
							if (lsEntries.contains(slagFileF) || lsEntries.contains(slagFileD)) {
								// The qtree finding records the volume, not the qtree, and the set
								// holds each volume at most once even when several of its qtrees
								// have slag.
								volsQtreeWithSlag.add(new AffectedObject(EObjectType.VOLS_7MODE_WITH_SLAG, vol7Mode));
							}
						}
					}

				}
			} catch (ZapiExecutionException e) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.slag.volume")
						.getResultEntry("zapi.execution.exception")
						.withMessageOptions(vol7Mode, e.getErrorCode(), e.getMessage()));
			}

		}
		if (!volsWithSlag.isEmpty()) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.slag.volume").getResultEntry("failure")
					.withAffectedObjects(volsWithSlag));
		}
		if (!volsQtreeWithSlag.isEmpty()) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.slag.qtree").getResultEntry("failure")
					.withAffectedObjects(volsQtreeWithSlag));
		}
	}

	/**
	 * Checks the charmap settings on the source volume and add blocking error in
	 * the precheck log
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void precheckCharmapSettings()
			throws TransitionSessionException, CredentialBankException, TransitionOperationException {

		VolumeCharmapGetRequest charmapRequest = new VolumeCharmapGetRequest();
		Collection<AffectedObject> success = new ArrayList<AffectedObject>();
		Collection<AffectedObject> failure = new ArrayList<AffectedObject>();
		Collection<AffectedObject> failedToCheck = new ArrayList<AffectedObject>();

		for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
			String vol7Mode = volumeEntry.getKey();
			try {
				// The same request object is reused, and its volume is replaced on each pass.
				charmapRequest.withVolume(vol7Mode);
				String charmap = ((VolumeCharmapGetResponse) getZapiRunners()
						.execute7ModeVfilerizedZapi(charmapRequest)).getCharmap();

				// A null or empty charmap passes; any mapping set on a volume is a failure for
				// that volume.
				if ((charmap == null) || (charmap.isEmpty())) {
					success.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
				} else {
					failure.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
				}
			} catch (ZapiExecutionException e) {
				failedToCheck.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode, e));
			}
		}

		if (CollectionUtils.isNotEmpty(success)) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.charmap").getResultEntry("success")
					.withAffectedObjects(success));
		}
		if (CollectionUtils.isNotEmpty(failure)) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.charmap").getResultEntry("failure")
					.withAffectedObjects(failure));
		}
		if (CollectionUtils.isNotEmpty(failedToCheck)) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.charmap")
					.getResultEntry("zapi.execution.exception").withAffectedObjects(failedToCheck));
		}
	}

	/**
	 * Checks for the NetBios Aliases and adds a blocking error in the precheck
	 * log
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void precheckNetBiosAliases()
			throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		try {
			CifsNbaliasNamesGetRequest nbiasRequest = new CifsNbaliasNamesGetRequest();

			List<String> netBiosAliases = ((CifsNbaliasNamesGetResponse) getZapiRunners()
					.execute7ModeVfilerizedZapi(nbiasRequest)).getNbaliasNames();
			if (CollectionUtils.isEmpty(netBiosAliases)) {
				// NetBios aliases are not configured
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.netbios").getResultEntry("success")
						.withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
			} else {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.netbios").getResultEntry("failure")
						.withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));

			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.netbios")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
		}
	}

	/**
	 * Precheck to verify the enteries of usermap. Add blocking error with the
	 * unsupported entries in the Precheck, will not be migrated.
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 */
	private void precheckUsermapEntries()
			throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		try {
			List<CifsUsermapEntry> usermapList = CifsUtil.readAndParseCifsUsermap(
					getZapiRunners().getZapiRunner7Mode(), getFilerInfo().getVFilerName());

			// Decide if at least one unsupported map entry is present or not?
			if (!usermapList.isEmpty()) {
				boolean foundUnsupportedEntry = false;
				for (CifsUsermapEntry usermapEntry : usermapList) {
					if (!usermapEntry.supported) {
						foundUnsupportedEntry = true;
						break;
					}
				}
				if (foundUnsupportedEntry) {
					// unsupported entry found.
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.usermap").getResultEntry("failure")
							.withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
				} else {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.usermap").getResultEntry("success")
							.withDescriptionOptions(getvFilerHostName7Mode()));
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.usermap")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
		}
	}

	/**
	 * This pre-check gives the translation pattern.
	 * <ol>
	 * <li>If /etc/symlink.translations file has invalid or unsupported entries add a blocking error
	 * <li>Check whether a "Map" entry exists for a volume which is not selected
	 * for transition. If so, add a blocking error in the Precheck.
	 * </ol>
	 * 
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 */
	private void precheckSymlinkTranslations()
			throws CredentialBankException, TransitionSessionException, TransitionOperationException {
		try {
			List<CifsSymlinkEntry> symlinkList = CifsUtil.readAndParseSymlinkTranslations(
					getZapiRunners().getZapiRunner7Mode(), getFilerInfo().getVFilerName());

			List<AffectedObject> invalidMapEntryList = new ArrayList<AffectedObject>();
			List<AffectedObject> unsupportedMapEntryList = new ArrayList<AffectedObject>();
			List<AffectedObject> volNotSelectedMapEntryList = new ArrayList<AffectedObject>();

			// Decide if map entry volume is included in the transition or not.
			for (CifsSymlinkEntry symlinkEntry : symlinkList) {
				if (symlinkEntry.valid) {
					if (symlinkEntry.supported) {
						// map entry detected.
						if ("Map".equalsIgnoreCase(symlinkEntry.format)) {
							// A Map entry whose target volume was not selected for transition
							// blocks, since the link would point outside the transitioned data.
							String volName7Mode = CommonUtil.getVolumeNameFromPath(symlinkEntry.result);
							if (!getVolumeMap().containsKey(volName7Mode)) {
								volNotSelectedMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY,
										symlinkEntry.entryAsIn7Mode));
							}
						}
					} else {
						// unsupported etnry detected.
						unsupportedMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY,
								symlinkEntry.entryAsIn7Mode));
					}
				} else {
					// invalid etnry detected.
					invalidMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY, symlinkEntry.entryAsIn7Mode));
				}
			}

			if (CollectionUtils.isNotEmpty(invalidMapEntryList)) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlink")
						.getResultEntry("failure.invalid.entry").withDescriptionOptions(getvFilerHostName7Mode())
						.withMessageOptions(getvFilerHostName7Mode()).withAffectedObjects(invalidMapEntryList));
			}

			if (CollectionUtils.isNotEmpty(unsupportedMapEntryList)) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlink")
						.getResultEntry("failure.unsupported.entry").withDescriptionOptions(getvFilerHostName7Mode())
						.withMessageOptions(getvFilerHostName7Mode()).withAffectedObjects(unsupportedMapEntryList));
			}

			if (CollectionUtils.isNotEmpty(volNotSelectedMapEntryList)) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlink")
						.getResultEntry("failure.required.vol.not.selected")
						.withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode())
						.withAffectedObjects(volNotSelectedMapEntryList));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlink")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
		}
	}

	/**
	 * Gets the licensed protocol
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheckCModeCifsLicense() throws CredentialBankException, TransitionOperationException {
		boolean passed = false;
		try {
			if (getOnTapGenericCModeOps().isCModeLicensePresent("cifs")) {
				// CIFS precheck passed
				passed = true;
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.cmode").getResultEntry("success")
						.withDescriptionOptions(getHostNameCMode()).withMessageOptions(getHostNameCMode()));
			} else { // CIFS license not available
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.cmode").getResultEntry("failure")
						.withDescriptionOptions(getHostNameCMode()).withMessageOptions(getHostNameCMode())
						.withCorrectiveActionOptions(getHostNameCMode()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.cmode")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getHostNameCMode())
					.withMessageOptions(getHostNameCMode(), e.getErrorCode(), e.getMessage()));
		}

		return passed;
	}

	/**
	 * Fetch the CIFS server config on the c-Mode cluster. If not configured, displays a blocking error else displays
	 * success message.
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 */
	private boolean precheckCModeCifsConfigured()
			throws TransitionOperationException, CredentialBankException, TransitionSessionException {

		boolean passed = false;
		String vserver = getVserverName();

		if (cifsServerConfigCMode == null) {
			// if CIFS server not configured, add a corrective action.
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.cmode")
					.getResultEntry("failure.warning").withDescriptionOptions(vserver)
					.withMessageOptions(vserver).withCorrectiveActionOptions(vserver,
							TransitionOperation.PRECUTOVER.getOperationString(), vserver,
							cifsServerConfig7Mode.getDnsDomainname()));
		} else {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.cmode").getResultEntry("success")
					.withDescriptionOptions(vserver).withMessageOptions(vserver));
			passed = true;
		}
		return passed;
	}
	
	/**
	 * Fetch the CIFS server admin status on the c-Mode cluster. If not up, add a blocking error
	 * @throws TransitionOperationException
	 */
	private void precheckCModeCifsAdminStatus() throws TransitionOperationException{
		// Any status other than exactly "up", including null, is reported as a stopped server.
		if("up".equals(cifsServerConfigCMode.getAdministrativeStatus())){
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.adminstatus.cmode")
					.getResultEntry("success").withDescriptionOptions(getVserverName())
					.withMessageOptions(getVserverName()));
		}else{
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.adminstatus.cmode")
					.getResultEntry("cifs.server.stopped").withDescriptionOptions(getVserverName())
					.withMessageOptions(getVserverName()).withCorrectiveActionOptions(getVserverName(),getVserverName()));
		}
	}

	/**
	 * Checks for 7-mode cifs domain name and cmode cifs domain
	 * name. If both the domain/workgroups are not same, print the error message
	 * and in corrective action give the steps to change the c mode
	 * domain/workgroup.
	 *
	 * @throws TransitionOperationException
	 */
	private boolean precheckADDomain() throws TransitionOperationException {
		boolean match = false;

		// The 7-Mode DNS domain and NetBIOS domain must be non-null here or this
		// throws; all four values must match, ignoring case, for success.
		if ("ad".equalsIgnoreCase(cifsServerConfig7Mode.getAuthType())
				&& cifsServerConfigCMode.getAuthStyle().equalsIgnoreCase("domain")
				&& cifsServerConfig7Mode.getDnsDomainname().equalsIgnoreCase(cifsServerConfigCMode.getDomain())
				&& cifsServerConfig7Mode.getNetbiosDomainname()
				.equalsIgnoreCase(cifsServerConfigCMode.getDomainWorkgroup())) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.ad.domain").getResultEntry("success")
					.withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
					.withMessageOptions(getvFilerHostName7Mode(), getVserverName()));
			match = true;
		} else {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.ad.domain").getResultEntry("failure")
					.withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
					.withMessageOptions(getvFilerHostName7Mode(), getVserverName())
					.withCorrectiveActionOptions(getVserverName(), cifsServerConfig7Mode.getDnsDomainname()));

			match = false;
		}
		return match;
	}

	/**
	 * Precheck checks for the conflicting CIFS shares in 7Mode and c-Deployment
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 * 
	 */
	private void precheckConflicting7ModeCModeShares()
			throws TransitionSessionException, CredentialBankException, TransitionOperationException {

		TransitionZapiRunners tz = getZapiRunners();

		List<String> cModeShares = new ArrayList<String>();

		// With no transitioning shares, or a Vserver that neither existed before nor was created,
		// nothing is added.
		if (!transitioningSharesInfoMap.isEmpty()) {

			List<String> conflictingShares = new ArrayList<String>(transitioningSharesInfoMap.keySet());

			if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {

				CifsShareGetIterRequest getIterRequest = new CifsShareGetIterRequest();
				CifsShare desiredAttributes = new CifsShare();
				desiredAttributes.setPath("dummypath");
				desiredAttributes.setShareName("dummy share");
				desiredAttributes.setVolume("dummy volume");

				getIterRequest.setDesiredAttributes(desiredAttributes);
				getIterRequest.setMaxRecords(1024);

				try {
					CifsShareGetIterResponse getIterResponse = tz.executeCModeVserverizedZapi(getIterRequest);
					// Paging repeats until the server returns no next tag. The request after the
					// last page still runs once with a null tag, and its result is ignored.
					if (getIterResponse.getNumRecords() > 0) {
						String nextTag = null;
						do {
							List<CifsShare> shares = getIterResponse.getAttributesList();
							for (CifsShare cshare : shares) {
								cModeShares.add(cshare.getShareName());
							}
							nextTag = getIterResponse.getNextTag();
							getIterRequest.setTag(nextTag);
							getIterResponse = (CifsShareGetIterResponse) tz.executeCModeVserverizedZapi(getIterRequest);
						} while (nextTag != null);
					}
				} catch (ZapiExecutionException e) {
					// Add a blocking error in the Precheck

					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.sharename")
							.getResultEntry("zapi.execution.failure")
							.withMessageOptions(e.getErrorName(), e.getMessage()));
				}

				// The shares left are those that transition and also already exist on the Vserver.
				// After a ZAPI failure cModeShares may be partial or empty, so success can also be
				// reported.
				conflictingShares.retainAll(cModeShares);

				if (conflictingShares.isEmpty()) {
					// Add success message to the Precheck.
					addResultEntry(
							cifsOperationalMessageMap.get("cifs.precheck.sharename").getResultEntry("success"));
				} else {
					// Add a failure message with proposal to rename the
					// duplicate shares.
					List<AffectedObject> shareList = new ArrayList<AffectedObject>();
					for (String shareName : conflictingShares) {
						shareList.add(new AffectedObject(EObjectType.CIFS_SHARE, shareName));
					}

					addResultEntry(
							cifsOperationalMessageMap.get("cifs.precheck.sharename").getResultEntry("failure")
							.withAffectedObjects(shareList));
				}
			}

		}
	}

	/**
	 * Precheck for setting of vscan option.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckVScanOption() throws CredentialBankException, TransitionOperationException {
		try {
			StringBuffer vscanValue = new StringBuffer();
			// The vscan finding is a failure in both branches; only the message differs between
			// SN0 clusters and later releases.
			if (getOnTapGeneric7ModeOps().getRegKeyValue("options.vscan.enable", vscanValue, true, false)
					&& "on".equals(vscanValue.toString())) {
				if (getOnTapGenericCModeOps().isSN0ClusteredDataOntap()) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.vscan")
							.getResultEntry("failure").withDescriptionOptions(getvFilerHostName7Mode())
							.withMessageOptions(getvFilerHostName7Mode()));
				} else {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.vscan")
							.getResultEntry("failure_sn_1_or_later")
							.withDescriptionOptions(getvFilerHostName7Mode())
							.withMessageOptions(getvFilerHostName7Mode()));
				}
			} else {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.vscan")
						.getResultEntry("success").withDescriptionOptions(getvFilerHostName7Mode())
						.withMessageOptions(getvFilerHostName7Mode()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(
					cifsOperationalMessageMap.get("cifs.precheck.vscan").getResultEntry("zapi.execution.exception")
							.withDescriptionOptions(getvFilerHostName7Mode())
							.withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
		}
	}

	/**
	 * Checks cifs.restrict_anonymous setting in both 7Mode and cMode and if C
	 * Mode
	 * restriction is lesser than 7Mode throws an error in the Precheck log.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	public void precheckRestrictAnonymousOption() throws CredentialBankException, TransitionOperationException {
		try {
			StringBuffer restrictAnonymous7ModeValue = new StringBuffer();
			getOnTapGeneric7ModeOps().getOptionValue("cifs.restrict_anonymous", restrictAnonymous7ModeValue, true,
					false);


			// The restrict-anonymous option is read from the cluster only on SN2 or later
			// releases; older clusters get a fixed result naming their version.
			if(StorageSystemVersionUtils.isClusterSN2orLaterRelease(getClusterInfo().getVersion())) {

				//Restrict anonymous option is available in cDOT only if its SN2 or higher
				List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
				// Only the first options record is used.
				if(CollectionUtils.isNotEmpty(cifsOptionsInfo)) {
					CifsOptions cifsOption = cifsOptionsInfo.get(0);
					if(cifsOption != null) {
						String restrictAnonymousCModeValue = cifsOption.getRestrictAnonymous();
						// The 7-Mode value is parsed as an integer and compared with the cluster
						// string mapped to the same 7-Mode scale. A non-numeric 7-Mode value
						// throws NumberFormatException, which is not caught here.
						int value7Mode = Integer.parseInt(restrictAnonymous7ModeValue.toString());
						int valuecDot = CifsUtil.getEquivalent7ModeNumberForTheCdotRestrictAnonymousString(restrictAnonymousCModeValue);
						// A lower number means less restriction. If the cluster is lower than
						// 7-Mode a blocking entry is added; if it is higher only a notice is
						// added; equal values add nothing.
						if (valuecDot < value7Mode) {
							// If 7Mode setting is greater than cDot, add a blocking error in the Precheck log
							addResultEntry(cifsOperationalMessageMap.get("cifs.restrict_anonymous.precheck")
									.getResultEntry("cdot.has.lower.restriction.than.7mode")
									.withDescriptionOptions(getvFilerHostName7Mode())
									.withMessageOptions(value7Mode, getvFilerHostName7Mode(), 
											getVserverName(), restrictAnonymousCModeValue, CifsUtil.getEquivalentCdotStringForThe7ModeRestrictAnonymousValue(value7Mode))
									.withCorrectiveActionOptions(getVserverName()));

						} else if(valuecDot > value7Mode) {
							addResultEntry(cifsOperationalMessageMap.get("cifs.restrict_anonymous.precheck")
									.getResultEntry("cdot.has.higher.restriction.than.7mode")
									.withDescriptionOptions(getvFilerHostName7Mode())
									.withMessageOptions(value7Mode, getvFilerHostName7Mode(), 
											getVserverName(), restrictAnonymousCModeValue)
									.withCorrectiveActionOptions(getVserverName()));
						}
					}
				}
			}
			else //Cluster is older. This option is not available in cDot
			{
				addResultEntry(cifsOperationalMessageMap.get("cifs.restrict_anonymous.precheck")
						.getResultEntry("cdot.is.pre.sn2").withDescriptionOptions(getvFilerHostName7Mode())
						.withMessageOptions(getvFilerHostName7Mode(), getClusterInfo().getVersion().getGenerationMajorMinorVersion()));
			} 
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.restrict_anonymous.precheck")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(e.getErrorCode(), e.getMessage()));
		} 
	}

	/**
	 * Precheck to collect the share configuration for precheck activities.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckShareInfo() throws CredentialBankException, TransitionOperationException {

		// Check if there are any candidate volumes which are being added for transition, if 
		// this is empty no operation (i.e. CIFS transitioning is not taking place)
		if(getTransCandidate7ModeVolsInfoMap().isEmpty()){
			return;
		}

		// fetch the cifs share information details from 7mode.
		try {
			// This overwrites the map read later by precheckMachineAccountAccess and
			// precheckConflicting7ModeCModeShares, so it must run before them. It stays empty when
			// no volumes are candidates.
			transitioningSharesInfoMap = 
					CifsUtil.getTransitioningCifsShareInfo(getOnTapCifs7ModeOps().fetchCifsShareInfoMap(), getTransCandidate7ModeVolsInfoMap().keySet());

			if (MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
				List<AffectedObject> symlinkSS = new ArrayList<AffectedObject>();
				List<AffectedObject> forceGroup = new ArrayList<AffectedObject>();
				List<AffectedObject> maxUsers = new ArrayList<AffectedObject>();
				List<AffectedObject> wideLinks = new ArrayList<AffectedObject>();

				OptionInfo symlinkOption = getOptionsPrecheck().getOption("cifs.symlinks.enable");
				// Symlinks count as enabled only when the option is present and its value is "on"
				// in any letter case.
				boolean symlinksEnable = (symlinkOption != null
						&& symlinkOption.getValue().equalsIgnoreCase("on"));

				for (CifsShareInfo shareInfo : transitioningSharesInfoMap.values()) {
					Boolean retval = shareInfo.isSymlinkStrictSecurity();
					// Only an explicit false counts; a null value (not set on the share) is not
					// reported.
					if (retval != null && !retval) {
						symlinkSS.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
					}

					// Collect the shares with wide links enabled
					retval = shareInfo.isWidelink();
					if (retval != null && retval) {
						wideLinks.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
					}

					if (StringUtils.isNotBlank(shareInfo.getForcegroup())) {
						forceGroup.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
					}

					Long maxUsrs = shareInfo.getMaxusers();
					// A maxusers value of 0 or null means no limit and is not reported.
					if (maxUsrs != null && maxUsrs != 0) {
						maxUsers.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
					}
				}

				if (symlinkSS.isEmpty()) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlinkStrictSecurity")
							.getResultEntry("success"));
				} else {
					// Add failure message in the list.
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.symlinkStrictSecurity")
							.getResultEntry("failure").withAffectedObjects(symlinkSS));
				}

				if (symlinksEnable) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.widelink")
							.getResultEntry("symlink.is.enabled"));
				}

				if (forceGroup.isEmpty()) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.forcegroup")
							.getResultEntry("success"));
				} else {
					// set of shares with forcegroup option set are available.
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.forcegroup")
							.getResultEntry("failure").withAffectedObjects(forceGroup));
				}

				if (maxUsers.isEmpty()) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.maxusers")
							.getResultEntry("success"));
				} else {
					// set of shares with maxusers option set are available
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.maxusers")
							.getResultEntry("failure").withAffectedObjects(maxUsers));
				}

			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
					.getResultEntry("zapi.execution.exception.precheck.blocking.error")
					.withDescriptionOptions("CIFS shares", getvFilerHostName7Mode())
					.withMessageOptions("CIFS shares", getvFilerHostName7Mode(), e.getErrorCode(),
							e.getMessage()));
		}
	}

	/**
	 * Prechecks the share ACLs of the share config file and reports the parser errors.
	 */
	private void precheckShareAcls() {
		try {
			IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG,
					getOnTapGeneric7ModeOps(), getVfiler());
			if (fileParser.isValid()) {
				IConfigFileOperations fileOperations = ConfigFileOperationsFactory.getFileOperationsInstance(fileParser);
				boolean precheckValid = fileOperations.preCheck(this, false);
				// Parser errors are reported only when the file parsed and the share-ACL precheck
				// itself passed. Any exception here is only logged and adds no result.
				if (precheckValid && fileParser.getErrorList() != null && !("").equals(fileParser.getErrorList().trim())) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.sharename")
							.getResultEntry("file.parser.failure").withMessageOptions(fileParser.getErrorList().trim()));
				}

			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Precheck to determine if any transitioning share has
	 * cifsinternal.share.machineaccountaccess option set off. If that is the case, add a blocking error to the precheck.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckMachineAccountAccess() throws CredentialBankException, TransitionOperationException {
		try {
			Map<String, String> regPairMap = getOnTapGeneric7ModeOps().fetchRegistryValues("options.cifsinternal.share.machineaccountaccess");
			boolean anyTransitioningShareWithMachineAccountAccessRestrictionFound = false;
			// Nothing is reported when the registry has no such keys or no shares are
			// transitioning. One share set to "off" is enough to block, and the loop stops there.
			if (MapUtils.isNotEmpty(regPairMap) && MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
				for (Map.Entry<String, CifsShareInfo> shareInfoEntry : transitioningSharesInfoMap.entrySet()) {
					// format is options.cifsinternal.share.machineaccountaccess.<share name>
					String option = "options.cifsinternal.share.machineaccountaccess." + shareInfoEntry.getKey().toLowerCase();
					if (regPairMap.containsKey(option) && "off".equals(regPairMap.get(option))) {
						anyTransitioningShareWithMachineAccountAccessRestrictionFound = true;
						break;
					}
				}
				if (anyTransitioningShareWithMachineAccountAccessRestrictionFound) {
					// add a blocking error to the precheck
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.machine.account.access")
						.getResultEntry("failure"));
				}
				else { // No restriction on machine account access found
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.machine.account.access").getResultEntry("success"));
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.machine.account.access")
					.getResultEntry("zapi.execution.exception").withMessageOptions(
							e.getErrorCode(), e.getMessage()));
		}
	}

	/**
	 * Checks if CIFS is allowed at Vserver level.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private boolean precheckCifsProtocolAllowed() throws TransitionOperationException, CredentialBankException,
	TransitionSessionException {

		boolean isAllowed = false;
		try {
			isAllowed = getOnTapGenericCModeOps().isProtocolAllowedOnVserver(getVserverName(), "cifs");
			if (isAllowed) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.allowed.protocols.check.cmode")
						.getResultEntry("success").withDescriptionOptions(getVserverName())
						.withMessageOptions(getVserverName()));

			} else {
				addResultEntry(cifsOperationalMessageMap.get("cifs.allowed.protocols.check.cmode")
						.getResultEntry("cifs.not.added.to.allowed.protocols")
						.withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName())
						.withCorrectiveActionOptions(getVserverName(), getVserverName()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.allowed.protocols.check.cmode")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getVserverName())
					.withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
		}
		return isAllowed;
	}

	/**
	 * Checks if CIFS fpolicy is configured at 7-Mode. 
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void precheckFpolicy() throws TransitionOperationException, CredentialBankException {

		// Check for fpolicy options
		boolean isFpolicyConfigured = false;

			TransitionZapiRunners zr = getZapiRunners();
			FpolicyListInfoRequest infoReq = new FpolicyListInfoRequest();
			FpolicyListInfoResponse infoResponse = null;
			try {
				
				// Accommodate fpolicy configurations as viewed by vfiler owner
				infoResponse = (FpolicyListInfoResponse)zr.execute7ModeVfilerizedZapi(infoReq);
				// Any non-null policy list, even an empty one, counts as fpolicy being configured.
				isFpolicyConfigured |= (infoResponse.getPolicies() != null);

			} catch (ZapiExecutionException e) {

				// A malformed XML response is treated as fpolicy being configured
				if(e.getLocalizedMessage().contains("Malformed XML")) {
					isFpolicyConfigured |= true;
				} else {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.fpolicy")
							.getResultEntry("generic.exception").withDescriptionOptions(getvFilerHostName7Mode())
							.withMessageOptions(getvFilerHostName7Mode(), e.getMessage()));
				}
				LOGGER.debug("Failed to execute fpolicy-list-info zapi", e);
			}

		// This success/failure entry is added even after a ZAPI error, in which case it reports
		// success.
		if (isFpolicyConfigured) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.fpolicy").getResultEntry("failure")
					.withDescriptionOptions(getvFilerHostName7Mode()));
		} else {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.fpolicy").getResultEntry("success")
					.withDescriptionOptions(getvFilerHostName7Mode()));
		}
	}

	/**
	 * Precheck for LM compatibility level. Add a blocking error in the Precheck if the level equals 1 or 5.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckLMCompatibilityLevel() throws CredentialBankException, TransitionOperationException {
		StringBuffer lmCompatibilityLevel = new StringBuffer();
		try {
			// Get the LM compatibility level value
			getOnTapGeneric7ModeOps().getOptionValue("cifs.LMCompatibilityLevel", lmCompatibilityLevel, true, true);

			// Only the exact strings "1" and "5" are flagged; every other level, including blank,
			// is just logged.
			if ("1".equals(lmCompatibilityLevel.toString())) {
				// Add a blocking error in the Precheck log
				addResultEntry(cifsOperationalMessageMap.get("cifs.LMCompatibilityLevel.precheck")
						.getResultEntry("ntlm").withDescriptionOptions(getvFilerHostName7Mode())
						.withMessageOptions(getvFilerHostName7Mode()));
			} else {
				if ("5".equals(lmCompatibilityLevel.toString())) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.LMCompatibilityLevel.precheck")
							.getResultEntry("kerberos").withDescriptionOptions(getvFilerHostName7Mode())
							.withMessageOptions(getvFilerHostName7Mode()));
				} else {
					LOGGER.info("Successfully validated cifs.LMCompatibilityLevel. The level of this option is "
							+ lmCompatibilityLevel.toString() + ".");
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.LMCompatibilityLevel.precheck")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
		}
	}

	/**
	 * Some of the Audit feature configuration options are mandatory options.
	 * These options/features will be enabled in c-mode based on the 7-mode options, therefore each of these options will
	 * be checked against their session property values for validations.
	 * @throws TransitionMessagesException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void validateCifsConditionalOptions()
			throws CredentialBankException, TransitionMessagesException, TransitionOperationException, TransitionSessionException {
		
		List<String> cifsAuditOptions = new ArrayList<String>();
		cifsAuditOptions.add("cifs.audit.account_mgmt_events.enable");
		cifsAuditOptions.add("cifs.audit.liveview.enable");
		cifsAuditOptions.add("cifs.audit.file_access_events.enable");
		cifsAuditOptions.add("cifs.audit.logon_events.enable");
		cifsAuditOptions.add("cifs.audit.nfs.enable");

		// The audit-enable option must be known to the options precheck, because getValue is
		// called on it directly.
		String cifsAuditEnabled = getOptionsPrecheck().getOption("cifs.audit.enable").getValue();
		if(!StringUtils.isBlank(cifsAuditEnabled) && cifsAuditEnabled.equalsIgnoreCase("on") ){

			// The sub-options are validated only when auditing is on. The NFS filter file name is
			// validated only when auditing, NFS auditing and file-access-event auditing are all
			// on.
			getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS, cifsAuditOptions);
		}
		
		List<String> cifsAuditNfsFilterFileOption = new ArrayList<String>();
		cifsAuditNfsFilterFileOption.add("cifs.audit.nfs.filter.filename");
		
		String cifsAuditNfsEnabled = getOptionsPrecheck().getOption("cifs.audit.nfs.enable").getValue();
		String cifsAuditFileAccessEventsEnabled = getOptionsPrecheck().getOption("cifs.audit.file_access_events.enable").getValue();
		
		if(!StringUtils.isBlank(cifsAuditEnabled) && cifsAuditEnabled.equalsIgnoreCase("on") 
				&& !StringUtils.isBlank(cifsAuditNfsEnabled) && cifsAuditNfsEnabled.equalsIgnoreCase("on")
				&& !StringUtils.isBlank(cifsAuditFileAccessEventsEnabled) && cifsAuditFileAccessEventsEnabled.equalsIgnoreCase("on") ){
			
				getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS, cifsAuditNfsFilterFileOption);
		}
	}

	/**
	 * Some of the features are not supported in Cluster management. Even after changing the different global options,
	 * the corresponding features will be not be enabled in Cluster. The following one is one such features:
	 * cifs.homedir.showuser - this is not available in the vserver context and hence this option cannot be set per
	 * vserver.
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void warningForNonAvailableFeaturesInCluster() throws TransitionOperationException, CredentialBankException {

		try {
			// Get all the users and paths.
			Collection<String> transitionablePaths =
					CifsUtil.getTransitionableHomeDirectoryPaths(getOnTapCifs7ModeOps().fetchHomeDirPathsList(),
							getTransCandidate7ModeVolsInfoMap().keySet());

			// if transitioning home directory paths are available, add a reporting warning to launch home directories on
			// showuser.
			if (CollectionUtils.isNotEmpty(transitionablePaths)) {

				addResultEntry(cifsOperationalMessageMap.get("cifs.homedir.showuser").getResultEntry("feature.not.in.cluster"));
			}

		} catch (ZapiExecutionException e) {
			// if the API fails, add an intimation to the reporting warning
			addResultEntry(cifsOperationalMessageMap.get("cifs.homedir.showuser")
					.getResultEntry("zapi.execution.exception").withMessageOptions(e.getErrorCode(), e.getMessage()));
		}
	}

	/**
	 * Does the Pre checks for Local users and Groups
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	public void doLocalUsersGroupsPrechecks()
			throws CredentialBankException, TransitionOperationException {
		// Check if both the 7-mode and Cmode cifs server SIDs match
		precheckVFilerAndVserverSID();

		// Check if the Cmode vserver eligible for Local users and group transitioning.
		boolean vserverHasOnlyBuiltinGroups = precheckVserverEligibleForLugTransition();
		// The empty-password check depends only on eligibility. It runs even when local users and
		// groups are disabled or group conflicts are found.
		if (vserverHasOnlyBuiltinGroups) {
			// If dest vserver has only builtin groups, check if local users and groups are enabled
			// on the vserver
			boolean localUsersGroupsExists = precheckVserverLocalUsersGroups();
			if (localUsersGroupsExists) {
				// If local users and groups are enabled, then precheck for conflict groups
				boolean noConflicts = precheckBuiltinGroupNameConflicts();
				if (noConflicts) {
					// precheck: warn if builtin groups have been renamed
					precheckVserverBuiltinGroupsRenamed();
					// precheck: reachability to windows server
					precheckWindowsServerReachability();
				}
			}
			// precheck: empty password in source users
			precheckLocalUsersPasswords();
		}
	}

	/**
	 * Does the pre-checks related to the audit configuration
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	public void doAuditConfigPrecheck() throws CredentialBankException, TransitionOperationException {

		boolean proceedPrecheck = true;

		/*
		 * Check if audit is enabled in vfiler
		 */
		try {
			boolean status = getOnTapCifs7ModeOps().isAuditEnabledOnVfiler();
			if (!status) {
				LOGGER.info("Audit is disabled in the Vfiler " + getvFilerHostName7Mode());
				proceedPrecheck = false;
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config")
					.getResultEntry("failure.fetching.from.vfiler").withDescriptionOptions(getVserverName())
					.withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
			proceedPrecheck = false;
		}

		// Audit checks run only when audit is enabled on the vFiler. They stop when a Vserver
		// already has audit configured, a new Vserver is used, or a fetch fails.
		if (proceedPrecheck) {
			/*
			 * Check if the Vserver exists, and if so is audit already configured on vserver
			 */
			if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
				try {
					if (getOnTapCifsCModeOps().isAuditConfiguredOnVserver()) {
						proceedPrecheck = false;
						if (getOnTapCifsCModeOps().isAuditEnabledOnVserver()) {
							addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config")
									.getResultEntry("already.configured.enabled.in.vserver")
									.withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName()));
						} else {
							addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config")
									.getResultEntry("already.configured.disabled.in.vserver")
									.withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName())
									.withCorrectiveActionOptions(
											CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion())));
						}
					}
				} catch (ZapiExecutionException e) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config")
							.getResultEntry("failure.fetching.from.vserver").withDescriptionOptions(getVserverName())
							.withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
					proceedPrecheck = false;
				}
			} else {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config")
						.getResultEntry("new.vserver").withDescriptionOptions(getVserverName())
						.withMessageOptions(getVserverName())
						.withCorrectiveActionOptions(
								SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(), getVserverName(),
								getVserverName()));
				proceedPrecheck = false;
			}
		}

		if (proceedPrecheck) {
			/*
			 * Check for the save as path given in session property
			 */
			String saveasPath = ((TransitionSessionProperty) getPropertyMap()
					.get(SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName())).getPropertyValue();

			if (StringUtils.isBlank(saveasPath)) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config")
						.getResultEntry("no.saveas.path").withDescriptionOptions(getVserverName())
						.withMessageOptions(getVserverName()).withCorrectiveActionOptions(
								SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(), getVserverName()));
			}

			else {
				try {
					/*
					 * get the volume from saveas path
					 */
					String cmodeVol = saveasPath.split("/")[2];

					OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(getZapiRunners().getZapiRunnerCMode());

					VolumeAttributes volAttrsCMode = waflCModeOps.fetchVserverVolAttrs(cmodeVol);
					// The checks run in order and stop at the first failure: the volume exists, is
					// rw, is online, has a junction path, and finally the full path exists.
					if (volAttrsCMode == null) {
						addResultEntry(
								cifsOperationalMessageMap.get("cifs.precheck.audit.config").getResultEntry("volume.does.not.exist")
								.withDescriptionOptions(getVserverName()).withMessageOptions(cmodeVol, saveasPath,
										getVserverName(), getVserverName()));
					}

					else if (!("rw".equalsIgnoreCase(volAttrsCMode.getVolumeIdAttributes().getType()))) {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config")
								.getResultEntry("volume.not.rw").withDescriptionOptions(getVserverName())
								.withMessageOptions(cmodeVol, saveasPath,
										SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(), getVserverName(),
										cmodeVol));
					}

					else if (!("online".equalsIgnoreCase(volAttrsCMode.getVolumeStateAttributes().getState()))) {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config")
								.getResultEntry("volume.not.online").withDescriptionOptions(getVserverName())
								.withMessageOptions(cmodeVol, volAttrsCMode.getVolumeStateAttributes().getState(),
										saveasPath, SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(),
										getVserverName(), cmodeVol));
					}

					else if (StringUtils.isBlank(volAttrsCMode.getVolumeIdAttributes().getJunctionPath())) {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config")
								.getResultEntry("volume.does.not.have.junction.path")
								.withDescriptionOptions(getVserverName())
								.withMessageOptions(cmodeVol, saveasPath,
										SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(), getVserverName(),
										cmodeVol));
					}

					else if (!getOnTapGenericCModeOps().doesPathExistsOnVserver(saveasPath)) {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config")
								.getResultEntry("path.does.not.exist").withDescriptionOptions(getVserverName())
								.withMessageOptions(saveasPath, getVserverName()));
					}
				} catch (ZapiExecutionException e) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.audit.config")
							.getResultEntry("failure.unable.to.verify.path").withDescriptionOptions(getVserverName())
							.withMessageOptions(saveasPath, getVserverName(), e.getErrorCode(), e.getMessage()));
				}
			}
		}
	}

	/**
	 * Checks if the vserver is eligible for local users and groups, i.e. it contains only the builtin local
	 * groups and users.
	 * @return boolean
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private boolean precheckVserverEligibleForLugTransition() throws CredentialBankException, TransitionOperationException {
		boolean hasOnlyBuiltinGroups = false;
		try {

			// Check if source and destination are good enough to do LUG transition
			if (!isSN0ClusteredDataOntap()) {
				if (!CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(getOnTapCifs7ModeOps(),
						getOnTapCifsCModeOps())) {

					// Fetch all the local groups and users on cluster. If these contain more than the builtin
					// ones, report an error.
					Map<String, ClusterLocalGroup> localGroups = getOnTapCifsCModeOps().fetchCifsLocalGroupsInfoMap();
					Map<String, ClusterLocalUser> localUsers = getOnTapCifsCModeOps().fetchCifsLocalUsersInfoMap();

					// Compare local groups on cluster vs builtin local groups on cluster to decide if the
					// former is empty or not?
					if ((localGroups.size() == 4) && (localUsers.size() == 1)) {
						// builtin groups found on cluster
						hasOnlyBuiltinGroups = true;
					} else {
						// if corrective action is cutover, update the corrective action for blocking error
						if (isPrecutoverOp()) {
							addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
									.getResultEntry("non.builtin.usersgroups.available.cutover").
									withDescriptionOptions(getVserverName())
									.withMessageOptions(getVserverName()));
						} else {
							addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
									.getResultEntry("non.builtin.usersgroups.available")
									.withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName()));

						}
					}
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getVserverName())
					.withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
		} catch (IOException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getVserverName())
					.withMessageOptions(getVserverName(), 0, e.getMessage()));
		} catch (TransitionInternalException e) {
			Result result = new Result(String.valueOf(e.getErrorCode()), ResultEntry.Type.BLOCKING_ERROR, e.getMessage(),
					e.getCorrectiveAction());
			String description = cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getVserverName())
					.getDescription();
			OperationArea area = cifsOperationalMessageMap.get("cifs.usersgroups.vserver.compatibility")
					.getResultEntry("zapi.execution.exception").getArea();
			addResultEntry(new ResultEntry(description, result, area));
		}
		return hasOnlyBuiltinGroups;
	}

	/**
	 * Precheck to verify if any of the builtin groups and Administrator user have been renamed in Vserver. If yes,
	 * raise a failure with the affected users and groups.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckVserverBuiltinGroupsRenamed() throws CredentialBankException, TransitionOperationException {
		Collection<AffectedObject> renamedBuiltinGroups = new ArrayList<AffectedObject>();
		Collection<AffectedObject> renamedBuiltinUsers = new ArrayList<AffectedObject>();
		try {
			// Precondition: cluster is not SN0.
			if (!isSN0ClusteredDataOntap()) {

				// fetch the 7 mode builtin user and group info map that has {builtin group/user name: sid}
				Map<String, String> builtin7ModeGroupsMap = getOnTapCifs7ModeOps().fetchBuiltinGroupNameToSidMap();
				Map<String, String> builtin7ModeUsersMap = getOnTapCifs7ModeOps().fetchBuiltinUserNameToSidMap();

				// fetch similar map for destination, where group name is in BUILTIN\\<group_name> format

				// compare group names of all the builtin group sids from src vserver to see if groups have been
				// dynamically renamed.
				Map<String, String> builtinGroupsMap = getOnTapCifsCModeOps().fetchBuiltinGroupsSidMap();
				for (Map.Entry<String, String> builtinGroupEntry : builtinGroupsMap.entrySet()) {
					String groupName = builtinGroupEntry.getKey();
					String groupSid = builtinGroupEntry.getValue();
					// Cluster names look like BUILTIN\\<name>; the +8 skips "BUILTIN" plus the
					// separator. For example, "BUILTIN\\Users" gives "Users".
					String groupNameCMode = groupName.substring(groupName.indexOf("BUILTIN") + 8);
					// check if SIDs for the group match.
					if (builtin7ModeGroupsMap.containsValue(groupSid)) {
						// check the name under the builtin sid, and compare that to the cluster group name
						String groupName7Mode = CommonUtil.getKeyForValue(builtin7ModeGroupsMap, groupSid);
						if (!StringUtils.equals(groupName7Mode, groupNameCMode)) {
							renamedBuiltinGroups.add(new AffectedObject(EObjectType.CIFS_GROUP_CMODE, groupName));
						}
					}
				}

				//Check if the Administrator builtin user name has been renamed.
				Map<String, String> builtinCModeUsersMap = getOnTapCifsCModeOps().fetchBuiltinUsersSidMap();
				
				String vserverAdminUserSid = getOnTapCifsCModeOps().fetchVserverAdministratorSid();
				// An administrator SID that does not map to a builtin user is skipped, so no
				// rename is reported for it.
				if(!StringUtils.isEmpty(vserverAdminUserSid)){
					// The administrator sid may not belong to a builtin user, in which case getKeyForValue returns null
					
					String userName = CommonUtil.getKeyForValue(builtinCModeUsersMap, vserverAdminUserSid);
					if(!StringUtils.isEmpty(userName)){

						// The user name is taken after the last-found domain separator, for
						// example "VS1\\Administrator" gives "Administrator". The comparison with
						// 7-Mode ignores case, while the group comparison above does not.
						String userNameCMode = userName.substring(userName.indexOf("\\") + 1);

						String vfilerAdminUserSid = getOnTapCifs7ModeOps().fetchCIFSServerAdministratorSid();
						// If the 7-Mode administrator SID is not among the builtin users, no
						// comparison is made.
						if (builtin7ModeUsersMap.containsValue(vfilerAdminUserSid)) {
							// check the name under the builtin sid, and compare that to the cluster user name
							String userName7Mode = CommonUtil.getKeyForValue(builtin7ModeUsersMap, vfilerAdminUserSid);
							if (!StringUtils.equalsIgnoreCase(userName7Mode, userNameCMode)) {
								renamedBuiltinUsers.add(new AffectedObject(EObjectType.CIFS_USER_CMODE, userName));
							}
						}
					}
				}

				// if not empty, add blocking error to the precheck.
				if (!renamedBuiltinGroups.isEmpty()) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.rename")
							.getResultEntry("groups.renamed")
							.withDescriptionOptions(getVserverName(), getvFilerHostName7Mode())
							.withMessageOptions(getVserverName(), getvFilerHostName7Mode())
							.withAffectedObjects(renamedBuiltinGroups));
				}

				if (!renamedBuiltinUsers.isEmpty()) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.rename")
							.getResultEntry("users.renamed")
							.withDescriptionOptions(getVserverName(), getvFilerHostName7Mode())
							.withMessageOptions(getVserverName(), getvFilerHostName7Mode())
							.withAffectedObjects(renamedBuiltinUsers));
				}

			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.rename")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getVserverName(), getvFilerHostName7Mode())
					.withMessageOptions(getVserverName(), getvFilerHostName7Mode(), e.getErrorCode(),
							e.getMessage()));
		} catch (IOException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.rename")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getVserverName(), getvFilerHostName7Mode())
					.withMessageOptions(getVserverName(), getvFilerHostName7Mode(), 0, e.getMessage()));
		} catch (TransitionInternalException e) {
			Result result = new Result(String.valueOf(e.getErrorCode()), ResultEntry.Type.BLOCKING_ERROR, e.getMessage(),
					e.getCorrectiveAction());
			String description = cifsOperationalMessageMap.get("cifs.usersgroups.rename")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getVserverName(), getvFilerHostName7Mode()).getDescription();
			OperationArea area = cifsOperationalMessageMap.get("cifs.usersgroups.rename")
					.getResultEntry("zapi.execution.exception").getArea();
			addResultEntry(new ResultEntry(description, result, area));
		}
	}

	/**
	 * Adds a warning in case SIDs of the vfiler and vserver CIFS servers match
	 * 
	 * @return true | false
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheckVFilerAndVserverSID() throws CredentialBankException, TransitionOperationException {
		boolean areSIDsEqual = false;

		try {
			if (!isSN0ClusteredDataOntap()) {
				if (CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(getOnTapCifs7ModeOps(),
						getOnTapCifsCModeOps())) {
					areSIDsEqual = true;
					addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.transition")
							.getResultEntry("ignore.config.transition")
							.withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
							.withMessageOptions(getVserverName(), getvFilerHostName7Mode(), getVserverName()));
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.usersgroups.transition")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
					.withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
		} catch (IOException e) {
			addResultEntry(
					cifsOperationalMessageMap.get("cifs.usersgroups.transition").getResultEntry("io.exception")
					.withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
					.withMessageOptions(getVserverName(), e.getMessage()));
		} catch (TransitionInternalException e) {
			Result result = new Result(String.valueOf(e.getErrorCode()), ResultEntry.Type.BLOCKING_ERROR, e.getMessage(),
					e.getCorrectiveAction());
			String description = cifsOperationalMessageMap.get("cifs.usersgroups.transition")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerHostName7Mode(), getVserverName()).getDescription();
			OperationArea area = cifsOperationalMessageMap.get("cifs.usersgroups.transition")
					.getResultEntry("zapi.execution.exception").getArea();
			addResultEntry(new ResultEntry(description, result, area));
		}

		return areSIDsEqual;
	}

	/**
	 * Does pre-checks for 7-Mode local users' passwords, unless the cluster is SN0.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckLocalUsersPasswords() throws CredentialBankException, TransitionOperationException {
		if (!isSN0ClusteredDataOntap()) {
			precheckLocalUsersEmptyPassword();
		}
	}

	/**
	 * Validates if there are any users in 7-Mode with no or empty passwords. 
	 * Logs a blocking error if there are any such users.
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void precheckLocalUsersEmptyPassword() throws TransitionOperationException, CredentialBankException {
		try {
			List<AffectedObject> noPasswordUsers = new ArrayList<AffectedObject>();
			List<AffectedObject> emptyPasswordUsers = new ArrayList<AffectedObject>();

			FilerLocalUsersInfo localUsersInfo = getOnTapCifs7ModeOps().fetchLocalUsersInfo();
			if (localUsersInfo != null) {
				Map<String, FilerLocalUser> localUsersMap = localUsersInfo.getLclUserMap();
				if (MapUtils.isNotEmpty(localUsersMap)) {
					for (Map.Entry<String, FilerLocalUser> userEntry : localUsersMap.entrySet()) {
						FilerLocalUser localUser = userEntry.getValue();
						if (StringUtils.isBlank(localUser.getPasswordHash())) {
							noPasswordUsers.add(new AffectedObject(EObjectType.CIFS_USER_7MODE, localUser.getUserInfo()
									.getName()));
						} else if (StringUtils.equals("4f 01 64 11 ac 6a 8b 65 93 1e 15 7b ee 85 be 6d", localUser.getPasswordHash())) {
							// password hash of an empty password
							emptyPasswordUsers.add(new AffectedObject(EObjectType.CIFS_USER_7MODE, localUser
									.getUserInfo().getName()));
						}
					}
				}
			}

			if (CollectionUtils.isNotEmpty(noPasswordUsers)) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
						.getResultEntry("no.password").withDescriptionOptions(getvFilerHostName7Mode())
						.withMessageOptions(getvFilerHostName7Mode(), getVserverName(), "cifsUser@1")
						.withCorrectiveActionOptions(getVserverName(), getVserverName())
						.withAffectedObjects(noPasswordUsers));
			}
			if (CollectionUtils.isNotEmpty(emptyPasswordUsers)) {
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
						.getResultEntry("password.empty").withDescriptionOptions(getvFilerHostName7Mode())
						.withMessageOptions(getVserverName(), "cifsUser@1")
						.withAffectedObjects(emptyPasswordUsers));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
		} catch (IOException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(getvFilerHostName7Mode(), 0, e.getMessage()));
		} catch (TransitionInternalException e) {
			Result result = new Result(String.valueOf(e.getErrorCode()), ResultEntry.Type.BLOCKING_ERROR, e.getMessage(),
					e.getCorrectiveAction());
			String description = cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
					.getDescription();
			OperationArea area = cifsOperationalMessageMap.get("cifs.precheck.users.empty.password")
					.getResultEntry("zapi.execution.exception").getArea();
			addResultEntry(new ResultEntry(description, result, area));
		}
	}

	/**
	 * Checks whether local users and groups and local users authentication are enabled on the vserver. Adds an
	 * error for each of them that is not enabled.
	 *
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean precheckVserverLocalUsersGroups() throws TransitionOperationException, CredentialBankException {
		boolean vserverLugEnabled = false;
		boolean vserverLocalUsersAuthEnabled = false;
		try {
			List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
			if(CollectionUtils.isNotEmpty(cifsOptionsInfo)) {
				CifsOptions cifsOption = cifsOptionsInfo.get(0);
				if(cifsOption != null) {
					// If local users and groups are not enabled on vserver, raise an error.
					if (cifsOption.isLocalUsersAndGroupsEnabled()) {
						vserverLugEnabled = true;
					}
					else {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.local.users.groups.vserver")
								.getResultEntry("failure").withDescriptionOptions(getVserverName())
								.withMessageOptions(getVserverName()).withCorrectiveActionOptions(getVserverName(),
										getVserverName()));
					}

					// If local users and groups authentication is not enabled on vserver, raise an error.
					if (cifsOption.isLocalAuthEnabled()) {
						vserverLocalUsersAuthEnabled = true;
					}
					else {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.local.users.auth.vserver")
								.getResultEntry("failure").withDescriptionOptions(getVserverName())
								.withMessageOptions(getVserverName()).withCorrectiveActionOptions(getVserverName(),
										getVserverName()));
					}

				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.local.users.groups.vserver")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getVserverName())
					.withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
		}

		// The non-short-circuit & means both options are always evaluated so each gets its own
		// error; the result is true only when both are enabled.
		return vserverLugEnabled & vserverLocalUsersAuthEnabled;
	}

	/**
	 * Check if the 7-Mode builtin groups and the cluster builtin groups have name conflicts that form a cycle
	 * between their SIDs. On violation throws an error with all the conflicting cycles.
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	public boolean precheckBuiltinGroupNameConflicts() throws CredentialBankException, TransitionOperationException {
		boolean noConflicts = true;
		try {
			if (!isSN0ClusteredDataOntap()) {
				if (!CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(getOnTapCifs7ModeOps(),
						getOnTapCifsCModeOps())) {
					// Fetch info
					Map<String, String> builtin7ModeGroupsMap = getOnTapCifs7ModeOps().fetchBuiltinGroupNameToSidMap();
					Map<String, String> builtinCModeGroupsMap = getOnTapCifsCModeOps().fetchBuiltinGroupsSidMap();
					List<AffectedObject> deadLockScenarioGroups = new ArrayList<AffectedObject>();
					List<List<String>> deadLockCycles = new ArrayList<List<String>>();

					// For each 7-Mode builtin group
					for (Map.Entry<String, String> groupEntry7Mode : builtin7ModeGroupsMap.entrySet()) {
						// get sid
						String groupSid7Mode = groupEntry7Mode.getValue();
						List<String> sidList = new ArrayList<String>();
						String sid = groupSid7Mode;

						// Search name of sid in builtin-c-mode and find sid
						// for the same name in 7-mode. Repeat this until sid is blank. If at any stage new sid already
						// exists in list, then we must break immediately (else we will get in an infinite loop).
						do {
							sidList.add(sid);
							String groupNameCMode = CommonUtil.getKeyForValue(builtinCModeGroupsMap, sid);
							if (StringUtils.isNotEmpty(groupNameCMode)) {
								// fetch group name for the sid. group name will be in BUILTIN\\<grp_name> format
								groupNameCMode = groupNameCMode.substring(groupNameCMode.indexOf("BUILTIN") + 8);
								String sid7Mode = builtin7ModeGroupsMap.get(groupNameCMode);
								// When a name maps back to the same SID on both sides, the pair
								// already matches, so the walk stops without treating it as a
								// cycle.
								if (StringUtils.equals(sid7Mode, sid)) {
									// avoid creating cycles. Make sid blank so that check will take care of 1-1 relation
									sid = "";
								} else {
									sid = sid7Mode;
								}
							} else {
								sid = "";
							}
						} while (StringUtils.isNotEmpty(sid) && (!sidList.contains(sid)));

						// The same check as the loop exit: a non-empty SID that has already been
						// seen means the walk closed a cycle.
						if (StringUtils.isNotEmpty(sid) && sidList.contains(sid)) {
							// the sid was already visited, so the names form a cycle that cannot be resolved
							StringBuffer deadLockCycle = new StringBuffer();
							for (String sid7Mode : sidList) {
								String gName7Mode = "BUILTIN\\" + CommonUtil.getKeyForValue(builtin7ModeGroupsMap, sid7Mode);
								String gNameCMode = CommonUtil.getKeyForValue(builtinCModeGroupsMap, sid7Mode);
								if (deadLockCycle.length() > 0) {
									deadLockCycle.append("; ");
								}
								deadLockCycle.append("7-Mode : " + gName7Mode + " -> Cluster : " + gNameCMode);
							}
							// avoid reporting the same cycle once for every group that belongs to it.
							boolean cycleAvailable = false;
							for (List<String> detectedCycle : deadLockCycles) {
								if (detectedCycle.containsAll(sidList)) {
									cycleAvailable = true;
									break;
								}
							}
							if (!cycleAvailable) {
								deadLockScenarioGroups.add(new AffectedObject(
										EObjectType.CIFS_GROUP_NAME_CONFLICTS, deadLockCycle.toString()));
								deadLockCycles.add(sidList);
							}
						}
					}

					// If any deadlocks occur add a failure
					if (CollectionUtils.isNotEmpty(deadLockScenarioGroups)) {
						addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.builtin.groups.conflicts")
								.getResultEntry("groups.name.conflicts")
								.withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
								.withMessageOptions(getVserverName()).withAffectedObjects(deadLockScenarioGroups));
						noConflicts = false;
					}
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.builtin.groups.conflicts")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
					.withMessageOptions(getvFilerHostName7Mode(), getVserverName(), e.getErrorCode(),
							e.getMessage()));
		} catch (IOException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.builtin.groups.conflicts")
					.getResultEntry("io.exception")
					.withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
					.withMessageOptions(getvFilerHostName7Mode(), getVserverName(), e.getMessage()));
		} catch (TransitionInternalException e) {
			Result result = new Result(String.valueOf(e.getErrorCode()), ResultEntry.Type.BLOCKING_ERROR, e.getMessage(),
					e.getCorrectiveAction());
			String description = cifsOperationalMessageMap.get("cifs.precheck.builtin.groups.conflicts")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerHostName7Mode(), getVserverName()).getDescription();
			OperationArea area = cifsOperationalMessageMap.get("cifs.precheck.builtin.groups.conflicts")
					.getResultEntry("zapi.execution.exception").getArea();
			addResultEntry(new ResultEntry(description, result, area));
		}

		return noConflicts;
	}

	/**
	 * Pre Check to verify if the tool server is reachable or not from the cluster
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckWindowsServerReachability() throws CredentialBankException, TransitionOperationException {
		String ipAddress = null;
		try {
			File etcDir = TransitionEnvironmentProperties.ETC_DIR
					.get(TransitionOptionValueStore.getOptionValueStore());
			File transitionConfFile = new File(new File(etcDir, "conf"), "transition-tool.conf");
			ipAddress = CommonUtil.getCurrentSystemIPAddress();
			// Reachability is pinged from the cluster to this tool host. An unresolved or invalid
			// address gets a corrective action that points to the tool configuration file instead.
			if (StringUtils.isNotBlank(ipAddress) && (CommonSconUtil.isValidIpAddress(ipAddress))) {
				// check if the tool server IP address is reachable from the cluster.
				boolean isPingable = getOnTapSconCModeOps().isIPAddressPingable(ipAddress);
				if (!isPingable) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.lug.toolserver.reachable")
							.getResultEntry("tool.not.reachable").withDescriptionOptions(getClusterInfo().getHostName())
							.withMessageOptions(ipAddress, getClusterInfo().getHostName())
							.withCorrectiveActionOptions(ipAddress, getClusterInfo().getHostName(), ipAddress,
									ipAddress, transitionConfFile.getPath()));
				}
			} else {
				// add corrective action, since the IP address could not be resolved.
				addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.lug.toolserver.reachable")
						.getResultEntry("failed.to.resolve").withDescriptionOptions(getClusterInfo().getHostName())
						.withCorrectiveActionOptions(transitionConfFile.getPath()));
			}
		} catch (IOException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.lug.toolserver.reachable")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getClusterInfo().getHostName())
					.withMessageOptions(getClusterInfo().getHostName(), 0, e.getMessage()));
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.lug.toolserver.reachable")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getClusterInfo().getHostName())
					.withMessageOptions(getClusterInfo().getHostName(), e.getErrorCode(), e.getMessage()));
		}
	}
	/**
	 * Gets the operational messages based on operartion
	 * 
	 * @return a map containing key, value of type string and result entry
	 * object
	 */
	@Override
	public Map<String, OperationalMessageInfo> getOperationalMessageMap() {
		return cifsOperationalMessageMap;
	}

	/**
	 * Prechecks the CIFS signing setting
	 */
	public void doCifsSigningPrecheck() throws CredentialBankException, TransitionOperationException {
		try {
			List<CifsSecurity> cifsSecurityList = getOnTapCifsCModeOps().fetchCifsSecurity();
			if (CollectionUtils.isNotEmpty(cifsSecurityList)) {
				// Only the first security record is read. When the Vserver does not require
				// signing, a notice is added only if 7-Mode signing is on.
				if (cifsSecurityList.get(0).isSigningRequired()) {
					addResultEntry(cifsOperationalMessageMap.get("cifs.signing.enable")
							.getResultEntry("in.vserver.signing.required.is.enabled")
							.withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName(), getVserverName())
							.withCorrectiveActionOptions(CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion())));
				} else {
					StringBuffer isSigningEnableIn7Mode = new StringBuffer();
					if (getOnTapGeneric7ModeOps().getOptionValue("cifs.signing.enable", isSigningEnableIn7Mode, true, false) && "on".equals(isSigningEnableIn7Mode.toString())) {
						addResultEntry(cifsOperationalMessageMap.get("cifs.signing.enable")
								.getResultEntry("in.vserver.signing.required.is.disabled")
								.withDescriptionOptions(getVserverName()).withMessageOptions(getvFilerHostName7Mode(), getVserverName()));
					}
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(cifsOperationalMessageMap.get("cifs.signing.enable")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
		}
	}
}
