package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryAddRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryAddResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.ignorableerrors.SessionIgnorableErrorsUtil;
import com.soltevo.transition.session.TransitionSession;

/**
 * This class is the APIHandler for adding an ignorable category to a session.
 * This API takes category as argument and add it to ignorable category.
 * 
 */
public class TransitionIgnorableCategoryAddHandler implements
		APIHandler<TransitionIgnorableCategoryAddRequest, TransitionIgnorableCategoryAddResponse> {

	/**
	 * Adds the request's category to the named session's ignorable categories and returns an empty
	 * response. A session that cannot be loaded stops the request before anything is added.
	 */
	@Override
	public TransitionIgnorableCategoryAddResponse handleRequest(TransitionIgnorableCategoryAddRequest request) {
		try {
			// Ensures the session exists
			TransitionSession.getTransitionSession(request.getSessionName());

			// Runs only after the session lookup succeeds; a TransitionException from either call
			// is passed to the shared exception handler.
			SessionIgnorableErrorsUtil.addIgnorableCategory(request.getSessionName(), request.getCategory());
		}
		catch (TransitionException tEx) {
			ApiTransitionExceptionHandler.handleTransitionException(tEx);
		}

		return new TransitionIgnorableCategoryAddResponse();
	}

}
