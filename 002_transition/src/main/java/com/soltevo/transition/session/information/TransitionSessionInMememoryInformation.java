/*
 * Keeps a process-wide cache, keyed by session name, of each session's filer info, cluster info,
 * type, state and substate, so that checks across sessions are answered from memory rather than by
 * reading every session again. constructTransitionSessionInMemoryMap fills the cache from
 * TransitionSession. The add, modify, delete and rename methods keep it in step as sessions
 * change. The verify and filter methods only read it. Every method that touches the map does so
 * inside a block synchronized on the map itself, because it is a plain HashMap and that lock is
 * all that keeps concurrent use consistent.
 */
package com.soltevo.transition.session.information;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.session.MsgKey;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A session-related information is store in Local Memory as Map. It helps avoid
 * number of disk accesses
 *
 */
public final class TransitionSessionInMememoryInformation {

    /**
     * The single shared cache, which is also the monitor every method locks on; assigning a new
     * map here would leave threads locking different objects.
     */
    @SuppressWarnings("CanBeFinal")
    private static Map<String, SessionInMememoryInformation> transitionSessionMap = new HashMap<String, SessionInMememoryInformation>();

    /**
     * SLF4J logger
     */
    public final static Logger LOGGER = LoggerFactory
            .getLogger(TransitionSessionInMememoryInformation.class);

    /**
     * Holds only static members, so it is never instantiated.
     */
    private TransitionSessionInMememoryInformation() {

    }

    /**
     * Fetches all sessions and populates session details to in memory map
     *
     */

    public static void constructTransitionSessionInMemoryMap()
            throws TransitionSessionException {
        // The lock is held for the whole rebuild, so readers never see a half-filled map. Existing
        // entries are overwritten by put, but entries whose names are not in the list are left as
        // they are.
        synchronized (transitionSessionMap) {
            String[] sessionsList = TransitionSession
                    .getTransitionSessionNamesList();
            TransitionSession session = null;
            // A null or empty name list leaves the map unchanged.
            if (sessionsList != null && sessionsList.length > 0) {
                for (String sessionName : sessionsList) {

                    // This call sits outside the try, so a failure here leaves the method and
                    // keeps the entries stored so far. A failure while reading the session's
                    // details below only skips this one session.
                    session = TransitionSession
                            .getTransitionSession(sessionName);
                    try {
                        transitionSessionMap
                                .put(
                                        sessionName,
                                        new SessionInMememoryInformation(
                                                session.getFilerInfo(),
                                                session.getClusterInfo(),
                                                session.getType(),
                                                session.getState(), session.getSubstate(), sessionName));
                    } catch (TransitionSessionException e) {
                        // Only the message is logged, without the stack trace, and the loop goes
                        // on with the next session.
                        LOGGER.error("Failed to read session inforamtion: {}",
                                e.getMessage());
                    }
                }
            }
        }

    }

    /**
     * Inserts or updates an entry. An existing entry is changed in place and keeps its cluster
     * info and name. A new entry starts with null cluster info, which
     * modifyInMemorySessionInformation(String, ClusterInfo) can fill in later.
     */
    public static void addInMemorySessionInformation(String sessionName, FilerInfo filerInfo,
            TransitionSessionState sessionState, TransitionSessionSubstate sessionSubState, TransitionSessionType sessionType) throws TransitionSessionException {

        synchronized (transitionSessionMap) {
            if (transitionSessionMap.get(sessionName) != null) {
                SessionInMememoryInformation sessionInMemoryMap = transitionSessionMap.get(sessionName);
                sessionInMemoryMap.setFilerInfo(filerInfo);
                sessionInMemoryMap.setSessionState(sessionState);
                sessionInMemoryMap.setSessionSubState(sessionSubState);
                sessionInMemoryMap.setSessionType(sessionType);
            } else {
                transitionSessionMap.put(sessionName, new SessionInMememoryInformation(filerInfo, null, sessionType, sessionState, sessionSubState, sessionName));
            }
        }
    }

    /**
     * Populate session cluster details
     *
     * @param sessionName
     * @param clusterInfo
     */
    public static void modifyInMemorySessionInformation(String sessionName,
            ClusterInfo clusterInfo) throws TransitionSessionException {
        // An unknown session name is ignored; these modify overloads never create an entry.
        synchronized (transitionSessionMap) {
            SessionInMememoryInformation sessionInMemInfo = transitionSessionMap
                    .get(sessionName);
            if (sessionInMemInfo != null) {
                sessionInMemInfo.setClusterInfo(clusterInfo);
            }
        }

    }

    /**
     * Modifies sesion state
     *
     * @param sessionName
     * @param sessionState
     */
    public static void modifyInMemorySessionInformation(String sessionName,
            TransitionSessionState sessionState)
            throws TransitionSessionException {
        // The overload is chosen by the static type of the second argument, so a bare null literal
        // there would not compile because three overloads match.
        synchronized (transitionSessionMap) {
            SessionInMememoryInformation sessionInMemInfo = transitionSessionMap
                    .get(sessionName);
            if (sessionInMemInfo != null) {
                sessionInMemInfo.setSessionState(sessionState);
            }
        }

    }

    /**
     * Modifies sesion substate
     *
     * @param sessionName
     * @param sessionSubState
     */
    public static void modifyInMemorySessionInformation(String sessionName,
            TransitionSessionSubstate sessionSubState) throws TransitionSessionException {
        synchronized (transitionSessionMap) {
            SessionInMememoryInformation sessionInMemInfo = transitionSessionMap
                    .get(sessionName);
            if (sessionInMemInfo != null) {
                sessionInMemInfo.setSessionSubState(sessionSubState);
            }
        }

    }

    /**
     * Deletes a session from InMemory information
     *
     * @param sessionName
     */
    public static void deleteInMemorySessionInformation(String sessionName) {
        synchronized (transitionSessionMap) {
            // Removing a name that is not cached does nothing.
            transitionSessionMap.remove(sessionName);
        }
    }

    /**
     * Renames a session from InMemory information
     *
     * @param oldSessionName
     * @param newSessionName
     */
    public static void renameInMemorySessionInformation(String oldSessionName,
            String newSessionName) {
        // The entry is moved to the new key, and its stored name is updated too, so getSessionName
        // stays equal to the key, which the verify check relies on. An entry already under the new
        // name is replaced. If the old name is absent, nothing changes.
        synchronized (transitionSessionMap) {
            SessionInMememoryInformation sessionInMemInfo = transitionSessionMap
                    .remove(oldSessionName);
            if (sessionInMemInfo != null) {
                sessionInMemInfo.setSessionName(newSessionName);
                transitionSessionMap.put(newSessionName, sessionInMemInfo);
            }
        }
    }
    /**
     * Verifies if a session exists in the system with another source filer
     *
     * @param sessionName
     * @param filerUUID
     * @param vfilerName
     * @param clusterUUID
     * @param vserverName
     * @throws TransitionSessionException
     *             if another active session targets the same vserver from a
     *             different source filer or vfiler
     */
    public static void verifyIfSessionTargettingSameVserverExists(
            String sessionName, String filerUUID, String vfilerName,
            String clusterUUID, String vserverName)
            throws TransitionSessionException {
        // When vserver consolidation is allowed, no check is made at all.
        Boolean consolidationAllowed = TransitionEnvironmentProperties
                .getInstance().isVserverConsolidationAllowed();
        if (!consolidationAllowed) {
        // Example: active session A has cluster C1, vserver vs1 and filer F1. Checking session B
        // with C1/vs1 and filer F2 finds A and throws, naming A. The same check with F1 and the
        // same vfiler name passes.
        synchronized (transitionSessionMap) {
            SessionInMememoryInformation sessioninMemInfo = null;
            boolean result = true;
            String existingSession = null;
            for (Iterator<SessionInMememoryInformation> it = transitionSessionMap
                    .values().iterator(); it
                            .hasNext();) {
                sessioninMemInfo = it.next();
                // The session being checked is skipped, matched by name.
                if (!sessionName.equals(sessioninMemInfo.getSessionName())) {
                    // Aborted, completed and deleted sessions never block another session.
                    if (TransitionSessionState.ABORTED
                            .equals(sessioninMemInfo.getSessionState())
                            || TransitionSessionState.COMPLETED
                                    .equals(sessioninMemInfo.getSessionState())
                            || TransitionSessionState.DELETED
                                    .equals(sessioninMemInfo.getSessionState())) {
                        continue;
                    }
                    // Only entries whose cluster info passes SessionUtil.isCModeInfoAdded are
                    // compared against the requested cluster UUID and vserver name.
                    if (SessionUtil.isCModeInfoAdded(sessioninMemInfo
                            .getClusterInfo())
                            &&
                            // cluster uuid
                            sessioninMemInfo.getClusterInfo().getClusterUuid()
                                    .equals(clusterUUID)
                            &&
                            // vserver name
                            sessioninMemInfo.getClusterInfo().getVserverInfo()
                                    .getVserverName().equals(vserverName)) {
                        // A difference in either the filer UUID or the vfiler name counts as a
                        // conflict.
                        if (!sessioninMemInfo.getFilerInfo().getFilerUuid()
                                .equals(filerUUID)
                                || !sessioninMemInfo.getFilerInfo()
                                        .getVFilerName().equals(vfilerName)) {
                            result = false;
                            existingSession = sessioninMemInfo.getSessionName();
                            // The first conflicting session found stops the scan. HashMap
                            // iteration order decides which one is reported when there are
                            // several.
                            break;
                        }
                    }
                }
            }

            if (!result) {
                // The existing session name fills two of the localized message arguments.
                throw new TransitionSessionException(
                        ErrorEnum.E_VSERVER_IN_TRANSITION_WITH_DIFFERENT_7MODE_SYSTEM_OR_VFILER,
                        MsgKey.FAILED_TO_SET_CLUSTER_INFO.localize(vserverName,
                                sessionName, existingSession, existingSession));
            }

        }
        }

    }

    /**
     * Verifies if a session exists in the system with another source filer
     *
     * @param sessionName
     * @param filerInfo
     * @param clusterInfo
     * @throws TransitionSessionException
     *             if another active session targets the same vserver from a
     *             different source filer or vfiler
     */
    public static void verifyIfSessionTargettingSameVserverExists(
            String sessionName, FilerInfo filerInfo, ClusterInfo clusterInfo)
            throws TransitionSessionException {
        // Both arguments are dereferenced without checks, so filerInfo, clusterInfo and its
        // vserver info must be non-null.
        verifyIfSessionTargettingSameVserverExists(sessionName,
                filerInfo.getFilerUuid(), filerInfo.getVFilerName(),
                clusterInfo.getClusterUuid(), clusterInfo.getVserverInfo()
                        .getVserverName());
    }

    /**
     * Fetches list of session names which allow stream management
     *
     * @return names of the sessions that allow stream management
     */
    public static List<String> fetchStreamManagementAllowedSessions() {
        // The result is a new list built under the lock, so callers can walk it without holding
        // the lock. Its order follows HashMap iteration.
        List<String> validSessions = new ArrayList<String>();
        synchronized (transitionSessionMap) {
            SessionInMememoryInformation sessioninMemInfo = null;
            for (Iterator<SessionInMememoryInformation> it = transitionSessionMap
                    .values().iterator(); it
                            .hasNext();) {
                sessioninMemInfo = it.next();
                try {
                    // A session whose check throws is logged and left out, and the rest are still
                    // examined.
                    if (SessionUtil.isStreamManagementAllowed(sessioninMemInfo
                            .getSessionState(),sessioninMemInfo.getSessionSubState())) {
                        validSessions.add(sessioninMemInfo.getSessionName());
                    }
                } catch (TransitionSessionException e) {
                    LOGGER.error("Failed to read session inforamtion: {}",
                            e.getMessage());
                }
            }

        }
        return validSessions;
    }

    /**
     * Keeps the given names that are cached and not in a terminal state according to SessionUtil.
     * Names with no cache entry are dropped, and the output follows the set's iteration order.
     */
    public static List<String> filterActiveSessions(Set<String> sessions) {
        List<String> activeSessions = new ArrayList<String>();
        synchronized (transitionSessionMap) {
            SessionInMememoryInformation sessioninMemInfo = null;
            for (String sessionName : sessions) {
                sessioninMemInfo = transitionSessionMap.get(sessionName);
                if (sessioninMemInfo != null && !SessionUtil.isSessionInTerminalState(sessioninMemInfo.getSessionState())) {
                    activeSessions.add(sessionName);
                }
            }
        }
        return activeSessions;
    }
}
