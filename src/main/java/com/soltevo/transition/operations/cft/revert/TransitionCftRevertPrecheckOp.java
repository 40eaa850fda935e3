package com.soltevo.transition.operations.cft.revert;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Revert precheck of a CFT project: runs the core revert prechecks; failures are recorded on the
 * job.
 */
public class TransitionCftRevertPrecheckOp extends TransitionCftRevertAbstractOp {

    public TransitionCftRevertPrecheckOp(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            TransitionCft7ModeInfoCache sevenModeCache, TransitionCftCModeInfoCache cModeInfoCache,
            TransitionJobHandle job) {
        super(transitionCftOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
    }

    @Override
    public void execute() throws TransitionException {
        // A fresh core handler on each call, given REVERT_PRECHECK as its operation. The start op
        // passes no operation value to its own handler.
        new TransitionCftRevertCorePrecheckHandler(getProjectCache(), getTransitionCFT7ModeOperationsInfoCache(),
                getTransitionCFTCModeOperationsInfoCache(), getJob(), TransitionOperation.REVERT_PRECHECK).execute();
    }
}
