/*
 * Holds the job-id output of the transition-session-start call and is typed through APIResponse to
 * TransitionSessionStartRequest, which supplies the session name and the optional no-precheck
 * flag. The class repeats the four error codes listed on that request. Equality and hashing both
 * rest on jobId alone, and each setter or builder call replaces it.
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
 * &lt;transition-session-start&gt; api response object.
 */
@Api("transition-session-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR","E_INVALID_SESSION_NAME","E_NO_ENTRY","E_SESSION_IS_NOT_IN_PREPARATION_STATE"})
public class TransitionSessionStartResponse implements APIResponse<TransitionSessionStartRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    // Null until set; the getter hands back whatever was last stored.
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
    public TransitionSessionStartResponse withJobId(String jobId) {
        this.jobId = jobId;
        // Returning this allows chaining, so a response can be filled in within one expression.
        return this;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof TransitionSessionStartResponse)) {
            return false;
        }

        TransitionSessionStartResponse rhs = (TransitionSessionStartResponse) obj;
        return new EqualsBuilder().append(jobId, rhs.jobId).isEquals();
    }

    public int hashCode() {
        // Hashing the same single field as equals keeps the two consistent; two responses with
        // null job ids get the same hash.
        return new HashCodeBuilder().append(jobId).toHashCode();
    }
}
