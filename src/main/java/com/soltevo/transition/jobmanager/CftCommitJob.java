/*
 * Runs a CFT commit as a job in two phases: a commit precheck op, then the commit op. The phases
 * share three lazily built caches. The operations cache and the 7-Mode cache are built with
 * ControllerStatus.DOWN, and the C-Mode cache is built over the operations cache. After the run,
 * doPostProcessing marks the project FAILED only when the project is in the COMMIT state and the
 * job did not succeed.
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
import com.soltevo.transition.operations.cft.commit.TransitionCftCommitOp;
import com.soltevo.transition.operations.cft.commit.TransitionCftCommitPrecheckOp;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CFT commit job. Runs the commit prechecks and then the commit.
 */
public class CftCommitJob extends AbstractCFTJob {

    private static final Logger LOGGER = LoggerFactory.getLogger(CftCommitJob.class);
    private TransitionCftOperationsInfoCache transitionCftOperationsInfoCache;
    private TransitionCft7ModeInfoCache cft7ModeInfoCache;
    private TransitionCftCModeInfoCache cftCModeInfoCache;

    public CftCommitJob(TransitionCFTProject cftProject)
            throws JobManagerException, TransitionMessagesException, TransitionSessionException {

        super(cftProject, TransitionOperation.COMMIT);
    }

    public CftCommitJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
    }

    @Override
    public void execute() {
        try {
            runPrecheck();
            // When the precheck leaves the job unsuccessful, terminateJob is called before the
            // commit step is reached.
            if (!isJobSuccessSoFar()) {
                terminateJob();
            }
            executeCommit();
        } catch (TransitionException te) {
            LOGGER.debug("Unexpected message: ", te);
            handleTransitionException(te);
        }
    }

    private void runPrecheck() throws TransitionException {
        TransitionCftCommitPrecheckOp importPrecheckOp =
                new TransitionCftCommitPrecheckOp(getProjectCache(), getCft7ModeInfoCache(),
                        getCftCModeInfoCache(), this);
        importPrecheckOp.execute();
    }

    private void executeCommit() throws TransitionException {
        // The total of 3 is set only after the precheck has finished, so it counts the commit op's
        // steps alone.
        setTotalNumberOfSteps();
        // Reuses the operations and C-Mode caches that the precheck already populated, rather than
        // building new ones.
        new TransitionCftCommitOp(getProjectCache(), getCftCModeInfoCache(), this).execute();
    }

    private TransitionCftOperationsInfoCache getProjectCache() throws TransitionException {
        if (transitionCftOperationsInfoCache == null) {
            // Built with controllers DOWN. The first call, from runPrecheck, fixes this instance
            // for the rest of the job.
            transitionCftOperationsInfoCache = new TransitionCftOperationsInfoCache(getProject(), this, ControllerStatus.DOWN);
        }
        return transitionCftOperationsInfoCache;
    }

    public TransitionCft7ModeInfoCache getCft7ModeInfoCache() throws TransitionException {
        if (cft7ModeInfoCache == null) {
            cft7ModeInfoCache = new TransitionCft7ModeInfoCache(getProject(), getProjectCache(), ControllerStatus.DOWN);
        }
        return cft7ModeInfoCache;
    }

    public TransitionCftCModeInfoCache getCftCModeInfoCache() throws TransitionException {
        if (cftCModeInfoCache == null) {
            cftCModeInfoCache = new TransitionCftCModeInfoCache(getProject(), getProjectCache());
        }
        return cftCModeInfoCache;
    }

    private void setTotalNumberOfSteps() {
        getJobInfo().setTotalSteps(3L);
    }

    @Override
    public void doPostProcessing() {
        try {
            // A successful commit, or a project in any state other than COMMIT, leaves the forward
            // status untouched here.
            if (getProject().getProjectState() == TransitionCFTProjectState.COMMIT) {
                if (!isJobSuccessSoFar()) {
                    getProject().setProjectForwardStatus(TransitionCFTProjectStatus.FAILED);
                }
            }
        } catch (TransitionException e) {
            // A failure while reading or updating the project is only logged, and the job result
            // is not changed.
            LOGGER.error("Something really bad happened. Tool failed to handle this request.");
        }
    }
}
