package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.abort.TransitionAbortHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * The Transition Abort operation aborts the transition.
 */
public final class TransitionAbortOp extends AbstractOp {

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
    public TransitionAbortOp(final TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException,
            TransitionOperationException, CredentialBankException,
            ZapiExecutionException {
        // All setup is done by AbstractOp; this class adds no state of its own.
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
    ZapiExecutionException, JobManagerException, TransitionMessagesException {

        // A new handler is built on each call, using the shared operations info cache.
        TransitionAbortHandler abortHandler = new TransitionAbortHandler( getOperationsInfoCache());
        // Exceptions from the handler, including JobManagerException, reach the caller unchanged.
        abortHandler.execute();

    }
}
