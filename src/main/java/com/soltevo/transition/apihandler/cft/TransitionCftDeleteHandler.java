/*
 * Deletes the CFT project named in the request and returns a localized success message. After the
 * name is checked for blank, the project is looked up and deleteProject is called on the returned
 * object. Unlike the job handlers, this file runs no project state or status check before
 * deleting. A TransitionException from the check, the lookup or the delete goes to
 * ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftDeleteRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftDeleteResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.util.CftValidationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionCftDeleteHandler implements APIHandler<TransitionCftDeleteRequest, TransitionCftDeleteResponse> {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftDeleteHandler.class);

    /**
     * Deletes a cft project.
     * 
     * @param transitionCftDeleteRequest
     * @return TransitionCftDeleteResponse
     */
    @Override
    public TransitionCftDeleteResponse handleRequest(TransitionCftDeleteRequest transitionCftDeleteRequest) {
        // Validation must come first, because the lookup below uses the project name exactly as
        // given in the request.
        try {
            /** Validate API request */
            validateRequest(transitionCftDeleteRequest);
            /** Delete cft project, its group entry and its in-memory information */
            TransitionCFTProject.getTransitionCFTProject(transitionCftDeleteRequest.getProjectName()).deleteProject();
            // Logged only when deleteProject returns without throwing.
            LOGGER.info(MsgKey.SUCCESSFULLY_DELETED_CFT_PROJECT.localize(transitionCftDeleteRequest.getProjectName()));
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // The message is built from the request's project name, because the project object from
        // the lookup is not kept after deleteProject.
        return new TransitionCftDeleteResponse()
                .withResponse(MsgKey.SUCCESSFULLY_DELETED_CFT_PROJECT.localize(transitionCftDeleteRequest.getProjectName()));
    }

    /**
     * Request validation : It validates all mandatory params for null, empty, white spaces and
     * invalid values.
     * 
     * @param request
     * @throws TransitionException
     */
    private void validateRequest(TransitionCftDeleteRequest request) throws TransitionException {
        // The project name is the only field checked, and it must not be null, empty or
        // whitespace.
        CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
    }
}
