package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Carries no output fields. The api name, status and errno match the end request it is paired
 * with.
 */
@Api("transition-session-resultentry-objects-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionResultentryObjectsIterEndResponse implements IterEndAPIResponse<TransitionSessionResultentryObjectsIterEndRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    public TransitionSessionResultentryObjectsIterEndResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionResultentryObjectsIterEndResponse)) {
            return false;
        }
        // With no state, any two instances of this class are equal.
        return true;
    }

    @Override
    public int hashCode() {
        // Nothing is appended, so this always returns HashCodeBuilder's initial value, 17. That is
        // consistent with every instance being equal.
        return new HashCodeBuilder().toHashCode();
    }

}
