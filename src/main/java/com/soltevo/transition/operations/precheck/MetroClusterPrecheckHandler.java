/*
 * Runs the MetroCluster prechecks for moving a 7-Mode system to a cluster, recording each finding
 * as a result entry built from a message catalog instead of throwing. execute is the only entry
 * point: it marks the job step and stops unless cluster info has been added, then branches on
 * whether the cluster version passes isClusterFSorLaterRelease. On that branch it checks 7-Mode
 * aggregate RAID state for every candidate volume and aggregate home/owner nodes when the 7-Mode
 * system is a MetroCluster. On a full precheck against a MetroCluster cluster it also checks
 * network settings and cluster-side aggregates. On the other branch it only tests whether
 * MetroCluster is configured on the 7-Mode system. Each check catches ZapiExecutionException and
 * records it, so the checks after it still run.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.util.MetroClusterHelper;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Metrocluster Precheck Handler.
 */
public class MetroClusterPrecheckHandler extends AbstractPrecheckOp {

    /**
     * Catalog parsed from the METROCLUSTER precheck file each time a handler is built; keys are
     * check names such as "metro.cluster.check", and each value hands out result entries by
     * outcome key ("failure", "success" or a "zapi.execution.exception" variant). Every lookup in
     * this class expects its key to exist in that file.
     */
    private final transient Map<String, OperationalMessageInfo> metroClusterOperationalMessageMap =
            JsonMessagesWrapper
                    .parsePrecheckFile(JsonMessagesFileTypes.METROCLUSTER).getOperationalMessageObject();

    private static final Logger LOGGER= LoggerFactory.getLogger(MetroClusterPrecheckHandler.class);

    /**
     * Built in the constructor from the project directory found through the session cache; execute
     * calls its init only once the cluster is confirmed as a MetroCluster on a full precheck.
     */
    private transient MetroClusterHelper mccHelper;

    public MetroClusterPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache,
                                       OptionsPrecheck optionsObject, boolean sevenModeOnlyPrecheck,
                                       TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
        // Uses the session cache held by the passed operationsInfoCache to find the directory the
        // helper works from.
        mccHelper = new MetroClusterHelper(CommonProjectPathUtils.getCtaDir(operationsInfoCache.getSessionInfoCache()));
    }

    @Override
    public void execute()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {

        // Recorded before any test, so the job shows this stage even when the method returns
        // without running a check.
        getJob().setCurrentStep(OperationStep.PRECHECKS_METROCLUSTER);

        // Without cluster info no check runs and no result entry is added.
        if (isClusterInfoAdded()) {

            // The cluster version chooses between the full set of checks and the reduced test in
            // precheck7ModeMetroClusterConfigForSN.
            if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {

                // A ZAPI failure while asking yields false after recording its own entry, so the
                // plex check is skipped and, on a full precheck against a MetroCluster cluster,
                // the source is handled as a regular 7-Mode system.
                boolean is7ModeMetroCluster = is7ModeMetroCluster();
                boolean isCModeMetroCluster = false;

                // Runs for every candidate volume whether or not either side is a MetroCluster.
                precheck7ModeAggregateRaidStatus();

                if (is7ModeMetroCluster) {
                    precheck7ModeMetroClusterConfig();
                }

                // Every cluster-side query and check below needs a full precheck; otherwise the
                // method ends after the 7-Mode checks.
                if (isFullPrecheck()) {

                    // Queried only here; false, including false after a ZAPI failure, skips the
                    // helper init and every cluster-side check.
                    isCModeMetroCluster = isCModeMetroCluster();

                    if (isCModeMetroCluster) {
                        // Initialised only on this path and before the network and aggregate
                        // checks that follow.
                        mccHelper.init();
                        if (is7ModeMetroCluster) {
                            // Network settings are only checked when both sides are MetroClusters:
                            // first the subnet file option, then the preferred port.
                            precheckDiffSubNetEnabled();
                            precheck7ModePortInformation();
                        } else {
                            // A MetroCluster cluster with a non-MetroCluster source is recorded as
                            // a failure, yet the cluster configuration checks below still run.
                            addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.regular7mode.to.mcc.check")
                                    .getResultEntry("failure"));
                        }
                        // Runs for both kinds of source once the cluster is a MetroCluster.
                        precheckCModeMetroClusterConfig();
                    }
                }

            } else {
                // S/A-N release
                precheck7ModeMetroClusterConfigForSN();
            }
        }
    }

    /**
     * Checks for cMode MetroCluster Config.
     *
     * @throws TransitionOperationException TransitionOperationException
     * @throws TransitionSessionException   TransitionSessionException
     * @throws CredentialBankException      CredentialBankException
     */
    private void precheckCModeMetroClusterConfig()
            throws TransitionOperationException, TransitionSessionException, CredentialBankException {

        /** cMode - RAID status check */
        precheckMCCAggregateRaidStatus();

        /** 7Mode -Checks for unmirror aggr with volumes */
        precheck7ModeAggregatesUnMirrorCheck();
    }

    /**
     * Checks for 7Mode MetroCluster Config.
     *
     * @throws TransitionOperationException TransitionOperationException
     * @throws TransitionSessionException   TransitionSessionException
     * @throws CredentialBankException      CredentialBankException
     */
    private void precheck7ModeMetroClusterConfig()
            throws TransitionOperationException, TransitionSessionException, CredentialBankException {

        /** 7Mode - Aggr Plex check */
        precheck7ModeMetroClusterAggrPlexCheck();
    }

    /**
     * Checks whether the 7Mode system is a MetroCluster.
     *
     * @return true, if the 7Mode system is a MetroCluster
     * @throws CredentialBankException      CredentialBankException
     * @throws TransitionSessionException   TransitionSessionException
     * @throws TransitionOperationException TransitionOperationException
     */
    private boolean is7ModeMetroCluster()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        // Starts false so a failed query is reported to execute as a non-MetroCluster system.
        boolean is7ModeMetroCluster = false;
        try {
            is7ModeMetroCluster = getOnTapMetroCluster7ModeOps().isMetroCluster();
        } catch (ZapiExecutionException e) {
            // The error entry names the 7-Mode vFiler host in its description and carries the ZAPI
            // error code and message as message options.
            addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.check")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[]{getvFilerHostName7Mode()})
                    .withMessageOptions(new Object[]{e.getErrorCode(), e.getMessage()}));
        }

        return is7ModeMetroCluster;
    }

    /**
     * Checks whether the Cmode system is a MetroCluster.
     *
     * @return true, if the Cmode system is a MetroCluster
     * @throws CredentialBankException      CredentialBankException
     * @throws TransitionOperationException TransitionOperationException
     */
    private boolean isCModeMetroCluster() throws CredentialBankException, TransitionOperationException {
        // Same fallback as the 7-Mode query: false on failure, which makes execute skip all
        // cluster-side checks.
        boolean isCModeMetroCluster = false;

        try {
            isCModeMetroCluster = getOnTapMetroClusterCModeOps().isMetroCluster();
        } catch (ZapiExecutionException e) {
            // This entry has no description options, unlike the 7-Mode query, because it concerns
            // the cluster rather than a vFiler.
            addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.cmode.check")
                    .getResultEntry("zapi.execution.exception.storage.system")
                    .withMessageOptions(new Object[]{e.getErrorCode(), e.getMessage()}));
        }

        return isCModeMetroCluster;
    }

    /**
     * Checks for 7Mode Aggregate Raid Status.
     *
     * @throws CredentialBankException      CredentialBankException
     * @throws TransitionOperationException TransitionOperationException
     */
    private void precheck7ModeAggregateRaidStatus()
            throws CredentialBankException, TransitionOperationException {

        // One set per RAID state, so each state yields at most one failure entry that lists its
        // aggregates.
        Set<AffectedObject> resyncingAggrlist = new HashSet<>();
        Set<AffectedObject> mirrorDegaradedAggrlist = new HashSet<>();
        Set<AffectedObject> degradedAggrlist = new HashSet<>();

        String aggregate7Mode = null;
        String aggrRaidStatus = null;

        // Walks the candidate volumes, not the aggregates, so an aggregate holding several
        // candidate volumes is fetched once per volume.
        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {

            // The try sits inside the loop: a ZAPI failure on one volume adds an error entry and
            // the loop goes on, so several failing volumes give several error entries.
            try {
                VolumeInfo volumeInfo = volumeEntry.getValue();

                if (volumeInfo == null) {
                    continue;
                }

                aggregate7Mode = volumeInfo.getContainingAggregate();
                AggrInfo aggrInfo = getOnTapWafl7ModeOps().fetchAggregateInfo(aggregate7Mode);

                // A volume whose aggregate returns no info is skipped without any entry.
                if (aggrInfo == null) {
                    continue;
                }
                aggrRaidStatus = aggrInfo.getRaidStatus();

                // StringUtils.isEmpty covers both null and empty, so such a status skips the
                // volume.
                if (!StringUtils.isEmpty(aggrRaidStatus)) {
                    String[] raidAttributes = aggrRaidStatus.split(",");

                    // A status with one entry carries no state and is ignored; for example
                    // "raid_dp, mirror degraded" splits into two entries and index 1, trimmed,
                    // gives "mirror degraded".
                    if (raidAttributes.length > 1) {
                        // the second comma-separated entry holds the RAID state

                        String raidStatusValue = raidAttributes[1].trim();

                        // Matching is exact and case-sensitive; any value other than the three
                        // listed states adds nothing.
                        if (StringUtils.equals("resyncing", raidStatusValue)) {
                            resyncingAggrlist.add(new AffectedObject(EObjectType.AGGR_7MODE, aggregate7Mode));

                        } else if (StringUtils.equals("mirror degraded", raidStatusValue)) {
                            mirrorDegaradedAggrlist.add(new AffectedObject(EObjectType.AGGR_7MODE, aggregate7Mode));

                        } else if (StringUtils.equals("degraded", raidStatusValue)) {
                            degradedAggrlist.add(new AffectedObject(EObjectType.AGGR_7MODE, aggregate7Mode));
                        }
                    }
                }
            } catch (ZapiExecutionException e) {
                addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.7mode.aggr.raid.status.check")
                        .getResultEntry("zapi.execution.exception")
                        .withMessageOptions(new Object[]{e.getErrorCode(), e.getMessage()}));
            }
        }

        // Failures are added in the order resyncing, mirror degraded, degraded, each with the
        // state as its message option and its own aggregate set.
        if (!resyncingAggrlist.isEmpty()) {
            addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.7mode.aggr.raid.status.check")
                    .getResultEntry("failure").withMessageOptions(new Object[]{"resyncing"})
                    .withAffectedObjects(resyncingAggrlist));
        }

        if (!mirrorDegaradedAggrlist.isEmpty()) {
            addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.7mode.aggr.raid.status.check")
                    .getResultEntry("failure").withMessageOptions(new Object[]{"mirror degraded"})
                    .withAffectedObjects(mirrorDegaradedAggrlist));
        }

        if (!degradedAggrlist.isEmpty()) {
            addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.7mode.aggr.raid.status.check")
                    .getResultEntry("failure").withMessageOptions(new Object[]{"degraded"})
                    .withAffectedObjects(degradedAggrlist));
        }
    }

    /**
     * Checks for 7Mode Aggregate UnMirror with volumes.
     *
     * @throws CredentialBankException      CredentialBankException
     * @throws TransitionOperationException TransitionOperationException
     */
    private void precheck7ModeAggregatesUnMirrorCheck()
            throws CredentialBankException, TransitionOperationException {

        Set<AffectedObject> unMirroredAggrlist = new HashSet<>();
        // Only the volume set is reported; the aggregate set grows in step with it and serves as
        // the emptiness test at the end.
        Set<AffectedObject> affectedVols = new HashSet<>();

        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {

            try {
                VolumeInfo volumeInfo = volumeEntry.getValue();

                if (volumeInfo == null) {
                    continue;
                }

                AggrInfo aggrInfo = getOnTapWafl7ModeOps().fetchAggregateInfo(volumeInfo.getContainingAggregate());
                if (aggrInfo == null) {
                    continue;
                }
                // Exact, case-sensitive match on "unmirrored"; the volume is recorded too, so the
                // report names the volumes that sit on such aggregates.
                if (StringUtils.equals("unmirrored", aggrInfo.getMirrorStatus())) {
                    unMirroredAggrlist.add(new AffectedObject(EObjectType.AGGR_7MODE, aggrInfo.getName()));
                    affectedVols.add(new AffectedObject(EObjectType.VOL_7MODE, volumeInfo.getName()));
                }

            } catch (ZapiExecutionException e) {
                // As in the RAID check, the catch is per volume, so the loop continues after
                // recording the error.
                addResultEntry(metroClusterOperationalMessageMap
                        .get("metro.cluster.7mode.aggr.unmirrored.check")
                        .getResultEntry("zapi.execution.exception")
                        .withMessageOptions(new Object[]{e.getErrorCode(), e.getMessage()}));
            }
        }

        // One failure entry at most, listing the affected volumes rather than the aggregates.
        if (!unMirroredAggrlist.isEmpty()) {
            addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.7mode.aggr.unmirrored.check")
                    .getResultEntry("failure").withAffectedObjects(affectedVols));
        }
    }

    /**
     * Checks for Metrocluster Aggr Plex.
     *
     * @throws CredentialBankException      CredentialBankException
     * @throws TransitionOperationException TransitionOperationException
     */
    private void precheck7ModeMetroClusterAggrPlexCheck()
            throws CredentialBankException, TransitionOperationException {

        // Filled only by this check, which execute runs just when the 7-Mode system is a
        // MetroCluster.
        Set<AffectedObject> drPlexAggrlist = new HashSet<>();

        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            try {
                VolumeInfo volumeInfo = volumeEntry.getValue();

                if (volumeInfo == null) {
                    continue;
                }

                AggrInfo aggrInfo = getOnTapWafl7ModeOps().fetchAggregateInfo(volumeInfo.getContainingAggregate());

                if (aggrInfo == null) {
                    continue;
                }

                String homeNode = aggrInfo.getHomeName();
                String ownerNode = aggrInfo.getOwnerName();

                // An aggregate whose home node differs from its current owner is flagged;
                // StringUtils.equals treats two nulls as equal, so two missing names flag nothing
                // while a single missing name does.
                if (!StringUtils.equals(homeNode, ownerNode)) {
                    drPlexAggrlist.add(new AffectedObject(EObjectType.AGGR_7MODE, volumeInfo
                            .getContainingAggregate()));
                }

            } catch (ZapiExecutionException e) {
                addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.7mode.aggr.plex.check")
                        .getResultEntry("zapi.execution.exception")
                        .withMessageOptions(new Object[]{e.getErrorCode(), e.getMessage()}));
            }
        }

        if (!drPlexAggrlist.isEmpty()) {
            // One failure entry listing every flagged aggregate; nothing is added when all home
            // and owner names match.
            addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.7mode.aggr.plex.check")
                    .getResultEntry("failure").withAffectedObjects(drPlexAggrlist));
        }
    }

    /**
     * Checks for MCC Aggregate Raid Status.
     *
     * @throws CredentialBankException      CredentialBankException
     * @throws TransitionOperationException TransitionOperationException
     */
    private void precheckMCCAggregateRaidStatus() throws CredentialBankException, TransitionOperationException {
        // The try wraps the loop and the reporting, so one ZAPI failure ends the check with a
        // single error entry and drops any states collected up to then.
        try {
            Set<AffectedObject> resyncingAggrlist = new HashSet<>();
            Set<AffectedObject> degradedAggrlist = new HashSet<>();
            Set<AffectedObject> mirrorDegradedAggrlist = new HashSet<>();

            // getVolumeMap is keyed by 7-Mode volume name and maps to the planned cluster-side
            // volume; the key finds the matching candidate volume below.
            for (Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
                String volName7Mode = entry.getKey();

                CmodeVolumeInfo cModeVolInfo = entry.getValue();

                if (cModeVolInfo == null) {
                    continue;
                }

                // Mapped volumes that are not transition candidates are skipped.
                VolumeInfo volumeInfo7Mode = getTransCandidate7ModeVolsInfoMap().get(volName7Mode);

                if (volumeInfo7Mode == null) {
                    continue;
                }
                // The 7-Mode aggregate info serves only as a presence test; when it is null the
                // volume is skipped.
                AggrInfo aggrInfo7Mode = getOnTapWafl7ModeOps().fetchAggregateInfo(
                        volumeInfo7Mode.getContainingAggregate());

                if (aggrInfo7Mode == null) {
                    continue;
                }

                AggrAttributes aggrInfoCMode = null;

                // A volume not yet created on the cluster only has its planned aggregate in the
                // session, so that aggregate name is queried directly.
                if (SessionUtil.isNewNotYetCreatedCModeVolume(cModeVolInfo)) {
                    aggrInfoCMode = getOnTapWaflCModeOps().fetchAggregateInfo(cModeVolInfo.getAggregate());
                } else {
                    // An existing volume is looked up by name among the session vserver's volumes
                    // and its containing aggregate is queried; a volume missing from that map
                    // leaves aggrInfoCMode null and is skipped.
                    Map<String, VolumeAttributes> cModeVolAttrsMap = getSessionVserverVolsInfoMap();
                    VolumeAttributes cmodeVolAttrs = cModeVolAttrsMap.get(cModeVolInfo.getVolumeName());
                    if (cmodeVolAttrs != null) {
                        aggrInfoCMode = getOnTapWaflCModeOps().fetchAggregateInfo(
                                cmodeVolAttrs.getVolumeIdAttributes().getContainingAggregateName());
                    }
                }

                if (aggrInfoCMode == null) {
                    continue;
                }

                String raidStatus = aggrInfoCMode.getAggrRaidAttributes().getRaidStatus();
                // Same parsing as the 7-Mode check, with the state taken from the second
                // comma-separated entry.
                String[] raidAttributes = raidStatus.split(",");

                if (raidAttributes.length > 1) {
                    // the second comma-separated entry holds the RAID state

                    String aggrRaidStatus = raidAttributes[1].trim();

                    // Unlike the 7-Mode check this comparison ignores case, so "Degraded" also
                    // matches.
                    if ("resyncing".equalsIgnoreCase(aggrRaidStatus)) {
                        resyncingAggrlist.add(new AffectedObject(EObjectType.AGGR_CMODE, aggrInfoCMode
                                .getAggregateName()));

                    } else if ("degraded".equalsIgnoreCase(aggrRaidStatus)) {
                        degradedAggrlist.add(new AffectedObject(EObjectType.AGGR_CMODE, aggrInfoCMode
                                .getAggregateName()));

                    } else if ("mirror degraded".equalsIgnoreCase(aggrRaidStatus)) {
                        mirrorDegradedAggrlist.add(new AffectedObject(EObjectType.AGGR_CMODE, aggrInfoCMode
                                .getAggregateName()));
                    }
                }
            }

            // Entries are added in the order resyncing, degraded, mirror degraded, which differs
            // from the 7-Mode check's order.
            if (!resyncingAggrlist.isEmpty()) {
                addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.cmode.aggr.raid.status.check")
                        .getResultEntry("failure").withMessageOptions(new Object[]{"resyncing"})
                        .withAffectedObjects(resyncingAggrlist));
            }

            if (!degradedAggrlist.isEmpty()) {
                addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.cmode.aggr.raid.status.check")
                        .getResultEntry("failure").withMessageOptions(new Object[]{"degraded"})
                        .withAffectedObjects(degradedAggrlist));
            }

            if (!mirrorDegradedAggrlist.isEmpty()) {
                addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.cmode.aggr.raid.status.check")
                        .getResultEntry("failure").withMessageOptions(new Object[]{"mirror degraded"})
                        .withAffectedObjects(mirrorDegradedAggrlist));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.cmode.aggr.raid.status.check")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(new Object[]{e.getErrorCode(), e.getMessage()}));
        }
    }

    /**
     * Precheck Diff SubNet Enabled.
     *
     * @throws CredentialBankException      CredentialBankException
     * @throws TransitionOperationException TransitionOperationException
     */
    private void precheckDiffSubNetEnabled() throws CredentialBankException, TransitionOperationException {

        // getPFilerOptionValue writes the option value into this buffer rather than returning it.
        StringBuffer cfTakeoverUseMcrcFile = new StringBuffer();

        try {
            getOnTapGeneric7ModeOps().getPFilerOptionValue("cf.takeover.use_mcrc_file", cfTakeoverUseMcrcFile);

            // Only the exact value "on" leads to reading the file; any other value, an empty
            // buffer included, ends the check with no entry.
            if (StringUtils.equals("on", cfTakeoverUseMcrcFile.toString())) {
                SystemCliResponse response = getOnTapMetroCluster7ModeOps().mcrcFileRead();

                String fileOutPut = response.getCliOutput();

                // Output without the missing-file text means the file exists, which is recorded as
                // a failure; an absent file adds nothing.
                if (!fileOutPut.contains("No such file or directory")) {
                    addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.different.subnet.check")
                            .getResultEntry("failure"));
                }
            }

        } catch (ZapiExecutionException e) {
            // Errors from reading the option and from reading the file share this one entry.
            addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.different.subnet.check")
                    .getResultEntry("zapi.execution.exception.option")
                    .withMessageOptions(new Object[]{e.getErrorCode(), e.getMessage()}));
        }
    }

    /**
     * Precheck 7Mode Port Information.
     *
     * @throws CredentialBankException      CredentialBankException
     * @throws TransitionOperationException TransitionOperationException
     */
    private void precheck7ModePortInformation() throws CredentialBankException, TransitionOperationException {

        try {
            SystemCliResponse response = getOnTapMetroCluster7ModeOps().icPrimaryShow();

            // Test order matters: output holding the not-set text is a success even if it also
            // holds "Usage:"; output with only "Usage:" adds no entry; any other output is a
            // failure.
            if (response.getCliOutput().contains("Primary link is not set")) {
                addResultEntry(metroClusterOperationalMessageMap
                        .get("metro.cluster.preferred.port.check").getResultEntry("success"));
            } else if (!response.getCliOutput().contains("Usage:")) {
                addResultEntry(metroClusterOperationalMessageMap
                        .get("metro.cluster.preferred.port.check").getResultEntry("failure"));
            }

        } catch (ZapiExecutionException e) {
            // Only the ZAPI error code and message are passed; no host name is attached.
            addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.preferred.port.check")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(new Object[]{e.getErrorCode(), e.getMessage()}));
        }
    }
    
    /*
     * For S/A releases, the only check is to make sure that MCC is NOT configured.
     */
    private void precheck7ModeMetroClusterConfigForSN() throws CredentialBankException, TransitionOperationException {

        // if it's a S/A-N release, then just check if mcc has been configured or not
        if (StorageSystemVersionUtils.is7ModeSNRelease(getSessionInfoCache().getSevenModeVersion())) {
            try {
                StringBuffer cfRemoteMirrorEnabled = new StringBuffer();
                // The option value is written into the buffer, as in the subnet check.
                getOnTapGeneric7ModeOps().getPFilerOptionValue("cf.remote_syncmirror.enable",
                        cfRemoteMirrorEnabled);

                // Exact "on" is recorded as failure.SN with the vFiler host name in the
                // description.
                if (StringUtils.equals("on", cfRemoteMirrorEnabled.toString())) {
                    addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.check")
                            .getResultEntry("failure.SN")
                            .withDescriptionOptions(new Object[]{getvFilerHostName7Mode()}));
                }

            } catch (ZapiExecutionException e) {
                // Unlike the other error entries, the message options start with the option name,
                // followed by the error code and message.
                addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.check")
                        .getResultEntry("zapi.execution.exception.option")
                        .withDescriptionOptions(new Object[]{getvFilerHostName7Mode()})
                        .withMessageOptions(new Object[]{"cf.remote_syncmirror.enable", e.getErrorCode(),
                                e.getMessage()}));
            }

        } else {

            // with the SyncMirror and cluster licenses present, any mirrored aggregate means MCC is configured
            try {
                boolean isSyncMirrorLicensePresent =
                        getOnTapGeneric7ModeOps().getLicenseInfoWrapper().isSyncMirrorLocalLicensePresent();

                boolean isClusterLicensePresent =
                        getOnTapGeneric7ModeOps().getLicenseInfoWrapper().isClusterLicensePresent();

                boolean isClusterRemoteLicensePresent =
                        getOnTapGeneric7ModeOps().getLicenseInfoWrapper().isClusterRemoteLicensePresent();

                // If any of the three licenses is missing no aggregate is fetched and the check
                // adds nothing.
                if (isSyncMirrorLicensePresent && isClusterLicensePresent && isClusterRemoteLicensePresent) {

                    // Scans every aggregate on the 7-Mode system, not only those holding candidate
                    // volumes.
                    Map<String, AggrInfo> aggrMap = getOnTapWafl7ModeOps().fetchAggregatesInfoMap();

                    boolean isAggrMirrored = false;

                    for (Map.Entry<String, AggrInfo> aggrEntry : aggrMap.entrySet()) {
                        AggrInfo aggrInfo = aggrEntry.getValue();
                        // Null entries are skipped, and the exact match on "mirrored" means
                        // "unmirrored" does not count.
                        if (aggrInfo != null && "mirrored".equals(aggrInfo.getMirrorStatus())) {
                            // if at least one of the aggrs is mirrored, then
                            // we don't need to check the rest
                            isAggrMirrored = true;
                            break;
                        }
                    }

                    // Same failure.SN entry and description as the option branch, so both release
                    // kinds report this alike.
                    if (isAggrMirrored) {
                        addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.check")
                                .getResultEntry("failure.SN")
                                .withDescriptionOptions(new Object[]{getvFilerHostName7Mode()}));
                    }
                }
            } catch (ZapiExecutionException e) {
                // A failure in any license or aggregate query ends this branch with one error
                // entry that carries no option name.
                addResultEntry(metroClusterOperationalMessageMap.get("metro.cluster.check")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(new Object[]{getvFilerHostName7Mode()})
                        .withMessageOptions(new Object[]{e.getErrorCode(), e.getMessage()}));
            }
        }

    }
}
