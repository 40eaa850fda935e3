/*
 * Runs a CFT import from 7-Mode to C-Mode as a job. An import precheck op runs first and the
 * import op second, both built from lazily created caches tied to this job, with controllers
 * treated as DOWN. The total step count is chosen after the precheck from the project's current
 * state. doPostProcessing then either advances a project in the IMPORT state to PRE_COMMIT and
 * clears its status, or marks it FAILED.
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
import com.soltevo.transition.operations.cft.importOp.TransitionCftImportOp;
import com.soltevo.transition.operations.cft.importOp.TransitionCftImportPrecheckOp;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class does the job of importing data from 7 mode to C mode. It runs
 * precheck and import.
 */
public class CftImportJob extends AbstractCFTJob {
    private static final Logger LOGGER = LoggerFactory.getLogger(CftImportJob.class);
    private TransitionCftOperationsInfoCache transitionCftOperationsInfoCache;
    /**
     * Filled by the precheck only; the import op is given its own C-Mode cache.
     */
    private TransitionCft7ModeInfoCache cft7ModeInfoCache;
    private TransitionCftCModeInfoCache cftCModeInfoCache;

    public CftImportJob(TransitionCFTProject cftProject)
            throws JobManagerException, TransitionMessagesException, TransitionSessionException {

        super(cftProject, TransitionOperation.IMPORT);
    }

    public CftImportJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
    }

    @Override
    public void execute() {
        try {
            runPrecheck();
            if (!isJobSuccessSoFar()) {
                // When the precheck leaves the job unsuccessful, terminateJob is called before the
                // import is set up.
                terminateJob();
            }
            TransitionCftOperationsInfoCache projectCache = getProjectCache();
            // Example: a project already in the IMPORT state gets 6 steps, and a project in any
            // other state gets 7, one more.
            if (projectCache.getCftProject().getProjectState() == TransitionCFTProjectState.IMPORT) {
                getJobInfo().setTotalSteps(6L);
            } else {
                getJobInfo().setTotalSteps(7L);
            }

            // A new C-Mode cache is built here over the same operations cache, instead of reusing
            // the cftCModeInfoCache field that the precheck used.
            TransitionCftImportOp transitionImportOp = new TransitionCftImportOp(projectCache,
                    new TransitionCftCModeInfoCache(getProject(), projectCache), this, TransitionOperation.IMPORT);
            transitionImportOp.execute();
        } catch (TransitionException te) {
            LOGGER.debug("Unexpected message: ", te);
            handleTransitionException(te);
        }
    }

    private void runPrecheck() throws TransitionException {
        // Calling getProjectCache first creates the shared operations cache that the 7-Mode and
        // C-Mode getters then build on.
        TransitionCftImportPrecheckOp importPrecheckOp = new TransitionCftImportPrecheckOp(getProjectCache(),
                getCft7ModeInfoCache(), getCftCModeInfoCache(), this);
        importPrecheckOp.execute();
    }

    @Override
    public void doPostProcessing() {
        try {
            // Only a project in the IMPORT state is updated, and projects in any other state keep
            // their state and status.
            if (getProject().getProjectState() == TransitionCFTProjectState.IMPORT) {
                if (isJobSuccessSoFar()) {
                    // On success the project moves to PRE_COMMIT and its forward status is reset
                    // to null, so no earlier status carries over into the new state.
                    getProject().setProjectForwardState(TransitionCFTProjectState.PRE_COMMIT);
                    getProject().setProjectForwardStatus(null);
                } else {
                    getProject().setProjectForwardStatus(TransitionCFTProjectStatus.FAILED);
                }
            }
        } catch (TransitionException e) {
            // A failure while reading or updating the project is only logged, and the job result
            // stays as it was.
            LOGGER.error("Something really bad happened. Don't handle or we don't know how to handle");
        }
    }

    private TransitionCftOperationsInfoCache getProjectCache() throws TransitionException {
        if (transitionCftOperationsInfoCache == null) {
            // Built with controllers DOWN. The first call, from runPrecheck, fixes the instance
            // that execute later reuses.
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
}
