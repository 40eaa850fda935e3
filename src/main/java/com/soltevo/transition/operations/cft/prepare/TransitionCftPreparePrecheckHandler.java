package com.soltevo.transition.operations.cft.prepare;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.cft.precheck.level.project.TransitionCftPrecheckProjectLevelHandler;

/**
 * Prechecks run before the prepare (export) of a CFT project: the project-level prechecks of the 7-Mode
 * controllers and the cluster, for the EXPORT operation. Failures are recorded on the job.
 */
public class TransitionCftPreparePrecheckHandler extends TransitionCftPrecheckAbstractOp {

    /**
     * The caches and the job are kept by the precheck base class and read back through its getters
     * in execute.
     */
    public TransitionCftPreparePrecheckHandler(TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            TransitionCft7ModeInfoCache sevenModeInfoCache, TransitionCftCModeInfoCache cModeInfoCache,
            TransitionJobHandle job) {
        super(transitionCFTOperationsInfoCache, sevenModeInfoCache, cModeInfoCache, job);
    }

    @Override
    public void execute() throws TransitionException {
        // A new handler is built on each run. The shared project-level handler takes the operation
        // as an argument: EXPORT here, VERIFY_CABLING in the cabling verification precheck.
        new TransitionCftPrecheckProjectLevelHandler(getProjectCache(), get7ModeInfoCache(), getcDotInfoCache(),
                getJob(), TransitionOperation.EXPORT).execute();
    }
}
