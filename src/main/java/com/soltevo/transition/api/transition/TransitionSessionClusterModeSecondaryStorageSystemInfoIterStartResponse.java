/*
 * Holds the result of iter-start: a records count and the tag naming the iteration. Its two
 * factory methods turn the tag into the follow-up requests, so the call order is start, then any
 * number of next requests built from this response, then one end request with the same tag.
 * Equality and hashing cover both fields.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIRequest;
import com.soltevo.common.zapi.annotation.IterNextAPIRequest;
import com.soltevo.common.zapi.annotation.IterStartAPIResponse;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-cluster-mode-secondary-storage-system-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_SESSION_NAME_DOES_NOT_EXIST")
public class TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse
		implements IterStartAPIResponse<TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest>, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Integer records;
	/**
	 * Copied into every next and end request this response creates, so it must be set before
	 * either factory is called, or those requests carry a null tag.
	 */
	private String tag;
	
	@Output("records")
	@Type("integer")
	public void setRecords(Integer records) {
		this.records = records;
	}
	
	public Integer getRecords() {
		return this.records;
	}
	
	public TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse withRecords(Integer records) {
		this.records = records;
		return this;
	}
	
	@Output("tag")
	@Type("string")
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public String getTag() {
		return this.tag;
	}
	
	public TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse withTag(String tag) {
		this.tag = tag;
		return this;
	}
	
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse)) {
			return false;
		}

		TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse rhs = (TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse) obj;
		return new EqualsBuilder()
				.append(records, rhs.records)
				.append(tag, rhs.tag)
				.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder()
				.append(records)
				.append(tag)
				.toHashCode();
	}
	
	/**
	 * Builds a new request on each call with only the tag set; maximum stays null, so a caller
	 * wanting a bounded batch must add withMaximum.
	 */
	public IterNextAPIRequest<?> createIterNextRequest() {
		return new TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest().withTag(tag);
	}
	
	/**
	 * Like createIterNextRequest, passes the tag alone, so the end request closes the same
	 * iteration the next requests read from.
	 */
	public IterEndAPIRequest<?> createIterEndRequest() {
		return new TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest().withTag(tag);
	}
}
