/*
 * Describes the input of a storage-shelf-environment-list-info call, tied to
 * SNStorageShelfEnvironmentListInfoResponse through the APIRequest type parameter. The Input and
 * Type annotations on its setters map its three inputs. Channel-name and shelf-id are marked
 * Optional, and node-name carries Family ontap-cluster. Setters and chainable with-methods store
 * values as given, and equals and hashCode use all three fields.
 */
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
 * The Api name matches the one on the response class, and Errno lists the error codes declared for
 * this call.
 */
@Api("storage-shelf-environment-list-info")
@Family({ "ontap-c", "ontap-cluster", "ontap-d" })
@Status(StatusEnum.PUBLIC)
@Errno({ "ECHANNELNOTFOUND", "EINTERNALERROR", "EINVALIDINPUTERROR", "ESHELFNOTFOUND" })
public class SNStorageShelfEnvironmentListInfoRequest
		implements APIRequest<SNStorageShelfEnvironmentListInfoResponse>, Serializable {
	private static final long serialVersionUID = 1L;

	private String channelName;
	private String nodeName;
	private Integer shelfId;

	@Input("channel-name")
	@Type("string")
	@Optional
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelName() {
		return channelName;
	}

	public SNStorageShelfEnvironmentListInfoRequest withChannelName(String channelName) {
		this.channelName = channelName;
		return this;
	}

	@Input("node-name")
	@Type("string")
	@Family("ontap-cluster")
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public SNStorageShelfEnvironmentListInfoRequest withNodeName(String nodeName) {
		this.nodeName = nodeName;
		return this;
	}

	// The Range annotation declares 0 to 99 for shelf-id, but the setter stores any Integer, null
	// included.
	@Input("shelf-id")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "99")
	public void setShelfId(Integer shelfId) {
		this.shelfId = shelfId;
	}

	public Integer getShelfId() {
		return shelfId;
	}

	public SNStorageShelfEnvironmentListInfoRequest withShelfId(Integer shelfId) {
		this.shelfId = shelfId;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof SNStorageShelfEnvironmentListInfoRequest)) {
			return false;
		}
		SNStorageShelfEnvironmentListInfoRequest that = (SNStorageShelfEnvironmentListInfoRequest) obj;
		return new EqualsBuilder().append(this.channelName, that.channelName).append(this.nodeName, that.nodeName)
				.append(this.shelfId, that.shelfId).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.channelName).append(this.nodeName).append(this.shelfId).toHashCode();
	}
}
