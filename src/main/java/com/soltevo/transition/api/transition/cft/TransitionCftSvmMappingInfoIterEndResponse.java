package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Carries no output fields, so every instance equals every other.
 */
@Api("transition-cft-svm-mapping-info-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionCftSvmMappingInfoIterEndResponse implements IterEndAPIResponse<TransitionCftSvmMappingInfoIterEndRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    public TransitionCftSvmMappingInfoIterEndResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftSvmMappingInfoIterEndResponse)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // An empty builder returns its initial 17, so all instances hash alike, as equals
        // requires.
        return new HashCodeBuilder().toHashCode();
    }

}
