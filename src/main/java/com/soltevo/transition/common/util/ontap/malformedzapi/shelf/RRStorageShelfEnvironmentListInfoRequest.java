package com.soltevo.transition.common.util.ontap.malformedzapi.shelf;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Family;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Range;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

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
public class RRStorageShelfEnvironmentListInfoRequest
		implements APIRequest<RRStorageShelfEnvironmentListInfoResponse>, Serializable {

	// Request fields are plain nullable values; a null field is taken to mean the input is left
	// out of the call.
	private static final long serialVersionUID = 1L;

	private String channelName;
	private String nodeName;
	// Boxed so that an unset shelf id stays null instead of reading as shelf 0; the annotated
	// range is 0 to 99 but the setters do not check it.
	private Integer shelfId;

	/**
	 * Disk shelf connection name. Optional.
	 * 
	 */
	@Input("channel-name")
	@Type("string")
	@Optional

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelName() {
		return this.channelName;
	}

	/**
	 * Disk shelf connection name. Optional.
	 * 
	 */
	public RRStorageShelfEnvironmentListInfoRequest withChannelName(String channelName) {
		// Returns this so that inputs can be chained while a request is built.
		this.channelName = channelName;
		return this;
	}

	/**
	 * Only available in cluster mode. Node name for which the shelf information is to be returned.
	 * 
	 */
	@Input("node-name")
	@Type("string")
	@Family("ontap-cluster")

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeName() {
		return this.nodeName;
	}

	/**
	 * Only available in cluster mode. Node name for which the shelf information is to be returned.
	 * 
	 */
	public RRStorageShelfEnvironmentListInfoRequest withNodeName(String nodeName) {
		this.nodeName = nodeName;
		return this;
	}

	/**
	 * ID of the shelf for which the information is to be returned, from 0 to 99. Optional.
	 * 
	 */
	@Input("shelf-id")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "99")

	public void setShelfId(Integer shelfId) {
		this.shelfId = shelfId;
	}

	public Integer getShelfId() {
		return this.shelfId;
	}

	/**
	 * ID of the shelf for which the information is to be returned, from 0 to 99. Optional.
	 * 
	 */
	public RRStorageShelfEnvironmentListInfoRequest withShelfId(Integer shelfId) {
		this.shelfId = shelfId;
		return this;
	}

	// Two requests are equal when channel name, node name and shelf id all match, nulls included,
	// so equal requests can share a cache or map key.
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof RRStorageShelfEnvironmentListInfoRequest)) {
			return false;
		}
		RRStorageShelfEnvironmentListInfoRequest rhs = ((RRStorageShelfEnvironmentListInfoRequest) obj);
		return new EqualsBuilder().append(channelName, rhs.channelName).append(nodeName, rhs.nodeName)
				.append(shelfId, rhs.shelfId).isEquals();
	}

	// Hashes the same three fields that equals compares, keeping the two consistent.
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(channelName).append(nodeName).append(shelfId).toHashCode();
	}

}
