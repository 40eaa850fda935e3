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
 ERRNO:
 *   E_SESSION_NAME_DOES_NOT_EXIST
 *         session-name does not exist in the local filer
 */
@Api("transition-session-pause-copy")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_SESSION_NAME_DOES_NOT_EXIST")
public class TransitionSessionPauseCopyResponse implements APIResponse<TransitionSessionPauseCopyRequest>, Serializable {

    /**
     * Fixed serial version; changing it breaks deserialization of response objects already
     * serialized with this value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Job identifier filled in from the job-id output; it is null until the setter or withJobId
     * runs.
     */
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

    /**
     * Chainable setter; it assigns exactly like setJobId and returns this.
     */
    public TransitionSessionPauseCopyResponse withJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        // instanceof also covers null, so a null argument yields false.
        if (!(obj instanceof TransitionSessionPauseCopyResponse))
            return false;

        TransitionSessionPauseCopyResponse that = (TransitionSessionPauseCopyResponse) obj;

        // Two responses are equal only by jobId; null jobIds compare equal to each other.
        return new EqualsBuilder()
                .append(this.jobId, that.jobId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so the equals and hashCode contract holds.
        return new HashCodeBuilder()
                .append(jobId)
                .toHashCode();
    }

}
