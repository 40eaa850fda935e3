package com.soltevo.transition.gui.server.adapter;

import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionType;

/**
 * Interface for transition session API adapter.
 */
public interface ITransitionAPIAdapter {
	
	/**
	 * Calls the Transition Session API to create a session with the specified name and project name.
	 * @param sessionName Name of the session.
	 * @param projectName Name of the project.
	 * @return the session that got created.
	 */
	public TransitionSession createSession(String sessionName, String projectName) throws TransitionGUIException;

	/**
	 * Returns the session type for the given session name. Unlike the other methods, it declares
	 * no checked exception.
	 */
	public TransitionSessionType getTransitionSessionType(String sessionName);
	
	public TransitionSession renameSession(String sessionName, String newName) throws TransitionGUIException;
	
	public TransitionSession addFiler(TransitionSession session, String filerName, String ipAddress) throws TransitionGUIException;
	
	/**
	 * The single string carries both the filer and the volume, as its name says.
	 */
	public TransitionSession addVolume(TransitionSession session, String volumeWithFilerName) throws TransitionGUIException;
	
	public Boolean addLifToSession(TransitionSession session, String lifName, String lifIp,
			String lifNetmask, String lifNode, String lifPort)throws TransitionGUIException;
	
	public void setClusterInfo(String clusterIp, String clusterAdminId, String clusterAdminPassword) throws TransitionGUIException;
	
	/**
	 * Returns whether the cluster credentials were changed, with the current password given
	 * alongside the new one.
	 */
	public boolean modifyClusterInfo(String clusterAdminId, String clusterAdminPassword, String newPassword)throws TransitionGUIException;
	
	public boolean setScheduleName(String sessionName, String schedule) throws TransitionGUIException;
	
	/**
	 * Returns a String result rather than the updated session.
	 */
	public String addTargetVolume(TransitionSession session,
			String cmodeFiler, String aggregateName, String volumeName) throws TransitionGUIException;
}
