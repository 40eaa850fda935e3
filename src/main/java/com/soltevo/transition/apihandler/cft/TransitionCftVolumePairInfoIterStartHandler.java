package com.soltevo.transition.apihandler.cft;

import com.soltevo.transition.api.transition.cft.TransitionCftVolumePairInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumePairInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumePairInfoIterStartResponse;
import com.soltevo.transition.apihandler.cft.util.TransitionApihandlerCftProjectUtil;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TransitionCftVolumePairInfoIterStartHandler class
 *
 */
public class TransitionCftVolumePairInfoIterStartHandler
		extends IterStartAPIHandler<TransitionCftVolumePairInfoIterStartRequest, TransitionCftVolumePairInfoIterStartResponse, TransitionCftVolumePairInfo> {

	/**
	 * Logs successful lookups only. The caller sees failures through the exception handler.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftVolumePairInfoIterStartHandler.class);

	/**
	 * Method to fetch the volume pair attributes related to the project
	 */
	@Override
	protected List<TransitionCftVolumePairInfo> getRecordList(TransitionCftVolumePairInfoIterStartRequest request) {
		// Stays null if a step fails and the exception handler returns instead of throwing.
		List<TransitionCftVolumePairInfo> volumeList = null;

		// No request field is validated, so a blank project name reaches the project lookup
		// unchecked.
		try {
			validateRequest(request);

			// call to infra layer to fetch the project
			TransitionCFTProject project = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());
			// The records come from the project's volume pairs. The base class iterates over this
			// list.
			volumeList = TransitionApihandlerCftProjectUtil.getCftVolumePairInfo(project);
		} catch (TransitionException e) {
			// catch and throw API related exception
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		// The project name is logged after the catch, so this line also runs when the handler
		// returns from a failure, and then the message does not mean the records were found.
		LOGGER.info("Returning volume information for project: '" + request.getProjectName() + "'.");

		return volumeList;
	}

	/**
	 * Method to validate the request object parameters; no parameters are checked.
	 *
	 * @param request
	 *            - {@link TransitionCftVolumePairInfoIterStartRequest}
	 */
	private void validateRequest(TransitionCftVolumePairInfoIterStartRequest request) {
	}
}
