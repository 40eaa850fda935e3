/*
 * Runs the CIFS pre-transition checks that compare a 7-Mode vFiler's CIFS setup with a target
 * cluster SVM, and records each finding in a CifsResultContainer rather than throwing for most
 * command failures. execute hands off to handleAllPrechecks, which proceeds only when five 7-Mode
 * gates pass. It then runs option checks, 7-Mode-side checks and, for a full precheck with cluster
 * data, cluster-side checks that lead into the 7-to-cluster and local users and groups checks.
 * Later checks depend on fields filled by earlier ones: cifsServerConfig7Mode,
 * transitioningSharesInfoMap and cifsServerConfigCMode. Which checks run also depends on migration
 * type, operation kind, session ignore properties and version flags set once in the constructor.
 */
package com.soltevo.transition.operations.precheck;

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
import com.soltevo.ontap.api.cifs.CifsUsersAndGroupsGetImportStatusRequest;
import com.soltevo.ontap.api.cifs.CifsUsersAndGroupsGetImportStatusResponse;
import com.soltevo.ontap.api.fpolicy.FpolicyListInfoRequest;
import com.soltevo.ontap.api.fpolicy.FpolicyListInfoResponse;
import com.soltevo.ontap.api.gpo.GpoConfig;
import com.soltevo.ontap.api.gpo.GpoGetIterRequest;
import com.soltevo.ontap.api.gpo.GpoGetIterResponse;
import com.soltevo.ontap.api.options.OptionInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.qtree.QtreeListRequest;
import com.soltevo.ontap.api.qtree.QtreeListResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeCharmapGetRequest;
import com.soltevo.ontap.api.volume.VolumeCharmapGetResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.CifsConstants;
import com.soltevo.transition.common.constants.OntapConfigurationType;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.container.resultcontainer.ResultContainer;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionInternalException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.ClusterLocalGroup;
import com.soltevo.transition.common.util.ClusterLocalUser;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FilerLocalGroup;
import com.soltevo.transition.common.util.FilerLocalGroupsInfo;
import com.soltevo.transition.common.util.FilerLocalUser;
import com.soltevo.transition.common.util.FilerLocalUsersInfo;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectCifsUtils;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.util.ontap.UserNameFetchInfo;
import com.soltevo.transition.common.util.ontap.WellKnownUsersAndGroups;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer.ResultType;
import com.soltevo.transition.operations.result.container.generated.GenericZapiExceptionResultContainer;
import com.soltevo.transition.operations.util.cifs.CifsOperationsHelper;
import com.soltevo.transition.operations.util.cifs.CifsSymlinkEntry;
import com.soltevo.transition.operations.util.cifs.CifsUsermapEntry;
import com.soltevo.transition.operations.util.cifs.CifsUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.NoSuchElementException;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each check method reads one or both systems through the base class's ops objects and zapi
 * runners, then reports through resultContainer using the small helpers at the end. Most methods
 * catch ZapiExecutionException themselves and turn it into a result entry, so one failing command
 * normally does not stop the checks after it.
 */
public class CifsPrecheckHandler extends AbstractPrecheckOp {

	public static final Logger LOGGER = LoggerFactory
			.getLogger(CifsPrecheckHandler.class);

	/**
	 * Built with this handler as its argument; in this class it is used only by
	 * precheckFirewallStatus, to wait for the local users and groups load job to finish.
	 */
	private transient final CifsOperationsHelper cifsOperationsHelper = new CifsOperationsHelper(
			this);

	/**
	 * 7-Mode CIFS configuration, set by the third gate precheck7ModeCifsConfigured. The fifth
	 * gate, the search-domains check, the GPO check and the AD-domain comparison all read it, so
	 * any of them must run after that gate has stored a non-null value.
	 */
	private transient CifsListConfigResponse cifsServerConfig7Mode;
	/**
	 * SVM CIFS server configuration, fetched in doCModePrechecks for an existing or created SVM. A
	 * null value makes precheckCModeCifsConfigured return false, so do7ToCPrechecks, which reads
	 * its auth style, domain and admin status, runs only once it is non-null.
	 */
	private transient CifsServerConfig cifsServerConfigCMode;
	/**
	 * 7-Mode shares on transitioning volumes, keyed by share name. It starts empty and is replaced
	 * in precheckShareInfo, so precheckMachineAccountAccess and
	 * precheckConflicting7ModeCModeShares find shares only if precheckShareInfo ran earlier in the
	 * same run.
	 */
	private transient Map<String, CifsShareInfo> transitioningSharesInfoMap;
	/**
	 * Cluster release flags computed once in the constructor. Without cluster info they all stay
	 * false, so every version test then takes its pre-FS, non-SN or pre-LB branch.
	 */
	private boolean isClusterFSorLater;
	private boolean isClusterFS1orLater;
	private boolean isClusterSNRelease;
	private boolean isClusterLBorLater;
	/**
	 * Container shared with the caller. Every result entry from this class, and from option
	 * validation through getResultContainer, lands here.
	 */
	private final CifsResultContainer resultContainer;
	/**
	 * Generic exception container built for the migration type and merged with the passed
	 * container in the constructor.
	 */
	private final GenericZapiExceptionResultContainer genericZapiExceptionResultContainer;

	/**
	 * Calls the base constructor, merges the generic container, and starts with an empty share map
	 * so MapUtils checks on it work before precheckShareInfo runs. The cluster version is read
	 * only when cluster info has been added; otherwise the four flags keep their default false.
	 */
	public CifsPrecheckHandler(TransitionOperationsInfoCache opsInfoCache,
			OptionsPrecheck optionsPrecheck, boolean isSevenModeOnlyPrecheck,
			CifsResultContainer resultCont, TransitionOperation transOp)
			throws TransitionSessionException, TransitionOperationException,
			CredentialBankException, TransitionMessagesException {
		super(opsInfoCache, optionsPrecheck, isSevenModeOnlyPrecheck, transOp);
		this.genericZapiExceptionResultContainer = new GenericZapiExceptionResultContainer(
				getMigrationType());
		ResultContainer.mergeResultContainer(genericZapiExceptionResultContainer, resultCont);
		this.transitioningSharesInfoMap = new HashMap<>();
		this.resultContainer = resultCont;
		if (isClusterInfoAdded()) {
			StorageSystemVersion clusterVersion = getSessionInfoCache()
					.getClusterModeVersion();
			this.isClusterFSorLater = StorageSystemVersionUtils
					.isClusterFSorLaterRelease(clusterVersion);
			this.isClusterFS1orLater = StorageSystemVersionUtils
					.isClusterFS1orLaterRelease(clusterVersion);
			this.isClusterSNRelease = StorageSystemVersionUtils
					.isClusterSNRelease(clusterVersion);
			this.isClusterLBorLater = StorageSystemVersionUtils
					.isClusterLBorLaterRelease(clusterVersion);
		}

	}

	/**
	 * Entry point. All the work happens in handleAllPrechecks. A check failure normally shows up
	 * as a result entry, not as one of the declared exceptions.
	 */
	@Override
	public void execute() throws TransitionSessionException,
			TransitionOperationException, CredentialBankException,
			JobManagerException, TransitionMessagesException {
		handleAllPrechecks();
	}

	/**
	 * Reduced local users and groups check for a CBT pre-cutover run, called from do7ToCPrechecks.
	 * Unlike doLocalUsersGroupsPrechecks it skips the SID comparison, the renamed-builtin check
	 * and the password check. The member SID check still runs for any eligible SVM, whether or not
	 * the chained checks passed.
	 */
	private void handleCbtPrecutoverOperation()
			throws CredentialBankException, TransitionOperationException,
			TransitionSessionException {
		// Nothing from this method runs, and nothing is reported, when the local users and groups
		// property says to ignore them.
		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_LUG_TRANSITION.getPropertyName())) {
			LOGGER.info("Ignoring the complete prechecks for Local Users and Groups as the project property is set to ignore");
			return;
		}
		// Eligibility is false on SN0 clusters, when the vFiler and SVM CIFS server SIDs are
		// equal, or when the SVM holds more than its builtin groups and single user. In any of
		// these cases no later check here runs.
		if (precheckVserverEligibleForLugTransition()) {
			// First checking, if LUG transition is configured.
			if (precheckVserverLocalUsersGroups()) {
				// Second, checking if builtin group name conflicts PASS (deadlock scenario).
				if (precheckBuiltinGroupNameConflicts()) {
				// Third, checking if firewall is blocking PASS.
				   precheckFirewallStatus();
				}
			}
			// Fourth, checking the local group member sids.
			precheckLocalGroupMemberShipSids();
		}

	}

	/**
	 * Chains the five gates with && so evaluation stops at the first false. In particular
	 * precheckCifsAuthenticationMethod is reached only after precheck7ModeCifsConfigured has
	 * stored the 7-Mode config. The job step is set before any gate runs.
	 */
	private void handleAllPrechecks() throws CredentialBankException,
			TransitionOperationException, TransitionMessagesException,
			TransitionSessionException, JobManagerException {

		// When every CIFS configuration is set to be ignored, the method logs and returns without
		// setting the job step or adding any entry.
		if( skipCifsConfigurationTransition()) {
			LOGGER.error("Ignoring CIFS Pre-checks as all the CIFS configurations transition is configured to be ignored");
			return;
		} else  {
			setPrecheckOperationStep();

			// Each gate reports its own failure or command error and returns false; none of them
			// throws for a command failure. A gate can also return false with no entry, for
			// example a missing license or a null running status.
			if (precheck7ModeCifsLicense()
					&& precheck7ModeCifsAllowed()
					&& precheck7ModeCifsConfigured()
					&& precehck7ModeCifsRunning()
					&& precheckCifsAuthenticationMethod()) {
				// Option checks and the per-client stats warning are skipped for a CFT export and
				// for a CBT pre-cutover. Example: CFT with export gives !true || !true, which is
				// false, so this block is skipped.
				if (!isCftMigration() || !isExportOp()) {
					if (!isCbtMigration() || !isPrecutoverOp()) {
						doOptionPrechecks();
						// Generating CIFS per-client status warning
						generateCifsPerClientStatsWarning();
					}
				}
				
				// Runs for every case except a CBT pre-cutover, including a CFT export. The home
				// directory check comes after the 7-Mode checks.
				if (!isCbtMigration() || !isPrecutoverOp()) {
					do7ModePrechecks();
					do7ModePrechecksBasedOntargetVersion();
				}
				
				// Cluster-side checks need a full precheck, not a 7-Mode-only one, plus cluster
				// info in the session.
				if (isFullPrecheck() && SessionUtil.isCModeInfoAdded(getClusterInfo())) {
				   doCModePrechecks();
				}
				// The generic signing and restrict-anonymous warnings are added here only when no
				// cluster is being compared. When a cluster is compared, doCModePrechecks decides
				// on the signing warning instead.
				if( (!isCftMigration() || !isExportOp()) && (!isCbtMigration() || !isPrecutoverOp()) && (isSevenModeOnlyPrecheck() || !isClusterInfoAdded())) {
					cifsSigningEnableGenericWarning();
		    	    	cifsRestrictAnonymousGenericWarning();
				}
			}
		}
	}

	/**
	 * Adds one fixed warning with no affected objects. It is called after option validation, so it
	 * appears after any option results.
	 */
	private void generateCifsPerClientStatsWarning() {
		resultContainer
		.addResultEntry(ResultType.CIFS_PER_CLIENT_STATS_ENABLE_PRECHECK_GENERIC_WARNING);
	}

	/**
	 * Adds a fixed signing warning. It is called from here for 7-Mode-only runs and from
	 * doCModePrechecks when the SVM's CIFS server was not confirmed.
	 */
	private void cifsSigningEnableGenericWarning() throws TransitionOperationException {
		resultContainer
				.addResultEntry(ResultType.CIFS_SIGNING_ENABLE_GENERIC_GENERIC_WARNING);
	}

    	/**
    	 * Attaches the warning to the 7-Mode controller, with the vFiler unit as the affected
    	 * object.
    	 */
    	private void cifsRestrictAnonymousGenericWarning() throws TransitionOperationException {
    	    addControllerAcrVfilerAoResultEntry(ResultType.CIFS_RESTRICT_ANONYMOUS_PRECHECK_GENERIC_WARNING);
    	}


	/**
	 * Validates every CIFS option through the shared OptionsPrecheck, then validates
	 * cifs.search_domains separately. The second step reads cifsServerConfig7Mode, so it depends
	 * on the configured gate having passed.
	 */
	private void doOptionPrechecks() throws CredentialBankException,
			TransitionOperationException, TransitionMessagesException,
			TransitionSessionException, JobManagerException {
		getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS,
				getResultContainer());
		// Validate the CIFS search domains options
		validateCifsSearchDomainsOption();
	}

	private void validateCifsSearchDomainsOption()
			throws TransitionMessagesException, CredentialBankException,
			TransitionOperationException, TransitionSessionException,
			JobManagerException {
		// Validate the CIFS AD domains option
		String authType7Mode = cifsServerConfig7Mode.getAuthType();
		// StringUtils.equalsIgnoreCase is null-safe, so a null auth type just skips the
		// search-domains check. 'AD' in any letter case triggers it.
		if (StringUtils.equalsIgnoreCase("ad",
				authType7Mode)) {
			// A one-item list narrows validateOptions to the search-domains option alone.
			List<String> searchDomainsOptin = new ArrayList<>();
			searchDomainsOptin.add("cifs.search_domains");
			getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS,
					searchDomainsOptin, getResultContainer());
		}
	}

	/**
	 * 7-Mode-side checks. The share check must come before precheckMachineAccountAccess, because
	 * it fills transitioningSharesInfoMap, which that check reads. Usermap, fpolicy, LM
	 * compatibility, sector size and the 7-Mode-only checks are skipped for a CFT export.
	 */
	private void do7ModePrechecks() throws CredentialBankException,
			TransitionOperationException, TransitionSessionException,
			TransitionMessagesException, JobManagerException {

		// Symlinks are skipped only when both symlinks and widelinks are ignored. If only
		// widelinks are ignored, precheckSymlinkTranslations still runs and suppresses the
		// widelink result itself.
		if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_SYMLINKS_TRANSITION.getPropertyName())
				&& skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_WIDELINKS_TRANSITION.getPropertyName()))  {
			LOGGER.debug("CIFS symlinks and widelinks configuration is configured to be ignored for transition");
		}
		else {
			precheckSymlinkTranslations();
		}
		
		// When shares and ACLs are ignored, the share map stays empty. The machine-account and
		// share-conflict checks then add nothing.
		if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_SHARES_AND_ACLS_TRANSITION.getPropertyName()))  {
			LOGGER.debug("CIFS shares and ACLs are configured to be ignored for transition");
		}
		else {
			precheckShareInfo();
			precheckShareAcls();
		}
		// Runs even when shares are ignored. With an empty share map it only reads the registry
		// and reports nothing.
		precheckMachineAccountAccess();
		if (!isCftMigration() || !isExportOp()) {	
			if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_NAME_MAPPING_TRANSITION.getPropertyName()))  {
				LOGGER.error("CIFS Name mapping configuration is configured to be ignored for transition");
			}
			else {
				precheckUsermapEntries();
			}
			
			precheckFpolicy();
			precheckLMCompatibilityLevel();
			precheckFileSystemSectorSize();
			do7ModeOnlyPrechecks();
		}
	}

	/**
	 * Runs the preserve-UNIX-security check only without cluster info. With cluster info,
	 * do7ToCPrechecks runs it instead, so it is not reported twice.
	 */
	private void do7ModeOnlyPrechecks() throws CredentialBankException {
		if (!isClusterInfoAdded()) {
			doCifsPreserveUnixSecurityPrecheck();
		}
	}

	/**
	 * Adds exactly one entry on every call. Without cluster info this is a generic warning; with
	 * cluster info it is a failure whose variant depends on whether the cluster is SN0.
	 */
	private void precheckFileSystemSectorSize()
			throws TransitionOperationException {
		if (isClusterInfoAdded()) {
			if (isSN0ClusteredDataOntap()) {
				resultContainer
						.addResultEntry(ResultType.CIFS_PRECHECK_FILE_SYSTEM_SECTOR_SIZE_FAILURE);
			} else {
				resultContainer
						.addResultEntry(ResultType.CIFS_PRECHECK_FILE_SYSTEM_SECTOR_SIZE_FAILURE_SN_X);
			}
		} else {
			resultContainer
					.addResultEntry(ResultType.CIFS_PRECHECK_FILE_SYSTEM_SECTOR_SIZE_GENERIC_WARNING);
		}
	}

	/**
	 * Cluster-side checks. Slag, charmap, vscan and NetBIOS checks query the 7-Mode system but
	 * choose their messages by cluster release. The CIFS license decides whether the audit check,
	 * the SVM config fetch and the 7-to-cluster checks run.
	 */
	private void doCModePrechecks() throws CredentialBankException,
			TransitionOperationException, TransitionSessionException,
			TransitionMessagesException, JobManagerException {
		if (!isCbtMigration() || !isPrecutoverOp()) {
			precheckSlagSettings();
			// The field is passed as the argument. Inside precheckCharmapSettings the parameter
			// has the same name and value as the field.
			precheckCharmapSettings(isClusterFSorLater);
		}
		if ((!isCftMigration() || !isExportOp()) && (!isCbtMigration() || !isPrecutoverOp())) {
			precheckVScanOption();
			precheckNetBiosAliases();
		}

		// Becomes true only after the SVM config was fetched and found non-null. While false, the
		// generic signing warning below is added, since the 7-to-cluster signing check has not
		// run.
		boolean isCModeCifsConfigured = false;
		if (precheckCModeCifsLicense()) {
			// The audit check runs only for a precheck operation, and only with a cluster CIFS
			// license.
			if (isPrecheckOp()) {
				doAuditConfigPrecheck();
			}
			if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
				try {
					// Stores the SVM config in the field. precheckCModeCifsConfigured and every
					// 7-to-cluster check read it from there.
					cifsServerConfigCMode = getOnTapCifsCModeOps()
							.fetchCifsConfigInfo();
					if (precheckCModeCifsConfigured()) {
						do7ToCPrechecks();
						isCModeCifsConfigured = true;
					}
				} catch (ZapiExecutionException e) {
					// A failed fetch leaves the field as it was and the flag false. The
					// 7-to-cluster checks are skipped and the signing warning is still added.
					addClusterResultEntry(
							ResultType.CIFS_PRECHECK_CONFIG_CMODE_ZAPI_EXECUTION_EXCEPTION,
							new AffectedObject(EObjectType.SVM,
									getVserverName(), e));
				}
			}
		}
		//Generating CIFS signing warning only when Cmode Cifs is not configured
		if ((!isCftMigration() || !isExportOp()) && (!isCbtMigration() || !isPrecutoverOp()) && (!isCModeCifsConfigured)) {
		    cifsSigningEnableGenericWarning();
		}
	}

	/**
	 * Checks that need both the 7-Mode and the SVM configuration. An auth mismatch that is not
	 * ignored stops all of them. The local users and groups checks run for all but a CFT export,
	 * using the reduced path during a CBT pre-cutover.
	 */
	private void do7ToCPrechecks() throws CredentialBankException,
			TransitionOperationException, TransitionSessionException {
		if (precheckAuthenticationMethod()) {
			// A stopped SVM CIFS server only adds a warning; the checks after it still run.
			precheckCModeCifsAdminStatus();
			// The share-name conflict check is skipped during a CBT pre-cutover and when shares
			// are ignored.
			if (!isCbtMigration() || !isPrecutoverOp()) {
				if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_SHARES_AND_ACLS_TRANSITION.getPropertyName()))  {
					LOGGER.debug("Ignoring CIFS shares conflicts prechecks as Shares are configured to be ignored for transition");
				}
				else {
					precheckConflicting7ModeCModeShares();
				}
			}
			// Restrict-anonymous, signing, preserve-UNIX-security, max-mpx and short-names
			// comparisons are skipped for a CFT export and for a CBT pre-cutover.
			if ((!isCftMigration() || !isExportOp()) && (!isCbtMigration() || !isPrecutoverOp())) {
				if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_OPTIONS_TRANSITION.getPropertyName())) {
					LOGGER.debug("Ignoring restrict anonymous prechecks as CIFS options configuration is configured to be ignored");
				}
				else {
					precheckRestrictAnonymousOption();
				}	
				doCifsSigningPrecheck();
				doCifsPreserveUnixSecurityPrecheck();
				doCifsMaxMpxPrecheck();
				doCifsIgnoreShortNamesPrecheck();
			}
			// Option-pair checks whose results are collected into two lists are limited to
			// precheck operations.
			if (isPrecheckOp()) {
				doCifs7ToCOptionsPrechecks();
			}
			if(!isCftMigration() || !isExportOp()) {
				if(isCbtMigration() && isPrecutoverOp()) {
				  handleCbtPrecutoverOperation();
				} else {
				  doLocalUsersGroupsPrechecks();
				}
			}
		}
	}

	/**
	 * Only applies to FS1 or later clusters. The 7-Mode wafl.nt_admin_priv_map_to_root value is
	 * reduced to 'on' or 'off'. An entry goes into the first list only when 7-Mode is off and the
	 * SVM reports admin users mapped to root as true. A missing SVM record or a command failure
	 * goes into failureAOs. doCifs7ToCOptionsPrechecks reports both lists.
	 */
	private void doCifsAdminPrivMapToRoot(
			List<AffectedObject> optionsDisabledOnVfilerEnabledOnSVM,
			List<AffectedObject> failureAOs) throws CredentialBankException {

		if (isClusterFS1orLater) {
			OptionInfo adminPrivToRootOption = getOptionsPrecheck().getOption(
					"wafl.nt_admin_priv_map_to_root");
			try {
				// Example: a value of 'ON' gives 'on'. A missing option, 'off' or any other text
				// gives 'off'.
				String adminPrivToRoot7Mode = (adminPrivToRootOption == null || !StringUtils
						.equalsIgnoreCase("on", adminPrivToRootOption
								.getValue())) ? "off"
						: "on";

				List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps()
						.fetchCifsOptionsInfo();
				// Only the first CifsOptions record is used. An empty list or a null first record
				// is reported as a fetch failure with error code 0.
				if (CollectionUtils.isEmpty(cifsOptionsInfo)
						|| cifsOptionsInfo.get(0) == null) {
					String errorMessage = "Failed to fetch the option value from the SVM.";
					failureAOs.add(AffectedObjectCifsUtils
							.getOptionPrecheckFailureAO(
									"wafl.nt_admin_priv_map_to_root",
									0, errorMessage));
				} else {
					CifsOptions cifsOptions = cifsOptionsInfo.get(0);
					// check for the option value
					if (StringUtils.equals(adminPrivToRoot7Mode.toString(),
							"off")
							&& (cifsOptions.isAdminUsersMappedToRootEnabled() != null && cifsOptions
									.isAdminUsersMappedToRootEnabled())) {
						// A null SVM flag is treated as not enabled, so no entry is added for it.
						optionsDisabledOnVfilerEnabledOnSVM
								.add(AffectedObjectCifsUtils
										.getOptionTransitionAO(
												"wafl.nt_admin_priv_map_to_root",
												adminPrivToRoot7Mode.toString(),
												"is-admin-users-mapped-to-root-enabled",
												cifsOptions
														.isAdminUsersMappedToRootEnabled()
														.toString()));
					}
				}
			} catch (ZapiExecutionException exception) {
				failureAOs.add(AffectedObjectCifsUtils
						.getOptionPrecheckFailureAO(
								"wafl.nt_admin_priv_map_to_root",
								exception.getErrorCode(),
								exception.getMessage()));
			}
		}
	}

	/**
	 * Compares cifs.max_mpx on 7-Mode with the SVM's max-mpx. The pair 253 on 7-Mode and 255 on
	 * the SVM is treated as matching; otherwise the two numbers must be equal. Example: 253 with
	 * 255 passes, while 1124 with 255 adds a failure that lists both values. An empty options
	 * list, a null record or a null SVM value adds nothing.
	 */
	private void doCifsMaxMpxPrecheck() throws CredentialBankException {
		OptionInfo maxMpx7Mode = getOptionsPrecheck().getOption(
				"cifs.max_mpx");
		try {
			// True only for the exact text '253'. A missing option gives false.
			boolean isCifsMaxMpxDefaultIn7Mode = ((maxMpx7Mode != null) && StringUtils
					.equals("253",
							maxMpx7Mode.getValue()));

			List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps()
					.fetchCifsOptionsInfo();
			if (CollectionUtils.isNotEmpty(cifsOptionsInfo)) {
				CifsOptions cifsOption = cifsOptionsInfo.get(0);
				if (cifsOption != null) {
					// Both of these must be true for the default pair to match.
					boolean isCifsMaxMpxDefaultIncDOT = cifsOption.getMaxMpx() != null
							&& (255 == cifsOption.getMaxMpx().intValue());
					if (cifsOption.getMaxMpx() != null) {
						Integer cifsMaxMpxCMode = cifsOption.getMaxMpx();

						// Thanks to short-circuit ||, the 7-Mode text is parsed only when the
						// 253/255 pair did not match. Example: 7-Mode '500' and SVM 500 pass
						// through the equality test.
						if (!((isCifsMaxMpxDefaultIn7Mode && isCifsMaxMpxDefaultIncDOT) || (cifsMaxMpxCMode
								.intValue() == Integer.parseInt(maxMpx7Mode
								.getValue())))) {
							// The insertion order of this map fixes the column order of the
							// reported vFiler, source value, SVM and target value.
							LinkedHashMap<String, String> subAffectedObj = new LinkedHashMap<>();
							subAffectedObj.put(
									"Source vFiler Unit", getVfiler());
							subAffectedObj.put(
									"Source Value",
									maxMpx7Mode.getValue());
							subAffectedObj.put("Target SVM", getVserverName());
							subAffectedObj.put(
									"Target Value",
									cifsMaxMpxCMode.toString());
							resultContainer
									.addResultEntry(
											ResultType.CIFS_MAX_MPX_PRECHECK_FAILURE,
											get7ModeControllerAR()
													.withAffectedObject(
															new AffectedObject(
																	EObjectType.VFILER_UNIT,
																	subAffectedObj)));
						}
					}
				}
			}
		} catch (ZapiExecutionException exception) {
			// A command failure on either side is reported as an option failure for cifs.max_mpx,
			// carrying the error code and message.
			resultContainer
					.addResultEntry(
							ResultType.CIFS_MAX_MPX_PRECHECK_ZAPI_EXECUTION_EXCEPTION,
							get7ModeControllerAR()
									.withAffectedObject(
											AffectedObjectCifsUtils
													.getOptionPrecheckFailureAO(
															"cifs.max_mpx",
															exception.getErrorCode(),
															exception.getMessage())));
		}

	}

	/**
	 * Compares cifs.ignore_short_names on 7-Mode with the SVM's search-short-names flag, which is
	 * inverted to mean 'ignoring'. A mismatch in either direction adds one entry that says which
	 * side has the feature on. A null SVM flag or an empty options list adds nothing.
	 */
	private void doCifsIgnoreShortNamesPrecheck() throws CredentialBankException {
		try {
			StringBuffer optionValue = new StringBuffer();
			// getOptionValue writes the value into the buffer instead of returning it.
			getOnTapGeneric7ModeVfilerOps().getOptionValue(
					"cifs.ignore_short_names", optionValue,
					true, false);
			String ignoreShortNameOptionValue = optionValue.toString();
			// False when the 7-Mode value is exactly "off". Any other string, including empty,
			// counts as on.
			boolean isCifsIgnoreShortNameOptionIn7Mode = !StringUtils.equals(
					"off", ignoreShortNameOptionValue);
			List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps()
					.fetchCifsOptionsInfo();
			if (CollectionUtils.isNotEmpty(cifsOptionsInfo)) {
				CifsOptions cifsOption = cifsOptionsInfo.get(0);
				if ((cifsOption != null)
						&& (cifsOption.isSearchShortNamesEnabled() != null)) {
					// Example: 7-Mode 'off' with SVM search-short-names false gives 7-Mode false
					// and cluster true. This adds the FEATURE_ENABLED_7MODE entry.
					boolean cifsIgnoreShortNameCMode = !(cifsOption
							.isSearchShortNamesEnabled());
					// precheck
					// Note: in 7 mode, the default value is off
					// in Data ONTAP (or Cluster-Mode), the value is “enabled” by default
					if (!isCifsIgnoreShortNameOptionIn7Mode
							&& cifsIgnoreShortNameCMode) {
						// 7Mode off
						// cDOT on
						resultContainer
								.addResultEntry(
										ResultType.CIFS_IGNORE_SHORT_NAMES_PRECHECK_FEATURE_ENABLED_7MODE,
										get7ModeVfilerSvmAR());
					} else if (isCifsIgnoreShortNameOptionIn7Mode
							&& !cifsIgnoreShortNameCMode) {
						// 7Mode on
						// cDOT off
						resultContainer
								.addResultEntry(
										ResultType.CIFS_IGNORE_SHORT_NAMES_PRECHECK_FEATURE_ENABLED_CMODE,
										get7ModeVfilerSvmAR());
					}
				}
			}
		} catch (ZapiExecutionException exception) {
			// Errors from either the 7-Mode read or the SVM read land here and are reported
			// against the vFiler.
			resultContainer
					.addResultEntry(
							ResultType.CIFS_IGNORE_SHORT_NAMES_PRECHECK_ZAPI_EXECUTION_EXCEPTION,
							get7ModeVfilerAR().withAffectedObject(
									AffectedObjectCifsUtils
											.getOptionPrecheckFailureAO(
													"cifs.ignore_short_names",
													exception.getErrorCode(),
													exception.getMessage())));
		}

	}

	/**
	 * First gate: passes only when the 7-Mode system reports a cifs license. A missing license
	 * returns false without an entry of its own. A command failure adds an exception entry and
	 * also returns false.
	 */
	private boolean precheck7ModeCifsLicense() throws CredentialBankException,
			TransitionOperationException {
		boolean passed = false;
		try {
			if (getOnTapGeneric7ModeOps().is7ModeLicensePresent("cifs")) {
				passed = true;
			}
		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_LICENSE_7MODE_ZAPI_EXECUTION_EXCEPTION,
					e);
		}
		return passed;
	}

	/**
	 * Second gate: the cifs protocol must be allowed on the vFiler. It returns and reports the
	 * same way as the license gate.
	 */
	private boolean precheck7ModeCifsAllowed() throws CredentialBankException,
			TransitionOperationException {
		boolean allowed = false;

		try {
			if (getOnTapGeneric7ModeOps().isProtocolAllowed("cifs")) {
				allowed = true;
			}
		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_CIFS_ALLOWED_7MODE_ZAPI_EXECUTION_EXCEPTION,
					e);
		}

		return allowed;
	}

	/**
	 * Third gate: stores the fetched 7-Mode CIFS configuration in cifsServerConfig7Mode for later
	 * checks. A null result returns false with no entry; a command failure adds an exception
	 * entry.
	 */
	private boolean precheck7ModeCifsConfigured()
			throws CredentialBankException, TransitionOperationException {
		boolean passed = false;
		try {
			cifsServerConfig7Mode = getOnTapGeneric7ModeOps().cifsConfigInfo();
			if (cifsServerConfig7Mode != null) {
				passed = true;
			}
		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_CONFIG_7MODE_ZAPI_EXECUTION_EXCEPTION,
					e);
		}
		return passed;
	}

	/**
	 * Fourth gate: runs the CIFS status request in the vFiler's context. 'STARTED' in any letter
	 * case passes. Any other non-null status adds a not-running failure. A null status only logs
	 * at debug level and returns false, so the chain stops without an entry.
	 */
	private boolean precehck7ModeCifsRunning() throws CredentialBankException,
			TransitionOperationException {
		boolean passed = false;
		try {
			CifsStatusResponse statusRes = (CifsStatusResponse) getZapiRunners()
					.getZapiRunner7Mode().executeVfilerizedZapi(
							(APIRequest) (new CifsStatusRequest()));

			String status = statusRes.getStatus();
			if (status == null) {
				LOGGER.debug("Failed to determin if CIFS is running or not 7-Mode storage system '"
						+ getvFilerHostName7Mode() + "'. NULL status string returned");
			}else if (status.equalsIgnoreCase("STARTED")) {
				passed = true;
			} else {
				addControllerAcrVfilerAoResultEntry(ResultType.CIFS_PRECHECK_RUNNING_7MODE_FAILURE);
			}
		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_RUNNING_7MODE_ZAPI_EXECUTION_EXCEPTION,
					e);
		}
		return passed;
	}

	/**
	 * Fifth gate: the 7-Mode auth types 'nt4' and 'passwd' fail. The match is exact and
	 * case-sensitive, so any other value, 'NT4' included, passes. The failure lists the vFiler and
	 * auth type, and adds the target SVM when an SVM name is set; otherwise it uses the
	 * 7-Mode-only variant.
	 */
	private boolean precheckCifsAuthenticationMethod()
			throws CredentialBankException, TransitionOperationException {
		boolean passed = false;
		String authType = cifsServerConfig7Mode.getAuthType();
		if ("nt4".equals(authType)
				|| "passwd".equals(authType)) {
			LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
			subAoMap.put(EObjectType.VFILER_UNIT.getSingular(), getVfiler());
			subAoMap.put(EObjectType.CIFS_AUTH_METHOD.getSingular(), authType);
			if (StringUtils.isNotBlank(getVserverName())) {
				subAoMap.put("Target SVM", StringUtils
						.defaultIfBlank(getVserverName(), "-"));
				resultContainer.addResultEntry(ResultType.CIFS_PRECHECK_AUTH_METHOD_FAILURE,
						get7ModeControllerAR()
								.withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, subAoMap)));
			} else {
				resultContainer.addResultEntry(ResultType.CIFS_PRECHECK_AUTH_METHOD_FAILURE_7MODE,
						get7ModeControllerAR()
								.withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, subAoMap)));
			}
		} else {
			passed = true;
		}
		return passed;
	}

	private void precheckSlagSettings() throws TransitionSessionException,
			CredentialBankException, TransitionOperationException {

		// Qtree hits are grouped per volume, while volume hits go into a set. Failures are
		// gathered as well, and everything is reported after the loop.
		List<AffectedCommonResource> qtreeWithSlagACRs = new ArrayList<>();
		Collection<AffectedObject> volsWithSlagAOs = new HashSet<>();
		Collection<AffectedObject> failedVolAOs = new ArrayList<>();

		QtreeListRequest qtreeListRequest = new QtreeListRequest();

		// For each candidate 7-Mode volume, lists the slag metadata directory through diag-level
		// CLI commands. The volume is recorded when the listing holds 0-F or 0-D. A command
		// failure for one volume is recorded and the loop goes on to the next volume.
		for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap()
				.entrySet()) {
			String vol7Mode = volumeEntry.getKey();

			StringBuffer slagDir = new StringBuffer();
			// Example: volume vol1 gives /vol/vol1/metadir/slag/.
			slagDir.append("/vol/" + vol7Mode + "/metadir/slag/");
			try {
				Boolean resetFlagAtEnd;
				// Reads the metadata-visibility flag first. If it was off, it is turned on for the
				// listing and turned back off right afterwards, so a successful run leaves it as
				// found.
				String flag = getZapiRunners().execute7ModeSystemCli("printflag wafl_metadata_visible", "diag").getCliOutput();
				resetFlagAtEnd = false;
				// Any '0' character in the printflag output counts as the flag being off.
				if (flag.contains("0")) {
					getZapiRunners().execute7ModeSystemCli("setflag wafl_metadata_visible 1", "diag").getCliOutput();
					resetFlagAtEnd = true;
				}
				String lsOutput = getZapiRunners().execute7ModeSystemCli("ls " + slagDir,"diag").getCliOutput();
				
				if (resetFlagAtEnd) {
					getZapiRunners().execute7ModeSystemCli("setflag wafl_metadata_visible 0", "diag").getCliOutput();
				}

				String slagFileF =  "0-F";
				String slagFileD =  "0-D";
				
				// If the listing reports that the directory is missing, the volume has no slag
				// entries, and its qtrees are not queried either.
				if(!lsOutput.contains("No such file or directory")) {
				// Whole file names are matched, so "10-F" does not count as "0-F".
				Set<String> lsEntries = new HashSet<>(Arrays.asList(lsOutput.split("\\s+")));
				// The names tested here are the volume-level file names set just above.
				if (lsEntries.contains(slagFileF) || lsEntries.contains(slagFileD)) {
					volsWithSlagAOs.add(new AffectedObject(
							EObjectType.VOLS_7MODE_WITH_SLAG, vol7Mode));
				}

				// The same request object is reused for every volume; only its volume name
				// changes.
				qtreeListRequest.setVolume(vol7Mode);
				QtreeListResponse qtreeListResponse = (QtreeListResponse) getZapiRunners()
						.execute7ModeZapi(qtreeListRequest);

				List<QtreeInfo> qtreeInfoList = qtreeListResponse.getQtrees();
				Collection<AffectedObject> qtreeWithSlagAOs = new HashSet<>();
				for (QtreeInfo qtreeInfo : qtreeInfoList) {
					// Qtrees with a null or empty name are skipped.
					if ((qtreeInfo.getQtree() == null)
							|| qtreeInfo.getQtree().isEmpty()) {
						continue;
					}
					// Example: qtree id 26 gives the names "1a-F" and "1a-D". The match is on
					// whole file names in the ls output.
					String slagFile = Integer.toHexString(qtreeInfo.getId());

					slagFileF = slagFile + "-F";
					slagFileD = slagFile + "-D";
					if (lsEntries.contains(slagFileF)
							|| lsEntries.contains(slagFileD)) {
						qtreeWithSlagAOs.add(new AffectedObject(
								EObjectType.QTREE_7MODE, qtreeInfo.getQtree()));
					}
				}
				// Each volume with matching qtrees becomes one affected resource that lists only
				// those qtrees.
				if (CollectionUtils.isNotEmpty(qtreeWithSlagAOs)) {
					qtreeWithSlagACRs.add(get7ModeVfilerAR().withVolume(
							vol7Mode).withAffectedObjects(qtreeWithSlagAOs));
				}
			}
		}catch (ZapiExecutionException exception) {
				// The exception is kept on the volume's affected object and reported with the
				// others after the loop.
				failedVolAOs.add(new AffectedObject(EObjectType.VOL_7MODE, vol7Mode, exception));
			}
		}

			// Command failures are reported in a single entry that covers all failed volumes.
			if (CollectionUtils.isNotEmpty(failedVolAOs)) {
				addVfilerResultEntry(
						ResultType.CIFS_PRECHECK_SLAG_VOLUME_ZAPI_EXECUTION_EXCEPTION,
						failedVolAOs);
			}
			// The FS-or-later flag selects the message variant for volume hits; qtree hits use the
			// FS1-or-later flag below.
			if (CollectionUtils.isNotEmpty(volsWithSlagAOs)) {
				if (isClusterFSorLater) {
					addVfilerResultEntry(
							ResultType.CIFS_PRECHECK_SLAG_VOLUME_FAILURE_FS_X,
							volsWithSlagAOs);
				} else {
					addVfilerResultEntry(
							ResultType.CIFS_PRECHECK_SLAG_VOLUME_FAILURE,
							volsWithSlagAOs);
				}
			}
			if (CollectionUtils.isNotEmpty(qtreeWithSlagACRs)) {
				if (isClusterFS1orLater) {
					resultContainer
							.addResultEntry(
									ResultType.CIFS_PRECHECK_SLAG_QTREE_FAILURE_FS_1_LATER,
									qtreeWithSlagACRs);
				} else {
					resultContainer.addResultEntry(
							ResultType.CIFS_PRECHECK_SLAG_QTREE_FAILURE,
							qtreeWithSlagACRs);
				}
			}

		}



	/**
	 * Asks the vFiler for each candidate volume's charmap. Volumes with a non-empty charmap are
	 * listed, with a message variant chosen by the FS-or-later flag. A failure on one volume is
	 * recorded and the loop continues; all failures are reported together at the end.
	 */
	private void precheckCharmapSettings(Boolean isClusterFSorLater)
			throws TransitionSessionException, CredentialBankException,
			TransitionOperationException {
		Collection<AffectedObject> charmapVolAOs = new ArrayList<>();
		Collection<AffectedObject> failedToCheckAOs = new ArrayList<>();

		VolumeCharmapGetRequest charmapRequest = new VolumeCharmapGetRequest();

		for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap()
				.entrySet()) {
			String vol7Mode = volumeEntry.getKey();
			try {
				// The request object is reused; withVolume replaces the volume name on each pass.
				charmapRequest.withVolume(vol7Mode);
				VolumeCharmapGetResponse charmapResponse = (VolumeCharmapGetResponse) getZapiRunners()
						.execute7ModeVfilerizedZapi(charmapRequest);
				String charmap = charmapResponse.getCharmap();
				// A null or empty charmap means the volume is not listed.
				if ((charmap != null) && !charmap.isEmpty()) {
					charmapVolAOs.add(new AffectedObject(
							EObjectType.VOL_7MODE, vol7Mode));
				}
			} catch (ZapiExecutionException exception) {
				failedToCheckAOs.add(new AffectedObject(EObjectType.VOL_7MODE,
						vol7Mode, exception));
			}
		}

		if (CollectionUtils.isNotEmpty(charmapVolAOs)) {
			if (isClusterFSorLater) {
				addVfilerResultEntry(
						ResultType.CIFS_PRECHECK_CHARMAP_FAILURE_FS_X,
						charmapVolAOs);
			} else {
				addVfilerResultEntry(
						ResultType.CIFS_PRECHECK_CHARMAP_FAILURE,
						charmapVolAOs);
			}
		}
		if (CollectionUtils.isNotEmpty(failedToCheckAOs)) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_CHARMAP_ZAPI_EXECUTION_EXCEPTION,
					failedToCheckAOs);
		}
	}

	/**
	 * Any NetBIOS alias on the vFiler adds a failure. On FS or later clusters it is reported
	 * against the controller with the vFiler as the affected object; otherwise against the vFiler.
	 * A null or empty alias list adds nothing.
	 */
	private void precheckNetBiosAliases() throws TransitionSessionException,
			CredentialBankException, TransitionOperationException {
		try {
			CifsNbaliasNamesGetRequest nbiasRequest = new CifsNbaliasNamesGetRequest();
			CifsNbaliasNamesGetResponse nbiasResponse = (CifsNbaliasNamesGetResponse) getZapiRunners()
					.execute7ModeVfilerizedZapi(nbiasRequest);

			List<String> netBiosAliases = nbiasResponse.getNbaliasNames();

			if (CollectionUtils.isNotEmpty(netBiosAliases)) {
				if (isClusterFSorLater) {
					addControllerAcrVfilerAoResultEntry(
							ResultType.CIFS_PRECHECK_NETBIOS_FAILURE_FS_X);
				} else {
					addVfilerResultEntry(
							ResultType.CIFS_PRECHECK_NETBIOS_FAILURE);
				}
			}
		} catch (ZapiExecutionException exception) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_NETBIOS_ZAPI_EXECUTION_EXCEPTION,
					exception);
		}
	}

	/**
	 * Reads and parses the vFiler's usermap file and lists, by original line, each entry flagged
	 * as unsupported. The LB variant is used only when cluster info is present and the cluster is
	 * LB or later. A NoSuchElementException from parsing is reported as a parse error for
	 * /etc/usermap.cfg instead of being thrown.
	 */
	private void precheckUsermapEntries() throws TransitionSessionException,
			CredentialBankException, TransitionOperationException {
		try {
			List<CifsUsermapEntry> usermapList = CifsUtil
					.readAndParseCifsUsermap(getZapiRunners()
							.getZapiRunner7Mode(), getFilerInfo()
							.getVFilerName());
			if (CollectionUtils.isNotEmpty(usermapList)) {
				List<AffectedObject> unsupportedUsermapEntryAOs = new ArrayList<>();
				for (CifsUsermapEntry usermapEntry : usermapList) {
					// Supported entries are neither counted nor reported here; only unsupported
					// ones are collected.
					if (!usermapEntry.supported) {
						unsupportedUsermapEntryAOs
								.add(new AffectedObject(
										EObjectType.CIFS_UNSUPPORTED_USERMAP_ENTRY,
										usermapEntry.actualLine));
					}
				}
				if (CollectionUtils.isNotEmpty(unsupportedUsermapEntryAOs)) {
					if (isClusterInfoAdded()) {
						if (isClusterLBorLater) {
							addVfilerResultEntry(
									ResultType.CIFS_PRECHECK_USERMAP_FAILURE_LB,
									unsupportedUsermapEntryAOs);
						} else {
							addVfilerResultEntry(
									ResultType.CIFS_PRECHECK_USERMAP_FAILURE,
									unsupportedUsermapEntryAOs);
						}
					} else {
						addVfilerResultEntry(
								ResultType.CIFS_PRECHECK_USERMAP_FAILURE,
								unsupportedUsermapEntryAOs);
					}

				}
			}

		} catch (ZapiExecutionException exception) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_USERMAP_ZAPI_EXECUTION_EXCEPTION,
					exception);
		} catch (NoSuchElementException exception) {
			resultContainer
					.addResultEntry(
							GenericZapiExceptionResultContainer.ResultType.FILE_PARSING_NO_SUCH_ELEMENT_EXCEPTION,
							get7ModeVfilerAR().withAffectedObject(
									new AffectedObject(
											EObjectType.AFFECTED_FILES,
											"/etc/usermap.cfg")));
		}
	}

	/**
	 * Sorts the parsed symlink translation entries into three groups: valid and supported (counted
	 * only), valid but unsupported, and invalid. Invalid entries are reported whenever present.
	 * Unsupported entries are reported unless widelinks are ignored or this is a CFT export.
	 */
	private void precheckSymlinkTranslations()
			throws CredentialBankException, TransitionSessionException,
			TransitionOperationException {
		try {
			List<CifsSymlinkEntry> symlinkList = CifsUtil
					.readAndParseSymlinkTranslations(getZapiRunners()
							.getZapiRunner7Mode(), getFilerInfo()
							.getVFilerName());
			List<CifsSymlinkEntry> validSupportedEntries = new ArrayList<>();
			List<AffectedObject> invalidSymlinkOrWidelinkEntryList = new ArrayList<>();
			List<AffectedObject> unsupportedWidelinkEntryList = new ArrayList<>();
			for (CifsSymlinkEntry symlinkEntry : symlinkList) {
				if (symlinkEntry.valid) {
					if (symlinkEntry.supported) {
						validSupportedEntries.add(symlinkEntry);
					} else {
						unsupportedWidelinkEntryList.add(new AffectedObject(
								EObjectType.CIFS_MAP_ENTRY,
								symlinkEntry.entryAsIn7Mode));
					}
				} else {
					invalidSymlinkOrWidelinkEntryList.add(new AffectedObject(
							EObjectType.CIFS_MAP_ENTRY,
							symlinkEntry.entryAsIn7Mode));
				}
			}
			// Feature Usage Data Population - Push the value to OperationsInfo
			// Object
			getOperationsInfoCache()
					.getConfigurationObjectsInfo()
					.getCifsConfigInfo()
					.updateCount(OntapConfigurationType.SYMLINKS,
							CollectionUtils.isEmpty(validSupportedEntries) ? 0
									: validSupportedEntries.size());
			// Invalid entries are reported even when widelinks are ignored.
			if (CollectionUtils.isNotEmpty(invalidSymlinkOrWidelinkEntryList)) {
				addVfilerResultEntry(
						ResultType.CIFS_PRECHECK_SYMLINK_FAILURE_INVALID_ENTRY,
						invalidSymlinkOrWidelinkEntryList);
			}
			// When widelinks are ignored, the unsupported entries are only logged.
			if (CollectionUtils.isNotEmpty(unsupportedWidelinkEntryList)) {
				if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_WIDELINKS_TRANSITION.getPropertyName()))  {
					LOGGER.debug("CIFS widelinks configuration is configured to be ignored for transition");
				}
				else if (!isCftMigration()|| !isExportOp()) {
				    addVfilerResultEntry(
					    ResultType.CIFS_PRECHECK_SYMLINK_FAILURE_UNSUPPORTED_ENTRY,
					    unsupportedWidelinkEntryList);
				}
			}
		} catch (ZapiExecutionException exception) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_SYMLINK_ZAPI_EXECUTION_EXCEPTION,
					exception);
		} catch (NoSuchElementException exception) {
			// A parse NoSuchElementException is reported against the translation file path, with
			// no exception detail attached.
			resultContainer
					.addResultEntry(
							GenericZapiExceptionResultContainer.ResultType.FILE_PARSING_NO_SUCH_ELEMENT_EXCEPTION,
							get7ModeVfilerAR()
									.withAffectedObject(
											new AffectedObject(
													EObjectType.AFFECTED_FILES,
													"/etc/symlink.translations")));
		}
	}

	/**
	 * Returns true only when the cluster has a cifs license. Without one it adds a failure that
	 * names the source vFiler and the target SVM ('-' when the name is blank). A command failure
	 * adds an exception entry. A false result skips the audit check, the SVM config fetch and the
	 * 7-to-cluster checks.
	 */
	private boolean precheckCModeCifsLicense()
			throws CredentialBankException, TransitionOperationException {
		boolean passed = false;
		try {
			if(getOnTapGenericCModeOps().isCModeLicensePresent("cifs")) {
				passed = true;
			}else {
				LinkedHashMap <String,String> affectedObject=new LinkedHashMap<> ();
				affectedObject.put("Source vFiler", getVfiler());
				affectedObject.put("Target SVM",
                                 StringUtils.defaultIfBlank(getVserverName(), "-"));
				resultContainer.addResultEntry(ResultType.CIFS_PRECHECK_LICENSE_CMODE_FAILURE,
                                             get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, affectedObject)));
			}
		} catch (ZapiExecutionException e) {
			addClusterResultEntry(
					ResultType.CIFS_PRECHECK_LICENSE_CMODE_ZAPI_EXECUTION_EXCEPTION,
					e);
		}
		return passed;
	}

	/**
	 * Passes when the SVM config was fetched. If it is missing, a CBT pre-cutover or any CFT run
	 * gets an error-type entry that lists vFiler and SVM. Every other run gets only a warning
	 * naming the SVM.
	 */
	private boolean precheckCModeCifsConfigured()
			throws TransitionOperationException, CredentialBankException,
			TransitionSessionException {
		boolean passed = false;
		if (cifsServerConfigCMode == null) {
			if((isCbtMigration() && isPrecutoverOp()) || isCftMigration()){
			    LinkedHashMap<String, String> affectedSvms = new LinkedHashMap<> ();
	                affectedSvms.put("Source vFiler", getVfiler());
	                affectedSvms.put("Target SVM", StringUtils.defaultIfBlank(getVserverName(),
	                        "-"));
	                resultContainer.addResultEntry(ResultType.CIFS_PRECHECK_CONFIG_CMODE_FAILURE_ERROR,
	                        get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.SVM, affectedSvms)));
			} else {
			  addClusterResultEntry(ResultType.CIFS_PRECHECK_CONFIG_CMODE_FAILURE_WARNING,
					new AffectedObject(EObjectType.SVM, getVserverName()));
			}
		} else {
			passed = true;
		}
		return passed;
	}

	private void precheckCModeCifsAdminStatus()
			throws TransitionOperationException {
		// Any administrative status other than exactly 'up', including null, adds a stopped-server
		// entry. It returns nothing, so the caller carries on.
		if (!"up".equals(cifsServerConfigCMode.getAdministrativeStatus())) {
			addClusterResultEntry(
					ResultType.CIFS_PRECHECK_CONFIG_ADMINSTATUS_CMODE_CIFS_SERVER_STOPPED,
					new AffectedObject(EObjectType.SVM, getVserverName()));
		}
	}

	/**
	 * Compares the 7-Mode auth type with the SVM's auth style, ignoring case. AD against domain
	 * passes only if the DNS domain matches the SVM domain and the NetBIOS domain matches the SVM
	 * workgroup. On a mismatch it reports and passes only when that error category is ignored for
	 * the session. AD against workgroup fails. Any other pair passes.
	 */
	private boolean precheckAuthenticationMethod()
			throws TransitionOperationException, TransitionSessionException {
		boolean eligibleForTransition = false;
		String authType7Mode = cifsServerConfig7Mode.getAuthType();
		String authTypeCMode = cifsServerConfigCMode.getAuthStyle();
		// Example: 7-Mode 'AD' with SVM 'Domain' enters this branch. 7-Mode 'ad' with 'workgroup'
		// goes to the next branch.
		if (authType7Mode.equalsIgnoreCase("ad")
				&& authTypeCMode.equalsIgnoreCase("domain")) {
			//Check for AD domain (netbios and AD) match
			if (cifsServerConfig7Mode.getDnsDomainname().equalsIgnoreCase(
					cifsServerConfigCMode.getDomain())
					&& cifsServerConfig7Mode.getNetbiosDomainname()
							.equalsIgnoreCase(
									cifsServerConfigCMode.getDomainWorkgroup())) {
				eligibleForTransition = true;
			} else {
				boolean ignoreADDomainMismatch = ProjectIgnorableErrorsUtil
						.isIgnored(
								getSessionName(),
								getMigrationType(),
								EIgnorableCategory.IGNORE_CIFS_AD_DOMAIN_MISMATCH);
				// The mismatch entry is still added when the category is ignored; the ignore flag
				// is passed along with it.
				if (ignoreADDomainMismatch) {
					eligibleForTransition = true;
				}
				LinkedHashMap<String, String> subAcrMap = new LinkedHashMap<>();
				subAcrMap.put(EObjectType.VFILER_UNIT.getSingular(),
						getVfiler());
				subAcrMap.put(
						EObjectType.CIFS_AD_DOMAIN_7MODE.getSingular(),
						cifsServerConfig7Mode.getDnsDomainname());
				subAcrMap.put(EObjectType.SVM.getSingular(),
						getVserverName());
				subAcrMap.put(
						EObjectType.CIFS_AD_DOMAIN_SVM.getSingular(),
						cifsServerConfigCMode.getDomain());
				resultContainer
						.addResultEntry(
								ResultType.CIFS_PRECHECK_AD_DOMAIN_FAILURE,
								get7ModeControllerAR()
										.withAffectedObject(
												new AffectedObject(
														EObjectType.VFILER_UNIT,
														subAcrMap)),
								ignoreADDomainMismatch);
			}
		} else if (authType7Mode.equalsIgnoreCase("ad")
				&& authTypeCMode.equalsIgnoreCase("workgroup")) {
			LinkedHashMap<String, String> subAcrMap = new LinkedHashMap<>();
			subAcrMap.put(EObjectType.VFILER_UNIT.getSingular(),
					getVfiler());
			subAcrMap.put(EObjectType.SVM.getSingular(),
					getVserverName());
			resultContainer
					.addResultEntry(
							ResultType.CIFS_PRECHECK_AD_DOMAIN_FAILURE_CMODE,
							get7ModeControllerAR()
									.withAffectedObject(
											new AffectedObject(
													EObjectType.VFILER_UNIT,
													subAcrMap)));

		} else {
			// A non-AD 7-Mode auth type passes here whatever the SVM style, because the fifth gate
			// already rejected 'nt4' and 'passwd'.
			eligibleForTransition = true;
		}
		return eligibleForTransition;

	}

	/**
	 * Finds 7-Mode share names that already exist on the SVM. It pages through the SVM's shares
	 * into a map keyed by name, then intersects that with the transitioning share names. It adds
	 * one failure listing each clash with its 7-Mode mount point and SVM path. Nothing runs when
	 * no shares are transitioning or the SVM is neither existing nor created.
	 */
	private void precheckConflicting7ModeCModeShares()
			throws TransitionSessionException, CredentialBankException,
			TransitionOperationException {

		TransitionZapiRunners tz = getZapiRunners();
		Map<String, CifsShare> sharesCModeMap = new HashMap<>();
		if (MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
			List<String> shares7Mode = new ArrayList<>(
					transitioningSharesInfoMap.keySet());
			if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
				// Get the existing shares on the vserver
				CifsShareGetIterRequest getIterRequest = new CifsShareGetIterRequest();
				CifsShare desiredAttributes = new CifsShare();
				desiredAttributes.setPath("dummypath");
				desiredAttributes.setShareName("dummy share");
				desiredAttributes.setVolume("dummy volume");
				getIterRequest.setDesiredAttributes(desiredAttributes);
				// Asks for up to 1024 records per page.
				getIterRequest
						.setMaxRecords(1024);
				try {
					CifsShareGetIterResponse getIterResponse = (CifsShareGetIterResponse) tz
							.executeCModeVserverizedZapi(getIterRequest);
					if (getIterResponse.getNumRecords() > 0) {
						String nextTag;
						// Each pass stores one page and then requests the next page with the
						// returned tag. The loop ends after storing a page whose next tag is null.
						// A later page with the same share name overwrites the earlier map entry.
						do {
							for (CifsShare cshare : getIterResponse
									.getAttributesList()) {
								sharesCModeMap.put(cshare.getShareName(),
										cshare);
							}
							nextTag = getIterResponse.getNextTag();
							getIterRequest.setTag(nextTag);
							getIterResponse = (CifsShareGetIterResponse) tz
									.executeCModeVserverizedZapi(getIterRequest);
						} while (nextTag != null);
					}
				} catch (ZapiExecutionException exception) {
					// A paging failure is reported, and the intersection below still runs on
					// whatever shares were collected before it.
					addSvmResultEntry(
							ResultType.CIFS_PRECHECK_SHARENAME_ZAPI_EXECUTION_FAILURE,
							exception);
				}

				// Now check for intersection
				shares7Mode.retainAll(sharesCModeMap.keySet());
				// retainAll left only the 7-Mode names that are also SVM keys. Matching is exact
				// and case-sensitive, so 'Data' and 'data' do not clash.
				if (CollectionUtils.isNotEmpty(shares7Mode)) {
					List<AffectedObject> shareList = new ArrayList<>();
					for (String shareName : shares7Mode) {
						LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
						subAoMap.put(
								EObjectType.CIFS_SHARE.getSingular(),
								shareName);
						subAoMap.put(
								EObjectType.CIFS_SHARE_PATH_7MODE.getSingular(),
								transitioningSharesInfoMap.get(shareName)
										.getMountPoint());
						subAoMap.put(
								EObjectType.CIFS_SHARE_PATH_SVM
										.getSingular(),
								sharesCModeMap.get(shareName).getPath());
						shareList.add(new AffectedObject(
								EObjectType.CIFS_SHARE, subAoMap));
					}
					addVfilerSvmResultEntry(
							ResultType.CIFS_PRECHECK_SHARENAME_FAILURE,
							shareList);
				}
			}
		}
	}

	/**
	 * Reads options.vscan.enable from the 7-Mode registry. An entry is added only when the key was
	 * found and its value is exactly 'on'; the variant depends on whether the cluster is SN0.
	 */
	private void precheckVScanOption() throws CredentialBankException,
			TransitionOperationException {
		try {
			StringBuffer vscanValue = new StringBuffer();
			if (getOnTapGeneric7ModeOps().getRegKeyValue(
					"options.vscan.enable", vscanValue, true, false)) {
				if ("on".equals(vscanValue.toString())) {
					if (getOnTapGenericCModeOps()
							.isSN0ClusteredDataOntap()) {
						addVfilerResultEntry(ResultType.CIFS_PRECHECK_VSCAN_FAILURE);
					} else {
						addControllerAcrVfilerAoResultEntry(ResultType.CIFS_PRECHECK_VSCAN_FAILURE_SN_1_OR_LATER);
					}
				}
			}
		} catch (ZapiExecutionException exception) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_VSCAN_ZAPI_EXECUTION_EXCEPTION,
					exception);
		}
	}

	/**
	 * Compares restrict-anonymous levels. On SN2 or later clusters the SVM string is turned into a
	 * 7-Mode-style number and compared with the 7-Mode value. A lower SVM level adds an entry with
	 * the SVM level that matches 7-Mode; a higher one adds an entry with both values; equal levels
	 * add nothing. Older clusters get a single pre-SN2 entry.
	 */
	public void precheckRestrictAnonymousOption() throws CredentialBankException, TransitionOperationException {
	    try {
		StringBuffer restrictAnonymous7ModeValue = new StringBuffer();
		getOnTapGeneric7ModeOps().getOptionValue("cifs.restrict_anonymous",
				restrictAnonymous7ModeValue, true, false);
		// The release is read from the cluster info, so this method relies on cluster info being
		// present. It is reached only from do7ToCPrechecks.
		if (StorageSystemVersionUtils.isClusterSN2orLaterRelease(getClusterInfo().getVersion())) {
		    List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
		    if (CollectionUtils.isNotEmpty(cifsOptionsInfo)) {
			CifsOptions cifsOption = cifsOptionsInfo.get(0);
			if (cifsOption != null) {
			    String restrictAnonymousCModeValue = cifsOption.getRestrictAnonymous();
			    // The 7-Mode value must be integer text. Example: '2' against an SVM string that
			    // maps to 0 gives 0 < 2, the lower-restriction case.
			    int value7Mode = Integer.parseInt(restrictAnonymous7ModeValue.toString());
			    int valuecDot = CifsUtil.getEquivalent7ModeNumberForTheCdotRestrictAnonymousString(restrictAnonymousCModeValue);
			    if (valuecDot < value7Mode) {
				LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
				subAoMap.put(EObjectType.SVM.getSingular(), getVserverName());
				subAoMap.put(EObjectType.CIFS_RESTRICT_ANONYMOUS_OPTION_VALUE_7MODE.getSingular(),
					String.valueOf(value7Mode));
				subAoMap.put(EObjectType.CIFS_RESTRICT_ANONYMOUS_OPTION_VALUE_SVM.getSingular(),
					restrictAnonymousCModeValue);
				// Only the lower-restriction entry carries the SVM level equivalent to the 7-Mode
				// value.
				subAoMap.put(EObjectType.CIFS_RESTRICT_ANONYMOUS_NEW_SVM_RESTRICTION_LEVEL.getSingular(),
					CifsUtil.getEquivalentCdotStringForThe7ModeRestrictAnonymousValue(value7Mode));
    				addVfilerResultEntry(ResultType.CIFS_RESTRICT_ANONYMOUS_PRECHECK_CDOT_HAS_LOWER_RESTRICTION_THAN_7MODE,
    					subAoMap);
			    } else if (valuecDot > value7Mode) {
				LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
				subAoMap.put(EObjectType.SVM.getSingular(), getVserverName());
				subAoMap.put(EObjectType.CIFS_RESTRICT_ANONYMOUS_OPTION_VALUE_7MODE.getSingular(),
					String.valueOf(value7Mode));
				subAoMap.put(EObjectType.CIFS_RESTRICT_ANONYMOUS_OPTION_VALUE_SVM.getSingular(),
					restrictAnonymousCModeValue);
				addVfilerResultEntry(ResultType.CIFS_RESTRICT_ANONYMOUS_PRECHECK_CDOT_HAS_HIGHER_RESTRICTION_THAN_7MODE, subAoMap);
			    }
			}
		    }
		} else {
		    // On pre-SN2 clusters the values are not compared; this single entry is added whatever
		    // they are.
		    addVfilerResultEntry(ResultType.CIFS_RESTRICT_ANONYMOUS_PRECHECK_CDOT_IS_PRE_SN2);
		}
	    }catch (ZapiExecutionException exception) {
		  addVfilerResultEntry(ResultType.CIFS_RESTRICT_ANONYMOUS_PRECHECK_ZAPI_EXECUTION_EXCEPTION, exception);
	    }
	}

	private void precheckShareInfo() throws CredentialBankException,
			TransitionOperationException {

		// For some use cases, volume list will be empty
		if (getTransCandidate7ModeVolsInfoMap().isEmpty()) {
			// With no candidate volumes the share map stays empty, so the machine-account and
			// share-conflict checks add nothing.
			return;
		}

		try {
			// Keeps only the 7-Mode shares on candidate volumes and stores them for the later
			// share checks.
			transitioningSharesInfoMap = CifsUtil
					.getTransitioningCifsShareInfo(
							getOnTapCifs7ModeOps().fetchCifsShareInfoMap(),
							getTransCandidate7ModeVolsInfoMap().keySet());

			// The share count is pushed to the operations info cache, 0 included.
			getOperationsInfoCache()
					.getConfigurationObjectsInfo()
					.getCifsConfigInfo()
					.updateCount(
							OntapConfigurationType.SHARES,
							(MapUtils.isEmpty(transitioningSharesInfoMap)) ? 0
									: transitioningSharesInfoMap.size());

			// Shares are then scanned for three settings: strict symlink security turned off, a
			// forcegroup, and a maxusers limit. Each non-empty list is reported once.
			if (MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
				OptionInfo symlinkOption = getOptionsPrecheck().getOption(
						"cifs.symlinks.enable");
				// Symlinks count as enabled for 'on' in any letter case. They are flagged only for
				// targets that are not FS1 or later, which includes having no cluster info.
				boolean symlinksEnable = ((symlinkOption != null) && symlinkOption
						.getValue().equalsIgnoreCase("on"));
				if (symlinksEnable && !isClusterFS1orLater) {
					addControllerAcrVfilerAoResultEntry(ResultType.CIFS_PRECHECK_WIDELINK_SYMLINK_IS_ENABLED);
				}
				List<AffectedObject> symlinkSS = new ArrayList<>();
				List<AffectedObject> forceGroup = new ArrayList<>();
				List<AffectedObject> maxUsers = new ArrayList<>();
				for (CifsShareInfo shareInfo : transitioningSharesInfoMap
						.values()) {
					Boolean retval = shareInfo.isSymlinkStrictSecurity();
					// A null strict-security value is not flagged; only an explicit false is.
					if (retval != null && !retval) {
						symlinkSS.add(new AffectedObject(
								EObjectType.CIFS_SHARE, shareInfo
										.getShareName()));
					}
					if (StringUtils.isNotBlank(shareInfo.getForcegroup())) {
						forceGroup.add(new AffectedObject(
								EObjectType.CIFS_SHARE, shareInfo
										.getShareName()));
					}
					Long maxUsrs = shareInfo.getMaxusers();
					// Null and 0 are not flagged. Example: maxusers 50 lists the share.
					if (maxUsrs != null && maxUsrs !=0) {
						maxUsers.add(new AffectedObject(EObjectType.CIFS_SHARE,
								shareInfo.getShareName()));
					}
				}
				if (CollectionUtils.isNotEmpty(symlinkSS)) {
					addVfilerResultEntry(
							ResultType.CIFS_PRECHECK_SYMLINK_STRICT_SECURITY_FAILURE,
							symlinkSS);
				}
				if (CollectionUtils.isNotEmpty(forceGroup)) {
					// Forcegroup and maxusers each have three variants: FS or later, SN, or
					// neither. The last is also used when no cluster info is present.
					if (isClusterFSorLater) {
						addVfilerResultEntry(
								ResultType.CIFS_PRECHECK_FORCEGROUP_FAILURE_FS_X,
								forceGroup);
					} else if (isClusterSNRelease) {
						addVfilerResultEntry(
								ResultType.CIFS_PRECHECK_FORCEGROUP_FAILURE,
								forceGroup);
					} else {
						addVfilerResultEntry(
								ResultType.CIFS_PRECHECK_FORCEGROUP_FAILURE_7MODE,
								forceGroup);
					}

				}
				if (CollectionUtils.isNotEmpty(maxUsers)) {
					if (isClusterFSorLater) {
						addVfilerResultEntry(
								ResultType.CIFS_PRECHECK_MAXUSERS_FAILURE_FS_X,
								maxUsers);
					} else if (isClusterSNRelease) {
						addVfilerResultEntry(
								ResultType.CIFS_PRECHECK_MAXUSERS_FAILURE,
								maxUsers);
					} else {
						addVfilerResultEntry(
								ResultType.CIFS_PRECHECK_MAXUSERS_FAILURE_7MODE,
								maxUsers);
					}
				}
			}
		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(
					ResultType.CIFS_COLLECT_SHARES_ZAPI_EXECUTION_EXCEPTION, e);
		}
	}

	/**
	 * Reads and parses the vFiler's share ACL config file. If it parses as valid, its precheck
	 * runs through the matching file-operations object with this handler. Parser error text is
	 * reported only when that precheck returns true and the text is non-blank.
	 */
	private void precheckShareAcls() {
		// etc/cifsconfig_share.cfg
		try {
			IConfigFileParser fileParser = ConfigFileParserFactory
					.readAndParseFile(ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG,
							getOnTapGeneric7ModeOps(), getVfiler());
			if (fileParser.isValid()) {
				IConfigFileOperations fileOperations = ConfigFileOperationsFactory
						.getFileOperationsInstance(fileParser);
				boolean precheckValid = fileOperations.preCheck(this, false);
				// The parser's error text is trimmed, and blank text adds nothing.
				if (precheckValid && fileParser.getErrorList() != null
						&& !("".equals(fileParser.getErrorList().trim()))) {
					// add json errors to result
					resultContainer
							.addResultEntry(
									ResultType.CIFS_PRECHECK_SHARENAME_ZAPI_EXECUTION_FAILURE,
									getClusterSVMAR().withErrorMessage(
											fileParser.getErrorList().trim()));
				}
			}
		} catch (NoSuchElementException e) {
			// A NoSuchElementException is reported as a parse error naming the config file.
			resultContainer
					.addResultEntry(
							GenericZapiExceptionResultContainer.ResultType.FILE_PARSING_NO_SUCH_ELEMENT_EXCEPTION,
							get7ModeVfilerAR()
									.withAffectedObject(
											new AffectedObject(
													EObjectType.AFFECTED_FILES,
													ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG
															.getFilePath())));
		} catch (Exception exception) {
			// Every other exception, checked or unchecked, is caught here and reported as an ACL
			// collection failure. That is why the method declares no exceptions.
			resultContainer
					.addResultEntry(
							ResultType.CIFS_COLLECT_SHARES_ACL_ZAPI_EXECUTION_EXCEPTION,
							get7ModeControllerAR()
									.withAffectedObject(
											new AffectedObject(
													EObjectType.VFILER_UNIT,
													getVfiler())));
		}
	}

	/**
	 * Reads the per-share registry keys for machine account access. A share whose key is exactly
	 * 'off' marks the volume taken from its mount point. A set keeps each volume once, so two
	 * 'off' shares on one volume give a single object.
	 */
	private void precheckMachineAccountAccess() throws CredentialBankException,
			TransitionOperationException {
		try {
			Map<String, String> regPairMap = getOnTapGeneric7ModeOps()
					.fetchRegistryValues(
							"options.cifsinternal.share.machineaccountaccess");
			if (MapUtils.isNotEmpty(regPairMap)
					&& MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
				Set<String> volsWithMachineAccounts = new HashSet<>();
				for (Map.Entry<String, CifsShareInfo> shareInfoEntry : transitioningSharesInfoMap
						.entrySet()) {
					// The key is the base name, a dot and the lower-cased share name. Example:
					// share 'Eng' gives options.cifsinternal.share.machineaccountaccess.eng.
					String option = "options.cifsinternal.share.machineaccountaccess"
							+ "."
							+ shareInfoEntry.getKey().toLowerCase();
					if (regPairMap.containsKey(option)
							&& "off".equals(regPairMap
									.get(option))) {
						volsWithMachineAccounts
								.add(CommonUtil
										.getVolumeNameFromPath(shareInfoEntry
												.getValue().getMountPoint()));
					}
				}

				if (CollectionUtils.isNotEmpty(volsWithMachineAccounts)) {
					List<AffectedObject> volAOs = new ArrayList<>();
					for (String volName : volsWithMachineAccounts) {
						volAOs.add(new AffectedObject(EObjectType.VOL_7MODE,
								volName));
					}
					addVfilerResultEntry(
							ResultType.CIFS_PRECHECK_MACHINE_ACCOUNT_ACCESS_FAILURE,
							volAOs);
				}
			}
		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_MACHINE_ACCOUNT_ACCESS_ZAPI_EXECUTION_EXCEPTION,
					e);
		}
	}

	private void precheckFpolicy() throws TransitionOperationException,
			CredentialBankException {
		// Checking if there are any policies configured on the VFS
		boolean isFpolicyConfigured = false;
		// Fpolicy counts as configured when the list request returns a non-null policy list, or
		// when it fails with a message containing 'Malformed XML'. Other failures add an exception
		// entry instead.
		TransitionZapiRunners zr = getZapiRunners();
		FpolicyListInfoRequest infoReq;
		FpolicyListInfoResponse infoResponse = null;
		infoReq = new FpolicyListInfoRequest();
		try {
			infoResponse = (FpolicyListInfoResponse) zr
					.execute7ModeVfilerizedZapi(infoReq);

			// A non-null list counts even when it is empty.
			isFpolicyConfigured |= (infoResponse.getPolicies() != null);
		} catch (ZapiExecutionException exp) {
			// Malformed XML from ONTAP is treated as fpolicy being configured
			if (exp.getLocalizedMessage().contains("Malformed XML")) {
				// This failure is logged at debug level below, like the others, but it is reported
				// as configured fpolicy rather than as an exception.
				isFpolicyConfigured |= true;
			} else {
				addVfilerResultEntry(
						ResultType.CIFS_PRECHECK_FPOLICY_GENERIC_EXCEPTION,
						exp);
			}
			LOGGER.debug("Failed to execute fpolicy-list-info zapi", exp);
		}

		// Warn the user when fpolicy is configured in 7-Mode
		if (isFpolicyConfigured) {
			// A single entry against the controller, with the vFiler as the affected object.
			addControllerAcrVfilerAoResultEntry(
					ResultType.CIFS_PRECHECK_FPOLICY_FAILURE);
		}
	}

	private void precheckLMCompatibilityLevel()
			throws CredentialBankException, TransitionOperationException {
		// 7-Mode option cifs.LMCompatibilityLevel
		StringBuffer lmCompatibilityLevel = new StringBuffer();
		// Reads cifs.LMCompatibilityLevel. On FS or later clusters a non-blank value is mapped
		// through LM_COMPATIBILITY_7MODE_TO_CLUSTER_MAP and reported with the value to set on the
		// SVM. Otherwise, on an older cluster or with no cluster info, levels '1' and '5' each add
		// their own warning and other values only log.
		try {
			getOnTapGeneric7ModeOps().getOptionValue(
					"cifs.LMCompatibilityLevel",
					lmCompatibilityLevel, true, true);
			if (isClusterFSorLater) {
				if (StringUtils.isNotBlank(lmCompatibilityLevel.toString())) {
					// The option text must be an integer. Its Integer value is the map key.
					int sevenModeLmCompatibilityValue = Integer
							.valueOf(lmCompatibilityLevel.toString());
					String cmodeLmCompatibilityValue = CifsConstants.LM_COMPATIBILITY_7MODE_TO_CLUSTER_MAP
							.get(sevenModeLmCompatibilityValue);
					// A fresh SVM map; the 7-Mode value and the value to set are added after the
					// SVM name.
					LinkedHashMap<String, String> subAcr = getSvmSubAcr();
					subAcr.put(
							EObjectType.OPTION_VALUE_7MODE.getSingular(),
							lmCompatibilityLevel.toString());
					subAcr.put(
							EObjectType.OPTION_VALUE_TO_BE_SET_ON_SVM
									.getSingular(), cmodeLmCompatibilityValue);
					resultContainer
							.addResultEntry(
									ResultType.CIFS_LMCOMPATIBILITYLEVEL_PRECHECK_FAILURE_FS_X,
									get7ModeVfilerAR().withKeyValuePair(
											subAcr));
				}
			} else {
				// Exact text match; for example, ' 1' with a space falls through to the log line.
				if ("1".equals(lmCompatibilityLevel
						.toString())) {
					addControllerAcrVfilerAoResultEntry(ResultType.CIFS_LMCOMPATIBILITYLEVEL_PRECHECK_NTLM);
				} else if ("5"
						.equals(lmCompatibilityLevel.toString())) {
					addControllerAcrVfilerAoResultEntry(ResultType.CIFS_LMCOMPATIBILITYLEVEL_PRECHECK_KERBEROS);
				} else {
					LOGGER.info("Successfully validated cifs.LMCompatibilityLevel. The level of this option is "
							+ lmCompatibilityLevel.toString() + ".");
				}
			}
		} catch (ZapiExecutionException exception) {
			addVfilerResultEntry(
					ResultType.CIFS_LMCOMPATIBILITYLEVEL_PRECHECK_ZAPI_EXECUTION_EXCEPTION,
					exception);
		}
	}

	/**
	 * Audit option checks that depend on the cluster release. Each of the three 7-Mode event
	 * options counts as on only for non-blank 'on' in any case. The method reads the cluster
	 * version from the cluster info, and is called only from doAuditConfigPrecheck.
	 */
	private void validateCifsAuditConditionalOptions()
			throws CredentialBankException, TransitionMessagesException,
			TransitionOperationException, TransitionSessionException,
			JobManagerException {
		// check for options cifs.audit.file_access_events.enable,
		// cifs.audit.logon_events.enable and
		// cifs.audit.account_mgmt_events.enable

		StorageSystemVersion clusterVersion = getClusterInfo().getVersion();

		String cifsAuditFileAccessEventsEnabled = getOptionsPrecheck()
				.getOption("cifs.audit.file_access_events.enable")
				.getValue();
		boolean isCifsAuditFileAccessEventsEnabled = (StringUtils
				.isNotBlank(cifsAuditFileAccessEventsEnabled) && cifsAuditFileAccessEventsEnabled
				.equalsIgnoreCase("on")) ? true : false;
		String cifsAuditLogonOffEventsEnabled = getOptionsPrecheck()
				.getOption("cifs.audit.logon_events.enable")
				.getValue();
		boolean isCifsAuditLogonOffEventsEnabled = (StringUtils
				.isNotBlank(cifsAuditLogonOffEventsEnabled) && cifsAuditLogonOffEventsEnabled
				.equalsIgnoreCase("on")) ? true : false;
		String cifsAuditMgmtEventsEnabled = getOptionsPrecheck()
				.getOption("cifs.audit.account_mgmt_events.enable")
				.getValue();
		boolean isCifsAuditMgmtEventsEnabled = (StringUtils
				.isNotBlank(cifsAuditMgmtEventsEnabled) && cifsAuditMgmtEventsEnabled
				.equalsIgnoreCase("on")) ? true : false;

		// Showing relevant messages for the respective Clusters
		if (StorageSystemVersionUtils.isClusterSN0Release(clusterVersion)) {
			// Exactly one of these two entries is added on every call: SN0 or SN1-or-later.
			addVfilerResultEntry(ResultType.CIFS_AUDIT_EVENTS_SN_0_CIFS_AUDIT_ENABLE_ON);
		} else {
			addVfilerResultEntry(ResultType.CIFS_AUDIT_EVENTS_SN_1_OR_LATER_CIFS_AUDIT_ENABLE_ON);
		}
		// At most one of the SN, FS or LB-or-later branches applies. Each adds an entry when the
		// options it covers are all off. Example: on FS, file access off and logon on adds
		// nothing.
		if (StorageSystemVersionUtils.isClusterSNRelease(clusterVersion)) {
			if (!isCifsAuditFileAccessEventsEnabled) {
				addVfilerResultEntry(ResultType.CIFS_AUDIT_EVENTS_SN_X_CIFS_AUDIT_FILE_ACCESS_EVENTS_ENABLE_OFF);
			}
		} else if (StorageSystemVersionUtils.isClusterFSRelease(clusterVersion)) {
			if (!isCifsAuditFileAccessEventsEnabled
					&& !isCifsAuditLogonOffEventsEnabled) {
				addVfilerResultEntry(ResultType.CIFS_AUDIT_EVENTS_FS_X_CIFS_AUDIT_FILE_ACCESS_AND_LOGON_EVENTS_ENABLE_BOTH_OFF);
			}
		} else if (StorageSystemVersionUtils
				.isClusterLBorLaterRelease(clusterVersion)) {
			if (!isCifsAuditFileAccessEventsEnabled
					&& !isCifsAuditLogonOffEventsEnabled
					&& !isCifsAuditMgmtEventsEnabled) {
				addVfilerResultEntry(ResultType.CIFS_AUDIT_EVENTS_LB_CIFS_AUDIT_FILE_ACCESS_AND_LOGON_AND_ACCOUNT_MGMT_EVENTS_ENABLE_ALL_OFF);
			}
		}
		// Enabled logon events on SN, and enabled account management events on SN or FS, each add
		// their own entry.
		if (isCifsAuditLogonOffEventsEnabled
				&& StorageSystemVersionUtils
						.isClusterSNRelease(clusterVersion)) {
			addVfilerResultEntry(ResultType.CIFS_AUDIT_EVENTS_SN_X_CIFS_LOGON_EVENTS_ENABLE_ON);
		}
		if (isCifsAuditMgmtEventsEnabled
				&& (StorageSystemVersionUtils
						.isClusterSNRelease(clusterVersion) || StorageSystemVersionUtils
						.isClusterFSRelease(clusterVersion))) {
			addVfilerResultEntry(ResultType.CIFS_AUDIT_EVENTS_PRE_LB_CIFS_ACCOUNT_MGMT_EVENTS_ENABLE_ON);
		}

		// check for option cifs.audit.liveview.enable & cifs.audit.nfs.enable
		List<String> cifsAuditOptions = new ArrayList<>();
		// The liveview and NFS audit options go through the shared JSON-driven validation.
		cifsAuditOptions.add("cifs.audit.liveview.enable");
		cifsAuditOptions.add("cifs.audit.nfs.enable");
		getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS,
				cifsAuditOptions, getResultContainer());

		// Check for the option cifs.audit.nfs.filter.filename, if
		// audit.file.access.events is ON & audit.nfs.enable is ON
		List<String> cifsAuditNfsFilterFileOption = new ArrayList<>();
		cifsAuditNfsFilterFileOption
				.add("cifs.audit.nfs.filter.filename");
		// check for audit.nfs.enable
		String cifsAuditNfsEnabled = getOptionsPrecheck()
				.getOption("cifs.audit.nfs.enable").getValue();
		boolean isCifsAuditNfsEnabled = (StringUtils
				.isNotBlank(cifsAuditNfsEnabled) && cifsAuditNfsEnabled
				.equalsIgnoreCase("on")) ? true : false;
		// The NFS filter filename option is validated only when both NFS auditing and file access
		// auditing are on.
		if (isCifsAuditNfsEnabled && isCifsAuditFileAccessEventsEnabled) {
			getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS,
					cifsAuditNfsFilterFileOption, getResultContainer());
		}
	}

	private void homeDirectoryPathsCheck()
			throws TransitionOperationException, CredentialBankException {

		try {
			// Keeps the 7-Mode home directory paths that lie on candidate volumes and records
			// their count, 0 included. Their volumes are reported only on SN releases when cluster
			// info is present, and whenever any path remains when it is not.
			Collection<String> transitionablePaths = CifsUtil
					.getTransitionableHomeDirectoryPaths(
							getOnTapCifs7ModeOps().fetchHomeDirPathsList(),
							getTransCandidate7ModeVolsInfoMap().keySet());

			getOperationsInfoCache()
					.getConfigurationObjectsInfo()
					.getCifsConfigInfo()
					.updateCount(
							OntapConfigurationType.HOMEDIRECTORY_PATHS,
							(CollectionUtils.isEmpty(transitionablePaths)) ? 0
									: transitionablePaths.size());
			if (isClusterInfoAdded()) {
				if (isClusterSNRelease
						&& CollectionUtils.isNotEmpty(transitionablePaths)) {
					addVfilerResultEntry(
							ResultType.CIFS_HOMEDIR_SHOWUSER_FEATURE_NOT_IN_CLUSTER_GENERIC,
							getVolAOsFromHomeDirPaths(transitionablePaths));
				}
			} else {
				if (CollectionUtils.isNotEmpty(transitionablePaths)) {
					addVfilerResultEntry(
							ResultType.CIFS_HOMEDIR_SHOWUSER_FEATURE_NOT_IN_CLUSTER_GENERIC,
							getVolAOsFromHomeDirPaths(transitionablePaths));
				}
			}
		} catch (ZapiExecutionException exp) {
			addVfilerResultEntry(
					ResultType.CIFS_HOMEDIR_SHOWUSER_ZAPI_EXECUTION_EXCEPTION,
					exp);
		}
	}

	/**
	 * Turns paths into one affected object per distinct volume, in first-seen order; the set
	 * tracks names already added. Example: paths on volumes a, b, a give two objects, a then b.
	 */
	private Collection<AffectedObject> getVolAOsFromHomeDirPaths(
			Collection<String> homeDirPaths) {
		List<AffectedObject> volAOs = new ArrayList<>();

		Set<String> vols = new HashSet<>();
		for (String homeDirPath : homeDirPaths) {
			String volName = CommonUtil.getVolumeNameFromPath(homeDirPath);
			if (!vols.contains(volName)) {
				volAOs.add(new AffectedObject(EObjectType.VOL_7MODE, volName));
				vols.add(volName);
			}
		}
		return volAOs;
	}

	/**
	 * Full local users and groups check set. The SID comparison only adds an entry. Eligibility
	 * requires the SVM to hold just its builtin groups and a single user. The renamed-builtin and
	 * firewall checks need local users and groups and local auth enabled and no builtin name
	 * cycle. The password and member SID checks run for any eligible SVM.
	 */
	public void doLocalUsersGroupsPrechecks() throws CredentialBankException,
			TransitionOperationException, TransitionSessionException {
		// Ignore, if LUG transition is configured to ignore explicitly.
		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_LUG_TRANSITION.getPropertyName())) {
			// This property check is repeated in handleCbtPrecutoverOperation, so both entry paths
			// honour it.
			LOGGER.info("Ignoring the prechecks of Local users and groups as the property is set to ignore");
			return;
		}
		precheckVFilerAndVserverSID();
		boolean vserverHasOnlyBuiltinGroups = precheckVserverEligibleForLugTransition();
		if (vserverHasOnlyBuiltinGroups) {
			if (precheckVserverLocalUsersGroups()) {
				// A detected builtin group name cycle skips both the rename check and the firewall
				// check.
				boolean noConflicts = precheckBuiltinGroupNameConflicts();
				if (noConflicts) {
				precheckVserverBuiltinGroupsRenamed();
				    precheckFirewallStatus();
				}
			}
			precheckLocalUsersPasswords();
			precheckLocalGroupMemberShipSids();
		}
	}

	/**
	 * Starts a local users and groups load on the SVM from a URL built for the session file
	 * lug_reach_precheck.7z, waits for the job, then reads the import status. A 'failed' status
	 * whose detail contains 'LUG passed firewall check' (any case) or '499' passes. Any other
	 * failed detail is reported with the configured HTTP port. A non-failed status adds nothing.
	 */
	private void precheckFirewallStatus() throws CredentialBankException {
		// The HTTP port from the environment properties is only used in the reported affected
		// object.
		int httpPort = TransitionEnvironmentProperties.getInstance().getHttpPort();
		try {
			
			Long jobId = getOnTapCifsCModeOps().loadCifsLocalUsersAndGroups(
					CommonProjectPathUtils.getFileUrl(getSessionInfoCache(), "lug_reach_precheck.7z"));
			// A null or non-positive job id skips the wait and the status read, so nothing is
			// reported.
			if (jobId != null && jobId > 0) {
				cifsOperationsHelper.waitForLugOperationCompletion(jobId);
				CifsUsersAndGroupsGetImportStatusRequest request = new CifsUsersAndGroupsGetImportStatusRequest();
				CifsUsersAndGroupsGetImportStatusResponse response = (CifsUsersAndGroupsGetImportStatusResponse) getZapiRunners()
						.executeCModeVserverizedZapi(request);
				// check operation-status  and detailed-operation-status
				if (StringUtils.equals("failed", response.getOperationStatus())) {
					// Example: a failed status with detail containing '499' logs success and adds
					// no entry.
					if (StringUtils.containsIgnoreCase(response
							.getDetailedOperationStatus(),
							"LUG passed firewall check") || StringUtils.contains(response
							.getDetailedOperationStatus(),
							"499")) {
						LOGGER.debug("Firewall Check Passed");
					} else {
						AffectedObject ao = new AffectedObject(
								EObjectType.HTTP_PORT, String.valueOf(httpPort),
								response.getErrorCode(),
								response.getDetailedOperationStatus());
						resultContainer.addResultEntry(
								ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_FIREWALL_BLOCKING,
								getClusterSVMAR().withAffectedObject(ao));
					}
				}
			}

		} catch (ZapiExecutionException e) {
			// Command failures are reported with the HTTP port. An IOException from building the
			// URL is reported against the SVM with error code 0.
			AffectedObject ao = new AffectedObject(EObjectType.HTTP_PORT, String.valueOf(httpPort), e);
			resultContainer.addResultEntry(
					ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_ZAPI_EXECUTION_EXCEPTION,
					getClusterSVMAR().withAffectedObject(ao));
		} catch (IOException e) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_ZAPI_EXECUTION_EXCEPTION,
							getClusterAR()
									.withAffectedObject(
											new AffectedObject(
													EObjectType.SVM,
													getVserverName(), 0, e.getMessage())));

		}

	}

	/**
	 * Audit transition check. If audit is ignored, it adds a note only when a save path was set.
	 * Otherwise it stops when 7-Mode audit is off or cannot be read. An existing SVM that already
	 * has audit configured is reported as enabled or disabled, and the check stops. For an
	 * existing SVM without audit, and for a new SVM, it validates the audit options. Only the
	 * existing SVM without audit goes on to check the save path.
	 */
	public void doAuditConfigPrecheck() throws CredentialBankException,
			TransitionOperationException, TransitionSessionException,
			TransitionMessagesException, JobManagerException {

		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_AUDIT_TRANSITION.getPropertyName())) {
			LOGGER.debug("Ignoring the Audit checks because Audit configuration is configured to be ignored");
			// Assumes the session property map holds the save-path property; the cast and the
			// value read are done directly on it.
			String saveasPath = ((TransitionSessionProperty) getPropertyMap()
					.get(SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH
							.getPropertyName())).getPropertyValue();
			if (StringUtils.isNotBlank(saveasPath)) {
				addClusterResultEntry(
						ResultType.CIFS_PRECHECK_AUDIT_CONFIG_AUDIT_CONFIG_IGNORED,
						new AffectedObject(EObjectType.SVM,
								getVserverName()));
			}
			return;
		}
		// Cleared by any stopping case, so the save-path block below runs only for an existing SVM
		// that has no audit configured.
		boolean proceedPrecheck = true;
		try {
			// Audit is disabled in 7 Mode
			if (!getOnTapCifs7ModeOps().isAuditEnabledOnVfiler()) {
				LOGGER.info("Audit is disabled in the Vfiler "
						+ getvFilerHostName7Mode());
				proceedPrecheck = false;
			}
		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_AUDIT_CONFIG_FAILURE_FETCHING_FROM_VFILER,
					e);
			proceedPrecheck = false;
		}
		if (proceedPrecheck) {
			if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
				try {
					// Audit is not yet enabled in the destination vserver.
					// If enabled, we might over write the configured audit
					// settings. It can
					// configured manually after the transition.
					if (getOnTapCifsCModeOps()
							.isAuditConfiguredOnVserver()) {
						proceedPrecheck = false;
						if (getOnTapCifsCModeOps().isAuditEnabledOnVserver()) {
							addClusterResultEntry(
									ResultType.CIFS_PRECHECK_AUDIT_CONFIG_ALREADY_CONFIGURED_ENABLED_IN_VSERVER,
									new AffectedObject(EObjectType.SVM,
											getVserverName()));
						} else {
							addClusterResultEntry(
									ResultType.CIFS_PRECHECK_AUDIT_CONFIG_ALREADY_CONFIGURED_DISABLED_IN_VSERVER,
									new AffectedObject(EObjectType.SVM,
											getVserverName()));
						}
					} else {
						// check for other audit related options
						validateCifsAuditConditionalOptions();
					}
				} catch (ZapiExecutionException e) {
					addSvmResultEntry(
							ResultType.CIFS_PRECHECK_AUDIT_CONFIG_FAILURE_FETCHING_FROM_VSERVER,
							e);
					proceedPrecheck = false;
				}
			} else {
				addClusterResultEntry(
						ResultType.CIFS_PRECHECK_AUDIT_CONFIG_NEW_VSERVER,
						new AffectedObject(EObjectType.SVM,
								getVserverName()));
				// check for other audit related options
				validateCifsAuditConditionalOptions();
				// A new SVM gets the option checks but not the save-path checks, because the flag
				// is cleared here.
				proceedPrecheck = false;
			}
		}
		if (proceedPrecheck) {
			/* validate the path which is set by user under : set Save Audit Path */
			String saveasPath = ((TransitionSessionProperty) getPropertyMap()
					.get(SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH
							.getPropertyName())).getPropertyValue();
			// A blank save path adds one entry. For CFT the session name is attached as a
			// corrective-action argument.
			if (StringUtils.isBlank(saveasPath)) {
				if (isCftMigration()) {
					resultContainer.addResultEntry(
							ResultType.CIFS_PRECHECK_AUDIT_CONFIG_NO_SAVEAS_PATH,
							getClusterAR().withAffectedObject(
									new AffectedObject(EObjectType.SVM,
											getVserverName()))).withCorrectiveActionOptions(
							new Object[] {getSessionName()});
				} else {
				    resultContainer.addResultEntry(ResultType.CIFS_PRECHECK_AUDIT_CONFIG_NO_SAVEAS_PATH,
						getClusterAR().withAffectedObject(
						new AffectedObject(EObjectType.SVM, getVserverName())));
				}
			} else {
				try {// Check for the existence of the "saveasPath" -
                	     // splitting the path - /vol/volname/directory/anotherdirectory
                	    String volCMode = saveasPath.split("/")[2];
                	    OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(getZapiRunners().getZapiRunnerCMode());
                	    VolumeAttributes volAttrsCMode = waflCModeOps.fetchVserverVolAttrs(volCMode);
                	    // The checks stop at the first problem, in this order: volume missing, not
                	    // 'rw' ignoring case, not online, no junction path, and path not present
                	    // on the SVM. So at most one entry is added.
                	    if (volAttrsCMode == null) {
                		LinkedHashMap <String,String>subAoMap=getSvmSubAcr();
                		subAoMap.put(EObjectType.CIFS_AUDIT_PATH.getSingular(), saveasPath);
                		subAoMap.put(EObjectType.VOL_CMODE.getSingular(),volCMode);

                		resultContainer.addResultEntry(ResultType.CIFS_PRECHECK_AUDIT_CONFIG_VOLUME_DOES_NOT_EXIST,
                									getClusterAR().withAffectedObject(
								new AffectedObject(EObjectType.SVM, subAoMap)));
                	    } else if( !"rw".equalsIgnoreCase(volAttrsCMode.getVolumeIdAttributes().getType())) {
                		LinkedHashMap <String,String>subAoMap=getSvmSubAcr();
                		subAoMap.put(EObjectType.CIFS_AUDIT_PATH.getSingular(), saveasPath);
                		subAoMap.put(EObjectType.VOL_CMODE.getSingular(),volCMode);
                		subAoMap.put( EObjectType.VOL_TYPE.getSingular(), volAttrsCMode.getVolumeIdAttributes().getType());
                		resultContainer.addResultEntry(ResultType.CIFS_PRECHECK_AUDIT_CONFIG_VOLUME_NOT_RW,
                								 	 getClusterAR().withAffectedObject(
								new AffectedObject(EObjectType.SVM, subAoMap)));
                	    } else if(!"online".equalsIgnoreCase(volAttrsCMode.getVolumeStateAttributes().getState())) {
                		LinkedHashMap <String,String>subAoMap=getSvmSubAcr();
                		subAoMap.put(EObjectType.CIFS_AUDIT_PATH.getSingular(), saveasPath);
	            		subAoMap.put(EObjectType.VOL_CMODE.getSingular(),volCMode);
	            		subAoMap.put(EObjectType.VOL_STATE.getSingular(), volAttrsCMode.getVolumeStateAttributes().getState());
	            		resultContainer.addResultEntry(ResultType.CIFS_PRECHECK_AUDIT_CONFIG_VOLUME_NOT_ONLINE,
	            									  getClusterAR().withAffectedObject(
								new AffectedObject(EObjectType.SVM, subAoMap)));
                	    } else if(StringUtils.isBlank(volAttrsCMode.getVolumeIdAttributes().getJunctionPath())){
                		LinkedHashMap <String,String>subAoMap=getSvmSubAcr();
                		subAoMap.put(EObjectType.CIFS_AUDIT_PATH.getSingular(), saveasPath);
	            		subAoMap.put(EObjectType.VOL_CMODE.getSingular(),volCMode);
	            		resultContainer.addResultEntry(ResultType.CIFS_PRECHECK_AUDIT_CONFIG_VOLUME_DOES_NOT_HAVE_JUNCTION_PATH,
	            					getClusterAR().withAffectedObject(
								new AffectedObject(EObjectType.SVM, subAoMap)));
                	    } else if(!getOnTapGenericCModeOps().doesPathExistsOnVserver(saveasPath)){
                		LinkedHashMap <String,String>subAoMap=getSvmSubAcr();
                		subAoMap.put(EObjectType.CIFS_AUDIT_PATH.getSingular(), saveasPath);
	            		subAoMap.put(EObjectType.VOL_CMODE.getSingular(),volCMode);
	            		resultContainer.addResultEntry(ResultType.CIFS_PRECHECK_AUDIT_CONFIG_PATH_DOES_NOT_EXIST,
	            					 getClusterAR().withAffectedObject(
								new AffectedObject(EObjectType.SVM, subAoMap)));
                	    }
                	 } catch (ZapiExecutionException e) {
                	    // A command failure during any of these checks adds one entry with the
                	    // path and the exception.
                	    LinkedHashMap <String,String>subAcrMap=new LinkedHashMap<> ();
			    subAcrMap.put(EObjectType.CIFS_AUDIT_PATH.getSingular(),saveasPath);
                	    resultContainer.addResultEntry(ResultType.CIFS_PRECHECK_AUDIT_CONFIG_FAILURE_UNABLE_TO_VERIFY_PATH,
                	    	getClusterSVMAR().withKeyValuePair(subAcrMap).withException(e));
                	 }
			}
		}
	}

	/**
	 * Returns true only when the cluster is not SN0, the vFiler and SVM CIFS server SIDs differ,
	 * and the SVM has exactly one local user and the builtin group count for its release. Example:
	 * an LB cluster with 6 groups and 1 user returns false and adds a non-builtin warning, with a
	 * cutover variant. On SN0, or with equal SIDs, it returns false without adding an entry here.
	 */
	private boolean precheckVserverEligibleForLugTransition()
			throws CredentialBankException, TransitionOperationException {
		boolean hasOnlyBuiltinGroups = false;
		try {
			if (!isSN0ClusteredDataOntap()) {
				if (!CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(
						getOnTapCifs7ModeOps(), getOnTapCifsCModeOps())) {
					Map<String, ClusterLocalGroup> localGroups = getOnTapCifsCModeOps()
							.fetchCifsLocalGroupsInfoMap();
					Map<String, ClusterLocalUser> localUsers = getOnTapCifsCModeOps()
							.fetchCifsLocalUsersInfoMap();
					
					if (isClusterLBorLater) {
						// 5 builtin groups from LB onwards, 4 before that.
						if (localGroups.size() == 5
								&& localUsers.size() == 1) {
							hasOnlyBuiltinGroups = true;
						}
					} else {
						if ((localGroups.size() == 4)
								&& (localUsers.size() == 1)) {
							hasOnlyBuiltinGroups = true;
						}
					}
					if (!hasOnlyBuiltinGroups) {
						if (isPrecutoverOp()) {
							resultContainer
									.addResultEntry(
									ResultType.CIFS_USERSGROUPS_VSERVER_COMPATIBILITY_NON_BUILTIN_USERSGROUPS_AVAILABLE_CUTOVER,
									getClusterAR().withAffectedObject(
											new AffectedObject(
													EObjectType.SVM,
													getVserverName())));
						} else {
							resultContainer
									.addResultEntry(
									ResultType.CIFS_USERSGROUPS_VSERVER_COMPATIBILITY_NON_BUILTIN_USERSGROUPS_AVAILABLE,
									getClusterAR().withAffectedObject(
											new AffectedObject(
													EObjectType.SVM,
													getVserverName())));
						}
					}
				}
			}
		} catch (ZapiExecutionException e) {
			// All three failure kinds return false, so no further local users and groups check
			// runs.
			addClusterAcrSvmAoResultEntry(
					ResultType.CIFS_USERSGROUPS_VSERVER_COMPATIBILITY_ZAPI_EXECUTION_EXCEPTION,
					e);
		} catch (IOException e) {
			addClusterAcrSvmAoResultEntryWithErrorMsg(
					ResultType.CIFS_USERSGROUPS_VSERVER_COMPATIBILITY_ZAPI_EXECUTION_EXCEPTION,
					e.getMessage());
		} catch (TransitionInternalException e) {
			addClusterAcrSvmAoResultEntryWithErrorMsgAndCa(
					ResultType.CIFS_USERSGROUPS_VSERVER_COMPATIBILITY_TRANSITION_EXCEPTION,
					e.getMessage(), e.getCorrectiveAction());
		}
		return hasOnlyBuiltinGroups;
	}

	/**
	 * Finds builtin groups, and the administrator user, that have the same SID on both systems but
	 * different names. Groups are compared case-sensitively and the user case-insensitively.
	 * Results are reported as two lists, each with the SVM named. Nothing is checked on SN0
	 * clusters.
	 */
	private void precheckVserverBuiltinGroupsRenamed()
			throws CredentialBankException, TransitionOperationException {
		Collection<AffectedObject> renamedBuiltinGroups = new ArrayList<>();
		Collection<AffectedObject> renamedBuiltinUsers = new ArrayList<>();
		try {
			if (!isSN0ClusteredDataOntap()) {
				Map<String, String> builtin7ModeGroupsMap = getOnTapCifs7ModeOps()
						.fetchBuiltinGroupNameToSidMap();
				Map<String, String> builtin7ModeUsersMap = getOnTapCifs7ModeOps()
						.fetchBuiltinUserNameToSidMap();

				for (Entry<String, String> builtinGroupEntry : getOnTapCifsCModeOps()
						.fetchBuiltinGroupsSidMap().entrySet()) {
					String groupName = builtinGroupEntry.getKey();
					String groupSid = builtinGroupEntry.getValue();

					// Example: for 'BUILTIN\Administrators', 'BUILTIN' is at index 0 and cutting
					// at 8 drops 'BUILTIN' and the separator, giving 'Administrators'.
					String groupNameCMode = groupName
							.substring(groupName.indexOf("BUILTIN") + 8);

					// SVM groups whose SID has no 7-Mode match are skipped.
					if (builtin7ModeGroupsMap.containsValue(groupSid)) {
						String groupName7Mode = CommonUtil.getKeyForValue(
								builtin7ModeGroupsMap, groupSid);
						if (!StringUtils.equals(groupName7Mode, groupNameCMode)) {
							LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
							subAoMap.put(
									EObjectType.CIFS_GROUP_CMODE.getSingular(),
									groupNameCMode);
							subAoMap.put(
									EObjectType.CIFS_GROUP_7MODE
											.getSingular(), groupName7Mode);
							renamedBuiltinGroups.add(new AffectedObject(
									EObjectType.CIFS_GROUP_CMODE, subAoMap));
						}
					}
				}

				Map<String, String> builtinCModeUsersMap = getOnTapCifsCModeOps()
						.fetchBuiltinUsersSidMap();
				String vserverAdminUserSid = getOnTapCifsCModeOps()
						.fetchVserverAdministratorSid();
				// A blank administrator SID, or one with no matching builtin user on the SVM,
				// skips the user comparison.
				if (!StringUtils.isEmpty(vserverAdminUserSid)) {
					String userName = CommonUtil.getKeyForValue(
							builtinCModeUsersMap, vserverAdminUserSid);
					if (!StringUtils.isEmpty(userName)) {
						// Keeps the text after the first backslash. With no backslash, indexOf
						// gives -1 and the whole name is kept.
						String userNameCMode = userName.substring(userName
								.indexOf("\\") + 1);
						String vfilerAdminUserSid = getOnTapCifs7ModeOps()
								.fetchCIFSServerAdministratorSid();
						// The user comparison needs the vFiler's administrator SID among the
						// 7-Mode builtin users.
						if (builtin7ModeUsersMap
								.containsValue(vfilerAdminUserSid)) {
							String userName7Mode = CommonUtil
									.getKeyForValue(builtin7ModeUsersMap,
											vfilerAdminUserSid);
							if (!StringUtils.equalsIgnoreCase(userName7Mode,
									userNameCMode)) {
								LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
								subAoMap.put(
										EObjectType.CIFS_USER_CMODE
												.getSingular(), userNameCMode);
								subAoMap.put(
										EObjectType.CIFS_USER_7MODE
												.getSingular(), userName7Mode);
								renamedBuiltinUsers.add(new AffectedObject(
										EObjectType.CIFS_USER_CMODE, subAoMap));
							}
						}
					}
				}

				if (CollectionUtils.isNotEmpty(renamedBuiltinGroups)) {
					addVfilerSvmResultEntry(
							ResultType.CIFS_USERSGROUPS_RENAME_GROUPS_RENAMED,
							renamedBuiltinGroups);
				}
				if (CollectionUtils.isNotEmpty(renamedBuiltinUsers)) {
					addVfilerSvmResultEntry(
							ResultType.CIFS_USERSGROUPS_RENAME_USERS_RENAMED,
							renamedBuiltinUsers);
				}
			}

		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(
					ResultType.CIFS_USERSGROUPS_RENAME_ZAPI_EXECUTION_EXCEPTION,
					e);
		} catch (IOException e) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_USERSGROUPS_RENAME_ZAPI_EXECUTION_EXCEPTION,
							get7ModeVfilerAR().withErrorMessage(e.getMessage()));
		} catch (TransitionInternalException e) {
			LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
			subAoMap.put(EObjectType.ERROR_MESSAGE.getSingular(),
					e.getMessage());
			subAoMap.put(EObjectType.CORRECTIVE_ACTION.getSingular(),
					e.getCorrectiveAction());
			resultContainer.addResultEntry(
					ResultType.CIFS_USERSGROUPS_RENAME_TRANSITION_EXCEPTION,
					get7ModeVfilerAR().withKeyValuePair(subAoMap));
		}
	}

	private boolean precheckVFilerAndVserverSID()
			throws CredentialBankException, TransitionOperationException {
		boolean areSIDsEqual = false;
		try {

			// The below validation is not needed for SN0 clustered data ontap
			if (!isSN0ClusteredDataOntap()) {
				// On non-SN0 clusters, equal SIDs add the ignore-config entry and return true.
				// Failures add an entry and return false.
				if (CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(
						getOnTapCifs7ModeOps(), getOnTapCifsCModeOps())) {
					areSIDsEqual = true;
					addClusterAcrSvmAoResultEntry(ResultType.CIFS_USERSGROUPS_TRANSITION_IGNORE_CONFIG_TRANSITION);
				}
			}

		} catch (ZapiExecutionException exception) {
			addClusterAcrSvmAoResultEntry(
					ResultType.CIFS_USERSGROUPS_TRANSITION_ZAPI_EXECUTION_EXCEPTION,
					exception);
		} catch (IOException exception) {
			addClusterAcrSvmAoResultEntryWithErrorMsg(
					ResultType.CIFS_USERSGROUPS_TRANSITION_ZAPI_EXECUTION_EXCEPTION,
					exception.getMessage());
		} catch (TransitionInternalException exception) {
			addClusterAcrSvmAoResultEntryWithErrorMsgAndCa(
					ResultType.CIFS_USERSGROUPS_TRANSITION_TRANSITION_EXCEPTION,
					exception.getMessage(), exception.getCorrectiveAction());
		}

		return areSIDsEqual;
	}

	private void precheckLocalUsersPasswords() throws CredentialBankException,
			TransitionOperationException {
		// The below validation is not needed for SN0 clustered data ontap
		if (!isSN0ClusteredDataOntap()) {
			// Skipped on SN0 clusters.
			precheckLocalUsersEmptyPassword();
		}
	}

	/**
	 * Splits 7-Mode local users into those with a blank password hash and those whose hash equals
	 * the fixed hash string below. Each group is reported once with the SVM named. Null user info
	 * or an empty user map adds nothing.
	 */
	private void precheckLocalUsersEmptyPassword()
			throws TransitionOperationException, CredentialBankException {
		try {

			List<AffectedObject> noPasswordUsers = new ArrayList<>();
			List<AffectedObject> emptyPasswordUsers = new ArrayList<>();

			FilerLocalUsersInfo localUsersInfo = getOnTapCifs7ModeOps()
					.fetchLocalUsersInfo();
			if (localUsersInfo != null) {
				Map<String, FilerLocalUser> localUsersMap = localUsersInfo
						.getLclUserMap();
				if (MapUtils.isNotEmpty(localUsersMap)) {
					for (Entry<String, FilerLocalUser> userEntry : localUsersMap
							.entrySet()) {
						FilerLocalUser localUser = userEntry.getValue();
						// Blank covers null, empty and whitespace-only hashes. Such users go into
						// the no-password list and are not compared with the fixed hash.
						if (StringUtils.isBlank(localUser.getPasswordHash())) {
							noPasswordUsers.add(new AffectedObject(
									EObjectType.CIFS_USER_7MODE, localUser
											.getUserInfo().getName()));
						} else {
							// password hash of an empty string
							if (StringUtils
									.equals("4f 01 64 11 ac 6a 8b 65 93 1e 15 7b ee 85 be 6d",
											localUser.getPasswordHash())) {
								emptyPasswordUsers.add(new AffectedObject(
										EObjectType.CIFS_USER_7MODE,
										localUser.getUserInfo().getName()));
							}
						}
					}
				}
			}
			if (CollectionUtils.isNotEmpty(noPasswordUsers)) {
				addVfilerSvmResultEntry(
						ResultType.CIFS_PRECHECK_USERS_EMPTY_PASSWORD_NO_PASSWORD,
						noPasswordUsers);
			}
			if (CollectionUtils.isNotEmpty(emptyPasswordUsers)) {
				addVfilerSvmResultEntry(
						ResultType.CIFS_PRECHECK_USERS_EMPTY_PASSWORD_PASSWORD_EMPTY,
						emptyPasswordUsers);
			}

		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_USERS_EMPTY_PASSWORD_ZAPI_EXECUTION_EXCEPTION,
					e);
		} catch (IOException e) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_PRECHECK_USERS_EMPTY_PASSWORD_ZAPI_EXECUTION_EXCEPTION,
							get7ModeVfilerAR().withErrorMessage(e.getMessage()));
		} catch (TransitionInternalException e) {
			LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
			subAoMap.put(EObjectType.ERROR_MESSAGE.getSingular(),
					e.getMessage());
			subAoMap.put(EObjectType.CORRECTIVE_ACTION.getSingular(),
					e.getCorrectiveAction());
			resultContainer
					.addResultEntry(
							ResultType.CIFS_PRECHECK_USERS_EMPTY_PASSWORD_TRANSITION_EXCEPTION,
							get7ModeVfilerAR().withKeyValuePair(subAoMap));
		} catch (NoSuchElementException exception) {
			// A NoSuchElementException while reading local users is reported against the vFiler
			// unit.
			resultContainer
					.addResultEntry(
							ResultType.CIFS_PRECHECK_USERS_EMPTY_PASSWORD_NO_SUCH_ELEMENT_EXCEPTION,
							get7ModeControllerAR()
									.withAffectedObject(
											new AffectedObject(
													EObjectType.VFILER_UNIT,
													getVfiler())));
		}
	}

	/**
	 * Reads the first SVM CIFS options record and returns true only when both local users and
	 * groups and local authentication are enabled. Each disabled feature adds its own entry, so
	 * both can be reported. An empty list or a null record returns false with no entry.
	 */
	private boolean precheckVserverLocalUsersGroups()
			throws TransitionOperationException, CredentialBankException {
		boolean vserverLugEnabled = false;
		boolean vserverLocalUsersAuthEnabled = false;
		try {

			List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps()
					.fetchCifsOptionsInfo();
			if (CollectionUtils.isNotEmpty(cifsOptionsInfo)) {
				CifsOptions cifsOption = cifsOptionsInfo.get(0);
				if (cifsOption != null) {
					if (cifsOption.isLocalUsersAndGroupsEnabled()) {
						vserverLugEnabled = true;
					} else {
						addClusterAcrSvmAoResultEntry(
								ResultType.CIFS_PRECHECK_LOCAL_USERS_GROUPS_VSERVER_FAILURE_UG);
					}
					if (cifsOption.isLocalAuthEnabled()) {
						vserverLocalUsersAuthEnabled = true;
					} else {
						addClusterAcrSvmAoResultEntry(ResultType.CIFS_PRECHECK_LOCAL_USERS_GROUPS_VSERVER_FAILURE_AUTH);
					}
				}
			}
		} catch (ZapiExecutionException exception) {
			addClusterAcrSvmAoResultEntry(
					ResultType.CIFS_PRECHECK_LOCAL_USERS_GROUPS_VSERVER_ZAPI_EXECUTION_EXCEPTION,
					exception);
		}
		return vserverLugEnabled && vserverLocalUsersAuthEnabled;
	}

	/**
	 * Detects cycles in how builtin group names map between the systems. For each 7-Mode builtin
	 * group it follows SID, then the SVM name with that SID, then the 7-Mode SID of that name,
	 * until the chain ends or a SID repeats. A repeat is a cycle. Each distinct cycle is reported
	 * once, and the method then returns false. SN0 clusters and equal server SIDs are skipped and
	 * return true.
	 */
	public boolean precheckBuiltinGroupNameConflicts()
			throws CredentialBankException, TransitionOperationException {
		boolean noConflicts = true;
		try {
			// If the vFiler and SVM CIFS server SIDs are equal, we skip
			// this pre-check.
			if (!isSN0ClusteredDataOntap()) {
				if (!CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(
						getOnTapCifs7ModeOps(), getOnTapCifsCModeOps())) {

					Map<String, String> builtin7ModeGroupsMap = getOnTapCifs7ModeOps()
							.fetchBuiltinGroupNameToSidMap();
					Map<String, String> builtinCModeGroupsMap = getOnTapCifsCModeOps()
							.fetchBuiltinGroupsSidMap();

					List<AffectedObject> deadLockScenarioGroups = new ArrayList<>();
					List<List<String>> deadLockCycles = new ArrayList<>();

					for (Entry<String, String> groupEntry7Mode : builtin7ModeGroupsMap
							.entrySet()) {
						String groupSid7Mode = groupEntry7Mode.getValue();
						List<String> sidList = new ArrayList<>();
						String sid = groupSid7Mode;
						// Example: 7-Mode A has S1 and B has S2, while the SVM names S1 'B' and S2
						// 'A'. From S1 the next SID is S2, and from S2 it is S1, already in the
						// list, so the loop stops with cycle [S1, S2].
						do {
							sidList.add(sid);
							String groupNameCMode = CommonUtil.getKeyForValue(
									builtinCModeGroupsMap, sid);
							if (StringUtils.isNotEmpty(groupNameCMode)) {
								groupNameCMode = groupNameCMode
										.substring(groupNameCMode
												.indexOf("BUILTIN") + 8);
								String sid7Mode = builtin7ModeGroupsMap
										.get(groupNameCMode);
								// A SID whose 7-Mode and SVM names agree ends the chain with no
								// cycle. A name with no 7-Mode group gives a null sid, which also
								// ends the loop.
								if (StringUtils.equals(sid7Mode, sid)) {
									sid = StringUtils.EMPTY;
								} else {
									sid = sid7Mode;
								}
							} else {
								sid = StringUtils.EMPTY;
							}

						} while (StringUtils.isNotEmpty(sid)
								&& (!sidList.contains(sid)));
						if (StringUtils.isNotEmpty(sid) && sidList.contains(sid)) {
							StringBuffer deadLockCycle = new StringBuffer();
							// Builds text such as '7-Mode : BUILTIN\A -> Cluster : <SVM name>' for
							// each SID in the chain, joined with '; '.
							for (String sid7Mode : sidList) {
								String gName7Mode = "BUILTIN"
										+ "\\"
										+ CommonUtil.getKeyForValue(
												builtin7ModeGroupsMap, sid7Mode);
								String gNameCMode = CommonUtil.getKeyForValue(
										builtinCModeGroupsMap, sid7Mode);
								if (deadLockCycle.length() > 0) {
									deadLockCycle
											.append("; ");
								}
								deadLockCycle
										.append("7-Mode : "
												+ gName7Mode
												+ " -> "
												+ "Cluster : "
												+ gNameCMode);
							}
							// check the deadlock cycles, whether it's available
							// already
							boolean cycleAvailable = false;
							// Starting from B in the example gives [S2, S1]; containsAll matches
							// the stored [S1, S2], so the same cycle is not reported twice.
							for (List<String> detectedCycle : deadLockCycles) {
								if (detectedCycle.containsAll(sidList)) {
									cycleAvailable = true;
									break;
								}
							}
							if (!cycleAvailable) {
								deadLockScenarioGroups
										.add(new AffectedObject(
												EObjectType.CIFS_GROUP_NAME_CONFLICTS,
												deadLockCycle.toString()));
								deadLockCycles.add(sidList);
							}
						}
					}

					if (CollectionUtils.isNotEmpty(deadLockScenarioGroups)) {
						addVfilerSvmResultEntry(
								ResultType.CIFS_PRECHECK_BUILTIN_GROUPS_CONFLICTS_GROUPS_NAME_CONFLICTS,
								deadLockScenarioGroups);
						noConflicts = false;
					}
				}
			}
		} catch (ZapiExecutionException exception) {
			addVfilerSvmResultEntry(
					ResultType.CIFS_PRECHECK_BUILTIN_GROUPS_CONFLICTS_ZAPI_EXECUTION_EXCEPTION,
					exception);
		} catch (IOException e) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_PRECHECK_BUILTIN_GROUPS_CONFLICTS_ZAPI_EXECUTION_EXCEPTION,
							get7ModeVfilerAR().withKeyValuePair(getSvmSubAcr())
									.withErrorMessage(e.getMessage()));
		} catch (TransitionInternalException e) {
			LinkedHashMap<String, String> subAoMap = getSvmSubAcr();
			subAoMap.put(EObjectType.ERROR_MESSAGE.getSingular(),
					e.getMessage());
			subAoMap.put(EObjectType.CORRECTIVE_ACTION.getSingular(),
					e.getCorrectiveAction());
			resultContainer
					.addResultEntry(
							ResultType.CIFS_PRECHECK_BUILTIN_GROUPS_CONFLICTS_TRANSITION_EXCEPTION,
							get7ModeVfilerAR().withKeyValuePair(subAoMap));
		}
		return noConflicts;
	}

	/**
	 * If the first SVM security record requires signing, adds an entry with the management guide
	 * reference for the cluster version as a corrective-action argument. Otherwise, 7-Mode SMB2
	 * and SMB2 signing-required both exactly 'on' add a different entry. An empty security list
	 * adds nothing.
	 */
	public void doCifsSigningPrecheck() throws CredentialBankException,
			TransitionOperationException {
		// SIGNING = ON
		try {
			List<CifsSecurity> cifsSecurityList = getOnTapCifsCModeOps()
					.fetchCifsSecurity();
			if (CollectionUtils.isNotEmpty(cifsSecurityList)) {
				if (cifsSecurityList.get(0).isSigningRequired()) {
					resultContainer
							.addResultEntry(
									ResultType.CIFS_SIGNING_ENABLE_IN_VSERVER_SIGNING_REQUIRED_IS_ENABLED,
									getClusterAR().withAffectedObject(
											new AffectedObject(EObjectType.SVM,
													getVserverName())))
							.withCorrectiveActionOptions(
									new Object[] { CifsUtil
											.getManagementGuideCIFS(getSessionInfoCache()
													.getClusterModeVersion()) });
				}
				// Signing required for SMB2 should also be considered
				else {
					StringBuffer isSmb2Enabled7Mode = new StringBuffer();
					StringBuffer isSmb2SigningRequired7Mode = new StringBuffer();
					getOnTapGeneric7ModeOps().getOptionValue("cifs.smb2.enable",
							isSmb2Enabled7Mode, true, false);
					getOnTapGeneric7ModeOps().getOptionValue(
							"cifs.smb2.signing.required",
							isSmb2SigningRequired7Mode, true, false);

					if ("on".equals(isSmb2Enabled7Mode.toString())
							&& "on".equals(isSmb2SigningRequired7Mode
									.toString())) {
						addVfilerSvmResultEntry(ResultType.CIFS_SIGNING_ENABLE_IN_VSERVER_SIGNING_REQUIRED_IS_DISABLED);
					}
				}
			}
		} catch (ZapiExecutionException exception) {
			addSvmResultEntry(
					ResultType.CIFS_SIGNING_ENABLE_ZAPI_EXECUTION_EXCEPTION,
					exception);
		}
	}

	/**
	 * Runs the home directory paths check, which chooses its result by cluster release or by the
	 * absence of cluster info.
	 */
	public void do7ModePrechecksBasedOntargetVersion()
			throws TransitionOperationException, CredentialBankException {

		homeDirectoryPathsCheck();

	}

	/**
	 * Fetches the 7-Mode local groups once, then runs two member SID checks on them. The
	 * unsupported-SID check comes first, then the SID history check using the vFiler's CIFS server
	 * SID. A failure while fetching the server SID happens after the unsupported-SID check has
	 * already reported.
	 */
	private void precheckLocalGroupMemberShipSids()
			throws CredentialBankException, TransitionOperationException {
		try {
			FilerLocalGroupsInfo localGroupsInfo = getOnTapCifs7ModeOps()
					.fetchLocalGroupsInfo();
			precheckLocalGroupMemberUnSupportedSids(localGroupsInfo);

			String cifsSeverSid7Mode = getOnTapCifs7ModeOps()
					.fetchCIFSServerSid();
			precheckCifsLocalGroupMembersSidsHistory(localGroupsInfo,
					cifsSeverSid7Mode);
		} catch (ZapiExecutionException exception) {
			addVfilerResultEntry(
					ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_SID_HISTORY_ZAPI_EXECUTION_EXCEPTION,
					exception);
		} catch (NoSuchElementException exception) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_SID_HISTORY_NO_SUCH_ELEMENT_LOCAL_GROUP_EXCEPTION,
							get7ModeControllerAR()
									.withAffectedObject(
											new AffectedObject(
													EObjectType.VFILER_UNIT,
													getVfiler())));
		} catch (IOException e) {
			// An IOException is wrapped in a TransitionException with code 0 so it fits the
			// exception helper.
			addVfilerResultEntry(
					ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_SID_HISTORY_ZAPI_EXECUTION_EXCEPTION,
					new TransitionException(0, e.getMessage()));
		} catch (TransitionInternalException e) {
			LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
			subAoMap.put(EObjectType.ERROR_MESSAGE.getSingular(),
					e.getMessage());
			subAoMap.put(EObjectType.CORRECTIVE_ACTION.getSingular(),
					e.getCorrectiveAction());
			resultContainer
					.addResultEntry(
							ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_SID_HISTORY_TRANSITION_EXCEPTION,
							get7ModeVfilerAR().withKeyValuePair(subAoMap));
		}
	}

	/**
	 * For each local group with two or more member SIDs, resolves every member that is not local
	 * to the vFiler to a name. A name reached by two or more SIDs is flagged. Stale SIDs are
	 * skipped. Resolution failures and parse errors are collected per member, so one bad SID does
	 * not stop the others. Three lists are reported after all groups.
	 */
	public void precheckCifsLocalGroupMembersSidsHistory(
			FilerLocalGroupsInfo localGroupsInfo, String cifsSeverSid7Mode)
			throws CredentialBankException, TransitionOperationException {
		Collection<AffectedObject> groupsWithHistorySids = new ArrayList<>();
		Collection<AffectedObject> membersWithInvalidCharacter = new ArrayList<>();
		Collection<AffectedObject> failedToResolveSIDsAOs = new ArrayList<>();

		for (Entry<String, FilerLocalGroup> groupConfigEntry : localGroupsInfo
				.getLclGroupsMap().entrySet()) {
			FilerLocalGroup groupConfig = groupConfigEntry.getValue();

			if (CollectionUtils.isNotEmpty(groupConfig.getMembersSids())
					&& groupConfig.getMembersSids().size() > 1) {
				Map<String, List<String>> memberNameToSidsMap = new HashMap<>();

				for (String memberSid : groupConfig.getMembersSids()) {
					try {
						// The prefix is the text before the last '-'. Example: S-1-5-21-1-2-3-1001
						// gives S-1-5-21-1-2-3; if that equals the vFiler server SID, the member
						// is local and skipped.
						String userSidPrefix = StringUtils.substringBeforeLast(
								memberSid, "-");
						if (!(StringUtils.equals(cifsSeverSid7Mode,
								userSidPrefix))) {
							UserNameFetchInfo memberInfo;
							memberInfo = getOnTapCifs7ModeOps().fetchNameInfoForSid(memberSid);
							
							UserNameFetchInfo.FetchStatus status = memberInfo.getStatus();

							switch (status) {
							case FETCHED: {
								String userName = memberInfo.getUserName();
								List<String> memberSids = memberNameToSidsMap
										.get(userName);
								// The list is created the first time a name is seen. Two SIDs that
								// resolve to the same name give a two-item list, which is reported
								// below.
								if (memberSids == null) {
									memberNameToSidsMap.put(userName,
											new ArrayList<>());
								}
								memberNameToSidsMap.get(userName).add(memberSid);
								break;
							}
							case STALE: {
								LOGGER.debug("Skipping the check for Member SID: "
										+ memberSid
										+ " Reason : "
										+ memberInfo.getErrorInfo());
								break;
							}
							// A failed lookup records the group, the SID and the lookup's error
							// text as a code-0 exception.
							case FAILED_TO_FETCH: {
								LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
								subAoMap.put(
										EObjectType.CIFS_LOCAL_GROUP_NAME.getSingular(),
										groupConfig.getGroupInfo().getName());
								subAoMap.put(
										EObjectType.CIFS_MEMBER_SID.getSingular(),
										memberSid);
								failedToResolveSIDsAOs.add(new AffectedObject(
										EObjectType.CIFS_GROUP_7MODE, subAoMap, new
										TransitionException(0, memberInfo.getErrorInfo())));
								break;
                            }
							default:
								break;
							}
							
						}
					} catch (NoSuchElementException exception) {
						LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
						subAoMap.put(EObjectType.CIFS_LOCAL_GROUP_NAME.getSingular(),
								groupConfig.getGroupInfo().getName());
						subAoMap.put(EObjectType.CIFS_MEMBER_SID.getSingular(), memberSid);
						membersWithInvalidCharacter.add(new AffectedObject(EObjectType.CIFS_GROUP_7MODE, subAoMap));
					} catch (ZapiExecutionException exception) {
						// record the member that could not be resolved and
						// continue with the next member
						LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
						// A command failure is recorded the same way as a failed lookup, but it
						// carries the original exception.
						subAoMap.put(EObjectType.CIFS_LOCAL_GROUP_NAME.getSingular(), groupConfig.getGroupInfo().getName());
						subAoMap.put(EObjectType.CIFS_MEMBER_SID.getSingular(), memberSid);
						failedToResolveSIDsAOs.add(new AffectedObject(EObjectType.CIFS_GROUP_7MODE, subAoMap, exception));
					}
				}
				
				for (Entry<String, List<String>> memberNameToSidsEntry : memberNameToSidsMap.entrySet()) {
					List<String> memberSids = memberNameToSidsMap.get(memberNameToSidsEntry.getKey());
					// Only names with more than one SID are reported, with the SIDs joined by ';'.
					if (CollectionUtils.isNotEmpty(memberSids) && memberSids.size() > 1) {
						LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
						subAoMap.put(EObjectType.CIFS_LOCAL_GROUP_NAME.getSingular(), groupConfig.getGroupInfo().getName());
						subAoMap.put(EObjectType.CIFS_MEMBER_NAME.getSingular(), memberNameToSidsEntry.getKey());
						subAoMap.put(EObjectType.CIFS_SID.getPlural(), CommonUtil.listToString(memberSids, ";"));

						groupsWithHistorySids.add(new AffectedObject(EObjectType.CIFS_GROUP_7MODE, subAoMap));
					}
				}
			}
		}
		if (CollectionUtils.isNotEmpty(groupsWithHistorySids)) {
			addVfilerResultEntry(ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_SID_HISTORY_FAILURE, groupsWithHistorySids);
		}
		if (CollectionUtils.isNotEmpty(failedToResolveSIDsAOs)) {
			addVfilerResultEntry(ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_SID_HISTORY_ZAPI_EXECUTION_EXCEPTION_FETCH_NAME_FOR_SID, failedToResolveSIDsAOs);
		}
		if (CollectionUtils.isNotEmpty(membersWithInvalidCharacter)) {		
			addVfilerResultEntry(ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_SID_HISTORY_NO_SUCH_ELEMENT_LOCAL_OR_DOMAIN_USER_EXCEPTION, membersWithInvalidCharacter);
		}
	}

	private void precheckLocalGroupMemberUnSupportedSids(
			FilerLocalGroupsInfo localGroupsInfo)
			throws CredentialBankException {
		Collection<AffectedObject> memberSidsNotSupportedForTransition = new ArrayList<>();

		// The unsupported SID map depends on the cluster version, so this check needs cluster
		// info.
		Map<String, String> notSupportedSidsForTransitionMap = WellKnownUsersAndGroups
				.getMapOfNotSupportedSids(getClusterInfo().getVersion());
		for (Entry<String, FilerLocalGroup> groupConfigEntry : localGroupsInfo
				.getLclGroupsMap().entrySet()) {
			FilerLocalGroup groupConfig = groupConfigEntry.getValue();

			if (CollectionUtils.isNotEmpty(groupConfig.getMembersSids())) {
				for (String memberSid : groupConfig.getMembersSids()) {
					// Each matching member gets its own object, listing the group, the mapped
					// member name and the SID.
					if (notSupportedSidsForTransitionMap.containsKey(memberSid)) {
						LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
						subAoMap.put(
								EObjectType.CIFS_LOCAL_GROUP_NAME.getSingular(),
								groupConfig.getGroupInfo().getName());
						subAoMap.put(
								EObjectType.CIFS_MEMBER_NAME.getSingular(),
								notSupportedSidsForTransitionMap.get(memberSid));
						subAoMap.put(
								EObjectType.CIFS_MEMBER_SID.getSingular(),
								memberSid);
						memberSidsNotSupportedForTransition
								.add(new AffectedObject(
										EObjectType.CIFS_GROUP_7MODE, subAoMap));
					}
				}
			}
		}
		if (CollectionUtils.isNotEmpty(memberSidsNotSupportedForTransition)) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_LOCAL_GROUPS_UNSUPPORTED_SID_FAILURE,
					memberSidsNotSupportedForTransition);
		}
	}

	/**
	 * Runs the option comparisons that fill two shared lists, then reports each non-empty list
	 * once. One list holds options that are off on 7-Mode but on for the SVM; the other holds
	 * options that could not be checked. General options are skipped when CIFS options are
	 * ignored, and name-mapping options when name mapping is ignored.
	 */
	private void doCifs7ToCOptionsPrechecks() throws CredentialBankException,
			TransitionSessionException {

		List<AffectedObject> optionsDisabledOnVfilerEnabledOnSVM = new ArrayList<>();
		List<AffectedObject> failureAOs = new ArrayList<>();
		
		if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_OPTIONS_TRANSITION.getPropertyName())) {
			LOGGER.debug("Ignoring restrict anonymous prechecks as CIFS options configuration is configured to be ignored");
		}
		else {
			doOptionsPrechecks(optionsDisabledOnVfilerEnabledOnSVM, failureAOs);
		}
		
		if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_NAME_MAPPING_TRANSITION.getPropertyName())) {
			LOGGER.debug("Ignoring restrict anonymous prechecks as CIFS options configuration is configured to be ignored");
		}
		else {
			doUsermapOptionsPrechecks(optionsDisabledOnVfilerEnabledOnSVM, failureAOs);
		}

		// Entries from both the general and the name-mapping checks are merged into this single
		// result.
		if (CollectionUtils.isNotEmpty(optionsDisabledOnVfilerEnabledOnSVM)) {
			addVfilerResultEntry(
					ResultType.CIFS_OPTION_WARNING_OPTION_DISABLED_ON_7MODE_ENABLED_ON_CMODE,
					optionsDisabledOnVfilerEnabledOnSVM);
		}

		if (CollectionUtils.isNotEmpty(failureAOs)) {
			addVfilerResultEntry(
					ResultType.CIFS_PRECHECK_OPTIONS_FAILURE, failureAOs);
		}

	}

	private void doOptionsPrechecks(
			List<AffectedObject> optionsDisabledOnVfilerEnabledOnSVM,
			List<AffectedObject> failureAOs) throws CredentialBankException {

		// gpo check
		if (StringUtils.equalsIgnoreCase(cifsServerConfig7Mode.getAuthType(),
				"ad")) {
			// The GPO check runs only for an AD-authenticated vFiler, compared ignoring case. The
			// SMB2 and grant-execute checks run for any auth type.
			doGPOOptionPrechecks(failureAOs);
		}

		// smb2 Prechecks
		doSMB2OptionPrechecks(optionsDisabledOnVfilerEnabledOnSVM, failureAOs);

		// grant_exec_prechecks
		doGrantReadExecuteOptionPrechecks(optionsDisabledOnVfilerEnabledOnSVM,
				failureAOs);

	}

	private void doUsermapOptionsPrechecks(
			List<AffectedObject> optionsDisabledOnVfilerEnabledOnSVM,
			List<AffectedObject> failureAOs) throws CredentialBankException {

		// Both checks go into the shared lists, except the default UNIX user warning, which is
		// added directly.
		doDefaultUnixUserOptionPrechecks(failureAOs);
		doCifsAdminPrivMapToRoot(optionsDisabledOnVfilerEnabledOnSVM, failureAOs);
	}

	/**
	 * Compares cifs.preserve_unix_security, where only exact 'on' counts as on. Without cluster
	 * info an off value adds a warning. With FS1 or later, an entry is added only when the 7-Mode
	 * value and the SVM's UNIX NT ACL flag differ, naming which side is on. Before FS1, an off
	 * 7-Mode value adds a failure. An empty SVM options list adds nothing.
	 */
	private void doCifsPreserveUnixSecurityPrecheck() throws CredentialBankException {
		StringBuffer sevenModeUnixSecurity = new StringBuffer();
		try {
			getOnTapGeneric7ModeOps().getOptionValue("cifs.preserve_unix_security",
					sevenModeUnixSecurity, true, false);
			boolean sevenModeUnixSecurityBoolean = StringUtils.equals(
					sevenModeUnixSecurity.toString(), "on");

			if (!SessionUtil.isCModeInfoAdded(getClusterInfo())) {
				if (!sevenModeUnixSecurityBoolean) {
					addControllerAcrVfilerAoResultEntry(ResultType.CIFS_PRECHECK_PRESERVE_UNIX_SECURITY_FAILURE_7MODE_OR_FS0_EARLIER);
				}
			} else {
				List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps()
						.fetchCifsOptionsInfo();
				if (CollectionUtils.isNotEmpty(cifsOptionsInfo)) {
					CifsOptions cifsOptions = cifsOptionsInfo.get(0);
					LinkedHashMap<String, String> subAffectedObj = new LinkedHashMap<>();
					subAffectedObj.put(
							"vFiler Name",
							getVfiler());
					subAffectedObj.put(
							"Target SVM",
							getVserverName());
					if (isClusterFS1orLater) {
						// XOR is true only when the two sides differ. Example: SVM false with
						// 7-Mode on gives true, and the 7-Mode-on branch reports.
						if (cifsOptions.isUnixNtAclEnabled() ^ sevenModeUnixSecurityBoolean) {
							if (sevenModeUnixSecurityBoolean) {
								// 7-Mode option is on while the SVM option is disabled
								resultContainer
										.addResultEntry(
												ResultType.CIFS_PRECHECK_PRESERVE_UNIX_SECURITY_FAILURE_CMODE_FS1_OR_LATER_7MODE_ON,
												get7ModeControllerAR().withAffectedObject(
														new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObj)));
							} else {
								// 7-Mode option is off while the SVM option is enabled
								resultContainer
										.addResultEntry(ResultType.CIFS_PRECHECK_PRESERVE_UNIX_SECURITY_FAILURE_CMODE_FS1_OR_LATER_7MODE_OFF,
												get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObj)));
							}
						}
					} else {
						if (!sevenModeUnixSecurityBoolean) {
							resultContainer
									.addResultEntry(
											ResultType.CIFS_PRECHECK_PRESERVE_UNIX_SECURITY_FAILURE_7MODE_OR_FS0_EARLIER,
											get7ModeControllerAR()
													.withAffectedObject(
															new AffectedObject(
																	EObjectType.VFILER_UNIT,
																	subAffectedObj)));
						}
					}
				}
			}

		} catch (ZapiExecutionException exception) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_PRECHECK_PRESERVE_UNIX_SECURITY_ZAPI_EXECUTION_EXCEPTION,
							get7ModeControllerAR()
									.withAffectedObject(
											AffectedObjectCifsUtils
													.getOptionPrecheckFailureAO(
															"cifs.preserve_unix_security",
															exception.getErrorCode(),
															exception.getMessage())));
		}
	}

	/**
	 * Reads the 7-Mode pcuser option and the SVM default UNIX user. An SVM value other than
	 * exactly 'pcuser', null included, adds a warning naming the vFiler and SVM. Fetch failures go
	 * into the failure list.
	 */
	private void doDefaultUnixUserOptionPrechecks(
			List<AffectedObject> faiureAOs) throws CredentialBankException {

		StringBuffer sevenModeDefaultUnixUser = new StringBuffer();

		try {
			getOnTapGeneric7ModeOps().getOptionValue(
					"pcuser",
					sevenModeDefaultUnixUser, true, false);

			List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps()
					.fetchCifsOptionsInfo();
			if (CollectionUtils.isEmpty(cifsOptionsInfo)
					|| cifsOptionsInfo.get(0) == null) {
				String errorMessage = "Failed to fetch the option value from the SVM.";
				faiureAOs.add(AffectedObjectCifsUtils
						.getOptionPrecheckFailureAO(
								"pcuser", 0,
								errorMessage));
			} else {
				CifsOptions cifsOptions = cifsOptionsInfo.get(0);

				// check for the option value
				if (!StringUtils.equals(cifsOptions.getDefaultUnixUser(),
						"pcuser")) {
					LinkedHashMap<String, String> subAffectedObj = new LinkedHashMap<>();
					subAffectedObj.put(
							"vFiler Name",
							getVfiler());
					subAffectedObj.put(
							"Target SVM",
							getVserverName());
					resultContainer
							.addResultEntry(
									ResultType.CIFS_OPTION_WARNING_DEFAULT_UNIX_USER_CMODE_HAS_NON_DEFAULT_VALUE,
									get7ModeControllerAR()
											.withAffectedObject(
													new AffectedObject(
															EObjectType.VFILER_UNIT,
															subAffectedObj)));
				}
			}
		} catch (ZapiExecutionException exception) {
			faiureAOs.add(AffectedObjectCifsUtils.getOptionPrecheckFailureAO(
					"pcuser",
					exception.getErrorCode(), exception.getMessage()));
		}

	}

	/**
	 * Adds to the first list only when 7-Mode cifs.grant_implicit_exe_perms is exactly 'off' and
	 * the SVM's read-grants-exec is exactly 'enabled'. An empty options list or a command failure
	 * goes into the failure list.
	 */
	private void doGrantReadExecuteOptionPrechecks(
			List<AffectedObject> optionsDisabledOnVfilerEnabledOnSVM,
			List<AffectedObject> faiureAOs) throws CredentialBankException {
		StringBuffer sevenModeReadExecutePermsStatus = new StringBuffer();

		try {
			getOnTapGeneric7ModeOps().getOptionValue(
					"cifs.grant_implicit_exe_perms",
					sevenModeReadExecutePermsStatus, true, false);

			List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps()
					.fetchCifsOptionsInfo();
			if (CollectionUtils.isEmpty(cifsOptionsInfo)
					|| cifsOptionsInfo.get(0) == null) {
				String errorMessage = "Failed to fetch the option value from the SVM.";
				faiureAOs.add(AffectedObjectCifsUtils
						.getOptionPrecheckFailureAO(
								"cifs.grant_implicit_exe_perms", 0,
								errorMessage));
			} else {
				CifsOptions cifsOptions = cifsOptionsInfo.get(0);
				// check for the option value
				if (StringUtils.equals(sevenModeReadExecutePermsStatus
						.toString(), "off")
						&& StringUtils.equals(cifsOptions
								.getReadGrantsExecute(),
								"enabled")) {
					optionsDisabledOnVfilerEnabledOnSVM
							.add(AffectedObjectCifsUtils
									.getOptionTransitionAO(
											"cifs.grant_implicit_exe_perms",
											sevenModeReadExecutePermsStatus
													.toString(),
											"read-grants-exec",
											cifsOptions.getReadGrantsExecute()));
				}
			}
		} catch (ZapiExecutionException exception) {
			faiureAOs.add(AffectedObjectCifsUtils.getOptionPrecheckFailureAO(
					"cifs.grant_implicit_exe_perms",
					exception.getErrorCode(), exception.getMessage()));
		}
	}

	/**
	 * Adds to the first list only when 7-Mode cifs.smb2.enable is exactly 'off' and the SVM
	 * reports SMB2 as true; a null SVM value counts as not enabled. Fetch failures go into the
	 * failure list.
	 */
	private void doSMB2OptionPrechecks(
			List<AffectedObject> optionsDisabledOnVfilerEnabledOnSVM,
			List<AffectedObject> faiureAOs) throws CredentialBankException {
		StringBuffer sevenModeSMB2Status = new StringBuffer();

		try {
			getOnTapGeneric7ModeOps().getOptionValue(
					"cifs.smb2.enable", sevenModeSMB2Status,
					true, false);
			List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps()
					.fetchCifsOptionsInfo();
			if (CollectionUtils.isEmpty(cifsOptionsInfo)
					|| cifsOptionsInfo.get(0) == null) {
				String errorMessage = "Failed to fetch the option value from the SVM.";
				faiureAOs.add(AffectedObjectCifsUtils
						.getOptionPrecheckFailureAO(
								"cifs.smb2.enable", 0,
								errorMessage));
			} else {
				CifsOptions cifsOptions = cifsOptionsInfo.get(0);
				// check for the option value
				if (StringUtils.equals(sevenModeSMB2Status.toString(),
						"off")
						&& (cifsOptions.isSmb2Enabled() != null && cifsOptions
								.isSmb2Enabled())) {
					optionsDisabledOnVfilerEnabledOnSVM
							.add(AffectedObjectCifsUtils
									.getOptionTransitionAO(
											"cifs.smb2.enable",
											sevenModeSMB2Status.toString(),
											"smb2-enabled",
											cifsOptions.isSmb2Enabled()
													.toString()));
				}

			}
		} catch (ZapiExecutionException exception) {
			faiureAOs.add(AffectedObjectCifsUtils.getOptionPrecheckFailureAO(
					"cifs.smb2.enable",
					exception.getErrorCode(), exception.getMessage()));
		}

	}

	/**
	 * A 7-Mode cifs.gpo.enable value of exactly 'on' adds a failure, in an FS-or-later or pre-FS
	 * variant. Then the SVM's GPO config is fetched. A missing response or record goes into the
	 * failure list, and 7-Mode 'off' with SVM GPO enabled adds a warning.
	 */
	private void doGPOOptionPrechecks(List<AffectedObject> faiureAOs)
			throws CredentialBankException {
		try {
			StringBuffer sevenModeGpoStatus = new StringBuffer();

			getOnTapGeneric7ModeOps().getOptionValue(
					"cifs.gpo.enable", sevenModeGpoStatus, true,
					false);
			if (StringUtils.equals(sevenModeGpoStatus.toString(), "on")) {
				if (isClusterFSorLater) {
					resultContainer
							.addResultEntry(
									ResultType.CIFS_PRECHECK_GPO_OPTION_FAILURE_POST_FS,
									get7ModeVfilerAR()
											.withAffectedObject(
													new AffectedObject(
															EObjectType.SVM,
															getVserverName())));
				} else {
					resultContainer
							.addResultEntry(
									ResultType.CIFS_PRECHECK_GPO_OPTION_FAILURE_PRE_FS,
									get7ModeVfilerAR()
											.withAffectedObject(
													new AffectedObject(
															EObjectType.SVM,
															getVserverName())));
				}
			}
			// The SVM GPO config is fetched whatever the 7-Mode value, so a fetch failure is
			// recorded even after the 'on' failure above.
			GpoGetIterRequest req = new GpoGetIterRequest();
			GpoGetIterResponse resp = (GpoGetIterResponse) getZapiRunners()
					.executeCModeVserverizedZapi(req);
			if (resp == null || CollectionUtils.isEmpty(resp
				.getAttributesList())
					|| resp.getAttributesList().get(0) == null) {
				String errorMessage = "Failed to fetch the option value from the SVM.";
				faiureAOs.add(AffectedObjectCifsUtils
						.getOptionPrecheckFailureAO(
								"cifs.gpo.enable", 0, errorMessage));
			} else {
				// Only the first GPO record is examined.
				GpoConfig config = (GpoConfig) resp.getAttributesList().get(0);
				if (StringUtils.equals(sevenModeGpoStatus.toString(),
						"off")
						&& config.isGpoEnabled() != null
						&& config.isGpoEnabled()) {
					resultContainer
							.addResultEntry(
									ResultType.CIFS_OPTION_WARNING_GPO_SEVENMODE_DISABLED_CMODE_ENABLED,
									get7ModeVfilerAR()
											.withAffectedObject(
													new AffectedObject(
															EObjectType.SVM,
															getVserverName())));
				}
			}
		} catch (ZapiExecutionException exception) {
			faiureAOs.add(AffectedObjectCifsUtils.getOptionPrecheckFailureAO(
					"cifs.gpo.enable", exception.getErrorCode(),
					exception.getMessage()));
		}
	}

	/**
	 * A JobManagerException here propagates before any gate runs, so no CIFS check is done.
	 */
	private void setPrecheckOperationStep() throws JobManagerException {
		getJob().setCurrentStep(OperationStep.PRECHECKS_CIFS);
	}

	/* Helper methods : shortcuts */
	private void addVfilerResultEntry(ResultType resultType) {
		resultContainer.addResultEntry(resultType, get7ModeVfilerAR());
	}

	/**
	 * Reports a whole list of affected objects under a single vFiler-scoped entry.
	 */
	private void addVfilerResultEntry(ResultType resultType,
			Collection<AffectedObject> affectedObjects) {
		resultContainer.addResultEntry(resultType,
				get7ModeVfilerAR().withAffectedObjects(affectedObjects));
	}

	/**
	 * Attaches the map as key-value pairs; a LinkedHashMap keeps the display order of the keys.
	 */
	private void addVfilerResultEntry(ResultType resultType,
			LinkedHashMap<String, String> linkedHashMap) {
		resultContainer.addResultEntry(resultType,
				get7ModeVfilerAR().withKeyValuePair(linkedHashMap));
	}

	/**
	 * SVM-scoped exception entry. The vFiler overload below reports the same kind of exception
	 * against the 7-Mode side.
	 */
	private void addSvmResultEntry(ResultType resultType,
			TransitionException exception) {
		resultContainer.addResultEntry(resultType,
				getClusterSVMAR().withException(exception));
	}

	private void addVfilerResultEntry(ResultType resultType, TransitionException exception) {
		resultContainer.addResultEntry(resultType,
				get7ModeVfilerAR().withException(exception));
	}

	private void addClusterResultEntry(ResultType resultType,
			AffectedObject affectedObject) {
		resultContainer.addResultEntry(resultType,
				getClusterAR().withAffectedObject(affectedObject));
	}

	private void addClusterResultEntry(ResultType resultType,
			TransitionException exception) {
		resultContainer.addResultEntry(resultType,
				getClusterAR().withException(exception));
	}

	/**
	 * Helper method to add cluster ACR svm AO info entry
	 *
	 * @param resultType
	 *            - ResultType
	 */
	private void addClusterAcrSvmAoResultEntry(ResultType resultType) {
		resultContainer.addResultEntry(resultType, getClusterAR()
				.withAffectedObject(
						new AffectedObject(EObjectType.SVM, getVserverName())));
	}

	/**
	 * Helper method to add cluster ACR svm AO info entry
	 *
	 * @param resultType
	 *            - ResultType
	 * @param exception
	 *            - Exception
	 */
	private void addClusterAcrSvmAoResultEntry(ResultType resultType,
			TransitionException exception) {
		resultContainer.addResultEntry(resultType, getClusterAR()
				.withAffectedObject(
						new AffectedObject(EObjectType.SVM, getVserverName(),
								exception)));
	}

	/**
	 * Helper method to add cluster ACR svm AO info entry
	 *
	 * @param resultType
	 *            - ResultType
	 * @param errorMessage
	 *            - Error message
	 */
	private void addClusterAcrSvmAoResultEntryWithErrorMsg(
			ResultType resultType, String errorMessage) {
		resultContainer.addResultEntry(resultType, getClusterAR()
				.withAffectedObject(
						new AffectedObject(EObjectType.SVM, getVserverName())
								.withErrorMessage(errorMessage)));
	}

	/**
	 * Puts the error text and corrective action into the SVM map, after the SVM name, instead of
	 * attaching an exception.
	 */
	private void addClusterAcrSvmAoResultEntryWithErrorMsgAndCa(
			ResultType resultType, String errorMessage, String correctiveAction) {
		LinkedHashMap<String, String> subAoMap = getSvmSubAcr();
		subAoMap.put(EObjectType.ERROR_MESSAGE.getSingular(), errorMessage);
		subAoMap.put(EObjectType.CORRECTIVE_ACTION.getSingular(),
				correctiveAction);
		resultContainer.addResultEntry(resultType, getClusterAR()
				.withAffectedObject(
						new AffectedObject(EObjectType.SVM, subAoMap)));
	}

	/**
	 * A vFiler entry that also names the SVM before the affected objects.
	 */
	private void addVfilerSvmResultEntry(ResultType resultType,
			Collection<AffectedObject> affectedObjectsList) {
		resultContainer.addResultEntry(resultType, get7ModeVfilerAR()
				.withKeyValuePair(getSvmSubAcr()).withAffectedObjects(
						affectedObjectsList));
	}

	/**
	 * Helper method to add svm & vfiler details sub acr info entry
	 *
	 * @param resultType
	 *            - ResultType
	 */
	private void addVfilerSvmResultEntry(ResultType resultType) {
		resultContainer.addResultEntry(resultType, get7ModeVfilerAR()
				.withKeyValuePair(getSvmSubAcr()));
	}

	/**
	 * Helper method to add svm & vfiler details sub AO info entry
	 *
	 * @param resultType
	 *            - ResultType
	 * @param exception
	 *            - Exception
	 */
	private void addVfilerSvmResultEntry(ResultType resultType,
			TransitionException exception) {
		resultContainer.addResultEntry(resultType, get7ModeVfilerAR()
				.withKeyValuePair(getSvmSubAcr()).withException(exception));
	}

	/**
	 * Helper method to get Svm details as a map object
	 *
	 */
	private LinkedHashMap<String, String> getSvmSubAcr() {
		// Returns a new map on each call, so callers can add keys without affecting one another.
		// The SVM name is always the first key.
		LinkedHashMap<String, String> subAcr = new LinkedHashMap<>();
		subAcr.put(EObjectType.SVM.getSingular(), getVserverName());
		return subAcr;
	}

	/**
	 * Helper method to add vfiler details sub AO info entry
	 *
	 * @param resultType
	 *            - ResultType
	 */
	private void addControllerAcrVfilerAoResultEntry(ResultType resultType) {
		resultContainer
				.addResultEntry(resultType, get7ModeControllerAR()
						.withAffectedObject(
								new AffectedObject(EObjectType.VFILER_UNIT,
										getVfiler())));
	}

	/**
	 * The same container passed to the constructor; option validation writes into it through this
	 * getter.
	 */
	public CifsResultContainer getResultContainer() {
		return resultContainer;
	}
}
