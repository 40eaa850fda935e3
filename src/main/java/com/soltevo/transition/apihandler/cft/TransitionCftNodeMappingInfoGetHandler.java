/*
 * Returns the node mapping records of a CFT project. The project is looked up by the request's
 * name, and the project object itself is passed to
 * TransitionApihandlerCftProjectUtil.getCftNodeMappingInfo. The resulting records are set on the
 * response. The name is not checked for blank before the lookup.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftNodeMappingInfoGetRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftNodeMappingInfoGetResponse;
import com.soltevo.transition.apihandler.cft.util.TransitionApihandlerCftProjectUtil;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionCftNodeMappingInfoGetHandler implements
        APIHandler<TransitionCftNodeMappingInfoGetRequest, TransitionCftNodeMappingInfoGetResponse> {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftNodeMappingInfoGetHandler.class);

    /**
     * @param request
     * @return TransitionCftNodeMappingInfoGetResponse
     */
    @Override
    public TransitionCftNodeMappingInfoGetResponse handleRequest(TransitionCftNodeMappingInfoGetRequest request) {
        TransitionCFTProject project = null;
        // Created before the try, so if the handler returns after a TransitionException, the
        // response goes back without any records set.
        TransitionCftNodeMappingInfoGetResponse response = new TransitionCftNodeMappingInfoGetResponse();
        try {
            // Unlike the LIF handlers, the looked-up project object is kept and passed on, rather
            // than only the project name.
            project = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());
            response.setNodeMappingInfoRecords(TransitionApihandlerCftProjectUtil
                    .getCftNodeMappingInfo(project));
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // This log line runs after the try, whether or not records were set on the response.
        LOGGER.info("Returning node mapping information for project: '" + request.getProjectName() + "'.");
        return response;
    }
}
