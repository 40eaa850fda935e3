package com.soltevo.transition.common.util.ontap;

import com.soltevo.transition.common.util.ControllerBootMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Reads lines from a controller connection, logs and collects them, and tracks the
 * controller state seen in the output.
 */
class PrintThread implements Runnable {
    /**
     * Logger
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(PrintThread.class);
    private final transient BufferedReader fromServer;
    private final transient String controllerName;
    private final transient String cftProjectName;
    /**
     * The list is filled by the reading thread and returned as is (synchronized), so callers
     * reading it while run is active may see it partly filled.
     */
    private final transient List<String> collectedOutput = Collections.synchronizedList(new ArrayList<String>());
    private transient ControllerBootMode currentControllerState = ControllerBootMode.UNKNOWN;
    /**
     * The field is not volatile, so a clear from another thread is not guaranteed to be seen
     * promptly by the loop.
     */
    private transient boolean connected;

    /**
     * Creates a reader for the given connection.
     *
     * @param cftProjectName the cft project name
     * @param controllerName the controller name
     * @param fromServer     the from server
     */
    PrintThread(String cftProjectName, String controllerName, BufferedReader fromServer) {
        this.cftProjectName = cftProjectName;
        this.controllerName = controllerName;
        this.fromServer = fromServer;
    }

    @Override
    public void run() {
        MDC.put("controller-name", controllerName);
        MDC.put("session-name", cftProjectName);
        try {
            // Set before the first read. The loop checks the flag only between lines, so a clear
            // takes effect after the next line arrives or the stream ends.
            connected = true;
            String line = fromServer.readLine();
            // The loop ends at end of stream (a null line); connected is then cleared, as it is
            // on an IOException.
            while (connected && line != null) {
                LOGGER.debug(line);
                collectedOutput.add(line);
                updateCurrentState(line);
                line = fromServer.readLine();
            }
            setConnected(false);
        } catch (IOException e) {
            setConnected(false);
            LOGGER.error("IO Exception occured while reading data from the server.", e);
        }
        // The MDC keys are removed on both paths, because the IOException is caught above, but not
        // if a runtime exception escapes.
        MDC.remove("controller-name");
        MDC.remove("session-name");
    }

    /**
     * Use this to work out what the current controller state is.
     *
     * @param lineRaw is the current line of data from the fromServer.
     */
    private void updateCurrentState(String lineRaw) {
        // Prompts are matched on the trimmed line, so leading spaces do not stop a startsWith
        // match.
        String line = lineRaw.trim();

        // The service processor prompt is checked first, so a line matching both (SP|RLM).*> and a
        // controller prompt counts as SERVICE_PROCESSOR. The pattern is compiled again on every
        // line.
        Pattern servicePrompt = Pattern.compile("(SP|RLM)(.*)>");
        Matcher spPromptMatcher = servicePrompt.matcher(line);
        if (spPromptMatcher.find()) {
            currentControllerState = ControllerBootMode.SERVICE_PROCESSOR;
        } else if (line.startsWith(controllerName + ">") || line.startsWith(controllerName + "*>")) {
            currentControllerState = ControllerBootMode.NORMAL;
        } else if (line.contains(String.format("@%s>", controllerName)) || line.contains(String.format("@%s*>", controllerName))) {
            currentControllerState = ControllerBootMode.NORMAL_NON_DEFAULT_VFILER_CONTEXT;
        } else if (line.startsWith("LOADER")) {
            currentControllerState = ControllerBootMode.LOADER_PROMPT;
        } else if (line.startsWith("*>")) {
            currentControllerState = ControllerBootMode.MAINTENANCE;
        } else if (Pattern.compile("User (.*) has an active CLI session.").matcher(line).find() || line.startsWith("Another user has an active CLI session.")) {
            currentControllerState = ControllerBootMode.SERVICE_PROCESSOR_FORCE_CONNECT_PROMPT;
        } else if (Pattern.compile("User (.*) has an active console session.").matcher(line).find() || line.startsWith("Another user has an active console session.")) {
            currentControllerState = ControllerBootMode.NORMAL_FORCE_CONNECT_PROMPT;
        } else if (line.startsWith("Password:")) {
            currentControllerState = ControllerBootMode.NORMAL_PASSWORD_PROMPT;
        } else if (line.startsWith("login:")) {
            currentControllerState = ControllerBootMode.NORMAL_USERNAME_PROMPT;
        } else if (line.startsWith("Continue with boot?")) {
            currentControllerState = ControllerBootMode.MAINTENANCE_CONFIRMATION_PROMPT;
        } else if (line.startsWith("Selection (")) {
            // A line that matches none of these keeps the previous state.
            currentControllerState = ControllerBootMode.BOOT_MENU_OPTIONS_SELECTION_PROMPT;
        }
    }

    /**
     * Gets current controller state.
     *
     * @return the current controller state
     */
    public ControllerBootMode getCurrentControllerState() {
        return currentControllerState;
    }

    /**
     * Gets collected output.
     *
     * @return the collected output
     */
    public List<String> getCollectedOutput() {
        return collectedOutput;
    }

    /**
     * Is connected boolean.
     *
     * @return the boolean
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Sets connected.
     *
     * @param connected the connected
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
