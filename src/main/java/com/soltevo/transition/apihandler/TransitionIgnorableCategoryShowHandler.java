/*
 * Checks that the named session exists, reads its ignorable categories as a map keyed by
 * EIgnorableCategory, and converts them with TransitionApiHandlerUtils into the API list that the
 * response carries. A TransitionException from the lookup or the conversion goes to
 * ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionIgnorableCategory;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryShowRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryShowResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.TransitionApiHandlerUtils;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.ignorableerrors.IgnorableCategory;
import com.soltevo.transition.ignorableerrors.SessionIgnorableErrorsUtil;
import com.soltevo.transition.session.TransitionSession;

import java.util.List;
import java.util.Map;

/**
 * This class is the APIHandler for showing the ignorable categories of a
 * session. This API takes the session name and returns the list of its
 * ignorable categories.
 * 
 */
public class TransitionIgnorableCategoryShowHandler implements
		APIHandler<TransitionIgnorableCategoryShowRequest, TransitionIgnorableCategoryShowResponse> {

	@Override
	public TransitionIgnorableCategoryShowResponse handleRequest(TransitionIgnorableCategoryShowRequest request) {

		// Stays null if an exception is handled before the conversion finishes; the response is
		// then built with a null list.
		List<TransitionIgnorableCategory> transitionIgnorableCategories = null;
		try {
			// Ensures the session exists
			TransitionSession.getTransitionSession(request.getSessionName());
			// The map is fetched by session name, not through the session object looked up just
			// above.
			Map<EIgnorableCategory, IgnorableCategory> categoriesMap = SessionIgnorableErrorsUtil.getIgnorableCategoriesMap(request.getSessionName());

			transitionIgnorableCategories = TransitionApiHandlerUtils.getIgnorableCategories(categoriesMap);
		}
		catch (TransitionException tEx) {
			ApiTransitionExceptionHandler.handleTransitionException(tEx);
		}

		// The list is attached as returned by the conversion.
		return new TransitionIgnorableCategoryShowResponse().withIgnorableCategories(transitionIgnorableCategories);
	}
}
