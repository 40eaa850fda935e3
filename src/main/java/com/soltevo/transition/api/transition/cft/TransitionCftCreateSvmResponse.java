package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Response for "transition-cft-create-svm"; it has no fields and only tells that the call
 * finished.
 */
@Api("transition-cft-create-svm")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftCreateSvmResponse implements APIResponse<TransitionCftCreateSvmRequest>, Serializable {

    // Serializable even with no fields, so only this value decides stream compatibility.
    private static final long serialVersionUID = 1L;

    public TransitionCftCreateSvmResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftCreateSvmResponse)) {
            return false;
        }
        // With no state to compare, every instance equals every other.
        return true;
    }

    @Override
    public int hashCode() {
        // Nothing is appended, so this always returns the builder's seed, 17, which agrees with
        // equals.
        return new HashCodeBuilder().toHashCode();
    }

}
