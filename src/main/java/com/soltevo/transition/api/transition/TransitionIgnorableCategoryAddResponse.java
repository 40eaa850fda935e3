package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Response for "transition-ignorable-category-add"; it has no fields and only tells that the call
 * finished.
 */
@Api("transition-ignorable-category-add")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INTERNAL_ERROR")
public class TransitionIgnorableCategoryAddResponse implements APIResponse<TransitionIgnorableCategoryAddRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    public TransitionIgnorableCategoryAddResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionIgnorableCategoryAddResponse)) {
            return false;
        }
        // Having no fields, every instance of this class or a subclass is equal to every other;
        // null and other types are not.
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed value, which keeps equal instances at equal hash codes.
        return new HashCodeBuilder().toHashCode();
    }

}
