/*
 * Modifies a named schedule of a transition session and returns a text summary. handleRequest
 * loads the session and keeps the schedule as it was before the change. It passes every request
 * value, nulls included, to the session's modifyScheduleInfo. populateResponse then builds the
 * message from the session's state and the updated schedule. When the stored stream cap is the -1
 * default, it asks the 7-Mode system for its maximum transfers. TransitionException failures go to
 * ApiTransitionExceptionHandler, and the response text is left empty in that case.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Handler class for <code>TransitionSessionScheduleModify</code> API.
 */
public class TransitionSessionScheduleModifyHandler
		implements
		APIHandler<TransitionSessionScheduleModifyRequest, TransitionSessionScheduleModifyResponse> {

	@Override
	public TransitionSessionScheduleModifyResponse handleRequest(
			TransitionSessionScheduleModifyRequest request) {
		String modifyResponse = "";
		try {
			TransitionSession session = TransitionSession
					.getTransitionSession(request.getSessionName());
			// This read happens before modifyScheduleInfo, so it holds the schedule's values from
			// before the change.
			TransitionSessionScheduleInfo preModifyScheduleInfo = session
					.getScheduleInfoMap().get(request.getScheduleName());

			// Unlike the add handler, no defaults are filled in here, so null request values reach
			// modifyScheduleInfo unchanged.
			session.modifyScheduleInfo(request.getScheduleName(), request.getDaysRange(),
					request.getStartTime(), request.getDuration(),request.getUpdateFrequency(),
					request.getStreamsPercentage(),request.getStreamsMaxCap(),request.getSessionSnapmirrorThrottle());

			modifyResponse = populateResponse(request,session,preModifyScheduleInfo);

		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		return new TransitionSessionScheduleModifyResponse().withResponse(modifyResponse);
	}

	private String populateResponse(TransitionSessionScheduleModifyRequest request,
			TransitionSession session,TransitionSessionScheduleInfo preModifyScheduleInfo ) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {

		StringBuffer modifyResponse = new StringBuffer();
		modifyResponse
				.append(MsgKey.INFO_SCHEDULE_MODIFIED.localize())
				.append(" ");

		// The extra generic message is added only while the session is in COPY or PRECUTOVER.
		if (session.getState() == TransitionSessionState.COPY
				|| session.getState() == TransitionSessionState.PRECUTOVER) {
			modifyResponse.append(
					MsgKey.INFO_SCHEDULE_GENERIC_MESSAGE_MODIFY.localize())
					.append(" ");

		}
		//since the maxcap is using -1 as default value, check if the request has null for both values
		//if it does, no need to output the message
		if((request.getStreamsMaxCap() != null && request.getStreamsPercentage() == null) ||
				(request.getStreamsMaxCap() == null && request.getStreamsPercentage() != null)){

			// This branch runs only when exactly one of max cap and percentage is given. For
			// example, percentage 40 alone adds the streams message, while giving both or neither
			// does not.
			TransitionSessionScheduleInfo schedule = session.getScheduleInfoMap()
					.get(request.getScheduleName());

			long streamsPercentage = schedule.getStreamsPercentage();
			long streamsMaxCap = schedule.getStreamsMaxCap();	
			// A stored cap of -1 is replaced, only in the message, by the 7-Mode system's reported
			// maximum transfers. The schedule itself keeps -1.
			if(streamsMaxCap == -1L){
				//default value for max cap is being used. get the max available value for maxcap using availible tokens
				OnTapDpg7ModeOps cModeOps = new OnTapDpg7ModeOps (session.getZapiRunners().getZapiRunner7Mode());
				streamsMaxCap = cModeOps.fetchAvailableVolumeSnapMirrorSourceTokens().getReplicationMaximumTransfers();
			}
			modifyResponse.append(MsgKey.INFO_SCHEDULE_STREAMS_TO_BE_USED.localize(streamsPercentage, streamsMaxCap));
		}

		return modifyResponse.toString();

	}

}
