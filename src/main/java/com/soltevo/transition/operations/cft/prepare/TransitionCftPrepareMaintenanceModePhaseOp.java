package com.soltevo.transition.operations.cft.prepare;

import com.soltevo.transition.cft.project.exception.TransitionCftMaintenanceModeConnectionException;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.ControllerBootMode;
import com.soltevo.transition.common.util.cft.exception.CftMaintenanceModeTimeOutException;
import com.soltevo.transition.common.util.ontap.OntapMaintenanceMode7ModeOps;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeMaintenanceModeCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.result.container.generated.CftMaintenanceModeResultContainer;
import com.soltevo.transition.operations.result.container.generated.CftMaintenanceModeResultContainer.ResultType;
import com.soltevo.transition.operations.util.cft.storage.StorageCollect7ModeControllersPojo;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCftInfo;
import com.soltevo.transition.operations.util.storage.StorageCta7ModeUtils;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * With both 7-Mode controllers at the maintenance mode prompt, releases the disk reservations,
 * destroys the local mailboxes and removes the disk ownerships of each controller. Each step runs on
 * both controllers before the next starts; a failure on a controller ends the job.
 */
public class TransitionCftPrepareMaintenanceModePhaseOp extends TransitionCftPrepareAbstractOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftPrepareMaintenanceModePhaseOp.class);
    private final TransitionCftPrepareMaintenanceModeHandler mmHandler;

    public TransitionCftPrepareMaintenanceModePhaseOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            final TransitionCft7ModeMaintenanceModeCache transitionCft7ModeMaintenanceModeCache,
            final TransitionJobHandle job) {
        super(transitionCFTOperationsInfoCache, transitionCft7ModeMaintenanceModeCache, job);
        mmHandler = new TransitionCftPrepareMaintenanceModeHandler(getProjectCache(),
                transitionCft7ModeMaintenanceModeCache, job);
    }

    @Override
    public void execute() throws TransitionException {
        final Controller7ModeInfo controllerOne = getProjectCache().getControllerInfo1();
        final Controller7ModeInfo controllerTwo = getProjectCache().getControllerInfo2();

        // Each step runs on both controllers before the next one starts; a failure on either
        // controller terminates the job inside runStep.
        getJob().setCurrentStep(OperationStep.PREPARE_RELEASE_7MODE_DISK_RESERAVATIONS);
        runStep(controllerOne, Step.RELEASE_DISK_RESERVATIONS);
        runStep(controllerTwo, Step.RELEASE_DISK_RESERVATIONS);

        getJob().setCurrentStep(OperationStep.PREPARE_DESTROY_7MODE_MAILBOXES);
        runStep(controllerOne, Step.DESTROY_MAIL_BOXES);
        runStep(controllerTwo, Step.DESTROY_MAIL_BOXES);

        getJob().setCurrentStep(OperationStep.PREPARE_REMOVE_7MODE_DISK_OWNERSHIPS);
        runStep(controllerOne, Step.REMOVE_DISK_OWNERSHIPS);
        runStep(controllerTwo, Step.REMOVE_DISK_OWNERSHIPS);
    }

    /**
     * The maintenance mode steps and their result types: success, command failure (the expected
     * console output did not arrive) and connection failure.
     */
    private enum Step {
        RELEASE_DISK_RESERVATIONS(ResultType.MM_RELEASE_DISK_RESERVATIONS_SUCCESS,
                ResultType.MM_RELEASE_DISK_RESERVATIONS_COMMAND_FAILURE,
                ResultType.MM_RELEASE_DISK_RESERVATIONS_CONNECTION_EXCEPTION),
        DESTROY_MAIL_BOXES(ResultType.MM_DESTROY_MAIL_BOXES_SUCCESS, ResultType.MM_DESTROY_MAIL_BOXES_COMMAND_FAILURE,
                ResultType.MM_DESTROY_MAIL_BOXES_CONNECTION_EXCEPTION),
        REMOVE_DISK_OWNERSHIPS(ResultType.MM_REMOVE_DISK_OWNERSHIPS_SUCCESS,
                ResultType.MM_REMOVE_DISK_OWNERSHIPS_COMMAND_FAILURE,
                ResultType.MM_REMOVE_DISK_OWNERSHIPS_CONNECTION_EXCEPTION);

        private final ResultType success;
        private final ResultType commandFailure;
        private final ResultType connectionException;

        Step(final ResultType success, final ResultType commandFailure, final ResultType connectionException) {
            this.success = success;
            this.commandFailure = commandFailure;
            this.connectionException = connectionException;
        }
    }

    /**
     * Runs one step on one controller and records its result; a failure terminates the job.
     */
    private void runStep(final Controller7ModeInfo controllerInfo, final Step step) throws TransitionException {
        final String controllerHostName = controllerInfo.getHostName();
        final CftMaintenanceModeResultContainer resultContainer = new CftMaintenanceModeResultContainer(MigrationType.CFT);
        // Starts as true and is cleared only after the step and its success entry, so every caught
        // exception leads to termination.
        boolean failed = true;
        try {
            // The console is re-read before every step; a controller no longer at the maintenance
            // prompt is reported as a connection failure.
            if (mmHandler.getControllerBootMode(controllerHostName) != ControllerBootMode.MAINTENANCE) {
                throw new TransitionCftMaintenanceModeConnectionException(
                        MsgKey.ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED.localize(),
                        MsgKey.MAINTENANCE_MODE_PROMPT_TIME_OUT.localize(), MsgKey.REBOOT_FAILED_CA.localize());
            }
            final OntapMaintenanceMode7ModeOps mmOps = mmHandler.connect(controllerHostName);
            switch (step) {
            case RELEASE_DISK_RESERVATIONS:
                mmOps.releaseDiskReservations();
                break;
            case DESTROY_MAIL_BOXES:
                mmOps.destroyMailBoxes();
                break;
            case REMOVE_DISK_OWNERSHIPS:
                mmOps.removeDiskOwnerships(controllerInfo.getSystemId());
                // Recorded only after removeDiskOwnerships returns without throwing.
                setDiskOwnershipRemoved(controllerInfo.getControllerUuid());
                break;
            default:
                break;
            }
            resultContainer.addResultEntry(step.success, getACRForStorageSystem(controllerInfo));
            failed = false;
        } catch (final CftMaintenanceModeTimeOutException e) {
            LOGGER.error("Maintenance mode step " + step + " failed on the controller : " + controllerHostName, e);
            resultContainer.addResultEntry(step.commandFailure,
                    getACRForStorageSystem(controllerInfo).withErrorMessage(e.getMessage()));
        } catch (final TransitionCftMaintenanceModeConnectionException e) {
            LOGGER.error("Maintenance mode step " + step + " failed on the controller : " + controllerHostName, e);
            resultContainer.addResultEntry(step.connectionException,
                    getACRForStorageSystem(controllerInfo).withErrorMessage(e.getConsolidatedErrorMessage()));
        } catch (final IOException e) {
            LOGGER.error("Maintenance mode step " + step + " failed on the controller : " + controllerHostName, e);
            resultContainer.addResultEntry(step.connectionException,
                    getACRForStorageSystem(controllerInfo).withErrorMessage(e.getMessage()));
        } catch (final InterruptedException e) {
            // The interrupt flag is restored; unlike the other handlers, this one logs nothing.
            Thread.currentThread().interrupt();
            resultContainer.addResultEntry(step.connectionException,
                    getACRForStorageSystem(controllerInfo).withErrorMessage(e.getMessage()));
        }
        // Results are printed before terminating, so the failure entry reaches the job.
        resultContainer.print(getJob());
        if (failed) {
            getJob().terminateJob();
        }
    }

    /**
     * Records in the collected 7-Mode storage configuration that the controller's disks no longer
     * have an owner.
     */
    private void setDiskOwnershipRemoved(final String controllerSysId) throws TransitionException {
        final String projectName = getProjectCache().getProjectName();
        // If there is no stored configuration or no entry for the controller, nothing is recorded
        // and no error is raised.
        if (StorageCta7ModeUtils.doesFileExist(projectName)) {
            final StorageCollect7ModeControllersPojo pojo = StorageCta7ModeUtils.retriveStorageCollectConfig(projectName);
            // The map is keyed by controller UUID, as stored by the collect phase; runStep passes
            // getControllerUuid().
            final StorageCollectCftInfo cftInfo = pojo.getStorageCollectControllesMap().get(controllerSysId);
            if (cftInfo != null) {
                cftInfo.setDiskOwnershipRemovedOn7Mode(true);
                // The whole configuration is written back, so entries for the other controller are
                // kept.
                StorageCta7ModeUtils.storeStorageCollectConfig(projectName, pojo);
            }
        }
    }
}
