package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.complete.resources.TransitionComplete7ModeResourceUpdateHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * The complete resource update operation runs the 7-Mode resource update
 * handler of the complete flow.
 *
 */
public class TransitionComplete7ModeResourceUpdateOp extends AbstractOp {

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
    public TransitionComplete7ModeResourceUpdateOp(final TransitionOperationsInfoCache operationsInfoCache, final boolean safeMode)
            throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException {
        // The safe mode flag is fixed at construction and is passed straight to the handler.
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

        // The handler takes the safe mode flag through the getter, so an override of isSafeMode
        // changes what the handler gets.
        final TransitionComplete7ModeResourceUpdateHandler handler = new TransitionComplete7ModeResourceUpdateHandler( getOperationsInfoCache(), isSafeMode());
        handler.execute();
    }

    /**
     * @return true if safe mode is enabled
     */
    public boolean isSafeMode() {
        return safeMode;
    }
}
