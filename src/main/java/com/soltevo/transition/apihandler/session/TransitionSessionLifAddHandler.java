/*
 * Adds one LIF to a named transition session. The handler loads the session and copies the
 * address, netmask, default gateway, home node and home port from the request's LIF data into a
 * core LifInfo. It tags that LifInfo with the session's own Vserver name and passes it to the
 * session's addLif. TransitionExceptions go to the shared API exception handler; otherwise an
 * empty response is returned.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionLifAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifAddResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.session.TransitionSession;

/**
 * A handler which adds a new LIF to the list of LIFs associated with Vserver in
 * a transition session.
 *
 */
public class TransitionSessionLifAddHandler implements
        APIHandler<TransitionSessionLifAddRequest, TransitionSessionLifAddResponse> {

    @Override
    public TransitionSessionLifAddResponse handleRequest(
            final TransitionSessionLifAddRequest request) {

        try {
            TransitionSession session = TransitionSession
                    .getTransitionSession(request.getSessionName());
            // The Vserver name comes from the loaded session, not from the request, so the LIF is
            // always tied to the Vserver recorded in that session.
            LifInfo lifInfo = new LifInfo(request.getLifInfo().getIpAddress(),
                    request.getLifInfo().getNetmask(), request.getLifInfo()
                    .getDefaultGateway(), request.getLifInfo()
                    .getHomeNode(), request.getLifInfo().getHomePort(),
                    session.getVserverName());
            // Call core function to add LIF into the session
            session.addLif(lifInfo);
        }
        catch (final TransitionException e) {

            ApiTransitionExceptionHandler.handleTransitionException(e);

        }

        // The response has no fields; success means no exception was raised.
        return new TransitionSessionLifAddResponse();
    }
}
