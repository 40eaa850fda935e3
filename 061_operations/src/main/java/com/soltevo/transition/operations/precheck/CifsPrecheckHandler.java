/*
 * Runs the CIFS prechecks for moving a 7-Mode vFiler's CIFS setup to a cluster SVM, recording each
 * finding as an entry in a CifsResultContainer rather than stopping the run. execute hands off to
 * handleAllPrechecks, which first passes a short-circuit chain of 7-Mode gates (license, protocol
 * allowed, server configured, server running, authentication type), then runs option, 7-Mode,
 * version-based and cluster checks chosen by whether the session is a CFT export or a CBT
 * precutover. Fields carry state between checks: the 7-Mode and cluster server configs fetched by
 * the gates, the share map filled by precheckShareInfo and read by later share checks, and a stats
 * holder that must exist before any check writes counts. Most Zapi errors are caught inside the
 * check that raised them and become result entries, so the remaining checks still run.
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
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionInternalException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.ClusterLocalGroup;
import com.soltevo.transition.common.util.ClusterLocalUser;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FilerLocalGroup;
import com.soltevo.transition.common.util.FilerLocalGroupsInfo;
import com.soltevo.transition.common.util.FilerLocalUser;
import com.soltevo.transition.common.util.FilerLocalUsersInfo;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectCifsUtils;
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
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.operations.util.CifsProtocolStats;
import com.soltevo.transition.operations.util.cifs.CifsSymlinkEntry;
import com.soltevo.transition.operations.util.cifs.CifsUsermapEntry;
import com.soltevo.transition.operations.util.cifs.CifsUtil;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains the prechecks for the CIFS protocol transition operations on filer.
 * 
 */
public class CifsPrecheckHandler extends AbstractPrecheckOp
{

    /**
     * Logger.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(CifsPrecheckHandler.class);


    /** CIFS Server CONFIG object for a 7-Mode filer. */
    private transient CifsListConfigResponse cifsServerConfig7Mode;
    /** CIFS Server CONFIG object for a cluster-mode filer. */
    private transient CifsServerConfig cifsServerConfigCMode;

    /**
     * Share name to 7-Mode share info for the shares that will transition. It starts empty and is
     * replaced by precheckShareInfo; precheckMachineAccountAccess and
     * precheckConflicting7ModeCModeShares read it afterwards, so if precheckShareInfo returned
     * early or its fetch failed they find an empty map and report nothing.
     */
    private transient Map<String, CifsShareInfo> transitioningSharesInfoMap = new HashMap<String, CifsShareInfo>();

    /**
     * Per-run CIFS counters for shares, home directories, users and groups. It is null until
     * initializeCifsEmsInfoHolder creates it at the start of handleAllPrechecks, so any check that
     * writes counts must run after that call.
     */
    private CifsProtocolStats cifsConfigInfo;

    /**
     * True when the cluster release is FS or later. Set only in the constructor and only when
     * cluster info was added; otherwise it keeps its default false, which sends every
     * version-dependent check to its non-FS branch.
     */
    private boolean isClusterFSorLater;

    /**
     * True when the cluster release is FS1 or later; like the other version flags it stays false
     * when no cluster info was added, so slag qtree and preserve-unix-security checks use their
     * earlier-release branches.
     */
    private boolean isClusterFS1orLater;

    /**
     * True for an SN cluster release; forcegroup, max users and home directory checks use it to
     * pick their entry when the FS flag is false.
     */
    private boolean isClusterSNRelease;

    /**
     * CifsResultContainer object instance.
     */
    private final CifsResultContainer resultContainer;


    /**
     * Constructor for CIFS precheck handler class.
     * 
     * @param operationsInfoCache
     *            Session Info cache.
     * @param optionsObject
     *            Options precheck object for the operation.
     * @param isSevenModeOnlyPrecheck
     *            Flag to indicate whether to check 7-Mode only.
     * @param resultContainer
     *            CIFS result container object.
     * @param operation
     *            Transition Operation.
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    public CifsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
                    boolean isSevenModeOnlyPrecheck, CifsResultContainer resultContainer,
                    TransitionOperation operation) throws TransitionSessionException, TransitionOperationException,
                    CredentialBankException
    {
        // The base class is set up first because the version checks below read the cluster version
        // through the session info cache it provides.
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
        this.resultContainer = resultContainer;
        // Without cluster info none of the three version flags is set, so each stays false for the
        // life of this handler.
        if (isClusterInfoAdded())
        {
            isClusterFSorLater =
                            StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache()
                                            .getClusterModeVersion());
            isClusterFS1orLater =
                            StorageSystemVersionUtils.isClusterFS1orLaterRelease(getSessionInfoCache()
                                            .getClusterModeVersion());
            isClusterSNRelease =
                            StorageSystemVersionUtils.isClusterSNRelease(getSessionInfoCache().getClusterModeVersion());
        }
    }

    /**
     * Delegates the whole run to handleAllPrechecks; the exceptions declared here come from steps
     * that do not catch them, such as the job step update and the option validation.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
                    JobManagerException, TransitionMessagesException
    {
        handleAllPrechecks();
    }

    /**
     * This method contains the prechecks for CBT Precutover operation. This does all local users and groups prechecks
     * if we are not ignoring the local users and groups.
     * 
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     */
    private void handleCbtPrecutoverOperation() throws CredentialBankException, TransitionOperationException,
                    TransitionSessionException
    {
        // When the ignore-LUG session property is set, none of the local users and groups checks
        // below run and only a log line is written.
        if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_LUG_TRANSITION.getPropertyName()))
        {
            LOGGER.info("Ignoring the complete prechecks for Local Users and Groups "
                            + "as the session property is set to ignore");

        }
        else
        {
            // Each check gates the next: the SVM must hold only its builtin users and groups, then
            // have local users and groups and local authentication enabled, then show no builtin
            // group name cycles, before the tool machine's reachability from the cluster is
            // tested. Unlike doLocalUsersGroupsPrechecks, this path runs no SID comparison,
            // rename, password or SID-history checks.
            if (precheckVserverEligibleForLugTransition())
            {
                if (precheckVserverLocalUsersGroups())
                {
                    if (precheckBuiltinGroupNameConflicts())
                    {
                        precheckWindowsServerReachability();
                    }
                }
            }
        }
    }

    /**
     * Handle Prechecks for CIFS transition operation. CIFS prechecks will be skipped if CIFS transition is not
     * configured to be performed. The method calls individual precheck APIs from within to perform objective prechecks.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionMessagesException
     * @throws TransitionSessionException
     * @throws JobManagerException
     */
    private void handleAllPrechecks() throws CredentialBankException, TransitionOperationException,
                    TransitionMessagesException, TransitionSessionException, JobManagerException
    {
        // Returns before the stats holder or the job step is set, so an ignored CIFS transition
        // leaves no CIFS counters and no CIFS entries apart from the log line.
        if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_TRANSITION.getPropertyName()))
        {
            LOGGER.error("Ignoring CIFS Pre-checks as CIFS configuration transition is configured to be ignored");
            return;
        }

        // Must come before every check because several of them write counts into cifsConfigInfo.
        initializeCifsEmsInfoHolder();

        // Marks the job as being in the CIFS prechecks step before any Zapi is run.
        setPrecheckOperationStep();

        // Evaluated left to right with short-circuit: a failing gate skips the later gates and all
        // remaining checks. precheckCifsAuthenticationMethod reads cifsServerConfig7Mode, which is
        // non-null here only because precheck7ModeCifsConfigured has just returned true.
        if (precheck7ModeCifsLicense() && precheck7ModeCifsAllowed() && precheck7ModeCifsConfigured()
                        && precehck7ModeCifsRunning() && precheckCifsAuthenticationMethod())
        {

            // Option prechecks are skipped in CFT Export and CBT Precutover mode.
            if (!(isCftMigration() && isExportOp()) && !(isCbtMigration() && isPrecutoverOp()))
            {
                doOptionPrechecks();
                // The per-client stats warning is added in the same modes as the option prechecks,
                // without any condition on the systems.
                generateCifsPerClientStatsWarning();
            }

            // do7ModePrechecks has to run before doCModePrechecks because it fills
            // transitioningSharesInfoMap, which the conflicting-share check in the cluster path
            // reads. In CBT precutover both the fill and that share check are skipped, so the
            // ordering still holds.
            if (!(isCbtMigration() && isPrecutoverOp()))
            {
                do7ModePrechecks();
                // Runs the home directory path check, whose result depends on the cluster release.
                do7ModePrechecksBasedOntargetVersion();
            }

            // Cluster checks need both a full precheck and cluster-mode information in the
            // session.
            if (isFullPrecheck() && SessionUtil.isCModeInfoAdded(getClusterInfo()))
            {
                doCModePrechecks();
            }

            // These generic warnings cover runs with no cluster side to compare against: a
            // 7-Mode-only precheck or a session without cluster info. On the cluster path
            // doCModePrechecks adds its own signing warning when no cluster CIFS server is
            // confirmed.
            if (!(isCftMigration() && isExportOp()) && !(isCbtMigration() && isPrecutoverOp())
                            && (isSevenModeOnlyPrecheck() || !isClusterInfoAdded()))
            {
                // Recommend user to disable and enable CIFS Signing
                cifsSigningEnableGenericWarning();

                // Recommend user to manually set RestrictAnonymous
                cifsRestrictAnonymousGenericWarning();

            }

        }
    }

    /**
     * This method provides a generic warning for CIFS per client stats option which needs to be enabled.
     */
    private void generateCifsPerClientStatsWarning()
    {
        // Adds the warning with no resource or affected object attached.
        resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PER_CLIENT_STATS_ENABLE_PRECHECK_GENERIC_WARNING);
    }

    /**
     * This method provides a generic warning when CIFS Signing might be enabled.
     * 
     * @throws TransitionOperationException
     */
    private void cifsSigningEnableGenericWarning() throws TransitionOperationException
    {
        // The corrective action points to the CIFS management guide matching the session's cluster
        // version.
        resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_SIGNING_ENABLE_GENERIC_GENERIC_WARNING) //
                        .withCorrectiveActionOptions(
                                        CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion()));
    }

    /**
     * This method provides a generic warning when RestrictAnonymous option might be enabled.
     * 
     * @throws TransitionOperationException
     */
    private void cifsRestrictAnonymousGenericWarning() throws TransitionOperationException
    {
        // Attaches the 7-Mode controller resource with the vFiler as the affected object.
        addControllerAcrVfilerAoResultEntry(CifsResultContainer.ResultType.CIFS_RESTRICT_ANONYMOUS_PRECHECK_GENERIC_WARNING);
    }

    /**
     * Validates every CIFS option listed in the CIFS messages file against the collected values,
     * writing results into this handler's container.
     */
    private void doOptionPrechecks() throws CredentialBankException, TransitionOperationException,
                    TransitionMessagesException, TransitionSessionException, JobManagerException
    {
        getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS, getResultContainer());
    }


    /**
     * Symlinks, share settings, share ACLs and machine account access run in every mode that
     * reaches this method. The order matters: precheckShareInfo fills the share map that
     * precheckMachineAccountAccess reads next.
     */
    private void do7ModePrechecks() throws CredentialBankException, TransitionOperationException,
                    TransitionSessionException, TransitionMessagesException, JobManagerException
    {
        // verify symbolic link translations
        precheckSymlinkTranslations();
        // verify share settings
        precheckShareInfo();

        precheckShareAcls();

        precheckMachineAccountAccess();

        // Everything in this block is skipped in CFT export.
        if (!(isCftMigration() && isExportOp()))
        {

            precheckUsermapEntries();

            precheckFpolicy();

            // precheck NTLM version
            precheckLMCompatibilityLevel();

            // audit conditionals
            validateCifsAuditConditionalOptions();

            precheckFileSystemSectorSize();

            // Runs the preserve-unix-security check here only when there is no cluster-mode info.
            do7ModeOnlyPrechecks();

        }

    }

    /**
     * This method performs 7-Mode only prechecks for CIFS.
     * 
     * @throws CredentialBankException
     */
    private void do7ModeOnlyPrechecks() throws CredentialBankException
    {
        // With cluster-mode info the preserve-unix-security check runs from do7ToCPrechecks
        // instead, after the cluster CIFS server is confirmed, so one run does not report it from
        // both places.
        if (!SessionUtil.isCModeInfoAdded(getClusterInfo()))
        {
            doCifsPreserveUnixSecurityPrecheck();
        }

    }

    /**
     * Adds exactly one sector-size entry without querying either system: with cluster info, SN0
     * gets one failure and any other release another; without cluster info a generic warning is
     * added.
     */
    private void precheckFileSystemSectorSize() throws TransitionOperationException
    {
        if (isClusterInfoAdded())
        {
            if (isSN0ClusteredDataOntap())
            {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_FILE_SYSTEM_SECTOR_SIZE_FAILURE);
            }
            else
            {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_FILE_SYSTEM_SECTOR_SIZE_FAILURE_SN_X);
            }
        }
        else
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_FILE_SYSTEM_SECTOR_SIZE_GENERIC_WARNING);
        }
    }

    /**
     * Runs the cluster-side checks. The cluster CIFS server config is fetched into
     * cifsServerConfigCMode only when the cluster CIFS license is present and the SVM is
     * pre-existing or created; the 7-to-cluster checks then run only if that config is non-null.
     * isCModeCifsConfigured records whether that happened, so a generic signing warning is added
     * whenever the cluster server was not confirmed.
     */
    private void doCModePrechecks() throws CredentialBankException, TransitionOperationException,
                    TransitionSessionException

    {
        // verify slag settings
        if (!(isCbtMigration() && isPrecutoverOp()))
        {
            // SLAG and charmap checks are skipped in CBT precutover; the charmap check receives
            // the FS flag as its argument.
            precheckSlagSettings();
            // verify character map settings
            precheckCharmapSettings(isClusterFSorLater);
        }
        if (!(isCftMigration() && isExportOp()) && !(isCbtMigration() && isPrecutoverOp()))
        {

            // VSCAN and NetBIOS alias checks are skipped in both CFT export and CBT precutover.
            precheckVScanOption();

            precheckNetBiosAliases();
        }

        boolean isCModeCifsConfigured = false;

        // Cluster License precheck
        if (precheckCModeCifsLicense())
        {
            // Audit configuration is checked only in a precheck operation and before the SVM
            // existence test below; doAuditConfigPrecheck reports the new-SVM case on its own.
            if (isPrecheckOp())
            {
                doAuditConfigPrecheck();
            }
            // cifs server configured precheck
            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo()))
            {

                try
                {

                    // Stored in the field so that precheckADDomain and
                    // precheckCModeCifsAdminStatus can read it later.
                    cifsServerConfigCMode = getOnTapCifsCModeOps().fetchCifsConfigInfo();

                    // A null config adds its entry inside precheckCModeCifsConfigured and leaves
                    // isCModeCifsConfigured false.
                    if (precheckCModeCifsConfigured())
                    {
                        // Do 7-Mode to Cluster-mode prechecks only when cifs
                        // server present
                        do7ToCPrechecks();
                        isCModeCifsConfigured = true;
                    }
                }
                catch (ZapiExecutionException e)
                {
                    // A fetch error leaves isCModeCifsConfigured false, so the generic signing
                    // warning below is still added.
                    addClusterResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_CONFIG_CMODE_ZAPI_EXECUTION_EXCEPTION,
                                    new AffectedObject(EObjectType.SVM, getVserverName(), e));

                }

            }

        }

        // If CMode CIFS server not configured and not CFT export or CBT PRECUTOVER
        // then generate generic warning anyway
        if (!(isCftMigration() && isExportOp()) && !(isCbtMigration() && isPrecutoverOp()) && !isCModeCifsConfigured)
        {
            // Recommend user to disable and enable CIFS Signing
            cifsSigningEnableGenericWarning();
        }


    }

    /**
     * Everything here depends on precheckADDomain: a domain mismatch adds its failure and skips
     * all later 7-to-cluster checks, including local users and groups. Both server config fields
     * are non-null on entry because the callers' gates have confirmed them.
     */
    private void do7ToCPrechecks() throws CredentialBankException, TransitionOperationException,
                    TransitionSessionException
    {

        if (precheckADDomain())
        {

            // Precheck CIFS Server enabled Or not.
            precheckCModeCifsAdminStatus();


            // Shares names has to be unique
            if (!(isCbtMigration() && isPrecutoverOp()))
            {
                // Share name conflicts are skipped in CBT precutover, which matches the skip of
                // precheckShareInfo in that mode.
                precheckConflicting7ModeCModeShares();
            }

            if (!(isCftMigration() && isExportOp()) && !(isCbtMigration() && isPrecutoverOp()))
            {
                // The option comparisons run only outside CFT export and CBT precutover.
                precheckRestrictAnonymousOption();

                doCifsSigningPrecheck();

                doCifsPreserveUnixSecurityPrecheck();

                doCifsMaxMpxPrecheck();

                doCifsAdminPrivMapToRoot();
            }

            if (isPrecheckOp())
            {
                // The grouped option comparisons run only in a precheck operation.
                doCifs7ToCOptionsPrechecks();
            }

            // Local users and groups validations
            if (!(isCftMigration() && isExportOp()))
            {
                // CBT precutover runs the reduced LUG chain; every other mode except CFT export
                // runs the full LUG set.
                if (isCbtMigration() && isPrecutoverOp())
                {
                    handleCbtPrecutoverOperation();
                }
                else
                {
                    doLocalUsersGroupsPrechecks();
                }
            }

        }

    }

    /**
     * Compares wafl.nt_admin_priv_map_to_root on 7-Mode with the SVM's admin-users-mapped-to-root
     * setting. On FS or later clusters only a mismatch is reported, with the entry chosen by the
     * 7-Mode side's value; on earlier releases an entry is added whenever 7-Mode is on.
     */
    private void doCifsAdminPrivMapToRoot() throws CredentialBankException
    {
        // Source Vfiler Name
        LinkedHashMap<String, String> subAffectedObj = new LinkedHashMap<>();
        // Ordered map, so the vFiler is listed before the SVM in the report.
        subAffectedObj.put(EObjectType.VFILER_UNIT.getSingular(), getVfiler());
        subAffectedObj.put(EObjectType.SVM.getSingular(), getVserverName());

        OptionInfo adminPrivToRootOption = getOptionsPrecheck().getOption("wafl.nt_admin_priv_map_to_root");
        try
        {
            // A missing option or any value other than on, compared ignoring case, counts as off.
            boolean adminPrivToRoot7Mode =
                            adminPrivToRootOption != null
                                            && StringUtils.equalsIgnoreCase("on", adminPrivToRootOption.getValue());

            if (isClusterFSorLater)
            {
                // verify if CMode the option is enabled or not
                List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
                if (CollectionUtils.isNotEmpty(cifsOptionsInfo))
                {
                    // Only the first options record returned for the SVM is used; an empty list
                    // adds nothing.
                    final CifsOptions cifsOption = cifsOptionsInfo.get(0);
                    if (cifsOption != null)
                    {
                        // A null cluster flag counts as disabled.
                        final boolean adminPrivMapToRootCMode =
                                        cifsOption.isAdminUsersMappedToRootEnabled() == null ? false
                                                        : cifsOption.isAdminUsersMappedToRootEnabled().booleanValue();
                        // XOR is true only when the two sides differ. Example: 7-Mode on and SVM
                        // disabled gives false ^ true, which is true, and the 7MODE_ON entry is
                        // added. Both on or both off add nothing.
                        if (adminPrivMapToRootCMode ^ adminPrivToRoot7Mode)
                        {
                            if (adminPrivToRoot7Mode)
                            {
                                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_ADMIN_PRIV_MAP_TO_ROOT_PRECHECK_FAILURE_FS_1_LATER_7MODE_ON,
                                                get7ModeControllerAR().withAffectedObject(new AffectedObject(
                                                                EObjectType.VFILER_UNIT, subAffectedObj)));
                            }
                            else
                            {
                                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_ADMIN_PRIV_MAP_TO_ROOT_PRECHECK_FAILURE_FS_1_LATER_7MODE_OFF,
                                                get7ModeControllerAR().withAffectedObject(new AffectedObject(
                                                                EObjectType.VFILER_UNIT, subAffectedObj)));
                            }
                        }

                    }
                }

            }
            else
            // For Pre Fs 1.00 systems
            {
                if (adminPrivToRoot7Mode)
                {

                    // On releases before FS1 the SVM setting is not read at all; only a 7-Mode
                    // value of on is reported.
                    resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_ADMIN_PRIV_MAP_TO_ROOT_PRECHECK_FAILURE_FS_0_OR_EARLIER,
                                    get7ModeControllerAR().withAffectedObject(
                                                    new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObj)));



                }
            }

        }
        catch (ZapiExecutionException e)
        {

            // The entry carries the option name, its 7-Mode value and the Zapi error code and
            // message.
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_ADMIN_PRIV_MAP_TO_ROOT_PRECHECK_ZAPI_EXECUTION_EXCEPTION,
                            get7ModeControllerAR().withAffectedObject(
                                            AffectedObjectCifsUtils.getOptionPrecheckFailureAO(
                                                            "wafl.nt_admin_priv_map_to_root",
                                                            adminPrivToRootOption.getValue(), e.getErrorCode(),
                                                            e.getMessage())));

        }

    }

    /**
     * Compares cifs.max_mpx on 7-Mode with the SVM's max-mpx. The pair 253 on 7-Mode and 255 on
     * the SVM is treated as matching; any other numeric difference is reported with both values. A
     * null SVM value adds nothing.
     */
    private void doCifsMaxMpxPrecheck() throws CredentialBankException
    {
        OptionInfo maxMpx7Mode = getOptionsPrecheck().getOption("cifs.max_mpx");

        try
        {
            boolean isCifsMaxMpxDefaultIn7Mode =
                            maxMpx7Mode != null && StringUtils.equals("253", maxMpx7Mode.getValue());
            List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
            if (CollectionUtils.isNotEmpty(cifsOptionsInfo))
            {
                final CifsOptions cifsOption = cifsOptionsInfo.get(0);
                if (cifsOption != null)
                {
                    final boolean isCifsMaxMpxDefaultIncDOT =
                                    cifsOption.getMaxMpx() != null && 255 == cifsOption.getMaxMpx().intValue();
                    if (cifsOption.getMaxMpx() != null)
                    {
                        final Integer cifsMaxMpxCMode = cifsOption.getMaxMpx();

                        // Example: 7-Mode 253 and SVM 255 skip the report; 7-Mode 50 and SVM 255
                        // add it; 7-Mode 50 and SVM 50 are equal and add nothing. The 7-Mode
                        // string is parsed as a decimal int for the comparison.
                        if (!(isCifsMaxMpxDefaultIn7Mode && isCifsMaxMpxDefaultIncDOT)
                                        && cifsMaxMpxCMode.intValue() != Integer.parseInt(maxMpx7Mode.getValue()))
                        {
                            // Source Vfiler Name
                            LinkedHashMap<String, String> subAffectedObj = new LinkedHashMap<>();
                            // Plain labels are used as keys here instead of EObjectType names.
                            subAffectedObj.put("Source Vfiler", getVfiler());
                            subAffectedObj.put("Source Value", maxMpx7Mode.getValue());
                            subAffectedObj.put("Target SVM", getVserverName());
                            subAffectedObj.put("Target Value", cifsMaxMpxCMode.toString());
                            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_MAX_MPX_PRECHECK_FAILURE,
                                            get7ModeControllerAR().withAffectedObject(
                                                            new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObj)));
                        }
                    }
                }
            }
        }
        catch (ZapiExecutionException e)
        {
            // The entry carries the option name, its 7-Mode value and the Zapi error code and
            // message.
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_MAX_MPX_PRECHECK_ZAPI_EXECUTION_EXCEPTION,
                            get7ModeControllerAR().withAffectedObject(
                                            AffectedObjectCifsUtils.getOptionPrecheckFailureAO(
                                                            "cifs.max_mpx", maxMpx7Mode.getValue(),
                                                            e.getErrorCode(), e.getMessage())));
        }

    }

    /**
     * Checks whether the CIFS license is present on the 7-Mode system.
     * 
     * @return true if the CIFS license is present, else false.
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean precheck7ModeCifsLicense() throws CredentialBankException, TransitionOperationException
    {
        // Returns false both when the license is missing and when the query fails, but only the
        // failure adds an entry; a missing license stops the rest of the CIFS prechecks with no
        // entry from this method.
        boolean passed = false;

        try
        {
            if (getOnTapGeneric7ModeOps().is7ModeLicensePresent("cifs"))
            {
                passed = true;
            }

        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_LICENSE_7MODE_ZAPI_EXECUTION_EXCEPTION, e);
        }
        return passed;
    }

    /**
     * Zapi to check if the CIFS is allowed at the 7-Mode controller.
     * 
     * @return true if precheck is passed for CIFS allowed in 7-Mode else false.
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean precheck7ModeCifsAllowed() throws CredentialBankException, TransitionOperationException
    {
        // Same pattern as the license gate: false with no entry when CIFS is not allowed, an entry
        // only on a Zapi error.
        boolean allowed = false;

        try
        {
            if (getOnTapGeneric7ModeOps().isProtocolAllowed("cifs"))
            {
                allowed = true;
            }
        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_CIFS_ALLOWED_7MODE_ZAPI_EXECUTION_EXCEPTION,
                            e);
        }

        return allowed;
    }

    /**
     * Zapi to check if the CIFS is configured at the 7-Mode controller.
     * 
     * @return true if precheck is passed for CIFS configured in 7-Mode else false.
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean precheck7ModeCifsConfigured() throws CredentialBankException, TransitionOperationException
    {
        // Saves the 7-Mode config in cifsServerConfig7Mode for precheckCifsAuthenticationMethod
        // and precheckADDomain. A null result returns false without adding an entry.
        boolean passed = false;

        try
        {
            cifsServerConfig7Mode = getOnTapGeneric7ModeOps().cifsConfigInfo();
            if (cifsServerConfig7Mode != null)
            {
                passed = true;
            }
        }
        catch (ZapiExecutionException e)
        {

            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_CONFIG_7MODE_ZAPI_EXECUTION_EXCEPTION, e);
        }

        return passed;
    }

    /**
     * Zapi to check if the CIFS is running at the 7-Mode controller.
     * 
     * @return true if precheck is passed for CIFS running in 7-Mode else false.
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean precehck7ModeCifsRunning() throws CredentialBankException, TransitionOperationException
    {
        // Only a status of STARTED, in any letter case, passes. Any other status adds a
        // not-running failure; a null status is only logged at debug level and returns false with
        // no entry.
        boolean passed = false;

        try
        {
            // The status Zapi runs in the vFiler's context rather than on the whole controller.
            CifsStatusResponse statusRes =
                            (CifsStatusResponse) getZapiRunners().getZapiRunner7Mode().executeVfilerizedZapi(
                                            new CifsStatusRequest());
            String status = statusRes.getStatus();
            if (status == null)
            {
                LOGGER.debug("Failed to determin if CIFS is running or not 7-Mode storage system '"
                                + getvFilerHostName7Mode() + "'. " + "NULL status string returned");
            }
            else
            {
                if (status.equalsIgnoreCase("STARTED"))
                {
                    passed = true;
                }
                else
                {
                    addControllerAcrVfilerAoResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_RUNNING_7MODE_FAILURE);
                }

            }
        }
        catch (ZapiExecutionException e)
        {

            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_RUNNING_7MODE_ZAPI_EXECUTION_EXCEPTION, e);

        }

        return passed;
    }

    /**
     * Check if the authentication method is other than 'nt4', 'workgroup' or 'passwd'.
     * 
     * @return true if precheck is passed for Authentication method is other than 'nt4', 'workgroup' or 'passwd',
     *         else false.
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private boolean precheckCifsAuthenticationMethod() throws CredentialBankException, TransitionOperationException
    {
        boolean passed = false;

        // Non-null here because precheck7ModeCifsConfigured returned true earlier in the gate
        // chain.
        String authType = cifsServerConfig7Mode.getAuthType();
        // Exact, case-sensitive matches on nt4, workgroup or passwd fail this gate and stop all
        // later CIFS prechecks; any other value, including null, passes.
        if ("nt4".equals(authType) || "workgroup".equals(authType) || "passwd".equals(authType))
        {
            LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
            subAoMap.put(EObjectType.VFILER_UNIT.getSingular(), getVfiler());
            subAoMap.put(EObjectType.CIFS_AUTH_METHOD.getSingular(), authType);
            // With a target SVM name the failure also names the SVM and offers the session name as
            // corrective action; without one a 7-Mode-only variant is added with no SVM.
            if (StringUtils.isNotBlank(getVserverName()))
            {
                subAoMap.put("Target SVM", StringUtils.defaultIfBlank(getVserverName(), "-"));
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_AUTH_METHOD_FAILURE,
                                get7ModeControllerAR().withAffectedObject(
                                                new AffectedObject(EObjectType.VFILER_UNIT, subAoMap))).withCorrectiveActionOptions(
                                getSessionName());

            }
            else
            {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_AUTH_METHOD_FAILURE_7MODE,
                                get7ModeControllerAR().withAffectedObject(
                                                new AffectedObject(EObjectType.VFILER_UNIT, subAoMap)));
            }

        }
        else
        {
            passed = true;
        }

        return passed;
    }

    /**
     * This precheck validates the SLAG files on all the volumes configured for cifs.
     * 
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckSlagSettings() throws TransitionSessionException, CredentialBankException,
                    TransitionOperationException
    {
        // Three result groups are built across all candidate volumes: volumes whose slag listing
        // holds the volume-level files, per-volume resources listing qtrees with slag files, and
        // volumes whose checks failed. Each volume is handled on its own, so a Zapi failure on one
        // is recorded and the loop moves on to the next.
        List<AffectedCommonResource> qtreeWithSlagACRs = new ArrayList<AffectedCommonResource>();
        Collection<AffectedObject> volsWithSlagAOs = new HashSet<AffectedObject>();
        Collection<AffectedObject> failedVolAOs = new ArrayList<AffectedObject>();

        // One request object is reused; setVolume retargets it for each volume.
        QtreeListRequest qtreeListRequest = new QtreeListRequest();

        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet())
        {
            String vol7Mode = volumeEntry.getKey();
            StringBuffer slagDir = new StringBuffer();
            // Listing path, for example /vol/v1/metadir/slag/ for volume v1.
            slagDir.append("/vol/" + vol7Mode + "/metadir/slag/");

            try
            {
                // The metadata directory is listed through diag-level CLI, and its visibility flag
                // is read first so it can be restored afterwards.
                String flag =
                                getZapiRunners().execute7ModeSystemCli("printflag wafl_metadata_visible", "diag")
                                                .getCliOutput();
                boolean resetFlagAtEnd = false;

                // If metadir is not visible --> set it 1
                if (flag.contains("0"))
                {

                    // Made visible only when the flag output showed it hidden, and hidden again
                    // right after the listing so the system is left as it was found.
                    getZapiRunners().execute7ModeSystemCli("setflag wafl_metadata_visible 1", "diag").getCliOutput();
                    resetFlagAtEnd = true;
                }

                String lsOutput = getZapiRunners().execute7ModeSystemCli("ls " + slagDir, "diag").getCliOutput();

                if (resetFlagAtEnd)
                {

                    getZapiRunners().execute7ModeSystemCli("setflag wafl_metadata_visible 0", "diag").getCliOutput();
                }

                // Names of the volume-level slag files; the same variables are reused below for
                // qtree file names.
                String slagFileF = "0-F";
                String slagFileD = "0-D";
                // if this file doesnot exists,
                if (lsOutput.contains("No such file or directory"))
                {
                    // A missing slag directory means nothing to report for this volume, and its
                    // qtrees are not listed.
                    continue;
                }

                // Check for slag files at volume level.
                // If metadir folder is available
                // and files 0-F or 0-D exists then the volume has SLAG files

                Set<String> lsEntries = new HashSet<String>(Arrays.asList(lsOutput.split("\\s+")));
                // The listing is split on whitespace so only whole file names match.
                if (lsEntries.contains(slagFileF) || lsEntries.contains(slagFileD))
                {
                    volsWithSlagAOs.add(new AffectedObject(EObjectType.VOLS_7MODE_WITH_SLAG, vol7Mode));
                }

                // Qtrees are listed only for volumes that have a slag directory.
                qtreeListRequest.setVolume(vol7Mode);
                QtreeListResponse qtreeListResponse =
                                (QtreeListResponse) getZapiRunners().execute7ModeZapi(qtreeListRequest);

                List<QtreeInfo> qtreeInfoList = qtreeListResponse.getQtrees();

                // Check for slag files at qtree level.
                // Qtree ids are converted to hex.
                // Based on that the slag files will be available at /vol/<volume name>/metadir/slag/<hex qtree id>-F
                // If any of the qtree id in hex is available in ls result of the over all slag folder then the qtree
                // has slag files.
                Collection<AffectedObject> qtreeWithSlagAOs = new HashSet<AffectedObject>();
                for (QtreeInfo qtreeInfo : qtreeInfoList)
                {
                    // skip entries without a qtree name
                    if ((qtreeInfo.getQtree() != null) && (!qtreeInfo.getQtree().isEmpty()))
                    {
                        // Qtree ids are matched in lowercase hex: id 26 gives 1a, so the names
                        // looked for are 1a-F and 1a-D.
                        String slagFile = Integer.toHexString(qtreeInfo.getId());
                        slagFileF = slagFile + "-F";
                        slagFileD = slagFile + "-D";
                        // Match whole file names in the listing, so a shorter hex id does not
                        // match inside a longer file name.
                        if (lsEntries.contains(slagFileF) || lsEntries.contains(slagFileD))
                        {
                            // Qtrees with a null or empty name are never reported.
                            qtreeWithSlagAOs.add(new AffectedObject(EObjectType.QTREE_7MODE, qtreeInfo.getQtree()));
                        }
                    }


                }
                if (CollectionUtils.isNotEmpty(qtreeWithSlagAOs))
                {
                    // One resource is added per volume, carrying all its qtrees that have slag
                    // files; volumes with none add nothing here.
                    qtreeWithSlagACRs.add(get7ModeVfilerAR().withVolume(vol7Mode).withAffectedObjects(qtreeWithSlagAOs));

                }
            }
            catch (ZapiExecutionException e)
            {
                // The exception is kept on the volume's affected object so the report shows why
                // the check failed.
                failedVolAOs.add(new AffectedObject(EObjectType.VOL_7MODE, vol7Mode, e));

            }
        }
        if (CollectionUtils.isNotEmpty(failedVolAOs))
        {
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_SLAG_VOLUME_ZAPI_EXECUTION_EXCEPTION,
                            failedVolAOs);
        }
        if (CollectionUtils.isNotEmpty(volsWithSlagAOs))
        {
            // Volume-level entries depend on the FS flag, qtree-level entries on the FS1 flag.
            if (isClusterFSorLater)
            {
                addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_SLAG_VOLUME_FAILURE_FS_X,
                                volsWithSlagAOs);
            }
            else
            {
                addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_SLAG_VOLUME_FAILURE, volsWithSlagAOs);
            }
        }
        if (CollectionUtils.isNotEmpty(qtreeWithSlagACRs))
        {
            if (isClusterFS1orLater)
            {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_SLAG_QTREE_FAILURE_FS_1_LATER,
                                qtreeWithSlagACRs);
            }
            else
            {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_SLAG_QTREE_FAILURE,
                                qtreeWithSlagACRs);
            }
        }

    }

    /**
     * For the CIFS feature to work as expected the charmap option of the volume needs to be none.
     * 
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckCharmapSettings(Boolean isClusterFSorLater) throws TransitionSessionException,
                    CredentialBankException, TransitionOperationException
    {
        // The parameter shadows the field of the same name; the only caller passes that field. Any
        // non-empty charmap on a candidate volume is reported, while a null or empty value passes.
        Collection<AffectedObject> charmapVolAOs = new ArrayList<AffectedObject>();
        Collection<AffectedObject> failedToCheckAOs = new ArrayList<AffectedObject>();

        // One request object is reused; withVolume retargets it for each volume.
        VolumeCharmapGetRequest charmapRequest = new VolumeCharmapGetRequest();

        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet())
        {
            String vol7Mode = volumeEntry.getKey();

            try
            {

                charmapRequest.withVolume(vol7Mode);
                String charmap =
                                ((VolumeCharmapGetResponse) getZapiRunners().execute7ModeVfilerizedZapi(charmapRequest)).getCharmap();

                if ((charmap != null) && !charmap.isEmpty())
                {
                    charmapVolAOs.add(new AffectedObject(EObjectType.VOL_7MODE, vol7Mode));
                }

            }
            catch (ZapiExecutionException e)
            {
                // A failure on one volume is recorded and the loop continues with the next.
                failedToCheckAOs.add(new AffectedObject(EObjectType.VOL_7MODE, vol7Mode, e));

            }

        }
        if (CollectionUtils.isNotEmpty(charmapVolAOs))
        {
            // FS or later releases get a different failure entry for the same set of volumes.
            if (isClusterFSorLater)
            {
                addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_CHARMAP_FAILURE_FS_X, charmapVolAOs);
            }
            else
            {
                addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_CHARMAP_FAILURE, charmapVolAOs);
            }
        }
        if (CollectionUtils.isNotEmpty(failedToCheckAOs))
        {
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_CHARMAP_ZAPI_EXECUTION_EXCEPTION,
                            failedToCheckAOs);
        }



    }

    /**
     * If Netbios Aliases are present then it is not transitioned.
     * 
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckNetBiosAliases() throws TransitionSessionException, CredentialBankException,
                    TransitionOperationException
    {
        // Any NetBIOS alias on the vFiler fails this check. FS or later reports on the controller
        // with the vFiler as affected object; earlier releases report on the vFiler resource.
        try
        {
            CifsNbaliasNamesGetRequest nbiasRequest = new CifsNbaliasNamesGetRequest();
            List<String> netBiosAliases =
                            ((CifsNbaliasNamesGetResponse) getZapiRunners().execute7ModeVfilerizedZapi(nbiasRequest)).getNbaliasNames();
            if (CollectionUtils.isNotEmpty(netBiosAliases))
            {
                if (isClusterFSorLater)
                {
                    addControllerAcrVfilerAoResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_NETBIOS_FAILURE_FS_X);
                }
                else
                {
                    addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_NETBIOS_FAILURE);
                }

            }
        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_NETBIOS_ZAPI_EXECUTION_EXCEPTION, e);

        }

    }

    /**
     * Entries in the usermap.cfg configuration file that are not supported for transition are reported as failure.
     * 
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    private void precheckUsermapEntries() throws TransitionSessionException, CredentialBankException,
                    TransitionOperationException
    {

        // Reads and parses the usermap file through the 7-Mode runner for this vFiler; each entry
        // flagged unsupported is reported with its original line text. An empty list adds nothing.
        try
        {
            List<CifsUsermapEntry> usermapList =
                            CifsUtil.readAndParseCifsUsermap(getZapiRunners().getZapiRunner7Mode(), getFilerInfo().getVFilerName());

            if (CollectionUtils.isNotEmpty(usermapList))
            {

                List<AffectedObject> unsupportedUsermapEntryAOs = new ArrayList<AffectedObject>();
                for (CifsUsermapEntry usermapEntry : usermapList)
                {
                    if (!usermapEntry.supported)
                    {
                        unsupportedUsermapEntryAOs.add(new AffectedObject(
                                        EObjectType.CIFS_UNSUPPORTED_USERMAP_ENTRY, usermapEntry.actualLine));
                    }
                }
                // All unsupported entries go into one failure entry.
                if (CollectionUtils.isNotEmpty(unsupportedUsermapEntryAOs))
                {
                    addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_USERMAP_FAILURE,
                                    unsupportedUsermapEntryAOs);
                }
            }

        }
        catch (ZapiExecutionException e)
        {

            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_USERMAP_ZAPI_EXECUTION_EXCEPTION, e);

        }
    }

    /**
     * To read, parse and do comprehensive check of CIFS symlink translations from the symlinks.cfg file available in
     * /etc/cifs directory of the root volume.
     * 
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     */
    private void precheckSymlinkTranslations() throws CredentialBankException, TransitionSessionException,
                    TransitionOperationException
    {

        // Entries are sorted into three groups: valid and supported ones are only counted, while
        // valid but unsupported ones and invalid ones are reported separately by their 7-Mode
        // text.
        try
        {

            List<CifsSymlinkEntry> symlinkList =
                            CifsUtil.readAndParseSymlinkTranslations(getZapiRunners().getZapiRunner7Mode(),
                                            getFilerInfo().getVFilerName());


            List<CifsSymlinkEntry> validSupportedEntries = new ArrayList<CifsSymlinkEntry>();
            List<AffectedObject> invalidMapEntryList = new ArrayList<AffectedObject>();
            List<AffectedObject> unsupportedMapEntryList = new ArrayList<AffectedObject>();
            for (CifsSymlinkEntry symlinkEntry : symlinkList)
            {
                if (symlinkEntry.valid)
                {
                    if (symlinkEntry.supported)
                    {
                        validSupportedEntries.add(symlinkEntry);
                    }
                    else
                    {
                        unsupportedMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY,
                                        symlinkEntry.entryAsIn7Mode));
                    }
                }
                else
                {
                    invalidMapEntryList.add(new AffectedObject(EObjectType.CIFS_MAP_ENTRY, symlinkEntry.entryAsIn7Mode));
                }
            }

            // Stores the number of valid supported symlink entries under SYMLINKS in the session's
            // CIFS config counts, zero when there are none.
            getOperationsInfoCache().getConfigurationObjectsInfo().getCifsConfigInfo().updateCount(
                            OntapConfigurationType.SYMLINKS,
                            (CollectionUtils.isEmpty(validSupportedEntries)) ? 0 : validSupportedEntries.size());

            if (CollectionUtils.isNotEmpty(invalidMapEntryList))
            {
                addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_SYMLINK_FAILURE_INVALID_ENTRY,
                                invalidMapEntryList);
            }
            if (CollectionUtils.isNotEmpty(unsupportedMapEntryList))
            {
                addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_SYMLINK_FAILURE_UNSUPPORTED_ENTRY,
                                unsupportedMapEntryList);
            }

        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_SYMLINK_ZAPI_EXECUTION_EXCEPTION, e);
        }

    }

    /**
     * Validate if the CIFS license is available in the target Cluster-mode.
     * 
     * @return true if precheck is passed for CIFS license in Cluster-mode only if "cifs" license is present, else
     *         false.
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * 
     */
    private boolean precheckCModeCifsLicense() throws CredentialBankException, TransitionOperationException
    {
        // A missing license adds a failure naming the vFiler and the target SVM, with - when the
        // SVM name is blank, and the session name as corrective action; a query error adds a
        // cluster entry. Both return false, which skips all cluster CIFS server checks.
        boolean passed = false;

        try
        {
            if (getOnTapGenericCModeOps().isCModeLicensePresent("cifs"))
            {
                passed = true;
            }
            else
            {
                LinkedHashMap<String, String> affectedObject = new LinkedHashMap<String, String>();
                affectedObject.put("Source vFiler", getVfiler());
                affectedObject.put("Target SVM", StringUtils.defaultIfBlank(getVserverName(), "-"));
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_LICENSE_CMODE_FAILURE,
                                get7ModeControllerAR().withAffectedObject(
                                                new AffectedObject(EObjectType.VFILER_UNIT, affectedObject))) //
                                .withCorrectiveActionOptions(getSessionName());
            }

        }
        catch (ZapiExecutionException e)
        {
            addClusterResultEntry(
                            CifsResultContainer.ResultType.CIFS_PRECHECK_LICENSE_CMODE_ZAPI_EXECUTION_EXCEPTION, e);
        }

        return passed;
    }

    /**
     * Zapi to Check if the CIFS is configured at the Cluster-mode controller.
     * 
     * @return true if precheck is passed for CIFS configured in Cluster-mode, else false.
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private boolean precheckCModeCifsConfigured() throws TransitionOperationException, CredentialBankException,
                    TransitionSessionException
    {
        // A null cluster config is an error in CBT precutover and in any CFT migration, but only a
        // warning otherwise; either way false stops the 7-to-cluster checks.
        boolean passed = false;

        if (cifsServerConfigCMode == null)
        {
            // Precheck failed,Display Diagnostic message and proceed for remaining prechecks

            if ((isCbtMigration() && isPrecutoverOp()) || isCftMigration())
            {
                LinkedHashMap<String, String> affectedSvms = new LinkedHashMap<String, String>();
                affectedSvms.put("Source vFiler", getVfiler());
                affectedSvms.put("Target SVM", StringUtils.defaultIfBlank(getVserverName(), "-"));
                resultContainer.addResultEntry(
                                CifsResultContainer.ResultType.CIFS_PRECHECK_CONFIG_CMODE_FAILURE_ERROR,
                                get7ModeControllerAR().withAffectedObject(
                                                new AffectedObject(EObjectType.SVM, affectedSvms))).withCorrectiveActionOptions(
                                getSessionName());
            }
            else
            {
                addClusterResultEntry(
                                CifsResultContainer.ResultType.CIFS_PRECHECK_CONFIG_CMODE_FAILURE_WARNING,
                                new AffectedObject(EObjectType.SVM, getVserverName()));

            }

        }
        else
        {
            passed = true;
        }

        return passed;
    }

    /**
     * Checks whether the CIFS server is in the up or down state. If the cifs server is stopped then an warning added to
     * the result container.
     * 
     * @throws TransitionOperationException
     **/
    private void precheckCModeCifsAdminStatus() throws TransitionOperationException
    {
        // Any administrative status other than exactly up, including null, adds the stopped
        // warning; the caller continues with the other checks either way.
        if (!"up".equals(cifsServerConfigCMode.getAdministrativeStatus()))
        {
            addClusterResultEntry(
                            CifsResultContainer.ResultType.CIFS_PRECHECK_CONFIG_ADMINSTATUS_CMODE_CIFS_SERVER_STOPPED,
                            new AffectedObject(EObjectType.SVM, getVserverName()));

        }


    }

    /**
     * CIFS AD Domain discrepancy check between 7-Mode filer and Cluster-Mode node is performed.
     * 
     * @throws TransitionOperationException
     **/
    private boolean precheckADDomain() throws TransitionOperationException
    {
        // All four must hold: 7-Mode authentication type ad, cluster auth style domain, and the
        // 7-Mode DNS and NetBIOS domains equal to the cluster domain and workgroup, compared
        // ignoring case. Any mismatch adds one failure listing both DNS domains and returns false.
        boolean match = false;
        if ("ad".equalsIgnoreCase(cifsServerConfig7Mode.getAuthType())
                        && cifsServerConfigCMode.getAuthStyle().equalsIgnoreCase("domain")
                        && cifsServerConfig7Mode.getDnsDomainname().equalsIgnoreCase(
                                        cifsServerConfigCMode.getDomain())
                        && cifsServerConfig7Mode.getNetbiosDomainname().equalsIgnoreCase(
                                        cifsServerConfigCMode.getDomainWorkgroup()))
        {

            match = true;

        }
        else
        {
            LinkedHashMap<String, String> subAcrMap = new LinkedHashMap<String, String>();
            subAcrMap.put(EObjectType.VFILER_UNIT.getSingular(), getVfiler());
            subAcrMap.put(EObjectType.CIFS_AD_DOMAIN_7MODE.getSingular(), cifsServerConfig7Mode.getDnsDomainname());
            subAcrMap.put(EObjectType.SVM.getSingular(), getVserverName());
            subAcrMap.put(EObjectType.CIFS_AD_DOMAIN_SVM.getSingular(), cifsServerConfigCMode.getDomain());
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_AD_DOMAIN_FAILURE,
                            get7ModeControllerAR().withAffectedObject(
                                            new AffectedObject(EObjectType.VFILER_UNIT, subAcrMap))) //
                            .withCorrectiveActionOptions(getSessionName());

        }

        return match;
    }

    /**
     * Conflicting 7-Mode and Cluster-Mode share names check is performed in this precheck.
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private void precheckConflicting7ModeCModeShares() throws TransitionSessionException, CredentialBankException,
                    TransitionOperationException
    {

        // Collects all share names on the SVM and intersects them with the transitioning 7-Mode
        // share names; each common name is reported with its 7-Mode mount point and SVM path.
        // Nothing is checked when the 7-Mode share map is empty or the SVM is neither pre-existing
        // nor created.
        TransitionZapiRunners tz = getZapiRunners();
        Map<String, CifsShare> sharesCModeMap = new HashMap<String, CifsShare>();

        if (MapUtils.isNotEmpty(transitioningSharesInfoMap))
        {

            // A copy of the keys, so retainAll below does not change the field's map.
            List<String> shares7Mode = new ArrayList<String>(transitioningSharesInfoMap.keySet());

            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo()))
            {
                CifsShareGetIterRequest getIterRequest = new CifsShareGetIterRequest();
                // setting desired attributes to reduce overhead in processing
                CifsShare desiredAttributes = new CifsShare();
                desiredAttributes.setPath("dummypath");
                desiredAttributes.setShareName("dummy share");
                desiredAttributes.setVolume("dummy volume");
                getIterRequest.setDesiredAttributes(desiredAttributes);

                // Records are fetched 1024 per page; the next tag from each page is sent with the
                // following request.
                getIterRequest.setMaxRecords(1024);
                try
                {
                    CifsShareGetIterResponse getIterResponse =
                                    (CifsShareGetIterResponse) tz.executeCModeVserverizedZapi(getIterRequest);
                    // Paging starts only when the first page reports at least one record.
                    if (getIterResponse.getNumRecords().intValue() > 0)
                    {
                        String nextTag;
                        do
                        {
                            for (CifsShare cshare : getIterResponse.getAttributesList())
                            {
                                sharesCModeMap.put(cshare.getShareName(), cshare);
                            }

                            nextTag = getIterResponse.getNextTag();
                            getIterRequest.setTag(nextTag);
                            getIterResponse =
                                            (CifsShareGetIterResponse) tz.executeCModeVserverizedZapi(getIterRequest);
                        }
                        while (nextTag != null);
                    }
                }
                catch (ZapiExecutionException e)
                {
                    // On an error the intersection below uses whatever share names were collected
                    // before it.
                    addSvmResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_SHARENAME_ZAPI_EXECUTION_FAILURE, e);
                }

                // fails only if share name are same for cluster-mode too
                shares7Mode.retainAll(sharesCModeMap.keySet());

                if (CollectionUtils.isNotEmpty(shares7Mode))
                {
                    List<AffectedObject> shareList = new ArrayList<AffectedObject>();
                    for (String shareName : shares7Mode)
                    {
                        LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
                        subAoMap.put(EObjectType.CIFS_SHARE.getSingular(), shareName);
                        // Both map lookups find an entry because each name is in both key sets.
                        subAoMap.put(EObjectType.CIFS_SHARE_PATH_7MODE.getSingular(), transitioningSharesInfoMap.get(
                                        shareName).getMountPoint());
                        subAoMap.put(EObjectType.CIFS_SHARE_PATH_SVM.getSingular(),
                                        sharesCModeMap.get(shareName).getPath());
                        shareList.add(new AffectedObject(EObjectType.CIFS_SHARE, subAoMap));
                    }
                    addVfilerSvmResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_SHARENAME_FAILURE, shareList);
                }
            }
        }

    }

    /**
     * CIFS VSCAN option precheck.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckVScanOption() throws CredentialBankException, TransitionOperationException
    {

        // Reads options.vscan.enable from the registry; only the value on, compared exactly,
        // fails, with the entry chosen by whether the cluster is SN0.
        try
        {
            StringBuffer vscanValue = new StringBuffer();
            if (getOnTapGeneric7ModeOps().getRegKeyValue("options.vscan.enable", vscanValue, true, false)
                            && "on".equals(vscanValue.toString()))
            {
                if (getOnTapGenericCModeOps().isSN0ClusteredDataOntap())
                {
                    addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_VSCAN_FAILURE);
                }
                else
                {
                    addControllerAcrVfilerAoResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_VSCAN_FAILURE_SN_1_OR_LATER);
                }

            }
        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_VSCAN_ZAPI_EXECUTION_EXCEPTION, e);

        }

    }

    /**
     * CIFS option RestrictAnonymous precheck.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    public void precheckRestrictAnonymousOption() throws CredentialBankException, TransitionOperationException
    {
        // The 7-Mode value is read as an integer and the SVM string is converted through CifsUtil
        // to its 7-Mode number, so both sides are compared as numbers.
        try
        {
            StringBuffer restrictAnonymous7ModeValue = new StringBuffer();
            getOnTapGeneric7ModeOps().getOptionValue("cifs.restrict_anonymous", restrictAnonymous7ModeValue,
                            true, false);
            // Before SN2 no comparison is made and a single pre-SN2 entry is added.
            if (StorageSystemVersionUtils.isClusterSN2orLaterRelease(getClusterInfo().getVersion()))
            {
                // compare the 7-Mode value with the CMode restriction level
                List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
                if (CollectionUtils.isNotEmpty(cifsOptionsInfo))
                {
                    final CifsOptions cifsOption = cifsOptionsInfo.get(0);
                    if (cifsOption != null)
                    {
                        final String restrictAnonymousCModeValue = cifsOption.getRestrictAnonymous();
                        int value7Mode = Integer.parseInt(restrictAnonymous7ModeValue.toString());
                        int valuecDot =
                                        CifsUtil.getEquivalent7ModeNumberForTheCdotRestrictAnonymousString(restrictAnonymousCModeValue);

                        // Example: 7-Mode 2 and an SVM string that converts to 1 means the SVM is
                        // less restrictive; the entry also names the SVM string equivalent to 2. A
                        // higher SVM number adds the other entry, and equal values add nothing.
                        if (valuecDot < value7Mode)
                        {
                            LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
                            subAoMap.put(EObjectType.SVM.getSingular(), getVserverName());
                            subAoMap.put(EObjectType.CIFS_RESTRICT_ANONYMOUS_OPTION_VALUE_7MODE.getSingular(),
                                            String.valueOf(value7Mode));
                            subAoMap.put(EObjectType.CIFS_RESTRICT_ANONYMOUS_OPTION_VALUE_SVM.getSingular(),
                                            restrictAnonymousCModeValue);
                            subAoMap.put(
                                            EObjectType.CIFS_RESTRICT_ANONYMOUS_NEW_SVM_RESTRICTION_LEVEL.getSingular(),
                                            CifsUtil.getEquivalentCdotStringForThe7ModeRestrictAnonymousValue(value7Mode));
                            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_RESTRICT_ANONYMOUS_PRECHECK_CDOT_HAS_LOWER_RESTRICTION_THAN_7MODE,
                                            subAoMap);
                        }
                        else if (valuecDot > value7Mode)
                        {

                            LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
                            subAoMap.put(EObjectType.SVM.getSingular(), getVserverName());
                            subAoMap.put(EObjectType.CIFS_RESTRICT_ANONYMOUS_OPTION_VALUE_7MODE.getSingular(),
                                            String.valueOf(value7Mode));
                            subAoMap.put(EObjectType.CIFS_RESTRICT_ANONYMOUS_OPTION_VALUE_SVM.getSingular(),
                                            restrictAnonymousCModeValue);
                            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_RESTRICT_ANONYMOUS_PRECHECK_CDOT_HAS_HIGHER_RESTRICTION_THAN_7MODE,
                                            subAoMap);
                        }
                    }
                }
            }
            else
            {
                // Cluster-mode release is earlier than SN2
                addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_RESTRICT_ANONYMOUS_PRECHECK_CDOT_IS_PRE_SN2);
            }

        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_RESTRICT_ANONYMOUS_PRECHECK_ZAPI_EXECUTION_EXCEPTION,
                            e);

        }
    }

    /**
     * If symlink strict security option is disabled for the share then a WARNING will be given saying this is not
     * transitioned.
     * 
     * If any share has forcegroup or maxusers attribute set then these shares are not transitioned.
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheckShareInfo() throws CredentialBankException, TransitionOperationException
    {
        // With no candidate volumes the share map stays as it was and neither the share count nor
        // the share stat is set.
        if (getTransCandidate7ModeVolsInfoMap().isEmpty())
        {
            return;
        }
        try
        {
            // The returned map replaces the field; its keys are used as share names by the later
            // share checks.
            transitioningSharesInfoMap =
                            CifsUtil.getTransitioningCifsShareInfo(getOnTapCifs7ModeOps().fetchCifsShareInfoMap(),
                                            getTransCandidate7ModeVolsInfoMap().keySet());
            // Stores the number of transitioning shares under SHARES in the session's CIFS config
            // counts.
            getOperationsInfoCache().getConfigurationObjectsInfo().getCifsConfigInfo().updateCount(
                            OntapConfigurationType.SHARES,
                            MapUtils.isEmpty(transitioningSharesInfoMap) ? 0 : transitioningSharesInfoMap.size());

            if (MapUtils.isNotEmpty(transitioningSharesInfoMap))
            {

                // to include general warning for widelink or symlink enabled
                OptionInfo symlinkOption = getOptionsPrecheck().getOption("cifs.symlinks.enable");
                // A missing option counts as off; a present option's value is compared ignoring
                // case.
                boolean symlinksEnable =
                                symlinkOption != null && symlinkOption.getValue().equalsIgnoreCase("on");
                if (symlinksEnable)
                {
                    addControllerAcrVfilerAoResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_WIDELINK_SYMLINK_IS_ENABLED);
                }


                List<AffectedObject> symlinkSS = new ArrayList<AffectedObject>();
                List<AffectedObject> forceGroup = new ArrayList<AffectedObject>();
                List<AffectedObject> maxUsers = new ArrayList<AffectedObject>();
                for (CifsShareInfo shareInfo : transitioningSharesInfoMap.values())
                {
                    // Only an explicit false counts; null means the share did not report the
                    // setting.
                    Boolean retval = shareInfo.isSymlinkStrictSecurity();

                    if ((retval != null) && (retval == false))
                    {
                        symlinkSS.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                    }
                    if (!StringUtils.isBlank(shareInfo.getForcegroup()))
                    {
                        forceGroup.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                    }
                    Long maxUsrs = shareInfo.getMaxusers();
                    // Null or zero max users is not reported.
                    if ((maxUsrs != null) && (maxUsrs.longValue() != 0L))
                    {
                        maxUsers.add(new AffectedObject(EObjectType.CIFS_SHARE, shareInfo.getShareName()));
                    }

                }

                if (CollectionUtils.isNotEmpty(symlinkSS))
                {
                    addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_SYMLINK_STRICT_SECURITY_FAILURE,
                                    symlinkSS);

                }
                if (CollectionUtils.isNotEmpty(forceGroup))
                {
                    // Forcegroup and max users pick their entry by release: FS or later, else SN,
                    // else the 7-Mode variant, which is also used when no cluster info set the
                    // flags.
                    if (isClusterFSorLater)
                    {
                        addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_FORCEGROUP_FAILURE_FS_X,
                                        forceGroup);
                    }
                    else if (isClusterSNRelease)
                    {
                        addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_FORCEGROUP_FAILURE,
                                        forceGroup);
                    }
                    else
                    {
                        addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_FORCEGROUP_FAILURE_7MODE,
                                        forceGroup);
                    }
                }
                if (CollectionUtils.isNotEmpty(maxUsers))
                {
                    if (isClusterFSorLater)
                    {
                        addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_MAXUSERS_FAILURE_FS_X,
                                        maxUsers);
                    }
                    else if (isClusterSNRelease)
                    {
                        addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_MAXUSERS_FAILURE, maxUsers);
                    }
                    else
                    {
                        addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_MAXUSERS_FAILURE_7MODE,
                                        maxUsers);
                    }
                }
            }
        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SHARES_ZAPI_EXECUTION_EXCEPTION, e);

        }
        // Reached after the catch as well, so on a fetch error the share stat is the size of
        // whatever map the field still holds.
        cifsConfigInfo.setShares(transitioningSharesInfoMap.size());
    }

    /**
     * Parses the share configuration file and validates the share ACL entries.
     * 
     */
    private void precheckShareAcls()
    {
        // Parses the share config file for the vFiler and hands it, with this handler, to the
        // matching file operations precheck. Parser errors are reported only when that precheck
        // returns true and the error text is non-blank. Any exception is logged and swallowed, so
        // this check never stops the run.
        try
        {
            IConfigFileParser fileParser =
                            ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG,
                                            getOnTapGeneric7ModeOps(), getVfiler());
            if (fileParser.isValid())
            {
                IConfigFileOperations fileOperations = ConfigFileOperationsFactory.getFileOperationsInstance(fileParser);
                boolean precheckValid = fileOperations.preCheck(this, false);
                if (precheckValid)
                {
                    if ((fileParser.getErrorList() != null) && !"".equals(fileParser.getErrorList().trim()))
                    {
                        // Parser errors are reported under the share name Zapi failure type, on
                        // the cluster SVM resource, with the trimmed error text.
                        resultContainer.addResultEntry(
                                        CifsResultContainer.ResultType.CIFS_PRECHECK_SHARENAME_ZAPI_EXECUTION_FAILURE,
                                        getClusterSVMAR().withErrorMessage(fileParser.getErrorList().trim()));
                    }
                }
            }
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage(), e);
        }
    }


    /**
     * Few of the share do not have machine account access. Any cifs share to which machine account does not have access
     * to must not be allowed
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckMachineAccountAccess() throws CredentialBankException, TransitionOperationException
    {
        // Reads all registry values under the machine account access prefix. A share is flagged
        // when its key, the prefix plus the lowercased share name, is exactly off; affected
        // volumes come from the flagged shares' mount points.
        try
        {
            Map<String, String> regPairMap =
                            getOnTapGeneric7ModeOps().fetchRegistryValues(
                                            "options.cifsinternal.share.machineaccountaccess");
            if ((MapUtils.isNotEmpty(regPairMap)) && (MapUtils.isNotEmpty(transitioningSharesInfoMap)))
            {
                Set<String> volsWithMachineAccounts = new HashSet<String>();
                for (Map.Entry<String, CifsShareInfo> shareInfoEntry : transitioningSharesInfoMap.entrySet())
                {
                    // Example: share Data gives the key
                    // options.cifsinternal.share.machineaccountaccess.data.
                    String option =
                                    "options.cifsinternal.share.machineaccountaccess."
                                                    + shareInfoEntry.getKey().toLowerCase();
                    if (regPairMap.containsKey(option))
                    {
                        if ("off".equals(regPairMap.get(option)))
                        {
                            // The set keeps one entry per volume even when several shares on it
                            // are flagged.
                            volsWithMachineAccounts.add(CommonUtil.getVolumeNameFromPath(shareInfoEntry.getValue().getMountPoint()));
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(volsWithMachineAccounts))
                {
                    List<AffectedObject> volAOs = new ArrayList<AffectedObject>();
                    for (String volName : volsWithMachineAccounts)
                    {
                        volAOs.add(new AffectedObject(EObjectType.VOL_7MODE, volName));
                    }

                    addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_MACHINE_ACCOUNT_ACCESS_FAILURE,
                                    volAOs);
                }
            }
        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(
                            CifsResultContainer.ResultType.CIFS_PRECHECK_MACHINE_ACCOUNT_ACCESS_ZAPI_EXECUTION_EXCEPTION,
                            e);

        }

    }

    /**
     * If the fpolicy is enabled in 7-Mode then fail this precheck.
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheckFpolicy() throws TransitionOperationException, CredentialBankException
    {
        // Any non-null policies list counts as configured, even an empty one.
        boolean isFpolicyConfigured = false;
        TransitionZapiRunners zr = getZapiRunners();
        FpolicyListInfoRequest infoReq = new FpolicyListInfoRequest();
        FpolicyListInfoResponse infoResponse = null;
        try
        {
            infoResponse = (FpolicyListInfoResponse) zr.execute7ModeVfilerizedZapi(infoReq);
            isFpolicyConfigured |= (infoResponse.getPolicies() != null);
        }
        catch (ZapiExecutionException e)
        {
            // A malformed XML response is treated as fpolicy being configured.
            if (e.getLocalizedMessage().contains("Malformed XML"))
            {
                // we need to fail the transition.
                isFpolicyConfigured |= true;
            }
            else
            {
                // Other errors add a generic exception entry instead of the fpolicy failure.
                addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_FPOLICY_GENERIC_EXCEPTION, e);
            }
            LOGGER.debug("Failed to execute fpolicy-list-info zapi", e);
        }

        if (isFpolicyConfigured)
        {
            addControllerAcrVfilerAoResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_FPOLICY_FAILURE);
        }

    }


    /**
     * 
     * This precheck validates the cifs.LMCompatibilityLevel option value. For clustered releases FS or later the
     * equivalent value to be set on the SVM is reported; otherwise levels 1 and 5 are reported.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckLMCompatibilityLevel() throws CredentialBankException, TransitionOperationException
    {
        // On FS or later any non-blank value is parsed and mapped through the 7-Mode to cluster
        // table, and an entry showing both values is added; earlier releases report only levels 1
        // and 5.
        StringBuffer lmCompatibilityLevel = new StringBuffer();
        try
        {
            getOnTapGeneric7ModeOps()
                            .getOptionValue("cifs.LMCompatibilityLevel", lmCompatibilityLevel, true, true);

            if (isClusterFSorLater)
            {

                if (StringUtils.isNotBlank(lmCompatibilityLevel.toString()))
                {
                    // Example: a value of 3 is looked up with key 3; a value missing from the
                    // table puts null into the entry.
                    int sevenModeLmCompatibilityValue = Integer.valueOf(lmCompatibilityLevel.toString());
                    String cmodeLmCompatibilityValue =
                                    (String) CifsConstants.LM_COMPATIBILITY_7MODE_TO_CLUSTER_MAP.get(sevenModeLmCompatibilityValue);
                    LinkedHashMap<String, String> subAcr = getSvmSubAcr();
                    subAcr.put(EObjectType.OPTION_VALUE_7MODE.getSingular(), lmCompatibilityLevel.toString());
                    subAcr.put(EObjectType.OPTION_VALUE_TO_BE_SET_ON_SVM.getSingular(), cmodeLmCompatibilityValue);

                    resultContainer.addResultEntry(
                                    CifsResultContainer.ResultType.CIFS_LMCOMPATIBILITYLEVEL_PRECHECK_FAILURE_FS_X,
                                    get7ModeVfilerAR().withKeyValuePair(subAcr));
                }
            }
            else
            {
                // Values other than 1 and 5 pass with only a log line.
                if ("1".equals(lmCompatibilityLevel.toString()))
                {
                    addControllerAcrVfilerAoResultEntry(CifsResultContainer.ResultType.CIFS_LMCOMPATIBILITYLEVEL_PRECHECK_NTLM);
                }
                else if ("5".equals(lmCompatibilityLevel.toString()))
                {
                    addControllerAcrVfilerAoResultEntry(CifsResultContainer.ResultType.CIFS_LMCOMPATIBILITYLEVEL_PRECHECK_KERBEROS);
                }
                else
                {
                    LOGGER.info("Successfully validated cifs.LMCompatibilityLevel. The level of this option is "
                                    + lmCompatibilityLevel.toString() + ".");
                }
            }
        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_LMCOMPATIBILITYLEVEL_PRECHECK_ZAPI_EXECUTION_EXCEPTION,
                            e);
        }

    }


    /**
     * This precheck validates the cifs audit event options when cifs auditing is enabled in 7-Mode. If cifs audit,
     * nfs audit and file access events are all enabled, the cifs.audit.nfs.filter.filename option is validated as
     * well.
     * 
     * 
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws JobManagerException
     * 
     */
    private void validateCifsAuditConditionalOptions() throws CredentialBankException, TransitionMessagesException,
                    TransitionOperationException, TransitionSessionException, JobManagerException
    {
        // The five audit sub-options are validated only when cifs.audit.enable is on.
        List<String> cifsAuditOptions = new ArrayList<String>();
        cifsAuditOptions.add("cifs.audit.account_mgmt_events.enable");
        cifsAuditOptions.add("cifs.audit.liveview.enable");
        cifsAuditOptions.add("cifs.audit.file_access_events.enable");
        cifsAuditOptions.add("cifs.audit.logon_events.enable");
        cifsAuditOptions.add("cifs.audit.nfs.enable");
        String cifsAuditEnabled = getOptionsPrecheck().getOption("cifs.audit.enable").getValue();
        if (!StringUtils.isBlank(cifsAuditEnabled) && cifsAuditEnabled.equalsIgnoreCase("on"))
        {
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS, cifsAuditOptions, getResultContainer());
        }
        List<String> cifsAuditNfsFilterFileOption = new ArrayList<String>();
        cifsAuditNfsFilterFileOption.add("cifs.audit.nfs.filter.filename");
        String cifsAuditNfsEnabled = getOptionsPrecheck().getOption("cifs.audit.nfs.enable").getValue();
        String cifsAuditFileAccessEventsEnabled =
                        getOptionsPrecheck().getOption("cifs.audit.file_access_events.enable").getValue();
        // The NFS filter file option is validated only when audit, NFS audit and file access
        // events are all on.
        if ((!StringUtils.isBlank(cifsAuditEnabled) && cifsAuditEnabled.equalsIgnoreCase("on"))
                        && (!StringUtils.isBlank(cifsAuditNfsEnabled) && cifsAuditNfsEnabled
                                        .equalsIgnoreCase("on"))
                        && (!StringUtils.isBlank(cifsAuditFileAccessEventsEnabled) && cifsAuditFileAccessEventsEnabled
                                        .equalsIgnoreCase("on")))
        {
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.CIFS, cifsAuditNfsFilterFileOption,
                            getResultContainer());
        }
    }

    /**
     * Perform the prechecks for the Home directory paths
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void homeDirectoryPathsCheck() throws TransitionOperationException, CredentialBankException
    {
        // Counts the home directory paths on candidate volumes and stores the count. The generic
        // warning, with one affected object per volume, is added when paths exist and either no
        // cluster info is present or the cluster is an SN release; other cluster releases get no
        // entry.
        try
        {
            // get only transitionable home directory paths based on the volumes being transitioned
            Collection<String> transitionablePaths =
                            CifsUtil.getTransitionableHomeDirectoryPaths(getOnTapCifs7ModeOps().fetchHomeDirPathsList(),
                                            getTransCandidate7ModeVolsInfoMap().keySet());
            getOperationsInfoCache().getConfigurationObjectsInfo().getCifsConfigInfo().updateCount(
                            OntapConfigurationType.HOMEDIRECTORY_PATHS,
                            CollectionUtils.isEmpty(transitionablePaths) ? 0 : transitionablePaths.size());

            if (isClusterInfoAdded())
            {
                if (isClusterSNRelease && CollectionUtils.isNotEmpty(transitionablePaths))
                {
                    addVfilerResultEntry(
                                    CifsResultContainer.ResultType.CIFS_HOMEDIR_SHOWUSER_FEATURE_NOT_IN_CLUSTER_GENERIC,
                                    getVolAOsFromHomeDirPaths(transitionablePaths));

                    // The home directory stat is set only when the warning is added.
                    cifsConfigInfo.setHomeDirectories(transitionablePaths.size());
                }
            }
            else
            {
                if (CollectionUtils.isNotEmpty(transitionablePaths))
                {
                    addVfilerResultEntry(
                                    CifsResultContainer.ResultType.CIFS_HOMEDIR_SHOWUSER_FEATURE_NOT_IN_CLUSTER_GENERIC,
                                    getVolAOsFromHomeDirPaths(transitionablePaths));

                    cifsConfigInfo.setHomeDirectories(transitionablePaths.size());
                }
            }

        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_HOMEDIR_SHOWUSER_ZAPI_EXECUTION_EXCEPTION, e);

        }

    }

    /**
     * Gives the list of affected objects from the home directory paths.
     * 
     * @param homeDirPaths
     * @return affected Object list
     */
    private Collection<AffectedObject> getVolAOsFromHomeDirPaths(Collection<String> homeDirPaths)

    {
        // The set keeps one affected object per volume name while the list keeps first-seen order,
        // so paths on the same volume give one entry.
        List<AffectedObject> volAOs = new ArrayList<AffectedObject>();
        Set<String> vols = new HashSet<String>();
        for (String homeDirPath : homeDirPaths)
        {
            String volName = CommonUtil.getVolumeNameFromPath(homeDirPath);
            if (!vols.contains(volName))
            {
                volAOs.add(new AffectedObject(EObjectType.VOL_7MODE, volName));
                vols.add(volName);
            }

        }
        return volAOs;
    }


    /**
     * This method performs all local users and groups related precehcks.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     */
    public void doLocalUsersGroupsPrechecks() throws CredentialBankException, TransitionOperationException,
                    TransitionSessionException
    {
        if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_LUG_TRANSITION.getPropertyName()))
        {
            LOGGER.info("Ignoring the prechecks of Local users and groups as the property is set to ignore");
            return;
        }

        // Adds an informational entry when the SIDs match; its return value is not used to gate
        // the checks below.
        precheckVFilerAndVserverSID();

        // Returns false when the SIDs match, on SN0, or on errors, which skips every check below.
        boolean vserverHasOnlyBuiltinGroups = precheckVserverEligibleForLugTransition();

        if (vserverHasOnlyBuiltinGroups)
        {
            // Check that local users and groups and local authentication are enabled on the SVM before the
            // remaining checks.
            if (precheckVserverLocalUsersGroups())
            {
                if (precheckBuiltinGroupNameConflicts())
                {
                    precheckVserverBuiltinGroupsRenamed();

                    precheckWindowsServerReachability();
                }
            }

            // Validates local user passwords
            precheckLocalUsersPasswords();

            // Password and SID-history checks run even when the SVM options check failed, as long
            // as the SVM is eligible.
            precheckCifsLocalGroupMembersSidsHistory();
        }
    }

    /**
     * This precheck checks for audit configuration from both 7-Mode and cClustered Ontap to confirm any discrepancy in
     * the audit configuration. More specifically it should check if cifs audit is configured in both the sides and if
     * so, the state of the audit should match. This precheck also validates whether the configured save-as path on
     * cClustered Ontap is available and is pointing to a valid path.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    public void doAuditConfigPrecheck() throws CredentialBankException, TransitionOperationException
    {
        // proceedPrecheck turns false at the first stage that reports or fails, so later stages
        // run only while nothing has been decided. Stages in order: audit enabled on the vFiler, a
        // node count check for CFT, the SVM's existing audit config, then the save-as path.
        boolean proceedPrecheck = true;

        // When auditing is enabled in the vfiler, we need to do further prechecks on the cluster node.
        try
        {
            // Audit off on the vFiler ends the check with only a log line.
            if (!getOnTapCifs7ModeOps().isAuditEnabledOnVfiler())
            {
                LOGGER.info("Audit is disabled in the Vfiler " + getvFilerHostName7Mode());
                proceedPrecheck = false;
            }
        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(
                            CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_FAILURE_FETCHING_FROM_VFILER, e);
            proceedPrecheck = false;
        }

        if (isCftMigration() && proceedPrecheck)
        {
            try
            {
                List<String> nodes = getOnTapGenericCModeOps().fetchNodes();
                // In CFT a cluster of two or fewer nodes ends the check with a no-save-as-path
                // entry.
                if (nodes.size() <= 2)
                {
                    resultContainer.addResultEntry(
                                    CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_NO_SAVEAS_PATH_FOR_2NODE_CLUSTER,
                                    getClusterAR().withAffectedObject(
                                                    new AffectedObject(EObjectType.SVM, getVserverName())));
                    proceedPrecheck = false;
                }
            }
            catch (ZapiExecutionException e)
            {
                addClusterResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_ZAPI_EXECUTION_EXCEPTION,
                                e);
                proceedPrecheck = false;
            }
        }

        if (proceedPrecheck)
        {
            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo()))
            {
                try
                {
                    // An SVM that already has audit configured is reported as enabled or disabled,
                    // and the path is not checked.
                    if (getOnTapCifsCModeOps().isAuditConfiguredOnVserver())
                    {
                        proceedPrecheck = false;
                        if (getOnTapCifsCModeOps().isAuditEnabledOnVserver())
                        {
                            addClusterResultEntry(
                                            CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_ALREADY_CONFIGURED_ENABLED_IN_VSERVER,
                                            new AffectedObject(EObjectType.SVM, getVserverName()));

                        }
                        else
                        {
                            addClusterResultEntry(
                                            CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_ALREADY_CONFIGURED_DISABLED_IN_VSERVER,
                                            new AffectedObject(EObjectType.SVM, getVserverName()));
                        }
                    }

                }
                catch (ZapiExecutionException e)
                {
                    addSvmResultEntry(
                                    CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_FAILURE_FETCHING_FROM_VSERVER,
                                    e);
                    proceedPrecheck = false;

                }
            }
            else
            {
                // An SVM that is neither pre-existing nor created gets a new-SVM entry and no path
                // check.
                addClusterResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_NEW_VSERVER,
                                new AffectedObject(EObjectType.SVM, getVserverName()));

                proceedPrecheck = false;
            }
        }

        if (proceedPrecheck)
        {

            // confirm user supplied save-as path exists in the cluster node
            String saveasPath =
                            ((TransitionSessionProperty) getPropertyMap().get(
                                            SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName())).getPropertyValue();
            // A blank path is reported in every case; only CFT adds the session name as corrective
            // action.
            if (StringUtils.isBlank(saveasPath))
            {
                if (isCftMigration())
                {
                    resultContainer.addResultEntry(
                                    CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_NO_SAVEAS_PATH,
                                    getClusterAR().withAffectedObject(
                                                    new AffectedObject(EObjectType.SVM, getVserverName()))).withCorrectiveActionOptions(
                                    getSessionName());
                }
                else
                {
                    resultContainer.addResultEntry(
                                    CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_NO_SAVEAS_PATH,
                                    getClusterAR().withAffectedObject(
                                                    new AffectedObject(EObjectType.SVM, getVserverName())));
                }
            }
            else
            {

                try
                {
                    // Take the volume name from the path. "/vol/v1/audit" splits into "", "vol",
                    // "v1", "audit", so index 2 gives "v1". A path with fewer segments is
                    // reported as a path that cannot be verified.
                    String volCMode = saveasPath.split("/")[2];
                    // The volume named in the path is looked up on the SVM. The branches below
                    // report only the first problem found, in this order: volume missing, not rw,
                    // not online, no junction path, path absent.
                    OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(getZapiRunners().getZapiRunnerCMode());
                    VolumeAttributes volAttrsCMode = waflCModeOps.fetchVserverVolAttrs(volCMode);

                    if (volAttrsCMode == null)
                    {
                        LinkedHashMap<String, String> subAoMap = getSvmSubAcr();
                        subAoMap.put(EObjectType.CIFS_AUDIT_PATH.getSingular(), saveasPath);
                        subAoMap.put(EObjectType.VOL_CMODE.getSingular(), volCMode);
                        resultContainer.addResultEntry(
                                        CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_VOLUME_DOES_NOT_EXIST,
                                        getClusterAR().withAffectedObject(
                                                        new AffectedObject(EObjectType.SVM, subAoMap)));

                    }
                    else if (!"rw".equalsIgnoreCase(volAttrsCMode.getVolumeIdAttributes().getType()))
                    {
                        LinkedHashMap<String, String> subAoMap = getSvmSubAcr();
                        subAoMap.put(EObjectType.CIFS_AUDIT_PATH.getSingular(), saveasPath);
                        subAoMap.put(EObjectType.VOL_CMODE.getSingular(), volCMode);
                        subAoMap.put(EObjectType.VOL_TYPE.getSingular(), volAttrsCMode.getVolumeIdAttributes().getType());
                        resultContainer.addResultEntry(
                                        CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_VOLUME_NOT_RW,
                                        getClusterAR().withAffectedObject(
                                                        new AffectedObject(EObjectType.SVM, subAoMap)));

                    }
                    else if (!"online".equalsIgnoreCase(volAttrsCMode.getVolumeStateAttributes().getState()))
                    {
                        LinkedHashMap<String, String> subAoMap = getSvmSubAcr();
                        subAoMap.put(EObjectType.CIFS_AUDIT_PATH.getSingular(), saveasPath);
                        subAoMap.put(EObjectType.VOL_CMODE.getSingular(), volCMode);
                        subAoMap.put(EObjectType.VOL_STATE.getSingular(), volAttrsCMode.getVolumeStateAttributes().getState());
                        resultContainer.addResultEntry(
                                        CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_VOLUME_NOT_ONLINE,
                                        getClusterAR().withAffectedObject(
                                                        new AffectedObject(EObjectType.SVM, subAoMap)));


                    }

                    else if (StringUtils.isBlank(volAttrsCMode.getVolumeIdAttributes().getJunctionPath()))
                    {
                        LinkedHashMap<String, String> subAoMap = getSvmSubAcr();
                        subAoMap.put(EObjectType.CIFS_AUDIT_PATH.getSingular(), saveasPath);
                        subAoMap.put(EObjectType.VOL_CMODE.getSingular(), volCMode);
                        resultContainer.addResultEntry(
                                        CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_VOLUME_DOES_NOT_HAVE_JUNCTION_PATH,
                                        getClusterAR().withAffectedObject(
                                                        new AffectedObject(EObjectType.SVM, subAoMap)));


                    }
                    else if (!getOnTapGenericCModeOps().doesPathExistsOnVserver(saveasPath))
                    {
                        LinkedHashMap<String, String> subAoMap = getSvmSubAcr();
                        subAoMap.put(EObjectType.CIFS_AUDIT_PATH.getSingular(), saveasPath);
                        subAoMap.put(EObjectType.VOL_CMODE.getSingular(), volCMode);
                        resultContainer.addResultEntry(
                                        CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_PATH_DOES_NOT_EXIST,
                                        getClusterAR().withAffectedObject(
                                                        new AffectedObject(EObjectType.SVM, subAoMap)));


                    }
                }
                catch (ZapiExecutionException e)
                {
                    // A Zapi error during verification is reported with the path and the
                    // exception.
                    LinkedHashMap<String, String> subAcrMap = new LinkedHashMap<String, String>();
                    subAcrMap.put(EObjectType.CIFS_AUDIT_PATH.getSingular(), saveasPath);
                    resultContainer.addResultEntry(
                                    CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_FAILURE_UNABLE_TO_VERIFY_PATH,
                                    getClusterSVMAR().withKeyValuePair(subAcrMap).withException(e));

                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    LinkedHashMap<String, String> subAcrMap = new LinkedHashMap<String, String>();
                    subAcrMap.put(EObjectType.CIFS_AUDIT_PATH.getSingular(), saveasPath);
                    resultContainer.addResultEntry(
                                    CifsResultContainer.ResultType.CIFS_PRECHECK_AUDIT_CONFIG_FAILURE_UNABLE_TO_VERIFY_PATH,
                                    getClusterSVMAR().withKeyValuePair(subAcrMap));
                }
            }
        }
    }

    /**
     * Checks whether the SVM contains only the builtin local users and groups, which is required to transition the
     * local users and groups.
     * 
     * @return true if the SVM has only builtin users and groups, false otherwise.
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean precheckVserverEligibleForLugTransition() throws CredentialBankException,
                    TransitionOperationException
    {
        // Decides whether the SVM is eligible for local users and groups transition.
        boolean hasOnlyBuiltinGroups = false;
        try
        {
            // On SN0 nothing is checked and false is returned without an entry.
            if (!isSN0ClusteredDataOntap())
            {
                // Equal SIDs also return false with no entry here; precheckVFilerAndVserverSID
                // reports that case.
                if (!CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(getOnTapCifs7ModeOps(), getOnTapCifsCModeOps()))
                {

                    Map<String, ClusterLocalGroup> localGroups = getOnTapCifsCModeOps().fetchCifsLocalGroupsInfoMap();
                    Map<String, ClusterLocalUser> localUsers = getOnTapCifsCModeOps().fetchCifsLocalUsersInfoMap();

                    // The code treats exactly four groups and one user on the SVM as holding only
                    // its builtin entries; any other counts are reported, with a cutover-specific
                    // entry in a precutover operation.
                    if (localGroups.size() == 4 && localUsers.size() == 1)

                    {
                        hasOnlyBuiltinGroups = true;
                    }
                    else
                    {
                        if (isPrecutoverOp())
                        {
                            resultContainer.addResultEntry(
                                            CifsResultContainer.ResultType.CIFS_USERSGROUPS_VSERVER_COMPATIBILITY_NON_BUILTIN_USERSGROUPS_AVAILABLE_CUTOVER,
                                            getClusterAR().withAffectedObject(
                                                            new AffectedObject(EObjectType.SVM, getVserverName()))).withCorrectiveActionOptions(
                                            getSessionName());
                        }
                        else
                        {
                            resultContainer.addResultEntry(
                                            CifsResultContainer.ResultType.CIFS_USERSGROUPS_VSERVER_COMPATIBILITY_NON_BUILTIN_USERSGROUPS_AVAILABLE,
                                            getClusterAR().withAffectedObject(
                                                            new AffectedObject(EObjectType.SVM, getVserverName()))).withCorrectiveActionOptions(
                                            getSessionName());
                        }

                    }

                }
            }
        }
        catch (ZapiExecutionException e)
        {
            // Each of the three exception types adds its own entry and returns false.
            addClusterAcrSvmAoResultEntry(
                            CifsResultContainer.ResultType.CIFS_USERSGROUPS_VSERVER_COMPATIBILITY_ZAPI_EXECUTION_EXCEPTION,
                            e);
        }
        catch (IOException e)
        {
            addClusterAcrSvmAoResultEntryWithErrorMsg(
                            CifsResultContainer.ResultType.CIFS_USERSGROUPS_VSERVER_COMPATIBILITY_ZAPI_EXECUTION_EXCEPTION,
                            e.getMessage());
        }
        catch (TransitionInternalException e)
        {

            addClusterAcrSvmAoResultEntryWithErrorMsgAndCa(
                            CifsResultContainer.ResultType.CIFS_USERSGROUPS_VSERVER_COMPATIBILITY_TRANSITION_EXCEPTION,
                            e.getMessage(), e.getCorrectiveAction());
        }

        return hasOnlyBuiltinGroups;
    }


    /**
     * This precheck reports the builtin groups and the administrator user whose names differ between 7-Mode and
     * cClustered Ontap for the same SID.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckVserverBuiltinGroupsRenamed() throws CredentialBankException, TransitionOperationException
    {
        // For each SVM builtin group, finds the 7-Mode builtin group with the same SID and reports
        // the pair when the names differ, compared case-sensitively. The administrator user is
        // matched by SID in the same way but compared ignoring case. Nothing is checked on SN0.
        Collection<AffectedObject> renamedBuiltinGroups = new ArrayList<AffectedObject>();
        Collection<AffectedObject> renamedBuiltinUsers = new ArrayList<AffectedObject>();
        String groupNameCMode = "", groupName7Mode = "";
        try
        {

            if (!isSN0ClusteredDataOntap())

            {
                Map<String, String> builtin7ModeGroupsMap = getOnTapCifs7ModeOps().fetchBuiltinGroupNameToSidMap();
                Map<String, String> builtin7ModeUsersMap = getOnTapCifs7ModeOps().fetchBuiltinUserNameToSidMap();

                Map<String, String> builtinCModeGroupsMap = getOnTapCifsCModeOps().fetchBuiltinGroupsSidMap();
                for (Map.Entry<String, String> builtinGroupEntry : builtinCModeGroupsMap.entrySet())
                {
                    String groupName = builtinGroupEntry.getKey();
                    String groupSid = builtinGroupEntry.getValue();
                    // Drops BUILTIN and the following separator: BUILTIN\Users gives Users.
                    groupNameCMode = groupName.substring(groupName.indexOf("BUILTIN") + "BUILTIN".length() + 1);
                    if (builtin7ModeGroupsMap.containsValue(groupSid))
                    {
                        // Looks up the 7-Mode group name mapped to this SID.
                        groupName7Mode = CommonUtil.getKeyForValue(builtin7ModeGroupsMap, groupSid);
                        if (!StringUtils.equals(groupName7Mode, groupNameCMode))
                        {
                            LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
                            subAoMap.put(EObjectType.CIFS_GROUP_CMODE.getSingular(), groupNameCMode);
                            subAoMap.put(EObjectType.CIFS_GROUP_7MODE.getSingular(), groupName7Mode);
                            renamedBuiltinGroups.add(new AffectedObject(EObjectType.CIFS_GROUP_CMODE, subAoMap));
                        }
                    }
                }

                String userName, userNameCMode, userName7Mode;
                Map<String, String> builtinCModeUsersMap = getOnTapCifsCModeOps().fetchBuiltinUsersSidMap();
                String vserverAdminUserSid = getOnTapCifsCModeOps().fetchVserverAdministratorSid();
                if (StringUtils.isEmpty(vserverAdminUserSid) == false)
                {
                    userName = CommonUtil.getKeyForValue(builtinCModeUsersMap, vserverAdminUserSid);
                    if (StringUtils.isEmpty(userName) == false)
                    {
                        // Keeps the part after the first backslash; a name without one is used
                        // whole, since indexOf returns -1.
                        userNameCMode = userName.substring(userName.indexOf("\\") + 1);
                        String vfilerAdminUserSid = getOnTapCifs7ModeOps().fetchCIFSServerAdministratorSid();
                        // The vFiler administrator must also appear among the 7-Mode builtin users
                        // for the names to be compared.
                        if (builtin7ModeUsersMap.containsValue(vfilerAdminUserSid))
                        {
                            userName7Mode = CommonUtil.getKeyForValue(builtin7ModeUsersMap, vfilerAdminUserSid);
                            if (!StringUtils.equalsIgnoreCase(userName7Mode, userNameCMode))
                            {
                                LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
                                subAoMap.put(EObjectType.CIFS_USER_CMODE.getSingular(), userNameCMode);
                                subAoMap.put(EObjectType.CIFS_USER_7MODE.getSingular(), userName7Mode);
                                renamedBuiltinUsers.add(new AffectedObject(EObjectType.CIFS_USER_CMODE, subAoMap));
                            }
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(renamedBuiltinGroups))
                {
                    addVfilerSvmResultEntry(CifsResultContainer.ResultType.CIFS_USERSGROUPS_RENAME_GROUPS_RENAMED,
                                    renamedBuiltinGroups);
                }
                if (CollectionUtils.isNotEmpty(renamedBuiltinUsers))
                {
                    addVfilerSvmResultEntry(CifsResultContainer.ResultType.CIFS_USERSGROUPS_RENAME_USERS_RENAMED,
                                    renamedBuiltinUsers);
                }

            }

        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_USERSGROUPS_RENAME_ZAPI_EXECUTION_EXCEPTION, e);
        }
        catch (IOException e)
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_USERSGROUPS_RENAME_ZAPI_EXECUTION_EXCEPTION,
                            get7ModeVfilerAR().withErrorMessage(e.getMessage()));
        }
        catch (TransitionInternalException e)
        {

            LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
            subAoMap.put(EObjectType.ERROR_MESSAGE.getSingular(), e.getMessage());
            subAoMap.put(EObjectType.CORRECTIVE_ACTION.getSingular(), e.getCorrectiveAction());
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_USERSGROUPS_RENAME_TRANSITION_EXCEPTION,
                            get7ModeVfilerAR().withKeyValuePair(subAoMap));
        }

    }

    /**
     * This precheck checks whether the CIFS server SIDs of the 7-Mode and Cluster-mode are the same.
     * 
     * @return true if 7-Mode vfiler and Cluster-mode vserver have equal SIDs
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean precheckVFilerAndVserverSID() throws CredentialBankException, TransitionOperationException
    {
        // On SN0 nothing is compared and false is returned.
        boolean areSIDsEqual = false;

        try
        {
            if (!isSN0ClusteredDataOntap())
            {
                if (CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(getOnTapCifs7ModeOps(), getOnTapCifsCModeOps()))
                {
                    areSIDsEqual = true;
                    addClusterAcrSvmAoResultEntry(
                                    CifsResultContainer.ResultType.CIFS_USERSGROUPS_TRANSITION_IGNORE_CONFIG_TRANSITION);
                }
            }
        }
        catch (ZapiExecutionException e)
        {
            addClusterAcrSvmAoResultEntry(
                            CifsResultContainer.ResultType.CIFS_USERSGROUPS_TRANSITION_ZAPI_EXECUTION_EXCEPTION, e);
        }
        catch (IOException e)
        {
            addClusterAcrSvmAoResultEntryWithErrorMsg(
                            CifsResultContainer.ResultType.CIFS_USERSGROUPS_TRANSITION_ZAPI_EXECUTION_EXCEPTION,
                            e.getMessage());
        }
        catch (TransitionInternalException e)
        {

            addClusterAcrSvmAoResultEntryWithErrorMsgAndCa(
                            CifsResultContainer.ResultType.CIFS_USERSGROUPS_TRANSITION_TRANSITION_EXCEPTION,
                            e.getMessage(), e.getCorrectiveAction());
        }

        return areSIDsEqual;
    }

    /**
     * Check for 7-Mode Local Users password are set or not. If not display WARNING.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckLocalUsersPasswords() throws CredentialBankException, TransitionOperationException
    {

        // On SN0 the password check, and with it the user and group counts, are skipped.
        if (!isSN0ClusteredDataOntap())
        {
            precheckLocalUsersEmptyPassword();
        }

    }

    private void precheckLocalUsersEmptyPassword() throws TransitionOperationException, CredentialBankException
    {
        try
        {
            List<AffectedObject> noPasswordUsers = new ArrayList<AffectedObject>();
            List<AffectedObject> emptyPasswordUsers = new ArrayList<AffectedObject>();

            FilerLocalUsersInfo localUsersInfo = getOnTapCifs7ModeOps().fetchLocalUsersInfo();
            if (localUsersInfo != null)
            {
                Map<String, FilerLocalUser> localUsersMap = localUsersInfo.getLclUserMap();

                if (MapUtils.isNotEmpty(localUsersMap))
                {
                    for (Map.Entry<String, FilerLocalUser> userEntry : localUsersMap.entrySet())
                    {
                        FilerLocalUser localUser = userEntry.getValue();
                        // A blank hash and the one fixed hash are reported in separate lists; any
                        // other hash passes.
                        if (StringUtils.isBlank(localUser.getPasswordHash()))
                        {
                            noPasswordUsers.add(new AffectedObject(EObjectType.CIFS_USER_7MODE, localUser.getUserInfo().getName()));
                        }
                        // hash of an empty password
                        else if (StringUtils.equals("4f 01 64 11 ac 6a 8b 65 93 1e 15 7b ee 85 be 6d",
                                        localUser.getPasswordHash()))
                        {
                            emptyPasswordUsers.add(new AffectedObject(EObjectType.CIFS_USER_7MODE, localUser.getUserInfo().getName()));

                        }
                    }
                }
            }

            if (CollectionUtils.isNotEmpty(noPasswordUsers))
            {
                addVfilerSvmResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_USERS_EMPTY_PASSWORD_NO_PASSWORD,
                                noPasswordUsers);


            }
            if (CollectionUtils.isNotEmpty(emptyPasswordUsers))
            {
                addVfilerSvmResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_USERS_EMPTY_PASSWORD_PASSWORD_EMPTY,
                                emptyPasswordUsers);
            }
            // The group count comes from a separate fetch of the 7-Mode local groups.
            cifsConfigInfo.setGroups(getOnTapCifs7ModeOps().fetchLocalGroupsInfo().getLclGroupsMap().size());
            // The user count is set only when the users fetch returned a result.
            if (localUsersInfo != null)
                cifsConfigInfo.setUsers(localUsersInfo.getLclUserMap().size());



        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_USERS_EMPTY_PASSWORD_ZAPI_EXECUTION_EXCEPTION,
                            e);

        }
        catch (IOException e)
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_USERS_EMPTY_PASSWORD_ZAPI_EXECUTION_EXCEPTION,
                            get7ModeVfilerAR().withErrorMessage(e.getMessage()));
        }
        catch (TransitionInternalException e)
        {
            LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
            subAoMap.put(EObjectType.ERROR_MESSAGE.getSingular(), e.getMessage());
            subAoMap.put(EObjectType.CORRECTIVE_ACTION.getSingular(), e.getCorrectiveAction());
            resultContainer.addResultEntry(
                            CifsResultContainer.ResultType.CIFS_PRECHECK_USERS_EMPTY_PASSWORD_TRANSITION_EXCEPTION,
                            get7ModeVfilerAR().withKeyValuePair(subAoMap));
        }
    }

    /**
     * This precheck checks that Cluster Mode Vserver has Local Users and Groups and local authentication enabled on it.
     * A failure is reported for each of them that is disabled.
     * 
     * @return true if both local users and groups and local authentication are enabled, false otherwise.
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private boolean precheckVserverLocalUsersGroups() throws TransitionOperationException, CredentialBankException
    {
        // Both settings are checked and each disabled one adds its own entry; the result is true
        // only if both are enabled. An empty options list returns false without any entry.
        boolean vserverLugEnabled = false;
        boolean vserverLocalUsersAuthEnabled = false;
        try
        {
            // verify if CMode the option is enabled or not
            List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
            if (CollectionUtils.isNotEmpty(cifsOptionsInfo))
            {
                final CifsOptions cifsOption = cifsOptionsInfo.get(0);
                if (cifsOption != null)
                {
                    if (cifsOption.isLocalUsersAndGroupsEnabled())
                    {
                        vserverLugEnabled = true;
                    }
                    else
                    {
                        addClusterAcrSvmAoResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_LOCAL_USERS_GROUPS_VSERVER_FAILURE_UG);

                    }


                    if (cifsOption.isLocalAuthEnabled())
                    {
                        vserverLocalUsersAuthEnabled = true;
                    }
                    else
                    {
                        addClusterAcrSvmAoResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_LOCAL_USERS_GROUPS_VSERVER_FAILURE_AUTH);

                    }

                }
            }


        }
        catch (ZapiExecutionException e)
        {
            addClusterAcrSvmAoResultEntry(
                            CifsResultContainer.ResultType.CIFS_PRECHECK_LOCAL_USERS_GROUPS_VSERVER_ZAPI_EXECUTION_EXCEPTION,
                            e);
        }

        return vserverLugEnabled && vserverLocalUsersAuthEnabled;
    }

    /**
     * This precheck detects cyclic name conflicts between the builtin groups of 7-Mode and cClustered Ontap, where
     * groups with the same SID carry names of other groups.
     * 
     * @return true if no conflicts detected, false otherwise.
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    public boolean precheckBuiltinGroupNameConflicts() throws CredentialBankException, TransitionOperationException
    {
        // Starting from each 7-Mode builtin group SID, follows a chain: the SVM group holding that
        // SID gives a name, and the 7-Mode group with that name gives the next SID. The chain
        // stops when the names line up, when a name is missing on either side, or when a SID
        // repeats; a repeat is a cycle and is reported.
        boolean noConflicts = true;
        try
        {
            if (!isSN0ClusteredDataOntap())
            {

                if (!CifsUtil.areVfilerAndVserverCifsServerSIDsEqual(getOnTapCifs7ModeOps(), getOnTapCifsCModeOps()))
                {
                    Map<String, String> builtin7ModeGroupsMap = getOnTapCifs7ModeOps().fetchBuiltinGroupNameToSidMap();
                    Map<String, String> builtinCModeGroupsMap = getOnTapCifsCModeOps().fetchBuiltinGroupsSidMap();

                    List<AffectedObject> deadLockScenarioGroups = new ArrayList<AffectedObject>();
                    List<List<String>> deadLockCycles = new ArrayList<List<String>>();

                    for (Map.Entry<String, String> groupEntry7Mode : builtin7ModeGroupsMap.entrySet())
                    {
                        final String groupSid7Mode = groupEntry7Mode.getValue();

                        List<String> sidList = new ArrayList<String>();
                        String sid = groupSid7Mode;

                        // Example: 7-Mode A has S1 and B has S2, while the SVM gives S1 the name B
                        // and S2 the name A. From S1 the SVM name is B, whose 7-Mode SID is S2;
                        // from S2 the name is A, whose SID S1 is already listed, so [S1, S2] is a
                        // cycle.
                        do
                        {
                            sidList.add(sid);

                            String groupNameCMode = CommonUtil.getKeyForValue(builtinCModeGroupsMap, sid);

                            if (StringUtils.isNotEmpty(groupNameCMode))
                            {
                                groupNameCMode =
                                                groupNameCMode.substring(groupNameCMode.indexOf("BUILTIN")
                                                                + "BUILTIN".length() + 1);
                                // A name absent from the 7-Mode map gives null, which also ends
                                // the loop.
                                String sid7Mode = builtin7ModeGroupsMap.get(groupNameCMode);
                                // Matching SIDs mean this group's name is consistent and the chain
                                // ends.
                                if (StringUtils.equals(sid7Mode, sid))
                                {
                                    sid = "";
                                }
                                else
                                {
                                    // Check if the next group is in conflict with current group
                                    sid = sid7Mode;
                                }
                            }
                            else
                            {
                                sid = "";
                            }
                        }
                        while (StringUtils.isNotEmpty(sid) && !sidList.contains(sid));

                        // The list may also hold SIDs that lead into the cycle without being part
                        // of it.
                        if (StringUtils.isNotEmpty(sid) && sidList.contains(sid))
                        {
                            StringBuffer deadLockCycle = new StringBuffer();
                            for (String sid7Mode : sidList)
                            {
                                // Builds a readable chain of 7-Mode to cluster names separated by
                                // semicolons.
                                String gName7Mode = "BUILTIN\\" + CommonUtil.getKeyForValue(builtin7ModeGroupsMap, sid7Mode);
                                String gNameCMode = CommonUtil.getKeyForValue(builtinCModeGroupsMap, sid7Mode);

                                if (deadLockCycle.length() > 0)
                                {
                                    deadLockCycle.append("; ");
                                }
                                deadLockCycle.append("7-Mode : " + gName7Mode + " -> Cluster : " + gNameCMode);
                            }

                            boolean cycleAvailable = false;

                            // Starting from another SID of the same cycle gives the same SIDs in a
                            // different order; containsAll keeps that from being reported twice.
                            for (List<String> detectedCycle : deadLockCycles)
                            {
                                if (detectedCycle.containsAll(sidList))
                                {
                                    cycleAvailable = true;
                                    break;
                                }
                            }

                            if (cycleAvailable == false)
                            {
                                deadLockScenarioGroups.add(new AffectedObject(EObjectType.CIFS_GROUP_NAME_CONFLICTS,
                                                deadLockCycle.toString()));

                                deadLockCycles.add(sidList);
                            }

                        }
                    }

                    if (CollectionUtils.isNotEmpty(deadLockScenarioGroups))
                    {
                        addVfilerSvmResultEntry(
                                        CifsResultContainer.ResultType.CIFS_PRECHECK_BUILTIN_GROUPS_CONFLICTS_GROUPS_NAME_CONFLICTS,
                                        deadLockScenarioGroups);
                        // Any reported cycle makes the result false, which stops the callers'
                        // later LUG checks.
                        noConflicts = false;
                    }
                }


            }

        }
        catch (ZapiExecutionException e)
        {
            addVfilerSvmResultEntry(
                            CifsResultContainer.ResultType.CIFS_PRECHECK_BUILTIN_GROUPS_CONFLICTS_ZAPI_EXECUTION_EXCEPTION,
                            e);
        }
        catch (IOException e)
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_BUILTIN_GROUPS_CONFLICTS_ZAPI_EXECUTION_EXCEPTION,
                            get7ModeVfilerAR().withKeyValuePair(getSvmSubAcr()).withErrorMessage(e.getMessage()));
        }
        catch (TransitionInternalException e)
        {
            LinkedHashMap<String, String> subAoMap = getSvmSubAcr();
            subAoMap.put(EObjectType.ERROR_MESSAGE.getSingular(), e.getMessage());
            subAoMap.put(EObjectType.CORRECTIVE_ACTION.getSingular(), e.getCorrectiveAction());
            resultContainer.addResultEntry(
                            CifsResultContainer.ResultType.CIFS_PRECHECK_BUILTIN_GROUPS_CONFLICTS_TRANSITION_EXCEPTION,
                            get7ModeVfilerAR().withKeyValuePair(subAoMap));
        }

        return noConflicts;
    }


    /***
     * This check is performed to identify if the cluster can reach the IP address of the tool machine.
     */
    private void precheckWindowsServerReachability() throws CredentialBankException, TransitionOperationException
    {
        // Resolves the tool machine's own IP address and asks the cluster to ping it; the
        // transition-tool.conf path under the etc conf directory only appears in the entries.
        String ipAddress = null;

        try
        {
            File etcDir =
                            (File) TransitionEnvironmentProperties.ETC_DIR.get(TransitionOptionValueStore.getOptionValueStore());
            File transitionConfFile = new File(new File(etcDir, "conf"), "transition-tool.conf");
            ipAddress = CommonUtil.getCurrentSystemIPAddress();

            // A blank or invalid address is reported as failed to resolve, without pinging.
            if (StringUtils.isNotBlank(ipAddress) && CommonSconUtil.isValidIpAddress(ipAddress))
            {
                boolean isPingable = getOnTapSconCModeOps().isIPAddressPingable(ipAddress);

                if (!isPingable)
                {
                    LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
                    subAoMap.put(EObjectType.IP_ADDRESS.getSingular(), ipAddress);
                    subAoMap.put(EObjectType.FILE_PATH.getSingular(), transitionConfFile.getPath());
                    resultContainer.addResultEntry(
                                    CifsResultContainer.ResultType.CIFS_PRECHECK_LUG_TOOLSERVER_REACHABLE_TOOL_NOT_REACHABLE,
                                    getClusterAR().withKeyValuePair(subAoMap));
                }
            }
            else
            {

                LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
                subAoMap.put(EObjectType.FILE_PATH.getSingular(), transitionConfFile.getPath());
                resultContainer.addResultEntry(
                                CifsResultContainer.ResultType.CIFS_PRECHECK_LUG_TOOLSERVER_REACHABLE_FAILED_TO_RESOLVE,
                                getClusterAR().withKeyValuePair(subAoMap));

            }
        }
        catch (IOException e)
        {
            resultContainer.addResultEntry(
                            CifsResultContainer.ResultType.CIFS_PRECHECK_LUG_TOOLSERVER_REACHABLE_ZAPI_EXECUTION_EXCEPTION,
                            getClusterAR().withErrorMessage(e.getMessage()));
        }
        catch (ZapiExecutionException e)
        {
            addClusterResultEntry(
                            CifsResultContainer.ResultType.CIFS_PRECHECK_LUG_TOOLSERVER_REACHABLE_ZAPI_EXECUTION_EXCEPTION,
                            e);
        }
    }

    /**
     * This precheck verifies whether signing is required on the SVM, and if not, whether SMB2 signing is required on
     * 7-Mode.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    public void doCifsSigningPrecheck() throws CredentialBankException, TransitionOperationException
    {
        // Only the first security record is used. Signing required on the SVM adds a warning with
        // the management guide; otherwise an entry is added only when SMB2 and SMB2 signing
        // required are both exactly on in 7-Mode. An empty list adds nothing.
        try
        {
            List<CifsSecurity> cifsSecurityList = getOnTapCifsCModeOps().fetchCifsSecurity();
            if (CollectionUtils.isNotEmpty(cifsSecurityList))
            {
                if (cifsSecurityList.get(0).isSigningRequired())
                {
                    resultContainer.addResultEntry(
                                    CifsResultContainer.ResultType.CIFS_SIGNING_ENABLE_IN_VSERVER_SIGNING_REQUIRED_IS_ENABLED,
                                    getClusterAR().withAffectedObject(
                                                    new AffectedObject(EObjectType.SVM, getVserverName()))) //
                                    .withCorrectiveActionOptions(
                                                    CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion()));

                }
                else
                {
                    // signing required is disabled on SVM check SMB2 and SMB2 Signing Required is enabled on 7M

                    StringBuffer isSmb2Enabled7Mode = new StringBuffer();
                    StringBuffer isSmb2SigningRequired7Mode = new StringBuffer();

                    getOnTapGeneric7ModeOps().getOptionValue("cifs.smb2.enable", isSmb2Enabled7Mode, true, false);

                    getOnTapGeneric7ModeOps().getOptionValue("cifs.smb2.signing.required",
                                    isSmb2SigningRequired7Mode, true, false);

                    if ("on".equals(isSmb2Enabled7Mode.toString())
                                    && "on".equals(isSmb2SigningRequired7Mode.toString()))
                    {

                        addVfilerSvmResultEntry(CifsResultContainer.ResultType.CIFS_SIGNING_ENABLE_IN_VSERVER_SIGNING_REQUIRED_IS_DISABLED);

                    }
                }
            }
        }
        catch (ZapiExecutionException e)
        {

            addSvmResultEntry(CifsResultContainer.ResultType.CIFS_SIGNING_ENABLE_ZAPI_EXECUTION_EXCEPTION, e);

        }

    }

    /**
     * Perform all the SVM target version specific prechecks for CIFS transition operation.
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    public void do7ModePrechecksBasedOntargetVersion() throws TransitionOperationException, CredentialBankException
    {
        // Currently the only version-based 7-Mode check is the home directory paths check.
        homeDirectoryPathsCheck();
    }


    /**
     * This precheck checks for 7-Mode local groups configured with SIDs of other local groups and domain users, if so
     * it checks that whether they have unique names
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    public void precheckCifsLocalGroupMembersSidsHistory() throws CredentialBankException, TransitionOperationException
    {
        try
        {
            // fetch the local groups from 7-Mode system
            FilerLocalGroupsInfo localGroupsInfo = getOnTapCifs7ModeOps().fetchLocalGroupsInfo();

            // For each local group, check that if it has sids history
            Collection<AffectedObject> groupsWithHistorySids = new ArrayList<AffectedObject>();
            // Members whose SID resolves to a blank name are collected here rather than grouped by
            // name.
            Collection<AffectedObject> membersWithBlankName = new ArrayList<AffectedObject>();

            for (Map.Entry<String, FilerLocalGroup> groupConfigEntry : localGroupsInfo.getLclGroupsMap().entrySet())
            {
                FilerLocalGroup groupConfig = groupConfigEntry.getValue();
                // Groups with one member or none cannot hold duplicate names and are skipped.
                if ((CollectionUtils.isNotEmpty(groupConfig.getMembersSids()))
                                && groupConfig.getMembersSids().size() > 1)
                {
                    /*
                     * Fetch 7-Mode cifs server SID. For each member sid that belongs to the filer sid skip it. For the
                     * other sids make an entry in a map keyed by the name resolved from the sid. If a name has more
                     * than one sid, it qualifies as members with same names and a warning is added.
                     */

                    String cifsSeverSid7Mode = getOnTapCifs7ModeOps().fetchCIFSServerSid();

                    Map<String, List<String>> memberNameToSidsMap = new HashMap<String, List<String>>();
                    for (String memberSid : groupConfig.getMembersSids())
                    {

                        // The prefix is everything before the last hyphen: for a SID ending in
                        // -1001, the part ending just before that hyphen. A prefix equal to the
                        // 7-Mode server SID marks a member local to the filer, which is skipped.
                        String userSidPrefix = StringUtils.substringBeforeLast(memberSid, "-");

                        if (!StringUtils.equals(cifsSeverSid7Mode, userSidPrefix))
                        {
                            String memberName = getOnTapCifs7ModeOps().fetchNameForSid(memberSid);

                            // Members whose SID resolves to no name are reported separately and
                            // not grouped.
                            if (StringUtils.isBlank(memberName))
                            {
                                LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
                                subAoMap.put(EObjectType.CIFS_LOCAL_GROUP_NAME.getSingular(),
                                                groupConfig.getGroupInfo().getName());
                                subAoMap.put(EObjectType.CIFS_MEMBER_SID.getSingular(), memberSid);
                                membersWithBlankName.add(new AffectedObject(EObjectType.CIFS_GROUP_7MODE, subAoMap));

                            }
                            else
                            {
                                List<String> memberSids = memberNameToSidsMap.get(memberName);
                                if (memberSids == null)
                                {
                                    memberSids = new ArrayList<String>();
                                    memberNameToSidsMap.put(memberName, memberSids);
                                }
                                memberSids.add(memberSid);
                            }
                        }
                    }
                    // Each name mapped to two or more SIDs is reported with the SIDs joined by
                    // semicolons.
                    for (Map.Entry<String, List<String>> memberNameToSidsEntry : memberNameToSidsMap.entrySet())
                    {
                        List<String> memberSids = memberNameToSidsMap.get(memberNameToSidsEntry.getKey());
                        if ((CollectionUtils.isNotEmpty(memberSids)) && (memberSids.size() > 1))
                        {
                            LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
                            subAoMap.put(EObjectType.CIFS_LOCAL_GROUP_NAME.getSingular(),
                                            groupConfig.getGroupInfo().getName());
                            subAoMap.put(EObjectType.CIFS_MEMBER_NAME.getSingular(), memberNameToSidsEntry.getKey());
                            subAoMap.put(EObjectType.CIFS_SID.getPlural(), CommonUtil.listToString(memberSids, ";"));
                            groupsWithHistorySids.add(new AffectedObject(EObjectType.CIFS_GROUP_7MODE, subAoMap));

                        }
                    }

                }
            }
            if (CollectionUtils.isNotEmpty(groupsWithHistorySids))
            {
                addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_SID_HISTORY_FAILURE,
                                groupsWithHistorySids);
            }
            if (CollectionUtils.isNotEmpty(membersWithBlankName))
            {
                addVfilerResultEntry(
                                CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_SID_HISTORY_MEMBER_NAME_BLANK,
                                membersWithBlankName);
            }
        }
        catch (ZapiExecutionException e)
        {
            addVfilerResultEntry(
                            CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_SID_HISTORY_ZAPI_EXECUTION_EXCEPTION,
                            e);
        }
        catch (IOException e)
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_SID_HISTORY_ZAPI_EXECUTION_EXCEPTION,
                            get7ModeVfilerAR().withErrorMessage(e.getMessage()));
        }
        catch (TransitionInternalException e)
        {
            LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
            subAoMap.put(EObjectType.ERROR_MESSAGE.getSingular(), e.getMessage());
            subAoMap.put(EObjectType.CORRECTIVE_ACTION.getSingular(), e.getCorrectiveAction());
            resultContainer.addResultEntry(
                            CifsResultContainer.ResultType.CIFS_LOCALUSERSGROUPS_PRECHECK_SID_HISTORY_TRANSITION_EXCEPTION,
                            get7ModeVfilerAR().withKeyValuePair(subAoMap));
        }

    }

    /**
     * This does the CIFS options precheck and collects the data from 7M and other from CMode. It validates the options
     * that are disabled on 7M and enabled on CMode and adds a warning to the result container for them; this does not
     * mark transition failure. For any option whose value could not be read, a failure object carrying the 7M value of
     * the option and the error code is added to the result container.
     * 
     * @throws CredentialBankException
     */
    private void doCifs7ToCOptionsPrechecks() throws CredentialBankException
    {
        // The four option checks share two lists: warnings for options off on 7-Mode and on for
        // the SVM, and failures for values that could not be read. The GPO and default unix user
        // checks add their warnings directly. Each list becomes at most one entry.
        List<AffectedObject> optionsDisabledOnVfilerEnabledOnSVM = new ArrayList<AffectedObject>();
        List<AffectedObject> failureAOs = new ArrayList<AffectedObject>();
        doGPOOptionPrechecks(failureAOs);
        doSMB2OptionPrechecks(optionsDisabledOnVfilerEnabledOnSVM, failureAOs);
        doGrantReadExecuteOptionPrechecks(optionsDisabledOnVfilerEnabledOnSVM, failureAOs);
        doDefaultUnixUserOptionPrechecks(failureAOs);

        if (CollectionUtils.isNotEmpty(optionsDisabledOnVfilerEnabledOnSVM))
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_OPTION_WARNING_OPTION_DISABLED_ON_7MODE_ENABLED_ON_CMODE,
                            optionsDisabledOnVfilerEnabledOnSVM);

        if (CollectionUtils.isNotEmpty(failureAOs))
            addVfilerResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_OPTIONS_FAILURE, failureAOs);
    }

    /**
     * Check if preserve-unix-security option value should match or not based on the clustered data ONTAP version.
     * 
     * @throws CredentialBankException
     */

    private void doCifsPreserveUnixSecurityPrecheck() throws CredentialBankException
    {
        StringBuffer sevenModeUnixSecurity = new StringBuffer();
        try
        {
            getOnTapGeneric7ModeOps().getOptionValue("cifs.preserve_unix_security", sevenModeUnixSecurity,
                            true, false);
            // Only exactly on counts as on; blank or any other value counts as off.
            boolean sevenModeUnixSecurityBoolean = StringUtils.equals(sevenModeUnixSecurity.toString(), "on");

            // Without cluster-mode info only the 7-Mode value is checked, and off is reported.
            if (!SessionUtil.isCModeInfoAdded(getClusterInfo()))
            {
                if (!sevenModeUnixSecurityBoolean)
                    addControllerAcrVfilerAoResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_PRESERVE_UNIX_SECURITY_FAILURE_7MODE_OR_FS0_EARLIER);
            }
            else
            {
                List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
                // An empty SVM options list adds nothing.
                if (CollectionUtils.isNotEmpty(cifsOptionsInfo))
                {
                    CifsOptions cifsOptions = cifsOptionsInfo.get(0);
                    // Source Vfiler Name
                    LinkedHashMap<String, String> subAffectedObj = new LinkedHashMap<String, String>();
                    subAffectedObj.put("vFiler Name", getVfiler());
                    subAffectedObj.put("Target SVM", getVserverName());


                    if (isClusterFS1orLater)
                    {
                        // On FS1 or later a mismatch with the SVM's unix NT ACL setting is
                        // reported, the entry chosen by the 7-Mode side; equal values pass.
                        if (cifsOptions.isUnixNtAclEnabled() ^ sevenModeUnixSecurityBoolean)
                        {
                            if (sevenModeUnixSecurityBoolean)
                            {
                                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_PRESERVE_UNIX_SECURITY_FAILURE_CMODE_FS1_OR_LATER_7MODE_ON,
                                                get7ModeControllerAR().withAffectedObject(
                                                                new AffectedObject(EObjectType.VFILER_UNIT,
                                                                                subAffectedObj)));
                            }
                            else
                            {
                                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_PRESERVE_UNIX_SECURITY_FAILURE_CMODE_FS1_OR_LATER_7MODE_OFF,
                                                get7ModeControllerAR().withAffectedObject(
                                                                new AffectedObject(EObjectType.VFILER_UNIT,
                                                                                subAffectedObj)));
                            }
                        }
                    }
                    else
                    {
                        // For Pre Fs 1.00 systems
                        if (!sevenModeUnixSecurityBoolean)
                        {

                            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_PRESERVE_UNIX_SECURITY_FAILURE_7MODE_OR_FS0_EARLIER,
                                            get7ModeControllerAR().withAffectedObject(
                                                            new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObj)));
                        }
                    }
                }
            }

        }
        catch (ZapiExecutionException e)
        {
            resultContainer.addResultEntry(
                            CifsResultContainer.ResultType.CIFS_PRECHECK_PRESERVE_UNIX_SECURITY_ZAPI_EXECUTION_EXCEPTION,
                            get7ModeControllerAR().withAffectedObject(
                                            AffectedObjectCifsUtils.getOptionPrecheckFailureAO(
                                                            "cifs.preserve_unix_security",
                                                            sevenModeUnixSecurity.toString(), e.getErrorCode(),
                                                            e.getMessage())));

        }

    }

    /**
     * Checks if the pcuser value in C mode is set to pcuser or not. If not it may result in changed behavior on C mode.
     * As there is no way to verify the CMode cifs share or home directory is using the PC user or not we are giving out
     * only a warning
     * 
     * @param faiureAOs
     * @throws CredentialBankException
     */
    private void doDefaultUnixUserOptionPrechecks(List<AffectedObject> faiureAOs) throws CredentialBankException
    {
        // The SVM default unix user must be exactly pcuser; any other value, including null, adds
        // a warning. The 7-Mode pcuser option is read only so its value can appear in failure
        // objects, and an empty SVM options list becomes a failure object with error code 0.
        String errorMessage;
        StringBuffer sevenModeDefaultUnixUser = new StringBuffer();
        try
        {

            getOnTapGeneric7ModeOps().getOptionValue("pcuser", sevenModeDefaultUnixUser, true, false);
            List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
            if ((CollectionUtils.isEmpty(cifsOptionsInfo)) || cifsOptionsInfo.get(0) == null)
            {
                errorMessage = "Failed to fetch the option value from the SVM.";
                faiureAOs.add(AffectedObjectCifsUtils.getOptionPrecheckFailureAO("pcuser",
                                sevenModeDefaultUnixUser.toString(), Integer.valueOf(0), errorMessage));
            }
            else
            {
                CifsOptions cifsOptions = cifsOptionsInfo.get(0);
                if (!StringUtils.equals(cifsOptions.getDefaultUnixUser(), "pcuser"))
                {
                    // Source Vfiler Name
                    LinkedHashMap<String, String> subAffectedObj = new LinkedHashMap<String, String>();
                    subAffectedObj.put("vFiler Name", getVfiler());
                    subAffectedObj.put("Target SVM", getVserverName());

                    resultContainer.addResultEntry(
                                    CifsResultContainer.ResultType.CIFS_OPTION_WARNING_DEFAULT_UNIX_USER_CMODE_HAS_NON_DEFAULT_VALUE,
                                    get7ModeControllerAR().withAffectedObject(
                                                    new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObj)));


                }
            }

        }
        catch (ZapiExecutionException exception)
        {
            faiureAOs.add(AffectedObjectCifsUtils.getOptionPrecheckFailureAO("pcuser",
                            sevenModeDefaultUnixUser.toString(), exception.getErrorCode(), exception.getMessage()));

        }
    }

    /**
     * Grant Read Execute perms 7-Mode Option is disabled and C mode option is enabled.
     * 
     * @param optionsDisabledOnVfilerEnabledOnSVM
     * @param faiureAOs
     * @throws CredentialBankException
     */
    private void doGrantReadExecuteOptionPrechecks(List<AffectedObject> optionsDisabledOnVfilerEnabledOnSVM,
                    List<AffectedObject> faiureAOs) throws CredentialBankException
    {
        // Reads the 7-Mode implicit execute option and the SVM's read-grants-exec setting; an
        // empty SVM options list becomes a failure object with error code 0.
        String errorMessage;
        StringBuffer sevenModeReadExecutePermsStatus = new StringBuffer();
        try
        {


            getOnTapGeneric7ModeOps().getOptionValue("cifs.grant_implicit_exe_perms",
                            sevenModeReadExecutePermsStatus, true, false);
            List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
            if ((CollectionUtils.isEmpty(cifsOptionsInfo)) || cifsOptionsInfo.get(0) == null)
            {
                errorMessage = "Failed to fetch the option value from the SVM.";
                faiureAOs.add(AffectedObjectCifsUtils.getOptionPrecheckFailureAO(
                                "cifs.grant_implicit_exe_perms",
                                sevenModeReadExecutePermsStatus.toString(), Integer.valueOf(0), errorMessage));
            }
            else
            {
                CifsOptions cifsOptions = cifsOptionsInfo.get(0);
                // Added to the warning list only when 7-Mode is exactly off and the SVM reports
                // exactly enabled.
                if (StringUtils.equals(sevenModeReadExecutePermsStatus.toString(), "off")
                                && StringUtils.equals(cifsOptions.getReadGrantsExecute(), "enabled"))
                {
                    optionsDisabledOnVfilerEnabledOnSVM.add(AffectedObjectCifsUtils.getOptionTransitionAO(
                                    "cifs.grant_implicit_exe_perms",
                                    sevenModeReadExecutePermsStatus.toString(),
                                    "Read Grants Exec",
                                    cifsOptions.getReadGrantsExecute()));
                }

            }
        }
        catch (ZapiExecutionException exception)
        {
            faiureAOs.add(AffectedObjectCifsUtils.getOptionPrecheckFailureAO(
                            "cifs.grant_implicit_exe_perms",
                            sevenModeReadExecutePermsStatus.toString(), exception.getErrorCode(), exception.getMessage()));

        }
    }

    /**
     * SMB2 7-Mode Option is disabled and C mode option is enabled.
     * 
     * @param optionsDisabledOnVfilerEnabledOnSVM
     * @param faiureAOs
     * @throws CredentialBankException
     */
    private void doSMB2OptionPrechecks(List<AffectedObject> optionsDisabledOnVfilerEnabledOnSVM,
                    List<AffectedObject> faiureAOs) throws CredentialBankException
    {
        // Reads the 7-Mode SMB2 option and the SVM's SMB2 flag; an empty SVM options list becomes
        // a failure object with error code 0.
        StringBuffer sevenModeSMB2Status = new StringBuffer();
        String errorMessage;
        try
        {
            getOnTapGeneric7ModeOps().getOptionValue("cifs.smb2.enable", sevenModeSMB2Status, true, false);
            List<CifsOptions> cifsOptionsInfo = getOnTapCifsCModeOps().fetchCifsOptionsInfo();
            if ((CollectionUtils.isEmpty(cifsOptionsInfo)) || cifsOptionsInfo.get(0) == null)
            {
                errorMessage = "Failed to fetch the option value from the SVM.";
                faiureAOs.add(AffectedObjectCifsUtils.getOptionPrecheckFailureAO(
                                "cifs.smb2.enable", sevenModeSMB2Status.toString(),
                                Integer.valueOf(0), errorMessage));
            }
            else
            {
                CifsOptions cifsOptions = cifsOptionsInfo.get(0);
                // Added only when 7-Mode is off and the SVM flag is non-null and true; the SVM
                // value is shown as its Boolean text.
                if (StringUtils.equals(sevenModeSMB2Status.toString(), "off")
                                && (cifsOptions.isSmb2Enabled() != null) && cifsOptions.isSmb2Enabled())
                {
                    optionsDisabledOnVfilerEnabledOnSVM.add(AffectedObjectCifsUtils.getOptionTransitionAO(
                                    "cifs.smb2.enable",
                                    sevenModeSMB2Status.toString(),
                                    "SMB2 Enabled", cifsOptions.isSmb2Enabled().toString()));
                }

            }
        }
        catch (ZapiExecutionException exception)
        {
            faiureAOs.add(AffectedObjectCifsUtils.getOptionPrecheckFailureAO(
                            "cifs.smb2.enable", sevenModeSMB2Status.toString(),
                            exception.getErrorCode(), exception.getMessage()));

        }
    }

    /**
     * GPO 7-Mode Option is disabled and C mode option is enabled
     * 
     * @param faiureAOs
     * @throws CredentialBankException
     */
    private void doGPOOptionPrechecks(List<AffectedObject> faiureAOs) throws CredentialBankException
    {
        // Queries the SVM's GPO config directly. A null response, an empty list or a null first
        // record becomes a failure object; a warning is added only for 7-Mode off and SVM GPO
        // true.
        StringBuffer sevenModeGpoStatus = new StringBuffer();
        String errorMessage;
        try
        {
            getOnTapGeneric7ModeOps().getOptionValue("cifs.gpo.enable", sevenModeGpoStatus, true, false);
            GpoGetIterRequest req = new GpoGetIterRequest();
            GpoGetIterResponse resp = (GpoGetIterResponse) getZapiRunners().executeCModeVserverizedZapi(req);
            if ((resp != null) && !CollectionUtils.isEmpty(resp.getAttributesList())
                            && (resp.getAttributesList().get(0) != null))
            {
                GpoConfig config = (GpoConfig) resp.getAttributesList().get(0);
                if (StringUtils.equals(sevenModeGpoStatus.toString(), "off")
                                && config.isGpoEnabled() != null && config.isGpoEnabled())
                {
                    // Source Vfiler Name
                    LinkedHashMap<String, String> subAffectedObj = new LinkedHashMap<String, String>();
                    subAffectedObj.put("vFiler Name", getVfiler());
                    subAffectedObj.put("Target SVM", getVserverName());

                    resultContainer.addResultEntry(
                                    CifsResultContainer.ResultType.CIFS_OPTION_WARNING_GPO_SEVENMODE_DISABLED_CMODE_ENABLED,
                                    get7ModeControllerAR().withAffectedObject(
                                                    new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObj)));
                }
            }
            else
            {
                errorMessage = "Failed to fetch the option value from the SVM.";
                faiureAOs.add(AffectedObjectCifsUtils.getOptionPrecheckFailureAO("cifs.gpo.enable",
                                sevenModeGpoStatus.toString(), Integer.valueOf(0), errorMessage));
            }
        }
        catch (ZapiExecutionException exception)
        {

            faiureAOs.add(AffectedObjectCifsUtils.getOptionPrecheckFailureAO("cifs.gpo.enable",
                            sevenModeGpoStatus.toString(), exception.getErrorCode(), exception.getMessage()));
        }
    }

    /**
     * Sets the current job step to the CIFS prechecks.
     */
    private void setPrecheckOperationStep() throws JobManagerException
    {
        // Marks the job as being in the CIFS prechecks step.
        getJob().setCurrentStep(OperationStep.PRECHECKS_CIFS);
    }

    /**
     * Initialize Cifs EMS info holder.
     */
    private void initializeCifsEmsInfoHolder()
    {
        // A new holder for each run; it is registered with the session's EMS stats only when those
        // stats exist, otherwise the counts stay with this handler.
        cifsConfigInfo = new CifsProtocolStats();
        if (getOperationsInfoCache().getEmsProtocolStats() != null)
        {
            getOperationsInfoCache().getEmsProtocolStats().addCounterToHolder(cifsConfigInfo);
        }
    }

    /**
     * This method provides a general message with out any affected objects for 7-Mode/7M
     * 
     * @param resultType
     */
    private void addVfilerResultEntry(CifsResultContainer.ResultType resultType)
    {
        // The helpers below differ only in the resource (vFiler, cluster, SVM or controller) and
        // in what is attached: nothing, affected objects, key-value pairs or an exception.
        resultContainer.addResultEntry(resultType, get7ModeVfilerAR());
    }

    /**
     * This method provides affected objects on 7M, it will add Vfiler name as AR
     * 
     * @param resultType
     * @param affectedObjects
     */
    private void addVfilerResultEntry(CifsResultContainer.ResultType resultType,
                    Collection<AffectedObject> affectedObjects)
    {
        resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withAffectedObjects(affectedObjects));
    }

    /**
     * Attaches the map as key-value pairs on the vFiler resource.
     */
    private void addVfilerResultEntry(CifsResultContainer.ResultType resultType,
                    LinkedHashMap<String, String> linkedHashMap)
    {
        resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withKeyValuePair(linkedHashMap));

    }

    /**
     * Attaches the exception to the cluster SVM resource.
     */
    private void addSvmResultEntry(CifsResultContainer.ResultType resultType, ZapiExecutionException e)
    {
        resultContainer.addResultEntry(resultType, getClusterSVMAR().withException(e));

    }

    /**
     * Attaches the exception to the vFiler resource.
     */
    private void addVfilerResultEntry(CifsResultContainer.ResultType resultType, ZapiExecutionException e)
    {
        resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withException(e));

    }

    /**
     * Attaches one affected object to the cluster resource.
     */
    private void addClusterResultEntry(CifsResultContainer.ResultType resultType, AffectedObject affectedObject)
    {
        resultContainer.addResultEntry(resultType, getClusterAR().withAffectedObject(affectedObject));

    }

    /**
     * Attaches the exception to the cluster resource.
     */
    private void addClusterResultEntry(CifsResultContainer.ResultType resultType, ZapiExecutionException e)
    {
        resultContainer.addResultEntry(resultType, getClusterAR().withException(e));

    }

    /**
     * Names the SVM as the affected object on the cluster resource.
     */
    private void addClusterAcrSvmAoResultEntry(CifsResultContainer.ResultType resultType)
    {
        resultContainer.addResultEntry(resultType,
                        getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName())));
    }


    /**
     * The exception is carried on the SVM affected object rather than on the resource.
     */
    private void addClusterAcrSvmAoResultEntry(CifsResultContainer.ResultType resultType, ZapiExecutionException e)
    {
        resultContainer.addResultEntry(resultType, getClusterAR().withAffectedObject(
                        new AffectedObject(EObjectType.SVM, getVserverName(), e)));
    }

    /**
     * The error message is carried on the SVM affected object.
     */
    private void addClusterAcrSvmAoResultEntryWithErrorMsg(CifsResultContainer.ResultType resultType, String errorMessage)
    {
        resultContainer.addResultEntry(resultType, getClusterAR().withAffectedObject(
                        new AffectedObject(EObjectType.SVM, getVserverName()).withErrorMessage(errorMessage)));
    }

    /**
     * Error message and corrective action are added as keys after the SVM name in one map.
     */
    private void addClusterAcrSvmAoResultEntryWithErrorMsgAndCa(CifsResultContainer.ResultType resultType,
                    String errorMessage, String correctiveAction)
    {
        LinkedHashMap<String, String> subAoMap = getSvmSubAcr();
        subAoMap.put(EObjectType.ERROR_MESSAGE.getSingular(), errorMessage);
        subAoMap.put(EObjectType.CORRECTIVE_ACTION.getSingular(), correctiveAction);
        resultContainer.addResultEntry(resultType,
                        getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, subAoMap)));

    }


    /**
     * This method provides affected objects on 7M, it will add Vfiler name as AR. Along with vfiler SVM is is added.
     * 
     * @param resultType
     * @param affectedObjects
     */
    private void addVfilerSvmResultEntry(CifsResultContainer.ResultType resultType,
                    Collection<AffectedObject> affectedObjects)
    {
        // The SVM name is added as a key-value pair so the entry names both sides.
        resultContainer.addResultEntry(
                        resultType,
                        get7ModeVfilerAR().withKeyValuePair(getSvmSubAcr())
                                        .withAffectedObjects(affectedObjects));
    }

    /**
     * Adds the vFiler resource with the SVM name and nothing else.
     */
    private void addVfilerSvmResultEntry(CifsResultContainer.ResultType resultType)
    {
        resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withKeyValuePair(getSvmSubAcr()));

    }

    /**
     * Adds the vFiler resource with the SVM name and the exception.
     */
    private void addVfilerSvmResultEntry(CifsResultContainer.ResultType resultType, ZapiExecutionException e)
    {
        resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withKeyValuePair(getSvmSubAcr()).withException(e));

    }

    /**
     * Returns a new map on each call, so callers may add keys without affecting other entries.
     */
    private LinkedHashMap<String, String> getSvmSubAcr()
    {
        LinkedHashMap<String, String> subAcr = new LinkedHashMap<String, String>();
        subAcr.put(EObjectType.SVM.getSingular(), getVserverName());
        return subAcr;
    }

    /**
     * This method provides a 7-Mode controller common resource with the vfiler as affected object.
     * 
     * @param resultType
     */

    private void addControllerAcrVfilerAoResultEntry(CifsResultContainer.ResultType resultType)
    {
        // Attaches the 7-Mode controller resource with the vFiler as affected object.
        resultContainer.addResultEntry(
                        resultType,
                        get7ModeControllerAR().withAffectedObject(
                                        new AffectedObject(EObjectType.VFILER_UNIT, getVfiler())));
    }

    /**
     * Getter method for the result container object which returns the result container.
     * 
     * @return {@link CifsResultContainer}
     */
    public CifsResultContainer getResultContainer()
    {
        // The same container is handed to option validation, so all CIFS entries end up in one
        // place.
        return resultContainer;
    }

}
