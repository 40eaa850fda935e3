/*
 * Runs the assessment-phase prechecks of a transition operation. Each step builds one precheck
 * handler and calls its execute. Every handler gets the shared operations cache, the one
 * OptionsPrecheck object, this op's PrecheckType and TransitionOperation.PRECHECK. The 7-Mode
 * resource, WAFL, DPG, NFS, SCON, CIFS, NS, SAN and MetroCluster handlers run on every call. The
 * generic session, schedule, C-Mode resource, LIF, SNMP, RBAC and users-and-groups handlers run
 * only when isMigrationFlow() returns true.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.precheck.assessment.CifsPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.DpgPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.MetroClusterPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.NfsPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.NsPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.RbacPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.SanPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.SconPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.SessionLifPrecheck;
import com.soltevo.transition.operations.precheck.assessment.SessionSchedulePrecheck;
import com.soltevo.transition.operations.precheck.assessment.SnmpPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.UsersAndGroupsPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.WaflPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.generic.GenericSessionPrechecks;
import com.soltevo.transition.operations.precheck.assessment.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.assessment.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TransitionAssessmentPrecheckOp extends AbstractOp {

    /**
     * Within this class it is used only to log that the users-and-groups prechecks were skipped.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionAssessmentPrecheckOp.class);

    /**
     * Built once per op from this instance and passed to every handler, so all handlers receive
     * the same object; transient keeps it out of Java serialization.
     */
    private final transient OptionsPrecheck optionsPrecheck;
    /**
     * Fixed at construction and passed unchanged to each handler through getPrecheckType().
     */
    private final transient PrecheckType precheckType;

    public TransitionAssessmentPrecheckOp(final TransitionOperationsInfoCache operationsInfoCache, final PrecheckType precheckType) throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException {
        super(operationsInfoCache);
        // precheckType is assigned before OptionsPrecheck receives this. A getPrecheckType() call
        // made while OptionsPrecheck is being built therefore already sees the value, but
        // getOptionsPrecheck() would still return null at that point.
        this.precheckType = precheckType;
        this.optionsPrecheck = new OptionsPrecheck(this);
    }

    /**
     * Handlers run strictly one after another on the calling thread. If any of them throws, the
     * exception leaves this method and the handlers after it never run. isMigrationFlow() is
     * evaluated separately at each of the three gates.
     */
    @Override
    public void execute()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {
        if (isMigrationFlow()) {
            // On a migration flow the generic session prechecks come first, before any
            // resource-level check.
            GenericSessionPrechecks genericPrechecks = new GenericSessionPrechecks(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
            genericPrechecks.execute();

            SessionSchedulePrecheck schedulePrecheck = new SessionSchedulePrecheck(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
            schedulePrecheck.execute();
        }

        // The 7-Mode resource prechecks run on every call. On a migration flow they run after the
        // schedule check and before the C-Mode resource check.
        SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
        res7ModeChecks.execute();

        // The C-Mode resource and LIF checks are limited to the migration flow.
        if (isMigrationFlow()) {
            SessionResourcePrechecksCMode resoCModeChecks = new SessionResourcePrechecksCMode(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
            resoCModeChecks.execute();

            SessionLifPrecheck sessionLifPrecheck = new SessionLifPrecheck(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
            sessionLifPrecheck.execute();
        }

        // The WAFL check runs in every flow, between the LIF check and the SNMP check.
        WaflPrecheckHandler waflPrecheckHdlr = new WaflPrecheckHandler(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
        waflPrecheckHdlr.execute();

        // SNMP, RBAC and users-and-groups prechecks run only on the migration flow.
        if (isMigrationFlow()) {
            SnmpPrecheckHandler snmpPrecheckHdlr = new SnmpPrecheckHandler(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
            snmpPrecheckHdlr.execute();

            RbacPrecheckHandler rbacPrecheckHandler = new RbacPrecheckHandler(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
            rbacPrecheckHandler.execute();

            // When skipConfigurationTransition returns true for the IGNORE_UUG_TRANSITION property
            // name, the users-and-groups handler is never constructed, and only an info line is
            // logged.
            if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_UUG_TRANSITION.getPropertyName())) {
                LOGGER.info("Ignoring the prechecks for UNIX users and groups as the session property is set to ignore");
            } else {
                UsersAndGroupsPrecheckHandler ugHandler = new UsersAndGroupsPrecheckHandler(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
                ugHandler.execute();
            }
        }

        // From here on, every handler runs regardless of flow, in the order DPG, NFS, SCON, CIFS,
        // NS, SAN, MetroCluster.
        DpgPrecheckHandler dpgPrecheckHdlr = new DpgPrecheckHandler(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
        dpgPrecheckHdlr.execute();

        NfsPrecheckHandler nfsHandler = new NfsPrecheckHandler(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
        nfsHandler.execute();

        SconPrecheckHandler sconHandler = new SconPrecheckHandler(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
        sconHandler.execute();

        CifsPrecheckHandler cifsHandler = new CifsPrecheckHandler(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
        cifsHandler.execute();

        NsPrecheckHandler nsHandler = new NsPrecheckHandler(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
        nsHandler.execute();

        SanPrecheckHandler sanPrecheckHandler = new SanPrecheckHandler(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
        sanPrecheckHandler.execute();

        // The MetroCluster handler runs last, so a failure in any earlier handler means it is not
        // reached.
        MetroClusterPrecheckHandler metroClusterPrecheckHdlr = new MetroClusterPrecheckHandler(getOperationsInfoCache(), this.optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
        metroClusterPrecheckHdlr.execute();
    }

    /**
     * Returns the instance shared by all handlers. It is null only while OptionsPrecheck is still
     * being constructed.
     */
    public OptionsPrecheck getOptionsPrecheck() {
        return optionsPrecheck;
    }

    public PrecheckType getPrecheckType() {
        return precheckType;
    }
}
