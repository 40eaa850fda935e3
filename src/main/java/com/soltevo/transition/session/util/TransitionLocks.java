package com.soltevo.transition.session.util;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class contains the logic for acquiring and relinquishing of locks by TransitionSessions for
 * both CFT and CBT projects.
 * 
 */
public final class TransitionLocks {

    /*
     * TRANSITION_CONTROLLER_LOCKS - lock info keyed by 7Mode controller or cluster UUID.
     * 
     * TRANSITION_SESSIONNAME_7MODE_UUID_MAP - 7Mode controller UUIDs locked by each session.
     * 
     * TRANSITION_SESSIONNAME_CMODE_UUID_MAP - cluster UUID locked by each session.
     */
    private static final Map<String, TransitionLockInfo> TRANSITION_CONTROLLER_LOCKS =
            new HashMap<String, TransitionLockInfo>();
    /**
     * These maps are plain HashMaps. Every read and write must happen while holding the
     * TRANSITION_CONTROLLER_LOCKS monitor, which the two public methods take.
     */
    private static final Map<String, List<String>> TRANSITION_SESSIONNAME_7MODE_UUID_MAP =
            new HashMap<String, List<String>>();
    private static final Map<String, String> TRANSITION_SESSIONNAME_CMODE_UUID_MAP =
            new HashMap<String, String>();

    /**
     * This class is used as a collection of static utility functions and should not be
     * instantiated.
     */
    private TransitionLocks() {
    }

    /**
     * Acquires 7 Mode Controller and cluster lock for a session operation on both CBT and
     * CFT projects.
     * 
     * @param sessionName Session name
     * @param operation Session operation for which the locks are being acquired.
     * @param jobUUID UUID assigned to the TransitionJob on the current Session operation.
     * @param threadId Thread id on which the session operation is being executed.
     * @param migrationType indicates whether it is CBT or CFT project.
     * @throws TransitionSessionException on occurrence of errors.
     */
    public static void acquire7ModeCModeControllerLock(String sessionName,
            TransitionOperation operation, UUID jobUUID, long threadId, MigrationType migrationType)
            throws TransitionSessionException {
        // Checks and puts run under one monitor, so two sessions cannot both pass verification for
        // the same controller. Any migrationType other than CBT or CFT acquires nothing and does
        // not throw.
        synchronized (TRANSITION_CONTROLLER_LOCKS) {
            if (MigrationType.CBT == migrationType) {
                acquireLockForCBTProject(sessionName, operation, jobUUID, threadId, migrationType);
            } else if (MigrationType.CFT == migrationType) {
                acquireLockForCFTProject(sessionName, operation, jobUUID, threadId, migrationType);
            }
        }
    }

    /**
     * Release 7Mode and Cluster Locks.
     * 
     * @param sessionName Session name for which the locks are being relinquished.
     */
    public static void release7ModeCModeControllerLock(String sessionName) {
        // Releasing a session that holds no locks is a no-op. Only UUIDs recorded for this session
        // are removed, so other sessions' locks stay intact.
        synchronized (TRANSITION_CONTROLLER_LOCKS) {
            // Release cDotLock
            String clusterUUID = TRANSITION_SESSIONNAME_CMODE_UUID_MAP.get(sessionName);
            if (StringUtils.isNotBlank(clusterUUID)
                    && TRANSITION_CONTROLLER_LOCKS.containsKey(clusterUUID)) {
                TRANSITION_CONTROLLER_LOCKS.remove(clusterUUID);
            }
            TRANSITION_SESSIONNAME_CMODE_UUID_MAP.remove(sessionName);

            // Release sevenModeLock
            List<String> filerUuidList = TRANSITION_SESSIONNAME_7MODE_UUID_MAP.get(sessionName);
            // Using isNotEmpty covers both a session with no 7-Mode entry (null) and an empty
            // list.
            if (CollectionUtils.isNotEmpty(filerUuidList)) {
                for (String filerUuid : filerUuidList) {
                    if (TRANSITION_CONTROLLER_LOCKS.containsKey(filerUuid)) {
                        TRANSITION_CONTROLLER_LOCKS.remove(filerUuid);
                    }
                }
            }
            // The per-session entries are dropped after their locks, so a later acquire by this
            // session starts with a fresh list.
            TRANSITION_SESSIONNAME_7MODE_UUID_MAP.remove(sessionName);
        }
    }

    /**
     * Acquire 7Mode and Cluster Locks.
     * 
     * @param projectName
     * @param operation
     * @param jobUUID
     * @param threadId
     * @param migrationType
     * @throws TransitionSessionException
     */
    private static void acquireLockForCBTProject(String projectName, TransitionOperation operation,
            UUID jobUUID, long threadId, MigrationType migrationType)
            throws TransitionSessionException {
        // Verification of both systems happens before any put, so if either is busy the exception
        // leaves no partial lock behind.
        TransitionSession session = TransitionSession.getTransitionSession(projectName);
        ClusterInfo clusterInfo = session.getClusterInfo();
        FilerInfo filerInfo = session.getFilerInfo();

        // For 7Mode Controller of CBT Project
        String filerUuid = filerInfo.getFilerUuid();
        String hostName7Mode = filerInfo.getHostName();

        // ## Verify if 7ModeLock is being held by any other session.
        verifyIf7ModeIsAlreadyLocked(projectName, filerUuid, hostName7Mode, operation);

        // For Cluster of CBT Project
        if (SessionUtil.isCModeInfoAdded(clusterInfo)) {
            // ## Verify if ClusterLock is being held by any other session.
            verifyIfClusterIsAlreadyLocked(projectName, clusterInfo.getClusterUuid(),
                    clusterInfo.getHostName(), operation);
        }
        // ## Acquire Lock for 7Mode controller.
        acquire7ModeControllerLock(projectName, filerUuid, hostName7Mode, operation, migrationType,
                jobUUID, threadId);

        // The cluster lock is skipped when no cluster info has been added. Release handles the
        // missing cluster entry through its isNotBlank check.
        if (SessionUtil.isCModeInfoAdded(clusterInfo)) {
            // ## Acquire Lock for Cluster.
            acquireClusterLock(projectName, clusterInfo.getClusterUuid(),
                    clusterInfo.getHostName(), operation, migrationType, jobUUID, threadId);
        }
    }

    /**
     * Acquire 7Mode and Cluster Locks.
     * 
     * @param projectName
     * @param operation
     * @param jobUUID
     * @param threadId
     * @param migrationType
     * @throws TransitionSessionException
     */
    private static void acquireLockForCFTProject(String projectName, TransitionOperation operation,
            UUID jobUUID, long threadId, MigrationType migrationType)
            throws TransitionSessionException {

        TransitionCFTProject cftProject = null;
        try {
            cftProject = TransitionCFTProject.getTransitionCFTProject(projectName);
        } catch (TransitionException exception) {

            // A failed project lookup becomes a TransitionSessionException, and nothing has been
            // locked at that point.
            throw new TransitionSessionException(exception);
        }
        // A null project acquires no locks and does not throw, so the caller proceeds unlocked.
        if (cftProject != null) {
            ClusterInformation clusterInfo = cftProject.getClusterInfo();
            Controller7ModeInfo controller7Mode1Info = cftProject.getController7Mode1Info();
            Controller7ModeInfo controller7Mode2Info = cftProject.getController7Mode2Info();

            // When the 7-Mode controllers are halted, their locks are neither checked nor taken.
            // The halt check is evaluated again at acquisition, so both calls must agree for a
            // consistent result.
            if (!TransitionCFTProjectUtil.are7ModeControllersHalted(projectName)) {
                // ## Verify if 7ModeLock is held for Controller 7Mode1 of CFT Project
                // by any other session.
                verifyIf7ModeIsAlreadyLocked(projectName, controller7Mode1Info.getControllerUuid(),
                        controller7Mode1Info.getHostName(), operation);
                // ## Verify if 7ModeLock is held for Controller 7Mode2 of CFT Project
                // by any other session.
                verifyIf7ModeIsAlreadyLocked(projectName, controller7Mode2Info.getControllerUuid(),
                        controller7Mode2Info.getHostName(), operation);
            }

            // All verifications finish before the first put, so a busy controller or cluster
            // aborts with nothing locked.
            if (clusterInfo != null) {
                // ## Verify if ClusterLock is being held by any other session.
                verifyIfClusterIsAlreadyLocked(projectName, clusterInfo.getClusterUuid(),
                        clusterInfo.getHostName(), operation);
            }

            if (!TransitionCFTProjectUtil.are7ModeControllersHalted(projectName)) {
                // ## Acquire Lock for 7Mode controller1.
                acquire7ModeControllerLock(projectName, controller7Mode1Info.getControllerUuid(),
                        controller7Mode1Info.getHostName(), operation, migrationType, jobUUID,
                        threadId);
                // ## Acquire Lock for 7ModeLock controller2.
                acquire7ModeControllerLock(projectName, controller7Mode2Info.getControllerUuid(),
                        controller7Mode2Info.getHostName(), operation, migrationType, jobUUID,
                        threadId);
            }
            if (clusterInfo != null) {
                // ## Acquire Lock for Cluster.
                acquireClusterLock(projectName, clusterInfo.getClusterUuid(),
                        clusterInfo.getHostName(), operation, migrationType, jobUUID, threadId);
            }
        }
    }

    /**
     * Acquire Lock for 7Mode Controller identified by <code>controllerUuid</code>, as part of an
     * ongoing operation for a session.
     * 
     * @param projectName
     * @param controllerUuid
     * @param hostName7Mode
     * @param operation
     * @param migrationType
     * @param jobUUID
     * @param threadId
     * @throws TransitionSessionException
     */
    private static void acquire7ModeControllerLock(String projectName, String controllerUuid,
            String hostName7Mode, TransitionOperation operation, MigrationType migrationType,
            UUID jobUUID, long threadId) throws TransitionSessionException {
        // ## Aquire lock for the 7ModeLock.
        TRANSITION_CONTROLLER_LOCKS.put(controllerUuid, new TransitionLockInfo(projectName,
                operation, jobUUID, threadId));
        // If both controllers share one UUID, the UUID appears twice in the list. Release
        // tolerates this through its containsKey check.
        List<String> controllerUuidList = TRANSITION_SESSIONNAME_7MODE_UUID_MAP.get(projectName);
        if (controllerUuidList == null) {
            // ## Map the controller to the session.
            controllerUuidList = new ArrayList<String>();
            controllerUuidList.add(controllerUuid);

            // The list is stored by reference, so a later add for the second controller updates
            // the map entry in place.
            TRANSITION_SESSIONNAME_7MODE_UUID_MAP.put(projectName, controllerUuidList);
        } else {
            // ## Map the controller to the session.
            controllerUuidList.add(controllerUuid);
        }
    }

    /**
     * Acquire Lock for cluster associated with a specific session.
     * 
     * @param projectName
     * @param clusterUUID
     * @param cModeHostName
     * @param operation
     * @param migrationType
     * @param jobUUID
     * @param threadId
     * @throws TransitionSessionException
     */
    private static void acquireClusterLock(String projectName, String clusterUUID,
            String cModeHostName, TransitionOperation operation, MigrationType migrationType,
            UUID jobUUID, long threadId) throws TransitionSessionException {

        // ## Aquire lock for cluster.
        TRANSITION_CONTROLLER_LOCKS.put(clusterUUID, new TransitionLockInfo(projectName, operation,
                jobUUID, threadId));

        // ## Map the Cluster to the session.
        TRANSITION_SESSIONNAME_CMODE_UUID_MAP.put(projectName, clusterUUID);
    }

    /**
     * Verify whether the 7Mode Controller is already locked by a session.
     * 
     * @param projectName
     * @param controllerUuid
     * @param hostName7Mode
     * @param operation
     * @throws TransitionSessionException
     */
    private static void verifyIf7ModeIsAlreadyLocked(String projectName, String controllerUuid,
            String hostName7Mode, TransitionOperation operation) throws TransitionSessionException {

        // ## Get the LockInfo from the controllerUuid.
        TransitionLockInfo lockInfo = TRANSITION_CONTROLLER_LOCKS.get(controllerUuid);
        // A lock held by this same session also counts as busy. A session must release before it
        // can acquire again.
        if (lockInfo != null) {
            // ## 7Mode controller is already locked.
            throw new TransitionSessionException(
                    ErrorEnum.E_7_MODE_HOST_BUSY,
                    MsgKey.SEVENMODE_STORAGE_SYSTEM_BUSY_WITH_JOB.localize(SessionUtil
                            .getTransitionOperationStr(operation), projectName, hostName7Mode,
                            SessionUtil.getTransitionOperationStr(lockInfo.getSessionOperation()),
                            lockInfo.getSessionName(), lockInfo.getJobUUID()));
        }
    }

    /**
     * Verify whether the cluster is already locked by a session.
     * 
     * @param projectName
     * @param clusterUUID
     * @param cModeHostName
     * @param operation
     * @throws TransitionSessionException
     */
    private static void verifyIfClusterIsAlreadyLocked(String projectName, String clusterUUID,
            String cModeHostName, TransitionOperation operation) throws TransitionSessionException {

        // ## Get the LockInfo from the clusterUuid.
        TransitionLockInfo cDotlockInfo = TRANSITION_CONTROLLER_LOCKS.get(clusterUUID);
        // This busy check covers any holder, including this session. The cModeHostName argument is
        // used only in the error message.
        if (cDotlockInfo != null) {
            // ## Cluster associated with the session is already locked.
            throw new TransitionSessionException(
                    ErrorEnum.E_CLUSTER_BUSY,
                    MsgKey.CMODE_STORAGE_SYSTEM_BUSY_WITH_JOB.localize(SessionUtil
                            .getTransitionOperationStr(operation), projectName, cModeHostName,
                            SessionUtil
                                    .getTransitionOperationStr(cDotlockInfo.getSessionOperation()),
                            cDotlockInfo.getSessionName(), cDotlockInfo.getJobUUID()));
        }

    }
}
