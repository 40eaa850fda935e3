/*
 * Handles the ignorable-category add API. It resolves the migration type from the request's short
 * name, looks up the project that type implies, and records the category against that project
 * through ProjectIgnorableErrorsUtil. A TransitionException from any of these steps goes to the
 * shared exception handler.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryAddRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryAddResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.session.TransitionSession;

/**
* 
* APIHandler for TransitionIgnorableCategoryAdd API
*
*/
public class TransitionIgnorbaleCategoryAddHandler implements APIHandler<TransitionIgnorableCategoryAddRequest, TransitionIgnorableCategoryAddResponse>
{

	@Override
	public TransitionIgnorableCategoryAddResponse handleRequest(
			TransitionIgnorableCategoryAddRequest request) {
		try {
			
			MigrationType type = MigrationType.getMigrationTypeFromShortName(request.getMigrationMethod());
			
			// Looked up only to verify that the project exists
			if(type == MigrationType.CBT) {
				// Only the CBT type selects a transition session; every other type is looked up as
				// a CFT project.
				TransitionSession.getTransitionSession(request.getProjectName());
			}
			else {
				TransitionCFTProject.getTransitionCFTProject(request.getProjectName());
			}
			// Reached only after the lookup returned normally, so a failed lookup means the
			// category is never added.
			ProjectIgnorableErrorsUtil.addIgnorableCategory(request.getProjectName(), type, request.getCategory());
			
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// No fields are set on the response; returning it is the only sign that the add went
		// through.
		return new TransitionIgnorableCategoryAddResponse();
	}
}
