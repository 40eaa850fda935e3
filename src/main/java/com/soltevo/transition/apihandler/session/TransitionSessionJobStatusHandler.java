/*
 * Returns the current information for one job looked up by id. The id format is checked first,
 * outside the try block. An invalid id fails with an ApiExecutionException carrying
 * E_INVALID_JOB_ID before JobUtil is asked for the job. The AbstractJob that is found is converted
 * by TransitionApihandlerSessionUtil.getTransitionJobInfo into the single record set on the
 * response.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionJobInfo;
import com.soltevo.transition.api.transition.TransitionSessionJobStatusRequest;
import com.soltevo.transition.api.transition.TransitionSessionJobStatusResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionJobStatusHandler
		implements
		APIHandler<TransitionSessionJobStatusRequest, TransitionSessionJobStatusResponse> {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionJobStatusHandler.class);

	@Override
	public TransitionSessionJobStatusResponse handleRequest(
			TransitionSessionJobStatusRequest request) {
		validateRequest(request);

		AbstractJob job = null;
		try {
			// A lookup failure is passed to ApiTransitionExceptionHandler instead of being thrown
			// from here.
			job = JobUtil.getJob(request.getJobId());
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		TransitionSessionJobStatusResponse response = new TransitionSessionJobStatusResponse();
		TransitionJobInfo jobInfo = TransitionApihandlerSessionUtil
				.getTransitionJobInfo(job);
		response.setJobInfoRecord(jobInfo);
		return response;
	}

	/**
	 * Rejects any id for which ValidationUtils.validateJobId returns false. It logs the id and
	 * throws with a localized message that names it; ids that pass are used as given.
	 */
	private static void validateRequest(TransitionSessionJobStatusRequest request) {
		if (!ValidationUtils.validateJobId(request.getJobId())) {
			LOGGER.error("Invalid Job Id: " + request.getJobId());
			throw new ApiExecutionException(ErrorEnum.E_INVALID_JOB_ID,
					MsgKey.APIHANDLER_INVALID_JOBID.localize(request
							.getJobId()));
		}
	}
}
