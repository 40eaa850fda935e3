/*
 * Starts a transition session by building a StartJob for it and running the job through JobUtil,
 * then returns the job's unique id as a string. handleRequest validates the session name, verifies
 * that the session exists and copies the request's noPrecheck flag onto the job before executing
 * it. A TransitionException from any step is passed to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionStartResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.StartJob;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

/**
 * Transition Session Start Handler
 */
public class TransitionSessionStartHandler implements
        APIHandler<TransitionSessionStartRequest, TransitionSessionStartResponse> {

    @Override
    public TransitionSessionStartResponse handleRequest(TransitionSessionStartRequest request) {
        StartJob startJob = null;
        try {
            // validate request
            validateRequest(request);
            // verify state
            verifyInfo(request);

            // start job and execute transition session start
            startJob = new StartJob(request.getSessionName());
            
            //  If noPrecheck is true then set job variable to true
            if(request.isNoPrecheck() != null && request.isNoPrecheck()){
                // The flag is set only when the request carries true; a missing or false value
                // leaves the StartJob's own default untouched.
                startJob.setNoPrecheck(request.isNoPrecheck());
            }
            
            // The precheck flag is applied before executeJob is given the job.
            JobUtil.executeJob(startJob);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // The response carries the StartJob's unique id as a string.
        return new TransitionSessionStartResponse().withJobId(startJob.getUniqueId().toString());
    }

    private static void validateRequest(TransitionSessionStartRequest request) throws TransitionSessionException {
        ValidationUtil.sessionValidateSessionName(request.getSessionName());
    }

    private static void verifyInfo(TransitionSessionStartRequest request) throws TransitionSessionException {
        VerificationUtil.verifySessionExists(request.getSessionName());
    }

}
