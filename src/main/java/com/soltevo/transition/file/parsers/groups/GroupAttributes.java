/*
 * Holds one group file entry: its name, numeric id and member names.
 */
package com.soltevo.transition.file.parsers.groups;

import java.util.ArrayList;
import java.util.List;

public class GroupAttributes {

	/**
	 * Stays -1 until setGuid is called.
	 */
	private int guid = -1;
	private String groupName;
	private List<String> members;

	public int getGuid() {
		return guid;
	}

	public void setGuid(int guid) {
		this.guid = guid;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String gName) {
		groupName = gName;
	}

	public List<String> getMembers() {
		return members;
	}

	/**
	 * Creates the member list on first use, so getMembers returns null for a group that has no
	 * members.
	 */
	public void addMember(String member) {
		if (members == null) {
			members = new ArrayList<>();
		}
		members.add(member);
	}

	public void setMembers(List<String> members) {
		this.members = members;
	}
}
