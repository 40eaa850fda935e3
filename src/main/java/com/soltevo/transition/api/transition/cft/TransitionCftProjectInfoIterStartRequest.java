package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Starts an iteration over all copy-free transition projects.
 */
@Api("transition-cft-project-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INTERNAL_ERROR")
public class TransitionCftProjectInfoIterStartRequest implements IterStartAPIRequest<TransitionCftProjectInfoIterStartResponse,TransitionCftProjectInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    public TransitionCftProjectInfoIterStartRequest() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftProjectInfoIterStartRequest)) {
            return false;
        }
        // The class has no fields, so any two instances are equal. hashCode returns one constant
        // to match.
        return true;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().toHashCode();
    }

}
