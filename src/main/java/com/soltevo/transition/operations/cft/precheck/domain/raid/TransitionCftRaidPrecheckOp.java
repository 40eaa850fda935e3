package com.soltevo.transition.operations.cft.precheck.domain.raid;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;

/**
 * RAID prechecks of a CFT project for the given operation: the aggregate checks of the 7-Mode
 * controllers against the target cluster.
 */
public class TransitionCftRaidPrecheckOp extends TransitionCftPrecheckAbstractOp {

	private final TransitionOperation operation;

	public TransitionCftRaidPrecheckOp(TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
			TransitionCft7ModeInfoCache sevenModeInfoCache, TransitionCftCModeInfoCache cModeInfoCache,
			TransitionJobHandle job, TransitionOperation operation) {
		super(transitionCFTOperationsInfoCache, sevenModeInfoCache, cModeInfoCache, job);
		// Forwarded to the aggregate handler.
		this.operation = operation;
	}

	@Override
	public void execute() throws TransitionException {
		// Unlike the other CFT prechecks, this one has no per-vFiler loop. The handler gets the
		// project cache, both mode caches and the job in one call.
		new TransitionCftAggregatePrecheckHandler(getProjectCache(), get7ModeInfoCache(), getcDotInfoCache(), getJob(),
				operation).execute();
	}
}
