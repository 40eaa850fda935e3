/*
 * Holds parsed group entries in a map keyed by group name, which lets a parser reject a repeated
 * name before adding it.
 */
package com.soltevo.transition.file.parsers.groups;

import java.util.Hashtable;
import java.util.Map;

public class GroupFileData {

	private Map<String, GroupAttributes> groupsData = new Hashtable<String, GroupAttributes>();

	public void setGroupsData(Map<String, GroupAttributes> groupsData) {
		this.groupsData = groupsData;
	}

	public Map<String, GroupAttributes> getGroupsData() {
		return groupsData;
	}

	/**
	 * A later put with the same name replaces the earlier entry, and Hashtable rejects nulls.
	 */
	public void addGroup(String groupName, GroupAttributes groupInfo) {
		groupsData.put(groupName, groupInfo);
	}

	public boolean isDuplicate(String groupName) {
		return groupsData != null && groupsData.containsKey(groupName);
	}

}
