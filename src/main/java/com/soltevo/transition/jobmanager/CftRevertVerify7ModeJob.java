/*
 * Runs the revert verify job on the 7-Mode side. It sets the step count, builds caches with
 * controller status UP and runs one revert verify operation. The caches are local to execute, not
 * fields, so each call builds new ones. On success the revert state becomes REVERTED and the
 * revert status is cleared.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.util.ProgressCftUtils;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.ontap.ControllerStatus;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.revert.TransitionCftRevertVerifyOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CftRevertVerify7ModeJob extends AbstractCFTJob {

    private static final Logger LOGGER = LoggerFactory.getLogger(CftRevertVerify7ModeJob.class);

    /**
     * Creates a new job for the project, handing the REVERT_VERIFY operation to the base class.
     */
    public CftRevertVerify7ModeJob(TransitionCFTProject cftProject) throws JobManagerException, TransitionMessagesException,
            TransitionSessionException {
        super(cftProject, TransitionOperation.REVERT_VERIFY);
    }

    public CftRevertVerify7ModeJob(final UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
    }

    @Override
    public void execute() {
        // A TransitionException from step counting, cache building or the operation is logged at
        // debug level and passed to handleTransitionException.
        try {
            getJobInfo().setTotalSteps(getTotalOperationalSteps());
            // Controller status UP is passed here, while the 7-Mode cache uses the constructor
            // that takes no status.
            TransitionCftOperationsInfoCache projectCache =
                    new TransitionCftOperationsInfoCache(getProject(), this, ControllerStatus.UP);
            TransitionCftRevertVerifyOp transitionRevertVerifyOp = new TransitionCftRevertVerifyOp(
                    projectCache, new TransitionCft7ModeInfoCache(getProject(), projectCache), this);
            transitionRevertVerifyOp.execute();

        } catch (TransitionException e) {
            LOGGER.debug("Unexpected message: ", e);
            handleTransitionException(e);
        }
    }

    /**
     * Returns 3 steps when the forward state is not SVM_PROVISION and the collect phase is
     * recorded complete, and 1 otherwise. Example: forward state EXPORT with collect done gives 3,
     * while SVM_PROVISION gives 1 whatever the flag. The progress info is read only when the
     * forward state is not SVM_PROVISION.
     */
    private int getTotalOperationalSteps() throws TransitionSessionException, TransitionOperationException {
        TransitionCFTProjectState projectForwardState = getProject().getForwardState();
        if (projectForwardState != TransitionCFTProjectState.SVM_PROVISION
                && ProgressCftUtils.isCollectPhaseCompleted(getProject().getProjectName())) {
            return 3;
        }
        return 1;
    }

    @Override
    public void doPostProcessing() {
        try {
            if (isJobSuccessSoFar()) {
                getProject().setProjectRevertState(TransitionCFTProjectState.REVERTED);
                getProject().setProjectRevertStatus(null);
            }
        } catch (TransitionException e) {
            LOGGER.error("Something really bad happened. We don't know how to handle");
        }
    }
}
