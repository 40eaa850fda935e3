/*
 * Starts a resync job for a named transition session and returns the job's identifier. The request
 * first passes a session-name check and then a check that the session exists, both before any job
 * is created. The job is run through JobUtil, and the response carries the job's unique id as a
 * string.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionResyncRequest;
import com.soltevo.transition.api.transition.TransitionSessionResyncResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.ResyncJob;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The handler holds no per-request state; each call builds its own job.
 */
public class TransitionSessionResyncHandler implements
        APIHandler<TransitionSessionResyncRequest, TransitionSessionResyncResponse> {

    /**
     * Log for this class
     */
    private static final Logger LOGGER = LoggerFactory
            .getLogger(TransitionSessionResyncHandler.class);
    
    @Override
    public TransitionSessionResyncResponse handleRequest(TransitionSessionResyncRequest request) {
        ResyncJob resyncJob = null;
        try {
            validateRequest(request);
            verifyInfo(request);
            resyncJob = new ResyncJob(request.getSessionName());
            JobUtil.executeJob(resyncJob);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        
        return new TransitionSessionResyncResponse()
                .withJobId(resyncJob.getUniqueId().toString());
    }
    
    /**
     * Checks only the form of the session name; whether the session exists is left to verifyInfo,
     * which runs after it.
     */
    private static void validateRequest(TransitionSessionResyncRequest request)
            throws TransitionSessionException {
        ValidationUtil.sessionValidateSessionName(request.getSessionName());
    }
    
    private static void verifyInfo(TransitionSessionResyncRequest request)
            throws TransitionSessionException {
        VerificationUtil.verifySessionExists(request.getSessionName());
    }
}
