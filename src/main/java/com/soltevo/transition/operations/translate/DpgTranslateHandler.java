/*
 * Turns the collected seven-to-seven SnapMirror schedule entries into cron job schedule requests
 * and throttle values, and reports which destinations were translated or ignored. The constructor
 * loads the collect data and the DPG message map. Execute translates only for the SECONDARY type,
 * and in every case it saves the translate and seven-to-C relation data through the shared
 * ctaJson, so the constructor must finish first. Each schedule string field is parsed by
 * getLongValuesList, which handles single numbers, '*', ranges, stepped ranges and comma lists,
 * with fillList expanding the ranges.
 */
package com.soltevo.transition.operations.translate;

import com.soltevo.ontap.api.job.JobScheduleCronCreateRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorScheduleInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.DpgCollectPojo;
import com.soltevo.transition.operations.util.DpgCtaJson;
import com.soltevo.transition.operations.util.SevenModeScheduleThrottleInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DpgTranslateHandler extends AbstractOp {

    /**
     * Instance initializers run after the superclass constructor returns, so getSessionInfoCache
     * is called only once super(operationsInfoCache) has set up the base state.
     */
    private DpgCtaJson ctaJson = new DpgCtaJson(super.getSessionInfoCache());
    private static final Logger LOGGER = LoggerFactory.getLogger(DpgTranslateHandler.class);
    private transient Map<String, OperationalMessageInfo> dpgOperationalMessageMap;

    public DpgTranslateHandler(TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            ZapiExecutionException, TransitionMessagesException {
        super(operationsInfoCache);
        // Loading must happen here because translation reads getCollectPojo and execute saves into
        // this same ctaJson.
        ctaJson.loadCollectPojo();
        dpgOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.DPG)
                .getOperationalMessageObject();
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException {
        // Any type other than SECONDARY skips translation, yet both save calls below still run and
        // write whatever translate and relation data ctaJson holds.
        switch (super.getType()) {
            case SECONDARY:
                translateSevenToSevenScheduleThrottle();
                break;
            default:
                break;
        }
        ctaJson.saveTranslatePojo();
        ctaJson.saveSevenToCRelationsPojo();
    }

    /**
     * Every collected entry gets a SevenModeScheduleThrottleInfo under its original key. The cron
     * request is null when the schedule has an error or is inactive, and the throttle is null when
     * no max transfer rate was collected.
     */
    private void translateSevenToSevenScheduleThrottle() throws TransitionOperationException {
        DpgCollectPojo collectPojo = ctaJson.getCollectPojo();
        List<AffectedObject> successSchedules = new ArrayList<>();
        List<AffectedObject> ignoredSchedules = new ArrayList<>();
        List<AffectedObject> successThrottles = new ArrayList<>();

        for (Map.Entry<String, SnapmirrorScheduleInfo> entry : collectPojo.getSevenToSevenModeScheduleMap().
                entrySet()) {
            JobScheduleCronCreateRequest jobScheduleCronCreateRequest = null;
            Long throttle = null;
            SnapmirrorScheduleInfo scheduleInfo = entry.getValue();
            AffectedObject scheduleDestination = new AffectedObject(
                    EObjectType.SNAPMIRROR_DESTINATION, scheduleInfo.getDestinationLocation());

            // The throttle is recorded apart from the schedule outcome, so an entry with a
            // SnapMirror error can still count as a throttle success.
            if (scheduleInfo.getMaxTransferRate() != null) {
                throttle = scheduleInfo.getMaxTransferRate();
                successThrottles.add(scheduleDestination);
            }
            // Entries with a SnapMirror error go into neither schedule list, so they are reported
            // neither as translated nor as ignored.
            if (entry.getValue().getSnapmirrorError() == null) {

                if (isActiveSnapmirrorSchedule(entry.getValue())) {
                    jobScheduleCronCreateRequest = new JobScheduleCronCreateRequest();
                    // Minutes fall back to [0] when absent. The day, day-of-week and hour lists
                    // stay null when their string is null, and '*' maps to [-1].
                    jobScheduleCronCreateRequest.
                            withJobScheduleCronMinute(getJobScheduleCronMinute(entry.getValue().getMinutes())).
                            withJobScheduleCronDay(getLongValuesList(entry.getValue().getDaysOfMonth())).
                            withJobScheduleCronDayOfWeek(getLongValuesList(entry.getValue().
                                    getDaysOfWeek())).
                            withJobScheduleCronHour(getLongValuesList(entry.getValue().getHours()));
                    successSchedules.add(scheduleDestination);
                } else {
                    ignoredSchedules.add(scheduleDestination);
                }
            }
            ctaJson.getTranslatePojo().getSevenToCModeScheduleThrottleInfoMap().
                    put(entry.getKey(), new SevenModeScheduleThrottleInfo(jobScheduleCronCreateRequest,
                                    throttle));
        }
        // Result entries are added only for non-empty lists. The lookups are chained without null
        // checks, so the DPG message file must define these keys and their 'success' and 'ignore'
        // entries.
        if (!successThrottles.isEmpty()) {
            addResultEntry(dpgOperationalMessageMap.get("translate.throttle.seven.to.seven").
                    getResultEntry("success").withAffectedObjects(successThrottles));
        }
        if (!successSchedules.isEmpty()) {
            addResultEntry(dpgOperationalMessageMap.get("translate.schedule.seven.to.seven").
                    getResultEntry("success").withAffectedObjects(successSchedules));
        }
        if (!ignoredSchedules.isEmpty()) {
            addResultEntry(dpgOperationalMessageMap.get("translate.schedule.seven.to.seven").
                    getResultEntry("ignore").withAffectedObjects(ignoredSchedules));
        }
    }

    /**
     * A null info counts as active. Any one of the four fields equal to '-' makes the schedule
     * inactive, while null fields do not, because StringUtils.equals treats null as unequal to
     * '-'.
     */
    private boolean isActiveSnapmirrorSchedule(SnapmirrorScheduleInfo snapmirrorScheduleInfo) {
        boolean isActive = true;
        if (snapmirrorScheduleInfo != null
                && (StringUtils.equals("-", snapmirrorScheduleInfo.getMinutes())
                || StringUtils.equals("-", snapmirrorScheduleInfo.getHours())
                || StringUtils.equals("-", snapmirrorScheduleInfo.getDaysOfMonth())
                || StringUtils.equals("-", snapmirrorScheduleInfo.getDaysOfWeek()))) {
            isActive = false;
        }
        return isActive;
    }

    /**
     * A null result from getLongValuesList, for null or '-' input, becomes [0]; for example, null
     * minutes give [0].
     */
    private List<Long> getJobScheduleCronMinute(String minutes) {
        List<Long> longMinutes = getLongValuesList(minutes);
        if (longMinutes == null) {
            longMinutes = new ArrayList<>();
            longMinutes.add(0L);
        }
        return longMinutes;
    }

    /**
     * Returns null for null or '-' input and a new list otherwise. The branch order matters
     * because a comma list may hold ranges, which the recursive call expands for each token; for
     * example, '1,3-5' gives [1, 3, 4, 5]. A malformed number is logged and rethrown as an
     * unchecked RuntimeException, which ends the whole translation.
     */
    private List<Long> getLongValuesList(String value) {
        List<Long> longValuesList = null;
        if (value != null && !"-".equals(value)) {
            longValuesList = new ArrayList<>();
            try {
                // This is a stepped range 'begin-end/step'; for example, '0-30/10' splits into
                // '0-30' and '10' and yields [0, 10, 20, 30].
                if (value.contains("/") && !value.contains(",")) {
                    String[] hoursSlashTokens = value.split("/");
                    String[] beginEndValues = hoursSlashTokens[0].split("-");
                    fillList(longValuesList, beginEndValues[0], beginEndValues[1], hoursSlashTokens[1]);
                } else if (value.contains("-") && !value.contains(",")) {
                    String[] beginEndValues = value.split("-");
                    fillList(longValuesList, beginEndValues[0], beginEndValues[1], "1");
                } else if (value.contains(",")) {
                    String[] allLongValues = value.split(",");
                    for (String longValue : allLongValues) {
                        longValuesList.addAll(getLongValuesList(longValue));
                    }
                } else if ("*".equals(value)) {
                    longValuesList.add(-1L);
                } else {
                    longValuesList.add(Long.parseLong(value));
                }

            } catch (NumberFormatException e) {
                LOGGER.error(e.getMessage(), e);
                throw new RuntimeException(e);
            }
        }
        return longValuesList;

    }

    /**
     * Appends begin, begin+step and so on up to and including end, and adds nothing if begin
     * exceeds end; for example, begin 2, end 9 and step 3 add 2, 5 and 8.
     */
    private void fillList(List<Long> longValuesList, String beginString, String endString,
            String stepSizeString) {
        try {
            long begin = Long.parseLong(beginString);
            long end = Long.parseLong(endString);
            long stepSize = Long.parseLong(stepSizeString);

            for (long value = begin; value <= end; value += stepSize) {
                longValuesList.add(value);
            }

        } catch (NumberFormatException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

}
