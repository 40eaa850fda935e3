/*
 * Empty reply to the LIF add call; it carries no fields and pairs with
 * TransitionSessionLifAddRequest through its generic parameter.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-lif-add")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno({ "E_DUPLICATE_ENTRY", "E_INTERNAL_ERROR", "E_INVALID_CLUSTER_MODE_LIF_NAME", "E_INVALID_SESSION_NAME", "E_NO_ENTRY" })
public class TransitionSessionLifAddResponse implements APIResponse<TransitionSessionLifAddRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionLifAddResponse)) {
            return false;
        }

        // With no fields to compare, any two instances of this class are equal.
        return true;
    }

    @Override
    public int hashCode() {
        // Nothing is appended, so every instance hashes to the builder's starting value of 17,
        // which agrees with equals treating all instances alike.
        return new HashCodeBuilder().
                toHashCode();
    }

}
