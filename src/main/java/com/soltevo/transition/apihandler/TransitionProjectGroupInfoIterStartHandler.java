/*
 * Supplies the record list for an iterated listing of project group information. getRecordList is
 * the hook this class fills in for IterStartAPIHandler: it runs validateRequest, looks up the
 * group named in the request through TransitionApihandlerCftProjectUtil, and returns the resulting
 * list. A TransitionException is routed to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.transition.api.transition.cft.TransitionProjectGroupInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectGroupInfoIterStartResponse;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupInfo;
import com.soltevo.transition.apihandler.cft.util.TransitionApihandlerCftProjectUtil;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.common.exception.TransitionException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionProjectGroupInfoIterStartHandler
extends
IterStartAPIHandler<TransitionProjectGroupInfoIterStartRequest, TransitionProjectGroupInfoIterStartResponse, TransitionProjectgroupInfo> {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionProjectGroupInfoIterStartHandler.class);

	@Override
	protected List<TransitionProjectgroupInfo> getRecordList(TransitionProjectGroupInfoIterStartRequest request) {
		// Stays null if the lookup throws and the exception handler returns, and in that case null
		// is what gets returned.
		List<TransitionProjectgroupInfo> projectGroupList = null;

		try {
			validateRequest(request);
			projectGroupList = TransitionApihandlerCftProjectUtil.getProjectGroupInfo(request.getProjectGroup());
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		// Sits after the try block, so it runs on both the normal and the handled-exception path.
		LOGGER.info("Returning information for project group: '"+ request.getProjectGroup() + "'.");
		return projectGroupList;

	}

	/**
	 * Has an empty body, so the project group name reaches getProjectGroupInfo without prior
	 * checks.
	 */
	private void validateRequest(TransitionProjectGroupInfoIterStartRequest request) {
	}
}
