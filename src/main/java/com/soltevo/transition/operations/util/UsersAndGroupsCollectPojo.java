/*
 * Groups four collections: useradmin groups, useradmin users, Unix group attributes and Unix user
 * attributes, each with a plain getter and setter. The setters store the collection passed in, not
 * a copy, so later changes by the caller show through the getters. Each getter returns null until
 * its setter has been called.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.useradmin.UseradminGroupInfo;
import com.soltevo.ontap.api.useradmin.UseradminUserInfo;
import com.soltevo.transition.file.parsers.groups.GroupAttributes;
import com.soltevo.transition.file.parsers.passwds.UserAttributes;

import java.util.Collection;

public class UsersAndGroupsCollectPojo {

	/**
	 * No field gets a default collection, so callers must tell an unset null apart from an empty
	 * collection.
	 */
	private Collection<UseradminGroupInfo> transitioningUserAdminGroups;
	private Collection<UseradminUserInfo> transitioningUserAdminUsers;
	private Collection<GroupAttributes> transitioningUnixGroups;
	private Collection<UserAttributes> transitioningUnixUsers;


	public Collection<UseradminGroupInfo> getTransitioningUserAdminGroups() {
		return transitioningUserAdminGroups;
	}

	public void setTransitioningUserAdminGroups(Collection<UseradminGroupInfo> transitioningUserAdminGroups) {
		this.transitioningUserAdminGroups = transitioningUserAdminGroups;
	}

	public Collection<UseradminUserInfo> getTransitioningUserAdminUsers() {
		return transitioningUserAdminUsers;
	}

	public void setTransitioningUserAdminUsers(Collection<UseradminUserInfo> transitioningUserAdminUsers) {
		this.transitioningUserAdminUsers = transitioningUserAdminUsers;
	}

	public Collection<GroupAttributes> getTransitioningUnixGroups() {
		return transitioningUnixGroups;
	}

	public void setTransitioningUnixGroups(Collection<GroupAttributes> transitioningUnixGroups) {
		this.transitioningUnixGroups = transitioningUnixGroups;
	}

	public Collection<UserAttributes> getTransitioningUnixUsers() {
		return transitioningUnixUsers;
	}

	public void setTransitioningUnixUsers(Collection<UserAttributes> transitioningUnixUsers) {
		this.transitioningUnixUsers = transitioningUnixUsers;
	}

}
