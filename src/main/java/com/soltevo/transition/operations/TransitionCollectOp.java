/*
 * Runs the collect handlers of the transition entities in a fixed order, and every handler shares
 * the operations info cache inherited from AbstractOp. WAFL and DPG collection always run. Users
 * and groups, NS, NFS, CIFS and SAN run only when isApplyConfig() is true. SAN collection also
 * depends on the cluster-mode version in the session info cache. The SVM and volume SAN handlers
 * fill one result container, which is printed into the job even if either handler throws.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.collect.CifsCollectHandler;
import com.soltevo.transition.operations.collect.DpgCollectHandler;
import com.soltevo.transition.operations.collect.NfsCollectHandler;
import com.soltevo.transition.operations.collect.NsCollectHandler;
import com.soltevo.transition.operations.collect.SanSvmConfigCollectHandler;
import com.soltevo.transition.operations.collect.SanVolumeConfigCollectHandler;
import com.soltevo.transition.operations.collect.UsersAndGroupsCollectHandler;
import com.soltevo.transition.operations.collect.WaflCollectHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Each handler is built just before it runs and is discarded afterwards; any state between
 * handlers passes only through the shared info cache and job.
 */
public final class TransitionCollectOp extends AbstractOp {

    /**
     * @param operationsInfoCache
     *            - operation info cache
     *
     * @throws TransitionSessionException
     *             Exception specific to function - Transition session
     * @throws TransitionOperationException
     *             Exception specific to function
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public TransitionCollectOp(final TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException,
    TransitionOperationException, CredentialBankException,
    ZapiExecutionException {
        // The base class sets up the operations info cache, session info cache and job that
        // execute() reads.
        super(operationsInfoCache);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.soltevo.transition.operations.AbstractOp#execute()
     */
    @Override
    public void execute() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException,
    ZapiExecutionException, JobManagerException, TransitionMessagesException {

        // With apply-config off, the whole method reduces to the WAFL collect followed by the DPG
        // collect.
        if (isApplyConfig()) {
            /* Execute handler for Users and Groups entities */
            final UsersAndGroupsCollectHandler usrGrpCollectHdlr = new UsersAndGroupsCollectHandler( getOperationsInfoCache());
            // Users and groups are collected before NS, and both before WAFL; any exception stops
            // all later handlers.
            usrGrpCollectHdlr.execute();
            /* Execute handler for NS entity */
            final NsCollectHandler nsCollectHandler = new NsCollectHandler( getOperationsInfoCache());
            nsCollectHandler.execute();
        }
        /* Execute handler for WAFL entity */
        final WaflCollectHandler waflCollectHdlr = new WaflCollectHandler( getOperationsInfoCache());
        // Runs unconditionally, between the NS and NFS collects.
        waflCollectHdlr.execute();

        // isApplyConfig() is asked again here rather than cached, so the three gated blocks follow
        // its value at each point.
        if (isApplyConfig()) {
            /* Execute handler for NFS entity */
            final NfsCollectHandler nfsCollectHdlr = new NfsCollectHandler( getOperationsInfoCache());
            nfsCollectHdlr.execute();
        }

        /* Execute handler for DPG entity */
        final DpgCollectHandler dpgCollectHandler = new DpgCollectHandler( getOperationsInfoCache());
        // Runs unconditionally, after NFS and before CIFS.
        dpgCollectHandler.execute();

        if (isApplyConfig()) {
            /* Execute handler for CIFS entity */
            final CifsCollectHandler cifsCollect = new CifsCollectHandler( getOperationsInfoCache());
            cifsCollect.execute();

            // SAN is collected for the clusters the SAN translate and apply run on.
            if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
                // One container is shared so that the SVM and volume SAN handlers both record into
                // the same result set, tagged with the CBT migration type.
                final SanResultContainer sanResultContainer = new SanResultContainer(MigrationType.CBT);
                try {
                    // The SVM-level configuration is collected first; if it throws, the
                    // volume-level collect is skipped.
                    new SanSvmConfigCollectHandler(getOperationsInfoCache(), sanResultContainer).execute();
                    // Runs only after the SVM collect returned normally.
                    new SanVolumeConfigCollectHandler(getOperationsInfoCache(), sanResultContainer).execute();
                } finally {
                    // Printing in finally writes whatever results were gathered into the job even
                    // when a SAN handler throws; the exception still propagates afterwards.
                    sanResultContainer.print(getJob());
                }
            }
        }
    }
}
