package com.soltevo.transition.jobmanager;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.ontap.ControllerStatus;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.apply.NfsSvmConfigApplyHandler;
import com.soltevo.transition.operations.cft.applySvmConfig.TransitionCftCollectSvmConfigHandler;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.operations.translate.CifsSvmConfigTranslateHandler;
import com.soltevo.transition.operations.translate.NfsSvmConfigTranslateHandler;
import com.soltevo.transition.operations.translate.SanSvmConfigTranslateHandler;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents the CFT job that collects the SVM configuration of the 7-Mode vFilers and applies it
 * to the mapped SVMs. The project moves to SVM_PROVISION and ends with the apply status successful
 * or failed.
 */
public class CftApplySVMConfigJob extends AbstractCFTJob {

    private static final Logger LOGGER = LoggerFactory.getLogger(CftApplySVMConfigJob.class);

    /**
     * Built on first use and shared by the collect step and the apply step.
     */
    private TransitionCftOperationsInfoCache transitionCftOperationsInfoCache;

    public CftApplySVMConfigJob(TransitionCFTProject cftProject)
            throws JobManagerException, TransitionSessionException, TransitionMessagesException {
        super(cftProject, TransitionOperation.APPLY_SVM_CONFIG);
    }

    /**
     * Rebuilds an existing job from its stored id.
     */
    public CftApplySVMConfigJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
    }

    @Override
    public void execute() {
        try {
            // State and status are set before any work, so a failure below leaves
            // SVM_CONFIG_APPLY_IN_PROGRESS until doPostProcessing writes success or failure.
            getProject().setProjectForwardState(TransitionCFTProjectState.SVM_PROVISION);
            getProject().setProjectForwardStatus(TransitionCFTProjectStatus.SVM_CONFIG_APPLY_IN_PROGRESS);
            new TransitionCftCollectSvmConfigHandler(getProjectCache(), this, TransitionOperation.APPLY_SVM_CONFIG)
                    .execute();
            // Nothing is translated or applied once collecting the configuration has recorded a
            // failure.
            if (isJobSuccessSoFar()) {
                applySvmConfiguration();
            }
        } catch (TransitionException te) {
            // Logged at debug level only; the exception then goes to handleTransitionException.
            LOGGER.debug("Unexpected message: ", te);
            handleTransitionException(te);
        }
    }

    /**
     * The SVM-level configuration of each vFiler translated for its SVM, and the NFS one applied; the
     * import applies the protocols, CIFS and SAN with the volumes.
     */
    private void applySvmConfiguration() throws TransitionException {
        // One container serves all vFilers, so their NFS apply entries are printed as one report.
        NfsResultContainer resultContainer = new NfsResultContainer(MigrationType.CFT);
        try {
            for (TransitionOperationsInfoCache operationInfoCache : getProjectCache().getVfilerOperationInfoCacheList()) {
                // For each vFiler the three translations run before the NFS apply. An exception
                // from any handler stops the loop for the remaining vFilers.
                new NfsSvmConfigTranslateHandler(operationInfoCache).execute();
                new CifsSvmConfigTranslateHandler(operationInfoCache).execute();
                new SanSvmConfigTranslateHandler(operationInfoCache).execute();
                new NfsSvmConfigApplyHandler(operationInfoCache, resultContainer, TransitionOperation.APPLY_SVM_CONFIG)
                        .execute();
            }
        } finally {
            // Printed in finally so entries gathered before an exception still reach the job.
            resultContainer.print(this);
        }
    }

    private TransitionCftOperationsInfoCache getProjectCache() throws TransitionException {
        if (transitionCftOperationsInfoCache == null) {
            transitionCftOperationsInfoCache = new TransitionCftOperationsInfoCache(getProject(), this,
                    ControllerStatus.UP);
        }
        return transitionCftOperationsInfoCache;
    }

    @Override
    public void doPostProcessing() {
        try {
            // The final status follows the job result. A failure to save it is logged and not
            // rethrown.
            if (isJobSuccessSoFar()) {
                getProject().setProjectForwardStatus(TransitionCFTProjectStatus.SVM_CONFIG_APPLY_SUCCESSFUL);
            } else {
                getProject().setProjectForwardStatus(TransitionCFTProjectStatus.SVM_CONFIG_APPLY_FAILED);
            }
        } catch (TransitionException e) {
            LOGGER.error("Failed to update the project status after applying the SVM configuration", e);
        }
    }
}
