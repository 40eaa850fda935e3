/*
 * Removes a volume pair, identified by its 7-Mode volume name, from a named transition session.
 * handleRequest validates the session name and the volume name, loads the session and calls
 * verifyInfo. It removes the pair only when the session is in PREPARATION; any other state yields
 * E_NOT_IN_PREPARATION_STATE. A TransitionException from these steps is passed to
 * ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairRemoveRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairRemoveResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the request to remove a volume pair from the session
 */
public class TransitionSessionVolumePairRemoveHandler
              implements
              APIHandler<TransitionSessionVolumePairRemoveRequest, TransitionSessionVolumePairRemoveResponse> {

      private static final Logger LOGGER = LoggerFactory
                    .getLogger(TransitionSessionVolumePairRemoveHandler.class);

      @Override
      public TransitionSessionVolumePairRemoveResponse handleRequest(
                    TransitionSessionVolumePairRemoveRequest request) {
            try {
                  // validate request
                  validateRequest(request);
                  // verify info
                  TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
                  verifyInfo(request, session);
                  
                  // remove volume from session
                  if(session.getState() == TransitionSessionState.PREPARATION) {
                      // Removal happens only in PREPARATION, so the pairs of a session in any
                      // other state stay in place.
                      session.removeVolumePair(request.getVolumeName7Mode());
                  } else {
                      // The error passes the numeric code and fills the localized message with the
                      // session name and the PREPARATION state's enum name.
                      throw new ApiExecutionException(ErrorEnum.E_NOT_IN_PREPARATION_STATE
                                    .getCode(), MsgKey.APIHANDLER_SESSION_IS_NOT_IN_STATE
                                    .localize(session.getSessionName(), TransitionSessionState.PREPARATION.name()));
                  }
            } catch (TransitionException e) {
                  ApiTransitionExceptionHandler.handleTransitionException(e);
            }
            return new TransitionSessionVolumePairRemoveResponse();
      }

      private static void validateRequest(TransitionSessionVolumePairRemoveRequest request)
                    throws TransitionSessionException {
            // The session name check runs before the 7-Mode name check, and both run before the
            // session is loaded.
            ValidationUtil.sessionValidateSessionName(request.getSessionName());
            // validate7ModeVolumeName returns a boolean, so a false result is turned into
            // E_INVALID_7MODE_VOLUME_NAME, with the rejected name in both the log and the message.
            if (!ValidationUtils.validate7ModeVolumeName(request.getVolumeName7Mode())) {
                  LOGGER.error("Invalid 7-Mode volume name: "
                                + request.getVolumeName7Mode());
                  throw new ApiExecutionException(
                                ErrorEnum.E_INVALID_7MODE_VOLUME_NAME, MsgKey.APIHANDLER_INVALID_7MODE_VOLUME_NAME.localize(request.getVolumeName7Mode()));
            }
      }

      private static void verifyInfo(TransitionSessionVolumePairRemoveRequest request,
                    TransitionSession session) throws TransitionSessionException {

      }

}
