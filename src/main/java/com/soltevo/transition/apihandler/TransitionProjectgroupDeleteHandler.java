/*
 * Handles deletion of a project group by name through TransitionProjectGroupUtil.removeGroup. On
 * the normal path it logs and returns a success text built from the requested name. A
 * TransitionException is handed to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupDeleteRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupDeleteResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.group.TransitionProjectGroupUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionProjectgroupDeleteHandler
implements
APIHandler<TransitionProjectgroupDeleteRequest, TransitionProjectgroupDeleteResponse> {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionProjectgroupDeleteHandler.class);

	@Override
	public TransitionProjectgroupDeleteResponse handleRequest(TransitionProjectgroupDeleteRequest request) {
		// Composed from the requested name before removal is attempted, giving for example
		// "Successfully deleted 'g1'." for a group named g1.
		String suceessMsg = "Successfully deleted '" + request.getProjectGroupName() + "'.";
		try {
			validateRequest(request);
			TransitionProjectGroupUtil.removeGroup(request.getProjectGroupName());
			LOGGER.info(suceessMsg);
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return new TransitionProjectgroupDeleteResponse()
		.withResponse(suceessMsg);
	}

	/**
	 * Has an empty body, so the name goes to removeGroup without prior checks.
	 */
	private void validateRequest(TransitionProjectgroupDeleteRequest request) {
	}
}
