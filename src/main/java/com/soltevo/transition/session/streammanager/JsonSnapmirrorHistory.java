/*
 * Holds one session's SnapMirror history in memory and persists it as snapmirror-history.json in
 * the session's stream-management directory through Jackson. The history is a
 * JsonSnapmirrorHistoryPojo with a map from volume name to SnapmirrorHistoryEntry plus
 * session-level error code, message and corrective action. The constructor starts from a new pojo
 * without touching disk. loadSnapmirrorHistoryPojo replaces it with the file's contents, and
 * saveSnapmirrorHistoryPojo writes the current one back. The add, delete, clear and set methods
 * change memory only, so a save is needed to keep them and a load discards them.
 */
package com.soltevo.transition.session.streammanager;

import com.soltevo.transition.common.util.ontap.dpg.SnapmirrorOperationStatus.Status;
import com.soltevo.transition.common.util.ontap.dpg.VolumeSnapmirrorOperation;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CbtProjectPathUtils;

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
     * One mapper is shared by all instances, writing indented JSON and accepting comments when
     * reading. Reads and writes synchronize on it.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
            .configure(JsonParser.Feature.ALLOW_COMMENTS, true);

    private static final String SNAPMIRROR_HISTORY_FILE_NAME = "snapmirror-history.json";

    private transient JsonSnapmirrorHistoryPojo snapmirrorHistoryPojo;

    private final transient TransitionSession session;
    private final transient String sessionName;

    /**
     * Only builds a new pojo; existing history on disk is read only when loadSnapmirrorHistoryPojo
     * is called.
     */
    public JsonSnapmirrorHistory(TransitionSession session) throws TransitionSessionException {
        this.session = session;
        createSnapmirrorHistoryPojo();
        this.sessionName = session.getSessionName();
    }

    public void setSessionLevelErrorDetails(String errorMessage, String errorCode, String correctiveAction) {
        snapmirrorHistoryPojo.setErrorCode(errorCode);
        snapmirrorHistoryPojo.setErrorMessage(errorMessage);
        snapmirrorHistoryPojo.setCorrectiveAction(correctiveAction);
    }

    /**
     * Sets the three session-level fields to empty strings instead of null.
     */
    public void clearSessionLevelErrorDetails() {
        snapmirrorHistoryPojo.setErrorCode("");
        snapmirrorHistoryPojo.setErrorMessage("");
        snapmirrorHistoryPojo.setCorrectiveAction("");
    }

    private void createSnapmirrorHistoryPojo() {
        snapmirrorHistoryPojo = new JsonSnapmirrorHistoryPojo();
    }

    /**
     * Returns the live map, so changes made through it change the history that a later save
     * writes.
     */
    public Map<String, SnapmirrorHistoryEntry> getVolumeSnapmirrorHistoryMap() {
        return snapmirrorHistoryPojo.getVolumeSnapmirrorHistoryMap();
    }

    public void clearVolumeSnapmirrorHistoryMap() {
        // Replaces the map instead of emptying it, so a map fetched earlier from
        // getVolumeSnapmirrorHistoryMap keeps its old entries and is no longer saved.
        snapmirrorHistoryPojo.setVolumeSnapmirrorHistoryMap(new HashMap<String, SnapmirrorHistoryEntry>());
    }

    public void addSnapmirrorHistory(String volumeName, VolumeSnapmirrorOperation currentOperationName,
            Status currentStatus, VolumeSnapmirrorOperation lastOperationName, Status lastStatus, String reasonCode,
            String reasonMessage, String correctiveAction) {
        // Builds a complete entry stamped with the current time. It replaces any entry for the
        // volume, so fields not passed here are lost.
        SnapmirrorHistoryEntry historyEntry = new SnapmirrorHistoryEntry().withVolumeNameCMode(volumeName)
                .withTimeStampMillis(System.currentTimeMillis()).withCurrentOperationName(currentOperationName)
                .withCurrentStatus(currentStatus).withReasonCode(reasonCode).withReasonMessage(reasonMessage)
                .withCorrectiveAction(correctiveAction).withLastOperationName(lastOperationName)
                .withLastStatus(lastStatus);
        snapmirrorHistoryPojo.getVolumeSnapmirrorHistoryMap().put(volumeName, historyEntry);
    }

    public void addCurrentSnapmirrorHistory(String volumeName, VolumeSnapmirrorOperation operationName, Status status) {
        Map<String, SnapmirrorHistoryEntry> volumeSnapmirrorHistoryMap = snapmirrorHistoryPojo
                .getVolumeSnapmirrorHistoryMap();
        // An existing entry gets a new current operation, status and timestamp but keeps its
        // last-operation and reason fields. A new entry has only the current fields set.
        if (volumeSnapmirrorHistoryMap.containsKey(volumeName)) {
            SnapmirrorHistoryEntry existingInfo = volumeSnapmirrorHistoryMap.get(volumeName);
            existingInfo.withCurrentOperationName(operationName).withCurrentStatus(status)
                    .withTimeStampMillis(System.currentTimeMillis());
        } else {
            volumeSnapmirrorHistoryMap.put(volumeName,
                    new SnapmirrorHistoryEntry().withTimeStampMillis(System.currentTimeMillis())
                            .withVolumeNameCMode(volumeName)
                            .withCurrentOperationName(operationName).withCurrentStatus(status));
        }
    }

    public void addLastSnapmirrorHistory(String volumeName, VolumeSnapmirrorOperation lastOperationName,
            Status lastStatus, String reasonCode, String reasonMessage, String correctiveAction) {
        Map<String, SnapmirrorHistoryEntry> volumeSnapmirrorHistoryMap = snapmirrorHistoryPojo
                .getVolumeSnapmirrorHistoryMap();
        // Only an existing entry is updated, and its timestamp is left alone. For example, after
        // addCurrentSnapmirrorHistory("vol1", ...), this call fills vol1's last fields, while the
        // same call for a volume with no entry does nothing.
        if (volumeSnapmirrorHistoryMap.containsKey(volumeName)) {
            SnapmirrorHistoryEntry existingInfo = volumeSnapmirrorHistoryMap.get(volumeName);
            existingInfo.withLastOperationName(lastOperationName);
            existingInfo.withLastStatus(lastStatus);
            existingInfo.withReasonCode(reasonCode);
            existingInfo.withReasonMessage(reasonMessage);
            existingInfo.withCorrectiveAction(correctiveAction);
        }
    }

    public void deleteSnapmirrorHistory(String volumeName) {
        snapmirrorHistoryPojo.getVolumeSnapmirrorHistoryMap().remove(volumeName);
    }

    public JsonSnapmirrorHistoryPojo loadSnapmirrorHistoryPojo() throws TransitionSessionException {
        try {
            // If the stream-management directory does not exist, nothing is read and the in-memory
            // pojo is returned unchanged.
            if (CbtProjectPathUtils.getStreamManagementDir(getSessionName()).isDirectory()) {
                // A missing file is first written from the current pojo, so the read below finds a
                // file and returns the same data.
                if (!getSnapmirrorHistoryFile().isFile()) {
                    saveSnapmirrorHistoryPojo();
                }
                synchronized (MAPPER) {
                    // Replaces the pojo object, so a map fetched before the load no longer belongs
                    // to the history.
                    snapmirrorHistoryPojo = MAPPER.readValue(getSnapmirrorHistoryFile(), JsonSnapmirrorHistoryPojo.class);
                }
            }
            return snapmirrorHistoryPojo;
        } catch (IOException e) {
            LOGGER.error("Error while loading pojo", e);
            throw new TransitionSessionException(e);
        }
    }

    public void saveSnapmirrorHistoryPojo() throws TransitionSessionException {
        try {
            synchronized (MAPPER) {
                // Overwrites the whole file with the current pojo. An IOException is raised if the
                // directory is missing.
                MAPPER.writeValue(getSnapmirrorHistoryFile(), snapmirrorHistoryPojo);
            }
        } catch (IOException e) {
            LOGGER.error("Error while saving pojo", e);
            throw new TransitionSessionException(e);
        }
    }

    private File getSnapmirrorHistoryFile() throws TransitionSessionException {
        // The path is resolved from the session name on every call rather than cached.
        return new File(CbtProjectPathUtils.getStreamManagementDir(getSessionName()), SNAPMIRROR_HISTORY_FILE_NAME);
    }

    public String getSessionLevelErrorCode() {
        return snapmirrorHistoryPojo.getErrorCode();
    }

    public String getSessionLevelErrorMessage() {
        return snapmirrorHistoryPojo.getErrorMessage();
    }

    public String getSessionLevelCorrectiveAction() {
        return snapmirrorHistoryPojo.getCorrectiveAction();
    }

    public String getSessionName() {
        return sessionName;
    }
}
