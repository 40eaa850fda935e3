/*
 * Holds the job-id output of the transition-session-resume-copy call and is paired through
 * APIResponse with TransitionSessionResumeCopyRequest. It repeats that request's api name, status
 * and error list. The output annotation sits on the setter, so setJobId and withJobId store into
 * the same field. Equality and hashing use jobId only.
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
 * &lt;no-smartdoc-scoop&gt;
 * 
 * &lt;transition-session-resume-copy&gt; api response object.
 */
@Api("transition-session-resume-copy")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionResumeCopyResponse implements APIResponse<TransitionSessionResumeCopyRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    // Stays null until a setter runs; no format is checked.
    private String jobId;

    /**
     * Get the job-id element.
     * 
     * @return jobId
     */
    public String getJobId() {
        return jobId;
    }
    /**
     * Set the job-id element.
     * 
     * @param jobId
     */
    @Output("job-id")
    @Type("string")
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
    /**
     * Set the job-id element using a builder pattern.
     * 
     * @param jobId
     * @return a reference to the current object.
     */
    public TransitionSessionResumeCopyResponse withJobId(String jobId) {
        this.jobId = jobId;
        // Returning this lets a caller chain the call, as in new
        // TransitionSessionResumeCopyResponse().withJobId(id).
        return this;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TransitionSessionResumeCopyResponse)) {
            return false;
        }

        TransitionSessionResumeCopyResponse rhs = (TransitionSessionResumeCopyResponse) obj;
        // Null against null counts as equal, so two freshly built responses are equal.
        return new EqualsBuilder().append(jobId, rhs.jobId).isEquals();
    }

    public int hashCode() {
        // Uses only jobId, matching equals.
        return new HashCodeBuilder().append(jobId).toHashCode();
    }
}
