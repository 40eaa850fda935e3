/*
 * Returns the resources affected by one result entry of a session job, as the record list for an
 * IterStartAPIHandler iteration. getRecordList validates the session name and the four required
 * fields: migration type, operation name, job id and result entry id. It then confirms the
 * session's project exists and maps the type and operation strings to enum values. With those, it
 * loads the stored result entry details. Their affected resources are converted to API
 * AffectedResource records by TransitionApihandlerSessionUtil. When no entry is found or it has no
 * resources, the result is an empty list rather than an error.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.AffectedResource;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterStartResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.ResultEntryAffectedResources;
import com.soltevo.transition.jobmanager.ResultEntryAffectedResourcesUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonVerificationUtil;
import com.soltevo.transition.session.util.ValidationUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Handler class which will begin an iteration of resultEntry affected resources.
 */

public class TransitionSessionResultentryResourcesIterStartHandler
		extends
		IterStartAPIHandler<TransitionSessionResultentryResourcesIterStartRequest, TransitionSessionResultentryResourcesIterStartResponse, AffectedResource> {

	/**
	 * The IterStartAPIHandler base class calls this for the full record set. The list is created
	 * before the try block, so a result entry with no resources yields an empty list.
	 */
	@Override
	protected List<AffectedResource> getRecordList(
			TransitionSessionResultentryResourcesIterStartRequest request) {

		List<AffectedResource> affectedResources = new ArrayList<AffectedResource>();

		try {
			validateRequest(request);
			verifyInfo(request);

			// Blank values were already rejected by validateRequest, so the lookup always runs
			// here.
			MigrationType migrationType = null;
			if (StringUtils.isNotBlank(request.getMigrationType())) {
				migrationType = MigrationType.getJobType(request
						.getMigrationType());

				// An unrecognised migration type name gets the same error code and message as a
				// blank one.
				if (migrationType == null) {
					throw new ApiExecutionException(
							ErrorEnum.E_INVALID_MIGRATION_TYPE,
							MsgKey.APIHANDLER_INVALID_RESULTENTRY_MIGRATION_TYPE
									.localize());
				}
			}

			TransitionOperation operation = null;
			String operationName = request.getOperationName();
			if (StringUtils.isNotBlank(operationName)) {
				operation = TransitionOperation
						.getTransitionOperation(operationName);

				// An unrecognised operation name is reported with the same error code as a missing
				// one.
				if (operation == null) {
					throw new ApiExecutionException(
							ErrorEnum.E_INVALID_OPERATION_NAME,
							MsgKey.APIHANDLER_INVALID_RESULTENTRY_OPERATION_NAME
									.localize());
				}
			}

			// All five request keys must match a stored entry; a mismatch shows up here as a null
			// result, which the next check handles.
			ResultEntryAffectedResources resultEntryDetails = ResultEntryAffectedResourcesUtil
					.load(request.getSessionName(), migrationType, operation,
							request.getJobId(), request.getResultentryId());

			// A null result and an empty resource collection are treated alike, so the iteration
			// has zero records.
			if (resultEntryDetails != null
					&& CollectionUtils.isNotEmpty(resultEntryDetails
							.getAffectedResources())) {
				affectedResources.addAll(TransitionApihandlerSessionUtil
						.getAffectedResources(resultEntryDetails
								.getAffectedResources()));
			}
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		return affectedResources;
	}

	/**
	 * Validates the request fields
	 *
	 * @param request
	 * @throws TransitionSessionException
	 */
	private static void validateRequest(
			TransitionSessionResultentryResourcesIterStartRequest request)
			throws TransitionSessionException {

		// Unlike the four blank checks below, the session name goes through ValidationUtil's own
		// rules before any field check runs.
		ValidationUtil.sessionValidateSessionName(request.getSessionName());

		// The checks run in a fixed order and stop at the first blank field, so only one error is
		// reported per request.
		if (StringUtils.isBlank(request.getMigrationType())) {
			throw new ApiExecutionException(
					ErrorEnum.E_INVALID_MIGRATION_TYPE,
					MsgKey.APIHANDLER_INVALID_RESULTENTRY_MIGRATION_TYPE
							.localize());
		}

		if (StringUtils.isBlank(request.getOperationName())) {
			throw new ApiExecutionException(
					ErrorEnum.E_INVALID_OPERATION_NAME,
					MsgKey.APIHANDLER_INVALID_RESULTENTRY_OPERATION_NAME
							.localize());
		}

		if (StringUtils.isBlank(request.getJobId())) {
			throw new ApiExecutionException(ErrorEnum.E_INVALID_JOB_ID,
					MsgKey.APIHANDLER_INVALID_RESULTENTRY_JOB_ID.localize());
		}

		if (StringUtils.isBlank(request.getResultentryId())) {
			throw new ApiExecutionException(ErrorEnum.E_INVALID_RESULTENTRY_ID,
					MsgKey.APIHANDLER_INVALID_RESULTENTRY_RESULT_ID
							.localize());
		}
	}

	private static void verifyInfo(
			TransitionSessionResultentryResourcesIterStartRequest request)
			throws TransitionSessionException {
		// The project check uses the session name that was validated at the start of
		// validateRequest.
		CommonVerificationUtil.verifyIfCBTorCFTProjectExists(request
				.getSessionName());
	}
}
