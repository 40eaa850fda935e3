/*
 * Answers a request for one property value of a named transition session: it finds the session by
 * name, reads the property by name and stores the value in a new response.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

public class TransitionSessionPropertyGetHandler implements
		APIHandler<TransitionSessionPropertyGetRequest, TransitionSessionPropertyGetResponse> {

	@Override
	public TransitionSessionPropertyGetResponse handleRequest(TransitionSessionPropertyGetRequest request) {
		TransitionSessionPropertyGetResponse response = new TransitionSessionPropertyGetResponse();
		try {
			TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
			response.setPropertyValue(session.getProperty(request.getPropertyName()));
		} catch (TransitionException e) {
			// If the exception handler returns normally, the response is still returned, with no
			// property value set by this method.
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return response;
	}
}
