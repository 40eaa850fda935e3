/*
 * Starts a cutover readiness check for an existing CFT project as a background job and returns the
 * job's id. The request is first checked for a project name, then the project is looked up by that
 * name, and then its state and status are checked. Only after those steps is a
 * CutoverReadinessCheckJob built on the project passed to JobUtil.executeJob. A
 * TransitionException from any of these steps goes to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftCutoverReadinessCheckRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftCutoverReadinessCheckResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.CutoverReadinessCheckJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

public class TransitionCftCutoverReadinessCheckHandler implements
        APIHandler<TransitionCftCutoverReadinessCheckRequest, TransitionCftCutoverReadinessCheckResponse> {

    /**
     * Starts a cutover readiness check job for a cft project.
     * 
     * @param cftCutoverReadinessCheckRequest
     */
    @Override
    public TransitionCftCutoverReadinessCheckResponse handleRequest(
            TransitionCftCutoverReadinessCheckRequest cftCutoverReadinessCheckRequest) {
        // Declared outside the try so that the return statement can read the job's id once the job
        // has been created and submitted.
        CutoverReadinessCheckJob cutoverReadinessCheckJob = null;
        try {
            /** Validate API request */
            validateRequest(cftCutoverReadinessCheckRequest);
            /** Identify the cft project */
            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(cftCutoverReadinessCheckRequest
                    .getProjectName());
            /** verify API request */
            verifyRequest(cftCutoverReadinessCheckRequest, cftProject);
            /** Perform cutover readiness check task */
            cutoverReadinessCheckJob = new CutoverReadinessCheckJob(cftProject);
            // Once the job is submitted, the handler goes on without its result. The response
            // carries only the job id, not the outcome of the readiness check.
            JobUtil.executeJob(cutoverReadinessCheckJob);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // The job's unique id is returned as text through toString, so a caller can refer to the
        // submitted job later.
        return new TransitionCftCutoverReadinessCheckResponse().withJobId(cutoverReadinessCheckJob.getUniqueId().toString());
    }

    /**
     * Request validation : It validates all mandatory params for null, empty, white spaces and
     * invalid values.
     * 
     * @param request
     * @throws TransitionSessionException
     */
    private void validateRequest(TransitionCftCutoverReadinessCheckRequest request) throws TransitionSessionException {
        // The project name is the only field this request needs, and it must not be null, empty or
        // whitespace.
        CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
    }

    /**
     * @param request
     * @param cftProject
     * @throws TransitionException
     */
    private void verifyRequest(TransitionCftCutoverReadinessCheckRequest request, TransitionCFTProject cftProject)
            throws TransitionException {
        // The gate uses both the project's state and its status. Which combinations allow a
        // readiness check is decided inside CftVerificationUtil, not here.
        CftVerificationUtil.isCutoverReadinessCheckAllowed(cftProject.getProjectState(), cftProject.getProjectStatus());
    }
}
