/*
 * Handles changing the description of an existing project group through
 * TransitionProjectGroupUtil.modifyGroup. On the normal path it logs and returns a success text
 * built from the group name. A TransitionException is handed to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupModifyRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupModifyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.group.TransitionProjectGroupUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionProjectgroupModifyHandler
implements
APIHandler<TransitionProjectgroupModifyRequest, TransitionProjectgroupModifyResponse> {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionProjectgroupModifyHandler.class);

	@Override
	public TransitionProjectgroupModifyResponse handleRequest(TransitionProjectgroupModifyRequest request) {
		String suceessMsg = "Successfully modified '" + request.getProjectGroupName() + "'.";
		try {
			validateRequest(request);
			// The description is passed exactly as received; unlike the create handler, a blank or
			// null value is not replaced with an empty string here.
			TransitionProjectGroupUtil.modifyGroup(request.getProjectGroupName(), request.getDescription());
			LOGGER.info(suceessMsg);
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return new TransitionProjectgroupModifyResponse()
		.withResponse(suceessMsg);
	}

	/**
	 * Has an empty body, so name and description reach modifyGroup without prior checks.
	 */
	private void validateRequest(TransitionProjectgroupModifyRequest request) {
	}
}
