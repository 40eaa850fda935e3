/*
 * Removes the SVM mapping for a given 7-Mode controller and vFiler from a CFT project. The success
 * message is built from the project name before any work is done. It is logged once
 * removeSVMMapping returns and is also sent back in the response. A TransitionException from the
 * project lookup or the removal goes to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmmappingRemoveRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmmappingRemoveResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler for removing SVM from the project.
 */
public class TransitionCftSvmmappingRemoveHandler
        implements APIHandler<TransitionCftSvmmappingRemoveRequest, TransitionCftSvmmappingRemoveResponse> {
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftSvmmappingRemoveHandler.class);

    @Override
    public TransitionCftSvmmappingRemoveResponse handleRequest(TransitionCftSvmmappingRemoveRequest request) {
        // Built up front because the same text serves both the log line and the response.
        String suceessMsg = "Successfully removed SVM information from the project '" + request.getProjectName()
                + "'.";
        try {
            validateRequest(request);
            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());
            // The mapping to remove is identified only by the controller host name and the vFiler
            // name.
            cftProject.removeSVMMapping(request.getFiler7ModeHostName(), request.getVfilerName());

            LOGGER.info(suceessMsg);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }

        return new TransitionCftSvmmappingRemoveResponse().withResponse(suceessMsg);
    }

    private void validateRequest(TransitionCftSvmmappingRemoveRequest request) {
        // No validation is performed.
    }
}
