/*
 * Assigns a schedule name to a transition session, looked up by name, and returns a response with
 * no fields.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionUpdateScheduleSetRequest;
import com.soltevo.transition.api.transition.TransitionSessionUpdateScheduleSetResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

import org.apache.commons.lang.StringUtils;

/**
 * This handler handles the schedule setting to session
 *
 */
public class TransitionSessionUpdateScheduleSetHandler implements
        APIHandler<TransitionSessionUpdateScheduleSetRequest, TransitionSessionUpdateScheduleSetResponse> {

    @Override
    public TransitionSessionUpdateScheduleSetResponse handleRequest(TransitionSessionUpdateScheduleSetRequest request) {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
            // A null or blank schedule name is ignored: the session lookup still happens, but
            // nothing is set, and the response is identical to a successful set. No check is made
            // here that the name matches an existing schedule.
            if (StringUtils.isNotBlank(request.getScheduleName())) {
                session.setScheduleName(request.getScheduleName());
            }
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        return new TransitionSessionUpdateScheduleSetResponse();
    }
}
