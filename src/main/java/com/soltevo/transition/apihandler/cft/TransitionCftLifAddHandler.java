/*
 * Adds one LIF record to a CFT project. The project is looked up first. The request's IP address,
 * netmask, default gateway, home node, home port and SVM name are then packed into a LifInfo,
 * which TransitionCftLifMappingUtil.addLifInfo stores under the project name. No field of the
 * request is checked here before the LIF is built.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftLifAddRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftLifAddResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftLifMappingUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.LifInfo;

public class TransitionCftLifAddHandler implements APIHandler<TransitionCftLifAddRequest, TransitionCftLifAddResponse> {

    /**
     * Adds a LIF to a cft project.
     * 
     * @param transitionCftLifAddRequest
     * @return TransitionCftLifAddResponse
     */
    @Override
    public TransitionCftLifAddResponse handleRequest(TransitionCftLifAddRequest transitionCftLifAddRequest) {
        try {

            // The returned project is discarded. The call serves only to look the project up by
            // name before the LIF is added, and any TransitionException it throws goes to the
            // catch below.
            TransitionCFTProject.getTransitionCFTProject(transitionCftLifAddRequest.getProjectName());
            // The arguments follow the LifInfo constructor's order: IP address, netmask, default
            // gateway, home node, home port, SVM name. Swapping two string arguments would still
            // compile.
            LifInfo lifInfo = new LifInfo(transitionCftLifAddRequest.getIpAddress(), transitionCftLifAddRequest.getNetmask(),
                    transitionCftLifAddRequest.getDefaultGateway(), transitionCftLifAddRequest.getHomeNode(),
                    transitionCftLifAddRequest.getHomePort(), transitionCftLifAddRequest.getSvmName());
            TransitionCftLifMappingUtil.addLifInfo(transitionCftLifAddRequest.getProjectName(), lifInfo);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }

        // The message is built after the try from the request's IP address and project name, not
        // from what addLifInfo stored.
        String suceessMsg = "Successfully added LIF '" + transitionCftLifAddRequest.getIpAddress() + "' to the '"
                + transitionCftLifAddRequest.getProjectName() + "'.";
        return new TransitionCftLifAddResponse().withResponse(suceessMsg);
    }

}
