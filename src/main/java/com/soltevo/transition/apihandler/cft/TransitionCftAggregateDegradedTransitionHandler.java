/*
 * Sets or clears the acknowledgement of a degraded transition for one 7-Mode aggregate in a CFT
 * project. handleRequest checks the four request fields for blanks, loads the project by name and
 * converts the acknowledge value to EAcknowledgeEnum. It then verifies that value and checks that
 * the controller and aggregate belong to the project. After that it passes the resulting boolean
 * to TransitionCftAggregateUtil. A TransitionException from any step goes to
 * ApiTransitionExceptionHandler, and the reply is a localized message that matches the direction
 * applied.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregateDegradedTransitionRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregateDegradedTransitionResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftAggregateUtil;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.utils.EAcknowledgeEnum;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

public class TransitionCftAggregateDegradedTransitionHandler
        implements APIHandler<TransitionCftAggregateDegradedTransitionRequest, TransitionCftAggregateDegradedTransitionResponse> {

    @Override
    public TransitionCftAggregateDegradedTransitionResponse handleRequest( TransitionCftAggregateDegradedTransitionRequest request ) {
        // The acknowledged message is the default. It is replaced below only when the parsed value
        // means un-acknowledge, so the reply names the direction actually applied.
        String successMessage = MsgKey.SUCCESSFULLY_ACKNOWLEDGED_DEGRADED_AGGREGATE_TRANSITION.localize();
        try {

            // Validation comes first, so a blank field is rejected before the project lookup or
            // the enum conversion can use it.
            validateRequest( request );

            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject( request.getProjectName() );

            // The enum is built from the raw string here, and verifyRequest checks it before
            // anything reads isAcknowledged.
            EAcknowledgeEnum acknowledgeEnum = EAcknowledgeEnum.getAcknowledgeEnum( request.getAcknowledgeValue() );

            // Verification runs before the update, so nothing changes when the value, controller
            // or aggregate is rejected.
            verifyRequest( request, cftProject, acknowledgeEnum );

            TransitionCftAggregateUtil.acknowledgeDegradedAggregateTransition( request.getProjectName(),
                    request.getFiler7ModeHostName(), request.getAggregateName7Mode(), acknowledgeEnum.isAcknowledged() );

            // This is tested only after the update call has returned without an exception, so the
            // message switches only once the change has been made.
            if ( !acknowledgeEnum.isAcknowledged() )
                successMessage = MsgKey.SUCCESSFULLY_UN_ACKNOWLEDGED_DEGRADED_AGGREGATE_TRANSITION.localize();

        }
        catch ( TransitionException e ) {
            ApiTransitionExceptionHandler.handleTransitionException( e );
        }
        return new TransitionCftAggregateDegradedTransitionResponse().withResponse( successMessage );
    }

    /**
     * @param request
     * @throws TransitionSessionException
     */
    private void validateRequest( TransitionCftAggregateDegradedTransitionRequest request ) throws TransitionSessionException {
        // The fields are checked in this order, and each check may throw
        // TransitionSessionException carrying that CLI parameter's description, so the first blank
        // field stops validation.
        CftValidationUtil.validateForBlank( request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc() );
        CftValidationUtil.validateForBlank( request.getFiler7ModeHostName(), CftCliParameter.CONTROLLER.getParamDesc() );
        CftValidationUtil.validateForBlank( request.getAggregateName7Mode(), CftCliParameter.SOURCE_AGGREGATE.getParamDesc() );
        CftValidationUtil.validateForBlank( request.getAcknowledgeValue(), CftCliParameter.IGNORE_VALUE.getParamDesc() );
    }

    /**
     * @param request
     * @param cftProject
     * @param acknowldegeEnum
     * @throws TransitionException
     */
    private void verifyRequest( TransitionCftAggregateDegradedTransitionRequest request, TransitionCFTProject cftProject,
            EAcknowledgeEnum acknowldegeEnum ) throws TransitionException {
        // The enum check uses no project data and runs first. The controller is then checked
        // before the aggregate, whose check takes the controller host and the aggregate name
        // together.
        CftVerificationUtil.verifyAcknowledgeEnumValue( acknowldegeEnum );
        CftVerificationUtil.verify7ModeControllerInProject( cftProject, request.getFiler7ModeHostName() );
        CftVerificationUtil.verifyAggregateExistanceInProject( cftProject, request.getFiler7ModeHostName(), request.getAggregateName7Mode() );
    }

}
