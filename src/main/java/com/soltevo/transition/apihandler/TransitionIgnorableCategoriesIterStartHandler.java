/*
 * Supplies the record list for an iterator-start API over ignorable categories. The base
 * IterStartAPIHandler calls getRecordList, which fetches every ignorable category for the
 * migration method named in the request.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.transition.api.transition.TransitionIgnorableCategoriesGetIterStartRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoriesGetIterStartResponse;
import com.soltevo.transition.api.transition.TransitionIgnorableCategory;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.apihandler.util.TransitionApiHandlerUtils;
import com.soltevo.transition.common.exception.TransitionException;

import java.util.List;

public class TransitionIgnorableCategoriesIterStartHandler extends IterStartAPIHandler<TransitionIgnorableCategoriesGetIterStartRequest, 
	TransitionIgnorableCategoriesGetIterStartResponse, TransitionIgnorableCategory>{

	@Override
	protected List<TransitionIgnorableCategory> getRecordList(
			TransitionIgnorableCategoriesGetIterStartRequest request) {
		List<TransitionIgnorableCategory> list = null;
		try {
			list =  TransitionApiHandlerUtils.getAllIgnorableCategories(request.getMigrationMethod());
		} catch (TransitionException e) {
			// On a TransitionException the list stays null; what the caller sees then is decided
			// by handleTransitionException, since this method returns list either way.
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return list;
	}

}
