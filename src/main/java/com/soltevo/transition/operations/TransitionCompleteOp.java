/*
 * Runs the transition complete flow as a series of prechecks and stops before the complete handler
 * if the job has recorded a failure. The constructor stores the safe-mode and Kerberos flags both
 * on this operation and in the session info cache. execute() runs the generic and 7-Mode resource
 * prechecks and then checks the job. The cluster-mode resource, LIF and SCON prechecks follow,
 * each followed by its own check. The complete handler runs only if every check still shows the
 * job successful, and it receives this operation's safe-mode flag.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.complete.TransitionCompleteHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.SconPrecheckHandler;
import com.soltevo.transition.operations.precheck.SessionLifPrecheck;
import com.soltevo.transition.operations.precheck.generic.GenericSessionPrechecks;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * @ingroup transition
 * @file TransitionCompleteOp.java
 *
 *       The Transition Complete operation consists of the following steps.
 *       - Transition Complete prechecks - Complete checks to be performed before the complete flow is started
 *       - Complete handler, run only if the prechecks succeeded
 *
 *
 */
public final class TransitionCompleteOp extends AbstractOp {

    /**
     * Mode in which the transition should execute
     */
    private boolean safeMode;

    /**
     * kerberos transition is enabled or not is indicated by this field
     */
    private boolean transitionKerberos;

    /**
     * @param operationsInfoCache
     *            operation info cache
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public TransitionCompleteOp(final TransitionOperationsInfoCache operationsInfoCache, final boolean isSafeMode,
            final boolean isTransitionKerberos) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException {
        // The base constructor must run first because it provides the session info cache that the
        // next lines write to.
        super(operationsInfoCache);

        // Each flag is written twice, once on this object and once in the session info cache, so
        // code that reads either place sees the value given at construction.
        this.setSafeMode(isSafeMode);
        this.getSessionInfoCache().setSafeMode(isSafeMode);
        this.setTransitionKerberos(isTransitionKerberos);
        // Later calls to setTransitionKerberos or setSafeMode change only this object's field, not
        // the session info cache copy set here.
        this.getSessionInfoCache().setTransitionKerberos(isTransitionKerberos);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.soltevo.transition.operations.AbstractOp#execute()
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
    ZapiExecutionException, JobManagerException, TransitionMessagesException {

        // Every precheck gets the same cache, null, false and the COMPLETE operation; only their
        // classes differ.
        final GenericSessionPrechecks genericPrechecks = new GenericSessionPrechecks( getOperationsInfoCache(), null,
                false, TransitionOperation.COMPLETE);
        // The job status is not tested after this call, so the 7-Mode resource prechecks run even
        // when the generic prechecks have just recorded a problem.
        genericPrechecks.execute();

        final SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode( getOperationsInfoCache(), null,
                false, TransitionOperation.COMPLETE);
        res7ModeChecks.execute();
        // This first status test covers both the generic and the 7-Mode prechecks, because it asks
        // about the job as a whole so far.
        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        // The cluster-mode resource prechecks are reached only if the job was still successful
        // after the 7-Mode checks.
        final SessionResourcePrechecksCMode resoCModeChecks = new SessionResourcePrechecksCMode( getOperationsInfoCache(),
                null, false, TransitionOperation.COMPLETE);
        resoCModeChecks.execute();
        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        // The LIF precheck runs only after the resource checks on both sides have left the job
        // successful.
        final SessionLifPrecheck sessionLifPrecheck = new SessionLifPrecheck( getOperationsInfoCache(), null,
                false, TransitionOperation.COMPLETE);
        sessionLifPrecheck.execute();
        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        final SconPrecheckHandler sconCompletePrecheck = new SconPrecheckHandler(getOperationsInfoCache(), null, false,
                TransitionOperation.COMPLETE);
        sconCompletePrecheck.execute();
        // This is the same test as the earlier ones, written with an explicit comparison; a failed
        // SCON precheck stops the flow here.
        if (getJob().isJobSuccessSoFar() == false) {
            return;
        }

        // The handler is reached only after four successful status tests and takes the field
        // value, which setSafeMode may have changed since construction.
        final TransitionCompleteHandler completeHandler = new TransitionCompleteHandler( getOperationsInfoCache(),
                safeMode);
        completeHandler.execute();
    }

    /**
     * @param safeMode
     */
    public void setSafeMode(final boolean safeMode) {
        // Changes only the value passed to the complete handler; the session info cache keeps the
        // value from construction.
        this.safeMode = safeMode;
    }

    /**
     * @return safeMode
     */
    public boolean isSafeMode() {
        // Returns this operation's copy, which can differ from the session info cache after a
        // setter call.
        return this.safeMode;
    }

    /**
     * @param transitionKerberos
     */
    public void setTransitionKerberos(final boolean transitionKerberos) {
        // Updates only this object; the session info cache keeps the constructor value.
        this.transitionKerberos = transitionKerberos;
    }

    /**
     * @return transitionKerberos
     */
    public boolean isTransitionKerberos() {
        // Nothing in execute() reads this field; the Kerberos choice reaches other code through
        // the session info cache set in the constructor.
        return this.transitionKerberos;
    }


}
