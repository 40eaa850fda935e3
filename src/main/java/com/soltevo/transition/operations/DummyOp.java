/*
 * Concrete AbstractOp whose execute does nothing, so the base class's cache accessors can be used
 * without running an operation.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class DummyOp extends AbstractOp {

  public DummyOp(TransitionOperationsInfoCache operationsInfoCache)
      throws TransitionSessionException, TransitionOperationException,
      CredentialBankException, ZapiExecutionException {
    super(operationsInfoCache);
  }

  /**
   * Declares no exceptions, narrowing the base method's throws clause.
   */
  @Override
  public void execute() {

  }
}
