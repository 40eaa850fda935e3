/*
 * Request bean for transition-session-update-schedule-set. It carries a schedule name and a
 * session name, neither marked @Optional. Each is written by an annotated setter or a chaining
 * with-method and read by a getter. The APIRequest type parameter pairs it with
 * TransitionSessionUpdateScheduleSetResponse, which has no outputs. equals and hashCode compare
 * schedule name first, then session name.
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

/**
 * The API name and Errno list are repeated on the response class.
 */
@Api("transition-session-update-schedule-set")
@Status(value=StatusEnum.UNSUPPORTED)
@Errno(
    {
        "E_INTERNAL_ERROR",
        "E_INVALID_SCHEDULE_NAME",
        "E_INVALID_SESSION_NAME",
        "E_NO_ENTRY",
        "E_OPERATION_NOT_ALLOWED_IN_CURRENT_SESSION_STATE"
    }
)
public class TransitionSessionUpdateScheduleSetRequest implements APIRequest<TransitionSessionUpdateScheduleSetResponse>, Serializable {

    private static final long serialVersionUID = 1L;
    
    // Nothing here validates the name; an empty or null value is stored as given.
    private String scheduleName;
    @Input("schedule-name")
    @Type("string")
    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }    
    public String getScheduleName()  {
        return this.scheduleName;
    }    
    /**
     * Sets schedule-name
     * 
     * @param scheduleName
     * @return this object
     */ 
    public TransitionSessionUpdateScheduleSetRequest withScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
        return this;
    }

    private String sessionName;
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }    
    public String getSessionName()  {
        return this.sessionName;
    }    
    /**
     * Sets session-name
     * 
     * @param sessionName
     * @return this object
     */ 
    public TransitionSessionUpdateScheduleSetRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
    	
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionUpdateScheduleSetRequest)) { return false; }
        TransitionSessionUpdateScheduleSetRequest rhs = ((TransitionSessionUpdateScheduleSetRequest) obj);
        // Both names must match. Requests with the same session but different schedules, such as
        // "a" and "b", are unequal.
        return (new EqualsBuilder())
            	.append(this.scheduleName, rhs.scheduleName)            	.append(this.sessionName, rhs.sessionName)            	.isEquals();
    }

    @Override
    public int hashCode() {
        // This uses the same field order as equals, so equal requests hash alike.
        return (new HashCodeBuilder())
            	.append(this.scheduleName)            	.append(this.sessionName)
            	.toHashCode();
    }

}
