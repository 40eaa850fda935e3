/*
 * Starts a pause-copy job for a session and returns the job's id. In the same order as the
 * precheck handler, it validates the session name's format, verifies the session exists, and only
 * then creates a PauseJob and submits it through JobUtil.executeJob. The response carries the
 * job's unique id as a string.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionPauseCopyHandler
		implements
		APIHandler<TransitionSessionPauseCopyRequest, TransitionSessionPauseCopyResponse> {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionPrecheckHandler.class);

	@Override
	public TransitionSessionPauseCopyResponse handleRequest(
			TransitionSessionPauseCopyRequest request) {
		PauseJob pauseCopyJob = null;

		try {
			validateRequest(request);
			verifyInfo(request);
			// The job is built from the session name alone; no other request field is read.
			pauseCopyJob = new PauseJob(request.getSessionName());
			JobUtil.executeJob(pauseCopyJob);
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		TransitionSessionPauseCopyResponse response = new TransitionSessionPauseCopyResponse()
				.withJobId(pauseCopyJob.getUniqueId().toString());

		return response;
	}

	private static void validateRequest(TransitionSessionPauseCopyRequest request)
    		throws TransitionSessionException {
		ValidationUtil.sessionValidateSessionName(request.getSessionName());
	}

	private static void verifyInfo(TransitionSessionPauseCopyRequest request)
    		throws TransitionSessionException {
		VerificationUtil.verifySessionExists(request.getSessionName());
	}
}
