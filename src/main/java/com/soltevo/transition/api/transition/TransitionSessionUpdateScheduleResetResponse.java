/*
 * Response bean for transition-session-update-schedule-reset that declares no outputs. Its
 * annotations and its APIResponse type parameter only tie it to the matching request and list that
 * call's error codes. Because it has no state, every instance of this class is equal to every
 * other and shares one hash code.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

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
public class TransitionSessionUpdateScheduleResetResponse implements APIResponse<TransitionSessionUpdateScheduleResetRequest>, Serializable {

    // No fields are declared, so serialization writes only the class identity.
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
    	
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionUpdateScheduleResetResponse)) { return false; }
        // With no fields to compare, any object that passes the instanceof test counts as equal.
        return true;
    }

    @Override
    public int hashCode() {
        // A builder with nothing appended yields the same constant for every instance, which is
        // consistent with equals.
        return (new HashCodeBuilder())
            	.toHashCode();
    }

}
