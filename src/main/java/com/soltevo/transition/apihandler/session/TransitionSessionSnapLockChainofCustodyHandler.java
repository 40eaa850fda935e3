package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionSnapLockChainofCustodyRequest;
import com.soltevo.transition.api.transition.TransitionSessionSnapLockChainofCustodyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.SnapLockChainOfCustodyJob;
import com.soltevo.transition.session.util.ValidationUtil;

/**
 * API Handler that starts the SnapLock chain of custody job of a session.
 */
public class TransitionSessionSnapLockChainofCustodyHandler implements
		APIHandler<TransitionSessionSnapLockChainofCustodyRequest, TransitionSessionSnapLockChainofCustodyResponse> {

	/**
	 * The session name is validated before any job is built, so an invalid name never creates a
	 * job. A TransitionException is passed to ApiTransitionExceptionHandler.
	 */
	@Override
	public TransitionSessionSnapLockChainofCustodyResponse handleRequest(
			TransitionSessionSnapLockChainofCustodyRequest request) {

		// Declared outside the try so the response at the end can read the job id.
		SnapLockChainOfCustodyJob job = null;
		try {
			ValidationUtil.sessionValidateSessionName(request.getSessionName());
			// Source volumes are taken offline unless the request sets this to false.
			boolean offlineSourceVolumes = request.isOfflineSourceVolumes() == null ? true
					: request.isOfflineSourceVolumes();
			job = new SnapLockChainOfCustodyJob(request.getSessionName(), offlineSourceVolumes);
			JobUtil.executeJob(job);
		}
		catch (TransitionException tEx) {
			ApiTransitionExceptionHandler.handleTransitionException(tEx);
		}
		// The job's unique id is returned as a string for the caller to track the job.
		return new TransitionSessionSnapLockChainofCustodyResponse().withJobId(job.getUniqueId().toString());
	}
}
