/*
 * Empty response to the log-level change call; it has no fields, so every instance equals every
 * other.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-log-level-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INTERNAL_ERROR")
public class TransitionLogLevelModifyResponse implements APIResponse<TransitionLogLevelModifyRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    public TransitionLogLevelModifyResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionLogLevelModifyResponse)) {
            return false;
        }
        // Any instance of this type is equal to any other, since there is no state to compare.
        return true;
    }

    @Override
    public int hashCode() {
        // An empty HashCodeBuilder returns its seed, so each instance hashes to 17.
        return new HashCodeBuilder().toHashCode();
    }

}
