/*
 * Runs one stream management pass for a single named transition project. It loads the session and
 * its snapmirror history, fetches the current snapmirror state for the project's destination
 * volumes, and reconciles the shared in-memory queues against that state. It then either aborts
 * running transfers or starts waiting ones, so that the number of running baseline, update and
 * resync transfers moves toward the stream count the session allows now. Entities move between
 * per-operation running and waiting lists, and each move is recorded in the history, which run
 * saves at the end. Each run resets a latch that callers can poll through
 * isThreadExecutionCompleted, and interrupt checks between steps can end the pass early.
 */
package com.soltevo.transition.streammanager;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.snapmirror.SnapmirrorAbortRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInitializeRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorResyncRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorResyncResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorUpdateRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorUpdateResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeOnlineRequest;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.util.ontap.dpg.SnapmirrorOperationStatus.Status;
import com.soltevo.transition.common.util.ontap.dpg.SnapmirrorUtil;
import com.soltevo.transition.common.util.ontap.dpg.VolumeSnapmirrorOperation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.streammanager.JsonSnapmirrorHistory;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.TransitionSessionScheduleTime;
import com.soltevo.transition.streammanager.data.BaselineOperationQueueEntity;
import com.soltevo.transition.streammanager.data.UpdateOperationQueueEntity;
import com.soltevo.transition.streammanager.exception.SessionThreadInterruptedException;
import com.soltevo.transition.streammanager.utils.StreamManagementUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * This class is responsible for stream management operations.
 */
class SessionStreamManager implements Runnable {
	private static final Logger LOGGER = LoggerFactory.getLogger(SessionStreamManager.class);
	/**
	 * Project name used to look up both the session and its in-memory queue information, and used
	 * as the MDC project tag; it is fixed for the life of this runnable, so every run of the
	 * instance serves the same project.
	 */
	private final transient String name;
	/**
	 * Reloaded at the start of every run by initializeSessionAndLogsData; every remote call below
	 * goes through its ZAPI runners, so the abort and schedule helpers assume it was set in the
	 * current pass.
	 */
	private transient TransitionSession sessionInfo;
	/**
	 * Holds the shared running and waiting lists that the abort and schedule methods change in
	 * place; it is fetched on each run, only after the session passes its eligibility check.
	 */
	private transient StreamManagementInMemoryInformation sessionSmInfo;
	/**
	 * Set to null at the start of each initialization and assigned only after a successful load,
	 * so its null state tells whether this run owns a loaded history.
	 */
	private transient JsonSnapmirrorHistory historyLogJson;
	/**
	 * Created with a count of zero so that isThreadExecutionCompleted reports true before the
	 * first run; each run swaps in a fresh latch with a count of one and counts it down when
	 * finished.
	 */
	private transient CountDownLatch completed = new CountDownLatch(0);

	public SessionStreamManager(String name) {
		this.name = name;
	}
	
	/**
	 * Handles failures by kind: session, credential and ZAPI failures are written as session-level
	 * error details into the history and logged, an interrupt clears the per-volume history map
	 * before leaving, and any other exception is only logged. The finally block runs on every
	 * path, so the latch is released however the pass ends.
	 */
	public void run() {
		// A new latch is created on each run, so the same instance can be run repeatedly; a poller
		// that reads the count between this line and the countdown sees the run as still in
		// progress.
		completed = new CountDownLatch(1);
		try {
			// These MDC keys tag every log line this thread writes during the pass, and they are
			// removed in the finally block so the tags do not stay on the thread afterwards.
			MDC.put("operation-name", "STREAM_MANAGEMENT");
			MDC.put("project-name", name);

			// A false result means the session was missing, was not eligible, or its history could
			// not be loaded; nothing is fetched or changed on the cluster and only the finally
			// block runs.
			if (initializeSessionAndLogsData()) {
				// Clear the session level error details.
				historyLogJson.clearSessionLevelErrorDetails();

				// Each of the three helpers wraps one of the session's ZAPI runners: the C-mode
				// data protection helper fetches snapmirror state, the WAFL helper reads volume
				// attributes during baseline scheduling, and the 7-mode helper is only passed on
				// to processQueues.
				OnTapDpgCModeOps dpgCModeOps = new OnTapDpgCModeOps(sessionInfo.getZapiRunners()
						.getZapiRunnerCMode());
				OnTapDpg7ModeOps dpg7ModeOps = new OnTapDpg7ModeOps(sessionInfo.getZapiRunners()
						.getZapiRunner7Mode());
				OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(sessionInfo.getZapiRunners()
						.getZapiRunnerCMode());

				// Get the stream manager in memory object.
				sessionSmInfo = SessionStreamManagementInfo.getInMemoryInformation(name);
				// Interrupt checks sit between the steps so that an interrupted thread stops
				// before making further remote calls; the exception they throw is handled by the
				// matching catch block in run.
				checkThreadInterruptStatus();

				// A null entry means there is no in-memory information for this project; that case
				// or a disallowed flag skips the fetch and all queue work.
				if (sessionSmInfo != null && sessionSmInfo.isStreamManagementAllowed()) {
					// The map is fetched once and then read for every decision in the pass, by
					// looking up each queue entity's volume name, so later checks act on this
					// snapshot rather than on live state.
					Map<String, SnapmirrorInfo> snapmirrorInfoMap = dpgCModeOps
							.fetchSnapmirrorInfo(sessionInfo.getCModeVolumes());
					checkThreadInterruptStatus();

					// Cleaning and then updating the queues against the fetched state must come
					// before processQueues, because the running counts and eligibility checks
					// there read these same lists.
					SessionStreamManagerUtil.cleanQueues(sessionInfo,
							sessionSmInfo.getStreamManagementQueue(), historyLogJson,
							snapmirrorInfoMap);
					checkThreadInterruptStatus();
					SessionStreamManagerUtil.updateQueues(sessionSmInfo.getStreamManagementQueue(),
							historyLogJson, snapmirrorInfoMap);
					processQueues(snapmirrorInfoMap, dpg7ModeOps, dpgCModeOps, waflCModeOps);
				}
			}
		} catch (TransitionSessionException e) {
			// The numeric error code is stored as a string; handleSessionException writes into the
			// history loaded by this run, and the finally block saves it afterwards.
			handleSessionException(String.valueOf(e.getErrorCode()), e.getMessage(),
					e.getCorrectiveAction());
			LOGGER.error("Exception while managing the streams for the project '" + name + "'.", e);
			return;
		} catch (CredentialBankException e) {
			handleSessionException(String.valueOf(e.getErrorCode()), e.getMessage(),
					e.getCorrectiveAction());
			LOGGER.error("Exception while managing the streams for the project '" + name + "'.", e);
			return;
		} catch (ZapiExecutionException e) {
			handleSessionException(String.valueOf(e.getErrorCode()), e.getMessage(),
					e.getCorrectiveAction());
			LOGGER.error("Exception while managing the streams for the project '" + name + "'.", e);
			return;
		} catch (SessionThreadInterruptedException e) {
			// No session-level error is recorded for an interrupt; only the per-volume history map
			// is cleared before the finally block saves the history.
			LOGGER.error("Exiting the thread as the thread is interrupted.", e);
			historyLogJson.clearVolumeSnapmirrorHistoryMap();
			return;
		} catch (Exception e) {
			// Any other failure, including runtime exceptions, ends the pass with only a log entry
			// and no session-level error details in the history.
			LOGGER.error("Project stream manager crashed for the project '" + name + "'", e);
			return;
		} finally {
			try {
				// A failure while saving is logged and swallowed here. If it escaped, the MDC
				// cleanup and the latch countdown below would be skipped, and
				// isThreadExecutionCompleted would stay false. Only a history loaded in this run is
				// saved, so a failed or skipped load does not overwrite the stored history.
				if (historyLogJson != null) {
					historyLogJson.saveSnapmirrorHistoryPojo();
				}
			} catch (Exception e) {
				LOGGER.error("Failed to save the volume snapmirror history details", e);
			}
			// The MDC keys are removed only after the save, so log lines written while saving
			// still carry the operation and project tags.
			MDC.remove("operation-name");
			MDC.remove("project-name");
			// Counting down last means a poller sees the run as complete only after the history
			// save attempt and the MDC cleanup have both finished.
			completed.countDown();
		}
	}

	/**
	 * Initializes the session and snapmirror history.
	 * @return true if the session is eligible and its history is loaded.
	 */
	private boolean initializeSessionAndLogsData() {
		// The history field is reset before anything can fail, so a history object left over from
		// an earlier run can never be saved by this run's finally block.
		boolean success = false;
		historyLogJson = null;
		try {
			// Get the session details.
			sessionInfo = TransitionSession.getTransitionSession(name);

			// Exit if the session is not in eligible state.
			if (sessionInfo != null && SessionUtil.isStreamManagementAllowed(sessionInfo.getState(),
					sessionInfo.getStatus())) {
				// The loaded history is assigned to the field only after loadSnapmirrorHistoryPojo
				// returns; if the load throws, the field stays null and the method returns false.
				JsonSnapmirrorHistory loadedHistory = new JsonSnapmirrorHistory(sessionInfo);
				loadedHistory.loadSnapmirrorHistoryPojo();
				historyLogJson = loadedHistory;

				success = true;
			} else {
				LOGGER.debug("Session '" + Thread.currentThread().getName()
						+ "' is not in eligible state to be operated by stream management.");
			}
		} catch (TransitionSessionException e) {
			// Only TransitionSessionException is caught here; any other exception from the lookup
			// or the load propagates to run and is handled by its catch blocks.
			LOGGER.error("Failed to initialize the project data. Reason : " + e.getMessage(), e);
		}
		return success;
	}

	/**
	 * Processes the queues and performs the actual stream management.
	 * @param snapmirrorInfoMap
	 * @param dpg7ModeOps
	 * @param dpgCModeOps
	 * @param waflCModeOps
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 * @throws TransitionSessionException
	 * @throws SessionThreadInterruptedException
	 */
	private void processQueues(Map<String, SnapmirrorInfo> snapmirrorInfoMap,
			OnTapDpg7ModeOps dpg7ModeOps, OnTapDpgCModeOps dpgCModeOps, OnTapWaflCModeOps waflCModeOps)
			throws CredentialBankException, ZapiExecutionException, TransitionSessionException,
			SessionThreadInterruptedException {
		// These lists are the live lists of the shared queue, so entities moved by the abort and
		// schedule helpers are visible through the same references.
		checkThreadInterruptStatus();
		// Get all the transfer details.
		List<BaselineOperationQueueEntity> baselineRunning = sessionSmInfo
				.getStreamManagementQueue().getBaselineRunningList();
		List<UpdateOperationQueueEntity> updateRunning = sessionSmInfo.getStreamManagementQueue()
				.getUpdateRunningList();
		List<UpdateOperationQueueEntity> resyncRunning = sessionSmInfo.getStreamManagementQueue()
				.getResyncRunningList();

		// Calculate all the used and available streams.
		long currentUsedStreams = baselineRunning.size() + updateRunning.size()
				+ resyncRunning.size();
		// The session turns the number of used streams into the number allowed now, and the
		// difference decides the branch. Example: with 3 baselines, 2 updates and 1 resync
		// running, 6 streams are used; an applicable count of 4 leaves 2 extra streams to abort,
		// while a count of 9 leaves 3 free streams for new transfers. When the two counts are
		// equal nothing is started or aborted.
		Long currentApplicableStreams = sessionInfo
				.calculateApplicableStreamCount(currentUsedStreams);
		// A null result means no schedule is active now; the throttle and update interval then
		// fall back to the defaults chosen below.
		TransitionSessionScheduleInfo scheduleInfo = sessionInfo.getCurrentActiveSchedule();

		// Update the schedule name in memory.
		String currentStreamManagementScheduleName = (scheduleInfo == null) ? null : scheduleInfo
				.getScheduleName();
		// The name is written to the session on every pass, so it is reset to null as soon as no
		// schedule is active.
		sessionInfo.setCurrentStreamManagementScheduleName(currentStreamManagementScheduleName);

		LOGGER.info(String.format(
				"Baseline Transfers: %s, Update Transfers: %s, Resync Transfers: %s, Currently Used Streams: %s, Currently Applicable Streams: %s, Current Schedule Name: %s",
				baselineRunning.size(), updateRunning.size(), resyncRunning.size(),
				currentUsedStreams, currentApplicableStreams, currentStreamManagementScheduleName));

		// Get the throttle and update interval from the schedule details.
		Long applicableThrottle = (scheduleInfo == null) ? Long.valueOf(-1L) : scheduleInfo.getThrottle();
		// Without an active schedule the throttle is -1, which calculateThrottle turns into 0, and
		// the update interval is built from the values 0 and 30.
		TransitionSessionScheduleTime updateInterval = (scheduleInfo == null) ? new TransitionSessionScheduleTime(
				0, 30) : scheduleInfo.getUpdateFrequency();

		// Do stream management.
		if (currentUsedStreams > currentApplicableStreams) {
			// Abort transfers.
			int extraStreams = Long.valueOf(currentUsedStreams - currentApplicableStreams)
					.intValue();

			// Start with updates.
			int abortedUpdates = abortUpdates(snapmirrorInfoMap, extraStreams);

			// Counts stay at zero for any category that is never reached because an earlier
			// category covered all the extra streams.
			int abortedResync = 0;
			int abortedBaselines = 0;

			// Abort categories run in the order updates, resyncs, baselines, and each one is asked
			// only for the shortfall left by the earlier ones. Example: with 5 extra streams and 3
			// updates aborted, resyncs are asked for 2; if only 1 resync aborts, baselines are
			// asked for 1.
			if (abortedUpdates < extraStreams) {
				// If updates are not sufficient, abort resyncs.
				abortedResync = abortResync(snapmirrorInfoMap, extraStreams - abortedUpdates);

				if ((abortedUpdates + abortedResync) < extraStreams) {
					// If resyncs are not sufficient, abort baselines.
					abortedBaselines = abortBaselines(snapmirrorInfoMap,
							extraStreams - (abortedUpdates + abortedResync));
				}
			}

			LOGGER.info(String
					.format("Extra Used Streams: %s, Updates Aborted: %s, Resyncs Aborted: %s, Baseline Aborted: %s",
							extraStreams, abortedUpdates, abortedResync, abortedBaselines));
		} else if (currentUsedStreams < currentApplicableStreams) {
			// Schedule more transfers.
			int availableStreams = Long.valueOf(currentApplicableStreams - currentUsedStreams)
					.intValue();

			// Calculate the throttle per active transfer.
			Long throttle = calculateThrottle(snapmirrorInfoMap, applicableThrottle,
					availableStreams, updateInterval);

			// Start with baselines.
			int scheduledBaselines = scheduleBaselines(waflCModeOps, snapmirrorInfoMap,
					availableStreams, throttle);

			// Scheduling runs in the order baselines, resyncs, updates; each later category gets
			// only the streams the earlier ones left unused. Example: with 4 free streams, 1
			// baseline started and 2 resyncs started, updates get 1 stream. The throttle is
			// computed once, before any start, and the same value is used for every transfer
			// started in this pass.
			int scheduledResync = 0;
			int scheduledUpdates = 0;

			if (scheduledBaselines < availableStreams) {
				// If baselines are not sufficient, schedule resyncs.
				scheduledResync = scheduleResync(snapmirrorInfoMap,
						availableStreams - scheduledBaselines, throttle);

				if ((scheduledBaselines + scheduledResync) < availableStreams) {
					// If resync's are not sufficient, schedule updates.
					scheduledUpdates = scheduleUpdates(snapmirrorInfoMap, availableStreams
							- (scheduledBaselines + scheduledResync), throttle, updateInterval);
				}
			}

			LOGGER.info(String
					.format("Extra Available Streams: %s, Baselines Triggered: %s, Resyncs Triggered: %s, Updates Triggered: %s",
							availableStreams, scheduledBaselines, scheduledResync,
							scheduledUpdates));
		}
	}

	/**
	 * Aborts the baseline transfers.
	 * @param snapmirrorInfoMap
	 * @param extraStreams
	 * @return number of aborted transfers.
	 * @throws SessionThreadInterruptedException
	 */
	private int abortBaselines(Map<String, SnapmirrorInfo> snapmirrorInfoMap, int extraStreams)
			throws SessionThreadInterruptedException {
		// Running baselines are scanned from the front of the list, and only those whose
		// snapmirror info shows a positive snapshot checkpoint are aborted. Each aborted entity
		// goes to the head of the waiting list, so it is the first one scheduleBaselines tries
		// again. Baselines without a checkpoint are never aborted; they only receive a failed
		// abort entry if the abort target is not met.
		int abortedVolumes = 0;
		String volumeName;
		List<BaselineOperationQueueEntity> baselineRunning = sessionSmInfo
				.getStreamManagementQueue().getBaselineRunningList();
		List<BaselineOperationQueueEntity> baselineWaiting = sessionSmInfo
				.getStreamManagementQueue().getBaselineWaitingList();

		// Maintain a list of baselines for which no snapshot checkpoint is
		// created yet.
		List<BaselineOperationQueueEntity> ignoredBaselines = new ArrayList<BaselineOperationQueueEntity>();

		// An explicit iterator is needed because aborted entities are removed from the running
		// list during the scan.
		Iterator<BaselineOperationQueueEntity> baselineRunningIter = baselineRunning.iterator();
		while (baselineRunningIter.hasNext()) {
			BaselineOperationQueueEntity volumeEntity = baselineRunningIter.next();
			checkThreadInterruptStatus();

			// Once enough transfers are aborted, the loop still walks the rest of the list, but
			// for each remaining entity it only checks for an interrupt.
			if (abortedVolumes < extraStreams) {
				SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(volumeEntity
						.getVolumeName());
				volumeName = snapmirrorInfo.getDestinationVolume();

				// Look for snapshot checkpoints.
				if (snapmirrorInfo.getSnapshotCheckpoint() != null
						&& snapmirrorInfo.getSnapshotCheckpoint() > 0) {
					// Abort the transfer.
					try {
						// A false result means the relationship did not reach idle after the
						// abort; the entity then stays running, an abort failure is recorded, and
						// the count is not raised.
						boolean abortSuccess = abortSnapmirrorRelationship(snapmirrorInfo);
						if (abortSuccess) {
							abortedVolumes++;
							baselineRunningIter.remove();
							// Adding at index 0 puts the aborted volume ahead of every other
							// waiting baseline.
							baselineWaiting.add(0, volumeEntity);

							// Records the volume as a waiting baseline together with an aborted
							// baseline entry, using empty error code, message and corrective
							// action.
							historyLogJson.addSnapmirrorHistory(volumeName,
									VolumeSnapmirrorOperation.BASELINE, Status.WAITING,
									VolumeSnapmirrorOperation.BASELINE, Status.ABORTED, "", "", "");
							LOGGER.debug("Successfully aborted the baseline transfer for the destination volume '"
									+ volumeName + "'.");
						} else {
							handleFailedVolumeBaselineAbort(snapmirrorInfo, "",
									MsgKey.VOLUME_SM_BASELINE_ABORT_MESSAGE.localize(), "");
							LOGGER.error("Failed to abort the baseline transfer for the destination volume '"
									+ snapmirrorInfo.getDestinationVolume() + "'.");
						}
					} catch (ZapiExecutionException e) {
						// A thrown failure leaves the entity in the running list and does not
						// count as an abort, so the returned count can fall short of extraStreams.
						handleFailedVolumeBaselineAbort(snapmirrorInfo,
								String.valueOf(e.getErrorCode()), e.getMessage(),
								e.getCorrectiveAction());
						LOGGER.error("Failed to abort the baseline transfer for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.", e);
					} catch (CredentialBankException e) {
						handleFailedVolumeBaselineAbort(snapmirrorInfo,
								String.valueOf(e.getErrorCode()), e.getMessage(),
								e.getCorrectiveAction());
						LOGGER.error("Failed to abort the baseline transfer for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.", e);
					} catch (TransitionSessionException e) {
						handleFailedVolumeBaselineAbort(snapmirrorInfo,
								String.valueOf(e.getErrorCode()), e.getMessage(),
								e.getCorrectiveAction());
						LOGGER.error("Failed to abort the baseline transfer for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.", e);
					}
				} else {
					// Checkpoint-less baselines are only collected while the abort target is still
					// open; they are reported after the scan if aborts fall short.
					LOGGER.debug("Ignoring baseline transfer abort for the destination volume '"
							+ volumeName + "' as snapshot checkpoint is not yet created.");
					ignoredBaselines.add(volumeEntity);
				}
			}
		}

		// When too few baselines could be aborted, up to requiredAborts checkpoint-less baselines,
		// taken in scan order, receive a failed abort entry. Example: with 3 extra streams, 1
		// baseline aborted and 4 ignored, the first 2 ignored baselines are logged and the other 2
		// are left alone.
		if (abortedVolumes < extraStreams) {
			int requiredAborts = extraStreams - abortedVolumes;
			int loggedBaselines = 0;
			// Add the baselines for which snapshot checkpoint is not present to
			// failed status.
			for (BaselineOperationQueueEntity ignoredEntity : ignoredBaselines) {
				if (loggedBaselines < requiredAborts) {
					historyLogJson.addLastSnapmirrorHistory(ignoredEntity.getVolumeName(),
							VolumeSnapmirrorOperation.ABORT, Status.FAILED, "",
							MsgKey.VOLUME_SM_BASLINE_ABORT_NO_CHECKPOINT.localize(), "");

					loggedBaselines++;
				} else {
					break;
				}
			}
		}

		return abortedVolumes;
	}

	/**
	 * Handles the failed baseline abort.
	 * @param snapmirrorInfo
	 * @param errorCode
	 * @param errorMessage
	 * @param correctiveAction
	 */
	private void handleFailedVolumeBaselineAbort(SnapmirrorInfo snapmirrorInfo, String errorCode,
			String errorMessage, String correctiveAction) {
		// Only the volume's last history entry is written, marking the baseline as abort failed;
		// the queue lists are not touched here.
		historyLogJson.addLastSnapmirrorHistory(snapmirrorInfo.getDestinationVolume(),
				VolumeSnapmirrorOperation.BASELINE, Status.ABORT_FAILED, errorCode, errorMessage,
				correctiveAction);
	}

	/**
	 * Aborts the updates.
	 * @param snapmirrorInfoMap
	 * @param extraStreams
	 * @return number of aborted transfers.
	 * @throws SessionThreadInterruptedException
	 */
	private int abortUpdates(Map<String, SnapmirrorInfo> snapmirrorInfoMap, int extraStreams)
			throws SessionThreadInterruptedException {
		// Walks the running updates backwards from the end of the list, so the most recently
		// appended updates are aborted first. Unlike baselines, no snapshot checkpoint is needed,
		// and each successful abort moves the entity to the head of the waiting list.
		int abortedUpdates = 0;
		String volumeName;
		List<UpdateOperationQueueEntity> updateRunning = sessionSmInfo.getStreamManagementQueue()
				.getUpdateRunningList();
		List<UpdateOperationQueueEntity> updateWaiting = sessionSmInfo.getStreamManagementQueue()
				.getUpdateWaitingList();

		// Starting the list iterator at size() makes previous() return the last element first, and
		// ListIterator.remove deletes the element that previous() just returned.
		ListIterator<UpdateOperationQueueEntity> updateRunningIter = updateRunning
				.listIterator(updateRunning.size());
		while (updateRunningIter.hasPrevious()) {
			UpdateOperationQueueEntity volumeEntity = updateRunningIter.previous();
			checkThreadInterruptStatus();

			if (abortedUpdates < extraStreams) {
				SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(volumeEntity
						.getVolumeName());
				volumeName = snapmirrorInfo.getDestinationVolume();

				// Abort the snapmirror update.
				try {
					boolean abortSuccess = abortSnapmirrorRelationship(snapmirrorInfo);
					if (abortSuccess) {
						abortedUpdates++;

						updateRunningIter.remove();
						// At index 0 the entity is the first waiting update that scheduleUpdates
						// considers, although it must still pass the lag-time eligibility check
						// before it is started again.
						updateWaiting.add(0, volumeEntity);

						historyLogJson.addSnapmirrorHistory(volumeName,
								VolumeSnapmirrorOperation.UPDATE, Status.WAITING,
								VolumeSnapmirrorOperation.UPDATE, Status.ABORTED, "", "", "");
						LOGGER.debug("Successfully aborted the snapmirror update for the destination volume '"
								+ volumeName + "'.");
					} else {
						// The non-exception failure path stores an empty error code and corrective
						// action together with a localized message.
						handleFailedVolumeUpdateAbort(snapmirrorInfo, "",
								MsgKey.VOLUME_SM_UPDATE_ABORT_MESSAGE.localize(), "");
						LOGGER.error("Failed to abort the snapmirror update for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.");
					}
				} catch (ZapiExecutionException e) {
					handleFailedVolumeUpdateAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()),
							e.getMessage(), e.getCorrectiveAction());
					LOGGER.error("Failed to abort the snapmirror update for the destination volume '"
							+ snapmirrorInfo.getDestinationVolume() + "'.", e);
				} catch (CredentialBankException e) {
					handleFailedVolumeUpdateAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()),
							e.getMessage(), e.getCorrectiveAction());
					LOGGER.error("Failed to abort the snapmirror update for the destination volume '"
							+ snapmirrorInfo.getDestinationVolume() + "'.", e);
				} catch (TransitionSessionException e) {
					handleFailedVolumeUpdateAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()),
							e.getMessage(), e.getCorrectiveAction());
					LOGGER.error("Failed to abort the snapmirror update for the destination volume '"
							+ snapmirrorInfo.getDestinationVolume() + "'.", e);
				}
			}
		}

		return abortedUpdates;
	}

	/**
	 * Handles the failed snapmirror update abort.
	 * @param snapmirrorInfo
	 * @param errorCode
	 * @param errorMessage
	 * @param correctiveAction
	 */
	private void handleFailedVolumeUpdateAbort(SnapmirrorInfo snapmirrorInfo, String errorCode,
			String errorMessage, String correctiveAction) {
		// String.valueOf on a String returns the same text for non-null values and the text null
		// for a null code.
		historyLogJson.addLastSnapmirrorHistory(snapmirrorInfo.getDestinationVolume(),
				VolumeSnapmirrorOperation.UPDATE, Status.ABORT_FAILED, String.valueOf(errorCode),
				errorMessage, correctiveAction);
	}

	/**
	 * Aborts the resync transfers.
	 * @param snapmirrorInfoMap
	 * @param extraStreams
	 * @return number of aborted transfers.
	 * @throws SessionThreadInterruptedException
	 */
	private int abortResync(Map<String, SnapmirrorInfo> snapmirrorInfoMap, int extraStreams)
			throws SessionThreadInterruptedException {
		// Uses the same backward scan as abortUpdates, applied to the resync running and waiting
		// lists and recorded as resync operations in the history.
		int abortedResync = 0;
		String volumeName;
		List<UpdateOperationQueueEntity> resyncRunning = sessionSmInfo.getStreamManagementQueue()
				.getResyncRunningList();
		List<UpdateOperationQueueEntity> resyncWaiting = sessionSmInfo.getStreamManagementQueue()
				.getResyncWaitingList();

		ListIterator<UpdateOperationQueueEntity> resyncRunningIter = resyncRunning
				.listIterator(resyncRunning.size());
		while (resyncRunningIter.hasPrevious()) {
			UpdateOperationQueueEntity volumeEntity = resyncRunningIter.previous();
			checkThreadInterruptStatus();

			if (abortedResync < extraStreams) {
				SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(volumeEntity
						.getVolumeName());
				volumeName = snapmirrorInfo.getDestinationVolume();

				// Abort the snapmirror resync.
				try {
					boolean abortSuccess = abortSnapmirrorRelationship(snapmirrorInfo);
					if (abortSuccess) {
						abortedResync++;

						resyncRunningIter.remove();
						// Putting the entity at index 0 makes it the first waiting resync that
						// scheduleResync tries in the next pass.
						resyncWaiting.add(0, volumeEntity);

						historyLogJson.addSnapmirrorHistory(volumeName,
								VolumeSnapmirrorOperation.RESYNC, Status.WAITING,
								VolumeSnapmirrorOperation.RESYNC, Status.ABORTED, "", "", "");
						LOGGER.debug("Successfully aborted the snapmirror resync for the destination volume '"
								+ volumeName + "'.");
					} else {
						handleFailedVolumeResyncAbort(snapmirrorInfo, "",
								MsgKey.VOLUME_SM_RESYNC_ABORT_MESSAGE.localize(), "");
						LOGGER.error("Failed to abort the snapmirror resync for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.");
					}
				} catch (ZapiExecutionException e) {
					handleFailedVolumeResyncAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()),
							e.getMessage(), e.getCorrectiveAction());
					LOGGER.error("Failed to abort the snapmirror update for the destination volume '"
							+ snapmirrorInfo.getDestinationVolume() + "'.", e);
				} catch (CredentialBankException e) {
					handleFailedVolumeResyncAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()),
							e.getMessage(), e.getCorrectiveAction());
					LOGGER.error("Failed to abort the snapmirror update for the destination volume '"
							+ snapmirrorInfo.getDestinationVolume() + "'.", e);
				} catch (TransitionSessionException e) {
					handleFailedVolumeResyncAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()),
							e.getMessage(), e.getCorrectiveAction());
					LOGGER.error("Failed to abort the snapmirror update for the destination volume '"
							+ snapmirrorInfo.getDestinationVolume() + "'.", e);
				}
			}
		}

		return abortedResync;
	}

	/**
	 * Handles the failed resync abort.
	 * @param snapmirrorInfo
	 * @param errorCode
	 * @param errorMessage
	 * @param correctiveAction
	 */
	private void handleFailedVolumeResyncAbort(SnapmirrorInfo snapmirrorInfo, String errorCode,
			String errorMessage, String correctiveAction) {
		// Only the last history entry of the volume is written, marking the resync as abort
		// failed; the queue lists are not changed.
		historyLogJson.addLastSnapmirrorHistory(snapmirrorInfo.getDestinationVolume(),
				VolumeSnapmirrorOperation.RESYNC, Status.ABORT_FAILED, String.valueOf(errorCode),
				errorMessage, correctiveAction);
	}

	/**
	 * Aborts the snapmirror relationship.
	 * @param snapmirrorInfo
	 * @return true if snapmirror abort is successful.
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 */
	private boolean abortSnapmirrorRelationship(SnapmirrorInfo snapmirrorInfo)
			throws ZapiExecutionException, CredentialBankException, TransitionSessionException {
		// Issues a C-mode snapmirror abort for the destination volume and then waits through
		// SnapmirrorUtil for the relationship to report idle. Success means either that the wait
		// passed or that the cluster answered that no transfer was in progress.
		boolean success = false;
		String volumeName = snapmirrorInfo.getDestinationVolume();
		SnapmirrorAbortRequest vsmAbortReq = new SnapmirrorAbortRequest()
				.withDestinationCluster(snapmirrorInfo.getDestinationCluster())
				.withDestinationVserver(snapmirrorInfo.getDestinationVserver())
				.withDestinationVolume(volumeName);

		try {
			sessionInfo.getZapiRunners().getZapiRunnerCMode()
					.executeZapi(vsmAbortReq.withDestinationVolume(volumeName));

			// A false result from the wait leaves success false without throwing, which callers
			// treat as an abort failure for the volume.
			boolean passed = SnapmirrorUtil.waitForCModeSnapmirrorState(null, "idle", true,
					snapmirrorInfo.getDestinationCluster(), snapmirrorInfo.getDestinationVserver(),
					volumeName, sessionInfo.getZapiRunners().getZapiRunnerCMode());
			if (passed) {
				success = true;
			}
		} catch (ZapiExecutionException e) {
			// A no-transfer-in-progress error counts as success, so the caller still moves the
			// entity to waiting; any other ZAPI error is rethrown and the caller records the abort
			// as failed.
			if (e.getErrorCode() != ErrorEnum.ENOTRANSFER_IN_PROGRESS.getCode()) {
				throw e;
			} else {
				success = true;
			}
		}
		return success;
	}

	/**
	 * Calculates the throttle per active stream.
	 * @param snapmirrorInfoMap
	 * @param throttleApplicable
	 * @param availableStreams
	 * @param updateInterval
	 * @return calculated throttle.
	 */
	private Long calculateThrottle(Map<String, SnapmirrorInfo> snapmirrorInfoMap,
			Long throttleApplicable, int availableStreams,
			TransitionSessionScheduleTime updateInterval) {
		// Splits the schedule throttle evenly across the transfers expected after this pass, which
		// are those already running plus the new ones, capped by the free streams. The throttle is
		// multiplied by 1000 before integer division. Example: throttle 10, 2 running, 4 free
		// streams and 6 eligible volumes gives 2 + 4 = 6 transfers and 10000 / 6 = 1666 per
		// transfer.
		Long throttle = 0L;
		// A throttle of zero or below, including the -1 used when no schedule is active, returns 0
		// without counting any eligible volumes.
		if (throttleApplicable > 0) {
			// Get all active transfers.
			int activeTransfers = sessionSmInfo.getStreamManagementQueue().getBaselineRunningList()
					.size()
					+ sessionSmInfo.getStreamManagementQueue().getUpdateRunningList().size()
					+ sessionSmInfo.getStreamManagementQueue().getResyncRunningList().size();

			// Get all the transfers eligible for baseline, update and resync.
			int eligibleBaselines = getVolumesEligibleForBaseline(snapmirrorInfoMap);
			// These counts use the same eligibility tests that the schedule methods use later, so
			// newTransfers estimates how many transfers can actually start, capped by the free
			// streams.
			int eligibleUpdates = getVolumesEligibleForUpdate(snapmirrorInfoMap, updateInterval);
			int eligibleResync = getVolumesEligibleForResync(snapmirrorInfoMap);

			// Get newly eligible transfers.
			int newTransfers = (availableStreams > (eligibleBaselines + eligibleUpdates + eligibleResync)) ? eligibleBaselines
					+ eligibleUpdates + eligibleResync
					: availableStreams;

			// Get the total transfers.
			int totalTransfers = activeTransfers + newTransfers;

			// Calculate the throttle per transfer.
			if (totalTransfers > 0) {
				// The totalTransfers check avoids a division by zero when nothing is running and
				// nothing is eligible, leaving the throttle at 0.
				throttle = (throttleApplicable * 1000L) / totalTransfers;
			}
		}
		return throttle;
	}

	/**
	 * Gets the volumes eligible for baseline.
	 * @param snapmirrorInfoMap
	 * @return number of volumes WAITING for baseline and eligible for baseline.
	 */
	private int getVolumesEligibleForBaseline(Map<String, SnapmirrorInfo> snapmirrorInfoMap) {
		// Counts waiting baselines whose relationship passes isVolumeEligibleForBaseline; only
		// calculateThrottle uses the result, so it does not change any list.
		int eligibleBaselines = 0;
		// Get all volumes WAITING for baseline.
		List<BaselineOperationQueueEntity> baselineWaiting = sessionSmInfo
				.getStreamManagementQueue().getBaselineWaitingList();

		for (BaselineOperationQueueEntity baselineEntity : baselineWaiting) {
			// Fetch the current snapmirror states.
			SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(baselineEntity.getVolumeName());

			// Identify only volumes that are eligible for baseline.
			if (isVolumeEligibleForBaseline(snapmirrorInfo)) {
				eligibleBaselines++;
			}
		}
		return eligibleBaselines;
	}

	/**
	 * Gets the volumes eligible for update.
	 * @param snapmirrorInfoMap
	 * @return number of volumes WAITING for update and eligible for update.
	 */
	private int getVolumesEligibleForUpdate(Map<String, SnapmirrorInfo> snapmirrorInfoMap,
			TransitionSessionScheduleTime updateInterval) {
		// Counts waiting updates that pass the state and lag-time test for the given interval,
		// without changing the queue.
		int eligibleUpdates = 0;
		// Get all volumes WAITING for update.
		List<UpdateOperationQueueEntity> updateWaiting = sessionSmInfo.getStreamManagementQueue()
				.getUpdateWaitingList();

		for (UpdateOperationQueueEntity updateEntity : updateWaiting) {
			// Fetch the current snapmirror states.
			SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(updateEntity.getVolumeName());

			// Identify only volumes that are eligible for update.
			if (isVolumeEligibleForUpdate(snapmirrorInfo, updateInterval)) {
				eligibleUpdates++;
			}
		}
		return eligibleUpdates;
	}

	/**
	 * Gets the volumes eligible for resync.
	 * @param snapmirrorInfoMap
	 * @return number of volumes WAITING for resync and eligible for resync.
	 */
	private int getVolumesEligibleForResync(Map<String, SnapmirrorInfo> snapmirrorInfoMap) {
		// Counts waiting resyncs whose relationship is broken-off and idle, without changing the
		// queue.
		int eligibleResync = 0;
		// Get all volumes WAITING for resync.
		List<UpdateOperationQueueEntity> resyncWaiting = sessionSmInfo.getStreamManagementQueue()
				.getResyncWaitingList();

		for (UpdateOperationQueueEntity resyncEntity : resyncWaiting) {
			// Fetch the current snapmirror states.
			SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(resyncEntity.getVolumeName());

			// Identify only volumes that are eligible for resync.
			if (isVolumeEligibleForResync(snapmirrorInfo)) {
				eligibleResync++;
			}
		}
		return eligibleResync;
	}

	/**
	 * Checks if the volume is eligible for baseline.
	 * @param snapmirrorInfo
	 * @return true if the volume is eligible for baseline.
	 */
	private boolean isVolumeEligibleForBaseline(final SnapmirrorInfo snapmirrorInfo) {
		// Eligible only when the mirror state is uninitialized and the relationship is idle;
		// StringUtils.equals returns false for null, so a missing state makes the volume
		// ineligible.
		boolean isEligible = false;
		String mirrorState = snapmirrorInfo.getMirrorState();
		String relationshipStatus = snapmirrorInfo.getRelationshipStatus();

		if (StringUtils.equals("uninitialized", mirrorState)
				&& StringUtils.equals("idle", relationshipStatus)) {
			isEligible = true;
		}
		return isEligible;
	}

	/**
	 * Checks if the volume is eligible for update.
	 * @param snapmirrorInfo
	 * @param updateInterval
	 * @return true if the volume is eligible for update.
	 */
	private boolean isVolumeEligibleForUpdate(SnapmirrorInfo snapmirrorInfo,
			TransitionSessionScheduleTime updateInterval) {
		// Requires a snapmirrored, idle relationship whose lag exceeds the update interval; a
		// missing lag time is logged as an error and the volume is treated as not eligible.
		boolean isEligible = false;
		String mirrorState = snapmirrorInfo.getMirrorState();
		String relationshipStatus = snapmirrorInfo.getRelationshipStatus();

		if (StringUtils.equals("snapmirrored", mirrorState)
				&& StringUtils.equals("idle", relationshipStatus)) {
			// Compare the lag time with the update interval in milliseconds.
			if (snapmirrorInfo.getLagTime() == null) {
				LOGGER.error("Failed to fetch the volume snapmirror relationship lag time for the destination volume "
						+ snapmirrorInfo.getDestinationVolume() + ". Ignoring this volume for updates.");
			} else {
				Long lagTime = snapmirrorInfo.getLagTime().getMillis();
				// Hours and minutes are converted to milliseconds in int arithmetic before boxing.
				// Example: 1 hour 15 minutes gives 3,600,000 + 900,000 = 4,500,000 ms, and because
				// the comparison is strict, a lag of exactly that value is not yet eligible.
				Long updateIntervalMillis = new Long(
						updateInterval.getHours() * 60 * 60 * 1000
								+ updateInterval.getMinutes() * 60 * 1000);

				if (lagTime > updateIntervalMillis) {
					isEligible = true;
				}
			}
		}
		return isEligible;
	}

	/**
	 * Checks if the volume is eligible for resync.
	 * @param snapmirrorInfo
	 * @return true if the volume is eligible for resync.
	 */
	private boolean isVolumeEligibleForResync(SnapmirrorInfo snapmirrorInfo) {
		// Only a broken-off relationship that is also idle qualifies for resync; null states fail
		// both comparisons.
		boolean isEligible = false;
		String mirrorState = snapmirrorInfo.getMirrorState();
		String relationshipStatus = snapmirrorInfo.getRelationshipStatus();

		if (StringUtils.equals("broken-off", mirrorState)
				&& StringUtils.equals("idle", relationshipStatus)) {
			isEligible = true;
		}
		return isEligible;
	}

	/**
	 * Schedules baselines.
	 * @param waflCModeOps
	 * @param snapmirrorInfoMap
	 * @param streams
	 * @param throttle
	 * @return number of baselines scheduled.
	 * @throws SessionThreadInterruptedException
	 */
	private int scheduleBaselines(OnTapWaflCModeOps waflCModeOps,
			Map<String, SnapmirrorInfo> snapmirrorInfoMap, int streams, Long throttle)
			throws SessionThreadInterruptedException {
		// Walks the waiting baselines in list order and starts a transfer for each eligible volume
		// until the stream budget is used. Started entities get a trigger time and are appended to
		// the running list. Volumes whose start failed are moved to the end of the waiting list
		// after the scan, so untried volumes come first in the next pass.
		int scheduledBaselines = 0;
		String volumeName;
		List<BaselineOperationQueueEntity> baselineRunning = sessionSmInfo
				.getStreamManagementQueue().getBaselineRunningList();
		List<BaselineOperationQueueEntity> baselineWaiting = sessionSmInfo
				.getStreamManagementQueue().getBaselineWaitingList();
		// Failed entities are collected rather than moved during the loop, so the waiting list is
		// changed only through its iterator while the scan is live.
		List<BaselineOperationQueueEntity> scheduleFailedVolumes = new ArrayList<BaselineOperationQueueEntity>();

		Iterator<BaselineOperationQueueEntity> baselineIter = baselineWaiting.iterator();
		while (baselineIter.hasNext()) {
			BaselineOperationQueueEntity baselineEntity = baselineIter.next();
			checkThreadInterruptStatus();

			// Ineligible volumes stay in place and use no stream; only successful starts raise the
			// count toward the budget.
			if (scheduledBaselines < streams) {
				SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(baselineEntity
						.getVolumeName());
				volumeName = snapmirrorInfo.getDestinationVolume();

				// Schedule baseline if eligible.
				if (isVolumeEligibleForBaseline(snapmirrorInfo)) {
					try {
						// Bring the volume online if it is in restricted state.
						if (snapmirrorInfo.getSnapshotCheckpoint() == null
								|| snapmirrorInfo.getSnapshotCheckpoint().longValue() == 0) {
							// When there is no checkpoint, the destination volume's attributes are
							// read and, if its state is restricted, it is brought online before
							// the initialize request. An EVOL_ONLINE error from the online request
							// is ignored; any other error fails this volume.
							VolumeAttributes volAttrCMode = waflCModeOps
									.fetchVserverVolAttrs(volumeName);

							if (volAttrCMode != null
									&& StringUtils.equals(volAttrCMode.getVolumeStateAttributes()
											.getState(), "restricted")) {
								try {
									sessionInfo
											.getZapiRunners()
											.executeCModeVserverizedZapi(
													new VolumeOnlineRequest().withName(volumeName));
								} catch (ZapiExecutionException e) {
									if (e.getErrorCode() != ErrorEnum.EVOL_ONLINE.getCode()) {
										throw e;
									}
								}
							}
						}

						// A failure here throws before the entity is removed from the waiting
						// list, so the entity stays waiting and is added to scheduleFailedVolumes.
						executeSnapmirrorBaseline(snapmirrorInfo, throttle);

						// Remove the entry from waiting list.
						baselineIter.remove();

						// Add the entry to running list.
						baselineEntity.setTriggeredTime(Calendar.getInstance());
						baselineRunning.add(baselineEntity);

						// The history records the baseline as triggered only after the entity has
						// been moved to the running list.
						historyLogJson.addCurrentSnapmirrorHistory(volumeName,
								VolumeSnapmirrorOperation.BASELINE, Status.TRIGGERED);

						scheduledBaselines++;
					} catch (ZapiExecutionException e) {
						handleFailedVolumeBaseline(volumeName, String.valueOf(e.getErrorCode()),
								e.getMessage(), e.getCorrectiveAction());
						LOGGER.error("Failed to schedule the baseline transfer for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.", e);

						// Add the entry to failed list.
						scheduleFailedVolumes.add(baselineEntity);
					} catch (CredentialBankException e) {
						handleFailedVolumeBaseline(volumeName, String.valueOf(e.getErrorCode()),
								e.getMessage(), e.getCorrectiveAction());
						LOGGER.error("Failed to schedule the baseline transfer for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.", e);

						// Add the entry to failed list.
						scheduleFailedVolumes.add(baselineEntity);
					} catch (TransitionSessionException e) {
						handleFailedVolumeBaseline(volumeName, String.valueOf(e.getErrorCode()),
								e.getMessage(), e.getCorrectiveAction());
						LOGGER.error("Failed to schedule the baseline transfer for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.", e);

						// Add the entry to failed list.
						scheduleFailedVolumes.add(baselineEntity);
					}
				}
			}
		}

		// Each failed entity is removed by volume name and then appended to the end. Example: with
		// waiting A, B, C where B fails and neither A nor C starts, the list ends as A, C, B.
		for (BaselineOperationQueueEntity baselineEntity : scheduleFailedVolumes) {
			StreamManagementUtils.removeVolumeOperationEntity(baselineEntity.getVolumeName(),
					baselineWaiting);
			baselineWaiting.add(baselineEntity);
		}
		return scheduledBaselines;
	}

	/**
	 * Schedules the baseline transfer.
	 * @param snapmirrorInfo
	 * @param throttle
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 * @throws ZapiExecutionException
	 */
	private void executeSnapmirrorBaseline(SnapmirrorInfo snapmirrorInfo, Long throttle)
			throws CredentialBankException, TransitionSessionException, ZapiExecutionException {
		// Starts a snapmirror initialize with the per-transfer throttle as the maximum transfer
		// rate; an EANOTHER_OP_ACTIVE error is logged at debug level and returns normally, so the
		// caller moves the entity to running as if it had started.
		SnapmirrorInitializeRequest initializeReq = new SnapmirrorInitializeRequest();
		try {
			initializeReq.withDestinationCluster(snapmirrorInfo.getDestinationCluster())
					.withDestinationVserver(snapmirrorInfo.getDestinationVserver())
					.withDestinationVolume(snapmirrorInfo.getDestinationVolume())
					.withMaxTransferRate(throttle);
			sessionInfo.getZapiRunners().executeCModeZapi(initializeReq);
		} catch (ZapiExecutionException e) {
			if (ErrorEnum.EANOTHER_OP_ACTIVE.getCode() != e.getErrorCode()) {
				throw e;
			} else {
				LOGGER.debug("Initialize request issued. Another transfer is already in progress for the destination volume "
						+ snapmirrorInfo.getDestinationVolume(), e);
			}
		}
	}

	/**
	 * Handles the failed baseline schedule.
	 * @param volumeName
	 * @param errorCode
	 * @param errorMessage
	 * @param correctiveAction
	 */
	private void handleFailedVolumeBaseline(String volumeName, String errorCode,
			String errorMessage, String correctiveAction) {
		// Records a waiting baseline together with a failed baseline and the error details; the
		// caller moves the entity to the end of the waiting list separately.
		historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
				Status.WAITING, VolumeSnapmirrorOperation.BASELINE, Status.FAILED, errorCode,
				errorMessage, correctiveAction);
	}

	/**
	 * Schedules updates.
	 * @param snapmirrorInfoMap
	 * @param streams
	 * @param throttle
	 * @param updateInterval
	 * @return number of updates scheduled.
	 * @throws SessionThreadInterruptedException
	 */
	private int scheduleUpdates(Map<String, SnapmirrorInfo> snapmirrorInfoMap, int streams,
			Long throttle, TransitionSessionScheduleTime updateInterval)
			throws SessionThreadInterruptedException {
		// Follows the same flow as scheduleBaselines, but an update counts as started only when
		// the response status is succeeded or in_progress. Any other status is recorded as a
		// failure, using the error code and message from the response with an empty corrective
		// action.
		int scheduledUpdates = 0;
		String volumeName;
		List<UpdateOperationQueueEntity> updateRunning = sessionSmInfo.getStreamManagementQueue()
				.getUpdateRunningList();
		List<UpdateOperationQueueEntity> updateWaiting = sessionSmInfo.getStreamManagementQueue()
				.getUpdateWaitingList();
		List<UpdateOperationQueueEntity> scheduleFailedVolumes = new ArrayList<UpdateOperationQueueEntity>();

		Iterator<UpdateOperationQueueEntity> updateIter = updateWaiting.iterator();
		while (updateIter.hasNext()) {
			UpdateOperationQueueEntity updateEntity = updateIter.next();
			checkThreadInterruptStatus();

			if (scheduledUpdates < streams) {
				SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(updateEntity
						.getVolumeName());
				volumeName = snapmirrorInfo.getDestinationVolume();

				// Schedule update if eligible.
				if (isVolumeEligibleForUpdate(snapmirrorInfo, updateInterval)) {
					// The newest snapshot name is stored on the entity before the request is sent;
					// on failure the original entity is not requeued, so this value stays only on
					// entities that reach the running list.
					String lastSnapshot = snapmirrorInfo.getNewestSnapshot();
					try {

						updateEntity.setLastSnapshotName(lastSnapshot);

						// Schedule the snapmirror transfers.
						SnapmirrorUpdateResponse vsmUpdateRes = executeSnapmirrorUpdate(
								snapmirrorInfo, throttle);
						String resultStatus = vsmUpdateRes.getResultStatus();

						if (StringUtils.equals("succeeded",
								resultStatus)
								|| StringUtils.equals("in_progress",
										resultStatus)) {

							// Remove the entry from waiting list.
							updateEntity.setTriggeredTime(Calendar.getInstance());
							// The trigger time is set before the entity leaves the waiting list,
							// so every running update has a trigger time.
							updateIter.remove();

							// Add the entry to running list.
							updateRunning.add(updateEntity);

							historyLogJson.addCurrentSnapmirrorHistory(volumeName,
									VolumeSnapmirrorOperation.UPDATE, Status.TRIGGERED);

							scheduledUpdates++;
						} else {
							handleFailedVolumeUpdate(volumeName,
									String.valueOf(vsmUpdateRes.getResultErrorCode()),
									vsmUpdateRes.getResultErrorMessage(), "");
							// Failed volumes are requeued as a new waiting entity built by
							// StreamManagementUtils from the snapmirror info, rather than as the
							// original entity.
							LOGGER.error("Failed to schedule the snapmirror update for the destination volume '"
									+ snapmirrorInfo.getDestinationVolume() + "'.");

							// Add the entry to failed list.
							scheduleFailedVolumes.add(StreamManagementUtils
									.getUpdateWaitingEntity(snapmirrorInfo));
						}
					} catch (ZapiExecutionException e) {
						handleFailedVolumeUpdate(volumeName, String.valueOf(e.getErrorCode()),
								e.getMessage(), e.getCorrectiveAction());
						LOGGER.error("Failed to schedule the snapmirror update for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.", e);

						// Add the entry to failed list.
						scheduleFailedVolumes.add(StreamManagementUtils
								.getUpdateWaitingEntity(snapmirrorInfo));
					} catch (CredentialBankException e) {
						handleFailedVolumeUpdate(volumeName, String.valueOf(e.getErrorCode()),
								e.getMessage(), e.getCorrectiveAction());
						LOGGER.error("Failed to schedule the snapmirror update for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.", e);

						// Add the entry to failed list.
						scheduleFailedVolumes.add(StreamManagementUtils
								.getUpdateWaitingEntity(snapmirrorInfo));
					} catch (TransitionSessionException e) {
						handleFailedVolumeUpdate(volumeName, String.valueOf(e.getErrorCode()),
								e.getMessage(), e.getCorrectiveAction());
						LOGGER.error("Failed to schedule the snapmirror update for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.", e);

						// Add the entry to failed list.
						scheduleFailedVolumes.add(StreamManagementUtils
								.getUpdateWaitingEntity(snapmirrorInfo));
					}
				}
			}
		}

		// Removal by volume name followed by appending moves each failed update to the back of the
		// waiting list.
		for (UpdateOperationQueueEntity updateEntity : scheduleFailedVolumes) {
			StreamManagementUtils.removeVolumeOperationEntity(updateEntity.getVolumeName(),
					updateWaiting);
			updateWaiting.add(updateEntity);
		}
		return scheduledUpdates;
	}

	/**
	 * Schedules the snapmirror update.
	 * @param snapmirrorInfo
	 * @param throttle
	 * @return snapmirror update response.
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 */
	private SnapmirrorUpdateResponse executeSnapmirrorUpdate(SnapmirrorInfo snapmirrorInfo,
			Long throttle) throws ZapiExecutionException, CredentialBankException,
			TransitionSessionException {
		// Any ZAPI error other than EANOTHER_OP_ACTIVE propagates; that error is turned into a
		// synthetic in_progress response, so scheduleUpdates moves the volume to running as if the
		// update had started.
		SnapmirrorUpdateResponse vsmUpdateRes = null;
		try {
			SnapmirrorUpdateRequest vsmUpdateReq = new SnapmirrorUpdateRequest()
					.withDestinationCluster(snapmirrorInfo.getDestinationCluster())
					.withDestinationVserver(snapmirrorInfo.getDestinationVserver())
					.withDestinationVolume(snapmirrorInfo.getDestinationVolume())
					.withMaxTransferRate(throttle);
			// The cast relies on executeCModeZapi returning the response type that matches an
			// update request.
			vsmUpdateRes = (SnapmirrorUpdateResponse) sessionInfo.getZapiRunners().executeCModeZapi(
					vsmUpdateReq);
		} catch (ZapiExecutionException e) {
			if (ErrorEnum.EANOTHER_OP_ACTIVE.getCode() != e.getErrorCode()) {
				throw e;
			} else {
				LOGGER.debug("Another transfer is already in progress for the destination volume "
						+ snapmirrorInfo.getDestinationVolume(), e);
				vsmUpdateRes = new SnapmirrorUpdateResponse()
						.withResultStatus("in_progress");
			}
		}
		return vsmUpdateRes;
	}

	/**
	 * Handles the failed update schedule.
	 * @param volumeName
	 * @param errorCode
	 * @param errorMessage
	 * @param correctiveAction
	 */
	private void handleFailedVolumeUpdate(String volumeName, String errorCode,
			String errorMessage, String correctiveAction) {
		// Records a waiting update together with a failed update and the error details; requeuing
		// is done by the caller.
		historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
				Status.WAITING, VolumeSnapmirrorOperation.UPDATE, Status.FAILED, errorCode,
				errorMessage, correctiveAction);
	}

	/**
	 * Schedules resyncs.
	 * @param snapmirrorInfoMap
	 * @param streams
	 * @param throttle
	 * @return number of resyncs scheduled.
	 * @throws SessionThreadInterruptedException
	 */
	private int scheduleResync(Map<String, SnapmirrorInfo> snapmirrorInfoMap, int streams,
			Long throttle) throws SessionThreadInterruptedException {
		// Follows the same flow as scheduleUpdates over the resync lists, using the broken-off and
		// idle test for eligibility and the resync response status to decide whether a transfer
		// started.
		int scheduledResync = 0;
		String volumeName;
		List<UpdateOperationQueueEntity> resyncRunning = sessionSmInfo.getStreamManagementQueue()
				.getResyncRunningList();
		List<UpdateOperationQueueEntity> resyncWaiting = sessionSmInfo.getStreamManagementQueue()
				.getResyncWaitingList();
		List<UpdateOperationQueueEntity> scheduleFailedVolumes = new ArrayList<UpdateOperationQueueEntity>();

		Iterator<UpdateOperationQueueEntity> resyncIter = resyncWaiting.iterator();
		while (resyncIter.hasNext()) {
			UpdateOperationQueueEntity resyncEntity = resyncIter.next();
			checkThreadInterruptStatus();

			if (scheduledResync < streams) {
				SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(resyncEntity
						.getVolumeName());
				volumeName = snapmirrorInfo.getDestinationVolume();

				// Schedule resync if eligible.
				if (isVolumeEligibleForResync(snapmirrorInfo)) {
					String lastSnapshot = snapmirrorInfo.getNewestSnapshot();
					try {
						// As with updates, the newest snapshot name is set on the entity before
						// the resync request is sent.
						resyncEntity.setLastSnapshotName(lastSnapshot);

						// Schedule the snapmirror transfers.
						SnapmirrorResyncResponse vsmResyncRes = executeSnapmirrorResync(
								snapmirrorInfo, throttle);
						String resultStatus = vsmResyncRes.getResultStatus();

						if (StringUtils.equals("succeeded",
								resultStatus)
								|| StringUtils.equals("in_progress",
										resultStatus)) {

							// Remove the entry from waiting list.
							resyncEntity.setTriggeredTime(Calendar.getInstance());
							resyncIter.remove();

							// Add the entry to running list.
							resyncRunning.add(resyncEntity);

							historyLogJson.addCurrentSnapmirrorHistory(volumeName,
									VolumeSnapmirrorOperation.RESYNC, Status.TRIGGERED);

							scheduledResync++;
						} else {
							handleFailedVolumeResync(volumeName,
									String.valueOf(vsmResyncRes.getResultErrorCode()),
									vsmResyncRes.getResultErrorMessage(), "");
							LOGGER.error("Failed to schedule the snapmirror update for the destination volume '"
									+ snapmirrorInfo.getDestinationVolume() + "'.");

							// Add the entry to failed list.
							scheduleFailedVolumes.add(StreamManagementUtils
									.getUpdateWaitingEntity(snapmirrorInfo));
						}
					} catch (ZapiExecutionException e) {
						handleFailedVolumeResync(volumeName, String.valueOf(e.getErrorCode()),
								e.getMessage(), e.getCorrectiveAction());
						LOGGER.error("Failed to schedule the snapmirror update for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.", e);

						// Add the entry to failed list.
						scheduleFailedVolumes.add(StreamManagementUtils
								.getUpdateWaitingEntity(snapmirrorInfo));
					} catch (CredentialBankException e) {
						handleFailedVolumeResync(volumeName, String.valueOf(e.getErrorCode()),
								e.getMessage(), e.getCorrectiveAction());
						LOGGER.error("Failed to schedule the snapmirror update for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.", e);

						// Add the entry to failed list.
						scheduleFailedVolumes.add(StreamManagementUtils
								.getUpdateWaitingEntity(snapmirrorInfo));
					} catch (TransitionSessionException e) {
						handleFailedVolumeResync(volumeName, String.valueOf(e.getErrorCode()),
								e.getMessage(), e.getCorrectiveAction());
						LOGGER.error("Failed to schedule the snapmirror update for the destination volume '"
								+ snapmirrorInfo.getDestinationVolume() + "'.", e);

						// Add the entry to failed list.
						scheduleFailedVolumes.add(StreamManagementUtils
								.getUpdateWaitingEntity(snapmirrorInfo));
					}
				}
			}
		}

		// Failed resyncs are removed by volume name and appended, which moves them behind the
		// volumes not yet tried.
		for (UpdateOperationQueueEntity resyncEntity : scheduleFailedVolumes) {
			StreamManagementUtils.removeVolumeOperationEntity(resyncEntity.getVolumeName(),
					resyncWaiting);
			resyncWaiting.add(resyncEntity);
		}
		return scheduledResync;
	}

	/**
	 * Schedule the snapmirror resync.
	 * @param snapmirrorInfo
	 * @param throttle
	 * @return resync response.
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 * @throws ZapiExecutionException
	 */
	private SnapmirrorResyncResponse executeSnapmirrorResync(SnapmirrorInfo snapmirrorInfo,
			Long throttle) throws CredentialBankException, TransitionSessionException,
			ZapiExecutionException {
		// Handles errors the same way as executeSnapmirrorUpdate: EANOTHER_OP_ACTIVE becomes a
		// synthetic in_progress resync response, and every other ZAPI error is rethrown to
		// scheduleResync.
		SnapmirrorResyncResponse vsmResyncRes = null;
		try {
			SnapmirrorResyncRequest vsmResyncReq = new SnapmirrorResyncRequest()
					.withDestinationCluster(snapmirrorInfo.getDestinationCluster())
					.withDestinationVserver(snapmirrorInfo.getDestinationVserver())
					.withDestinationVolume(snapmirrorInfo.getDestinationVolume())
					.withMaxTransferRate(throttle);
			vsmResyncRes = (SnapmirrorResyncResponse) sessionInfo.getZapiRunners()
					.executeCModeZapi(vsmResyncReq);
		} catch (ZapiExecutionException e) {
			if (ErrorEnum.EANOTHER_OP_ACTIVE.getCode() != e.getErrorCode()) {
				throw e;
			} else {
				LOGGER.debug("Another transfer is already in progress for the destination volume "
						+ snapmirrorInfo.getDestinationVolume(), e);
				vsmResyncRes = new SnapmirrorResyncResponse()
						.withResultStatus("in_progress");
			}
		}
		return vsmResyncRes;
	}

	/**
	 * Handles the failed resync schedule.
	 * @param volumeName
	 * @param errorCode
	 * @param errorMessage
	 * @param correctiveAction
	 */
	private void handleFailedVolumeResync(String volumeName, String errorCode,
			String errorMessage, String correctiveAction) {
		// Records a waiting resync together with a failed resync and the error details; the caller
		// moves the entity to the end of the waiting list.
		historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
				Status.WAITING, VolumeSnapmirrorOperation.RESYNC, Status.FAILED, errorCode,
				errorMessage, correctiveAction);
	}

	/**
	 * Handles session exception.
	 * @param errorCode
	 * @param errorMessage
	 * @param correctiveAction
	 */
	private void handleSessionException(String errorCode, String errorMessage,
			String correctiveAction) {
		// Writes session-level error details into this run's history; run calls it from its catch
		// blocks before the finally block saves the history.
		historyLogJson.setSessionLevelErrorDetails(errorMessage, errorCode, correctiveAction);
	}

	/**
	 * Checks if the thread is interrupted.
	 * If the thread is interrupted, the method throws {@link SessionThreadInterruptedException}. 
	 * @throws SessionThreadInterruptedException
	 */
	private void checkThreadInterruptStatus() throws SessionThreadInterruptedException {
		// isInterrupted leaves the interrupt flag set, so the flag is still set after the
		// exception unwinds out of run.
		if (Thread.currentThread().isInterrupted()) {
			throw new SessionThreadInterruptedException();
		}
	}
	
	public boolean isThreadExecutionCompleted() {
		// True before the first run and after each run ends; false from the moment a run replaces
		// the latch until its finally block counts it down.
		return completed.getCount() == 0;
	}
}
