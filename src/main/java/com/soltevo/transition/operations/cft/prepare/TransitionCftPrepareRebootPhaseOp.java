package com.soltevo.transition.operations.cft.prepare;

import com.soltevo.transition.cft.project.exception.TransitionCftMaintenanceModeConnectionException;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.ControllerBootMode;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeMaintenanceModeCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Boots the 7mode controllers of the HA pair into maintenance mode during the prepare phase and, once the maintenance
 * mode phase is completed, halts them again.
 */
public class TransitionCftPrepareRebootPhaseOp extends TransitionCftPrepareAbstractOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftPrepareRebootPhaseOp.class);
    private final TransitionCftPrepareMaintenanceModeHandler mmHandler;
    private final boolean isMaintenanceModePhaseCompleted;
    private transient Map<String, OperationalMessageInfo> mmOperationalMessageMap;

    /**
     * Instantiates a new transition cft prepare reboot phase op.
     *
     * @param transitionCFTOperationsInfoCache
     *                the transition cft operations info cache
     * @param transitionCft7ModeMaintenanceModeCache
     *                the transition cft7 mode maintenance mode cache
     * @param job
     *                the job
     * @param isMaintenanceModePhaseCompleted
     *                the is maintenance mode phase completed
     */
    public TransitionCftPrepareRebootPhaseOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            final TransitionCft7ModeMaintenanceModeCache transitionCft7ModeMaintenanceModeCache,
            final TransitionJobHandle job, final boolean isMaintenanceModePhaseCompleted) {
        super(transitionCFTOperationsInfoCache, transitionCft7ModeMaintenanceModeCache, job);
        this.isMaintenanceModePhaseCompleted = isMaintenanceModePhaseCompleted;
        mmHandler = new TransitionCftPrepareMaintenanceModeHandler(getProjectCache(),
                transitionCft7ModeMaintenanceModeCache, job);
    }

    /**
     * Execute.
     *
     * @throws CredentialBankException
     *                 the credential bank exception
     * @throws TransitionOperationException
     *                 the transition operation exception
     * @throws TransitionMessagesException
     *                 the transition messages exception
     * @throws TransitionSessionException
     *                 the transition session exception
     * @throws JobManagerException
     *                 the job manager exception
     */
    @Override
    public void execute() throws CredentialBankException, TransitionOperationException, TransitionMessagesException,
            TransitionSessionException, JobManagerException {

        // Reading Messages file
        mmOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_MAINTENANCE_MODE)
                .getOperationalMessageObject();
        final String controllerOneHostName = getProjectCache().getControllerIP1();
        final String controllerTwoHostName = getProjectCache().getControllerIP2();

        // The first run (flag false) takes both controllers from normal mode to maintenance mode.
        // The later run (flag true) halts them back to the LOADER prompt and releases their
        // console settings and SP connections.
        if (!isMaintenanceModePhaseCompleted) {
            boolean haltIssuedOnContollerOne = false;
            boolean haltIssuedOnContollerTwo = false;
            boolean rebootOperationStepAlreadySet = false;
            // Each controller gets its own try block, so a connection failure on controller one is
            // recorded against that host and still lets controller two be handled.
            try {
                if (isControllerInNormalModePrompt(controllerOneHostName)) {
                    LOGGER.debug("Controller One : '" + controllerOneHostName + "' is in Normal ONTAP Mode. Halting.");
                    // The step is set before the halt is issued, so progress shows the reboot step
                    // while the halt runs. The flag returned keeps setCurrentStep from being
                    // called again by the later calls in this branch.
                    rebootOperationStepAlreadySet = setRebootStep(rebootOperationStepAlreadySet);
                    // The halt is only issued here, and the wait for the LOADER prompt comes in a
                    // separate pass below. Both controllers are halted one after the other before
                    // either is waited on, so their shutdowns overlap instead of running in
                    // sequence.
                    mmHandler.halt(controllerOneHostName, true);
                    haltIssuedOnContollerOne = true;
                }
            } catch (final TransitionCftMaintenanceModeConnectionException e) {
                // The step is also set on failure, so the failure is recorded under the reboot
                // step even when the mode query itself throws before any step was set.
                rebootOperationStepAlreadySet = setRebootStep(rebootOperationStepAlreadySet);
                LOGGER.debug("Failed to Halt the Controller : " + controllerOneHostName);
                addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.halt.and.boot.in.mm",
                        "failure", controllerOneHostName, e);
            }
            try {
                if (isControllerInNormalModePrompt(controllerTwoHostName)) {
                    LOGGER.debug("Controller Two : '" + controllerTwoHostName + "' is in Normal ONTAP Mode. Halting.");
                    rebootOperationStepAlreadySet = setRebootStep(rebootOperationStepAlreadySet);
                    mmHandler.halt(controllerTwoHostName, true);
                    haltIssuedOnContollerTwo = true;
                }
            } catch (final TransitionCftMaintenanceModeConnectionException e) {
                rebootOperationStepAlreadySet = setRebootStep(rebootOperationStepAlreadySet);
                LOGGER.debug("Failed to Halt the Controller : " + controllerTwoHostName);
                addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.halt.and.boot.in.mm",
                        "failure", controllerTwoHostName, e);
            }

            // Only a controller halted in this run is waited on. One that was not in normal mode
            // never had a halt issued, so there is no shutdown to wait for.
            if (haltIssuedOnContollerOne) {
                try {
                    mmHandler.waitForLoaderPrompt(controllerOneHostName, true);
                } catch (final TransitionCftMaintenanceModeConnectionException e) {
                    LOGGER.debug("Wait for Loader Promopt Failed during reboot : " + controllerOneHostName);
                    addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.halt.and.boot.in.mm",
                            "failure", controllerOneHostName, e);
                }
            }
            if (haltIssuedOnContollerTwo) {
                try {
                    mmHandler.waitForLoaderPrompt(controllerTwoHostName, true);
                } catch (final TransitionCftMaintenanceModeConnectionException e) {
                    LOGGER.debug("Wait for Loader Promopt Failed during reboot: " + controllerTwoHostName);
                    addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.halt.and.boot.in.mm",
                            "failure", controllerTwoHostName, e);
                }
            }
            boolean bootDiagsIssuedOnContollerOne = false;
            boolean bootDiagsIssuedOnContollerTwo = false;
            // The mode is queried again instead of reusing the halt flags. A controller that was
            // already at the LOADER prompt when this run started is booted too. One already in
            // maintenance mode skips both halt and boot.
            try {
                if (isControllerInLoaderPrompt(controllerOneHostName)) {
                    LOGGER.debug("Controller One : '" + controllerOneHostName
                            + "' is in LOADER Prompt. Booting in Maintenance Mode.");
                    rebootOperationStepAlreadySet = setRebootStep(rebootOperationStepAlreadySet);
                    // The boot is issued on both controllers before either is waited on, for the
                    // same overlap as the halts above.
                    mmHandler.bootInMaintenanceMode(controllerOneHostName);
                    bootDiagsIssuedOnContollerOne = true;
                }
            } catch (final TransitionCftMaintenanceModeConnectionException e) {
                rebootOperationStepAlreadySet = setRebootStep(rebootOperationStepAlreadySet);
                LOGGER.debug("Failed to boot (in Maintenance Mode) the Controller : " + controllerOneHostName);
                addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.halt.and.boot.in.mm",
                        "failure", controllerOneHostName, e);
            }
            try {
                if (isControllerInLoaderPrompt(controllerTwoHostName)) {
                    LOGGER.debug("Controller Two : '" + controllerTwoHostName
                            + "' is in LOADER Prompt. Booting in Maintenance Mode.");
                    rebootOperationStepAlreadySet = setRebootStep(rebootOperationStepAlreadySet);
                    mmHandler.bootInMaintenanceMode(controllerTwoHostName);
                    bootDiagsIssuedOnContollerTwo = true;
                }
            } catch (final TransitionCftMaintenanceModeConnectionException e) {
                rebootOperationStepAlreadySet = setRebootStep(rebootOperationStepAlreadySet);
                LOGGER.debug("Failed to boot (in Maintenance Mode) the Controller : " + controllerTwoHostName);
                addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.halt.and.boot.in.mm",
                        "failure", controllerTwoHostName, e);
            }
            try {
                // The wait is skipped when the controller already reports the maintenance prompt,
                // so a fast boot does not wait for a prompt that has already passed.
                if (bootDiagsIssuedOnContollerOne && !isControllerInMaintenanceModePrompt(controllerOneHostName)) {
                    mmHandler.waitForMaintenancePrompt(controllerOneHostName);
                }
            } catch (final TransitionCftMaintenanceModeConnectionException e) {
                LOGGER.debug("Failed to boot (in Maintenance Mode) the Controller : " + controllerOneHostName);
                addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.halt.and.boot.in.mm",
                        "failure", controllerOneHostName, e);
            }
            try {
                if (bootDiagsIssuedOnContollerTwo && !isControllerInMaintenanceModePrompt(controllerTwoHostName)) {
                    mmHandler.waitForMaintenancePrompt(controllerTwoHostName);
                }
            } catch (final TransitionCftMaintenanceModeConnectionException e) {
                LOGGER.debug("Failed to boot (in Maintenance Mode) the Controller : " + controllerTwoHostName);
                addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.halt.and.boot.in.mm",
                        "failure", controllerTwoHostName, e);
            }

            // Success is reported only for controllers booted in this run. Two booted controllers
            // give one HA pair entry, and a single booted controller gives a per-host entry. A
            // controller that was already in maintenance mode gets no success entry here, but it
            // is still checked by the verify calls below.
            if (bootDiagsIssuedOnContollerOne && bootDiagsIssuedOnContollerTwo) {
                addSuccessResultEntryForHaPair(mmOperationalMessageMap, "mm.halt.and.boot.in.mm",
                        "success", controllerOneHostName, controllerTwoHostName);
            } else if (bootDiagsIssuedOnContollerOne) {
                addSuccessResultEntry(mmOperationalMessageMap, "mm.halt.and.boot.in.mm", "success",
                        controllerOneHostName);
            } else if (bootDiagsIssuedOnContollerTwo) {
                addSuccessResultEntry(mmOperationalMessageMap, "mm.halt.and.boot.in.mm", "success",
                        controllerTwoHostName);
            }
            // Both controllers are checked whatever happened above. This also covers a controller
            // that was in none of normal, LOADER or maintenance mode, which would otherwise pass
            // through without any entry.
            verifyIfControllerInMaintenanceModePrompt(controllerOneHostName);
            verifyIfControllerInMaintenanceModePrompt(controllerTwoHostName);
        } else {
            // The halt step is set before any halt in this branch, with no once-only flag, because
            // this branch sets only this one step.
            getJob().setCurrentStep(OperationStep.PREPARE_HALT_7MODE_CONTROLLERS);
            try {
                if (isControllerInMaintenanceModePrompt(controllerOneHostName)) {
                    LOGGER.debug("Controller One : '" + controllerOneHostName + "' is in Maintenance Mode. Halting.");
                    // The second argument is false here and true in the reboot branch, and the
                    // same value is passed to waitForLoaderPrompt in each branch.
                    mmHandler.halt(controllerOneHostName, false);
                }
            } catch (final TransitionCftMaintenanceModeConnectionException e) {
                addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.final.halt",
                        "failure", controllerOneHostName, e);
            }
            try {
                if (isControllerInMaintenanceModePrompt(controllerTwoHostName)) {
                    LOGGER.debug("Controller Two : '" + controllerTwoHostName + "' is in Maintenance Mode. Halting.");
                    mmHandler.halt(controllerTwoHostName, false);
                }
            } catch (final TransitionCftMaintenanceModeConnectionException e) {
                addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.final.halt",
                        "failure", controllerTwoHostName, e);
            }

            // Unlike the reboot branch, both controllers are waited on whether or not a halt was
            // issued in this run. A controller that is not in maintenance mode is still expected
            // to reach the LOADER prompt.
            try {
                mmHandler.waitForLoaderPrompt(controllerOneHostName, false);
            } catch (final TransitionCftMaintenanceModeConnectionException e) {
                addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.final.halt",
                        "failure", controllerOneHostName, e);
            }
            try {
                mmHandler.waitForLoaderPrompt(controllerTwoHostName, false);
            } catch (final TransitionCftMaintenanceModeConnectionException e) {
                addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.final.halt",
                        "failure", controllerTwoHostName, e);
            }

            // Console log parameters are reverted before the SP connections are dropped, because
            // the revert goes through the handler while the connection is still held.
            revertConsoleLogSpecificParameters(controllerOneHostName);
            revertConsoleLogSpecificParameters(controllerTwoHostName);
            mmHandler.disconnectSp(controllerOneHostName);
            mmHandler.disconnectSp(controllerTwoHostName);
            // The HA pair success entry is added unconditionally. Any failure earlier in this
            // branch has already produced its own failure entry through the calls above.
            addSuccessResultEntryForHaPair(mmOperationalMessageMap, "mm.final.halt", "success",
                    controllerOneHostName, controllerTwoHostName);
        }
    }

    /**
     * Verify if controller in maintenance mode prompt.
     *
     * @param controllerHostName
     *                the controller host name
     * @throws TransitionOperationException
     *                 the transition operation exception
     * @throws TransitionSessionException
     *                 the transition session exception
     * @throws TransitionMessagesException
     *                 the transition messages exception
     * @throws CredentialBankException
     *                 the credential bank exception
     */
    private void verifyIfControllerInMaintenanceModePrompt(final String controllerHostName)
            throws TransitionOperationException, TransitionSessionException, TransitionMessagesException,
            CredentialBankException {
        // The exception is thrown and caught within this method, so a controller that is not at
        // the maintenance prompt goes through the same failure entry path as a connection failure.
        // A connection failure while querying the mode lands in the same catch.
        try {
            if (!isControllerInMaintenanceModePrompt(controllerHostName)) {
                LOGGER.error("Controller is not in Maintenance Mode prompt : " + controllerHostName);
                // The three localized keys give the failure text, the cause (the maintenance
                // prompt timed out) and the corrective action (reboot failed).
                throw new TransitionCftMaintenanceModeConnectionException(
                        MsgKey.ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED.localize(),
                        MsgKey.MAINTENANCE_MODE_PROMPT_TIME_OUT.localize(),
                        MsgKey.REBOOT_FAILED_CA.localize());
            }
        } catch (final TransitionCftMaintenanceModeConnectionException e) {
            addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.halt.and.boot.in.mm",
                    "failure", controllerHostName, e);
        }
    }

    /**
     * Revert console log specific parameters.
     *
     * @param controllerHostName
     *                the controller host name
     * @throws TransitionOperationException
     *                 the transition operation exception
     * @throws TransitionSessionException
     *                 the transition session exception
     * @throws CredentialBankException
     *                 the credential bank exception
     */
    private void revertConsoleLogSpecificParameters(final String controllerHostName)
            throws TransitionOperationException, TransitionSessionException, CredentialBankException {
        // A failed revert is recorded under the final halt message key, so it shows as a failure
        // of the halt phase for that host.
        try {
            mmHandler.revertConsoleLogSpecificParameters(controllerHostName);
        } catch (final TransitionCftMaintenanceModeConnectionException e) {
            addFailureResultEntryWithJobTermination(mmOperationalMessageMap, "mm.final.halt",
                    "failure", controllerHostName, e);
        }
    }

    /**
     * Sets the reboot step.
     *
     * @param rebootOperationStepAlreadySet
     *                the reboot operation step already set
     * @return true, if successful
     * @throws JobManagerException
     *                 the job manager exception
     */
    private boolean setRebootStep(final boolean rebootOperationStepAlreadySet) throws JobManagerException {
        // The total is set only while it is still zero, so a total already set on the job is not
        // overwritten. Otherwise this phase sets it to 6.
        if (getJob().getTotalSteps() == 0L) {
            getJob().setTotalSteps(6L);
        }
        // The return value is always true, so after the first call the caller's flag stays set and
        // later calls do not touch the current step.
        return setOperationStep(rebootOperationStepAlreadySet,
                OperationStep.PREPARE_BOOT_7MODE_CONTROLLERS_TO_MAINTENANCE_MODE);
    }

    /**
     * Sets the operation step.
     *
     * @param stepAlreadySet
     *                the step already set
     * @param operationStep
     *                the operation step
     * @return true, if successful
     * @throws JobManagerException
     *                 the job manager exception
     */
    private boolean setOperationStep(final boolean stepAlreadySet, final OperationStep operationStep)
            throws JobManagerException {
        // The step is set only on the first call. The caller threads the returned flag back in, so
        // repeated calls within one run leave the current step unchanged.
        if (!stepAlreadySet) {
            getJob().setCurrentStep(operationStep);
        }
        return true;
    }

    /**
     * Checks if is controller in normal mode prompt.
     *
     * @param controllerHostName
     *                the controller host name
     * @return true, if is controller in normal mode prompt
     * @throws TransitionSessionException
     *                 the transition session exception
     * @throws TransitionOperationException
     *                 the transition operation exception
     * @throws TransitionMessagesException
     *                 the transition messages exception
     * @throws CredentialBankException
     *                 the credential bank exception
     * @throws TransitionCftMaintenanceModeConnectionException
     *                 the transition cft maintenance mode connection exception
     */
    private boolean isControllerInNormalModePrompt(final String controllerHostName)
            throws TransitionSessionException, TransitionOperationException, TransitionMessagesException,
            CredentialBankException, TransitionCftMaintenanceModeConnectionException {
        // Each mode check asks the handler again instead of caching the result, so every decision
        // above uses the controller's mode at that moment. Each check may also throw a connection
        // exception, which the callers treat as a failure for that host.
        return mmHandler.getControllerBootMode(controllerHostName) == ControllerBootMode.NORMAL;
    }

    /**
     * Checks if is controller in loader prompt.
     *
     * @param controllerHostName
     *                the controller host name
     * @return true, if is controller in loader prompt
     * @throws TransitionSessionException
     *                 the transition session exception
     * @throws TransitionOperationException
     *                 the transition operation exception
     * @throws TransitionMessagesException
     *                 the transition messages exception
     * @throws CredentialBankException
     *                 the credential bank exception
     * @throws TransitionCftMaintenanceModeConnectionException
     *                 the transition cft maintenance mode connection exception
     */
    private boolean isControllerInLoaderPrompt(final String controllerHostName)
            throws TransitionSessionException, TransitionOperationException, TransitionMessagesException,
            CredentialBankException, TransitionCftMaintenanceModeConnectionException {
        return mmHandler.getControllerBootMode(controllerHostName) == ControllerBootMode.LOADER_PROMPT;
    }

    /**
     * Checks if is controller in maintenance mode prompt.
     *
     * @param controllerHostName
     *                the controller host name
     * @return true, if is controller in maintenance mode prompt
     * @throws TransitionSessionException
     *                 the transition session exception
     * @throws TransitionOperationException
     *                 the transition operation exception
     * @throws TransitionMessagesException
     *                 the transition messages exception
     * @throws CredentialBankException
     *                 the credential bank exception
     * @throws TransitionCftMaintenanceModeConnectionException
     *                 the transition cft maintenance mode connection exception
     */
    private boolean isControllerInMaintenanceModePrompt(final String controllerHostName)
            throws TransitionSessionException, TransitionOperationException, TransitionMessagesException,
            CredentialBankException, TransitionCftMaintenanceModeConnectionException {
        return mmHandler.getControllerBootMode(controllerHostName) == ControllerBootMode.MAINTENANCE;
    }
}
