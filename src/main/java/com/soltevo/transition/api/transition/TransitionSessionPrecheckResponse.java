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
 * Response object for the transition-session-precheck API.
 */
@Api("transition-session-precheck")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7_MODE_HOST_BUSY", "E_CLUSTER_BUSY", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionPrecheckResponse  implements APIResponse<TransitionSessionPrecheckRequest> ,Serializable{
	
	// The value is fixed at 1 and should only change when serialized responses are meant to become
	// unreadable.
	private static final long serialVersionUID = 1L;

	/**
	 * Attribute _job-id_.
	 */
	private String jobId;

	/**
	 * Setter for the attribute _job-id_.
	 * The id to be used to track the job.
	 */
	@Output("job-id")
	@Type("string")
	public void setJobId(String jobId) {
		// This is an @Output attribute with no @Optional, mirroring the pause-copy response.
		this.jobId = jobId;
	}
	
	/**
	 * Getter for the attribute _job-id_.
	 * The id to be used to track the job.
	 */
	public String getJobId() {
		return this.jobId;
	}
	
	/**
	 * Setter for the attribute _job-id_.
	 * The id to be used to track the job.
	 */
	public TransitionSessionPrecheckResponse withJobId(String jobId) {
		this.jobId = jobId;
		return this;
	}
	



	@Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } 
        else if (!(obj instanceof TransitionSessionPrecheckResponse)) {
            return false;
        }
        
        final TransitionSessionPrecheckResponse that = (TransitionSessionPrecheckResponse) obj;
        // Only jobId is compared, so responses carrying the same job id, or both null, are equal.
        return new EqualsBuilder()
            .append(this.jobId, that.jobId)
            .isEquals();
    }
	
	@Override
    public int hashCode() {
        // This stays in step with equals by hashing only jobId.
        return new HashCodeBuilder()
            .append(this.jobId)
            .toHashCode();
    }
}
