/*
 * Changes the cluster-mode target of an existing volume pair in a named transition session.
 * handleRequest loads the session, takes the cluster-mode volume name and aggregate from the
 * request when they are present, and calls modifyVolumePair keyed by the 7-Mode volume name. A
 * TransitionException is passed to ApiTransitionExceptionHandler. The flow matches the volume pair
 * add handler except for the session method it calls.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairModifyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler to handle request for Volume Pair Modify.
 */
public class TransitionSessionVolumePairModifyHandler
              implements
              APIHandler<TransitionSessionVolumePairModifyRequest, TransitionSessionVolumePairModifyResponse> {

      private static final Logger LOGGER = LoggerFactory
                    .getLogger(TransitionSessionVolumePairModifyHandler.class);

      @Override
      public TransitionSessionVolumePairModifyResponse handleRequest(
                    TransitionSessionVolumePairModifyRequest request) {
            try {
                  TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
                  String cmodeVol = null;
                  String aggr = null;
                  // When the request has no cluster-mode info, null is passed for both the volume
                  // name and the aggregate.
                  if (request.getVolumeCModeInfo() != null) {
                        cmodeVol = request.getVolumeCModeInfo().getName();
                        aggr = request.getVolumeCModeInfo().getAggregate();
                  }
                  // The 7-Mode volume name selects the pair, and this handler does no state or
                  // name check before the call.
                  session.modifyVolumePair(request.getVolumeName7Mode(), cmodeVol, aggr);
            } catch (TransitionException e) {
                  ApiTransitionExceptionHandler.handleTransitionException(e);
            }
            return new TransitionSessionVolumePairModifyResponse();
      }
}
