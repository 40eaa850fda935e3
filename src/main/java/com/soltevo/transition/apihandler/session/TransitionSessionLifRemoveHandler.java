/*
 * Removes one LIF from a session. The session is loaded by name, and its removeLif receives the IP
 * address from the request, the only LIF field this handler reads. A TransitionException from
 * either call goes to ApiTransitionExceptionHandler, and an empty response is built afterwards and
 * returned.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionLifRemoveRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifRemoveResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionLifRemoveHandler
		implements
		APIHandler<TransitionSessionLifRemoveRequest, TransitionSessionLifRemoveResponse> {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionLifRemoveHandler.class);

	@Override
	public TransitionSessionLifRemoveResponse handleRequest(
			TransitionSessionLifRemoveRequest request) {
		TransitionSessionLifRemoveResponse response = null;

		try {
			TransitionSession session = TransitionSession
					.getTransitionSession(request.getSessionName());
			session.removeLif(request.getIpAddress());
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		response = new TransitionSessionLifRemoveResponse();

		return response;
	}
}
