package com.soltevo.transition.jobmanager;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.cft.precheck.level.subproject.TransitionCftPrecheckSubProjectLevelHandler;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.UUID;

/**
 * The CFT precheck job under the name the precheck API handler and the job loader use; it runs the
 * project level prechecks of {@link CftAssessmentPrecheckJob}, then the sub-project (SVM) level prechecks.
 */
public class CftPrecheckJob extends CftAssessmentPrecheckJob {

    public CftPrecheckJob(TransitionCFTProject cftProject)
            throws JobManagerException, TransitionSessionException, TransitionMessagesException {
        super(cftProject);
    }

    /**
     * Rebuilds an existing job from its stored id.
     */
    public CftPrecheckJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId);
    }

    @Override
    public void execute() {
        // The sub-project level prechecks run after the project level ones whatever those
        // recorded, as no isJobSuccessSoFar check sits between them.
        super.execute();
        try {
            // Uses the caches from the inherited getters, so both levels work from the same
            // accessors.
            new TransitionCftPrecheckSubProjectLevelHandler(getProjectCache(), getCft7ModeInfoCache(),
                    getCftCModeInfoCache(), TransitionOperation.PRECHECK, this).execute();
        } catch (TransitionException te) {
            handleTransitionException(te);
        }
    }
}
