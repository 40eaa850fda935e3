/*
 * Holds one page of results from the schedule-info iteration: a list of ScheduleInfo entries and a
 * records count. The list setter stores the given list by reference, while the varargs builder
 * copies its arguments into a fresh ArrayList. getRecordList and setRecordList read and write the
 * same scheduleRecords field, so generic iteration code and schedule-specific code see one list.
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

@Api("transition-session-schedule-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INVALID_TAG"})
public class TransitionSessionScheduleInfoIterNextResponse implements IterNextAPIResponse<TransitionSessionScheduleInfoIterNextRequest,ScheduleInfo>, Serializable {

	private static final long serialVersionUID = 1L;

	// Set separately from the list, and nothing here keeps it equal to scheduleRecords.size(), so
	// callers set both.
	private Integer records;
	private List<ScheduleInfo> scheduleRecords;
	
	@Output("records") @Type("integer") 
	public void setRecords(Integer val) {
		this.records = val;
	}
	public Integer getRecords() {
		return this.records;
	}
	public TransitionSessionScheduleInfoIterNextResponse withRecords(Integer val) {
		this.setRecords(val);
		return this;
	}
	
	@Output("schedule-records") @Type("schedule-info[]") 
	public void setScheduleRecords(List<ScheduleInfo> val) {
		// Stores the caller's list itself, so later changes to that list show through this
		// response.
		this.scheduleRecords = val;
	}
	public List<ScheduleInfo> getScheduleRecords() {
		return this.scheduleRecords;
	}
	public TransitionSessionScheduleInfoIterNextResponse withScheduleRecords(List<ScheduleInfo> val) {
		this.setScheduleRecords(val);
		return this;
	}
	// Copies into a new ArrayList so the result can grow and is not backed by the array. Calling
	// it with no arguments gives an empty list that can still be added to.
	public TransitionSessionScheduleInfoIterNextResponse withScheduleRecords(ScheduleInfo... val) {
		this.setScheduleRecords(new ArrayList<ScheduleInfo>(Arrays.asList(val)));
		return this;
	}
	
    // Lists compare element by element through their own equals, so order matters: [a, b] and [b,
    // a] are not equal.
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof TransitionSessionScheduleInfoIterNextResponse))
            return false;
        TransitionSessionScheduleInfoIterNextResponse rhs = (TransitionSessionScheduleInfoIterNextResponse) obj;
        return new EqualsBuilder()
                .append(this.records, rhs.records)
                .append(this.scheduleRecords, rhs.scheduleRecords)
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.records)
                .append(this.scheduleRecords)
                .toHashCode();
    }
    // Alias for scheduleRecords. Both accessors go through the schedule getter and setter, so
    // there is only one backing field.
    public List<ScheduleInfo> getRecordList() {
		return this.getScheduleRecords();
	}
    public void setRecordList(List<ScheduleInfo> recordList) {
		this.setScheduleRecords(recordList);
	}
}
