/*
 * Starts an import job for an existing CFT project and returns the job id. The project name is
 * checked for blank, the project is looked up, and its state and status are checked. Only then is
 * a CftImportJob built on the project passed to JobUtil.executeJob. A TransitionException from any
 * step goes to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftImportRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftImportResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.CftImportJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

public class TransitionCftImportHandler implements APIHandler<TransitionCftImportRequest, TransitionCftImportResponse> {

    /**
     * Cft Import Handler
     * 
     * @param request
     */
    @Override
    public TransitionCftImportResponse handleRequest(TransitionCftImportRequest request) {
        // Declared outside the try so that the return statement can read the job's id once the job
        // has been created and submitted.
        CftImportJob importJob = null;
        try {
            /** Validate API request */
            validateRequest(request);
            /** Identify the cft project */
            TransitionCFTProject project = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());
            /** verify API request */
            verifyRequest(request, project);
            /** Perform import task */
            importJob = new CftImportJob(project);
            // The import runs as a job, and the handler does not wait for its result.
            JobUtil.executeJob(importJob);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // The response carries only the job id as text. The import's outcome is not part of it.
        return new TransitionCftImportResponse().withJobId(importJob.getUniqueId().toString());
    }

    /**
     * Request validation
     * 
     * @param request
     * @throws TransitionSessionException
     */
    private void validateRequest(TransitionCftImportRequest request) throws TransitionSessionException {
        // The project name is the only field this request needs, and it must not be null, empty or
        // whitespace.
        CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
    }

    /**
     * @param request
     * @param project
     * @throws TransitionException
     */
    private void verifyRequest(TransitionCftImportRequest request, TransitionCFTProject project) throws TransitionException {
        // Whether an import is allowed depends on both the project's state and its status, as
        // decided inside CftVerificationUtil.
        CftVerificationUtil.isImportAllowed(project.getProjectState(), project.getProjectStatus());
    }
}
