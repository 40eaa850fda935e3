/*
 * Returns the details of one LIF in a session. The named session is loaded, and
 * SessionUtil.getLifInfo looks up the LIF using the request's IP address. The response is created
 * before the lookup and filled through withLifInfo only when the lookup returns; a
 * TransitionException goes to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionLifGetInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifGetInfoResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.util.SessionUtil;

public class TransitionSessionLifGetInfoHandler
		implements
		APIHandler<TransitionSessionLifGetInfoRequest, TransitionSessionLifGetInfoResponse> {
	@Override
	public TransitionSessionLifGetInfoResponse handleRequest(
			TransitionSessionLifGetInfoRequest request) {
		TransitionSessionLifGetInfoResponse response = new TransitionSessionLifGetInfoResponse();

		try {
            response.withLifInfo(SessionUtil.getLifInfo(TransitionSession.getTransitionSession(request.getSessionName()), request.getIpAddress()));
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		return response;
	}
}
