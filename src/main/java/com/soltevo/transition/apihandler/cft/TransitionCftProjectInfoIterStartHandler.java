package com.soltevo.transition.apihandler.cft;

import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfoIterStartResponse;
import com.soltevo.transition.apihandler.cft.util.TransitionApihandlerCftProjectUtil;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.common.exception.TransitionException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * API handler to return list of all CFT project information objects. Validates and verifies the input and then init
 * iterator and collects records.
 *
 */
public class TransitionCftProjectInfoIterStartHandler
		extends IterStartAPIHandler<TransitionCftProjectInfoIterStartRequest, TransitionCftProjectInfoIterStartResponse, TransitionCftProjectInfo> {

	/** Logger instance to log events. */
	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftProjectInfoIterStartHandler.class);

	/**
	 * Implementation of init iterator for project information.
	 *
	 * This method initializes the iterator and collects all the records for client. If no errors are present in
	 * validation and verification then returns the list of project information.
	 *
	 * @param request TransitionCftProjectInfoIterStartRequest
	 * @return List of project information
	 */
	@Override
	protected List<TransitionCftProjectInfo> getRecordList(TransitionCftProjectInfoIterStartRequest request) {

		// The list stays null unless the project info is fetched without error.
		List<TransitionCftProjectInfo> projectInfoList = null;
		// The request carries no input, so validation does nothing and all projects are returned.
		try {

			// Validate the input parameters
			validateRequest(request);

			// Return the list of project information
			projectInfoList = TransitionApihandlerCftProjectUtil.getAllCftProjectInfo();

		} catch (TransitionException e) {
			// Failures while collecting project info end here.
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// This line is reached after the try block whether or not an error was handled.
		LOGGER.info("Returning project information for all projects");
		return projectInfoList;
	}

	/**
	 * Implementation of validate method for project information.
	 *
	 * This method validates the inputs. If no errors are present in validation then returns with no errors.
	 *
	 * @param request TransitionCftProjectInfoIterStartRequest
	 */
	private void validateRequest(TransitionCftProjectInfoIterStartRequest request) {
		// There is no input for get information all CFT projects.
	}
}
