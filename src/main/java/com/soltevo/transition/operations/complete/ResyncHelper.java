/*
 * Drives snapmirror resync, within a stream budget, of every cluster volume whose relation is
 * BROKEN_OFF. resyncVsmRelationshipOfDest first reports the volumes flagged for skipping and then
 * fills a waiting set. It then polls every five seconds: it refreshes snapmirror info, and
 * updateQueues moves running volumes to completed, back to waiting or to failed. It then asks how
 * many 7-Mode streams are free, and triggerResync moves waiting volumes to running through
 * triggerVsmResync. The four QueueEntry sets are instance state and are never cleared. The loop
 * ends when waiting and running are both empty, or on an error, and printResultEntries then adds
 * result entries to the job.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorResyncRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorResyncResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.ontap.dpg.SnapmirrorOperationStatus;
import com.soltevo.transition.common.util.ontap.dpg.SnapmirrorUtil;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <code>ResyncHelper</code> performs the snapmirror resync for the given ONTAP volumes.
 */
public class ResyncHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(ResyncHelper.class);
    /**
     * Parsed from the PRECUTOVER precheck file when the helper is created. Every result entry here
     * comes from its "precutover.snapmirror.resync" item and is picked by a key such as
     * "success.all" or "no.streams".
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap =
            JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.PRECUTOVER).getOperationalMessageObject();
    private final transient AbstractOp abstractOp;
    private final transient TransitionJobHandle job;
    /**
     * Keyed by cluster volume name. Only its BROKEN_OFF entries are queued for resync; the others
     * are looked at only for the skip report.
     */
    private final transient Map<String, SnapmirrorRelationInfo> clusterVolumeRelationshipStatus;
    /**
     * A volume's QueueEntry moves between these sets: from waiting to running when a resync is
     * triggered, from running to completed on success, from running back to waiting after a failed
     * transfer, and into failed from waiting or running once its failure count reaches three.
     */
    private final transient Set<QueueEntry> completedQueue = new HashSet<QueueEntry>();
    private final transient Set<QueueEntry> runningQueue = new HashSet<QueueEntry>();
    private final transient Set<QueueEntry> waitingQueue = new HashSet<QueueEntry>();
    private final transient Set<QueueEntry> failedQueue = new HashSet<QueueEntry>();

    public ResyncHelper(final AbstractOp abstractOp,
                        final SnapmirrorHelper snapmirrorHelper,
                        final Map<String, SnapmirrorRelationInfo> clusterVolumeRelationStatus) throws
            TransitionMessagesException {
        // The job handle is read from the operation once, and the relation map is kept by
        // reference.
        this.job = abstractOp.getJob();
        this.abstractOp = abstractOp;
        this.clusterVolumeRelationshipStatus = clusterVolumeRelationStatus;
    }

    /** 
     * Updates the waiting queue with the list of volumes for which snapmirror relation is in BROKEN_OFF state.
     */
    private void populateWaitingQueue() {
        // Adds one new QueueEntry per BROKEN_OFF volume. Relations in any other state, including
        // those flagged for skipping, are not resynced by this class.
        for (final Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : this.clusterVolumeRelationshipStatus.entrySet()) {
            final SnapmirrorRelationInfo snapmirrorRelationInfo = volMapEntry.getValue();
            final String volCMode = volMapEntry.getKey();
            final SnapmirrorRelationState relationState = snapmirrorRelationInfo.getSnapmirrorRelationState();
            if (SnapmirrorRelationState.BROKEN_OFF.equals(relationState)) {
                this.waitingQueue.add(new QueueEntry(volCMode));
            }
        }
    }

    /**
     * This function is responsible for updating the in-memory queue for monitoring the tasks.
     * @param snapmirrorInfoMap
     */
    private void updateQueues(final Map<String, SnapmirrorInfo> snapmirrorInfoMap) {

        // Only volumes already triggered are checked here. An explicit iterator is used so that
        // finished or failed entries can be removed while looping.
        final Iterator<QueueEntry> iteratorRunning = this.runningQueue.iterator();
        while (iteratorRunning.hasNext()) {
            final QueueEntry entry = iteratorRunning.next();
            // checkResyncProgress receives the refreshed info, the snapshot that was newest when
            // the resync was triggered, whether a transfer was already seen, and whether the time
            // limit since triggering has passed.
            final SnapmirrorOperationStatus status = SnapmirrorUtil.checkResyncProgress(snapmirrorInfoMap.get(entry.getVolCMode()),
                    entry.getLastSnapshotName(),
                    entry.isTransferringOccurred(),
                    SnapmirrorCommonOperations.isSpentMoreThanLimit(entry.getTriggeredTime()));

            // A status that matches none of the three branches leaves the entry running and
            // unchanged.
            if (status.getStatus().equals(SnapmirrorOperationStatus.Status.SUCCESS)) {
                this.completedQueue.add(entry);
                iteratorRunning.remove();
                continue;
            } else if (status.getStatus().equals(SnapmirrorOperationStatus.Status.IN_PROGRESS)) {
                // Recording that a transfer was seen changes what the next progress check is told
                // for this entry; the entry stays in the running set.
                entry.setTransferringOccurred(true);
                continue;
            } else if (status.getStatus().equals(SnapmirrorOperationStatus.Status.FAILED)) {
                // This failure count is shared with trigger failures. For example, two failed
                // triggers followed by one failed transfer give a count of three and send the
                // volume to failed instead of back to waiting.
                iteratorRunning.remove();
                entry.setFailureCount(entry.getFailureCount() + 1);
                entry.setFailureDetails(new FailureDetails(status.getErrorCode(), status.getErrorMessage()));
                LOGGER.error("Resync failed for the cluster ONTAP volume: " + entry.getVolCMode()
                        + ". Retry Count : " + entry.getFailureCount()
                        + ". Error Code : " + status.getErrorCode()
                        + ". Error Message : " + status.getErrorMessage());
                if (entry.getFailureCount() >= 3) {
                    failedQueue.add(entry);
                } else {
                    waitingQueue.add(entry);
                }
            }
        }
    }

    /**
     *
     * @param entry
     * @param resyncRequest
     * @throws CredentialBankException
     * @throws ZapiExecutionException 
     */
    private boolean triggerVsmResync(final QueueEntry entry,
                                  final SnapmirrorResyncRequest resyncRequest) throws CredentialBankException, ZapiExecutionException {
        boolean triggered = false;
        // Between calls, the shared request changes only its destination volume; cluster, vserver
        // and any transfer rate are set in resyncVsmRelationshipOfDest.
        resyncRequest.withDestinationVolume(entry.getVolCMode());
        final SnapmirrorResyncResponse vsmResyncRes = (SnapmirrorResyncResponse) this.abstractOp.getZapiRunners()
                .executeCModeZapi((APIRequest) resyncRequest);
        final String resultStatus = vsmResyncRes.getResultStatus();
        // Only these two statuses count as triggered. Earlier failure details are cleared so they
        // do not show up in later logs or results.
        if (StringUtils.equals("succeeded", resultStatus) || StringUtils.equals("in_progress", resultStatus)) {
            triggered = true;
            entry.setFailureDetails(null);
        } else if(StringUtils.equals("failed", resultStatus)) {
            entry.setFailureDetails(new FailureDetails(vsmResyncRes.getResultErrorCode(),
                    vsmResyncRes.getResultErrorMessage()));
        }
        return triggered;
    }

    private void triggerResync(final long streamsCanBeUsedForResync,
                               final SnapmirrorResyncRequest resyncRequest,
                               final Map<String, SnapmirrorInfo> snapmirrorInfoMap) throws
            CredentialBankException,
            JobManagerException {
        // Local copy of the stream budget. It drops by one only for each successful trigger, so
        // failed attempts do not use up streams.
        long streamsCanBeUsed = streamsCanBeUsedForResync;

        final Iterator<QueueEntry> iteratorWaiting = this.waitingQueue.iterator();
        // Stops when the budget reaches zero even if volumes are still waiting; those are tried
        // again in a later polling round. Example: with a budget of 2 and five waiting volumes, at
        // most two are triggered, but a failure on the first lets a third be tried.
        while (iteratorWaiting.hasNext() && streamsCanBeUsed > 0) {
            final QueueEntry entry = iteratorWaiting.next();
            try {
                if (this.triggerVsmResync(entry, resyncRequest)) {                    
                    // The newest snapshot from the refresh taken before this trigger becomes the
                    // baseline that updateQueues passes to checkResyncProgress. The trigger time
                    // starts the period that isSpentMoreThanLimit checks.
                    entry.setLastSnapshotName(snapmirrorInfoMap.get(entry.getVolCMode()).getNewestSnapshot());
                    entry.setTriggeredTime(System.currentTimeMillis());
                    this.runningQueue.add(entry);
                    iteratorWaiting.remove();
                    streamsCanBeUsed--;
                } else {
                    // Below three failures the entry stays in the waiting set for the next round;
                    // on the third it moves to failed.
                    entry.setFailureCount(entry.getFailureCount() + 1);
                    final FailureDetails failureDetails = entry.getFailureDetails();
                    LOGGER.error("Failed to trigger VSM resync for the cluster ONTAP volume: " + entry.getVolCMode()
                            + ". Failure count: " + entry.getFailureCount()
                            + (failureDetails == null ? ". No failure details available."
                            : ". Error Code : " + failureDetails.getErrorCode()
                            + ". Error Message : " + failureDetails.getErrorMessage()));
                    if (entry.getFailureCount() >= 3) {
                        failedQueue.add(entry);
                        iteratorWaiting.remove();
                    } 
                }
            } catch (ZapiExecutionException e) {
                // A ZAPI error counts as one failure, just like a non-triggered status, so the
                // same three-failure rule applies.
                entry.setFailureCount(entry.getFailureCount() + 1);
                entry.setFailureDetails(new FailureDetails(e));
                LOGGER.error("Unable to trigger VSM resync for the cluster ONTAP volume: " + entry.getVolCMode()
                        + ". Failure count: " + entry.getFailureCount(), e);
                if (entry.getFailureCount() >= 3) {
                    failedQueue.add(entry);
                    iteratorWaiting.remove();
                } 
            }
        }
    }

    /**
     *
     * @param operationStreamManagementInfo
     * @param mapVol7ModeToIsResyncToBeSkipped
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws JobManagerException
     */
    public void resyncVsmRelationshipOfDest(final OperationStreamManagementInfo operationStreamManagementInfo,
                                            final Map<String, Boolean> mapVol7ModeToIsResyncToBeSkipped) throws
            CredentialBankException,
            TransitionSessionException,
            TransitionOperationException,
            JobManagerException {
        // The stream percentage, stream cap and overall throttle are read once and used in every
        // polling round.
        final long streamsPercentage = operationStreamManagementInfo.getStreamsPercentage();
        final long streamsMaxCap = operationStreamManagementInfo.getStreamsMaxCap();
        final long overAllThrottle = operationStreamManagementInfo.getThrottle();
        // Check if there are any SAN volumes for which we should skip VSM resync
        printResyncToBeSkippedForSanVolumes(mapVol7ModeToIsResyncToBeSkipped);

        // Queuing happens after the skip report and is based only on the relation state.
        populateWaitingQueue();

        // If no volumes for which resync is to be done then return
        if (CollectionUtils.isEmpty(this.waitingQueue)) {
            // With no BROKEN_OFF volume this returns without any success or failure entry; only a
            // skip entry from above may have been added.
            return;
        }
        // One request object serves every trigger. Cluster and vserver are fixed here, the
        // destination volume is set per call, and a maximum transfer rate is set in any round
        // where one is determined.
        final SnapmirrorResyncRequest resyncRequest = new SnapmirrorResyncRequest()
                .withDestinationCluster(this.abstractOp.getClusterName())
                .withDestinationVserver(this.abstractOp.getVserverName());

        // Each round refreshes the info for running and waiting volumes, updates the sets, stops
        // if nothing is left, sizes the stream budget, triggers, checks again and then sleeps. The
        // only exits are the returns inside, so a volume that keeps reporting IN_PROGRESS keeps
        // the loop running.
        while (true) {
            try {
                // Update the snapmirror info of all volumes which are in Waiting and Running Queue
                final Map<String, SnapmirrorInfo> snapmirrorInfoMap = this.abstractOp.getOnTapDpgCModeOps()
                        .refreshAndFetchSnapmirrorInfo(SnapmirrorCommonOperations.determineVolumesToBeFetched(this.runningQueue, this.waitingQueue));

                // Update the running and waiting queues based on the updated snapmirrorInfoMap
                updateQueues(snapmirrorInfoMap);

                // Check if we can return with no errors, If no pending volumes = no waiting and running queue tasks exists.
                if (CollectionUtils.isEmpty(this.waitingQueue) && CollectionUtils.isEmpty(this.runningQueue)) {
                    printResultEntries();
                    return;
                }

                // Stays zero unless the stream calculation succeeds. The calculation is given the
                // running count together with the percentage and the cap.
                long streamsCanBeUsed = 0;

                //Print error and exit if not able to fetch the streamInfo from 7-Mode devices.
                // Try the 7-Mode streams info few times before giving up
                try {
                    streamsCanBeUsed = SnapmirrorCommonOperations.calculatedStreamsCanbeUsedWithRetry(this.abstractOp,
                            this.runningQueue.size(), streamsPercentage,
                            streamsMaxCap);
                    //Print error and exit if streams not available for use
                    if (streamsCanBeUsed == 0 && CollectionUtils.isEmpty(this.runningQueue)) {
                        LOGGER.error("Currently no streams are used by 7MTT and 7-Mode controller also has no available streams. Exiting after retries.");
                        // Print result entry
                        printResultEntries(this.operationalMessageMap.get("precutover.snapmirror.resync").getResultEntry("no.streams")
                                .withCorrectiveActionOptions(this.abstractOp.getVserverName())
                                .withAffectedObjects(SnapmirrorCommonOperations.populateAffectedObjects(this.waitingQueue)));
                        return;
                    }
                } catch (ZapiExecutionException e) {
                    // On this path, and on the "no.streams" exit, volumes still waiting are not
                    // added to the failed set. They appear only as affected objects of the extra
                    // result entry.
                    LOGGER.error("Unable to fetch the currently available streams from 7-Mode controller.", e);
                    printResultEntries(this.operationalMessageMap.get("precutover.snapmirror.resync").getResultEntry("zapi.execution.exception.7mode.streams.info")
                            .withMessageOptions(e.getErrorCode(), e.getMessage())
                            .withCorrectiveActionOptions(this.abstractOp.getVserverName())
                            .withAffectedObjects(SnapmirrorCommonOperations.populateAffectedObjects(this.waitingQueue)));
                    return;
                }

                // Trigger resync for waiting volumes only when streams are available
                if (streamsCanBeUsed > 0) {

                    // The per-volume rate depends on the budget, the overall throttle and both
                    // queue sizes. A result of zero or less leaves the request without a new rate.
                    final long throttlePerVolume = SnapmirrorCommonOperations.determineThrottlePerVolume(streamsCanBeUsed, 
                            overAllThrottle, this.waitingQueue.size(), this.runningQueue.size());
                    if (throttlePerVolume > 0) {
                        // If throttle per volume is determined, then set throttle in snapmirror resync request.
                        resyncRequest.withMaxTransferRate(throttlePerVolume);
                    }
                    // Triggering uses the same snapmirror info map that was refreshed at the start
                    // of this round.
                    triggerResync(streamsCanBeUsed, resyncRequest, snapmirrorInfoMap);

                }

                // Check if we can return with no errors, If no pending volumes = no waiting and running queue tasks exists.
                if (CollectionUtils.isEmpty(this.waitingQueue) && CollectionUtils.isEmpty(this.runningQueue)) {
                    // This second check lets a round that just emptied the waiting set and
                    // finished everything end without sleeping.
                    printResultEntries();
                    return;
                }

                try {
                    // The five-second pause sets the polling interval. An interrupt only ends the
                    // pause early, and the loop carries on.
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    LOGGER.debug("Thread.sleep exception. Ignored.", e);
                }
            } catch (ZapiExecutionException e) {
                // A failed refresh ends the whole run. The error entry lists every volume still
                // waiting or running, merged into one set.
                LOGGER.error("Unable to fetch the VSM status of the cluster mode volumes", e);
                // Print result entry
                final Set<QueueEntry> volumesToBeDisplayed = new HashSet<QueueEntry>();
                volumesToBeDisplayed.addAll(this.waitingQueue);
                volumesToBeDisplayed.addAll(this.runningQueue);
                printResultEntries(this.operationalMessageMap.get("precutover.snapmirror.resync")
                        .getResultEntry("zapi.execution.exception.cmode.volumes.status")
                        .withMessageOptions(e.getErrorCode(), e.getMessage())
                        .withCorrectiveActionOptions(this.abstractOp.getVserverName())
                        .withAffectedObjects(SnapmirrorCommonOperations.populateAffectedObjects(volumesToBeDisplayed)));
                return;
            }
        }
    }

    /**
     * Add an info result entry for those SAN volumes for which resync will be skipped.
     * @param mapVol7ModeToIsResyncToBeSkipped
     */
    private void printResyncToBeSkippedForSanVolumes(final Map<String, Boolean> mapVol7ModeToIsResyncToBeSkipped) throws JobManagerException {
        // Only volumes that are not BROKEN_OFF are collected, so this reports flagged volumes that
        // the resync loop would not queue anyway.
        final List<AffectedObject> skipObjects = new ArrayList<AffectedObject>();
        for (final Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : this.clusterVolumeRelationshipStatus.entrySet()) {
            final String volCMode = volMapEntry.getKey();
            final String vol7Mode = volMapEntry.getValue().getSession7ModeVolume();
            final SnapmirrorRelationInfo snapmirrorRelationInfo = volMapEntry.getValue();
            final SnapmirrorRelationState relationState = snapmirrorRelationInfo.getSnapmirrorRelationState();
            if (SnapmirrorRelationState.BROKEN_OFF.equals(relationState)) {
                continue;
            }
            // The flag map is keyed by 7-Mode volume name and must hold an entry for every volume
            // that is not BROKEN_OFF, since a missing key yields null and unboxing null throws.
            if (mapVol7ModeToIsResyncToBeSkipped.get(vol7Mode)) {
                skipObjects.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode));
            }
        }
        if (CollectionUtils.isNotEmpty(skipObjects)) {
            // Compares the size of the whole flag map with the skip count. Example: three flags
            // and three skipped volumes give "skip.all" with no affected objects, while three
            // flags and two skipped volumes give "skip" listing the two.
            final boolean areAllVolumesSkipped = CollectionUtils.size(mapVol7ModeToIsResyncToBeSkipped) == CollectionUtils.size(skipObjects);
            if (areAllVolumesSkipped) {
                job.addResultEntry(this.operationalMessageMap.get("precutover.snapmirror.resync").getResultEntry("skip.all"));
            } else {
                job.addResultEntry(this.operationalMessageMap.get("precutover.snapmirror.resync").getResultEntry("skip")
                        .withAffectedObjects(skipObjects));
            }

        }
    }

    /**
     * Appends result entries to the job for the success and failure cases of snapmirror resync.
     * @throws JobManagerException
     */
    private void printResultEntries() throws JobManagerException {
        // Passing null adds only the success and failure summary, with no extra entry.
        printResultEntries(null);
    }
    /**
     * Appends result entries to the job for the success and failure cases of snapmirror resync.
     * @throws JobManagerException
     */
    private void printResultEntries(final ResultEntry resultEntry) throws JobManagerException {
        // success.all needs the completed count to equal the size of the operation's volume map.
        // For example, four volumes with four completed give one success.all entry, while three
        // completed and one failed give a success.list of three and a failure.list of one.
        if (this.abstractOp.getVolumeMap().size() == this.completedQueue.size()) {
            job.addResultEntry(this.operationalMessageMap.get("precutover.snapmirror.resync").getResultEntry("success.all"));
        } else {
            if (CollectionUtils.isNotEmpty(this.completedQueue)) {
                job.addResultEntry(this.operationalMessageMap.get("precutover.snapmirror.resync").getResultEntry("success.list")
                        .withAffectedObjects(SnapmirrorCommonOperations.populateAffectedObjects(this.completedQueue)));
            }
            if (CollectionUtils.isNotEmpty(this.failedQueue)) {
                job.addResultEntry(this.operationalMessageMap.get("precutover.snapmirror.resync").getResultEntry("failure.list")
                        .withCorrectiveActionOptions(this.abstractOp.getVserverName())
                        .withAffectedObjects(SnapmirrorCommonOperations.populateAffectedObjects(this.failedQueue)));
            }
        }
        // The extra entry from an early exit is added after the summary entries.
        if (resultEntry != null) {
            job.addResultEntry(resultEntry);
        }    
    }
}
