package com.soltevo.transition.operations.cft.importOp;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.apply.CifsVolumeConfigApplyHandler;
import com.soltevo.transition.operations.apply.NfsSvmConfigApplyHandler;
import com.soltevo.transition.operations.apply.NfsVolumeConfigApplyHandler;
import com.soltevo.transition.operations.apply.SanSvmConfigApplyHandler;
import com.soltevo.transition.operations.apply.SanVolumeConfigApplyHandler;
import com.soltevo.transition.operations.cft.apply.CommonApplyCftHandler;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.operations.translate.CifsVolumeConfigTranslateHandler;
import com.soltevo.transition.operations.translate.NfsVolumeConfigTranslateHandler;
import com.soltevo.transition.operations.translate.SanVolumeConfigTranslateHandler;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Applies the translated 7-Mode volume configuration of every vFiler of the project to the
 * transitioned volumes of its SVM, area by area: NFS, CIFS, then SAN.
 */
public class CftVolumeConfigApplyHandler extends TransitionCftImportAbstractOp {

    /**
     * Passed to the NFS SVM step only; the CIFS and SAN steps do not take it.
     */
    private final transient TransitionOperation operation;

    public CftVolumeConfigApplyHandler(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            TransitionCftCModeInfoCache cModeInfoCache, TransitionJobHandle job, TransitionOperation operation) {
        super(transitionCftOperationsInfoCache, cModeInfoCache, job);
        this.operation = operation;
    }

    @Override
    public void execute() throws CredentialBankException, JobManagerException, TransitionMessagesException,
            TransitionOperationException, TransitionSessionException {
        // One container per area is shared by all vFilers, so each area's results are printed to
        // the job together.
        // The transitioned volumes are mounted first: the export rules and shares name their paths.
        new CommonApplyCftHandler(getProjectCache(), getcDotInfoCache(), getJob()).execute();
        // Built after the mount step. If the mount throws, execute ends before any container
        // exists and nothing is printed.
        final NfsResultContainer nfsResultContainer = new NfsResultContainer(MigrationType.CFT);
        // The finally block prints the NFS results even when a vFiler fails. The exception still
        // propagates, so the CIFS and SAN areas are then skipped entirely.
        try {
            // Each vFiler runs all three NFS steps before the next vFiler starts. A failure stops
            // the loop, and later vFilers get no NFS configuration.
            for (final TransitionOperationsInfoCache operationInfoCache : getProjectCache()
                    .getVfilerOperationInfoCacheList()) {
                // The NFS service must exist on the SVM before the export rules are applied; the
                // rules are translated from the configuration the export collected.
                new NfsSvmConfigApplyHandler(operationInfoCache, nfsResultContainer, operation).execute();
                new NfsVolumeConfigTranslateHandler(operationInfoCache).execute();
                new NfsVolumeConfigApplyHandler(operationInfoCache, nfsResultContainer).execute();
            }
        } finally {
            nfsResultContainer.print(getJob());
        }

        final CifsResultContainer cifsResultContainer = new CifsResultContainer(MigrationType.CFT);
        try {
            for (final TransitionOperationsInfoCache operationInfoCache : getProjectCache()
                    .getVfilerOperationInfoCacheList()) {
                // Unlike the NFS and SAN translations, the CIFS translation writes to the result
                // container, so its messages print together with the CIFS apply results.
                new CifsVolumeConfigTranslateHandler(operationInfoCache, cifsResultContainer).execute();
                new CifsVolumeConfigApplyHandler(operationInfoCache, cifsResultContainer).execute();
            }
        } finally {
            cifsResultContainer.print(getJob());
        }

        final SanResultContainer sanResultContainer = new SanResultContainer(MigrationType.CFT);
        try {
            for (final TransitionOperationsInfoCache operationInfoCache : getProjectCache()
                    .getVfilerOperationInfoCacheList()) {
                // The FCP and iSCSI services are created before the igroups and LUN maps.
                new SanSvmConfigApplyHandler(operationInfoCache, sanResultContainer).execute();
                // Translation runs per vFiler right before its apply, so the apply reads what was
                // just translated for that same vFiler.
                new SanVolumeConfigTranslateHandler(operationInfoCache).execute();
                new SanVolumeConfigApplyHandler(operationInfoCache, sanResultContainer).execute();
            }
        } finally {
            sanResultContainer.print(getJob());
        }
    }
}
