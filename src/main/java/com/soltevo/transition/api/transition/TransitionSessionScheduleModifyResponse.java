/*
 * Holds the reply to a schedule-modify request as a single response string. Its annotations repeat
 * the API name, status and error list of the modify request, and the APIResponse type parameter
 * ties it to TransitionSessionScheduleModifyRequest. Equality and hashing rest on the response
 * string alone.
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

@Api("transition-session-schedule-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_DUPLICATE_ENTRY","E_INTERNAL_ERROR","E_INVALID_SCHEDULE_NAME","E_INVALID_SESSION_NAME","E_NO_ENTRY","E_OPERATION_NOT_ALLOWED_IN_CURRENT_SESSION_STATE"})
public class TransitionSessionScheduleModifyResponse implements APIResponse<TransitionSessionScheduleModifyRequest>, Serializable {

	private static final long serialVersionUID = 1L;

	// Kept as plain text; nothing here parses it.
	private String response;
	
	@Output("response") @Type("string") 
	public void setResponse(String val) {
		this.response = val;
	}
	public String getResponse() {
		return this.response;
	}
	public TransitionSessionScheduleModifyResponse withResponse(String val) {
		this.setResponse(val);
		return this;
	}
	
    // A null argument returns false. Two responses whose strings are both null compare equal.
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof TransitionSessionScheduleModifyResponse))
            return false;
        TransitionSessionScheduleModifyResponse rhs = (TransitionSessionScheduleModifyResponse) obj;
        return new EqualsBuilder()
                .append(this.response, rhs.response)
                .isEquals();
    }

    // Uses only response, matching equals.
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.response)
                .toHashCode();
    }
}
