/*
 * Runs the CFT collect phase for SVM configuration over every vFiler in the project, one area at a
 * time: UNIX users and groups, then name services, NFS, CIFS and SAN. For each area it creates one
 * result container tagged with the CFT migration type. It then runs one collect handler per vFiler
 * operation cache into that shared container and prints the container to the job in a finally
 * block. Because each print sits in finally, an exception in an area still reports what that area
 * gathered, but it propagates and skips every later area.
 */
package com.soltevo.transition.operations.cft.applySvmConfig;

import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftAbstractOp;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.collect.CifsSvmConfigCollectHandler;
import com.soltevo.transition.operations.collect.NfsSvmConfigCollectHandler;
import com.soltevo.transition.operations.collect.NsCollectHandler;
import com.soltevo.transition.operations.collect.SanSvmConfigCollectHandler;
import com.soltevo.transition.operations.collect.UsersAndGroupsCollectHandler;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.operations.result.container.generated.NameservicesResultContainer;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.operations.result.container.generated.UnixUsersGroupsResultContainer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionCftCollectSvmConfigHandler extends TransitionCftAbstractOp {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftCollectSvmConfigHandler.class);

    /**
     * Passed only to the NFS and CIFS collect handlers; the users-and-groups, name service and SAN
     * handlers do not receive it.
     */
    private final transient TransitionOperation operation;

    public TransitionCftCollectSvmConfigHandler(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            final TransitionJobHandle job, final TransitionOperation operation) {
        super(transitionCFTOperationsInfoCache, job);
        this.operation = operation;
    }

    @Override
    public void execute() throws TransitionException {
        // One container gathers results from all vFilers, so the report is printed once per area
        // rather than once per vFiler.
        final UnixUsersGroupsResultContainer uugResultContainer = new UnixUsersGroupsResultContainer(
                MigrationType.CFT);

        try {
            for (final TransitionOperationsInfoCache operationInfoCache : getProjectCache()
                    .getVfilerOperationInfoCacheList()) {
                final UsersAndGroupsCollectHandler uugCollectHandler = new UsersAndGroupsCollectHandler(
                        operationInfoCache, uugResultContainer);
                // Checked per vFiler, so the ignore property of one operation cache skips users
                // and groups for that vFiler only.
                if (uugCollectHandler.skipConfigurationTransition(
                        SessionPropertyNameEnums.IGNORE_UUG_TRANSITION.getPropertyName())) {
                    LOGGER.info(
                            "Ingoring the collect configuration of UNIX users and groups as the session property is set to ignore");
                    // Moves on to the next vFiler instead of leaving the loop.
                    continue;
                }

                uugCollectHandler.execute();
            }
        } finally {
            // Prints even when a handler throws, so results gathered before the failure reach the
            // job.
            uugResultContainer.print(getJob());
        }

        // Collect configuration of Name services
        final NameservicesResultContainer nsResultContainer = new NameservicesResultContainer(
                MigrationType.CFT);
        // Name services have no skip check, so every vFiler is collected.
        try {
            for (final TransitionOperationsInfoCache operationInfoCache : getProjectCache()
                    .getVfilerOperationInfoCacheList()) {
                final NsCollectHandler nsCollectHandler = new NsCollectHandler(operationInfoCache, nsResultContainer);
                nsCollectHandler.execute();
            }
        } finally {
            nsResultContainer.print(getJob());
        }

        // Collect configuration of NFS
        final NfsResultContainer nfsResultContainer = new NfsResultContainer(MigrationType.CFT);
        try {
            for (final TransitionOperationsInfoCache operationInfoCache : getProjectCache()
                    .getVfilerOperationInfoCacheList()) {
                // The operation is handed to the handler, unlike the users-and-groups and name
                // service handlers.
                final NfsSvmConfigCollectHandler nfsSvmCollectHandler = new NfsSvmConfigCollectHandler(
                        operationInfoCache, nfsResultContainer, operation);
                nfsSvmCollectHandler.execute();
            }
        } finally {
            nfsResultContainer.print(getJob());
        }

        // Collect configuration of CIFS
        final CifsResultContainer cifsResultContainer = new CifsResultContainer(MigrationType.CFT);
        try {
            for (final TransitionOperationsInfoCache operationInfoCache : getProjectCache()
                    .getVfilerOperationInfoCacheList()) {
                final CifsSvmConfigCollectHandler cifsSvmCollectHandler = new CifsSvmConfigCollectHandler(
                        operationInfoCache, cifsResultContainer, operation);
                cifsSvmCollectHandler.execute();
            }
        } finally {
            // If the CIFS loop throws, this print still runs, but the SAN collection below never
            // starts.
            cifsResultContainer.print(getJob());
        }
        // Collect configuration of SAN
        final SanResultContainer sanResultContainer = new SanResultContainer(MigrationType.CFT);
        try {
            for (final TransitionOperationsInfoCache operationInfoCache : getProjectCache()
                    .getVfilerOperationInfoCacheList()) {
                // The SAN handler takes only the cache and container, not the operation.
                final SanSvmConfigCollectHandler sanSvmCollectHandler = new SanSvmConfigCollectHandler(
                        operationInfoCache, sanResultContainer);
                sanSvmCollectHandler.execute();
            }
        } finally {
            // Last print of the phase; it runs even when a SAN handler throws.
            sanResultContainer.print(getJob());
        }
    }

}
