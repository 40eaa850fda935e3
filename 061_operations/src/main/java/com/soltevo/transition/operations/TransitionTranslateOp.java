/*
 * Translates a session's source configuration into destination configuration by running a fixed
 * sequence of translate handlers that share the operations info cache. When apply-config is off,
 * only the WAFL and DPG handlers run. When it is on, UNIX users and groups (unless the session
 * property says to ignore them), name services, NFS, CIFS and, on a qualifying clustered release,
 * SAN also run, interleaved in that order. Handlers that fill a result container have it printed
 * to the job in a finally block, so partial results reach the job even when a handler throws. This
 * method never reads the job's success flag, so a handler that records a failure without throwing
 * does not stop the later ones.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.operations.result.container.generated.NameservicesResultContainer;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.operations.translate.CifsSvmConfigTranslateHandler;
import com.soltevo.transition.operations.translate.CifsVolumeConfigTranslateHandler;
import com.soltevo.transition.operations.translate.DpgTranslateHandler;
import com.soltevo.transition.operations.translate.NfsSvmConfigTranslateHandler;
import com.soltevo.transition.operations.translate.NfsVolumeConfigTranslateHandler;
import com.soltevo.transition.operations.translate.NsTranslateHandler;
import com.soltevo.transition.operations.translate.SanSvmConfigTranslateHandler;
import com.soltevo.transition.operations.translate.SanVolumeConfigTranslateHandler;
import com.soltevo.transition.operations.translate.UsersAndGroupsTranslateHandler;
import com.soltevo.transition.operations.translate.WaflTranslateHandler;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TRANSLATE operation that runs the configuration translate handlers of a session
 * for the mapped destination resources.
 *
 */
public final class TransitionTranslateOp extends AbstractOp {
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionTranslateOp.class);

    public TransitionTranslateOp(final TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache);
    }

    @Override
    public void execute() throws TransitionSessionException,
            TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {

        // Order matters here: users and groups come before name services, and both come before
        // WAFL, NFS, DPG, CIFS and SAN. Apply-config is read again at each of the three gates
        // rather than being stored once.
        if (isApplyConfig()) {
            // This property skips only the users-and-groups handler; name-service translation
            // below still runs whenever apply-config is on.
            if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_UUG_TRANSITION.getPropertyName())) {
                LOGGER.info(
                        "Ingoring the translate configuration of UNIX users and groups as the session property is set to ignore");
            } else {
                // Translate UNIX users and groups from source
                final UsersAndGroupsTranslateHandler usrGrpTranslateHdlr = new UsersAndGroupsTranslateHandler(getOperationsInfoCache());
                usrGrpTranslateHdlr.execute();
            }

            // Translate NS Configurations
            translateNsConfigurations();
        }
        // Runs whether or not apply-config is set, so WAFL results are printed to the job for
        // every translate.
        translateWaflConfigurations();

        if (isApplyConfig()) {
            translateNfsConfigurations();
        }

        // Also unconditional. Unlike most handlers here it gets no result container, so nothing is
        // printed to the job for it from this method.
        DpgTranslateHandler dpgTranslateHandler = new DpgTranslateHandler(getOperationsInfoCache());
        dpgTranslateHandler.execute();

        if (isApplyConfig()) {
            // translateConfiguration CIFS Configurations
            translateCifsConfigurations();

            // SAN translation needs both apply-config and a clustered version accepted by the
            // version utility; otherwise SAN is skipped without any log line.
            if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
                // translateConfiguration SAN Configurations
                translateSanConfigurations();
            }
        }
    }

    /**
     * Builds a fresh CBT-type container on each call and hands it to the handler to fill. The
     * container is printed in finally, so name-service results are written even if the handler
     * throws, and the exception still propagates.
     */
    private void translateNsConfigurations() throws TransitionMessagesException, TransitionSessionException,
            TransitionOperationException, CredentialBankException, JobManagerException {
        final NameservicesResultContainer nsResultContainer = new NameservicesResultContainer(MigrationType.CBT);
        try {
            final NsTranslateHandler nsTranslateHandler = new NsTranslateHandler(getOperationsInfoCache(), nsResultContainer);
            nsTranslateHandler.execute();
        } finally {
            nsResultContainer.print(getJob());
        }
    }

    private void translateWaflConfigurations() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException {
        final WaflResultContainer waflResultContainer = new WaflResultContainer(MigrationType.CBT);
        try {
            // Translate WAFL configurations
            final WaflTranslateHandler waflTranslateHdlr = new WaflTranslateHandler(getOperationsInfoCache(), waflResultContainer);
            waflTranslateHdlr.execute();
        } finally {
            waflResultContainer.print(getJob());
        }
    }

    /**
     * SVM-level SAN settings are translated before volume-level ones. Neither handler takes a
     * result container, so nothing is printed to the job here.
     */
    private void translateSanConfigurations() throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            TransitionMessagesException {
        // SAN SVM configurations
        final SanSvmConfigTranslateHandler sanSvmTranslateHandler = new SanSvmConfigTranslateHandler(getOperationsInfoCache());
        sanSvmTranslateHandler.execute();

        // SAN Volumes configurations
        final SanVolumeConfigTranslateHandler sanVolTranslateHandler = new SanVolumeConfigTranslateHandler(getOperationsInfoCache());
        sanVolTranslateHandler.execute();
    }

    /**
     * Both CIFS handlers run inside one try, but only the volume handler receives the container,
     * so the printed CIFS results come from the volume step. If the SVM step throws, the volume
     * step is skipped and the container is still printed without volume results.
     */
    private void translateCifsConfigurations() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, TransitionMessagesException, JobManagerException {
        final CifsResultContainer resultContainer = new CifsResultContainer(MigrationType.CBT);
        try {
            // CIFS SVM configurations
            final CifsSvmConfigTranslateHandler cifsSvmTranslateHandler = new CifsSvmConfigTranslateHandler(getOperationsInfoCache());
            cifsSvmTranslateHandler.execute();

            // Handler to perform CIFS Volume specific translate operations
            final CifsVolumeConfigTranslateHandler cifsVolTranslateHandler =
                    new CifsVolumeConfigTranslateHandler(getOperationsInfoCache(), resultContainer);
            cifsVolTranslateHandler.execute();
        } finally {
            resultContainer.print(getJob());
        }
    }

    /**
     * Follows the same SVM-before-volume order as SAN. Neither handler takes a result container,
     * so nothing is printed to the job here.
     */
    private void translateNfsConfigurations() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        // NFS SVM configurations
        final NfsSvmConfigTranslateHandler nfsSvmTranslateHandler = new NfsSvmConfigTranslateHandler(getOperationsInfoCache());
        nfsSvmTranslateHandler.execute();

        // NFS Volumes configurations
        final NfsVolumeConfigTranslateHandler nfsVolTranslateHandler = new NfsVolumeConfigTranslateHandler(getOperationsInfoCache());
        nfsVolTranslateHandler.execute();
    }
}
