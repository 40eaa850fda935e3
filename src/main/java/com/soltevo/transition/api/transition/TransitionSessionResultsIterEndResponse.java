/*
 * Response for the results iter-end call that carries no fields, so any two instances compare
 * equal and share one hash code.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-results-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionResultsIterEndResponse implements IterEndAPIResponse<TransitionSessionResultsIterEndRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        // With no fields, a type check alone decides equality; null fails instanceof and returns
        // false.
        return (obj instanceof TransitionSessionResultsIterEndResponse);
    }

    @Override
    public int hashCode() {
        // Nothing is appended, so every instance gets the same hash, matching equals.
        return new HashCodeBuilder()
                .toHashCode();
    }

}
