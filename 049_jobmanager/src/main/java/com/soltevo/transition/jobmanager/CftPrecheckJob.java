package com.soltevo.transition.jobmanager;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.UUID;

/**
 * The CFT precheck job under the name the precheck API handler and the job loader use; it runs the
 * project level prechecks of {@link CftAssessmentPrecheckJob}.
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
}
