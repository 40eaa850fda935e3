package com.soltevo.transition.jobmanager;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.ontap.ControllerStatus;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.level.project.TransitionCftPrecheckProjectLevelHandler;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents the CFT cutover readiness check job, which runs the project level prechecks for the
 * cutover readiness check operation once the SVM configuration is applied. The project state is
 * left as it is, so the check can be run again.
 */
public class CutoverReadinessCheckJob extends AbstractCFTJob {

    private static final Logger LOGGER = LoggerFactory.getLogger(CutoverReadinessCheckJob.class);

    /**
     * All three caches are built on first use. The 7-Mode and C-Mode caches are built on top of
     * the project cache.
     */
    private TransitionCftOperationsInfoCache transitionCftOperationsInfoCache;
    private TransitionCft7ModeInfoCache cft7ModeInfoCache;
    private TransitionCftCModeInfoCache cftCModeInfoCache;

    public CutoverReadinessCheckJob(TransitionCFTProject cftProject)
            throws JobManagerException, TransitionSessionException, TransitionMessagesException {
        super(cftProject, TransitionOperation.CUTOVER_READINESS_CHECK);
    }

    /**
     * Rebuilds an existing job from its stored id.
     */
    public CutoverReadinessCheckJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
    }

    @Override
    public void execute() {
        try {
            new TransitionCftPrecheckProjectLevelHandler(getProjectCache(), getCft7ModeInfoCache(),
                    getCftCModeInfoCache(), this, TransitionOperation.CUTOVER_READINESS_CHECK).execute();
        } catch (TransitionException te) {
            // Logged at debug level only; the exception then goes to handleTransitionException.
            LOGGER.debug("Unexpected message: ", te);
            handleTransitionException(te);
        }
    }

    private TransitionCftOperationsInfoCache getProjectCache() throws TransitionException {
        if (transitionCftOperationsInfoCache == null) {
            transitionCftOperationsInfoCache = new TransitionCftOperationsInfoCache(getProject(), this,
                    ControllerStatus.UP);
        }
        return transitionCftOperationsInfoCache;
    }

    public TransitionCft7ModeInfoCache getCft7ModeInfoCache() throws TransitionException {
        if (cft7ModeInfoCache == null) {
            // getProjectCache is called here, so the project cache exists before either controller
            // cache is built on it.
            cft7ModeInfoCache = new TransitionCft7ModeInfoCache(getProject(), getProjectCache());
        }
        return cft7ModeInfoCache;
    }

    public TransitionCftCModeInfoCache getCftCModeInfoCache() throws TransitionException {
        if (cftCModeInfoCache == null) {
            cftCModeInfoCache = new TransitionCftCModeInfoCache(getProject(), getProjectCache());
        }
        return cftCModeInfoCache;
    }

    @Override
    public void doPostProcessing() {
    }
}
