/*
 * Records C-Mode cluster details on an existing transition session. The session is looked up by
 * name, and four values from the request are passed to it in one call: the cluster host name plus
 * the vserver's name, root volume aggregate and IPspace. A TransitionException from the lookup or
 * the update goes to the shared API exception handler, and an empty response follows if that
 * handler returns.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterInfoResponse;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

public class TransitionSessionAddClusterInfoHandler implements
                APIHandler<TransitionSessionAddClusterInfoRequest, TransitionSessionAddClusterInfoResponse> {

        @Override
        public TransitionSessionAddClusterInfoResponse handleRequest(
                        TransitionSessionAddClusterInfoRequest request) {
                try {
                        final TransitionSession session = TransitionSession
                                        .getTransitionSession(request.getSessionName());

                        final ClusterModeStorageSystemInfo cModeClusterInfo = request
                                        .getCModeClusterInfo();
                        // The cluster info and its vserver info are dereferenced without null
                        // checks, so a request lacking either fails with a NullPointerException,
                        // which the catch clause does not handle.
                        final VserverInformation vserverInfo = cModeClusterInfo.getVserverInfo();
                        session.setClusterInfo(cModeClusterInfo.getHostName(),
                                        vserverInfo.getName(), vserverInfo.getRootVolumeAggregate(),
                                        vserverInfo.getIpspace());
                } catch (TransitionException e) {
                        ApiTransitionExceptionHandler.handleTransitionException(e);
                }
                return new TransitionSessionAddClusterInfoResponse();
        }
}
