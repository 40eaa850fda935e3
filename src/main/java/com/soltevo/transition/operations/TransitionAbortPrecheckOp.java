package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.abort.TransitionAbortPrecheckHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * @ingroup transition
 * @file TransitionAbortPrecheckOp.java
 *
 *       The Transition Abort Precheck operation runs the abort prechecks.
 */
public final class TransitionAbortPrecheckOp extends AbstractOp {

    /**
     * @param operationsInfoCache
     *            - operation info cache
     *
     * @throws TransitionSessionException
     *             Exception specific to function - Transition session
     * @throws TransitionOperationException
     *             Exception specific to function
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public TransitionAbortPrecheckOp(final TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException,
            TransitionOperationException, CredentialBankException,
            ZapiExecutionException {
        // All setup is done by AbstractOp; this operation keeps no state of its own.
        super(operationsInfoCache);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.soltevo.transition.operations.AbstractOp#execute()
     */
    @Override
    public void execute() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException,
    ZapiExecutionException, TransitionMessagesException {

        // A new handler is built on each call. Unlike the abort operation, this execute does not
        // declare JobManagerException.
        TransitionAbortPrecheckHandler abortPrecheckOp = new TransitionAbortPrecheckHandler(getOperationsInfoCache());
        // Precheck failures are left to the handler; nothing here looks at the job result.
        abortPrecheckOp.execute();
    }
}
