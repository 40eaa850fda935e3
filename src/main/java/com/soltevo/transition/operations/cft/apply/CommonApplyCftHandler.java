/*
 * Runs the CFT apply step by executing one CommonApplyHandler for each vFiler operation cache in
 * the project cache, in list order, with all handlers writing into a single shared
 * WaflResultContainer. The container is printed to the job in a finally block, so entries recorded
 * before an exception still reach the job. After a normal run, the job is terminated if it is no
 * longer successful so far.
 */
package com.soltevo.transition.operations.cft.apply;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.apply.CommonApplyHandler;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

public final class CommonApplyCftHandler extends TransitionCftApplyAbstractOp {

	public CommonApplyCftHandler(TransitionCftOperationsInfoCache operationsInfoCache,
			TransitionCftCModeInfoCache cModeInfoCache, TransitionJobHandle job) throws CredentialBankException {
		super(operationsInfoCache, cModeInfoCache, job);
	}

	@Override
	public void execute() throws CredentialBankException, TransitionOperationException, TransitionMessagesException,
			JobManagerException, TransitionSessionException {
		// One container for all vFilers means their entries are gathered and printed together,
		// once, at the end.
		WaflResultContainer resultContainer = new WaflResultContainer(MigrationType.CFT);
		try {
			for (TransitionOperationsInfoCache operationInfoCache : getProjectCache().getVfilerOperationInfoCacheList()) {
				// Each handler is built with the shared container, so its results add to the
				// earlier vFilers' entries.
				CommonApplyHandler commonApplyHandler = new CommonApplyHandler(operationInfoCache, resultContainer);
				commonApplyHandler.execute();
			}
		} finally {
			resultContainer.print(getJob());
		}
		// Reached only when no handler threw; if one throws, the results are still printed but
		// this termination check is skipped and the exception propagates.
		if (!getJob().isJobSuccessSoFar()) {
			getJob().terminateJob();
		}
	}
}
