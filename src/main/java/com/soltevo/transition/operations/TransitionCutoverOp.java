/*
 * Runs the cutover of a transition session as a fixed chain of prechecks followed by the cutover
 * handler. Generic, 7-Mode resource, cluster resource, LIF, WAFL and SAN checks run in that order,
 * all against the shared operations info cache. After the 7-Mode, cluster, WAFL and SAN stages,
 * execute reads the job's success state and returns early on failure, so the cutover handler is
 * reached only when each gate passes. The WAFL and SAN stages collect findings in result
 * containers, which are printed to the job even when their handler throws.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.complete.TransitionCutoverHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.SanPrecheckHandler;
import com.soltevo.transition.operations.precheck.SessionLifPrecheck;
import com.soltevo.transition.operations.precheck.WaflPrecheckHandler;
import com.soltevo.transition.operations.precheck.generic.GenericSessionPrechecks;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

public final class TransitionCutoverOp extends AbstractOp {
    /**
     * Passed unchanged to the cutover handler; it is not used by any of the prechecks.
     */
    private final transient OperationStreamManagementInfo operationStreamManagementInfo;

    public TransitionCutoverOp(final TransitionOperationsInfoCache operationsInfoCache,
            final OperationStreamManagementInfo operationStreamManagementInfo) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException {
        super(operationsInfoCache);
        this.operationStreamManagementInfo = operationStreamManagementInfo;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException, ZapiExecutionException {
        // Not followed by its own gate, so a failure here is only acted on when the job state is
        // read after the 7-Mode checks.
        final GenericSessionPrechecks genericPrechecks = new GenericSessionPrechecks(this.getOperationsInfoCache(),
                null, false, TransitionOperation.CUTOVER);
        genericPrechecks.execute();

        final SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(
                this.getOperationsInfoCache(), null, false, TransitionOperation.CUTOVER);
        res7ModeChecks.execute();
        if (!this.getJob().isJobSuccessSoFar()) {
            // Do not proceed any further, since we have some issues with 7M
            // resources release.
            return;
        }

        final SessionResourcePrechecksCMode resoCModeChecks = new SessionResourcePrechecksCMode(
                this.getOperationsInfoCache(), null, false, TransitionOperation.CUTOVER);
        resoCModeChecks.execute();
        if (!this.getJob().isJobSuccessSoFar()) {
            // Do not proceed any further, since the cluster resource
            // checks failed.
            return;
        }
        // The LIF check has no gate of its own; the test after the WAFL checks covers the job
        // state left by both the LIF and WAFL checks.
        final SessionLifPrecheck sessionLifPrecheck = new SessionLifPrecheck(this.getOperationsInfoCache(), null,
                false, TransitionOperation.CUTOVER);
        sessionLifPrecheck.execute();

        // Check for WAFL status, before actual entering into
        // LUN/Volume/Aggregate related checks
        waflPrechecks();
        if (!this.getJob().isJobSuccessSoFar()) {
            // some wafl level errors has occurred, no need of proceeding
            // any further
            return;
        }

        // Checks related to SAN
        this.sanPrechecks();
        if (!this.getJob().isJobSuccessSoFar()) {
            // some san level errors has occurred, no need of proceeding
            // any further
            return;
        }

        // Only reached when every earlier job-state test has passed.
        final TransitionCutoverHandler cutoverHandler = new TransitionCutoverHandler(this.getOperationsInfoCache(),
                this.operationStreamManagementInfo);
        cutoverHandler.execute();
    }

    private void sanPrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException, ZapiExecutionException {

        // The container is created before the try block so that the finally block can always print
        // it, including when construction or execution of the handler throws.
        final SanResultContainer rc = new SanResultContainer(MigrationType.CBT);
        try {

            final SanPrecheckHandler sanPrecheckHandler = new SanPrecheckHandler(this.getOperationsInfoCache(), null,
                    false, rc, TransitionOperation.CUTOVER);
            sanPrecheckHandler.execute();

        } finally {
            // Writes the collected SAN findings to the job; execute then reads the job's success
            // state to decide whether to stop.
            rc.print(this.getJob());
        }
    }

    private void waflPrechecks() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException, JobManagerException, TransitionMessagesException {
        // Same pattern as the SAN checks: results are gathered in a container and printed to the
        // job in finally, whatever the handler's outcome.
        final WaflResultContainer waflResultContainer = new WaflResultContainer(MigrationType.CBT);
        try {
            final WaflPrecheckHandler waflPrecheckHandler = new WaflPrecheckHandler(this.getOperationsInfoCache(),
                    null, false, waflResultContainer, TransitionOperation.CUTOVER);
            waflPrecheckHandler.execute();
        } finally {
            waflResultContainer.print(this.getJob());
        }
    }

}
