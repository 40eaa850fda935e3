/*
 * Runs the SNMP precheck for each vfiler cache in the project whose session vfiler is named
 * vfiler0. All the handlers add their entries to one shared SNMP result container. That container
 * is printed to the job in a finally block, so any entries added before an exception are still
 * reported.
 */
package com.soltevo.transition.operations.cft.precheck.domain.snmp;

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
import com.soltevo.transition.operations.precheck.SnmpPrecheckHandler;
import com.soltevo.transition.operations.result.container.generated.SnmpResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * Runs the SNMP prechecks for the vfiler0 entries of the project and prints the results to the job.
 * 
 */
public class TransitionCftSnmpPrecheckOp extends TransitionCftPrecheckAbstractOp {

    private final TransitionOperation operation;

    /**
     * The caches and job go to the base class; the operation is kept only so it can be passed to
     * each SNMP handler.
     */
    public TransitionCftSnmpPrecheckOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            final TransitionCft7ModeInfoCache sevenModeCache, final TransitionCftCModeInfoCache cModeInfoCache,
            final TransitionOperation operation, final TransitionJobHandle job) {
        super(transitionCFTOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
        this.operation = operation;
    }

    @Override
    public void execute() throws TransitionMessagesException, CredentialBankException, TransitionSessionException,
            TransitionOperationException, JobManagerException {

        final SnmpResultContainer rc = new SnmpResultContainer(MigrationType.CFT);
        try {
            // Walks every vfiler operation cache of the project; a project with no matching
            // vfiler0 entry still prints an empty container.
            for (final TransitionOperationsInfoCache vfilerOpInfoCache : getProjectCache()
                    .getVfilerOperationInfoCacheList()) {
                // Case-insensitive match, so VFILER0 also qualifies; a null vfiler name never
                // matches.
                if (StringUtils.equalsIgnoreCase(vfilerOpInfoCache.getSessionInfoCache().getVfiler(), "vfiler0")) {
                    new SnmpPrecheckHandler(vfilerOpInfoCache, null, false, rc, this.operation).execute();
                }
            }
        } finally {
            // Runs even when a handler throws, so partial results reach the job before the
            // exception propagates.
            rc.print(getJob());
        }

    }
}
