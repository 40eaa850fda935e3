/*
 * Runs the per-volume SnapMirror steps of a transition against one shared map, keyed by clustered
 * volume name, whose SnapmirrorRelationInfo values carry a relationship state. Each instance
 * method walks that map, issues ZAPIs through the AbstractOp's runners, records the new state on
 * the entry and posts summary result entries to the job. Break moves EXISTS to BROKEN_OFF, and
 * destroy moves BROKEN_OFF to DOES_NOT_EXIST. Destroy and resync act only on BROKEN_OFF, and
 * release at source acts only on DOES_NOT_EXIST, so break, destroy and release must run in that
 * order for each step to find work. Static helpers check timeouts, split a throttle, count usable
 * 7-Mode streams and flatten transfer queues.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorDestroyRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorModifyRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorReleaseRequest;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Snapmirror operations shared by the complete operation and the volume data copy phases.
 */
public class SnapmirrorCommonOperations {

    private static final Logger LOGGER = LoggerFactory.getLogger(SnapmirrorCommonOperations.class);

    /**
     * Two minutes in milliseconds (120000), the limit checked by isSpentMoreThanLimit.
     */
    public static final long SNAPMIRROR_OPERATION_TIMEOUT = 2 * 60 * 1000l;
    /**
     * Two minutes in milliseconds (120000), the longest time calculatedStreamsCanbeUsedWithRetry
     * keeps polling while both the free and the used stream counts are zero.
     */
    public static final long STREAMS_COUNT_ZERO_WAIT_TIMEOUT = 2 * 60 * 1000l;

    /**
     * Result entries for the break, destroy, protection-off, release and schedule steps are looked
     * up in this map by message key. It is loaded when the instance is built.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
            .parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();

    /**
     * Only resyncVsmRelationshipOfDest reads from this precutover message map.
     */
    private transient Map<String, OperationalMessageInfo> precutoverOperationalMessageMap = JsonMessagesWrapper
            .parsePrecheckFile(JsonMessagesFileTypes.PRECUTOVER).getOperationalMessageObject();

    private final transient SnapmirrorHelper snapmirrorHelper;
    private final transient AbstractOp abstractOp;
    private final transient TransitionJobHandle job;
    /**
     * Holds the caller's map by reference. State changes made here are therefore seen by the
     * caller and by later calls on this instance, and later steps rely on that to pick their
     * volumes.
     */
    private final transient Map<String, SnapmirrorRelationInfo> clusterVolumeRelationshipStatus;

    /**
     * The field initializers that parse the two message files run before this body.
     */
    public SnapmirrorCommonOperations(AbstractOp abstractOp, SnapmirrorHelper snapmirrorHelper,
            final Map<String, SnapmirrorRelationInfo> clusterVolumeRelationStatus)
            throws TransitionMessagesException {
        // Result entries from every step are added to the job of the owning operation.
        this.job = abstractOp.getJob();
        this.abstractOp = abstractOp;
        this.clusterVolumeRelationshipStatus = clusterVolumeRelationStatus;
        this.snapmirrorHelper = snapmirrorHelper;
    }

    /**
     * Breaks the Volume Snapmirror Relationship at Destination of every session volume, skipping
     * none.
     */
    boolean breakVsmRelationshipOfDest()
            throws CredentialBankException, TransitionSessionException, TransitionOperationException,
                   JobManagerException {
        // Marks every 7-Mode volume in the shared map as not skipped, so the overload tries each
        // one. It still breaks only volumes whose state is EXISTS.
        final Map<String, Boolean> mapVol7ModeToIsBreakToBeSkipped = new HashMap<String, Boolean>();
        for (SnapmirrorRelationInfo relationInfo : clusterVolumeRelationshipStatus.values()) {
            mapVol7ModeToIsBreakToBeSkipped.put(relationInfo.getSession7ModeVolume(), Boolean.FALSE);
        }
        return breakVsmRelationshipOfDest(mapVol7ModeToIsBreakToBeSkipped);
    }

    /**
     * BREAK VOLUME SNAPMIRROR RELATIONSHIP AT DESTINATION.
     *
     * Break all Volume Snapmirror Relationship at Destination.
     */
    boolean breakVsmRelationshipOfDest(Map<String, Boolean> mapVol7ModeToIsBreakToBeSkipped)
            throws CredentialBankException, TransitionSessionException, TransitionOperationException,
                   JobManagerException {

        List<AffectedObject> successObjects = new ArrayList<AffectedObject>();
        List<AffectedObject> failureObjects = new ArrayList<AffectedObject>();
        List<AffectedObject> skipObjects = new ArrayList<AffectedObject>();

        for (Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : clusterVolumeRelationshipStatus.entrySet()) {

            final String volCMode = volMapEntry.getKey();
            final String vol7Mode = volMapEntry.getValue().getSession7ModeVolume();

            // The Boolean is unboxed directly, so this map needs an entry for every 7-Mode volume
            // in the shared map.
            if (mapVol7ModeToIsBreakToBeSkipped.get(vol7Mode)) {
                skipObjects.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode));
                continue;
            }

            // A volume that is not skipped and not EXISTS (already broken or deleted) goes into no
            // list. It therefore counts toward neither "all" case in the summary below.
            if (SnapmirrorRelationState.EXISTS
                    .equals(clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())) {
                // The SnapMirror source path is built from the data copy IP and the 7-Mode volume.
                String snapmirrorSourceLoc = abstractOp.getSnapMirrorPathForDataCopyIPAnd7ModeVolume(vol7Mode);
                try {
                    // A false return is reported as a timeout failure with code 0. The state is
                    // left as EXISTS, so a later call tries the break again.
                    if (SnapmirrorHelper.breakSnapMirrorOfVserverVolume(abstractOp.getZapiRunners().getZapiRunnerCMode(),
                            abstractOp.getClusterName(), abstractOp.getVserverName(), volCMode, snapmirrorSourceLoc)) {
                        successObjects.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode));
                        // Setting BROKEN_OFF makes the volume eligible for destroy and resync, and
                        // for protection-off.
                        clusterVolumeRelationshipStatus.get(volCMode)
                                .setSnapmirrorRelationState(SnapmirrorRelationState.BROKEN_OFF);
                    } else {
                        failureObjects.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode,
                                new FailureDetails(0, "Operation timed out.")));
                    }
                } catch (ZapiExecutionException e) {
                    failureObjects.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode, e));
                }
            }
        }

        boolean success = true;
        // The counts are compared with the size of the volume map, not the relationship map.
        // Example: with 3 volumes, 2 broken and 1 skipped, neither "all" case matches, so
        // "success" is posted with 2 objects and "skip" with 1, and the method returns true.
        if (abstractOp.getVolumeMap().size() == successObjects.size()) {
            // All volumes successfully broke.
            job.addResultEntry(operationalMessageMap.get("complete.standalone.snapmirror.break").getResultEntry("success.all"));
        } else if (abstractOp.getVolumeMap().size() == skipObjects.size()) {
            // All volumes skipped.
            job.addResultEntry(operationalMessageMap.get("complete.standalone.snapmirror.break").getResultEntry("skip.all"));
        } else {
            if (CollectionUtils.isNotEmpty(successObjects)) {
                job.addResultEntry(operationalMessageMap.get("complete.standalone.snapmirror.break").getResultEntry("success")
                        .withAffectedObjects(successObjects));
            }

            if (CollectionUtils.isNotEmpty(skipObjects)) {
                job.addResultEntry(operationalMessageMap.get("complete.standalone.snapmirror.break").getResultEntry("skip")
                        .withAffectedObjects(skipObjects));
            }

            if (CollectionUtils.isNotEmpty(failureObjects)) {
                job.addResultEntry(operationalMessageMap.get("complete.standalone.snapmirror.break").getResultEntry("failure")
                        .withCorrectiveActionOptions(abstractOp.getVserverName()).withAffectedObjects(failureObjects));
                // Only ZAPI failures or timeouts make the result false. Skipped volumes and
                // volumes already past EXISTS do not.
                success = false;
            }
        }

        return success;
    }

    /**
     * DESTROY VOLUME SNAPMIRROR RELATIONSHIP AT DESTINATION. Destroy Snapmirror Relationship at destination for all volumes.
     */
    boolean destroyVsmRelationshipOfDest() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException, JobManagerException {
        boolean success = true;
        // Holds at most one entry, because the loop ends at the first failure.
        ResultEntry failureResultEntry = null;
        List<AffectedObject> successObjects = new ArrayList<AffectedObject>();
        // The request is built once with the cluster and Vserver, then reused each iteration with
        // the destination volume set before each call.
        final SnapmirrorDestroyRequest snapmirrorDestroyRequest = new SnapmirrorDestroyRequest()
                .withDestinationCluster(abstractOp.getClusterName()).withDestinationVserver(abstractOp.getVserverName());
        for (Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : clusterVolumeRelationshipStatus.entrySet()) {
            final String volCMode = volMapEntry.getKey();

            // Only BROKEN_OFF relationships are destroyed, so breakVsmRelationshipOfDest must run
            // first.
            if (!SnapmirrorRelationState.BROKEN_OFF
                    .equals(clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())) {
                // skip if the state is not broken.
                continue;
            }

            try {
                // Destroy Snapmirror Relationship (SM).
                abstractOp.getZapiRunners()
                        .executeCModeZapi(snapmirrorDestroyRequest.withDestinationCluster(abstractOp.getClusterName())
                                .withDestinationVolume(volCMode));
                successObjects.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode));
                clusterVolumeRelationshipStatus.get(volCMode)
                        .setSnapmirrorRelationState(SnapmirrorRelationState.DOES_NOT_EXIST);
                // On success the loop goes straight to the next volume and never reaches the break
                // below.
                continue;
            } catch (ZapiExecutionException e) {
                // Stop at the first failure.
                success = false;
                // The entry carries the volume, the ZAPI error code and the message. Volumes after
                // this one stay BROKEN_OFF and are reported in no list.
                failureResultEntry = operationalMessageMap.get("complete.standalone.snapmirror.destroy")
                        .getResultEntry("zapi.execution.exception").withMessageOptions(volCMode, e.getErrorCode(), e.getMessage());
            }
            // Reached only after an exception, so a single failure ends the loop.
            break;
        }

        // Example: with 4 broken volumes where the third destroy throws, "success" is posted for 2
        // volumes plus the failure entry, false is returned, and the fourth is not attempted.
        if (successObjects.size() == abstractOp.getVolumeMap().size()) {
            // All mapped volumes are having no snapmirror relationships exists any more.
            job.addResultEntry(
                    operationalMessageMap.get("complete.standalone.snapmirror.destroy").getResultEntry("success.all"));
        } else {
            if (CollectionUtils.isNotEmpty(successObjects)) {
                job.addResultEntry(operationalMessageMap.get("complete.standalone.snapmirror.destroy").getResultEntry("success")
                        .withAffectedObjects(successObjects));
            }
            if (failureResultEntry != null) {
                job.addResultEntry(failureResultEntry);
            }
        }

        return success;
    }

    /**
     * TURN OFF VOLUME SNAPMIRROR PROTECTION AT DESTINATION.
     */
    boolean turnProtectionOff(Map<String, Boolean> mapVol7ModeToIsBreakSkipped) throws TransitionOperationException,
            CredentialBankException, TransitionSessionException, JobManagerException {
        boolean turnedOffProtection = true;

        List<AffectedObject> successObjects = new ArrayList<AffectedObject>();
        List<AffectedObject> alreadyOffObjects = new ArrayList<AffectedObject>();
        List<AffectedObject> failedObjects = new ArrayList<AffectedObject>();

        for (Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : clusterVolumeRelationshipStatus.entrySet()) {
            final String vol7Mode = volMapEntry.getValue().getSession7ModeVolume();
            final String volCMode = volMapEntry.getKey();

            // Checks the same unboxing precondition as the break step. A volume is handled if its
            // break was skipped, or if its state is BROKEN_OFF or DOES_NOT_EXIST; a volume still
            // in EXISTS without a skip is left alone.
            if (!mapVol7ModeToIsBreakSkipped.get(vol7Mode)
                    && !SnapmirrorRelationState.BROKEN_OFF
                            .equals(clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())
                    && !SnapmirrorRelationState.DOES_NOT_EXIST
                            .equals(clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())) {
                // skip if the break was not skipped and the relationship still exists (not broken).
                continue;
            }

            // The clustered volume needs an entry in the session Vserver volume map, since its id
            // attributes are read without a null check.
            final VolumeAttributes volAttrsCMode = abstractOp.getSessionVserverVolsInfoMap().get(volCMode);
            try {
                // Protection is disabled only for volumes whose type is "tmp". Every other type is
                // reported as already off with no ZAPI call, and does not lower the result.
                if (StringUtils.equals(volAttrsCMode.getVolumeIdAttributes().getType(), "tmp")) {
                    abstractOp.getOnTapWaflCModeOps().disableVolumeProtection(volCMode);
                    successObjects.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
                } else {
                    alreadyOffObjects.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
                }
            } catch (ZapiExecutionException e) {
                failedObjects.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode, e));
            }
        }

        // "success.all" needs every mapped volume to be eligible and of type "tmp". Otherwise the
        // success, already-off and failure lists are each posted when non-empty.
        if (successObjects.size() == abstractOp.getVolumeMap().size()) {
            // Turned off for all volumes.
            job.addResultEntry(operationalMessageMap.get("complete.volume.protection.off").getResultEntry("success.all"));
        } else {
            if (CollectionUtils.isNotEmpty(successObjects)) {
                job.addResultEntry(operationalMessageMap.get("complete.volume.protection.off").getResultEntry("success")
                        .withAffectedObjects(successObjects));
            }

            if (CollectionUtils.isNotEmpty(alreadyOffObjects)) {
                job.addResultEntry(operationalMessageMap.get("complete.volume.protection.off").getResultEntry("already.off")
                        .withAffectedObjects(alreadyOffObjects));
            }

            if (CollectionUtils.isNotEmpty(failedObjects)) {
                // Only a failed disable call makes the method return false.
                turnedOffProtection = false;
                job.addResultEntry(operationalMessageMap.get("complete.volume.protection.off").getResultEntry("failure")
                        .withAffectedObjects(failedObjects));
            }
        }

        return turnedOffProtection;
    }

    /**
     * RELEASE VOLUME SNAPMIRROR RELATIONSHIP AT SOURCE.
     */
    void releaseSnapmirrorRelationAtSource() throws CredentialBankException, TransitionSessionException,
            TransitionOperationException, JobManagerException {
        List<AffectedObject> successObjects = new ArrayList<AffectedObject>();
        List<AffectedObject> exceptionObjects = new ArrayList<AffectedObject>();

        // One release request is reused, with source and destination set again for each volume.
        final SnapmirrorReleaseRequest snapmirrorReleaseRequest = new SnapmirrorReleaseRequest();

        for (Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : clusterVolumeRelationshipStatus.entrySet()) {
            final String volCMode = volMapEntry.getKey();

            // Only relationships already destroyed at the destination are released, so
            // destroyVsmRelationshipOfDest must run first.
            if (!SnapmirrorRelationState.DOES_NOT_EXIST
                    .equals(clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())) {
                // skip if the relationship at destination is not deleted.
                continue;
            }

            final String vol7Mode = volMapEntry.getValue().getSession7ModeVolume();

            // The 7-Mode source string depends on whether data copy goes through the physical
            // filer or a vfiler context.
            final String sourceLoc = abstractOp.getSnapmirror7ModeSourceStringBasedOnFilerContext(vol7Mode,
                    abstractOp.getSessionInfoCache().getDataCopyIPFilerContext());
            final String destLoc = snapmirrorHelper.getSnapmirrorCModeDestString(volCMode);
            // The buffer is passed to the release check, and its content after that call is used
            // as the release destination, so the check must come first.
            StringBuffer actualDestBuffer = new StringBuffer(50);
            try {
                // Volumes the check reports as already released go into neither list, so they stop
                // the "success.all" case from matching.
                if (!snapmirrorHelper.isThisSnapmirrorEntryReleasedFromSource(sourceLoc, destLoc, actualDestBuffer)) {
                    // The PFILER context runs the plain 7-Mode ZAPI. Any other context runs the
                    // vfiler-scoped form.
                    if (abstractOp.getSessionInfoCache()
                            .getDataCopyIPFilerContext() == SevenModeFilerContext.PFILER) {
                        abstractOp.getZapiRunners().execute7ModeZapi(snapmirrorReleaseRequest.withSourceLocation(sourceLoc)
                                .withDestinationLocation(actualDestBuffer.toString()));
                    } else {
                        abstractOp.getZapiRunners().execute7ModeVfilerizedZapi(
                                snapmirrorReleaseRequest.withSourceLocation(sourceLoc).withDestinationLocation(actualDestBuffer.toString()));
                    }
                    successObjects.add(AffectedObjectUtils.getVolumePairAO(vol7Mode, volCMode));
                }
            } catch (ZapiExecutionException e) {
                exceptionObjects.add(AffectedObjectUtils.getVolumePairAO(vol7Mode, volCMode, e));
            }
        }

        // The method returns nothing. Callers learn of failures only through the entries posted to
        // the job, each named after the 7-Mode storage system.
        if (successObjects.size() == abstractOp.getVolumeMap().size()) {
            job.addResultEntry(operationalMessageMap.get("complete.standalone.snapmirror.release").getResultEntry("success.all")
                    .withDescriptionOptions(abstractOp.getStorageSystemName7Mode())
                    .withMessageOptions(abstractOp.getStorageSystemName7Mode()));
        } else {
            if (CollectionUtils.isNotEmpty(successObjects)) {
                job.addResultEntry(operationalMessageMap.get("complete.standalone.snapmirror.release").getResultEntry("success")
                        .withDescriptionOptions(abstractOp.getStorageSystemName7Mode())
                        .withMessageOptions(abstractOp.getStorageSystemName7Mode()).withAffectedObjects(successObjects));
            }

            if (CollectionUtils.isNotEmpty(exceptionObjects)) {
                job.addResultEntry(operationalMessageMap.get("complete.standalone.snapmirror.release")
                        .getResultEntry("zapi.execution.exception").withDescriptionOptions(abstractOp.getStorageSystemName7Mode())
                        .withMessageOptions(abstractOp.getStorageSystemName7Mode())
                        .withCorrectiveActionOptions(abstractOp.getStorageSystemName7Mode()).withAffectedObjects(exceptionObjects));
            }
        }
    }

    /**
     * Returns true once more than SNAPMIRROR_OPERATION_TIMEOUT milliseconds have passed since
     * triggeredTime, a currentTimeMillis value. Example: exactly 120000 ms elapsed gives false,
     * and 120001 gives true.
     */
    public static boolean isSpentMoreThanLimit(long triggeredTime) {
        boolean spentMoreThanLimit = false;

        long elapsedTime = System.currentTimeMillis() - triggeredTime;
        if (elapsedTime > SNAPMIRROR_OPERATION_TIMEOUT) {
            spentMoreThanLimit = true;
        }

        return spentMoreThanLimit;
    }

    /**
     * Splits the overall throttle, multiplied by 1024, evenly over the running transfers plus
     * those that can start now. The number that can start is the smaller of the waiting count and
     * streamsCanBeUsed. Example: overall 100, streams 2, waiting 5, running 3 gives 2 new, and
     * 102400 / 5 = 20480. A throttle of 0 or less gives 0. When a throttle is set, the divisor
     * must be non-zero, or long division throws ArithmeticException.
     */
    public static long determineThrottlePerVolume(long streamsCanBeUsed, long overAllThrottle,
            int volumeCountWaiting, int volumeCountRunning) {
        long throttlePerVolume = 0;

        if (overAllThrottle > 0) {
            // Throttle is split only when an overall limit is configured.

            long newTransfers = volumeCountWaiting > streamsCanBeUsed ? streamsCanBeUsed : volumeCountWaiting;

            throttlePerVolume = (overAllThrottle * 1024L)
                    / (newTransfers + volumeCountRunning);
        }

        return throttlePerVolume;
    }

    /**
     * Turns each queue entry into a clustered-volume affected object that carries the entry's
     * failure details. The order follows the set's iteration order.
     */
    public static List<AffectedObject> populateAffectedObjects(Set<QueueEntry> queueEntries) {
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (QueueEntry entry : queueEntries) {
            affectedObjects.add(AffectedObjectUtils.getCDOTVolumeAO(entry.getVolCMode(), entry.getFailureDetails()));
        }
        return affectedObjects;
    }

    /**
     * Polls every 5 seconds while both the usable and the used stream counts are zero. It returns
     * as soon as either is non-zero, or with 0 once STREAMS_COUNT_ZERO_WAIT_TIMEOUT has passed.
     */
    public static long calculatedStreamsCanbeUsedWithRetry(AbstractOp abstractOp, long currentlyUsedStreams,
            long streamsPercentage, long streamsMaxCap) throws CredentialBankException, ZapiExecutionException {
        long streamsCanBeUsed = 0;
        long startTime = System.currentTimeMillis();
        while (true) {
            streamsCanBeUsed = calculatedStreamsCanbeUsed(abstractOp, currentlyUsedStreams, streamsPercentage, streamsMaxCap);
            // If this tool already uses streams, it returns at once, even when no further streams
            // can be used.
            if (streamsCanBeUsed != 0 || currentlyUsedStreams != 0) {
                break;
            }
            LOGGER.error(
                    "Currently no streams are used by 7MTT and 7-Mode controller also has no available streams.");
            long timeElasped = System.currentTimeMillis() - startTime;
            if (timeElasped > STREAMS_COUNT_ZERO_WAIT_TIMEOUT) {
                break;
            }
            try {
                // An interrupt during the sleep is logged at debug level, and polling goes on
                // until one of the exit conditions holds.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                LOGGER.debug("Thread.sleep exception. Ignored.", e);
            }
        }
        return streamsCanBeUsed;
    }

    public static long calculatedStreamsCanbeUsed(AbstractOp abstractOp, long currentlyUsedStreams, long streamsPercentage, long streamsMaxCap)
            throws CredentialBankException, ZapiExecutionException {
        // The ceiling comes from SessionUtil, based on the used count, the percentage, the cap and
        // the free SnapMirror source tokens fetched from the 7-Mode controller. The result is that
        // ceiling minus the used streams, clamped at zero. Example: ceiling 8 with 5 used gives 3,
        // and ceiling 4 with 5 used gives 0.
        long maxCanBeUsedStreams = SessionUtil.calculateApplicableStreamCount(currentlyUsedStreams, streamsPercentage,
                streamsMaxCap, abstractOp.getOnTapDpg7ModeOps().fetchAvailableVolumeSnapMirrorSourceTokens());
        long howManyMoreStreamsCanbeUsed = maxCanBeUsedStreams - currentlyUsedStreams;
        long streamsCanBeUsed = howManyMoreStreamsCanbeUsed < 0 ? 0 : howManyMoreStreamsCanbeUsed;
        return streamsCanBeUsed;
    }

    /**
     * Collects running volumes first, then waiting ones. A volume present in both sets appears
     * twice.
     */
    public static Collection<String> determineVolumesToBeFetched(Set<QueueEntry> runningQueue,
            Set<QueueEntry> waitingQueue) {
        List<String> volumesToBeFetched = new ArrayList<>();
        for (QueueEntry entry : runningQueue) {
            volumesToBeFetched.add(entry.getVolCMode());
        }
        for (QueueEntry entry : waitingQueue) {
            volumesToBeFetched.add(entry.getVolCMode());
        }
        return volumesToBeFetched;
    }

    /**
     * Resyncs only BROKEN_OFF relationships. DOES_NOT_EXIST volumes are listed separately as
     * deleted, and EXISTS volumes are passed over without being listed.
     */
    void resyncVsmRelationshipOfDest() throws CredentialBankException, TransitionSessionException,
            TransitionOperationException, JobManagerException {

        List<AffectedObject> successObjects = new ArrayList<AffectedObject>();
        List<AffectedObject> failureObjects = new ArrayList<AffectedObject>();
        List<AffectedObject> deletedRelationshipObjects = new ArrayList<AffectedObject>();

        for (Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : clusterVolumeRelationshipStatus.entrySet()) {

            String volCMode = volMapEntry.getKey();

            if (!SnapmirrorRelationState.BROKEN_OFF
                    .equals(clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())) {
                // Resync vsm can happen only for the volumes whose state is broken off.
                if (SnapmirrorRelationState.DOES_NOT_EXIST
                        .equals(clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())) {
                    // add deleted relationship volumes.
                    deletedRelationshipObjects.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
                }
                continue;
            }

            final String vol7Mode = volMapEntry.getValue().getSession7ModeVolume();
            String snapmirrorSourceLoc = abstractOp.getSnapMirrorPathForDataCopyIPAnd7ModeVolume(vol7Mode);

            try {
                // Uses the same source path form as the break step, so the relationship is
                // resynced against the source it was broken from.
                SnapmirrorHelper.resyncSnapMirrorOfVserverVolume(abstractOp.getZapiRunners().getZapiRunnerCMode(),
                        abstractOp.getClusterName(), abstractOp.getVserverName(), volCMode, snapmirrorSourceLoc);
                successObjects.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));

            } catch (ZapiExecutionException e) {
                // The exception is wrapped in FailureDetails before it is attached to the volume.
                failureObjects.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode, new FailureDetails(e)));
            }
        }

        // "success.all" needs every mapped volume to be BROKEN_OFF and resynced. Otherwise the
        // success, deleted and failure lists are each posted when non-empty, and nothing is
        // returned to the caller.
        if (abstractOp.getVolumeMap().size() == successObjects.size()) {
            // All volumes successfully resynced.
            job.addResultEntry(precutoverOperationalMessageMap.get("snapmirror.resync.trigger").getResultEntry("success.all"));
        } else {
            if (!CollectionUtils.isEmpty(successObjects)) {
                job.addResultEntry(precutoverOperationalMessageMap.get("snapmirror.resync.trigger").getResultEntry("success.list")
                        .withAffectedObjects(successObjects));
            }
            if (!CollectionUtils.isEmpty(deletedRelationshipObjects)) {
                job.addResultEntry(precutoverOperationalMessageMap.get("snapmirror.resync.trigger")
                        .getResultEntry("deleted.relation.list").withAffectedObjects(deletedRelationshipObjects));
            }
            if (!CollectionUtils.isEmpty(failureObjects)) {
                job.addResultEntry(precutoverOperationalMessageMap.get("snapmirror.resync.trigger").getResultEntry("failure.list")
                        .withCorrectiveActionOptions(abstractOp.getVserverName()).withAffectedObjects(failureObjects));
            }
        }
    }

    /**
     * Sets a schedule on every relationship in state EXISTS or BROKEN_OFF. The schedule already
     * recorded in the relation's SnapMirror info is used first, and scheduleName only when that is
     * blank.
     */
    public void setActiveVSMSchedules(String scheduleName) throws TransitionOperationException,
            CredentialBankException, TransitionSessionException, JobManagerException {

        // A single modify request is reused, with the volume and schedule set again before each
        // call.
        SnapmirrorModifyRequest vsmModifyReq = new SnapmirrorModifyRequest()
                .withDestinationCluster(abstractOp.getClusterName()).withDestinationVserver(abstractOp.getVserverName());

        List<AffectedObject> failedVolumes = new ArrayList<AffectedObject>();
        for (Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : clusterVolumeRelationshipStatus.entrySet()) {
            final String volCMode = volMapEntry.getKey();

            if (SnapmirrorRelationState.EXISTS
                    .equals(clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())
                    || SnapmirrorRelationState.BROKEN_OFF
                            .equals(clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())) {
                try {
                    String ontapSchedule = null;

                    // A null entry or null SnapMirror info leaves the schedule unset, so the
                    // scheduleName fallback applies.
                    if (volMapEntry.getValue() != null && volMapEntry.getValue().getSnapmirrorInfo() != null) {
                        ontapSchedule = volMapEntry.getValue().getSnapmirrorInfo().getSchedule();
                    }

                    if (StringUtils.isBlank(ontapSchedule)) {
                        ontapSchedule = scheduleName;
                    }

                    // When both the recorded schedule and scheduleName are blank, no ZAPI is sent
                    // and the volume is not reported.
                    if (StringUtils.isNotBlank(ontapSchedule)) {
                        abstractOp.getZapiRunners().getZapiRunnerCMode().executeZapi(
                                vsmModifyReq.withDestinationVolume(volCMode).withSchedule(ontapSchedule));
                    }
                } catch (ZapiExecutionException e) {
                    failedVolumes.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode, e));
                }
            }
        }

        // Only failures are posted. A run in which every modify succeeds adds no result entry.
        if (CollectionUtils.isNotEmpty(failedVolumes)) {
            job.addResultEntry(operationalMessageMap.get("complete.standalone.snapmirror.schedule.set")
                    .getResultEntry("failure")
                    .withCorrectiveActionOptions(abstractOp.getVserverName(), scheduleName)
                    .withAffectedObjects(failedVolumes));
        }
    }

}
