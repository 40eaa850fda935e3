/*
 * Handles creation of a project group. The requested name is validated by CommonValidationUtil, a
 * blank description is replaced with an empty string, and TransitionProjectGroupUtil.addGroup
 * stores the group. The response carries a success text composed up front from the requested name.
 * A TransitionException from validation or creation goes to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupCreateRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupCreateResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.group.TransitionProjectGroupUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonValidationUtil;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionProjectgroupCreateHandler
implements
APIHandler<TransitionProjectgroupCreateRequest, TransitionProjectgroupCreateResponse> {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionProjectgroupCreateHandler.class);

	@Override
	public TransitionProjectgroupCreateResponse handleRequest(TransitionProjectgroupCreateRequest request) {
		// Composed before the try block from the raw request name, so the same text serves both
		// the log line and the response.
		String suceessMsg = "Successfully created project group '" + request.getProjectGroupName() + "'.";
		try {
			validateRequest(request);
			// isBlank treats null, empty and whitespace-only values alike, so a description of "
			// " is stored as "" rather than as spaces or null.
			if(StringUtils.isBlank(request.getDescription())) {
				request.setDescription(StringUtils.EMPTY);
			}
			TransitionProjectGroupUtil.addGroup(request.getProjectGroupName(), request.getDescription());
			LOGGER.info(suceessMsg);
		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return new TransitionProjectgroupCreateResponse()
		.withResponse(suceessMsg);
	}

	/**
	 * Only the group name is checked here; the description is not validated.
	 */
	private void validateRequest(TransitionProjectgroupCreateRequest request) throws TransitionSessionException {
		CommonValidationUtil.sessionValidateProjectGroupName(request.getProjectGroupName());
	}
}
