package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftPropertySetRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftPropertySetResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftPropertyUtil;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

/**
 * API handler for CFT property set value. Validates and verifies the input and then stores the provided value for
 * property in project data.
 *
 */
public class TransitionCftPropertySetHandler
		implements APIHandler<TransitionCftPropertySetRequest, TransitionCftPropertySetResponse> {

	/**
	 * Implementation of handle request for store CFT property set value.
	 *
	 * This method validates the inputs and verifies the inputs. If no errors are present in validation then stores the
	 * value provide for CFT property into project data.
	 *
	 * @param request TransitionCftPropertySetRequest
	 * @return TransitionCftPropertySetResponse
	 */
	@Override
	public TransitionCftPropertySetResponse handleRequest(TransitionCftPropertySetRequest request) {

		// The order matters: validate the input, load the project, verify the SVMs, then store the
		// value.
		try {

			// Validate the input parameters for set CFT property command
			validateRequest(request);

			// Retrieve the CFT Project instance
			TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());

			// Verify the parameters of the request against the data of the project
			verifyRequest(request, cftProject);

			// If apply to all SVMs is "Y" then send svm value as null
			if (request.isApplyToAllMappedSvm()) {

				// Call the set property method to set value of CFT property for all the mapped SVMs
				TransitionCftPropertyUtil.setProperty(request.getProjectName(), null, request.getPropertyName(),
						request.getPropertyValue());

			} else {

				// Call the set property method to set value of CFT property for provided SVM
				TransitionCftPropertyUtil.setProperty(request.getProjectName(), request.getSvmName(),
						request.getPropertyName(), request.getPropertyValue());
			}
		} catch (TransitionException e) {
			// Failures in validation, project lookup, verification or the update all end here.
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// An empty response means the value was stored.
		return new TransitionCftPropertySetResponse();
	}

	/**
	 * Method to validate set CFT property value API parameters. After validation print appropriate error message back
	 * to the client.
	 *
	 * @param request TransitionCftPropertySetRequest
	 * @throws TransitionException If the request fails to satisfy the required criteria.
	 */
	private void validateRequest(TransitionCftPropertySetRequest request) throws TransitionException {

		// Use the variable set to tell the command from which API property update is invoked
		String setProperty = "set";

		// Validate whether project name is provided in the set command
		CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());

		// Validate whether property name is provided in the set command
		CftValidationUtil.validateForBlank(request.getPropertyName(), CftCliParameter.PROPERTY_NAME.getParamDesc());

		// Validate whether property value provided is not blank or null in set command
		CftValidationUtil.validateForBlank(request.getPropertyValue(), CftCliParameter.PROPERTY_VALUE.getParamDesc());

		// Validate that either specific svm-name is entered for property set or apply to all option is given
		CftValidationUtil.validePropertyBothSVMParameterPresent(request.getSvmName(),
				request.isApplyToAllMappedSvm(), setProperty);
		// Together with the check above, this means exactly one of svm-name or apply-to-all may be
		// given.
		CftValidationUtil.validePropertyBothSVMParameterAbsent(request.getSvmName(),
				request.isApplyToAllMappedSvm(), setProperty);

		// Validate whether given property name is a valid property that can be set
		VerificationUtil.verifyPropertyName(request.getPropertyName());

		// Validate the property value provided for the property that is to be set
		ValidationUtil.validatePropertyValue(request.getPropertyName(), request.getPropertyValue());

	}

	/**
	 * Method to verify set CFT property value API parameters. The input parameter are verified for certain business
	 * logic. The method throws an exception that in turn will be caught by handle request method and then will exit the
	 * execution flow.
	 *
	 * @param request TransitionCftPropertySetRequest
	 * @param cftProject TransitionCFTProject
	 * @throws TransitionException If the request fails to satisfy the required criteria.
	 */
	private void verifyRequest(TransitionCftPropertySetRequest request, TransitionCFTProject cftProject)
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
