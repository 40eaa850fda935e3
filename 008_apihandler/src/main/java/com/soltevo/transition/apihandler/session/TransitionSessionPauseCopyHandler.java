/*
 * Starts a pause of the copy job for a transition session and answers with the id of the job that
 * performs the pause. handleRequest first checks the session name's form, then checks that the
 * session exists. Only then does it build a PauseJob for that name and hand it to JobUtil for
 * execution. The response carries the pause job's unique id as a string, so the caller can track
 * it. TransitionExceptions from any step go to the shared API exception handler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.PauseJob;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

/**
 * This API Handler class is used to pause the copy job for the transition
 * session. The id of the started pause job is returned.
 *
 */
public class TransitionSessionPauseCopyHandler implements
        APIHandler<TransitionSessionPauseCopyRequest, TransitionSessionPauseCopyResponse> {

    @Override
    public TransitionSessionPauseCopyResponse handleRequest(
            final TransitionSessionPauseCopyRequest request) {

        PauseJob pauseCopyJob = null;

        try {
            // The format check runs before the existence check, so a malformed name is rejected
            // before any session lookup is attempted.
            validateRequest(request);
            verifyInfo(request);

            // The job is built from the session name alone; no other request field affects what is
            // paused.
            pauseCopyJob = new PauseJob(request.getSessionName());

            JobUtil.executeJob(pauseCopyJob);

        }
        catch (final TransitionException e) {

            ApiTransitionExceptionHandler.handleTransitionException(e);

        }
        // The id returned belongs to the PauseJob started above, rendered with toString.
        return new TransitionSessionPauseCopyResponse().withJobId(pauseCopyJob
                .getUniqueId().toString());
    }

    private static void validateRequest(
            final TransitionSessionPauseCopyRequest request)
            throws TransitionSessionException {
        // Validate session name
        ValidationUtil.sessionValidateSessionName(request.getSessionName());
    }

    /**
     * Existence is checked separately from validation because a well-formed name may still name no
     * session.
     */
    private static void verifyInfo(
            final TransitionSessionPauseCopyRequest request)
            throws TransitionSessionException {

        // Verify session exists
        VerificationUtil.verifySessionExists(request.getSessionName());

    }


}
