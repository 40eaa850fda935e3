package com.soltevo.transition.jobmanager;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.ontap.ControllerStatus;
import com.soltevo.transition.operations.cft.apply.CommonApplyCftHandler;
import com.soltevo.transition.operations.cft.applySvmConfig.TransitionCftCollectSvmConfigHandler;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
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

    private TransitionCftOperationsInfoCache transitionCftOperationsInfoCache;
    private TransitionCftCModeInfoCache cftCModeInfoCache;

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
            getProject().setProjectForwardState(TransitionCFTProjectState.SVM_PROVISION);
            getProject().setProjectForwardStatus(TransitionCFTProjectStatus.SVM_CONFIG_APPLY_IN_PROGRESS);
            new TransitionCftCollectSvmConfigHandler(getProjectCache(), this, TransitionOperation.APPLY_SVM_CONFIG)
                    .execute();
            if (isJobSuccessSoFar()) {
                new CommonApplyCftHandler(getProjectCache(), getCftCModeInfoCache(), this).execute();
            }
        } catch (TransitionException te) {
            LOGGER.debug("Unexpected message: ", te);
            handleTransitionException(te);
        }
    }

    private TransitionCftOperationsInfoCache getProjectCache() throws TransitionException {
        if (transitionCftOperationsInfoCache == null) {
            transitionCftOperationsInfoCache = new TransitionCftOperationsInfoCache(getProject(), this,
                    ControllerStatus.UP);
        }
        return transitionCftOperationsInfoCache;
    }

    public TransitionCftCModeInfoCache getCftCModeInfoCache() throws TransitionException {
        if (cftCModeInfoCache == null) {
            cftCModeInfoCache = new TransitionCftCModeInfoCache(getProject(), getProjectCache());
        }
        return cftCModeInfoCache;
    }

    @Override
    public void doPostProcessing() {
        try {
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
