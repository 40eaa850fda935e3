/*
 * Runs the precutover phase of a session: a chain of prechecks over session settings, source and
 * destination resources, LIFs, UNIX users and groups, SCON, name services and WAFL, then the
 * precutover handler only if the job still reports success. The resource and LIF stages gate the
 * chain with early returns. The later configuration checks all run and print their result
 * containers to the job even after an earlier one has failed, so every configuration issue is
 * collected in one pass. The mode, stream-management info and Kerberos details held by the
 * instance are passed unchanged to the precutover handler.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.NfsKerberosServerDetails;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.complete.TransitionPrecutoverHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.NsPrecheckHandler;
import com.soltevo.transition.operations.precheck.SconPrecheckHandler;
import com.soltevo.transition.operations.precheck.SessionLifPrecheck;
import com.soltevo.transition.operations.precheck.UsersAndGroupsCommonLimitPrecheck;
import com.soltevo.transition.operations.precheck.UsersAndGroupsPrecheckHandler;
import com.soltevo.transition.operations.precheck.WaflPrecheckHandler;
import com.soltevo.transition.operations.precheck.generic.GenericSessionPrechecks;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.operations.result.container.generated.NameservicesResultContainer;
import com.soltevo.transition.operations.result.container.generated.SconResultContainer;
import com.soltevo.transition.operations.result.container.generated.UnixUsersGroupsResultContainer;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TRANSITION PRECUTOVER OPERATION DETAILS
 * 
 * PRECUTOVER precheck phase - verify the source, destination for any existing configuration.
 *
 */
public final class TransitionPrecutoverOp extends AbstractOp {
    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionPrecheckOp.class);
    /**
     * Held only to be forwarded to the precutover handler; transient excludes it from Java
     * serialization of this object.
     */
    private final transient OperationStreamManagementInfo operationStreamManagementInfo;
    private final transient NfsKerberosServerDetails kerberosDetails;
    /**
     * Supplied by the caller and passed through to the handler; this class never branches on it.
     */
    private PrecutoverMode precutoverMode;

    public TransitionPrecutoverOp(TransitionOperationsInfoCache operationsInfoCache, final PrecutoverMode precutoverMode, 
            OperationStreamManagementInfo operationStreamManagementInfo, NfsKerberosServerDetails kerberosDetails)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache);
        this.precutoverMode = precutoverMode;
        this.operationStreamManagementInfo = operationStreamManagementInfo;
        this.kerberosDetails = kerberosDetails;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException, ZapiExecutionException {
        // check the prerequisites for the session details
        final GenericSessionPrechecks genericPrechecks = new GenericSessionPrechecks(getOperationsInfoCache(), null, false,
                TransitionOperation.PRECUTOVER);
        // No success check follows this call directly. A failure it records is caught by the check
        // after the 7-Mode resource checks, so it still stops the chain before the clustered-mode
        // checks.
        genericPrechecks.execute();

        // check the source volume and destination volume details and prerequisites for each migrate
        // volumes
        final SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(getOperationsInfoCache(), null, false,
                TransitionOperation.PRECUTOVER);
        res7ModeChecks.execute();

        // Prechecks record failures into the job instead of throwing, so the success flag is read
        // after each gating stage. Returning here skips every later check and the precutover
        // handler.
        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        final SessionResourcePrechecksCMode resoCModeChecks = new SessionResourcePrechecksCMode(getOperationsInfoCache(), null, false,
                TransitionOperation.PRECUTOVER);
        resoCModeChecks.execute();

        if (!getJob().isJobSuccessSoFar()) {
            return;
        }


        // LIF checks run only once both resource stages have passed, and they are the last stage
        // that ends the operation early.
        final SessionLifPrecheck sessionLifPrecheck = new SessionLifPrecheck(getOperationsInfoCache(), null, false, TransitionOperation.PRECUTOVER);
        sessionLifPrecheck.execute();

        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        // Users and Groups precheck
        if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_UUG_TRANSITION.getPropertyName())) {
            LOGGER.info(
                    "Ignoring the prechecks for UNIX users and groups as the session property is set to ignore");
        } else {
            final UnixUsersGroupsResultContainer rc = new UnixUsersGroupsResultContainer(MigrationType.CBT);
            try {
                UsersAndGroupsPrecheckHandler handler =
                        new UsersAndGroupsPrecheckHandler(getOperationsInfoCache(), null, false, rc, TransitionOperation.PRECUTOVER);
                handler.execute();
                // The cluster-wide limit check takes a list of finished precheck handlers, which
                // here holds just this session's handler. It writes its findings into the same
                // container that is printed in the finally below.
                final List<AbstractPrecheckOp> abstractPrecheckOps = new ArrayList<AbstractPrecheckOp>();
                abstractPrecheckOps.add(handler);
                // The limit check needs getClusterInfo(), so it runs only when cluster info has
                // been added; otherwise only the per-session precheck results are printed.
                if (isClusterInfoAdded()) {
                    new UsersAndGroupsCommonLimitPrecheck(abstractPrecheckOps, rc, getSessionName(), getClusterName(), getClusterInfo().getHostName(),
                            getOnTapNameServicesCModeOps()).checkClusterUnixUsersGroupsLimits();
                }
            } finally {
                rc.print(getJob());
            }
        }

        // SCON precheck
        SconResultContainer sconResultContainer = new SconResultContainer(MigrationType.CBT);
        try {
            SconPrecheckHandler sconHandler =
                    new SconPrecheckHandler(getOperationsInfoCache(), null, false, sconResultContainer, TransitionOperation.PRECUTOVER);
            sconHandler.execute();
        } finally {
            sconResultContainer.print(getJob());
        }

        // ** Name Service Precheck
        NameservicesResultContainer nsResultContainer = new NameservicesResultContainer(MigrationType.CBT);
        try {
            NsPrecheckHandler nsCompletePrecheck =
                    new NsPrecheckHandler(getOperationsInfoCache(), null, false, nsResultContainer, TransitionOperation.PRECUTOVER);
            nsCompletePrecheck.execute();
        } finally {
            nsResultContainer.print(getJob());
        }

        // ** WAFL/7mode config Precheck
        waflPrechecks();

        // run the precutover only if all the prechecks passed
        if(getJob().isJobSuccessSoFar()) {
            TransitionPrecutoverHandler precutoverHandler =
                    new TransitionPrecutoverHandler(getOperationsInfoCache(), precutoverMode, operationStreamManagementInfo, kerberosDetails);
            precutoverHandler.execute();
        }
    }


    /**
     * Runs the WAFL precheck operations and prints their results to the job.
     *
     * @throws TransitionSessionException exception while accessing the session resource.
     * @throws CredentialBankException if unable to load credentials from credential bank.
     * @throws TransitionOperationException if the precheck operation fails.
     * @throws JobManagerException if unable to access the job details.
     * @throws TransitionMessagesException if unable to process the messages.
     */

    private void waflPrechecks() throws TransitionSessionException, CredentialBankException, TransitionOperationException, JobManagerException,
            TransitionMessagesException {
        // Created before the try so the finally block can print it even when the handler's
        // constructor or execute throws.
        WaflResultContainer waflResultContainer = new WaflResultContainer(MigrationType.CBT);
        try {
            new WaflPrecheckHandler(getOperationsInfoCache(), null, false, waflResultContainer, TransitionOperation.PRECUTOVER)
                    .execute();
        } finally {
            waflResultContainer.print(getJob());
        }
    }
}
