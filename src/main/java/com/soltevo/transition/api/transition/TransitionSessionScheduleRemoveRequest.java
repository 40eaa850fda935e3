/*
 * Carries the input that deletes one schedule from a session, named by the schedule and session
 * names. Neither input is marked @Optional, unlike the iter-start request where schedule-name is.
 * Equality and hashing cover both names, so duplicate remove requests compare equal.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-schedule-remove")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR","E_INVALID_SCHEDULE_NAME","E_INVALID_SESSION_NAME","E_NO_ENTRY","E_OPERATION_NOT_ALLOWED_IN_CURRENT_SESSION_STATE"})
public class TransitionSessionScheduleRemoveRequest implements APIRequest<TransitionSessionScheduleRemoveResponse>, Serializable {

	private static final long serialVersionUID = 1L;

	private String scheduleName;
	private String sessionName;
	
	// Required; together with session-name it picks the schedule to remove.
	@Input("schedule-name") @Type("string") 
	public void setScheduleName(String val) {
		this.scheduleName = val;
	}
	public String getScheduleName() {
		return this.scheduleName;
	}
	// Returns this, so new
	// TransitionSessionScheduleRemoveRequest().withSessionName(s).withScheduleName(n) builds a
	// complete request in one expression.
	public TransitionSessionScheduleRemoveRequest withScheduleName(String val) {
		this.setScheduleName(val);
		return this;
	}
	
	@Input("session-name") @Type("string") 
	public void setSessionName(String val) {
		this.sessionName = val;
	}
	public String getSessionName() {
		return this.sessionName;
	}
	public TransitionSessionScheduleRemoveRequest withSessionName(String val) {
		this.setSessionName(val);
		return this;
	}
	
    // instanceof rejects null and other types. A subclass instance with equal fields counts as
    // equal.
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof TransitionSessionScheduleRemoveRequest))
            return false;
        TransitionSessionScheduleRemoveRequest rhs = (TransitionSessionScheduleRemoveRequest) obj;
        return new EqualsBuilder()
                .append(this.scheduleName, rhs.scheduleName)
                .append(this.sessionName, rhs.sessionName)
                .isEquals();
    }

    // Uses the same fields as equals, so equal requests hash alike.
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.scheduleName)
                .append(this.sessionName)
                .toHashCode();
    }
}
