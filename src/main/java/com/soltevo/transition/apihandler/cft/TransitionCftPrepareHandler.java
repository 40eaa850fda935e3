package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftPrepareRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftPrepareResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.CftPrepareJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

/**
 * API handler for prepare. Validates and verifies the input and then submits a job for prepare.
 *
 */
public class TransitionCftPrepareHandler
		implements APIHandler<TransitionCftPrepareRequest, TransitionCftPrepareResponse> {

	/**
	 * Implementation of handle request for prepare.
	 *
	 * This method, validates the inputs and submits the job for prepare.
	 *
	 * @param request TransitionCftPrepareRequest
	 * @return TransitionCftPrepareResponse
	 */
	@Override
	public TransitionCftPrepareResponse handleRequest(TransitionCftPrepareRequest request) {

		// The job reference is kept outside the try block so the response below can read its id.
		CftPrepareJob prepareJob = null;

		// The order matters: validate the name, load the project, verify its state, then submit.
		try {

			// Validate the input parameters for export CLI
			validateRequest(request);

			// Retrieve the CFT Project instance
			TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());

			// Verify the parameters of the request against the data of the project
			verifyRequest(request, cftProject);

			// Create the JOB and submit it for processing
			prepareJob = new CftPrepareJob(cftProject);
			// Submits the prepare job. The job id in the response identifies it to the caller.
			JobUtil.executeJob(prepareJob);

		} catch (TransitionException e) {
			// Any failure in validation, project lookup, the verifications or job submission ends
			// here.
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// The response carries only the job id of the submitted prepare job.
		return new TransitionCftPrepareResponse().withJobId(prepareJob.getUniqueId().toString());
	}

	/**
	 * Method to validate prepare API parameters. After validation print appropriate error message back to the client.
	 *
	 * @param request TransitionCftPrepareRequest
	 * @throws TransitionSessionException If the request fails to satisfy the required criteria.
	 */
	private void validateRequest(TransitionCftPrepareRequest request) throws TransitionSessionException {

		// Validate the parameters provided by the user for export CLI
		CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
	}

	/**
	 * Method to verify prepare API parameters. The input parameter are verified for certain business logic. The method
	 * throws an exception that in turn will be caught by handle request method and then will exit the execution flow.
	 *
	 * @param request TransitionCftPrepareRequest
	 * @param cftProject TransitionCFTProject
	 * @throws TransitionSessionException If the request fails to satisfy the required criteria.
	 */
	private void verifyRequest(TransitionCftPrepareRequest request, TransitionCFTProject cftProject)
			throws TransitionSessionException {

		// Check if prepare is allowed
		CftVerificationUtil.isExportAllowed(cftProject.getProjectState(), cftProject.getProjectStatus());

		// Verify that no other project is targeting the same destination node which is in critical section.
		CftVerificationUtil.isAnyProjectTargettingSameNodeInCriticalSection(cftProject);

	}

}
