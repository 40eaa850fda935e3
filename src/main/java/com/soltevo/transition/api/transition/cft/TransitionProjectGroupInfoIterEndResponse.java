package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-project-group-info-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionProjectGroupInfoIterEndResponse implements IterEndAPIResponse<TransitionProjectGroupInfoIterEndRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    public TransitionProjectGroupInfoIterEndResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionProjectGroupInfoIterEndResponse)) {
            return false;
        }
        // The class has no fields, so any two instances are equal. This matches hashCode returning
        // one constant.
        return true;
    }

    @Override
    public int hashCode() {
        // With nothing appended, the builder returns its initial constant, the same for every
        // instance.
        return new HashCodeBuilder().toHashCode();
    }

}
