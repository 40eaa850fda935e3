/*
 * Runs the cutover resource update step by passing the shared operations info cache, the
 * offline-source-volumes flag and a result container to TransitionCutoverResourceUpdateHandler.
 * The container is created with MigrationType.CBT, filled by the handler and then printed to the
 * job.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.operations.result.container.generated.CompleteResourcesResultContainer;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.operations.complete.resources.TransitionCutoverResourceUpdateHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class TransitionCutover7ModeResourceUpdateOp extends AbstractOp{

    /**
     * Set once at construction and never changed; it only reaches the handler, through
     * isOfflineSourceVolumes.
     */
    private final transient boolean offlineSourceVolumes;
    
    public TransitionCutover7ModeResourceUpdateOp(
            final TransitionOperationsInfoCache operationsInfoCache, final boolean offlineSourceVolumes)
            throws TransitionSessionException, TransitionOperationException,
            CredentialBankException {
        super(operationsInfoCache);
        this.offlineSourceVolumes = offlineSourceVolumes;
    }


    @Override
    public void execute() throws TransitionSessionException,
            TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
     
       // All the work is in the handler; no precheck or job status check runs first. The
       // container is printed in finally, so partial results reach the job even on an exception.
       final CompleteResourcesResultContainer resultContainer = new CompleteResourcesResultContainer(MigrationType.CBT);
       try {
           // The handler receives the flag through the public getter rather than the field.
           TransitionCutoverResourceUpdateHandler handler = new TransitionCutoverResourceUpdateHandler(getOperationsInfoCache(), isOfflineSourceVolumes(), resultContainer);
           handler.execute();
       } finally {
           resultContainer.print(getJob());
       }
    }

    /**
     * Returns the flag given at construction and is the value the handler receives in execute.
     */
    public boolean isOfflineSourceVolumes() {
        return offlineSourceVolumes;
    }
}
