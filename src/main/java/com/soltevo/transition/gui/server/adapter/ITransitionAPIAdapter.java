/*
 * Declares the operations the GUI server uses on transition sessions. These cover creating and
 * renaming sessions, adding filers, volumes, volume pairs and LIFs, cluster and vserver settings,
 * schedules, and reading or resetting session properties. Most methods report failures as
 * TransitionGUIException, while the lower-level accessors throw TransitionSessionException and the
 * controller-facing ones also throw credential and ZAPI exceptions.
 */
package com.soltevo.transition.gui.server.adapter;

import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.List;
import java.util.Set;

/**
 * Interface for transition session API adapter.
 */
public interface ITransitionAPIAdapter {
	
	/**
	 * Calls the Transition Session API to create a session with the specified name and session type.
	 * @param sessionName Name of the session.
	 * @param sessionType Name of the session type (STANDALONE, PRIMARY or SECONDARY).
	 * @return the session that got created.
	 */
	public TransitionSession createSession(String sessionName, String sessionType) throws TransitionGUIException;

	/**
	 * Returns the session type for the given session type name. Unlike the other methods, it declares
	 * no checked exception.
	 */
	public TransitionSessionType getTransitionSessionType(String sessionType);
	
	/**
	 * Takes the session by its name rather than as an object and returns a TransitionSession.
	 */
	public TransitionSession renameSession(String sessionName, String newName) throws TransitionGUIException;
	
	public TransitionSession addFiler(TransitionSession session, String hostName, String vFilerName) throws TransitionGUIException;
	
	public TransitionSession addVolume(TransitionSession session, String volumeWithFilerName) throws TransitionGUIException;
	
	/**
	 * This overload has no SubProject argument; the overload below takes one in addition to the
	 * same LIF settings.
	 */
	public Boolean addLifToSession(TransitionSession session, String ipv4Address, String netmask,
			String defaultGateway, String homeNode, String homePort)throws TransitionGUIException;
	
	public void setClusterInfo(String transitionSessionName, String clusterName, String vServerName) throws TransitionGUIException;
	
	/**
	 * Declares TransitionException rather than TransitionGUIException, so callers must catch a
	 * different type here.
	 */
	public void modifyClusterInfo(TransitionSession session, String clusterName, String vServerName) throws TransitionException;
	
	public boolean setScheduleName(String sessionName, String schedule) throws TransitionGUIException;
	
	/**
	 * Returns a String, and its button name and renamed-by-user flag are passed as text rather
	 * than as typed values.
	 */
	public String addTargetVolume(TransitionSession session, String originVolume, String targetVolume, String aggregate,
			String buttonName, String hasTargetVolumeRenamedByUser) throws TransitionGUIException;

	public Boolean addLifToSession(TransitionSession session, String ipv4Address, String netmask, String defaultGateway,
			String homeNode, String homePort, SubProject subproject) throws TransitionGUIException;

	/**
	 * Can fail with either a session-level or a GUI-level exception.
	 */
	public void removeLifInfoFromSession(TransitionSession session) throws TransitionSessionException, TransitionGUIException;

	/**
	 * Identifies the LIF by its IPv4 address and returns a LifInfo.
	 */
	public LifInfo removeLifFromSession(TransitionSession session, String ipv4Address) throws TransitionGUIException;

	public Boolean modifyLIFInSession(TransitionSession session, String iPv4Address, String netmask, String defaultGateway,
			String homeNode, String homePort) throws TransitionGUIException;

	public boolean maxClusterLimitReached(String clusterAddress, String subProjectName) throws TransitionGUIException;

	public boolean isAuditConfigToBeTransitioned(String subprojectName, String cluster, String vServer) throws TransitionGUIException;

	/**
	 * This accessor and the ones that follow throw TransitionSessionException directly rather than
	 * a GUI exception.
	 */
	public TransitionSessionProperty getProperty(TransitionSession session, String propertyName) throws TransitionSessionException;

	public List<ClusterModeLifInformation> getLifInfoList(TransitionSession session) throws TransitionSessionException;

	/**
	 * Returns a Set, so each 7-Mode volume appears at most once.
	 */
	public Set<String> get7ModeVolumes(TransitionSession session) throws TransitionSessionException;

	public String getClusterInfo(TransitionSession session) throws TransitionSessionException;

	public void resetProperty(TransitionSession session, String propertyName) throws TransitionSessionException;

	/**
	 * Also declares CredentialBankException and ZapiExecutionException, so controller access
	 * failures reach the caller unwrapped.
	 */
	public void addVolumePair(TransitionSession session, String vol, String targetVol)
			throws TransitionSessionException, CredentialBankException, ZapiExecutionException;

	/**
	 * Like addVolumePair, passes credential and ZAPI failures to the caller.
	 */
	public void addLif(TransitionSession session, String ipAddress, String netmask, String defaultGateway, String homeNode,
			String homePort) throws TransitionSessionException, CredentialBankException, ZapiExecutionException;
}
