/*
 * Runs the cutover LIF step for every vFiler in a CFT project by creating a
 * TransitionCutoverResourceLIFHandler for each vFiler's operations cache. Handlers run one after
 * another in list order. All of them write into one CompleteResourcesResultContainer, which is
 * printed to the job in a finally block.
 */
package com.soltevo.transition.operations.domian.scon;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftAbstractOp;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CompleteResourcesResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

public final class SconApplyCftImportHandler extends TransitionCftAbstractOp {

	public SconApplyCftImportHandler(TransitionCftOperationsInfoCache operationsInfoCache, TransitionJobHandle job)
			throws CredentialBankException {
		super(operationsInfoCache, job);
	}

	@Override
	public void execute() throws CredentialBankException, TransitionOperationException, TransitionMessagesException,
			JobManagerException, TransitionSessionException {
		// One container is shared by all vFilers, so a single print reports every vFiler's
		// results.
		CompleteResourcesResultContainer resultContainer = new CompleteResourcesResultContainer(MigrationType.CFT);
		try {
			for (TransitionOperationsInfoCache operationInfoCache : getProjectCache()
					.getVfilerOperationInfoCacheList()) {
				// CUTOVER
				TransitionCutoverResourceLIFHandler handler = new TransitionCutoverResourceLIFHandler(
						operationInfoCache, resultContainer);
				// An exception here stops the remaining vFilers, but the finally block still
				// prints what the earlier handlers recorded.
				handler.execute();
			}
		} finally {
			resultContainer.print(this.getJob());
		}

	}
}
