/*
 * Runs the export job of a CFT project: prechecks first, then a collect phase, then, unless
 * environment properties say otherwise, a reboot and maintenance-mode sequence on the 7-Mode
 * controllers. Completion of the collect and maintenance-mode phases is stored as progress flags
 * under the project name through ProgressCftUtils, so a rerun skips a phase already marked done.
 * The operations share one operations-info cache, 7-Mode and C-Mode info caches and a
 * maintenance-mode cache. Each cache is built lazily on first use and then reused for the life of
 * the job object. Post-processing moves a project in the EXPORT state forward to CABLING on
 * success, or marks it FAILED.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.util.ProgressCftUtils;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.ontap.ControllerStatus;
import com.soltevo.transition.common.util.ontap.OntapMaintenanceMode7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeMaintenanceModeCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.prepare.TransitionCftPrepareCollectPhaseOp;
import com.soltevo.transition.operations.cft.prepare.TransitionCftPrepareMaintenanceModePhaseOp;
import com.soltevo.transition.operations.cft.prepare.TransitionCftPreparePrecheckHandler;
import com.soltevo.transition.operations.cft.prepare.TransitionCftPrepareRebootPhaseOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.cft.sp.ServiceProcessorCollectCftInfo;
import com.soltevo.transition.operations.util.cft.sp.ServiceProcessorCollectCftUtils;
import com.soltevo.transition.operations.util.cft.sp.ServiceProcessorCollectControllersPojo;
import com.soltevo.transition.operations.util.cft.storage.StorageCollect7ModeControllersPojo;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCftInfo;
import com.soltevo.transition.operations.util.storage.StorageCta7ModeUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CftPrepareJob extends AbstractCFTJob {
    private static final Logger LOGGER = LoggerFactory.getLogger(CftPrepareJob.class);

    /**
     * These caches are null until first requested. The getters below fill them, and the controller
     * status chosen for the operations-info and 7-Mode caches is fixed at that moment and not
     * recomputed later.
     */
    private TransitionCftOperationsInfoCache transitionCftOperationsInfoCache;
    private TransitionCft7ModeMaintenanceModeCache maintenanceModeCache;
    private TransitionCft7ModeInfoCache cft7ModeInfoCache;
    private TransitionCftCModeInfoCache cftCModeInfoCache;

    /**
     * Creates a new export job for the given project, handing the EXPORT operation to the base
     * class.
     */
    public CftPrepareJob(final TransitionCFTProject cftProject) throws JobManagerException,
            TransitionMessagesException, TransitionSessionException {
        super(cftProject, TransitionOperation.EXPORT);
    }

    /**
     * Rebuilds the job from an existing job id, passed to the base class in its string form.
     */
    public CftPrepareJob(final UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
    }

    @Override
    public void execute() {
        try {
            runPrecheck();
            // A failed precheck calls terminateJob before the phase sequence is reached.
            if (!isJobSuccessSoFar()) {
                terminateJob();
            }
            determineControllerStateAndExecuteRelevantOps();
        } catch (TransitionException e) {
            LOGGER.debug("Unexpected message: ", e);
            handleTransitionException(e);
        }
    }

    /**
     * The precheck handler is the first caller of getProjectCache. The operations-info cache
     * therefore takes its controller status from the collect flag as it stands before this run's
     * collect phase.
     */
    private void runPrecheck() throws TransitionException {
        LOGGER.debug("Starting Prechecks");
        TransitionCftPreparePrecheckHandler precheckHandler =
                new TransitionCftPreparePrecheckHandler(getProjectCache(), getCft7ModeInfoCache(), getCftCModeInfoCache(), this);
        precheckHandler.execute();
    }

    private void determineControllerStateAndExecuteRelevantOps() throws
            TransitionException {

        // On a first run, or after a collect phase that failed, the collect flag is false and the
        // full flow runs: 14 total steps, then the maintenance-mode flag reset to false so the
        // later phases rerun, then the collect operation. The collect flag is set only if the job
        // is still successful after collection, so a failed collect is retried on the next run.
        if (!isCollectPhaseCompleted()) {
            LOGGER.debug(getProject().getProjectName()
                    + ": Collect phase has yet to be completed. Proceeding to normal flow.");

            setTotalSteps(14);

            setMaintenanceModePhaseAsNotCompleted();
            createCollectPhaseOp().execute();
            if (isJobSuccessSoFar()) {
                setCollectPhaseAsCompleted();
            }
        }

        // This check is reached both after a fresh collect and when collect was already done. A
        // failure at this point calls terminateJob before any maintenance-mode work.
        if (!isJobSuccessSoFar()) {
            terminateJob();
        }

        // With VSIM mode enabled for CFT operations, the job ends after collection. Neither the
        // project forward state nor the disk ownership flags are changed.
        if (TransitionEnvironmentProperties.getInstance().isVsimModeEnabledForCFTOperations()) {
            LOGGER.debug(getProject().getProjectName() + ": Not Entering into "
                    + "Maintenance Mode phase.");
            return;
        }

        // When configuration skips the maintenance-mode operations, the disk ownership flags are
        // still recorded. The stored storage collect config then reports disk ownership as removed
        // for both controllers.
        if (TransitionEnvironmentProperties.getInstance().isSkipCftExportMaintenanceModeOperations()) {
            LOGGER.debug(getProject().getProjectName() + ": Skipping the "
                    + "Maintenance Mode Operations as per the tool's configuration.");
            setDiskRemoveOwnershipCompleted();
            return;
        }

        // Only the full maintenance-mode path sets the forward state to EXPORT and the forward
        // status to IN_PROGRESS here.
        getProjectCache().getCftProject().setProjectForwardState(TransitionCFTProjectState.EXPORT);
        getProjectCache().getCftProject().setProjectForwardStatus(TransitionCFTProjectStatus.IN_PROGRESS);

        if (!isMaintenanceModePhaseCompleted()) {
            LOGGER.debug(getProject().getProjectName() + ": Maintenance Mode phase has "
                    + "yet to be completed.");

            // Inside this block the flag is still false, so this first reboot operation is built
            // with false. After the maintenance-mode operation the flag is set to true.
            createRebootPhaseOp(isMaintenanceModePhaseCompleted()).execute();

            createMaintenanceModePhaseOp().execute();

            // Marking the phase done makes a rerun skip straight to the final reboot call below.
            setMaintenanceModePhaseAsCompleted();
        }

        // This call runs with true. Example: on a fresh run the reboot operation runs twice, first
        // with false and then with true. On a rerun where the phase was already marked done, only
        // this call runs, with true.
        createRebootPhaseOp(isMaintenanceModePhaseCompleted()).execute();
    }

    /**
     * Marks disk ownership as removed for both controllers of the project, the first controller id
     * and then the second.
     */
    private void setDiskRemoveOwnershipCompleted() throws TransitionException {
        TransitionCftOperationsInfoCache projectCache = getProjectCache();
        setDiskRemoveOwnershipCompleted(projectCache, projectCache.getControllerUuid1());
        setDiskRemoveOwnershipCompleted(projectCache, projectCache.getControllerUuid2());
    }

    /**
     * Does nothing when the project's storage collect config file does not exist. Otherwise it
     * loads the config, sets the flag on the entry keyed by the controller id and writes the whole
     * config back. An entry for the id is expected in the map. Each call does its own load and
     * store, so the two calls above each rewrite the file.
     */
    private void setDiskRemoveOwnershipCompleted(TransitionCftOperationsInfoCache projectCache, String controllerSysId)
            throws TransitionSessionException, TransitionOperationException {
        if (StorageCta7ModeUtils.doesFileExist(projectCache.getProjectName())) {
            StorageCollect7ModeControllersPojo pojo =
                    StorageCta7ModeUtils.retriveStorageCollectConfig(projectCache.getProjectName());
            StorageCollectCftInfo cftInfo = pojo.getStorageCollectControllesMap().get(controllerSysId);
            cftInfo.setDiskOwnershipRemovedOn7Mode(true);
            StorageCta7ModeUtils.storeStorageCollectConfig(projectCache.getProjectName(), pojo);
        }
    }

    /**
     * A ZapiExecutionException from building the collect operation is wrapped in
     * TransitionSessionException, which the method's throws clause accepts.
     */
    private TransitionCftPrepareCollectPhaseOp createCollectPhaseOp() throws TransitionException {
        try {
            return new TransitionCftPrepareCollectPhaseOp(getProjectCache(), getCft7ModeInfoCache(),
                    getCftCModeInfoCache(), this, TransitionOperation.EXPORT);
        } catch (ZapiExecutionException e) {
            throw new TransitionSessionException(e);
        }
    }

    /**
     * Passes the caller's maintenance-mode flag to the reboot operation. That operation shares the
     * maintenance-mode cache with the maintenance-mode operation.
     */
    private TransitionCftPrepareRebootPhaseOp createRebootPhaseOp(boolean isMaintenanceModePhaseCompleted)
            throws TransitionException {
        return new TransitionCftPrepareRebootPhaseOp(getProjectCache(), getTransitionCft7ModeMaintenanceModeCache(),
                this, isMaintenanceModePhaseCompleted);
    }

    private TransitionCftPrepareMaintenanceModePhaseOp createMaintenanceModePhaseOp() throws TransitionException {
        return new TransitionCftPrepareMaintenanceModePhaseOp(getProjectCache(),
                getTransitionCft7ModeMaintenanceModeCache(), this);
    }

    /**
     * Built once per job, with one OntapMaintenanceMode7ModeOps per controller keyed by the
     * controller's host name. If both controllers had the same host name, the second entry would
     * replace the first in the map.
     */
    private TransitionCft7ModeMaintenanceModeCache getTransitionCft7ModeMaintenanceModeCache() throws TransitionException {
        if (maintenanceModeCache == null) {
            Map<String, OntapMaintenanceMode7ModeOps> ontapMaintenanceMode7ModeOpsMap = new HashMap<String,
                    OntapMaintenanceMode7ModeOps>();
            populateOntapMaintenanceMode7ModeOps(getProjectCache().getControllerInfo1(), ontapMaintenanceMode7ModeOpsMap);
            populateOntapMaintenanceMode7ModeOps(getProjectCache().getControllerInfo2(), ontapMaintenanceMode7ModeOpsMap);
            maintenanceModeCache = new TransitionCft7ModeMaintenanceModeCache(ontapMaintenanceMode7ModeOpsMap);
        }
        return maintenanceModeCache;
    }

    /**
     * Combines the controller's name and host name with the service processor's IPv4 address and
     * remote management device, both read from the service processor collect config.
     */
    private void populateOntapMaintenanceMode7ModeOps(Controller7ModeInfo controller7ModeInfo,
            Map<String, OntapMaintenanceMode7ModeOps> ontapMaintenanceMode7ModeOpsMap) throws TransitionException {
        ServiceProcessorCollectCftInfo spRlmInfo = getServiceProcessorDetails(controller7ModeInfo.getHostName());
        OntapMaintenanceMode7ModeOps mmOps = new OntapMaintenanceMode7ModeOps(getProject().getProjectName(),
                controller7ModeInfo.getControllerName(), controller7ModeInfo.getHostName(),
                spRlmInfo.getIpv4Address(),
                spRlmInfo.getRemoteManagementDevice());
        ontapMaintenanceMode7ModeOpsMap.put(controller7ModeInfo.getHostName(), mmOps);
    }

    /**
     * Reads the project's service processor collect config on every call. Building the
     * maintenance-mode cache therefore reads it twice, once per controller.
     */
    private ServiceProcessorCollectCftInfo getServiceProcessorDetails(String controllerHostName) throws TransitionException {
        ServiceProcessorCollectControllersPojo pojo = ServiceProcessorCollectCftUtils
                .retriveSpCollectCftConfig(getProjectCache().getProjectName());
        return pojo.getServiceProcessorCollectCftInfo(controllerHostName);
    }

    /**
     * Both phase flags are read afresh from the progress info on each call; the job object holds
     * no copy.
     */
    private boolean isCollectPhaseCompleted() throws TransitionSessionException,
            TransitionOperationException {
        return getExtraInfoAsBooleanValue("export-collect-phase-completed");
    }

    private boolean isMaintenanceModePhaseCompleted() throws
            TransitionSessionException, TransitionOperationException {
        return getExtraInfoAsBooleanValue("export-maintenance-mode-phase-completed");
    }

    private void setMaintenanceModePhaseAsCompleted() throws
            TransitionSessionException, TransitionOperationException {
        LOGGER.debug(getProject().getProjectName()
                + ": Setting 'prepare-maintenance-mode-phase-completed' to 'true'");
        setExtraInfoAsBooleanValue("export-maintenance-mode-phase-completed",
                true);
    }

    private void setMaintenanceModePhaseAsNotCompleted() throws
            TransitionSessionException, TransitionOperationException {
        LOGGER.debug(getProject().getProjectName()
                + ": Setting 'prepare-maintenance-mode-phase-completed' to 'false'");
        setExtraInfoAsBooleanValue("export-maintenance-mode-phase-completed",
                false);
    }

    private void setCollectPhaseAsCompleted() throws
            TransitionSessionException, TransitionOperationException {
        LOGGER.debug(getProject().getProjectName()
                + ": Setting 'prepare-collect-phase-completed' to 'true'");
        setExtraInfoAsBooleanValue("export-collect-phase-completed",
                true);
    }

    /**
     * BooleanUtils.isTrue maps a null value to false, so a key that was never written counts as a
     * phase not completed.
     */
    private boolean getExtraInfoAsBooleanValue(String keyName) throws
            TransitionSessionException, TransitionOperationException {
        Boolean value = ProgressCftUtils.getProgressInfo(getProject().getProjectName(),
                keyName);
        return BooleanUtils.isTrue(value);
    }

    /**
     * The flag is keyed by the project name rather than by the job, so a later job for the same
     * project reads the same flag.
     */
    private void setExtraInfoAsBooleanValue(String keyName, boolean value) throws
            TransitionSessionException, TransitionOperationException {
        ProgressCftUtils.setProgressInfo(getProject().getProjectName(), keyName, value);
    }

    /**
     * The controller status is DOWN once the collect phase is recorded as complete, and UP before
     * that. It is decided only when the cache is first built.
     */
    private TransitionCftOperationsInfoCache getProjectCache() throws TransitionException {
        if (transitionCftOperationsInfoCache == null) {
            ControllerStatus controllerStatus = isCollectPhaseCompleted() ? ControllerStatus.DOWN : ControllerStatus.UP;
            transitionCftOperationsInfoCache = new TransitionCftOperationsInfoCache(getProject(), this, controllerStatus);
        }
        return transitionCftOperationsInfoCache;
    }

    /**
     * Uses the same collect-flag rule for controller status as getProjectCache. It is built on top
     * of the operations-info cache, so calling it first also builds that cache.
     */
    public TransitionCft7ModeInfoCache getCft7ModeInfoCache() throws TransitionException {
        if (cft7ModeInfoCache == null) {
            ControllerStatus controllerStatus = isCollectPhaseCompleted() ? ControllerStatus.DOWN : ControllerStatus.UP;
            cft7ModeInfoCache = new TransitionCft7ModeInfoCache(getProject(), getProjectCache(), controllerStatus);
        }
        return cft7ModeInfoCache;
    }

    /**
     * Built on the shared operations-info cache; no controller status is passed.
     */
    public TransitionCftCModeInfoCache getCftCModeInfoCache() throws TransitionException {
        if (cftCModeInfoCache == null) {
            cftCModeInfoCache = new TransitionCftCModeInfoCache(getProject(), getProjectCache());
        }
        return cftCModeInfoCache;
    }

    @Override
    public void doPostProcessing() {
        try {
            if (getProject().getProjectState() == TransitionCFTProjectState.EXPORT) {
                if (isJobSuccessSoFar()) {
                    getProject().setProjectForwardState(TransitionCFTProjectState.CABLING);
                    getProject().setProjectForwardStatus(null);
                } else {
                    getProject().setProjectForwardStatus(TransitionCFTProjectStatus.FAILED);
                }
            }
        } catch (TransitionException e) {
            LOGGER.error("Something really bad happened. Don't handle or we don't know how to handle");
        }
    }
}
