/*
 * Removes the 7-Mode primary storage system entry from a session. The session is loaded by name,
 * and removeSevenModePrimaryStorageInfo receives the request's 7-Mode SnapMirror source host. No
 * format or existence check runs first, so the session lookup is the first call to see the name.
 * Any TransitionException goes to ApiTransitionExceptionHandler, and a new empty response is
 * returned once the try block is left.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionRemove7ModePrimaryStorageSystemInfoResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

public class TransitionSessionRemove7ModePrimaryStorageSystemInfoHandler
		implements
		APIHandler<TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest, TransitionSessionRemove7ModePrimaryStorageSystemInfoResponse> {

	@Override
	public TransitionSessionRemove7ModePrimaryStorageSystemInfoResponse handleRequest(
			TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest request) {

		try {
			TransitionSession session = TransitionSession
					.getTransitionSession(request.getSessionName());
			session.removeSevenModePrimaryStorageInfo(
					request.getSevenModeSnapmirrorSourceHost());
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return new TransitionSessionRemove7ModePrimaryStorageSystemInfoResponse();
	}

}
