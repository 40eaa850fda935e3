/*
 * Starts a CftRevertStartJob for a CFT project. The handler checks that the project name is not
 * blank, resolves the project by name, and checks that the project's state allows a revert start.
 * Only then does it build the job for that project and submit it through JobUtil.executeJob. The
 * response returns the job's unique id as a string, so the caller can refer to the submitted job.
 * TransitionExceptions from validation, lookup or verification are handed to
 * ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertGenerateManualStepsRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertGenerateManualStepsResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.CftRevertStartJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

/**
 * An API handler for {@link TransitionCftRevertGenerateManualStepsRequest}.
 */
public class TransitionCftRevertGenerateManualStepsHandler implements
        APIHandler<TransitionCftRevertGenerateManualStepsRequest, TransitionCftRevertGenerateManualStepsResponse> {

    @Override
    public TransitionCftRevertGenerateManualStepsResponse handleRequest(
            TransitionCftRevertGenerateManualStepsRequest request) {
        TransitionCFTProject cftProject;
        // Declared before the try block and set inside it, because its id is read after the block
        // to build the response.
        CftRevertStartJob revertStartJob = null;
        try {
            validateRequest(request);
            cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());
            // Verification happens before the job is built, so a job object is created only once
            // the state check has passed.
            verifyRequest(request, cftProject);

            /* Everything looks ok and up to work --> Submit the job */
            revertStartJob = new CftRevertStartJob(cftProject);
            // Submission is the last step inside the try block; nothing else runs after the job is
            // handed over.
            JobUtil.executeJob(revertStartJob);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }

        // The id returned is the job's unique id converted with toString.
        return new TransitionCftRevertGenerateManualStepsResponse()
                .withJobId(revertStartJob.getUniqueId().toString());
    }

    private void validateRequest(TransitionCftRevertGenerateManualStepsRequest request)
            throws TransitionSessionException {
        CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
    }

    private void verifyRequest(TransitionCftRevertGenerateManualStepsRequest request, TransitionCFTProject cftProject)
            throws TransitionSessionException {
        // Only the project's current state decides whether a revert start is allowed.
        CftVerificationUtil.isRevertStartAllowed(cftProject.getProjectState());
    }

}
