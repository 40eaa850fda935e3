/*
 * Is the fieldless reply to "transition-session-jobs-iter-end", which closes a job iteration; its
 * only declared error is an invalid tag.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-jobs-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionJobsIterEndResponse
		implements
		IterEndAPIResponse<TransitionSessionJobsIterEndRequest>,
		Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Any two instances are equal, which matches hashCode returning the same constant for every
	 * instance.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionJobsIterEndResponse)) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		return new HashCodeBuilder()
		.toHashCode();
	}
}
