/*
 * Handles every create, rename and delete of groups and of the sessions inside them. Each method
 * that changes data first checks its arguments. It then reloads the full UserGroups from disk
 * through JsonOperations, edits it in memory with GroupOperations or Group methods, and writes the
 * whole structure back. Because every call starts from a fresh load, the userGroups field only
 * holds the snapshot used by the latest call. Problems are raised as
 * SessionGroupOperationException. In the single-item methods every check runs before writeGroups,
 * so a rejected call leaves the file as it was. The list methods instead gather per-session errors
 * and write once.
 */
package com.soltevo.transition.gui.util.sessiongroup;

import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.gui.MsgKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GroupUtility class provides addition and removal of group name and name of
 * the sessions.
 * 
 */
public class GroupUtility {

	/**
	 * Resolves the Group.json location when this object is built. All load and write calls go
	 * through it.
	 */
	private final JsonOperations jsonOperations = new JsonOperations();
	/**
	 * Replaced by loadGroups at the start of every operation, so whatever it held from an earlier
	 * call is discarded.
	 */
	private UserGroups userGroups = new UserGroups();

	private static final Logger logger = LoggerFactory.getLogger(GroupUtility.class);

	/* Creates group with the specified group name */
	public void createGroup(String groupName) throws SessionGroupOperationException {
		boolean hasGroup;
		logger.debug("createGroup : Creates a group by specified groupName: '{}'", groupName);

		// An empty name is rejected before the file is touched.
		if (StringUtils.isEmpty(groupName)) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		userGroups = jsonOperations.loadGroups();
		hasGroup = GroupOperations.hasGroup(userGroups, groupName);
		if (hasGroup) {
			throw new SessionGroupOperationException("Project '" + groupName + "' already exists");
		}

		Group groupObj = new Group();
		// The new group starts with no sessions. It is appended after the existing groups because
		// the map keeps insertion order.
		GroupOperations.addGroup(userGroups, groupName, groupObj);
		jsonOperations.writeGroups(userGroups);
	}

	/** Removes a group with the specified group name */
	public void removeGroup(String groupName) throws SessionGroupOperationException {
		boolean hasGroup;
		logger.debug("removeGroup : Removes a group by specified groupName- '{}' ", groupName);

		if (StringUtils.isEmpty(groupName)) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		userGroups = jsonOperations.loadGroups();
		hasGroup = GroupOperations.hasGroup(userGroups, groupName);
		if (hasGroup) {
			GroupOperations.removeGroup(userGroups, groupName);
			jsonOperations.writeGroups(userGroups);
		} else {
			throw new SessionGroupOperationException("Project '" + groupName + "' does not exist");
		}
	}

	/* Renames the group name */
	public void renameGroup(String groupName, String newName) throws SessionGroupOperationException {
		logger.debug("renameGroup : Renames a group by specified groupName- '{}' ", groupName);

		// Only newName is checked here. If groupName is not a key, GroupOperations.renameGroup
		// leaves the map unchanged, but the file is still rewritten.
		if (StringUtils.isEmpty(newName)) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		userGroups = jsonOperations.loadGroups();
		// Gives the stored spelling of a group whose name matches newName ignoring case, or "" if
		// there is none.
		String grpName = GroupOperations.hasGroupName(userGroups, newName);
		// A case-insensitive clash with another group is refused, but changing only the case of
		// the group's own name is allowed, e.g. "proj" to "Proj", unless a group named exactly
		// "Proj" already exists.
		if (StringUtils.isEmpty(grpName) || (groupName.equalsIgnoreCase(newName)
				&& (groupName.equals(newName) || !GroupOperations.hasGroup(userGroups, newName)))) {
			GroupOperations.renameGroup(userGroups, groupName, newName);
			jsonOperations.writeGroups(userGroups);
		} else {
			// grpName is the existing spelling, so the message names the clashing group. Example:
			// groups "Alpha" and "beta", renaming "Alpha" to "BETA" finds "beta", fails the
			// case-only test and reports "Project 'beta' already exists".
			throw new SessionGroupOperationException("Project '" + grpName + "' already exists");
		}

	}

	/* Adds specified session name to the specified group of sessions */
	public void addSessionToGroup(String groupName, String sessionName) throws SessionGroupOperationException {
		Group group;
		if (StringUtils.isEmpty(groupName)) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		if (StringUtils.isEmpty(sessionName)) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		logger.debug(
				"addSessionToGroup : Adds specified session name :'{}' to the specified group:'{}' of sessions ",
				sessionName, groupName);
		userGroups = jsonOperations.loadGroups();
		group = GroupOperations.getGroup(userGroups, groupName);
		// getGroup returns null for an unknown name, so adding a session to a group that does not
		// exist creates that group.
		if (group == null) {
			Group groupObj = new Group();
			// The session is added before the group is registered. If addSession rejects the name,
			// the new group is never added and nothing is written.
			groupObj.addSession(sessionName);
			GroupOperations.addGroup(userGroups, groupName, groupObj);
			jsonOperations.writeGroups(userGroups);
		} else {
			// Group.addSession throws if the session is already in the group or the name is empty.
			group.addSession(sessionName);
			jsonOperations.writeGroups(userGroups);
		}
	}

	/* Removes specified session name from the specified group of session */
	public void removeSessionFromGroup(String groupName, String sessionName) throws SessionGroupOperationException {
		Group group;
		if (StringUtils.isEmpty(groupName)) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		if (StringUtils.isEmpty(sessionName)) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		logger.debug(
				"removeSessionFromGroup : Removes specified session name :'{}' to the specified group:'{}' of sessions ",
				sessionName, groupName);
		userGroups = jsonOperations.loadGroups();

		group = GroupOperations.getGroup(userGroups, groupName);
		if (group == null) {
			throw new SessionGroupOperationException("Project '" + groupName + "' does not exist");
		}
		// Group.removeSession throws when the session is not in the group, so no write follows.
		group.removeSession(sessionName);
		jsonOperations.writeGroups(userGroups);

	}

	/*
	 * Adds the list of sessions to the specified group name, creating the group
	 * if needed. Returns the error message of each session that could not be added.
	 */
	public Map<String, String> addListOfSessionsToGroup(String groupName, List<String> sessionList)
			throws SessionGroupOperationException {
		boolean hasGroup;
		Group group;
		String sessionName;

		// An empty group name or an empty list is refused before any file access.
		if (groupName.isEmpty()) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		if (sessionList.isEmpty()) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		Map<String, String> message = new HashMap<String, String>();
		logger.debug("addListOfSessionsToGroup : Adds specified group of sessions to the specified group name:'{}' ", groupName);
		userGroups = jsonOperations.loadGroups();
		hasGroup = GroupOperations.hasGroup(userGroups, groupName);
		if (hasGroup) {
			group = GroupOperations.getGroup(userGroups, groupName);
			Iterator<String> iterator = sessionList.iterator();
			while (iterator.hasNext()) {
				sessionName = iterator.next();
				try{
					// A rejected session is recorded under its own name and the loop goes on with
					// the rest. Example: adding ["a", "a", "b"] to an empty group adds "a" and
					// "b", and returns {a: already-exists message}.
					group.addSession(sessionName);
				}catch (SessionGroupOperationException e) {
					message.put(sessionName, e.getMessage());
				}
			}
		} else {
			Group groupObj = new Group();
			Iterator<String> iterator = sessionList.iterator();
			while (iterator.hasNext()) {
				sessionName = iterator.next();
				try{
					groupObj.addSession(sessionName);
				}catch (SessionGroupOperationException e) {
					message.put(sessionName, e.getMessage());
				}
			}
			// The group is registered even if every session in the list was rejected, so it can
			// end up empty.
			GroupOperations.addGroup(userGroups, groupName, groupObj);
		}
		// One write covers all sessions that were accepted. The returned map is empty when every
		// session succeeded.
		jsonOperations.writeGroups(userGroups);
		return message;
	}

	/*
	 * Removes the list of sessions from the specified group name. Returns the
	 * error message of each session that could not be removed.
	 */
	public Map<String, String> removeListOfSessionsFromGroup(String groupName, List<String> sessionList)
			throws SessionGroupOperationException {
		boolean hasGroup;
		Group group;
		String sessionName;

		if (groupName.isEmpty()) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		if (sessionList.isEmpty()) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		Map<String, String> message = new HashMap<String, String>();
		logger.debug("removeListOfSessionsFromGroup : Removes specified group of sessions to the specified group name:'{}' ", groupName);
		userGroups = jsonOperations.loadGroups();

		hasGroup = GroupOperations.hasGroup(userGroups, groupName);
		if (hasGroup) {
			group = GroupOperations.getGroup(userGroups, groupName);
			Iterator<String> iterator = sessionList.iterator();
			while (iterator.hasNext()) {
				sessionName = iterator.next();
				try{
				// A failure for one session is stored and does not stop removal of the others.
				group.removeSession(sessionName);
				}catch (SessionGroupOperationException e) {
					message.put(sessionName, e.getMessage());
				}
			}
		}

		else {
			// An unknown group aborts the call before any write, so no session is removed.
			throw new SessionGroupOperationException(MsgKey.GUI_PRJ__NOT_EXIST.localize());
		}
		jsonOperations.writeGroups(userGroups);
		return message;
	}
	
	/**
	 * Renames one session in an existing group and saves the result.
	 */
	public void renameSessionInGroup(String groupName, String sessionName, String newName) throws SessionGroupOperationException {
		Group grp;
		if (StringUtils.isEmpty(groupName)) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		if (StringUtils.isEmpty(sessionName) || StringUtils.isEmpty(newName)) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		logger.debug("renameSessionInGroup :  Renames specified session name : '{}' in a group : '{}'", sessionName, groupName);
		userGroups = jsonOperations.loadGroups();
		grp = GroupOperations.getGroup(userGroups, groupName);
		if (grp == null) {
			throw new SessionGroupOperationException("Project '" + groupName + "' does not exist");
		}
		// Group.renameSession places newName at the end of the session list and resets its
		// configured state to "unconfigured".
		grp.renameSession(sessionName, newName);
		jsonOperations.writeGroups(userGroups);
	}

	/* Update specified session configured state in a group */
	public void updateSessionConfStateInGroup(String groupName, String sessionName, String configuredState)
			throws SessionGroupOperationException {
		Group grp;
		if (StringUtils.isEmpty(groupName)) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		if (StringUtils.isEmpty(sessionName)) {
			throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
		}
		logger.debug(
				"updateSessionConfStateInGroup : Updates specified session configuration in a group : '{}' , session name : '{}' , configuredState = "
						+ configuredState, groupName, sessionName);
		userGroups = jsonOperations.loadGroups();
		grp = GroupOperations.getGroup(userGroups, groupName);
		if (grp == null) {
			throw new SessionGroupOperationException("Project '" + groupName + "' does not exist");
		}
		// Fails unless the session already has an entry in the group's state map. configuredState
		// is stored as given.
		grp.updateSessionConfState(sessionName, configuredState);
		jsonOperations.writeGroups(userGroups);
	}
	
	/**
	 * Returns File.canWrite for Group.json, which is false if the file does not exist yet.
	 */
	public boolean isJsonWritable(){
		return jsonOperations.isJsonWritable();
	}
}
