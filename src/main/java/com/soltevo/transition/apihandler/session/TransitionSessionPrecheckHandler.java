/*
 * Starts a precheck job for a named transition session and returns that job's id. handleRequest
 * first defaults the isSevenModeOnly flag to false when the request leaves it unset. It then
 * validates the session name, verifies that the session exists, builds a PrecheckJob with the name
 * and the flag, and runs it through JobUtil. TransitionExceptions from these steps go to the
 * shared API exception handler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionPrecheckRequest;
import com.soltevo.transition.api.transition.TransitionSessionPrecheckResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.PrecheckJob;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

/**
 * This is an API handler class which is used to initiate precheck on a
 * transition session. The precheck job is executed and its id is returned.
 *
 */
public class TransitionSessionPrecheckHandler implements APIHandler<TransitionSessionPrecheckRequest, TransitionSessionPrecheckResponse> {

    @Override
    public TransitionSessionPrecheckResponse handleRequest(final TransitionSessionPrecheckRequest request) {

        // If 'isSevenModeOnly' is not passed initialize it as false.
        if (request.isSevenModeOnly() == null) {
            // The request object itself is changed, so the PrecheckJob constructor later reads a
            // non-null flag.
            request.setSevenModeOnly(false);
        }

        PrecheckJob precheckJob = null;
        try {
            // Validation comes before the existence check, so a malformed name is rejected before
            // any lookup.
            validateRequest(request);
            verifyInfo(request);
            precheckJob = new PrecheckJob(request.getSessionName(), request.isSevenModeOnly());
            JobUtil.executeJob(precheckJob);
        } catch (final TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }

        // The id belongs to the PrecheckJob started above, rendered with toString, so the caller
        // can track the precheck.
        return new TransitionSessionPrecheckResponse().withJobId(precheckJob.getUniqueId().toString());
    }

    private static void validateRequest(final TransitionSessionPrecheckRequest request)
            throws TransitionSessionException {
        // Validate session name
        ValidationUtil.sessionValidateSessionName(request.getSessionName());
    }

    /**
     * Existence is checked separately from validation because a well-formed name may still name no
     * session.
     */
    private static void verifyInfo(final TransitionSessionPrecheckRequest request)
            throws TransitionSessionException {

        // Verify session exists
        VerificationUtil.verifySessionExists(request.getSessionName());
    }
}
