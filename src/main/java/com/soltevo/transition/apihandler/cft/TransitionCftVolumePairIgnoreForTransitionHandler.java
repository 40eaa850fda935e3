package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumepairIgnoreForTransitionRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumepairIgnoreForTransitionResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftVolumeMappingUtil;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.utils.EIgnoreEnum;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

/**
 * TransitionCftVolumePairIgnoreForTransitionHandler class
 *
 */
public class TransitionCftVolumePairIgnoreForTransitionHandler
		implements APIHandler<TransitionCftVolumepairIgnoreForTransitionRequest, TransitionCftVolumepairIgnoreForTransitionResponse> {

	/**
	 * Method to handle the {@link TransitionCftVolumepairIgnoreForTransitionRequest} request
	 *
	 * @param request
	 *            - {@link TransitionCftVolumepairIgnoreForTransitionRequest}
	 * @return - {@link TransitionCftVolumepairIgnoreForTransitionResponse}
	 */
	@Override
	public TransitionCftVolumepairIgnoreForTransitionResponse handleRequest(TransitionCftVolumepairIgnoreForTransitionRequest request) {
		// Defaults to the "ignored" message. It is switched to the un-ignored text only if the
		// request clears the flag.
		String successMessage = MsgKey.SUCCESSFULLY_IGNORED_VOLUME_FOR_TRANSITION.localize();
		// Validation, project lookup and verification all come before the mapping change, so a
		// failure never reaches the update.
		try {
			// validate request object
			validateRequest(request);

			// call to infra layer to fetch the project
			TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());

			// Parsed before verification. verifyIgnoreEnumValue then rejects a value it does not
			// accept.
			EIgnoreEnum ignoreEnum = EIgnoreEnum.getIgnoreEnum(request.getIgnoreValue());

			// Verify if this operation can be allowed
			this.verifyRequest(request, cftProject, ignoreEnum);

			// Unlike the commit handler, this sets the transition-ignore flag. One boolean both
			// sets and clears it.
			TransitionCftVolumeMappingUtil.ignoreVolumeTransition(request.getProjectName(),
					request.getFiler7ModeHostName(), request.getSourceVolumeName(), ignoreEnum.isIgnored());

			if (!ignoreEnum.isIgnored()) {
				successMessage = MsgKey.SUCCESSFULLY_UN_IGNORED_VOLUME_FOR_TRANSITION.localize();
			}
		} catch (TransitionException e) {
			// catch and throw API related exception
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		return new TransitionCftVolumepairIgnoreForTransitionResponse().withResponse(successMessage);
	}

	/**
	 * Method to validate the supplied object and the parameters
	 *
	 * @param request
	 *            - object of type {@link TransitionCftVolumepairIgnoreForTransitionRequest}
	 * @throws TransitionSessionException
	 */
	private void validateRequest(TransitionCftVolumepairIgnoreForTransitionRequest request) throws TransitionSessionException {
		// Validate the incoming Request object
		CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
		// The host, volume and ignore value must all be non-blank, because each is used to locate
		// or change the mapping entry.
		CftValidationUtil.validateForBlank(request.getFiler7ModeHostName(), CftCliParameter.CONTROLLER.getParamDesc());
		CftValidationUtil.validateForBlank(request.getSourceVolumeName(), CftCliParameter.SOURCE_VOLUME.getParamDesc());
		CftValidationUtil.validateForBlank(request.getIgnoreValue(), CftCliParameter.IGNORE_VALUE.getParamDesc());
	}

	/**
	 * Method to verify the request values and supplied parameters
	 *
	 * @param request
	 *            - object of type {@link TransitionCftVolumepairIgnoreForTransitionRequest}
	 * @param cftProject
	 *            - object of type {@link TransitionCFTProject}
	 * @param ignoreEnum
	 *            - {@link EIgnoreEnum}
	 * @throws TransitionException
	 */
	private void verifyRequest(TransitionCftVolumepairIgnoreForTransitionRequest request, TransitionCFTProject cftProject,
			EIgnoreEnum ignoreEnum) throws TransitionException {

		// The controller must belong to the project before the volume is looked up under it, so
		// keep this order.
		CftVerificationUtil.verifyIgnoreEnumValue(ignoreEnum);
		CftVerificationUtil.verify7ModeControllerInProject(cftProject, request.getFiler7ModeHostName());
		CftVerificationUtil.verifyVolumeExistanceInProject(cftProject, request.getFiler7ModeHostName(),
				request.getSourceVolumeName());
	}
}
