/*
 * Runs the precheck operation by creating precheck handlers one after another and executing each
 * in a fixed order. Every handler receives the same operations info cache, the single
 * OptionsPrecheck built for this op, the seven-mode-only flag and the PRECHECK operation value, so
 * they all share cached session data and options. The handlers for users and groups, NFS, CIFS and
 * Ns run only when isApplyConfig() is true; the rest always run. Nothing here checks job status
 * between handlers, so only a thrown exception stops the remaining ones.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.precheck.CifsPrecheckHandler;
import com.soltevo.transition.operations.precheck.DpgPrecheckHandler;
import com.soltevo.transition.operations.precheck.NfsPrecheckHandler;
import com.soltevo.transition.operations.precheck.NsPrecheckHandler;
import com.soltevo.transition.operations.precheck.SanPrecheckHandler;
import com.soltevo.transition.operations.precheck.SconPrecheckHandler;
import com.soltevo.transition.operations.precheck.SessionLifPrecheck;
import com.soltevo.transition.operations.precheck.UsersAndGroupsPrecheckHandler;
import com.soltevo.transition.operations.precheck.WaflPrecheckHandler;
import com.soltevo.transition.operations.precheck.generic.GenericSessionPrechecks;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

public final class TransitionPrecheckOp extends AbstractOp {

    /**
     * One options object is built per op and handed to every handler, so all handlers see the same
     * precheck options.
     */
    private final transient OptionsPrecheck optionsPrecheck;

    /**
     * Fixed at construction and forwarded unchanged to every handler created in execute.
     */
    private final transient boolean sevenModeOnlyPrecheck;

    public TransitionPrecheckOp(TransitionOperationsInfoCache operationsInfoCache,
            boolean sevenModeOnlyPrecheck) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException {
        super(operationsInfoCache);
        // Assigned before OptionsPrecheck is given this, so isSevenModeOnlyPrecheck() already
        // returns the passed value if that constructor reads it.
        this.sevenModeOnlyPrecheck = sevenModeOnlyPrecheck;
        this.optionsPrecheck = new OptionsPrecheck(this);
    }

    /**
     * Declares JobManagerException and TransitionMessagesException on top of the constructor's
     * exceptions. Any of these thrown by a handler ends the run at that handler, and the handlers
     * after it do not run.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException, JobManagerException,
            TransitionMessagesException {

        // Generic session checks come first. The handlers after it run in this order whatever
        // their outcome, unless one throws.
        final GenericSessionPrechecks genericPrechecks = new GenericSessionPrechecks(
                this.getOperationsInfoCache(), this.optionsPrecheck, this.isSevenModeOnlyPrecheck(),
                TransitionOperation.PRECHECK);
        genericPrechecks.execute();

        final SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(
                this.getOperationsInfoCache(), this.optionsPrecheck,
                this.isSevenModeOnlyPrecheck(), TransitionOperation.PRECHECK);
        res7ModeChecks.execute();

        final SessionResourcePrechecksCMode resoCModeChecks = new SessionResourcePrechecksCMode(
                this.getOperationsInfoCache(), this.optionsPrecheck,
                this.isSevenModeOnlyPrecheck(), TransitionOperation.PRECHECK);
        resoCModeChecks.execute();

        final SessionLifPrecheck sessionLifPrecheck = new SessionLifPrecheck(
                this.getOperationsInfoCache(), this.optionsPrecheck,
                this.isSevenModeOnlyPrecheck(), TransitionOperation.PRECHECK);
        sessionLifPrecheck.execute();

        final WaflPrecheckHandler waflPrecheckHdlr = new WaflPrecheckHandler(
                this.getOperationsInfoCache(), this.optionsPrecheck,
                this.isSevenModeOnlyPrecheck(),TransitionOperation.PRECHECK);
        waflPrecheckHdlr.execute();

        // Users-and-groups checks are skipped unless apply-config is set, while the WAFL and DPG
        // checks before and after them run either way.
        if (this.isApplyConfig()) {
            final UsersAndGroupsPrecheckHandler ugHandler = new UsersAndGroupsPrecheckHandler(
                    this.getOperationsInfoCache(), this.optionsPrecheck,
                    this.isSevenModeOnlyPrecheck(),TransitionOperation.PRECHECK);
            ugHandler.execute();
        }

        final DpgPrecheckHandler dpgPrecheckHdlr = new DpgPrecheckHandler(
                this.getOperationsInfoCache(), this.optionsPrecheck,
                this.isSevenModeOnlyPrecheck(),TransitionOperation.PRECHECK);
        dpgPrecheckHdlr.execute();

        // NFS checks use the same apply-config gate, which is evaluated again here rather than
        // stored.
        if (this.isApplyConfig()) {
            final NfsPrecheckHandler nfsHandler = new NfsPrecheckHandler(
                    this.getOperationsInfoCache(), this.optionsPrecheck,
                    this.isSevenModeOnlyPrecheck(),TransitionOperation.PRECHECK);
            nfsHandler.execute();
        }

        final SconPrecheckHandler sconHandler = new SconPrecheckHandler(
                this.getOperationsInfoCache(), this.optionsPrecheck,
                this.isSevenModeOnlyPrecheck(),TransitionOperation.PRECHECK);
        sconHandler.execute();

        // One gate covers both CifsPrecheckHandler and NsPrecheckHandler, so either both run or
        // neither does.
        if (this.isApplyConfig()) {
            final CifsPrecheckHandler cifsHandler = new CifsPrecheckHandler(
                    this.getOperationsInfoCache(), this.optionsPrecheck,
                    this.isSevenModeOnlyPrecheck(),TransitionOperation.PRECHECK);
            cifsHandler.execute();

            final NsPrecheckHandler nsHandler = new NsPrecheckHandler(
                    this.getOperationsInfoCache(), this.optionsPrecheck,
                    this.isSevenModeOnlyPrecheck(),TransitionOperation.PRECHECK);
            nsHandler.execute();
        }

        // SAN checks run last and unconditionally, after any gated handlers.
        final SanPrecheckHandler sanPrecheckHandler = new SanPrecheckHandler(
                this.getOperationsInfoCache(), this.optionsPrecheck,
                this.isSevenModeOnlyPrecheck(),TransitionOperation.PRECHECK);
        sanPrecheckHandler.execute();
    }

    /**
     * Returns the same OptionsPrecheck instance that is passed to every handler in execute.
     */
    public OptionsPrecheck getOptionsPrecheck() {
        return this.optionsPrecheck;
    }

    public boolean isSevenModeOnlyPrecheck() {
        return this.sevenModeOnlyPrecheck;
    }

}
