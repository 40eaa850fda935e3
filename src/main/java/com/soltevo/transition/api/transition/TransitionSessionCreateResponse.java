/*
 * Carries the result of the "transition-session-create" call, which has no output fields. It is
 * tied back to TransitionSessionCreateRequest through its generic type.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api(value = "transition-session-create")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno(value = { "E_CLUSTER_INFO_NOT_AVAILABLE", "E_DUPLICATE_ENTRY", "E_HOST_AUTHENTICATION_FAILED",
                 "E_HOST_NOT_REACHABLE", "E_INVALID_7MODE_STORAGE_SYSTEM_NAME", "E_INVALID_CMODE_STORAGE_SYSTEM_NAME",
                 "E_INVALID_SCHEDULE_NAME", "E_INVALID_SESSION_NAME", "E_INVALID_SESSION_TYPE", "E_INVALID_VFILER_NAME",
                 "E_INVALID_VSERVER_NAME", "E_NOT_7_MODE_STORAGE_SYSTEM", "E_NOT_CLUSTER_MODE_STORAGE_SYSTEM",
                 "E_NO_ENTRY", "E_SCHEDULE_NAME_DOES_NOT_EXIST", "E_VSERVER_NAME_DOES_NOT_EXIST" })
public class TransitionSessionCreateResponse implements APIResponse<TransitionSessionCreateRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        // With no state to compare, any two instances are equal, and the instanceof test makes
        // equals(null) false.
        return obj instanceof TransitionSessionCreateResponse;
    }

    @Override
    public int hashCode() {
        // An empty HashCodeBuilder yields its starting value 17, so every instance shares one
        // hash, which is consistent with equals.
        return new HashCodeBuilder().toHashCode();
    }
}
