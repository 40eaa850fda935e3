/*
 * Returns the objects affected by one result entry of a session job, as the record list for an
 * IterStartAPIHandler iteration. getRecordList first checks that migration type, operation name,
 * job id and result entry id are all non-blank. It then confirms the session's project exists and
 * maps the migration type and operation strings to their enum values. With those, it loads the
 * result entry's details through ResultEntryAffectedResourcesUtil. The stored affected objects are
 * converted to API AffectedObject records by TransitionApihandlerSessionUtil. A missing entry or
 * an empty object list gives an empty list, not an error.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.AffectedObject;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterStartResponse;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Handler class which will begin an iteration of resultEntry affected objects.
 */

public class TransitionSessionResultentryObjectsIterStartHandler
		extends
		IterStartAPIHandler<TransitionSessionResultentryObjectsIterStartRequest, TransitionSessionResultentryObjectsIterStartResponse, AffectedObject> {

	/**
	 * The IterStartAPIHandler base class calls this to obtain every record of the iteration at
	 * once. The list is created before the try block, so it is returned empty when loading finds
	 * nothing.
	 */
	@Override
	protected List<AffectedObject> getRecordList(
			TransitionSessionResultentryObjectsIterStartRequest request) {

		List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();

		try {
			validateRequest(request);
			verifyInfo(request);

			// validateRequest has already rejected a blank migration type, so the enum lookup
			// always runs here.
			MigrationType migrationType = null;
			if (StringUtils.isNotBlank(request.getMigrationType())) {
				migrationType = MigrationType.getJobType(request
						.getMigrationType());

				// A non-blank name that maps to no MigrationType uses the same error code and
				// message as a blank one, so callers see a single "invalid migration type" error
				// for both cases.
				if (migrationType == null) {
					throw new ApiExecutionException(
							ErrorEnum.E_INVALID_MIGRATION_TYPE,
							MsgKey.APIHANDLER_INVALID_RESULTENTRY_MIGRATION_TYPE
									.localize());
				}
			}

			TransitionOperation operation = null;
			if (StringUtils.isNotBlank(request.getOperationName())) {
				operation = TransitionOperation
						.getTransitionOperation(request.getOperationName());

				// An unknown operation name is reported with the same error code as a missing one.
				if (operation == null) {
					throw new ApiExecutionException(
							ErrorEnum.E_INVALID_OPERATION_NAME,
							MsgKey.APIHANDLER_INVALID_RESULTENTRY_OPERATION_NAME
									.localize());
				}
			}

			// The load is keyed by session, migration type, operation, job id and result entry id,
			// so all five must match a stored entry.
			ResultEntryAffectedResources resultEntryDetails = ResultEntryAffectedResourcesUtil
					.load(request.getSessionName(), migrationType, operation,
							request.getJobId(), request.getResultentryId());

			// A null result and an empty collection both leave the list empty, so an entry with no
			// affected objects iterates zero records.
			if (resultEntryDetails != null
					&& CollectionUtils.isNotEmpty(resultEntryDetails
							.getAffectedObjects())) {
				affectedObjects.addAll(TransitionApihandlerSessionUtil
						.getAffectedObjects(resultEntryDetails
								.getAffectedObjects()));
			}
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		return affectedObjects;
	}

	/**
	 * Validates the request fields
	 * 
	 * @param request
	 * @throws TransitionSessionException
	 */
	private static void validateRequest(
			TransitionSessionResultentryObjectsIterStartRequest request)
			throws TransitionSessionException {
		// The checks run in a fixed order and the first blank field stops processing. A request
		// missing both job id and result entry id reports only the job id error.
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
			TransitionSessionResultentryObjectsIterStartRequest request)
			throws TransitionSessionException {
		// This only checks that a project exists for the session name, which is the key used in
		// the later load.
		CommonVerificationUtil.verifyIfCBTorCFTProjectExists(request
				.getSessionName());
	}
}
