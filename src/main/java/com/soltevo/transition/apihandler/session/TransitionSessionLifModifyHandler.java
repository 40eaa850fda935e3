/*
 * Changes an existing LIF of a named transition session. It loads the session and builds a LifInfo
 * from the request's address, netmask, default gateway, home node and home port plus the session's
 * Vserver name. It then hands that LifInfo to the session's modifyLif. The steps match the LIF add
 * handler except for this final call.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionLifModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifModifyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.session.TransitionSession;

/**
 * A handler which modifies a LIF of the Vserver in a transition session.
 *
 */
public class TransitionSessionLifModifyHandler implements
        APIHandler<TransitionSessionLifModifyRequest, TransitionSessionLifModifyResponse> {

    @Override
    public TransitionSessionLifModifyResponse handleRequest(
            final TransitionSessionLifModifyRequest request) {

        try {
            TransitionSession session = TransitionSession
                    .getTransitionSession(request.getSessionName());

            // The field mapping is the same as for adding a LIF. The Vserver name is taken from
            // the session, so a request cannot move the LIF to another Vserver.
            LifInfo lifInfo = new LifInfo(request.getLifInfo().getIpAddress(),
                    request.getLifInfo().getNetmask(), request.getLifInfo()
                    .getDefaultGateway(), request.getLifInfo()
                    .getHomeNode(), request.getLifInfo().getHomePort(),
                    session.getVserverName());

            session.modifyLif(lifInfo);

        }
        catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }

        // The response has no fields; success means no exception was raised.
        return new TransitionSessionLifModifyResponse();

    }

}
