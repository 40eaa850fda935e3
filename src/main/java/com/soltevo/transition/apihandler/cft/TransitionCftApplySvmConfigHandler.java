/*
 * Builds a CftApplySVMConfigJob for a CFT project, runs it through JobUtil and replies with the
 * job's unique id. The project name must be non-blank, and the project's state and status must
 * pass the apply-SVM-configuration check before any job is created.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftApplySvmConfigRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftApplySvmConfigResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.CftApplySVMConfigJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

public class TransitionCftApplySvmConfigHandler implements APIHandler<TransitionCftApplySvmConfigRequest, TransitionCftApplySvmConfigResponse> {

    @Override
    public TransitionCftApplySvmConfigResponse handleRequest( TransitionCftApplySvmConfigRequest request ) {
        // This is declared outside the try so that the response, built after it, can read the
        // job's id.
        CftApplySVMConfigJob cftApplySVMConfigJob = null;
        try {
            validateRequest( request );
            TransitionCFTProject project = TransitionCFTProject.getTransitionCFTProject( request.getProjectName() );
            verifyRequest( request, project );
            // The job is created only after verifyRequest has accepted the project's state and
            // status.
            cftApplySVMConfigJob = new CftApplySVMConfigJob( project );
            JobUtil.executeJob( cftApplySVMConfigJob );
        }
        catch ( TransitionException e ) {
            ApiTransitionExceptionHandler.handleTransitionException( e );
        }
        // The job's unique id is turned into a string to fill the response's job id field.
        return new TransitionCftApplySvmConfigResponse().withJobId( cftApplySVMConfigJob.getUniqueId().toString() );
    }

    /**
     * @param request
     * @throws TransitionSessionException
     */
    private void validateRequest( TransitionCftApplySvmConfigRequest request ) throws TransitionSessionException {
        CftValidationUtil.validateForBlank( request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc() );
    }

    /**
     * @param request
     * @param project
     * @throws TransitionSessionException
     */
    private void verifyRequest( TransitionCftApplySvmConfigRequest request, TransitionCFTProject project ) throws TransitionSessionException {
        // State and status are checked as a pair. A TransitionSessionException from here stops
        // handleRequest before a job is built.
        CftVerificationUtil.isApplySVMConfigurationAllowed( project.getProjectState(), project.getProjectStatus() );
    }

}
