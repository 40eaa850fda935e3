/*
 * Changes the target volume name recorded for one source volume on a 7-Mode controller in a named
 * project, delegating the change to TransitionCftVolumeMappingUtil. The project is looked up
 * first, and any TransitionException along the way is passed to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumepairModifyRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumepairModifyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftVolumeMappingUtil;
import com.soltevo.transition.common.exception.TransitionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TransitionCftVolumepairModifyHandler class
 *
 */
public class TransitionCftVolumepairModifyHandler
		implements APIHandler<TransitionCftVolumepairModifyRequest, TransitionCftVolumepairModifyResponse> {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftVolumepairModifyHandler.class);

	@Override
	public TransitionCftVolumepairModifyResponse handleRequest(TransitionCftVolumepairModifyRequest request) {
		// Built before the try block so the same text is logged after the change and returned in
		// the response.
		String suceessMsg = "Successfully modified cluster information to the project '" + request.getProjectName() + "'.";

		try {
			// The result is discarded, so this call only serves to stop the handler with a
			// TransitionException before validation or modification.
			TransitionCFTProject.getTransitionCFTProject(request.getProjectName());

			// validate request object
			validateRequest(request);

			// Request values are passed as received, since validateRequest checks none of them.
			TransitionCftVolumeMappingUtil.modifyTargetVolumeName(request.getProjectName(), request.getFiler7ModeHostName(),
					request.getSourceVolumeName(), request.getTargetVolumeName());

			LOGGER.info(suceessMsg);

		} catch (TransitionException e) {
			// catch and throw API related exception
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		// If handleTransitionException returns instead of throwing, the response still carries the
		// success text.
		return new TransitionCftVolumepairModifyResponse().withResponse(suceessMsg);

	}

	/**
	 * Method to validate the supplied object and the parameters; no parameters are checked.
	 *
	 * @param request
	 *            - object of type {@link TransitionCftVolumepairModifyRequest}
	 */
	private void validateRequest(TransitionCftVolumepairModifyRequest request) {
	}
}
