/*
 * Adds a volume pair to a named transition session. A pair is the 7-Mode volume name plus an
 * optional cluster-mode volume name and aggregate. handleRequest loads the session, unpacks the
 * cluster-mode info when it is present and calls addVolumePair; a TransitionException is passed to
 * ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairAddResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the request to add a volume to the session
 */
public class TransitionSessionVolumePairAddHandler
              implements
              APIHandler<TransitionSessionVolumePairAddRequest, TransitionSessionVolumePairAddResponse> {

      private static final Logger LOGGER = LoggerFactory
                    .getLogger(TransitionSessionVolumePairAddHandler.class);

      @Override
      public TransitionSessionVolumePairAddResponse handleRequest(
                    TransitionSessionVolumePairAddRequest request) {
            try {
                  TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
                  String cmodeVol = null;
                  String aggr = null;
                  // Without cluster-mode info, both the target volume name and the aggregate are
                  // passed to addVolumePair as null.
                  if (request.getVolumeCModeInfo() != null) {
                        cmodeVol = request.getVolumeCModeInfo().getName();
                        aggr = request.getVolumeCModeInfo().getAggregate();
                  }
                  // The handler itself checks none of the names or the session state before this
                  // call.
                  session.addVolumePair(request.getVolumeName7Mode(), cmodeVol, aggr);
            } catch (TransitionException e) {
                  ApiTransitionExceptionHandler.handleTransitionException(e);
            }
            return new TransitionSessionVolumePairAddResponse();
      }
}
