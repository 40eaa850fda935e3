/*
 * Lists the jobs of one named session as TransitionJobInfo records for the IterStartAPIHandler
 * base class, optionally narrowed to one operation. getRecordList first checks the name formats in
 * validateRequest, then confirms the session exists in verifyInfo, and only then asks JobUtil for
 * the sorted job set. Each job is converted in iteration order, so the result keeps the ordering
 * of the NavigableSet that JobUtil returns. Any TransitionException from these steps goes to
 * ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionJobInfo;
import com.soltevo.transition.api.transition.TransitionSessionJobsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionJobsIterStartResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionJobsIterStartHandler
		extends
		IterStartAPIHandler<TransitionSessionJobsIterStartRequest, TransitionSessionJobsIterStartResponse, TransitionJobInfo> {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionJobsIterStartHandler.class);

	@Override
	protected List<TransitionJobInfo> getRecordList(
			TransitionSessionJobsIterStartRequest request) {
		NavigableSet<AbstractJob> jobSet = null;
		try {
			// Format validation comes first so a malformed name or operation is rejected before
			// the existence check runs.
			validateRequest(request);
			verifyInfo(request);

			// With no operation name, every job of the session is fetched. Otherwise the name is
			// first mapped to a transition operation by SessionUtil, and only jobs for that
			// operation are fetched.
			if (null == request.getOperationName()) {
				jobSet = JobUtil.getJobSortedSet(request.getSessionName());
			} else {
				jobSet = JobUtil.getJobSortedSet(request.getSessionName(),
						SessionUtil.getTransitionOperation(request
								.getOperationName()));
			}
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		ArrayList<TransitionJobInfo> jobInfoList = new ArrayList<TransitionJobInfo>();

		for (AbstractJob job : jobSet) {
			jobInfoList.add(TransitionApihandlerSessionUtil
					.getTransitionJobInfo(job));
		}
		return jobInfoList;
	}

	private static void validateRequest(TransitionSessionJobsIterStartRequest request)
			throws TransitionSessionException {
		ValidationUtil.sessionValidateSessionName(request.getSessionName());
		// The operation name is optional: null passes. Only a non-null name that fails
		// ValidationUtils.validateOperationName is logged and rejected with
		// E_INVALID_OPERATION_NAME and a localized message naming it.
		if (request.getOperationName() != null
				&& !ValidationUtils.validateOperationName(request
						.getOperationName())) {
			LOGGER.error("Invalid operation name: "
					+ request.getOperationName());
			throw new ApiExecutionException(
					ErrorEnum.E_INVALID_OPERATION_NAME,
					MsgKey.APIHANDLER_INVALID_OPERATION_NAME
							.localize(request.getOperationName()));

		}
	}

	private static void verifyInfo(TransitionSessionJobsIterStartRequest request)
			throws TransitionSessionException {
		VerificationUtil.verifySessionExists(request.getSessionName());
	}
}
