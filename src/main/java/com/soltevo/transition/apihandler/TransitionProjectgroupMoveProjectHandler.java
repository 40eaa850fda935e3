/*
 * Handles moving a project into another project group through
 * TransitionProjectGroupUtil.moveProjectToGroup. On the normal path it logs and returns a success
 * text naming both the project and the target group. A TransitionException is handed to
 * ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupMoveProjectRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupMoveProjectResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.group.TransitionProjectGroupUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionProjectgroupMoveProjectHandler
implements
APIHandler<TransitionProjectgroupMoveProjectRequest, TransitionProjectgroupMoveProjectResponse> {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionProjectgroupMoveProjectHandler.class);

	@Override
	public TransitionProjectgroupMoveProjectResponse handleRequest(TransitionProjectgroupMoveProjectRequest request) {
		// Built before the move from the project name and the target group name.
		String suceessMsg = "Successfully moved.'" + request.getProjectName() + "' to "
				+ "'" + request.getTargetProjectGroupName() + "'.";
		try {
			validateRequest(request);
			// Argument order matters: the project name comes first and the target group name
			// second.
			TransitionProjectGroupUtil.moveProjectToGroup(request.getProjectName(), request.getTargetProjectGroupName());
			LOGGER.info(suceessMsg);
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return new TransitionProjectgroupMoveProjectResponse()
		.withResponse(suceessMsg);
	}

	/**
	 * Has an empty body, so both names reach moveProjectToGroup without prior checks.
	 */
	private void validateRequest(TransitionProjectgroupMoveProjectRequest request) {
	}
}
