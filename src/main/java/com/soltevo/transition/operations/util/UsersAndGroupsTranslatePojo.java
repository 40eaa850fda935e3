package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.cifs.CifsLocalGroupCreateRequest;
import com.soltevo.ontap.api.cifs.CifsLocalUserCreateRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixGroupCreateRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixUserCreateRequest;

import java.util.List;

/**
 * Wrapper POJO class that holds the translated users and groups. This class is
 * an intermediate object.
 */
public class UsersAndGroupsTranslatePojo {
	/**
	 * Fields start null, so each getter returns null until its setter is called; callers that may
	 * see an unfilled object must check for null.
	 */
	private List<CifsLocalGroupCreateRequest> cifsGroups;
	private List<CifsLocalUserCreateRequest> cifsUsers;
	private List<NameMappingUnixGroupCreateRequest> unixGroups;
	private List<NameMappingUnixUserCreateRequest> unixUsers;

	/**
	 * Get the local groups to be created in c-mode
	 * 
	 * @return
	 */
	public List<CifsLocalGroupCreateRequest> getCifsGroups() {
		return cifsGroups;
	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list show through this
	 * object.
	 */
	public void setCifsGroups(List<CifsLocalGroupCreateRequest> cifsGroups) {
		this.cifsGroups = cifsGroups;
	}

	/**
	 * Get the local users to be created in c-mode
	 * 
	 * @return
	 */
	public List<CifsLocalUserCreateRequest> getCifsUsers() {
		return cifsUsers;
	}

	public void setCifsUsers(List<CifsLocalUserCreateRequest> cifsUsers) {
		this.cifsUsers = cifsUsers;
	}

	/**
	 * Get the name mapping to be created for unix groups
	 * 
	 * @return
	 */
	public List<NameMappingUnixGroupCreateRequest> getUnixGroups() {
		return unixGroups;
	}

	/**
	 * Stores the reference as given; a null argument clears the unix group mappings.
	 */
	public void setUnixGroups(List<NameMappingUnixGroupCreateRequest> unixGroups) {
		this.unixGroups = unixGroups;
	}

	/**
	 * Get the name mapping to be created for unix users
	 * 
	 * @return
	 */
	public List<NameMappingUnixUserCreateRequest> getUnixUsers() {
		return unixUsers;
	}

	public void setUnixUsers(List<NameMappingUnixUserCreateRequest> unixUsers) {
		this.unixUsers = unixUsers;
	}
}
