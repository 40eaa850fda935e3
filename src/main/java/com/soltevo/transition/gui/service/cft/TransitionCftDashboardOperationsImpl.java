/*
 * Exposes the CFT dashboard actions to the GUI client. Each run method wraps the project name in
 * an operation-specific request and passes it to a newly built API handler on the calling thread.
 * It then returns the job id carried by the handler's response. Each confirm method instead writes
 * a fixed revert status to the project through TransitionCFTProjectUtil, with no handler or job
 * involved. No mutable state is shared between calls within this class; the only static member
 * besides the serial id is the logger. API and transition exceptions go to
 * TransitionGUIExceptionHandler; if it returns normally, a run method yields null and a confirm
 * method simply returns.
 */
package com.soltevo.transition.gui.service.cft;

import com.google.inject.Singleton;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.transition.cft.TransitionCftApplySvmConfigRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftApplySvmConfigResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftCommitRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftCommitResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftCutoverReadinessCheckRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftCutoverReadinessCheckResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftImportRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftImportResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftPrecheckRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftPrecheckResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftPrepareRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftPrepareResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertGenerateManualStepsRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertGenerateManualStepsResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertPrecheckRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertPrecheckResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertVerify7ModeRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertVerify7ModeResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftVerifyCablingRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVerifyCablingResponse;
import com.soltevo.transition.apihandler.cft.TransitionCftApplySvmConfigHandler;
import com.soltevo.transition.apihandler.cft.TransitionCftCommitHandler;
import com.soltevo.transition.apihandler.cft.TransitionCftCutoverReadinessCheckHandler;
import com.soltevo.transition.apihandler.cft.TransitionCftImportHandler;
import com.soltevo.transition.apihandler.cft.TransitionCftPrecheckHandler;
import com.soltevo.transition.apihandler.cft.TransitionCftPrepareHandler;
import com.soltevo.transition.apihandler.cft.TransitionCftRevertGenerateManualStepsHandler;
import com.soltevo.transition.apihandler.cft.TransitionCftRevertPrecheckHandler;
import com.soltevo.transition.apihandler.cft.TransitionCftRevertVerify7ModeHandler;
import com.soltevo.transition.apihandler.cft.TransitionCftVerifyCablingHandler;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.gui.client.service.cft.TransitionCftDashboardOperationsService;
import com.soltevo.transition.gui.service.AbstractTransitionServiceServlet;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service which handles request for dashboard related operations
 *
 */
@Singleton
public class TransitionCftDashboardOperationsImpl extends AbstractTransitionServiceServlet
        implements TransitionCftDashboardOperationsService {

    /**
     * Fixed serialization id; changing it breaks deserialization of any instance serialized under
     * the old value.
     */
    private static final long serialVersionUID = -4046763352997844508L;

    /**
     * One static logger serves every call; the {} placeholders let SLF4J skip building the message
     * when info logging is disabled.
     */
    private static final Logger logger = LoggerFactory.getLogger(TransitionCftDashboardOperationsImpl.class);

    /**
     * Starts the apply-SVM-configuration job and returns the job id from the response, so a
     * response carrying id J makes this method return J. The caller gets an identifier for the
     * job, not its result.
     */
    @Override
    public String runCFTApplySVMConfigOperation(final String projectName) throws TransitionGUIException {
        logger.info("Starting apply SVM Configuration operation on project {}", projectName);
        // The request carries only the project name, passed through unchanged with no null or
        // blank check here.
        final TransitionCftApplySvmConfigRequest applyConfigRequest = new TransitionCftApplySvmConfigRequest();
        applyConfigRequest.setProjectName(projectName);
        try {
            // A new handler is constructed on every call, so this class carries no handler state
            // from one request to the next.
            final TransitionCftApplySvmConfigResponse resp =
                    new TransitionCftApplySvmConfigHandler().handleRequest(applyConfigRequest);
            // The id is read once so the same value is both logged and returned.
            final String jobID = resp.getJobId();
            logger.info("Successfully started apply SVM Configuration operation on project {}, job id:{}",
                    projectName, jobID);
            return jobID;
        } catch (final ApiExecutionException e) {
            // Only ApiExecutionException is caught. Any runtime exception from the handler,
            // including a NullPointerException from a null response at the getJobId call,
            // propagates unchanged.
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        // Reached only when the exception handler returns instead of throwing, so callers must
        // treat null as "no job id".
        return null;
    }

    /**
     * Despite its name, this method issues a prepare request through TransitionCftPrepareHandler.
     * The job-id return and null fallback work the same way as the apply-SVM-configuration method.
     */
    @Override
    public String runCFTStartOperation(final String projectName) throws TransitionGUIException {
        logger.info("Starting prepare operation on project {}", projectName);
        final TransitionCftPrepareRequest prepareRequest = new TransitionCftPrepareRequest();
        prepareRequest.setProjectName(projectName);
        try {
            final TransitionCftPrepareResponse resp = new TransitionCftPrepareHandler().handleRequest(prepareRequest);
            final String jobID = resp.getJobId();
            logger.info("Successfully started prepare operation on project {}, job id:{}", projectName, jobID);
            return jobID;
        } catch (final ApiExecutionException e) {
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        return null;
    }

    /**
     * Same request-handler-job-id flow, for the verify cabling job. This is the forward operation,
     * distinct from the revert cabling confirmation further down.
     */
    @Override
    public String runCFTVerifyCablingOperation(final String projectName) throws TransitionGUIException {
        logger.info("Starting verify cabling operation on project {}", projectName);
        final TransitionCftVerifyCablingRequest verifyCablingRequest = new TransitionCftVerifyCablingRequest();
        verifyCablingRequest.setProjectName(projectName);
        try {
            final TransitionCftVerifyCablingResponse resp =
                    new TransitionCftVerifyCablingHandler().handleRequest(verifyCablingRequest);
            final String jobID = resp.getJobId();
            logger.info("Successfully started verify cabling operation on project {}, job id:{}", projectName, jobID);
            return jobID;
        } catch (final ApiExecutionException e) {
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        return null;
    }

    /**
     * Same flow for the import job, returning its id or null after a handled
     * ApiExecutionException.
     */
    @Override
    public String runCFTImportOperation(final String projectName) throws TransitionGUIException {
        logger.info("Starting import operation on project {}", projectName);
        final TransitionCftImportRequest importRequest = new TransitionCftImportRequest();
        importRequest.setProjectName(projectName);
        try {
            final TransitionCftImportResponse resp = new TransitionCftImportHandler().handleRequest(importRequest);
            final String jobID = resp.getJobId();
            logger.info("Successfully started import operation on project {}, job id:{}", projectName, jobID);
            return jobID;
        } catch (final ApiExecutionException e) {
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        return null;
    }

    /**
     * Same flow for the commit job; the request is built with only the project name.
     */
    @Override
    public String runCFTCommitOperation(final String projectName) throws TransitionGUIException {
        logger.info("Starting commit operation on project {}", projectName);
        final TransitionCftCommitRequest importRequest = new TransitionCftCommitRequest();
        importRequest.setProjectName(projectName);
        try {
            final TransitionCftCommitResponse resp = new TransitionCftCommitHandler().handleRequest(importRequest);
            final String jobID = resp.getJobId();
            logger.info("Successfully started commit operation on project {}, job id:{}", projectName, jobID);
            return jobID;
        } catch (final ApiExecutionException e) {
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        return null;
    }

    /**
     * Issues a revert precheck request, even though the method name says rollback. It follows the
     * same job-id and null-fallback pattern.
     */
    @Override
    public String runCFTRollbackPrechecksOperation(final String projectName) throws TransitionGUIException {
        logger.info("Starting revert precheck operation on project {}", projectName);
        final TransitionCftRevertPrecheckRequest revertPrecheckRequest = new TransitionCftRevertPrecheckRequest();
        revertPrecheckRequest.setProjectName(projectName);
        try {
            final TransitionCftRevertPrecheckResponse resp =
                    new TransitionCftRevertPrecheckHandler().handleRequest(revertPrecheckRequest);
            final String jobID = resp.getJobId();
            logger.info("Successfully started revert precheck operation on project {}, job id:{}", projectName, jobID);
            return jobID;
        } catch (final ApiExecutionException e) {
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        return null;
    }

    /**
     * Issues a revert generate-manual-steps request and returns the id of the job it starts.
     */
    @Override
    public String runCFTGenerateManualStepsOperation(final String projectName) throws TransitionGUIException {
        logger.info("Starting revert generate manual steps operation on project {}", projectName);
        final TransitionCftRevertGenerateManualStepsRequest generateManualStepsRequest =
                new TransitionCftRevertGenerateManualStepsRequest();
        generateManualStepsRequest.setProjectName(projectName);
        try {
            final TransitionCftRevertGenerateManualStepsResponse resp =
                    new TransitionCftRevertGenerateManualStepsHandler().handleRequest(generateManualStepsRequest);
            final String jobID = resp.getJobId();
            logger.info("Successfully started revert generate manual steps operation on project {}, job id:{}",
                    projectName, jobID);
            return jobID;
        } catch (final ApiExecutionException e) {
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        return null;
    }

    /**
     * Issues a revert verify-7-mode request and returns the resulting job id.
     */
    @Override
    public String runCFTVerify7ModeOperation(final String projectName) throws TransitionGUIException {
        logger.info("Starting revert verify7mode operation on project {}", projectName);
        final TransitionCftRevertVerify7ModeRequest verify7ModeRequest = new TransitionCftRevertVerify7ModeRequest();
        verify7ModeRequest.setProjectName(projectName);
        try {
            final TransitionCftRevertVerify7ModeResponse resp =
                    new TransitionCftRevertVerify7ModeHandler().handleRequest(verify7ModeRequest);
            final String jobID = resp.getJobId();
            logger.info("Successfully started revert verify7mode operation on project {}, job id:{}", projectName,
                    jobID);
            return jobID;
        } catch (final ApiExecutionException e) {
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        return null;
    }

    /**
     * Follows the same precheck job flow but writes no log lines, so neither the start nor the job
     * id is recorded here.
     */
    @Override
    public String runCFTPrecheck(final String projectName) throws TransitionGUIException {
        final TransitionCftPrecheckRequest preCheckREq = new TransitionCftPrecheckRequest();
        preCheckREq.setProjectName(projectName);
        try {
            // The id is returned straight from the response, without the logging step the methods
            // above use.
            final TransitionCftPrecheckResponse resp = new TransitionCftPrecheckHandler().handleRequest(preCheckREq);
            return resp.getJobId();
        } catch (final ApiExecutionException e) {
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        return null;
    }

    /**
     * Records ROLLBACK_STEP_EXCECUTED_ON_CLUSTER directly in the project's revert status, with no
     * API handler and no job id. Because the method returns void, the caller learns of a failure
     * only through a thrown exception.
     */
    @Override
    public void confirmExecuteCommandsOnTargetCluster(final String projectName) throws TransitionGUIException {
        try {
            // Only TransitionException from the status update is caught and routed to the GUI
            // handler; other exceptions propagate.
            TransitionCFTProjectUtil.setProjectRevertStatus(projectName,
                    TransitionCFTProjectStatus.ROLLBACK_STEP_EXCECUTED_ON_CLUSTER);
        } catch (final TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
    }

    /**
     * Sets the revert status to ROLLBACK_CABLING_DONE. This is a user confirmation, separate from
     * the forward verify cabling job started by runCFTVerifyCablingOperation.
     */
    @Override
    public void confirmVerifyCabling(final String projectName) throws TransitionGUIException {
        try {
            TransitionCFTProjectUtil.setProjectRevertStatus(projectName,
                    TransitionCFTProjectStatus.ROLLBACK_CABLING_DONE);
        } catch (final TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
    }

    /**
     * Sets the revert status to ROLLBACK_STEP_EXCECUTED_ON_7MODE, using the same
     * catch-and-delegate handling as the other confirm methods.
     */
    @Override
    public void confirmExecuteCommandsOn7Mode(final String projectName) throws TransitionGUIException {
        try {
            TransitionCFTProjectUtil.setProjectRevertStatus(projectName,
                    TransitionCFTProjectStatus.ROLLBACK_STEP_EXCECUTED_ON_7MODE);
        } catch (final TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
    }

    /**
     * Starts the cutover readiness check job and returns its id. Like runCFTPrecheck, it logs
     * nothing.
     */
    @Override
    public String runCFTCutoverReadinessCheck(final String projectName) throws TransitionGUIException {
        final TransitionCftCutoverReadinessCheckRequest cutoverReadinessCheckReq = new TransitionCftCutoverReadinessCheckRequest();
        cutoverReadinessCheckReq.setProjectName(projectName);
        try {
            final TransitionCftCutoverReadinessCheckResponse resp =
                    new TransitionCftCutoverReadinessCheckHandler().handleRequest(cutoverReadinessCheckReq);
            return resp.getJobId();
        } catch (final ApiExecutionException e) {
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        // Null is returned only when handleApiExecutionException returns without throwing.
        return null;
    }
}
