/*
 * Represents the empty reply element of 'transition-session-property-set': it has no output fields
 * and is typed as the response to TransitionSessionPropertySetRequest.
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
 * <p>Element: &lt;transition-session-property-set&gt;
 *           &lt;/transition-session-property-set&gt;
 *           <br/>Description: Set properties of transition session.</p>
 */
@Api("transition-session-property-set")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INVALID_CLUSTER_AUDIT_SAVEAS_PATH", "E_INVALID_PROPERTY_NAME", "E_INVALID_SESSION_NAME"})
public class TransitionSessionPropertySetResponse implements APIResponse<TransitionSessionPropertySetRequest>, Serializable {

    // Held fixed at 1, so streams written earlier still deserialize as long as later changes to
    // the class are compatible ones.
    private static final long serialVersionUID = 1L;

    // Any two instances are equal because there is no state to compare; only null or another type
    // returns false.
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionPropertySetResponse)) return false;
        return true;
    }

    // Returns HashCodeBuilder's bare seed, 17, for every instance.
    public int hashCode() {
        return new HashCodeBuilder()
            .toHashCode();
    }
}
