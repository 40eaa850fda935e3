/*
 * Response to transition-session-abort whose only output is the job-id string, and it lists the
 * same three error codes as the request. equals and hashCode use only that field, so two responses
 * with the same job id are equal, and so are two responses with no job id.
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

@Api(value = "transition-session-abort")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno({
	"E_7_MODE_HOST_BUSY", 
	"E_CLUSTER_BUSY", 
	"E_SESSION_NAME_DOES_NOT_EXIST", 
})
public class TransitionSessionAbortResponse
	implements APIResponse<TransitionSessionAbortRequest>, Serializable {

	private static final long serialVersionUID = 1L;
	// Null on a new instance until setJobId or withJobId is called.
	private String jobId;

	@Output("job-id")
	@Type("string")
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	public String getJobId() {
		return jobId;
	}
	// Returns this so the call can follow construction in one expression.
	public TransitionSessionAbortResponse withJobId(String jobId) {
		this.jobId = jobId;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionSessionAbortResponse)) return false;
		TransitionSessionAbortResponse that = (TransitionSessionAbortResponse) obj;
		return new EqualsBuilder()
			.append(this.jobId, that.jobId)
			.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.jobId)
			.toHashCode();
	}

}
