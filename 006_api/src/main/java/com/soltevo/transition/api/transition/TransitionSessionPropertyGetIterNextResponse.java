/*
 * Holds one batch of session-property records returned by the
 * "transition-session-property-get-iter-next" call, together with a separate record count. The
 * count and the list are independent fields, so setting one never updates the other. The list can
 * be filled from a ready list or from loose elements, and getRecordList/setRecordList give generic
 * access to that same list. Equality and hashing use both fields.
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

@Api("transition-session-property-get-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionPropertyGetIterNextResponse implements
		IterNextAPIResponse<TransitionSessionPropertyGetIterNextRequest, TransitionSessionProperty>, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Nothing ties this to the list's size. For example, withSessionPropertyRecords(a, b) leaves
	 * it null until withRecords(2) or setRecords is called.
	 */
	private Integer records;
	private List<TransitionSessionProperty> sessionPropertyRecords;

	@Output("records")
	@Type("integer")
	public void setRecords(Integer records) {
		this.records = records;
	}

	public Integer getRecords() {
		return records;
	}

	public TransitionSessionPropertyGetIterNextResponse withRecords(Integer records) {
		this.records = records;
		return this;
	}

	@Output("session-property-records")
	@Type("transition-session-property[]")
	public void setSessionPropertyRecords(List<TransitionSessionProperty> sessionPropertyRecords) {
		// Keeps the caller's list reference rather than a copy, so later changes the caller makes
		// to that list show up here.
		this.sessionPropertyRecords = sessionPropertyRecords;
	}

	public List<TransitionSessionProperty> getSessionPropertyRecords() {
		return sessionPropertyRecords;
	}

	public TransitionSessionPropertyGetIterNextResponse withSessionPropertyRecords(
			List<TransitionSessionProperty> sessionPropertyRecords) {
		this.sessionPropertyRecords = sessionPropertyRecords;
		return this;
	}
	
	public TransitionSessionPropertyGetIterNextResponse withSessionPropertyRecords(
			TransitionSessionProperty... sessionPropertyRecords) {
		// Copying into a new ArrayList gives a resizable list that does not depend on the varargs
		// array. A call with no arguments yields an empty list, not null.
		this.sessionPropertyRecords = new ArrayList<TransitionSessionProperty>(
				Arrays.asList(sessionPropertyRecords));
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof TransitionSessionPropertyGetIterNextResponse)) {
			return false;
		}
		TransitionSessionPropertyGetIterNextResponse that = (TransitionSessionPropertyGetIterNextResponse) obj;

		// The list is compared with its own equals, so element order and element equality both
		// matter. A null on both sides counts as equal.
		return new EqualsBuilder().append(this.records, that.records).append(
				this.sessionPropertyRecords, that.sessionPropertyRecords)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal responses hash alike.
		return new HashCodeBuilder().append(this.records).append(
				this.sessionPropertyRecords).toHashCode();
	}

	public List<TransitionSessionProperty> getRecordList() {
		// Alias for the session-property list; it does not consult the records count.
		return this.getSessionPropertyRecords();
	}

	public void setRecordList(List<TransitionSessionProperty> records) {
		// Replaces only the list. Despite the parameter name, the records count is left unchanged.
		this.setSessionPropertyRecords(records);
	}
}
