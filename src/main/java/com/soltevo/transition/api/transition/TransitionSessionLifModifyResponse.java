/*
 * Result of "transition-session-lif-modify" with no output fields, so any instance is
 * interchangeable with any other. equals accepts every instance of this type, and hashCode returns
 * the builder's bare seed, 17, for all of them, which keeps the two methods consistent.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-lif-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno(value = { "E_DUPLICATE_ENTRY", "E_INTERNAL_ERROR", "E_INVALID_CLUSTER_MODE_LIF_NAME", "E_INVALID_SESSION_NAME",
                "E_NO_ENTRY" })
public class TransitionSessionLifModifyResponse implements APIResponse<TransitionSessionLifModifyRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionLifModifyResponse)) {
            return false;
        }
        // With no fields to compare, passing the instanceof check is enough for equality.
        return true;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().toHashCode();
    }
}
