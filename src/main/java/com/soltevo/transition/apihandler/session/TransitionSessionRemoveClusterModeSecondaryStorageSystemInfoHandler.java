/*
 * Removes one cluster-mode secondary storage system entry, keyed by secondary vserver, from a
 * named transition session. handleRequest looks up the session, asks it to drop the entry and
 * turns a null result from that removal into an E_NO_ENTRY API error. A TransitionException from
 * the lookup or the removal is passed to ApiTransitionExceptionHandler, and the response returned
 * otherwise carries no data.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transition Session Remove Cluster Mode Secondary Storage System Info Handler.
 */
public class TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoHandler
        implements
        APIHandler<TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest, TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoResponse> {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoHandler.class);

    @Override
    public TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoResponse handleRequest(
            TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest transitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest) {
        try {
            TransitionSession session = TransitionSession
                    .getTransitionSession(transitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest
                            .getSessionName());

            // The removal's return value is the only existence check: null means nothing was
            // stored for this vserver, so nothing was removed. For example, removing the same
            // vserver twice passes the first time and fails here the second time.
            if (session.removeCModeSecondaryStorageInfo(transitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest
                    .getSecondaryVserver()) == null) {
                LOGGER.error("The Cluster Mode secondary storage info does not exist in the session");
                // The localized message is filled with the session name, not the vserver name.
                throw new ApiExecutionException(ErrorEnum.E_NO_ENTRY.getCode(), MsgKey.APIHANDLER_CMODE_SECONDARY_STORAGESYSTEMINFO_DOES_NOT_EXIST.localize(transitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest.getSessionName()));
            }
        } catch (TransitionException e) {

            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // No fields are set on the response; its only role is to answer the call.
        return new TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoResponse();
    }
}
