/*
 * Holds the single output of transition-session-complete, a job id string, settable through a
 * setter or a chained with-method. Equality and hashing rest on that id alone.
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

@Api("transition-session-complete")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionCompleteResponse
		implements APIResponse<TransitionSessionCompleteRequest>, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	// Null until filled, and when two responses both hold null ids, equals counts them as equal.
	private String jobId;
	
	@Output("job-id")
	@Type("string")
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	
	public String getJobId() {
		return this.jobId;
	}
	
	public TransitionSessionCompleteResponse withJobId(String jobId) {
		this.jobId = jobId;
		return this;
	}
	
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionCompleteResponse)) {
			return false;
		}

		TransitionSessionCompleteResponse rhs = (TransitionSessionCompleteResponse) obj;
		return new EqualsBuilder()
				.append(jobId, rhs.jobId)
				.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder()
				.append(jobId)
				.toHashCode();
	}
}
