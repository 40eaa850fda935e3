/*
 * Provides the public entry points for stream management: reading SnapMirror history with queue
 * cleanup, forcing an immediate run, and enabling, disabling or removing a session's management.
 * Per-session state is delegated to SessionStreamManagementInfo, and the session's entry is locked
 * wherever a task is checked and submitted. Management counts as enabled only for sessions without
 * a schedule name whose entry allows it.
 */
package com.soltevo.transition.streammanager;

import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.streammanager.JsonSnapmirrorHistory;

import java.util.Map;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StreamManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(StreamManager.class);

    /**
     * Loads the stored history and fetches SnapMirror info for the session's C-mode volumes. It
     * then cleans and updates a serialized copy of the session's live queue, so the in-memory
     * queues stay unchanged. Expects the session to already have an in-memory entry.
     */
    public static JsonSnapmirrorHistory fetchSnapMirrorHistoryRecords(TransitionSession session, OnTapDpgCModeOps dpgCModeOps) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        JsonSnapmirrorHistory historyLogJson = new JsonSnapmirrorHistory(session);
        historyLogJson.loadSnapmirrorHistoryPojo();
        Map<String, SnapmirrorInfo> snapmirrorInfoMap = dpgCModeOps.fetchSnapmirrorInfo(session.getCModeVolumes());
        StreamManagementQueue streamManagementQueueOriginal = SessionStreamManagementInfo.getInMemoryInformation(session.getSessionName()).getStreamManagementQueue();
        StreamManagementQueue streamManagementQueueCloned = (StreamManagementQueue) SerializationUtils.clone(streamManagementQueueOriginal);

        SessionStreamManagerUtil.cleanQueues(session, streamManagementQueueCloned, historyLogJson, snapmirrorInfoMap);
        SessionStreamManagerUtil.updateQueues(streamManagementQueueCloned, historyLogJson, snapmirrorInfoMap);
        return historyLogJson;
    }

    public static JsonSnapmirrorHistory fetchSnapMirrorHistoryRecords(TransitionSession session,
            OnTapDpgCModeOps dpgCModeOps,
            boolean streamMgmtEnabled)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        JsonSnapmirrorHistory historyLogJson = new JsonSnapmirrorHistory(session);
        // When enabled, the work is delegated and the history created above is replaced; otherwise
        // a new empty queue is used, so cleanup runs with no queued operations.
        if (streamMgmtEnabled == true) {
            historyLogJson = fetchSnapMirrorHistoryRecords(session, dpgCModeOps);
        } else {
            historyLogJson.loadSnapmirrorHistoryPojo();
            StreamManagementQueue streamManagementQueue = new StreamManagementQueue();
            Map<String, SnapmirrorInfo> snapmirrorInfoMap = dpgCModeOps.fetchSnapmirrorInfo(session.getCModeVolumes());
            SessionStreamManagerUtil.cleanQueues(session, streamManagementQueue, historyLogJson, snapmirrorInfoMap);
            SessionStreamManagerUtil.updateQueues(streamManagementQueue, historyLogJson, snapmirrorInfoMap);
        }

        return historyLogJson;
    }

    public static void forceTriggerStreamManagement(String sessionName) {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(sessionName);
            // Only sessions without a schedule name are triggered; for others the call does
            // nothing.
            if (StringUtils.isBlank(session.getScheduleName())) {
                if (SessionStreamManagementInfo.getInMemoryInformation(sessionName) == null) {
                    SessionStreamManagementInfo.createInMemoryInformation(sessionName);
                }
                StreamManagementInMemoryInformation inMemoryInformation = SessionStreamManagementInfo.getInMemoryInformation(sessionName);
                synchronized (inMemoryInformation) {
                    // Unlike the master pass, a task that is still running is left alone rather
                    // than restarted, and nothing happens if the entry disallows management.
                    if (inMemoryInformation.isStreamManagementAllowed()
                            && !SessionStreamManagementInfo.isSessionStreamManagementStillRunning(inMemoryInformation)) {
                        SessionStreamManagementInfo.submitSessionStreamManagementThread(sessionName,
                                inMemoryInformation);
                        LOGGER.debug("Force trigger of SSM thread is successfully initiated for the '"
                                + sessionName + "'");
                    }
                }

            }
        } catch (TransitionSessionException e) {
            LOGGER.error("Unable to fetch the session information for the session '" + sessionName + "'", e);
        }
    }

    public static void enableStreamManager(String sessionName) {
        // Sets the flag only on an existing entry; the forced trigger then creates a missing
        // entry, allowed, and starts a task if none is running.
        SessionStreamManagementInfo.enableStreamManager(sessionName);
        forceTriggerStreamManagement(sessionName);
    }

    public static void removeStreamManager(String sessionName) {
        // The master pass recreates the entry, allowed, if the session is still listed as allowing
        // stream management.
        SessionStreamManagementInfo.removeInMemoryInformation(sessionName);
    }

    public static boolean disableStreamManager(TransitionSession sessionInfo) throws TransitionSessionException {
        boolean disabled = SessionStreamManagementInfo.disableStreamManager(sessionInfo);
        // The schedule name is cleared and the history saved only when the running task actually
        // stopped; a false result leaves the session enabled.
        if (disabled) {
            sessionInfo.setCurrentStreamManagementScheduleName(null);
            JsonSnapmirrorHistory historyLogJson = new JsonSnapmirrorHistory(sessionInfo);
            historyLogJson.saveSnapmirrorHistoryPojo();
        }

        return disabled;
    }

    public static boolean isStreamManagementEnabled(TransitionSession session) {
        boolean streamManagementEnabled = false;

        try {
            // A non-blank schedule name, a missing entry or a cleared flag each give false.
            if (StringUtils.isBlank(session.getScheduleName())) {
                StreamManagementInMemoryInformation inMemoryInformation = SessionStreamManagementInfo.getInMemoryInformation(session.getSessionName());
                if (inMemoryInformation != null
                        && inMemoryInformation.isStreamManagementAllowed()) {
                    streamManagementEnabled = true;
                }
            }
        } catch (TransitionSessionException e) {
            LOGGER.error("Unable to fetch the session information for the session '" + session.getSessionName() + "'", e);
        }

        return streamManagementEnabled;
    }

    private StreamManager() {
    }
}
