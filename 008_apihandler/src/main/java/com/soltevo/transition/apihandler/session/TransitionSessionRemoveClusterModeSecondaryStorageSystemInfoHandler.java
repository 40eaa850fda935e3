/*
 * Removes the cluster mode secondary storage entry for one secondary Vserver from a named
 * transition session. The handler loads the session and asks it to remove the entry keyed by the
 * request's secondary Vserver. A null return from that removal is treated as "no such entry": the
 * condition is logged and the call fails with an ApiExecutionException carrying the no-entry error
 * code. On success an empty response is returned.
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
 * This API Handler class is used to remove the cluster mode secondary storage
 * system information from the session.
 *
 */
public class TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoHandler
        implements
        APIHandler<TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest, TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoResponse> {

    /**
     * Used only to log the missing-entry case below.
     */
    private static final Logger LOGGER = LoggerFactory
            .getLogger(TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoHandler.class);

    @Override
    public TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoResponse handleRequest(
            final TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest request) {

        try {
            TransitionSession session = TransitionSession
                    .getTransitionSession(request.getSessionName());
            // A null result from removeCModeSecondaryStorageInfo is the only signal used to detect
            // that nothing matched the given Vserver; any non-null result counts as a successful
            // removal.
            if (session.removeCModeSecondaryStorageInfo(request
                    .getSecondaryVserver()) == null) {
                LOGGER.error(
                        "The Cluster Mode secondary storage info does not exist in the project");
                // The localized message is filled with the session name, not the Vserver name, so
                // the caller learns which session lacked the entry.
                throw new ApiExecutionException(
                        ErrorEnum.E_NO_ENTRY.getCode(),
                        MsgKey.APIHANDLER_CMODE_SECONDARY_STORAGESYSTEMINFO_DOES_NOT_EXIST
                                .localize(request.getSessionName()));
            }
        }
        catch (final TransitionException e) {

            ApiTransitionExceptionHandler.handleTransitionException(e);

        }

        // The response has no fields; success is signalled by returning without an exception.
        return new TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoResponse();

    }

}
