/*
 * Runs the Unix users-and-groups precheck once per vFiler in the project and then, when cluster
 * information is present, checks the collected users and groups against cluster-wide limits. Each
 * vFiler gets its own UsersAndGroupsPrecheckHandler, and all of them write into one shared result
 * container. Only handlers that are not skipped by the ignore property, and whose vserver is
 * pre-existing or created, are kept for the cluster-level limit check. The shared container is
 * printed to the job in a finally block, so results gathered before an exception still reach the
 * job output.
 */
package com.soltevo.transition.operations.cft.precheck.domain.uug;

import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.UsersAndGroupsCommonLimitPrecheck;
import com.soltevo.transition.operations.precheck.UsersAndGroupsPrecheckHandler;
import com.soltevo.transition.operations.result.container.generated.UnixUsersGroupsResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for running prechecks for Users and groups.
 *
 */
public class TransitionCftUnixUsersAndGroupsPrecheckOp extends TransitionCftPrecheckAbstractOp {

    public final static Logger LOGGER = LoggerFactory.getLogger(TransitionCftUnixUsersAndGroupsPrecheckOp.class);

    /**
     * Passed unchanged to every per-vFiler handler so each one knows which transition operation it
     * is prechecking for.
     */
    private final TransitionOperation operation;

    public TransitionCftUnixUsersAndGroupsPrecheckOp(TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            TransitionCft7ModeInfoCache sevenModeCache, TransitionCftCModeInfoCache cModeInfoCache,
            TransitionOperation operation, TransitionJobHandle job) {
        super(transitionCFTOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
        this.operation = operation;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException, ZapiExecutionException {

        // One container, created for the CFT migration type, collects the results of every
        // per-vFiler handler and of the cluster-level limit check, so a single print reports them
        // all.
        UnixUsersGroupsResultContainer rc = new UnixUsersGroupsResultContainer(MigrationType.CFT);
        try {
            List<AbstractPrecheckOp> abstractPrecheckOps = new ArrayList<AbstractPrecheckOp>();
            for (TransitionOperationsInfoCache vfilerOpInfoCache : getProjectCache().getVfilerOperationInfoCacheList()) {
                // Each handler receives the shared container rc, so its findings accumulate
                // alongside those of the other vFilers.
                UsersAndGroupsPrecheckHandler handler = new UsersAndGroupsPrecheckHandler(vfilerOpInfoCache, null, false, rc, operation);
                handler.execute();
                // The filter runs after execute, so an excluded handler has still recorded its
                // per-vFiler results in rc. Exclusion only keeps it out of the cluster-level limit
                // check.
                if (!handler.skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_UUG_TRANSITION
                        .getPropertyName())
                        && SessionUtil.isPreExisingOrCreatedVserver(handler.getVserverInfo())) {
                    abstractPrecheckOps.add(handler);
                }
            }

            /*
             * perform cluster level users and groups prechecks
             */
            if (isClusterInfoAdded()) {
                // Skipped when no cluster info has been added, because the limit check reads the
                // cluster host name from that info.
                precheckClusterLevelUsersAndGroupsLimit(abstractPrecheckOps, rc);
            }

        }
        finally {
            // Printing in finally means a failing handler or limit check still leaves every result
            // gathered up to that point in the job output.
            rc.print(getJob());
        }

    }

    private void precheckClusterLevelUsersAndGroupsLimit(List<AbstractPrecheckOp> abstractPrecheckOps,
            UnixUsersGroupsResultContainer rc) throws TransitionSessionException, TransitionOperationException,
                    CredentialBankException, JobManagerException, TransitionMessagesException {

        // An empty list skips the limit check entirely. For example, if every vFiler is skipped by
        // the ignore property, no cluster limit check is built.
        if (CollectionUtils.isNotEmpty(abstractPrecheckOps)) {
            // The limit check gets every kept handler together with the project name, cluster
            // name, cluster host name and the cluster name-services operations, and reports into
            // the same rc.
            new UsersAndGroupsCommonLimitPrecheck(abstractPrecheckOps, rc,
                    getProjectCache().getProjectName(),
                    getProjectCache().getClusterName(),
                    getProjectCache().getClusterInfo().getHostName(),
                    getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps().getOnTapNameServicesCModeOps()).checkClusterUnixUsersGroupsLimits();
        }

    }

}
