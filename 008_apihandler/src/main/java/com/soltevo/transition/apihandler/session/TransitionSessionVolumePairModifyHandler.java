/*
 * Modifies a volume pair in a named transition session: the session is looked up by name, and the
 * 7-Mode volume name is passed to modifyVolumePair along with the cluster volume name and
 * aggregate from the optional cluster-mode info. Any TransitionException goes to
 * ApiTransitionExceptionHandler, which always throws. So an empty response comes back only on
 * success.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairModifyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

/**
 * Handler class for transition-session-volume-pair-modify API.
 */
public class TransitionSessionVolumePairModifyHandler
		implements
		APIHandler<TransitionSessionVolumePairModifyRequest, TransitionSessionVolumePairModifyResponse> {

	@Override
	public TransitionSessionVolumePairModifyResponse handleRequest(
			TransitionSessionVolumePairModifyRequest modifyVolumePairRequest) {

		try {
			TransitionSession session = TransitionSession
					.getTransitionSession(modifyVolumePairRequest
							.getSessionName());

			// Both stay null when the request has no cluster-mode info, and they are passed on as
			// null.
			String clusterVolumeName = null;
			String clusterAggr = null;
			if (modifyVolumePairRequest.getVolumeCModeInfo() != null) {
				clusterVolumeName = modifyVolumePairRequest.getVolumeCModeInfo()
						.getName();
				clusterAggr = modifyVolumePairRequest.getVolumeCModeInfo()
						.getAggregate();
			}
			session.modifyVolumePair(modifyVolumePairRequest.getVolumeName7Mode(),
					clusterVolumeName, clusterAggr, true);

		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return new TransitionSessionVolumePairModifyResponse();

	}

}
