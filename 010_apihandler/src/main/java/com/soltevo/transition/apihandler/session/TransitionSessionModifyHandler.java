/*
 * Applies changes to an existing session's settings. The named session is loaded, and
 * modifySessionInfo receives these values straight from the request: the cluster-mode storage
 * system host name, vserver name, vserver root volume aggregate, schedule name and apply-config
 * flag. Any TransitionException goes to ApiTransitionExceptionHandler, and an empty response is
 * returned afterwards.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionModifyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

public class TransitionSessionModifyHandler
        implements APIHandler<TransitionSessionModifyRequest, TransitionSessionModifyResponse> {
    @Override
    public TransitionSessionModifyResponse handleRequest(TransitionSessionModifyRequest request) {
        TransitionSessionModifyResponse response =null;

        try {
            TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
            // The argument order must match modifySessionInfo's parameters. Several of them are
            // strings, so a swap would not be caught by the compiler.
            session.modifySessionInfo(request.getClusterModeStorageSystemHostName(),
                                      request.getVserverName(), request.getVserverRootVolumeAggregate(),
                                      request.getScheduleName(), request.isApplyConfig());
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }

        response = new TransitionSessionModifyResponse();

        return response;
    }
}
