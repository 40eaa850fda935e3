/*
 * Starts a revert precheck job for a CFT project. The request's project name must not be blank,
 * and the project it names is then looked up. Its state must allow a revert precheck, checked
 * through CftVerificationUtil. After that a CftRevertPrecheckJob is created for the project and
 * submitted with JobUtil.executeJob. The caller gets back the job's unique id as a string. Any
 * TransitionException from the steps in the try block is passed to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertPrecheckRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertPrecheckResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.CftRevertPrecheckJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

/**
 * API Handler for {@link TransitionCftRevertPrecheckRequest}.
 */
public class TransitionCftRevertPrecheckHandler
        implements APIHandler<TransitionCftRevertPrecheckRequest, TransitionCftRevertPrecheckResponse> {

    @Override
    public TransitionCftRevertPrecheckResponse handleRequest(TransitionCftRevertPrecheckRequest request) {
        TransitionCFTProject cftProject;
        // Held outside the try block because the response built after the block reads its unique
        // id.
        CftRevertPrecheckJob revertPrecheckJob = null;
        try {
            validateRequest(request);
            cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());
            // The state check runs before the job exists, so a project in a disallowed state never
            // gets a precheck job.
            verifyRequest(request, cftProject);

            /* Everything looks ok and up to work --> Submit the job */
            revertPrecheckJob = new CftRevertPrecheckJob(cftProject);
            JobUtil.executeJob(revertPrecheckJob);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // The job id goes back as the string form of the job's unique id.
        return new TransitionCftRevertPrecheckResponse().withJobId(revertPrecheckJob.getUniqueId().toString());
    }

    private void validateRequest(TransitionCftRevertPrecheckRequest request) throws TransitionSessionException {
        CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
    }

    private void verifyRequest(TransitionCftRevertPrecheckRequest request, TransitionCFTProject cftProject)
            throws TransitionSessionException {
        // Allowed or not is decided from the project's state alone.
        CftVerificationUtil.isRevertPrecheckAllowed(cftProject.getProjectState());
    }

}
