package com.soltevo.transition.apihandler.cft;

import com.soltevo.transition.api.transition.cft.TransitionCftProjectPropertyInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectPropertyInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectPropertyInfoIterStartResponse;
import com.soltevo.transition.apihandler.cft.util.TransitionApihandlerCftProjectUtil;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * API handler to return list of all CFT project property objects. Validates and verifies the input and then init
 * iterator and collects records.
 *
 */
public class TransitionCftProjectPropertyInfoIterStartHandler extends
		IterStartAPIHandler<TransitionCftProjectPropertyInfoIterStartRequest, TransitionCftProjectPropertyInfoIterStartResponse, TransitionCftProjectPropertyInfo> {

	/** Logger instance to log events. */
	private static final Logger LOGGER =
			LoggerFactory.getLogger(TransitionCftProjectPropertyInfoIterStartHandler.class);

	/**
	 * Implementation of init iterator for project property information.
	 *
	 * This method initializes the iterator and collects all the records for client. If no errors are present in
	 * validation and verification then returns the list of project property information.
	 *
	 * @param request TransitionCftProjectPropertyInfoIterStartRequest
	 * @return List of project property information
	 */
	@Override
	protected List<TransitionCftProjectPropertyInfo>
			getRecordList(TransitionCftProjectPropertyInfoIterStartRequest request) {

		// The list stays null unless every step in the try block succeeds.
		List<TransitionCftProjectPropertyInfo> projectPropertyList = null;
		// The order matters: validate the name, load the project, verify the SVM mapping, then
		// read the properties.
		try {

			// Validate the input parameters
			validateRequest(request);

			// Retrieve the CFT Project instance
			TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());

			// Verify the parameters of the request against the data of the project
			verifyRequest(request, cftProject);

			// Return the project property information
			projectPropertyList = TransitionApihandlerCftProjectUtil
					.getCftProjectPropertyInfo(request.getProjectName(), request.getSvmName());

		} catch (TransitionException e) {
			// Failures in validation, project lookup, verification or the property read all end
			// here.
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// This line is reached after the try block whether or not an error was handled.
		LOGGER.info("Returning project property information for project: '" + request.getProjectName() + "'.");
		return projectPropertyList;
	}

	/**
	 * Method to validate project property information API parameters. After validation print appropriate error message
	 * back to the client.
	 *
	 * @param request TransitionCftProjectPropertyInfoIterStartRequest
	 * @throws TransitionException If the request fails to satisfy the required criteria.
	 */
	private void validateRequest(TransitionCftProjectPropertyInfoIterStartRequest request) throws TransitionException {

		// Validate the parameters provided by the user for get project property information command
		CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
	}

	/**
	 * Method to verify project property information API parameters. The input parameter are verified for certain
	 * business logic. The method throws an exception that in turn will be caught by handle request method and then will
	 * exit the execution flow.
	 *
	 * @param request TransitionCftProjectPropertyInfoIterStartRequest
	 * @param cftProject TransitionCFTProject
	 * @throws TransitionException If the request fails to satisfy the required criteria.
	 */
	private void verifyRequest(TransitionCftProjectPropertyInfoIterStartRequest request, TransitionCFTProject cftProject)
			throws TransitionException {

		// Verify that SVM mapping is available in the project information
		CftVerificationUtil.isSVMMappingAdded(request.getProjectName());

		// Verify that the SVM provided exists in the project
		if (request.getSvmName() != null) {
			// The SVM name is optional here. Without it, the properties are read with a null SVM
			// name.
			CftVerificationUtil.svmPresentVerification(request.getProjectName(), request.getSvmName());
		}
	}
}
