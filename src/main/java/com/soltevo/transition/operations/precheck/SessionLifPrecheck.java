/*
 * Runs the shared LIF prechecks for this single operation. It passes itself as a one-element list
 * to SessionCommonLifPrecheckHelper, together with fresh generic and session result containers,
 * both built for the CBT migration type. The helper fills those containers, and both are printed
 * to this operation's job in a finally block, so results gathered before an exception are still
 * reported.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.GenericPrecheckResultContainer;
import com.soltevo.transition.operations.result.container.generated.SessionPrecheckResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;

public class SessionLifPrecheck extends AbstractPrecheckOp {

    public SessionLifPrecheck(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean isSevenModeOnlyPrecheck, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
    }

    @Override
    public void execute()
            throws TransitionSessionException,
            TransitionOperationException,
            CredentialBankException,
            JobManagerException,
            TransitionMessagesException {
        // Both containers are created on each call to execute, so results from one run never carry
        // into the next.
        final GenericPrecheckResultContainer genericResultContainer = new GenericPrecheckResultContainer(
                MigrationType.CBT);
        final SessionPrecheckResultContainer sessionResultContainer = new SessionPrecheckResultContainer(
                MigrationType.CBT);
        try {
            final List<AbstractPrecheckOp> abstractPrecheckOps = new ArrayList<>();

            // The helper works on a list of precheck operations. Here the list holds only this
            // one, so the helper runs its checks against this operation's session and job.
            abstractPrecheckOps.add(this);
            SessionCommonLifPrecheckHelper commonLifPrecheckHelper = new SessionCommonLifPrecheckHelper(abstractPrecheckOps,
                    sessionResultContainer, genericResultContainer, getOperation());

            commonLifPrecheckHelper.executePrechecks();
        } finally {
            // Printing in finally reports partial results even when executePrechecks throws. The
            // generic results are printed before the session results.
            genericResultContainer.print(getJob());
            sessionResultContainer.print(getJob());
        }

    }

}
