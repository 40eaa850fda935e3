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

/** Session level stream management operation */
class SessionStreamManager implements Runnable {

  private static final Logger LOGGER = LoggerFactory.getLogger(SessionStreamManager.class);

  private final transient String name;
  private transient TransitionSession sessionInfo;
  private transient StreamManagementInMemoryInformation sessionSmInfo;
  private transient JsonSnapmirrorHistory historyLogJson;
  /**
   * The latch starts at zero so that isThreadExecutionCompleted reports true before the first run.
   * run() replaces it with a one-count latch for each execution, and the finally block counts it
   * down.
   */
  private transient CountDownLatch completed = new CountDownLatch(0);

  /**
   * Creates the stream manager for the given session
   *
   * @param name session name
   */
  public SessionStreamManager(String name) {
    this.name = name;
  }

  @Override
  public void run() {

    // A fresh latch is created on every run, so completion reflects only the current execution.
    // Because it is set before any other step, even an early return still counts it down in the
    // finally block.
    completed = new CountDownLatch(1);

    try {
      // These MDC keys tag every log line written by this thread with the operation and session.
      // The finally block removes them, so a pooled thread does not carry them into unrelated
      // work.
      MDC.put("operation-name", "STREAM_MANAGEMENT");
      MDC.put("session-name", name);

      if (!initializeSessionAndLogsData()) {
        return;
      }

      // Session-level errors from an earlier run are cleared first, so only a failure in this run
      // is left when the history is saved.
      historyLogJson.clearSessionLevelErrorDetails();

      OnTapDpgCModeOps dpgCModeOps =
          new OnTapDpgCModeOps(sessionInfo.getZapiRunners().getZapiRunnerCMode());
      OnTapDpg7ModeOps dpg7ModeOps =
          new OnTapDpg7ModeOps(sessionInfo.getZapiRunners().getZapiRunner7Mode());
      OnTapWaflCModeOps waflCModeOps =
          new OnTapWaflCModeOps(sessionInfo.getZapiRunners().getZapiRunnerCMode());

      // The in-memory queue state is looked up by session name. If it is absent or stream
      // management is disallowed, the run ends without touching any queue, but the finally block
      // still saves the history.
      sessionSmInfo = SessionStreamManagementInfo.getInMemoryInformation(name);

      checkThreadInterruptStatus();

      if (sessionSmInfo == null || !sessionSmInfo.isStreamManagementAllowed()) {
        return;
      }

      // One snapshot of snapmirror state for all c-mode volumes is fetched here and reused by
      // every clean, update, abort and schedule step below. Decisions in this run are therefore
      // based on the state at this moment, not on a fresh query per volume.
      Map<String, SnapmirrorInfo> snapmirrorInfoMap =
          dpgCModeOps.fetchSnapmirrorInfo(sessionInfo.getCModeVolumes());

      checkThreadInterruptStatus();

      // Perform clean queues
      SessionStreamManagerUtil.cleanQueues(
          sessionInfo, sessionSmInfo.getStreamManagementQueue(), historyLogJson, snapmirrorInfoMap);

      checkThreadInterruptStatus();

      // Perform update queues operation to check whether any operation is finished
      SessionStreamManagerUtil.updateQueues(
          sessionSmInfo.getStreamManagementQueue(), historyLogJson, snapmirrorInfoMap);

      processQueues(snapmirrorInfoMap, dpg7ModeOps, dpgCModeOps, waflCModeOps);

    } catch (TransitionSessionException e) {
      handleSessionException(String.valueOf(e.getErrorCode()), e.getMessage(), e.getCorrectiveAction());
      LOGGER.error("Exception while managing the streams for the session '" + name + "'.", e);
    } catch (CredentialBankException e) {
      handleSessionException(String.valueOf(e.getErrorCode()), e.getMessage(), e.getCorrectiveAction());
      LOGGER.error("Exception while managing the streams for the session '" + name + "'.", e);
    } catch (ZapiExecutionException e) {
      handleSessionException(String.valueOf(e.getErrorCode()), e.getMessage(), e.getCorrectiveAction());
      LOGGER.error("Exception while managing the streams for the session '" + name + "'.", e);
    } catch (SessionThreadInterruptedException e) {
      LOGGER.error("Exiting the thread as the thread is interrupted.", e);
      // On interruption the per-volume history changes from this run are dropped before the
      // finally block saves, so a partial pass is not persisted.
      historyLogJson.clearVolumeSnapmirrorHistoryMap();
    } catch (Exception e) {
      LOGGER.error("Session stream manager crashed for the session '" + name + "'", e);
    } finally {
      try {
        // Once loaded, the history is saved on every exit path, including early returns and
        // failures, so the session-level error details set in the catch blocks reach storage. A
        // failure while saving is only logged, so the latch is still counted down.
        if (historyLogJson != null) {
          historyLogJson.saveSnapmirrorHistoryPojo();
        }
      } catch (Exception e) {
        LOGGER.error("Failed to save the volume snapmirror history details", e);
      }
      MDC.remove("operation-name");
      MDC.remove("session-name");
      completed.countDown();
    }
  }

  /**
   * Initializes the session object and json data
   *
   * @return true if initialization is successful else false
   */
  private boolean initializeSessionAndLogsData() {

    // Returns false when the session is missing, its state or substate does not allow stream
    // management, or loading the history fails. In each of these cases run() returns without doing
    // any work.
    boolean success = false;
    historyLogJson = null;
    try {
      sessionInfo = TransitionSession.getTransitionSession(name);
      if (sessionInfo == null
          || !SessionUtil.isStreamManagementAllowed(sessionInfo.getState(), sessionInfo.getSubstate())) {
        LOGGER.debug(
            "Session '"
                + Thread.currentThread().getName()
                + "' is not in eligible state to be operated by stream management.");
        return false;
      }

      JsonSnapmirrorHistory loadedHistory = new JsonSnapmirrorHistory(sessionInfo);
      // The stored history is loaded before any step adds entries, so new entries extend the
      // persisted record instead of replacing it.
      loadedHistory.loadSnapmirrorHistoryPojo();
      historyLogJson = loadedHistory;

      success = true;
    } catch (TransitionSessionException e) {
      LOGGER.error("Failed to initialize the session data. Reason : " + e.getMessage(), e);
    }

    return success;
  }

  /**
   * Does stream management based on the session stream count and the active schedule. If more
   * streams are used than available, running transfers are aborted in the following order
   *
   * <ol>
   *   <li>update
   *   <li>resync
   *   <li>baseline
   * </ol>
   *
   * If fewer streams are used than available, waiting volumes are scheduled in the following order
   *
   * <ol>
   *   <li>baseline
   *   <li>resync
   *   <li>update
   * </ol>
   *
   * @param snapmirrorInfoMap the {@link Map} that contains information of snapmirror relationship
   *     associated with all the volumes in c-mode.
   * @param dpg7ModeOps 7-mode operations
   * @param dpgCModeOps cluster mode operations
   * @param waflCModeOps cluster mode wafl operations
   * @throws CredentialBankException If a zapi runner could not be fetched
   * @throws ZapiExecutionException if there is an error in executing the zapi for filers
   * @throws TransitionSessionException If a check is required on issued zapi run
   * @throws SessionThreadInterruptedException thrown if the session thread is interrupted
   */
  private void processQueues(
      Map<String, SnapmirrorInfo> snapmirrorInfoMap,
      OnTapDpg7ModeOps dpg7ModeOps,
      OnTapDpgCModeOps dpgCModeOps,
      OnTapWaflCModeOps waflCModeOps)
      throws CredentialBankException, ZapiExecutionException, TransitionSessionException,
          SessionThreadInterruptedException {

    checkThreadInterruptStatus();

    // Check the current number of streams used and available
    List<BaselineOperationQueueEntity> baselineRunning =
        sessionSmInfo.getStreamManagementQueue().getBaselineRunningList();
    List<UpdateOperationQueueEntity> updateRunning =
        sessionSmInfo.getStreamManagementQueue().getUpdateRunningList();
    List<UpdateOperationQueueEntity> resyncRunning =
        sessionSmInfo.getStreamManagementQueue().getResyncRunningList();

    // Used streams are the sum of the three running lists, taken after the clean and update steps
    // have pruned them.
    long currentUsedStreams = baselineRunning.size() + updateRunning.size() + resyncRunning.size();
    // The applicable stream count is derived by the session from the current usage. The difference
    // between the two values decides whether this pass aborts transfers, schedules transfers, or
    // does nothing.
    Long currentAvailableStreams = sessionInfo.calculateApplicableStreamCount(currentUsedStreams);

    // Check which schedule is in progress so we can change throttle/update time accordingly.
    TransitionSessionScheduleInfo scheduleInfo = sessionInfo.getCurrentActiveSchedule();
    String currentStreamManagementScheduleName =
        scheduleInfo == null ? null : scheduleInfo.getScheduleName();
    // The active schedule name is recorded on the session even when no schedule is active, in
    // which case it is set to null.
    sessionInfo.setCurrentStreamManagementScheduleName(currentStreamManagementScheduleName);

    // With no active schedule the throttle is -1. calculateThrottle only divides a positive
    // throttle, so this yields 0 for every transfer.
    Long applicableThrottle = scheduleInfo == null ? Long.valueOf(-1L) : scheduleInfo.getThrottle();
    TransitionSessionScheduleTime updateInterval =
        scheduleInfo == null ? new TransitionSessionScheduleTime(0, 30) : scheduleInfo.getUpdateFrequency();

    // If the current used streams are higher than the available streams, then continuously do
    // 'abort' operation based on workflow until the used streams are equal to available streams.
    // Failed abort operations are ignored as part of the operation.
    if (currentUsedStreams > currentAvailableStreams) {

      // Example: with 7 streams used and 4 available, 3 transfers must be aborted. Updates are
      // tried first, then resyncs, then baselines, each for the remainder still needed.
      int extraStreams = Long.valueOf(currentUsedStreams - currentAvailableStreams).intValue();

      int abortedUpdates = abortUpdates(snapmirrorInfoMap, extraStreams);
      if (abortedUpdates < extraStreams) {
        int abortedResync = abortResync(snapmirrorInfoMap, extraStreams - abortedUpdates);
        if (abortedUpdates + abortedResync < extraStreams) {
          abortBaselines(snapmirrorInfoMap, extraStreams - (abortedUpdates + abortedResync));
        }
      }
    } else if (currentUsedStreams < currentAvailableStreams) {

      // If the current used streams are less than the available streams, then continuously do
      // 'baseline', 'resync' and 'update' operation in the same order until there is no one waiting
      // for available stream or the used streams are equal to available streams. A transfer already
      // in progress is treated as scheduled; other failures move the volume to the end of its
      // waiting list.
      int availableStreams = Long.valueOf(currentAvailableStreams - currentUsedStreams).intValue();

      // calculate the throttle of each volume based on currently running and prospective streams
      // count
      Long throttle =
          calculateThrottle(snapmirrorInfoMap, applicableThrottle, availableStreams, updateInterval);
      int scheduledBaselines =
          scheduleBaselines(waflCModeOps, snapmirrorInfoMap, availableStreams, throttle);
      if (scheduledBaselines < availableStreams) {
        int scheduledResync =
            scheduleResync(snapmirrorInfoMap, availableStreams - scheduledBaselines, throttle);
        if (scheduledBaselines + scheduledResync < availableStreams) {
          scheduleUpdates(
              snapmirrorInfoMap,
              availableStreams - (scheduledBaselines + scheduledResync),
              throttle,
              updateInterval);
        }
      }
    }
  }

  /**
   * Aborts the running baseline transfers
   *
   * @param snapmirrorInfoMap the {@link Map} that contains information of snapmirror relationship
   *     associated with all the volumes in c-mode.
   * @param extraStreams Number of baseline operation needed to be aborted
   * @return the number of baseline transfers aborted
   * @throws SessionThreadInterruptedException thrown if the session thread is interrupted
   */
  private int abortBaselines(
      Map<String, SnapmirrorInfo> snapmirrorInfoMap, int extraStreams)
      throws SessionThreadInterruptedException {

    // Running baselines are scanned from the front of the list. Once enough have been aborted, the
    // loop keeps iterating and checking for interruption but issues no more aborts.
    int abortedVolumes = 0;
    List<BaselineOperationQueueEntity> baselineRunning =
        sessionSmInfo.getStreamManagementQueue().getBaselineRunningList();
    List<BaselineOperationQueueEntity> baselineWaiting =
        sessionSmInfo.getStreamManagementQueue().getBaselineWaitingList();
    List<BaselineOperationQueueEntity> ignoredBaselines = new ArrayList<>();
    Iterator<BaselineOperationQueueEntity> baselineRunningIter = baselineRunning.iterator();
    while (baselineRunningIter.hasNext()) {
      BaselineOperationQueueEntity volumeEntity = baselineRunningIter.next();

      checkThreadInterruptStatus();

      if (abortedVolumes < extraStreams) {
        SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(volumeEntity.getVolumeName());
        String volumeName = snapmirrorInfo.getDestinationVolume();
        // A baseline is aborted only once a snapshot checkpoint exists. A baseline with a null or
        // zero checkpoint is left running and recorded as ignored.
        if (snapmirrorInfo.getSnapshotCheckpoint() != null && snapmirrorInfo.getSnapshotCheckpoint() > 0) {
          try {
            boolean abortSuccess = abortSnapmirrorRelationship(snapmirrorInfo);
            if (abortSuccess) {
              abortedVolumes++;
              baselineRunningIter.remove();
              // An aborted baseline goes to the front of the waiting list, so it is the first
              // baseline scheduled when streams become free.
              baselineWaiting.add(0, volumeEntity);
              historyLogJson.addSnapmirrorHistory(
                  volumeName,
                  VolumeSnapmirrorOperation.BASELINE,
                  Status.WAITING,
                  VolumeSnapmirrorOperation.BASELINE,
                  Status.ABORTED,
                  StringUtils.EMPTY,
                  StringUtils.EMPTY,
                  StringUtils.EMPTY);
              LOGGER.debug(
                  "Successfully aborted the baseline transfer for the destination volume '"
                      + volumeName
                      + "'.");
            } else {
              handleFailedVolumeBaselineAbort(
                  snapmirrorInfo,
                  StringUtils.EMPTY,
                  MsgKey.VOLUME_SM_BASELINE_ABORT_MESSAGE.localize(),
                  StringUtils.EMPTY);
              LOGGER.error(
                  "Failed to abort the baseline transfer for the destination volume '"
                      + snapmirrorInfo.getDestinationVolume()
                      + "'.");
            }
          } catch (ZapiExecutionException e) {
            handleFailedVolumeBaselineAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()), e.getMessage(),
                e.getCorrectiveAction());
            LOGGER.error("Failed to abort the baseline transfer for the destination volume '"
                + snapmirrorInfo.getDestinationVolume() + "'.", e);
          } catch (CredentialBankException e) {
            handleFailedVolumeBaselineAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()), e.getMessage(),
                e.getCorrectiveAction());
            LOGGER.error("Failed to abort the baseline transfer for the destination volume '"
                + snapmirrorInfo.getDestinationVolume() + "'.", e);
          } catch (TransitionSessionException e) {
            handleFailedVolumeBaselineAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()), e.getMessage(),
                e.getCorrectiveAction());
            LOGGER.error("Failed to abort the baseline transfer for the destination volume '"
                + snapmirrorInfo.getDestinationVolume() + "'.", e);
          }
        } else {
          LOGGER.debug(
              "Ignoring baseline transfer abort for the destination volume '" + volumeName
                  + "' as snapshot checkpoint is not yet created.");
          ignoredBaselines.add(volumeEntity);
        }
      }
    }

    // If the checkpoint rule left the abort short, an abort failure is recorded against at most
    // the number of ignored baselines still needed. Example: 3 needed and 1 aborted gives 2
    // logged, even if 5 were ignored.
    if (abortedVolumes < extraStreams) {
      int requiredAborts = extraStreams - abortedVolumes;
      int loggedBaselines = 0;
      for (BaselineOperationQueueEntity ignoredEntity : ignoredBaselines) {
        if (loggedBaselines < requiredAborts) {
          historyLogJson.addLastSnapmirrorHistory(
              ignoredEntity.getVolumeName(),
              VolumeSnapmirrorOperation.ABORT,
              Status.FAILED,
              StringUtils.EMPTY,
              MsgKey.VOLUME_SM_BASLINE_ABORT_NO_CHECKPOINT.localize(),
              StringUtils.EMPTY);
          loggedBaselines++;
        }
      }
    }

    return abortedVolumes;
  }

  /**
   * Record abort baseline failure details in a volume snapmirror history
   * @param snapmirrorInfo the {@link SnapmirrorInfo} that contains information of snapmirror relationship
   * @param errorCode error code of baseline abort failure
   * @param errorMessage error message of baseline abort failure
   * @param correctiveAction action needs be taken to fix the baseline abort failure
   */
  private void handleFailedVolumeBaselineAbort(
      SnapmirrorInfo snapmirrorInfo, String errorCode, String errorMessage, String correctiveAction) {
    // This adds to the volume's last history entry instead of creating a new transition, because
    // the baseline stays running after a failed abort.
    historyLogJson.addLastSnapmirrorHistory(
        snapmirrorInfo.getDestinationVolume(),
        VolumeSnapmirrorOperation.BASELINE,
        Status.ABORT_FAILED,
        errorCode,
        errorMessage,
        correctiveAction);
  }

  /**
   * Aborts the running update transfers
   *
   * @param snapmirrorInfoMap the {@link Map} that contains information of snapmirror relationship
   *     associated with all the volumes in c-mode.
   * @param extraStreams Number of update operation needed to abort
   * @return the number of update transfers aborted
   * @throws SessionThreadInterruptedException thrown if the session thread is interrupted
   */
  private int abortUpdates(Map<String, SnapmirrorInfo> snapmirrorInfoMap, int extraStreams)
      throws SessionThreadInterruptedException {

    int abortedUpdates = 0;
    List<UpdateOperationQueueEntity> updateRunning =
        sessionSmInfo.getStreamManagementQueue().getUpdateRunningList();
    List<UpdateOperationQueueEntity> updateWaiting =
        sessionSmInfo.getStreamManagementQueue().getUpdateWaitingList();
    // The iterator starts at the end, so the most recently started updates are aborted first and
    // the longest-running ones are kept.
    ListIterator<UpdateOperationQueueEntity> updateRunningIter =
        updateRunning.listIterator(updateRunning.size());
    while (updateRunningIter.hasPrevious()) {
      UpdateOperationQueueEntity volumeEntity = updateRunningIter.previous();

      checkThreadInterruptStatus();

      if (abortedUpdates < extraStreams) {
        SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(volumeEntity.getVolumeName());
        String volumeName = snapmirrorInfo.getDestinationVolume();
        boolean abortSuccess;
        try {
          abortSuccess = abortSnapmirrorRelationship(snapmirrorInfo);
          if (abortSuccess) {
            abortedUpdates++;
            updateRunningIter.remove();
            // An aborted update goes to the front of the waiting list, so it is retried first when
            // a stream frees up.
            updateWaiting.add(0, volumeEntity);
            historyLogJson.addSnapmirrorHistory(
                volumeName,
                VolumeSnapmirrorOperation.UPDATE,
                Status.WAITING,
                VolumeSnapmirrorOperation.UPDATE,
                Status.ABORTED,
                StringUtils.EMPTY,
                StringUtils.EMPTY,
                StringUtils.EMPTY);
            LOGGER.debug(
                "Successfully aborted the snapmirror update for the destination volume '"
                    + volumeName
                    + "'.");
          } else {
            // A false result means the relationship did not reach idle in time. The update is left
            // on the running list, and the failure still does not count toward the aborts needed.
            handleFailedVolumeUpdateAbort(snapmirrorInfo, StringUtils.EMPTY, MsgKey.VOLUME_SM_UPDATE_ABORT_MESSAGE.localize(),
                StringUtils.EMPTY);
            LOGGER.error("Failed to abort the snapmirror update for the destination volume '"
                + snapmirrorInfo.getDestinationVolume() + "'.");
          }
        } catch (ZapiExecutionException e) {
          handleFailedVolumeUpdateAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()), e.getMessage(),
              e.getCorrectiveAction());
          LOGGER.error(
              "Failed to abort the snapmirror update for the destination volume '"
                  + snapmirrorInfo.getDestinationVolume()
                  + "'.", e);
        } catch (CredentialBankException e) {
          handleFailedVolumeUpdateAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()), e.getMessage(),
              e.getCorrectiveAction());
          LOGGER.error(
              "Failed to abort the snapmirror update for the destination volume '"
                  + snapmirrorInfo.getDestinationVolume()
                  + "'.", e);
        } catch (TransitionSessionException e) {
          handleFailedVolumeUpdateAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()), e.getMessage(),
              e.getCorrectiveAction());
          LOGGER.error(
              "Failed to abort the snapmirror update for the destination volume '"
                  + snapmirrorInfo.getDestinationVolume()
                  + "'.", e);
        }
      }
    }

    return abortedUpdates;
  }

  /**
   * Record abort update failure details in a volume snapmirror history
   * @param snapmirrorInfo the {@link SnapmirrorInfo} that contains information of snapmirror relationship
   * @param errorCode error code of update abort failure
   * @param errorMessage error message of update abort failure
   * @param correctiveAction action needs be taken to fix the update abort failure
   */
  private void handleFailedVolumeUpdateAbort(
      SnapmirrorInfo snapmirrorInfo, String errorCode, String errorMessage, String correctiveAction) {
    historyLogJson.addLastSnapmirrorHistory(
        snapmirrorInfo.getDestinationVolume(),
        VolumeSnapmirrorOperation.UPDATE,
        Status.ABORT_FAILED,
        String.valueOf(errorCode),
        errorMessage,
        correctiveAction);
  }

  /**
   * Aborts the running resync transfers
   *
   * @param snapmirrorInfoMap the {@link Map} that contains information of snapmirror relationship
   *     associated with all the volumes in c-mode.
   * @param extraStreams Number of resync operation need to abort
   * @return the number of resync transfers aborted
   * @throws SessionThreadInterruptedException thrown if the session thread is interrupted
   */
  private int abortResync(Map<String, SnapmirrorInfo> snapmirrorInfoMap, int extraStreams)
      throws SessionThreadInterruptedException {

    int abortedResync = 0;
    List<UpdateOperationQueueEntity> resyncRunning =
        sessionSmInfo.getStreamManagementQueue().getResyncRunningList();
    List<UpdateOperationQueueEntity> resyncWaiting =
        sessionSmInfo.getStreamManagementQueue().getResyncWaitingList();
    // Resyncs are aborted from the end of the running list, newest first, in the same way as
    // updates.
    ListIterator<UpdateOperationQueueEntity> resyncRunningIter =
        resyncRunning.listIterator(resyncRunning.size());
    while (resyncRunningIter.hasPrevious()) {
      UpdateOperationQueueEntity volumeEntity = resyncRunningIter.previous();

      checkThreadInterruptStatus();

      if (abortedResync < extraStreams) {
        SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(volumeEntity.getVolumeName());
        String volumeName = snapmirrorInfo.getDestinationVolume();
        boolean abortSuccess;
        try {
          abortSuccess = abortSnapmirrorRelationship(snapmirrorInfo);
          if (abortSuccess) {
            abortedResync++;
            resyncRunningIter.remove();
            // An aborted resync goes to the front of the resync waiting list, so it is retried
            // first.
            resyncWaiting.add(0, volumeEntity);
            historyLogJson.addSnapmirrorHistory(
                volumeName,
                VolumeSnapmirrorOperation.RESYNC,
                Status.WAITING,
                VolumeSnapmirrorOperation.RESYNC,
                Status.ABORTED,
                StringUtils.EMPTY,
                StringUtils.EMPTY,
                StringUtils.EMPTY);
            LOGGER.debug(
                "Successfully aborted the snapmirror resync for the destination volume '"
                    + volumeName
                    + "'.");
          } else {
            handleFailedVolumeResyncAbort(
                snapmirrorInfo,
                StringUtils.EMPTY,
                MsgKey.VOLUME_SM_RESYNC_ABORT_MESSAGE.localize(),
                StringUtils.EMPTY);
            LOGGER.error("Failed to abort the snapmirror resync for the destination volume '"
                + snapmirrorInfo.getDestinationVolume() + "'.");
          }
        } catch (ZapiExecutionException e) {
          handleFailedVolumeResyncAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()), e.getMessage(),
              e.getCorrectiveAction());
          LOGGER.error(
              "Failed to abort the snapmirror update for the destination volume '"
                  + snapmirrorInfo.getDestinationVolume()
                  + "'.", e);
        } catch (CredentialBankException e) {
          handleFailedVolumeResyncAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()), e.getMessage(),
              e.getCorrectiveAction());
          LOGGER.error(
              "Failed to abort the snapmirror update for the destination volume '"
                  + snapmirrorInfo.getDestinationVolume()
                  + "'.", e);
        } catch (TransitionSessionException e) {
          handleFailedVolumeResyncAbort(snapmirrorInfo, String.valueOf(e.getErrorCode()), e.getMessage(),
              e.getCorrectiveAction());
          LOGGER.error(
              "Failed to abort the snapmirror update for the destination volume '"
                  + snapmirrorInfo.getDestinationVolume()
                  + "'.", e);
        }
      }
    }

    return abortedResync;
  }

  /**
   * Record abort resync failure details in a volume snapmirror history
   * @param snapmirrorInfo the {@link SnapmirrorInfo} that contains information of snapmirror relationship
   * @param errorCode error code of resync abort failure
   * @param errorMessage error message of resync abort failure
   * @param correctiveAction action needs be taken to fix the resync abort failure
   */
  private void handleFailedVolumeResyncAbort(
      SnapmirrorInfo snapmirrorInfo, String errorCode, String errorMessage, String correctiveAction) {
    historyLogJson.addLastSnapmirrorHistory(
        snapmirrorInfo.getDestinationVolume(),
        VolumeSnapmirrorOperation.RESYNC,
        Status.ABORT_FAILED,
        String.valueOf(errorCode),
        errorMessage,
        correctiveAction);
  }

  /**
   * Aborts the volume snapmirror relationship
   *
   * @param snapmirrorInfo the {@link SnapmirrorInfo} that contains information of snapmirror relationship
   * @return true if abort is successful otherwise false
   * @throws ZapiExecutionException if there is an error in executing the zapi for filers
   * @throws CredentialBankException If a zapi runner could not be fetched
   * @throws TransitionSessionException If a check is required on issued zapi run
   */
  private boolean abortSnapmirrorRelationship(SnapmirrorInfo snapmirrorInfo)
      throws ZapiExecutionException, CredentialBankException, TransitionSessionException {

    boolean success = false;

    String volumeName = snapmirrorInfo.getDestinationVolume();
    // The abort targets the relationship by destination cluster, vserver and volume.
    SnapmirrorAbortRequest vsmAbortReq =
        new SnapmirrorAbortRequest()
            .withDestinationCluster(snapmirrorInfo.getDestinationCluster())
            .withDestinationVserver(snapmirrorInfo.getDestinationVserver())
            .withDestinationVolume(volumeName);
    try {
      sessionInfo
          .getZapiRunners()
          .getZapiRunnerCMode()
          .executeZapi(vsmAbortReq.withDestinationVolume(volumeName));

      // The abort counts as successful only once the relationship reports the idle state, so the
      // stream is actually free before the entry moves to waiting.
      boolean passed =
          SnapmirrorUtil.waitForCModeSnapmirrorState(
              null,
              "idle",
              true,
              snapmirrorInfo.getDestinationCluster(),
              snapmirrorInfo.getDestinationVserver(),
              volumeName,
              sessionInfo.getZapiRunners().getZapiRunnerCMode());

      if (passed) {
        success = true;
      }
    } catch (ZapiExecutionException e) {
      // A "no transfer in progress" error is treated as success, because the stream is already
      // free. Any other error goes to the caller, which records it against the volume.
      if (e.getErrorCode() != ErrorEnum.ENOTRANSFER_IN_PROGRESS.getCode()) {
        throw e;
      } else {
        success = true;
      }
    }

    return success;
  }

  /**
   * Calculates and returns bandwidth allocation for each volume to be transferred
   *
   * @param snapmirrorInfoMap the {@link Map} that contains information of snapmirror relationship
   *     associated with all the volumes in c-mode.
   * @param throttleApplicable configured throttle for the scheduled stream count
   * @param availableStreams the streams which are awaiting for schedule
   * @param updateInterval updates frequency of the scheduled stream count
   * @return Long bandwidth allocation for each volume which are going to be transferred
   */
  private Long calculateThrottle(
      Map<String, SnapmirrorInfo> snapmirrorInfoMap,
      Long throttleApplicable,
      int availableStreams,
      TransitionSessionScheduleTime updateInterval) {

    Long throttle = 0L;
    // Only a positive configured throttle is divided among transfers. Zero or negative yields 0,
    // which is passed unchanged as the max transfer rate.
    if (throttleApplicable > 0) {

      int activeTransfers =
          sessionSmInfo.getStreamManagementQueue().getBaselineRunningList().size()
              + sessionSmInfo.getStreamManagementQueue().getUpdateRunningList().size()
              + sessionSmInfo.getStreamManagementQueue().getResyncRunningList().size();

      int eligibleBaselines = getVolumesEligibleForBaseline(snapmirrorInfoMap);
      int eligibleUpdates = getVolumesEligibleForUpdate(snapmirrorInfoMap, updateInterval);
      int eligibleResync = getVolumesEligibleForResync(snapmirrorInfoMap);
      // New transfers are capped by the number of waiting volumes that are actually eligible, so
      // free slots that cannot be used do not dilute the share. Example: 5 slots with 2 eligible
      // gives 2.
      int newTransfers =
          availableStreams > eligibleBaselines + eligibleUpdates + eligibleResync
              ? eligibleBaselines + eligibleUpdates + eligibleResync
              : availableStreams;
      int totalTransfers = activeTransfers + newTransfers;

      if (totalTransfers > 0) {
        // The configured throttle is multiplied by 1000 and split evenly across running and new
        // transfers, with integer division. Example: a throttle of 100 with 3 running and 2 new
        // transfers gives 100*1000/5 = 20000 per transfer.
        throttle = throttleApplicable * 1000 / totalTransfers;
      }
    }

    return throttle;
  }

  /**
   * Returns qualified volumes present in baseline waiting list
   *
   * @param snapmirrorInfoMap the {@link Map} that contains information of snapmirror relationship
   *     associated with all the volumes in c-mode.
   * @return the volume count that are eligible to be moved to baseline running list
   */
  private int getVolumesEligibleForBaseline(Map<String, SnapmirrorInfo> snapmirrorInfoMap) {

    int eligibleBaselines = 0;

    List<BaselineOperationQueueEntity> baselineWaiting =
        sessionSmInfo.getStreamManagementQueue().getBaselineWaitingList();

    for (BaselineOperationQueueEntity baselineEntity : baselineWaiting) {

      // Each waiting volume must have an entry in snapmirrorInfoMap, because the eligibility check
      // reads it without a null check.
      SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(baselineEntity.getVolumeName());

      if (isVolumeEligibleForBaseline(snapmirrorInfo)) {
        eligibleBaselines++;
      }
    }

    return eligibleBaselines;
  }

  /**
   * Returns qualified volumes present in update waiting list
   *
   * @param snapmirrorInfoMap the {@link Map} that contains information of snapmirror relationship
   *     associated with all the volumes in c-mode.
   * @param updateInterval updates frequency of the scheduled stream count
   * @return the volume count that are eligible to be moved to update running list
   */
  private int getVolumesEligibleForUpdate(
      Map<String, SnapmirrorInfo> snapmirrorInfoMap,
      TransitionSessionScheduleTime updateInterval) {

    int eligibleUpdates = 0;

    List<UpdateOperationQueueEntity> updateWaiting =
        sessionSmInfo.getStreamManagementQueue().getUpdateWaitingList();

    for (UpdateOperationQueueEntity updateEntity : updateWaiting) {

      SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(updateEntity.getVolumeName());

      if (isVolumeEligibleForUpdate(snapmirrorInfo, updateInterval)) {
        eligibleUpdates++;
      }
    }

    return eligibleUpdates;
  }

  /**
   * Returns qualified volumes present in resync waiting list
   *
   * @param snapmirrorInfoMap the {@link Map} that contains information of snapmirror relationship
   *     associated with all the volumes in c-mode.
   * @return the volume count that are eligible to be moved to resync running list
   */
  private int getVolumesEligibleForResync(Map<String, SnapmirrorInfo> snapmirrorInfoMap) {

    int eligibleResync = 0;

    List<UpdateOperationQueueEntity> resyncWaiting =
        sessionSmInfo.getStreamManagementQueue().getResyncWaitingList();

    for (UpdateOperationQueueEntity resyncEntity : resyncWaiting) {

      SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(resyncEntity.getVolumeName());

      if (isVolumeEligibleForResync(snapmirrorInfo)) {
        eligibleResync++;
      }
    }

    return eligibleResync;
  }

  /**
   * Checks the received snapmirror relationship gets into the baseline eligible category
   *
   * @param snapmirrorInfo the {@link SnapmirrorInfo} that contains information of snapmirror relationship
   * @return true if the passed snapmirror relationship enters the baseline eligible criteria
   *     otherwise false
   */
  private boolean isVolumeEligibleForBaseline(SnapmirrorInfo snapmirrorInfo) {

    boolean isEligible = false;

    String mirrorState = snapmirrorInfo.getMirrorState();
    String relationshipStatus = snapmirrorInfo.getRelationshipStatus();
    // A volume is eligible for baseline only when its mirror is uninitialized and the relationship
    // is idle. A volume with a transfer already running is skipped.
    if (StringUtils.equals("uninitialized", mirrorState)
        && StringUtils.equals("idle", relationshipStatus)) {
      isEligible = true;
    }

    return isEligible;
  }

  /**
   * Checks the received snapmirror relationship gets into the update eligible category
   *
   * @param snapmirrorInfo the {@link SnapmirrorInfo} that contains information of snapmirror relationship
   * @param updateInterval updates frequency of the scheduled stream count
   * @return true if the passed snapmirror relationship enters the update eligible criteria
   *     otherwise false
   */
  private boolean isVolumeEligibleForUpdate(
      SnapmirrorInfo snapmirrorInfo, TransitionSessionScheduleTime updateInterval) {

    boolean isEligible = false;

    String mirrorState = snapmirrorInfo.getMirrorState();
    String relationshipStatus = snapmirrorInfo.getRelationshipStatus();
    if (StringUtils.equals("snapmirrored", mirrorState)
        && StringUtils.equals("idle", relationshipStatus)) {

      // A missing lag time makes the volume ineligible for this pass instead of failing the whole
      // run.
      if (snapmirrorInfo.getLagTime() == null) {
        LOGGER.error(
            "Failed to fetch the volume snapmirror relationship lag time for the destination volume "
                + snapmirrorInfo.getDestinationVolume()
                + ". Ignoring this volume for updates.");
      } else {
        Long lagTime = snapmirrorInfo.getLagTime().getMillis();
        // Example: an interval of 1 hour 30 minutes is 5,400,000 ms. The lag must be strictly
        // greater than that for the volume to be eligible, so a lag exactly equal to the interval
        // waits.
        Long updateIntervalMillis =
            (long) (updateInterval.getHours() * 60 * 60 * 1000 + updateInterval.getMinutes() * 60 * 1000);
        if (lagTime > updateIntervalMillis) {
          isEligible = true;
        }
      }
    }

    return isEligible;
  }

  /**
   * Checks the received snapmirror relationship gets into the resync eligible category
   *
   * @param snapmirrorInfo the {@link SnapmirrorInfo} that contains information of snapmirror relationship
   * @return true if the passed snapmirror relationship enters the resync eligible criteria
   *     otherwise false
   */
  private boolean isVolumeEligibleForResync(SnapmirrorInfo snapmirrorInfo) {

    boolean isEligible = false;

    String mirrorState = snapmirrorInfo.getMirrorState();
    String relationshipStatus = snapmirrorInfo.getRelationshipStatus();
    // A volume is eligible for resync only when its mirror is broken-off and the relationship is
    // idle.
    if (StringUtils.equals("broken-off", mirrorState)
        && StringUtils.equals("idle", relationshipStatus)) {
      isEligible = true;
    }

    return isEligible;
  }

  /**
   * Schedules baseline operation for qualified volumes to baseline running list
   *
   * @param waflCModeOps cluster mode wafl operations
   * @param snapmirrorInfoMap the {@link Map} that contains information of snapmirror relationship
   *     associated with all the volumes in c-mode.
   * @param streams that volume count to be moved to baseline running list
   * @param throttle throttle for each volume which needs be applied while doing baseline
   * @return scheduled baseline count
   * @throws SessionThreadInterruptedException thrown if the session thread is interrupted
   */
  private int scheduleBaselines(
      OnTapWaflCModeOps waflCModeOps,
      Map<String, SnapmirrorInfo> snapmirrorInfoMap,
      int streams,
      Long throttle)
      throws SessionThreadInterruptedException {

    int scheduledBaselines = 0;

    List<BaselineOperationQueueEntity> baselineRunning =
        sessionSmInfo.getStreamManagementQueue().getBaselineRunningList();
    List<BaselineOperationQueueEntity> baselineWaiting =
        sessionSmInfo.getStreamManagementQueue().getBaselineWaitingList();
    List<BaselineOperationQueueEntity> scheduleFailedVolumes = new ArrayList<>();

    // Waiting baselines are taken in list order, so volumes placed at the front by aborts are
    // started first. Ineligible volumes keep their position.
    Iterator<BaselineOperationQueueEntity> baselineIter = baselineWaiting.iterator();
    while (baselineIter.hasNext()) {

      BaselineOperationQueueEntity baselineEntity = baselineIter.next();

      checkThreadInterruptStatus();

      if (scheduledBaselines < streams) {

        SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(baselineEntity.getVolumeName());
        String volumeName = snapmirrorInfo.getDestinationVolume();

        if (isVolumeEligibleForBaseline(snapmirrorInfo)) {

          try {

            // A restricted destination volume is brought online only when the baseline is starting
            // from scratch. A volume with a checkpoint is resuming and is left as it is.
            if (snapmirrorInfo.getSnapshotCheckpoint() == null
                || snapmirrorInfo.getSnapshotCheckpoint() == 0) {
              VolumeAttributes volAttrCMode = waflCModeOps.fetchVserverVolAttrs(volumeName);
              if (volAttrCMode != null && StringUtils.equals(volAttrCMode.getVolumeStateAttributes().getState(),
                  "restricted")) {
                try {
                  sessionInfo
                      .getZapiRunners()
                      .executeCModeVserverizedZapi(new VolumeOnlineRequest().withName(volumeName));
                } catch (ZapiExecutionException e) {
                  // An error saying the volume is already online is ignored so that the baseline
                  // still proceeds.
                  if (e.getErrorCode() != ErrorEnum.EVOL_ONLINE.getCode()) {
                    throw e;
                  }
                }
              }
            }

            executeSnapmirrorBaseline(snapmirrorInfo, throttle);
            baselineIter.remove();
            // The triggered time is stamped when the entry moves to running, even if the
            // initialize found another transfer already active.
            baselineEntity.setTriggeredTime(Calendar.getInstance());
            baselineRunning.add(baselineEntity);
            historyLogJson.addCurrentSnapmirrorHistory(
                volumeName, VolumeSnapmirrorOperation.BASELINE, Status.TRIGGERED);
            scheduledBaselines++;
          } catch (ZapiExecutionException e) {
            handleFailedVolumeBaseline(volumeName, String.valueOf(e.getErrorCode()),
                e.getMessage(), e.getCorrectiveAction());
            LOGGER.error("Failed to schedule the baseline transfer for the destination volume '"
                + snapmirrorInfo.getDestinationVolume()
                + "'.", e);
            // A failed volume is collected here rather than moved inside the loop, because
            // changing the list outside the iterator would break the iteration.
            scheduleFailedVolumes.add(baselineEntity);
          } catch (CredentialBankException e) {
            handleFailedVolumeBaseline(volumeName, String.valueOf(e.getErrorCode()),
                e.getMessage(), e.getCorrectiveAction());
            LOGGER.error("Failed to schedule the baseline transfer for the destination volume '"
                + snapmirrorInfo.getDestinationVolume()
                + "'.", e);
            scheduleFailedVolumes.add(baselineEntity);
          } catch (TransitionSessionException e) {
            handleFailedVolumeBaseline(volumeName, String.valueOf(e.getErrorCode()),
                e.getMessage(), e.getCorrectiveAction());
            LOGGER.error("Failed to schedule the baseline transfer for the destination volume '"
                + snapmirrorInfo.getDestinationVolume()
                + "'.", e);
            scheduleFailedVolumes.add(baselineEntity);
          }
        }
      }
    }

    // Each failed volume is moved to the end of its waiting list, by removing it by name and
    // re-adding it. Other waiting volumes then get the next attempt before it is retried.
    for (BaselineOperationQueueEntity baselineEntity : scheduleFailedVolumes) {
      StreamManagementUtils.removeVolumeOperationEntity(baselineEntity.getVolumeName(), baselineWaiting);
      baselineWaiting.add(baselineEntity);
    }

    return scheduledBaselines;
  }

  /**
   * Applies baseline transfer for the qualified volume
   *
   * @param snapmirrorInfo the {@link SnapmirrorInfo} that contains information of snapmirror relationship
   * @param throttle throttle for each volume which needs be applied while doing baseline
   * @throws CredentialBankException If a zapi runner could not be fetched
   * @throws TransitionSessionException If a check is required on issued zapi run
   * @throws ZapiExecutionException if there is an error in executing the zapi for filers
   */
  private void executeSnapmirrorBaseline(SnapmirrorInfo snapmirrorInfo, Long throttle)
      throws CredentialBankException, TransitionSessionException, ZapiExecutionException {

    SnapmirrorInitializeRequest initializeReq = new SnapmirrorInitializeRequest();
    try {
      initializeReq
          .withDestinationCluster(snapmirrorInfo.getDestinationCluster())
          .withDestinationVserver(snapmirrorInfo.getDestinationVserver())
          .withDestinationVolume(snapmirrorInfo.getDestinationVolume())
          .withMaxTransferRate(throttle);
      sessionInfo.getZapiRunners().executeCModeZapi(initializeReq);
    } catch (ZapiExecutionException e) {
      // Another active operation on the volume is treated as a started baseline, so the volume
      // still moves to running and takes a stream.
      if (ErrorEnum.EANOTHER_OP_ACTIVE.getCode() != e.getErrorCode()) {
        throw e;
      } else {
        LOGGER.debug(
            "Initialize request issued. Another transfer is already in progress for the destination volume "
                + snapmirrorInfo.getDestinationVolume(),
            e);
      }
    }
  }

  /**
   * Record baseline failure details in a volume snapmirror history
   * @param volumeName name of the dest volume
   * @param errorCode error code of baseline failure
   * @param errorMessage error message of baseline failure
   * @param correctiveAction action needs be taken to fix the baseline failure
   */
  private void handleFailedVolumeBaseline(
      String volumeName, String errorCode, String errorMessage, String correctiveAction) {

    historyLogJson.addSnapmirrorHistory(
        volumeName,
        VolumeSnapmirrorOperation.BASELINE,
        Status.WAITING,
        VolumeSnapmirrorOperation.BASELINE,
        Status.FAILED,
        errorCode,
        errorMessage,
        correctiveAction);
  }

  /**
   * Schedules update operation for qualified volumes to update running list
   *
   * @param snapmirrorInfoMap the {@link Map} that contains information of snapmirror relationship
   *     associated with all the volumes in c-mode.
   * @param streams that volume count to be moved to update running list
   * @param throttle throttle for each volume which needs be applied while doing update
   * @param updateInterval updates frequency of the scheduled stream count
   * @return scheduled update count
   * @throws SessionThreadInterruptedException thrown if the session thread is interrupted
   */
  private int scheduleUpdates(
      Map<String, SnapmirrorInfo> snapmirrorInfoMap,
      int streams,
      Long throttle,
      TransitionSessionScheduleTime updateInterval)
      throws SessionThreadInterruptedException {

    int scheduledUpdates = 0;

    List<UpdateOperationQueueEntity> updateRunning =
        sessionSmInfo.getStreamManagementQueue().getUpdateRunningList();
    List<UpdateOperationQueueEntity> updateWaiting =
        sessionSmInfo.getStreamManagementQueue().getUpdateWaitingList();
    List<UpdateOperationQueueEntity> scheduleFailedVolumes = new ArrayList<>();

    Iterator<UpdateOperationQueueEntity> updateIter = updateWaiting.iterator();

    while (updateIter.hasNext()) {
      UpdateOperationQueueEntity updateEntity = updateIter.next();

      checkThreadInterruptStatus();

      if (scheduledUpdates < streams) {

        SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(updateEntity.getVolumeName());
        String volumeName = snapmirrorInfo.getDestinationVolume();

        if (isVolumeEligibleForUpdate(snapmirrorInfo, updateInterval)) {

          String lastSnapshot = snapmirrorInfo.getNewestSnapshot();
          try {
            // The newest snapshot is recorded on the entry before the update is issued, so the
            // queue update step can tell when the transfer has gone past it.
            updateEntity.setLastSnapshotName(lastSnapshot);
            SnapmirrorUpdateResponse vsmUpdateRes =
                executeSnapmirrorUpdate(snapmirrorInfo, throttle);
            String resultStatus = vsmUpdateRes.getResultStatus();
            // Both "succeeded" and "in_progress" count as started. Any other result status is
            // recorded as a failure using the response's error fields.
            if (StringUtils.equals("succeeded", resultStatus)
                || StringUtils.equals("in_progress", resultStatus)) {
              updateEntity.setTriggeredTime(Calendar.getInstance());
              updateIter.remove();
              updateRunning.add(updateEntity);
              historyLogJson.addCurrentSnapmirrorHistory(
                  volumeName, VolumeSnapmirrorOperation.UPDATE, Status.TRIGGERED);
              scheduledUpdates++;
            } else {
              handleFailedVolumeUpdate(volumeName, String.valueOf(vsmUpdateRes.getResultErrorCode()),
                  vsmUpdateRes.getResultErrorMessage(), StringUtils.EMPTY);
              LOGGER.error("Failed to schedule the snapmirror update for the destination volume '"
                  + snapmirrorInfo.getDestinationVolume() + "'.");
              // A rebuilt waiting entity is queued instead of the current one, so the snapshot
              // name and triggered time set during this attempt do not carry over to the retry.
              scheduleFailedVolumes.add(
                  StreamManagementUtils.getUpdateWaitingEntity(
                      snapmirrorInfo));
            }
          } catch (ZapiExecutionException e) {
            handleFailedVolumeUpdate(volumeName, String.valueOf(e.getErrorCode()),
                e.getMessage(), e.getCorrectiveAction());
            LOGGER.error(
                "Failed to schedule the snapmirror update for the destination volume '"
                    + snapmirrorInfo.getDestinationVolume()
                    + "'.", e);
            scheduleFailedVolumes.add(
                StreamManagementUtils.getUpdateWaitingEntity(
                    snapmirrorInfo));
          } catch (CredentialBankException e) {
            handleFailedVolumeUpdate(volumeName, String.valueOf(e.getErrorCode()),
                e.getMessage(), e.getCorrectiveAction());
            LOGGER.error(
                "Failed to schedule the snapmirror update for the destination volume '"
                    + snapmirrorInfo.getDestinationVolume()
                    + "'.", e);
            scheduleFailedVolumes.add(
                StreamManagementUtils.getUpdateWaitingEntity(
                    snapmirrorInfo));
          } catch (TransitionSessionException e) {
            handleFailedVolumeUpdate(volumeName, String.valueOf(e.getErrorCode()),
                e.getMessage(), e.getCorrectiveAction());
            LOGGER.error(
                "Failed to schedule the snapmirror update for the destination volume '"
                    + snapmirrorInfo.getDestinationVolume()
                    + "'.", e);
            scheduleFailedVolumes.add(
                StreamManagementUtils.getUpdateWaitingEntity(
                    snapmirrorInfo));
          }
        }
      }
    }

    for (UpdateOperationQueueEntity updateEntity : scheduleFailedVolumes) {
      StreamManagementUtils.removeVolumeOperationEntity(updateEntity.getVolumeName(), updateWaiting);
      updateWaiting.add(updateEntity);
    }

    return scheduledUpdates;
  }

  /**
   * Triggers update transfer for the qualified volume
   *
   * @param snapmirrorInfo the {@link SnapmirrorInfo} that contains information of snapmirror relationship
   * @param throttle throttle for each volume which needs be applied while doing update
   * @return SnapmirrorUpdateResponse
   * @throws ZapiExecutionException if there is an error in executing the zapi for filers
   * @throws CredentialBankException If a zapi runner could not be fetched
   * @throws TransitionSessionException If a check is required on issued zapi run
   */
  private SnapmirrorUpdateResponse executeSnapmirrorUpdate(
      SnapmirrorInfo snapmirrorInfo, Long throttle)
      throws ZapiExecutionException, CredentialBankException, TransitionSessionException {

    SnapmirrorUpdateResponse vsmUpdateRes = null;
    try {
      SnapmirrorUpdateRequest vsmUpdateReq =
          new SnapmirrorUpdateRequest()
              .withDestinationCluster(snapmirrorInfo.getDestinationCluster())
              .withDestinationVserver(snapmirrorInfo.getDestinationVserver())
              .withDestinationVolume(snapmirrorInfo.getDestinationVolume())
              .withMaxTransferRate(throttle);
      vsmUpdateRes =

              sessionInfo.getZapiRunners().executeCModeZapi(vsmUpdateReq);
    } catch (ZapiExecutionException e) {
      if (ErrorEnum.EANOTHER_OP_ACTIVE.getCode() != e.getErrorCode()) {
        throw e;
      } else {
        LOGGER.debug(
            "Another transfer is already in progress for the destination volume "
                + snapmirrorInfo.getDestinationVolume(),
            e);
        // When another transfer is active, an "in_progress" response is created locally so the
        // caller treats the volume as running.
        vsmUpdateRes = new SnapmirrorUpdateResponse().withResultStatus("in_progress");
      }
    }

    return vsmUpdateRes;
  }

  /**
   * Record update failure details in a volume snapmirror history
   * @param volumeName name of the dest volume
   * @param errorCode error code of update failure
   * @param errorMessage error message of update failure
   * @param correctiveAction action needs be taken to fix the update failure
   */
  private void handleFailedVolumeUpdate(
      String volumeName, String errorCode, String errorMessage, String correctiveAction) {

    historyLogJson.addSnapmirrorHistory(
        volumeName,
        VolumeSnapmirrorOperation.UPDATE,
        Status.WAITING,
        VolumeSnapmirrorOperation.UPDATE,
        Status.FAILED,
        errorCode,
        errorMessage,
        correctiveAction);
  }

  /**
   * Schedules resync operation for qualified volumes to resync running list
   *
   * @param snapmirrorInfoMap the {@link Map} that contains information of snapmirror relationship
   *     associated with all the volumes in c-mode.
   * @param streams that volume count to be moved to resync running list
   * @param throttle throttle for each volume which needs be applied while doing resync
   * @return scheduled resync count
   * @throws SessionThreadInterruptedException thrown if the session thread is interrupted
   */
  private int scheduleResync(
      Map<String, SnapmirrorInfo> snapmirrorInfoMap, int streams, Long throttle)
      throws SessionThreadInterruptedException {

    int scheduledResync = 0;

    List<UpdateOperationQueueEntity> resyncRunning =
        sessionSmInfo.getStreamManagementQueue().getResyncRunningList();
    List<UpdateOperationQueueEntity> resyncWaiting =
        sessionSmInfo.getStreamManagementQueue().getResyncWaitingList();
    List<UpdateOperationQueueEntity> scheduleFailedVolumes = new ArrayList<>();

    Iterator<UpdateOperationQueueEntity> resyncIter = resyncWaiting.iterator();

    while (resyncIter.hasNext()) {

      UpdateOperationQueueEntity resyncEntity = resyncIter.next();

      checkThreadInterruptStatus();

      if (scheduledResync < streams) {

        // The same rebuilt-entity and move-to-end handling used for updates applies to resyncs.
        SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(resyncEntity.getVolumeName());
        String volumeName = snapmirrorInfo.getDestinationVolume();

        if (isVolumeEligibleForResync(snapmirrorInfo)) {

          String lastSnapshot = snapmirrorInfo.getNewestSnapshot();

          try {

            resyncEntity.setLastSnapshotName(lastSnapshot);
            SnapmirrorResyncResponse vsmResyncRes =
                executeSnapmirrorResync(snapmirrorInfo, throttle);
            String resultStatus = vsmResyncRes.getResultStatus();
            if (StringUtils.equals("succeeded", resultStatus)
                || StringUtils.equals("in_progress", resultStatus)) {
              resyncEntity.setTriggeredTime(Calendar.getInstance());
              resyncIter.remove();
              resyncRunning.add(resyncEntity);
              historyLogJson.addCurrentSnapmirrorHistory(
                  volumeName, VolumeSnapmirrorOperation.RESYNC, Status.TRIGGERED);
              scheduledResync++;
            } else {
              handleFailedVolumeResync(volumeName, String.valueOf(vsmResyncRes.getResultErrorCode()),
                  vsmResyncRes.getResultErrorMessage(), StringUtils.EMPTY);
              LOGGER.error("Failed to schedule the snapmirror update for the destination volume '"
                  + snapmirrorInfo.getDestinationVolume() + "'.");
              scheduleFailedVolumes.add(
                  StreamManagementUtils.getUpdateWaitingEntity(
                      snapmirrorInfo));
            }
          } catch (ZapiExecutionException e) {
            handleFailedVolumeResync(volumeName, String.valueOf(e.getErrorCode()),
                e.getMessage(), e.getCorrectiveAction());
            LOGGER.error(
                "Failed to schedule the snapmirror update for the destination volume '"
                    + snapmirrorInfo.getDestinationVolume()
                    + "'.", e);
            scheduleFailedVolumes.add(
                StreamManagementUtils.getUpdateWaitingEntity(
                    snapmirrorInfo));
          } catch (CredentialBankException e) {
            handleFailedVolumeResync(volumeName, String.valueOf(e.getErrorCode()),
                e.getMessage(), e.getCorrectiveAction());
            LOGGER.error(
                "Failed to schedule the snapmirror update for the destination volume '"
                    + snapmirrorInfo.getDestinationVolume()
                    + "'.", e);
            scheduleFailedVolumes.add(
                StreamManagementUtils.getUpdateWaitingEntity(
                    snapmirrorInfo));
          } catch (TransitionSessionException e) {
            handleFailedVolumeResync(volumeName, String.valueOf(e.getErrorCode()),
                e.getMessage(), e.getCorrectiveAction());
            LOGGER.error(
                "Failed to schedule the snapmirror update for the destination volume '"
                    + snapmirrorInfo.getDestinationVolume()
                    + "'.", e);
            scheduleFailedVolumes.add(
                StreamManagementUtils.getUpdateWaitingEntity(
                    snapmirrorInfo));
          }
        }
      }
    }

    for (UpdateOperationQueueEntity resyncEntity : scheduleFailedVolumes) {
      StreamManagementUtils.removeVolumeOperationEntity(resyncEntity.getVolumeName(), resyncWaiting);
      resyncWaiting.add(resyncEntity);
    }

    return scheduledResync;
  }

  /**
   * Applies resync transfer for the qualified volume
   *
   * @param snapmirrorInfo the {@link SnapmirrorInfo} that contains information of snapmirror relationship
   * @param throttle throttle for each volume which needs be applied while doing resync
   * @return SnapmirrorResyncResponse
   * @throws CredentialBankException If a zapi runner could not be fetched
   * @throws TransitionSessionException If a check is required on issued zapi run
   * @throws ZapiExecutionException if there is an error in executing the zapi for filers
   */
  private SnapmirrorResyncResponse executeSnapmirrorResync(
      SnapmirrorInfo snapmirrorInfo, Long throttle)
      throws CredentialBankException, TransitionSessionException, ZapiExecutionException {

    SnapmirrorResyncResponse vsmResyncRes = null;
    try {
      SnapmirrorResyncRequest vsmResyncReq =
          new SnapmirrorResyncRequest()
              .withDestinationCluster(snapmirrorInfo.getDestinationCluster())
              .withDestinationVserver(snapmirrorInfo.getDestinationVserver())
              .withDestinationVolume(snapmirrorInfo.getDestinationVolume())
              .withMaxTransferRate(throttle);
      vsmResyncRes =

              sessionInfo.getZapiRunners().executeCModeZapi(vsmResyncReq);
    } catch (ZapiExecutionException e) {
      if (ErrorEnum.EANOTHER_OP_ACTIVE.getCode() != e.getErrorCode()) {
        throw e;
      } else {
        LOGGER.debug(
            "Another transfer is already in progress for the destination volume "
                + snapmirrorInfo.getDestinationVolume(),
            e);
        // As with update, another active operation is turned into an "in_progress" result.
        vsmResyncRes = new SnapmirrorResyncResponse().withResultStatus("in_progress");
      }
    }

    return vsmResyncRes;
  }

  /**
   * Record resync failure details in a volume snapmirror history
   * @param volumeName name of the dest volume
   * @param errorCode error code of resync failure
   * @param errorMessage error message of resync failure
   * @param correctiveAction action needs be taken to fix the resync failure
   */
  private void handleFailedVolumeResync(
      String volumeName, String errorCode, String errorMessage, String correctiveAction) {

    historyLogJson.addSnapmirrorHistory(
        volumeName,
        VolumeSnapmirrorOperation.RESYNC,
        Status.WAITING,
        VolumeSnapmirrorOperation.RESYNC,
        Status.FAILED,
        errorCode,
        errorMessage,
        correctiveAction);
  }

  /**
   * Record session level failure
   * @param errorCode error code of session level failure
   * @param errorMessage error message of session level failure
   * @param correctiveAction action needs be taken to fix the session level failure
   */
  private void handleSessionException(String errorCode, String errorMessage, String correctiveAction) {
    // Only the latest session-level error is kept, and it is persisted by the save in run()'s
    // finally block.
    historyLogJson.setSessionLevelErrorDetails(errorMessage, errorCode, correctiveAction);
  }

  /**
   * Checks whether the thread is interrupted or not
   *
   * @throws SessionThreadInterruptedException thrown if the session thread is interrupted
   */
  private void checkThreadInterruptStatus() throws SessionThreadInterruptedException {
    // isInterrupted does not clear the flag, so every later check in this run also throws, and the
    // caller's thread still sees the interrupt.
    if (Thread.currentThread().isInterrupted()) {
      throw new SessionThreadInterruptedException();
    }
  }

  public boolean isThreadExecutionCompleted() {
    // This is true when no run has started, or after the latest run has reached its finally block.
    return completed.getCount() == 0;
  }
}
