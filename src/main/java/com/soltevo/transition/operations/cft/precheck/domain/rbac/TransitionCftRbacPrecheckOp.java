/*
 * Runs the RBAC precheck for a CFT project by executing one RbacPrecheckHandler for each vFiler
 * operation cache in the project cache. Every handler writes into one shared RbacResultContainer
 * and receives the operation supplied at construction. The container is printed to the job in a
 * finally block, so results from handlers that ran before an exception are still reported. This op
 * never terminates the job itself.
 */
package com.soltevo.transition.operations.cft.precheck.domain.rbac;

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
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.RbacPrecheckHandler;
import com.soltevo.transition.operations.result.container.generated.RbacResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class TransitionCftRbacPrecheckOp extends TransitionCftPrecheckAbstractOp {

    /**
     * Passed unchanged to every handler, so they all check against the same transition operation.
     */
    private final TransitionOperation operation;

    /**
     * Precheck for Cft RBAC
     * 
     * @param transitionCFTOperationsInfoCache TransitionCftOperationsInfoCache
     * @param sevenModeCache                   TransitionCft7ModeInfoCache
     * @param cmodeInfoCache                   TransitionCftCModeInfoCache
     * @param operation                        TransitionOperation
     * @param job                              TransitionJobHandle
     */
    public TransitionCftRbacPrecheckOp(TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            TransitionCft7ModeInfoCache sevenModeCache, TransitionCftCModeInfoCache cmodeInfoCache,
            TransitionOperation operation, TransitionJobHandle job) {
        super(transitionCFTOperationsInfoCache, sevenModeCache, cmodeInfoCache, job);
        this.operation = operation;
    }

    @Override
    public void execute() throws TransitionMessagesException, CredentialBankException, TransitionSessionException,
            TransitionOperationException, JobManagerException {
        // A new container is made for each execute call, so results from repeated runs do not
        // build up.
        RbacResultContainer rc = new RbacResultContainer(MigrationType.CFT);
        try {
            for (TransitionOperationsInfoCache vfilerOpInfoCache : getProjectCache().getVfilerOperationInfoCacheList()) {
                // Each handler runs to completion before the next one starts. An exception from
                // any handler stops the loop, and the remaining vFilers are not checked.
                new RbacPrecheckHandler(vfilerOpInfoCache, null, false, rc, operation).execute();
            }
        } finally {
            // With an empty vFiler list, the empty container is still printed.
            rc.print(getJob());
        }
    }
}
