/*
 * Holds the result of opening the schedule-info iteration: a tag that identifies it and a records
 * count. The two factory methods turn that tag into the follow-up requests. The intended order is
 * this start, then next requests carrying the tag, then an end request with the same tag. Neither
 * factory checks the tag, so a null tag passes straight through.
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

@Api("transition-session-schedule-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionScheduleInfoIterStartResponse implements IterStartAPIResponse<TransitionSessionScheduleInfoIterStartRequest>, Serializable {

	private static final long serialVersionUID = 1L;

	// Boxed, so it is null when the reply has not set it.
	private Integer records;
	private String tag;
	
	@Output("records") @Type("integer") 
	public void setRecords(Integer val) {
		this.records = val;
	}
	public Integer getRecords() {
		return this.records;
	}
	public TransitionSessionScheduleInfoIterStartResponse withRecords(Integer val) {
		this.setRecords(val);
		return this;
	}
	
	@Output("tag") @Type("string") 
	public void setTag(String val) {
		this.tag = val;
	}
	public String getTag() {
		return this.tag;
	}
	public TransitionSessionScheduleInfoIterStartResponse withTag(String val) {
		this.setTag(val);
		return this;
	}
	
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof TransitionSessionScheduleInfoIterStartResponse))
            return false;
        TransitionSessionScheduleInfoIterStartResponse rhs = (TransitionSessionScheduleInfoIterStartResponse) obj;
        return new EqualsBuilder()
                .append(this.records, rhs.records)
                .append(this.tag, rhs.tag)
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.records)
                .append(this.tag)
                .toHashCode();
    }
    // Builds a fresh next request on each call and copies only the tag. Its maximum is left null,
    // so set it on the returned object if a page size is wanted. The return type is the wildcard
    // interface, so a caller must cast to reach withMaximum.
    public IterNextAPIRequest<?> createIterNextRequest() {
		return new TransitionSessionScheduleInfoIterNextRequest().withTag(this.tag);
    }
    // Carries the same tag as the next requests, so the end request refers to the iteration opened
    // here.
    public IterEndAPIRequest<?> createIterEndRequest() {
		return new TransitionSessionScheduleInfoIterEndRequest().withTag(this.tag);
    }
}
