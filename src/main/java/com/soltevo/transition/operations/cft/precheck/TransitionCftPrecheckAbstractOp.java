package com.soltevo.transition.operations.cft.precheck;

import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftAbstractOp;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Base of the CFT prechecks, which look at both the 7-Mode controllers and the target cluster.
 */
public abstract class TransitionCftPrecheckAbstractOp extends TransitionCftAbstractOp {

    /**
     * Both caches are transient, so Java serialization skips them and an op restored that way
     * holds null for them.
     */
    private final transient TransitionCft7ModeInfoCache sevenModeInfoCache;
    private final transient TransitionCftCModeInfoCache cDotInfoCache;

    /**
     * The caches are stored as given, with no null check; subclasses reach them only through the
     * getters below.
     */
    public TransitionCftPrecheckAbstractOp(TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            TransitionCft7ModeInfoCache sevenModeInfoCache, TransitionCftCModeInfoCache cModeInfoCache,
            TransitionJobHandle job) {
        super(transitionCFTOperationsInfoCache, job);
        this.sevenModeInfoCache = sevenModeInfoCache;
        this.cDotInfoCache = cModeInfoCache;
    }

    public TransitionCft7ModeInfoCache get7ModeInfoCache() {
        return sevenModeInfoCache;
    }

    public TransitionCftCModeInfoCache getcDotInfoCache() {
        return cDotInfoCache;
    }
}
