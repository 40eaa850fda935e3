package com.soltevo.transition.session.streammanager;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON form of a session's snapmirror history: the history entry of each volume, keyed by the
 * C-mode volume name, and the error details of the session level.
 */
public class JsonSnapmirrorHistoryPojo {

    /**
     * Starts empty, so a new history has a usable map before any entry is added.
     */
    private Map<String, SnapmirrorHistoryEntry> volumeSnapmirrorHistoryMap =
            new HashMap<String, SnapmirrorHistoryEntry>();
    /**
     * The three error fields stay null until a session-level error is recorded.
     */
    private String errorCode;
    private String errorMessage;
    private String correctiveAction;

    public Map<String, SnapmirrorHistoryEntry> getVolumeSnapmirrorHistoryMap() {
        return volumeSnapmirrorHistoryMap;
    }

    public void setVolumeSnapmirrorHistoryMap(Map<String, SnapmirrorHistoryEntry> volumeSnapmirrorHistoryMap) {
        // Keeps the given map itself, not a copy; null is accepted and replaces the empty default.
        this.volumeSnapmirrorHistoryMap = volumeSnapmirrorHistoryMap;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getCorrectiveAction() {
        return correctiveAction;
    }

    public void setCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }
}
