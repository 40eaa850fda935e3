/*
 * Marks a 7-Mode aggregate in a CFT project as ignored or not ignored for transition. The flow is
 * blank checks on the four request fields, then the project lookup by name, then conversion of the
 * ignore value to EIgnoreEnum. Next comes verification of that enum and of the controller and
 * aggregate within the project. Last, TransitionCftAggregateUtil.ignoreAggregateTransition stores
 * the flag. TransitionExceptions go to ApiTransitionExceptionHandler, and the response message
 * follows the direction that was applied.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregateIgnoreForTransitionRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregateIgnoreForTransitionResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftAggregateUtil;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.utils.EIgnoreEnum;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

public class TransitionCftAggregateIgnoreForTransitionHandler
        implements APIHandler<TransitionCftAggregateIgnoreForTransitionRequest, TransitionCftAggregateIgnoreForTransitionResponse> {

    @Override
    public TransitionCftAggregateIgnoreForTransitionResponse handleRequest( TransitionCftAggregateIgnoreForTransitionRequest request ) {
        // The ignored message is the starting value. Only an un-ignore request swaps it, after the
        // update has run.
        String successMessage = MsgKey.SUCCESSFULLY_IGNORED_AGGREGATE_FOR_TRANSITION.localize();
        try {

            validateRequest( request );

            // The project is loaded only after every field has passed the blank check, and the
            // same object is then used for verification.
            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject( request.getProjectName() );

            EIgnoreEnum ignoreEnum = EIgnoreEnum.getIgnoreEnum( request.getIgnoreValue() );

            // Verification runs before the update call, so a rejected value, controller or
            // aggregate leaves the project's flags untouched.
            verifyRequest( request, cftProject, ignoreEnum );

            // ignoreEnum.isIgnored feeds both this call and the message test below, which keeps
            // the stored flag and the reply consistent.
            TransitionCftAggregateUtil.ignoreAggregateTransition( request.getProjectName(), request.getFiler7ModeHostName(),
                    request.getAggregateName7Mode(), ignoreEnum.isIgnored() );

            if ( !ignoreEnum.isIgnored() )
                successMessage = MsgKey.SUCCESSFULLY_UN_IGNORED_AGGREGATE_FOR_TRANSITION.localize();

        }
        catch ( TransitionException e ) {
            ApiTransitionExceptionHandler.handleTransitionException( e );
        }
        return new TransitionCftAggregateIgnoreForTransitionResponse().withResponse( successMessage );
    }

    /**
     * @param request
     * @throws TransitionSessionException
     */
    private void validateRequest( TransitionCftAggregateIgnoreForTransitionRequest request ) throws TransitionSessionException {
        // These are checked in order; any one may throw TransitionSessionException with that
        // parameter's description, so later fields are not examined.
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
    private void verifyRequest( TransitionCftAggregateIgnoreForTransitionRequest request, TransitionCFTProject cftProject, EIgnoreEnum ignoreEnum )
            throws TransitionException {
        // The enum is verified before any project lookups. The aggregate is then checked under the
        // controller host already confirmed in the project.
        CftVerificationUtil.verifyIgnoreEnumValue( ignoreEnum );
        CftVerificationUtil.verify7ModeControllerInProject( cftProject, request.getFiler7ModeHostName() );
        CftVerificationUtil.verifyAggregateExistanceInProject( cftProject, request.getFiler7ModeHostName(), request.getAggregateName7Mode() );
    }

}
