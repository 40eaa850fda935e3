/*
 * Runs the Scon precheck for a CFT project in two passes that share one SconResultContainer. The
 * first pass executes a SconPrecheckHandler for each vFiler operation cache, each with its own
 * OptionsPrecheck, and collects the handlers. The second pass gives that list to
 * SconPrecheckCommonHelper, which runs once over all of them. For PRECHECK and APPLY_SVM_CONFIG,
 * one generic in-memory-configurations warning is added between the passes. The container is
 * printed to the job in a finally block.
 */
package com.soltevo.transition.operations.cft.precheck.domain.scon;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.precheck.SconPrecheckCommonHelper;
import com.soltevo.transition.operations.precheck.SconPrecheckHandler;
import com.soltevo.transition.operations.result.container.generated.SconResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;

public class TransitionCftSconPrecheckOp extends TransitionCftPrecheckAbstractOp {

    private final TransitionOperation operation;

    /**
     * Precheck for Cft Scon
     * 
     * @param transitionCFTOperationsInfoCache TransitionCftOperationsInfoCache
     * @param sevenModeCache                   TransitionCft7ModeInfoCache
     * @param cmodeInfoCache                   TransitionCftCModeInfoCache
     * @param job                              TransitionJobHandle
     * @param operation                        TransitionOperation
     */
    public TransitionCftSconPrecheckOp(TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            TransitionCft7ModeInfoCache sevenModeCache, TransitionCftCModeInfoCache cmodeInfoCache,
            TransitionOperation operation, TransitionJobHandle job) throws TransitionMessagesException {
        super(transitionCFTOperationsInfoCache, sevenModeCache, cmodeInfoCache, job);
        this.operation = operation;
    }

    @Override
    public void execute() throws TransitionMessagesException, TransitionSessionException, CredentialBankException,
            TransitionOperationException, JobManagerException, ZapiExecutionException {
        SconResultContainer sconResultContainer = new SconResultContainer(MigrationType.CFT);
        try {
            // Holds every executed handler so the common helper can work across all vFilers after
            // the per-vFiler checks.
            List<AbstractPrecheckOp> abstractPrecheckOps = new ArrayList<>();
            for (TransitionOperationsInfoCache vfilerOpInfoCache : getProjectCache().getVfilerOperationInfoCacheList()) {
                // A separate OptionsPrecheck is built for each vFiler cache and passed into that
                // vFiler's handler.
                OptionsPrecheck optionsPrecheck = new OptionsPrecheck(vfilerOpInfoCache);
                SconPrecheckHandler sconPrechekHandler = new SconPrecheckHandler(vfilerOpInfoCache, optionsPrecheck,
                        false, sconResultContainer, operation);
                sconPrechekHandler.execute();
                // Added only after execute returns. If a handler throws, the loop and the common
                // helper are skipped, and control goes to the finally block.
                abstractPrecheckOps.add(sconPrechekHandler);
            }
            // The warning is added once per run, whatever the number of vFilers. For example,
            // three vFilers with PRECHECK give one warning entry, and any other operation gives
            // none. It is also added when the vFiler list is empty.
            if (operation == TransitionOperation.PRECHECK || operation == TransitionOperation.APPLY_SVM_CONFIG) {
                sconResultContainer.addResultEntry(SconResultContainer.ResultType.IN_MEMORY_CONFIGURATIONS_GENERIC_WARNING);
            }

            // Must run after the loop, because it needs the complete list of executed handlers.
            // With an empty list, it still runs against an empty list.
            SconPrecheckCommonHelper sconPrecheckCommonHelper = new SconPrecheckCommonHelper(abstractPrecheckOps,
                    sconResultContainer);
            sconPrecheckCommonHelper.execute();
        } finally {
            // Printing in finally reports per-vFiler entries even when a later handler or the
            // common helper throws.
            sconResultContainer.print(getJob());
        }
    }
}
