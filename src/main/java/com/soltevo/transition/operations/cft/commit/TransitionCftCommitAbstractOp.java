package com.soltevo.transition.operations.cft.commit;

import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.operations.cft.common.TransitionCftAbstractOp;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Base of the CFT operations that commit the transitioned aggregates on the target cluster.
 */
public abstract class TransitionCftCommitAbstractOp extends TransitionCftAbstractOp {

    /**
     * Cluster side of the project, passed in by the caller. The base class holds only the project
     * cache and the job, so commit steps get the cluster through this.
     */
    private final transient TransitionCftCModeInfoCache cDotInfoCache;

    public TransitionCftCommitAbstractOp(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            TransitionCftCModeInfoCache cModeInfoCache, TransitionJobHandle job) {
        super(transitionCftOperationsInfoCache, job);
        this.cDotInfoCache = cModeInfoCache;
    }

    public TransitionCftCModeInfoCache getcDotInfoCache() {
        return cDotInfoCache;
    }
}
