/*
 * Runs the cutover operation: a fixed chain of prechecks, then the cutover handler. Every precheck
 * is built with the same shared operations info cache, the same null and false arguments and
 * TransitionOperation.CUTOVER, and reports its outcome through the job rather than by returning a
 * value. Between stages the job's success flag is read, and a failure ends execute quietly before
 * the cutover handler runs. Some prechecks run in pairs before a single check, so every check in a
 * pair still runs and reports even if the first fails.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.operations.complete.TransitionCutoverHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.SanPrecheckHandler;
import com.soltevo.transition.operations.precheck.SessionLifPrecheck;
import com.soltevo.transition.operations.precheck.WaflPrecheckHandler;
import com.soltevo.transition.operations.precheck.generic.GenericSessionPrechecks;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

public final class TransitionCutoverOp extends AbstractOp {

    /**
     * Kept only so it can be passed to the cutover handler at the end of execute; no precheck
     * receives it.
     */
    private final transient OperationStreamManagementInfo operationStreamManagementInfo;

    public TransitionCutoverOp(
            final TransitionOperationsInfoCache operationsInfoCache,
            final OperationStreamManagementInfo operationStreamManagementInfo)
            throws TransitionSessionException, TransitionOperationException,
            CredentialBankException {
        super(operationsInfoCache);
        this.operationStreamManagementInfo = operationStreamManagementInfo;
    }

    @Override
    public void execute() throws TransitionSessionException,
            TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {

        GenericSessionPrechecks genericPrechecks = new GenericSessionPrechecks(
                getOperationsInfoCache(), null, false,
                TransitionOperation.CUTOVER);
        genericPrechecks.execute();

        // The generic and 7-Mode prechecks run back to back with no check between them, so both
        // report their findings before the first stop.
        SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(
                getOperationsInfoCache(), null, false,
                TransitionOperation.CUTOVER);
        res7ModeChecks.execute();

        // Returning here ends the operation without throwing; the failure is seen only through the
        // job's status, so callers must inspect the job rather than rely on an exception.
        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        // Runs only when the generic and 7-Mode checks left the job successful.
        SessionResourcePrechecksCMode resoCModeChecks = new SessionResourcePrechecksCMode(
                getOperationsInfoCache(), null, false,
                TransitionOperation.CUTOVER);
        resoCModeChecks.execute();

        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        SessionLifPrecheck sessionLifPrecheck = new SessionLifPrecheck(
                getOperationsInfoCache(), null, false,
                TransitionOperation.CUTOVER);
        // The LIF precheck's result is not checked on its own; the check after the WAFL precheck
        // covers both, so a LIF failure still lets the WAFL precheck run.
        sessionLifPrecheck.execute();

        WaflPrecheckHandler waflCompletePrecheck = new WaflPrecheckHandler(
                getOperationsInfoCache(), null, false,
                TransitionOperation.CUTOVER);

        waflCompletePrecheck.execute();

        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        // Runs only when every earlier stage left the job successful.
        SanPrecheckHandler sanCompletePrecheck = new SanPrecheckHandler(
                getOperationsInfoCache(), null, false,
                TransitionOperation.CUTOVER);
        sanCompletePrecheck.execute();

        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        // Reached only after all precheck stages passed, for example with no stage having marked
        // the job as failed.
        TransitionCutoverHandler cutoverHandler = new TransitionCutoverHandler(
                getOperationsInfoCache(), operationStreamManagementInfo);

        cutoverHandler.execute();
    }
}
