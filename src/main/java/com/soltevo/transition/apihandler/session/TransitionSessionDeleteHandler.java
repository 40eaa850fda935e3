/*
 * Deletes a transition session by name. The name is validated, the session is loaded with
 * getTransitionSession, and deleteTransitionSession is then called on that object.
 * TransitionException failures go to ApiTransitionExceptionHandler; on success the response is
 * empty.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionDeleteRequest;
import com.soltevo.transition.api.transition.TransitionSessionDeleteResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionDeleteHandler
		implements
		APIHandler<TransitionSessionDeleteRequest, TransitionSessionDeleteResponse> {
	private final static Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionDeleteHandler.class);

	@Override
	public TransitionSessionDeleteResponse handleRequest(
			TransitionSessionDeleteRequest request) {
		TransitionSession session = null;
		// A validation failure stops before the lookup, and the lookup must succeed before
		// deletion is attempted.
		try {
			// validate request
			validateRequest(request);

			// get session by name
			session = TransitionSession.getTransitionSession(request
					.getSessionName());

			// delete session
			session.deleteTransitionSession();

		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		// The response carries no fields; success is signalled by returning normally.
		return new TransitionSessionDeleteResponse();
	}

	/**
	 * validate the request parameters
	 * 
	 * @param request
	 * @throws TransitionSessionException
	 */
	private static void validateRequest(TransitionSessionDeleteRequest request)
			throws TransitionSessionException {
		ValidationUtil.sessionValidateSessionName(request.getSessionName());
	}
}
