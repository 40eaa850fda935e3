/*
 * Reports the Cluster-Mode systems that a session's complete step requires. It validates the
 * session name and builds PrimaryRequiredTargetSecondaryInfo from that name. It then calls init()
 * and returns the list from getDiagonalSnapmirrorRelations as the response's required systems.
 * TransitionException failures go to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.ClusterModeSecondaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListRequest;
import com.soltevo.transition.api.transition.TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.operations.complete.PrimaryRequiredTargetSecondaryInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;

import java.util.List;

public class TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListHandler
		implements
		APIHandler<TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListRequest, TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListResponse> {
	@Override
	public TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListResponse handleRequest(
			TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListRequest request) {
		List<ClusterModeSecondaryInfo> clusterModeStorageSystemInfos = null;
		try {
			// validate the request
			validateRequest(request);

			// get the cluster mode systems information
			PrimaryRequiredTargetSecondaryInfo requiredTargetSecondaryInfo = new PrimaryRequiredTargetSecondaryInfo(
					request.getSessionName());
			// init() runs before getDiagonalSnapmirrorRelations is read.
			requiredTargetSecondaryInfo.init();
			clusterModeStorageSystemInfos = requiredTargetSecondaryInfo
					.getDiagonalSnapmirrorRelations();

		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		// The list from the helper is set on the response without copying or filtering.
		return new TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListResponse()
				.withRequiredClusterModeSystems(clusterModeStorageSystemInfos);
	}

	/**
	 * validate the request parameters
	 * 
	 * @param request
	 * @throws TransitionSessionException
	 */
	private static void validateRequest(
			TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListRequest request)
			throws TransitionSessionException {
		ValidationUtil.sessionValidateSessionName(request.getSessionName());
	}
}
