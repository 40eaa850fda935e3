/*
 * Handles an add-LIF request. It loads the named session and passes five fields of the request's
 * LIF info to that session's addLif: IP address, netmask, default gateway, home node and home
 * port. A TransitionException from the lookup or the add goes to ApiTransitionExceptionHandler.
 * The empty response is built only after the try block, so it carries nothing about the new LIF.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionLifAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifAddResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionLifAddHandler
		implements
		APIHandler<TransitionSessionLifAddRequest, TransitionSessionLifAddResponse> {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionLifAddHandler.class);

	@Override
	public TransitionSessionLifAddResponse handleRequest(
			TransitionSessionLifAddRequest request) {
		TransitionSessionLifAddResponse response = null;

		try {
			TransitionSession session = TransitionSession
					.getTransitionSession(request.getSessionName());
			session.addLif(request.getLifInfo().getIpAddress(), request
					.getLifInfo().getNetmask(), request.getLifInfo()
					.getDefaultGateway(), request.getLifInfo().getHomeNode(),
					request.getLifInfo().getHomePort());
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		response = new TransitionSessionLifAddResponse();

		return response;
	}
}
