/*
 * Serves the GUI's schedule operations for a transition subproject (a session in code) by
 * delegating to a ZAPI adapter and an API adapter and turning the results into GUI display
 * objects. Add, modify and remove pass straight to the ZAPI adapter. Listing converts each
 * ScheduleInfo into a ScheduleInformation with parsed days and times and a derived end-time label.
 * Controller queries first resolve a host name to a controller address. The next-schedule message
 * and the stream count combine session data with live controller state, and checked failures go to
 * TransitionGUIExceptionHandler.
 */
package com.soltevo.transition.gui.bo;

import com.soltevo.transition.api.transition.ScheduleInfo;
import com.soltevo.transition.api.transition.TransitionSnapmirrorInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.JobOverallResult;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.SystemTimeInformation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.MsgKey;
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
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.TransitionScheduleTimeInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScheduleBO {

    private static final Logger LOGGER = LoggerFactory.getLogger(ScheduleBO.class);
    /**
     * Held lazily; every method reaches the adapters through getZapiAdapter and
     * getTransitionApiAdapter, so an instance injected with a setter before the first call is the
     * one used instead of a default.
     */
    private TransitionZapiAdapter zapiAdapter;
    private TransitionAPIAdapter apiAdapter;
    private SessionBO sessionBO;
    
    /**
     * @return sessionBO
     */
    public SessionBO getSessionBO() {
        // A default SessionBO is built on the first call only when none was injected; later calls
        // return that same instance.
        if( null == sessionBO) {
            sessionBO = new SessionBO();
        }
        return sessionBO;
    }

    /**
     * @param sessionBO sessionBO to set
     */
    public void setSessionBO(SessionBO sessionBO) {
        this.sessionBO = sessionBO;
    }

    public TransitionZapiAdapter getZapiAdapter() {
        // Same lazy creation as getSessionBO: a default adapter is built only if none has been
        // set.
        if (zapiAdapter == null) {
            zapiAdapter = new TransitionZapiAdapter();
        }
        return zapiAdapter;
    }

    public void setZapiAdapter(TransitionZapiAdapter zapiAdapter) {
        this.zapiAdapter = zapiAdapter;
    }

    /**
     * @return apiAdapter
     */
    public TransitionAPIAdapter getTransitionApiAdapter() {
        if( null== apiAdapter) {
            apiAdapter = new TransitionAPIAdapter();
        }
        return apiAdapter;
    }

    /**
     * @param transitionApiAdapter apiAdapter to set
     */
    public void setTransitionApiAdapter(TransitionAPIAdapter transitionApiAdapter) {
        this.apiAdapter = transitionApiAdapter;
    }
    
    public void addTransitionScheduleToSession(String sessionName, ScheduleInformation scheduleInformation) throws TransitionGUIException {
        // The schedule is not validated here; it is handed unchanged to the ZAPI adapter, and any
        // TransitionGUIException from the adapter propagates to the caller.
        LOGGER.debug("addTransitionSchedule: Adding schedule: '{}' to subproject: '{}", scheduleInformation.getScheduleName(), sessionName);
        getZapiAdapter().addTransitionSessionSchedule(sessionName, scheduleInformation);
    }

    /**
     * Gets all the schedules configured for the subproject.
     * 
     * @param sessionName
     * @return list of configured schedule of subproject
     * @throws TransitionGUIException
     */
    public List<ScheduleInformation> getTransitionSchedulesOfSession(String sessionName) throws TransitionGUIException {
    
        LOGGER.debug("getTransitionSchedules : Get transition schedules of subproject: '{}'", sessionName);
        List<ScheduleInformation> scheduleInformationList = new ArrayList<>();

        List<ScheduleInfo> sessionSchedules = getZapiAdapter().getTransitionSessionSchedules(sessionName);

        // Passing null as the state leaves sessionState unset on every returned item, unlike the
        // two-argument overload, which stamps each item with the given state.
        scheduleInformationList = getScheduleInformationFromSessionSchedules(sessionSchedules,
            null);
        return scheduleInformationList;
    }

    /**
     * Method is implemented to get next applicable schedule string for the given subproject name and operation
     * 
     * @param sessionName session for which the next applicable schedule has to be found
     * @param operation to find whether next applicable scheduleString has to be displayed(for the operation RESYNC and START last
     * run status is one of the criteria)
     * @return nextAplicable schedule
     * @throws TransitionGUIException 
     */
    public String getNextApplicableSchedule(String sessionName, TransitionOperation operation) throws TransitionGUIException{
        TransitionSession transitionSession = getTransitionApiAdapter().getTransitionSession(sessionName);
        // Stays empty, and is returned empty, when the operation is neither START nor RESYNC, when
        // the last run of that operation failed, or when a schedule applies right now; only when
        // no schedule currently applies is text produced.
        String message = "";
        if(TransitionOperation.START == operation || TransitionOperation.RESYNC == operation){
            try {
                // Only a FAILURE result suppresses the message; any other value, null included,
                // continues to the schedule check.
                JobOverallResult jobOverallResult = TransitionGUIOperationUtil.getlastRunJobStatus(sessionName,operation);
                if(jobOverallResult != JobOverallResult.FAILURE){
                    Map<String , TransitionSessionScheduleInfo> schedulesMap = transitionSession.getScheduleInfoMap();
                    OnTapGeneric7ModeOps generic7ModeOps = new OnTapGeneric7ModeOps(transitionSession.getZapiRunners().getZapiRunner7Mode());
                    // Time comes from the 7-Mode controller's clock, not this server's, so both
                    // the current-schedule check and the countdown are judged in the controller's
                    // time.
                    SystemTimeInformation ontapTime = generic7ModeOps.fetch7ModeSystemTimeInformation();
                    Calendar currentOntapSystemCalender = CommonUtil.getCalendarTime(ontapTime);
                    if(SessionUtil.getApplicableSchedule(currentOntapSystemCalender, schedulesMap) == null){
                        TransitionScheduleTimeInfo scheduleTimeInfo = SessionUtil.getNextApplicableScheduleTimeInfo(currentOntapSystemCalender, schedulesMap);
                        if(scheduleTimeInfo!=null){
                            String scheduleName = scheduleTimeInfo.getScheduleInfo().getScheduleName();
                            Calendar scheduleStartTime = scheduleTimeInfo.getDateTime();
                            String readableStartTime = CommonUtil.getReadableDate(scheduleStartTime.getTimeInMillis());
                            // Example: controller time 10:00 and a next start at 13:30 the same
                            // day give 12,600,000 ms, which getTimeDurationBreakdown turns into
                            // the duration text placed in the message between the schedule name
                            // and the readable start time.
                            long millisToScheduleStart = scheduleStartTime.getTimeInMillis() - currentOntapSystemCalender.getTimeInMillis();
                            String dayFormat = ScheduleUtil.getTimeDurationBreakdown(millisToScheduleStart);
                            message = MsgKey.GUI_SHEDULE_NEXT_ACTIVE.localize(scheduleName,dayFormat,readableStartTime);
                        } else {
                            // Reached when no current schedule applies and the lookup returns no
                            // upcoming schedule time info.
                            message = MsgKey.GUI_SHEDULE_NEXT_ACTIVE_EMPTY.localize();
                        }
                    }
                }
            } catch (TransitionSessionException e) {
                // Each checked failure goes to the shared handler; if the handler returns
                // normally, the method falls through and returns whatever message was built so
                // far, possibly empty.
                TransitionGUIExceptionHandler.handleTransitionException(e);
            } catch (CredentialBankException e) {
                TransitionGUIExceptionHandler.handleTransitionException(e);
            } catch (ZapiExecutionException e) {
                TransitionGUIExceptionHandler.handleTransitionException(e);
            } catch (JobManagerException e) {
                TransitionGUIExceptionHandler.handleTransitionException(e);
            }
        }
        LOGGER.debug("getNextApplicableSchedule : {} ",message);
        return message;
    }

    /**
     * Get transition schedule of session
     *
     * @param sessionName
     * @param subprojectStateAndSubstate State/Substate of subproject
     * @return list of configured schedule of subproject
     * @throws TransitionGUIException
     */
    public List<ScheduleInformation> getTransitionSchedulesOfSession(String sessionName, TransitionState subprojectStateAndSubstate)
        throws TransitionGUIException {

        LOGGER.debug("getTransitionSchedulesOfSession : Get transition schedules of subproject: '{}'", sessionName);
        List<ScheduleInformation> scheduleInformationList = new ArrayList<>();


        List<ScheduleInfo> sessionSchedules = getZapiAdapter().getTransitionSessionSchedules(sessionName);

        scheduleInformationList = getScheduleInformationFromSessionSchedules(sessionSchedules,
            subprojectStateAndSubstate);
        return scheduleInformationList;
    }

    /**
     * Builds one ScheduleInformation per ScheduleInfo, in list order, and gives all of them the
     * same state; an empty input yields an empty list.
     */
    private List<ScheduleInformation> getScheduleInformationFromSessionSchedules(List<ScheduleInfo> sessionSchedules,
        TransitionState subprojectStateAndSubstate) {
        List<ScheduleInformation> scheduleInformationList = new ArrayList<>();

        for (ScheduleInfo info : sessionSchedules) {
            ScheduleInformation scheduleInformation = new ScheduleInformation();

            scheduleInformation.setScheduleName(info.getScheduleName());
            scheduleInformation.setRecurringDays(ScheduleUtil.parseAndGetRecurringDays(info.getDaysRange()));
            scheduleInformation.setStartTime(ScheduleUtil.parseAndGetScheduleTime(info.getStartTime()));
            scheduleInformation.setDuration(ScheduleUtil.parseAndGetScheduleTime(info.getDuration()));
            scheduleInformation.setUpdateFrequency(ScheduleUtil.parseAndGetScheduleTime(info
                .getUpdateFrequency()));
            scheduleInformation.setStreamsAvailablePercentage(info.getStreamsPercentage());
            scheduleInformation.setThrottleLimit(info.getSessionSnapmirrorThrottle());
            scheduleInformation.setStreamsMaxCap(info.getStreamsMaxCap());
            // Must come after setStartTime and setDuration, because getScheduleEndTime reads those
            // two fields back from the object being built.
            scheduleInformation.setEndTimeLabel(getScheduleEndTime(scheduleInformation));

            scheduleInformation.setSessionState(subprojectStateAndSubstate);

            scheduleInformationList.add(scheduleInformation);
        }
        return scheduleInformationList;
    }

    /**
     * Get schedule end time to display on the table
     * 
     * @param scheduleInformation
     * @return end time label, or "-" if start time or duration is incomplete
     */
    private String getScheduleEndTime(ScheduleInformation scheduleInformation) {
        ScheduleTime scheduleStartTime = scheduleInformation.getStartTime();
        String startHoursString = scheduleStartTime.getHours();
        String startMinString = scheduleStartTime.getMinutes();

        ScheduleTime scheduleDuration = scheduleInformation.getDuration();
        String durationHoursString = scheduleDuration.getHours();
        String durationMinString = scheduleDuration.getMinutes();

        // All four parts must be non-null and non-empty, otherwise "-" is shown; a part that is
        // present but not numeric makes Integer.parseInt throw NumberFormatException.
        if (startHoursString != null && !startHoursString.isEmpty() && startMinString != null && !startMinString.isEmpty() && durationHoursString != null && !durationHoursString.isEmpty() && durationMinString != null
            && !durationMinString.isEmpty()) {
            int startHour = Integer.parseInt(startHoursString);
            int startMinute = Integer.parseInt(startMinString);
            int durationHour = Integer.parseInt(durationHoursString);
            int durationMinute = Integer.parseInt(durationMinString);
    
            // Example: a start of 22:30 with a duration of 3 hours 0 minutes passes 22, 30, 3 and
            // 0; the label's format, including any rollover past midnight, is decided by
            // ScheduleUtil.getEndTimeLabel.
            String endTimeLabel = ScheduleUtil.getEndTimeLabel(startHour, startMinute, durationHour, durationMinute);
            return endTimeLabel;
        }
        return "-";
    }

    public void removeTransitionScheduleFromSession(String sessionName, String scheduleName) throws TransitionGUIException {
        LOGGER.debug("removeTransitionSchedule: Removing schedule: '{}' to subproject: '{}", scheduleName, sessionName);
        // The schedule is identified by name alone; failures from the adapter propagate as
        // TransitionGUIException.
        getZapiAdapter().removeTransitionSessionSchedule(sessionName, scheduleName);
    }

    public String modifyTransitionScheduleOfSession(String sessionName, ScheduleInformation scheduleInformation) throws TransitionGUIException {

        LOGGER.debug("modifyTransitionScheduleOfSession: Modifying schedule: '{}' of subproject: '{}", scheduleInformation.getScheduleName(), sessionName);
        
        return getZapiAdapter().modifyTransitionSessionSchedule(sessionName, scheduleInformation);
    }
    
    public String getTimeZoneOfController(String hostName) throws TransitionGUIException{
        LOGGER.debug("getTimeZoneOfController: Get time zone of controller: '{}'.", hostName);
        // The host name is mapped to a controller address first; the three controller queries here
        // share this step and differ only in the ZAPI call made.
        String controllerAddress = TransitionAdapterUtil.getControllerAddress(hostName);
        return getZapiAdapter().fetch7ModeTimeZone(controllerAddress);
    }

    public ScheduleInformation getMaxStreamOfController(String hostName) throws TransitionGUIException{
        LOGGER.debug("getMaxStreamOfController: Get maximum streams supported on controller: '{}'.", hostName);
        String controllerAddress = TransitionAdapterUtil.getControllerAddress(hostName);
        return getZapiAdapter().fetch7ModeMaxStreams(controllerAddress);
    }
    
    public Long getAvailableStreamsOfController(String hostName) throws TransitionGUIException{
        LOGGER.debug("getMaxStreamOfController: Get maximum streams supported on controller: '{}'.", hostName);
        String controllerAddress = TransitionAdapterUtil.getControllerAddress(hostName);
        return getZapiAdapter().fetch7ModeAvailableStreams(controllerAddress);
    }
    
    /**
     * Method to get the name of the currently active schedule.
     * @param sessionName
     * @return Name of the currently active schedule.
     * @throws TransitionGUIException 
     */
    public String getActiveScheduleName(String sessionName) throws TransitionGUIException{
        return getTransitionApiAdapter().getCurrentActiveSchedule(sessionName);
    }

    public String getCurrentlyUsedNumberOfStreams(final String subProjectName) throws TransitionGUIException {
        
        LOGGER.debug("getCurrentlyUsedNumberOfStreams: Fetching currently used number of streams for the subproject: '{}'", subProjectName);
        
        // Starts as null, so if a TransitionException is caught and the handler returns normally,
        // null is returned instead of a count.
        String currentlyUsedStreams = null;
        try {
            final TransitionSession transitionSession = getTransitionApiAdapter().getTransitionSession(subProjectName);
            int count = 0;

            // Status is read for the session's C-Mode volumes; a null map is treated as no
            // relationships and yields "0".
            final Map<String, TransitionSnapmirrorInfo> snapMirrorInfoMap =
                    getZapiAdapter().getVolumeSnapMirrorStatus(transitionSession, transitionSession.getCModeVolumes());

            if (snapMirrorInfoMap != null) {
                for (final TransitionSnapmirrorInfo smInfo : snapMirrorInfoMap.values()) {
                    // Only relationships that are transferring or quiescing occupy a stream
                    if ("transferring".equals(smInfo.getRelationshipStatus()) || "quiescing".equals(smInfo.getRelationshipStatus())) {
                        // Example: relationships with statuses transferring, idle and quiescing
                        // give a count of 2, returned as the string "2".
                        count ++;
                    }
                }
            }
            currentlyUsedStreams = String.valueOf(count);

        } catch (TransitionException e) {
            LOGGER.error("getCurrentlyUsedNumberOfStreams: Error occured while fetching snapmirror status of all the volumes: '{}'", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        LOGGER.debug("getCurrentlyUsedNumberOfStreams: Successfully fetched currently used number of streams for the subproject: '{}'. Value: '{}'",
                subProjectName, currentlyUsedStreams);
        return currentlyUsedStreams;
    }
    
    
}
