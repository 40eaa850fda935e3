/*
 * Answers a request to show the ignorable error categories of a project. The short migration
 * method name from the request is turned into a MigrationType, and the project is loaded through
 * the session loader or the CFT loader according to that type. The project's category map is then
 * fetched and converted into the API's list form. A TransitionException raised at any of these
 * steps goes to ApiTransitionExceptionHandler, and the response is built from whatever list was
 * reached.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionIgnorableCategory;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryShowRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryShowResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.TransitionApiHandlerUtils;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.ignorableerrors.IgnorableCategory;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.session.TransitionSession;

import java.util.List;
import java.util.Map;

public class TransitionIgnorbaleCategoryShowHandler implements
		APIHandler<TransitionIgnorableCategoryShowRequest, TransitionIgnorableCategoryShowResponse> {

	@Override
	public TransitionIgnorableCategoryShowResponse handleRequest(TransitionIgnorableCategoryShowRequest request) {
		
		// Starts as null so that the response can still be built if a TransitionException is
		// handled before the list is assigned.
		List<TransitionIgnorableCategory> list = null;
		try {
			MigrationType migrationType = MigrationType.getMigrationTypeFromShortName(request.getMigrationMethod());
	
		// Loading the project verifies that it exists for the given migration type
		if(migrationType == MigrationType.CBT){
			// Only CBT goes to the session loader; any other value of migrationType goes to the
			// CFT project loader below.
			TransitionSession.getTransitionSession(request.getProjectName());
		} else {
			TransitionCFTProject.getTransitionCFTProject(request.getProjectName());
		}
		// The project name and the migration type resolved above pick the map, which is keyed by
		// EIgnorableCategory.
		Map<EIgnorableCategory, IgnorableCategory> errors = ProjectIgnorableErrorsUtil.getIgnorableCategoriesMap(
					request.getProjectName(), migrationType);
		
		// Turning the map entries into TransitionIgnorableCategory objects is done by
		// TransitionApiHandlerUtils.
		list = TransitionApiHandlerUtils.getIgnorableCategories(errors);
		}  catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		
		return new TransitionIgnorableCategoryShowResponse()
				.withIgnorableCategories(list);
       }
}
