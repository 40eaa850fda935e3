/*
 * Keeps per-volume SnapMirror operation history plus one session-level error record in a
 * JsonSnapmirrorHistoryPojo held in memory, and moves it to and from a JSON file in the session's
 * stream management directory. The add, delete and clear methods only change the in-memory object,
 * so saveSnapmirrorHistoryPojo must run for those changes to reach disk. loadSnapmirrorHistoryPojo
 * replaces the in-memory object with the file's contents. For a volume with no entry yet,
 * addCurrentSnapmirrorHistory must run before addLastSnapmirrorHistory, since the latter only
 * updates an existing entry.
 */
package com.soltevo.transition.session.streammanager;

import com.soltevo.transition.common.util.ontap.dpg.SnapmirrorOperationStatus.Status;
import com.soltevo.transition.common.util.ontap.dpg.VolumeSnapmirrorOperation;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonSnapmirrorHistory {

    private static final Logger LOGGER = LoggerFactory.getLogger(JsonSnapmirrorHistory.class);
    /**
     * One mapper is shared by every instance, and reads and writes lock on it. Output is indented,
     * and comments in the file are accepted when reading.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
            .configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    private static final String SNAPMIRROR_HISTORY_FILE_NAME = "snapmirror-history.json";
    private transient JsonSnapmirrorHistoryPojo snapmirrorHistoryPojo;
    private final transient TransitionSession session;

    /**
     * Starts from a fresh pojo and does not read the file, so callers must call
     * loadSnapmirrorHistoryPojo to pick up saved history.
     */
    public JsonSnapmirrorHistory(final TransitionSession session) throws TransitionSessionException {
        super();
        this.session = session;
        createSnapmirrorHistoryPojo();
    }

    public void setSessionLevelErrorDetails(final String errorMessage, final String errorCode, final String correctiveAction) {
        snapmirrorHistoryPojo.setErrorCode(errorCode);
        snapmirrorHistoryPojo.setErrorMessage(errorMessage);
        snapmirrorHistoryPojo.setCorrectiveAction(correctiveAction);
    }

    /**
     * Uses empty strings rather than null, so the session-level getters return "" after clearing.
     */
    public void clearSessionLevelErrorDetails() {
        snapmirrorHistoryPojo.setErrorCode("");
        snapmirrorHistoryPojo.setErrorMessage("");
        snapmirrorHistoryPojo.setCorrectiveAction("");

    }

    private void createSnapmirrorHistoryPojo() {
        this.snapmirrorHistoryPojo = new JsonSnapmirrorHistoryPojo();
    }

    public Map<String, SnapmirrorHistoryEntry> getVolumeSnapmirrorHistoryMap() {
        return snapmirrorHistoryPojo.getVolumeSnapmirrorHistoryMap();
    }

    /**
     * Swaps in a new empty HashMap instead of clearing the old one, so a map obtained earlier from
     * getVolumeSnapmirrorHistoryMap keeps its entries.
     */
    public void clearVolumeSnapmirrorHistoryMap() {
        snapmirrorHistoryPojo.setVolumeSnapmirrorHistoryMap(new HashMap<String, SnapmirrorHistoryEntry>());
    }

    /**
     * Track a snapmirror operation
     */
    public void addSnapmirrorHistory(final String volumeName, final VolumeSnapmirrorOperation currentOperationName, final Status currentStatus,
            final VolumeSnapmirrorOperation lastOperationName, final Status lastStatus, final String reasonCode,
            final String reasonMessage, final String correctiveAction) {
        // Builds a complete entry stamped with the current time; any earlier entry for the volume
        // is replaced, not merged.
        final SnapmirrorHistoryEntry historyEntry = new SnapmirrorHistoryEntry().withVolumeNameCMode(volumeName)
                .withTimeStampMillis(System.currentTimeMillis()).withCurrentOperationName(currentOperationName)
                .withCurrentStatus(currentStatus).withReasonCode(reasonCode).withReasonMessage(reasonMessage)
                .withCorrectiveAction(correctiveAction).withLastOperationName(lastOperationName).withLastStatus(lastStatus);

        snapmirrorHistoryPojo.getVolumeSnapmirrorHistoryMap().put(volumeName, historyEntry);
    }

    /**
     * Track the current Snapmirror operation details, creating an entry for the volume if none exists.
     */
    public void addCurrentSnapmirrorHistory(final String volumeName, final VolumeSnapmirrorOperation operationName, final Status status) {
        final Map<String, SnapmirrorHistoryEntry> volumeSnapmirrorHistoryMap = snapmirrorHistoryPojo.getVolumeSnapmirrorHistoryMap();
        // For an existing entry only the current operation, status and timestamp change, so the
        // last-operation and reason fields survive.
        if (volumeSnapmirrorHistoryMap.containsKey(volumeName)) {
            final SnapmirrorHistoryEntry existingInfo = volumeSnapmirrorHistoryMap.get(volumeName);
            existingInfo.withCurrentOperationName(operationName).withCurrentStatus(status).withTimeStampMillis(System.currentTimeMillis());
        } else {
            // A new entry carries only the name, time and current fields; the last-operation and
            // reason fields stay null until addLastSnapmirrorHistory runs.
            volumeSnapmirrorHistoryMap.put(volumeName, new SnapmirrorHistoryEntry().withTimeStampMillis(System.currentTimeMillis())
                    .withVolumeNameCMode(volumeName).withCurrentOperationName(operationName).withCurrentStatus(status));
        }
    }

    /**
     * Track the last operation details; only updates an existing entry for the volume.
     */
    public void addLastSnapmirrorHistory(final String volumeName, final VolumeSnapmirrorOperation lastOperationName, final Status lastStatus,
            final String reasonCode, final String reasonMessage, final String correctiveAction) {
        final Map<String, SnapmirrorHistoryEntry> volumeSnapmirrorHistoryMap = snapmirrorHistoryPojo.getVolumeSnapmirrorHistoryMap();
        // With no entry for the volume nothing is recorded. The timestamp is never touched here,
        // so it reflects the last current-operation update.
        if (volumeSnapmirrorHistoryMap.containsKey(volumeName)) {
            final SnapmirrorHistoryEntry existingInfo = volumeSnapmirrorHistoryMap.get(volumeName);
            existingInfo.withLastOperationName(lastOperationName);
            existingInfo.withLastStatus(lastStatus);
            existingInfo.withReasonCode(reasonCode);
            existingInfo.withReasonMessage(reasonMessage);
            existingInfo.withCorrectiveAction(correctiveAction);
        }
    }

    public void deleteSnapmirrorHistory(final String volumeName) {
        snapmirrorHistoryPojo.getVolumeSnapmirrorHistoryMap().remove(volumeName);
    }

    public JsonSnapmirrorHistoryPojo loadSnapmirrorHistoryPojo() throws TransitionSessionException {
        JsonSnapmirrorHistoryPojo snapmirrorHistoryPojo;
        try {
            // When the directory is missing, nothing is read and the in-memory pojo is returned
            // unchanged.
            if (session.getStreamManagementDir().isDirectory()) {
                // Writes the in-memory pojo first when no file exists, so the read below always
                // finds a file; on a first load this turns the fresh object into the initial file.
                if (!getSnapmirrorHistoryFile().isFile()) {
                    saveSnapmirrorHistoryPojo();
                }
                synchronized (MAPPER) {
                    snapmirrorHistoryPojo = MAPPER.readValue(getSnapmirrorHistoryFile(), JsonSnapmirrorHistoryPojo.class);
                }
                // The local variable shadows the field, and this assignment is what makes the
                // loaded data visible to the other methods.
                this.snapmirrorHistoryPojo = snapmirrorHistoryPojo;
            }
        } catch (final IOException e) {
            LOGGER.error("Error while loading pojo", e);
            throw new TransitionSessionException(e);
        }
        return this.snapmirrorHistoryPojo;
    }

    /**
     * Persist the history to file
     */
    public void saveSnapmirrorHistoryPojo() throws TransitionSessionException {
        try {
            synchronized (MAPPER) {
                // Overwrites the whole file with the current in-memory state; nothing already on
                // disk is merged in.
                MAPPER.writeValue(getSnapmirrorHistoryFile(), snapmirrorHistoryPojo);
            }
        } catch (final IOException e) {
            LOGGER.error("Error while saving pojo", e);
            throw new TransitionSessionException(e);
        }
    }

    private File getSnapmirrorHistoryFile() throws TransitionSessionException {
        // The path is resolved on each call, so it follows whatever directory the session reports
        // at that moment.
        return new File(session.getStreamManagementDir(), SNAPMIRROR_HISTORY_FILE_NAME);
    }

    /**
     * Returns whatever was last set, loaded or cleared, which is "" after
     * clearSessionLevelErrorDetails.
     */
    public String getSessionLevelErrorCode() {
        return snapmirrorHistoryPojo.getErrorCode();
    }

    public String getSessionLevelErrorMessage() {
        return snapmirrorHistoryPojo.getErrorMessage();
    }

    public String getSessionLevelCorrectiveAction() {
        return snapmirrorHistoryPojo.getCorrectiveAction();
    }

}
