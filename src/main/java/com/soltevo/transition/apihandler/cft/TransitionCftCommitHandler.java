/*
 * Builds a CftCommitJob for a CFT project, runs it through JobUtil and replies with the job's
 * unique id. The project name must be non-blank, and isCommitAllowed must accept the project's
 * state and status before the job is created.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftCommitRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftCommitResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.CftCommitJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

public class TransitionCftCommitHandler implements APIHandler<TransitionCftCommitRequest, TransitionCftCommitResponse> {

    @Override
    public TransitionCftCommitResponse handleRequest( TransitionCftCommitRequest request ) {
        // This is kept outside the try so that its id can be read when the response is built.
        CftCommitJob job = null;
        try {

            validateRequest( request );

            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject( request.getProjectName() );

            verifyRequest( request, cftProject );

            // The job is created only after isCommitAllowed has accepted the project, so no job
            // exists for a project that was refused commit.
            job = new CftCommitJob( cftProject );

            JobUtil.executeJob( job );

        }
        catch ( TransitionException e ) {
            ApiTransitionExceptionHandler.handleTransitionException( e );
        }
        return new TransitionCftCommitResponse().withJobId( job.getUniqueId().toString() );

    }

    private void validateRequest( TransitionCftCommitRequest request ) throws TransitionSessionException {
        CftValidationUtil.validateForBlank( request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc() );
    }

    /**
     * @param request
     * @param cftProject
     * @throws TransitionSessionException
     */
    private void verifyRequest( TransitionCftCommitRequest request, TransitionCFTProject cftProject )
            throws TransitionSessionException {
        // The project state and status are passed together, and the pair decides whether the
        // commit may go ahead.
        CftVerificationUtil.isCommitAllowed( cftProject.getProjectState(), cftProject.getProjectStatus() );
    }

}
