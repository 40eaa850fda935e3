/*
 * Carries the input that opens the schedule-info iteration: the session whose schedules are listed
 * and an optional schedule name. The matching response supplies the tag that the next and end
 * requests then carry. Equality and hashing cover both names.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-schedule-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionScheduleInfoIterStartRequest implements IterStartAPIRequest<TransitionSessionScheduleInfoIterStartResponse,ScheduleInfo>, Serializable {

	private static final long serialVersionUID = 1L;

	// Marked @Optional, so it may stay null. sessionName carries no such mark.
	private String scheduleName;
	private String sessionName;
	
	@Input("schedule-name") @Type("string") @Optional 
	public void setScheduleName(String val) {
		this.scheduleName = val;
	}
	public String getScheduleName() {
		return this.scheduleName;
	}
	public TransitionSessionScheduleInfoIterStartRequest withScheduleName(String val) {
		this.setScheduleName(val);
		return this;
	}
	
	// Without @Optional, unlike schedule-name, so the session name is the required input here.
	@Input("session-name") @Type("string") 
	public void setSessionName(String val) {
		this.sessionName = val;
	}
	public String getSessionName() {
		return this.sessionName;
	}
	public TransitionSessionScheduleInfoIterStartRequest withSessionName(String val) {
		this.setSessionName(val);
		return this;
	}
	
    // A null argument fails instanceof and returns false. Two requests with the same session and
    // both schedule names null compare equal, because EqualsBuilder treats a null pair as equal.
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof TransitionSessionScheduleInfoIterStartRequest))
            return false;
        TransitionSessionScheduleInfoIterStartRequest rhs = (TransitionSessionScheduleInfoIterStartRequest) obj;
        return new EqualsBuilder()
                .append(this.scheduleName, rhs.scheduleName)
                .append(this.sessionName, rhs.sessionName)
                .isEquals();
    }

    // Hashes the same two fields, in the same order that equals compares them.
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.scheduleName)
                .append(this.sessionName)
                .toHashCode();
    }
}
