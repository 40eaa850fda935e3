/*
 * Runs the revert start job for a CFT project. It sets a fixed 4 total steps, then runs a single
 * revert start operation over the lazily built operations-info, 7-Mode and C-Mode caches, all with
 * controller status DOWN. On success, post-processing sets the revert state to REVERT with status
 * ROLLBACK_STEP_GENERATED. On failure the revert state is left unchanged.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.ontap.ControllerStatus;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.revert.TransitionCftRevertStartOp;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CftRevertStartJob extends AbstractCFTJob {

    private static final Logger LOGGER = LoggerFactory.getLogger(CftRevertStartJob.class);
    /**
     * These fields are null until their getter first runs, and are shared between execute and
     * doPostProcessing.
     */
    private TransitionCftOperationsInfoCache transitionCftOperationsInfoCache;
    private TransitionCft7ModeInfoCache cft7ModeInfoCache;
    private TransitionCftCModeInfoCache cftCModeInfoCache;

    /**
     * Creates a new job for the project, handing the REVERT_START operation to the base class.
     */
    public CftRevertStartJob(TransitionCFTProject cftProject) throws JobManagerException, TransitionMessagesException,
            TransitionSessionException {
        super(cftProject, TransitionOperation.REVERT_START);
    }

    public CftRevertStartJob(final UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
    }

    @Override
    public void execute() {
        // A TransitionException from the step count, cache building or the operation is logged at
        // debug level and passed to handleTransitionException.
        try {
            setTotalNumberOfSteps();

            new TransitionCftRevertStartOp(getProjectCache(), getCft7ModeInfoCache(),
                    getCftCModeInfoCache(), this).execute();

        } catch (TransitionException e) {
            LOGGER.debug("Unexpected message: ", e);
            handleTransitionException(e);
        }
    }

    /**
     * The step count is a constant 4 whatever the project state, unlike the revert precheck job,
     * whose count depends on the state.
     */
    private void setTotalNumberOfSteps() throws TransitionException {
        getJobInfo().setTotalSteps(4);
    }

    @Override
    public void doPostProcessing() {
        // getProjectCache returns the cache built during execute, or builds one if execute never
        // reached it. A TransitionException here is logged at error level and not rethrown.
        try {
            if (isJobSuccessSoFar()) {
                getProjectCache().getCftProject().setProjectRevertState(
                        TransitionCFTProjectState.REVERT);
                getProjectCache().getCftProject().setProjectRevertStatus(
                        TransitionCFTProjectStatus.ROLLBACK_STEP_GENERATED);
            }
        } catch (TransitionException e) {
            LOGGER.error("Something really bad happened. Don't handle or we don't know how to handle");
        }
    }

    private TransitionCftOperationsInfoCache getProjectCache() throws TransitionException {
        if (transitionCftOperationsInfoCache == null) {
            // Controller status is always DOWN for revert start.
            transitionCftOperationsInfoCache = new TransitionCftOperationsInfoCache(getProject(), this, ControllerStatus.DOWN);
        }
        return transitionCftOperationsInfoCache;
    }

    /**
     * Built on the operations-info cache with no controller status of its own.
     */
    public TransitionCftCModeInfoCache getCftCModeInfoCache() throws TransitionException {
        if (cftCModeInfoCache == null) {
            cftCModeInfoCache = new TransitionCftCModeInfoCache(getProject(), getProjectCache());
        }
        return cftCModeInfoCache;
    }

    public TransitionCft7ModeInfoCache getCft7ModeInfoCache() throws TransitionException {
        if (cft7ModeInfoCache == null) {
            cft7ModeInfoCache = new TransitionCft7ModeInfoCache(getProject(),
                    getProjectCache(), ControllerStatus.DOWN);
        }
        return cft7ModeInfoCache;
    }
}
