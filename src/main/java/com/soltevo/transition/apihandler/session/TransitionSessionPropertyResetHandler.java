/*
 * Handles a request to reset one property of a named transition session by looking the session up
 * by name and calling resetProperty on it.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionPropertyResetRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertyResetResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

public class TransitionSessionPropertyResetHandler implements
		APIHandler<TransitionSessionPropertyResetRequest, TransitionSessionPropertyResetResponse> {

	@Override
	public TransitionSessionPropertyResetResponse handleRequest(TransitionSessionPropertyResetRequest request) {
		try {
			TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
			session.resetProperty(request.getPropertyName());
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		// The response carries no session data and is built after the try block, so it is returned
		// even when the handler for a caught exception returns normally.
		return new TransitionSessionPropertyResetResponse();
	}
}
