/*
 * Handles a revert-abort request for a CFT project. It checks that the project name is not blank,
 * looks the project up by name, and checks that the project's current state allows a revert abort.
 * It then clears both the project's revert state and its revert status to null. Any
 * TransitionException from these steps goes to ApiTransitionExceptionHandler, and the response
 * carries a localized success message.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertAbortRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertAbortResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

/**
 * An APIHandler for {@link TransitionCftRevertAbortRequest}.
 */
public class TransitionCftRevertAbortHandler
        implements APIHandler<TransitionCftRevertAbortRequest, TransitionCftRevertAbortResponse> {

    @Override
    public TransitionCftRevertAbortResponse handleRequest(TransitionCftRevertAbortRequest request) {
        TransitionCFTProject cftProject;
        try {
            validateRequest(request);
            // The lookup runs only after the blank check, so a blank project name is rejected
            // before any project is resolved.
            cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());
            // The state check comes before the reset below, so a project whose state does not
            // allow an abort keeps its revert state and status untouched.
            verifyRequest(request, cftProject);
            // reset the revert state and revert status
            cftProject.setProjectRevertState(null);
            cftProject.setProjectRevertStatus(null);

        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }

        return new TransitionCftRevertAbortResponse()
                .withResponse(MsgKey.SUCCESSFULLY_ABORTED_REVERT_OPERATION.localize());
    }

    private void validateRequest(TransitionCftRevertAbortRequest request) throws TransitionSessionException {
        // The value is checked together with the project-name parameter description taken from
        // CftCliParameter.
        CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
    }

    private void verifyRequest(TransitionCftRevertAbortRequest request, TransitionCFTProject cftProject)
            throws TransitionSessionException {
        // The decision rests only on the project's current state.
        CftVerificationUtil.isRevertAbortAllowed(cftProject.getProjectState());
    }

}
