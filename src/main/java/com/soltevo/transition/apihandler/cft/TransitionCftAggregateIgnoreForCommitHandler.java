/*
 * Marks a 7-Mode aggregate in a CFT project as ignored or not ignored for commit. The request
 * fields are checked for blanks, the project is loaded and the ignore value becomes an
 * EIgnoreEnum. Verification then checks that enum and checks that the controller and aggregate
 * belong to the project. Only then does TransitionCftAggregateUtil.ignoreAggregateCommit record
 * the flag. A TransitionException at any step is handed to ApiTransitionExceptionHandler. The
 * reply is a localized message for whichever direction was applied.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregateIgnoreForCommitRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregateIgnoreForCommitResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftAggregateUtil;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.utils.EIgnoreEnum;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

public class TransitionCftAggregateIgnoreForCommitHandler
        implements APIHandler<TransitionCftAggregateIgnoreForCommitRequest, TransitionCftAggregateIgnoreForCommitResponse> {

    @Override
    public TransitionCftAggregateIgnoreForCommitResponse handleRequest( TransitionCftAggregateIgnoreForCommitRequest request ) {
        // This defaults to the ignored message and is replaced below only when the parsed value
        // turns out to be un-ignore.
        String successMessage = MsgKey.SUCCESSFULLY_IGNORED_AGGREGATE_FOR_COMMIT.localize();
        try {

            validateRequest( request );

            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject( request.getProjectName() );

            // The enum built here is checked by verifyIgnoreEnumValue inside verifyRequest before
            // it is used.
            EIgnoreEnum ignoreEnum = EIgnoreEnum.getIgnoreEnum( request.getIgnoreValue() );

            verifyRequest( request, cftProject, ignoreEnum );

            // The same enum supplies both the flag passed here and the choice of message below, so
            // the reply always matches the value stored.
            TransitionCftAggregateUtil.ignoreAggregateCommit( request.getProjectName(), request.getFiler7ModeHostName(),
                    request.getAggregateName7Mode(), ignoreEnum.isIgnored() );

            if ( !ignoreEnum.isIgnored() )
                successMessage = MsgKey.SUCCESSFULLY_UN_IGNORED_AGGREGATE_FOR_COMMIT.localize();

        }
        catch ( TransitionException e ) {
            ApiTransitionExceptionHandler.handleTransitionException( e );
        }
        return new TransitionCftAggregateIgnoreForCommitResponse().withResponse( successMessage );
    }

    /**
     * @param request
     * @throws TransitionSessionException
     */
    private void validateRequest( TransitionCftAggregateIgnoreForCommitRequest request ) throws TransitionSessionException {
        // Each check may throw TransitionSessionException carrying the parameter's CLI
        // description, so validation stops at the first blank field in this order.
        CftValidationUtil.validateForBlank( request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc() );
        CftValidationUtil.validateForBlank( request.getFiler7ModeHostName(), CftCliParameter.CONTROLLER.getParamDesc() );
        CftValidationUtil.validateForBlank( request.getAggregateName7Mode(), CftCliParameter.SOURCE_AGGREGATE.getParamDesc() );
        CftValidationUtil.validateForBlank( request.getIgnoreValue(), CftCliParameter.IGNORE_VALUE.getParamDesc() );
    }

    /**
     * @param request
     * @param cftProject
     * @param ignoreEnum
     * @throws TransitionException
     */
    private void verifyRequest( TransitionCftAggregateIgnoreForCommitRequest request, TransitionCFTProject cftProject, EIgnoreEnum ignoreEnum )
            throws TransitionException {
        // The enum check needs no project data and comes first. The controller check precedes the
        // aggregate check, which is given the controller host and the aggregate name together.
        CftVerificationUtil.verifyIgnoreEnumValue( ignoreEnum );
        CftVerificationUtil.verify7ModeControllerInProject( cftProject, request.getFiler7ModeHostName() );
        CftVerificationUtil.verifyAggregateExistanceInProject( cftProject, request.getFiler7ModeHostName(), request.getAggregateName7Mode() );
    }

}
