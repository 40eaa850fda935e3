/*
 * Holds the reply to a schedule-remove request as one response string. Its annotations mirror
 * those on TransitionSessionScheduleRemoveRequest, and the APIResponse type parameter binds the
 * two. Equality and hashing rest on that string alone.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-schedule-remove")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR","E_INVALID_SCHEDULE_NAME","E_INVALID_SESSION_NAME","E_NO_ENTRY","E_OPERATION_NOT_ALLOWED_IN_CURRENT_SESSION_STATE"})
public class TransitionSessionScheduleRemoveResponse implements APIResponse<TransitionSessionScheduleRemoveRequest>, Serializable {

	private static final long serialVersionUID = 1L;

	// Null until a reply sets it.
	private String response;
	
	@Output("response") @Type("string") 
	public void setResponse(String val) {
		this.response = val;
	}
	public String getResponse() {
		return this.response;
	}
	// Chaining form of setResponse; returns this same object.
	public TransitionSessionScheduleRemoveResponse withResponse(String val) {
		this.setResponse(val);
		return this;
	}
	
    // A null argument yields false. Two responses whose strings are both null are equal.
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof TransitionSessionScheduleRemoveResponse))
            return false;
        TransitionSessionScheduleRemoveResponse rhs = (TransitionSessionScheduleRemoveResponse) obj;
        return new EqualsBuilder()
                .append(this.response, rhs.response)
                .isEquals();
    }

    // HashCodeBuilder starts from fixed seeds, so equal strings give equal hash codes across
    // instances.
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.response)
                .toHashCode();
    }
}
