/*
 * Turns the WAFL configuration collected from a 7-Mode system into C-Mode form: quota rules,
 * Snapshot copy schedules and, for a CBT migration, space reservation and volume options. execute
 * loads the collected pojo from the session cache and runs each translation into one fresh
 * WaflTranslatePojo, which it then stores back in the session. Volumes are renamed through
 * getVolumeMap, keyed by the 7-Mode volume name. Quota targets have domain prefixes removed before
 * the set requests are built. Snapshot schedules whose combined count goes over the C-Mode limit
 * are cut back, and a warning goes to the result container.
 */
package com.soltevo.transition.operations.translate;

import com.soltevo.ontap.api.job.JobScheduleCronCreateRequest;
import com.soltevo.ontap.api.quota.QuotaGetEntryResponse;
import com.soltevo.ontap.api.quota.QuotaSetEntryRequest;
import com.soltevo.ontap.api.snapshot.SnapshotGetScheduleResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeSpaceAttributes;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.operations.util.WaflCTAUtils;
import com.soltevo.transition.operations.util.WaflCollectPojo;
import com.soltevo.transition.operations.util.WaflQuotaConfigInfo7Mode;
import com.soltevo.transition.operations.util.WaflQuotaConfigInfoCMode;
import com.soltevo.transition.operations.util.WaflSnapShotConfigInfoCMode;
import com.soltevo.transition.operations.util.WaflTranslatePojo;
import com.soltevo.transition.operations.wafl.util.SnapShotTimeFrame;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *         <p>
 *         This class is reponsible to translate the WAFL inforamtion from Data
 *         Ontap 7Mode to CMode
 *         </p>
 *
 */
public final class WaflTranslateHandler extends AbstractOp {

  /**
   * Per-volume Snapshot copy limit; createSnapShotScheduleCMode subtracts one slot from it for
   * each cron schedule it creates before comparing totals.
   */
  private static final int MAX_SNAPSHOTS_IN_CMODE = 255;

  public static final Logger LOGGER = LoggerFactory.getLogger(WaflTranslateHandler.class);

  /**
   * Set once in the constructor from the session property, so later changes to that property are
   * not seen by this instance.
   */
  private boolean skipSnapShotScheduleTransition;

  /**
   * When true, execute leaves the quota list empty and the quota-translated flag false.
   */
  private boolean skipQuotaExportTransition;

  /**
   * Receives the warning entry that createSnapShotScheduleCMode adds when a volume's snapshot
   * counts have to be reduced.
   */
  final WaflResultContainer resultContainer;

  public WaflTranslateHandler(final TransitionOperationsInfoCache operationsInfoCache,
      final WaflResultContainer resultContainer)
      throws TransitionSessionException, TransitionOperationException, CredentialBankException {
    super(operationsInfoCache);
    this.resultContainer = resultContainer;
    skipSnapShotScheduleTransition = skipConfigurationTransition(
        SessionPropertyNameEnums.IGNORE_SNAPSHOT_SCHEDULE_TRANSITION.getPropertyName());
    skipQuotaExportTransition = skipConfigurationTransition(
        SessionPropertyNameEnums.IGNORE_QUOTA_TRANSITION.getPropertyName());

  }

  @Override
  public void execute()
      throws TransitionSessionException, TransitionOperationException, CredentialBankException,
      TransitionMessagesException {

    final WaflCollectPojo configInfo7Mode = WaflCTAUtils.retriveWaflCollectConfig(
        getSessionInfoCache());

    final WaflTranslatePojo configInfoCMode = new WaflTranslatePojo();

    // The skip flag is checked before the collected flag, so a skipped section is never translated
    // even if data was collected; either way the translated flag stays false.
    if (this.skipQuotaExportTransition) {
      LOGGER.error("Quota Configuration transition is configured to be ignored");
    } else if (configInfo7Mode.isQuotaCollected()) {
      translateQuotaConfig(configInfo7Mode, configInfoCMode);
      configInfoCMode.setQuotaTranslated(true);
    }
    if (this.skipSnapShotScheduleTransition) {
      LOGGER.error("SnapShot Schedule Configuration transition is configured to be ignored");
    } else if (configInfo7Mode.isSnapshotScheduleCollected()) {

      translateSnapshotSchedules(configInfo7Mode, configInfoCMode);
      configInfoCMode.setSnashotScheduleTranslated(true);
    }

    // Space reservation and volume options are translated only when isCbtMigration is true;
    // otherwise those parts of the translate pojo keep whatever WaflTranslatePojo starts with.
    if (isCbtMigration()) {
      translateSpaceResConfig(configInfo7Mode, configInfoCMode);

      translateVolumeOptionsConfig(configInfo7Mode, configInfoCMode);
    }
    // Stored even when every section was skipped, so later steps read the per-section flags rather
    // than assuming data is present.
    WaflCTAUtils.storeWafTranslateConfig(getSessionInfoCache(), configInfoCMode);
  }

  private void translateQuotaConfig(final WaflCollectPojo configInfo7Mode,
      final WaflTranslatePojo configInfoCMode)
      throws TransitionSessionException, TransitionOperationException, CredentialBankException {
    // Produces one C-Mode entry per 7-Mode entry, in the same order, carrying the enabled flag and
    // the original quota file line.
    for (final WaflQuotaConfigInfo7Mode quotaConfig7Mode : configInfo7Mode.getQuotaList7Mode()) {
      final WaflQuotaConfigInfoCMode quotaConfigCMode = new WaflQuotaConfigInfoCMode();
      final QuotaSetEntryRequest request = getQuotaSetRequests(quotaConfig7Mode);

      // After the request is built, a bare "*" target (a default rule) becomes an empty string;
      // any other target, such as "alice", passes through unchanged.
      request.setQuotaTarget("*".equals(request.getQuotaTarget()) ? "" : request.getQuotaTarget());

      quotaConfigCMode.setQuotaListCMode(request);
      quotaConfigCMode.setQuotaEnabled(quotaConfig7Mode.isQuotaEnabled());
      quotaConfigCMode.setQuotaFileLineEntry(quotaConfig7Mode.getQuotaFileLineEntry());
      configInfoCMode.getQuotaListCMode().add(quotaConfigCMode);
    }
    // Logs success only when at least one quota entry was present.
    if (!configInfo7Mode.getQuotaList7Mode().isEmpty()) {
      LOGGER.info("Successfully translated the quota rules configuration");
    }
  }

  private QuotaSetEntryRequest getQuotaSetRequests(final WaflQuotaConfigInfo7Mode quotaConfig7Mode) {
    final QuotaGetEntryResponse quotaEntry = quotaConfig7Mode.getQuota7Mode();
    final String volumeName = quotaConfig7Mode.getVolume();
    final String qtree = quotaConfig7Mode.getQtree();
    // Precondition: every quota volume has an entry in the volume map; a missing name ends in a
    // NullPointerException here.
    final String volumeCMode = ((CmodeVolumeInfo) getVolumeMap().get(volumeName)).getVolumeName();
    final QuotaSetEntryRequest request = new QuotaSetEntryRequest();
    request.setDiskLimit(quotaEntry.getDiskLimit());
    request.setFileLimit(quotaEntry.getFileLimit());
    // Must run before the target is read below, because it rewrites the 7-Mode entry's target in
    // place; both the user-mapping check and the request target then see the domain-stripped
    // value.
    handleQuotaTargetForDomain(quotaConfig7Mode);
    if (StringUtils.equals("user", quotaConfig7Mode.getQuotaType())) {
      // User mapping is forced off when the target is a multi-user or UID target as judged by
      // WaflCTAUtils; otherwise the 7-Mode setting is copied.
      request
          .setPerformUserMapping(WaflCTAUtils.isMultiUserOrUIDQuotaTarget(quotaConfig7Mode.getQuotaTarget())
              ? Boolean.FALSE : quotaEntry.isPerformUserMapping());
    }
    request.setSoftDiskLimit(quotaEntry.getSoftDiskLimit());
    request.setSoftFileLimit(quotaEntry.getSoftFileLimit());
    request.setThreshold(quotaEntry.getThreshold());
    // For tree quotas the first match of the 7-Mode volume name is replaced with the C-Mode name;
    // with vol1 mapped to vol1_c, "/vol/vol1/q1" becomes "/vol/vol1_c/q1". replaceFirst reads the
    // volume name as a regular expression.
    if (quotaConfig7Mode.getQuotaType().equals("tree")) {
      request.setQuotaTarget(quotaConfig7Mode.getQuotaTarget().replaceFirst(volumeName, volumeCMode));
    } else {
      request.setQuotaTarget(quotaConfig7Mode.getQuotaTarget());
    }
    request.setQuotaType(quotaConfig7Mode.getQuotaType());
    request.setVolume(volumeCMode);
    request.setQtree(qtree);
    return request;
  }

  /**
   * Rewrites the target of group, user and tree quotas in place; any other quota type is left as
   * is.
   */
  private void handleQuotaTargetForDomain(final WaflQuotaConfigInfo7Mode quotaConfig7Mode) {
    if (StringUtils.equals(quotaConfig7Mode.getQuotaType(), "group")) {
      // Splits on a backslash; only an exact two-part target loses its first part, so "DOM\grp"
      // becomes "grp" while a target with two or more backslashes stays unchanged.
      final String[] splitQuotaTarget = quotaConfig7Mode.getQuotaTarget().split("[\\\\]");
      if (splitQuotaTarget != null && splitQuotaTarget.length == 2) {
        quotaConfig7Mode.setQuotaTarget(splitQuotaTarget[1].trim());
      }
    } else if (StringUtils.equals(quotaConfig7Mode.getQuotaType(), "user")) {
      // For a comma-separated list of users only the first user is passed through the domain
      // rewrite; the rest are kept as written and the list is rejoined with commas.
      if (WaflCTAUtils.isMultiUserQuotaTarget(quotaConfig7Mode.getQuotaTarget())) {
        final List<String> userTargets = CommonUtil.split(quotaConfig7Mode.getQuotaTarget(), ',');
        final String updatedTarget = getUpdatedUserTargetForDomain(userTargets.get(0));
        if (!StringUtils.equals(updatedTarget, userTargets.get(0))) {
          userTargets.set(0, updatedTarget);
          quotaConfig7Mode.setQuotaTarget(StringUtils.join(userTargets, ','));
        }
      } else {
        final String updatedTarget = getUpdatedUserTargetForDomain(quotaConfig7Mode.getQuotaTarget());
        if (!StringUtils.equals(updatedTarget, quotaConfig7Mode.getQuotaTarget())) {
          quotaConfig7Mode.setQuotaTarget(updatedTarget);
        }
      }
    } else if (StringUtils.equals(quotaConfig7Mode.getQuotaType(), "tree")) {
      final String[] splitQuotaTarget = quotaConfig7Mode.getQuotaTarget().split("[\\\\]");
      // A tree target with a leading domain component, e.g.
      // \exampleDomain\exampleuser\test1, has that component removed
      if (splitQuotaTarget != null && splitQuotaTarget.length > 1 && !splitQuotaTarget[0]
          .startsWith("/vol/") && !splitQuotaTarget[0]
              .startsWith("\"/vol/")) {
        final String[] updatedTarget = Arrays.copyOfRange(splitQuotaTarget, 1, splitQuotaTarget.length);
        if (splitQuotaTarget[0].startsWith("\"") && !updatedTarget[0]
            .startsWith("\"")) {
          updatedTarget[0] = "\"" + updatedTarget[0];
        }
        quotaConfig7Mode.setQuotaTarget(StringUtils.join(updatedTarget, "\\"));
      }
    }
  }

  /**
   * Returns the target rewritten for C-Mode, or the input unchanged when it has one part, four or
   * more parts, or two parts whose second part is neither "*" nor a user ID or SID. For example
   * "DOM\*" gives "*", "DOM\alice" stays "DOM\alice", and "DOM\x\y" gives "x\y".
   */
  private String getUpdatedUserTargetForDomain(final String quotaTarget) {
    String updatedUserTarget = quotaTarget;
    // strip out domain information that CMODE doesn't allow
    final String[] splitQuotaTarget = quotaTarget.split("[\\\\]");
    if (splitQuotaTarget != null && splitQuotaTarget.length == 2) {
      if (StringUtils.equals("*", splitQuotaTarget[1].trim())) {
        updatedUserTarget = "*";
      } else if (WaflCTAUtils.isUserIDOrSIDQuotaTarget(splitQuotaTarget[1].trim())) {
        updatedUserTarget = splitQuotaTarget[1].trim();
      }
    } else if (splitQuotaTarget != null && splitQuotaTarget.length == 3) {
      // Drop the leading part, carrying over its opening quote if it had one
      if (splitQuotaTarget[0].startsWith("\"") && !splitQuotaTarget[1]
          .startsWith("\"")) {
        splitQuotaTarget[1] = "\"" + splitQuotaTarget[1];
      }
      updatedUserTarget = splitQuotaTarget[1] + "\\" + splitQuotaTarget[2];
    }

    return updatedUserTarget;
  }

  private void translateSnapshotSchedules(final WaflCollectPojo configInfo7Mode,
      final WaflTranslatePojo configInfoCMode)
      throws TransitionSessionException, TransitionOperationException {
    // Only volumes present in the volume map are translated; results are keyed by the C-Mode
    // volume name.
    final Map<String, SnapshotGetScheduleResponse> scheduleInfo7Mode = configInfo7Mode.getSnapShotSchList7Mode();
    final Map<String, CmodeVolumeInfo> volMap = getVolumeMap();

    String volName, volCMode;
    SnapshotGetScheduleResponse snapSchedule;
    List<WaflSnapShotConfigInfoCMode> cronJobList;
    boolean snapshotScheduleTranslated = false;

    for (final String key : configInfo7Mode.getSnapShotSchList7Mode().keySet()) {
      volName = key;
      // Lets check if the volume information is present in the Cmode.
      if (volMap.containsKey(volName)) {
        volCMode = volMap.get(volName).getVolumeName();
        snapSchedule = scheduleInfo7Mode.get(volName);
        // Creating the Cron Job
        cronJobList = createSnapShotScheduleCMode(snapSchedule, volName);
        // An empty list means the weeks, days, hours and minutes counts were all zero or less, so
        // no schedule is stored for that volume.
        if (CollectionUtils.isEmpty(cronJobList)) {
          continue;
        } else {
          snapshotScheduleTranslated = true;
        }
        configInfoCMode.getSnapShotSchListCMode().put(volCMode, cronJobList);
      }
    }
    if (snapshotScheduleTranslated) {
      LOGGER.info("Successfully translated Snapshot copy schedule information");
    }
  }

  /**
   * Builds up to four cron schedules in the fixed order weeks, days, hours, minutes, one for each
   * positive count. It also tracks the schedule with the largest count; the strict less-than test
   * means that on a tie the earlier schedule stays the largest. When the total exceeds what C-Mode
   * allows, the whole excess is taken from that largest schedule.
   */
  private List<WaflSnapShotConfigInfoCMode> createSnapShotScheduleCMode(
      final SnapshotGetScheduleResponse snapSchedule, final String vol7Mode)
      throws TransitionOperationException {
    final List<WaflSnapShotConfigInfoCMode> cronJobList = new ArrayList<>();
    final Collection<AffectedObject> snapshotToChopOffVols = new ArrayList<>();
    int totalSnapShots7Mode = 0;
    WaflSnapShotConfigInfoCMode maxSnapShotsSchedule = null;
    Long maxSnapShotsInTimeFrame = 0L;

    WaflSnapShotConfigInfoCMode snapShotSchedule;
    // Weekly schedule
    if (snapSchedule.getWeeks() > 0) {
      snapShotSchedule = createSnapShotSchedule(SnapShotTimeFrame.WEEKS, snapSchedule);
      if (maxSnapShotsInTimeFrame < snapShotSchedule.getNumberOfSnapShots()) {
        maxSnapShotsInTimeFrame = snapShotSchedule.getNumberOfSnapShots();
        maxSnapShotsSchedule = snapShotSchedule;
      }
      totalSnapShots7Mode += snapShotSchedule.getNumberOfSnapShots();
      cronJobList.add(snapShotSchedule);
    }
    // Daily schedule
    if (snapSchedule.getDays() > 0) {

      snapShotSchedule = createSnapShotSchedule(SnapShotTimeFrame.DAYS, snapSchedule);

      if (maxSnapShotsInTimeFrame < snapShotSchedule.getNumberOfSnapShots()) {
        maxSnapShotsSchedule = snapShotSchedule;
        maxSnapShotsInTimeFrame = snapShotSchedule.getNumberOfSnapShots();
      }
      totalSnapShots7Mode += snapShotSchedule.getNumberOfSnapShots();
      cronJobList.add(snapShotSchedule);
    }
    // Hourly schedule
    if (snapSchedule.getHours() > 0) {

      snapShotSchedule = createSnapShotSchedule(SnapShotTimeFrame.HOURS, snapSchedule);
      if (maxSnapShotsInTimeFrame < snapShotSchedule.getNumberOfSnapShots()) {
        maxSnapShotsSchedule = snapShotSchedule;
        maxSnapShotsInTimeFrame = snapShotSchedule.getNumberOfSnapShots();
      }
      totalSnapShots7Mode += snapShotSchedule.getNumberOfSnapShots();
      cronJobList.add(snapShotSchedule);
    }
    // Minute Schedule
    if (snapSchedule.getMinutes() > 0) {

      snapShotSchedule = createSnapShotSchedule(SnapShotTimeFrame.MINUTES, snapSchedule);
      if (maxSnapShotsInTimeFrame < snapShotSchedule.getNumberOfSnapShots()) {
        maxSnapShotsSchedule = snapShotSchedule;
        maxSnapShotsInTimeFrame = snapShotSchedule.getNumberOfSnapShots();
      }
      totalSnapShots7Mode += snapShotSchedule.getNumberOfSnapShots();
      cronJobList.add(snapShotSchedule);
    }
    // Example: weeks 2, days 6 and hours 250 give three schedules, so 252 are possible against a
    // total of 258; the 6 extra are cut from the hourly schedule, leaving 244.
    final int numSnapShotsPossibleInCMode = MAX_SNAPSHOTS_IN_CMODE - cronJobList.size();
    if (numSnapShotsPossibleInCMode < totalSnapShots7Mode) {

      final int snapShotsToChopOff = totalSnapShots7Mode - numSnapShotsPossibleInCMode;

      // Not null here: the total can only exceed the possible count, which is at least 251, when
      // some schedule with a positive count was created.
      final Long snapShotsForMaxSchdule = maxSnapShotsSchedule.getNumberOfSnapShots();
      maxSnapShotsSchedule.setNumberOfSnapShots(snapShotsForMaxSchdule - snapShotsToChopOff);

      // LinkedHashMap keeps the report fields in insertion order; the target count reported is the
      // number possible, not the per-schedule counts.
      final LinkedHashMap<String, String> affectedQuotaObjectMap = new LinkedHashMap<>();
      // Precondition: the 7-Mode volume has an entry in the transition candidate volume map.
      final VolumeInfo volumeInfo = (VolumeInfo) getTransCandidate7ModeVolsInfoMap().get(vol7Mode);
      affectedQuotaObjectMap.put("7-Mode Volume", vol7Mode);
      affectedQuotaObjectMap
          .put("7-Mode Snapshot Count", String.valueOf(totalSnapShots7Mode));
      affectedQuotaObjectMap.put("Target SVM", getVserverName());
      affectedQuotaObjectMap.put("Target Volume Name", volumeInfo.getName());
      affectedQuotaObjectMap
          .put("Target Snapshot Count",
              String.valueOf(numSnapShotsPossibleInCMode));

      snapshotToChopOffVols
          .add(new AffectedObject(EObjectType.VOL_7MODE, vol7Mode, affectedQuotaObjectMap));
      resultContainer.addResultEntry(
          WaflResultContainer.ResultType.WAFL_TRANSLATE_ADJUST_SNAPSHOTS_WARNING_ADJUST,
          get7ModeVfilerAR().withAffectedObjects(snapshotToChopOffVols));

    }
    return cronJobList;
  }

  /**
   * Builds one cron request for a time frame: weekly uses day-of-week 0 at hour 0, minute 0; daily
   * uses hour 0, minute 0; hourly takes its hours from whichHours at minute 0; per-minute takes
   * its minutes from whichMinutes. The snapshot count comes from the matching field of the 7-Mode
   * schedule. Lists not set for a frame are passed as empty lists.
   */
  private WaflSnapShotConfigInfoCMode createSnapShotSchedule(final SnapShotTimeFrame timeFrame,
      final SnapshotGetScheduleResponse snapSchedule) {
    final WaflSnapShotConfigInfoCMode snapShotCMode = new WaflSnapShotConfigInfoCMode();
    Long snapShots = 0L;
    final List<Long> days = new ArrayList<>();
    final List<Long> weeks = new ArrayList<>();
    final List<Long> hours = new ArrayList<>();
    final List<Long> minutes = new ArrayList<>();
    final List<Long> months = new ArrayList<>();

    switch (timeFrame) {
    case WEEKS:
      weeks.add(0L);
      hours.add(0L);
      minutes.add(0L);
      months.add(-1L);
      snapShots = snapSchedule.getWeeks();
      break;
    case DAYS:
      days.add(-1L);
      hours.add(0L);
      minutes.add(0L);
      months.add(-1L);
      snapShots = snapSchedule.getDays();
      break;
    case HOURS:
      // A whichHours value of "8,12,20" gives the hour list [8, 12, 20].
      convertStringToIntegerList(snapSchedule.getWhichHours(), hours);
      minutes.add((long) 0);
      months.add(-1L);
      snapShots = snapSchedule.getHours();
      break;
    case MINUTES:
      convertStringToIntegerList(snapSchedule.getWhichMinutes(), minutes);
      months.add(-1L);
      snapShots = snapSchedule.getMinutes();
      break;
    default:
      LOGGER.error("unexpected error");
      break;
    }
    final JobScheduleCronCreateRequest cronRequest = new JobScheduleCronCreateRequest();
    cronRequest.setJobScheduleCronDayOfWeek(weeks);
    cronRequest.setJobScheduleCronDay(days);
    cronRequest.setJobScheduleCronHour(hours);
    cronRequest.setJobScheduleCronMinute(minutes);
    cronRequest.setJobScheduleCronMonth(months);
    snapShotCMode.setNumberOfSnapShots(snapShots);
    snapShotCMode.setSnapShotCronJob(cronRequest);
    snapShotCMode.setTimeFrame(timeFrame.getText());
    return snapShotCMode;
  }

  /**
   * Appends each comma-separated number to the given list. StringTokenizer skips empty tokens, so
   * "8,,12" gives [8, 12]; tokens are not trimmed, so "8, 12" makes parseLong throw
   * NumberFormatException, and a null string throws NullPointerException.
   */
  private void convertStringToIntegerList(final String string, final List<Long> list) {
    final StringTokenizer tokenizer = new StringTokenizer(string,
        ",");
    while (tokenizer.hasMoreTokens()) {
      list.add(Long.parseLong(tokenizer.nextToken()));
    }

  }

  /**
   * Maps each 7-Mode volume's space reserve setting and its enabled flag onto C-Mode space
   * guarantee attributes, keyed by the C-Mode volume name. Two 7-Mode volumes mapped to the same
   * C-Mode name leave only the later entry. Every listed volume must be in the volume map.
   */
  private void translateSpaceResConfig(final WaflCollectPojo configInfo7Mode,
      final WaflTranslatePojo configInfoCMode)
      throws TransitionSessionException, TransitionOperationException, CredentialBankException {
    final List<VolumeInfo> volInfoList7Mode = configInfo7Mode.getVolListInfo7Mode();
    final Map<String, CmodeVolumeInfo> volMap = getVolumeMap();
    String volCMode;
    for (final VolumeInfo volInfo7Mode : volInfoList7Mode) {
      volCMode = volMap.get(volInfo7Mode.getName()).getVolumeName();
      final VolumeSpaceAttributes volSpaceAttr = new VolumeSpaceAttributes()
          .withSpaceGuarantee(
              volInfo7Mode.getSpaceReserve())
          .withSpaceGuaranteeEnabled(volInfo7Mode.isSpaceReserveEnabled());
      final VolumeAttributes volAttr = new VolumeAttributes()
          .withVolumeSpaceAttributes(volSpaceAttr);

      configInfoCMode.getVolModifyListCMode().put(volCMode, volAttr);
    }
    if (!volInfoList7Mode.isEmpty()) {
      LOGGER.info("Successfully translated space reservation information");
    }
  }

  private void translateVolumeOptionsConfig(final WaflCollectPojo configInfo7Mode,
      final WaflTranslatePojo configInfoCMode) {
    // Hands over the collected volume options as they are, without any per-volume renaming.
    configInfoCMode.setVolumeOptionsInfo(configInfo7Mode.getVolumeOptionsInfo7Mode());
  }

}
