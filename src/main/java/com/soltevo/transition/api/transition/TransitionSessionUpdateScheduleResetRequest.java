/*
 * Request bean for transition-session-update-schedule-reset that carries only the session name.
 * The name is set through the annotated setter or the chaining withSessionName and read by
 * getSessionName. The APIRequest type parameter pairs it with
 * TransitionSessionUpdateScheduleResetResponse, whose Errno list is identical. equals and hashCode
 * depend on the session name alone.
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
 * Unlike the set variant, this call has no schedule-name input, yet its Errno list still names
 * E_INVALID_SCHEDULE_NAME.
 */
@Api("transition-session-update-schedule-reset")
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
public class TransitionSessionUpdateScheduleResetRequest implements APIRequest<TransitionSessionUpdateScheduleResetResponse>, Serializable {

    private static final long serialVersionUID = 1L;
    
    // The setter has no @Optional, but a null name is stored without complaint.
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
    public TransitionSessionUpdateScheduleResetRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
    	
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionUpdateScheduleResetRequest)) { return false; }
        TransitionSessionUpdateScheduleResetRequest rhs = ((TransitionSessionUpdateScheduleResetRequest) obj);
        // Two requests are equal exactly when their session names are equal, with null equal to
        // null.
        return (new EqualsBuilder())
            	.append(this.sessionName, rhs.sessionName)            	.isEquals();
    }

    @Override
    public int hashCode() {
        // This hashes the one field that equals compares.
        return (new HashCodeBuilder())
            	.append(this.sessionName)
            	.toHashCode();
    }

}
