/*
 * Carries the inputs of one iter-next call that fetches further cluster-mode storage system info
 * records: the iteration's tag and an optional-looking maximum count. The plain setters and the
 * chained with-methods write the same two fields, and the start response builds an instance with
 * only the tag set. Equality and hashing cover both fields in the same order, so equal requests
 * always hash alike.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterNextAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-cluster-mode-secondary-storage-system-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest
		implements IterNextAPIRequest<TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextResponse>, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed, so it can be null; a request from createIterNextRequest keeps it null until
	 * setMaximum or withMaximum is called.
	 */
	private Integer maximum;
	private String tag;
	
	@Input("maximum")
	@Type("integer")
	public void setMaximum(Integer maximum) {
		this.maximum = maximum;
	}
	
	public Integer getMaximum() {
		return this.maximum;
	}
	
	public TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest withMaximum(Integer maximum) {
		this.maximum = maximum;
		return this;
	}
	
	@Input("tag")
	@Type("string")
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public String getTag() {
		return this.tag;
	}
	
	public TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest withTag(String tag) {
		this.tag = tag;
		return this;
	}
	
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest)) {
			return false;
		}

		TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest rhs = (TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest) obj;
		// EqualsBuilder compares each pair null-safely, so two requests with both fields null are
		// equal.
		return new EqualsBuilder()
				.append(maximum, rhs.maximum)
				.append(tag, rhs.tag)
				.isEquals();
	}
	
	public int hashCode() {
		// HashCodeBuilder starts at 17 and multiplies by 37 per field, adding nothing for null:
		// both fields null gives 17 × 37 × 37 = 23273.
		return new HashCodeBuilder()
				.append(maximum)
				.append(tag)
				.toHashCode();
	}
}
