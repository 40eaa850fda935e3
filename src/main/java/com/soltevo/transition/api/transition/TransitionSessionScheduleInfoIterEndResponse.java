/*
 * Represents the empty reply element of 'transition-session-schedule-info-iter-end': it has no
 * output fields and is typed through IterEndAPIResponse against
 * TransitionSessionScheduleInfoIterEndRequest rather than through APIResponse.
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
 * <p>Element: &lt;transition-session-schedule-info-iter-end&gt;
 *           &lt;/transition-session-schedule-info-iter-end&gt;</p>
 */
@Api("transition-session-schedule-info-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INVALID_TAG"})
public class TransitionSessionScheduleInfoIterEndResponse implements IterEndAPIResponse<TransitionSessionScheduleInfoIterEndRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    // Having no state, all instances are equal; only null or another type gives false.
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionScheduleInfoIterEndResponse)) return false;
        return true;
    }

    // Always 17, HashCodeBuilder's seed, because nothing is appended; this keeps it consistent
    // with equals.
    public int hashCode() {
        return new HashCodeBuilder()
            .toHashCode();
    }
}
