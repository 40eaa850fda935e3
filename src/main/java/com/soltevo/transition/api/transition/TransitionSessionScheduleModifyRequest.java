/*
 * Carries the input that changes one schedule within a session. The session and schedule names
 * pick the target, and the seven @Optional fields hold the new settings. Each property has a plain
 * setter, a getter and a chaining with-method that routes through the setter. No value is
 * validated or converted here; strings stay as given and numbers stay as boxed Longs. Equality and
 * hashing cover all nine fields, listed in the same order.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-schedule-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_DUPLICATE_ENTRY","E_INTERNAL_ERROR","E_INVALID_SCHEDULE_NAME","E_INVALID_SESSION_NAME","E_NO_ENTRY","E_OPERATION_NOT_ALLOWED_IN_CURRENT_SESSION_STATE"})
public class TransitionSessionScheduleModifyRequest implements APIRequest<TransitionSessionScheduleModifyResponse>, Serializable {

	private static final long serialVersionUID = 1L;

	// days-range, duration, start-time and update-frequency are kept as raw text exactly as set;
	// nothing here parses their format.
	private String daysRange;
	private String duration;
	private String scheduleName;
	private String sessionName;
	// Declared @Type("integer") but held as Long, so this object can hold values outside the int
	// range.
	private Long sessionSnapmirrorThrottle;
	private String startTime;
	private Long streamsMaxCap;
	private Long streamsPercentage;
	private String updateFrequency;
	
	// @Optional marks an input a caller may leave out. Only schedule-name and session-name lack
	// that mark.
	@Input("days-range") @Type("string") @Optional 
	public void setDaysRange(String val) {
		this.daysRange = val;
	}
	public String getDaysRange() {
		return this.daysRange;
	}
	public TransitionSessionScheduleModifyRequest withDaysRange(String val) {
		this.setDaysRange(val);
		return this;
	}
	
	@Input("duration") @Type("string") @Optional 
	public void setDuration(String val) {
		this.duration = val;
	}
	public String getDuration() {
		return this.duration;
	}
	public TransitionSessionScheduleModifyRequest withDuration(String val) {
		this.setDuration(val);
		return this;
	}
	
	// Required together with session-name; the two names identify the schedule to change.
	@Input("schedule-name") @Type("string") 
	public void setScheduleName(String val) {
		this.scheduleName = val;
	}
	public String getScheduleName() {
		return this.scheduleName;
	}
	public TransitionSessionScheduleModifyRequest withScheduleName(String val) {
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
	public TransitionSessionScheduleModifyRequest withSessionName(String val) {
		this.setSessionName(val);
		return this;
	}
	
	// Boxed so that "not given" (null) stays distinct from an explicit 0.
	@Input("session-snapmirror-throttle") @Type("integer") @Optional 
	public void setSessionSnapmirrorThrottle(Long val) {
		this.sessionSnapmirrorThrottle = val;
	}
	public Long getSessionSnapmirrorThrottle() {
		return this.sessionSnapmirrorThrottle;
	}
	public TransitionSessionScheduleModifyRequest withSessionSnapmirrorThrottle(Long val) {
		this.setSessionSnapmirrorThrottle(val);
		return this;
	}
	
	@Input("start-time") @Type("string") @Optional 
	public void setStartTime(String val) {
		this.startTime = val;
	}
	public String getStartTime() {
		return this.startTime;
	}
	public TransitionSessionScheduleModifyRequest withStartTime(String val) {
		this.setStartTime(val);
		return this;
	}
	
	// Like the throttle, a null here means the caller supplied no new value for this setting.
	@Input("streams-max-cap") @Type("integer") @Optional 
	public void setStreamsMaxCap(Long val) {
		this.streamsMaxCap = val;
	}
	public Long getStreamsMaxCap() {
		return this.streamsMaxCap;
	}
	public TransitionSessionScheduleModifyRequest withStreamsMaxCap(Long val) {
		this.setStreamsMaxCap(val);
		return this;
	}
	
	@Input("streams-percentage") @Type("integer") @Optional 
	public void setStreamsPercentage(Long val) {
		this.streamsPercentage = val;
	}
	public Long getStreamsPercentage() {
		return this.streamsPercentage;
	}
	public TransitionSessionScheduleModifyRequest withStreamsPercentage(Long val) {
		this.setStreamsPercentage(val);
		return this;
	}
	
	@Input("update-frequency") @Type("string") @Optional 
	public void setUpdateFrequency(String val) {
		this.updateFrequency = val;
	}
	public String getUpdateFrequency() {
		return this.updateFrequency;
	}
	// Every with-method goes through its setter, so any logic later added to a setter also applies
	// to chained calls.
	public TransitionSessionScheduleModifyRequest withUpdateFrequency(String val) {
		this.setUpdateFrequency(val);
		return this;
	}
	
    // Compares all nine fields. A request with startTime "09:00" and one with startTime null are
    // unequal even if every other field matches.
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof TransitionSessionScheduleModifyRequest))
            return false;
        TransitionSessionScheduleModifyRequest rhs = (TransitionSessionScheduleModifyRequest) obj;
        return new EqualsBuilder()
                .append(this.daysRange, rhs.daysRange)
                .append(this.duration, rhs.duration)
                .append(this.scheduleName, rhs.scheduleName)
                .append(this.sessionName, rhs.sessionName)
                .append(this.sessionSnapmirrorThrottle, rhs.sessionSnapmirrorThrottle)
                .append(this.startTime, rhs.startTime)
                .append(this.streamsMaxCap, rhs.streamsMaxCap)
                .append(this.streamsPercentage, rhs.streamsPercentage)
                .append(this.updateFrequency, rhs.updateFrequency)
                .isEquals();
    }

    // Must list the same fields as equals. Adding a field to one list but not the other breaks
    // HashMap and HashSet lookups.
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.daysRange)
                .append(this.duration)
                .append(this.scheduleName)
                .append(this.sessionName)
                .append(this.sessionSnapmirrorThrottle)
                .append(this.startTime)
                .append(this.streamsMaxCap)
                .append(this.streamsPercentage)
                .append(this.updateFrequency)
                .toHashCode();
    }
}
