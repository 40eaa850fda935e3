/*
 * Adds a pairing of a 7-Mode volume and an optional cluster volume to a named transition session.
 * handleRequest loads the session and reads the cluster volume name and aggregate when the request
 * carries cluster volume info. It then derives the pair's transition type from the request's
 * standalone flag and the session's own type, and passes all of these to the session's
 * addVolumePair. The response has no payload, and TransitionException failures go to
 * ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairAddResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.VolumeTransitionType;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionType;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Handler class for <code>TransitionSessionVolumePairAdd</code> API.
 */
public class TransitionSessionVolumePairAddHandler
		implements
		APIHandler<TransitionSessionVolumePairAddRequest, TransitionSessionVolumePairAddResponse> {

	@Override
	public TransitionSessionVolumePairAddResponse handleRequest(TransitionSessionVolumePairAddRequest request) {
		try {
			TransitionSession session = TransitionSession
					.getTransitionSession(request.getSessionName());
			// Both stay null when the request has no cluster volume info, and they are passed to
			// addVolumePair that way.
			String clusterVolumeName = null;
			String clusterAggr = null;

			if (request.getVolumeCModeInfo() != null) {
				clusterVolumeName = request.getVolumeCModeInfo()
						.getName();
				clusterAggr = request.getVolumeCModeInfo().getAggregate();
			}

			VolumeTransitionType volumeTransitionType = getVolumeTransitionType(
					request.isTransitionAsStandalone(), session.getType());

			session.addVolumePair(request.getVolumeName7Mode(),
					clusterVolumeName, clusterAggr, volumeTransitionType, null,
					true);
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		return new TransitionSessionVolumePairAddResponse();
	}

	/**
	 * An explicit TRUE flag always yields STANDALONE; otherwise a PRIMARY or SECONDARY session
	 * gives the matching volume type. For example, a null flag with a SECONDARY session gives
	 * SECONDARY.
	 */
	private VolumeTransitionType getVolumeTransitionType(
			Boolean transitionAsStandalone, TransitionSessionType sessionType)
			throws TransitionSessionException {
		// STANDALONE is the starting value, so any session type other than PRIMARY or SECONDARY
		// also ends up as STANDALONE.
		VolumeTransitionType volumeTransitionType = VolumeTransitionType.STANDALONE;
		// A null transitionAsStandalone counts as false.
		if (!Boolean.TRUE.equals(transitionAsStandalone)) {
			if (sessionType == TransitionSessionType.PRIMARY) {
				volumeTransitionType = VolumeTransitionType.PRIMARY;
			} else if (sessionType == TransitionSessionType.SECONDARY) {
				volumeTransitionType = VolumeTransitionType.SECONDARY;
			}
		}
		return volumeTransitionType;
	}

}
