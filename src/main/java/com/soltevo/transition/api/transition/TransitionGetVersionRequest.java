package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Request for "transition-get-version"; it carries no inputs, so every instance is
 * interchangeable.
 */
@Api("transition-get-version")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INTERNAL_ERROR")
public class TransitionGetVersionRequest implements APIRequest<TransitionGetVersionResponse>, Serializable {

    /**
     * An explicit id keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public TransitionGetVersionRequest() {
    }

    /**
     * Having no fields, any two instances of this class are equal, which agrees with the constant
     * hash code below.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(obj instanceof TransitionGetVersionRequest)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With nothing appended this is the builder's starting value, the same for every instance.
        return new HashCodeBuilder().toHashCode();
    }

}
