/*
 * Resumes copying for an existing transition session by starting a background job. handleRequest
 * validates the session name, confirms the session exists, then builds a ResumeJob for that name
 * and hands it to JobUtil to run. The response carries only the job's unique id as a string, which
 * callers use to track the job. Any TransitionException from these steps goes to
 * ApiTransitionExceptionHandler.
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

/**
 * Handler class for <code>TransitionSessionResumeCopy</code> API.
 */

public class TransitionSessionResumeCopyHandler implements
		APIHandler<TransitionSessionResumeCopyRequest, TransitionSessionResumeCopyResponse> {

	@Override
	public TransitionSessionResumeCopyResponse handleRequest(
			TransitionSessionResumeCopyRequest request) {
		ResumeJob resumeCopyJob = null;

		try {
			// Validation runs before verification, so a malformed name is rejected before any
			// session lookup takes place.
			validateRequest(request);
			verifyInfo(request);

			// The job is keyed only by the session name, which the two checks above have already
			// accepted.
			resumeCopyJob = new ResumeJob(request.getSessionName());
			JobUtil.executeJob(resumeCopyJob);
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// The job id comes from the ResumeJob object built above, so it is available as soon as
		// executeJob has been called.
		return new TransitionSessionResumeCopyResponse().withJobId(resumeCopyJob
				.getUniqueId().toString());
	}

	/**
	 * Validates the request fields
	 * 
	 * @param request
	 * @throws TransitionSessionException
	 */
	private static void validateRequest(TransitionSessionResumeCopyRequest request)
			throws TransitionSessionException {
		ValidationUtil.sessionValidateSessionName(request.getSessionName());
	}

	private static void verifyInfo(TransitionSessionResumeCopyRequest request)
			throws TransitionSessionException {
		VerificationUtil.verifySessionExists(request.getSessionName());
	}
}
