/*
 * Applies a schedule change to a session and builds a text reply from the result. The schedule
 * object is read from the session's schedule map before modifyScheduleInfo runs, and it is then
 * passed on so the throttle check can compare against it. The reply can include a message about
 * the streams to be used, a throttle-change warning, both, or neither. A TransitionException from
 * the lookup or the change goes to ApiTransitionExceptionHandler, and the reply then stays an
 * empty string if that handler returns.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

/**
 * This class is the APIHandler for modifying a session schedule.
 * 
 */
public class TransitionSessionScheduleModifyHandler implements
		APIHandler<TransitionSessionScheduleModifyRequest, TransitionSessionScheduleModifyResponse> {

	@Override
	public TransitionSessionScheduleModifyResponse handleRequest(TransitionSessionScheduleModifyRequest request) {
		String modifyResponse = "";
		try {
			TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
			// This lookup has to come before modifyScheduleInfo, so the schedule is captured as it
			// was before this request.
			TransitionSessionScheduleInfo preModifyScheduleInfo = (TransitionSessionScheduleInfo) session.getScheduleInfoMap().get(request.getScheduleName());
			session.modifyScheduleInfo(request.getScheduleName(), request.getDaysRange(),
					request.getStartTime(), request.getDuration(), request.getUpdateFrequency(),
					request.getStreamsPercentage(), request.getStreamsMaxCap(), request.getSessionSnapmirrorThrottle());

			// The reply is built only after the modification succeeded, so populateResponse reads
			// the schedule as changed.
			modifyResponse = populateResponse(request, session, preModifyScheduleInfo);
		}
		catch (TransitionException tEx) {
			ApiTransitionExceptionHandler.handleTransitionException(tEx);
		}

		return new TransitionSessionScheduleModifyResponse().withResponse(modifyResponse);
	}

	private String populateResponse(TransitionSessionScheduleModifyRequest request, 
			TransitionSession session,
			TransitionSessionScheduleInfo preModifyScheduleInfo) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
		
		// Collects at most two messages: the streams message followed by a space, then the
		// throttle warning.
		StringBuffer modifyResponse = new StringBuffer();
		
		// Only when exactly one of streams percentage and streamsMaxCap is given,
		// report the streams that will be used with INFO_SCHEDULE_STREAMS_TO_BE_USED
		if ((request.getStreamsMaxCap() != null && request.getStreamsPercentage() == null) || 
				(request.getStreamsMaxCap() == null && request.getStreamsPercentage() != null)) {
			
			// The schedule is read again after the change, so the message reports stored values.
			// For example, if the request gives only a percentage of 50, the message pairs 50 with
			// whatever cap the schedule already holds.
			TransitionSessionScheduleInfo schedule = (TransitionSessionScheduleInfo) session.getScheduleInfoMap().get(request.getScheduleName());
			long streamsPercentage = schedule.getStreamsPercentage();
			long streamsMaxCap = schedule.getStreamsMaxCap();
			// A cap of -1 stands for no explicit cap. In that case the source 7-Mode system is
			// asked for its replication maximum transfers, and that number is reported instead.
			// For example, a stored -1 with a source reporting 16 gives a message showing the
			// percentage and 16.
			if (streamsMaxCap == -1L) {
				OnTapDpg7ModeOps sourceOnTapOps = new OnTapDpg7ModeOps(session.getZapiRunners().getZapiRunner7Mode());
				streamsMaxCap = sourceOnTapOps.fetchAvailableVolumeSnapMirrorSourceTokens().getReplicationMaximumTransfers();
			}
			modifyResponse.append(MsgKey.INFO_SCHEDULE_STREAMS_TO_BE_USED.localize(streamsPercentage, streamsMaxCap));
			modifyResponse.append(" ");
		}

		// Receives the requested throttle together with the pre-modification schedule captured in
		// handleRequest, and decides from them whether to warn.
		boolean warnThrottleChange = SessionUtil.warnThrottleModification(request.getScheduleName(), request.getSessionSnapmirrorThrottle(),
				session, preModifyScheduleInfo);

		if (warnThrottleChange) {
			// The warning needs no separator of its own because the streams message already ends
			// with a space.
			modifyResponse.append( MsgKey.WARNING_SCHEDULE_THROTTLE_MODIFIED.localize());
		}
		
		return modifyResponse.toString();
	}

}
