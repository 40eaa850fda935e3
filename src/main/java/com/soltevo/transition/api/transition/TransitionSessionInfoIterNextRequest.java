/*
 * Asks for the next batch of session records in an iteration that an iter-start call has opened.
 * The tag names that iteration and is usually copied from the start response by
 * TransitionSessionInfoIterStartResponse.createIterNextRequest, while maximum limits the batch
 * size. Its only declared error is an invalid tag.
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

@Api("transition-session-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionInfoIterNextRequest
		implements
		IterNextAPIRequest<TransitionSessionInfoIterNextResponse>,
		Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An Integer that stays null unless it is set; this class stores any value unchanged,
	 * including zero or a negative number, with no range check.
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

	public TransitionSessionInfoIterNextRequest withMaximum(Integer maximum) {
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

	/**
	 * Takes the tag from the iter-start response; with a tag the other side does not know, the
	 * declared error for this call is E_INVALID_TAG.
	 */
	public TransitionSessionInfoIterNextRequest withTag(String tag) {
		this.tag = tag;
		return this;
	}

	/**
	 * Compares maximum and then tag, so requests for the same iteration but with different batch
	 * sizes are not equal.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionInfoIterNextRequest)) {
			return false;
		}
		TransitionSessionInfoIterNextRequest that = (TransitionSessionInfoIterNextRequest) obj;
		return new EqualsBuilder()
		.append(this.maximum, that.maximum)
		.append(this.tag, that.tag).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.maximum).append(this.tag).toHashCode();
	}
}
