package com.soltevo.transition.operations.cft.apply;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.apply.CommonProtocolApplyHandler;
import com.soltevo.transition.operations.cft.common.TransitionCftAbstractOp;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.GenericApplyResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Makes sure the SVM of every vFiler of the project allows the protocols whose 7-Mode
 * configuration is transitioned.
 */
public final class CommonProtocolApplyCftHandler extends TransitionCftAbstractOp {

	private final transient TransitionOperation operation;

	public CommonProtocolApplyCftHandler(TransitionCftOperationsInfoCache operationsInfoCache, TransitionJobHandle job,
			TransitionOperation operation) {
		super(operationsInfoCache, job);
		this.operation = operation;
	}

	@Override
	public void execute() throws CredentialBankException, TransitionOperationException, TransitionMessagesException,
			JobManagerException, TransitionSessionException {
		GenericApplyResultContainer resultContainer = new GenericApplyResultContainer(MigrationType.CFT);
		try {
			// All vFilers share one result container, so their entries are printed together in a
			// single report.
			for (TransitionOperationsInfoCache operationInfoCache : getProjectCache().getVfilerOperationInfoCacheList()) {
				CommonProtocolApplyHandler commonProtocolApplyHandler = new CommonProtocolApplyHandler(
						operationInfoCache, operation, resultContainer);
				commonProtocolApplyHandler.execute();
			}
		} finally {
			// Printed in finally so entries from the vFilers already processed reach the job even
			// if one of them throws.
			resultContainer.print(getJob());
		}
		// Checked once, after every vFiler ran and the report was printed. No failure stops the
		// loop early unless a handler throws.
		if (!getJob().isJobSuccessSoFar()) {
			getJob().terminateJob();
		}
	}
}
