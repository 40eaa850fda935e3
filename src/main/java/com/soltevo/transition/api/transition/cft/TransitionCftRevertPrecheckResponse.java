package com.soltevo.transition.api.transition.cft;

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
 * Response for "transition-cft-revert-precheck": the id of the job started.
 */
@Api("transition-cft-revert-precheck")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_INVALID_PROJECT_STATE_FOR_OPERATION", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftRevertPrecheckResponse implements APIResponse<TransitionCftRevertPrecheckRequest>, Serializable {

    // Kept at 1 so serialized responses stay readable after compatible edits; change it only on
    // incompatible field changes.
    private static final long serialVersionUID = 1L;

    // The id is held as a string, the same form the "job-id" output declares.
    private String jobId;

    public TransitionCftRevertPrecheckResponse() {
    }

    /**
     * Id of the job started for the operation.
     */
    @Output("job-id")
    @Type("string")
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return this.jobId;
    }

    // Returns this so the call can be chained after construction.
    public TransitionCftRevertPrecheckResponse withJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftRevertPrecheckResponse)) {
            return false;
        }
        TransitionCftRevertPrecheckResponse that = ((TransitionCftRevertPrecheckResponse) obj);
        // Equality rests only on the job id. Two responses with a null id are equal.
        return new EqualsBuilder().append(this.jobId, that.jobId).isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same single field as equals, so equal responses always hash alike.
        return new HashCodeBuilder().append(this.jobId).toHashCode();
    }

}
