package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.options.OptionsGetRequest;
import com.soltevo.ontap.api.options.OptionsGetResponse;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
import com.soltevo.transition.common.util.PathNameProperties;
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
import com.soltevo.transition.operations.util.NfsOperationsHelper;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NFS Prechecks that need to run during transition are listed here.
 * 
 */
public class NfsPrecheckHandler extends AbstractPrecheckOp {
    /** Helper Object for NFS based operations. */
    private final transient NfsOperationsHelper nfsOperationsHelper;

    /** NFS Operational Messages. */
    private final transient Map<String, OperationalMessageInfo> nfsOperationalMessageMap = JsonMessagesWrapper
            .parsePrecheckFile(JsonMessagesFileTypes.NFS).getOperationalMessageObject();

    /**
     * Only the root-volume policy and Kerberos paths write to this logger; their failures leave no
     * result entry.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(NfsPrecheckHandler.class);

    /**
     * Constructor for the NfsPrecheckHandler class.
     * 
     * @param operationsInfoCacheObject
     *            TransitionOperationsInfoCache object.
     * @param optionsObject
     *            Input User Options Object.
     * @param isSevenModeOnlyOperationFlag
     *            Flag to check whether the precheck is seven mode only or not.
     * @param operation
     *            Transition Operation Object.
     * @throws TransitionSessionException
     *             Transition Session Exception.
     * @throws TransitionOperationException
     *             Transition Operation Exception
     * @throws CredentialBankException
     *             Credential Bank Exception
     * @throws TransitionMessagesException
     *             Transition Messages Exception
     */
    public NfsPrecheckHandler(final TransitionOperationsInfoCache operationsInfoCacheObject,
            final OptionsPrecheck optionsObject, final boolean isSevenModeOnlyOperationFlag,
            final TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        // The super call must run first because the helper below reads isSevenModeOnlyPrecheck(),
        // which depends on state set by the parent. The message map is a field initializer, so it
        // is already filled once super() returns and before the helper is built.
        super(operationsInfoCacheObject, optionsObject, isSevenModeOnlyOperationFlag, operation);
        // Initialize the NFS helper
        nfsOperationsHelper = new NfsOperationsHelper(this, nfsOperationalMessageMap,
                isSevenModeOnlyPrecheck(), TransitionOperation.PRECHECK);
    }

    /**
     * Runs the NFS prechecks in a fixed order. Nothing else runs unless the 7-Mode NFS license
     * check and the 7-Mode protocol check both pass. A ZAPI failure in the protocol check also
     * counts as not allowed, so the rest is skipped in that case too.
     */
    @Override
    public void execute()
            throws TransitionOperationException, TransitionSessionException, CredentialBankException,
            com.soltevo.transition.common.job.JobManagerException, TransitionMessagesException {
        // Set the current status of the job to Precheck
        getJob().setCurrentStep(OperationStep.PRECHCKS_NFS);

        // Also check if NFS protocol is allowed on the 7-mode Vfiler
        if (nfsOperationsHelper.checkNfs7ModeLicense()) {
            // Input options are validated only after NFS is known to be allowed on the vFiler.
            // Without a license or protocol, no option errors are reported.
            if (precheck7ModeNfsProtocolAllowed()) {
                // Validate the input options
                getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NFS);
                // Perform a series of 7-Mode checks
                genericNetGroupWarning();
                // The subdomain, showmount and exports fencing warnings are added every time this
                // point is reached. They do not query the system.
                genericSubDomainWarning();
                genericNamedAttributesWarning();
                genericShowMountWarning();
                genericExportsFencingWarning();
                genericMaxAcesWarning();
                // This runs for every precheck, full or not, before any export-rule classification
                // below.
                nfsOperationsHelper.checkPersistentAndInMemoryRules();

                // pNFS and clustered checks need cluster-side information, so they run only for a
                // full precheck.
                if (isFullPrecheck()) {
                    // Check for PNFS
                    checkPNfs();

                    // Clustered checks also need the clustered NFS license. Without it they are
                    // silently skipped, with no entry added here.
                    if (nfsOperationsHelper.checkNfsCModeLicense()) {
                        // Perform 7-Mode and C-Mode checks.
                        doCModePrechecks();
                    }
                }

                // Perform checks for both Transition and Non-Transition volumes
                precheckExportRules();

                // Pre check for kerberos options.
                precheckKerberosInfo();
            }
        }
    }

    /**
     * Pre-check for export rules depending upon whether it is a full precheck
     * with cluster information added or not.
     * 
     * @throws TransitionSessionException
     *             Transition Session Exception.
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     * @throws CredentialBankException
     *             Credential Bank Exception.
     * @throws TransitionMessagesException
     *             Transition Messages Exception.
     * @throws JobManagerException
     *             Job Manager Exception.
     */
    private void precheckExportRules()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // With cluster information, the root volume, unexported volumes and qtree handling are
        // checked as well. Otherwise only the plain volume export check runs, and in that mode its
        // sub-volume failure entry is never added (see the condition after its loop).
        if (isFullPrecheck() && (isClusterInfoAdded())) {
            // Pre-check for export rules for both Transition and Non-Transition
            // candidate volumes.
            // Root Volume
            precheckVserverRootVolumeExportPolicy();
            // Volumes that are not exported but have exported sub paths
            precheckUnExportedVolumeExports();

            // Transition Volumes/Qtrees
            if (isSN0ClusteredDataOntap()) {
                // When isSN0ClusteredDataOntap() is true, qtree exports are not distinguished:
                // every sub-volume export is reported as a sub-volume path.
                precheckVolumeExports();
            } else {
                // This path keeps exports of existing qtrees as transitionable and also reports
                // the volume/qtree behavior difference.
                precheckVolumeQtreeExports();
                // Behavior difference of volume and qtree exports on
                // clustered Data ONTAP
                precheckExportsBehaviorDifference();
            }

        } else {
            // Pre-check export rules for only Transition candidate volumes.
            precheckVolumeExports();
        }
    }

    /**
     * Pre-check the validity of the export rules.
     * 
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     * @throws CredentialBankException
     *             Credential Bank Exception.
     * @throws TransitionSessionException
     *             Transition Session Exception.
     * @throws JobManagerException
     *             Job Manager Exception.
     */
    private void precheckVolumeExports()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException, JobManagerException {
        // Rules whose path is exactly a candidate volume go to the rule check. Rules on any deeper
        // path are only collected as affected objects.
        final List<ExportsRuleInfo2> volumeExportRules = new ArrayList<>();
        final List<AffectedObject> subVolumeExports = new ArrayList<>();
        try {
            // Rules are fetched from the persistent export list, not the in-memory one.
            final List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
            for (final ExportsRuleInfo2 exportRule : exportRules) {
                // The pathname is resolved through NfsUtils.getActualPathname before parsing, so
                // the volume name comes from the resolved path, not the raw one.
                final PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
                final String volumeName = properties.getVolumeName();
                // Rules with a blank volume name, or on volumes outside the volume map, are
                // ignored.
                if (!StringUtils.isBlank(volumeName) && getVolumeMap().containsKey(volumeName)) {
                    if (properties.isSubVolumePath()) {
                        // The affected object keeps the raw pathname from the rule, not the
                        // resolved one, so the user sees the path as written in the exports.
                        subVolumeExports.add(new AffectedObject(EObjectType.VOLUME_PATH, exportRule.getPathname()));
                    } else {
                        volumeExportRules.add(exportRule);
                    }
                }
            }
            // The helper's result is not used here. Unlike the qtree variant, there is no qtree
            // limit check on this path.
            nfsOperationsHelper.exportRulesPrecheck(volumeExportRules);
        } catch (ZapiExecutionException e) {
            // Generate export rules ZAPI Execution Failure entry
            addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.export.rules")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
        // Sub-volume exports are reported only when cluster information is present. Without it
        // they are collected but produce no entry. The list is kept even after a ZAPI failure, so
        // a partial list from before the failure can still be reported.
        if (isFullPrecheck() && isClusterInfoAdded() && CollectionUtils.isNotEmpty(subVolumeExports)) {
            addResultEntry(nfsOperationalMessageMap
                    .get("sub.volume.export.check")
                    .getResultEntry("failure")
                    .withDescriptionOptions(getvFilerHostName7Mode()).withAffectedObjects(subVolumeExports));
        }
    }

    /**
     * Pre-check the validity of the export rules. This takes into account the qtree exports.
     * 
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     * @throws CredentialBankException
     *             Credential Bank Exception.
     * @throws JobManagerException
     *             Job Manager Exception.
     * @throws TransitionSessionException
     *             Transition Session Exception.
     */
    private void precheckVolumeQtreeExports()
            throws TransitionOperationException, CredentialBankException, JobManagerException, TransitionSessionException {
        // Same classification as precheckVolumeExports, except that exports of existing qtrees are
        // kept as transitionable.
        final List<ExportsRuleInfo2> volumeQtreeExportRules = new ArrayList<>();
        final List<AffectedObject> subVolumeExports = new ArrayList<>();
        try {
            // Qtrees are fetched once for all volumes in the map and reused for both the
            // classification and the qtree limit check.
            final Map<String, List<QtreeInfo>> volumeQtreesMap = getOnTapGeneric7ModeOps()
                    .fetchVolumesQtreesMap(getVolumeMap().keySet());
            final List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
            for (final ExportsRuleInfo2 exportRule : exportRules) {
                final PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
                final String volumeName = properties.getVolumeName();
                if (!StringUtils.isBlank(volumeName) && getVolumeMap().containsKey(volumeName)) {
                    if (properties.isSubVolumePath()) {
                        // A sub-volume export is kept only if its path form is supported and the
                        // named qtree exists on that volume. Any other deeper path, such as a
                        // plain directory, is reported as a failure.
                        if (properties.isSupportedSubVolumePath() && nfsOperationsHelper.doesQtreeExists(volumeName,
                                properties.getSubVolumeName(), volumeQtreesMap)) {
                            volumeQtreeExportRules.add(exportRule);
                        } else {
                            subVolumeExports
                                    .add(new AffectedObject(EObjectType.VOLUME_PATH, exportRule.getPathname()));
                        }
                    } else {
                        volumeQtreeExportRules.add(exportRule);
                    }
                }
            }
            // Only rules that pass the helper's rule check count toward the qtree export limit.
            final List<ExportsRuleInfo2> transitionableExportRules = nfsOperationsHelper
                    .exportRulesPrecheck(volumeQtreeExportRules);
            // If a ZAPI call fails before this point, the qtree limit check is skipped for this
            // run.
            precheckExportedQtrees(transitionableExportRules, volumeQtreesMap);
        } catch (ZapiExecutionException e) {
            // Generate export rules ZAPI Execution Failure entry
            addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.export.rules")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
        // Unlike the volume-only path, this failure is added whether or not the precheck is full.
        // It reuses whatever was collected before any ZAPI failure.
        if (CollectionUtils.isNotEmpty(subVolumeExports)) {
            addResultEntry(nfsOperationalMessageMap.get("qtrees.export.check")
                    .getResultEntry("failure").withDescriptionOptions(getvFilerHostName7Mode())
                    .withAffectedObjects(subVolumeExports));
        }
    }

    /**
     * Pre-check the validity of the qtree exports.
     * 
     * @param exportRules
     *            List of export rules on the 7-mode volumes.
     * @param volumeQtreesMap
     *            Map of volume names and its qtrees.
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     */
    private void precheckExportedQtrees(final List<ExportsRuleInfo2> exportRules,
            final Map<String, List<QtreeInfo>> volumeQtreesMap) throws TransitionOperationException {
        // The qtree test is repeated here because the transitionable list can also contain
        // whole-volume rules, which must not be counted.
        int qtreeExports = 0;
        for (final ExportsRuleInfo2 exportRule : exportRules) {
            final PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
            final String volumeName = properties.getVolumeName();
            if (!StringUtils.isBlank(volumeName) && getVolumeMap().containsKey(volumeName)) {
                if (properties.isSubVolumePath() && properties.isSupportedSubVolumePath()
                        && nfsOperationsHelper.doesQtreeExists(volumeName, properties.getSubVolumeName(),
                                volumeQtreesMap)) {
                    // Each matching rule adds one, so several rules on the same qtree count more
                    // than once.
                    qtreeExports++;
                }
            }
        }
        // Limit on the number of qtree exports
        if (qtreeExports > 1000) {
            // The warning is raised only above 1000. For example, 1000 qtree exports pass and 1001
            // warn.
            addResultEntry(
                    nfsOperationalMessageMap
                            .get("nfs.precheck.export.rules").getResultEntry("qtree.export.rules.limit")
                            .withDescriptionOptions(getvFilerHostName7Mode(), getVserverName())
                            .withMessageOptions(getClusterName()));
        }
    }

    /**
     * Pre-check for the vserver root volume export policy.
     * 
     * @throws CredentialBankException
     *             Credential Bank Exception.
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     */
    private void precheckVserverRootVolumeExportPolicy() throws CredentialBankException, TransitionOperationException {
        // Set when the vserver root volume policy would need changing. It stays false when the
        // policy name is blank.
        boolean exportPolicyModified = false;
        try {
            // The root volume policy can be read only from a vserver that already exists or was
            // created in this session.
            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                final String rootVolumeExportPolicy = NfsUtils
                        .getVolumeExportPolicy(getSessionVserverInfo().getRootVolume(), getOnTapWaflCModeOps());
                if (StringUtils.isBlank(rootVolumeExportPolicy)) {
                    // A blank policy name is only logged. No result entry is added for it.
                    LOGGER.error("Export policy of the root volume on the Vserver '" + getVserverName() + " is empty");
                } else {
                    final List<ExportRuleInfo> exportRules = getOnTapGenericCModeOps()
                            .fetchExportRules(rootVolumeExportPolicy);
                    // If no rule in the root policy allows NFS, the policy must be modified so
                    // that client mounts can traverse the vserver root.
                    if (!NfsUtils.exportRulesAllowNfsProtocol(exportRules)) {
                        exportPolicyModified = true;
                    }
                }
            } else {
                // Vserver is not pre-existing or created, so the export
                // policy of its root volume cannot be checked.
                exportPolicyModified = true;
            }
            // This is reached both for a policy that does not allow NFS and for a vserver whose
            // policy could not be read, so both give the same "modify" advice.
            if (exportPolicyModified) {
                addResultEntry(nfsOperationalMessageMap
                        .get("nfs.check.vserver.export.policy").getResultEntry("policy.modify")
                        .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName(), getVserverName())
                        .withCorrectiveActionOptions(NfsUtils
                                .getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion())));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(nfsOperationalMessageMap
                    .get("nfs.check.vserver.export.policy").getResultEntry("precheck.zapi.execution.exception")
                    .withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Check for transition candidate volumes that are not exported but have exported sub paths.
     * 
     * @throws CredentialBankException
     *             Credential Bank Exception.
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     */
    private void precheckUnExportedVolumeExports() throws CredentialBankException, TransitionOperationException {
        // Collects candidate volumes that have no export of their own but do have exports on a
        // path below them.
        final List<AffectedObject> unexportedVolumes = new ArrayList<>();
        try {
            final List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
            for (final Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
                final String volumeName = volumeEntry.getKey();
                // The path is built as "/vol/" plus the volume name, so volume "vol1" is checked
                // as "/vol/vol1".
                final String volumeExportPath = "/vol/" + volumeName;
                if (!NfsUtils.isExportAvailableForPath(exportRules, volumeExportPath)
                        && NfsUtils.isSubPathExportAvailable(exportRules, volumeExportPath)) {
                    unexportedVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                }
            }
            if (CollectionUtils.isNotEmpty(unexportedVolumes)) {
                addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.unexported.volumes")
                        .getResultEntry("volumes.not.exported").withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode())
                        .withCorrectiveActionOptions(
                                NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion()))
                        .withAffectedObjects(unexportedVolumes));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.unexported.volumes")
                    .getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Check for volumes that have exported qtrees.
     * 
     * @throws CredentialBankException
     *             Credential Bank Exception.
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     */
    private void precheckExportsBehaviorDifference() throws CredentialBankException, TransitionOperationException {
        // Flags volumes that have at least one exported qtree, because volume and qtree exports
        // behave differently on clustered Data ONTAP.
        try {
            final List<AffectedObject> volumesWithQtreesExported = new ArrayList<>();
            final Map<String, List<QtreeInfo>> volumeQtreesMap = getOnTapGeneric7ModeOps()
                    .fetchVolumesQtreesMap(getVolumeMap().keySet());
            // A third fetch of the persistent rules. Results are not shared with the other checks.
            final List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
            for (final Map.Entry<String, List<QtreeInfo>> volumeQtreesEntry : volumeQtreesMap.entrySet()) {
                final String volumeName = volumeQtreesEntry.getKey();
                List<QtreeInfo> qtrees = volumeQtreesEntry.getValue();
                for (QtreeInfo qtree : qtrees) {
                    // Entries with a blank qtree name are skipped, so the volume itself is never
                    // matched as one of its qtrees.
                    if (!StringUtils.isBlank(qtree.getQtree())) {
                        final String qtreeName = qtree.getQtree();
                        // For example, qtree "q1" on "vol1" gives "/vol/vol1/q1".
                        final String qtreeExportPath = "/vol/" + volumeName + "/" + qtreeName;
                        if (NfsUtils.isExportAvailableForPath(exportRules, qtreeExportPath)) {
                            volumesWithQtreesExported.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                            // One exported qtree is enough to flag the volume. The break stops the
                            // volume from being added once per exported qtree.
                            break;
                        }
                    }
                }
            }
            // Both entries below share the same affected-volume list. They always appear together
            // or not at all.
            if (CollectionUtils.isNotEmpty(volumesWithQtreesExported)) {
                addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.qtree.exports.subset")
                        .getResultEntry("vol.exports.subset.qtree.exports")
                        .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode())
                        .withCorrectiveActionOptions(
                                NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion()))
                        .withAffectedObjects(volumesWithQtreesExported));
                addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.qtree.exports.subset")
                        .getResultEntry("qtree.exports.difference").withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode())
                        .withCorrectiveActionOptions(
                                NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion()))
                        .withAffectedObjects(volumesWithQtreesExported));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(nfsOperationalMessageMap.get("nfs.precheck.qtree.exports.subset")
                    .getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * This method is to check the netgroup option value and generic netgroup warning related to option value.
     * 
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     * @throws CredentialBankException
     *             Credential Bank Exception.
     */
    private void genericNetGroupWarning() throws TransitionOperationException, CredentialBankException {

        // getOptionValue writes the option value into this buffer. The capacity of 5 is only the
        // initial size, so longer values still fit.
        StringBuffer nfsNetroupStrictEnable = new StringBuffer(5);

        try {
            // Get the option value from 7-mode server
            getOnTapGeneric7ModeOps().getOptionValue("nfs.netgroup.strict", nfsNetroupStrictEnable,
                    true, false);

            // The warning is raised only for the exact value "off". Any other value, including
            // empty, adds nothing.
            if (StringUtils.equals(nfsNetroupStrictEnable.toString(), "off")) {
                addResultEntry(nfsOperationalMessageMap.get("netgroup")
                        .getResultEntry("generic.warning")
                        .withMessageOptions(getvFilerHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(nfsOperationalMessageMap.get("netgroup")
                    .getResultEntry("zapi.execution.exception").withMessageOptions(
                            getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }

    }

    /**
     * Generic warning message.
     * 
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     */
    private void genericSubDomainWarning() throws TransitionOperationException {
        addResultEntry(nfsOperationalMessageMap.get("subdomain")
                .getResultEntry("generic.warning").withCorrectiveActionOptions(getvFilerHostName7Mode()));
    }

    /**
     * This method is to check the NFS v4 option and related configurations.
     * 
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     * @throws CredentialBankException
     *             Credential Bank Exception.
     */
    private void genericNamedAttributesWarning() throws TransitionOperationException, CredentialBankException {

        // The buffer is filled by getOptionValue. The capacity is only the initial size.
        StringBuffer nfsv4Enable = new StringBuffer(5);

        try {
            // Get the option value for from 7-mode server
            getOnTapGeneric7ModeOps().getOptionValue("nfs.v4.enable", nfsv4Enable, true,
                    false);
            // Only the exact lowercase "on" triggers the named attributes warning.
            if (StringUtils.isNotEmpty(nfsv4Enable.toString())
                    && "on".equals(nfsv4Enable.toString())) {
                addResultEntry(nfsOperationalMessageMap.get("named.attributes")
                        .getResultEntry("generic.warning"));
            }
        } catch (ZapiExecutionException e) {
            // This failure entry uses getHostName7Mode(), not the vFiler host name that the other
            // checks use.
            addResultEntry(nfsOperationalMessageMap.get("named.attributes")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(getHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Generic warning message.
     * 
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     */
    private void genericShowMountWarning() throws TransitionOperationException {
        addResultEntry(nfsOperationalMessageMap.get("showmount")
                .getResultEntry("generic.warning"));
    }

    /**
     * Generic warning message.
     * 
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     */
    private void genericExportsFencingWarning() throws TransitionOperationException {
        addResultEntry(nfsOperationalMessageMap.get("exports.fencing")
                .getResultEntry("generic.warning"));
    }

    /**
     * This method is to check the NFS v4 max aces and related configurations.
     * 
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     * @throws CredentialBankException
     *             Credential Bank Exception.
     */
    private void genericMaxAcesWarning() throws TransitionOperationException, CredentialBankException {

        // The value is read as a vFiler-only option into this buffer.
        StringBuffer nfsMaxAces = new StringBuffer(5);

        try {
            // Get the option value for from 7-mode server
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nfs.v4.acl.max.aces", nfsMaxAces);

            // An empty value adds no entry. A non-empty value is parsed as a decimal integer.
            if (!StringUtils.isEmpty(nfsMaxAces.toString())) {
                // Values below 192 warn, and 192 is also passed as the expected minimum. For
                // example, 128 warns while 192 and 400 do not.
                if (Integer.valueOf(nfsMaxAces.toString()).intValue() < 192) {
                    addResultEntry(nfsOperationalMessageMap
                            .get("nfs.v4.max.aces").getResultEntry("generic.warning")
                            .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(nfsMaxAces.toString(),
                                    getvFilerHostName7Mode(), 192));
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(nfsOperationalMessageMap
                    .get("nfs.v4.max.aces").getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Check the pNFS related option on the 7-Mode system.
     * 
     * @throws TransitionSessionException
     *             Transition Session Exception.
     * @throws CredentialBankException
     *             Credential Bank Exception.
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     */
    private void checkPNfs() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        // pNFS is checked only when a vserver name is set. Otherwise no entry is added at all.
        if (!StringUtils.isBlank(getVserverName())) {
            try {
                // The raw option value is mapped through the helper's complement on/off mapping,
                // and only the result "disabled" gives the warning. Every other result adds a
                // success entry.
                if ("disabled".equals(NfsOperationsHelper
                        .getComplementOnOffValue(((OptionsGetResponse) getZapiRunners()
                                .execute7ModeZapi(new OptionsGetRequest()
                                        .withName("nfs.v4.snapshot.active.fsid.enable")))
                                                .getValue()))) {
                    addResultEntry(nfsOperationalMessageMap.get("pnfs.check")
                            .getResultEntry("generic.warning")
                            .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName()));
                } else {
                    addResultEntry(nfsOperationalMessageMap.get("pnfs.check")
                            .getResultEntry("success")
                            .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName()));
                }
            } catch (ZapiExecutionException e) {
                // This failure entry reports the error name, while the other handlers report the
                // message.
                addResultEntry(nfsOperationalMessageMap.get("pnfs.check")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(getVserverName())
                        .withMessageOptions(getVserverName(), e.getErrorCode(), e.getErrorName()));
            }
        }
    }

    /**
     * This method will retrieve the KerberosOptions set at the 7 Mode filer level - {@link NfsKerberosOptionsInfo} and
     * validate for a UNIX KDC based or MS Active Directory based configuration.
     *
     * @throws CredentialBankException
     *             Credential Bank Exception.
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     * @throws TransitionSessionException
     *             Transition Session Exception.
     * @throws TransitionMessagesException
     *             Transition Messages Exception.
     */
    public void precheckKerberosInfo()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException, TransitionMessagesException {
        // A Unix KDC takes precedence. The Active Directory KDC check runs only when Unix KDC is
        // not configured. Disabled Kerberos or a null info object adds no entry.
        NfsKerberosOptionsInfo optionsInfo = null;
        try {
            optionsInfo = getOnTapGeneric7ModeOps().getNfsKerberosOptionsInfo();
            if (optionsInfo != null && optionsInfo.isKerberosEnabled()) {
                if (optionsInfo.isUnixKDCConfigured()) {
                    precheckUNIXKDCConfiguration();
                } else if (optionsInfo.isMSADKDCConfigured()) {
                    precheckMSADKDCConfiguration();
                }
            }
        } catch (ZapiExecutionException e) {
            // A failure here is only logged, so the report shows no Kerberos entry in that case.
            LOGGER.error("Error while trying to retrieve the Kerberos Options Information", e);
        }
    }

    /**
     * This method will validate the UNIX KDC based kerberos configuration on 7Mode filer.
     *
     * @throws CredentialBankException
     *             Credential Bank Exception.
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     * @throws TransitionSessionException
     *             Transition Session Exception.
     */
    public void precheckUNIXKDCConfiguration()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        // The realm is filled in by getOptionValue.
        StringBuffer realmName = new StringBuffer();
        try {
            // Get the option value for 'nfs.kerberos.realm' from the 7 mode
            // filer
            getOnTapGeneric7ModeOps().getOptionValue("nfs.kerberos.realm", realmName, true, false);
            // A realm that is empty or only whitespace counts as missing and adds a failure entry.
            if (realmName == null || "".equals(realmName.toString().trim())) {
                // Unix KDC Realm not found.
                addResultEntry(nfsOperationalMessageMap.get("krb.precheck").getResultEntry("failure")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode())
                        .withCorrectiveActionOptions(
                                NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion())));
            } else {
                addResultEntry(nfsOperationalMessageMap.get("krb.precheck").getResultEntry("success")
                        .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            // A failure to read the realm is only logged, with no failure entry.
            LOGGER.error("Error while reading the option value for option 'nfs.kerberos.realm'", e);
        }
    }

    /**
     * This method will validate the AD KDC based kerberos configuration on 7Mode filer.
     * 
     * @throws CredentialBankException
     *             Credential Bank Exception.
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     * @throws TransitionSessionException
     *             Transition Session Exception.
     * @throws TransitionMessagesException
     *             Transition Messages Exception.
     */
    public void precheckMSADKDCConfiguration()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException, TransitionMessagesException {
        try {
            // The parser reads /etc/krb5auto.conf from the vFiler named in the filer info.
            IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_KRB5AUTO_CONF,
                    getOnTapGeneric7ModeOps(), getFilerInfo().getVFilerName());
            if (fileParser.isValid()) {
                IConfigFileOperations fileOperations = ConfigFileOperationsFactory
                        .getFileOperationsInstance(fileParser);
                // Success is added only when the file operations precheck returns true. A false
                // result adds nothing here.
                if (fileOperations.preCheck(this, isSevenModeOnlyPrecheck())) {
                    addResultEntry(nfsOperationalMessageMap.get("krb5.precheck").getResultEntry("success")
                            .withDescriptionOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
                                    getvFilerHostName7Mode()));
                }
            } else {
                // An invalid file with a null or blank error list adds no entry.
                if (fileParser.getErrorList() != null && !"".equals(fileParser.getErrorList().trim())) {
                    addResultEntry(nfsOperationalMessageMap.get("krb5.precheck").getResultEntry("failure")
                            .withDescriptionOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
                                    getvFilerHostName7Mode())
                            .withMessageOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
                                    getvFilerHostName7Mode(), 0, fileParser.getErrorList()));
                }
            }
        } catch (IOException e) {
            // An I/O failure is reported as a failure with code 0 and the exception message.
            addResultEntry(nfsOperationalMessageMap.get("krb5.precheck").getResultEntry("failure")
                    .withDescriptionOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(), getvFilerHostName7Mode())
                    .withMessageOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(), getvFilerHostName7Mode(), 0,
                            e.getMessage()));
        } catch (ZapiExecutionException e) {
            addResultEntry(nfsOperationalMessageMap.get("krb5.precheck").getResultEntry("failure")
                    .withDescriptionOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(), getvFilerHostName7Mode())
                    .withMessageOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(), getvFilerHostName7Mode(),
                            e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Method which will perform the 7-Mode and C-Mode checks.
     * 
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     * @throws CredentialBankException
     *             Credential Bank Exception.
     * @throws TransitionSessionException
     *             Transition Session Exception.
     * @throws JobManagerException
     *             Job Manager Exception.
     * @throws TransitionMessagesException
     *             Transition Messages Exception.
     */
    private void doCModePrechecks()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException,
            JobManagerException, TransitionMessagesException {
        // Check if pre-existing or created Vserver information is added or not
        if (SessionUtil.isCModeInfoAdded(getClusterInfo())
                && SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
            // Check NFS protocol is allowed on Vserver
            precheckCModeNfsProtocolAllowed();
        }
    }

    /**
     * Check if NFS protocol is allowed on user specified Vserver.
     * 
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     * @throws CredentialBankException
     *             Credential Bank Exception.
     * @throws TransitionSessionException
     *             Transition Session Exception.
     * @throws JobManagerException
     *             Job Manager Exception.
     */
    private void precheckCModeNfsProtocolAllowed()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException,
            JobManagerException {
        try {
            if (getOnTapGenericCModeOps().isProtocolAllowedOnVserver(getVserverName(),
                    "nfs")) {
                // Add a success entry
                addResultEntry(nfsOperationalMessageMap.get("precheck.allowed.protocols.cmode")
                        .getResultEntry("success")
                        .withDescriptionOptions(getVserverName(), getHostNameCMode())
                        .withMessageOptions(getVserverName(), getHostNameCMode()));
            } else {
                // Add a failure entry
                addResultEntry(nfsOperationalMessageMap.get("precheck.allowed.protocols.cmode")
                        .getResultEntry("failure")
                        .withDescriptionOptions(getVserverName(), getHostNameCMode())
                        .withMessageOptions(getVserverName(), getHostNameCMode())
                        .withCorrectiveActionOptions(getVserverName(), getVserverName()));
            }
        } catch (ZapiExecutionException e) {
            // Add a ZAPI Exception entry
            addResultEntry(nfsOperationalMessageMap.get("precheck.allowed.protocols.cmode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getVserverName(), getHostNameCMode())
                    .withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Check if NFS protocol is allowed in 7-mode on user specified vfiler.
     * 
     * @return true if the NFS protocol is allowed in 7-mode vfiler or
     *         else false.
     * @throws CredentialBankException
     *             Credential Bank Exception.
     * @throws TransitionOperationException
     *             Transition Operation Exception.
     */
    private boolean precheck7ModeNfsProtocolAllowed() throws CredentialBankException, TransitionOperationException {
        // This is false when NFS is not allowed and also when the ZAPI call fails. In both cases
        // execute skips the remaining NFS checks.
        boolean allowed = false;
        try {
            if (getOnTapGeneric7ModeOps().isProtocolAllowed("nfs")) {
                allowed = true;
            } else {
                // Add a failure entry
                addResultEntry(nfsOperationalMessageMap.get("precheck.nfs.allowed.7mode")
                        .getResultEntry("not.allowed").withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            // Add a ZAPI Exception entry
            addResultEntry(nfsOperationalMessageMap.get("precheck.nfs.allowed.7mode")
                    .getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
        return allowed;
    }

    /**
     * @return the operationalMessageMap
     */
    public Map<String, OperationalMessageInfo> getOperationalMessageMap() {
        // Returns the same map instance that the helper was given, not a copy.
        return nfsOperationalMessageMap;
    }

    /**
     * @return the nfsOperationsHelper
     */
    public NfsOperationsHelper getNfsOperationsHelper() {
        return nfsOperationsHelper;
    }
}
