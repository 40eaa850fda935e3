package com.soltevo.transition.operations;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * abstraact base precheck operation class
 *
 */
public abstract class AbstractPrecheckOp extends AbstractOp {

  /**
   * options Object
   */
  private final transient OptionsPrecheck optionsPrecheck;
  /**
   * sevenModeOnlyPrecheck if true, is 7-Mode only precheck
   */
  private final boolean sevenModeOnlyPrecheck;
  /**
   * the operation itself being done (precheck or complete)
   */
  private transient TransitionOperation operation;

  /**
   * constructor
   * 
   * @param operationsInfoCache
   * @param optionsPrecheck
   * @param sevenModeOnlyPrecheck
   * @param operation
   * @throws TransitionSessionException
   * @throws TransitionOperationException
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public AbstractPrecheckOp(
      TransitionOperationsInfoCache operationsInfoCache,
      OptionsPrecheck optionsPrecheck, boolean sevenModeOnlyPrecheck,
      TransitionOperation operation) throws TransitionSessionException,
      TransitionOperationException, CredentialBankException,
      ZapiExecutionException {
    // The parent constructor must run first; it stores the cache that all the delegating getters
    // read.
    super(operationsInfoCache);
    this.optionsPrecheck = optionsPrecheck;
    this.sevenModeOnlyPrecheck = sevenModeOnlyPrecheck;
    // Set through the final setter so that a subclass override cannot change what the constructor
    // does.
    setOperation(operation);
  }

  /**
   * constructor
   * 
   * @param precheckOp
   * @throws TransitionSessionException
   * @throws TransitionOperationException
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public AbstractPrecheckOp(AbstractPrecheckOp precheckOp)
      throws TransitionSessionException, TransitionOperationException,
      CredentialBankException, ZapiExecutionException {
    // The copy shares the same operations cache and options object as the source operation; only
    // the references are copied.
    super(precheckOp.getOperationsInfoCache());
    this.optionsPrecheck = precheckOp.getOptionsPrecheck();
    this.sevenModeOnlyPrecheck = precheckOp.isSevenModeOnlyPrecheck();
    setOperation(precheckOp.getOperation());
  }

  /**
   * isSevenModeOnlyPrecheck
   * 
   * @return sevenModeOnlyPrecheck
   */
  public final boolean isSevenModeOnlyPrecheck() {
    return sevenModeOnlyPrecheck;
  }

  /**
   * isFullPrecheck
   * 
   * @return true if full precheck(not 7-Mode only precheck)
   */
  public final boolean isFullPrecheck() {
    // Always the opposite of isSevenModeOnlyPrecheck, so exactly one of the two is true.
    return !sevenModeOnlyPrecheck;
  }

  /**
   * setOperation
   * 
   * @param operation
   */
  public final void setOperation(TransitionOperation operation) {
    this.operation = operation;
  }

  /**
   * getOperation
   * 
   * @return operation
   */
  public final TransitionOperation getOperation() {
    return operation;
  }

  /**
   * isPrecheckOp
   * 
   * @return true if operation is PRECHECK
   */
  public final boolean isPrecheckOp() {
    return getOperation() == TransitionOperation.PRECHECK;
  }

  /**
   * isCompleteOp
   * 
   * @return true if operation is COMPLETE
   */
  public final boolean isCompleteOp() {
    return getOperation() == TransitionOperation.COMPLETE;
  }

  /**
   * sets the current step in the job to the passed step if this a precheck op
   * 
   * @param step
   * @throws JobManagerException
   */
  final protected void setCurrentStep(OperationStep step)
      throws JobManagerException {
    // The job step is only moved for PRECHECK. COMPLETE, or a null operation, leaves the job's
    // current step untouched.
    if (getOperation() == TransitionOperation.PRECHECK) {
      getJob().setCurrentStep(step);
    }
  }

  /**
   * getOptionsPrecheck
   * 
   * @return optionsPrecheck
   */
  public OptionsPrecheck getOptionsPrecheck() {
    return optionsPrecheck;
  }
}
