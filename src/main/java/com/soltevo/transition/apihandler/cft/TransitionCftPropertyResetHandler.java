package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftPropertyResetRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftPropertyResetResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftPropertyUtil;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

/**
 * API handler for reset CFT property value to default. Validates and verifies the input and resets the value to default
 * for the provided and/or all CFT property or properties.
 *
 */
public class TransitionCftPropertyResetHandler
		implements APIHandler<TransitionCftPropertyResetRequest, TransitionCftPropertyResetResponse> {

	/**
	 * Implementation of handle request for reset CFT property to default value.
	 *
	 * This method validates the inputs and verifies the inputs. If no errors present, then it resets the value for CFT
	 * property provided.
	 *
	 * @param request TransitionCftPropertyResetRequest
	 * @return TransitionCftPropertyResetResponse
	 */
	@Override
	public TransitionCftPropertyResetResponse handleRequest(TransitionCftPropertyResetRequest request) {

		// The order matters: validate the input, load the project, verify the SVMs, then reset.
		try {

			// Validate the input parameters for reset CFT property command
			validateRequest(request);

			// Retrieve the CFT Project instance
			TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());

			// Verify the parameters of the request against the data of the project
			verifyRequest(request, cftProject);

			// If apply to all SVMs is "Y" then send svm value as null
			if (request.isApplyToAllMappedSvm()) {
				// Call the reset property method to reset the value of the CFT property for all the mapped SVMs
				TransitionCftPropertyUtil.resetProperty(request.getProjectName(), null, request.getPropertyName());

			} else {
				// Call the reset property method to reset the value of the CFT property for provided SVM
				TransitionCftPropertyUtil.resetProperty(request.getProjectName(), request.getSvmName(),
						request.getPropertyName());
			}
		} catch (TransitionException e) {
			// Failures in validation, project lookup, verification or the reset all end here.
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// An empty response means the property was reset.
		return new TransitionCftPropertyResetResponse();
	}

	/**
	 * Method to validate reset CFT property value API parameters. After validation print appropriate error message back
	 * to the client.
	 *
	 * @param request TransitionCftPropertyResetRequest
	 * @throws TransitionException If the request fails to satisfy the required criteria.
	 */
	private void validateRequest(TransitionCftPropertyResetRequest request) throws TransitionException {

		// Use the variable as reset to tell the command from which API property update is invoked
		String resetProperty = "reset";

		// Validate whether project name is provided in the reset command
		CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());

		// Validate whether property name is provided in the reset command
		CftValidationUtil.validateForBlank(request.getPropertyName(), CftCliParameter.PROPERTY_NAME.getParamDesc());

		// Validate that either specific svm-name is entered for property reset or apply to all option is given
		CftValidationUtil.validePropertyBothSVMParameterPresent(request.getSvmName(),
				request.isApplyToAllMappedSvm(), resetProperty);
		// Together with the check above, this means exactly one of svm-name or apply-to-all may be
		// given.
		CftValidationUtil.validePropertyBothSVMParameterAbsent(request.getSvmName(),
				request.isApplyToAllMappedSvm(), resetProperty);

		// Validate whether given property name is a valid property that can be reset
		VerificationUtil.verifyPropertyName(request.getPropertyName());

	}

	/**
	 * Method to verify reset CFT property value API parameters. The input parameter are verified for certain business
	 * logic. The method throws an exception that in turn will be caught by handle request method and then will exit the
	 * execution flow.
	 *
	 * @param request TransitionCftPropertyResetRequest
	 * @param cftProject TransitionCFTProject
	 * @throws TransitionException If the request fails to satisfy the required criteria.
	 */
	private void verifyRequest(TransitionCftPropertyResetRequest request, TransitionCFTProject cftProject)
			throws TransitionException {

		// Verify that SVM mapping is available in the project information
		CftVerificationUtil.isSVMMappingAdded(request.getProjectName());

		// Verify that SVM provided is available in the project information only when applyToAllSVM is false
		if (!request.isApplyToAllMappedSvm()) {
			// With apply-to-all set, no single SVM is checked. Passing a null SVM to the update
			// means every mapped SVM.
			CftVerificationUtil.svmPresentVerification(request.getProjectName(), request.getSvmName());
		}
	}
}
