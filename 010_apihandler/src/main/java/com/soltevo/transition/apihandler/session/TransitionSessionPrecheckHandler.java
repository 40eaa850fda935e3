/*
 * Starts a precheck job for a session and returns the job's id. The request is first defaulted,
 * then its session name format is validated and the session's existence is checked. Only then is
 * it turned into a PrecheckJob that JobUtil.executeJob runs. The response carries the job's unique
 * id as a string, and a TransitionException from any step goes to ApiTransitionExceptionHandler.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionPrecheckHandler
		implements
		APIHandler<TransitionSessionPrecheckRequest, TransitionSessionPrecheckResponse> {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionPrecheckHandler.class);

	@Override
	public TransitionSessionPrecheckResponse handleRequest(
			TransitionSessionPrecheckRequest request) {

		// default sevenModeOnly precheck to false when not given
		if (request.isSevenModeOnly() == null) {
			// Writing the default back into the request means later reads in this method,
			// including the PrecheckJob constructor call, see false rather than null.
			request.setSevenModeOnly(false);
		}

		PrecheckJob precheckJob = null;
		try {
			validateRequest(request);
			verifyInfo(request);
			precheckJob = new PrecheckJob(request.getSessionName(),
					request.isSevenModeOnly());
			JobUtil.executeJob(precheckJob);
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// The id comes from the job created in the try block, which is assigned only once
		// validation and the existence check have both passed.
		TransitionSessionPrecheckResponse response = new TransitionSessionPrecheckResponse()
				.withJobId(precheckJob.getUniqueId().toString());

		return response;
	}

	private static void validateRequest(TransitionSessionPrecheckRequest request)
			throws TransitionSessionException {
		// validate session name
		ValidationUtil.sessionValidateSessionName(request.getSessionName());
	}

	private static void verifyInfo(TransitionSessionPrecheckRequest request)
			throws TransitionSessionException {
		VerificationUtil.verifySessionExists(request.getSessionName());
	}
}
