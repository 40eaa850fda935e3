/*
 * Builds the record list for an iteration over every known transition session. It fetches all
 * session names, loads each session in turn, converts it to a TransitionSessionInfo through
 * TransitionApihandlerSessionUtil and collects the results. The IterStartAPIHandler base class
 * calls getRecordList with the request, but the request itself is never read here. A
 * TransitionException while fetching the name list goes to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.api.transition.TransitionSessionInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionInfoIterStartResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionInfoIterStartHandler
		extends
		IterStartAPIHandler<TransitionSessionInfoIterStartRequest, TransitionSessionInfoIterStartResponse, TransitionSessionInfo> {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionInfoIterStartHandler.class);

	@Override
	protected List<TransitionSessionInfo> getRecordList(
			TransitionSessionInfoIterStartRequest request) {
		// initialize
		String[] sessionList = null;
		TransitionSession sessionObj = null;
		List<TransitionSessionInfo> sessionObjList = new ArrayList<TransitionSessionInfo>();

		try {
			sessionList = TransitionSession.getTransitionSessionNamesList();
			// A null or empty name array only logs, and the method then returns the empty list
			// rather than null.
			if (sessionList == null || sessionList.length == 0) {
				LOGGER.info("TransitionSessionInfoIterStartHandler:  No input or empty string");
			} else {
				for (String sessionName : sessionList) {
					// The per-session try lets a failing session be logged and skipped while the
					// loop goes on; with three names where the second fails, two records come
					// back.
					try {
						sessionObj = TransitionSession
								.getTransitionSession(sessionName);

						TransitionSessionInfo sessionInfo = TransitionApihandlerSessionUtil
								.getSessionInfoObj(sessionObj);
						sessionObjList.add(sessionInfo);
					} catch (TransitionSessionException e) {
						LOGGER.error(
								"Internal error occurred while retrieving session information",
								e);
					}
				}
			}
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return sessionObjList;

	}
}
