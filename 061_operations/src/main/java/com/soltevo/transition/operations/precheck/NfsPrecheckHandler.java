/*
 * Runs the NFS prechecks for one 7-Mode vFiler and its target SVM, recording every finding as a
 * result entry in the shared NfsResultContainer instead of throwing. execute is the only driver:
 * it stops early when NFS transition is ignored, then requires the 7-Mode NFS license and an
 * allowed NFS protocol before running option checks, generic warnings, rule comparison,
 * full-precheck cluster checks, export-rule checks and Kerberos checks in that order. Export-rule
 * checking takes a volume-only path or a volume-plus-qtree path, and both feed the nfsConfigInfo
 * counters and the session's export count. The release flags are set in the constructor and stay
 * false when no cluster info was added. Most failed remote calls are caught inside each check and
 * turned into an error entry so that later checks still run.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.nfs.NfsInfo;
import com.soltevo.ontap.api.options.OptionsGetRequest;
import com.soltevo.ontap.api.options.OptionsGetResponse;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OntapConfigurationType;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectCifsUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectNfsUtils;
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
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer.ResultType;
import com.soltevo.transition.operations.util.NfsOperationsHelper;
import com.soltevo.transition.operations.util.NfsProtocolStats;
import com.soltevo.transition.operations.util.PathNameProperties;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One handler serves one precheck run: the release flags and the ignore-exports flag are fixed at
 * construction, while nfsConfigInfo is replaced each time execute runs.
 */
public class NfsPrecheckHandler extends AbstractPrecheckOp {
    /**
     * Built with this handler and the same result container, so the helper's license, rule and
     * transitionability checks report into the same results as this class.
     */
    private final transient NfsOperationsHelper nfsOperationsHelper;//NOPMD
    private static final Logger LOGGER = LoggerFactory.getLogger(NfsPrecheckHandler.class);
    /**
     * Stays null until execute assigns it, so calculateQtreeVolumeExportRule may only run from
     * inside execute, which is the only place the export checks are reached.
     */
    private NfsProtocolStats nfsConfigInfo;
    private final transient NfsResultContainer nfsResultContainer;
    /**
     * The four release flags default to false when no cluster info is present;
     * genericShowMountWarning tests the SN flag before the FS flag, so the SN flag wins when both
     * are true.
     */
    private boolean isClusterFSorLater;
    private boolean isClusterFS1orLater;
    private boolean isClusterSNRelease;
    private boolean isClusterSN0Release;
    /**
     * Read once here, but consulted twice in execute: once to skip the persistent versus in-memory
     * rule check and once to skip precheckExportRules.
     */
    private boolean skipNfsExportTransition;

    public NfsPrecheckHandler(final TransitionOperationsInfoCache operationsInfoCache, final OptionsPrecheck optionsObject,
            final boolean isSevenModeOnlyPrecheck, final NfsResultContainer nfsResultContainer, final TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
        // The helper gets the container parameter directly, so it does not depend on the field
        // assigned on the next line; isSevenModeOnlyPrecheck is readable here because super has
        // already run.
        this.nfsOperationsHelper = new NfsOperationsHelper(this, nfsResultContainer, true, isSevenModeOnlyPrecheck());
        this.nfsResultContainer = nfsResultContainer;
        // Without cluster info the flags stay false, so the showmount check falls back to the
        // generic warning, the fencing warning uses the NFS guide text, and the root ACL check
        // takes its pre-FS1 branch.
        if (this.isClusterInfoAdded()) {
            this.isClusterFSorLater = StorageSystemVersionUtils
                    .isClusterFSorLaterRelease(this.getSessionInfoCache().getClusterModeVersion());
            this.isClusterFS1orLater = StorageSystemVersionUtils
                    .isClusterFS1orLaterRelease(this.getSessionInfoCache().getClusterModeVersion());
            this.isClusterSNRelease = StorageSystemVersionUtils
                    .isClusterSNRelease(this.getSessionInfoCache().getClusterModeVersion());
            this.isClusterSN0Release = StorageSystemVersionUtils
                    .isClusterSN0Release(this.getSessionInfoCache().getClusterModeVersion());
        }
        // Resolved through the same session property mechanism as the NFS-wide ignore flag tested
        // at the start of execute.
        this.skipNfsExportTransition = skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NFS_EXPORTS_TRANSITION.getPropertyName());
    }

    @Override
    public void execute() throws TransitionOperationException, TransitionSessionException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // When NFS transition is ignored nothing else happens: no job step is set, no stats holder
        // is created, and no entry is added.
        if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NFS_TRANSITION.getPropertyName())) {
            LOGGER.debug("Skipping NFS pre-checks as NFS configuration transition is configured to be ignored");
        } else {
            // Marks the job as being in the NFS precheck step before any remote call, so progress
            // reflects this handler even if a later check fails.
            getJob().setCurrentStep(OperationStep.PRECHCKS_NFS);
            // A fresh counter object per run keeps export counts from a previous execute call from
            // leaking into this one.
            this.nfsConfigInfo = new NfsProtocolStats();
            // The counters are attached to the EMS holder only when that holder exists; they are
            // still incremented otherwise, they are just not published there.
            if (this.getOperationsInfoCache().getEmsProtocolStats() != null) {
                this.getOperationsInfoCache().getEmsProtocolStats().addCounterToHolder(this.nfsConfigInfo);
            }
            // The license check runs first and short-circuits: without the 7-Mode NFS license the
            // protocol check is not made and no not-allowed entry is added. Everything below needs
            // both checks to pass.
            if (this.nfsOperationsHelper.checkNfs7ModeLicense() && this.precheck7ModeNfsProtocolAllowed()) {
                // The option and generic-warning checks are skipped only when this is a CFT
                // migration and an export operation at once; any other combination runs them.
                if (!this.isCftMigration() || !this.isExportOp()) {
                    // Validates the full NFS option set from the JSON messages file; the options
                    // that only matter when NFSv3 or NFSv4 is on are validated separately next.
                    this.getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NFS, this.nfsResultContainer);
                    this.validateConditionalOptions();
                    this.genericShowMountWarning();
                    this.genericNetGroupWarning();
                    this.genericSubDomainWarning();
                    this.genericExportsFencingWarning();
                    this.do7ModeOnlyPrechecks();
                }
                // The skip is logged at error level even though it is a configured choice and no
                // result entry is added.
                if (skipNfsExportTransition) {
                    LOGGER.error("NFS export Configuration transition is configured to be ignored");
                } else {
                    // Compares persistent export rules with in-memory ones; skipped together with
                    // export-rule prechecks when export transition is ignored.
                    this.nfsOperationsHelper.checkPersistentAndInMemoryRules();
                }
                // Only a full precheck reaches the pNFS and cluster-side checks; a 7-Mode-only
                // precheck stops at the 7-Mode checks above.
                if (this.isFullPrecheck()) {
                    if (!this.isCftMigration() || !this.isExportOp()) {
                        this.checkPNfs();
                    }
                    // The cluster-side checks need the cluster NFS license as well, checked by the
                    // helper at this point.
                    if (this.nfsOperationsHelper.checkNfsCModeLicense()) {
                        this.doCModePrechecks();
                    }
                }

                // Second use of the ignore-exports flag; when set, no export rule precheck runs
                // and no export counts are updated.
                if (skipNfsExportTransition) {
                    LOGGER.error("NFS export Configuration transition is configured to be ignored");
                } else {
                    this.precheckExportRules();
                }
                // Kerberos checks run whenever the license and protocol gates passed, regardless
                // of both ignore flags and of the precheck kind.
                this.precheckKerberosInfo();
            }
        }
    }

    /**
     * Runs the root ACL check only when no cluster info was added; with cluster info the same
     * check is reached from doCModePrechecks, so it runs at most once per execute.
     */
    private void do7ModeOnlyPrechecks() throws CredentialBankException {
        if (!SessionUtil.isCModeInfoAdded(this.getClusterInfo())) {
            this.doCifsRootIgnoreAclPrecheck();
        }
    }

    private void doCifsRootIgnoreAclPrecheck() throws CredentialBankException {// NOPMD
        // Filled by getOptionValue; if that call fails the buffer is still empty, so the outer
        // catch reports an empty current value.
        StringBuffer nfsRootIgnoreAcl = new StringBuffer();
        try {
            this.getOnTapGeneric7ModeOps().getOptionValue("cifs.nfs_root_ignore_acl", nfsRootIgnoreAcl, true, false);
            // Only the exact string "on" counts as enabled; "off", an empty value or any other
            // text is treated as off.
            boolean nfsRootIgnoreAclBoolean7Mode = StringUtils.equals(nfsRootIgnoreAcl.toString(), "on");
            // When called from do7ModeOnlyPrechecks this is false, so only the final else-if
            // branch can add an entry there.
            if (SessionUtil.isCModeInfoAdded(this.getClusterInfo())) {
                LinkedHashMap<String, String> subAffectedObj = new LinkedHashMap<>();
                subAffectedObj.put("vFiler Name", this.getVfiler());
                subAffectedObj.put("Target SVM", this.getVserverName());
                // From the FS1 release on, the 7-Mode value is compared with the target SVM
                // setting; older releases only warn when 7-Mode has it on.
                if (this.isClusterFS1orLater) {
                    try {
                        NfsInfo nfsInfo = null;
                        // NFS info is fetched only for a pre-existing or created SVM; otherwise
                        // nfsInfo stays null and the no-info branch below applies.
                        if (SessionUtil.isPreExisingOrCreatedVserver(this.getVserverInfo())) {
                            nfsInfo = this.getOnTapNfsCModeOps().fetchVserverNfsInfo();
                        }

                        if (nfsInfo != null) {
                            // The XOR adds an entry only when the two sides differ. Example:
                            // 7-Mode on and SVM false gives true XOR false = true and the 7MODE_ON
                            // entry; both on gives false and no entry.
                            if (nfsInfo.isIgnoreNtAclForRoot() ^ nfsRootIgnoreAclBoolean7Mode) {
                                if (nfsRootIgnoreAclBoolean7Mode) {
                                    this.nfsResultContainer.addResultEntry(
                                            ResultType.NFS_PRECHECK_ROOT_IGNORE_ACL_FAILURE_CMODE_FS1_OR_LATER_7MODE_ON,
                                            get7ModeControllerAR().withAffectedObject(
                                                    new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObj)));
                                } else {
                                    this.nfsResultContainer.addResultEntry(
                                            ResultType.NFS_PRECHECK_ROOT_IGNORE_ACL_FAILURE_CMODE_FS1_OR_LATER_7MODE_OFF,
                                            get7ModeControllerAR().withAffectedObject(
                                                    new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObj)));
                                }
                            }
                        } else { // no NFS info available for the target SVM
                            // With no NFS info the SVM side counts as off, so only a 7-Mode value
                            // of on produces an entry, the same one as a real mismatch.
                            if (nfsRootIgnoreAclBoolean7Mode) {
                                this.nfsResultContainer.addResultEntry(
                                        ResultType.NFS_PRECHECK_ROOT_IGNORE_ACL_FAILURE_CMODE_FS1_OR_LATER_7MODE_ON,
                                        get7ModeControllerAR().withAffectedObject(
                                                new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObj)));
                            }
                        }
                    }
                    catch (ZapiExecutionException e) {
                        // This inner catch covers only the SVM NFS fetch and reports the SVM
                        // against the cluster, while the outer catch covers the 7-Mode option
                        // read.
                        LinkedHashMap<String, String> keyMapPair = new LinkedHashMap<>();
                        keyMapPair.put(EObjectType.SVM.getSingular(), this.getVserverName());
                        AffectedObject svmAo = new AffectedObject(EObjectType.SVM, keyMapPair).withErrorCode(e.getErrorCode())
                                .withErrorMessage(e.getMessage());
                        this.nfsResultContainer.addResultEntry(
                                ResultType.PRECHECK_NFS_STATUS_ZAPI_EXECUTION_EXCEPTION, this.getClusterAR()
                                        .withAffectedObject(svmAo));
                    }
                } else {
                    // Targets before FS1 get a single warning whenever 7-Mode has the option on,
                    // with no comparison against the SVM.
                    if (nfsRootIgnoreAclBoolean7Mode) {
                        this.nfsResultContainer.addResultEntry(
                                ResultType.NFS_PRECHECK_ROOT_IGNORE_ACL_FAILURE_7MODE_OR_FS0_EARLIER,
                                get7ModeControllerAR().withAffectedObject(
                                        new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObj)));
                    }

                }
            } else if (nfsRootIgnoreAclBoolean7Mode) {
                // Without cluster info the affected object carries only the vFiler name, not the
                // vFiler and SVM pair used above.
                this.nfsResultContainer.addResultEntry(
                        ResultType.NFS_PRECHECK_ROOT_IGNORE_ACL_FAILURE_7MODE_OR_FS0_EARLIER,
                        get7ModeControllerAR().withAffectedObject(
                                new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler())));
            }
        } catch (ZapiExecutionException e) {
            // Reached only when reading the 7-Mode option fails, because the SVM fetch has its own
            // catch; the error code is boxed for the option failure affected object.
            this.nfsResultContainer.addResultEntry(
                    ResultType.NFS_PRECHECK_ROOT_IGNORE_ACL_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            AffectedObjectCifsUtils.getOptionPrecheckFailureAO("cifs.nfs_root_ignore_acl",
                                    nfsRootIgnoreAcl.toString(), Integer.valueOf(e.getErrorCode()), e.getMessage())));
        }
    }

    /**
     * Validate the set of options that are interrelated and have conditions on
     * them;
     *
     * It will add the result entries of the conditional option
     * prechecks
     *
     * @throws TransitionMessagesException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws JobManagerException
     */
    private void validateConditionalOptions() throws TransitionMessagesException, TransitionSessionException,// NOPMD
            CredentialBankException, TransitionOperationException, JobManagerException {
        // The NFSv3 and NFSv4 checks sit in separate try blocks, so a failed v3 read records its
        // own entry and the v4 check still runs.
        try {
            // The capacity of 5 is only an initial size; the buffer grows if the option value is
            // longer.
            StringBuffer nfsv3Enabled = new StringBuffer(5);
            this.getOnTapGeneric7ModeOps().getOptionValue("nfs.v3.enable", nfsv3Enabled, true, false);
            // Extra v3 options are validated only when nfs.v3.enable reads exactly "on".
            if (StringUtils.equals("on", nfsv3Enabled.toString())) {
                List<String> nfsv3Options = new ArrayList<>();
                nfsv3Options.add("nfs.v3.drop.conn.retransmit");
                // Validates just the listed option against the NFS messages file, not the whole
                // NFS set validated in execute.
                this.getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NFS, nfsv3Options, this.nfsResultContainer);
            }
        } catch (ZapiExecutionException e) {
            this.nfsResultContainer.addResultEntry(
                    ResultType.NFS_V3_ENABLE_PRECHECK_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler(), e)));
        }
        try {
            StringBuffer nfsv4Enabled = new StringBuffer(5);
            this.getOnTapGeneric7ModeOps().getOptionValue("nfs.v4.enable", nfsv4Enabled, true, false);
            // When NFSv4 is on, three v4 options are validated and a named-attributes warning is
            // always added for the vFiler.
            if (StringUtils.equals("on", nfsv4Enabled.toString())) {
                List<String> nfsv4Options = new ArrayList<>();
                nfsv4Options.add("nfs.v4.bad_client_reset_time");
                nfsv4Options.add("nfs.v4.id.domain");
                nfsv4Options.add("nfs.v4.secure.callback");
                this.getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NFS, nfsv4Options, this.nfsResultContainer);
                this.nfsResultContainer.addResultEntry(ResultType.NAMED_ATTRIBUTES_GENERIC_WARNING,
                        get7ModeControllerAR().withAffectedObject(
                                new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler())));
            }
        } catch (ZapiExecutionException e) {
            // A failed nfs.v4.enable read skips both the v4 option validation and the
            // named-attributes warning.
            this.nfsResultContainer.addResultEntry(
                    ResultType.NFS_V4_ENABLE_PRECHECK_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler(), e)));

        }

    }

    /**
     * Check for various export rule options and add the result entry if any of
     * the specified options are specified in the export rule Add the precheck
     * result entries to the nfs result container.
     *
     * @throws TransitionMessagesException
     * @throws JobManagerException
     */
    private void precheckExportRules() throws TransitionSessionException, TransitionOperationException, // NOPMD
        CredentialBankException, JobManagerException, TransitionMessagesException {
        // Full prechecks with cluster info add the SVM root volume policy check and the unexported
        // volume check before the per-release export checks.
        if (this.isFullPrecheck() && this.isClusterInfoAdded()) {
            this.precheckVserverRootVolumeExportPolicy();
            this.precheckUnExportedVolumeExports();
            // SN0 targets use the volume-only path, where sub-path exports are reported as
            // SUB_VOLUME_EXPORT_CHECK_FAILURE; other targets also get qtree rules checked and
            // counted.
            if (this.isSN0ClusteredDataOntap()) {
                this.precheckVolumeExports();
            } else {
                this.precheckVolumeQtreeExports();
                this.precheckExportsBehaviorDifference();
            }
        } else {
            // A 7-Mode-only or cluster-less precheck uses the volume-only path; its sub-path
            // report is then skipped by the guard near the end of that method.
            this.precheckVolumeExports();
        }
    }

    private void precheckVolumeExports() throws TransitionOperationException, CredentialBankException,
        TransitionSessionException, JobManagerException {
        // Holds only /vol/<name> rules of candidate volumes; these are the only rules passed to
        // the helper's transitionability check.
        List<ExportsRuleInfo2> volumeExportRules = new ArrayList<>();
        // Groups sub-path export affected objects by volume name so each volume gets one result
        // entry.
        Map<String, List<AffectedObject>> volumetoAOListMap = new HashMap<>();
        try {
            // Works on the persistent export rules; the in-memory comparison is made separately by
            // the helper.
            List<ExportsRuleInfo2> exportRules = this.getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
            // Collect the /vol export rules and gather the sub path export
            // rules per volume
            for (ExportsRuleInfo2 exportRule : exportRules) {
                // The volume name comes from the rule's actual pathname as returned by NfsUtils,
                // not necessarily the raw pathname.
                PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
                String volumeName = properties.getVolumeName();
                // Rules with a blank volume name or for volumes outside the transition candidates
                // are ignored entirely.
                if (!StringUtils.isBlank(volumeName) && this.getTransCandidate7ModeVolsInfoMap().containsKey(volumeName)) {
                    // Example: /vol/vol1/qtree1 is grouped under vol1, while /vol/vol1 falls to
                    // the else branch.
                    if (properties.isSubVolumePath()) {// /vol/vol1/qtree1 // NOPMD
                        /*
                         * Sub path exports are reported per volume
                         * after all rules are processed
                         */
                        AffectedObject affectedObject = new AffectedObject(EObjectType.EXPORT_PATH_7MODE,
                                exportRule.getPathname());
                        // Creates the list on the first sub-path rule seen for a volume, so later
                        // rules for that volume append to the same list.
                        if (!volumetoAOListMap.containsKey(properties.getVolumeName())) {
                            volumetoAOListMap.put(properties.getVolumeName(), new ArrayList<AffectedObject>());
                        }
                        volumetoAOListMap.get(properties.getVolumeName()).add(affectedObject);
                    } else { // /vol/vol1 // NOPMD
                        // Volume-level rules are kept for the helper's export rule precheck.
                        volumeExportRules.add(exportRule);
                    }
                }
            }
            // The helper returns the subset it judged transitionable; only that subset is counted
            // and stored as the session export count.
            List<ExportsRuleInfo2> transitionableExportRules = this.nfsOperationsHelper.exportRulesPrecheck(volumeExportRules);
            // Since only volume-level rules reach this list, only the volume counter can be
            // incremented here; the qtree map is fetched just to meet the method's signature.
            this.calculateQtreeVolumeExportRule(transitionableExportRules, this.getOnTapGeneric7ModeOps()
                    .fetchVolumesQtreesMap(this.getTransCandidate7ModeVolsInfoMap().keySet()));
            //update the configuration information for session
            updateExportsConfigurationInfo(transitionableExportRules);
        } catch (ZapiExecutionException e) {
            // A failure in the rule fetch, the helper check or the qtree fetch lands here;
            // sub-path entries gathered before the failure are still reported below.
            this.nfsResultContainer.addResultEntry(
                    ResultType.NFS_PRECHECK_EXPORT_RULES_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler(), e)));
        }
        // Report the sub path exports found on each volume
        if (this.isFullPrecheck() && this.isClusterInfoAdded() && MapUtils.isNotEmpty(volumetoAOListMap)) {
            // One entry per volume listing all of its sub-path exports. Example: vol1 with
            // /vol/vol1/q1 and /vol/vol1/q2 gives one entry with two affected objects.
            for (Entry<String, List<AffectedObject>> volumeEntry : volumetoAOListMap.entrySet()) {
                this.nfsResultContainer.addResultEntry(
                        ResultType.SUB_VOLUME_EXPORT_CHECK_FAILURE,
                        this.get7ModeVfilerAR().withVolume(volumeEntry.getKey())
                                .withAffectedObjects(volumeEntry.getValue()));
            }
        }
    }

    /**
     * Like precheckVolumeExports, but qtree exports that name an existing qtree are kept and
     * counted, and any other sub-path export is reported per volume.
     */
    private void precheckVolumeQtreeExports() throws TransitionOperationException, CredentialBankException,// NOPMD
        JobManagerException, TransitionSessionException {
        // Collects volume-level rules together with qtree rules whose qtree exists; both go to the
        // helper's transitionability check.
        List<ExportsRuleInfo2> volumeQtreeExportRules = new ArrayList<>();
        // Map to collect subVolume export rule AOs for better categorization of warnings
        Map<String, List<AffectedObject>> volumetoAOListMap = new HashMap<>();
        try {
            // The qtree map is fetched once and reused for the existence test, the qtree limit
            // check and the counters.
            Map<String, List<QtreeInfo>> volumeQtreesMap = this.getOnTapGeneric7ModeOps().fetchVolumesQtreesMap(
                    this.getTransCandidate7ModeVolsInfoMap().keySet());
            List<ExportsRuleInfo2> exportRules = this.getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
            for (ExportsRuleInfo2 exportRule : exportRules) {
                String actualPathName = NfsUtils.getActualPathname(exportRule);
                PathNameProperties properties = new PathNameProperties(actualPathName);
                String volumeName = properties.getVolumeName();
                if (!StringUtils.isBlank(volumeName) && this.getTransCandidate7ModeVolsInfoMap().containsKey(volumeName)) {
                    // A /vol/<name> rule goes straight to the checked list, with no qtree test.
                    if (!properties.isSubVolumePath()) { // volume export rule, leave it to volume export logic
                        volumeQtreeExportRules.add(exportRule);
                    } else { // sub-volume export rule // NOPMD
                        /*
                         * /vol/vol1/qtree1 ; there can be multiple qtree
                         * export rules for volumes
                         */// NOPMD
                        /*
                         * segregate supported and sub path exports of
                         * more then 1 depth from /vol/vol1 ; precheck in
                         * nfsOpsHelper
                         */
                        if (!(properties.isSupportedSubVolumePath() && this.nfsOperationsHelper.doesQtreeExists(volumeName, properties
                                .getSubVolumeName(), volumeQtreesMap))) { // NOPMD
                            // Unsupported sub path or no such qtree
                            if (!volumetoAOListMap.containsKey(properties.getVolumeName())) {
                                volumetoAOListMap.put(properties.getVolumeName(), new ArrayList<AffectedObject>());
                            }
                            // A sub-path rule lands here when its path is unsupported or its qtree
                            // is not in the volume's qtree list. Example: /vol/vol1/q9 with no
                            // qtree q9 in vol1 is reported, not transitioned.
                            volumetoAOListMap.get(properties.getVolumeName())
                            .add(AffectedObjectNfsUtils.getExportInfoAO(exportRule));
                        } else {// NOPMD
                            // A supported path that names an existing qtree is checked and counted
                            // like a volume rule.
                            volumeQtreeExportRules.add(exportRule);
                        }
                    }
                }
            }
            // The helper filters the combined volume and qtree list; everything after uses only
            // its result.
            List<ExportsRuleInfo2> transitionableExportRules = this.nfsOperationsHelper
                    .exportRulesPrecheck(volumeQtreeExportRules);
            // The qtree limit is checked on transitionable rules only, before they are counted.
            this.precheckExportedQtrees(transitionableExportRules, volumeQtreesMap);
            this.calculateQtreeVolumeExportRule(transitionableExportRules, volumeQtreesMap);
            //update the configuration information for session
            updateExportsConfigurationInfo(transitionableExportRules);
        } catch (ZapiExecutionException e) {
            this.nfsResultContainer.addResultEntry(
                    ResultType.NFS_PRECHECK_EXPORT_RULES_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler(), e)));
        }
        // Unlike the volume-only path, there is no precheck-kind guard here; this method is
        // reached only from full prechecks with cluster info.
        if (MapUtils.isNotEmpty(volumetoAOListMap)) {
            for (Entry<String, List<AffectedObject>> volumeEntry : volumetoAOListMap.entrySet()) {
                this.nfsResultContainer.addResultEntry(
                        ResultType.QTREES_EXPORT_CHECK_FAILURE,
                        this.get7ModeVfilerAR().withVolume(volumeEntry.getKey())
                                .withAffectedObjects(volumeEntry.getValue()));
            }
        }
    }

    /**
     * Sorts each transitionable rule into volume or qtree and bumps the matching counter; sub-path
     * rules that are unsupported or name no existing qtree are counted in neither. Needs
     * nfsConfigInfo set by execute.
     */
    private void calculateQtreeVolumeExportRule(final List<ExportsRuleInfo2> transitionableExportRules, // NOPMD
            final Map<String, List<QtreeInfo>> volumeQtreesMap) {
        // An empty list leaves both counters unchanged.
        for (ExportsRuleInfo2 exportRule : transitionableExportRules) {
            PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
            String volumeName = properties.getVolumeName();
            // The candidate-volume test is repeated, so a rule the helper passes back for a
            // non-candidate volume is not counted.
            if (!StringUtils.isBlank(volumeName) && this.getTransCandidate7ModeVolsInfoMap().containsKey(volumeName)) {
                if (properties.isSubVolumePath()) {
                    if (properties.isSupportedSubVolumePath()
                            && this.nfsOperationsHelper.doesQtreeExists(volumeName, properties.getSubVolumeName(), volumeQtreesMap)) {
                        // Example: /vol/vol1/q1 with q1 existing adds one qtree export; /vol/vol1
                        // adds one volume export.
                        this.nfsConfigInfo.incrementExportAtQtree();
                    }
                } else {
                    this.nfsConfigInfo.incrementExportAtVolume();
                }
            }
        }
    }

    /**
     * Counts transitionable rules on existing qtrees of candidate volumes and reports once when
     * the count is above the limit.
     */
    private void precheckExportedQtrees(final List<ExportsRuleInfo2> exportRules, final Map<String, List<QtreeInfo>> volumeQtreesMap) // NOPMD
            throws TransitionOperationException {// NOPMD
        int qtreeExports = 0;
        // Count the export rules of existing qtrees inside the transitioned
        // volumes
        for (ExportsRuleInfo2 exportRule : exportRules) {
            PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
            String volumeName = properties.getVolumeName();
            if (!StringUtils.isBlank(volumeName) && this.getTransCandidate7ModeVolsInfoMap().containsKey(volumeName)) {
                if (properties.isSubVolumePath() && properties.isSupportedSubVolumePath()
                        && this.nfsOperationsHelper.doesQtreeExists(volumeName, properties.getSubVolumeName(), volumeQtreesMap)) {
                    qtreeExports++;
                }
            }
        }
        // Create the AO and add the check result to results container
        if (qtreeExports > 1000) {
            LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<String, String>();
            subAffectedAO.put("vFiler Unit", this.getVfiler());
            subAffectedAO.put("SVM Name", this.getVserverName());
            AffectedObject affectedObject = new AffectedObject(EObjectType.VFILER_UNIT, subAffectedAO);
            this.nfsResultContainer.addResultEntry(
                    ResultType.NFS_PRECHECK_EXPORT_RULES_QTREE_EXPORT_RULES_LIMIT, get7ModeControllerAR()
                    .withAffectedObject(affectedObject));
        }
    }

    /**
     * Checks whether the SVM root volume export policy needs changing for NFS access and, if so,
     * adds one entry carrying a guide reference for the cluster version.
     */
    private void precheckVserverRootVolumeExportPolicy() throws CredentialBankException, TransitionOperationException {
        boolean exportPolicyModified = false;
        try {
            // An SVM that is neither pre-existing nor created always gets the modify entry, since
            // there is no policy to inspect yet.
            if (SessionUtil.isPreExisingOrCreatedVserver(this.getVserverInfo())) {
                String rootVolumeExportPolicy = NfsUtils.getVolumeExportPolicy(this.getSessionVserverInfo().getRootVolume(),
                        this.getOnTapWaflCModeOps());
                // A blank policy name is only logged; no entry is added because
                // exportPolicyModified stays false.
                if (StringUtils.isBlank(rootVolumeExportPolicy)) {
                    LOGGER.error("Export policy of the root volume on the Vserver '" + this.getVserverName()
                            + " is empty");
                } else {
                    // fetch the rules info.
                    List<ExportRuleInfo> exportRules = this.getOnTapGenericCModeOps().fetchExportRules(rootVolumeExportPolicy);
                    // The modify entry is added when the policy's rules, as judged by NfsUtils, do
                    // not allow the NFS protocol.
                    if (!NfsUtils.exportRulesAllowNfsProtocol(exportRules)) {
                        exportPolicyModified = true;
                    }
                }
            } else {
                exportPolicyModified = true;
            }
            if (exportPolicyModified) {
                this.nfsResultContainer
                .addResultEntry(
                        ResultType.NFS_CHECK_VSERVER_EXPORT_POLICY_POLICY_MODIFY,
                        this.getClusterAR().withAffectedObject(
                                new AffectedObject(EObjectType.SVM, this.getVserverName())))
                                .withCorrectiveActionOptions(
                                        NfsUtils.getManagementGuideNFS(this.getSessionInfoCache().getClusterModeVersion()));
            }
        } catch (ZapiExecutionException e) {
            // A failed volume or rule fetch is reported against the SVM instead of the modify
            // entry.
            this.nfsResultContainer
            .addResultEntry(
                    ResultType.NFS_CHECK_VSERVER_EXPORT_POLICY_PRECHECK_ZAPI_EXECUTION_EXCEPTION,
                    this.getClusterAR().withAffectedObject(
                            new AffectedObject(EObjectType.SVM, this.getVserverName(), e)));
        }
    }

    /**
     * Finds candidate volumes that have no export at /vol/<name> yet have at least one export
     * below it, and reports them all in one entry.
     */
    private void precheckUnExportedVolumeExports() throws CredentialBankException, TransitionOperationException {
        List<AffectedObject> unexportedVolumes = new ArrayList<>();
        try {
            List<ExportsRuleInfo2> exportRules = this.getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
            for (Entry<String, VolumeInfo> volumeEntry : this.getTransCandidate7ModeVolsInfoMap().entrySet()) {
                String volumeName = volumeEntry.getKey();
                // The path is built as /vol/ plus the volume name, matching the 7-Mode volume
                // export form used in the rule list.
                String volumeExportPath = "/vol/" + volumeName;
                if (!NfsUtils.isExportAvailableForPath(exportRules, volumeExportPath)
                        && NfsUtils.isSubPathExportAvailable(exportRules, volumeExportPath)) {
                    unexportedVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                }
            }
            // No entry is added when every candidate volume is either exported itself or has no
            // sub-path exports.
            if (CollectionUtils.isNotEmpty(unexportedVolumes)) {
                this.nfsResultContainer
                .addResultEntry(
                        ResultType.NFS_PRECHECK_UNEXPORTED_VOLUMES_VOLUMES_NOT_EXPORTED,
                        this.get7ModeVfilerAR()
                        .withAffectedObjects(unexportedVolumes))
                        .withCorrectiveActionOptions(
                                NfsUtils.getManagementGuideNFS(this.getSessionInfoCache().getClusterModeVersion()));
            }
        } catch (ZapiExecutionException e) {
            this.nfsResultContainer.addResultEntry(
                    ResultType.NFS_PRECHECK_UNEXPORTED_VOLUMES_ZAPI_EXECUTION_EXCEPTION,
                    this.get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler(), e)));
        }
    }

    /**
     * Finds candidate volumes that have at least one qtree exported and adds two entries about how
     * their exports behave differently, one of which may be ignorable.
     */
    private void precheckExportsBehaviorDifference() throws CredentialBankException, TransitionOperationException, // NOPMD
        TransitionSessionException {
        try {
            List<AffectedObject> volumesWithQtreesExported = new ArrayList<>();
            Map<String, List<QtreeInfo>> volumeQtreesMap = this.getOnTapGeneric7ModeOps().fetchVolumesQtreesMap(
                    this.getTransCandidate7ModeVolsInfoMap().keySet());
            List<ExportsRuleInfo2> exportRules = this.getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();

            // Only volumes present in the qtree map are visited, so a candidate volume missing
            // from the map is never flagged.
            for (Entry<String, List<QtreeInfo>> volumeQtreesEntry : volumeQtreesMap.entrySet()) {
                String volumeName = volumeQtreesEntry.getKey();
                List<QtreeInfo> qtrees = volumeQtreesEntry.getValue();
                for (QtreeInfo qtree : qtrees) {
                    // Entries with a blank qtree name are skipped and cannot trigger the warning.
                    if (!StringUtils.isBlank(qtree.getQtree())) {
                        String qtreeName = qtree.getQtree();
                        String qtreeExportPath = "/vol/" + volumeName + "/" + qtreeName;
                        if (NfsUtils.isExportAvailableForPath(exportRules, qtreeExportPath)) {
                            // Each volume is added at most once, however many of its qtrees are
                            // exported.
                            volumesWithQtreesExported.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                            // only one qtree export is enough to trigger the warning
                            break;
                        }
                    }
                }

            }
            if (CollectionUtils.isNotEmpty(volumesWithQtreesExported)) {
                // The ignore flag is looked up for this session under the CFT migration type and
                // the NFS qtrees exported category.
                boolean ignoreNfsQtreesExported = ProjectIgnorableErrorsUtil.isIgnored(this.getSessionName(), MigrationType.CFT,
                        EIgnorableCategory.NFS_QTREES_EXPORTED);
                // Only this first entry carries the ignore flag.
                this.nfsResultContainer.addResultEntry(
                        ResultType.NFS_PRECHECK_QTREE_EXPORTS_SUBSET_VOL_EXPORTS_SUBSET_QTREE_EXPORTS,
                        this.get7ModeVfilerAR().withAffectedObjects(volumesWithQtreesExported), ignoreNfsQtreesExported);
                // The second entry lists the same volumes and is added with no ignore flag.
                this.nfsResultContainer.addResultEntry(
                        ResultType.NFS_PRECHECK_QTREE_EXPORTS_SUBSET_QTREE_EXPORTS_DIFFERENCE,
                        this.get7ModeVfilerAR().withAffectedObjects(volumesWithQtreesExported));

            }
        } catch (ZapiExecutionException e) {
            this.nfsResultContainer.addResultEntry(
                    ResultType.NFS_PRECHECK_QTREE_EXPORTS_SUBSET_ZAPI_EXECUTION_EXCEPTION,
                    this.get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler(), e)));
        }
    }

    /**
     * Adds the netgroup warning only when nfs.netgroup.strict reads exactly "off"; "on" or any
     * other value adds nothing.
     */
    private void genericNetGroupWarning() throws TransitionOperationException, CredentialBankException {// NOPMD
        // The size of 5 is only an initial capacity; the buffer grows if the value is longer.
        StringBuffer nfsNetroupStrictEnable = new StringBuffer(5); // 5 -
        // Characters
        try {
            this.getOnTapGeneric7ModeOps().getOptionValue("nfs.netgroup.strict", nfsNetroupStrictEnable, true, false);
            if (StringUtils.equals(nfsNetroupStrictEnable.toString(), "off")) {
                this.nfsResultContainer.addResultEntry(ResultType.NETGROUP_GENERIC_WARNING,
                        get7ModeControllerAR().withAffectedObject(
                                new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler())));
            }
        } catch (ZapiExecutionException e) {
            this.nfsResultContainer.addResultEntry(
                    ResultType.NETGROUP_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler(), e)));
        }
    }

    /**
     * Adds the subdomain warning unconditionally for the vFiler, with no remote call.
     */
    private void genericSubDomainWarning() throws TransitionOperationException {// NOPMD
        this.nfsResultContainer.addResultEntry(ResultType.SUBDOMAIN_GENERIC_WARNING, get7ModeControllerAR()
                .withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler())));

    }

    /**
     * Picks one showmount warning: SN release first, then FS or later, else the generic one, which
     * also covers runs without cluster info.
     */
    private void genericShowMountWarning() throws TransitionOperationException {// NOPMD
        if (this.isClusterSNRelease) {
            this.nfsResultContainer.addResultEntry(ResultType.SHOWMOUNT_WARNING_SN_X);
        } else if (this.isClusterFSorLater) {
            this.nfsResultContainer.addResultEntry(ResultType.SHOWMOUNT_WARNING_FS_X);
        } else {
            this.nfsResultContainer.addResultEntry(ResultType.SHOWMOUNT_GENERIC_WARNING);
        }
    }

    /**
     * The same fencing warning is always added; only the guide text in the corrective action
     * changes with the SN0 flag.
     */
    private void genericExportsFencingWarning() throws TransitionOperationException {// NOPMD
        if (this.isClusterSN0Release) {
            this.nfsResultContainer.addResultEntry(ResultType.EXPORTS_FENCING_GENERIC_WARNING).withCorrectiveActionOptions(
                    " For more information, refer to the Clustered Data ONTAP File Access and Protocols "
                            + "Management Guide.");
        } else {
            this.nfsResultContainer.addResultEntry(ResultType.EXPORTS_FENCING_GENERIC_WARNING).withCorrectiveActionOptions(
                    " For more information, refer to the Clustered Data ONTAP File Access Management Guide for NFS.");
        }
    }

    /**
     * Runs only when an SVM name is known; otherwise no pNFS entry of any kind is added.
     */
    private void checkPNfs() throws TransitionSessionException, CredentialBankException, // NOPMD
        TransitionOperationException {
        if (!StringUtils.isBlank(this.getVserverName())) {
            try {
                // Reads the 7-Mode option with a direct ZAPI request instead of the getOptionValue
                // helper used elsewhere in this class.
                OptionsGetResponse optionResponse = this.getZapiRunners().execute7ModeZapi(
                        new OptionsGetRequest().withName("nfs.v4.snapshot.active.fsid.enable"));
                // The warning is added only when the helper maps the option value to exactly
                // "disabled"; any other mapped value records success for the SVM.
                if ("disabled".equals(NfsOperationsHelper.getComplementOnOffValue(optionResponse.getValue()))) {
                    this.nfsResultContainer.addResultEntry(ResultType.PNFS_CHECK_GENERIC_WARNING, this.getClusterAR()
                            .withAffectedObject(new AffectedObject(EObjectType.SVM, this.getVserverName())));
                } else {
                    this.nfsResultContainer.addResultEntry(ResultType.PNFS_CHECK_SUCCESS, this.getClusterAR()
                            .withAffectedObject(new AffectedObject(EObjectType.SVM, this.getVserverName())));
                }
            } catch (ZapiExecutionException e) {
                // A failed option read records a ZAPI error entry against the SVM, in place of the
                // warning or success entry.
                this.nfsResultContainer.addResultEntry(ResultType.PNFS_CHECK_ZAPI_EXECUTION_EXCEPTION, this
                        .getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, this.getVserverName(), e)));
            }
        }
    }

    /**
     * If Kerberos option is found to be enabled on the storage system, this
     * method will check the configured KDC type;
     *
     * Invokes other methods : {@link #precheckUNIXKDCConfiguration()
     * precheckUNIXKDCConfiguration()} and
     * {@link #precheckMSADKDCConfiguration() precheckMSADKDCConfiguration()}
     * to perform precheck and get status;
     *
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     *
     */
    public void precheckKerberosInfo() throws CredentialBankException, TransitionOperationException, // NOPMD
    TransitionSessionException, TransitionMessagesException {
        // Looks up the 7-Mode Kerberos options and, when Kerberos is on, routes to the UNIX or the
        // AD KDC check depending on migration type and operation.
        try {

            // Fetch Kerberos options from 7-mode
            NfsKerberosOptionsInfo optionsInfo = this.getOnTapGeneric7ModeOps()
                    .getNfsKerberosOptionsInfo();
            // A null options object or disabled Kerberos adds nothing.
            if (optionsInfo != null && optionsInfo.isKerberosEnabled()) {
                // The UNIX KDC test comes first, so when both KDC kinds report configured only the
                // UNIX path runs.
                if (optionsInfo.isUnixKDCConfigured()) {

                    // CBT migrations run the real check; CFT migrations only add an
                    // ignore-transition warning during precheck or apply-SVM-config operations;
                    // any other combination adds nothing.
                    if (this.isCbtMigration()) {
                        this.precheckUNIXKDCConfiguration();
                    } else if (this.isCftMigration() && (this.isPrecheckOp() || this.isApplySvmConfigOp())) {
                        this.nfsResultContainer.addResultEntry(ResultType.KRB_PRECHECK_IGNORE_TRANSITION,
                                get7ModeControllerAR().withAffectedObject(
                                        new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler())));
                    }

                } else if (optionsInfo.isMSADKDCConfigured()) {
                    // Same routing as the UNIX branch, using the krb5auto.conf check and the KRB5
                    // ignore-transition entry.
                    if (this.isCbtMigration()) {
                        this.precheckMSADKDCConfiguration();
                    } else if (this.isCftMigration() && (this.isPrecheckOp() || this.isApplySvmConfigOp())) {
                        this.nfsResultContainer.addResultEntry(ResultType.KRB5_PRECHECK_IGNORE_TRANSITION,
                                get7ModeControllerAR().withAffectedObject(
                                        new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler())));
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // A failed options fetch is only logged; unlike most checks in this class it adds no
            // result entry.
            LOGGER.error("Error while trying to retrieve the Kerberos Options Information", e);
        }
    }

    /**
     * Checks that a Kerberos realm is configured for the UNIX KDC;
     *
     * @throws CredentialBankException
     *
     */
    public void precheckUNIXKDCConfiguration() throws CredentialBankException, TransitionOperationException, // NOPMD
        TransitionSessionException {
        // Fetch the name of Kerberos realm
        StringBuffer realmName = new StringBuffer();
        // Adds a success entry when nfs.kerberos.realm holds a value and a failure entry with a
        // guide reference when it is empty.
        try {
            this.getOnTapGeneric7ModeOps().getOptionValue("nfs.kerberos.realm", realmName, true, false);
            // The buffer is never null here, so the null test always passes; a value of only
            // spaces counts as empty after trim and gives the failure entry.
            if (realmName != null && !"".equals(realmName.toString().trim())) {
                this.nfsResultContainer.addResultEntry(ResultType.KRB_PRECHECK_SUCCESS,
                        get7ModeControllerAR().withAffectedObject(
                                new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler())));
            } else {
                this.nfsResultContainer.addResultEntry(ResultType.KRB_PRECHECK_FAILURE,
                        get7ModeControllerAR().withAffectedObject(
                                new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler())))
                        .withCorrectiveActionOptions(
                                NfsUtils.getManagementGuideNFS(this.getSessionInfoCache().getClusterModeVersion()));
            }
        } catch (ZapiExecutionException e) {
            // A failed realm read is only logged, so neither the success nor the failure entry is
            // added.
            LOGGER.error("Error while reading the option value for option 'nfs.kerberos.realm'", e);
        }
    }

    /**
     * Parses and prechecks the krb5auto.conf configuration of the Microsoft
     * Active Directory KDC;
     *
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     *
     *
     */
    public void precheckMSADKDCConfiguration() throws CredentialBankException, TransitionOperationException, // NOPMD
    TransitionSessionException, TransitionMessagesException {
        // Reads and parses /etc/krb5auto.conf of this vFiler and turns a read error, a ZAPI error
        // or a parser error list into a failure entry.
        IConfigFileParser fileParser = null;
        // The same affected object is decorated with the error in whichever branch fails; only one
        // branch can run per call.
        AffectedObject vfilerAO = new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler());
        try {
            fileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_KRB5AUTO_CONF,
                    this.getOnTapGeneric7ModeOps(), this.getFilerInfo().getVFilerName());
            // For a valid file the check is handed to the file operations object; a success entry
            // is added here only when its preCheck returns true.
            if (fileParser.isValid()) {
                IConfigFileOperations fileOperations = ConfigFileOperationsFactory.getFileOperationsInstance(fileParser);
                if (fileOperations.preCheck(this, isSevenModeOnlyPrecheck())) {
                    this.nfsResultContainer.addResultEntry(ResultType.KRB5_PRECHECK_SUCCESS,
                            get7ModeControllerAR().withAffectedObject(vfilerAO));
                }
            } else if (fileParser.getErrorList() != null && !"".equals(fileParser.getErrorList().trim())) {
                // An invalid file is reported only when its error list is non-blank; an invalid
                // file with a blank list adds nothing. Parser errors use error code 0.
                vfilerAO.withErrorMessage(fileParser.getErrorList()).withErrorCode(0);
                this.nfsResultContainer.addResultEntry(ResultType.KRB5_PRECHECK_FAILURE,
                        get7ModeControllerAR().withAffectedObject(vfilerAO));
            }
        } catch (IOException e) {
            // A file read failure also uses error code 0, because an IOException carries no ZAPI
            // error code.
            vfilerAO.withErrorMessage(e.getMessage()).withErrorCode(0);
            this.nfsResultContainer.addResultEntry(ResultType.KRB5_PRECHECK_FAILURE,
                    get7ModeControllerAR().withAffectedObject(vfilerAO));
        } catch (ZapiExecutionException e) {
            // A ZAPI failure keeps the error code reported by the call.
            vfilerAO.withErrorMessage(e.getMessage()).withErrorCode(e.getErrorCode());
            this.nfsResultContainer.addResultEntry(ResultType.KRB5_PRECHECK_FAILURE,
                    get7ModeControllerAR().withAffectedObject(vfilerAO));
        }
    }

    /**
     * Cluster-side checks; both are skipped for a CFT export operation, matching the exclusion
     * used in execute.
     */
    private void doCModePrechecks() throws TransitionOperationException, CredentialBankException, // NOPMD
        TransitionSessionException, JobManagerException, TransitionMessagesException {
        // With cluster info the root ACL check runs from here, since do7ModeOnlyPrechecks skips it
        // in that case.
        if (SessionUtil.isCModeInfoAdded(this.getClusterInfo())) {
            if (!this.isCftMigration() || !this.isExportOp()) {
                this.precheckMountRootOnlyOption();
                this.doCifsRootIgnoreAclPrecheck();
            }
        }
    }

    /**
     * Compares nfs.mount_rootonly on 7-Mode with the target SVM setting and adds an entry only
     * when one side is on and the other off.
     */
    private void precheckMountRootOnlyOption() throws CredentialBankException, TransitionOperationException {
        try {
            // Nothing is checked unless the SVM is pre-existing or created.
            if (SessionUtil.isPreExisingOrCreatedVserver(this.getVserverInfo())) {
                // get the 7Mode Value
                StringBuffer sevenModeOptionValue = new StringBuffer(10);
                this.getOnTapGeneric7ModeOps().getOptionValue("nfs.mount_rootonly", sevenModeOptionValue, true, false);

                // get the cMode Value
                NfsInfo cModeNfsInfoValue = this.getOnTapNfsCModeOps().fetchVserverNfsInfo();
                // When the SVM returns no NFS info, no comparison is made and no entry is added.
                if (cModeNfsInfoValue != null) {
                    // The SVM boolean is turned into an on or off string so it can be compared
                    // with the 7-Mode option text.
                    String cModeOptionValue = NfsOperationsHelper.getOnOffStringValue(cModeNfsInfoValue
                            .isMountRootonlyEnabled());
                    // Compare the value and add result Entry accordingly
                    if (StringUtils.equals("on", sevenModeOptionValue.toString())
                            && StringUtils.equals("off", cModeOptionValue)) {
                        // 7-Mode on and SVM off: the entry is raised against the 7-Mode controller
                        // for the vFiler and SVM pair.
                        LinkedHashMap<String, String> keyMapPair = new LinkedHashMap<>();
                        keyMapPair.put("vFiler Unit", this.getVfiler());
                        keyMapPair.put("SVM Name", this.getVserverName());
                        this.nfsResultContainer
                        .addResultEntry(
                                ResultType.NFS_MOUNT_ROOT_ONLY_PRECHECK_MOUNT_ROOTONLY_IGNORE_TRANSITION,
                                get7ModeControllerAR().withAffectedObject(
                                        new AffectedObject(EObjectType.VFILER_UNIT, keyMapPair)))
                                        .withCorrectiveActionOptions(
                                                NfsUtils.getManagementGuideNFS(this.getSessionInfoCache().getClusterModeVersion()));

                    } else if (StringUtils.equals("off", sevenModeOptionValue.toString())
                            && StringUtils.equals("on", cModeOptionValue)) {
                        // 7-Mode off and SVM on: a warning is raised against the cluster with SVM,
                        // controller host and vFiler names. Equal values or any other strings add
                        // nothing.
                        LinkedHashMap<String, String> keyMapPair = new LinkedHashMap<>();
                        keyMapPair.put("SVM", this.getVserverName());
                        keyMapPair.put("7-Mode Controller", this.getHostName7Mode());
                        keyMapPair.put("7-Mode Storage system", this.getVfiler());
                        this.nfsResultContainer
                        .addResultEntry(
                                ResultType.NFS_MOUNT_ROOT_ONLY_PRECHECK_MOUNT_ROOTONLY_DISABLE_AFTER_TRANSITION_WARNING,
                                this.getClusterAR().withAffectedObject(
                                        new AffectedObject(EObjectType.SVM, keyMapPair)))
                                        .withCorrectiveActionOptions(
                                                NfsUtils.getManagementGuideNFS(this.getSessionInfoCache().getClusterModeVersion()));

                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // A missing option is not reported
            if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                // Any other error code is reported with the vFiler and SVM pair and a guide
                // reference for the cluster version.
                LinkedHashMap<String, String> keyMapPair = new LinkedHashMap<>();
                keyMapPair.put("vFiler Unit", this.getVfiler());
                keyMapPair.put("SVM Name", this.getVserverName());
                AffectedObject vfilerAO = new AffectedObject(EObjectType.VFILER_UNIT, keyMapPair)
                        .withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage());
                this.nfsResultContainer
                .addResultEntry(ResultType.NFS_MOUNT_ROOT_ONLY_PRECHECK_FAILURE,
                        get7ModeControllerAR().withAffectedObject(vfilerAO))
                        .withCorrectiveActionOptions(
                                NfsUtils.getManagementGuideNFS(this.getSessionInfoCache().getClusterModeVersion()));
            }
        }
    }

    /**
     * Returns true only when the call succeeds and NFS is allowed on the vFiler; a refusal or a
     * failed call adds an entry and returns false, which stops the rest of execute.
     */
    private boolean precheck7ModeNfsProtocolAllowed() throws CredentialBankException, TransitionOperationException {
        boolean allowed = false;
        try {
            if (this.getOnTapGeneric7ModeOps().isProtocolAllowed("nfs")) {
                allowed = true;
            } else {
                this.nfsResultContainer.addResultEntry(ResultType.PRECHECK_NFS_ALLOWED_7MODE_NOT_ALLOWED,
                        get7ModeControllerAR().withAffectedObject(
                                new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler())));
            }
        } catch (ZapiExecutionException e) {
            this.nfsResultContainer.addResultEntry(ResultType.PRECHECK_NFS_ALLOWED_7MODE_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler(), e)));
        }
        return allowed;
    }

    /**
     * To update the configuration info for Volume/Qtree exports
     * 
     * @param exportRules
     */
    private void updateExportsConfigurationInfo(final List<ExportsRuleInfo2> exportRules) {
        // A null or empty list stores 0; otherwise the number of transitionable rules from
        // whichever volume path ran in this execute call.
        this.getOperationsInfoCache().getConfigurationObjectsInfo().getNfsConfigInfo()
        .updateCount(OntapConfigurationType.EXPORTS, CollectionUtils.isEmpty(exportRules) ? 0 : exportRules.size());
    }

    /**
     * Gives callers the helper that shares this handler's result container.
     */
    public NfsOperationsHelper getNfsOperationsHelper() {
        return this.nfsOperationsHelper;
    }

}
