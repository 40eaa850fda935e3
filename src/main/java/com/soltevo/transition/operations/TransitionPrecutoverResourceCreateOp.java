/*
 * Creates the precutover LIFs for a session by running a single LIF-create handler, with no
 * prechecks and no success check of its own. The handler fills a CBT-type complete-resources
 * container. That container is printed to the job in a finally block, so whatever the handler
 * recorded reaches the job even when creation throws, and the exception still propagates to the
 * caller.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.operations.domian.scon.TransitionPrecutoverLIFCreateHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CompleteResourcesResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class TransitionPrecutoverResourceCreateOp extends AbstractOp {
    public TransitionPrecutoverResourceCreateOp(TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache);
    }
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException,
            TransitionMessagesException {
        // Created outside the try so the finally block can print it whatever the handler does.
        final CompleteResourcesResultContainer resultContainer = new CompleteResourcesResultContainer(MigrationType.CBT);
        try {
            TransitionPrecutoverLIFCreateHandler handler = new TransitionPrecutoverLIFCreateHandler(getOperationsInfoCache(), resultContainer);
            handler.execute();
        } finally {
            resultContainer.print(getJob());
        }
    }

}
