/*
 * Attaches a cluster host to a CFT project. After blank checks on the project name and cluster
 * host, the project is loaded. Verification then runs the project's cluster-information check and
 * builds an OnTapGenericCModeOps over a ZapiRunnerCMode for the host. Those ops are used to
 * confirm the host is a cluster and that its system version is supported. Only then is the host
 * stored with setClusterInfo. The same localized success text, built from the host and project
 * name, is both logged and returned.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftClusterinfoAddRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftClusterinfoAddResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftValidationUtil;
import com.soltevo.transition.session.util.CftVerificationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionCftClusterinfoAddHandler
        implements APIHandler<TransitionCftClusterinfoAddRequest, TransitionCftClusterinfoAddResponse> {

    /**
     * This logger is used only for the success message once the cluster info has been set.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger( TransitionCftClusterinfoAddHandler.class );

    @Override
    public TransitionCftClusterinfoAddResponse handleRequest( TransitionCftClusterinfoAddRequest request ) {
        try {
            validateRequest( request );
            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject( request.getProjectName() );
            verifyRequest( request, cftProject );
            // The cluster info is stored only after every verification has passed, so a rejected
            // host never reaches setClusterInfo.
            cftProject.setClusterInfo( request.getClusterHostName() );
            LOGGER.info( MsgKey.SUCCESSFULLY_ADDED_CLSUTER_TO_PROJECT.localize( request.getClusterHostName(), request.getProjectName() ) );
        }
        catch ( TransitionException e ) {
            ApiTransitionExceptionHandler.handleTransitionException( e );
        }
        // The message is localized again with the same two arguments as the log line, cluster host
        // first and then project name.
        return new TransitionCftClusterinfoAddResponse()
                .withResponse( MsgKey.SUCCESSFULLY_ADDED_CLSUTER_TO_PROJECT.localize( request.getClusterHostName(), request.getProjectName() ) );
    }

    /**
     * @param request
     * @throws TransitionSessionException
     */
    private void validateRequest( TransitionCftClusterinfoAddRequest request ) throws TransitionSessionException {
        CftValidationUtil.validateForBlank( request.getProjectName(), CftCliParameter.PROJECT_NAME.getParamDesc() );
        // Both fields must be non-blank; the cluster host name is used later to build the ZAPI
        // runner.
        CftValidationUtil.validateForBlank( request.getClusterHostName(), CftCliParameter.CLUSTER_HOST.getParamDesc() );
    }

    /**
     * @param request
     * @param cftProject
     * @throws TransitionException
     */
    private void verifyRequest( TransitionCftClusterinfoAddRequest request, TransitionCFTProject cftProject ) throws TransitionException {
        // The project-level check runs first, so no ZAPI runner is built for the host when it
        // fails.
        CftVerificationUtil.verifyClusterInformationIsAlreadyAddedToProject( cftProject );
        // This one ops object serves both host checks below, so both work against the same cluster
        // host.
        OnTapGenericCModeOps onTapGenericCModeOps = new OnTapGenericCModeOps( new ZapiRunnerCMode( request.getClusterHostName() ) );
        VerificationUtil.verifyIsCluster( onTapGenericCModeOps, request.getClusterHostName() );
        CftVerificationUtil.verifySupportedCModeSystemVersion( request.getClusterHostName(), onTapGenericCModeOps );
    }
}
