package com.soltevo.transition.operations.cft.revert;

import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftAbstractOp;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Base of the CFT revert verification, which checks the 7-Mode controllers after a revert.
 */
public abstract class TransitionCftRevertVerifyAbstractOp extends TransitionCftAbstractOp {

    /**
     * Only the 7-Mode cache is kept, since verification reads the controllers and takes no cluster
     * cache. Transient, like the caches of the other op bases.
     */
    private final transient TransitionCft7ModeInfoCache sevenModeInfoCache;

    public TransitionCftRevertVerifyAbstractOp(final TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            final TransitionCft7ModeInfoCache sevenModeInfoCache, final TransitionJobHandle job) {
        super(transitionCftOperationsInfoCache, job);
        this.sevenModeInfoCache = sevenModeInfoCache;
    }

    public TransitionCft7ModeInfoCache get7ModeInfoCache() {
        return sevenModeInfoCache;
    }
}
