package com.soltevo.transition.operations.cft.verify;

import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.cft.common.TransitionCftAbstractOp;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Base of the CFT cabling verification, which checks on the target cluster nodes the shelves
 * cabled from the 7-Mode controllers.
 */
public abstract class TransitionCftVerifyCablingAbstractOp extends TransitionCftAbstractOp {

  /**
   * Transient, like the caches of the other op bases. Only the cluster cache is kept, because the
   * checks run on the cluster nodes.
   */
  private final transient TransitionCftCModeInfoCache cDotInfoCache;
  /**
   * The operation comes from the caller, not a fixed value, and is forwarded unchanged to the
   * cabling handler.
   */
  private final transient TransitionOperation operation;

  public TransitionCftVerifyCablingAbstractOp(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
      TransitionCftCModeInfoCache cModeInfoCache, TransitionJobHandle job, TransitionOperation operation) {
    super(transitionCftOperationsInfoCache, job);
    this.cDotInfoCache = cModeInfoCache;
    this.operation = operation;
  }

  public TransitionCftCModeInfoCache getcDotInfoCache() {
    return cDotInfoCache;
  }

  public TransitionOperation getOperation() {
    return operation;
  }
}
