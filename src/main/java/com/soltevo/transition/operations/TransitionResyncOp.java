/*
 * Resynchronizes a session's transfers after re-checking its resources with the RESYNC variant of
 * the prechecks. The 7-Mode source checks run first and end the operation if they mark the job
 * failed. The clustered-mode destination checks follow, and the resync handler runs only if the
 * job still reports success. No current step is recorded here, and stream-manager notifications
 * are left as they are.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.complete.TransitionResyncHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.session.exception.TransitionSessionException;

public final class TransitionResyncOp extends AbstractOp {
    public TransitionResyncOp(final TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException,
            TransitionMessagesException, ZapiExecutionException {

        // check the source volume and destination volume details and prerequisites for each migrate
        // volumes
        final SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(getOperationsInfoCache(), null, false,
                TransitionOperation.RESYNC);
        res7ModeChecks.execute();

        // Prechecks report failures into the job rather than by return value, so this flag is the
        // only signal that stops the clustered-mode checks from running.
        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        final SessionResourcePrechecksCMode resoCModeChecks = new SessionResourcePrechecksCMode(getOperationsInfoCache(), null, false,
                TransitionOperation.RESYNC);
        resoCModeChecks.execute();

        // The flag is read again after the clustered-mode checks, so a failure from either stage
        // blocks the resync handler.
        if (getJob().isJobSuccessSoFar()) {
            TransitionResyncHandler resyncHandler = new TransitionResyncHandler(getOperationsInfoCache());
            resyncHandler.execute();
        }
    }
}
