package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumepairIgnoreForCommitRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumepairIgnoreForCommitResponse;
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
 * TransitionCftVolumePairIgnoreForCommitHandler handler class
 *
 */
public class TransitionCftVolumePairIgnoreForCommitHandler
		implements APIHandler<TransitionCftVolumepairIgnoreForCommitRequest, TransitionCftVolumepairIgnoreForCommitResponse> {

	/**
	 * Method to handle the request
	 *
	 * @param request
	 *            - {@link TransitionCftVolumepairIgnoreForCommitRequest}
	 * @return - {@link TransitionCftVolumepairIgnoreForCommitResponse} object
	 *         with SUCCESS or error message.
	 */
	@Override
	public TransitionCftVolumepairIgnoreForCommitResponse handleRequest(TransitionCftVolumepairIgnoreForCommitRequest request) {
		// Defaults to the "ignored" message. It is replaced only after the mapping update succeeds
		// and the request asked to un-ignore.
		String successMessage = MsgKey.SUCCESSFULLY_IGNORED_VOLUME_FOR_COMMIT.localize();

		// Order matters. Validate, then load the project, then parse and verify the ignore value,
		// and only then change the mapping, so a rejected request leaves the volume mapping
		// unchanged.
		try {
			// validate request object
			validateRequest(request);

			// call to infra layer to fetch the project
			TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());

			// The raw ignore value is turned into the enum before verification.
			// verifyIgnoreEnumValue then checks the result, so an unrecognised value is refused
			// there and not here.
			EIgnoreEnum ignoreEnum = EIgnoreEnum.getIgnoreEnum(request.getIgnoreValue());

			// Verify if this operation can be allowed
			this.verifyRequest(request, cftProject, ignoreEnum);

			// The project name, 7-Mode host and source volume identify the entry. The enum's
			// boolean sets whether it is ignored for commit.
			TransitionCftVolumeMappingUtil.ignoreVolumeForCommit(request.getProjectName(), request.getFiler7ModeHostName(),
					request.getSourceVolumeName(), ignoreEnum.isIgnored());

			// The same call both ignores and un-ignores, so only the message differs between the
			// two outcomes.
			if (!ignoreEnum.isIgnored()) {
				successMessage = MsgKey.SUCCESSFULLY_UN_IGNORED_VOLUME_FOR_COMMIT.localize();
			}
		} catch (TransitionException e) {
			// catch and throw API related exception
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// The message reflects the requested direction and is returned only after the update call
		// has completed.
		return new TransitionCftVolumepairIgnoreForCommitResponse().withResponse(successMessage);
	}

	/**
	 * Method to validate all request parameters for null values
	 *
	 * @param request
	 *            - object of type {@link TransitionCftVolumepairIgnoreForCommitRequest}
	 * @throws TransitionSessionException
	 *             - throws if validation fails
	 */
	private void validateRequest(TransitionCftVolumepairIgnoreForCommitRequest request) throws TransitionSessionException {
		// Validate the incoming Request object
		CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
		// Each field is required. The host and volume name the entry, and the ignore value sets
		// its direction.
		CftValidationUtil.validateForBlank(request.getFiler7ModeHostName(), CftCliParameter.CONTROLLER.getParamDesc());
		CftValidationUtil.validateForBlank(request.getSourceVolumeName(), CftCliParameter.SOURCE_VOLUME.getParamDesc());
		CftValidationUtil.validateForBlank(request.getIgnoreValue(), CftCliParameter.IGNORE_VALUE.getParamDesc());
	}

	/**
	 * Method to verify the request values and supplied parameters
	 *
	 * @param request
	 *            - object of type {@link TransitionCftVolumepairIgnoreForCommitRequest}
	 * @param cftProject
	 *            - {@link TransitionCFTProject}
	 * @param ignoreEnum
	 *            - object of type {@link EIgnoreEnum}
	 * @throws TransitionException
	 *             - thrown by verification methods
	 */
	private void verifyRequest(TransitionCftVolumepairIgnoreForCommitRequest request, TransitionCFTProject cftProject,
			EIgnoreEnum ignoreEnum) throws TransitionException {

		// Verification runs in this order: the ignore value first, then the controller's
		// membership in the project, then the volume under that controller. The volume check
		// relies on the controller check having passed.
		CftVerificationUtil.verifyIgnoreEnumValue(ignoreEnum);
		CftVerificationUtil.verify7ModeControllerInProject(cftProject, request.getFiler7ModeHostName());
		CftVerificationUtil.verifyVolumeExistanceInProject(cftProject, request.getFiler7ModeHostName(),
				request.getSourceVolumeName());

	}
}
