/*
 * Runs the MetroCluster prechecks for a transition job and records each outcome as a result entry.
 * The constructor loads a message map from the MetroCluster precheck JSON file. Each check looks
 * up its result entry in that map by check key and outcome key, fills in options and affected
 * objects, and adds it. execute() decides which checks run from the cluster version, the flow
 * type, the precheck depth, and whether the 7-mode source and the C-mode destination are in a
 * MetroCluster. Every check catches ZapiExecutionException and turns it into an error result
 * entry, so one failed storage call does not stop the precheck.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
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
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**********************************************************************************
 * This class performs the Metro cluster precheck
 **********************************************************************************
 */
public class MetroClusterPrecheckHandler extends AbstractPrecheckOp {
    /**
     * Message definitions keyed by check name, such as "metro.cluster.check". Every lookup here
     * chains straight into getResultEntry, so each key used below must be present in the parsed
     * file. The field is transient, so Java serialization skips it.
     */
    private final transient Map<String, OperationalMessageInfo> metroClusterOperationalMessageMap;

    public MetroClusterPrecheckHandler(final TransitionOperationsInfoCache operationsInfoCache,
        final OptionsPrecheck optionsObject, final PrecheckType precheckType, final TransitionOperation operation)
        throws TransitionSessionException, TransitionOperationException, CredentialBankException,
        TransitionMessagesException {
        super(operationsInfoCache, optionsObject, precheckType, operation);
        // The map is parsed once per handler, after the base class is set up, and is the only
        // state this class adds to the base class.
        this.metroClusterOperationalMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(
            JsonMessagesFileTypes.METROCLUSTER).getOperationalMessageObject();
    }

    /*
     * (non-Javadoc)
     * @see com.soltevo.transition.operations.AbstractPrecheckOp#execute()
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
        JobManagerException, TransitionMessagesException {
        // The step is set before any gating, so the job reports this step even when no check runs.
        this.getJob().setCurrentStep(OperationStep.PRECHECKS_METROCLUSTER);
        // Without added cluster info, execute does nothing further and adds no result entries.
        if (this.isClusterInfoAdded()) {
            // FS-or-later clusters get the full flow below. Older clusters only get the source
            // configuration check in the else branch.
            if (StorageSystemVersionUtils.isClusterFSorLaterRelease(this.getSessionInfoCache()
                .getClusterModeVersion())) {
                // The source state is queried once and reused by the branches below. A query
                // failure gives false after adding an error entry, so the checks that need a
                // MetroCluster source are skipped.
                boolean is7ModeMetroCluster = false;
                is7ModeMetroCluster = this.is7ModeMetroCluster();

                // The 7-mode aggregate RAID check runs in every migration flow, whether or not
                // either side is a MetroCluster.
                if (this.isMigrationFlow()) {
                    this.precheck7ModeAggregateRaidStatus();
                }
                // The plex check runs whenever the source is a MetroCluster, including non-full
                // prechecks.
                if (is7ModeMetroCluster) {
                    this.precheck7ModeMetroClusterConfig();
                }
                // The remaining checks run only for a full precheck.
                if (this.isFullPrecheck()) {
                    if (this.isMigrationFlow()) {
                        boolean isCModeMetroCluster = false;
                        // Like the source query, a failed destination query adds an error entry
                        // and returns false, which skips the whole destination block.
                        isCModeMetroCluster = this.isCModeMetroCluster();

                        // With a MetroCluster destination, a MetroCluster source gets the subnet
                        // and port checks, while a plain 7-mode source gets the failure for
                        // regular 7-mode to MCC. The C-mode configuration checks then run in both
                        // cases.
                        if (isCModeMetroCluster) {
                            if (is7ModeMetroCluster) {
                                this.precheckDiffSubNetEnabled();
                                this.precheck7ModePortInformation();
                            } else {
                                this.addResultEntry(this.metroClusterOperationalMessageMap.get(
                                    "metro.cluster.regular7mode.to.mcc.check").getResultEntry("failure"));
                            }
                            this.precheckCModeMetroClusterConfig();
                        }
                    } else {
                        // Outside the migration flow the destination is never queried, and only
                        // the source MetroCluster checks run.
                        if (is7ModeMetroCluster) {
                            this.precheckDiffSubNetEnabled();
                            this.precheck7ModePortInformation();
                        }
                    }
                }
            } else {
                // Pre-FS cluster versions skip every check above and get only the SN-specific
                // source check.
                this.precheck7ModeMetroClusterConfigForSN();
            }
        }
    }

    /**
     * Runs the checks for a C-mode MetroCluster destination.
     *
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    private void precheckCModeMetroClusterConfig() throws TransitionOperationException, TransitionSessionException,
        CredentialBankException {
        // Runs the C-mode aggregate RAID check, then the 7-mode unmirrored check. Each check adds
        // its own entries, so a failure in the first does not skip the second.
        this.precheckMCCAggregateRaidStatus();
        this.precheck7ModeAggregatesUnMirrorCheck();
    }

    /**
     * Runs the checks for a 7-mode MetroCluster source.
     *
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    private void precheck7ModeMetroClusterConfig() throws TransitionOperationException, TransitionSessionException,
        CredentialBankException {
        // The only source configuration check is the plex ownership check.
        this.precheck7ModeMetroClusterAggrPlexCheck();
    }

    /**
     * Checks if the 7-mode system is in a Metro Cluster config
     *
     * @return returns true if Metro Cluster config exists
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    private boolean is7ModeMetroCluster() throws CredentialBankException, TransitionOperationException,
        TransitionSessionException {
        // Starts as false, so callers treat a failed query the same as a non-MetroCluster source,
        // apart from the error entry added below.
        boolean is7ModeMetroCluster = false;
        try {
            is7ModeMetroCluster = this.getOnTapMetroCluster7ModeOps().isMetroCluster();
        } catch (final ZapiExecutionException e) {
            // The error entry names the vFiler system and carries the ZAPI error code and message,
            // with the base 7-mode resources as affected resources.
            this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.check").getResultEntry(
                "zapi.execution.exception").withDescriptionOptions(this.getvFilerSystemName7Mode())
                .withMessageOptions(e.getErrorCode(), e.getMessage())
                .with7ModeAffectedResources(this.get7ModeBaseAffectedResources()));
            return false;
        }

        return is7ModeMetroCluster;
    }

    /**
     * Checks if the cluster is in a Metro Cluster config
     *
     * @return returns true if Metro Cluster config exists
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private boolean isCModeMetroCluster() throws CredentialBankException, TransitionOperationException {
        boolean isCModeMetroCluster = false;

        try {
            isCModeMetroCluster = this.getOnTapMetroClusterCModeOps().isMetroCluster();
        } catch (final ZapiExecutionException e) {
            // The destination error uses the storage-system variant of the exception entry and
            // attaches no affected resources.
            this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.cmode.check").getResultEntry(
                "zapi.execution.exception.storage.system").withMessageOptions(e.getErrorCode(), e.getMessage()));
            return false;
        }

        return isCModeMetroCluster;
    }

    /**
     * Checks if 7-mode aggregates are resyncing, mirror degraded or degraded.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheck7ModeAggregateRaidStatus() throws CredentialBankException, TransitionOperationException {

        /*
         * Variables to hold the different set of aggregates.
         */
        Set<AffectedObject> resyncingAggrlist = new HashSet<AffectedObject>();
        // Aggregates are grouped by RAID state so that each non-empty group produces a single
        // failure entry listing its aggregates, instead of one entry per volume.
        Set<AffectedObject> mirrorDegaradedAggrlist = new HashSet<AffectedObject>();
        Set<AffectedObject> degradedAggrlist = new HashSet<AffectedObject>();

        /*
         * Get all the volume info for candidate set of volumes.
         */
        final Map<String, VolumeInfo> transCandidate7ModeVolsInfoMap = this.getTransCandidate7ModeVolsInfoMap();

        /*
         * Iterate through each of the volume to figure out aggregate is
         * degraded or not.
         */
        for (final Map.Entry<String, VolumeInfo> volumeEntry : transCandidate7ModeVolsInfoMap.entrySet()) {
            // The try sits inside the loop, so a fetch failure for one volume's aggregate adds an
            // error entry and the loop moves on to the next volume.
            try {
                final VolumeInfo volumeInfo = volumeEntry.getValue();
                // Null volume infos and aggregates that cannot be fetched are skipped without any
                // entry.
                if (volumeInfo != null) {
                    final String aggregate7Mode = volumeInfo.getContainingAggregate();
                    final AggrInfo aggrInfo = this.getOnTapWafl7ModeOps().fetchAggregateInfo(aggregate7Mode);
                    if (aggrInfo != null) {
                        final String aggrRaidStatus = aggrInfo.getRaidStatus();
                        // isEmpty is null-safe, so both a null and an empty RAID status skip the
                        // volume.
                        if (StringUtils.isEmpty(aggrRaidStatus)) {
                            continue;
                        }
                        // The RAID status is split on commas, and only the second field, trimmed,
                        // is examined. For example "raid_dp, mirror degraded" splits into
                        // "raid_dp" and " mirror degraded", which is trimmed and then matches the
                        // mirror-degraded group. A status with no comma adds nothing.
                        final String[] raidAttributes = aggrRaidStatus.split(",");
                        if (raidAttributes.length > 1) {
                            final String raidStatusValue = raidAttributes[1].trim();
                            // These comparisons are exact and case-sensitive, and each compares
                            // the whole field, so "degraded" cannot match "mirror degraded".
                            if (StringUtils.equals("resyncing", raidStatusValue)) {
                                resyncingAggrlist
                                .add(new AffectedObject(EObjectType.AGGR_7MODE, aggregate7Mode));
                            } else if (StringUtils.equals("mirror degraded", raidStatusValue)) {
                                mirrorDegaradedAggrlist.add(new AffectedObject(EObjectType.AGGR_7MODE,
                                    aggregate7Mode));
                            } else if (StringUtils.equals("degraded", raidStatusValue)) {
                                degradedAggrlist
                                .add(new AffectedObject(EObjectType.AGGR_7MODE, aggregate7Mode));
                            }
                        }
                    }
                }
            } catch (final ZapiExecutionException e) {
                // One error entry is added for each failing volume, so several failing volumes
                // give several entries.
                this.addResultEntry(this.metroClusterOperationalMessageMap.get(
                    "metro.cluster.7mode.aggr.raid.status.check").getResultEntry("zapi.execution.exception")
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
                // Continue with the next volume since we couldnt get the
                // aggregate information for this pass.
                continue;
            }
        }

        /*
         * After iterating through all the volumes of candidate set. We need to
         * take necessary action.
         */
        if (!resyncingAggrlist.isEmpty()) {
            // For each non-empty group, one failure entry is added, with the status word as both
            // description and message option and the group's aggregates as affected objects.
            this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.7mode.aggr.raid.status.check")
                .getResultEntry("failure").withDescriptionOptions("resyncing").withMessageOptions("resyncing")
                .withAffectedObjects(resyncingAggrlist));
        }
        if (!mirrorDegaradedAggrlist.isEmpty()) {
            this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.7mode.aggr.raid.status.check")
                .getResultEntry("failure").withDescriptionOptions("mirror degraded").withMessageOptions("mirror degraded").withAffectedObjects(mirrorDegaradedAggrlist));
        }
        if (!degradedAggrlist.isEmpty()) {
            this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.7mode.aggr.raid.status.check")
                .getResultEntry("failure").withDescriptionOptions("degraded").withMessageOptions("degraded").withAffectedObjects(degradedAggrlist));
        }
    }

    /**
     * Checks if 7-mode aggregates are in un-mirrored state.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheck7ModeAggregatesUnMirrorCheck() throws CredentialBankException, TransitionOperationException {
        /*
         * Variables to hold the different set of aggregates.
         */
        Set<AffectedObject> unMirroredAggrlist = new HashSet<AffectedObject>();
        /*
         * Iterate through each of the volume to figure out aggregate is un
         * mirrored or not.
         */
        final Map<String, VolumeInfo> transCandidate7ModeVolsInfoMap = this.getTransCandidate7ModeVolsInfoMap();

        // Uses the same per-volume pattern as the RAID check: a failed fetch adds an error entry
        // and the loop continues.
        for (final Map.Entry<String, VolumeInfo> volumeEntry : transCandidate7ModeVolsInfoMap.entrySet()) {
            try {
                final VolumeInfo volumeInfo = volumeEntry.getValue();
                if (volumeInfo != null) {
                    final AggrInfo aggrInfo = this.getOnTapWafl7ModeOps().fetchAggregateInfo(
                        volumeInfo.getContainingAggregate());
                    // The mirror status must equal "unmirrored" exactly. A null status does not
                    // match. The affected object uses the name reported by the fetched aggregate.
                    if (aggrInfo != null && StringUtils.equals("unmirrored", aggrInfo.getMirrorStatus())) {
                        unMirroredAggrlist.add(new AffectedObject(EObjectType.AGGR_7MODE, aggrInfo.getName()));
                    }
                }
            } catch (final ZapiExecutionException e) {
                // report the error and continue
                this.addResultEntry(this.metroClusterOperationalMessageMap.get(
                    "metro.cluster.7mode.aggr.unmirrored.check").getResultEntry("zapi.execution.exception")
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
                continue;
            }
        }
        // A single failure entry lists every unmirrored aggregate found.
        if (!unMirroredAggrlist.isEmpty()) {
            this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.7mode.aggr.unmirrored.check")
                .getResultEntry("failure").withAffectedObjects(unMirroredAggrlist));
        }
    }

    /**
     * Checks for 7-mode aggregates whose owner node differs from their home node.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheck7ModeMetroClusterAggrPlexCheck() throws CredentialBankException, TransitionOperationException {
        // The first set holds aggregates whose home and owner nodes differ. The second holds
        // aggregates whose fetch failed.
        Set<AffectedObject> drPlexAggrlist = new HashSet<AffectedObject>();
        Set<AffectedObject> failedDrPlexAggrlist = new HashSet<AffectedObject>();
        final Map<String, VolumeInfo> transCandidate7ModeVolsInfoMap = this.getTransCandidate7ModeVolsInfoMap();

        for (final Map.Entry<String, VolumeInfo> volumeEntry : transCandidate7ModeVolsInfoMap.entrySet()) {
            // Declared outside the try so the catch can name the containing aggregate of the
            // volume being processed.
            final VolumeInfo volumeInfo = volumeEntry.getValue();
            try {
                if (volumeInfo != null) {
                    final AggrInfo aggrInfo = this.getOnTapWafl7ModeOps().fetchAggregateInfo(
                        volumeInfo.getContainingAggregate());
                    if (aggrInfo != null) {
                        final String homeNode = aggrInfo.getHomeName();
                        final String ownerNode = aggrInfo.getOwnerName();
                        // StringUtils.equals is null-safe. Two null names count as equal, and
                        // exactly one null name counts as a mismatch. For example home "nodeA" and
                        // owner "nodeB" flags the aggregate.
                        if (!StringUtils.equals(homeNode, ownerNode)) {
                            drPlexAggrlist.add(new AffectedObject(EObjectType.AGGR_7MODE, volumeInfo
                                .getContainingAggregate()));
                        }
                    }
                }
            } catch (final ZapiExecutionException e) {
                // log this volume count as failed Dr plex check and move on to
                // next
                failedDrPlexAggrlist.add(new AffectedObject(EObjectType.AGGR_7MODE, volumeInfo
                    .getContainingAggregate(), e));
                continue;
            }
        }
        // Both entries also map the affected aggregates onto 7-mode affected resources, derived
        // from the base 7-mode resource by AffectedResourceUtils.
        if (!drPlexAggrlist.isEmpty()) {
            this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.7mode.aggr.plex.check")
                .getResultEntry("failure").withAffectedObjects(drPlexAggrlist)
                .with7ModeAffectedResources(AffectedResourceUtils.getAggrARsFromAggrAOs(get7ModeBaseAffectedResource(), drPlexAggrlist)));
        }
        // All fetch failures are reported together in one zapi.execution.exception entry.
        if (!failedDrPlexAggrlist.isEmpty()) {
            this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.7mode.aggr.plex.check")
                .getResultEntry("zapi.execution.exception").withAffectedObjects(failedDrPlexAggrlist)
                .with7ModeAffectedResources(AffectedResourceUtils.getAggrARsFromAggrAOs(get7ModeBaseAffectedResource(), failedDrPlexAggrlist)));
        }
    }

    /**
     * Checks the RAID status of the C-mode aggregate used by each mapped volume. The whole loop
     * sits inside one try, so the first ZAPI failure ends the check and discards any groups
     * collected so far, and only the single error entry is added.
     */
    private void precheckMCCAggregateRaidStatus() throws CredentialBankException, TransitionOperationException {
        /*
         * For each mapped 7-mode volume, check the raid status of the C-mode
         * aggregate the volume is (or will be) placed on.
         */

        try {
            Set<AffectedObject> resyncingAggrlist = new HashSet<AffectedObject>();
            Set<AffectedObject> degradedAggrlist = new HashSet<AffectedObject>();
            Set<AffectedObject> mirrorDegradedAggrlist = new HashSet<AffectedObject>();
            // Keys are looked up in the 7-mode candidate map, and values are the C-mode placement
            // for each mapped volume.
            for (final Map.Entry<String, CmodeVolumeInfo> entry : this.getVolumeMap().entrySet()) {
                final String volName7Mode = entry.getKey();
                final CmodeVolumeInfo cModeVolInfo = entry.getValue();
                if (cModeVolInfo != null) {
                    // Only mapped volumes that are transition candidates, and whose 7-mode
                    // aggregate can be fetched, go on to the C-mode lookup.
                    final VolumeInfo volumeInfo7Mode = this.getTransCandidate7ModeVolsInfoMap().get(volName7Mode);
                    if (volumeInfo7Mode != null) {
                        final AggrInfo aggrInfo7Mode = this.getOnTapWafl7ModeOps().fetchAggregateInfo(
                            volumeInfo7Mode.getContainingAggregate());
                        if (aggrInfo7Mode != null) {
                            AggrAttributes aggrInfoCMode = null;
                            // For a volume not yet created, the aggregate comes from the mapping.
                            // For an existing volume, it is the containing aggregate from the
                            // session vserver volume attributes. A volume missing from that map is
                            // skipped.
                            if (SessionUtil.isNewNotYetCreatedCModeVolume(cModeVolInfo)) {
                                aggrInfoCMode = this.getOnTapWaflCModeOps().fetchAggregateInfo(
                                    cModeVolInfo.getAggregate());
                            } else {
                                final Map<String, VolumeAttributes> cModeVolAttrsMap = this.getSessionVserverVolsInfoMap();
                                final VolumeAttributes cmodeVolAttrs = cModeVolAttrsMap.get(cModeVolInfo.getVolumeName());
                                if (cmodeVolAttrs != null) {
                                    aggrInfoCMode = this.getOnTapWaflCModeOps().fetchAggregateInfo(
                                        cmodeVolAttrs.getVolumeIdAttributes().getContainingAggregateName());
                                }
                            }
                            if (aggrInfoCMode != null) {
                                // Uses the same second-field rule as the 7-mode check, but ignores
                                // case, so "RAID_DP, Resyncing" goes to the resyncing group.
                                final String raidStatus = aggrInfoCMode.getAggrRaidAttributes().getRaidStatus();
                                final String[] raidAttributes = raidStatus.split(",");
                                if (raidAttributes.length > 1) {
                                    final String aggrRaidStatus = raidAttributes[1].trim();
                                    if ("resyncing".equalsIgnoreCase(aggrRaidStatus)) {
                                        resyncingAggrlist.add(new AffectedObject(EObjectType.AGGR_CMODE, aggrInfoCMode.getAggregateName()));
                                    } else if ("degraded".equalsIgnoreCase(aggrRaidStatus)) {
                                        degradedAggrlist.add(new AffectedObject(EObjectType.AGGR_CMODE, aggrInfoCMode.getAggregateName()));
                                    } else if ("mirror degraded".equalsIgnoreCase(aggrRaidStatus)) {
                                        mirrorDegradedAggrlist.add(new AffectedObject(EObjectType.AGGR_CMODE, aggrInfoCMode.getAggregateName()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // These are reported under the C-mode RAID check key, with aggregates typed as C-mode
            // objects.
            if (!resyncingAggrlist.isEmpty()) {
                this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.cmode.aggr.raid.status.check").getResultEntry("failure").withDescriptionOptions("resyncing").withMessageOptions("resyncing").withAffectedObjects(resyncingAggrlist));
            }
            if (!degradedAggrlist.isEmpty()) {
                this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.cmode.aggr.raid.status.check").getResultEntry("failure").withDescriptionOptions("degraded").withMessageOptions("degraded").withAffectedObjects(degradedAggrlist));
            }
            if (!mirrorDegradedAggrlist.isEmpty()) {
                this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.cmode.aggr.raid.status.check").getResultEntry("failure").withDescriptionOptions("mirror degraded").withMessageOptions("mirror degraded").withAffectedObjects(mirrorDegradedAggrlist));
            }
        } catch (final ZapiExecutionException e) {
            // One error entry covers the whole check, whichever volume failed.
            this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.cmode.aggr.raid.status.check").getResultEntry("zapi.execution.exception").withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Checks the source for the takeover MCRC-file setup that is read below.
     */
    private void precheckDiffSubNetEnabled() throws CredentialBankException, TransitionOperationException {
        // Passed as an out-parameter that getPFilerOptionValue fills with the option's value.
        final StringBuffer cfTakeoverUseMcrcFile = new StringBuffer();
        try {
            this.getOnTapGeneric7ModeOps().getPFilerOptionValue("cf.takeover.use_mcrc_file", cfTakeoverUseMcrcFile);
            // If option is on, then check for mcrc file
            if (StringUtils.equals("on", cfTakeoverUseMcrcFile.toString())) {
                final SystemCliResponse response = this.getOnTapMetroCluster7ModeOps().mcrcFileRead();
                final String fileOutPut = response.getCliOutput();
                // Output without the "No such file or directory" text is treated as the file being
                // present, which adds the failure entry.
                if (!fileOutPut.contains("No such file or directory")) {
                    this.addResultEntry(this.metroClusterOperationalMessageMap.get(
                        "metro.cluster.different.subnet.check").getResultEntry("failure")
                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                }
            }
        } catch (final ZapiExecutionException e) {
            // The option-read variant of the exception entry is used here, with the base 7-mode
            // resources attached.
            this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.different.subnet.check")
                .getResultEntry("zapi.execution.exception.option").withMessageOptions(e.getErrorCode(), e.getMessage())
                .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    private void precheck7ModePortInformation() throws CredentialBankException, TransitionOperationException {
        try {

            final SystemCliResponse response = this.getOnTapMetroCluster7ModeOps().icPrimaryShow();
            // The order matters. The "Primary link is not set" text gives a success entry first.
            // Output containing "Usage:" adds no entry. Any other output adds a failure entry.
            if (response.getCliOutput().contains("Primary link is not set")) {
                this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.preferred.port.check")
                    .getResultEntry("success"));
            } else if (!response.getCliOutput().contains("Usage:")) {
                this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.preferred.port.check")
                    .getResultEntry("failure").with7ModeAffectedResources(get7ModeBaseAffectedResources()));
            }
        } catch (final ZapiExecutionException e) {
            this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.preferred.port.check")
                .getResultEntry("zapi.execution.exception").withMessageOptions(e.getErrorCode(), e.getMessage())
                .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Runs only for clusters older than FS. SN-release sources are judged by the remote syncmirror
     * option. Other sources are judged by their licenses and mirrored aggregates.
     */
    private void precheck7ModeMetroClusterConfigForSN() throws CredentialBankException, TransitionOperationException {
        if (StorageSystemVersionUtils.is7ModeSNRelease(this.getSessionInfoCache().getSevenModeVersion())) {
            try {

                final StringBuffer cfRemoteMirrorEnabled = new StringBuffer();
                // Fills the buffer with the option's value. Only the exact value "on" adds the SN
                // failure entry.
                this.getOnTapGeneric7ModeOps().getPFilerOptionValue("cf.remote_syncmirror.enable",
                    cfRemoteMirrorEnabled);
                // If remote syncmirror is enabled, report a failure
                if (StringUtils.equals("on", cfRemoteMirrorEnabled.toString())) {
                    this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.check")
                        .getResultEntry("failure.SN"));
                }
            } catch (final ZapiExecutionException e) {
                // Unlike the other option-read errors here, this entry passes the option name as
                // the first message option, ahead of the error code and message.
                this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.check")
                    .getResultEntry("zapi.execution.exception.option")
                    .withMessageOptions("cf.remote_syncmirror.enable", e.getErrorCode(), e.getMessage()));
            }
        } else {
            try {
                // All three licenses must be present before any aggregate is fetched. If any one
                // is missing, the method adds no entry.
                final boolean isSyncMirrorLicensePresent = this.getOnTapGeneric7ModeOps().getLicenseInfoWrapper()
                    .isSyncMirrorLocalLicensePresent();
                final boolean isClusterLicensePresent = this.getOnTapGeneric7ModeOps().getLicenseInfoWrapper()
                    .isClusterLicensePresent();
                final boolean isClusterRemoteLicensePresent = this.getOnTapGeneric7ModeOps().getLicenseInfoWrapper()
                    .isClusterRemoteLicensePresent();
                if (isSyncMirrorLicensePresent && isClusterLicensePresent && isClusterRemoteLicensePresent) {
                    // Looks at all aggregates on the source, not only those holding candidate
                    // volumes.
                    final Map<String, AggrInfo> aggrMap = this.getOnTapWafl7ModeOps().fetchAggregatesInfoMap();
                    boolean isAggrMirrored = false;
                    for (final Map.Entry<String, AggrInfo> aggrEntry : aggrMap.entrySet()) {
                        final AggrInfo aggrInfo = aggrEntry.getValue();
                        // The first aggregate whose status is exactly "mirrored" ends the scan,
                        // and only one failure entry is added however many aggregates are
                        // mirrored.
                        if (aggrInfo != null && "mirrored".equals(aggrInfo.getMirrorStatus())) {
                            isAggrMirrored = true;
                            break;
                        }
                    }
                    if (isAggrMirrored) {
                        this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.check")
                            .getResultEntry("failure.SN"));
                    }
                }
            } catch (final ZapiExecutionException e) {
                // A ZAPI failure in either the license queries or the aggregate fetch adds this
                // one error entry.
                this.addResultEntry(this.metroClusterOperationalMessageMap.get("metro.cluster.check")
                    .getResultEntry("zapi.execution.exception").withMessageOptions(e.getErrorCode(), e.getMessage()));
            }

        }
    }
}
