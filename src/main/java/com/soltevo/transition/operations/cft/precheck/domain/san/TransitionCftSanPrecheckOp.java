package com.soltevo.transition.operations.cft.precheck.domain.san;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.SanPrecheckHandler;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * 
 * Runs the SAN prechecks for every vFiler of the project and prints the results to the job.
 * 
 */
public class TransitionCftSanPrecheckOp extends TransitionCftPrecheckAbstractOp {

    /**
     * Passed unchanged to every vFiler's handler.
     */
    private final TransitionOperation operation;

    public TransitionCftSanPrecheckOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            final TransitionCft7ModeInfoCache sevenModeCache, final TransitionCftCModeInfoCache cModeInfoCache,
            final TransitionOperation operation, final TransitionJobHandle job) {
        super(transitionCFTOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
        this.operation = operation;
    }

    /**
     * With no vFilers in the project, an empty container is still printed.
     */
    @Override
    public void execute() throws TransitionMessagesException, CredentialBankException, TransitionSessionException,
            TransitionOperationException, JobManagerException, ZapiExecutionException {

        // All vFilers of the project write into this one container, so the job gets a single
        // result block for the whole project.
        final SanResultContainer rc = new SanResultContainer(MigrationType.CFT);
        try {
            // A handler that throws stops the loop, so later vFilers are not checked.
            for (final TransitionOperationsInfoCache vfilerOpInfoCache : getProjectCache()
                    .getVfilerOperationInfoCacheList()) {
                // Passes null where the NFS and name services ops pass an OptionsPrecheck built
                // from the vFiler's cache.
                new SanPrecheckHandler(vfilerOpInfoCache, null, false, rc, this.operation).execute();
            }
        } finally {
            // In a finally block, so results of the vFilers checked before a failure still reach
            // the job.
            rc.print(getJob());
        }
    }
}
