/*
 * Runs the final SnapMirror update for each cluster volume whose relationship state is EXISTS in
 * the map given to the constructor, and records the outcomes as job result entries. The public
 * entry point runs three phases in order: it clears each relationship's schedule when the
 * operation has a schedule name, then aborts any running transfer and waits for the volume to
 * settle, then loops to start updates. The first two phases stop at the first failing volume and
 * end the run. The update loop moves QueueEntry objects between the waiting, running, completed
 * and failed sets. It polls SnapMirror state every five seconds, starts new updates only as free
 * 7-Mode streams allow, and gives up on a volume after three failures.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorAbortRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorModifyRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorUpdateRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorUpdateResponse;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinalUpdateHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(FinalUpdateHelper.class);

    /**
     * Filled by the instance initializer from the COMPLETE messages file. Each key, such as
     * "complete.standalone.snapmirror.abort", names a message whose getResultEntry picks a variant
     * such as "failure" or "success.all".
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;
    /**
     * Keyed by cluster volume name. Each value carries the relationship state and the paired
     * 7-Mode volume, and only EXISTS entries are acted on.
     */
    private final transient Map<String, SnapmirrorRelationInfo> clusterVolumeRelationshipStatus;
    private final transient TransitionJobHandle job;
    private final transient AbstractOp abstractOp;

    /**
     * LinkedHashSet keeps insertion order, so the order of waitingQueue decides which volumes get
     * streams first. Entries only ever enter completedQueue and failedQueue and never leave them.
     */
    private final transient Set<QueueEntry> completedQueue = new LinkedHashSet<QueueEntry>();
    private final transient Set<QueueEntry> runningQueue = new LinkedHashSet<QueueEntry>();
    private final transient Set<QueueEntry> waitingQueue = new LinkedHashSet<QueueEntry>();
    private final transient Set<QueueEntry> failedQueue = new LinkedHashSet<QueueEntry>();

    {
        // The instance initializer runs before the constructor body, so the message map is ready
        // before any method uses it. The constructor's throws clause covers failures from parsing
        // here.
        operationalMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
    }

    /**
     * The relationship map is stored by reference, so entries the caller changes later are seen by
     * every phase.
     */
    public FinalUpdateHelper(final AbstractOp abstractOp,
            final Map<String, SnapmirrorRelationInfo> clusterVolumeRelationStatus)
            throws TransitionMessagesException {
        this.job = abstractOp.getJob();
        this.abstractOp = abstractOp;
        this.clusterVolumeRelationshipStatus = clusterVolumeRelationStatus;
    }

    /**
     * Do VSM update for volumes of vserver.
     * 
     * @param operationStreamManagementInfo
     * @param terminateImmediatelyOnFailure
     * @param ignoreQuiescedVolumes
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws JobManagerException
     */
    public void doVsmFinalUpdateForVserverVolumes(
            final OperationStreamManagementInfo operationStreamManagementInfo,
            final boolean terminateImmediatelyOnFailure,
            final boolean ignoreQuiescedVolumes)
            throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException {
        // Reset the SnapMirror schedules of vserver volumes when a schedule is set
        if (StringUtils.isNotBlank(abstractOp.getScheduleName())
                && !resetActiveVSMSchedules()) {
            // Negative case logs are handled inside resetActiveVSMSchedules()
            return;
        }
        // Terminate current transfers, if any
        if (!abortCurrentTransferIfAny(ignoreQuiescedVolumes)) {
            // Negative case logs are handled inside abortCurrentTransferIfAny()
            return;
        }
        // Do VSM update for all available volumes
        performVsmFinalUpdate(operationStreamManagementInfo,
                terminateImmediatelyOnFailure);
    }

    /**
     * Reset active VSM schedules of vserver volumes
     * 
     * @return boolean value to indicate the result of overall
     *         'reset active VSM schedules' operation
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws JobManagerException
     */
    private boolean resetActiveVSMSchedules()
            throws TransitionOperationException, CredentialBankException,
            TransitionSessionException, JobManagerException {
        boolean success = true;
        // One request object is reused for every volume; each pass overwrites the destination
        // volume, the source location and the schedule (StringUtils.EMPTY) before executing.
        SnapmirrorModifyRequest vsmModifyReq =
                new SnapmirrorModifyRequest()
                        .withDestinationCluster(abstractOp.getClusterName())
                        .withDestinationVserver(abstractOp.getVserverName());

        for (Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : clusterVolumeRelationshipStatus
                .entrySet()) {
            String volCMode = volMapEntry.getKey();
            // Volumes without an existing relationship are skipped, which keeps this phase to the
            // same set that populateWaitingQueue later queues.
            if (!SnapmirrorRelationState.EXISTS.equals(clusterVolumeRelationshipStatus.get(volCMode)
                    .getSnapmirrorRelationState())) {
                continue;
            }
            String vol7Mode = volMapEntry.getValue().getSession7ModeVolume();
            // The source path combines the data-copy address with the 7-Mode volume, as the
            // relationship's source location requires.
            String sourceLocation = abstractOp.getSnapMirrorPathForDataCopyIPAnd7ModeVolume(vol7Mode);
            try {
                abstractOp.getZapiRunners()
                        .getZapiRunnerCMode()
                        .executeZapi(
                                (APIRequest) vsmModifyReq.withDestinationVolume(volCMode)
                                        .withSourceLocation(sourceLocation)
                                        .withSchedule(StringUtils.EMPTY));
            } catch (ZapiExecutionException e) {
                // The first failure records one entry with both volume names, the error code and
                // the message, then stops the loop. Later volumes keep their schedules, and the
                // caller returns without aborting or updating anything.
                success = false;
                // ZAPI : snapmirror-modify
                job.addResultEntry(
                        operationalMessageMap.get("complete.standalone.snapmirror.schedule.reset")
                                .getResultEntry("failure")
                                .withMessageOptions(
                                        vol7Mode, volCMode, e.getErrorCode(), e.getMessage()
                                ));
                // Terminate loop
                break;
            }
        }

        // True when every EXISTS relationship was modified, and also when there were none to
        // modify.
        return success;
    }

    /**
     * Abort currently applied transfer, if any
     * 
     * @param ignoreQuiescedVolumes
     * 
     * @return boolean value to indicate the result of overall 'abort current
     *         transfer if any' operation
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws JobManagerException
     */
    private boolean abortCurrentTransferIfAny(final boolean ignoreQuiescedVolumes)
            throws CredentialBankException, TransitionOperationException, TransitionSessionException,
            JobManagerException {
        boolean success = true;

        // Shared across volumes like the modify request; clearCheckpoint is set to true again on
        // each pass along with the volume and source.
        SnapmirrorAbortRequest vsmAbortReq =
                new SnapmirrorAbortRequest().withDestinationCluster(abstractOp.getClusterName())
                        .withDestinationVserver(abstractOp.getVserverName());

        List<AffectedObject> successObjects = new ArrayList<AffectedObject>();
        // Holds at most one failure, because the loop breaks after the first volume that fails.
        ResultEntry failureResultEntry = null;

        for (Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : clusterVolumeRelationshipStatus
                .entrySet()) {
            String volCMode = volMapEntry.getKey();
            if (!SnapmirrorRelationState.EXISTS.equals(clusterVolumeRelationshipStatus.get(volCMode)
                    .getSnapmirrorRelationState())) {
                continue;
            }
            String vol7Mode = volMapEntry.getValue().getSession7ModeVolume();
            String sourceLocation = abstractOp.getSnapMirrorPathForDataCopyIPAnd7ModeVolume(vol7Mode);

            try {
                abstractOp.getZapiRunners()
                        .getZapiRunnerCMode()
                        .executeZapi(
                                (APIRequest) vsmAbortReq.withDestinationVolume(volCMode)
                                        .withSourceLocation(sourceLocation).withClearCheckpoint(true));
                // success
                List<String> statusList = new ArrayList<String>();
                // The volume counts as settled once it reaches one of these states. With
                // ignoreQuiescedVolumes set, a volume already quiesced also passes.
                statusList.add("idle");
                if (ignoreQuiescedVolumes) {
                    statusList.add("quiesced");
                }
                // Waits on the destination volume until it reaches a listed state. A false result
                // is reported below as a timeout with error code 0.
                boolean passed = SnapmirrorUtil.waitForCModeSnapmirrorState(null, statusList, true,
                        abstractOp.getClusterName(), abstractOp.getVserverName(), volCMode,
                        abstractOp.getZapiRunners().getZapiRunnerCMode());
                if (passed) {
                    successObjects.add(AffectedObjectUtils.getVolumePairAO(vol7Mode, volCMode));
                    // continue skips the break at the end of the loop body, so only successful
                    // volumes go on to the next relationship.
                    continue;
                } else {
                    // Both failure paths leave failureResultEntry set and fall through to the
                    // break, so the remaining volumes are not aborted.
                    success = false;
                    // ZAPI : snapmirror-get-iter ==> Operation Timed Out
                    failureResultEntry =
                            operationalMessageMap.get("complete.standalone.snapmirror.abort")
                                    .getResultEntry("failure")
                                    .withMessageOptions(vol7Mode, volCMode, 0, "Operation timed out.");
                }
            } catch (ZapiExecutionException e) {
                success = false;
                // ZAPI : snapmirror-abort
                failureResultEntry =
                        operationalMessageMap.get("complete.standalone.snapmirror.abort")
                                .getResultEntry("failure")
                                .withMessageOptions(vol7Mode, volCMode, e.getErrorCode(), e.getMessage());
            }
            // Terminate loop
            break;
        }

        // Add all volume pair success Result Entries in one go
        if (abstractOp.getVolumeMap().size() == successObjects.size()) {
            // One summary entry is written only when the success count equals the size of the
            // operation's volume map. For example, if the map has 5 volumes but only 4
            // relationships EXIST and all 4 abort, the counts differ, so the list entry is written
            // instead.
            job.addResultEntry(
                    operationalMessageMap.get("complete.standalone.snapmirror.abort")
                            .getResultEntry("success.all"));
        } else {
            if (CollectionUtils.isNotEmpty(successObjects)) {
                job.addResultEntry(
                        operationalMessageMap.get("complete.standalone.snapmirror.abort")
                                .getResultEntry("success")
                                .withAffectedObjects(successObjects));
            }

            // Add the failure Result Entry
            if (failureResultEntry != null) {
                // The failure is written after the success list, so the job shows which volumes
                // had already been aborted before the one that failed.
                job.addResultEntry(failureResultEntry);
            }
        }

        // The caller stops before any update when this is false.
        return success;
    }

    /**
     * Perform VSM update for a vserver
     * 
     * @param operationStreamManagementInfo
     * @param terminateImmediatelyOnFailure
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws JobManagerException
     */
    private void performVsmFinalUpdate(
            final OperationStreamManagementInfo operationStreamManagementInfo,
            final boolean terminateImmediatelyOnFailure)
            throws CredentialBankException, TransitionSessionException,
            TransitionOperationException, JobManagerException {
        // These limits are read once and reused on every poll. The percentage and cap bound the
        // stream count, and the overall throttle is split across volumes.
        long streamsPercentage = operationStreamManagementInfo.getStreamsPercentage();
        long streamsMaxCap = operationStreamManagementInfo.getStreamsMaxCap();
        long overAllThrottle = operationStreamManagementInfo.getThrottle();
        // When no relationship EXISTS, the method returns without adding any result entry.
        populateWaitingQueue();
        if (CollectionUtils.isEmpty(waitingQueue)) {
            return;
        }
        // Destination cluster and vserver are fixed. triggerVsmUpdate sets the volume on each
        // call, and a throttle set here stays on the shared request.
        SnapmirrorUpdateRequest vsmUpdateReq =
                new SnapmirrorUpdateRequest().withDestinationCluster(abstractOp.getClusterName())
                        .withDestinationVserver(abstractOp.getVserverName());
        // Each pass is one poll. The loop ends only through one of the break statements, each of
        // which first writes result entries.
        while (true) {
            try {
                /*
                 * Step 1: Refresh and fetch SnapMirror information of volumes currently
                 * available in the runningQueue or waitingQueue.
                 */
                Map<String, SnapmirrorInfo> snapmirrorInfoMap = abstractOp.getOnTapDpgCModeOps()
                        .refreshAndFetchSnapmirrorInfo(SnapmirrorCommonOperations
                                .determineVolumesToBeFetched(runningQueue, waitingQueue));
                /*
                 * Step 2: Update the queues based on the SnapMirror information and status of
                 * current updates. If update is completed it is moved to complete queue. If
                 * update is in progress it is continued to be in running queue. If the
                 * update failed, it is removed from the running queue; once the QueueEntry
                 * has reached the retry limit it is moved to the failed queue, otherwise it
                 * is put at the first place in the waiting queue.
                 */
                updateQueues(snapmirrorInfoMap);
                // Checked straight after updateQueues, so a running update that used its third try
                // stops the run before more updates are started.
                if (terminateImmediatelyOnFailure && CollectionUtils.isNotEmpty(failedQueue)) {
                    printResultEntries();
                    break;
                }
                // Step 3: Check if all jobs are completed. If completed then break.
                if (CollectionUtils.isEmpty(waitingQueue) && CollectionUtils.isEmpty(runningQueue)) {
                    // Normal end: every queued volume is now either completed or failed.
                    printResultEntries();
                    break;
                }
                // Step 4: Calculate the number of streams that can be used. If no streams
                // can be used and no updates are running, exit after retries.
                long streamsCanBeUsed = 0;
                try {
                    // The count depends on how many updates are running now, so it changes from
                    // poll to poll.
                    streamsCanBeUsed = SnapmirrorCommonOperations
                            .calculatedStreamsCanbeUsedWithRetry(abstractOp, runningQueue.size(),
                                    streamsPercentage, streamsMaxCap);
                    // Zero streams while updates are running only means waiting for them. Zero
                    // with nothing running means no progress is possible, so the run ends with the
                    // completed and failed lists plus a "no.streams" entry.
                    if (streamsCanBeUsed == 0 && CollectionUtils.isEmpty(runningQueue)) {
                        LOGGER.error(
                                "Currently no streams are used by 7MTT"
                                        + " and 7-Mode controller also has no available streams."
                                        + " Exiting after retries.");
                        printResultEntries(operationalMessageMap
                                .get("complete.cmode.volume.final.update")
                                .getResultEntry("no.streams"));
                        break;
                    }
                } catch (ZapiExecutionException e) {
                    // Failing to read the 7-Mode stream information ends the whole run. Volumes
                    // still waiting or running then appear in neither the success list nor the
                    // failure list.
                    LOGGER.error("Unable to fetch the currently available streams from 7-Mode controller.",
                            e);
                    printResultEntries(operationalMessageMap
                            .get("complete.cmode.volume.final.update")
                            .getResultEntry(
                                    "zapi.execution.exception.7mode.streams.info")
                            .withMessageOptions(e.getErrorCode(), e.getMessage()));
                    break;
                }
                // Step 5: Trigger updates only if streams are available
                if (streamsCanBeUsed > 0) {
                    /*
                     * Step 6: Trigger SnapMirror updates on the waiting volumes, limiting the
                     * transfer rate per volume when a throttle applies.
                     */
                    long throttlePerVolume =
                            SnapmirrorCommonOperations.determineThrottlePerVolume(
                                    streamsCanBeUsed, overAllThrottle, waitingQueue.size(),
                                    runningQueue.size());
                    // A per-volume value of zero or less sets no rate in this pass.
                    if (throttlePerVolume > 0) {
                        vsmUpdateReq.withMaxTransferRate(throttlePerVolume);
                    }
                    // Starts at most streamsCanBeUsed updates, taking them in waiting-queue order.
                    triggerUpdates(streamsCanBeUsed, vsmUpdateReq, snapmirrorInfoMap);
                }
                // Catches volumes that reached the retry limit while their updates were being
                // started.
                if (terminateImmediatelyOnFailure && CollectionUtils.isNotEmpty(failedQueue)) {
                    printResultEntries();
                    break;
                }
                // Step 7: Check if all jobs are completed, if not then put the Thread to sleep.
                if (CollectionUtils.isEmpty(waitingQueue) && CollectionUtils.isEmpty(runningQueue)) {
                    printResultEntries();
                    break;
                }
                try {
                    // Five seconds between polls. An interrupt is only logged, and polling goes
                    // on.
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    LOGGER.debug("Thread.sleep exception. Ignored.", e);
                }
            } catch (ZapiExecutionException e) {
                // Failure to refresh SnapMirror info ends the run and reports every unfinished
                // volume. Those are the waiting and running entries, merged into a HashSet, so
                // their order is not kept.
                LOGGER.error("Unable to fetch the VSM status of the cluster mode volumes", e);
                Set<QueueEntry> volumesToBeDisplayed = new HashSet<QueueEntry>();
                volumesToBeDisplayed.addAll(waitingQueue);
                volumesToBeDisplayed.addAll(runningQueue);
                // Volume pair's CMode elements are printed in the RR AffectedObjects
                printResultEntries(operationalMessageMap
                        .get("complete.cmode.volume.final.update")
                        .getResultEntry("zapi.execution.exception.cmode.volumes.status")
                        .withMessageOptions(e.getErrorCode(), e.getMessage())
                        .withAffectedObjects(SnapmirrorCommonOperations
                                .populateAffectedObjects(volumesToBeDisplayed)));
                break;
            }
        }
    }

    /**
     * Queues each EXISTS relationship once, in the map's iteration order, which becomes the order
     * updates start in.
     */
    private void populateWaitingQueue() {
        for (Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : clusterVolumeRelationshipStatus
                .entrySet()) {
            SnapmirrorRelationInfo snapmirrorRelationInfo = volMapEntry.getValue();
            String volCMode = volMapEntry.getKey();
            // Populate entries of only existing relationships
            if (SnapmirrorRelationState.EXISTS.equals(
                    snapmirrorRelationInfo.getSnapmirrorRelationState())) {
                waitingQueue.add(new QueueEntry(volCMode));
            }
        }
    }

    /**
     * Only running entries are examined. Waiting entries change here only when a failed update is
     * put back at the head of the queue.
     */
    private void updateQueues(final Map<String, SnapmirrorInfo> snapmirrorInfoMap) {
        // Running Queue
        Iterator<QueueEntry> iteratorRunning = runningQueue.iterator();
        while (iteratorRunning.hasNext()) {
            QueueEntry entry = iteratorRunning.next();
            // Judges progress from the freshly fetched info, the newest snapshot recorded when the
            // update started, whether a transfer has been seen, and whether the time limit has
            // passed.
            SnapmirrorOperationStatus status = SnapmirrorUtil.checkUpdateProgress(
                    snapmirrorInfoMap.get(entry.getVolCMode()), entry.getLastSnapshotName(),
                    entry.isTransferringOccurred(),
                    SnapmirrorCommonOperations.isSpentMoreThanLimit(entry.getTriggeredTime()));
            // Removal goes through the iterator, which is needed while the running set is being
            // walked.
            if (status.getStatus().equals(SnapmirrorOperationStatus.Status.SUCCESS)) {
                completedQueue.add(entry);
                iteratorRunning.remove();
            } else if (status.getStatus().equals(SnapmirrorOperationStatus.Status.IN_PROGRESS)) {
                // Remembers that a transfer was seen, so later checks can tell a finished update
                // from one that never began. Any other status leaves the entry running untouched.
                entry.setTransferringOccurred(true);
            } else if (status.getStatus().equals(SnapmirrorOperationStatus.Status.FAILED)) {
                iteratorRunning.remove();
                // Failures during a running update and failures to start one share this counter.
                entry.setFailureCount(entry.getFailureCount() + 1);
                entry.setFailureDetails(
                        new FailureDetails(status.getErrorCode(), status.getErrorMessage()));
                LOGGER.error("Final update failed for the cluster ONTAP volume: " + entry.getVolCMode()
                        + ". Failure Count : " + entry.getFailureCount() + ". Error Code : "
                        + status.getErrorCode() + ". Error Message : " + status.getErrorMessage());
                // Three tries in all: the third failure moves the entry to failedQueue instead of
                // waiting.
                if (entry.getFailureCount() >= 3L) {
                    // Retry limit reached. Move to failed queue.
                    failedQueue.add(entry);
                } else {
                    // A LinkedHashSet can only append, so the queue is rebuilt to put the entry
                    // first. For example, waiting [B, C] with failed A becomes [A, B, C], and A is
                    // retried before volumes that have not yet run.
                    List<QueueEntry> reorderedQueue = new ArrayList<QueueEntry>();
                    reorderedQueue.add(entry);
                    reorderedQueue.addAll(waitingQueue);
                    waitingQueue.clear();
                    waitingQueue.addAll(reorderedQueue);
                }
            }
        }
    }

    /**
     * Walks waitingQueue in order, starting updates until the stream budget or the queue runs out.
     * Entries not reached stay waiting for the next poll.
     */
    private void triggerUpdates(final long streamsCanBeUsedForUpdate,
            final SnapmirrorUpdateRequest vsmUpdateReq,
            final Map<String, SnapmirrorInfo> snapmirrorInfoMap)
            throws CredentialBankException, JobManagerException {
        // Local copy, because the budget counts down as updates start.
        long streamsCanBeUsed = streamsCanBeUsedForUpdate;
        Iterator<QueueEntry> iteratorWaiting = waitingQueue.iterator();
        while (iteratorWaiting.hasNext() && streamsCanBeUsed > 0) {
            QueueEntry entry = iteratorWaiting.next();
            try {
                if (triggerVsmUpdate(entry, vsmUpdateReq)) {
                    // Update the Queue entries
                    entry.setLastSnapshotName(
                            snapmirrorInfoMap.get(entry.getVolCMode()).getNewestSnapshot());
                    // Start time used by isSpentMoreThanLimit in later polls.
                    entry.setTriggeredTime(System.currentTimeMillis());
                    // Move from waiting queue to running queue
                    runningQueue.add(entry);
                    // Iterator removal avoids a ConcurrentModificationException on waitingQueue.
                    iteratorWaiting.remove();
                    // Only started updates use a stream. For example, with 2 streams and waiting
                    // [A, B, C], if A starts, B is refused and C starts, then waiting ends as [B].
                    streamsCanBeUsed--;
                } else {
                    // A refused update stays in waiting below three failures and is tried again on
                    // a later poll.
                    entry.setFailureCount(entry.getFailureCount() + 1);
                    LOGGER.error(
                            "Failed to trigger VSM update for the cluster ONTAP volume: "
                                    + entry.getVolCMode() + ". Failure count: "
                                    + entry.getFailureCount() + ". Error Code : "
                                    + entry.getFailureDetails().getErrorCode() + ". Error Message : "
                                    + entry.getFailureDetails().getErrorMessage());
                    if (entry.getFailureCount() >= 3L) {
                        failedQueue.add(entry);
                        iteratorWaiting.remove();
                    }
                }
            } catch (ZapiExecutionException e) {
                // A ZAPI error counts as a failure like a refusal, and the exception supplies the
                // failure details.
                entry.setFailureCount(entry.getFailureCount() + 1);
                entry.setFailureDetails(new FailureDetails(e));
                LOGGER.error(
                        "Unable to trigger VSM update for the cluster ONTAP volume: "
                                + entry.getVolCMode() + ". Failure count: "
                                + entry.getFailureCount(),
                        e);
                if (entry.getFailureCount() >= 3L) {
                    // Move to failed queue because it has reached the retry limit
                    failedQueue.add(entry);
                    iteratorWaiting.remove();
                }
            }
        }
    }

    private boolean triggerVsmUpdate(final QueueEntry entry,
            final SnapmirrorUpdateRequest vsmUpdateReq)
            throws CredentialBankException, ZapiExecutionException {
        boolean triggered = false;
        // Sets the volume on the shared request, replacing the one from the previous call.
        vsmUpdateReq.withDestinationVolume(entry.getVolCMode());
        SnapmirrorUpdateResponse vsmUpdateRes =
                (SnapmirrorUpdateResponse) abstractOp.getZapiRunners()
                        .executeCModeZapi((APIRequest) vsmUpdateReq);
        String resultStatus = vsmUpdateRes.getResultStatus();
        // "succeeded" and "in_progress" both count as started, and clearing the details drops any
        // error left from an earlier try.
        if (StringUtils.equals("succeeded", resultStatus)
                || StringUtils.equals("in_progress", resultStatus)) {
            triggered = true;
            entry.setFailureDetails(null);
        } else if (StringUtils.equals("failed", resultStatus)) {
            entry.setFailureDetails(new FailureDetails(vsmUpdateRes.getResultErrorCode().longValue(),
                    vsmUpdateRes.getResultErrorMessage()));
        }
        return triggered;
    }

    /**
     * Used for ordinary ends of the loop, where no extra entry is added.
     */
    private void printResultEntries() throws JobManagerException {
        printResultEntries(null);
    }

    /**
     * Writes the completed and failed summaries, then any extra entry, always in that order.
     */
    private void printResultEntries(final ResultEntry resultEntry) throws JobManagerException {
        // Compares against the size of the operation's volume map, not the number of queued
        // volumes, so a summary "success.all" needs every mapped volume to be completed.
        if (abstractOp.getVolumeMap().size() == completedQueue.size()) {
            // All volumes passed, add one Result Entry
            job.addResultEntry(
                    operationalMessageMap.get("complete.cmode.volume.final.update")
                            .getResultEntry("success.all"));
        } else {
            // Add success Result Entry
            if (CollectionUtils.isNotEmpty(completedQueue)) {
                job.addResultEntry(
                        operationalMessageMap.get("complete.cmode.volume.final.update")
                                .getResultEntry("success.list")
                                .withAffectedObjects(SnapmirrorCommonOperations
                                        .populateAffectedObjects(completedQueue)));
            }
            // Add failure Result Entry
            if (CollectionUtils.isNotEmpty(failedQueue)) {
                job.addResultEntry(
                        operationalMessageMap.get("complete.cmode.volume.final.update")
                                .getResultEntry("failure.list")
                                .withAffectedObjects(SnapmirrorCommonOperations
                                        .populateAffectedObjects(failedQueue)));
            }
        }
        // Add custom Result Entry
        if (resultEntry != null) {
            // Appended whichever summary form was written above.
            job.addResultEntry(resultEntry);
        }
    }
}
