/*
 * Handles a request to set one property of a named transition session to the value given in the
 * request, after looking the session up by name.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionPropertySetRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertySetResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

public class TransitionSessionPropertySetHandler implements
		APIHandler<TransitionSessionPropertySetRequest, TransitionSessionPropertySetResponse> {

	@Override
	public TransitionSessionPropertySetResponse handleRequest(TransitionSessionPropertySetRequest request) {
		try {
			TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
			// Name and value are passed on as they arrive, with no check here; a
			// TransitionException from the lookup or from setProperty goes to the shared handler
			// below.
			session.setProperty(request.getPropertyName(), request.getPropertyValue());
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return new TransitionSessionPropertySetResponse();
	}

}
