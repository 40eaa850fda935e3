/*
 * Runs the resume operation in three stages: 7-Mode resource checks, then clustered resource
 * checks, then TransitionResumeHandler. The job's success status decides whether each later stage
 * runs. Unlike the pause op there is no option here, so the checks always run.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.operations.resume.TransitionResumeHandler;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class TransitionResumeOp extends AbstractOp {

    /**
     * Needs no settings of its own; all its state comes from the shared operations info cache.
     */
    public TransitionResumeOp(TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException {
        super(operationsInfoCache);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException, JobManagerException,
            TransitionMessagesException {
        // Uses the same arguments as the pause op's checks: null precheck options, a false
        // seven-mode-only flag and the PAUSE operation value.
        final SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(
                this.getOperationsInfoCache(), null, false,
                TransitionOperation.PAUSE);
        res7ModeChecks.execute();
        // A failed 7-Mode check ends the operation here, so the clustered checks are not
        // attempted.
        if (!this.getJob().isJobSuccessSoFar()) {
            return;
        }
        final SessionResourcePrechecksCMode resoCModeChecks = new SessionResourcePrechecksCMode(
                this.getOperationsInfoCache(), null, false,
                TransitionOperation.PAUSE);
        resoCModeChecks.execute();

        // Checked again after the clustered checks, so a failure there skips both recording the
        // resume step and running the handler.
        if (this.getJob().isJobSuccessSoFar()) {
            this.getJob().setCurrentStep(OperationStep.RESUME_SNAPMIRROR_TRANSFERS);
            final TransitionResumeHandler resumeHandler = new TransitionResumeHandler(
                    this.getOperationsInfoCache());
            resumeHandler.execute();
        }
    }

}
