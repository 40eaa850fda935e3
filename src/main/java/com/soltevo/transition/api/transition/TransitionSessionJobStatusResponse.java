/*
 * Returns the result of "transition-session-job-status" as one TransitionJobInfo record under the
 * output element "job-info-record". The APIResponse type parameter links it to
 * TransitionSessionJobStatusRequest, and the class annotations repeat that request's declared
 * error codes.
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

@Api("transition-session-job-status")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_OPERATION_NAME",
		"E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionJobStatusResponse
		implements
		APIResponse<TransitionSessionJobStatusRequest>,
		Serializable {
	private static final long serialVersionUID = 1L;
	private TransitionJobInfo jobInfoRecord;

	// The element name and type set here are the ones this field is tied to; renaming the field
	// does not change them.
	@Output("job-info-record")
	@Type("transition-job-info")
	public void setJobInfoRecord(TransitionJobInfo jobInfoRecord) {
		this.jobInfoRecord = jobInfoRecord;
	}

	public TransitionJobInfo getJobInfoRecord() {
		return this.jobInfoRecord;
	}

	public TransitionSessionJobStatusResponse withJobInfoRecord(
		TransitionJobInfo jobInfoRecord) {
		this.jobInfoRecord = jobInfoRecord;
		return this;
	}

	// Delegates the comparison to TransitionJobInfo's own equals for the one field; two responses
	// with null records are equal.
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionJobStatusResponse)) {
			return false;
		}
		TransitionSessionJobStatusResponse that = (TransitionSessionJobStatusResponse) obj;
		return new EqualsBuilder()
		.append(this.jobInfoRecord, that.jobInfoRecord).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.jobInfoRecord).toHashCode();
	}
}
