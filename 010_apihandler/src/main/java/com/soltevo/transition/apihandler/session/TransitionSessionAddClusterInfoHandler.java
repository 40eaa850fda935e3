/*
 * Stores the cluster host name, vserver name and vserver root volume aggregate from the request
 * into the named TransitionSession, and returns an empty response. A TransitionException from the
 * session lookup or the update goes to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterInfoResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

public class TransitionSessionAddClusterInfoHandler implements
    APIHandler<TransitionSessionAddClusterInfoRequest, TransitionSessionAddClusterInfoResponse> {

  @Override
  public TransitionSessionAddClusterInfoResponse handleRequest(TransitionSessionAddClusterInfoRequest request) {
    try {
      TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
      // setClusterInfo takes three separate values, so the nested request object is unpacked here.
      // The host name comes from the cluster info, and the name and root volume aggregate come
      // from its vserver info.
      session.setClusterInfo(request.getCModeClusterInfo().getHostName(), request.getCModeClusterInfo()
          .getVserverInfo().getName(), request.getCModeClusterInfo().getVserverInfo().getRootVolumeAggregate());
    } catch (TransitionException e) {
      ApiTransitionExceptionHandler.handleTransitionException(e);
    }
    return new TransitionSessionAddClusterInfoResponse();
  }

}
