package com.soltevo.transition.operations.cft.revert;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Revert verification of a CFT project: runs the revert verify handler on the 7-Mode controllers.
 */
public class TransitionCftRevertVerifyOp extends TransitionCftRevertVerifyAbstractOp {

    public TransitionCftRevertVerifyOp(final TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            final TransitionCft7ModeInfoCache sevenModeInfoCache, final TransitionJobHandle job) {
        super(transitionCftOperationsInfoCache, sevenModeInfoCache, job);
    }

    @Override
    public void execute() throws TransitionException {
        // Only the project cache, the 7-Mode cache and the job reach the handler. The verify path
        // passes no cluster cache and no operation value.
        new TransitionCftRevertVerifyHandler(getProjectCache(), get7ModeInfoCache(), getJob()).execute();
    }
}
