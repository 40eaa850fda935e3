package com.soltevo.transition.operations.util;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Family;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("name-mapping-unix-group-add-users")
@Family("ontap-vserver")
@Status(StatusEnum.PUBLIC)
@Errno({"EINTERNALERROR", "EOBJECTNOTFOUND", "EVSERVERNTFOUND"})
public class NameMappingUnixGroupAddUsersRequest implements APIRequest<NameMappingUnixGroupAddUsersResponse>, Serializable {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Unix group name.
	 */
	private String groupName;
	
	
	/**
	 * User list to be added.
	 */
	
	private String userList;


	/**
	 * Get Unix group name.
	 * 
	 * @return Unix group name.
	 */
	public String getGroupName() {
		return this.groupName;
	}


	/**
	 * Set Unix group name.
	 *
	 * @param groupName Unix group name. 
	 */
	@Input("group-name")
	@Type("string")
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}


	/**
	 * Set Unix group name.
	 *
	 * @param groupName Unix group name. 
	 */
	public NameMappingUnixGroupAddUsersRequest withGroupName(String groupName) {
		this.setGroupName(groupName);
		return this;
	}


	/**
	 * Get user list.
	 * 
	 * @return Unix user list.
	 */
	public String getUserList() {
		return this.userList;
	}


	/**
	 * Set user list.
	 * 
	 * @param userList Unix user list.
	 */
	@Input("user-list")
	@Type("string")
	public void setUserList(String userList) {
		this.userList = userList;
	}


	/**
	 * Set user list.
	 * 
	 * @param userList Unix user list.
	 */
	public NameMappingUnixGroupAddUsersRequest withUserList(String userList) {
		this.setUserList(userList);
		return this;
	}


	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof NameMappingUnixGroupAddUsersRequest)) {
			return false;
		}
		NameMappingUnixGroupAddUsersRequest that = (NameMappingUnixGroupAddUsersRequest)obj;
		return new EqualsBuilder().append(this.groupName, that.groupName)
				.append(this.userList, that.userList)
				.isEquals();
	}


	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.groupName)
				.append(this.userList)
				.toHashCode();
	}
	
}
