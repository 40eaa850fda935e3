/*
 * Runs the pause operation in a mode chosen by EPauseOption. For FOR_PAUSE it first runs the
 * 7-Mode resource checks and then the clustered ones, stopping after the 7-Mode checks if the job
 * has already failed. For FOR_ABORT it skips those checks. If the job is still successful, it
 * records the current step for the chosen mode and hands off to TransitionPauseHandler with the
 * same option.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.pause.EPauseOption;
import com.soltevo.transition.operations.pause.TransitionPauseHandler;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class TransitionPauseOp extends AbstractOp {
	
	/**
	 * Decides both whether the resource checks run and which step is recorded before the pause
	 * handler runs.
	 */
	private final EPauseOption pauseOption;

	/**
	 * @param operationsInfoCache
	 * @param pauseOption
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public TransitionPauseOp(
			TransitionOperationsInfoCache operationsInfoCache,
			EPauseOption pauseOption) throws TransitionSessionException,
			TransitionOperationException, CredentialBankException,
			ZapiExecutionException {
		super(operationsInfoCache);
		this.pauseOption = pauseOption;
	}

	/* (non-Javadoc)
	 * @see com.soltevo.transition.operations.AbstractOp#execute()
	 */
	@Override
	public void execute() throws TransitionSessionException,
			TransitionOperationException, CredentialBankException,
			ZapiExecutionException, JobManagerException,
			TransitionMessagesException {
		if (this.pauseOption == EPauseOption.FOR_PAUSE) {
			// Passes null options and a false seven-mode-only flag, unlike the precheck op, and
			// tags the checks with PAUSE.
			final SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(
					this.getOperationsInfoCache(), null, false,
					TransitionOperation.PAUSE);
			res7ModeChecks.execute();
			// Returning here skips the clustered checks and the pause itself when the 7-Mode
			// checks have marked the job as failed.
			if (!this.getJob().isJobSuccessSoFar()) {
				return;
			}
			final SessionResourcePrechecksCMode resoCModeChecks = new SessionResourcePrechecksCMode(
					this.getOperationsInfoCache(), null, false,
					TransitionOperation.PAUSE);
			resoCModeChecks.execute();
		}
		if (this.getJob().isJobSuccessSoFar()) {
			// An option other than FOR_PAUSE or FOR_ABORT leaves the current step unchanged but
			// still reaches the handler.
			if (this.pauseOption  == EPauseOption.FOR_PAUSE) {
				this.getJob().setCurrentStep(OperationStep.PAUSE_SNAPMIRROR_TRANSFERS);
			} else if (this.pauseOption  == EPauseOption.FOR_ABORT) {
				this.getJob().setCurrentStep(OperationStep.ABORT_PAUSE_SNAPMIRROR_TRANSFERS);
			}
			final TransitionPauseHandler pauseHandler = new TransitionPauseHandler(
					this.getOperationsInfoCache(), this.pauseOption);
			pauseHandler.execute();
		}
	}
}
