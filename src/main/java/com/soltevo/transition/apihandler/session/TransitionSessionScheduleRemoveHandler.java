/*
 * Removes a named schedule from a transition session and returns a text summary. handleRequest
 * loads the session and removes the schedule, then builds the response step by step. It always
 * includes a removal notice and adds a generic note while the session is in COPY or PRECUTOVER. A
 * warning is added when the session has no schedules left. TransitionException failures go to
 * ApiTransitionExceptionHandler, and the response then holds whatever text was appended before the
 * failure.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionScheduleRemoveRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleRemoveResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.session.TransitionSession;

import org.apache.commons.collections.MapUtils;

/**
 * Handler class for the API
 * <code>TransitionSessionScheduleRemove</code>.
 */
public class TransitionSessionScheduleRemoveHandler
		implements APIHandler<TransitionSessionScheduleRemoveRequest, TransitionSessionScheduleRemoveResponse> {

	@Override
	public TransitionSessionScheduleRemoveResponse handleRequest(
			TransitionSessionScheduleRemoveRequest request) {
		// The buffer is created outside the try block, so the response can still be built from it
		// after an exception is handled.
		StringBuffer removeResponse = new StringBuffer();
		try {
			TransitionSession session = TransitionSession
					.getTransitionSession(request.getSessionName());

			session.removeScheduleInfo(request.getScheduleName());
			// The removal notice is appended only after removeScheduleInfo returns, so a failed
			// removal never reports success.
			removeResponse.append(MsgKey.INFO_SCHEDULE_REMOVED.localize())
									.append(" ");

			if (session.getState() == TransitionSessionState.COPY
					|| session.getState() == TransitionSessionState.PRECUTOVER) {

				removeResponse.append(
						MsgKey.INFO_SCHEDULE_GENERIC_MESSAGE_REMOVE
								.localize()).append(" ");

			}

			// MapUtils.isEmpty treats a null map the same as an empty one, so either case triggers
			// the warning.
			if (MapUtils.isEmpty(session.getScheduleInfoMap())) {
				// Only one schedule remaining, which has been removed. Warn user
				removeResponse
						.append(MsgKey.WARNING_LAST_SCHEDULE_REMOVED.localize());
			}
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		return new TransitionSessionScheduleRemoveResponse().withResponse(removeResponse.toString());
	}

}
