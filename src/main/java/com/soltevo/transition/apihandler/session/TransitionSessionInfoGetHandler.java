/*
 * Returns details of one transition session. It validates the name and loads the session with
 * getTransitionSession. It then fills the response with the object built by
 * TransitionApihandlerSessionUtil.getSessionInfoObj, passing true as the flag.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionInfoGetRequest;
import com.soltevo.transition.api.transition.TransitionSessionInfoGetResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionInfoGetHandler
		implements
		APIHandler<TransitionSessionInfoGetRequest, TransitionSessionInfoGetResponse> {
	private final static Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionInfoGetHandler.class);

	@Override
	public TransitionSessionInfoGetResponse handleRequest(
			TransitionSessionInfoGetRequest request) {
		TransitionSession session = null;
		// The response is created before the try block, so the same object is returned whether or
		// not a TransitionException was handled; after a failure its session info is left unset.
		TransitionSessionInfoGetResponse response = new TransitionSessionInfoGetResponse();
		try {
			// validate request
			validateRequest(request);

			session = TransitionSession.getTransitionSession(request
					.getSessionName());

			// set response; a single project is reported with its volume pairs
			response.setSessionInfo(TransitionApihandlerSessionUtil
					.getSessionInfoObj(session, true));
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return response;
	}

	/**
	 * validate the request parameters
	 * 
	 * @param request
	 * @throws TransitionSessionException
	 */
	private static void validateRequest(TransitionSessionInfoGetRequest request)
			throws TransitionSessionException {
		ValidationUtil.sessionValidateSessionName(request.getSessionName());
	}
}
