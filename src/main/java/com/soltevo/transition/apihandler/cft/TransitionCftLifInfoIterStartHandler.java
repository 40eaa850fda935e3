/*
 * Supplies the record list for the LIF info iterator API of a CFT project. getRecordList overrides
 * the IterStartAPIHandler method. It looks the project up by name and then asks
 * TransitionApihandlerCftProjectUtil for the LIF records, passing the request's IP address along
 * with the project name. A TransitionException from either call goes to
 * ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.transition.api.transition.cft.TransitionCftLifInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftLifInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftLifInfoIterStartResponse;
import com.soltevo.transition.apihandler.cft.util.TransitionApihandlerCftProjectUtil;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Iterator api provider for fetching all lif info lists
 */
public class TransitionCftLifInfoIterStartHandler extends
        IterStartAPIHandler<TransitionCftLifInfoIterStartRequest, TransitionCftLifInfoIterStartResponse, TransitionCftLifInfo> {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftLifInfoIterStartHandler.class);

    /**
     * @param request
     * @return List of cft lif information as per requested parameters
     */
    @Override
    protected List<TransitionCftLifInfo> getRecordList(TransitionCftLifInfoIterStartRequest request) {
        // Stays null unless getCftLifInfo returns, so null is what comes back if the exception
        // handler returns normally.
        List<TransitionCftLifInfo> lifList = null;
        try {
            /** Validate API request */
            validateRequest(request);
            // The returned project is discarded. The call only looks the project up by name before
            // the LIF records are fetched.
            TransitionCFTProject.getTransitionCFTProject(request.getProjectName());
            // The request's IP address is passed through as given, with no check in this class.
            lifList = TransitionApihandlerCftProjectUtil.getCftLifInfo(request.getProjectName(), request.getIpAddress());
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }

        // This log line runs after the try, so it does not by itself show that any records were
        // found.
        LOGGER.info("Returning lif information for project: '" + request.getProjectName() + "'.");
        return lifList;

    }

    /**
     * Request validation; no checks are performed yet.
     * 
     * @param request {@link TransitionCftLifInfoIterStartRequest}
     */
    private void validateRequest(TransitionCftLifInfoIterStartRequest request) {
    }

}
