/*
 * Carries the single input of the "transition-session-job-status" call, a job id. It is paired
 * with TransitionSessionJobStatusResponse and shares that class's list of declared error codes.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-job-status")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_OPERATION_NAME",
		"E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionJobStatusRequest
		implements
		APIRequest<TransitionSessionJobStatusResponse>,
		Serializable {
	private static final long serialVersionUID = 1L;
	// A String that this class passes on as given; no format or emptiness check is made here.
	private String jobId;

	@Input("job-id")
	@Type("string")
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getJobId() {
		return this.jobId;
	}

	public TransitionSessionJobStatusRequest withJobId(String jobId) {
		this.jobId = jobId;
		return this;
	}

	// Two requests are equal only when their job ids are equal or both null, and hashCode hashes
	// the same single field.
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionJobStatusRequest)) {
			return false;
		}
		TransitionSessionJobStatusRequest that = (TransitionSessionJobStatusRequest) obj;
		return new EqualsBuilder()
		.append(this.jobId, that.jobId).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.jobId).toHashCode();
	}
}
