package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.complete.resources.TransitionCompleteResourceCreateHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * The complete resource create operation runs the resource create handler of
 * the complete flow.
 *
 */
public class TransitionCompleteResourceCreateOp extends AbstractOp {

    /**
     * Mode in which the transition should execute
     */
    private final transient boolean safeMode;

    /**
     * @param operationsInfoCache
     * @param safeMode
     *            mode of operation indicator
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public TransitionCompleteResourceCreateOp(final TransitionOperationsInfoCache operationsInfoCache, final boolean safeMode)
            throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException {
        // The safe mode flag is final and fixed at construction.
        super(operationsInfoCache);
        this.safeMode = safeMode;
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

        // There is no precheck gate here; the handler runs unconditionally and gets the safe mode
        // flag through the getter.
        final TransitionCompleteResourceCreateHandler handler = new TransitionCompleteResourceCreateHandler( getOperationsInfoCache(), isSafeMode());
        handler.execute();
    }

    /**
     * @return true if safe mode is enabled
     */
    public boolean isSafeMode() {
        return safeMode;
    }
}
