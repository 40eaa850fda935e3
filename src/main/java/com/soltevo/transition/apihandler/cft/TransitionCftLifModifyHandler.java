/*
 * Changes selected fields of a LIF already stored in a CFT project. The stored LifInfo is fetched
 * by project name and IP address, each non-blank field in the request overwrites the matching
 * field, and the updated object goes back to TransitionCftLifMappingUtil.modifyLifInfo. A request
 * carrying only a netmask, for example, changes only the netmask and leaves the other stored
 * values as they were. The IP address serves as the key and is not changed here.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.api.transition.cft.TransitionCftLifModifyRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftLifModifyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftLifMappingUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.LifInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionCftLifModifyHandler implements APIHandler<TransitionCftLifModifyRequest, TransitionCftLifModifyResponse> {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftLifModifyHandler.class);

    /**
     * CFT lif modify handler
     * 
     * @param transitionCftLifModifyRequest
     * @return TransitionCftLifModifyResponse
     */
    @Override
    public TransitionCftLifModifyResponse handleRequest(TransitionCftLifModifyRequest transitionCftLifModifyRequest) {
        // Built before the try from the request's IP address and project name, so the log line and
        // the response carry the same text.
        String suceessMsg = "Successfully modified LIF '" + transitionCftLifModifyRequest.getIpAddress() + "' of the '"
                + transitionCftLifModifyRequest.getProjectName() + "'.";
        try {

            /** Validate API request */

            validateRequest(transitionCftLifModifyRequest);
            // The returned project is discarded. The call only looks the project up by name before
            // the stored LIF is fetched.
            TransitionCFTProject.getTransitionCFTProject(transitionCftLifModifyRequest.getProjectName());
            // Get existing lif information
            LifInfo lifInformation = TransitionCftLifMappingUtil.getLifInfo(transitionCftLifModifyRequest.getProjectName(),
                    transitionCftLifModifyRequest.getIpAddress());
            // Modify lif information params
            if (!StringUtils.isBlank(transitionCftLifModifyRequest.getNetmask())) {
                lifInformation.setNetmask(transitionCftLifModifyRequest.getNetmask());
            }
            if (!StringUtils.isBlank(transitionCftLifModifyRequest.getDefaultGateway())) {
                lifInformation.setDefaultGateway(transitionCftLifModifyRequest.getDefaultGateway());
            }
            if (!StringUtils.isBlank(transitionCftLifModifyRequest.getHomeNode())) {
                lifInformation.setHomeNode(transitionCftLifModifyRequest.getHomeNode());
            }
            if (!StringUtils.isBlank(transitionCftLifModifyRequest.getHomePort())) {
                lifInformation.setHomePort(transitionCftLifModifyRequest.getHomePort());
            }
            // The request's SVM name is stored as the LIF's containing vserver.
            if (!StringUtils.isBlank(transitionCftLifModifyRequest.getSvmName())) {
                lifInformation.setContainingVserver(transitionCftLifModifyRequest.getSvmName());
            }
            System.out.println(lifInformation.getContainingVserver());
            // call back util method to update lif details
            TransitionCftLifMappingUtil.modifyLifInfo(transitionCftLifModifyRequest.getProjectName(), lifInformation);
            // Logged only when modifyLifInfo returns without throwing.
            LOGGER.info(suceessMsg);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        return new TransitionCftLifModifyResponse().withResponse(suceessMsg);
    }

    /**
     * Request validation; no checks are performed yet.
     * 
     * @param transitionCftLifModifyRequest
     */
    private void validateRequest(TransitionCftLifModifyRequest transitionCftLifModifyRequest) {
    }

}
