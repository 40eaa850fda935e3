package com.soltevo.transition.operations.cft.prepare;

import com.soltevo.transition.cft.project.exception.TransitionCftMaintenanceModeConnectionException;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.util.ControllerBootMode;
import com.soltevo.transition.common.util.ontap.OntapMaintenanceMode7ModeOps;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeMaintenanceModeCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.jcraft.jsch.JSchException;

/**
 * Drives the console of a 7-Mode controller through its service processor (SP/RLM): reads the boot
 * mode, halts the controller, boots it into maintenance mode and waits for the expected prompts.
 * Every console failure is raised as a {@link TransitionCftMaintenanceModeConnectionException} for
 * the controller's host name.
 */
public class TransitionCftPrepareMaintenanceModeHandler {

    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftPrepareMaintenanceModeHandler.class);

    // Pause between two polls of the console while waiting for a prompt.
    private static final long POLL_INTERVAL_MILLIS = 5000L;
    // Console logins and prompt switches needed before the boot mode settles.
    private static final int MAX_PROMPT_NAVIGATION_ATTEMPTS = 5;

    private final transient TransitionCftOperationsInfoCache projectCache;
    private final transient TransitionCft7ModeMaintenanceModeCache maintenanceModeCache;
    private final transient TransitionJobHandle job;

    public TransitionCftPrepareMaintenanceModeHandler(final TransitionCftOperationsInfoCache projectCache,
            final TransitionCft7ModeMaintenanceModeCache maintenanceModeCache, final TransitionJobHandle job) {
        this.projectCache = projectCache;
        this.maintenanceModeCache = maintenanceModeCache;
        this.job = job;
    }

    public TransitionCftOperationsInfoCache getProjectCache() {
        return projectCache;
    }

    public TransitionJobHandle getJob() {
        return job;
    }

    /**
     * Connects to the controller console (if not yet connected), moves past the SP, login and vFiler
     * prompts, and returns the mode the console is in.
     */
    public ControllerBootMode getControllerBootMode(final String controllerHostName)
            throws TransitionCftMaintenanceModeConnectionException {
        final OntapMaintenanceMode7ModeOps mmOps = connect(controllerHostName);
        try {
            // Reads the prompt once so the first state check reflects the current console.
            mmOps.getPrompt();
            ControllerBootMode bootMode = mmOps.getCurrentControllerState();
            // If the mode is still not settled after the last attempt, that mode is returned as it
            // is and callers must check it.
            int attempts = 0;
            while (attempts < MAX_PROMPT_NAVIGATION_ATTEMPTS && !isSettled(bootMode)) {
                switch (bootMode) {
                case SERVICE_PROCESSOR:
                    mmOps.connectToOntapShell();
                    break;
                case SERVICE_PROCESSOR_FORCE_CONNECT_PROMPT:
                case NORMAL_FORCE_CONNECT_PROMPT:
                    mmOps.forceConnectToOntapShell();
                    break;
                case NORMAL_USERNAME_PROMPT:
                    // Username and password are sent in the same attempt, so a full login uses one
                    // attempt.
                    mmOps.sendOntapUserName();
                    mmOps.sendOntapPassword();
                    break;
                case NORMAL_PASSWORD_PROMPT:
                    mmOps.sendOntapPassword();
                    break;
                case NORMAL_NON_DEFAULT_VFILER_CONTEXT:
                    mmOps.switchToDefaultVfiler();
                    break;
                // Any other mode only reads the prompt again.
                default:
                    mmOps.getPrompt();
                    break;
                }
                bootMode = mmOps.getCurrentControllerState();
                attempts++;
            }
            LOGGER.debug("Controller '" + controllerHostName + "' is in boot mode: " + bootMode);
            return bootMode;
        } catch (final IOException e) {
            throw new TransitionCftMaintenanceModeConnectionException(
                    MsgKey.ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED.localize(), e);
        } catch (final InterruptedException e) {
            // The interrupt flag is restored before wrapping, so callers can still see it.
            Thread.currentThread().interrupt();
            throw new TransitionCftMaintenanceModeConnectionException(
                    MsgKey.ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED.localize(), e);
        }
    }

    /**
     * Halts the controller. From normal ONTAP mode ({@code fromNormalMode} true) the configured halt
     * delay is applied; from maintenance mode the halt is immediate.
     */
    public void halt(final String controllerHostName, final boolean fromNormalMode)
            throws TransitionCftMaintenanceModeConnectionException {
        final OntapMaintenanceMode7ModeOps mmOps = connect(controllerHostName);
        try {
            final int haltDelay = getHaltDelayInMinutes();
            // A delay is applied only from normal mode and only when positive; an unset setting
            // counts as 0 and halts at once.
            if (fromNormalMode && haltDelay > 0) {
                mmOps.haltControllerWithDelay(haltDelay);
            } else {
                mmOps.haltController();
            }
        } catch (final IOException e) {
            throw new TransitionCftMaintenanceModeConnectionException(
                    MsgKey.ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED.localize(), e);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new TransitionCftMaintenanceModeConnectionException(
                    MsgKey.ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED.localize(), e);
        }
    }

    /**
     * Waits until the controller reaches the LOADER prompt. A halt from normal mode may be delayed,
     * so the delay is added to the wait.
     */
    public void waitForLoaderPrompt(final String controllerHostName, final boolean fromNormalMode)
            throws TransitionCftMaintenanceModeConnectionException {
        // Example: a halt delay of 3 minutes adds 180 s to the prompt wait; from maintenance mode
        // nothing is added.
        final long extraWaitSeconds = fromNormalMode ? getHaltDelayInMinutes() * 60L : 0L;
        waitForBootMode(controllerHostName, ControllerBootMode.LOADER_PROMPT, extraWaitSeconds,
                MsgKey.LOADER_PROMPT_TIME_OUT.localize());
    }

    /**
     * From the LOADER prompt, unmutes the console, asks for the boot menu, boots ONTAP and picks the
     * maintenance mode option, confirming the boot.
     */
    public void bootInMaintenanceMode(final String controllerHostName)
            throws TransitionCftMaintenanceModeConnectionException {
        final OntapMaintenanceMode7ModeOps mmOps = connect(controllerHostName);
        try {
            // The boot output must reach the console so the boot menu and prompts can be detected.
            mmOps.setBootargInitConsoleMuted("false");
            mmOps.setBootargInitBootMenu();
            mmOps.sendBootOntapCommand();
            waitForBootMode(controllerHostName, ControllerBootMode.BOOT_MENU_OPTIONS_SELECTION_PROMPT, 0L,
                    MsgKey.MAINTENANCE_MODE_PROMPT_TIME_OUT.localize());
            // The option is sent only after the boot menu prompt was seen, and the confirmation
            // only after its prompt.
            mmOps.chooseMaintenanceModeBootOption();
            waitForBootMode(controllerHostName, ControllerBootMode.MAINTENANCE_CONFIRMATION_PROMPT, 0L,
                    MsgKey.MAINTENANCE_MODE_PROMPT_TIME_OUT.localize());
            mmOps.maintenanceModeBootConfirmation();
        } catch (final IOException e) {
            throw new TransitionCftMaintenanceModeConnectionException(
                    MsgKey.ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED.localize(), e);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new TransitionCftMaintenanceModeConnectionException(
                    MsgKey.ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED.localize(), e);
        }
    }

    /**
     * Waits until the controller reaches the maintenance mode prompt.
     */
    public void waitForMaintenancePrompt(final String controllerHostName)
            throws TransitionCftMaintenanceModeConnectionException {
        waitForBootMode(controllerHostName, ControllerBootMode.MAINTENANCE, 0L,
                MsgKey.MAINTENANCE_MODE_PROMPT_TIME_OUT.localize());
    }

    /**
     * At the LOADER prompt, removes the console and boot menu settings that the maintenance mode
     * boot added.
     */
    public void revertConsoleLogSpecificParameters(final String controllerHostName)
            throws TransitionCftMaintenanceModeConnectionException {
        final OntapMaintenanceMode7ModeOps mmOps = connect(controllerHostName);
        try {
            // Clears the console level bootarg as well as the two bootargs set in
            // bootInMaintenanceMode.
            mmOps.unsetBootargInitConsoleMuted();
            mmOps.unsetBootargInitConsoleLevel();
            mmOps.unsetBootargInitBootMenu();
        } catch (final IOException e) {
            throw new TransitionCftMaintenanceModeConnectionException(
                    MsgKey.ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED.localize(), e);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new TransitionCftMaintenanceModeConnectionException(
                    MsgKey.ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED.localize(), e);
        }
    }

    /**
     * Closes the SP/RLM connection of the controller; a failure to close is only logged.
     */
    public void disconnectSp(final String controllerHostName) {
        final OntapMaintenanceMode7ModeOps mmOps = maintenanceModeCache.getOntapMaintenanceMode7ModeOps(controllerHostName);
        // No cached ops means nothing was ever connected, so there is nothing to close.
        if (mmOps == null) {
            return;
        }
        try {
            mmOps.disconnectSp();
        } catch (final IOException e) {
            LOGGER.warn("Failed to disconnect from the SP/RLM of the controller : " + controllerHostName, e);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            LOGGER.warn("Interrupted while disconnecting from the SP/RLM of the controller : " + controllerHostName, e);
        }
    }

    /**
     * Returns the console ops of the controller, connected to its SP/RLM.
     */
    OntapMaintenanceMode7ModeOps connect(final String controllerHostName)
            throws TransitionCftMaintenanceModeConnectionException {
        final OntapMaintenanceMode7ModeOps mmOps = maintenanceModeCache.getOntapMaintenanceMode7ModeOps(controllerHostName);
        // Without cached ops for the host, this fails before any SSH attempt; the exception
        // carries the host name.
        if (mmOps == null) {
            throw new TransitionCftMaintenanceModeConnectionException(MsgKey.SP_CONNECT_FAILED.localize(),
                    controllerHostName);
        }
        try {
            mmOps.connectToSp();
        } catch (final JSchException | IOException e) {
            throw new TransitionCftMaintenanceModeConnectionException(MsgKey.SP_CONNECT_FAILED.localize(), e);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new TransitionCftMaintenanceModeConnectionException(MsgKey.SP_CONNECT_FAILED.localize(), e);
        }
        return mmOps;
    }

    /**
     * Polls the console until it shows the expected mode, for the configured prompt waiting time
     * plus {@code extraWaitSeconds}.
     */
    private void waitForBootMode(final String controllerHostName, final ControllerBootMode expectedMode,
            final long extraWaitSeconds, final String timeOutMessage)
            throws TransitionCftMaintenanceModeConnectionException {
        final OntapMaintenanceMode7ModeOps mmOps = connect(controllerHostName);
        final Integer promptTimeout = TransitionEnvironmentProperties.getInstance().getCftPreparePromptWaitingTimeout();
        // Example: a 300 s prompt timeout plus a 10-minute halt delay (600 s) gives 900 s, that is
        // 900000 ms; an unset timeout counts as 0.
        final long timeoutMillis = ((promptTimeout != null ? promptTimeout : 0) + extraWaitSeconds) * 1000L;
        final long startTime = System.currentTimeMillis();
        try {
            while (mmOps.getCurrentControllerState() != expectedMode) {
                // With both the timeout and the extra wait at 0, the first check that does not
                // match times out without sleeping.
                if ((System.currentTimeMillis() - startTime) >= timeoutMillis) {
                    LOGGER.error("Timed out waiting for the controller '" + controllerHostName + "' to reach "
                            + expectedMode + "; current mode: " + mmOps.getCurrentControllerState());
                    throw new TransitionCftMaintenanceModeConnectionException(
                            MsgKey.ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED.localize(), timeOutMessage,
                            MsgKey.REBOOT_FAILED_CA.localize());
                }
                // The elapsed time is checked only between polls, so a 12 s timeout ends at the
                // check after about 15 s.
                Thread.sleep(POLL_INTERVAL_MILLIS);
                mmOps.getPrompt();
            }
        } catch (final IOException e) {
            throw new TransitionCftMaintenanceModeConnectionException(
                    MsgKey.ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED.localize(), e);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new TransitionCftMaintenanceModeConnectionException(
                    MsgKey.ONTAP_CONSOLE_COMMAND_EXECUTION_FAILED.localize(), e);
        }
    }

    /**
     * A mode counts as settled once no login, force-connect or vFiler step is left to perform.
     */
    private static boolean isSettled(final ControllerBootMode bootMode) {
        // These are the modes at which the navigation loop in getControllerBootMode stops early.
        switch (bootMode) {
        case NORMAL:
        case LOADER_PROMPT:
        case MAINTENANCE:
        case BOOT_MENU_OPTIONS_SELECTION_PROMPT:
        case MAINTENANCE_CONFIRMATION_PROMPT:
            return true;
        default:
            return false;
        }
    }

    /**
     * An unset halt delay counts as 0 minutes.
     */
    private static int getHaltDelayInMinutes() {
        final Integer haltDelay = TransitionEnvironmentProperties.getInstance().getCftPrepareHaltDelay();
        return haltDelay != null ? haltDelay : 0;
    }
}
