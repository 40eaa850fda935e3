/*
 * Holds the single output of the transition-session-precutover call, a job id string, using the
 * same annotated setter, chained with- method and field-based equality as the request it is paired
 * with through the APIResponse type argument.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * API name and error codes match TransitionSessionPrecutoverRequest exactly and must be kept in
 * step with it.
 */
@Api("transition-session-precutover")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7_MODE_HOST_BUSY", "E_CLUSTER_BUSY", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionPrecutoverResponse
        implements APIResponse<TransitionSessionPrecutoverRequest>, Serializable {
    private static final long serialVersionUID = 1L;
    // Null until set; no setter here checks for null or empty text.
    private String jobId;

    @Output("job-id")
    @Type("string")
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }

    public TransitionSessionPrecutoverResponse withJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionPrecutoverResponse)) {
            return false;
        }
        final TransitionSessionPrecutoverResponse that = (TransitionSessionPrecutoverResponse) obj;
        // Equality rests on jobId alone, so two responses with the same job id, or both with none,
        // are equal and share a hash.
        return new EqualsBuilder().append(this.jobId, that.jobId).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.jobId).toHashCode();
    }
}
