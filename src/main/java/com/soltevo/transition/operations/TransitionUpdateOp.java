package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.operations.complete.TransitionUpdateHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Main handler class for updating an already transitioned 7-Mode configuration on the Cluster-Mode side.
 */
public final class TransitionUpdateOp extends AbstractOp {


    /**
     * Passed through to the update handler unchanged; this class does not read it.
     */
    private final transient OperationStreamManagementInfo operationStreamManagementInfo;

    /**
     * Constructor for the operation.
     *
     * @param operationsInfoCache Information cache.
     * @param operationStreamManagementInfo Information stream manager.
     * @throws TransitionSessionException Thrown if there are issues with information in the
     * Transition session.
     * @throws TransitionOperationException Thrown if there are issues with the operation's
     * specific operations.
     * @throws CredentialBankException Thrown if there are issues with credentials for the
     * Transition session.
     */
    public TransitionUpdateOp(final TransitionOperationsInfoCache operationsInfoCache,
            final OperationStreamManagementInfo operationStreamManagementInfo)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache);
        this.operationStreamManagementInfo = operationStreamManagementInfo;
    }

    /**
     * Executes the operation by creating an UpdateHandler to manage the Transition-specific
     * operations.
     *
     * @throws TransitionSessionException Thrown if there are issues with information in the
     * Transition session.
     * @throws TransitionOperationException Thrown if there are issues with the operation's
     * specific operations.
     * @throws CredentialBankException Thrown if there are issues with credentials for the
     * Transition session.
     * @throws JobManagerException Thrown if there are issues with the job information for the
     * Transition session.
     * @throws TransitionMessagesException Thrown if there are issues reading Transition
     * corrective action information.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // If nothing has failed yet, then we can update each volume
        if (getJob().isJobSuccessSoFar()) {
            TransitionUpdateHandler updateHandler = new TransitionUpdateHandler(
                    getOperationsInfoCache(), operationStreamManagementInfo);
            updateHandler.execute();
        }
    }

}
