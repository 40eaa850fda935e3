/*
 * Empty result of "transition-session-lif-remove", with no output fields. Its equals treats every
 * instance of this type as equal, and its hashCode returns the builder's seed 17 for all of them.
 * Any two instances therefore act as one value in sets and maps.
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
 * The error codes repeat those on TransitionSessionLifRemoveRequest, so both sides of the call
 * declare the same failures.
 */
@Api("transition-session-lif-remove")
@Status(StatusEnum.UNSUPPORTED)
@Errno(value = { "E_HOST_API_ERROR", "E_HOST_AUTHENTICATION_FAILED", "E_HOST_NOT_REACHABLE", "E_HOST_TIMEOUT",
                "E_INTERNAL_ERROR", "E_INVALID_CLUSTER_MODE_LIF_NAME", "E_INVALID_SESSION_NAME", "E_NO_ENTRY" })
public class TransitionSessionLifRemoveResponse implements APIResponse<TransitionSessionLifRemoveRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionLifRemoveResponse)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().toHashCode();
    }
}
