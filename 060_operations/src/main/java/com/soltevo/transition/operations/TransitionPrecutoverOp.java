package com.soltevo.transition.operations;

import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.NfsKerberosServerDetails;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.operations.complete.TransitionPrecutoverHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.NsPrecheckHandler;
import com.soltevo.transition.operations.precheck.SconPrecheckHandler;
import com.soltevo.transition.operations.precheck.SessionLifPrecheck;
import com.soltevo.transition.operations.precheck.UsersAndGroupsPrecheckHandler;
import com.soltevo.transition.operations.precheck.WaflPrecheckHandler;
import com.soltevo.transition.operations.precheck.generic.GenericSessionPrechecks;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>TransitionPrecutoverOp</b> - Triggers set of precutover checks.
 */
public final class TransitionPrecutoverOp extends AbstractOp {

    /**
     * <i>(Description)</i> - Used for logging
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionPrecheckOp.class);

    /**
     * Also written to the session cache in the constructor, so the session and this operation
     * begin with the same mode.
     */
    private PrecutoverMode precutoverMode;
    private final transient OperationStreamManagementInfo operationStreamManagementInfo;
    /**
     * Not used by the checks; it is handed only to the precutover handler.
     */
    private final transient NfsKerberosServerDetails kerberosDetails;

    /**
     * Primary constructor for the <code>TransitionPrecutoverOp</code> class.
     * @param operationsInfoCache Operation Info cache
     * @param precutoverMode Precutover/Cutover mode
     * @param operationStreamManagementInfo Log streaming info
     * @param kerberosDetails NFS Kerberos server details passed on to the precutover handler
     */
    public TransitionPrecutoverOp(
            final TransitionOperationsInfoCache operationsInfoCache,
            final PrecutoverMode precutoverMode,
            final OperationStreamManagementInfo operationStreamManagementInfo,
            final NfsKerberosServerDetails kerberosDetails)
                    throws TransitionSessionException,
                    TransitionOperationException, CredentialBankException {
        super(operationsInfoCache);
        this.precutoverMode = precutoverMode;
        this.operationStreamManagementInfo = operationStreamManagementInfo;
        this.kerberosDetails = kerberosDetails;
        /* Update the precutover mode inside the session cache. */
        this.getSessionInfoCache().setPrecutoverMode(precutoverMode);
    }

    /**
     * For precutover operation, the method, <code>execute()</code> is used to
     * trigger set of precutover checks.
     *
     * @throws TransitionSessionException Session exception
     * @throws TransitionOperationException - Transition operation exception
     * @throws CredentialBankException - Credential bank exception
     * @throws JobManagerException - Manages job for Batch management
     * @throws TransitionMessagesException - Transition messages exception
     */
    @Override
    public void execute() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException, JobManagerException,
    TransitionMessagesException {

        // Trigger generic SessionInfo prechecks
        final GenericSessionPrechecks genericPrechecks = new GenericSessionPrechecks(
                getOperationsInfoCache(), null, false, TransitionOperation.PRECUTOVER);
        // Precutover handlers get no options object, the seven-mode flag set to false and the
        // PRECUTOVER operation, so any handler must accept a null options object here.
        genericPrechecks.execute();
        // Trigger session resource prechecks for 7-Mode system
        final SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(
                getOperationsInfoCache(), null, false, TransitionOperation.PRECUTOVER);
        // The generic and 7-Mode resource checks both run before the first job-status check, so a
        // failure in the generic checks still lets the 7-Mode checks run.
        res7ModeChecks.execute();
        /* If the first set of prechecks fail, there is no point in continuing,
         * exit immediately */
        if (!getJob().isJobSuccessSoFar()) {
            // Leaving early here means the C-Mode, LIF and later checks never run, and the
            // precutover handler is never started.
            return;
        }
        // Trigger session resource prechecks for C-Mode system
        final SessionResourcePrechecksCMode resoCModeChecks = new SessionResourcePrechecksCMode(
                getOperationsInfoCache(), null, false, TransitionOperation.PRECUTOVER);
        resoCModeChecks.execute();
        /* If the first set of prechecks fail, there is no point in continuing,
         * exit immediately */
        if (!getJob().isJobSuccessSoFar()) {
            return;
        }
        // Trigger Session Lif prechecks
        final SessionLifPrecheck sessionLifPrecheck = new SessionLifPrecheck(
                getOperationsInfoCache(), null, false, TransitionOperation.PRECUTOVER);
        sessionLifPrecheck.execute();
        /* If the first set of prechecks fail, there is no point in continuing,
         * exit immediately */
        if (!getJob().isJobSuccessSoFar()) {
            // This is the last early exit; after this point the configuration checks always run
            // together and failures are only looked at once at the end.
            return;
        }
        // Trigger Users & Groups prechecks
        if (skipConfigurationTransition(
                SessionPropertyNameEnums.IGNORE_UUG_TRANSITION.getPropertyName())) {
            // Here the users and groups check depends only on the ignore property; apply config is
            // not consulted, unlike in precheck.
            LOGGER.info("Ignoring the prechecks for UNIX users "
                    + "and groups as the session property is set to ignore");
        }
        else {
            final UsersAndGroupsPrecheckHandler ugHandler = new UsersAndGroupsPrecheckHandler(
                    getOperationsInfoCache(), null, false, TransitionOperation.PRECUTOVER);
            ugHandler.execute();
        }
        // Trigger SCON prechecks
        final SconPrecheckHandler sconCompletePrecheck = new SconPrecheckHandler(
                getOperationsInfoCache(), null, false, TransitionOperation.PRECUTOVER);
        sconCompletePrecheck.execute();
        // Trigger NS prechecks
        final NsPrecheckHandler nsCompletePrecheck = new NsPrecheckHandler(
                getOperationsInfoCache(), null, false, TransitionOperation.PRECUTOVER);
        // Name service checks run without an apply-config guard in precutover.
        nsCompletePrecheck.execute();
        //Trigger WAFL prechecks
        final WaflPrecheckHandler waflCompletePrecheck = new WaflPrecheckHandler(
                getOperationsInfoCache(), null, false, TransitionOperation.PRECUTOVER);
        waflCompletePrecheck.execute();

        // The precutover steps run only if no check, including the configuration checks after the
        // last early exit, has marked the job failed; otherwise the method simply returns.
        if (this.getJob().isJobSuccessSoFar()) {
            // If all the above prechecks succeed, proceed with the
            // precutover steps
            final TransitionPrecutoverHandler precutoverHandler = new TransitionPrecutoverHandler(
                    getOperationsInfoCache(), this.precutoverMode,
                    this.operationStreamManagementInfo,
                    this.kerberosDetails);
            precutoverHandler.execute();
        }
    }
}
