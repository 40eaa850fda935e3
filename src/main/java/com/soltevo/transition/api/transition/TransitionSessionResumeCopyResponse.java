/*
 * Holds the reply to 'transition-session-resume-copy', whose one output is a 'job-id' string, and
 * is typed as the response to TransitionSessionResumeCopyRequest. The job id is written by the
 * @Output-annotated setter or the chaining withJobId, and it is the only state that equals and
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
 * <p>Element: &lt;transition-session-resume-copy&gt;
 *           &lt;job-id&gt;[string]&lt;/job-id&gt;
 *           &lt;/transition-session-resume-copy&gt;</p>
 */
@Api("transition-session-resume-copy")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7_MODE_HOST_BUSY", "E_CLUSTER_BUSY", "E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionResumeCopyResponse implements APIResponse<TransitionSessionResumeCopyRequest>, Serializable {

    /**
     * <p>Output parameter 'job-id'.</p>
     *
     * <p>Job identifier.</p>
     */
    private String jobId;

    // @Output, not @Input, marks this as a value carried in the reply element; it is held as a
    // string with no parsing.
    @Output("job-id")
    @Type("string")
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return this.jobId;
    }

    // Same assignment as setJobId, returning this for chaining.
    public TransitionSessionResumeCopyResponse withJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    private static final long serialVersionUID = 1L;

    // Two responses are equal exactly when their job ids are equal, with null matching only null.
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionResumeCopyResponse)) return false;
        TransitionSessionResumeCopyResponse rhs = (TransitionSessionResumeCopyResponse)obj;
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
