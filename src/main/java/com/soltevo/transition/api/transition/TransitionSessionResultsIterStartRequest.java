package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * &lt;no-smartdoc-scoop&gt;
 * 
 * &lt;transition-session-results-iter-start&gt; api request object.
 */
@Api("transition-session-results-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR","E_INVALID_JOB_ID","E_NO_ENTRY"})
public class TransitionSessionResultsIterStartRequest implements IterStartAPIRequest<TransitionSessionResultsIterStartResponse,Result>, Serializable {
    // Version 1 of the serialized form; keep it in step with any field change.
    private static final long serialVersionUID = 1L;

    private String jobId;
    // A Long, so null means skip-count was not sent; the setter marks it optional.
    private Long skipCount;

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
    @Input("job-id")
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
    public TransitionSessionResultsIterStartRequest withJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    /**
     * Get the skip-count element.
     * 
     * @return skipCount
     */
    public Long getSkipCount() {
        return skipCount;
    }
    /**
     * Set the skip-count element.
     * 
     * @param skipCount
     */
    @Input("skip-count")
    @Type("integer")
    @Optional
    public void setSkipCount(Long skipCount) {
        this.skipCount = skipCount;
    }
    /**
     * Set the skip-count element using a builder pattern.
     * 
     * @param skipCount
     * @return a reference to the current object.
     */
    public TransitionSessionResultsIterStartRequest withSkipCount(Long skipCount) {
        this.skipCount = skipCount;
        return this;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TransitionSessionResultsIterStartRequest)) {
            return false;
        }

        TransitionSessionResultsIterStartRequest rhs = (TransitionSessionResultsIterStartRequest) obj;
        // Equality and hashCode both use jobId and skipCount, so the two stay consistent when used
        // as map keys.
        return new EqualsBuilder().append(jobId, rhs.jobId).append(skipCount, rhs.skipCount).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(jobId).append(skipCount).toHashCode();
    }
}
