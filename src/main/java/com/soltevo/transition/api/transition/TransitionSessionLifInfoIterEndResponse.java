/*
 * Empty reply to ending a LIF-info iteration; it carries no fields and pairs with
 * TransitionSessionLifInfoIterEndRequest through its generic parameter.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-lif-info-iter-end")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionLifInfoIterEndResponse implements IterEndAPIResponse<TransitionSessionLifInfoIterEndRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionLifInfoIterEndResponse)) {
            return false;
        }

        // No state exists, so every instance equals every other.
        return true;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 17, the builder's start value, consistent with equals.
        return new HashCodeBuilder().
                toHashCode();
    }

}
