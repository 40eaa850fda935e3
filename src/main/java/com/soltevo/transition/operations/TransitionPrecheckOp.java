/*
 * Runs the full precheck operation for a transition session and reports findings through the job
 * rather than stopping. Generic, schedule, 7-Mode and cluster resource, LIF, WAFL, SNMP, RBAC and
 * MetroCluster checks always run. UNIX users and groups, NFS, CIFS and name-service checks run
 * only when configuration is applied, while DPG, SCON and SAN checks run in every case. Each
 * handler receives the same operations info cache, options precheck and 7-Mode-only flag. Area
 * checks write into a result container that is printed to the job in a finally block. Unlike
 * cutover, execute never reads the job's success state, so later checks still run after earlier
 * ones report failures.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.precheck.CifsPrecheckHandler;
import com.soltevo.transition.operations.precheck.DpgPrecheckHandler;
import com.soltevo.transition.operations.precheck.MetroClusterPrecheckHandler;
import com.soltevo.transition.operations.precheck.NfsPrecheckHandler;
import com.soltevo.transition.operations.precheck.NsPrecheckHandler;
import com.soltevo.transition.operations.precheck.RbacPrecheckHandler;
import com.soltevo.transition.operations.precheck.SanPrecheckHandler;
import com.soltevo.transition.operations.precheck.SconPrecheckHandler;
import com.soltevo.transition.operations.precheck.SessionLifPrecheck;
import com.soltevo.transition.operations.precheck.SessionSchedulePrecheck;
import com.soltevo.transition.operations.precheck.SnmpPrecheckHandler;
import com.soltevo.transition.operations.precheck.UsersAndGroupsCommonLimitPrecheck;
import com.soltevo.transition.operations.precheck.UsersAndGroupsPrecheckHandler;
import com.soltevo.transition.operations.precheck.WaflPrecheckHandler;
import com.soltevo.transition.operations.precheck.generic.GenericSessionPrechecks;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.operations.result.container.generated.DpgResultContainer;
import com.soltevo.transition.operations.result.container.generated.NameservicesResultContainer;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.operations.result.container.generated.SconResultContainer;
import com.soltevo.transition.operations.result.container.generated.UnixUsersGroupsResultContainer;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CBT TransitionPrecheck operation class
 *
 *
 */
public final class TransitionPrecheckOp extends AbstractOp {
    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionPrecheckOp.class);

    /**
     * Created once in the constructor and handed to every precheck handler, so all of them share
     * one options check.
     */
    private final transient OptionsPrecheck optionsPrecheck;
    /**
     * Passed to every handler except the WAFL one, which always receives false.
     */
    private final transient boolean sevenModeOnlyPrecheck;

    /**
     * constructor, takes the operations info cache and creates the options
     * precheck
     *
     * @param operationsInfoCache
     *            operations info cache
     * @param sevenModeOnlyPrecheck
     *            whether only 7-Mode prechecks are run
     * @throws TransitionSessionException
     *             on failure
     * @throws TransitionOperationException
     * @throws ZapiExecutionException
     */
    public TransitionPrecheckOp(final TransitionOperationsInfoCache operationsInfoCache,
            final boolean sevenModeOnlyPrecheck) throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException {
        super(operationsInfoCache);
        this.sevenModeOnlyPrecheck = sevenModeOnlyPrecheck;
        this.optionsPrecheck = new OptionsPrecheck(operationsInfoCache);
    }

    /**
     * execute precheck
     *
     * @throws TransitionSessionException
     *             on failure
     * @throws TransitionOperationException
     * @throws TransitionMessagesException
     * @throws JobManagerException
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException, ZapiExecutionException {

        // No job-state test follows any step in execute, so a failing check does not prevent the
        // later ones from running.
        final GenericSessionPrechecks genericPrechecks = new GenericSessionPrechecks(this.getOperationsInfoCache(),
                this.optionsPrecheck, this.isSevenModeOnlyPrecheck(), TransitionOperation.PRECHECK);
        genericPrechecks.execute();

        final SessionSchedulePrecheck schedulePrecheck = new SessionSchedulePrecheck(this.getOperationsInfoCache(),
                this.optionsPrecheck, this.isSevenModeOnlyPrecheck(), TransitionOperation.PRECHECK);
        schedulePrecheck.execute();

        final SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(
                this.getOperationsInfoCache(), this.optionsPrecheck, this.isSevenModeOnlyPrecheck(),
                TransitionOperation.PRECHECK);
        res7ModeChecks.execute();

        final SessionResourcePrechecksCMode resoCModeChecks = new SessionResourcePrechecksCMode(
                this.getOperationsInfoCache(), this.optionsPrecheck, this.isSevenModeOnlyPrecheck(),
                TransitionOperation.PRECHECK);
        resoCModeChecks.execute();

        final SessionLifPrecheck sessionLifPrecheck = new SessionLifPrecheck(this.getOperationsInfoCache(),
                this.optionsPrecheck, this.isSevenModeOnlyPrecheck(), TransitionOperation.PRECHECK);
        sessionLifPrecheck.execute();

        // Check for WAFL status, before actual entering into
        // LUN/Volume/Aggregate related checks
        this.waflPrechecks();

        final SnmpPrecheckHandler snmpPrecheckHdlr = new SnmpPrecheckHandler(this.getOperationsInfoCache(),
                this.optionsPrecheck, this.isSevenModeOnlyPrecheck(), TransitionOperation.PRECHECK);
        snmpPrecheckHdlr.execute();

        final RbacPrecheckHandler rbacPrecheckHandler = new RbacPrecheckHandler(this.getOperationsInfoCache(),
                this.optionsPrecheck, this.isSevenModeOnlyPrecheck(), TransitionOperation.PRECHECK);
        rbacPrecheckHandler.execute();

        final MetroClusterPrecheckHandler metroClusterPrecheckHdlr = new MetroClusterPrecheckHandler(
                this.getOperationsInfoCache(), this.optionsPrecheck, this.isSevenModeOnlyPrecheck(),
                TransitionOperation.PRECHECK);
        metroClusterPrecheckHdlr.execute();

        // When configuration is not applied, the users and groups, NFS, CIFS and name-service
        // checks are all skipped.
        if (isApplyConfig()) {
            final String ignoreUugTransitionKey = SessionPropertyNameEnums.IGNORE_UUG_TRANSITION.getPropertyName();
            // The session property IGNORE_UUG_TRANSITION can turn off just the users and groups
            // checks while configuration is still applied.
            if (skipConfigurationTransition(ignoreUugTransitionKey)) {
                LOGGER.info("Ignoring the prechecks for UNIX users and groups as the session property is set to ignore");
            } else {
                final UnixUsersGroupsResultContainer rc = new UnixUsersGroupsResultContainer(MigrationType.CBT);
                try {
                    final UsersAndGroupsPrecheckHandler handler = new UsersAndGroupsPrecheckHandler(
                            this.getOperationsInfoCache(), this.optionsPrecheck, this.isSevenModeOnlyPrecheck(), rc,
                            TransitionOperation.PRECHECK);
                    handler.execute();
                    // The common-limit check takes a list of precheck ops; here the list holds
                    // only the one users and groups handler just run.
                    final List<AbstractPrecheckOp> abstractPrecheckOps = new ArrayList<AbstractPrecheckOp>();
                    abstractPrecheckOps.add(handler);
                    // The cluster-wide limit check needs cluster name, host name and name-service
                    // ops, so it only runs when cluster info has been added.
                    if (this.isClusterInfoAdded()) {
                        final UsersAndGroupsCommonLimitPrecheck unixPrecheck = new UsersAndGroupsCommonLimitPrecheck(
                                abstractPrecheckOps, rc, this.getSessionName(), this.getClusterName(),
                                this.getClusterInfo().getHostName(), this.getOnTapNameServicesCModeOps());
                        unixPrecheck.checkClusterUnixUsersGroupsLimits();
                    }
                } finally {
                    // Prints the users and groups results even if the handler or the limit check
                    // throws.
                    rc.print(this.getJob());
                }
            }
        }

        // DPG, SCON and SAN checks run regardless of isApplyConfig.
        this.dpgPrechecks();

        if (isApplyConfig()) {
            this.nfsPrechecks();
        }

        this.sconPrechecks();

        if (isApplyConfig()) {
            this.cifsPrechecks();

            this.nsPrechecks();
        }

        this.sanPrechecks();

    }

    private void cifsPrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException {

        // Same container-then-print pattern as the other area checks, so CIFS findings reach the
        // job even on an exception.
        final CifsResultContainer rc = new CifsResultContainer(MigrationType.CBT);
        try {
            final CifsPrecheckHandler cifsPrecheckHandler = new CifsPrecheckHandler(this.getOperationsInfoCache(),
                    this.optionsPrecheck, this.isSevenModeOnlyPrecheck(), rc, TransitionOperation.PRECHECK);
            cifsPrecheckHandler.execute();
        } finally {
            rc.print(this.getJob());
        }
    }

    private void sconPrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException, ZapiExecutionException {
        // Uses the same container-then-print pattern, so SCON findings reach the job even when the
        // handler throws.
        final SconResultContainer sconResultContainer = new SconResultContainer(MigrationType.CBT);
        try {
            final SconPrecheckHandler sconPrecheckHandler = new SconPrecheckHandler(this.getOperationsInfoCache(),
                    this.optionsPrecheck, this.isSevenModeOnlyPrecheck(), sconResultContainer,
                    TransitionOperation.PRECHECK);
            sconPrecheckHandler.execute();
        } finally {
            sconResultContainer.print(this.getJob());
        }

    }

    private void dpgPrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, TransitionMessagesException, JobManagerException, ZapiExecutionException {
        // Uses the same pattern, so DPG findings are printed to the job even when the handler
        // throws.
        final DpgResultContainer dpgRC = new DpgResultContainer(MigrationType.CBT);
        try {
            final DpgPrecheckHandler dpgPrecheckHandler = new DpgPrecheckHandler(this.getOperationsInfoCache(),
                    this.optionsPrecheck, this.isSevenModeOnlyPrecheck(), dpgRC, TransitionOperation.PRECHECK);
            dpgPrecheckHandler.execute();
        } finally {
            dpgRC.print(this.getJob());
        }
    }

    private void sanPrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException, ZapiExecutionException {

        // Runs last in execute; findings are printed in finally, as in the other area checks.
        final SanResultContainer sanRc = new SanResultContainer(MigrationType.CBT);
        try {
            final SanPrecheckHandler sanPrecheckHandler = new SanPrecheckHandler(this.getOperationsInfoCache(),
                    this.optionsPrecheck, this.isSevenModeOnlyPrecheck(), sanRc, TransitionOperation.PRECHECK);
            sanPrecheckHandler.execute();

        } finally {
            sanRc.print(this.getJob());
        }
    }

    private void waflPrechecks() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException, JobManagerException, TransitionMessagesException {

        final WaflResultContainer waflResultContainer = new WaflResultContainer(MigrationType.CBT);
        try {
            // The 7-Mode-only flag is fixed to false here instead of the value given to the
            // constructor.
            final WaflPrecheckHandler waflPrecheckHandler = new WaflPrecheckHandler(this.getOperationsInfoCache(),
                    this.optionsPrecheck, false, waflResultContainer, TransitionOperation.PRECHECK);
            waflPrecheckHandler.execute();
        } finally {
            waflResultContainer.print(this.getJob());
        }
    }

    /**
     *
     * Proceeds with NFS prechecks
     *
     * @throws TransitionOperationException
     *
     * @throws JobManagerException
     * @throws TransitionMessagesException
     */
    private void nfsPrechecks() throws TransitionOperationException, TransitionSessionException,
            CredentialBankException, JobManagerException, TransitionMessagesException, ZapiExecutionException {
        // NFS findings are printed to the job in finally, so a thrown exception still leaves its
        // results recorded.
        final NfsResultContainer nfsResultContainer = new NfsResultContainer(MigrationType.CBT);
        try {
            final NfsPrecheckHandler nfsPrecheckHandler = new NfsPrecheckHandler(this.getOperationsInfoCache(),
                    this.optionsPrecheck, this.isSevenModeOnlyPrecheck(), nfsResultContainer,
                    TransitionOperation.PRECHECK);
            nfsPrecheckHandler.execute();
        } finally {
            nfsResultContainer.print(this.getJob());
        }
    }

    /**
     * This method proceeds with Nameservice prechecks
     *
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     * @throws JobManagerException
     */
    private void nsPrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, TransitionMessagesException, JobManagerException {
        // Name-service findings are printed to the job in finally, as in the other area checks.
        final NameservicesResultContainer nsResultContainer = new NameservicesResultContainer(MigrationType.CBT);
        try {
            final NsPrecheckHandler nsHandler = new NsPrecheckHandler(this.getOperationsInfoCache(),
                    this.optionsPrecheck, this.isSevenModeOnlyPrecheck(), nsResultContainer,
                    TransitionOperation.PRECHECK);
            nsHandler.execute();
        } finally {
            nsResultContainer.print(this.getJob());
        }
    }

    /**
     * Exposes the shared options precheck, which is the same instance passed to every handler.
     */
    public OptionsPrecheck getOptionsPrecheck() {
        return this.optionsPrecheck;
    }

    /**
     * Returns the flag given at construction; every handler but WAFL receives this value.
     */
    public boolean isSevenModeOnlyPrecheck() {
        return this.sevenModeOnlyPrecheck;
    }

}
