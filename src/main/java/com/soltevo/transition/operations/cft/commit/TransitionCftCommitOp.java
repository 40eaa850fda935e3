package com.soltevo.transition.operations.cft.commit;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Commit operation of a CFT project: runs the commit handler on the target cluster.
 */
public class TransitionCftCommitOp extends TransitionCftCommitAbstractOp {

    public TransitionCftCommitOp(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            TransitionCftCModeInfoCache cModeInfoCache, TransitionJobHandle job) {
        super(transitionCftOperationsInfoCache, cModeInfoCache, job);
    }

    @Override
    public void execute() throws TransitionException {
        // A new handler is built on each call, so nothing carries over between two runs. The
        // commit needs only the cluster side, not the 7-Mode cache.
        new TransitionCftCommitHandler(getProjectCache(), getcDotInfoCache(), getJob()).execute();
    }
}
