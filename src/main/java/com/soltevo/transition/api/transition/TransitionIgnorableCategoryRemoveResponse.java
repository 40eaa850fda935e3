package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Response for "transition-ignorable-category-remove"; it has no fields and only tells that the
 * call finished.
 */
@Api("transition-ignorable-category-remove")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INTERNAL_ERROR")
public class TransitionIgnorableCategoryRemoveResponse implements APIResponse<TransitionIgnorableCategoryRemoveRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    public TransitionIgnorableCategoryRemoveResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionIgnorableCategoryRemoveResponse)) {
            return false;
        }
        // Any instance of this class or a subclass counts as equal, since there is no state to
        // compare; null is rejected above.
        return true;
    }

    @Override
    public int hashCode() {
        // The same constant for every instance, matching the always-true equality.
        return new HashCodeBuilder().toHashCode();
    }

}
