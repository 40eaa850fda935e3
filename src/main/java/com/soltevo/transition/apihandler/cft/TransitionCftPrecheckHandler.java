package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftPrecheckRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftPrecheckResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.CftPrecheckJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

/**
 * API handler for precheck. Validates and verifies the input and then submits a job for precheck.
 *
 */
public class TransitionCftPrecheckHandler
		implements APIHandler<TransitionCftPrecheckRequest, TransitionCftPrecheckResponse> {

	/**
	 * Implementation of handle request for precheck.
	 *
	 * This method validates the inputs and submits a job for precheck.
	 *
	 * @param request TransitionCftPrecheckRequest
	 * @return TransitionCftPrecheckResponse
	 */
	@Override
	public TransitionCftPrecheckResponse handleRequest(TransitionCftPrecheckRequest request) {

		// The job reference is kept outside the try block so the response below can read its id.
		CftPrecheckJob precheckJob = null;

		// The job is submitted only after validation and the project-state check have both passed.
		try {

			// Validate the input parameters for precheck CLI
			validateRequest(request);

			// Retrieve the CFT Project instance
			TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());

			// Verify the parameters of the request against the data of the project
			verifyRequest(request, cftProject);

			// Create the JOB and submit it for processing
			precheckJob = new CftPrecheckJob(cftProject);
			// Submits the job. The job id in the response identifies it to the caller.
			JobUtil.executeJob(precheckJob);

		} catch (TransitionException e) {
			// Any failure in validation, project lookup, the state check or job submission ends
			// here.
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// The response carries only the job id. Precheck results come from the job, not from this
		// call.
		return new TransitionCftPrecheckResponse().withJobId(precheckJob.getUniqueId().toString());
	}

	/**
	 * Method to validate precheck API parameters. After validation print appropriate error message back to the client.
	 *
	 * @param request TransitionCftPrecheckRequest
	 * @throws TransitionSessionException If the request fails to satisfy the required criteria.
	 */
	private void validateRequest(TransitionCftPrecheckRequest request) throws TransitionSessionException {

		// Validate parameters provided by the user for precheck command
		CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
	}

	/**
	 * Method to verify precheck API parameters. The input parameter are verified for certain business logic. The method
	 * throws an exception that in turn will be caught by handle request method and then will exit the execution flow.
	 *
	 * @param request TransitionCftPrecheckRequest
	 * @param cftProject TransitionCFTProject
	 * @throws TransitionException If the request fails to satisfy the required criteria.
	 */
	private void verifyRequest(TransitionCftPrecheckRequest request, TransitionCFTProject cftProject)
			throws TransitionException {

		// Check if the project is in right state to perform precheck
		CftVerificationUtil.isPrecheckAllowed(cftProject.getProjectState());
	}

}
