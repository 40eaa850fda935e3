/*
 * Represents the empty result of the "transition-session-delete" call, paired with
 * TransitionSessionDeleteRequest through its generic type.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api(value = "transition-session-delete")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno(value = { "E_INAPPROPRIATE_SESSION_STATUS_FOR_DELETE", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME",
                 "E_NO_ENTRY" })
public class TransitionSessionDeleteResponse implements APIResponse<TransitionSessionDeleteRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        // Having no fields, all instances of this type are equal to each other.
        return obj instanceof TransitionSessionDeleteResponse;
    }

    @Override
    public int hashCode() {
        // Always returns the HashCodeBuilder start value, 17, matching the all-equal equals.
        return new HashCodeBuilder().toHashCode();
    }
}
