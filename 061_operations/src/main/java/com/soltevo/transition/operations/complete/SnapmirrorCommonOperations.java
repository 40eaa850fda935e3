/*
 * Carries out the completion steps for standalone snapmirror relationships between 7-Mode volumes
 * and cluster volumes: break, destroy, turning volume protection off, and release at the 7-Mode
 * source. The instance methods share one map from cluster volume name to relation info. Break
 * moves an entry from EXISTS to BROKEN_OFF and destroy moves it to DOES_NOT_EXIST, so a later step
 * acts on what the earlier steps changed, and release handles only DOES_NOT_EXIST entries. Each
 * step sorts its volumes into success, skip or failure lists and adds one result entry to the
 * shared CompleteResultContainer for each list that is not empty. Static helpers check the
 * two-minute limit, split the throttle per volume, compute usable stream counts with polling, and
 * list volumes from queue entries.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorDestroyRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorReleaseRequest;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.result.container.generated.CompleteResultContainer;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnapmirrorCommonOperations {

	private static final Logger LOGGER = LoggerFactory.getLogger(SnapmirrorCommonOperations.class);

	/**
	 * 120,000 ms, which is two minutes. isSpentMoreThanLimit and the polling loop in
	 * calculatedStreamsCanbeUsedWithRetry both use it as their limit.
	 */
	public static final long SNAPMIRROR_OPERATION_TIMEOUT = 1000 * 120;
	/**
	 * Also 120,000 ms, the same length of time as the operation timeout.
	 */
	public static final long STREAMS_COUNT_ZERO_WAIT_TIMEOUT = 1000 * 120;
	private final transient SnapmirrorHelper snapmirrorHelper;
	private final transient AbstractOp abstractOp;
	/* Key is the cluster volume name and value is its snapmirror relation info */
	private final transient Map<String, SnapmirrorRelationInfo> clusterVolumeRelationshipStatus;
	private final transient CompleteResultContainer completeRc;

	/**
	 * Keeps the caller's map reference as it is. The state changes made by the step methods are
	 * therefore visible to whoever holds the same map.
	 */
	public SnapmirrorCommonOperations(AbstractOp abstractOp, SnapmirrorHelper snapmirrorHelper,
			Map<String, SnapmirrorRelationInfo> clusterVolumeRelationStatus,
			final CompleteResultContainer completeRc) {
		this.clusterVolumeRelationshipStatus = clusterVolumeRelationStatus;
		this.abstractOp = abstractOp;
		this.snapmirrorHelper = snapmirrorHelper;
		this.completeRc = completeRc;
	}

	/**
	 * Breaks every relationship still in EXISTS state unless its 7-Mode volume appears in the skip
	 * map. Skipped volumes go into one list per skip reason, and a reason other than the three
	 * handled gets no list and no result entry. Returns false only when some break failed or timed
	 * out. Skips never change the result, and a CredentialBankException propagates to the caller.
	 */
	boolean breakVsmRelationshipOfDest(final Map<String, SnapMirrorBreakSkipReason> mapVol7ModeToIsBreakToBeSkipped)
			throws CredentialBankException {

		final List<AffectedObject> successObjects = new ArrayList<>();
		final List<AffectedObject> failureObjects = new ArrayList<>();
		final List<AffectedObject> skipVolsSan = new ArrayList<>();
		final List<AffectedObject> skipVolsSLC = new ArrayList<>();
		final List<AffectedObject> skipVolsSLCSeconday = new ArrayList<>();

		for (Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : clusterVolumeRelationshipStatus.entrySet()) {
			final String volCMode = volMapEntry.getKey();
			final String vol7Mode = volMapEntry.getValue().getSession7ModeVolume();

			// The branch is deliberately empty. Entries already BROKEN_OFF or DOES_NOT_EXIST, for
			// example from an earlier run, are left out of both the break and the skip lists.
			if (SnapmirrorRelationState.EXISTS.equals(
					clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())) {
				// proceed
			} else {

				continue;
			}
			if (mapVol7ModeToIsBreakToBeSkipped.containsKey(vol7Mode)) {
				// break is skipped for this volume; record it under its skip reason
				final SnapMirrorBreakSkipReason snapMirrorSkipReason = mapVol7ModeToIsBreakToBeSkipped.get(vol7Mode);
				if (SnapMirrorBreakSkipReason.PRECUTOVER_VOLUME_CONTAIN_LUNS == snapMirrorSkipReason) {
					skipVolsSan.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
				}
				if (SnapMirrorBreakSkipReason.PRECUTOVER_VOLUME_SLC == snapMirrorSkipReason) {
					skipVolsSLC.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
				}
				if (SnapMirrorBreakSkipReason.CUTOVER_VOLUME_SLC_SECONDARY == snapMirrorSkipReason) {
					skipVolsSLCSeconday.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
				}

			} else {

				// The source path is built from the data-copy IP and the 7-Mode volume. It has to
				// match the relationship's recorded source for the break call to address the right
				// relationship.
				final String snapmirrorSourceLoc = abstractOp
						.getSnapMirrorPathForDataCopyIPAnd7ModeVolume(vol7Mode);

				try {
					if (SnapmirrorHelper.breakSnapMirrorOfVserverVolume(
							abstractOp.getZapiRunners().getZapiRunnerCMode(), abstractOp.getClusterName(),
							abstractOp.getVserverName(), volCMode, snapmirrorSourceLoc)) {

						successObjects.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
						// Marking the entry BROKEN_OFF is what makes destroyVsmRelationshipOfDest
						// and turnProtectionOff pick this volume up later.
						clusterVolumeRelationshipStatus.get(volCMode)
								.setSnapmirrorRelationState(SnapmirrorRelationState.BROKEN_OFF);

					} else {
						// A false return from the break helper is reported with error code 0 and a
						// timeout message, not with an exception.
						failureObjects.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode,
								new FailureDetails(0L, "Operation timed out.")));
					}
				} catch (ZapiExecutionException e) {
					failureObjects.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode, e));
				}
			}

		}

		// Every non-empty list becomes a separate result entry under the cluster SVM resource.
		// Only the failure list changes the returned value.
		boolean success = true;
		if (CollectionUtils.isNotEmpty(successObjects)) {
			completeRc.addResultEntry(
					CompleteResultContainer.ResultType.COMPLETE_STANDALONE_SNAPMIRROR_BREAK_SUCCESS,
					abstractOp.getClusterSVMAR().withAffectedObjects(successObjects));
		}

		if (CollectionUtils.isNotEmpty(skipVolsSan)) {
			completeRc.addResultEntry(
					CompleteResultContainer.ResultType.COMPLETE_STANDALONE_SNAPMIRROR_BREAK_SKIP,
					abstractOp.getClusterSVMAR().withAffectedObjects(skipVolsSan));
		}
		if (CollectionUtils.isNotEmpty(skipVolsSLC)) {
			completeRc.addResultEntry(
					CompleteResultContainer.ResultType.COMPLETE_STANDALONE_SNAPMIRROR_BREAK_SKIP_PRECUTOVER_SLC,
					abstractOp.getClusterSVMAR().withAffectedObjects(skipVolsSLC));
		}
		if (CollectionUtils.isNotEmpty(skipVolsSLCSeconday)) {
			completeRc.addResultEntry(
					CompleteResultContainer.ResultType.COMPLETE_STANDALONE_SNAPMIRROR_BREAK_SKIP_CUTOVER_SLC_SECONDARY,
					abstractOp.getClusterSVMAR().withAffectedObjects(skipVolsSLCSeconday));
		}

		if (CollectionUtils.isNotEmpty(failureObjects)) {
			completeRc.addResultEntry(
					CompleteResultContainer.ResultType.COMPLETE_STANDALONE_SNAPMIRROR_BREAK_FAILURE,
					abstractOp.getClusterSVMAR().withAffectedObjects(failureObjects));
			success = false;
		}
		return success;
	}

	/**
	 * Destroys relationships that are BROKEN_OFF, and also those still in EXISTS whose 7-Mode
	 * volume is in the given map, which lets volumes whose break was skipped be destroyed.
	 * Successful entries move to DOES_NOT_EXIST. Processing stops at the first ZAPI failure.
	 * Volumes after it keep their state and get no result, while earlier successes are still
	 * reported.
	 */
	boolean destroyVsmRelationshipOfDest(
			final Map<String, SnapMirrorBreakSkipReason> sevenModeVolumeMapNotBrokenButHasToBeDestroyed)
			throws CredentialBankException {
		boolean success = true;
		AffectedCommonResource failedAcr = null;
		List<AffectedObject> successObjects = new ArrayList<>();

		// One request object serves the whole loop. Each iteration overwrites its destination
		// volume, so the request carries only the current volume when it is executed.
		final SnapmirrorDestroyRequest snapmirrorDestroyRequest = new SnapmirrorDestroyRequest()
				.withDestinationCluster(abstractOp.getClusterName())
				.withDestinationVserver(abstractOp.getVserverName());

		for (Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : clusterVolumeRelationshipStatus.entrySet()) {
			final String volCMode = volMapEntry.getKey();
			final String vol7Mdoe = volMapEntry.getValue().getSession7ModeVolume();

			if (SnapmirrorRelationState.BROKEN_OFF
					.equals(clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())
					|| (SnapmirrorRelationState.EXISTS
							.equals(clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())
							&& sevenModeVolumeMapNotBrokenButHasToBeDestroyed.containsKey(vol7Mdoe))) {
				try {
					abstractOp.getZapiRunners()
							.executeCModeZapi((APIRequest) snapmirrorDestroyRequest
									.withDestinationCluster(abstractOp.getClusterName())
									.withDestinationVolume(volCMode));
					successObjects.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
					clusterVolumeRelationshipStatus.get(volCMode)
							.setSnapmirrorRelationState(SnapmirrorRelationState.DOES_NOT_EXIST);
				} catch (ZapiExecutionException e) {
					success = false;
					failedAcr = abstractOp.getClusterSVMAR()
							.withAffectedObject(new AffectedObject(EObjectType.VOL_CMODE, volCMode, e));
					// Leaving the loop here means at most one failure is recorded. The method
					// returns false with the remaining eligible volumes untouched.
					break;
				}
			}
		}

		if (CollectionUtils.isNotEmpty(successObjects)) {
			completeRc.addResultEntry(
					CompleteResultContainer.ResultType.COMPLETE_STANDALONE_SNAPMIRROR_DESTROY_SUCCESS,
					abstractOp.getClusterSVMAR().withAffectedObjects(successObjects));
		}
		if (failedAcr != null) {
			completeRc.addResultEntry(
					CompleteResultContainer.ResultType.COMPLETE_STANDALONE_SNAPMIRROR_DESTROY_ZAPI_EXECUTION_EXCEPTION,
					failedAcr);
		}
		return success;
	}

	/**
	 * Turns volume protection off for the cluster volumes whose break was
	 * skipped or whose relationship is broken off or gone.
	 * 
	 * @throws CredentialBankException
	 */
	boolean turnProtectionOff(final Map<String, SnapMirrorBreakSkipReason> mapVol7ModeToIsBreakSkipped)
			throws CredentialBankException {
		// Starts as true and becomes false only if disabling protection throws for some volume.
		boolean turnedOffProtection = true;
		List<AffectedObject> successObjects = new ArrayList<>();
		List<AffectedObject> alreadyOffObjects = new ArrayList<>();
		List<AffectedObject> failedObjects = new ArrayList<>();

		for (Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : clusterVolumeRelationshipStatus.entrySet()) {
			final String vol7Mode = volMapEntry.getValue().getSession7ModeVolume();
			final String volCMode = volMapEntry.getKey();

			// Selects volumes whose break was skipped, in any relation state, plus volumes that
			// are BROKEN_OFF or DOES_NOT_EXIST. Volumes still in EXISTS without a skip entry are
			// passed over.
			if (!mapVol7ModeToIsBreakSkipped.containsKey(vol7Mode)
					&& !SnapmirrorRelationState.BROKEN_OFF
							.equals(clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())
					&& !SnapmirrorRelationState.DOES_NOT_EXIST.equals(
							clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())) {

				continue;
			}

			// Every selected cluster volume is expected to have an entry in the session's vserver
			// volume map. Its attributes are read without a null check.
			final VolumeAttributes volAttrsCMode = abstractOp.getSessionVserverVolsInfoMap().get(volCMode);
			try {
				// Protection is disabled only when the volume's type string equals "tmp". Any
				// other type is reported as already off, and no call is made for it.
				if (StringUtils.equals(volAttrsCMode.getVolumeIdAttributes().getType(), "tmp")) {
					abstractOp.getOnTapWaflCModeOps().disableVolumeProtection(volCMode);
					successObjects.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
				} else {
					alreadyOffObjects.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
				}
			} catch (ZapiExecutionException e) {
				failedObjects.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode, e));
			}

		}

		if (CollectionUtils.isNotEmpty(successObjects)) {
			completeRc.addResultEntry(
					CompleteResultContainer.ResultType.COMPLETE_VOLUME_PROTECTION_OFF_SUCCESS,
					abstractOp.getClusterSVMAR().withAffectedObjects(successObjects));
		}
		if (CollectionUtils.isNotEmpty(alreadyOffObjects)) {
			completeRc.addResultEntry(
					CompleteResultContainer.ResultType.COMPLETE_VOLUME_PROTECTION_OFF_ALREADY_OFF,
					abstractOp.getClusterSVMAR().withAffectedObjects(alreadyOffObjects));
		}
		if (CollectionUtils.isNotEmpty(failedObjects)) {
			turnedOffProtection = false;
			completeRc.addResultEntry(
					CompleteResultContainer.ResultType.COMPLETE_VOLUME_PROTECTION_OFF_FAILURE,
					abstractOp.getClusterSVMAR().withAffectedObjects(failedObjects));
		}
		return turnedOffProtection;
	}

	/**
	 * Releases, at the 7-Mode source, the relationships whose destination side no longer exists.
	 * Entries the helper reports as already released are counted neither as success nor as
	 * failure. Nothing is returned, so failures show up only as result entries under the 7-Mode
	 * vFiler SVM resource.
	 */
	void releaseSnapmirrorRelationAtSource() throws CredentialBankException {

		final List<AffectedObject> successObjects = new ArrayList<>();
		final List<AffectedObject> exceptionObjects = new ArrayList<>();

		final SnapmirrorReleaseRequest snapmirrorReleaseRequest = new SnapmirrorReleaseRequest();

		for (Map.Entry<String, SnapmirrorRelationInfo> volMapEntry : clusterVolumeRelationshipStatus.entrySet()) {
			final String volCMode = volMapEntry.getKey();

			if (SnapmirrorRelationState.DOES_NOT_EXIST
					.equals(clusterVolumeRelationshipStatus.get(volCMode).getSnapmirrorRelationState())) {
				// proceed if does not exist state otherwise continue
			} else {
				continue;
			}

			final String vol7Mode = volMapEntry.getValue().getSession7ModeVolume();

			// Both the source string and the choice of ZAPI call below depend on the data-copy IP
			// filer context, so the two stay consistent.
			final String sourceLoc = abstractOp.getSnapmirror7ModeSourceStringBasedOnFilerContext(vol7Mode,
					abstractOp.getSessionInfoCache().getDataCopyIPFilerContext());
			final String destLoc = snapmirrorHelper.getSnapmirrorCModeDestString(volCMode);

			// Passed to the release check, and its contents are then used as the release
			// destination. The release therefore names the destination as the check left it, not
			// necessarily destLoc.
			final StringBuffer actualDestBuffer = new StringBuffer(50);

			try {
				if (!snapmirrorHelper.isThisSnapmirrorEntryReleasedFromSource(sourceLoc, destLoc,
						actualDestBuffer)) {
					// A physical filer context sends the release as a plain 7-Mode ZAPI. Any other
					// context sends it vFilerized. The single request object is reused, and its
					// source and destination are overwritten on each pass.
					if (SevenModeFilerContext.PFILER == abstractOp.getSessionInfoCache()
							.getDataCopyIPFilerContext()) {
						abstractOp.getZapiRunners().execute7ModeZapi((APIRequest) snapmirrorReleaseRequest
								.withSourceLocation(sourceLoc).withDestinationLocation(actualDestBuffer.toString()));
					} else {
						abstractOp.getZapiRunners().execute7ModeVfilerizedZapi((APIRequest) snapmirrorReleaseRequest
								.withSourceLocation(sourceLoc).withDestinationLocation(actualDestBuffer.toString()));
					}
					successObjects.add(AffectedObjectUtils.getVolumePairAO(vol7Mode, volCMode));
				}
			} catch (ZapiExecutionException e) {
				exceptionObjects.add(AffectedObjectUtils.getVolumePairAO(vol7Mode, volCMode, e));
			}
		}

		if (CollectionUtils.isNotEmpty(successObjects)) {
			completeRc.addResultEntry(
					CompleteResultContainer.ResultType.COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_SUCCESS,
					abstractOp.get7ModeVfilerSvmAR().withAffectedObjects(successObjects));
		}

		if (CollectionUtils.isNotEmpty(exceptionObjects)) {
			completeRc.addResultEntry(
					CompleteResultContainer.ResultType.COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_ZAPI_EXECUTION_EXCEPTION,
					abstractOp.get7ModeVfilerSvmAR().withAffectedObjects(exceptionObjects));
		}
	}

	/**
	 * Takes a start time in epoch milliseconds. Returns true only when strictly more than 120,000
	 * ms have passed, so an elapsed time of exactly 120,000 ms still returns false.
	 */
	public static boolean isSpentMoreThanLimit(final long triggeredTime) {
		boolean spentMoreThanLimit = false;
		final long elapsedTime = System.currentTimeMillis() - triggeredTime;
		if (elapsedTime > SnapmirrorCommonOperations.SNAPMIRROR_OPERATION_TIMEOUT) {
			spentMoreThanLimit = true;
		}
		return spentMoreThanLimit;
	}

	/**
	 * Spreads the overall throttle, multiplied by 1024, evenly across the transfers that will be
	 * active. Those are the running volumes plus as many waiting volumes as there are free
	 * streams. A non-positive overall throttle gives 0. When the throttle is positive, callers
	 * must make sure newTransfers plus running is not zero, because it is the divisor.
	 */
	public static long determineThrottlePerVolume(final long streamsCanBeUsed, final long overAllThrottle,
			final int volumeCountWaiting, final int volumeCountRunning) {
		long throttlePerVolume = 0;
		if (overAllThrottle > 0) {
			// There is a possibility of more volumes to be in waiting state. We
			// have to update/calculate throttles at the same time when we
			// process them
			final long newTransfers = (volumeCountWaiting > streamsCanBeUsed) ? streamsCanBeUsed : volumeCountWaiting;
			// Example: throttle 100, streams 3, waiting 5, running 2. newTransfers is min(5, 3) =
			// 3, so the result is 102400 / (3 + 2) = 20480.
			throttlePerVolume = (overAllThrottle * 1024) / (newTransfers + volumeCountRunning);
		}
		return throttlePerVolume;
	}

	/**
	 * Builds one cluster volume affected object per queue entry, in the set's iteration order.
	 * Failure details are copied onto it, with the long error code cast to int.
	 */
	public static List<AffectedObject> populateAffectedObjects(final Set<QueueEntry> queueEntries) {
		final List<AffectedObject> affectedObjects = new ArrayList<>();

		for (QueueEntry entry : queueEntries) {
			final AffectedObject ao = AffectedObjectUtils.getCDOTVolumeAO(entry.getVolCMode());
			if (entry.getFailureDetails() != null) {
				ao.withErrorCode((int) entry.getFailureDetails().getErrorCode());
				ao.withErrorMessage(entry.getFailureDetails().getErrorMessage());
			}
			affectedObjects.add(ao);
		}
		return affectedObjects;
	}

	/**
	 * Polls every 5 seconds until some stream becomes usable. currentlyUsedStreams never changes
	 * inside the loop, so a non-zero value ends the loop after the first calculation. With nothing
	 * in use and nothing available, the loop gives up after about two minutes and returns 0.
	 */
	public static long calculatedStreamsCanbeUsedWithRetry(AbstractOp abstractOp, long currentlyUsedStreams,
			long streamsPercentage, long streamsMaxCap)
			throws CredentialBankException, ZapiExecutionException {
		long streamsCanBeUsed = 0 ;// max number of streams we can use for this volume transfers
		long startTime = System.currentTimeMillis();

		while (true) {
			streamsCanBeUsed = calculatedStreamsCanbeUsed(abstractOp, currentlyUsedStreams, streamsPercentage,
					streamsMaxCap);
			if (streamsCanBeUsed != 0 || currentlyUsedStreams != 0) {
				break;
			} else {
				LOGGER.error(
						"Currently no streams are used by 7MTT and 7-Mode controller also has no available streams.");

				final long timeElasped = System.currentTimeMillis() - startTime;
				if (timeElasped > SNAPMIRROR_OPERATION_TIMEOUT) {
					break;
				}
				try {
					// An interrupt during the sleep is only logged at debug level. The interrupt
					// status is not restored, and polling continues.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					LOGGER.debug("Thread.sleep exception. Ignored.", e);
				}
			}
		}
		return streamsCanBeUsed;
	}

	/**
	 * Asks the 7-Mode side for its available volume snapmirror source tokens. SessionUtil turns
	 * these, together with the in-use count, percentage and cap, into a maximum. The method
	 * returns the headroom above the streams already in use, clamped at zero.
	 */
	public static long calculatedStreamsCanbeUsed(AbstractOp abstractOp, long currentlyUsedStreams,
			long streamsPercentage, long streamsMaxCap) throws CredentialBankException, ZapiExecutionException {
		long streamsCanBeUsed = 0 ;// max number of streams we can use for this volume transfers

			final long maxCanBeUsedStreams = SessionUtil.calculateApplicableStreamCount(currentlyUsedStreams,
					streamsPercentage, streamsMaxCap,
					abstractOp.getOnTapDpg7ModeOps().fetchAvailableVolumeSnapMirrorSourceTokens());

			final long howManyMoreStreamsCanbeUsed = maxCanBeUsedStreams - currentlyUsedStreams;

			// Example: a maximum of 8 with 5 in use gives 3. A maximum of 4 with 6 in use would
			// give -2 and is clamped to 0.
			streamsCanBeUsed = (howManyMoreStreamsCanbeUsed < 0) ? 0 : howManyMoreStreamsCanbeUsed;
		return streamsCanBeUsed;
	}
	
	/**
	 * Lists running volumes first, then waiting ones, as a list. A volume present in both queues
	 * therefore appears twice.
	 */
	public static Collection<String> determineVolumesToBeFetched(final Set<QueueEntry> runningQueue, final Set<QueueEntry> waitingQueue) {
		final List<String> volumesToBeFetched = new ArrayList<>();
		for (QueueEntry entry : runningQueue) {
			volumesToBeFetched.add(entry.getVolCMode());
		}
		for (QueueEntry entry : waitingQueue) {
			volumesToBeFetched.add(entry.getVolCMode());
		}
		return volumesToBeFetched;
	}
}
