/*
 * Updates the metadata of a named transition session with values from the request. It loads the
 * session and calls modifySessionInfo with these arguments in order: data copy address,
 * multipathing address, cluster mode host name, Vserver name, Vserver root volume aggregate,
 * ipspace, schedule name, and finally true. TransitionExceptions go to the shared API exception
 * handler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionModifyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

/**
 * This API handler class is to update the session metadata with new
 * values. The parameters that can be updated are :
 * DataCopyIpaddress, MultipathingIpaddress, clusterModeStorageSystemHostName,
 * vserverName, vserverRootVolumeAggregate, ipspace and scheduleName
 *
 */
public class TransitionSessionModifyHandler
        implements
        APIHandler<TransitionSessionModifyRequest, TransitionSessionModifyResponse> {

    @Override
    public TransitionSessionModifyResponse handleRequest(
            final TransitionSessionModifyRequest request) {

        try {
            TransitionSession session = TransitionSession
                    .getTransitionSession(request.getSessionName());
            // The arguments are positional, so their order must match modifySessionInfo's
            // parameters. Request fields that are unset are passed through unchanged, and the
            // session decides how nulls are treated.
            session.modifySessionInfo(request.getDataCopyIpaddress(),
                    request.getMultipathingIpaddress(),
                    request.getClusterModeStorageSystemHostName(),
                    request.getVserverName(),
                    request.getVserverRootVolumeAggregate(),
                    request.getIpspace(),
                    request.getScheduleName(), true);
        }
        catch (final TransitionException e) {

            ApiTransitionExceptionHandler.handleTransitionException(e);

        }
        // The response has no fields; success means no exception was raised.
        return new TransitionSessionModifyResponse();
    }
}
