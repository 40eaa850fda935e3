package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Request for "transition-cft-refresh-project-cache"; it carries no inputs and refreshes the cached
 * data of the copy-free transition projects.
 */
@Api("transition-cft-refresh-project-cache")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INTERNAL_ERROR")
public class TransitionCftRefreshProjectCacheRequest implements APIRequest<TransitionCftRefreshProjectCacheResponse>, Serializable {

    /**
     * Kept at 1 so serialized requests remain readable.
     */
    private static final long serialVersionUID = 1L;

    public TransitionCftRefreshProjectCacheRequest() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftRefreshProjectCacheRequest)) {
            return false;
        }
        // With no fields, any two instances of this type are equal.
        return true;
    }

    @Override
    public int hashCode() {
        // An empty builder gives every instance the same hash, which matches equals above.
        return new HashCodeBuilder().toHashCode();
    }

}
