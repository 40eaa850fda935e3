/*
 * Empty result of "transition-session-modify": it declares no output fields, so the response
 * object carries no values of its own. Any two instances are equal and hash to 17, the
 * HashCodeBuilder seed with nothing appended.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The Api name and this long error list match TransitionSessionModifyRequest entry for entry,
 * pairing the two classes. Keeping the two lists alike keeps both sides describing the same
 * failures.
 */
@Api("transition-session-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno(value = { "E_CANNOT_CHANGE_CLUSTER_HOSTNAME", "E_CANNOT_MODIFY_ENTRY", "E_CLUSTER_INFO_NOT_AVAILABLE",
                "E_HOST_AUTHENTICATION_FAILED", "E_HOST_NOT_REACHABLE", "E_INAPPROPRIATE_SESSION_STATUS_FOR_MODIFY",
                "E_INVALID_CMODE_STORAGE_SYSTEM_NAME", "E_INVALID_SCHEDULE_NAME", "E_INVALID_SESSION_NAME",
                "E_INVALID_VSERVER_NAME", "E_NOT_CLUSTER_MODE_STORAGE_SYSTEM", "E_NO_ENTRY",
                "E_PROVIDE_AT_LEAST_ONE_PARAMETER_TO_MODIFY", "E_SCHEDULE_NAME_DOES_NOT_EXIST",
                "E_VSERVER_NAME_DOES_NOT_EXIST" })
public class TransitionSessionModifyResponse implements APIResponse<TransitionSessionModifyRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionModifyResponse)) {
            return false;
        }
        // Once the type matches there is nothing left to compare, so equality reduces to the
        // instanceof check above.
        return true;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().toHashCode();
    }
}
