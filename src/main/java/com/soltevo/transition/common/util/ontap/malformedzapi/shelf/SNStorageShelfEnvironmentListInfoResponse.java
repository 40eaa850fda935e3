/*
 * Carries the reply of storage-shelf-environment-list-info as a list of SNShelfEnvironChannelInfo,
 * the form that keeps channel flags as text. It is paired with
 * SNStorageShelfEnvironmentListInfoRequest through the APIResponse type parameter and repeats that
 * class's Api, Family, Status and Errno annotations. Each listed entry can be turned into a
 * ShelfEnvironChannelInfo with ConverterUtils.convertChannelInfoFormatForSN.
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

@Api("storage-shelf-environment-list-info")
@Family({ "ontap-c", "ontap-cluster", "ontap-d" })
@Status(StatusEnum.PUBLIC)
@Errno({ "ECHANNELNOTFOUND", "EINTERNALERROR", "EINVALIDINPUTERROR", "ESHELFNOTFOUND" })
public class SNStorageShelfEnvironmentListInfoResponse
		implements APIResponse<SNStorageShelfEnvironmentListInfoRequest>, Serializable {
	private static final long serialVersionUID = 1L;

	// The reply's only Output element, null until a setter or with-method assigns it.
	private List<SNShelfEnvironChannelInfo> shelfEnvironChannelList;

	@Output("shelf-environ-channel-list")
	@Type("shelf-environ-channel-info[]")
	public void setShelfEnvironChannelList(List<SNShelfEnvironChannelInfo> shelfEnvironChannelList) {
		this.shelfEnvironChannelList = shelfEnvironChannelList;
	}

	public List<SNShelfEnvironChannelInfo> getShelfEnvironChannelList() {
		return shelfEnvironChannelList;
	}

	public SNStorageShelfEnvironmentListInfoResponse withShelfEnvironChannelList(
			List<SNShelfEnvironChannelInfo> shelfEnvironChannelList) {
		this.shelfEnvironChannelList = shelfEnvironChannelList;
		return this;
	}

	// Wraps the varargs in a new ArrayList, so later changes to the caller's array do not show
	// through. A call with no arguments stores an empty list.
	public SNStorageShelfEnvironmentListInfoResponse withShelfEnvironChannelList(
			SNShelfEnvironChannelInfo... shelfEnvironChannelList) {
		this.shelfEnvironChannelList = new ArrayList<SNShelfEnvironChannelInfo>(Arrays.asList(shelfEnvironChannelList));
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof SNStorageShelfEnvironmentListInfoResponse)) {
			return false;
		}
		SNStorageShelfEnvironmentListInfoResponse that = (SNStorageShelfEnvironmentListInfoResponse) obj;
		return new EqualsBuilder().append(this.shelfEnvironChannelList, that.shelfEnvironChannelList).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.shelfEnvironChannelList).toHashCode();
	}
}
