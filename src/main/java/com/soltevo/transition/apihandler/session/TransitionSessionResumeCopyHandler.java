/*
 * Starts a resume-copy job for a named transition session. handleRequest validates the session
 * name, verifies that the session exists, builds a ResumeJob for it and hands the job to
 * JobUtil.executeJob. It returns the job's unique id as a string so the caller can track the job.
 * A TransitionException from these steps is passed to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.ResumeJob;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Handler to handle transition session resume copy api.
 * 
 */
public class TransitionSessionResumeCopyHandler implements
        APIHandler<TransitionSessionResumeCopyRequest, TransitionSessionResumeCopyResponse> {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionSessionResumeCopyHandler.class);

    @Override
    public TransitionSessionResumeCopyResponse handleRequest(TransitionSessionResumeCopyRequest request) {
        ResumeJob resumeCopyJob = null;
        try {
            // Name validation and the existence check both run before the job is built, so no
            // ResumeJob is created for an unknown or malformed session.
            validateRequest(request);
            verifyInfo(request);
            resumeCopyJob = new ResumeJob(request.getSessionName());
            JobUtil.executeJob(resumeCopyJob);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // The job id in the response is the ResumeJob's unique id converted with toString.
        return new TransitionSessionResumeCopyResponse().withJobId(resumeCopyJob.getUniqueId().toString());
    }

    private static void validateRequest(TransitionSessionResumeCopyRequest request) throws TransitionSessionException {
        ValidationUtil.sessionValidateSessionName(request.getSessionName());
    }

    private static void verifyInfo(TransitionSessionResumeCopyRequest request) throws TransitionSessionException {
        VerificationUtil.verifySessionExists(request.getSessionName());
    }

}
