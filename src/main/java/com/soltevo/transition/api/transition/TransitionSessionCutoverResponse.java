/*
 * Carries the single output of the transition-session-cutover call, a job id string. It is paired
 * through APIResponse with TransitionSessionCutoverRequest and shares that request's @Api name and
 * error list. setJobId carries the @Output annotation, and withJobId writes the same field for
 * chaining.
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

@Api("transition-session-cutover")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7_MODE_HOST_BUSY", "E_CLUSTER_BUSY", "E_INTERNAL_ERROR",
        "E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionCutoverResponse implements
        APIResponse<TransitionSessionCutoverRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    // Stays null until set. No format is checked, so any string, including an empty one, is stored
    // as given.
    private String jobId;

    @Output("job-id")
    @Type("string")
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return this.jobId;
    }

    public TransitionSessionCutoverResponse withJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionCutoverResponse)) {
            return false;
        }
        TransitionSessionCutoverResponse that = (TransitionSessionCutoverResponse) obj;
        return new EqualsBuilder().append(this.jobId, that.jobId)
                .isEquals();
    }

    // The hash is 17 * 37 plus the job id's hash, that is 629 plus jobId.hashCode(), or 629 when
    // the id is null. This matches equals, which compares only this field.
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.jobId)
                .toHashCode();
    }
}
