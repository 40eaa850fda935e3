/*
 * Keeps a process-wide table of session records (filer, cluster, type, state, substate), keyed by
 * session name. constructTransitionSessionInMemoryMap loads it from the stored sessions, and the
 * add, modify, rename and delete methods keep it in step as sessions change. The verify and can
 * methods scan it to limit how live sessions may share a target vserver, 7-Mode controllers or
 * clusters. The last two methods select session names by state. Every caller shares the one static
 * map, and the entries it holds are changed in place.
 */
package com.soltevo.transition.session.information;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.MsgKey;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TransitionSessionInMememoryInformation {

	/**
	 * A plain HashMap shared by all threads. Most methods here synchronize on this map object
	 * around their reads and writes, including changes to entry fields.
	 */
	private static Map<String, SessionInMememoryInformation> transitionSessionMap = new HashMap<String, SessionInMememoryInformation>();

    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionSessionInMememoryInformation.class);

	private TransitionSessionInMememoryInformation() {
	}

	/**
	 * Loads one entry per stored session name. The map is not cleared first, so existing entries
	 * for listed names are replaced and entries for unlisted names stay.
	 */
	public static void constructTransitionSessionInMemoryMap() throws TransitionSessionException {

		synchronized (transitionSessionMap) {

			String[] sessionsList = TransitionSession.getTransitionSessionNamesList();
			TransitionSession session = null;

			if (sessionsList != null && sessionsList.length > 0) {
				for (String sessionName : sessionsList) {
					session = TransitionSession.getTransitionSession(sessionName);
					// Only the getter calls are inside this try: if they fail, that session is
					// logged and skipped. An exception from getTransitionSession itself propagates
					// and ends the loop, keeping the entries already put.
					try {
					transitionSessionMap.put(sessionName, new SessionInMememoryInformation(session.getFilerInfo(),
							session.getClusterInfo(), session.getType(), session.getState(), session.getSubstate(),sessionName));
					} catch (TransitionSessionException e) {
						LOGGER.error("Failed to read session inforamtion: {}", e.getMessage());
					}
				}
			}
		}

	}

	/**
	 * Inserts a new entry or updates an existing one. An update keeps the entry's cluster info and
	 * name and overwrites the other four fields.
	 */
	public static void addInMemorySessionInformation(String sessionName, FilerInfo filerInfo,
			TransitionSessionState sessionState,
			TransitionSessionSubstate sessionSubState,
			TransitionSessionType sessionType) throws TransitionSessionException {

		synchronized (transitionSessionMap) {
			SessionInMememoryInformation sessionInMemoryMap = null;
			// if session is already aded and now filer info is getting updated, then modify the existing map
			// else create a new entru in the map
			if (transitionSessionMap.get(sessionName) != null) {
				sessionInMemoryMap = transitionSessionMap.get(sessionName);
				sessionInMemoryMap.setFilerInfo(filerInfo);
				sessionInMemoryMap.setSessionState(sessionState);
				sessionInMemoryMap.setSessionSubState(sessionSubState);
				sessionInMemoryMap.setSessionType(sessionType);
			} else {
				// A new entry starts with null cluster info until the ClusterInfo overload of
				// modifyInMemorySessionInformation sets it.
				transitionSessionMap.put(sessionName, new SessionInMememoryInformation(filerInfo,
						null, sessionType, sessionState, sessionSubState, sessionName));
			}
		}

	}

	/**
	 * Sets cluster info only on an existing entry; an unknown name is silently ignored. The same
	 * holds for the state and substate overloads below.
	 */
	public static void modifyInMemorySessionInformation(String sessionName, ClusterInfo clusterInfo)
			throws TransitionSessionException {
		
			synchronized (transitionSessionMap) {
				final SessionInMememoryInformation sessionInMemInfo = transitionSessionMap.get(sessionName);
				if ( sessionInMemInfo != null ) {
					sessionInMemInfo.setClusterInfo(clusterInfo);
				}
			}

	}

	public static void modifyInMemorySessionInformation(String sessionName, TransitionSessionState sessionState)
			throws TransitionSessionException {
		
			synchronized (transitionSessionMap) {
				final SessionInMememoryInformation sessionInMemInfo = transitionSessionMap.get(sessionName);
				if ( sessionInMemInfo != null ) {
					sessionInMemInfo.setSessionState(sessionState);
				}
			}

	}

	public static void modifyInMemorySessionInformation(String sessionName,
            TransitionSessionSubstate sessionSubState) throws TransitionSessionException {
		synchronized (transitionSessionMap) {
			final SessionInMememoryInformation sessionInMemInfo = transitionSessionMap.get(sessionName);
			if (sessionInMemInfo != null) {
				sessionInMemInfo.setSessionSubState(sessionSubState);
			}
		}
	}

	/**
	 * Removing a name that is not in the map does nothing.
	 */
	public static void deleteInMemorySessionInformation(String sessionName) {
		synchronized (transitionSessionMap) {
			transitionSessionMap.remove(sessionName);
		}
	}
	
	/**
	 * Moves the entry to the new key and updates its stored name to match. An absent old name does
	 * nothing, and an entry already under the new name is overwritten.
	 */
	public static void renameInMemorySessionInformation(String oldSessionName, String newSessionName) {
		synchronized (transitionSessionMap) {
			final SessionInMememoryInformation sessionInMemInfo = transitionSessionMap.remove(oldSessionName);
			if (sessionInMemInfo != null) {
				sessionInMemInfo.setSessionName(newSessionName);
				transitionSessionMap.put(newSessionName, sessionInMemInfo);
			}
		}
	}

	/**
	 * Throws if another live session already targets the same cluster and vserver from a different
	 * filer or vFiler. The check is skipped entirely when vserver consolidation is allowed.
	 */
	public static void verifyIfSessionTargettingSameVserverExists(String sessionName, String filerUUID,
			String vfilerName, String clusterUUID, String vserverName)
			throws TransitionSessionException {
		
		//see if consolidation is allowed
		final Boolean consolidationAllowed = TransitionEnvironmentProperties.getInstance().isVserverConsolidationAllowed();
		
		if (!consolidationAllowed) {		
			synchronized (transitionSessionMap) {
				boolean result = true;
				String existingSession = null;
	
				// Example: session A is RUNNING-like (not aborted, completed or deleted), targets
				// cluster c1 and vserver vs1, and comes from filer f1, vFiler v0. A call for
				// session B with c1/vs1 from f2/v0 matches and throws. The same call from f1/v0
				// does not match. The entry for the session being checked is skipped by name, so
				// re-setting its own info never conflicts.
				for (SessionInMememoryInformation sessionInMememoryInformation : transitionSessionMap.values()) {
					// as we may be passing the same filer info which was
					// set before, need to vaidate
					if (!sessionName.equals(sessionInMememoryInformation.getSessionName())
	
							// need to allow consolidation for steady state sessions
							&& !sessionInMememoryInformation.getSessionState().equals(TransitionSessionState.ABORTED)
							&& !sessionInMememoryInformation.getSessionState().equals(TransitionSessionState.COMPLETED)
							&& !sessionInMememoryInformation.getSessionState().equals(TransitionSessionState.DELETED)
	
							// C-mode info is present and clusterUUID &vserver
							// Name
							&& SessionUtil.isCModeInfoAdded(sessionInMememoryInformation.getClusterInfo())
							&& sessionInMememoryInformation.getClusterInfo().getClusterUuid().equals(clusterUUID)
							&& sessionInMememoryInformation.getClusterInfo().getVserverInfo().getVserverName()
									.equals(vserverName)
	
							// But 7mode/vfiler is not same
							&& (
									
									// should not be from the same filer
									!sessionInMememoryInformation.getFilerInfo().getFilerUuid().equals(filerUUID)
	
									// must not be from the same vfiler
									|| !sessionInMememoryInformation.getFilerInfo().getVFilerName().equals(vfilerName)
									
								)
							)
					{
									
						// Stops at the first conflicting session; its name is used in the error
						// message.
						result = false;
						existingSession = sessionInMememoryInformation.getSessionName();
						break;
					}
				}
	
				if (!result) {
					// the target vserver is already in transition in another session
					// that was added from a different 7-Mode system or vFiler
					throw new TransitionSessionException(
							ErrorEnum.E_VSERVER_IN_TRANSITION_WITH_DIFFERENT_7MODE_SYSTEM_OR_VFILER,
							MsgKey.FAILED_TO_SET_CLUSTER_INFO.localize(vserverName, sessionName, existingSession,
									existingSession));
	
				}
			}
			
		}
	}

	/**
	 * Convenience form that takes the UUIDs and names out of the two info objects.
	 */
	public static void verifyIfSessionTargettingSameVserverExists(String sessionName, FilerInfo filerInfo,
			ClusterInfo clusterInfo) throws TransitionSessionException {
		verifyIfSessionTargettingSameVserverExists(sessionName, filerInfo.getFilerUuid(), filerInfo.getVFilerName(),
				clusterInfo.getClusterUuid(), clusterInfo.getVserverInfo().getVserverName());
	}

	/**
	 * Limits non-secondary sessions to at most two distinct 7-Mode controllers among non-terminal
	 * primary and standalone sessions. Secondary requests always return true.
	 */
	public static boolean canCreateSessionWith7modeController(String filerIp, TransitionSessionType sessionType)
			throws CredentialBankException, ZapiExecutionException {

		boolean result = true;

		// secondary sessions can be added from any number of filers
		if (!sessionType.equals(TransitionSessionType.SECONDARY)) {
			Set<String> filerUUIDs = new HashSet<String>();
			// The controller's serial number is fetched before the lock is taken, so no remote
			// call runs while the map is locked. It is compared against the stored filer UUIDs.
			final OnTapGeneric7ModeOps sevenModeOps = new OnTapGeneric7ModeOps(new ZapiRunner7Mode(filerIp));
			final String filerUUID = sevenModeOps.fetchStorageSystemSerialNumber();

			synchronized (transitionSessionMap) {
				for (SessionInMememoryInformation sessionInMememoryInformation : transitionSessionMap.values()) {

					// Ignore all steady state sessions
					if (!SessionUtil.isSessionInTerminalState(sessionInMememoryInformation.getSessionState())) {
						// 	we should allow standalone session from a different filers
						if (sessionInMememoryInformation.getSessionType().equals(TransitionSessionType.PRIMARY)
								|| sessionInMememoryInformation.getSessionType().equals(TransitionSessionType.STANDALONE)) {
							filerUUIDs.add(sessionInMememoryInformation.getFilerInfo().getFilerUuid());
						}
					}
				}
				// Example: live sessions use filers f1 and f2, so the set has size 2. A request
				// from f3 returns false and one from f1 returns true. With zero or one distinct
				// filer, any controller is accepted.
				if (filerUUIDs.size() >= 2 && !filerUUIDs.contains(filerUUID)) {
					result = false;/*trying to add session from a third filer - not good*/
				}
			}
		}

		return result;

	}

	/**
	 * Cluster-side counterpart of the 7-Mode check. It returns false when the session has no
	 * entry. The session itself is left out of the count, and so are sessions whose cluster info
	 * has not been added yet.
	 */
	public static boolean canAddModifySessionClusterInfo(String clusterIp, String sessionName)
			throws CredentialBankException, ZapiExecutionException, TransitionSessionException {

		boolean result = true;
		final SessionInMememoryInformation sessionInMemInfo = transitionSessionMap.get(sessionName);
		if (sessionInMemInfo == null) {
			LOGGER.debug(String.format("Tried to add/modify cmode information to a non-existant in-memory session '%s'.", sessionName));
			result = false;
		} else {
			Set<String> clusterUUIDs = new HashSet<String>();
			// secondary sessions can be added from any number of controllers
			if (!sessionInMemInfo.getSessionType().equals(TransitionSessionType.SECONDARY)) {
				final OnTapGenericCModeOps cmodeOps = new OnTapGenericCModeOps(new ZapiRunnerCMode(clusterIp));
				final String clusterUUID = cmodeOps.fetchClusterUUID();
	
				synchronized (transitionSessionMap) {
					for (SessionInMememoryInformation sessionInMememoryInformation : transitionSessionMap.values()) {
	
						// Ignore all steady state sessions
						if (!SessionUtil.isSessionInTerminalState(sessionInMememoryInformation.getSessionState())) {
	
							// ignore current session being worked upon.
							if ( ( sessionInMememoryInformation.getSessionType().equals(TransitionSessionType.STANDALONE) || sessionInMememoryInformation.getSessionType().equals(TransitionSessionType.PRIMARY) )
								 && ! sessionInMememoryInformation.getSessionName().equals(sessionName) ) {
								if (SessionUtil.isCModeInfoAdded(sessionInMememoryInformation.getClusterInfo())) {
									clusterUUIDs.add(sessionInMememoryInformation.getClusterInfo().getClusterUuid());
								}
							}
						}
					}
					// Example: other live primary or standalone sessions target clusters c1 and
					// c2. Moving this session to c3 returns false, while c1 or c2 returns true.
					if (clusterUUIDs.size() >= 2 && !clusterUUIDs.contains(clusterUUID)) {
						result = false;/*trying to add third controller - not good*/
					}
				}
			}
			
		}

		return result;
	}

    /**
     * Returns a new list of names whose state and substate SessionUtil allows for stream
     * management. Order follows HashMap iteration and is unspecified.
     */
    public static List< String > fetchStreamManagementAllowedSessions() {

        final List< String > validSessions = new ArrayList< String >();

        synchronized ( TransitionSessionInMememoryInformation.transitionSessionMap ) {
            for ( final SessionInMememoryInformation sessionInMememoryInformation : TransitionSessionInMememoryInformation.transitionSessionMap.values() ) {
                try {
                    if ( SessionUtil.isStreamManagementAllowed( sessionInMememoryInformation.getSessionState(),
                            sessionInMememoryInformation.getSessionSubState() ) ) {
                        validSessions.add( sessionInMememoryInformation.getSessionName() );
                    }
                } catch ( final TransitionSessionException e ) {
                    TransitionSessionInMememoryInformation.LOGGER.error( "Failed to read session inforamtion: {}", e.getMessage() );
                }
            }
        }
        return validSessions;
    }
    
    /**
     * Keeps the given names whose entry exists and is not in a terminal state. Names missing from
     * the map are dropped, and the result follows the input set's iteration order.
     */
    public static List< String > filterActiveSessions(Set<String> sessions) {

        final List< String > activeSessions = new ArrayList< String >();

        synchronized ( TransitionSessionInMememoryInformation.transitionSessionMap ) {
        	for (String sessionName : sessions) {
        		SessionInMememoryInformation sessionInMememoryInformation = TransitionSessionInMememoryInformation.transitionSessionMap.get(sessionName); 
        		if ( sessionInMememoryInformation != null ) {
	                if ( !SessionUtil.isSessionInTerminalState(sessionInMememoryInformation.getSessionState()) ) {
	                	activeSessions.add(sessionName);
	                }
        		}
        	}
        }
        return activeSessions;
    }

}
