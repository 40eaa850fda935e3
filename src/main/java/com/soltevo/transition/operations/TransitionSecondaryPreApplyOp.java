/*
 * Runs the secondary pre-apply operation by handing all the work to DpgSecondaryPreApplyHandler,
 * which receives the shared operations info cache. The op adds no checks, gating or step tracking
 * of its own, so any exception from the handler propagates straight out of execute.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.preapply.DpgSecondaryPreApplyHandler;
import com.soltevo.transition.session.exception.TransitionSessionException;

public final class TransitionSecondaryPreApplyOp extends AbstractOp {

    public TransitionSecondaryPreApplyOp(TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException {
        super(operationsInfoCache);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException, JobManagerException,
            TransitionMessagesException {
        // A new handler is created on every call to execute, so no handler state carries over
        // between runs.
        final DpgSecondaryPreApplyHandler preApplyHandler = new DpgSecondaryPreApplyHandler(
                this.getOperationsInfoCache());
        preApplyHandler.execute();
    }

}
