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
 Checks if a transition session can be created using given parameters, and
 *   provides configuration information related to its actual creation.
 ERRNO:
 *   E_INTERNAL_ERROR
 *         An internal error occurred.
 *   E_INVALID_SESSION_NAME
 *         session name does not comply with rules.
 *   E_NO_ENTRY
 *         The source volume specified in this command becomes unavailable
 *         for some reason.
 */
@Api("transition-session-precheck")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionPrecheckResponse implements APIResponse<TransitionSessionPrecheckRequest>, Serializable {

    // Fixed serial version; changing it breaks deserialization of stored responses.
    private static final long serialVersionUID = 1L;

    // Holds the job-id output, null until set.
    private String jobId;

    /**
     * params:
     * name: job-id
     * optional: false, enum: false, repeatable: false
     * description: JobManager identifier for this job.
     * type: string
     */
    @Output("job-id")
    @Type("string")
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * params:
     * name: job-id
     * optional: false, enum: false, repeatable: false
     * description: JobManager identifier for this job.
     * type: string
     */
    public String getJobId() {
        return jobId;
    }

    // Chainable setter; same assignment as setJobId.
    public TransitionSessionPrecheckResponse withJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        // instanceof rejects null and other types, including the other response classes.
        if (!(obj instanceof TransitionSessionPrecheckResponse))
            return false;

        TransitionSessionPrecheckResponse that = (TransitionSessionPrecheckResponse) obj;

        // Equality rests on jobId alone; two unset responses are equal.
        return new EqualsBuilder()
                .append(this.jobId, that.jobId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which compares only jobId.
        return new HashCodeBuilder()
                .append(jobId)
                .toHashCode();
    }

}
