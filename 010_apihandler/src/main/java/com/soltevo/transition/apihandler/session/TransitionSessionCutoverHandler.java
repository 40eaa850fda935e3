package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionCutoverRequest;
import com.soltevo.transition.api.transition.TransitionSessionCutoverResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.jobmanager.CutoverJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

/**
 * 
 * @Description : API Handler to initiate session cutover
 * 
 * @ClassName : TransitionSessionCutoverHandler
 * 
 * @Package : com.soltevo.transition.apihandler.session
 * 
 * @Parent Class : APIHandler<TransitionSessionCutoverRequest,
 *         TransitionSessionCutoverResponse>
 * 
 */

public class TransitionSessionCutoverHandler
		implements APIHandler<TransitionSessionCutoverRequest, TransitionSessionCutoverResponse> {

	/**
	 * Begins the cutover operation for a particular session as a job using the
	 * given stream and throttle settings.
	 * 
	 * @param request
	 *            TransitionSessionCutoverRequest - Request object wrapper for
	 *            the request <br>
	 *            
	 *            Request Parameters:<br>
	 *            sessionName - Name of the session for which the cutover
	 *            operation needs to be executed <br>
	 *            streamsPercentage - Percentage of client snapmirror streams
	 *            needed for cutover operations <br>
	 *            streamsMaxCap - Maximum number of client snapmirror streams to
	 *            be used for cutover operations. -1 if not specified <br>
	 *            snapmirrorThrottle - Throttle setting. -1 if not specified <br>
	 * @return TransitionSessionCutoverResponse - Response carrying the id of the
	 *         cutover job <br>
	 */

	@Override
	public TransitionSessionCutoverResponse handleRequest(TransitionSessionCutoverRequest request) {

		CutoverJob cutoverJob = null;
		try {
			// Field checks run before verifyInfo, so a malformed session name or out-of-range
			// value is rejected before the session is loaded and the 7-Mode system is queried.
			validateRequest(request);
			verifyInfo(request);
			// The effective percentage depends on the max cap as well, so both values are passed
			// in.
			long streamsPercentage = TransitionApihandlerSessionUtil
					.getScheduleStreamsPercentage(request.getStreamsPercentage(), request.getStreamsMaxCap());
			// A missing max cap becomes -1, the "not specified" value stored in the stream
			// settings.
			long streamsMaxCap = request.getStreamsMaxCap() == null ? -1 : request.getStreamsMaxCap();
			// A missing throttle also becomes -1, meaning no throttle was given.
			long throttle = request.getSnapmirrorThrottle() == null ? -1 : request.getSnapmirrorThrottle();
			cutoverJob = new CutoverJob(request.getSessionName(),
					new OperationStreamManagementInfo(streamsPercentage, streamsMaxCap, throttle));
			// The client gets only the job id in the response and follows the cutover through that
			// job.
			JobUtil.executeJob(cutoverJob);
		}
		catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return new TransitionSessionCutoverResponse().withJobId(cutoverJob.getUniqueId().toString());
	}

	private static void validateRequest(TransitionSessionCutoverRequest request) throws TransitionSessionException {

		ValidationUtil.sessionValidateSessionName(request.getSessionName());

		ValidationUtil.cutoverValidateStreamsPercentage(request.getStreamsPercentage());
		ValidationUtil.cutoverValidateStreamsMaximumCap(request.getStreamsMaxCap());
		ValidationUtil.sessionValidateScheduleThrottle(request.getSnapmirrorThrottle());
	}

	/**
	 * Unlike validateRequest, this needs the stored session and a live ZAPI connection.
	 */
	private static void verifyInfo(TransitionSessionCutoverRequest request)
			throws TransitionSessionException, CredentialBankException, ZapiExecutionException {

		TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());

		// The max cap is checked through the session's 7-Mode ZAPI runner, so the session must
		// already have one.
		OnTapDpg7ModeOps dpg7ModeOps = new OnTapDpg7ModeOps(session.getZapiRunners().getZapiRunner7Mode());
		VerificationUtil.verifyScheduleStreamMaxCap(dpg7ModeOps, request.getStreamsMaxCap());

	}

}
