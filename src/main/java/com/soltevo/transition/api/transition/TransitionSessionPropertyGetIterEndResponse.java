/*
 * Represents the empty reply to the end step of the session property iteration; it has no fields,
 * so any two instances compare equal and share one hash.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Paired with TransitionSessionPropertyGetIterEndRequest through the IterEndAPIResponse type
 * argument, with E_INVALID_TAG as its one listed error code.
 */
@Api("transition-session-property-get-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionPropertyGetIterEndResponse
        implements IterEndAPIResponse<TransitionSessionPropertyGetIterEndRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionPropertyGetIterEndResponse)) {
            return false;
        }
        // With no state to compare, any instance of this type counts as equal.
        return true;
    }

    @Override
    public int hashCode() {
        // An empty HashCodeBuilder returns its starting value, so every instance hashes alike,
        // matching equals.
        return new HashCodeBuilder().toHashCode();
    }
}
