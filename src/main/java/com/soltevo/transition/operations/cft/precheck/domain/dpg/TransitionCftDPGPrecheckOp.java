package com.soltevo.transition.operations.cft.precheck.domain.dpg;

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
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.precheck.DpgPrecheckHandler;
import com.soltevo.transition.operations.result.container.generated.DpgResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * 
 * Runs the data protection (DPG) prechecks for every vFiler of the project and prints the results to the job.
 * 
 */
public class TransitionCftDPGPrecheckOp extends TransitionCftPrecheckAbstractOp {

    /**
     * Handed unchanged to every vFiler's handler, so all vFilers of one run are checked for the
     * same operation.
     */
    private final TransitionOperation operation;

    public TransitionCftDPGPrecheckOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            final TransitionCft7ModeInfoCache sevenModeCache, final TransitionCftCModeInfoCache cModeInfoCache,
            final TransitionOperation operation, final TransitionJobHandle job) {
        super(transitionCFTOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
        this.operation = operation;
    }

    @Override
    public void execute() throws TransitionMessagesException, CredentialBankException, TransitionSessionException,
            TransitionOperationException, JobManagerException, ZapiExecutionException {

        // All vFilers of the project write into this one container, so the job gets a single
        // result block for the whole project.
        final DpgResultContainer rc = new DpgResultContainer(MigrationType.CFT);
        // Only the DPG handlers run inside the try. The finally prints the shared container
        // whether the loop ends normally or throws.
        try {
            // With no vFilers in the project, no handler runs and an empty container is still
            // printed to the job.
            for (final TransitionOperationsInfoCache vfilerOpInfoCache : getProjectCache()
                    .getVfilerOperationInfoCacheList()) {
                // Each vFiler gets its own OptionsPrecheck, built from that vFiler's cache, since the
                // handler validates that vFiler's options.
                new DpgPrecheckHandler(vfilerOpInfoCache, new OptionsPrecheck(vfilerOpInfoCache), false, rc,
                        this.operation).execute();
            }
        } finally {
            rc.print(getJob());
        }
    }
}
