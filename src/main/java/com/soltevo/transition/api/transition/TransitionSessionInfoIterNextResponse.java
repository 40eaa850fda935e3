/*
 * Holds one batch of session records returned by "transition-session-info-iter-next", together
 * with a records count. The batch is stored in sessionInfoRecords, and getRecordList and
 * setRecordList expose the same field under the generic names used for iterator responses. The
 * class neither checks nor derives records from the list size, so the count and the list are kept
 * in step only by whoever sets them.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterNextAPIResponse;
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

@Api("transition-session-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionInfoIterNextResponse
		implements
		IterNextAPIResponse<TransitionSessionInfoIterNextRequest, TransitionSessionInfo>,
		Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Set separately from the list: withRecords(3) on a response holding an empty list keeps both
	 * values as given.
	 */
	private Integer records;
	private List<TransitionSessionInfo> sessionInfoRecords;

	@Output("records")
	@Type("integer")
	public void setRecords(Integer records) {
		this.records = records;
	}

	public Integer getRecords() {
		return this.records;
	}

	public TransitionSessionInfoIterNextResponse withRecords(Integer records) {
		this.records = records;
		return this;
	}

	@Output("session-info-records")
	@Type("transition-session-info[]")
	public void setSessionInfoRecords(
		List<TransitionSessionInfo> sessionInfoRecords) {
		this.sessionInfoRecords = sessionInfoRecords;
	}

	public List<TransitionSessionInfo> getSessionInfoRecords() {
		return this.sessionInfoRecords;
	}

	public TransitionSessionInfoIterNextResponse withSessionInfoRecords(
		List<TransitionSessionInfo> sessionInfoRecords) {
		this.sessionInfoRecords = sessionInfoRecords;
		return this;
	}

	/**
	 * Copies the arguments into a new ArrayList, so the stored list can grow or shrink, which the
	 * fixed-size view from Arrays.asList cannot. A call with no arguments stores an empty list,
	 * not null.
	 */
	public TransitionSessionInfoIterNextResponse withSessionInfoRecords(
		TransitionSessionInfo... sessionInfoRecords) {
		this.sessionInfoRecords = new ArrayList<>(Arrays
		.asList(sessionInfoRecords));
		return this;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionInfoIterNextResponse)) {
			return false;
		}
		TransitionSessionInfoIterNextResponse that = (TransitionSessionInfoIterNextResponse) obj;
		// Lists are compared with List.equals, so the same records in a different order make two
		// responses unequal.
		return new EqualsBuilder()
		.append(this.records, that.records)
		.append(this.sessionInfoRecords, that.sessionInfoRecords)
		.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.records).append(this.sessionInfoRecords)
		.toHashCode();
	}

	/**
	 * An alias for getSessionInfoRecords; this pair reads and writes the same field, so generic
	 * iterator code and the typed accessors always see one list.
	 */
	public List<TransitionSessionInfo> getRecordList() {
		return getSessionInfoRecords();
	}

	public void setRecordList(List<TransitionSessionInfo> records) {
		setSessionInfoRecords(records);
	}
}
