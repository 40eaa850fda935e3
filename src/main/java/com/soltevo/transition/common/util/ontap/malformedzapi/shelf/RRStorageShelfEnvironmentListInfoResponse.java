/*
 * Holds the reply to the storage-shelf-environment-list-info call as one list of channel entries,
 * typed against its request class through APIResponse. The list is set by the plain or fluent
 * setters, which keep the caller's list, or by the varargs form, which builds a new one. Equals
 * and hashCode look only at that list.
 */
package com.soltevo.transition.common.util.ontap.malformedzapi.shelf;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Family;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Use this API to return the information of the shelves of one disk shelf connection or information of all disk shelf
 * connections of the node.
 * 
 */
@Api("storage-shelf-environment-list-info")
@Family({ "ontap-c", "ontap-cluster", "ontap-d" })
@Status(StatusEnum.PUBLIC)
@Errno({ "ECHANNELNOTFOUND", "EINTERNALERROR", "EINVALIDINPUTERROR", "ESHELFNOTFOUND" })
public class RRStorageShelfEnvironmentListInfoResponse
		implements APIResponse<RRStorageShelfEnvironmentListInfoRequest>, Serializable {

	private static final long serialVersionUID = 1L;

	// Stays null until one of the three setters runs.
	private List<RRShelfEnvironChannelInfo> shelfEnvironChannelList;

	/**
	 * List of shelf environment channel information.
	 * 
	 */
	@Output("shelf-environ-channel-list")
	@Type("shelf-environ-channel-info[]")

	public void setShelfEnvironChannelList(List<RRShelfEnvironChannelInfo> shelfEnvironChannelList) {
		// Keeps the caller's list itself, so later changes made by the caller show through the
		// getter and change equals and hashCode.
		this.shelfEnvironChannelList = shelfEnvironChannelList;
	}

	public List<RRShelfEnvironChannelInfo> getShelfEnvironChannelList() {
		return this.shelfEnvironChannelList;
	}

	/**
	 * List of shelf environment channel information.
	 * 
	 */
	public RRStorageShelfEnvironmentListInfoResponse withShelfEnvironChannelList(
			List<RRShelfEnvironChannelInfo> shelfEnvironChannelList) {
		this.shelfEnvironChannelList = shelfEnvironChannelList;
		return this;
	}

	/**
	 * List of shelf environment channel information.
	 * 
	 */
	public RRStorageShelfEnvironmentListInfoResponse withShelfEnvironChannelList(
			RRShelfEnvironChannelInfo... shelfEnvironChannelList) {
		// Copies into an ArrayList so the list can grow and is not tied to the caller's array;
		// with no arguments it sets an empty list rather than null.
		this.shelfEnvironChannelList = new ArrayList<RRShelfEnvironChannelInfo>(Arrays.asList(shelfEnvironChannelList));
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof RRStorageShelfEnvironmentListInfoResponse)) {
			return false;
		}
		RRStorageShelfEnvironmentListInfoResponse rhs = ((RRStorageShelfEnvironmentListInfoResponse) obj);
		// Two null lists are equal, but null and an empty list are not; entries are compared with
		// their own equals.
		return new EqualsBuilder().append(shelfEnvironChannelList, rhs.shelfEnvironChannelList).isEquals();
	}

	@Override
	public int hashCode() {
		// Built from the same single field as equals, so equal responses give equal hashes.
		return new HashCodeBuilder().append(shelfEnvironChannelList).toHashCode();
	}

}
