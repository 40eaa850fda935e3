package com.soltevo.transition.operations.translate;

import com.soltevo.ontap.api.job.JobScheduleCronCreateRequest;
import com.soltevo.ontap.api.quota.QuotaGetEntryResponse;
import com.soltevo.ontap.api.quota.QuotaSetEntryRequest;
import com.soltevo.ontap.api.snapshot.SnapshotGetScheduleResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeSpaceAttributes;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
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
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Wafl Translate executes AFTER Wafl Collect. This class does NOT talk with any 7-mode controller but only 
 * transforms the data collected by Wafl Collect into specific data structures stored in the session.
 * <p>
 * Main responsibilities :<br>
 * - Translate 7-mode quota configuration into an equivalent CMode quota configuration<br>
 * - Translate 7-mode snapshot schedule into a cron job to be executed in CMode<br>
 * - Translate 7-mode space reservation configuration on volumes into an equivalent CMode volume space reservation configuration<br>
 * <p>
 */
public final class WaflTranslateHandler extends AbstractOp{

    public static final Logger LOGGER = LoggerFactory.getLogger(WaflTranslateHandler.class);
    
    private transient Map<String, OperationalMessageInfo> waflOperationalMessageMap;
    
    private static final int MAX_SNAPSHOTS_IN_CMODE = 255;

    public WaflTranslateHandler(TransitionOperationsInfoCache operationsInfo) throws TransitionSessionException,
        TransitionOperationException, CredentialBankException, ZapiExecutionException {
        super(operationsInfo);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.transition.operations.AbstractOp#execute()
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
        TransitionMessagesException {
        // The message map must be loaded before any translation step runs, because every result
        // entry is looked up from it by key.
        waflOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.WAFL)
            .getOperationalMessageObject();
        WaflCollectPojo configInfo7Mode = WaflCTAUtils.retriveWaflCollectConfig(getSession());
        WaflTranslatePojo configInfoCMode = new WaflTranslatePojo();
        /*
         * Translate Quota configuration
         */
        translateQuotaConfig(configInfo7Mode, configInfoCMode);
        /*
         * Translate Snapshot Schedules
         */
        translateSnapshotSchedules(configInfo7Mode, configInfoCMode);
        /*
         * Translate Space reservation configuration
         */
        translateSpaceResConfig(configInfo7Mode, configInfoCMode);
        /*
         * Finally store the translated info in the session vault
         */
        WaflCTAUtils.storeWafTranslateConfig(getSession(), configInfoCMode);
    }

    /**
     * Convert 7-mode quota configuration to equivalent CMode quota configuration
     * <li>If quota entry type is "user" then for each "user" create separate CMode quota entry. This will 
     * be done by copying properties of 7-mode user quota into separate CMode quota entries for each user
     * <li>For 7-mode volume and tree quota entry, create respective CMode quota entry without any change in
     * quota entry properties except the fact that 7-mode volume name will be replaced by CMode volume name
     * <p>
     * 
     * @param configInfo7Mode - WaflCollect info map 
     * @param configInfoCMode - Translated info map
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void translateQuotaConfig(WaflCollectPojo configInfo7Mode, WaflTranslatePojo configInfoCMode)
        throws TransitionSessionException, TransitionOperationException,
        CredentialBankException {
        for (WaflQuotaConfigInfo7Mode quotaConfig7Mode : configInfo7Mode.getQuotaList7Mode()) {
            if ("user".equals(quotaConfig7Mode.getQuotaType())) {
                // A 7-mode user target can list several users separated by commas. Each user gets
                // its own CMode entry, and every one of those entries carries the same limits.
                String[] users = quotaConfig7Mode.getQuotaTarget().split("[,]");
                for (String user : users) {
                    /*
                     * Create a separate CMode quota entry for 7-mode quota entry of type 'user'.
                     */
                    WaflQuotaConfigInfoCMode quotaConfigCMode = new WaflQuotaConfigInfoCMode();
                    // A new request is built for each user, so setting the target below changes
                    // only this user's entry.
                    QuotaSetEntryRequest request = getQuotaSetRequests(quotaConfig7Mode);
                    // The wildcard "*" becomes an empty target, which produces a default quota
                    // entry in CMode. Any other user name is used exactly as listed.
                    request.setQuotaTarget("*".equals(user) ? "" : user);
                    quotaConfigCMode.setQuotaListCMode(request);
                    quotaConfigCMode.setQuotaEnabled(quotaConfig7Mode.isQuotaEnabled());
                    configInfoCMode.getQuotaListCMode().add(quotaConfigCMode);
                }
            } else {
                WaflQuotaConfigInfoCMode quotaConfigCMode = new WaflQuotaConfigInfoCMode();
                QuotaSetEntryRequest request = getQuotaSetRequests(quotaConfig7Mode);
                // A wildcard target becomes empty. Otherwise the target set by getQuotaSetRequests
                // is kept, including the volume-name rewrite applied to tree quotas.
                request.setQuotaTarget("*".equals(quotaConfig7Mode.getQuotaTarget()) ? "" : request.getQuotaTarget());
                quotaConfigCMode.setQuotaListCMode(request);
                quotaConfigCMode.setQuotaEnabled(quotaConfig7Mode.isQuotaEnabled());
                configInfoCMode.getQuotaListCMode().add(quotaConfigCMode);
            }
        }
        // The success message is added only when at least one 7-mode quota entry existed, even if
        // none were translated.
        if(!configInfo7Mode.getQuotaList7Mode().isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("wafl.translate.quota").getResultEntry("success"));
        }
    }

    /**
     * This method creates object of {@link QuotaSetEntryRequest} from 7-mode quota settings.
     * <p>
     * @param quotaConfig7Mode
     * @return
     */
    private QuotaSetEntryRequest getQuotaSetRequests(WaflQuotaConfigInfo7Mode quotaConfig7Mode) {
        QuotaGetEntryResponse quotaEntry = quotaConfig7Mode.getQuota7Mode();
        String volumeName = quotaConfig7Mode.getVolume();
        String qtree = quotaConfig7Mode.getQtree();
        // Every 7-mode volume that carries a quota must have an entry in the volume map. A missing
        // entry causes a NullPointerException here.
        String volumeCMode =  getVolumeMap().get(volumeName).getVolumeName();
        QuotaSetEntryRequest request = new QuotaSetEntryRequest();
        request.setDiskLimit(quotaEntry.getDiskLimit());
        request.setFileLimit(quotaEntry.getFileLimit());
        request.setPerformUserMapping(quotaEntry.isPerformUserMapping());
        request.setSoftDiskLimit(quotaEntry.getSoftDiskLimit());
        request.setSoftFileLimit(quotaEntry.getSoftFileLimit());
        request.setThreshold(quotaEntry.getThreshold());
        if(quotaConfig7Mode.getQuotaType().equals("tree")){
            // replaceFirst treats the 7-mode volume name as a regular expression, and it replaces
            // the first match wherever that match falls in the target string.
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
     * Convert 7-mode snapshot schedule to equivalent cron job for CMode.
     * <p>
     * 
     * @param configInfo7Mode - WaflCollect info map 
     * @param configInfoCMode - Translated info map
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     */
    private void translateSnapshotSchedules(WaflCollectPojo configInfo7Mode, WaflTranslatePojo configInfoCMode) 
            throws TransitionSessionException,
            TransitionOperationException {
        Map<String, SnapshotGetScheduleResponse> scheduleInfo7Mode = configInfo7Mode.getSnapShotSchList7Mode();
        Map<String, CmodeVolumeInfo> volMap = getVolumeMap();
        boolean snapshotScheduleTranslated = false;
        /*
         * Since 1 volume can have only one snapshot schedule, we loop through the volumes and not through snapshot schedules list. 
         */
        for (String volName : configInfo7Mode.getSnapShotSchList7Mode().keySet()) {
            // Volumes that have no CMode mapping are skipped silently, so their schedules are
            // dropped without any message.
            if (volMap.containsKey(volName)) {
                String volCMode = volMap.get(volName).getVolumeName();
                SnapshotGetScheduleResponse snapSchedule = scheduleInfo7Mode.get(volName);
                /*
                 * Translate the snapshot schedule into an equivalent cron job in CMode
                 */
                List<WaflSnapShotConfigInfoCMode> cronJobList = createSnapShotScheduleCMode(snapSchedule, volName);
                // If a schedule has no time frame with a count above zero, it produces no cron
                // jobs and no entry is stored for that volume.
                if (!CollectionUtils.isEmpty(cronJobList)){
                    snapshotScheduleTranslated = true;
                    configInfoCMode.getSnapShotSchListCMode().put(volCMode, cronJobList);
                }
            }
        }
        // The success message is reported at most once, and only if at least one volume received
        // cron jobs.
        if (snapshotScheduleTranslated) {
            addResultEntry(waflOperationalMessageMap.get("wafl.translate.snapshot.schedule").getResultEntry("success")
                    .withDescriptionOptions().withMessageOptions());
        }
    }

    /**
     * This method will get a volume's snapshot schedule and based on the time frames configured, 
     * creates CMode equivalent cron jobs
     * <p>
     * 
     * @param snapSchedule
     * @param vol7Mode
     * @return
     * @throws TransitionOperationException
     */
    private List<WaflSnapShotConfigInfoCMode> createSnapShotScheduleCMode(SnapshotGetScheduleResponse snapSchedule,
            String vol7Mode) throws TransitionOperationException {
        List<WaflSnapShotConfigInfoCMode> cronJobList = new ArrayList<>();
        int totalSnapShots7Mode = 0;
        WaflSnapShotConfigInfoCMode maxSnapShotsSchedule = null;
        // This starts at zero, so a schedule only becomes the "largest" when its count is above
        // zero.
        Long maxSnapShotsInTimeFrame = 0l;
        /*
         * Check if time frame weeks is configured
         */
        if (snapSchedule.getWeeks() > 0) {
            WaflSnapShotConfigInfoCMode snapShotSchedule = createSnapShotSchedule(SnapShotTimeFrame.WEEKS, snapSchedule);
            // The comparison is strict, so when two time frames tie for the largest count, the one
            // checked first keeps its place. The checks run in the order weeks, days, hours,
            // minutes.
            if (maxSnapShotsInTimeFrame < (snapShotSchedule.getNumberOfSnapShots())){
                maxSnapShotsInTimeFrame = snapShotSchedule.getNumberOfSnapShots();
                maxSnapShotsSchedule = snapShotSchedule;
            }
            totalSnapShots7Mode += snapShotSchedule.getNumberOfSnapShots();
            cronJobList.add(snapShotSchedule);
        }
        /*
         * Check if time frame days is configured
         */
        if (snapSchedule.getDays() > 0) {
            WaflSnapShotConfigInfoCMode snapShotSchedule = createSnapShotSchedule(SnapShotTimeFrame.DAYS, snapSchedule);
            if (maxSnapShotsInTimeFrame < (snapShotSchedule.getNumberOfSnapShots())){
                maxSnapShotsSchedule = snapShotSchedule;
                maxSnapShotsInTimeFrame = snapShotSchedule.getNumberOfSnapShots();
            }
            totalSnapShots7Mode += snapShotSchedule.getNumberOfSnapShots();
            cronJobList.add(snapShotSchedule);
        }
        /*
         * Check if time frame hours is configured
         */
        if (snapSchedule.getHours() > 0) {
            WaflSnapShotConfigInfoCMode snapShotSchedule = createSnapShotSchedule(SnapShotTimeFrame.HOURS, snapSchedule);
            if (maxSnapShotsInTimeFrame < (snapShotSchedule.getNumberOfSnapShots())){
                maxSnapShotsSchedule = snapShotSchedule;
                maxSnapShotsInTimeFrame = snapShotSchedule.getNumberOfSnapShots();
            }
            totalSnapShots7Mode += snapShotSchedule.getNumberOfSnapShots();
            cronJobList.add(snapShotSchedule);
        }
        /*
         * Check if time frame minutes is configured
         */
        if (snapSchedule.getMinutes() > 0) {
            WaflSnapShotConfigInfoCMode snapShotSchedule = createSnapShotSchedule(SnapShotTimeFrame.MINUTES, snapSchedule);
            if (maxSnapShotsInTimeFrame < (snapShotSchedule.getNumberOfSnapShots())){
                maxSnapShotsSchedule = snapShotSchedule;
                maxSnapShotsInTimeFrame = snapShotSchedule.getNumberOfSnapShots();
            }
            totalSnapShots7Mode += snapShotSchedule.getNumberOfSnapShots();
            cronJobList.add(snapShotSchedule);
        }
        // Each cron job takes one slot from the limit, so the snapshot budget is 255 minus the
        // number of configured time frames. With weeks, days and hours set, that is 255 - 3 = 252.
        int numSnapShotsPossibleInCMode = MAX_SNAPSHOTS_IN_CMODE - cronJobList.size();
        /*
         * If total snapshots that can be created on CMode volume is less than total snapshots configured in 7-Mode, 
         * we will reduce the number of snapshots from time frame with max number of snapshots.
         */
        if (numSnapShotsPossibleInCMode < totalSnapShots7Mode){
            // Only the schedule with the largest count is reduced, by the whole overflow. Example:
            // with a budget of 252 and counts of 2, 7 and 250 (total 259), 7 are removed from the
            // 250, leaving 243. The warning reports the budget, that time frame and the new count.
            int snapShotsToChopOff = totalSnapShots7Mode - numSnapShotsPossibleInCMode ;
            // maxSnapShotsSchedule is set whenever any time frame has a count above zero, and the
            // total can only exceed the budget in that case, so this branch always has a schedule
            // to reduce.
            Long snapShotsForMaxSchdule = maxSnapShotsSchedule.getNumberOfSnapShots();
            maxSnapShotsSchedule.setNumberOfSnapShots(snapShotsForMaxSchdule - snapShotsToChopOff);
            addResultEntry(waflOperationalMessageMap.get("wafl.translate.adjust.snapshots").getResultEntry("warning.adjust")
                    .withDescriptionOptions(totalSnapShots7Mode, vol7Mode)
                    .withMessageOptions(numSnapShotsPossibleInCMode, maxSnapShotsSchedule.getTimeFrame(), snapShotsForMaxSchdule - snapShotsToChopOff));
        }
        return cronJobList;
    }

    /**
     * This method creates cron job schedule with parameters based on time frame
     * 
     * @param timeFrame
     *            - Time frame (weeks, days, hours, minutes)
     * @param snapSchedule
     *            - 7 mode snapshot schedule
     * @return new snapshot schedule based on time frame
     */
    private WaflSnapShotConfigInfoCMode createSnapShotSchedule(SnapShotTimeFrame timeFrame,
                                                    SnapshotGetScheduleResponse snapSchedule) {
        WaflSnapShotConfigInfoCMode snapShotCMode = new WaflSnapShotConfigInfoCMode();
        // The count stays 0 only for an unexpected time frame. In that case the cron lists keep
        // whatever defaults the switch left them with.
        Long snapShots = 0L;
        List<Long> days = new ArrayList<Long>();
        List<Long> weeks = new ArrayList<Long>();
        List<Long> hours = new ArrayList<Long>();
        List<Long> minutes = new ArrayList<Long>();
        List<Long> months = new ArrayList<Long>();
        switch (timeFrame) {
        case WEEKS:
            weeks.add(0L);
            hours.add(0L);
            minutes.add(0L);
            // In the month, day and day-of-week lists, -1 means "any". A weekly job therefore runs
            // at 00:00 on day-of-week 0 in every month. The days list is left empty for this time
            // frame.
            months.add(-1L);
            snapShots = snapSchedule.getWeeks();
            break;
        case DAYS:
            // A daily job runs at 00:00 on every day of every month. The day-of-week list stays
            // empty.
            days.add(-1L);
            hours.add(0L);
            minutes.add(0L);
            months.add(-1L);
            snapShots = snapSchedule.getDays();
            break;
        case HOURS:
            // Hourly snapshots run at minute 0 of each hour listed in the 7-mode "which hours"
            // string. Days, weekdays and months are left unrestricted by the empty or -1 lists.
            convertStringToIntegerList(snapSchedule.getWhichHours(), hours);
            minutes.add(0L);
            months.add(-1L);
            snapShots = snapSchedule.getHours();
            break;
        case MINUTES:
            // Minute-based snapshots run at each listed minute. The hours list stays empty, so no
            // hour is fixed.
            convertStringToIntegerList(snapSchedule.getWhichMinutes(), minutes);
            months.add(-1L);
            snapShots = snapSchedule.getMinutes();
            break;
        default:
            LOGGER.error("unexpected error");
            break;
        }
        JobScheduleCronCreateRequest cronRequest = new JobScheduleCronCreateRequest();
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
     * This method converts a comma separated number list represented as string to a list of numbers
     * 
     * @param commaSeparatedNumbers
     *            - String representing number list
     * @param list
     *            - List of numbers to be updated
     */
    private void convertStringToIntegerList(String commaSeparatedNumbers, List<Long> list) {
        StringTokenizer tokenizer = new StringTokenizer(commaSeparatedNumbers, ",");
        while (tokenizer.hasMoreTokens()) {
            // Each comma-separated token must be a plain integer, or Long.parseLong throws
            // NumberFormatException. Empty tokens never reach it, because StringTokenizer skips
            // adjacent commas. For example, "8,12,,20" yields 8, 12 and 20.
            list.add(Long.parseLong(tokenizer.nextToken()));
        }
    }

    /**
     * The space reservation configuration of each 7-mode volume is translated and will be applied on the CMode volume
     * <p>
     * @param configInfo7Mode
     * @param configInfoCMode
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void translateSpaceResConfig(WaflCollectPojo configInfo7Mode, WaflTranslatePojo configInfoCMode) 
            throws TransitionSessionException,
            TransitionOperationException, CredentialBankException {
        List<VolumeInfo> volInfoList7Mode = configInfo7Mode.getVolListInfo7Mode();
        Map<String, CmodeVolumeInfo> volMap = getVolumeMap();
        for (VolumeInfo volInfo7Mode : volInfoList7Mode) {
            // Unlike the snapshot translation, this loop expects every collected volume to be
            // mapped. An unmapped volume causes a NullPointerException here.
            String volCMode = volMap.get(volInfo7Mode.getName()).getVolumeName();
            VolumeSpaceAttributes volSpaceAttr = new VolumeSpaceAttributes()
                        .withSpaceGuarantee(volInfo7Mode.getSpaceReserve())
                        .withSpaceGuaranteeEnabled(volInfo7Mode.isSpaceReserveEnabled());
            VolumeAttributes volAttr = new VolumeAttributes().withVolumeSpaceAttributes(volSpaceAttr);
            // The map is keyed by the CMode volume name, so if two 7-mode volumes map to the same
            // CMode volume, the later one overwrites the earlier.
            configInfoCMode.getVolModifyListCMode().put(volCMode, volAttr);
        }
        // The success message depends on the collected list being non-empty, not on anything being
        // stored.
        if(!volInfoList7Mode.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("wafl.translate.space.res").getResultEntry("success")
                    .withDescriptionOptions().withMessageOptions());
        }
    }
}
