/*
 * Represents the empty reply element of 'transition-session-property-reset': it has no output
 * fields and is typed as the response to TransitionSessionPropertyResetRequest.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>Element: &lt;transition-session-property-reset&gt;
 *           &lt;/transition-session-property-reset&gt;
 *           <br/>Description: Reset properties of transition session.</p>
 */
@Api("transition-session-property-reset")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INVALID_PROPERTY_NAME", "E_INVALID_SESSION_NAME"})
public class TransitionSessionPropertyResetResponse implements APIResponse<TransitionSessionPropertyResetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    // With no fields to compare, any two instances are equal; only null or another type returns
    // false.
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionPropertyResetResponse)) return false;
        return true;
    }

    // Nothing is appended, so the builder returns its seed, 17, for every instance, matching
    // equals.
    public int hashCode() {
        return new HashCodeBuilder()
            .toHashCode();
    }
}
