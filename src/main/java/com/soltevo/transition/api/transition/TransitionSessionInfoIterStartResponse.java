/*
 * Replies to the iter-start call with a record count and a tag that identifies the newly opened
 * iteration. The rest of the sequence is built from this object: createIterNextRequest gives a
 * next request that carries the tag, and repeated next calls return batches. createIterEndRequest
 * gives the end request with the same tag. So the tag must be set before either factory method is
 * called, and it has to stay unchanged for as long as the iteration runs.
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

@Api("transition-session-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_HOST_AUTHENTICATION_FAILED", "E_HOST_TIMEOUT",
		"E_INTERNAL_ERROR"})
public class TransitionSessionInfoIterStartResponse
		implements
		IterStartAPIResponse<TransitionSessionInfoIterStartRequest>,
		Serializable {
	private static final long serialVersionUID = 1L;
	// The count reported at the start of the iteration; neither the factory methods nor equals use
	// it to limit or check later batches.
	private Integer records;
	private String tag;

	@Output("records")
	@Type("integer")
	public void setRecords(Integer records) {
		this.records = records;
	}

	public Integer getRecords() {
		return this.records;
	}

	public TransitionSessionInfoIterStartResponse withRecords(Integer records) {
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

	public TransitionSessionInfoIterStartResponse withTag(String tag) {
		this.tag = tag;
		return this;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionInfoIterStartResponse)) {
			return false;
		}
		TransitionSessionInfoIterStartResponse that = (TransitionSessionInfoIterStartResponse) obj;
		return new EqualsBuilder()
		.append(this.records, that.records).append(this.tag, that.tag)
		.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.records).append(this.tag).toHashCode();
	}

	// Copies only the tag, so the new request has a null maximum; call withMaximum on the result
	// to set a batch size. A null tag is passed on unchanged.
	public IterNextAPIRequest<?> createIterNextRequest() {
		return new TransitionSessionInfoIterNextRequest().withTag(this.tag);
	}

	// Closes the iteration that this tag names, for example after the last next batch; it reads
	// the tag at call time, so a later setTag changes which iteration is closed.
	public IterEndAPIRequest<?> createIterEndRequest() {
		return new TransitionSessionInfoIterEndRequest().withTag(this.tag);
	}
}
