/*
 * Adds a named schedule to a transition session and returns a text summary of the result.
 * handleRequest fills in defaults for optional request values and calls the session's
 * addScheduleInfo. populateResponse then builds the message from the session's state and the
 * schedule just stored. When the stored stream cap is the -1 default, it asks the 7-Mode system
 * for the real maximum number of transfers. TransitionException failures go to
 * ApiTransitionExceptionHandler, and the response text is left empty in that case.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionScheduleAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleAddResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Handler class for <code>TransitionSessionScheduleAdd</code> API.
 */
public class TransitionSessionScheduleAddHandler
		implements
		APIHandler<TransitionSessionScheduleAddRequest, TransitionSessionScheduleAddResponse> {

	@Override
	public TransitionSessionScheduleAddResponse handleRequest(TransitionSessionScheduleAddRequest request) {
		String addResponse = "";
		try {
			TransitionSession session = TransitionSession
					.getTransitionSession(request.getSessionName());
			// Missing values fall back to defaults here: update frequency "00:30", stream max cap
			// -1 and SnapMirror throttle -1. The streams percentage is derived from both the
			// percentage and the max cap by TransitionApihandlerSessionUtil.
			session.addScheduleInfo(request.getScheduleName(),
					request.getDaysRange(), request.getStartTime(),
					request.getDuration(),
					request.getUpdateFrequency() == null ? "00:30" : request
							.getUpdateFrequency(),
					TransitionApihandlerSessionUtil.getScheduleStreamsPercentage(request.getStreamsPercentage(), request.getStreamsMaxCap()),
							 request.getStreamsMaxCap() == null ? -1L
							: request.getStreamsMaxCap().longValue(), 
							 request.getSessionSnapmirrorThrottle() == null ? Long.valueOf(-1L) : request.getSessionSnapmirrorThrottle()); 

			// This must run after addScheduleInfo because it reads the new schedule back from the
			// session's schedule map by name.
			addResponse = populateResponse(request, session);

		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		return new TransitionSessionScheduleAddResponse().withResponse(addResponse);
	}

	private String populateResponse(TransitionSessionScheduleAddRequest request,
			TransitionSession session) throws TransitionSessionException,CredentialBankException,ZapiExecutionException {

		StringBuffer addResponse = new StringBuffer();
		addResponse
				.append(MsgKey.INFO_SCHEDULE_ADDED.localize())
				.append(" ");

		// The extra generic message is added only while the session is in COPY or PRECUTOVER.
		if (session.getState() == TransitionSessionState.COPY
				|| session.getState() == TransitionSessionState.PRECUTOVER) {

			addResponse.append(
					MsgKey.INFO_SCHEDULE_GENERIC_MESSAGE_ADD.localize())
					.append(" ");

		}
		//If streams percentage and streams max cap are provided, no need to output the available % and max cap
		if(request.getStreamsMaxCap() == null || request.getStreamsPercentage() == null){

		// The stored values may differ from the request's, because defaults were applied when the
		// schedule was added, so the message reports what was stored.
		TransitionSessionScheduleInfo schedule = session.getScheduleInfoMap()
				.get(request.getScheduleName());

		long streamsPercentage = schedule.getStreamsPercentage();
		long streamsMaxCap = schedule.getStreamsMaxCap();	
		// Example: a request with percentage 50 and no max cap stores -1. The 7-Mode system is
		// then queried, and if it reports 16 maximum transfers the message shows 50 and 16.
		if(streamsMaxCap == -1L){
			//default value for max cap is being used. get the max available value for maxcap using availible tokens
			OnTapDpg7ModeOps cModeOps = new OnTapDpg7ModeOps (session.getZapiRunners().getZapiRunner7Mode());
			streamsMaxCap = cModeOps.fetchAvailableVolumeSnapMirrorSourceTokens().getReplicationMaximumTransfers();
		}

		addResponse.append(MsgKey.INFO_SCHEDULE_STREAMS_TO_BE_USED.localize(streamsPercentage, streamsMaxCap));
		}

		return addResponse.toString();

	}

}
