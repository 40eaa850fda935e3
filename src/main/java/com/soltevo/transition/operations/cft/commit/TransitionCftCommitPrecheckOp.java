package com.soltevo.transition.operations.cft.commit;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.cft.precheck.level.project.TransitionCftPrecheckProjectLevelHandler;

/**
 * Prechecks run before the commit of a CFT project: the project-level prechecks of the 7-Mode
 * controllers and the cluster, for the COMMIT operation. Failures are recorded on the job.
 */
public class TransitionCftCommitPrecheckOp extends TransitionCftPrecheckAbstractOp {

    /**
     * Unlike the commit op, this also takes the 7-Mode cache, because the prechecks cover the
     * 7-Mode controllers as well as the cluster.
     */
    public TransitionCftCommitPrecheckOp(TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            TransitionCft7ModeInfoCache sevenModeInfoCache, TransitionCftCModeInfoCache cModeInfoCache,
            TransitionJobHandle job) {
        super(transitionCFTOperationsInfoCache, sevenModeInfoCache, cModeInfoCache, job);
    }

    @Override
    public void execute() throws TransitionException {
        // This is the same handler the import precheck runs. The TransitionOperation argument is
        // the only thing that tells it this is the commit.
        new TransitionCftPrecheckProjectLevelHandler(getProjectCache(), get7ModeInfoCache(), getcDotInfoCache(),
                getJob(), TransitionOperation.COMMIT).execute();
    }
}
