package com.soltevo.transition.operations.cft.precheck.domain.scon;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.SessionCommonLifPrecheckHelper;
import com.soltevo.transition.operations.precheck.SessionLifPrecheck;
import com.soltevo.transition.operations.result.container.generated.GenericPrecheckResultContainer;
import com.soltevo.transition.operations.result.container.generated.SessionPrecheckResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Runs the LIF resource prechecks over all vFilers of the project together, so LIFs shared or
 * clashing across vFilers are found, and prints the results to the job.
 * 
 */
public class TransitionCftLifResourcePrecheckOp extends TransitionCftPrecheckAbstractOp {

    /**
     * Takes no operation. Every LIF precheck here runs as PRECHECK.
     */
    public TransitionCftLifResourcePrecheckOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            final TransitionCft7ModeInfoCache sevenModeCache, final TransitionCftCModeInfoCache cModeInfoCache,
            final TransitionJobHandle job) {
        super(transitionCFTOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
    }

    @Override
    public void execute() throws TransitionMessagesException, TransitionSessionException, CredentialBankException,
            TransitionOperationException, JobManagerException {
        // The helper writes into both containers, so both are created before it runs and printed
        // afterwards.
        final GenericPrecheckResultContainer genericResultContainer = new GenericPrecheckResultContainer(
                MigrationType.CFT);
        final SessionPrecheckResultContainer sessionResultContainer = new SessionPrecheckResultContainer(
                MigrationType.CFT);
        try {
            // One LIF precheck per vFiler; the common helper then checks them all as one set.
            final List<AbstractPrecheckOp> abstractPrecheckOps = new ArrayList<>();
            // All precheck objects are built before the helper runs. If building one throws,
            // nothing is checked and both containers are printed empty.
            for (final TransitionOperationsInfoCache vfilerOpInfoCache : getProjectCache()
                    .getVfilerOperationInfoCacheList()) {
                // Fixed to PRECHECK, matching the operation given to the helper.
                abstractPrecheckOps.add(new SessionLifPrecheck(vfilerOpInfoCache, null, false,
                        TransitionOperation.PRECHECK));
            }
            // Runs once over the whole list rather than once per vFiler, so all vFilers are
            // compared as one set.
            new SessionCommonLifPrecheckHelper(abstractPrecheckOps, sessionResultContainer, genericResultContainer,
                    TransitionOperation.PRECHECK).executePrechecks();
        } finally {
            // Both containers are printed even when the helper throws, generic results first and
            // then session results.
            genericResultContainer.print(getJob());
            sessionResultContainer.print(getJob());
        }
    }
}
