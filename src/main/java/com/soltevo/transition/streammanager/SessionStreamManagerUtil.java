/*
 * Reconciles the six per-volume work lists of a StreamManagementQueue (baseline, update and
 * resync, each split into running and waiting) with freshly fetched snapmirror relationship data,
 * and writes a matching JSON history entry for each volume it examines. cleanQueues prunes the
 * lists against the session's C-mode volume set and reports session volumes that have no
 * relationship data. updateQueues walks the relationship map, finds which list currently holds
 * each destination volume and hands the volume to one handler per list, or to
 * handleVolumeNotInQueues. Each handler branches first on the mirror state ("uninitialized",
 * "snapmirrored", "broken-off" or blank) and then on the relationship status ("idle", "quiesced",
 * "queued", "quiescing", "transferring" or blank), choosing the volume's next list and its history
 * record. All state lives in the caller's queue and history objects, which are changed in place;
 * the class keeps none of its own.
 */
package com.soltevo.transition.streammanager;

import static com.soltevo.transition.streammanager.utils.StreamManagementUtils.addVolumeUpdateOperationEntity;
import static com.soltevo.transition.streammanager.utils.StreamManagementUtils.cleanQueue;
import static com.soltevo.transition.streammanager.utils.StreamManagementUtils.getBaselineRunningEntity;
import static com.soltevo.transition.streammanager.utils.StreamManagementUtils.getBaselineWaitingEntity;
import static com.soltevo.transition.streammanager.utils.StreamManagementUtils.getUpdateRunningEntity;
import static com.soltevo.transition.streammanager.utils.StreamManagementUtils.getUpdateWaitingEntity;
import static com.soltevo.transition.streammanager.utils.StreamManagementUtils.removeVolumeOperationEntity;

import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.transition.common.constants.StreamManagementConstants;
import com.soltevo.transition.common.util.ontap.dpg.SnapmirrorOperationStatus;
import com.soltevo.transition.common.util.ontap.dpg.SnapmirrorUtil;
import com.soltevo.transition.common.util.ontap.dpg.VolumeSnapmirrorOperation;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.streammanager.JsonSnapmirrorHistory;
import com.soltevo.transition.streammanager.data.BaselineOperationQueueEntity;
import com.soltevo.transition.streammanager.data.UpdateOperationQueueEntity;
import com.soltevo.transition.streammanager.utils.StreamManagementUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Package-private and final, with only static members, so it serves as a helper for callers inside
 * the streammanager package.
 */
final class SessionStreamManagerUtil {

  /**
   * Used only at error level, for a missing relationship and for blank mirror-state or status
   * fields.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(SessionStreamManagerUtil.class);

  /**
   * Private and empty so no instance can be created; every method is static.
   */
  private SessionStreamManagerUtil() {

  }

  /**
   * Works in two passes over the caller's queue. First, each of the six lists is given to
   * cleanQueue together with the session's C-mode volumes. Then every session volume that has no
   * key in snapmirrorInfoMap is handed to removeVolumeOperationEntity for all six lists and gets
   * an UNKNOWN history entry, so the map is expected to be keyed by destination volume name.
   * Example: session volumes {v1, v2} and map keys {v1} produce one error log and one history
   * entry, both for v2. Nothing in the body throws TransitionSessionException directly.
   */
  public static void cleanQueues(TransitionSession sessionInfo,
      StreamManagementQueue streamManagementQueue, JsonSnapmirrorHistory historyLogJson,
      Map<String, SnapmirrorInfo> snapmirrorInfoMap) throws TransitionSessionException {

    // Read once and shared by the six cleanQueue calls below. The second pass reads the volume set
    // again from the session.
    Set<String> destVolumes = sessionInfo.getCModeVolumes();
    // The resync lists are cleaned last, after the baseline and update lists. All six calls get
    // the same volume set.
    cleanQueue(streamManagementQueue.getBaselineRunningList(), destVolumes);
    cleanQueue(streamManagementQueue.getBaselineWaitingList(), destVolumes);
    cleanQueue(streamManagementQueue.getUpdateRunningList(), destVolumes);
    cleanQueue(streamManagementQueue.getUpdateWaitingList(), destVolumes);
    cleanQueue(streamManagementQueue.getResyncWaitingList(), destVolumes);
    cleanQueue(streamManagementQueue.getResyncRunningList(), destVolumes);

    // updateQueues iterates only the map, so a session volume that is missing from the map would
    // never reach any handler. This pass is where such a volume is dealt with, regardless of which
    // list held it.
    for (String volCMode : sessionInfo.getCModeVolumes()) {
      if (!snapmirrorInfoMap.containsKey(volCMode)) {
        removeVolumeOperationEntity(volCMode, streamManagementQueue.getBaselineRunningList());
        removeVolumeOperationEntity(volCMode, streamManagementQueue.getBaselineWaitingList());
        removeVolumeOperationEntity(volCMode, streamManagementQueue.getUpdateRunningList());
        removeVolumeOperationEntity(volCMode, streamManagementQueue.getUpdateWaitingList());
        removeVolumeOperationEntity(volCMode, streamManagementQueue.getResyncWaitingList());
        removeVolumeOperationEntity(volCMode, streamManagementQueue.getResyncRunningList());
        // The volume name is quoted in the message so that a blank or space-padded name stays
        // visible in the log.
        LOGGER.error("Volume snapmirror relationship information not available for the volume '"
            + volCMode + "'");
        // Both operation/status pairs are UNKNOWN, and the error-code and trailing fields are
        // empty strings. Only the localized relationship-not-found message says why the entry
        // exists.
        historyLogJson.addSnapmirrorHistory(volCMode, VolumeSnapmirrorOperation.UNKNOWN,
            SnapmirrorOperationStatus.Status.UNKNOWN, VolumeSnapmirrorOperation.UNKNOWN,
            SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
            MsgKey.VOLUME_SM_RELATIONSHIP_NOT_FOUND.localize(), StringUtils.EMPTY);
      }
    }

  }

  /**
   * For each relationship in the map, looks the destination volume up in all six lists and
   * dispatches to exactly one handler. The precedence is baseline running, baseline waiting,
   * update running, update waiting, resync running, resync waiting, then none. A volume found in
   * two lists is handled only as the earlier one, and the other entry is left untouched on this
   * pass. Lists change while the loop runs, so a later map entry with the same destination volume
   * sees the moves made for an earlier one. The method returns nothing; its effects are visible
   * only through the queue and the history.
   */
  public static void updateQueues(final StreamManagementQueue streamManagementQueue,
      final JsonSnapmirrorHistory historyLogJson,
      Map<String, SnapmirrorInfo> snapmirrorInfoMap) {

    // These are local aliases used for the six lookups. The handlers reach the same lists again
    // through streamManagementQueue.
    List<BaselineOperationQueueEntity> baselineRunning = streamManagementQueue
        .getBaselineRunningList();
    List<BaselineOperationQueueEntity> baselineWaiting = streamManagementQueue
        .getBaselineWaitingList();
    List<UpdateOperationQueueEntity> updateRunning = streamManagementQueue.getUpdateRunningList();
    List<UpdateOperationQueueEntity> updateWaiting = streamManagementQueue.getUpdateWaitingList();
    // The resync lists hold UpdateOperationQueueEntity, the same element type as the update lists,
    // which is why the handlers build resync entries with getUpdateWaitingEntity and
    // getUpdateRunningEntity.
    List<UpdateOperationQueueEntity> resyncRunning = streamManagementQueue.getResyncRunningList();
    List<UpdateOperationQueueEntity> resyncWaiting = streamManagementQueue.getResyncWaitingList();

    // An empty map makes this method a no-op: no list changes and no history is written.
    for (Map.Entry<String, SnapmirrorInfo> snapmirrorEntry : snapmirrorInfoMap.entrySet()) {

      // Lookups use snapmirrorInfo.getDestinationVolume() rather than the map key, so the handlers
      // depend on the relationship's own destination name.
      SnapmirrorInfo snapmirrorInfo = snapmirrorEntry.getValue();

      // Each cast assumes getVolumeOperationEntity returns an element of that list's type. The
      // code treats a null result as "volume not in this list".
      BaselineOperationQueueEntity baselineRunningEntity =
          (BaselineOperationQueueEntity) StreamManagementUtils
              .getVolumeOperationEntity(snapmirrorInfo.getDestinationVolume(), baselineRunning);
      BaselineOperationQueueEntity baselineWaitingEntity =
          (BaselineOperationQueueEntity) StreamManagementUtils
              .getVolumeOperationEntity(snapmirrorInfo.getDestinationVolume(), baselineWaiting);
      UpdateOperationQueueEntity updateRunningEntity =
          (UpdateOperationQueueEntity) StreamManagementUtils
              .getVolumeOperationEntity(snapmirrorInfo.getDestinationVolume(), updateRunning);
      UpdateOperationQueueEntity updateWaitingEntity =
          (UpdateOperationQueueEntity) StreamManagementUtils
              .getVolumeOperationEntity(snapmirrorInfo.getDestinationVolume(), updateWaiting);
      UpdateOperationQueueEntity resyncRunningEntity =
          (UpdateOperationQueueEntity) StreamManagementUtils
              .getVolumeOperationEntity(snapmirrorInfo.getDestinationVolume(), resyncRunning);
      UpdateOperationQueueEntity resyncWaitingEntity =
          (UpdateOperationQueueEntity) StreamManagementUtils
              .getVolumeOperationEntity(snapmirrorInfo.getDestinationVolume(), resyncWaiting);

      // The first non-null lookup wins. Reordering these branches changes which list takes charge
      // of a volume that appears in more than one.
      if (baselineRunningEntity != null) {

        handleVolumeInBaselineRunning(baselineRunningEntity, snapmirrorInfo, streamManagementQueue,
            historyLogJson);

      } else if (baselineWaitingEntity != null) {

        handleVolumeInBaselineWaiting(baselineWaitingEntity, snapmirrorInfo, streamManagementQueue,
            historyLogJson);

      } else if (updateRunningEntity != null) {

        handleVolumeInUpdateRunning(updateRunningEntity, snapmirrorInfo, streamManagementQueue,
            historyLogJson);

      } else if (updateWaitingEntity != null) {

        handleVolumeInUpdateWaiting(updateWaitingEntity, snapmirrorInfo, streamManagementQueue,
            historyLogJson);

      } else if (resyncRunningEntity != null) {

        handleVolumeInResyncRunning(resyncRunningEntity, snapmirrorInfo, streamManagementQueue,
            historyLogJson);

      } else if (resyncWaitingEntity != null) {

        handleVolumeInResyncWaiting(resyncWaitingEntity, snapmirrorInfo, streamManagementQueue,
            historyLogJson);

      } else {

        // Reached only when all six lookups returned null, so this handler only adds entries and
        // never removes them.
        handleVolumeNotInQueues(snapmirrorInfo, streamManagementQueue, historyLogJson);

      }

    }

  }

  /**
   * Handles a volume whose baseline entry is in the running list. A blank mirror state, or
   * "uninitialized" with a blank status, puts the same entity back on baseline waiting with a
   * FAILED baseline record. "uninitialized" with "idle" asks checkBaselineProgress and acts only
   * on FAILED. "snapmirrored" moves the volume to an update list and, except with a blank status,
   * logs the baseline as SUCCESS. "broken-off" moves the volume to a resync list. Any state or
   * status outside these literals changes nothing, so the entry is seen again on the next pass.
   */
  private static void handleVolumeInBaselineRunning(
      BaselineOperationQueueEntity baselineRunningEntity, SnapmirrorInfo snapmirrorInfo,
      StreamManagementQueue streamManagementQueue, JsonSnapmirrorHistory historyLogJson) {

    // All three values come from the fresh relationship data. The entity passed in is used only to
    // requeue it or to read its triggered time.
    String volumeName = snapmirrorInfo.getDestinationVolume();
    String mirrorState = snapmirrorInfo.getMirrorState();
    String relationshipStatus = snapmirrorInfo.getRelationshipStatus();

    // isBlank is true for null, empty and whitespace-only strings, so a missing field and an empty
    // one take the same branch here and in every handler below.
    if (StringUtils.isBlank(mirrorState)) {

      // Logs a failed baseline together with BASELINE WAITING as the next step, using the
      // empty-state message. No error code is recorded.
      historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
          SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.BASELINE,
          SnapmirrorOperationStatus.Status.FAILED, StringUtils.EMPTY,
          MsgKey.VOLUME_SM_EMPTY_STATE_MESSAGE.localize(), StringUtils.EMPTY);

      // The existing entity object is requeued rather than rebuilt from snapmirrorInfo, so
      // whatever it carries, including its triggered time, goes with it to the waiting list.
      removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineRunningList());
      streamManagementQueue.getBaselineWaitingList().add(baselineRunningEntity);
      LOGGER.error(
          "Failed to fetch the volume snapmirror relationship mirror state for the volume '"
              + volumeName + "' in baseline running queue.");

    } else {

      // All comparisons use exact, case-sensitive literals. A non-blank mirror state other than
      // the three handled below matches no branch, and nothing is logged or moved.
      if (StringUtils.equals("uninitialized", mirrorState)) {

        // With an uninitialized relationship, a blank status is treated as a baseline failure
        // here. The waiting handler, by contrast, only logs UNKNOWN in the same situation.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.FAILED, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineRunningList());
          streamManagementQueue.getBaselineWaitingList().add(baselineRunningEntity);
          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState
                  + "' in baseline running queue.");

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          // Gives the milliseconds since the entry was triggered, so getTriggeredTime must be
          // non-null on a running baseline entity or this line throws. Example: an entry triggered
          // 180000 ms before now yields 180000, and the flag below is true only if
          // BASELINE_START_WAIT_TIME is smaller than that.
          Long timeElapsed = Calendar.getInstance().getTimeInMillis()
              - baselineRunningEntity.getTriggeredTime().getTimeInMillis();
          boolean spentMoreThanLimit =
              timeElapsed > StreamManagementConstants.BASELINE_START_WAIT_TIME;
          // The elapsed-time flag is passed to checkBaselineProgress together with the
          // relationship data. Only a FAILED result is acted on, so any other result leaves the
          // entry in the running list to be checked again.
          SnapmirrorOperationStatus baselineStatus =
              SnapmirrorUtil.checkBaselineProgress(snapmirrorInfo, spentMoreThanLimit);

          if (SnapmirrorOperationStatus.Status.FAILED == baselineStatus.getStatus()) {

            // The error code is stored as its String.valueOf text, and the message comes from the
            // progress check. The record pairs BASELINE WAITING with a failed BASELINE.
            historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
                SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.BASELINE,
                SnapmirrorOperationStatus.Status.FAILED,
                String.valueOf(baselineStatus.getErrorCode()), baselineStatus.getErrorMessage(),
                StringUtils.EMPTY);

            // Here the entity is added before the removal call, the reverse of the blank-state
            // branches. The two calls act on different lists.
            streamManagementQueue.getBaselineWaitingList().add(baselineRunningEntity);
            removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineRunningList());

          }

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          // addCurrentSnapmirrorHistory takes a single operation/status pair. A quiesced baseline
          // is recorded as PAUSED, and the entity goes back to waiting with the same object.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE, SnapmirrorOperationStatus.Status.PAUSED);
          streamManagementQueue.getBaselineWaitingList().add(baselineRunningEntity);
          removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineRunningList());

        } else if (StringUtils.equals("queued", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)
            || StringUtils.equals("transferring", relationshipStatus)) {

          // The three active statuses keep the entry in baseline running and only update the
          // current history. "queued" maps to TRIGGERED, while "quiescing" and "transferring" map
          // to IN_PROGRESS; the same mapping is used in every handler below.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS));

        }

      } else if (StringUtils.equals("snapmirrored", mirrorState)) {

        // A snapmirrored relationship with no status still moves on to update waiting. The
        // previous operation is logged as UNKNOWN rather than as a baseline success.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineRunningList());
          // getUpdateWaitingEntity builds a new entity from snapmirrorInfo; nothing from the
          // baseline entity is carried over.
          streamManagementQueue.getUpdateWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));
          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState
                  + "' in baseline running queue.");

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          // An idle, snapmirrored relationship is logged as BASELINE SUCCESS, with UPDATE WAITING
          // as the next step.
          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.SUCCESS, StringUtils.EMPTY, StringUtils.EMPTY,
              StringUtils.EMPTY);
          removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineRunningList());
          streamManagementQueue.getUpdateWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          // A quiesced relationship is logged as UPDATE PAUSED but still goes to update waiting;
          // no list is set aside for paused volumes.
          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.PAUSED, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.SUCCESS, StringUtils.EMPTY, StringUtils.EMPTY,
              StringUtils.EMPTY);
          removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineRunningList());
          streamManagementQueue.getUpdateWaitingList().add(getUpdateWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("queued", relationshipStatus)
            || StringUtils.equals("transferring", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)) {

          // When a transfer is already active on a snapmirrored relationship, the volume skips
          // update waiting and goes straight to update running, with the baseline logged as
          // SUCCESS.
          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS),
              VolumeSnapmirrorOperation.BASELINE, SnapmirrorOperationStatus.Status.SUCCESS,
              StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY);
          removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineRunningList());
          streamManagementQueue.getUpdateRunningList().add(getUpdateRunningEntity(snapmirrorInfo));

        }

      } else if (StringUtils.equals("broken-off", mirrorState)) {

        // For a broken-off relationship, every status except the three active ones sends the
        // volume to resync waiting. The active statuses send it to resync running.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);
          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState + "'.");

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineRunningList());
          streamManagementQueue.getResyncWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        } else {

          // The non-blank cases sit in a nested if/else here rather than in the flat else-if chain
          // used for the other states. A status outside the recognised literals again leaves the
          // entry in baseline running.
          if (StringUtils.equals("idle", relationshipStatus)) {

            // Recorded as RESYNC WAITING. The resync entry is a new entity built from
            // snapmirrorInfo, not the baseline entity.
            historyLogJson.addCurrentSnapmirrorHistory(volumeName,
                VolumeSnapmirrorOperation.RESYNC, SnapmirrorOperationStatus.Status.WAITING);

            removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineRunningList());
            streamManagementQueue.getResyncWaitingList()
                .add(getUpdateWaitingEntity(snapmirrorInfo));

          } else if (StringUtils.equals("quiesced", relationshipStatus)) {

            historyLogJson.addCurrentSnapmirrorHistory(volumeName,
                VolumeSnapmirrorOperation.RESYNC, SnapmirrorOperationStatus.Status.PAUSED);

            removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineRunningList());
            streamManagementQueue.getResyncWaitingList()
                .add(getUpdateWaitingEntity(snapmirrorInfo));

          } else if (StringUtils.equals("queued", relationshipStatus)
              || StringUtils.equals("quiescing", relationshipStatus)
              || StringUtils.equals("transferring", relationshipStatus)) {

            // Active statuses on a broken-off relationship put the volume in resync running, built
            // with getUpdateRunningEntity.
            historyLogJson.addCurrentSnapmirrorHistory(volumeName,
                VolumeSnapmirrorOperation.RESYNC,
                (StringUtils.equals("queued",
                    relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                        : SnapmirrorOperationStatus.Status.IN_PROGRESS));
            removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineRunningList());
            streamManagementQueue.getResyncRunningList()
                .add(getUpdateRunningEntity(snapmirrorInfo));

          }

        }

      }

    }

  }

  /**
   * Handles a volume whose baseline entry is waiting. Unlike the running handler, it never records
   * a baseline failure: a blank mirror state, or a blank status with "uninitialized", only logs
   * and records UNKNOWN, and "idle" or "quiesced" only refresh the current history. In all of
   * these cases the entry stays where it is. The volume leaves the list only when an uninitialized
   * relationship shows activity (to baseline running), when it is "snapmirrored" (to an update
   * list) or when it is "broken-off" (to a resync list).
   */
  private static void handleVolumeInBaselineWaiting(
      BaselineOperationQueueEntity baselineWaitingEntity, SnapmirrorInfo snapmirrorInfo,
      StreamManagementQueue streamManagementQueue, JsonSnapmirrorHistory historyLogJson) {

    String volumeName = snapmirrorInfo.getDestinationVolume();
    String mirrorState = snapmirrorInfo.getMirrorState();
    String relationshipStatus = snapmirrorInfo.getRelationshipStatus();

    // There is no list change, so the entry stays in baseline waiting and is checked again on the
    // next pass.
    if (StringUtils.isBlank(mirrorState)) {

      // The second pair is UNKNOWN here, whereas the running handler records FAILED for the same
      // blank state.
      historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
          SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
          SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
          MsgKey.VOLUME_SM_EMPTY_STATE_MESSAGE.localize(), StringUtils.EMPTY);
      LOGGER.error(
          "Failed to fetch the volume snapmirror relationship mirror state for the volume '"
              + volumeName + "' in baseline waiting queue.");

    } else {

      if (StringUtils.equals("uninitialized", mirrorState)) {

        // A blank status is only logged; the waiting entry is kept.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);
          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState
                  + "' in baseline waiting queue.");

        } else if (StringUtils.equals("queued", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)
            || StringUtils.equals("transferring", relationshipStatus)) {

          // Activity on an uninitialized relationship promotes the volume to baseline running. The
          // running entry is a new entity from getBaselineRunningEntity, not the waiting one.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS));

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineWaitingList());
          streamManagementQueue.getBaselineRunningList()
              .add(getBaselineRunningEntity(snapmirrorInfo));

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          // Both quiesced and idle leave the entry in baseline waiting and only replace the
          // current history state, PAUSED or WAITING.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE, SnapmirrorOperationStatus.Status.PAUSED);

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE, SnapmirrorOperationStatus.Status.WAITING);

        }

      } else if (StringUtils.equals("snapmirrored", mirrorState)) {

        // This mirrors the running handler: even with a blank status, a snapmirrored relationship
        // moves the volume to update waiting, with the previous operation logged as UNKNOWN.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineWaitingList());
          streamManagementQueue.getUpdateWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState
                  + "' in baseline waiting queue.");

        } else if (StringUtils.equals("queued", relationshipStatus)
            || StringUtils.equals("transferring", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)) {

          // Both baseline handlers take a snapmirrored relationship as a finished baseline and log
          // BASELINE SUCCESS, whether the entry was running or still waiting.
          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS),
              VolumeSnapmirrorOperation.BASELINE, SnapmirrorOperationStatus.Status.SUCCESS,
              StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineWaitingList());
          streamManagementQueue.getUpdateRunningList().add(getUpdateRunningEntity(snapmirrorInfo));

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.SUCCESS, StringUtils.EMPTY, StringUtils.EMPTY,
              StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineWaitingList());
          streamManagementQueue.getUpdateWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.PAUSED, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.SUCCESS, StringUtils.EMPTY, StringUtils.EMPTY,
              StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineWaitingList());
          streamManagementQueue.getUpdateWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        }

      } else if (StringUtils.equals("broken-off", mirrorState)) {

        // A blank status on a broken-off relationship still moves the volume out of baseline
        // waiting, into resync waiting.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);
          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState + "'.");

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineWaitingList());
          streamManagementQueue.getResyncWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        } else {

          // Idle and quiesced both lead to resync waiting. Only the recorded status differs,
          // WAITING or PAUSED.
          if (StringUtils.equals("idle", relationshipStatus)) {

            historyLogJson.addCurrentSnapmirrorHistory(volumeName,
                VolumeSnapmirrorOperation.RESYNC, SnapmirrorOperationStatus.Status.WAITING);
            removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineWaitingList());
            streamManagementQueue.getResyncWaitingList()
                .add(getUpdateWaitingEntity(snapmirrorInfo));

          } else if (StringUtils.equals("quiesced", relationshipStatus)) {

            historyLogJson.addCurrentSnapmirrorHistory(volumeName,
                VolumeSnapmirrorOperation.RESYNC, SnapmirrorOperationStatus.Status.PAUSED);
            removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineWaitingList());
            streamManagementQueue.getResyncWaitingList()
                .add(getUpdateWaitingEntity(snapmirrorInfo));

          } else if (StringUtils.equals("queued", relationshipStatus)
              || StringUtils.equals("quiescing", relationshipStatus)
              || StringUtils.equals("transferring", relationshipStatus)) {

            // Active statuses send the volume to resync running with a new running entity.
            historyLogJson.addCurrentSnapmirrorHistory(volumeName,
                VolumeSnapmirrorOperation.RESYNC,
                (StringUtils.equals("queued",
                    relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                        : SnapmirrorOperationStatus.Status.IN_PROGRESS));

            removeVolumeOperationEntity(volumeName, streamManagementQueue.getBaselineWaitingList());
            streamManagementQueue.getResyncRunningList()
                .add(getUpdateRunningEntity(snapmirrorInfo));

          }

        }

      }

    }

  }

  /**
   * Handles a volume whose update entry is running. For "snapmirrored" with "idle",
   * checkUpdateProgress judges the run using the entry's last snapshot name and elapsed time, and
   * the volume returns to update waiting on SUCCESS or on any result other than IN_PROGRESS.
   * "uninitialized" sends the volume back to a baseline list and "broken-off" to a resync list. A
   * blank mirror state returns the same entity to update waiting with its triggered time cleared.
   */
  private static void handleVolumeInUpdateRunning(UpdateOperationQueueEntity updateRunningEntity,
      SnapmirrorInfo snapmirrorInfo, StreamManagementQueue streamManagementQueue,
      JsonSnapmirrorHistory historyLogJson) {

    String volumeName = snapmirrorInfo.getDestinationVolume();
    String mirrorState = snapmirrorInfo.getMirrorState();
    String relationshipStatus = snapmirrorInfo.getRelationshipStatus();

    // A blank mirror state is the only case in this handler that reuses the incoming entity; every
    // other move builds a new entity from snapmirrorInfo.
    if (StringUtils.isBlank(mirrorState)) {

      historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
          SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
          SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
          MsgKey.VOLUME_SM_EMPTY_STATE_MESSAGE.localize(), StringUtils.EMPTY);

      removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateRunningList());
      // Clearing the triggered time means the requeued entity no longer carries the time of the
      // run it left. In this class, elapsed time is computed only from entities in running lists.
      updateRunningEntity.setTriggeredTime(null);
      streamManagementQueue.getUpdateWaitingList().add(updateRunningEntity);
      LOGGER.error(
          "Failed to fetch the volume snapmirror relationship mirror state for the volume '"
              + volumeName + "' in update running queue.");

    } else {

      // An uninitialized relationship sends the volume back to the baseline lists whatever its
      // status. A new baseline entity replaces the update entry.
      if (StringUtils.equals("uninitialized", mirrorState)) {

        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateRunningList());
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));
          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState
                  + "' in update running queue.");

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          // Only the BASELINE WAITING pair is given; the second operation and status are passed as
          // null rather than UNKNOWN.
          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.WAITING, null, null, StringUtils.EMPTY,
              StringUtils.EMPTY, StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateRunningList());
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.PAUSED, null, null, StringUtils.EMPTY,
              StringUtils.EMPTY, StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateRunningList());
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("queued", relationshipStatus)
            || StringUtils.equals("transferring", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)) {

          // Activity on an uninitialized relationship goes to baseline running, still with null
          // for the second pair.
          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS),
              null, null, StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateRunningList());
          streamManagementQueue.getBaselineRunningList()
              .add(getBaselineRunningEntity(snapmirrorInfo));

        }

      } else if (StringUtils.equals("snapmirrored", mirrorState)) {

        // A blank status on a snapmirrored relationship returns the volume to update waiting, with
        // the previous operation logged as UNKNOWN.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateRunningList());
          streamManagementQueue.getUpdateWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState
                  + "' in update running queue.");

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          // The snapshot name stored on the running entity and the elapsed-time flag go to
          // checkUpdateProgress, and the third argument is fixed at false. getTriggeredTime must
          // be non-null here or the subtraction throws.
          String lastSnapshotName = updateRunningEntity.getLastSnapshotName();
          Long elapsedTime = Calendar.getInstance().getTimeInMillis()
              - updateRunningEntity.getTriggeredTime().getTimeInMillis();
          // Example: with 5000 ms elapsed, the flag is true only if UPDATE_COMPLETE_WAIT_TIME is
          // below 5000. The limit differs from the one used for baselines.
          boolean spentMoreThanLimit =
              elapsedTime > StreamManagementConstants.UPDATE_COMPLETE_WAIT_TIME;
          SnapmirrorOperationStatus updateStatus = SnapmirrorUtil.checkUpdateProgress(snapmirrorInfo,
              lastSnapshotName, false, spentMoreThanLimit);

          // There are three outcomes. SUCCESS requeues the volume with a success record.
          // IN_PROGRESS leaves the entry running and writes no history. Every other status
          // requeues the volume with a failure record carrying the error code and message.
          if (SnapmirrorOperationStatus.Status.SUCCESS == updateStatus.getStatus()) {

            historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
                SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UPDATE,
                SnapmirrorOperationStatus.Status.SUCCESS, StringUtils.EMPTY, StringUtils.EMPTY,
                StringUtils.EMPTY);

            removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateRunningList());
            streamManagementQueue.getUpdateWaitingList()
                .add(getUpdateWaitingEntity(snapmirrorInfo));

          } else if (SnapmirrorOperationStatus.Status.IN_PROGRESS != updateStatus.getStatus()) {

            // Both the success and failure paths put a fresh entity on update waiting, so the next
            // update starts from the current relationship data.
            historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
                SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UPDATE,
                SnapmirrorOperationStatus.Status.FAILED,
                String.valueOf(updateStatus.getErrorCode()), updateStatus.getErrorMessage(),
                StringUtils.EMPTY);

            removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateRunningList());
            streamManagementQueue.getUpdateWaitingList()
                .add(getUpdateWaitingEntity(snapmirrorInfo));

          }

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          // A quiesced update is recorded as PAUSED and leaves the running list for update
          // waiting.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.PAUSED);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateRunningList());
          streamManagementQueue.getUpdateWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("queued", relationshipStatus)
            || StringUtils.equals("transferring", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)) {

          // Active statuses leave the entry in update running; only the current history changes.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS));

        }

      } else if (StringUtils.equals("broken-off", mirrorState)) {

        // A broken-off relationship hands the volume to resync from update running, using the same
        // rules as the baseline handlers.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);
          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState + "'.");

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateRunningList());
          streamManagementQueue.getResyncWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        } else {

          // Idle and quiesced send the volume to resync waiting; the active statuses below send it
          // to resync running.
          if (StringUtils.equals("idle", relationshipStatus)) {

            historyLogJson.addCurrentSnapmirrorHistory(volumeName,
                VolumeSnapmirrorOperation.RESYNC, SnapmirrorOperationStatus.Status.WAITING);
            removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateRunningList());
            streamManagementQueue.getResyncWaitingList()
                .add(getUpdateWaitingEntity(snapmirrorInfo));

          } else if (StringUtils.equals("quiesced", relationshipStatus)) {

            historyLogJson.addCurrentSnapmirrorHistory(volumeName,
                VolumeSnapmirrorOperation.RESYNC, SnapmirrorOperationStatus.Status.PAUSED);
            removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateRunningList());
            streamManagementQueue.getResyncWaitingList()
                .add(getUpdateWaitingEntity(snapmirrorInfo));

          } else if (StringUtils.equals("queued", relationshipStatus)
              || StringUtils.equals("quiescing", relationshipStatus)
              || StringUtils.equals("transferring", relationshipStatus)) {

            historyLogJson.addCurrentSnapmirrorHistory(volumeName,
                VolumeSnapmirrorOperation.RESYNC,
                (StringUtils.equals("queued",
                    relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                        : SnapmirrorOperationStatus.Status.IN_PROGRESS));

            removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateRunningList());
            streamManagementQueue.getResyncRunningList()
                .add(getUpdateRunningEntity(snapmirrorInfo));

          }

        }

      }

    }

  }

  /**
   * Handles a volume waiting for an update. While "snapmirrored" and idle or quiesced, the volume
   * stays waiting and its entity is refreshed with the newest snapshot name and the lag time;
   * activity promotes it to update running. A blank mirror state, or a blank status with
   * "snapmirrored", only logs. "uninitialized" moves the volume to a baseline list and
   * "broken-off" to a resync list.
   */
  private static void handleVolumeInUpdateWaiting(UpdateOperationQueueEntity updateWaitingEntity,
      SnapmirrorInfo snapmirrorInfo, StreamManagementQueue streamManagementQueue,
      JsonSnapmirrorHistory historyLogJson) {

    String volumeName = snapmirrorInfo.getDestinationVolume();
    String mirrorState = snapmirrorInfo.getMirrorState();
    String relationshipStatus = snapmirrorInfo.getRelationshipStatus();

    // A blank mirror state only logs and leaves the entry in update waiting. The running handler,
    // by contrast, requeues the volume in this case.
    if (StringUtils.isBlank(mirrorState)) {

      historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
          SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
          SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
          MsgKey.VOLUME_SM_EMPTY_STATE_MESSAGE.localize(), StringUtils.EMPTY);

      LOGGER.error(
          "Failed to fetch the volume snapmirror relationship mirror state for the volume '"
              + volumeName + "' in update waiting queue.");

    } else {

      // An uninitialized relationship replaces the update entry with a baseline entry whatever its
      // status. The history's second pair is null, except for a blank status, which records
      // UNKNOWN.
      if (StringUtils.equals("uninitialized", mirrorState)) {

        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateWaitingList());
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState
                  + "' in update waiting queue.");

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.WAITING, null, null, StringUtils.EMPTY,
              StringUtils.EMPTY, StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateWaitingList());
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.PAUSED, null, null, StringUtils.EMPTY,
              StringUtils.EMPTY, StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateWaitingList());
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("transferring", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)
            || StringUtils.equals("queued", relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS),
              null, null, StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY);

          // Active statuses go to baseline running rather than baseline waiting.
          removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateWaitingList());
          streamManagementQueue.getBaselineRunningList()
              .add(getBaselineRunningEntity(snapmirrorInfo));

        }

      } else if (StringUtils.equals("snapmirrored", mirrorState)) {

        // With a blank status the volume stays in update waiting; only the log and the UNKNOWN
        // record are written.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState
                  + "' in update waiting queue.");

        } else if (StringUtils.equals("transferring", relationshipStatus)
            || StringUtils.equals("queued", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)) {

          // A transfer seen while the volume waits promotes it to update running. Only the current
          // history pair is updated, not a previous outcome.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS));

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateWaitingList());
          // The running entry is built from snapmirrorInfo. The snapshot name and lag time stored
          // on the waiting entity are not passed across here.
          streamManagementQueue.getUpdateRunningList().add(getUpdateRunningEntity(snapmirrorInfo));

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          // Refreshes the waiting entity in place. The relationship's newest snapshot becomes the
          // entity's last snapshot name, and the lag time is converted with toDate() when present
          // or stored as null otherwise.
          String lastSnapshotName = snapmirrorInfo.getNewestSnapshot();
          Date lagTime =
              snapmirrorInfo.getLagTime() == null ? null : snapmirrorInfo.getLagTime().toDate();
          updateWaitingEntity.setLagTime(lagTime);
          updateWaitingEntity.setLastSnapshotName(lastSnapshotName);

          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.WAITING);

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          // Quiesced does the same refresh as idle but records PAUSED. Setting the history first
          // has no effect on the entity update.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.PAUSED);

          String lastSnapshotName = snapmirrorInfo.getNewestSnapshot();
          Date lagTime =
              snapmirrorInfo.getLagTime() == null ? null : snapmirrorInfo.getLagTime().toDate();
          updateWaitingEntity.setLagTime(lagTime);
          updateWaitingEntity.setLastSnapshotName(lastSnapshotName);

        }

      } else if (StringUtils.equals("broken-off", mirrorState)) {

        // A blank status on a broken-off relationship moves the volume from update waiting to
        // resync waiting.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);
          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState + "'.");

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateWaitingList());
          streamManagementQueue.getResyncWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        } else {

          if (StringUtils.equals("idle", relationshipStatus)) {

            historyLogJson.addCurrentSnapmirrorHistory(volumeName,
                VolumeSnapmirrorOperation.RESYNC, SnapmirrorOperationStatus.Status.WAITING);
            removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateWaitingList());
            streamManagementQueue.getResyncWaitingList()
                .add(getUpdateWaitingEntity(snapmirrorInfo));

          } else if (StringUtils.equals("quiesced", relationshipStatus)) {

            historyLogJson.addCurrentSnapmirrorHistory(volumeName,
                VolumeSnapmirrorOperation.RESYNC, SnapmirrorOperationStatus.Status.PAUSED);
            removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateWaitingList());
            streamManagementQueue.getResyncWaitingList()
                .add(getUpdateWaitingEntity(snapmirrorInfo));

          } else if (StringUtils.equals("queued", relationshipStatus)
              || StringUtils.equals("quiescing", relationshipStatus)
              || StringUtils.equals("transferring", relationshipStatus)) {

            // Active statuses on a broken-off relationship move the volume to resync running.
            historyLogJson.addCurrentSnapmirrorHistory(volumeName,
                VolumeSnapmirrorOperation.RESYNC,
                (StringUtils.equals("queued",
                    relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                        : SnapmirrorOperationStatus.Status.IN_PROGRESS));

            removeVolumeOperationEntity(volumeName, streamManagementQueue.getUpdateWaitingList());
            streamManagementQueue.getResyncRunningList()
                .add(getUpdateRunningEntity(snapmirrorInfo));

          }

        }

      }

    }

  }

  /**
   * Handles a volume whose resync is running. For "snapmirrored", idle runs the same progress
   * check as the update handler and records RESYNC SUCCESS or FAILED before queuing an update,
   * while quiesced queues the update as paused. For "broken-off", idle or quiesced sends the
   * volume back to resync waiting, recording a failure when lastTransferError is set.
   * "uninitialized" sends the volume to a baseline list. A blank mirror state returns it to resync
   * waiting with a new entity.
   */
  private static void handleVolumeInResyncRunning(UpdateOperationQueueEntity resyncRunningEntity,
      SnapmirrorInfo snapmirrorInfo, StreamManagementQueue streamManagementQueue,
      JsonSnapmirrorHistory historyLogJson) {

    String volumeName = snapmirrorInfo.getDestinationVolume();
    String mirrorState = snapmirrorInfo.getMirrorState();
    String relationshipStatus = snapmirrorInfo.getRelationshipStatus();

    if (StringUtils.isBlank(mirrorState)) {

      historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
          SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
          SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
          MsgKey.VOLUME_SM_EMPTY_STATE_MESSAGE.localize(), StringUtils.EMPTY);

      // Unlike the blank case in update running, a new entity is built from snapmirrorInfo here
      // instead of reusing the running one.
      removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncRunningList());
      streamManagementQueue.getResyncWaitingList()
          .add(getUpdateWaitingEntity(snapmirrorInfo));

      LOGGER.error(
          "Failed to fetch the volume snapmirror relationship mirror state for the volume '"
              + volumeName + "'.");

    } else {

      // An uninitialized relationship moves the volume to baseline whatever its status. Only the
      // blank status records an UNKNOWN previous operation.
      if (StringUtils.equals("uninitialized", mirrorState)) {

        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncRunningList());
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState + "'.");

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE, SnapmirrorOperationStatus.Status.WAITING);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncRunningList());
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE, SnapmirrorOperationStatus.Status.PAUSED);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncRunningList());
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("transferring", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)
            || StringUtils.equals("queued", relationshipStatus)) {

          // Active statuses go to baseline running with a new baseline running entity.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS));

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncRunningList());
          streamManagementQueue.getBaselineRunningList()
              .add(getBaselineRunningEntity(snapmirrorInfo));

        }

      } else if (StringUtils.equals("snapmirrored", mirrorState)) {

        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncRunningList());
          // Additions to the update waiting list in the resync handlers and in
          // handleVolumeNotInQueues go through addVolumeUpdateOperationEntity, whereas the
          // baseline and update handlers call add on the list directly.
          addVolumeUpdateOperationEntity(getUpdateWaitingEntity(snapmirrorInfo),
              streamManagementQueue.getUpdateWaitingList());

          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState + "'.");

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          // A quiesced snapmirrored relationship is recorded as UPDATE PAUSED and queued for
          // update without a progress check.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.PAUSED);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncRunningList());
          addVolumeUpdateOperationEntity(getUpdateWaitingEntity(snapmirrorInfo),
              streamManagementQueue.getUpdateWaitingList());

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          // This is the same check as in handleVolumeInUpdateRunning, using the resync entity's
          // snapshot name and triggered time against UPDATE_COMPLETE_WAIT_TIME. An IN_PROGRESS
          // result leaves the entry in resync running.
          String lastSnapshotName = resyncRunningEntity.getLastSnapshotName();
          Long elapsedTime = Calendar.getInstance().getTimeInMillis()
              - resyncRunningEntity.getTriggeredTime().getTimeInMillis();
          boolean spentMoreThanLimit =
              elapsedTime > StreamManagementConstants.UPDATE_COMPLETE_WAIT_TIME;
          SnapmirrorOperationStatus updateStatus = SnapmirrorUtil.checkUpdateProgress(snapmirrorInfo,
              lastSnapshotName, false, spentMoreThanLimit);

          if (SnapmirrorOperationStatus.Status.SUCCESS == updateStatus.getStatus()) {

            // Logged as UPDATE WAITING, with RESYNC as the previous operation, so the record shows
            // how the resync ended.
            historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
                SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.RESYNC,
                SnapmirrorOperationStatus.Status.SUCCESS, StringUtils.EMPTY, StringUtils.EMPTY,
                StringUtils.EMPTY);

            removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncRunningList());
            addVolumeUpdateOperationEntity(getUpdateWaitingEntity(snapmirrorInfo),
                streamManagementQueue.getUpdateWaitingList());

          } else if (SnapmirrorOperationStatus.Status.IN_PROGRESS != updateStatus.getStatus()) {

            // Any result other than SUCCESS or IN_PROGRESS counts as a failed resync. The volume
            // is still queued for update, with the error code and message kept in the history.
            historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
                SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.RESYNC,
                SnapmirrorOperationStatus.Status.FAILED,
                String.valueOf(updateStatus.getErrorCode()), updateStatus.getErrorMessage(),
                StringUtils.EMPTY);

            removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncRunningList());
            addVolumeUpdateOperationEntity(getUpdateWaitingEntity(snapmirrorInfo),
                streamManagementQueue.getUpdateWaitingList());

          }

        } else if (StringUtils.equals("queued", relationshipStatus)
            || StringUtils.equals("transferring", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)) {

          // The volume stays in resync running, but for a snapmirrored relationship the current
          // history is recorded under UPDATE, not RESYNC.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS));

        }

      } else if (StringUtils.equals("broken-off", mirrorState)) {

        // With a blank status the volume returns to resync waiting as a new entity, as it does for
        // idle and quiesced.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState + "'.");

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncRunningList());
          streamManagementQueue.getResyncWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          // A non-blank lastTransferError is recorded as a RESYNC failure, with that text as the
          // message and an empty error code. Either way, the volume returns to resync waiting with
          // a new entity.
          if (StringUtils.isNotBlank(snapmirrorInfo.getLastTransferError())) {

            historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
                SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.RESYNC,
                SnapmirrorOperationStatus.Status.FAILED, StringUtils.EMPTY,
                snapmirrorInfo.getLastTransferError(), StringUtils.EMPTY);

          } else {

            historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
                SnapmirrorOperationStatus.Status.WAITING);

          }

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncRunningList());
          streamManagementQueue.getResyncWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          // Quiesced follows the same rule as idle but records PAUSED as the next state, with or
          // without a transfer error.
          if (StringUtils.isNotBlank(snapmirrorInfo.getLastTransferError())) {

            historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
                SnapmirrorOperationStatus.Status.PAUSED, VolumeSnapmirrorOperation.RESYNC,
                SnapmirrorOperationStatus.Status.FAILED, StringUtils.EMPTY,
                snapmirrorInfo.getLastTransferError(), StringUtils.EMPTY);

          } else {

            historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
                SnapmirrorOperationStatus.Status.PAUSED);

          }

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncRunningList());
          streamManagementQueue.getResyncWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("queued", relationshipStatus)
            || StringUtils.equals("transferring", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)) {

          // Active statuses on a broken-off relationship keep the volume in resync running and
          // only refresh the current history.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS));

        }

      }

    }

  }

  /**
   * Handles a volume waiting for a resync. While "broken-off", it stays waiting unless the
   * relationship is queued, quiescing or transferring, which promotes it to resync running.
   * "snapmirrored" moves it to an update list (running if active) and "uninitialized" to a
   * baseline list. A blank mirror state, or a blank status with "broken-off", only logs and leaves
   * it waiting.
   */
  private static void handleVolumeInResyncWaiting(UpdateOperationQueueEntity resyncWaitingEntity,
      SnapmirrorInfo snapmirrorInfo, StreamManagementQueue streamManagementQueue,
      JsonSnapmirrorHistory historyLogJson) {

    String volumeName = snapmirrorInfo.getDestinationVolume();
    String mirrorState = snapmirrorInfo.getMirrorState();
    String relationshipStatus = snapmirrorInfo.getRelationshipStatus();

    // No list change: the resync entry is kept and checked again on the next pass.
    if (StringUtils.isBlank(mirrorState)) {

      historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
          SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
          SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
          MsgKey.VOLUME_SM_EMPTY_STATE_MESSAGE.localize(), StringUtils.EMPTY);
      LOGGER.error(
          "Failed to fetch the volume snapmirror relationship mirror state for the volume '"
              + volumeName + "'.");

    } else {

      // An uninitialized relationship sends the volume to baseline, waiting or running depending
      // on activity, and removes the resync entry.
      if (StringUtils.equals("uninitialized", mirrorState)) {

        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncWaitingList());
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState + "'.");

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE, SnapmirrorOperationStatus.Status.WAITING);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncWaitingList());
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE, SnapmirrorOperationStatus.Status.PAUSED);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncWaitingList());
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("transferring", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)
            || StringUtils.equals("queued", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS));

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncWaitingList());
          streamManagementQueue.getBaselineRunningList()
              .add(getBaselineRunningEntity(snapmirrorInfo));

        }

      } else if (StringUtils.equals("snapmirrored", mirrorState)) {

        // A snapmirrored relationship ends the resync wait. Idle, quiesced and blank statuses go
        // to update waiting through addVolumeUpdateOperationEntity.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncWaitingList());
          addVolumeUpdateOperationEntity(getUpdateWaitingEntity(snapmirrorInfo),
              streamManagementQueue.getUpdateWaitingList());

          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState + "'.");

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.WAITING);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncWaitingList());
          addVolumeUpdateOperationEntity(getUpdateWaitingEntity(snapmirrorInfo),
              streamManagementQueue.getUpdateWaitingList());

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.PAUSED);

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncWaitingList());
          addVolumeUpdateOperationEntity(getUpdateWaitingEntity(snapmirrorInfo),
              streamManagementQueue.getUpdateWaitingList());

        } else if (StringUtils.equals("queued", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)
            || StringUtils.equals("transferring", relationshipStatus)) {

          // Active statuses go to update running with a plain add, unlike the update-waiting
          // additions above.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS));

          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncWaitingList());
          streamManagementQueue.getUpdateRunningList().add(getUpdateRunningEntity(snapmirrorInfo));

        }

      } else if (StringUtils.equals("broken-off", mirrorState)) {

        // Only this broken-off case and the active statuses below write history without a
        // previous-operation pair. Blank, idle and quiesced all leave the entry in resync waiting.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState + "'.");

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              SnapmirrorOperationStatus.Status.WAITING);

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              SnapmirrorOperationStatus.Status.PAUSED);

        } else if (StringUtils.equals("queued", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)
            || StringUtils.equals("transferring", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS));

          // This is the only path in this handler that keeps the volume in the resync track while
          // moving it from waiting to running.
          removeVolumeOperationEntity(volumeName, streamManagementQueue.getResyncWaitingList());
          streamManagementQueue.getResyncRunningList().add(getUpdateRunningEntity(snapmirrorInfo));

        }

      }

    }

  }

  /**
   * Puts a volume that is in no list onto one, so it only adds and never removes. A blank mirror
   * state goes to baseline waiting. "uninitialized" goes to baseline, "snapmirrored" to update and
   * "broken-off" to resync, each to running when queued, quiescing or transferring and to waiting
   * otherwise. A non-blank mirror state or status outside these literals adds nothing, so the
   * volume comes back here on a later updateQueues call while it remains in the map.
   */
  private static void handleVolumeNotInQueues(SnapmirrorInfo snapmirrorInfo,
      StreamManagementQueue streamManagementQueue, JsonSnapmirrorHistory historyLogJson) {

    String volumeName = snapmirrorInfo.getDestinationVolume();
    String mirrorState = snapmirrorInfo.getMirrorState();
    String relationshipStatus = snapmirrorInfo.getRelationshipStatus();

    if (StringUtils.isBlank(mirrorState)) {

      // Unlike the handlers for volumes already in a list, a blank mirror state still queues the
      // volume, as a baseline candidate.
      historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
          SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
          SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
          MsgKey.VOLUME_SM_EMPTY_STATE_MESSAGE.localize(), StringUtils.EMPTY);
      streamManagementQueue.getBaselineWaitingList()
          .add(getBaselineWaitingEntity(snapmirrorInfo));
      LOGGER.error(
          "Failed to fetch the volume snapmirror relationship mirror state for the volume '"
              + volumeName + "'.");

    } else {

      if (StringUtils.equals("uninitialized", mirrorState)) {

        // A blank status still queues an uninitialized relationship for baseline waiting, after
        // recording UNKNOWN.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.BASELINE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState + "'.");

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE, SnapmirrorOperationStatus.Status.WAITING);
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE, SnapmirrorOperationStatus.Status.PAUSED);
          streamManagementQueue.getBaselineWaitingList()
              .add(getBaselineWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("transferring", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)
            || StringUtils.equals("queued", relationshipStatus)) {

          // An uninitialized relationship that is already active enters baseline running directly,
          // skipping the waiting list.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName,
              VolumeSnapmirrorOperation.BASELINE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS));

          streamManagementQueue.getBaselineRunningList()
              .add(getBaselineRunningEntity(snapmirrorInfo));

        }

      } else if (StringUtils.equals("snapmirrored", mirrorState)) {

        // Snapmirrored volumes in any non-active status, blank included, go to update waiting
        // through addVolumeUpdateOperationEntity.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          addVolumeUpdateOperationEntity(getUpdateWaitingEntity(snapmirrorInfo),
              streamManagementQueue.getUpdateWaitingList());

          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState + "'.");

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.WAITING);

          addVolumeUpdateOperationEntity(getUpdateWaitingEntity(snapmirrorInfo),
              streamManagementQueue.getUpdateWaitingList());

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              SnapmirrorOperationStatus.Status.PAUSED);

          addVolumeUpdateOperationEntity(getUpdateWaitingEntity(snapmirrorInfo),
              streamManagementQueue.getUpdateWaitingList());

        } else if (StringUtils.equals("queued", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)
            || StringUtils.equals("transferring", relationshipStatus)) {

          // An active snapmirrored relationship enters update running with a plain add, as in the
          // resync-waiting handler.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.UPDATE,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS));

          streamManagementQueue.getUpdateRunningList()
              .add(getUpdateRunningEntity(snapmirrorInfo));

        }

      } else if (StringUtils.equals("broken-off", mirrorState)) {

        // Broken-off volumes go to resync waiting when the status is blank, idle or quiesced, and
        // to resync running when it is active.
        if (StringUtils.isBlank(relationshipStatus)) {

          historyLogJson.addSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              SnapmirrorOperationStatus.Status.WAITING, VolumeSnapmirrorOperation.UNKNOWN,
              SnapmirrorOperationStatus.Status.UNKNOWN, StringUtils.EMPTY,
              MsgKey.VOLUME_SM_EMPTY_STATUS_MESSAGE.localize(), StringUtils.EMPTY);

          LOGGER.error(
              "Failed to fetch the volume snapmirror relationship status for the volume '"
                  + volumeName + "' with mirror state '" + mirrorState + "'.");

          streamManagementQueue.getResyncWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("idle", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              SnapmirrorOperationStatus.Status.WAITING);

          streamManagementQueue.getResyncWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("quiesced", relationshipStatus)) {

          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              SnapmirrorOperationStatus.Status.PAUSED);

          streamManagementQueue.getResyncWaitingList()
              .add(getUpdateWaitingEntity(snapmirrorInfo));

        } else if (StringUtils.equals("queued", relationshipStatus)
            || StringUtils.equals("quiescing", relationshipStatus)
            || StringUtils.equals("transferring", relationshipStatus)) {

          // Both resync entries are update-type entities; a running one is built with
          // getUpdateRunningEntity from the same relationship data.
          historyLogJson.addCurrentSnapmirrorHistory(volumeName, VolumeSnapmirrorOperation.RESYNC,
              (StringUtils.equals("queued",
                  relationshipStatus) ? SnapmirrorOperationStatus.Status.TRIGGERED
                      : SnapmirrorOperationStatus.Status.IN_PROGRESS));

          streamManagementQueue.getResyncRunningList()
              .add(getUpdateRunningEntity(snapmirrorInfo));

        }

      }

    }

  }

}
