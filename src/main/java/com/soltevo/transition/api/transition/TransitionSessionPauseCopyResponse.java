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
 * Response object for the transition-session-pause-copy API.
 */
@Api("transition-session-pause-copy")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7_MODE_HOST_BUSY", "E_CLUSTER_BUSY", "E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionPauseCopyResponse  implements APIResponse<TransitionSessionPauseCopyRequest> ,Serializable{
	
	// The type parameter names the matching request class, mirroring the APIRequest parameter on
	// TransitionSessionPauseCopyRequest. The serial version is fixed at 1 like the other classes.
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
		// The setter is marked @Output where request setters use @Input, and it has no @Optional.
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
	public TransitionSessionPauseCopyResponse withJobId(String jobId) {
		this.jobId = jobId;
		return this;
	}
	



	@Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } 
        else if (!(obj instanceof TransitionSessionPauseCopyResponse)) {
            return false;
        }
        
        final TransitionSessionPauseCopyResponse that = (TransitionSessionPauseCopyResponse) obj;
        // Equality depends only on jobId, so two responses whose job id is null compare equal.
        return new EqualsBuilder()
            .append(this.jobId, that.jobId)
            .isEquals();
    }
	
	@Override
    public int hashCode() {
        // This uses the same single field as equals, keeping equal responses' hash codes
        // identical.
        return new HashCodeBuilder()
            .append(this.jobId)
            .toHashCode();
    }
}
