package com.soltevo.transition.operations.cft.importOp;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Import operation of a CFT project: runs the import handler, which verifies the cabling, takes
 * the disk ownership and transitions the aggregates and volumes to the cluster.
 */
public class TransitionCftImportOp extends TransitionCftImportAbstractOp {

    /**
     * Handed on unchanged to the import handler; this op does not read it itself.
     */
    private final transient TransitionOperation operation;

    public TransitionCftImportOp(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            TransitionCftCModeInfoCache cModeInfoCache, TransitionJobHandle job, TransitionOperation operation) {
        super(transitionCftOperationsInfoCache, cModeInfoCache, job);
        this.operation = operation;
    }

    @Override
    public void execute() throws TransitionException {
        // A new handler is built on each call, so nothing carries over between two runs of the
        // import.
        new TransitionCftImportHandler(getProjectCache(), getcDotInfoCache(), getJob(), operation).execute();
    }
}
