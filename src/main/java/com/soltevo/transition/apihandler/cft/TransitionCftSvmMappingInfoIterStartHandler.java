/*
 * Feeds the iterator-style API built on IterStartAPIHandler. The base class calls getRecordList
 * with the request, and this implementation returns the SVM mapping entries that
 * TransitionApihandlerCftProjectUtil yields for the project and SVM name in the request. The
 * project is resolved before the data is read, so a TransitionException from the lookup skips the
 * fetch. That exception goes to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.transition.api.transition.cft.TransitionCftSvmMappingInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmMappingInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmMappingInfoIterStartResponse;
import com.soltevo.transition.apihandler.cft.util.TransitionApihandlerCftProjectUtil;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An API-Handler for the {@link TransitionCftSvmMappingInfoIterStartRequest}.
 */
public class TransitionCftSvmMappingInfoIterStartHandler extends
        IterStartAPIHandler<TransitionCftSvmMappingInfoIterStartRequest,
        TransitionCftSvmMappingInfoIterStartResponse, TransitionCftSvmMappingInfo> {
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftSvmMappingInfoIterStartHandler.class);

    @Override
    protected List<TransitionCftSvmMappingInfo> getRecordList(TransitionCftSvmMappingInfoIterStartRequest request) {
        // Declared outside the try block so it can be returned after it; it stays null unless the
        // fetch assigns it.
        List<TransitionCftSvmMappingInfo> svmList = null;

        try {

            // 1. Validations
            validateRequest(request);

            // Looks up the project; the result is not used
            TransitionCFTProject.getTransitionCFTProject(request.getProjectName());

            // 2. Get the data
            svmList = TransitionApihandlerCftProjectUtil.getCftSvmMappingInfo(request.getProjectName(),
                    request.getSvmName());

        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // The log line sits after the try block and names only the project, not the SVM filter.
        LOGGER.info("Returning svm information for project: '" + request.getProjectName() + "'.");
        return svmList;
    }

    /**
     * Validations for the request; none are performed.
     */
    private void validateRequest(TransitionCftSvmMappingInfoIterStartRequest request) {
    }
}
