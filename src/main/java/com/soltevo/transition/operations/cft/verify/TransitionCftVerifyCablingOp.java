package com.soltevo.transition.operations.cft.verify;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Cabling verification of a CFT project: runs the cabling checks on the target cluster nodes.
 */
public class TransitionCftVerifyCablingOp extends TransitionCftVerifyCablingAbstractOp {

  public TransitionCftVerifyCablingOp(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
      TransitionCftCModeInfoCache cModeInfoCache, TransitionJobHandle job, TransitionOperation operation) {
    super(transitionCftOperationsInfoCache, cModeInfoCache, job, operation);
  }

  @Override
  public void execute() throws TransitionException {
    // The caller's operation is passed through as given. Only the cluster cache goes to the
    // handler; no 7-Mode cache is taken here.
    new CftVerifyCablingHandler(getProjectCache(), getcDotInfoCache(), getJob(), getOperation()).execute();
  }
}
