/*
 * Creates a CFT project for a pair of 7-Mode storage systems. handleRequest first runs
 * validateRequest, which checks the request fields on their own, and then verifyRequest, which
 * checks the name against existing projects and queries both controllers. Only after both pass
 * does it fill in a default project type and pass the fields to
 * TransitionCFTProjectUtil.createTransitionProject. A TransitionException from any step goes to
 * ApiTransitionExceptionHandler, and the response carries the localized success message built from
 * the project name.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftCreateRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftCreateResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.cft.utils.TransitionCFTProjectType;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;
import com.soltevo.transition.session.util.CommonValidationUtil;
import com.soltevo.transition.session.util.CommonVerificationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionCftCreateHandler implements APIHandler<TransitionCftCreateRequest, TransitionCftCreateResponse> {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftCreateHandler.class);

    /**
     * Creates a cft project.
     * 
     * @param transitionCftCreateRequest
     * @return TransitionCftCreateResponse
     */
    @Override
    public TransitionCftCreateResponse handleRequest(TransitionCftCreateRequest transitionCftCreateRequest) {
        // Validation runs before verification so that blank or malformed names and host names are
        // rejected before any ZapiRunner7Mode is built from them in verifyRequest.
        try {
            /** Validate and verify API request */
            validateRequest(transitionCftCreateRequest);
            verifyRequest(transitionCftCreateRequest);
            /** Create cft project */
            if (StringUtils.isBlank(transitionCftCreateRequest.getProjectType())) {
                // A null or empty project type falls back to HA standalone. The default is written
                // back into the request, so the getEnumConstant call below always receives a type
                // string instead of nothing.
                transitionCftCreateRequest.setProjectType(TransitionCFTProjectType.HA_STANDALONE.getCFTProjectTypeString());
            }
            // The creator is optional: a missing or unknown value gives null, which the CFT project
            // does not store.
            TransitionCFTProjectUtil.createTransitionProject(transitionCftCreateRequest.getProjectName(),
                    TransitionCFTProjectType.getEnumConstant(transitionCftCreateRequest.getProjectType()),
                    transitionCftCreateRequest.getFiler7Mode1HostName(), transitionCftCreateRequest.getFiler7Mode2HostName(),
                    transitionCftCreateRequest.getGroupName(),
                    ProjectCreatedBy.getEnumFromValue(transitionCftCreateRequest.getProjectCreatedBy()));
            // Logged only when createTransitionProject returns without throwing, since any
            // TransitionException skips straight to the catch.
            LOGGER.info(MsgKey.SUCCESSFULLY_CREATED_CFT_PROJECT.localize(transitionCftCreateRequest.getProjectName()));
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // The message is localized a second time from the request's project name for the response
        // body, independent of the log line above.
        return new TransitionCftCreateResponse()
                .withResponse(MsgKey.SUCCESSFULLY_CREATED_CFT_PROJECT.localize(transitionCftCreateRequest.getProjectName()));
    }

    /**
     * Request validation : It validates all mandatory params for null, empty, white spaces and
     * invalid values.
     * 
     * @param request
     * @throws TransitionException
     */
    private void validateRequest(TransitionCftCreateRequest request) throws TransitionException {

        // Every mandatory field is checked for blank before any format rule runs, so a missing
        // value is reported as missing rather than as invalid. Both host names use the CONTROLLER
        // description, so the error text is the same whichever of the two was blank.
        CftValidationUtil.validateForBlank(request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc());
        CftValidationUtil.validateForBlank(request.getFiler7Mode1HostName(), CftCliParameter.CONTROLLER.getParamDesc());
        CftValidationUtil.validateForBlank(request.getFiler7Mode2HostName(), CftCliParameter.CONTROLLER.getParamDesc());

        // Project name rules are applied only after the blank checks, so this call always receives
        // a non-blank name.
        CommonValidationUtil.sessionValidateProjectName(request.getProjectName());
        // Both host names are checked here as a pair, after each one is known to be non-blank.
        CftValidationUtil.validate7ModeStorageSystems(request.getFiler7Mode1HostName(), request.getFiler7Mode2HostName());
        // The project type is optional and is checked only when non-empty. An absent type is
        // filled in with the HA standalone default by handleRequest.
        if (StringUtils.isNotEmpty(request.getProjectType())) {
            CftValidationUtil.validateProjectType(request.getProjectType());
        }
    }

    /**
     * Perform verification on request params
     * 
     * @param request
     * @throws TransitionException
     */
    private void verifyRequest(TransitionCftCreateRequest request) throws TransitionException {

        // The duplicate-name check comes first, so an existing project is reported before any
        // controller is queried.
        CommonVerificationUtil.verifyDuplicateProject(request.getProjectName());
        // The group is optional. Only a non-blank group name must refer to a group that already
        // exists.
        if (StringUtils.isNotBlank(request.getGroupName())) {
            CommonVerificationUtil.verifyProjectGroupExist(request.getGroupName());
        }
        // Verify 7 mode storage systems
        ZapiRunner7Mode c1ZapiRunner = new ZapiRunner7Mode(request.getFiler7Mode1HostName());
        // Each ZapiRunner7Mode is bound to one host name, and the same runner is later wrapped in
        // that controller's OnTapGeneric7ModeOps. Every check below on a controller therefore goes
        // through the runner that was confirmed as 7-Mode here.
        VerificationUtil.verifyIs7ModeHost(c1ZapiRunner, request.getFiler7Mode1HostName());
        ZapiRunner7Mode c2ZapiRunner = new ZapiRunner7Mode(request.getFiler7Mode2HostName());
        VerificationUtil.verifyIs7ModeHost(c2ZapiRunner, request.getFiler7Mode2HostName());
        // Generate ontap generic7mode ops
        OnTapGeneric7ModeOps onTapGeneric7ModeOps1 = new OnTapGeneric7ModeOps(c1ZapiRunner);
        // Both hosts are confirmed as 7-Mode before their ops wrappers are queried for serial
        // number, version, platform and HA pairing.
        OnTapGeneric7ModeOps onTapGeneric7ModeOps2 = new OnTapGeneric7ModeOps(c2ZapiRunner);
        // This call receives both host names and both ops objects, because it compares the two
        // systems against each other rather than checking one at a time.
        CftVerificationUtil.verify7ModeSystemsForSameSerialNumber(request.getFiler7Mode1HostName(), request.getFiler7Mode2HostName(),
                onTapGeneric7ModeOps1, onTapGeneric7ModeOps2);
        // Version and platform are checked for each controller separately, first for the first
        // host and then for the second. The first unsupported system stops the request.
        CftVerificationUtil.verifySupported7ModeSystemVersion(request.getFiler7Mode1HostName(), onTapGeneric7ModeOps1);
        CftVerificationUtil.verifySupported7ModeSystemVersion(request.getFiler7Mode2HostName(), onTapGeneric7ModeOps2);
        CftVerificationUtil.verifySupported7ModeSystemPlatform(request.getFiler7Mode1HostName(), onTapGeneric7ModeOps1);
        CftVerificationUtil.verifySupported7ModeSystemPlatform(request.getFiler7Mode2HostName(), onTapGeneric7ModeOps2);
        // The HA pair check runs last and needs both ops objects, after each system on its own has
        // passed every earlier check.
        CftVerificationUtil.verify7ModeSystemsForHAPair(request.getFiler7Mode1HostName(), request.getFiler7Mode2HostName(),
                onTapGeneric7ModeOps1, onTapGeneric7ModeOps2);

    }

}
