/*
 * Supplies the records for an iterator-style listing of a session's schedules; the
 * IterStartAPIHandler base class obtains them through getRecordList. The session is looked up by
 * name, and each stored schedule is converted into the API's ScheduleInfo form. An optional
 * schedule name in the request narrows the result to matching entries.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.transition.api.transition.ScheduleInfo;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterStartResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Handler for transition-session-schedule-info-iter-start API.
 *
 */
public class TransitionSessionScheduleInfoIterStartHandler extends
        IterStartAPIHandler<TransitionSessionScheduleInfoIterStartRequest, TransitionSessionScheduleInfoIterStartResponse, ScheduleInfo> {

    @Override
    protected List<ScheduleInfo> getRecordList(
            TransitionSessionScheduleInfoIterStartRequest request) {

        // Starts empty, so a session with no schedules yields an empty list rather than null.
        List<ScheduleInfo> schedulesList = new ArrayList<ScheduleInfo>();
        try {
            final TransitionSession session = TransitionSession
                    .getTransitionSession(request.getSessionName());
            Map<String, TransitionSessionScheduleInfo> sessionSchedules = session
                    .getScheduleInfoMap();

            if (MapUtils.isNotEmpty(sessionSchedules)) {
                // Result order follows the iteration order of the session's schedule map.
                for (Map.Entry<String, TransitionSessionScheduleInfo> scheduleInfoEntry : sessionSchedules
                        .entrySet()) {
                    TransitionSessionScheduleInfo scheduleInfo = scheduleInfoEntry
                            .getValue();
                    // Null map values are skipped rather than converted.
                    if (scheduleInfo != null) {
                        // A null or blank requested name matches every schedule. Otherwise only an
                        // exact, case-sensitive match against the schedule's own stored name is
                        // kept, not the map key. For example, "nightly" keeps only entries whose
                        // getScheduleName is "nightly", while "" keeps all of them.
                        if (StringUtils.isBlank(request.getScheduleName())
                                || (StringUtils.isNotBlank(request.getScheduleName()) && StringUtils
                                        .equals(request.getScheduleName(),
                                                scheduleInfo.getScheduleName()))) {
                            schedulesList
                                    .add(TransitionApihandlerSessionUtil
                                            .getTransitionScheduleInfo(scheduleInfo));
                        }
                    }
                }
            }
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }

        return schedulesList;
    }

}
