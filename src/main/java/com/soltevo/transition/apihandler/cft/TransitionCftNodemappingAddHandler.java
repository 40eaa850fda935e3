package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftNodemappingAddRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftNodemappingAddResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftNodeMappingUtil;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * API handler to add node mapping. Validates and verifies the inputs and invokes the node mapping utility.
 *
 */
public class TransitionCftNodemappingAddHandler
		implements APIHandler<TransitionCftNodemappingAddRequest, TransitionCftNodemappingAddResponse> {

	/** Logger instance to log events */
	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftNodemappingAddHandler.class);

	/**
	 * Implementation of handle request for add node mapping.
	 *
	 * This method validates the inputs and adds the node mapping.
	 *
	 * @param request TransitionCftNodemappingAddRequest
	 * @return TransitionCftNodemappingAddResponse
	 */
	@Override
	public TransitionCftNodemappingAddResponse handleRequest(TransitionCftNodemappingAddRequest request) {
		// Every step below can throw TransitionException. The success message is logged only when
		// all of them pass.
		try {

			// Validate the input parameters for add node mapping API
			validateRequest(request);

			// Retrieve the CFT Project instance
			TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(request.getProjectName());

			// Verify the parameters of the request against the data of the project
			verifyReqest(request, cftProject);

			// First pick the controller info stored in the project
			String controller7Mode1 = cftProject.getController7Mode1Info().getHostName();
			// Both project controllers are read before the request is filled in, so a blank filer
			// name can be replaced with the partner of the given one.
			String controller7Mode2 = cftProject.getController7Mode2Info().getHostName();

			// If controllers are not entered in the add node mapping command, take default as the ones stored in the
			// project
			// If one of the controllers is not entered, set it to the controller names stored in project
			if (StringUtils.isBlank(request.getFiler7Mode1HostName())
					&& StringUtils.isBlank(request.getFiler7Mode2HostName())) {
				// Neither filer was given, so the mapping uses the project's two controllers in
				// their stored order.
				request.setFiler7Mode1HostName(controller7Mode1);
				request.setFiler7Mode2HostName(controller7Mode2);
			} else if (StringUtils.isBlank(request.getFiler7Mode1HostName())) {
				// If filer-7mode1 is blank filer-7mode2 is given
				if (request.getFiler7Mode2HostName().equals(controller7Mode1)) {
					// Only filer-7mode2 was given and it names the project's first controller.
					// Filer-7mode1 takes the second, so the same controller never fills both
					// slots.
					request.setFiler7Mode1HostName(controller7Mode2);
				} else {
					// Otherwise filer-7mode1 defaults to the project's first controller. For
					// example, given mode2=ctrlB with stored ctrlA/ctrlB, the result is
					// ctrlA/ctrlB.
					request.setFiler7Mode1HostName(controller7Mode1);
				}
			} else if (StringUtils.isBlank(request.getFiler7Mode2HostName())) {
				// If filer-7mode2 is blank filer-7mode1 is given
				if (request.getFiler7Mode1HostName().equals(controller7Mode2)) {
					// Mirror of the case above. When the given filer-7mode1 is the project's
					// second controller, the missing slot takes the first.
					request.setFiler7Mode2HostName(controller7Mode1);
				} else {
					// Otherwise filer-7mode2 defaults to the project's second controller.
					request.setFiler7Mode2HostName(controller7Mode2);
				}
			}

			// By this point both filer names are set, whether given in the request or defaulted
			// from the project.
			cftProject.setNodeMappingInfo(request.getFiler7Mode1HostName(),
					request.getClusterNode1(), request.getFiler7Mode2HostName(), request.getClusterNode2());

			LOGGER.info(MsgKey.SUCCESSFULLY_ADDED_CLUSTER_NODES_TO_PROJECT.localize(request.getProjectName()));

		} catch (TransitionException e) {
			// Failures from validation, verification or the mapping update all end here.
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		// The success text is built again here rather than reused from the log line above.
		return new TransitionCftNodemappingAddResponse()
				.withResponse(MsgKey.SUCCESSFULLY_ADDED_CLUSTER_NODES_TO_PROJECT.localize(request.getProjectName()));
	}

	/**
	 * Method to validate add node mapping API parameters. After validation print appropriate error message back to the
	 * client.
	 *
	 * @param request TransitionCftNodemappingAddRequest
	 * @throws TransitionSessionException If the request fails to satisfy the required criteria.
	 */
	private void validateRequest(TransitionCftNodemappingAddRequest request) throws TransitionSessionException {
		// Validate parameters provided by the user for add node mapping command
		CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
		// Both cluster nodes are required, unlike the filer names, which may be left out.
		CftValidationUtil.validateForBlank(request.getClusterNode1(), CftCliParameter.CLUSTER_NODE.getParamDesc());
		CftValidationUtil.validateForBlank(request.getClusterNode2(), CftCliParameter.CLUSTER_NODE.getParamDesc());
		// This check runs only after both nodes have passed the blank check, so it never sees a
		// blank node.
		CftValidationUtil.validateNodes(request.getClusterNode1(), request.getClusterNode2());

		// The filer mode names are optional, CLI can be invoked without providing the controller names.
		// The storage systems are validated only when both controller parameters are provided.
		if (StringUtils.isNotBlank(request.getFiler7Mode1HostName())
				&& StringUtils.isNotBlank(request.getFiler7Mode2HostName())) {
			// The storage-system check needs both names, so a request with one filer name skips
			// it. That name is still checked against the project in verifyReqest.
			CftValidationUtil.validate7ModeStorageSystems(request.getFiler7Mode1HostName(),
					request.getFiler7Mode2HostName());
		}

	}

	/**
	 * Method to verify add node mapping API parameters. The input parameter are verified for certain business logic.
	 * The method throws an exception that in turn will be caught by handle request method and then will exit the
	 * execution flow.
	 *
	 * @param request TransitionCftNodemappingAddRequest
	 * @param cftProject TransitionCFTProject
	 * @throws TransitionException If the request fails to satisfy the required criteria.
	 */
	private void verifyReqest(TransitionCftNodemappingAddRequest request, TransitionCFTProject cftProject)
			throws TransitionException {

        // Verify whether node mapping is allowed
        CftVerificationUtil.isNodeMappingAdditionAllowed(cftProject.getProjectState());

		// Verify that the filer (7-mode controller) or filers (7-mode controllers) is/are present in the
        // project before adding node mapping
		if (StringUtils.isNotBlank(request.getFiler7Mode1HostName())) {
			// Only filer names the caller supplied are checked here. Names filled in later from
			// the project are not checked again.
			CftVerificationUtil.verify7ModeControllerInProject(cftProject, request.getFiler7Mode1HostName());
		}
		if (StringUtils.isNotBlank(request.getFiler7Mode2HostName())) {
			CftVerificationUtil.verify7ModeControllerInProject(cftProject, request.getFiler7Mode2HostName());
		}

		// Verify that cluster information is added to project before node mapping is added
		CftVerificationUtil.verifyClusterInformationAddedToProject(cftProject);

        // Verify that the nodes entered are present in the target cluster
		OnTapGenericCModeOps onTapGenericCModeOps =
				new OnTapGenericCModeOps(new ZapiRunnerCMode(cftProject.getClusterInfo().getHostName()));
		// This queries the live target cluster through the project's cluster host, so it requires
		// the cluster-info check just above to have passed first.
		CftVerificationUtil.verifyNodes(onTapGenericCModeOps, request.getClusterNode1(), request.getClusterNode2());
	}
}
