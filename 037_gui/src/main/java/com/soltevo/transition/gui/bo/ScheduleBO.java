/*
 * Backs the GUI's schedule screens for a transition subproject (a session). It adds, lists,
 * modifies and removes schedules through the ZAPI adapter, and turns each ScheduleInfo record into
 * a ScheduleInformation display object with a computed end-time label. When a start or resync runs
 * with no active schedule, it builds a message naming the next schedule. It also answers
 * controller queries about time zone and stream counts after resolving the host name to an
 * address. The adapters are created lazily by their getters unless injected through setters, and
 * every method reaches them through those getters.
 */
package com.soltevo.transition.gui.bo;

import com.soltevo.transition.api.transition.ScheduleInfo;
import com.soltevo.transition.api.transition.TransitionSnapmirrorInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.JobOverallResult;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.SystemTimeInformation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.client.helpers.TransitionOperationModeEnum;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.ScheduleTime;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.util.ScheduleUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.gui.util.TransitionGUIOperationUtil;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.TransitionScheduleTimeInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state besides the three lazily created collaborators, and the lazy getters do no
 * locking.
 */
public class ScheduleBO {

    private static final Logger LOGGER = LoggerFactory.getLogger(ScheduleBO.class);

    /**
     * Null until getZapiAdapter or setZapiAdapter fills it; methods read it only through the
     * getter, so a null here is replaced before use.
     */
    private TransitionZapiAdapter zapiAdapter;
    private TransitionAPIAdapter apiAdapter;
    private SessionBO sessionBO;

    /**
     * Creates a SessionBO on first call and returns the same instance afterwards unless
     * setSessionBO replaces it.
     */
    public SessionBO getSessionBO() {
        if (null == sessionBO) {
            sessionBO = new SessionBO();
        }
        return sessionBO;
    }

    public void setSessionBO(SessionBO sessionBO) {
        this.sessionBO = sessionBO;
    }

    public TransitionZapiAdapter getZapiAdapter() {
        if (zapiAdapter == null) {
            zapiAdapter = new TransitionZapiAdapter();
        }
        return zapiAdapter;
    }

    /**
     * Passing null is allowed: the next getZapiAdapter call then creates a fresh default adapter.
     */
    public void setZapiAdapter(final TransitionZapiAdapter zapiAdapter) {
        this.zapiAdapter = zapiAdapter;
    }

    public TransitionAPIAdapter getTransitionApiAdapter() {
        if (null == apiAdapter) {
            apiAdapter = new TransitionAPIAdapter();
        }
        return apiAdapter;
    }

    public void setTransitionApiAdapter(final TransitionAPIAdapter transitionApiAdapter) {
        this.apiAdapter = transitionApiAdapter;
    }

    /**
     * No validation happens here; scheduleInformation must be non-null because the log statement
     * dereferences it before the adapter is called.
     */
    public void addTransitionScheduleToSession(String sessionName, ScheduleInformation scheduleInformation)
            throws TransitionGUIException {

        LOGGER.debug("addTransitionSchedule: Adding schedule: '{}' to subproject: '{}",
                scheduleInformation.getScheduleName(), sessionName);

        getZapiAdapter().addTransitionSessionSchedule(sessionName, scheduleInformation);
    }

    /**
     * Method to get list of filled schedules of subproject
     * 
     * @param sessionName
     * @return
     * @throws TransitionGUIException
     */
    public List<ScheduleInformation> getTransitionSchedulesOfSession(String sessionName) throws TransitionGUIException {

        LOGGER.debug("getTransitionSchedules : Get transition schedules of subproject: '{}'", sessionName);

        // This empty list is only a placeholder and is replaced by the converted list two lines
        // below.
        List<ScheduleInformation> scheduleInformationList = new ArrayList<ScheduleInformation>();

        List<ScheduleInfo> sessionSchedules = getZapiAdapter().getTransitionSessionSchedules(sessionName);
        // A null state is passed, so every returned ScheduleInformation carries a null session
        // state, unlike the overload that takes a TransitionState.
        scheduleInformationList = getScheduleInformationFromSessionSchedules(sessionSchedules, null);

        return scheduleInformationList;
    }

    /**
     * Get next applicable schedule message in case of start or resync without any schedule started
     * 
     * @param sessionName
     * @param operationMode
     * @return
     * @throws TransitionGUIException
     */
    public String getNextApplicableSchedule(String sessionName, TransitionOperationModeEnum operationMode)
            throws TransitionGUIException {
        // The session is fetched before the operation check, so this adapter call happens even for
        // operations that end up returning an empty message.
        TransitionSession transitionSession = getTransitionApiAdapter().getTransitionSession(sessionName);
        TransitionOperation operation = TransitionGUIOperationUtil.getTransitionOperation(operationMode);
        String message = "";
        // For any operation other than START or RESYNC the method skips all lookups and returns
        // the empty string.
        if (TransitionOperation.START == operation || TransitionOperation.RESYNC == operation) {
            try {
                // If transitionSession.getScheduleName() is not blank then some schedule is running and no
                // need to fetch applicable schedule message.
                if (StringUtils.isBlank(transitionSession.getScheduleName())) {
                    JobOverallResult jobOverallResult = TransitionGUIOperationUtil.getlastRunJobStatus(sessionName,
                            operation); // Fetching the status of the last run job
                    // only if previous operation did not fail
                    if (jobOverallResult != JobOverallResult.FAILURE) {
                        Map<String, TransitionSessionScheduleInfo> schedulesMap = transitionSession
                                .getScheduleInfoMap();
                        // Fetching the current system time of the 7-Mode controller
                        OnTapGeneric7ModeOps generic7ModeOps = new OnTapGeneric7ModeOps(transitionSession
                                .getZapiRunners().getZapiRunner7Mode());
                        SystemTimeInformation ontapTime = generic7ModeOps.fetch7ModeSystemTimeInformation();
                        Calendar currentOntapSystemCalender = CommonUtil.getCalendarTime(ontapTime);

                        // Fetching schedule running at current time with respect to system time zone.
                        if (SessionUtil.getApplicableSchedule(currentOntapSystemCalender, schedulesMap) == null) {
                            // Fetch info of next scheduled schedule
                            TransitionScheduleTimeInfo scheduleTimeInfo = SessionUtil
                                    .getNextApplicableScheduleTimeInfo(currentOntapSystemCalender, schedulesMap);
                            // A null time info means no upcoming schedule was found, which yields
                            // the localized "no next active schedule" message instead.
                            if (scheduleTimeInfo != null) {
                                String scheduleName = scheduleTimeInfo.getScheduleInfo().getScheduleName();
                                Calendar scheduleStartTime = scheduleTimeInfo.getDateTime();
                                String readableStartTime = CommonUtil.getReadableDate(
                                        scheduleStartTime.getTimeInMillis(), currentOntapSystemCalender.getTimeZone());
                                // Example: controller time 10:00 and next schedule start 13:30 the
                                // same day gives 12,600,000 ms, which getTimeDurationBreakdown
                                // turns into the duration text shown in the message.
                                long millisToScheduleStart = scheduleStartTime.getTimeInMillis()
                                        - currentOntapSystemCalender.getTimeInMillis();
                                String dayFormat = ScheduleUtil.getTimeDurationBreakdown(millisToScheduleStart);
                                message = getNextApplicableScheduleMessage(scheduleName, dayFormat, readableStartTime,
                                        operation);
                            } else {
                                message = MsgKey.GUI_SHEDULE_NEXT_ACTIVE_EMPTY.localize();
                            }
                        }
                    }
                }
            } catch (TransitionSessionException e) {
                // Each of the five checked exceptions goes to the same handler; if the handler
                // returns normally, execution continues to the log line and returns the message
                // built so far.
                TransitionGUIExceptionHandler.handleTransitionException(e);
            } catch (CredentialBankException e) {
                TransitionGUIExceptionHandler.handleTransitionException(e);
            } catch (ZapiExecutionException e) {
                TransitionGUIExceptionHandler.handleTransitionException(e);
            } catch (JobDoesNotExistException e) {
                TransitionGUIExceptionHandler.handleTransitionException(e);
            } catch (JobManagerInternalException e) {
                TransitionGUIExceptionHandler.handleTransitionException(e);
            }
        }
        LOGGER.debug("getNextApplicableSchedule : {} ", message);
        return message;
    }

    /**
     * Construct next applicable schedule message based on start or resync operation
     * 
     * @param scheduleName
     * @param dayFormat
     * @param readableStartTime
     * @param operation
     * @return
     */
    public String getNextApplicableScheduleMessage(String scheduleName, String dayFormat, String readableStartTime,
            TransitionOperation operation) {
        // START and RESYNC are tested separately, and any other operation returns the empty
        // string, so callers get no message for unsupported operations.
        String message = "";
        if (TransitionOperation.START == operation) {
            message = MsgKey.GUI_SHEDULE_START_NEXT_ACTIVE.localize(scheduleName, dayFormat, readableStartTime);
        }
        if (TransitionOperation.RESYNC == operation) {
            message = MsgKey.GUI_SHEDULE_RESYNC_NEXT_ACTIVE.localize(scheduleName, dayFormat, readableStartTime);
        }
        return message;
    }

    /**
     * Get transition schedules of subproject with respect to streams
     * 
     * @param sessionName
     * @param subprojectState
     * @return
     * @throws TransitionGUIException
     */
    public List<ScheduleInformation> getTransitionSchedulesOfSession(String sessionName,
            TransitionState subprojectState) throws TransitionGUIException {

        LOGGER.debug("getTransitionSchedulesOfSession : Get transition schedules of subproject: '{}'", sessionName);

        List<ScheduleInformation> scheduleInformationList = new ArrayList<ScheduleInformation>();

        // This overload differs from the one-argument version only in attaching the given state to
        // each returned schedule.
        List<ScheduleInfo> sessionSchedules = getZapiAdapter().getTransitionSessionSchedules(sessionName);
        scheduleInformationList = getScheduleInformationFromSessionSchedules(sessionSchedules, subprojectState);

        return scheduleInformationList;
    }

    /**
     * Converts each ScheduleInfo in list order into a ScheduleInformation. An empty input gives an
     * empty list, and a null list throws NullPointerException at the loop. The same state object
     * is attached to every element.
     */
    private List<ScheduleInformation> getScheduleInformationFromSessionSchedules(
            List<ScheduleInfo> sessionSchedules, TransitionState subprojectStateAndSubstate) {
        List<ScheduleInformation> scheduleInformationList = new ArrayList<ScheduleInformation>();
        ScheduleInformation scheduleInformation;
        for (ScheduleInfo info : sessionSchedules) {
            scheduleInformation = new ScheduleInformation();
            scheduleInformation.setScheduleName(info.getScheduleName());
            // The days range, start time, duration and update frequency arrive as raw strings and
            // are parsed into GUI types by ScheduleUtil.
            scheduleInformation.setRecurringDays(ScheduleUtil.parseAndGetRecurringDays(info.getDaysRange()));
            scheduleInformation.setStartTime(ScheduleUtil.parseAndGetScheduleTime(info.getStartTime()));
            scheduleInformation.setDuration(ScheduleUtil.parseAndGetScheduleTime(info.getDuration()));
            scheduleInformation.setUpdateFrequency(ScheduleUtil.parseAndGetScheduleTime(info.getUpdateFrequency()));
            scheduleInformation.setStreamsAvailablePercentage(info.getStreamsPercentage());
            scheduleInformation.setThrottleLimit(info.getSessionSnapmirrorThrottle());
            scheduleInformation.setStreamsMaxCap(info.getStreamsMaxCap());
            // This must run after the start time and duration are set, because getScheduleEndTime
            // reads them back from this same object.
            scheduleInformation.setEndTimeLabel(getScheduleEndTime(scheduleInformation));
            scheduleInformation.setSessionState(subprojectStateAndSubstate);
            scheduleInformationList.add(scheduleInformation);
        }
        return scheduleInformationList;
    }

    /**
     * Builds the end time label from start time and duration, or "-" if any part is missing.
     * 
     * @param scheduleInformation
     */
    private String getScheduleEndTime(ScheduleInformation scheduleInformation) {
        // The ScheduleTime objects themselves are dereferenced directly, so start time and
        // duration must be non-null; only their hour and minute strings are checked.
        ScheduleTime scheduleStartTime = scheduleInformation.getStartTime();
        String startHoursString = scheduleStartTime.getHours();
        String startMinString = scheduleStartTime.getMinutes();

        ScheduleTime scheduleDuration = scheduleInformation.getDuration();
        String durationHoursString = scheduleDuration.getHours();
        String durationMinString = scheduleDuration.getMinutes();

        // If any of the four parts is null or empty, the label is "-" and no parsing is attempted.
        if (startHoursString == null || startHoursString.isEmpty() || startMinString == null
                || startMinString.isEmpty() || durationHoursString == null || durationHoursString.isEmpty()
                || durationMinString == null || durationMinString.isEmpty()) {
            return "-";
        }

        // Integer.parseInt throws NumberFormatException on non-numeric text, and nothing here
        // catches it, so it propagates to the caller.
        int startHour = Integer.parseInt(startHoursString);
        int startMinute = Integer.parseInt(startMinString);

        int durationHour = Integer.parseInt(durationHoursString);
        int durationMinute = Integer.parseInt(durationMinString);

        // Example: start "22" and "30" with duration "3" and "45" are parsed and passed as 22, 30,
        // 3, 45 to ScheduleUtil.getEndTimeLabel, which builds the label.
        String endTimeLabel = ScheduleUtil.getEndTimeLabel(startHour, startMinute, durationHour, durationMinute);
        return endTimeLabel;
    }

    public void removeTransitionScheduleFromSession(String sessionName, String scheduleName)
            throws TransitionGUIException {

        LOGGER.debug("removeTransitionSchedule: Removing schedule: '{}' to subproject: '{}", scheduleName, sessionName);

        // The call is delegated as is; any handling of an unknown schedule name is left to the
        // adapter.
        getZapiAdapter().removeTransitionSessionSchedule(sessionName, scheduleName);
    }

    public String modifyTransitionScheduleOfSession(String sessionName, ScheduleInformation scheduleInformation)
            throws TransitionGUIException {
        LOGGER.debug("modifyTransitionScheduleOfSession: Modifying schedule: '{}' of subproject: '{}",
                scheduleInformation.getScheduleName(), sessionName);

        // The adapter's string result is returned unchanged to the caller.
        return getZapiAdapter().modifyTransitionSessionSchedule(sessionName, scheduleInformation);
    }

    /**
     * Method to get time zone of controller
     * 
     * @param hostName
     * @return
     * @throws TransitionGUIException
     */
    public String getTimeZoneOfController(String hostName) throws TransitionGUIException {

        LOGGER.debug("getTimeZoneOfController: Get time zone of controller: '{}'.", hostName);

        // The GUI works with host names, while the adapter needs a controller address, so each
        // controller query resolves the name first.
        String controllerAddress = TransitionAdapterUtil.getControllerAddress(hostName);
        return getZapiAdapter().fetch7ModeTimeZone(controllerAddress);
    }

    /**
     * Method to get maximum streams supported on controller
     * 
     * @param hostName
     * @return
     * @throws TransitionGUIException
     */
    public ScheduleInformation getMaxStreamOfController(String hostName) throws TransitionGUIException {

        LOGGER.debug("getMaxStreamOfController: Get maximum streams supported on controller: '{}'.", hostName);

        String controllerAddress = TransitionAdapterUtil.getControllerAddress(hostName);
        // The result is a ScheduleInformation object built by the adapter, not a bare number;
        // callers read the maximum streams from it.
        return getZapiAdapter().fetch7ModeMaxStreams(controllerAddress);
    }

    /**
     * Method to get available streams supported on controller
     * 
     * @param hostName
     * @return
     * @throws TransitionGUIException
     */
    public Long getAvailableStreamsOfController(String hostName) throws TransitionGUIException {

        LOGGER.debug("getMaxStreamOfController: Get maximum streams supported on controller: '{}'.", hostName);

        String controllerAddress = TransitionAdapterUtil.getControllerAddress(hostName);
        // Returns the adapter's Long as is, with no default applied.
        return getZapiAdapter().fetch7ModeAvailableStreams(controllerAddress);
    }

    /**
     * Method to get active schedule
     * 
     * @param sessionName
     * @return
     * @throws TransitionGUIException
     */
    public String getActiveScheduleName(final String sessionName) throws TransitionGUIException {
        // Delegates directly, with no logging and no exception translation in this layer.
        return getTransitionApiAdapter().getCurrentActiveSchedule(sessionName);
    }

    /**
     * Method to get the currently used number of streams
     * 
     * @param subProjectName
     * @return
     */
    public String getCurrentlyUsedNumberOfStreams(final String subProjectName) throws TransitionGUIException {

        LOGGER.debug("getCurrentlyUsedNumberOfStreams: Fetching currently used number of streams for the subproject: '{}'",
                subProjectName);

        // Stays null only if the catch path runs and the handler returns normally; on success it
        // holds the count as a decimal string.
        String currentlyUsedStreams = null;

        try {
            final TransitionSession transitionSession = getTransitionApiAdapter().getTransitionSession(subProjectName);
            int count = 0;
            // SnapMirror status is requested for the session's C-Mode volumes, and each map value
            // describes one relationship.
            final Map<String, TransitionSnapmirrorInfo> snapMirrorInfoMap = getZapiAdapter().getVolumeSnapMirrorStatus(
                    transitionSession, transitionSession.getCModeVolumes());

            // A null map is treated like an empty one, so the method returns "0".
            if (snapMirrorInfoMap != null) {
                for (TransitionSnapmirrorInfo smInfo : snapMirrorInfoMap.values()) {
                    // Only the "transferring" and "quiescing" states count as using a stream.
                    // Example: relationships in transferring, quiescing and idle give "2". The
                    // literal is on the left, so a null status simply does not match.
                    if ("transferring".equals(smInfo.getRelationshipStatus())
                            || "quiescing".equals(smInfo.getRelationshipStatus())) {
                        count++;
                    }
                }
            }
            currentlyUsedStreams = String.valueOf(count);
        } catch (TransitionException e) {
            LOGGER.error(
                    "getCurrentlyUsedNumberOfStreams: Error occured while fetching snapmirror status of all the volumes: '{}'",
                    e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        LOGGER.debug(
                "getCurrentlyUsedNumberOfStreams: Successfully fetched currently used number of streams for the subproject: '{}'. Value: '{}'",
                subProjectName, currentlyUsedStreams);

        return currentlyUsedStreams;
    }
}
