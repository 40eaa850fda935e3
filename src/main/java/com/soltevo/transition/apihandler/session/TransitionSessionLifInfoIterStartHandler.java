/*
 * Supplies the IterStartAPIHandler base class with every LIF record of one session. The session
 * name's format is checked, the session is loaded, and SessionUtil.getLifInfoList converts its
 * LIFs to ClusterModeLifInformation records. Unlike the jobs listing, no separate existence check
 * runs before the lookup.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.TransitionSessionLifInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifInfoIterStartResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.ValidationUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionLifInfoIterStartHandler
		extends
		IterStartAPIHandler<TransitionSessionLifInfoIterStartRequest, TransitionSessionLifInfoIterStartResponse, ClusterModeLifInformation> {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionLifInfoIterStartHandler.class);

	@Override
	protected List<ClusterModeLifInformation> getRecordList(
			TransitionSessionLifInfoIterStartRequest request) {
		// lifList starts as null and is replaced only by what SessionUtil returns. Whatever that
		// call gives back, including an empty list, is passed on unchanged.
		List<ClusterModeLifInformation> lifList = null;

		try {
			validateRequest(request);
			TransitionSession sessionObj = TransitionSession
					.getTransitionSession(request.getSessionName());
			lifList = SessionUtil.getLifInfoList(sessionObj);
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		return lifList;
	}

	/**
	 * Checks only the session name's format through ValidationUtil, so it runs before the session
	 * lookup in getRecordList.
	 */
	private static void validateRequest(
			TransitionSessionLifInfoIterStartRequest request)
			throws TransitionSessionException {
		ValidationUtil.sessionValidateSessionName(request.getSessionName());
	}

}
