/*
 * Renames a transition session through the API. handleRequest checks both the current and the new
 * name with ValidationUtil, loads the session, and has verifyRequest reject the rename unless the
 * session is in PREPARATION and has no jobs. Only then does it call renameTo, whose false result
 * becomes an E_INTERNAL_ERROR naming both the old and the new name. A TransitionException from any
 * step is passed to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionSessionRenameRequest;
import com.soltevo.transition.api.transition.TransitionSessionRenameResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;

/**
 * 
 * Handler to handle transition session rename api.
 * 
 */
public class TransitionSessionRenameHandler implements
        APIHandler<TransitionSessionRenameRequest, TransitionSessionRenameResponse> {

    @Override
    public TransitionSessionRenameResponse handleRequest(TransitionSessionRenameRequest request) {
        try {
            // Both name checks run before the session lookup, so a malformed new name is caught
            // without loading the session.
            validateRequest(request);
            TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
            verifyRequest(request, session);
            // renameTo reports failure through its boolean result, so the result must be checked
            // here to turn a failed rename into an API error.
            if (!session.renameTo(request.getNewSessionName())) {
                throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR, MsgKey.APIHANDLER_SESSION_RENAME_FAILED.localize(
                        request.getSessionName(), request.getNewSessionName()));
            }
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        return new TransitionSessionRenameResponse();
    }

    private static void validateRequest(TransitionSessionRenameRequest request) throws TransitionSessionException {
        ValidationUtil.sessionValidateSessionName(request.getSessionName());
        ValidationUtil.sessionValidateSessionName(request.getNewSessionName());
    }

    private void verifyRequest(TransitionSessionRenameRequest request, TransitionSession session)
            throws JobManagerException, TransitionSessionException {
        // A rename is allowed only while the session is in PREPARATION; any other state is
        // rejected.
        if (session.getState() != TransitionSessionState.PREPARATION) {
            throw new ApiExecutionException(ErrorEnum.E_NOT_IN_PREPARATION_STATE, MsgKey.APIHANDLER_SESSION_IS_NOT_IN_STATE.localize(
                    session.getSessionName(), TransitionSessionState.PREPARATION));
        }

        // Jobs are looked up by the requested session name; a session that has any jobs cannot be
        // renamed, even when it is in PREPARATION.
        if (ApiTransitionExceptionHandler.doesSessionHasJobs(request.getSessionName())) {
            throw new ApiExecutionException(ErrorEnum.E_SESSION_HAS_JOBS, MsgKey.APIHANDLER_SESSION_HAS_JOBS.localize());
        }

    }

}
