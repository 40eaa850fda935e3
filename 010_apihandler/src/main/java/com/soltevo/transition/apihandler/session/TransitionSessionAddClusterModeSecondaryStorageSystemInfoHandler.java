/*
 * Records a secondary cluster-mode storage system, given as a host name plus a vserver name, in
 * the named TransitionSession. Unlike the cluster-info handler, this one does not pass on the
 * vserver root volume aggregate. A TransitionException is passed to ApiTransitionExceptionHandler,
 * and the response is always empty.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterModeSecondaryStorageSystemInfoResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionAddClusterModeSecondaryStorageSystemInfoHandler implements
    APIHandler<TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest,
    TransitionSessionAddClusterModeSecondaryStorageSystemInfoResponse> {
  private static final Logger LOGGER =
      LoggerFactory.getLogger(TransitionSessionAddClusterModeSecondaryStorageSystemInfoHandler.class);

  @Override
  public TransitionSessionAddClusterModeSecondaryStorageSystemInfoResponse
      handleRequest(TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest request) {
    try {
      TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
      // Only the host name and the vserver name are forwarded. Any root volume aggregate in the
      // request's vserver info is ignored by this call.
      session.addCModeSecondaryStorageInfo(request.getClusterInfoCMode().getHostName(),
          request.getClusterInfoCMode().getVserverInfo().getName());
    } catch (TransitionException e) {
      ApiTransitionExceptionHandler.handleTransitionException(e);
    }
    return new TransitionSessionAddClusterModeSecondaryStorageSystemInfoResponse();
  }

}
