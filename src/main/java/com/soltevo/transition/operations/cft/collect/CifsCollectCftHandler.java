/*
 * Collects CIFS configuration for every vFiler in the project cache, running an SVM-level
 * collector and then a volume-level collector for each vFiler in turn. Both collectors write into
 * one result container created per execute call. That container is printed to the job in a finally
 * block, so entries gathered before an exception still reach the job output. The operation given
 * to the constructor is passed only to the SVM-level collector.
 */
package com.soltevo.transition.operations.cft.collect;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.collect.CifsSvmConfigCollectHandler;
import com.soltevo.transition.operations.collect.CifsVolumeConfigCollectHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * <pre>Collect CIFS configuration for source vFilers</pre>
 *
 */
public final class CifsCollectCftHandler extends TransitionCftCollectAbstractOp {

    /**
     * Passed to the SVM-level collector only; the volume-level collector is built without it.
     */
    private final transient TransitionOperation operation;

    public CifsCollectCftHandler(TransitionCftOperationsInfoCache operationsInfoCache, TransitionCft7ModeInfoCache seveModeInfoCache, TransitionCftCModeInfoCache cModeInfoCache, final TransitionJobHandle job, final TransitionOperation operation) throws CredentialBankException {
        super(operationsInfoCache, seveModeInfoCache, cModeInfoCache, job);
        this.operation = operation;
    }

    @Override
    public void execute() throws CredentialBankException, TransitionOperationException, TransitionMessagesException, JobManagerException, TransitionSessionException {

        // A single CFT container gathers the entries from all vFilers and both collectors, so one
        // print covers the whole run.
        final CifsResultContainer resultContainer = new CifsResultContainer(MigrationType.CFT);
        try {

            // SVM and volume collection are interleaved per vFiler. If a collector throws, the
            // remaining vFilers are skipped and the exception reaches the caller once the finally
            // block has run.
            for (final TransitionOperationsInfoCache operationInfoCache : getProjectCache().getVfilerOperationInfoCacheList()) {

                final CifsSvmConfigCollectHandler cifsSvmCollectHandler = new CifsSvmConfigCollectHandler(operationInfoCache, resultContainer, operation);
                cifsSvmCollectHandler.execute();

                final CifsVolumeConfigCollectHandler cifsCollectHandler = new CifsVolumeConfigCollectHandler(operationInfoCache, resultContainer);
                cifsCollectHandler.execute();
            }
        } finally {
            // Runs on both success and failure, so partial results are printed before any
            // exception propagates.
            resultContainer.print(getJob());
        }
    }
}
