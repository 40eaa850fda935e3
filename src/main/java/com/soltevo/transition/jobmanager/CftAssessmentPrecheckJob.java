/*
 * Runs the project-level prechecks of a CFT project as a job. Three caches are created lazily and
 * then reused. The operations cache is built once with ControllerStatus.UP and with the target
 * version held by the job, and the 7-Mode and C-Mode caches are both built on top of it. execute
 * passes all three caches and this job to the project-level precheck handler. doPostProcessing
 * then sets the project's forward status to PRECHECK_SUCCESSFUL or PRECHECK_FAILED, depending on
 * whether the job has succeeded so far.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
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
 * Represents CFT precheck job which runs the project level prechecks
 * of the CFT Project.
 */
public class CftAssessmentPrecheckJob extends AbstractCFTJob {

    private static final Logger LOGGER = LoggerFactory.getLogger(CftAssessmentPrecheckJob.class);
    private TransitionCftOperationsInfoCache transitionCftOperationsInfoCache;
    private TransitionCft7ModeInfoCache cft7ModeInfoCache;
    private TransitionCftCModeInfoCache cftCModeInfoCache;
    /**
     * Copied into the operations cache only when that cache is first created, so setting it
     * afterwards does not change the cache.
     */
    private StorageSystemVersion targetStorageSystemVersion;

    public CftAssessmentPrecheckJob(TransitionCFTProject cftProject)
            throws JobManagerException, TransitionSessionException, TransitionMessagesException {
        super(cftProject, TransitionOperation.PRECHECK);
    }

    public CftAssessmentPrecheckJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
    }

    /**
     * Target clustered Data ONTAP version the assessment prechecks are run against; set before the
     * job runs.
     */
    public void setTargetStorageSystemVersion(StorageSystemVersion targetStorageSystemVersion) {
        // Has to be called before execute, because getProjectCache reads this value once, on the
        // first call.
        this.targetStorageSystemVersion = targetStorageSystemVersion;
    }

    @Override
    public void execute() {
        try {
            // Arguments are evaluated left to right, so the operations cache exists before the
            // 7-Mode and C-Mode getters ask for it. All three caches share that single instance.
            new TransitionCftPrecheckProjectLevelHandler(getProjectCache(), getCft7ModeInfoCache(),
                    getCftCModeInfoCache(), this, TransitionOperation.PRECHECK).execute();
        } catch (TransitionException te) {
            LOGGER.debug("Unexpected message: ", te);
            handleTransitionException(te);
        }
    }

    protected TransitionCftOperationsInfoCache getProjectCache() throws TransitionException {
        if (transitionCftOperationsInfoCache == null) {
            // Assessment builds this cache with controllers UP, whereas the commit and import jobs
            // build it with DOWN.
            ControllerStatus controllerStatus = ControllerStatus.UP;
            transitionCftOperationsInfoCache = new TransitionCftOperationsInfoCache(getProject(), this,
                    controllerStatus);
            transitionCftOperationsInfoCache.setTargetStorageSystemVersionForAssessment(targetStorageSystemVersion);
        }
        return transitionCftOperationsInfoCache;
    }

    public TransitionCft7ModeInfoCache getCft7ModeInfoCache() throws TransitionException {
        if (cft7ModeInfoCache == null) {
            // This 7-Mode cache is built without a controller status argument, unlike the commit
            // and import jobs, which pass DOWN.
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
        try {
            // The outcome is judged from the job's success so far, which covers every result the
            // handler recorded during execute.
            if (isJobSuccessSoFar()) {
                getProject().setProjectForwardStatus(TransitionCFTProjectStatus.PRECHECK_SUCCESSFUL);
            } else {
                getProject().setProjectForwardStatus(TransitionCFTProjectStatus.PRECHECK_FAILED);
            }
        } catch (TransitionException e) {
            // A failure to update the project status is only logged, and the job result stays as
            // it was.
            LOGGER.error("Something really bad happened. Don't handle or we don't know how to handle");
        }
    }
}
