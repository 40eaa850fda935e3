/*
 * Checks the NFS setup of a 7-Mode source, and of the cluster target when cluster details are
 * given, before a transition, and records each finding as a result entry built from the NFS
 * precheck message map. execute() first requires the 7-Mode NFS license and the nfs protocol to be
 * allowed. It then runs the option validation, the generic warnings and the persistent versus
 * in-memory rule check. The pNFS and C-mode checks, the export-rule checks and the Kerberos checks
 * follow, each gated by the session flags. Most checks catch their own ZapiExecutionException and
 * report it as an entry, so a failed storage call in one check lets later checks still run.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.options.OptionsGetRequest;
import com.soltevo.ontap.api.options.OptionsGetResponse;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
import com.soltevo.transition.common.util.PathNameProperties;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.affectedobjects.NfsAffectedResourceUtils;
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
import com.soltevo.transition.operations.util.assessment.NfsOperationsHelper;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This preCheck handler executes all preChecks for NFS
 */
public class NfsPrecheckHandler extends AbstractPrecheckOp {

    /**
     * Built in the constructor with this handler, the message map, the seven-mode-only flag and
     * the PRECHECK operation, so the helper's checks run against the same handler and message keys
     * as this class.
     */
    private final transient NfsOperationsHelper nfsOperationsHelper;
    /**
     * Each check looks up its message by key here and then picks a result entry such as "failure"
     * or "zapi.execution.exception", so every key used below must exist in the NFS message file.
     */
    private final transient Map<String, OperationalMessageInfo> nfsOperationalMessageMap =
            AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NFS).getOperationalMessageObject();

    /**
     * Used only where a failure is logged instead of reported: the empty root-volume policy case
     * and the Kerberos option reads.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(NfsPrecheckHandler.class);

    /**
     * Constructor for NfsPrecheckHandler.
     * 
     * @param operationsInfoCache
     *        TransitionOperationInfoCache for NFS prechecks
     * @param optionsObject
     *        nfsPrecheckOptions
     * @param precheckType
     *        precheckType
     * @param operation
     *        transitionOperation type
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     */
    public NfsPrecheckHandler(final TransitionOperationsInfoCache operationsInfoCache,
            final OptionsPrecheck optionsObject, final PrecheckType precheckType, final TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        // Instance field initializers run right after this super call returns, so the message map
        // is already parsed when the helper is built on the next line.
        super(operationsInfoCache, optionsObject, precheckType, operation);
        nfsOperationsHelper =
                new NfsOperationsHelper(this, nfsOperationalMessageMap, isSevenModeOnlyPrecheck(), TransitionOperation.PRECHECK);
    }

    /**
     * Executes NFS prechecks.
     */
    @Override
    public void execute() throws TransitionOperationException, TransitionSessionException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // Marks the job as being in the NFS precheck step before any entry is added.
        getJob().setCurrentStep(OperationStep.PRECHCKS_NFS);

        // The && short-circuits: when the license check fails, the protocol check does not run and
        // adds no "not allowed" entry. If either gate fails, no other NFS check runs.
        if (nfsOperationsHelper.checkNfs7ModeLicense() && precheck7ModeNfsProtocolAllowed()) {

            // Validate all the NFS Precheck options given by User
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NFS);

            // Each generic warning adds its own entry and catches its own ZAPI failure. A warning
            // that cannot read its option is reported as an exception entry without stopping the
            // ones after it.
            genericNetGroupWarning();

            genericSubDomainWarning();

            genericNamedAttributesWarning();

            genericShowMountWarning();

            genericExportsFencingWarning();

            genericMaxAcesWarning();

            // Runs after the generic warnings and before any export-rule check.
            nfsOperationsHelper.checkPersistentAndInMemoryRules();

            // pNFS and C-mode checks need a full precheck in the migration flow. A precheck that
            // is not full, or is not in the migration flow, skips them but still reaches the
            // export and (in migration) Kerberos checks below.
            if (isFullPrecheck() && isMigrationFlow()) {
                checkPNfs();

                // Without the C-mode NFS license, the Vserver protocol check is skipped; the
                // license check itself may report why.
                if (nfsOperationsHelper.checkNfsCModeLicense()) {
                    // perform C-mode prechecks if the C-mode NFS license check passes.
                    doCModePrechecks();
                }
            }

            // performs export precheck with the given 7-mode and c-mode details.
            precheckExportRules();
            //Kerberos Tests only for Migration Flow
            if (isMigrationFlow()) {
                // Runs last, and only in the migration flow, regardless of whether the cluster
                // checks above ran.
                precheckKerberosInfo();
            }
        }
    }

    // --------------------------------------------Export Rules Prechecks
    // starts----------------------------------------------------------------//

    /**
     * Check the validation for the exports configuration.
     * 
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     */
    private void precheckExportRules() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException {

        /* cluster info was added */
        if (isClusterInfoAdded()) {
            // The root-volume policy check needs the target Vserver, so it only runs in the
            // migration flow even when cluster info is present.
            if (isMigrationFlow()) {
                precheckVserverRootVolumeExportPolicy();
            }

            // check for non-exported volumes when cluster info is added
            precheckUnExportedVolumeExports();

            // When isSN0ClusteredDataOntap holds, only whole-volume exports count as supported,
            // the same path as a 7-Mode-only precheck. Otherwise qtree exports also count, and the
            // behaviour-difference report follows.
            if (isSN0ClusteredDataOntap()) {
                precheckVolumeExports();
            }
            else {
                // Each of these two checks fetches the qtree map and the persistent export rules
                // again on its own.
                precheckVolumeQtreeExports();

                // check for the Exports behavior difference for 7-mode and c-mode clusters.
                precheckExportsBehaviorDifference();
            }
        }
        else {
            /* only 7-mode exports */
            precheckVolumeExports();
        }
    }

    /**
     * Check the validation for the 7-mode volume exports. Export rules of whole volumes are prechecked; sub volume
     * exports are reported only when cluster info is added.
     * <p>
     * supported : {@code /vol/dcp_vol}
     * <p>
     * unsupported : {@code /vol/vol1/qtree1}, {@code /vol/vol1/.snapshot}, {@code /vol/vol1/~}, {@code /vol/vol1/subvol1}
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private void precheckVolumeExports() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException, JobManagerException {
        // supported (volume exports)
        List<ExportsRuleInfo2> volumeExportRules = new ArrayList<>();
        // Collects sub-volume export paths for one combined report after the try block, instead of
        // one entry per path.
        List<AffectedObject> subVolumeExports = new ArrayList<>();
        // Starts as an empty map so the report after the try block has a non-null map even when
        // the fetch below throws.
        Map<String, List<QtreeInfo>> volumeQtreesMap = new HashMap<>();
        try {
            // Only the transition candidate volumes are queried, so qtrees on other volumes are
            // never seen.
            volumeQtreesMap = getOnTapGeneric7ModeOps().fetchVolumesQtreesMap(getTransCandidate7ModeVolsInfoMap().keySet());

            // Fetch All the Persistent Export Rules info
            List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
            // Splits the persistent rules into whole-volume rules, which go to the helper
            // precheck, and sub-volume paths, which are only reported.
            for (ExportsRuleInfo2 exportRule : exportRules) {
                // The actual pathname of the rule is parsed, so volume and sub-volume parts come
                // from that path.
                PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
                String volumeName = properties.getVolumeName();
                // Rules on volumes outside the candidate set, or whose path yields no volume name,
                // are dropped without any entry.
                if (StringUtils.isBlank(volumeName) || !getTransCandidate7ModeVolsInfoMap().containsKey(volumeName)) {
                    continue;
                }

                // For example "/vol/vol1/qtree1" or "/vol/vol1/.snapshot" lands here, while
                // "/vol/vol1" goes to the supported list.
                if (properties.isSubVolumePath()) {
                    subVolumeExports.add(
                            new AffectedObject(EObjectType.EXPORT_PATH_7MODE, NfsUtils.getActualPathname(exportRule)));
                }
                else {
                    // Only these rules reach exportRulesPrecheck in this path.
                    volumeExportRules.add(exportRule);
                }
            }
            // precheck export rules of the 7-mode volumes which are fully supported
            nfsOperationsHelper.exportRulesPrecheck(volumeExportRules);
        }
        catch (ZapiExecutionException e) {
            // A failure while fetching reports the whole export-rule precheck for the vFiler as a
            // ZAPI error. Sub-volume paths collected before a later failure in exportRulesPrecheck
            // are still reported below.
            addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.export.rules").getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }

        // Without cluster info, sub-volume exports are left out of exportRulesPrecheck and no
        // entry names them. The sub-volume report is only added when cluster info exists and at
        // least one path was found.
        if (isClusterInfoAdded() && CollectionUtils.isNotEmpty(subVolumeExports)) {
            // Affected resources are derived from the collected paths, the qtree map and the
            // volume-to-aggregate map, so a report added after a failed fetch uses the empty qtree
            // map.
            addResultEntry(nfsOperationalMessageMap.get("sub.volume.export.check").getResultEntry("failure")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withAffectedObjects(subVolumeExports)
                    .with7ModeAffectedResources(NfsAffectedResourceUtils.getVolumeQtreeAffectedResources(
                            get7ModeBaseAffectedResource(), subVolumeExports,
                            volumeQtreesMap, getTransCandidateVolumeVsAggregateMap())));
        }

    }

    /**
     * Check the validation for the series of volumes. for the 7-mode cluster info added gather volume qtree exports details,
     * specify the supported/unsupported volume qtree exports
     * <p>
     * vol (OR) qtree -> Supported volume exports
     * <p>
     * other sub volume paths -> Unsupported volume exports
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private void precheckVolumeQtreeExports() throws TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionSessionException {
        // supported (volume qtree exports)
        List<ExportsRuleInfo2> volumeQtreeExportRules = new ArrayList<>();
        // Holds sub-volume paths that are either not a supported form or do not match an existing
        // qtree.
        List<AffectedObject> subVolumeExports = new ArrayList<>();
        // Empty by default so the report after the try block still has a map when the qtree fetch
        // throws.
        Map<String, List<QtreeInfo>> volumeQtreesMap = new HashMap<>();
        try {
            // The qtree map is needed both to match qtree exports here and for the limit count in
            // precheckExportedQtrees.
            volumeQtreesMap = getOnTapGeneric7ModeOps().fetchVolumesQtreesMap(getTransCandidate7ModeVolsInfoMap().keySet());

            // Fetch All the Persistent Export Rules info
            List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
            // Same filtering as precheckVolumeExports, except that qtree exports are also accepted
            // as supported.
            for (ExportsRuleInfo2 exportRule : exportRules) {
                PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
                String volumeName = properties.getVolumeName();
                if (StringUtils.isBlank(volumeName) || !getTransCandidate7ModeVolsInfoMap().containsKey(volumeName)) {
                    continue;
                }
                // A sub-volume rule is kept only when its path is a supported form and its
                // sub-volume name matches a qtree of that volume in the fetched map. For example,
                // "/vol/vol1/qtree1" with qtree1 present on vol1 is kept, and "/vol/vol1/qtree9"
                // with no such qtree is reported.
                if (properties.isSubVolumePath()) {
                    // for a given supported sub volume check if qtree exists
                    if (properties.isSupportedSubVolumePath()
                            && nfsOperationsHelper.doesQtreeExists(volumeName, properties.getSubVolumeName(), volumeQtreesMap)) {
                        // Kept qtree rules go through the same helper precheck as whole-volume
                        // rules.
                        volumeQtreeExportRules.add(exportRule);
                    }
                    else {
                        // The rule's actual pathname is what the report and its affected resources
                        // name.
                        subVolumeExports.add(new AffectedObject(EObjectType.EXPORT_PATH_7MODE,
                                NfsUtils.getActualPathname(exportRule)));
                    }
                }
                else {
                    // Whole-volume rules are always kept once their volume is a candidate.
                    volumeQtreeExportRules.add(exportRule);
                }
            }
            // precheck export rules of the 7-mode volumes which are fully supported
            List<ExportsRuleInfo2> transitionableExportRules = nfsOperationsHelper.exportRulesPrecheck(volumeQtreeExportRules);
            // precheck any limits while handling volume exports with qtrees.
            precheckExportedQtrees(transitionableExportRules, volumeQtreesMap);
        }
        catch (ZapiExecutionException e) {
            addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.export.rules").getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }

        // Added whenever at least one unsupported sub-volume path was found, including after a
        // ZAPI failure that happened after the loop.
        if (CollectionUtils.isNotEmpty(subVolumeExports)) {
            addResultEntry(nfsOperationalMessageMap.get("qtrees.export.check").getResultEntry("failure")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withAffectedObjects(subVolumeExports)
                    .with7ModeAffectedResources(NfsAffectedResourceUtils.getVolumeQtreeAffectedResources(
                            get7ModeBaseAffectedResource(), subVolumeExports,
                            volumeQtreesMap, getTransCandidateVolumeVsAggregateMap())));
        }
    }

    /**
     * check any limits while handling volume exports with qtrees.
     * <p>
     * qtree exports count more than 1000
     * 
     * @param exportRules
     *        Export rules of the 7-mode exported qtrees
     * @param volumeQtreesMap
     *        7-mode volume qtrees map
     * @throws TransitionOperationException
     */
    private void precheckExportedQtrees(final List<ExportsRuleInfo2> exportRules,
            final Map<String, List<QtreeInfo>> volumeQtreesMap) throws TransitionOperationException {

        // Counts rules, not distinct qtrees, so two rules on the same qtree path add two.
        int qtreeExports = 0;

        // Repeats the candidate-volume and qtree-match filter on the rules the helper passed, so
        // whole-volume rules are never counted.
        for (ExportsRuleInfo2 exportRule : exportRules) {
            // The path is parsed again here to sort the passed rules into whole-volume and qtree
            // rules.
            PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
            String volumeName = properties.getVolumeName();
            // Rules that fail this filter are skipped without adding to the count.
            if (StringUtils.isBlank(volumeName) || !getTransCandidate7ModeVolsInfoMap().containsKey(volumeName)) {
                continue;
            }
            // A rule counts only if it is a sub-volume path of a supported form whose qtree exists
            // in the map built by the caller.
            if (properties.isSubVolumePath() && properties.isSupportedSubVolumePath()
                    && nfsOperationsHelper.doesQtreeExists(volumeName, properties.getSubVolumeName(), volumeQtreesMap)) {
                // Incremented once per matching rule.
                qtreeExports++;
            }
        }

        // The limit is strictly greater than 1000: 1000 qtree export rules add nothing, 1001 add
        // the limit warning.
        if (qtreeExports > 1000) {
            // Only one warning is added, naming the vFiler, however far the count exceeds the
            // limit.
            addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.export.rules")
                    .getResultEntry("qtree.export.rules.limit")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Flags the export policy of the Vserver root volume for modification when the Vserver is not pre-existing or created,
     * or when the export rules of its root volume export policy do not allow the NFS protocol.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckVserverRootVolumeExportPolicy() throws CredentialBankException, TransitionOperationException {

        // Set when the root volume's export policy will need changing. It stays false when an
        // existing policy already allows NFS, or when the policy name is blank.
        boolean exportPolicyModified = false;

        try {
            // A pre-existing or created Vserver has a root volume whose policy can be read. Any
            // other Vserver is flagged straight away without querying.
            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                // The policy name is read through the C-mode WAFL operations from the root volume
                // recorded in the session Vserver info.
                String rootVolumeExportPolicy = NfsUtils.getVolumeExportPolicy(getSessionVserverInfo().getRootVolume(),
                        getOnTapWaflCModeOps());
                // A blank policy name is only logged: no result entry is added and the flag stays
                // false.
                if (StringUtils.isBlank(rootVolumeExportPolicy)) {
                    LOGGER.error("Export policy of the root volume on the Vserver '" + getVserverName() + " is empty");
                }
                else {
                    // Fetches the rules of that policy from the cluster, and any ZAPI failure
                    // falls to the catch below.
                    List<ExportRuleInfo> exportRules = getOnTapGenericCModeOps().fetchExportRules(rootVolumeExportPolicy);
                    // The policy is flagged when its rules, as NfsUtils judges them, do not allow
                    // the NFS protocol.
                    if (!NfsUtils.exportRulesAllowNfsProtocol(exportRules)) {
                        exportPolicyModified = true;
                    }
                }
            }
            else {
                // A Vserver that is not pre-existing or created always gets the policy-modify
                // entry.
                exportPolicyModified = true;
            }

            // One entry per Vserver, with the Vserver name filling both message slots and the NFS
            // management guide for the cluster version in the corrective action.
            if (exportPolicyModified) {
                addResultEntry(nfsOperationalMessageMap.get("nfs.check.vserver.export.policy").getResultEntry("policy.modify")
                        .withDescriptionOptions(new Object[] { getVserverName() })
                        .withMessageOptions(new Object[] { getVserverName(), getVserverName() })
                        .withCorrectiveActionOptions(
                                new Object[] { NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion()) }));
            }
        }
        catch (ZapiExecutionException e) {
            // A failed policy or rule fetch is reported under this check's own exception entry,
            // naming the Vserver rather than the vFiler.
            addResultEntry(nfsOperationalMessageMap.get("nfs.check.vserver.export.policy")
                    .getResultEntry("precheck.zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getVserverName() })
                    .withMessageOptions(
                            new Object[] { getVserverName(), e.getErrorCode(), e.getMessage() }));
        }

    }

    /**
     * Flags the 7-Mode volumes which are not exported themselves while one of their sub paths is exported.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckUnExportedVolumeExports() throws CredentialBankException, TransitionOperationException {

        // Collects candidate volumes that have an exported sub-path but no export of their own.
        List<AffectedObject> unexportedVolumes = new ArrayList<>();

        try {
            // Only the persistent rules are consulted, not the in-memory ones.
            List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
            // Walks the candidate volume map directly, so every candidate volume is tested even if
            // it has no rules at all.
            for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
                String volumeName = volumeEntry.getKey();
                // Built from the volume name alone, as in "/vol/vol1".
                String volumeExportPath = "/vol/" + volumeName;
                // For example, vol1 with an export only for "/vol/vol1/qtree1" is flagged. vol1
                // with its own "/vol/vol1" export, or with no export under it at all, is not.
                if (!NfsUtils.isExportAvailableForPath(exportRules, volumeExportPath)
                        && NfsUtils.isSubPathExportAvailable(exportRules, volumeExportPath)) {
                    // Each flagged volume is added once, because each candidate volume is visited
                    // once.
                    unexportedVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                }
            }

            // No entry at all when every candidate volume is either exported itself or has no
            // exported sub-path.
            if (CollectionUtils.isNotEmpty(unexportedVolumes)) {
                addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.unexported.volumes")
                        .getResultEntry("volumes.not.exported")
                        .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withCorrectiveActionOptions(
                                new Object[] { NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion()) })
                        .withAffectedObjects(unexportedVolumes)
                        .with7ModeAffectedResources(AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(),
                                (Collection) unexportedVolumes, getTransCandidateVolumeVsAggregateMap())));
            }
        }
        catch (ZapiExecutionException e) {
            // The exception message carries only the error code and text; the vFiler name goes
            // into the description.
            addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.unexported.volumes")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Check for the Exports behavior difference for 7-mode and c-mode clusters. Get the list of volumes which have exported
     * Qtrees and report them.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckExportsBehaviorDifference() throws CredentialBankException, TransitionOperationException {

        try {
            // Lists each volume that has at least one exported qtree.
            List<AffectedObject> volumesWithQtreesExported = new ArrayList<>();

            // The qtree map and rules are fetched again here rather than reused from
            // precheckVolumeQtreeExports.
            Map<String, List<QtreeInfo>> volumeQtreesMap = getOnTapGeneric7ModeOps()
                    .fetchVolumesQtreesMap(getTransCandidate7ModeVolsInfoMap().keySet());
            // Uses the persistent rules, the same source as the other export checks.
            List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();

            // Keeps every exported qtree path, so the affected resources name the qtrees as well
            // as their volumes.
            List<String> exportedQtrees = new ArrayList<>();

            // Only volumes present in the fetched qtree map are examined.
            for (Map.Entry<String, List<QtreeInfo>> volumeQtreesEntry : volumeQtreesMap.entrySet()) {
                String volumeName = volumeQtreesEntry.getKey();
                List<QtreeInfo> qtrees = volumeQtreesEntry.getValue();
                for (QtreeInfo qtree : qtrees) {
                    // if an entry is added for a volume with no qtree
                    if (StringUtils.isBlank(qtree.getQtree())) {
                        continue;
                    }
                    // Read again after the blank check, so the name used in the path is never
                    // blank.
                    String qtreeName = qtree.getQtree();
                    // For example volume vol1 with qtree q1 gives "/vol/vol1/q1".
                    String qtreeExportPath = "/vol/" + volumeName + "/" + qtreeName;
                    // Only an exact export for the qtree path counts here; the volume's own export
                    // is not checked.
                    if (NfsUtils.isExportAvailableForPath(exportRules, qtreeExportPath)) {
                        // Called once for every exported qtree of a volume, so a volume with
                        // several exported qtrees is passed several times.
                        AffectedObjectUtils.addAffectedObject(volumesWithQtreesExported,
                                new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                        // Added for every exported qtree, with no check for repeats.
                        exportedQtrees.add(qtreeExportPath);
                    }
                }
            }
            // When any qtree is exported, two entries are added under the same message key: one
            // about volume exports being a subset of qtree exports, one about the difference in
            // qtree export behaviour.
            if (CollectionUtils.isNotEmpty(volumesWithQtreesExported)) {
                addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.qtree.exports.subset")
                        .getResultEntry("vol.exports.subset.qtree.exports")
                        .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withCorrectiveActionOptions(
                                new Object[] { NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion()) })
                        .withAffectedObjects(volumesWithQtreesExported)
                        .with7ModeAffectedResources(
                                AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreePaths(get7ModeBaseAffectedResource(),
                                        exportedQtrees, getTransCandidateVolumeVsAggregateMap())));
                // Same affected objects and resources as the entry above; only the result entry
                // key differs.
                addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.qtree.exports.subset")
                        .getResultEntry("qtree.exports.difference")
                        .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withCorrectiveActionOptions(
                                new Object[] { NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion()) })
                        .withAffectedObjects(volumesWithQtreesExported)
                        .with7ModeAffectedResources(
                                AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreePaths(get7ModeBaseAffectedResource(),
                                        exportedQtrees, getTransCandidateVolumeVsAggregateMap())));
            }
        }
        catch (ZapiExecutionException e) {
            // Any failure in either fetch reports this check as a ZAPI error, and neither
            // behaviour entry is added.
            addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.qtree.exports.subset")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    // --------------------------------------------Export Rules Prechecks
    // end----------------------------------------------------------------//

    // --------------------------------------------Generic Prechecks
    // starts----------------------------------------------------------------//

    /**
     * Warns when the nfs.netgroup.strict option on 7-mode is off.
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void genericNetGroupWarning() throws TransitionOperationException, CredentialBankException {

        // The value of the option is written into this buffer by getOptionValue; the 5 is only the
        // starting capacity.
        StringBuffer nfsNetroupStrictEnable = new StringBuffer(5);

        try {
            // Reads the 7-Mode option value into the buffer; a failure raises
            // ZapiExecutionException.
            getOnTapGeneric7ModeOps().getOptionValue("nfs.netgroup.strict", nfsNetroupStrictEnable, true, false);
            // Only the exact text "off" warns. An empty value or any other text, such as "on",
            // adds no entry.
            if (StringUtils.equals(nfsNetroupStrictEnable.toString(), "off")) {
                // The affected resource is the option itself on the 7-Mode system.
                addResultEntry(nfsOperationalMessageMap.get("netgroup").getResultEntry("generic.warning")
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                        .with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(get7ModeBaseAffectedResource(),
                                "nfs.netgroup.strict")));
            }
        }
        catch (ZapiExecutionException e) {
            // A failed option read is reported under the netgroup message's exception entry,
            // naming the vFiler.
            addResultEntry(nfsOperationalMessageMap.get("netgroup").getResultEntry("zapi.execution.exception")
                    .withMessageOptions(new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e
                            .getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Adds a generic warning about the usage of sub domains to look up shared netgroups on ONTAP 7-Mode.
     * 
     * @throws TransitionOperationException
     */
    private void genericSubDomainWarning() throws TransitionOperationException {

        // Added on every run that passes the gates in execute(), with the vFiler name in the
        // corrective action.
        addResultEntry(nfsOperationalMessageMap.get("subdomain").getResultEntry("generic.warning")
                .withCorrectiveActionOptions(new Object[] { getvFilerSystemName7Mode() })
                .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
    }

    /**
     * Adds a generic warning about named attributes when NFSv4 is enabled on ONTAP 7-Mode.
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void genericNamedAttributesWarning() throws TransitionOperationException, CredentialBankException {

        // Filled by the option read below; stays empty if the option has no value.
        StringBuffer nfsv4Enable = new StringBuffer(5);

        try {
            // Reads the 7-Mode NFSv4 enable option; a failure raises ZapiExecutionException.
            getOnTapGeneric7ModeOps().getOptionValue("nfs.v4.enable", nfsv4Enable, true, false);
            // Warns only when the option reads exactly "on"; an empty or any other value adds
            // nothing.
            if (StringUtils.isNotEmpty(nfsv4Enable.toString()) && "on".equals(nfsv4Enable.toString())) {
                addResultEntry(nfsOperationalMessageMap.get("named.attributes").getResultEntry("generic.warning")
                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
            }
        }
        catch (ZapiExecutionException e) {
            // The message names the storage system from getStorageSystemName7Mode, while the other
            // generic checks name the vFiler.
            addResultEntry(nfsOperationalMessageMap.get("named.attributes").getResultEntry("zapi.execution.exception")
                    .withMessageOptions(
                            new Object[] { getStorageSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Adds a generic warning about showmount.
     * 
     * @throws TransitionOperationException
     */
    private void genericShowMountWarning() throws TransitionOperationException {

        // Added on every run that passes the gates in execute(), with no option read.
        addResultEntry(nfsOperationalMessageMap.get("showmount").getResultEntry("generic.warning")
                .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
    }

    /**
     * Adds a generic warning about {@code fencing exports} on ONTAP 7-Mode.
     * 
     * @throws TransitionOperationException
     */
    private void genericExportsFencingWarning() throws TransitionOperationException {
        // Added on every run that passes the gates in execute(), with no option read.
        addResultEntry(nfsOperationalMessageMap.get("exports.fencing").getResultEntry("generic.warning")
                .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
    }

    /**
     * Warns when the nfs.v4.acl.max.aces option on ONTAP 7-Mode is lower than 192.
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void genericMaxAcesWarning() throws TransitionOperationException, CredentialBankException {
        // Filled with the vFiler-only value of the option read below.
        StringBuffer nfsMaxAces = new StringBuffer(5);
        try {
            // Uses the vFiler-only option read, unlike the other option reads in this class.
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nfs.v4.acl.max.aces", nfsMaxAces);
            // An empty value is skipped. A numeric value below 192 warns: "128" warns, "192" or
            // "256" do not. A non-numeric value makes Integer.valueOf throw NumberFormatException,
            // which the catch below does not handle.
            if (!StringUtils.isEmpty(nfsMaxAces.toString())
                    && Integer.valueOf(nfsMaxAces.toString()).intValue() < 192) {
                // The message carries the current value, the vFiler name and the threshold 192.
                addResultEntry(nfsOperationalMessageMap.get("nfs.v4.max.aces").getResultEntry("generic.warning")
                        .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { nfsMaxAces.toString(), getvFilerSystemName7Mode(),
                                192 })
                        .with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(
                                get7ModeBaseAffectedResource(), "nfs.v4.acl.max.aces")));
            }
        }
        catch (ZapiExecutionException e) {
            // A failed option read is reported under the max ACEs exception entry, naming the
            // vFiler.
            addResultEntry(nfsOperationalMessageMap.get("nfs.v4.max.aces").getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(new Object[] { getvFilerSystemName7Mode(),
                            e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    // --------------------------------------------Generic Prechecks
    // end----------------------------------------------------------------//

    // --------------------------------------------pNFS
    // starts----------------------------------------------------------------//

    /**
     * Reads the nfs.v4.snapshot.active.fsid.enable option on 7-Mode and adds a warning when its complement value is
     * "disabled", otherwise a success entry.
     * 
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void checkPNfs() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        // With a blank Vserver name this check adds no entry at all, not even success.
        if (!StringUtils.isBlank(getVserverName())) {
            try {
                // Sends an options-get request straight through the 7-Mode ZAPI runner and casts
                // the response to read the option value.
                String optionValue = ((OptionsGetResponse) getZapiRunners().execute7ModeZapi(
                        (APIRequest) new OptionsGetRequest().withName("nfs.v4.snapshot.active.fsid.enable")))
                                .getValue();
                // The option value is mapped through NfsOperationsHelper.getComplementOnOffValue.
                // Only a result of exactly "disabled" gives the warning; any other result gives
                // the success entry.
                if ("disabled".equals(NfsOperationsHelper.getComplementOnOffValue(optionValue))) {
                    addResultEntry(nfsOperationalMessageMap.get("pnfs.check").getResultEntry("generic.warning")
                            .withDescriptionOptions(new Object[] { getVserverName() })
                            .withMessageOptions(new Object[] { getVserverName() }));
                }
                else {
                    // The success entry names the Vserver, as the warning does.
                    addResultEntry(nfsOperationalMessageMap.get("pnfs.check").getResultEntry("success")
                            .withDescriptionOptions(new Object[] { getVserverName() })
                            .withMessageOptions(new Object[] { getVserverName() }));
                }
            }
            catch (ZapiExecutionException e) {
                // This exception entry carries the error name from the exception, where the other
                // checks pass the message text.
                addResultEntry(nfsOperationalMessageMap.get("pnfs.check").getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(new Object[] { getVserverName() })
                        .withMessageOptions(
                                new Object[] { getVserverName(), e.getErrorCode(), e.getErrorName() }));
            }
        }
    }

    // ------------------------------------ pNfs Check end
    // ---------------------------------------------------//

    // ------------------------------------ Kerberos precheck starts
    // ----------------------------------------------------//
    /**
     * Checks the Kerberos configuration on 7-Mode, for a UNIX KDC or an MSAD KDC.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws TransitionMessagesException
     */
    public void precheckKerberosInfo() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException, TransitionMessagesException {
        // Any ZAPI failure while reading the Kerberos options is logged below and adds no result
        // entry.
        try {

            //check whether KRB is enabled
            NfsKerberosOptionsInfo optionsInfo = getOnTapGeneric7ModeOps().getNfsKerberosOptionsInfo();
            // A null options object, or Kerberos not enabled, adds no entry. An enabled setup with
            // neither KDC type configured also adds nothing.
            if (optionsInfo != null && optionsInfo.isKerberosEnabled()) {
                // The UNIX KDC case is tested first, so when both types report as configured only
                // the realm option is checked.
                if (optionsInfo.isUnixKDCConfigured()) {
                    //Check for 'nfs.kerberos.realm' option - in case of UNIX KDC
                    precheckUNIXKDCConfiguration();
                }
                else if (optionsInfo.isMSADKDCConfigured()) {
                    //Check the krb5 auto configuration file - in case of MSAD KDC
                    precheckMSADKDCConfiguration();
                }
            }
        }
        catch (ZapiExecutionException e) {
            // The failure is only logged, so the report shows no Kerberos entry in this case.
            LOGGER.error("Error while trying to retrieve the Kerberos Options Information", e);
        }
    }

    /**
    * 
    * check for the {@code nfs.kerberos.realm} option
    * 
    * <p>
    * {@code nfs.kerberos.realm <value>}
    * 
    * @throws TransitionOperationException
    * @throws TransitionSessionException
    * @throws CredentialBankException
    */
    public void precheckUNIXKDCConfiguration() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException {
        // Filled with the nfs.kerberos.realm value by the option read below.
        StringBuffer realmName = new StringBuffer();

        try {
        	// Reads the realm option from the 7-Mode system; a failure raises
        	// ZapiExecutionException.
        	getOnTapGeneric7ModeOps().getOptionValue("nfs.kerberos.realm", realmName, true, false);
            // A realm that is empty or only whitespace is a failure; any other text is a success.
            if (realmName == null || "".equals(realmName.toString().trim())) {
                addResultEntry(nfsOperationalMessageMap.get("krb.precheck").getResultEntry("failure")
                        .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withCorrectiveActionOptions(
                                new Object[] { NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion()) }));
            }
            else {
                // The success entry names the vFiler in both its description and message.
                addResultEntry(nfsOperationalMessageMap.get("krb.precheck").getResultEntry("success")
                        .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() }));
            }
        }
        catch (ZapiExecutionException e) {
            // A failed read is only logged, so neither a success nor a failure entry is added.
            LOGGER.error("Error while reading the option value for option 'nfs.kerberos.realm'", e);
        }
    }

    /**
     * check for the krb5 auto configuration file ({@link ConfigFileType#ETC_KRB5AUTO_CONF}). A valid file is prechecked by
     * its file operations, parse errors are reported as a failure.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws TransitionMessagesException
     */
    public void precheckMSADKDCConfiguration() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException, TransitionMessagesException {
        try {
            // Reads the krb5 auto configuration file from the vFiler named in the filer info and
            // parses it. A read problem raises IOException and a storage call problem raises
            // ZapiExecutionException.
            IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_KRB5AUTO_CONF,
                    getOnTapGeneric7ModeOps(),
                    getFilerInfo().getVFilerName());

            // A valid file is passed to its file operations, which receive this handler. A success
            // entry is added only when their preCheck returns true.
            if (fileParser.isValid()) {
            	// The factory picks the file operations that match the parsed file.
            	IConfigFileOperations fileOperations = ConfigFileOperationsFactory.getFileOperationsInstance(fileParser);
                // When preCheck returns false, no krb5 entry is added by this method.
                if (fileOperations.preCheck(this, isSevenModeOnlyPrecheck())) {
                	// The success entry names the file path and the vFiler.
                	addResultEntry(nfsOperationalMessageMap.get("krb5.precheck").getResultEntry("success")
                             .withDescriptionOptions(new Object[] { ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
                                     getvFilerSystemName7Mode() }));
                 }
			} else if(!(fileParser.getErrorList() == null || "".equals(fileParser.getErrorList().trim()))) {
                // An invalid file is reported only when its error list has non-blank text, with 0
                // in the error code slot. An invalid file with a null or blank error list adds no
                // entry.
                addResultEntry(nfsOperationalMessageMap.get("krb5.precheck").getResultEntry("failure")
                        .withDescriptionOptions(new Object[] { ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
                                getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
                                getvFilerSystemName7Mode(),0,fileParser.getErrorList()}));
            }
        }
        catch (IOException e) {
            // A read failure gives the same failure entry with 0 as the code and the exception
            // message as the error text.
            addResultEntry(nfsOperationalMessageMap.get("krb5.precheck").getResultEntry("failure")
                    .withDescriptionOptions(new Object[] { ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
                            getvFilerSystemName7Mode() })
                    .withMessageOptions(new Object[] { ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
                            getvFilerSystemName7Mode(),0,e.getMessage()}));
        }
        catch (ZapiExecutionException e) {
            // A ZAPI failure uses the same failure entry but carries the real error code.
            addResultEntry(nfsOperationalMessageMap.get("krb5.precheck").getResultEntry("failure")
                    .withDescriptionOptions(new Object[] { ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
                            getvFilerSystemName7Mode() })
                    .withMessageOptions(new Object[] { ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
                            getvFilerSystemName7Mode(),e.getErrorCode(),e.getMessage()}));
        }
    }

    // ------------------------------------ Kerberos precheck end
    // ----------------------------------------////

    /**
     * Executes CMode specific prechecks and checks if the Vserver allows the NFS protocol.
     * 
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     */
    private void doCModePrechecks() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException, JobManagerException, TransitionMessagesException {
        // The protocol check needs cluster info and a pre-existing or created Vserver. Otherwise
        // no C-mode entry is added.
        if (SessionUtil.isCModeInfoAdded(getClusterInfo()) && SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
            precheckCModeNfsProtocolAllowed();
        }
    }

    // ------------------------------------ Allowed Protocols precheck
    // starts---------------------------------------------//

    /**
     * Checks if the Vserver allows the NFS protocol.
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws JobManagerException
     */
    private void precheckCModeNfsProtocolAllowed() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException, JobManagerException {
        // The Vserver's allowed protocols are queried by name; a ZAPI failure is reported below
        // rather than thrown.
        try {
            // checks if the Vserver has the NFS protocol allowed
            if (getOnTapGenericCModeOps().isProtocolAllowedOnVserver(getVserverName(), "nfs")) {
                // The success entry names the Vserver and the C-mode host.
                addResultEntry(nfsOperationalMessageMap.get("precheck.allowed.protocols.cmode").getResultEntry("success")
                        .withDescriptionOptions(new Object[] { getVserverName(), getHostNameCMode() })
                        .withMessageOptions(new Object[] { getVserverName(), getHostNameCMode() }));
            }
            else {
                // The failure entry's corrective action names the Vserver twice.
                addResultEntry(nfsOperationalMessageMap.get("precheck.allowed.protocols.cmode").getResultEntry("failure")
                        .withDescriptionOptions(new Object[] { getVserverName(), getHostNameCMode() })
                        .withMessageOptions(new Object[] { getVserverName(), getHostNameCMode() })
                        .withCorrectiveActionOptions(new Object[] { getVserverName(), getVserverName() }));
            }
        }
        catch (ZapiExecutionException e) {
            // The message names the Vserver with the error code and text; the host name appears
            // only in the description.
            addResultEntry(nfsOperationalMessageMap.get("precheck.allowed.protocols.cmode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getVserverName(), getHostNameCMode() })
                    .withMessageOptions(new Object[] { getVserverName(), e.getErrorCode(), e.getMessage() }));
        }
    }

    // ------------------------------------ Allowed Protocols precheck
    // ends---------------------------------------------//

    // ------------------------------------ NFS Check Start
    // ----------------------------------------------------//

    /**
     * Checks whether "nfs" is an allowed protocol. Fail if it is not.
     * 
     * @return true if NFS protocol is allowed. false if not.
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean precheck7ModeNfsProtocolAllowed() throws CredentialBankException, TransitionOperationException {
        // Stays false unless the query confirms nfs is allowed, so a ZAPI failure also yields
        // false.
        boolean allowed = false;
        try {
            // Queries the 7-Mode system for whether nfs is an allowed protocol.
            if (getOnTapGeneric7ModeOps().isProtocolAllowed("nfs")) {
                // Set only on this branch; no entry is added when nfs is allowed.
                allowed = true;
            }
            else {
                // Adds the not-allowed entry, after which execute() runs no further NFS check.
                addResultEntry(nfsOperationalMessageMap.get("precheck.nfs.allowed.7mode").getResultEntry("not.allowed")
                        .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() }));
            }
        }
        catch (ZapiExecutionException e) {
            // The failure is reported here, and execute() then skips the rest of the NFS checks as
            // if the protocol were not allowed.
            addResultEntry(nfsOperationalMessageMap.get("precheck.nfs.allowed.7mode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
        // Read by execute() as the second gate after the license check.
        return allowed;
    }

    /* ------------------------------------ NFS Check End ----------------------------------------------------// */

    // --------------------------------------------Miscellaneous
    // start----------------------------------------------------------------//

    /**
     * Returns OperationalMessageMap, to store individual prechecks which needs have to be added
     * 
     * @return NFS operational messages map
     */
    public Map<String, OperationalMessageInfo> getOperationalMessageMap() {
        // Returns the live map held by this handler, the same one given to the helper.
        return nfsOperationalMessageMap;
    }

    /**
     * Returns nfsOperationsHelper object which is specific to nfs operations
     * 
     * @return nfsOperationsHelper object
     */
    public NfsOperationsHelper getNfsOperationsHelper() {
        // The same helper instance that execute() uses for the license, rule and qtree checks.
        return nfsOperationsHelper;
    }
}
