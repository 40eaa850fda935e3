/*
 * Runs the start operation by creating a TransitionStartHandler over the shared operations info
 * cache and executing it. No checks, apply-config gating or job-status tests happen at this level;
 * all behavior and any exceptions come from the handler.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.start.TransitionStartHandler;
import com.soltevo.transition.session.exception.TransitionSessionException;

public final class TransitionStartOp extends AbstractOp {

    public TransitionStartOp(TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException {
        super(operationsInfoCache);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException, JobManagerException,
            TransitionMessagesException {
        // Created on each execute call, so repeated runs share no handler state beyond what the
        // info cache holds.
        final TransitionStartHandler startHandler = new TransitionStartHandler(
                this.getOperationsInfoCache());
        startHandler.execute();
    }

}
