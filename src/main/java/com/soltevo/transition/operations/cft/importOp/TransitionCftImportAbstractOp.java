package com.soltevo.transition.operations.cft.importOp;

import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.operations.cft.common.TransitionCftAbstractOp;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Base of the CFT operations that import the 7-Mode storage into the target cluster.
 */
public abstract class TransitionCftImportAbstractOp extends TransitionCftAbstractOp {

    private final transient TransitionCftCModeInfoCache cDotInfoCache;

    public TransitionCftImportAbstractOp(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            TransitionCftCModeInfoCache cModeInfoCache, TransitionJobHandle job) {
        super(transitionCftOperationsInfoCache, job);
        this.cDotInfoCache = cModeInfoCache;
    }

    public TransitionCftCModeInfoCache getcDotInfoCache() {
        return cDotInfoCache;
    }
}
