package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfoGetRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfoGetResponse;
import com.soltevo.transition.apihandler.cft.util.TransitionApihandlerCftProjectUtil;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * API handler for get project information. Retrieves the project and returns its information.
 *
 */
public class TransitionCftProjectInfoGetHandler
		implements APIHandler<TransitionCftProjectInfoGetRequest, TransitionCftProjectInfoGetResponse> {

	/** Logger instance to log events. */
	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftProjectInfoGetHandler.class);

	/**
	 * Implementation of handle request for project information.
	 *
	 * This method retrieves the project and, if no errors occur, returns its information to the client.
	 *
	 * @param request TransitionCftProjectInfoGetRequest
	 * @return TransitionCftProjectInfoGetResponse
	 */
	@Override
	public TransitionCftProjectInfoGetResponse handleRequest(TransitionCftProjectInfoGetRequest request) {

		// The response is created before the try block, so it exists even when the lookup fails.
		TransitionCftProjectInfoGetResponse response = new TransitionCftProjectInfoGetResponse();

		// The project name is not checked for blank here. It goes straight to the project lookup.
		try {
			// Retrieve the CFT Project instance
			TransitionCFTProject project = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());
			// A missing verbose flag means non-verbose output.
			boolean verbose = request.isVerbose() == null ? false : request.isVerbose().booleanValue();
			response.setProjectInfo(TransitionApihandlerCftProjectUtil.getCftProjectInfo(project, verbose));
		} catch (TransitionException e) {
			// A lookup or info-building failure ends here, and the project info is then not set.
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// This line is reached after the try block whether or not an error was handled.
		LOGGER.info("Returning project information for project: '" + request.getProjectName() + "'.");
		return response;
	}
}
