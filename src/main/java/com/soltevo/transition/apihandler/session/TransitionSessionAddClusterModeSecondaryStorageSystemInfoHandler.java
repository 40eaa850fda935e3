/*
 * Adds a secondary C-Mode storage system, given by cluster host name and vserver name, to the
 * named transition session. A TransitionException from the lookup or the update goes to the shared
 * API exception handler; otherwise an empty response is returned.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterModeSecondaryStorageSystemInfoResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

public class TransitionSessionAddClusterModeSecondaryStorageSystemInfoHandler
        implements APIHandler<TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest, TransitionSessionAddClusterModeSecondaryStorageSystemInfoResponse> {

        @Override
        public TransitionSessionAddClusterModeSecondaryStorageSystemInfoResponse handleRequest(
                        TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest request) {
                try {

                        TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());

                        // Only the host name and vserver name are passed on; other vserver fields
                        // in the request, such as the root volume aggregate, are not stored by
                        // this call.
                        session.addCModeSecondaryStorageInfo(request.getClusterInfoCMode().getHostName(),
                                request.getClusterInfoCMode().getVserverInfo().getName());

                } catch (TransitionException e) {
                        ApiTransitionExceptionHandler.handleTransitionException(e);
                }
                return new TransitionSessionAddClusterModeSecondaryStorageSystemInfoResponse();
        }
}
