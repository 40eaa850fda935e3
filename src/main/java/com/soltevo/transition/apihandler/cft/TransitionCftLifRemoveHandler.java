/*
 * Removes one LIF from a CFT project. The project is looked up by name, and then
 * TransitionCftLifMappingUtil.removeLifInfo is called with the project name, the SVM name and the
 * IP address. A TransitionException goes to ApiTransitionExceptionHandler, and the response text
 * is built from the request's IP address and project name.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftLifRemoveRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftLifRemoveResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftLifMappingUtil;
import com.soltevo.transition.common.exception.TransitionException;

public class TransitionCftLifRemoveHandler implements APIHandler<TransitionCftLifRemoveRequest, TransitionCftLifRemoveResponse> {

    /**
     * Removes a LIF from a cft project.
     * 
     * @param transitionCftLifRemoveRequest
     * @return TransitionCftLifRemoveResponse
     */
    @Override
    public TransitionCftLifRemoveResponse handleRequest(TransitionCftLifRemoveRequest transitionCftLifRemoveRequest) {
        try {

            /** Validate API request */
            validateRequest(transitionCftLifRemoveRequest);
            // The returned project is discarded. The call only looks the project up by name before
            // the removal.
            TransitionCFTProject.getTransitionCFTProject(transitionCftLifRemoveRequest.getProjectName());
            // The LIF is named by both the SVM name and the IP address, passed in that order after
            // the project name.
            TransitionCftLifMappingUtil.removeLifInfo(transitionCftLifRemoveRequest.getProjectName(),
                    transitionCftLifRemoveRequest.getSvmName(), transitionCftLifRemoveRequest.getIpAddress());
        } catch (TransitionException e) {

            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // The message names only the IP address and the project, not the SVM that was also used to
        // find the LIF.
        String suceessMsg = "Successfully removed LIF '" + transitionCftLifRemoveRequest.getIpAddress() + "' from the '"
                + transitionCftLifRemoveRequest.getProjectName() + "'.";
        return new TransitionCftLifRemoveResponse().withResponse(suceessMsg);
    }

    /**
     * Called before the project lookup, so any field checks placed here would run before
     * TransitionCFTProject is consulted.
     */
    private void validateRequest(TransitionCftLifRemoveRequest transitionCftLifRemoveRequest) {
        // No checks are performed yet
    }

}
