package com.soltevo.transition.operations.cft.revert;

import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftAbstractOp;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Base of the CFT revert operations, which work on both the target cluster and the 7-Mode
 * controllers.
 */
public abstract class TransitionCftRevertAbstractOp extends TransitionCftAbstractOp {

    private final transient TransitionCft7ModeInfoCache sevenModeCache;
    private final transient TransitionCftCModeInfoCache cModeInfoCache;

    public TransitionCftRevertAbstractOp(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            TransitionCft7ModeInfoCache sevenModeCache, TransitionCftCModeInfoCache cModeInfoCache,
            TransitionJobHandle job) {
        super(transitionCftOperationsInfoCache, job);
        this.sevenModeCache = sevenModeCache;
        this.cModeInfoCache = cModeInfoCache;
    }

    public TransitionCft7ModeInfoCache getTransitionCFT7ModeOperationsInfoCache() {
        return sevenModeCache;
    }

    public TransitionCftCModeInfoCache getTransitionCFTCModeOperationsInfoCache() {
        return cModeInfoCache;
    }
}
