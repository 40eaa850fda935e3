package com.soltevo.transition.session.util;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class manages the locks used for the session operation.
 *
 */
public final class TransitionLocks {
    /**
     * All three maps below are plain HashMaps. They are read and changed only inside synchronized
     * (TRANSITION_CONTROLLER_LOCKS), which keeps them consistent with each other.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionLocks.class);

    /**
     * Map of filer and cluster versus thread info, session name, and session operation.
     */
    private static final Map<String, TransitionLockInfo> TRANSITION_CONTROLLER_LOCKS =
            new HashMap<String, TransitionLockInfo>();

    /**
     * Session name versus filer UUID.
     */
    private static final Map<String, String> TRANSITION_SESSIONNAME_7MODE_UUID_MAP = new HashMap<String, String>();

    /**
     * Session name versus cluster UUID.
     */
    private static final Map<String, String> TRANSITION_SESSIONNAME_CMODE_UUID_MAP = new HashMap<String, String>();

    private TransitionLocks() {
    }

    /**
     * Acquires the lock for the 7-mode and cluster mode controllers when a session operation is about to run. Locks the
     * 7-mode UUID and cluster UUID.
     * 
     * @param sessionName The session name to acquire the lock for.
     * @param operation The operation name the acquire lock is used for.
     * @param jobUUID The job UUID of the operation the lock is used for.
     * @param threadId The thread id of the operation the lock is used for.
     * @throws TransitionSessionException When the UUID is currently locked by other sessions.
     */
    public static void acquire7ModeCModeControllerLock(String sessionName, TransitionOperation operation, UUID jobUUID,
            long threadId) throws TransitionSessionException {

        // Looks up the session by name and hands off to the overload below, which does the
        // locking.
        TransitionSession session = TransitionSession.getTransitionSession(sessionName);
        acquire7ModeCModeControllerLock(session, operation, jobUUID, threadId);
    }

    /**
     * Acquires the lock for the 7-mode and cluster mode controllers when a session operation is about to run. Locks the
     * 7-mode UUID and cluster UUID.
     * 
     * @param session The session object to acquire the lock for.
     * @param operation The operation name the acquire lock is used for.
     * @param jobUUID The job UUID of the operation the lock is used for.
     * @param threadId The thread id of the operation the lock is used for.
     * @throws TransitionSessionException When the UUID is currently locked by other sessions.
     */
    public static void acquire7ModeCModeControllerLock(TransitionSession session, TransitionOperation operation,
            UUID jobUUID, long threadId) throws TransitionSessionException {
        // Both controllers are checked before any entry is written. A busy filer or cluster
        // therefore throws without leaving a partial lock behind.
        synchronized (TRANSITION_CONTROLLER_LOCKS) {
            // Check for 7-mode host and cluster mode host.
            String sessionName = session.getSessionName();
            // Filer UUIDs and cluster UUIDs share one map as keys, so each must be unique across
            // both kinds.
            String filerUUID = session.getFilerInfo().getFilerUuid();
            // Get the lock held on the 7-mode filer UUID, if any.
            TransitionLockInfo lockInfo = TRANSITION_CONTROLLER_LOCKS.get(filerUUID);
            // Any holder blocks the call, even the same session, so a session cannot take a lock
            // it already holds.
            if (lockInfo != null) {
                // Fail as filer is busy.
                String logMessage =
                        String.format(
                                "TRANSITION_LOCK_INFO : Failed to run '%s' operation on session '%s' invoked"
                                        + " from thread id '%s'.Reason: Session '%s' is running '%s' operation"
                                        + " with job id of '%s' invoked from thread id '%s', on the 7-Mode "
                                        + "storage system '%s.",
                                SessionUtil.getTransitionOperationStr(operation), session.getSessionName(), Thread
                                        .currentThread().getId(), lockInfo.getSessionName(),
                                SessionUtil.getTransitionOperationStr(lockInfo.getSessionOperation()),
                                lockInfo.getJobUUID(), lockInfo.getThreadId(), session.getHostName7Mode());
                LOGGER.debug(logMessage);
                throw new TransitionSessionException(
                        ErrorEnum.E_7_MODE_HOST_BUSY,
                        MsgKey.SEVENMODE_STORAGE_SYSTEM_BUSY_WITH_JOB.localize(
                                SessionUtil.getTransitionOperationStr(operation), session.getSessionName(),
                                session.getHostName7Mode(),
                                SessionUtil.getTransitionOperationStr(lockInfo.getSessionOperation()),
                                lockInfo.getSessionName(), lockInfo.getJobUUID()));
            }

            // Stays null outside the migration flow or when no cluster info is added. In that case
            // only the 7-Mode filer is locked.
            String clusterUUID = null;
            // Check busy for cluster mode host
            if (session.isMigrationFlow() && SessionUtil.isCModeInfoAdded(session.getClusterInfo())) {
                clusterUUID = session.getClusterInfo().getClusterUuid();
                TransitionLockInfo cDotlockInfo = TRANSITION_CONTROLLER_LOCKS.get(clusterUUID);
                if (cDotlockInfo != null) {
                    /* fail as cluster is busy */
                    String logMessage =
                            String.format(
                                    "TRANSITION_LOCK_MSG : Failed to run '%s' operation on session '%s' invoked"
                                            + " from thread id '%s'.Reason: Session '%s' is running '%s' operation with"
                                            + " job id of '%s' invoked from thread id '%s', on the cluster '%s.",
                                    SessionUtil.getTransitionOperationStr(operation), session.getSessionName(), Thread
                                            .currentThread().getId(), cDotlockInfo.getSessionName(),
                                    SessionUtil.getTransitionOperationStr(cDotlockInfo.getSessionOperation()),
                                    cDotlockInfo.getJobUUID(), cDotlockInfo.getThreadId(), session.getHostNameCMode());

                    LOGGER.debug(logMessage);
                    throw new TransitionSessionException(ErrorEnum.E_CLUSTER_BUSY,
                            MsgKey.CMODE_STORAGE_SYSTEM_BUSY_WITH_JOB.localize(
                                    SessionUtil.getTransitionOperationStr(operation), session.getSessionName(),
                                    session.getHostNameCMode(),
                                    SessionUtil.getTransitionOperationStr(cDotlockInfo.getSessionOperation()),
                                    cDotlockInfo.getSessionName(), cDotlockInfo.getJobUUID()));
                }
            }

            // if none of the controllers are locked, lock it for current operation.
            TRANSITION_CONTROLLER_LOCKS.put(filerUUID, new TransitionLockInfo(session.getSessionName(), operation,
                    jobUUID, threadId));
            // Records which filer the session locked, because release looks up the UUID by session
            // name alone.
            TRANSITION_SESSIONNAME_7MODE_UUID_MAP.put(sessionName, filerUUID);
            String logMessage7mSuccess =
                    String.format(
                            "TRANSITION_LOCK_MSG : Session '%s' successfully acquired the transition lock "
                                    + "with thread id '%s', job id '%s', operation '%s' and filer UUID of '%s'.",
                            session.getSessionName(), threadId, jobUUID,
                            SessionUtil.getTransitionOperationStr(operation), filerUUID);
            LOGGER.debug(logMessage7mSuccess);

            // Only set on the migration path checked above. Otherwise no cluster entry is written,
            // and release just logs that none was found.
            if (!StringUtils.isBlank(clusterUUID)) {
                // Handle lock for cluster
                TRANSITION_CONTROLLER_LOCKS.put(clusterUUID, new TransitionLockInfo(session.getSessionName(),
                        operation, jobUUID, threadId));
                // Records which cluster the session locked, so release can remove it by session
                // name.
                TRANSITION_SESSIONNAME_CMODE_UUID_MAP.put(sessionName, clusterUUID);
                String logMessageCmSuccess =
                        String.format(
                                "TRANSITION_LOCK_MSG : Session '%s' successfully acquired the transition lock"
                                        + " with thread id '%s', job id '%s', operation '%s' and cluster UUID "
                                        + "of '%s'.", session.getSessionName(), threadId, jobUUID,
                                SessionUtil.getTransitionOperationStr(operation), clusterUUID);
                LOGGER.debug(logMessageCmSuccess);
            }
        }
    }

    /**
     * Releases the lock for 7-Mode and Cluster on the characteristics of the session.
     * 
     * @param sessionName The session name to release the lock for.
     */
    public static void release7ModeCModeControllerLock(String sessionName) {
        // Locks the same monitor as acquire, so a release cannot run in the middle of an acquire.
        synchronized (TRANSITION_CONTROLLER_LOCKS) {
            // The locks are looked up by session name only; the holder's thread or job id is not
            // compared.
            String filerUuid = TRANSITION_SESSIONNAME_7MODE_UUID_MAP.get(sessionName);
            String clusterUUID = TRANSITION_SESSIONNAME_CMODE_UUID_MAP.get(sessionName);
            // A session that never locked a cluster goes to the else branch, which only logs. It
            // is not an error.
            if (!StringUtils.isBlank(clusterUUID) && TRANSITION_CONTROLLER_LOCKS.containsKey(clusterUUID)) {
                TransitionLockInfo lockInfo = TRANSITION_CONTROLLER_LOCKS.get(clusterUUID);
                String loggerMessageCmode =
                        String.format(
                                "Session '%s' released the lock with thread id '%s', job '%s' and "
                                        + "cluster uuid of '%s' from thread '%s'.", sessionName,
                                lockInfo.getThreadId(), lockInfo.getJobUUID(), clusterUUID, Thread.currentThread()
                                        .getId());
                LOGGER.debug(loggerMessageCmode);

                // remove the session lock from TRANSITION_CONTROLLER_LOCKS map.
                TRANSITION_CONTROLLER_LOCKS.remove(clusterUUID);
                // remove the session from TRANSITION_SESSIONNAME_CMODE_UUID_MAP
                TRANSITION_SESSIONNAME_CMODE_UUID_MAP.remove(sessionName);
            } else {
                // Reached when no cluster was locked or the entry is already gone. The filer lock
                // below is still released.
                String failReleaseCmodeLock =
                        String.format(
                                "Session '%s' failed to release lock with cluster uuid of '%s' from thread "
                                        + "'%s', as that entry was not found in lock map.", sessionName, clusterUUID,
                                Thread.currentThread().getId());
                LOGGER.debug(failReleaseCmodeLock);
            }

            // remove the filer lock from TRANSITION_CONTROLLER_LOCKS map if present
            if (TRANSITION_CONTROLLER_LOCKS.containsKey(filerUuid)) {
                // If the name is unknown, filerUuid is null, and a null key is normally absent, so
                // this branch is skipped and the call has no effect.
                TransitionLockInfo lockInfo = TRANSITION_CONTROLLER_LOCKS.get(filerUuid);
                String loggerMessage7mode =
                        String.format(
                                "Session '%s' released the lock with thread id '%s', job '%s' and filer uuid of '%s'.",
                                sessionName, lockInfo.getThreadId(), lockInfo.getJobUUID(), filerUuid);
                LOGGER.debug(loggerMessage7mode);

                // remove the session lock from TRANSITION_CONTROLLER_LOCKS map.
                TRANSITION_CONTROLLER_LOCKS.remove(filerUuid);
                // remove the session from TRANSITION_SESSIONNAME_7MODE_UUID_MAP
                TRANSITION_SESSIONNAME_7MODE_UUID_MAP.remove(sessionName);
            } else {
                String failRelease7modeLock =
                        String.format(
                                "Session '%s' failed to release lock with filer uuid of '%s' from thread '%s', "
                                        + "as that entry was not found in lock map.", sessionName, filerUuid,
                                Thread.currentThread().getId());
                LOGGER.debug(failRelease7modeLock);
            }
        }
    }
}
