package com.soltevo.transition.operations.cft.revert;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Revert start of a CFT project: runs the revert start handler, which prechecks and generates the
 * revert steps.
 */
public class TransitionCftRevertStartOp extends TransitionCftRevertAbstractOp {

    public TransitionCftRevertStartOp(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            TransitionCft7ModeInfoCache sevenModeCache, TransitionCftCModeInfoCache cModeInfoCache,
            TransitionJobHandle job) {
        super(transitionCftOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
    }

    @Override
    public void execute() throws TransitionException {
        // No operation value is passed here. The handler is built anew on each execute, so a rerun
        // reads the caches as they are at that time.
        new TransitionCftRevertStartHandler(getProjectCache(), getTransitionCFT7ModeOperationsInfoCache(),
                getTransitionCFTCModeOperationsInfoCache(), getJob()).execute();
    }
}
