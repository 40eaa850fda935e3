/*
 * Starts a cutover job for a session. The request fields are first validated locally, and then the
 * requested stream cap is verified against the source 7-Mode system. Optional values are then
 * replaced by defaults and bundled into a CutoverJob, which JobUtil.executeJob runs. The job's
 * unique id is returned. TransitionExceptions are passed to ApiTransitionExceptionHandler.
 */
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
 * This class is the APIHandler for starting a session cutover job.
 * 
 */
public class TransitionSessionCutoverHandler implements
		APIHandler<TransitionSessionCutoverRequest, TransitionSessionCutoverResponse> {

	@Override
	public TransitionSessionCutoverResponse handleRequest(TransitionSessionCutoverRequest request) {

		CutoverJob job = null;
		try {

			// The local checks run before verifyInfo, which looks up the session and contacts the
			// source system.
			validateRequest(request);
			verifyInfo(request);

			// The schedule percentage is derived from both the requested percentage and the cap,
			// so the cap also feeds this value.
			long streamsPercentage = TransitionApihandlerSessionUtil.getScheduleStreamsPercentage(request.getStreamsPercentage(), request.getStreamsMaxCap());

			// -1 when not given
			long maxStreams = request.getStreamsMaxCap() == null? -1L : request.getStreamsMaxCap();

			// A missing throttle becomes -1, the same convention used for the cap just above.
			long throttle = request.getSnapmirrorThrottle() == null? -1L : request.getSnapmirrorThrottle();
			
			// Source volumes are taken offline by default. Only an explicit value in the request
			// overrides this.
			boolean offlineSourceVolumes = request.isOfflineSourceVolumes() == null? true : request.isOfflineSourceVolumes();

			// OperationStreamManagementInfo carries the percentage, the cap and the throttle to
			// the job. The offline flag is passed separately.
			job = new CutoverJob(request.getSessionName(), new OperationStreamManagementInfo(streamsPercentage, maxStreams, throttle),
					offlineSourceVolumes);

			// Execute the job
			JobUtil.executeJob(job);

		}
		catch (TransitionException tEx) {
			ApiTransitionExceptionHandler.handleTransitionException(tEx);
		}

		// The id is read from the job built and run above.
		return new TransitionSessionCutoverResponse().withJobId(job.getUniqueId().toString());
	}

	/**
	 * These checks only need the request itself. Each one can throw TransitionSessionException,
	 * which ends the request before any session lookup.
	 */
	private static void validateRequest(TransitionSessionCutoverRequest request) throws TransitionSessionException {

		// Validate the session name
		ValidationUtil.sessionValidateSessionName(request.getSessionName());

		// Validate streams percentage
		ValidationUtil.cutoverValidateStreamsPercentage(request.getStreamsPercentage());

		ValidationUtil.cutoverValidateStreamsMaximumCap(request.getStreamsMaxCap());
		
		ValidationUtil.sessionValidateScheduleThrottle(request.getSnapmirrorThrottle());

	}

	/**
	 * Builds 7-Mode operations on the session's zapi runner so the requested maximum cap can be
	 * checked against the source system.
	 */
	private static void verifyInfo(TransitionSessionCutoverRequest request) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
		TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
		OnTapDpg7ModeOps sourceOnTapOps = new OnTapDpg7ModeOps(session.getZapiRunners().getZapiRunner7Mode());
		VerificationUtil.verifyScheduleStreamMaxCap(sourceOnTapOps, request.getStreamsMaxCap());

	}
}
