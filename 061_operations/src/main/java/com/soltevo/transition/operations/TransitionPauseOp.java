/*
 * Pauses or aborts a running transition session depending on the pause option given at
 * construction. For a pause, it first runs 7-Mode and then cluster-side resource prechecks,
 * stopping early if the job reports a failure. If the job is still successful, it records the
 * current step, builds a pause handler with the same option and runs it. The stream manager is
 * switched off only around a real pause and is switched back on in a finally block, so it is
 * restored even when the handler throws.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.pause.EPauseOption;
import com.soltevo.transition.operations.pause.TransitionPauseHandler;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class TransitionPauseOp extends AbstractOp {
    /**
     * Chooses the path through execute: FOR_PAUSE runs prechecks and toggles the stream manager,
     * while FOR_ABORT skips both.
     */
    private final EPauseOption pauseOption;

    public TransitionPauseOp(final TransitionOperationsInfoCache operationsInfoCache,
            final EPauseOption pauseOption) throws TransitionSessionException, TransitionOperationException,
            CredentialBankException {

        super(operationsInfoCache);
        this.pauseOption = pauseOption;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // Aborting skips all resource prechecks, so an abort can still go ahead when the resources
        // would fail them.
        if (this.pauseOption == EPauseOption.FOR_PAUSE) {
            final SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(
                    this.getOperationsInfoCache(), null, false, TransitionOperation.PAUSE);
            res7ModeChecks.execute();
            if (!this.getJob().isJobSuccessSoFar()) {
                // Do not proceed any further, since we have some issues with 7M
                // resources release.
                return;
            }

            // Only reached when the 7-Mode checks left the job successful; the result of these
            // checks is judged by the job-state test that follows.
            final SessionResourcePrechecksCMode resoCModeChecks = new SessionResourcePrechecksCMode(
                    this.getOperationsInfoCache(), null, false, TransitionOperation.PAUSE);
            resoCModeChecks.execute();
        }

        // For an option other than FOR_PAUSE or FOR_ABORT, no step is set, but the handler still
        // runs.
        if (this.getJob().isJobSuccessSoFar()) {
            if (this.pauseOption == EPauseOption.FOR_PAUSE) {
                this.disableStreamManager();
                this.getJob().setCurrentStep(OperationStep.PAUSE_SNAPMIRROR_TRANSFERS);
            } else if (this.pauseOption == EPauseOption.FOR_ABORT) {
                // Records a separate abort step so that the job log tells an abort apart from a
                // normal pause.
                this.getJob().setCurrentStep(OperationStep.ABORT_PAUSE_SNAPMIRROR_TRANSFERS);
            }
            final TransitionPauseHandler pauseHandler = new TransitionPauseHandler(this.getOperationsInfoCache(),
                    this.pauseOption);
            // The finally block must pair with disableStreamManager above; otherwise a failed
            // pause would leave the stream manager disabled.
            try {
                pauseHandler.execute();
            } finally {
                if (this.pauseOption == EPauseOption.FOR_PAUSE) {
                    this.enableStreamManager();
                }
            }
        }
    }
}
