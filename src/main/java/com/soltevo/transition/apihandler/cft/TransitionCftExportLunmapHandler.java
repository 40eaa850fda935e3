/*
 * Writes the LUN map of one SVM in a CFT project to a file path given in the request. The project
 * is looked up, the three required fields are checked for blank, the project's state and status
 * are checked for export, and the SVM is confirmed as part of the project. Only then does
 * TransitionCftExportLunmapUtil.getLunmapFile write the file. A TransitionException goes to the
 * shared exception handler, while an IOException becomes a failure message in the response.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftExportLunmapRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftExportLunmapResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftExportLunmapUtil;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

import java.io.IOException;

public class TransitionCftExportLunmapHandler implements
        APIHandler<TransitionCftExportLunmapRequest, TransitionCftExportLunmapResponse> {

    /**
     * export lunmap handler
     * 
     * @param request
     */
    @Override
    public TransitionCftExportLunmapResponse handleRequest(TransitionCftExportLunmapRequest request) {

        // Created before the try, so the success path and the IOException path both set their
        // message on the same object that is returned.
        TransitionCftExportLunmapResponse response = new TransitionCftExportLunmapResponse();
        try {

            // Get the CFT Project object
            TransitionCFTProject transitionCftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());

            // Validation
            validateRequest(request);

            // The state check runs before the SVM check, so a project in the wrong state is
            // reported even when the SVM name is also wrong.
            this.verifyRequest(request, transitionCftProject);

            // Generate lunmap file
            TransitionCftExportLunmapUtil.getLunmapFile(request.getProjectName(), request.getFilePath(), request.getSvmName());
            // The success message names the output path that was written, not the project or the
            // SVM.
            response.setResponse(MsgKey.EXPORT_LUNMAP_SUCCESS.localize(request.getFilePath()));

        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        } catch (IOException e) {
            // An I/O error does not go through the exception handler. The method returns normally
            // with a failure message for the same path, so a caller has to read the response text
            // to tell failure from success.
            response.setResponse(MsgKey.EXPORT_LUNMAP_FAILURE.localize(request.getFilePath()));
        }

        return response;
    }

    /**
     * Validate export lunmap request
     * 
     * @param request handle request
     * @throws TransitionSessionException exception
     */
    private static void validateRequest(TransitionCftExportLunmapRequest request) throws TransitionSessionException {

        // The checks run in order: project name, then SVM name, then output path. With several
        // fields blank, only the first missing one in that order is reported.
        CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
        CftValidationUtil.validateForBlank(request.getSvmName(), CftCliParameter.SVM_NAME.getParamDesc());
        CftValidationUtil.validateForBlank(request.getFilePath(), CftCliParameter.OUTPUT_FILE.getParamDesc());

    }

    /**
     * @param request
     * @param project
     * @throws TransitionException
     */
    private void verifyRequest(TransitionCftExportLunmapRequest request, TransitionCFTProject project) throws TransitionException {

        // Verify if the project is in correct state to perform lunmap export
        // operation or not
        CftVerificationUtil.isLunExportMapAllowed(project.getProjectState(), project.getProjectStatus());

        // Verify the requested SVM is present in the project
        CftVerificationUtil.svmPresentVerification(request.getProjectName(), request.getSvmName());
    }
}
