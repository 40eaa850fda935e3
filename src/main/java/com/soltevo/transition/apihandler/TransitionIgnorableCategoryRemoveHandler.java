package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryRemoveRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryRemoveResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.ignorableerrors.SessionIgnorableErrorsUtil;
import com.soltevo.transition.session.TransitionSession;

/**
 * This class is the APIHandler for removing an ignorable category from a
 * session. This API takes ignorable category to remove as argument and
 * remove it from the list of ignorable categories.
 * 
 */
public class TransitionIgnorableCategoryRemoveHandler implements
		APIHandler<TransitionIgnorableCategoryRemoveRequest, TransitionIgnorableCategoryRemoveResponse> {

	/**
	 * Removes the request's category from the named session's ignorable categories and returns an
	 * empty response. Removal is attempted only after the session has been loaded.
	 */
	@Override
	public TransitionIgnorableCategoryRemoveResponse handleRequest(TransitionIgnorableCategoryRemoveRequest request) {
		try {
			// Ensures the session exists
			TransitionSession.getTransitionSession(request.getSessionName());

			// Failures from the lookup or the removal are both caught below and passed to
			// ApiTransitionExceptionHandler.
			SessionIgnorableErrorsUtil.removeIgnorableCategory(request.getSessionName(), request.getCategory());
		}
		catch (TransitionException tEx) {
			ApiTransitionExceptionHandler.handleTransitionException(tEx);
		}

		return new TransitionIgnorableCategoryRemoveResponse();
	}

}
