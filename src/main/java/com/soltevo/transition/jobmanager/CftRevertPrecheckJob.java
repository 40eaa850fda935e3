/*
 * Runs the revert precheck job for a CFT project. It sets the job's total step count from the
 * project state, then runs one revert precheck operation over the operations-info, 7-Mode and
 * C-Mode caches. All caches are built lazily with controller status DOWN and reused within the job
 * object. Post-processing does nothing, so the project's states are left as they were.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.ontap.ControllerStatus;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.revert.TransitionCftRevertPrecheckOp;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CftRevertPrecheckJob extends AbstractCFTJob {

    private static final Logger LOGGER = LoggerFactory.getLogger(CftRevertPrecheckJob.class);
    /**
     * These fields are null until their getter is first called, and are then reused for the rest
     * of the job.
     */
    private TransitionCftOperationsInfoCache transitionCftOperationsInfoCache;
    private TransitionCft7ModeInfoCache cft7ModeInfoCache;
    private TransitionCftCModeInfoCache cftCModeInfoCache;

    /**
     * Creates a new job for the project, handing the REVERT_PRECHECK operation to the base class.
     */
    public CftRevertPrecheckJob(TransitionCFTProject cftProject) throws JobManagerException,
            TransitionMessagesException, TransitionSessionException {
        super(cftProject, TransitionOperation.REVERT_PRECHECK);
    }

    /**
     * Rebuilds the job from an existing job id in its string form.
     */
    public CftRevertPrecheckJob(final UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
    }

    @Override
    public void execute() {
        // A TransitionException from step counting, cache building or the operation is logged at
        // debug level and passed to handleTransitionException.
        try {
            getJobInfo().setTotalSteps(getTotalOperationalSteps());

            TransitionCftRevertPrecheckOp transitionRevertPrecheckOp = new TransitionCftRevertPrecheckOp(
                    getProjectCache(), getCft7ModeInfoCache(), getCftCModeInfoCache(), this);
            transitionRevertPrecheckOp.execute();

        } catch (TransitionException e) {
            LOGGER.debug("Unexpected message: ", e);
            handleTransitionException(e);
        }
    }

    /**
     * Returns 1 step for a project in SVM_PROVISION, EXPORT or CABLING, and 4 steps for any other
     * state. Example: a project in CABLING gives 1, and a project in a state outside those three
     * gives 4.
     */
    private int getTotalOperationalSteps() throws TransitionSessionException {
        TransitionCFTProjectState projectState = getProject().getProjectState();
        if (projectState != TransitionCFTProjectState.SVM_PROVISION
                && projectState != TransitionCFTProjectState.EXPORT
                && projectState != TransitionCFTProjectState.CABLING) {
            return 4;
        }
        return 1;
    }

    @Override
    public void doPostProcessing() {
        // do nothing
    }

    /**
     * Controller status is always DOWN here, unlike the export job, which derives it from the
     * collect flag.
     */
    private TransitionCftOperationsInfoCache getProjectCache() throws TransitionException {
        if (transitionCftOperationsInfoCache == null) {
            transitionCftOperationsInfoCache = new TransitionCftOperationsInfoCache(getProject(), this,
                    ControllerStatus.DOWN);
        }
        return transitionCftOperationsInfoCache;
    }

    /**
     * Built on the operations-info cache, so calling it first also builds that cache.
     */
    public TransitionCft7ModeInfoCache getCft7ModeInfoCache() throws TransitionException {
        if (cft7ModeInfoCache == null) {
            cft7ModeInfoCache = new TransitionCft7ModeInfoCache(getProject(),
                    getProjectCache(), ControllerStatus.DOWN);
        }
        return cft7ModeInfoCache;
    }

    public TransitionCftCModeInfoCache getCftCModeInfoCache() throws TransitionException {
        if (cftCModeInfoCache == null) {
            cftCModeInfoCache = new TransitionCftCModeInfoCache(getProject(), getProjectCache());
        }
        return cftCModeInfoCache;
    }
}
