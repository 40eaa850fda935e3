package com.soltevo.transition.gui.util.sessiongroup;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GroupOperations class is responsible for addition and removal of groups .
 */

public final class GroupOperations {
	/**
	 * The logger is registered under GroupUtility, so these messages appear under that class's
	 * name.
	 */
	private static final Logger logger = LoggerFactory.getLogger(GroupUtility.class);

	/**
	 * Only static helpers; no instances.
	 */
	private GroupOperations() {
	}

	/**
	 * addGroup method, adds the group to the user groups.
	 * 
	 * @param groupName
	 *            string value to be added to the userGroup map.
	 * @param groupObj
	 *            group object used to capture the group information.
	 */

	public static void addGroup(UserGroups userGroups, String groupName, Group groupObj) {

		// An existing group with the same exact name is replaced without warning; callers check
		// hasGroup first where that matters.
		userGroups.userGroup.put(groupName, groupObj);
		logger.debug("Group name : '{}' added", groupName);
	}

	/**
	 * removeGroup method removes the group from the user groups.
	 * 
	 * @param groupName
	 *            string value to be deleted from the userGroup.
	 */
	public static void removeGroup(UserGroups userGroups, String groupName) {

		userGroups.userGroup.remove(groupName);
		logger.debug("Group name : '{}' removed", groupName);
	}

	/**
	 * Identifies whether group exists or not.
	 * 
	 * @param groupName
	 *            string value which checks for existence in the user groups.
	 * @return boolean value returns true if it exists else false.
	 */
	public static boolean hasGroup(UserGroups userGroups, String groupName) {

		// Matching is exact and case-sensitive, unlike hasGroupName.
		return userGroups.userGroup.containsKey(groupName);

	}

	/**
	 * Returns a group
	 * 
	 * @param groupName
	 *            string value of the group name
	 * @return Group returns the group with that name, or null if there is none.
	 */
	public static Group getGroup(UserGroups userGroups, String groupName) {

		return userGroups.userGroup.get(groupName);
	}

	/**
	 * renameGroup method will be used to rename the Group.
	 * 
	 * @param groupName
	 *            existing group name
	 * @param newName
	 *            new group name
	 */
	public static void renameGroup(UserGroups userGroups, String groupName, String newName) {
		// An unknown old name is silently ignored and nothing changes.
		if (userGroups.userGroup.containsKey(groupName)) {
			replaceGroupKey(groupName, newName, userGroups);
			logger.debug("Group name : '{}' renamed into new Group name :'{}'", groupName, newName);
		}
	}

	/**
	 * hasGroupName method will be used to check the existence of group name,
	 * ignoring case.
	 * 
	 * @param groupName
	 *            group name string value which checks for existence in the
	 *            user groups.
	 * @return string value returns the stored group name if it exists else
	 *         empty string.
	 */

	public static String hasGroupName(UserGroups userGroups, String groupName) {

		// Returns the first stored name that matches ignoring case, in map order, e.g. "proj"
		// finds "Proj". An empty string means no match.
		for (String grpName : userGroups.userGroup.keySet()) {
			if (grpName.equalsIgnoreCase(groupName)) {
				return grpName;
			}
		}
		return "";

	}
	
	/**
	 * This method will replace the old key with the new key, keeping the
	 * order of the groups.
	 * 
	 * @param oldKey
	 *            old key string value.
	 * @param newKey
	 *            new key string value.
	 * @param userGroups
	 *            to replace the object of oldKey with new object of newKey.
	 */
	public static void replaceGroupKey(String oldKey, String newKey, UserGroups userGroups) {
		// The map is copied and rebuilt so the renamed group keeps its position; removing and
		// putting would move it to the end. If newKey already names another group, the later put
		// wins and one group is lost.
		Map<String, Group> originalGroups = new LinkedHashMap<String, Group>(userGroups.userGroup);
		userGroups.userGroup.clear();
		for (Map.Entry<String, Group> e : originalGroups.entrySet()) {
			if (e.getKey().equals(oldKey))
				userGroups.userGroup.put(newKey, e.getValue());
			else
				userGroups.userGroup.put(e.getKey(), e.getValue());
		}
	}
}
