package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftVerifyCablingRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVerifyCablingResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.CftVerifyCablingJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

/**
 * CFT verify cabling handler class.
 *
 */
public class TransitionCftVerifyCablingHandler
		implements APIHandler<TransitionCftVerifyCablingRequest, TransitionCftVerifyCablingResponse> {

	/** {@inheritDoc} */
	@Override
	public TransitionCftVerifyCablingResponse handleRequest(TransitionCftVerifyCablingRequest request) {
		// Stays null until the job is created, so the return below reads it only when every
		// earlier step succeeded.
		CftVerifyCablingJob verifyJob = null;
		try {
			// validate request object
			validateRequest(request);

			// call to infra layer to fetch the project
			TransitionCFTProject project = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());

			// Verify if this operation can be allowed
			verifyRequest(request, project);

			// If all succeeds then create a job
			verifyJob = new CftVerifyCablingJob(project);

			// The job is created only after validation and the state check pass, so a refused
			// request never starts work. The response carries this job's id.
			JobUtil.executeJob(verifyJob);

		} catch (TransitionException e) {
			// catch and throw API related exception
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// The response gets the job's unique id as a string. This line is reached after the catch
		// only if the exception handler throws; otherwise a failed step leaves verifyJob null
		// here.
		return (new TransitionCftVerifyCablingResponse()).withJobId(verifyJob.getUniqueId().toString());
	}

	/**
	 * Method to verify if the request could be executed
	 *
	 * @param request
	 * @param project
	 * @throws TransitionSessionException
	 *             - throws exception if operation not allowed
	 */
	private void verifyRequest(TransitionCftVerifyCablingRequest request, TransitionCFTProject project)
			throws TransitionSessionException {

		// Whether verify cabling may run depends only on the project's state and status. No
		// request field is checked.
		CftVerificationUtil.isVerifyCablingAllowed(project.getProjectState(), project.getProjectStatus());
	}

	/**
	 * Method to validate request object parameters
	 *
	 * @param request
	 * @throws TransitionSessionException
	 *             - throws exception if validation fails
	 */
	private void validateRequest(TransitionCftVerifyCablingRequest request) throws TransitionSessionException {

		// The project name is the only field checked. A blank name is rejected before the project
		// lookup.
		CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
	}
}
