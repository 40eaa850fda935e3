/*
 * Collects NFS configuration for the project's vFilers in two passes over the same vFiler list
 * from the project cache. The first pass gathers SVM-level settings for every vFiler, and the
 * second gathers volume-level settings for every vFiler. Both passes write into one result
 * container that is printed to the job in a finally block, so partial results are kept on failure.
 * The operation given to the constructor reaches only the SVM-level collector.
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
import com.soltevo.transition.operations.collect.NfsSvmConfigCollectHandler;
import com.soltevo.transition.operations.collect.NfsVolumeConfigCollectHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * <pre>Collect NFS configuration for source VFilers</pre>
 *
 */
public final class NfsCollectCftHandler extends TransitionCftCollectAbstractOp {

    /**
     * Forwarded to each SVM-level collector; the volume-level collectors don't take it.
     */
    private final transient TransitionOperation operation;

    public NfsCollectCftHandler(TransitionCftOperationsInfoCache operationsInfoCache, TransitionCft7ModeInfoCache seveModeInfoCache, TransitionCftCModeInfoCache cModeInfoCache, final TransitionJobHandle job, final TransitionOperation operation) throws CredentialBankException {
        super(operationsInfoCache, seveModeInfoCache, cModeInfoCache, job);
        this.operation = operation;
    }

    @Override
    public void execute() throws CredentialBankException, TransitionOperationException, TransitionMessagesException, JobManagerException, TransitionSessionException {

        // Shared by both passes so that SVM and volume entries for all vFilers appear in one
        // printed result.
        final NfsResultContainer resultContainer = new NfsResultContainer(MigrationType.CFT);
        try {

            // This pass finishes for all vFilers before any volume collection begins. An exception
            // here stops the method before the second pass, so no volume configuration is
            // collected for any vFiler.
            for (final TransitionOperationsInfoCache operationInfoCache : getProjectCache().getVfilerOperationInfoCacheList()) {

                final NfsSvmConfigCollectHandler nfsCollectHandler = new NfsSvmConfigCollectHandler(operationInfoCache, resultContainer, operation);
                nfsCollectHandler.execute();
            }

            // The list is fetched again from the project cache for the second pass, so it visits
            // the same vFilers in the order the cache returns them.
            for (final TransitionOperationsInfoCache operationInfoCache : getProjectCache().getVfilerOperationInfoCacheList()) {

                final NfsVolumeConfigCollectHandler nfsCollectHandler = new NfsVolumeConfigCollectHandler(operationInfoCache, resultContainer);
                nfsCollectHandler.execute();
            }
        } finally {
            // Printing in finally lets already collected entries reach the job even when a
            // collector throws.
            resultContainer.print(getJob());
        }
    }
}
