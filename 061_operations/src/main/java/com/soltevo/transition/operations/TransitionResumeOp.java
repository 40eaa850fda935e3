/*
 * Resumes a session's paused transfers after re-validating its resources. The 7-Mode source checks
 * run first and end the operation if they mark the job failed; the clustered-mode destination
 * checks follow. Only if the job still reports success does it record the
 * RESUME_SNAPMIRROR_TRANSFERS step and run the resume handler. Stream-manager notifications are
 * switched off around the handler and switched back on in a finally block, so they come back even
 * when the handler throws.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.operations.resume.TransitionResumeHandler;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class TransitionResumeOp extends AbstractOp {
    public TransitionResumeOp(final TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException,
            TransitionMessagesException {
        // check the source volume and destination volume details and prerequisites for each migrate
        // volumes
        final SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(getOperationsInfoCache(), null, false,
                TransitionOperation.PAUSE);
        res7ModeChecks.execute();

        // The prechecks report failures into the job rather than by return value, so the job's
        // success flag is the only signal that stops the clustered-mode checks from running.
        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        final SessionResourcePrechecksCMode resoCModeChecks = new SessionResourcePrechecksCMode(getOperationsInfoCache(), null, false,
                TransitionOperation.PAUSE);
        resoCModeChecks.execute();

        // Disabling all notification activities on the job manager
        if (getJob().isJobSuccessSoFar()) {
            disableStreamManager();

            // Set before the handler runs so the job shows the resume step while transfers are
            // being restarted.
            getJob().setCurrentStep(OperationStep.RESUME_SNAPMIRROR_TRANSFERS);
            TransitionResumeHandler resumeHandler = new TransitionResumeHandler(getOperationsInfoCache());
            try {
                resumeHandler.execute();
            } finally {
                // Enabling notification activities on the job manager
                enableStreamManager();
            }
        }
    }
}
