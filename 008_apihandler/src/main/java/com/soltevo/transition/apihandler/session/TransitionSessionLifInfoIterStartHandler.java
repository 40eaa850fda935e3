/*
 * Returns, for an iteration start request, the LIF records stored in one named transition session.
 * The inherited iteration base class calls getRecordList with the request. The method checks the
 * session name's form, loads the session by that name, and asks SessionUtil for that session's LIF
 * information list. Any TransitionException from these steps is passed to the shared API exception
 * handler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.TransitionSessionLifInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifInfoIterStartResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.ValidationUtil;

import java.util.List;

/**
 * This APIHandler searches for the list of all LIFs added to the session.
 *
 */
public class TransitionSessionLifInfoIterStartHandler
        extends
        IterStartAPIHandler<TransitionSessionLifInfoIterStartRequest, TransitionSessionLifInfoIterStartResponse, ClusterModeLifInformation> {

    @Override
    protected List<ClusterModeLifInformation> getRecordList(
            final TransitionSessionLifInfoIterStartRequest request) {

        List<ClusterModeLifInformation> lifList = null;

        try {

            // The name is validated before the session is looked up, so a malformed name fails
            // with a TransitionSessionException before any session is loaded.
            validateRequest(request);
            TransitionSession sessionObj = TransitionSession
                    .getTransitionSession(request.getSessionName());
            // The list comes straight from SessionUtil for the loaded session object; this handler
            // adds no filtering or ordering of its own.
            lifList = SessionUtil.getLifInfoList(sessionObj);
        }
        catch (final TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);

        }

        return lifList;

    }

    /**
     * Checks only the form of the session name; whether the session exists is left to the lookup
     * in getRecordList.
     */
    private static void validateRequest(
            final TransitionSessionLifInfoIterStartRequest request)
            throws TransitionSessionException {
        // Validate session name
        ValidationUtil.sessionValidateSessionName(request.getSessionName());
    }
}
