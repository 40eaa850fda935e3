/*
 * Removes one named schedule from a transition session. When that leaves the session with no
 * schedules, the response carries a warning; otherwise the response text is empty.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionScheduleRemoveRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleRemoveResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

import org.apache.commons.collections.MapUtils;

/**
 * This handler handles the remove schedule request from user and calls
 * the corresponding function for removing schedule from session
 *
 */
public class TransitionSessionScheduleRemoveHandler implements APIHandler<TransitionSessionScheduleRemoveRequest, TransitionSessionScheduleRemoveResponse> {

    @Override
    public TransitionSessionScheduleRemoveResponse handleRequest(TransitionSessionScheduleRemoveRequest request) {
        String removeResponse = "";
        try {
            TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
            session.removeScheduleInfo(request.getScheduleName());
            // The check runs after the removal. MapUtils.isEmpty treats a null map the same as an
            // empty one, so either case produces the last-schedule warning.
            if (MapUtils.isEmpty(session.getScheduleInfoMap())) {
                removeResponse = MsgKey.WARNING_LAST_SCHEDULE_REMOVED.localize();
            }
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        return new TransitionSessionScheduleRemoveResponse().withResponse(removeResponse);
    }

}
