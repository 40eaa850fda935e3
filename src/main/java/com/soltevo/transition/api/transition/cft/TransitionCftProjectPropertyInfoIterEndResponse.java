package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Carries no fields and only acknowledges the end call.
 */
@Api("transition-cft-project-property-info-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionCftProjectPropertyInfoIterEndResponse implements IterEndAPIResponse<TransitionCftProjectPropertyInfoIterEndRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    public TransitionCftProjectPropertyInfoIterEndResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftProjectPropertyInfoIterEndResponse)) {
            return false;
        }
        // With no state, every instance of this type equals every other.
        return true;
    }

    @Override
    public int hashCode() {
        // Nothing is appended, so every instance hashes to one constant, which matches equals.
        return new HashCodeBuilder().toHashCode();
    }

}
