/*
 * Holds the reply to 'transition-session-resync', whose one output is a 'job-id' string, and is
 * typed as the response to TransitionSessionResyncRequest. The id is written by the
 * @Output-annotated setter or the chaining withJobId, and it is the only field that equals and
 * hashCode read.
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
 * <p>Element: &lt;transition-session-resync&gt;
 *           &lt;job-id&gt;[string]&lt;/job-id&gt;
 *           &lt;/transition-session-resync&gt;</p>
 */
@Api("transition-session-resync")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7_MODE_HOST_BUSY", "E_CLUSTER_BUSY", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionResyncResponse implements APIResponse<TransitionSessionResyncRequest>, Serializable {

    /**
     * <p>Output parameter 'job-id'.</p>
     *
     * <p>Job identifier.</p>
     */
    private String jobId;

    // @Output marks this as a value carried in the reply element rather than an input; it is kept
    // as a string with no parsing.
    @Output("job-id")
    @Type("string")
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return this.jobId;
    }

    // Same assignment as setJobId but returns this, so it can be chained after construction.
    public TransitionSessionResyncResponse withJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    private static final long serialVersionUID = 1L;

    // Equal exactly when the job ids are equal; null matches only null.
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionResyncResponse)) return false;
        TransitionSessionResyncResponse rhs = (TransitionSessionResyncResponse)obj;
        return new EqualsBuilder()
            .append(jobId, rhs.jobId)
            .isEquals();
    }

    // A null job id hashes to 17*37 = 629; otherwise the id string's hash is added to 629.
    public int hashCode() {
        return new HashCodeBuilder()
            .append(jobId)
            .toHashCode();
    }
}
