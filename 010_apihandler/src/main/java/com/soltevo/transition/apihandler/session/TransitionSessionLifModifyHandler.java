/*
 * Handles a modify-LIF request. It loads the named session and hands the request's LIF fields to
 * modifyLif on that session: IP address, netmask, default gateway, home node and home port. A
 * TransitionException from either call goes to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionLifModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifModifyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionLifModifyHandler
		implements
		APIHandler<TransitionSessionLifModifyRequest, TransitionSessionLifModifyResponse> {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionLifModifyHandler.class);

	@Override
	public TransitionSessionLifModifyResponse handleRequest(
			TransitionSessionLifModifyRequest request) {
		TransitionSessionLifModifyResponse response = null;

		try {
			TransitionSession session = TransitionSession
					.getTransitionSession(request.getSessionName());
			session.modifyLif(request.getLifInfo().getIpAddress(), request
					.getLifInfo().getNetmask(), request.getLifInfo()
					.getDefaultGateway(), request.getLifInfo().getHomeNode(),
					request.getLifInfo().getHomePort());
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// The response has no fields set here. It is built the same way whatever the try block
		// did, as long as control reaches this line.
		response = new TransitionSessionLifModifyResponse();

		return response;
	}
}
