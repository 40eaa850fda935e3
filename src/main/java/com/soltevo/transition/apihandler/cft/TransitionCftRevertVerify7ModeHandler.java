/*
 * Starts a CftRevertVerify7ModeJob for a CFT project. The project name is first checked for
 * blankness and then resolved to the project. The project's state is checked to confirm that a
 * 7-Mode revert verification is allowed. The job is then created for that project and run through
 * JobUtil.executeJob, and its unique id is returned as a string. TransitionExceptions raised by
 * validation, lookup or verification are routed to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertVerify7ModeRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertVerify7ModeResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.CftRevertVerify7ModeJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

/**
 * API Handler for {@link TransitionCftRevertVerify7ModeRequest}.
 */
public class TransitionCftRevertVerify7ModeHandler
        implements APIHandler<TransitionCftRevertVerify7ModeRequest, TransitionCftRevertVerify7ModeResponse> {

    @Override
    public TransitionCftRevertVerify7ModeResponse handleRequest(TransitionCftRevertVerify7ModeRequest request) {
        TransitionCFTProject cftProject;
        // Kept outside the try block since the response after it needs the job's unique id.
        CftRevertVerify7ModeJob revertVerifyJob = null;
        try {
            validateRequest(request);
            cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());
            // Checked before the job is constructed, so no verify job is created for a project
            // whose state does not allow it.
            verifyRequest(request, cftProject);

            // Everything looks ok and up to work --> Submit the job
            revertVerifyJob = new CftRevertVerify7ModeJob(cftProject);
            JobUtil.executeJob(revertVerifyJob);

        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // The job's unique id is returned as a string for the caller to reference the job.
        return new TransitionCftRevertVerify7ModeResponse().withJobId(revertVerifyJob.getUniqueId().toString());
    }

    private void validateRequest(TransitionCftRevertVerify7ModeRequest request) throws TransitionSessionException {
        CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
    }

    private void verifyRequest(TransitionCftRevertVerify7ModeRequest request, TransitionCFTProject cftProject)
            throws TransitionSessionException {
        // Only the project state is passed to the check.
        CftVerificationUtil.isRevertVerify7ModeAllowed(cftProject.getProjectState());
    }

}
