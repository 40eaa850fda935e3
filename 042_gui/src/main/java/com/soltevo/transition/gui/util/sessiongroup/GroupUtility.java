package com.soltevo.transition.gui.util.sessiongroup;

import com.soltevo.common.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every operation reloads the groups from the JSON file, changes them, and writes the whole set
 * back. A failure between load and write leaves the file unchanged.
 */
public class GroupUtility {

	private final JsonOperations jsonOperations = new JsonOperations();

	private UserGroups userGroups = new UserGroups();

	/**
	 * Function to create an empty Group in Session Groups
	 *
	 * @param groupName
	 *            String Name of group to create
	 * @throws SessionGroupOperationException
	 *             the session group operation exception
	 */
	public void createGroup(final String groupName)
			throws SessionGroupOperationException {
		if (StringUtils.isEmpty(groupName)) {
			throw new SessionGroupOperationException(
					"Invalid or empty project name specified");
		}
		// A reload is needed so changes written by other instances are not overwritten with stale
		// data.
		userGroups = jsonOperations.loadGroups();
		// This lookup is case-sensitive, unlike renameGroup's check, so names differing only in
		// case can both be created.
		final boolean hasGroup = GroupOperations.hasGroup(userGroups, groupName);
		if (hasGroup) {
			throw new SessionGroupOperationException("Project '" + groupName
					+ "' already exists");
		}
		final Group groupObj = new Group();
		GroupOperations.addGroup(userGroups, groupName, groupObj);
		jsonOperations.writeGroups(userGroups);
	}

	/**
	 * Function to remove an existing Group in Session Groups
	 * 
	 * @param groupName
	 *            Group to be removed
	 * @throws SessionGroupOperationException
	 *             the session group operation exception
	 */
	public void removeGroup(final String groupName)
			throws SessionGroupOperationException {
		if (StringUtils.isEmpty(groupName)) {
			throw new SessionGroupOperationException(
					"Invalid or empty project name specified");
		}
		userGroups = jsonOperations.loadGroups();
		final boolean hasGroup = GroupOperations.hasGroup(userGroups, groupName);
		if (hasGroup) {
			GroupOperations.removeGroup(userGroups, groupName);
			jsonOperations.writeGroups(userGroups);
		} else {
			throw new SessionGroupOperationException("Project '" + groupName
					+ "' does not exist");
		}
	}

	/**
	 * Function to rename an existing Group in Session Groups
	 * 
	 * @param groupName
	 *            Group to be renamed.
	 * @param newName
	 *            new name for the group
	 * @throws SessionGroupOperationException
	 *             the session group operation exception
	 */
	public void renameGroup(final String groupName, final String newName)
			throws SessionGroupOperationException {
		if (StringUtils.isEmpty(newName)) {
			throw new SessionGroupOperationException(
					"Invalid or empty project name specified");
		}
		userGroups = jsonOperations.loadGroups();
		final String grpName = GroupOperations.hasGroupName(userGroups, newName);
		// The clash check ignores case. Renaming to a different casing of the same name is
		// allowed, unless a group with exactly the new name already exists.
		if ((!StringUtils.isEmpty(grpName)
				&& !groupName.equalsIgnoreCase(newName))
				|| (!groupName.equals(newName) && GroupOperations.hasGroup(userGroups, newName))) {
			throw new SessionGroupOperationException("Project '" + grpName
					+ "' already exists");
		}
		// A missing groupName does nothing, yet the file is still rewritten without error. A null
		// groupName throws at equalsIgnoreCase when a clash is found.
		GroupOperations.renameGroup(userGroups, groupName, newName);
		jsonOperations.writeGroups(userGroups);

	}

	/**
	 * Function to add a Session to a Group, creating the Group if it does not exist
	 * 
	 * @param groupName
	 *            Group to be added to.
	 * @param sessionName
	 *            Name of Session to be added to group.
	 * @throws SessionGroupOperationException
	 *             the session group operation exception
	 */
	public void addSessionToGroup(final String groupName,
			final String sessionName) throws SessionGroupOperationException {
		if (StringUtils.isEmpty(groupName)) {
			throw new SessionGroupOperationException(
					"Invalid or empty project name specified");
		}
		if (StringUtils.isEmpty(sessionName)) {
			throw new SessionGroupOperationException(
					"Invalid or empty subproject name specified");
		}
		userGroups = jsonOperations.loadGroups();
		final Group group1 = GroupOperations.getGroup(userGroups, groupName);
		// A missing group is created here, so the call both creates and adds.
		if (group1 == null) {
			final Group groupObj = new Group();
			groupObj.addSession(sessionName);
			GroupOperations.addGroup(userGroups, groupName, groupObj);
			jsonOperations.writeGroups(userGroups);
		} else {
			group1.addSession(sessionName);
			jsonOperations.writeGroups(userGroups);
		}
	}

	/**
	 * Function to remove a Session from an existing Group
	 * 
	 * @param groupName
	 *            Group to be removed from.
	 * @param sessionName
	 *            Name of Session to be removed from group.
	 * @throws SessionGroupOperationException
	 *             the session group operation exception
	 */
	public void removeSessionFromGroup(final String groupName,
			final String sessionName) throws SessionGroupOperationException {
		if (StringUtils.isEmpty(groupName)) {
			throw new SessionGroupOperationException(
					"Invalid or empty project name specified");
		}
		if (StringUtils.isEmpty(sessionName)) {
			throw new SessionGroupOperationException(
					"Invalid or empty subproject name specified");
		}
		userGroups = jsonOperations.loadGroups();
		final Group group1 = GroupOperations.getGroup(userGroups, groupName);
		if (group1 == null) {
			throw new SessionGroupOperationException("Project '" + groupName
					+ "' does not exist");
		} else {
			group1.removeSession(sessionName);
			jsonOperations.writeGroups(userGroups);
		}
	}

	/**
	 * Function to add a list of Sessions to a Group, creating the Group if it does not exist
	 * 
	 * @param groupName
	 *            Group to be added to
	 * @param sessionList
	 *            List of sessions to be added to group
	 * @return Map with as key as sessionName and value as the caught exception
	 *         message of the sessions that are not added.
	 * @throws SessionGroupOperationException
	 *             the session group operation exception
	 */
	public Map<String, String> addListOfSessionsToGroup(
			final String groupName, final List<String> sessionList)
			throws SessionGroupOperationException {
		// Unlike the single-item methods, a null groupName or sessionList throws
		// NullPointerException instead of SessionGroupOperationException.
		if (groupName.isEmpty()) {
			throw new SessionGroupOperationException("Invalid or empty project name specified");
		}
		if (sessionList.isEmpty()) {
			throw new SessionGroupOperationException("Invalid or empty subproject names specified");
		}
		// Per-session failures are gathered here instead of aborting, so valid sessions are still
		// saved. An empty map means all were added.
		Map<String, String> message = new HashMap<String, String>();
		userGroups = jsonOperations.loadGroups();
		final boolean hasGroup = GroupOperations.hasGroup(userGroups,
				groupName);
		if (hasGroup) {
			final Group group1 = GroupOperations.getGroup(userGroups, groupName);
			for (String sessionName : sessionList) {
				try {
					group1.addSession(sessionName);
				} catch (SessionGroupOperationException e) {
					message.put(sessionName, e.getExceptionMessage());
				}
			}
		} else {
			final Group groupObj = new Group();
			for (String sessionName : sessionList) {
				try {
					groupObj.addSession(sessionName);
				} catch (SessionGroupOperationException e) {
					message.put(sessionName, e.getExceptionMessage());
				}
			}
			// The new group is stored even when every session failed, leaving an empty group.
			GroupOperations.addGroup(userGroups, groupName, groupObj);
		}
		jsonOperations.writeGroups(userGroups);
		return message;
	}

	/**
	 * Function to remove a list of Sessions from an existing Group
	 * 
	 * @param groupName
	 *            Group to be removed from
	 * @param sessionList
	 *            List of sessions to be removed from group
	 * @return Map with as key as sessionName and value as the caught exception
	 *         message of the sessions that are not removed.
	 * @throws SessionGroupOperationException
	 *             the session group operation exception
	 */
	public Map<String, String> removeListOfSessionsFromGroup(
			final String groupName, final List<String> sessionList)
			throws SessionGroupOperationException {

		if (groupName.isEmpty()) {
			throw new SessionGroupOperationException("Invalid or empty project name specified");
		}
		if (sessionList.isEmpty()) {
			throw new SessionGroupOperationException("Invalid or empty subproject names specified");
		}
		Map<String, String> message = new HashMap<String, String>();
		userGroups = jsonOperations.loadGroups();
		final boolean hasGroup = GroupOperations.hasGroup(userGroups, groupName);
		if (hasGroup) {
		final Group group1 = GroupOperations.getGroup(userGroups, groupName);
		for (String sessionName : sessionList) {
			try {
				group1.removeSession(sessionName);
			} catch (SessionGroupOperationException e) {
				message.put(sessionName, e.getExceptionMessage());
			}
		}
		// The file is written only when the group exists; a missing group throws and nothing is
		// written.
		jsonOperations.writeGroups(userGroups);
	}
		
		else {
			throw new SessionGroupOperationException("Project does not exist");
		}


	return message;
	}

	/**
	 * Function to rename Session name in an existing Group
	 *
	 * @param groupName
	 *            Group containing the session
	 * @param sessionName
	 *            Session to rename in group
	 * @param newName
	 *            new name for sessionName
	 * @throws SessionGroupOperationException
	 *             the session group operation exception
	 */
	public void renameSessionInGroup(final String groupName,final String sessionName,
			final String newName) throws SessionGroupOperationException {
		if (StringUtils.isEmpty(groupName)) {
			throw new SessionGroupOperationException(
					"Invalid or empty project name specified");
		}
		if (StringUtils.isEmpty(sessionName) || StringUtils.isEmpty(newName)) {
			throw new SessionGroupOperationException(
					"Invalid or empty subroject name specified");
		}
		userGroups = jsonOperations.loadGroups();
		final Group grp = GroupOperations.getGroup(userGroups, groupName);
		if (grp == null) {
			throw new SessionGroupOperationException("Project '" + groupName
					+ "' does not exist");
		}
		// The old state is replaced with "unconfigured" by Group.renameSession.
		grp.renameSession(sessionName, newName);
		jsonOperations.writeGroups(userGroups);
	}

	/**
	 * Function to update the configured state of a Session in an existing Group
	 *
	 * @param groupName
	 *            Group containing the session
	 * @param sessionName
	 *            Session whose state is updated
	 * @param configuredState
	 *            new configured state for sessionName
	 * @throws SessionGroupOperationException
	 *             the session group operation exception
	 */
	public void updateSessionConfStateInGroup(final String groupName, final String sessionName,
			final String configuredState) throws SessionGroupOperationException {
		if (StringUtils.isEmpty(groupName)) {
			throw new SessionGroupOperationException("Invalid or empty project name specified");
		}
		// configuredState is not validated; null or empty is stored as given.
		if (StringUtils.isEmpty(sessionName) ) {
			throw new SessionGroupOperationException("Invalid or empty subroject name specified");
		}
		userGroups = jsonOperations.loadGroups();
		final Group grp = GroupOperations.getGroup(userGroups, groupName);
		if (grp == null) {
			throw new SessionGroupOperationException("Project '" + groupName
					+ "' does not exist");
		}
		grp.updateSessionConfState(sessionName, configuredState);
		jsonOperations.writeGroups(userGroups);
	}

	
}
