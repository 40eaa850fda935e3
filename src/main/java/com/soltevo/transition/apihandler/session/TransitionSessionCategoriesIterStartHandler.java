/*
 * Supplies the record list for an iter-start API that lists every ignorable category
 * TransitionApiHandlerUtils can produce. The list does not depend on any session, and the request
 * is not read.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.transition.api.transition.TransitionIgnorableCategoriesGetIterStartRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoriesGetIterStartResponse;
import com.soltevo.transition.api.transition.TransitionIgnorableCategory;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.apihandler.util.TransitionApiHandlerUtils;
import com.soltevo.transition.common.exception.TransitionException;

import java.util.List;

/**
 * This class is the APIHandler for listing ignorable categories. This API
 * shows all possible categories of ignorable errors.
 * 
 */
public class TransitionSessionCategoriesIterStartHandler extends
		IterStartAPIHandler<TransitionIgnorableCategoriesGetIterStartRequest, TransitionIgnorableCategoriesGetIterStartResponse, TransitionIgnorableCategory> {

	@Override
	protected List<TransitionIgnorableCategory> getRecordList(TransitionIgnorableCategoriesGetIterStartRequest iterStartRequest) {
		// Remains null if getAllIgnorableCategories raises a TransitionException that is then
		// handled.
		List<TransitionIgnorableCategory> ignorableErrorsAPIList = null;

		try {
			ignorableErrorsAPIList = TransitionApiHandlerUtils.getAllIgnorableCategories();
		}
		catch (TransitionException tEx) {
			ApiTransitionExceptionHandler.handleTransitionException(tEx);
		}

		// The record list goes back to IterStartAPIHandler.
		return ignorableErrorsAPIList;
	}

}
