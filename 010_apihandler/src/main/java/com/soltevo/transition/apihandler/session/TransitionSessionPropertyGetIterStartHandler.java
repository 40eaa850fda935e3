/*
 * Fetches all properties of one named transition session and supplies them as the record list for
 * an iteration, by overriding getRecordList of the generic IterStartAPIHandler base. The session
 * is looked up by name and its properties are gathered by SessionUtil. A TransitionException from
 * either step goes to the shared API exception handler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetIterStartResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.List;

public class TransitionSessionPropertyGetIterStartHandler
		extends
		IterStartAPIHandler<TransitionSessionPropertyGetIterStartRequest, TransitionSessionPropertyGetIterStartResponse, TransitionSessionProperty> {

	@Override
	protected List<TransitionSessionProperty> getRecordList(TransitionSessionPropertyGetIterStartRequest request) {
		// Starts as null, so if the exception handler returns instead of throwing, null is what
		// this method hands back.
		List<TransitionSessionProperty> propertyList = null;
		try {
			TransitionSession sessionObj = TransitionSession.getTransitionSession(request.getSessionName());
			propertyList = SessionUtil.getPropertyInfoList(sessionObj);
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return propertyList;
	}

}
