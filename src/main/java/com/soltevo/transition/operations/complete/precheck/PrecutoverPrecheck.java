/*
 * Runs the CIFS and then the SAN precheck for the precutover step, but only when configuration is
 * being applied. Each precheck builds its own result container for the CBT migration type and
 * hands it, with the operations cache, to a handler tagged PRECUTOVER. The container is then
 * printed to the job in a finally block. An exception from the CIFS precheck propagates out of
 * execute, so the SAN precheck is then skipped.
 */
package com.soltevo.transition.operations.complete.precheck;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.complete.SnapmirrorHelper;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.CifsPrecheckHandler;
import com.soltevo.transition.operations.precheck.SanPrecheckHandler;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Pre-cutover check that runs the CIFS and SAN prechecks against the operations cache and reports
 * each result container to the job.
 */
public class PrecutoverPrecheck extends AbstractOp {

    /**
     * The snapmirror helper parameter is accepted but not stored or used here.
     */
    public PrecutoverPrecheck(TransitionOperationsInfoCache operationsInfoCache, SnapmirrorHelper snapmirrorHelper)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache);
    }

    /**
     * The order matters: CIFS runs first, and any exception it throws ends execute before the SAN
     * precheck starts.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException, ZapiExecutionException {
        // Both prechecks run only when configuration is being applied; otherwise this operation
        // does nothing.
        if (this.isApplyConfig()) {
            // run cifs precheck
            this.cifsPrechecks();
            // run san precheck
            this.sanPrechecks();
        }

    }

    private void cifsPrechecks() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // The migration type is fixed to CBT here rather than taken from the session.
        CifsResultContainer rc = new CifsResultContainer(MigrationType.CBT);
        try {
            // The handler fills rc as it runs; the null and false arguments are passed through
            // unchanged.
            CifsPrecheckHandler cifsPrecheckHandler = new CifsPrecheckHandler(this.getOperationsInfoCache(), null,
                    false, rc, TransitionOperation.PRECUTOVER);
            cifsPrecheckHandler.execute();
        } finally {
            // Printing in finally sends whatever the handler recorded to the job even when execute
            // throws, and the exception still propagates afterwards.
            rc.print(this.getJob());
        }
    }

    private void sanPrechecks() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException, ZapiExecutionException {
        // Each call gets a fresh container, so SAN results never mix with the CIFS entries printed
        // earlier.
        SanResultContainer rc = new SanResultContainer(MigrationType.CBT);
        try {
            SanPrecheckHandler sanprecheckHandler = new SanPrecheckHandler(this.getOperationsInfoCache(), null, false,
                    rc, TransitionOperation.PRECUTOVER);
            sanprecheckHandler.execute();
        } finally {
            // As with CIFS, partial SAN results reach the job before any exception leaves this
            // method.
            rc.print(this.getJob());
        }
    }
}
