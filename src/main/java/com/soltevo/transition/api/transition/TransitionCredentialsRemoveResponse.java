package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Response for "transition-credentials-remove"; it has no fields and only tells that the call
 * finished.
 */
@Api("transition-credentials-remove")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_NO_ENTRY")
public class TransitionCredentialsRemoveResponse implements APIResponse<TransitionCredentialsRemoveRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    public TransitionCredentialsRemoveResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCredentialsRemoveResponse)) {
            return false;
        }
        // No fields, so any instance of this class or a subclass equals any other; null gives
        // false at the instanceof test.
        return true;
    }

    @Override
    public int hashCode() {
        // Constant hash, consistent with every instance being equal.
        return new HashCodeBuilder().toHashCode();
    }

}
