/*
 * Handles renaming a project group through TransitionProjectGroupUtil.renameGroup. On the normal
 * path it logs and returns a success text naming the old and the new group name. A
 * TransitionException is handed to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupRenameRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupRenameResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.group.TransitionProjectGroupUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionProjectgroupRenameHandler
implements
APIHandler<TransitionProjectgroupRenameRequest, TransitionProjectgroupRenameResponse> {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionProjectgroupRenameHandler.class);

	@Override
	public TransitionProjectgroupRenameResponse handleRequest(TransitionProjectgroupRenameRequest request) {
		// Composed before the rename from both names, for example "Successfully renamed 'a' to
		// 'b'." for old name a and new name b.
		String suceessMsg = "Successfully renamed '" + request.getOldProjectGroupName() + "' to "
				+ "'" + request.getNewProjectGroupName() + "'.";
		try {
			validateRequest(request);
			// The old name is passed first and the new name second; swapping them would reverse
			// the rename.
			TransitionProjectGroupUtil.renameGroup(request.getOldProjectGroupName(), request.getNewProjectGroupName());
			LOGGER.info(suceessMsg);
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return new TransitionProjectgroupRenameResponse()
		.withResponse(suceessMsg);
	}

	/**
	 * Has an empty body, so neither name is checked before renameGroup is called.
	 */
	private void validateRequest(TransitionProjectgroupRenameRequest request) {
	}
}
