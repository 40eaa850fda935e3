/*
 * Clears a transition session's schedule name by looking up the session by name and calling
 * resetScheduleName; the response carries no fields.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionUpdateScheduleResetRequest;
import com.soltevo.transition.api.transition.TransitionSessionUpdateScheduleResetResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

/**
 * This handler handles the schedule reset
 * for session
 *
 */
public class TransitionSessionUpdateScheduleResetHandler implements APIHandler<TransitionSessionUpdateScheduleResetRequest, TransitionSessionUpdateScheduleResetResponse> {

    @Override
    public TransitionSessionUpdateScheduleResetResponse handleRequest(
            TransitionSessionUpdateScheduleResetRequest request) {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
            // Nothing is checked first; whether the session currently has a schedule name is left
            // to the session.
            session.resetScheduleName();
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        return new TransitionSessionUpdateScheduleResetResponse();
    }
}
