/*
 * Is the request that opens a "transition-session-info-iter-start" iteration over session records;
 * it takes no input. Its type parameters pair it with TransitionSessionInfoIterStartResponse and
 * with TransitionSessionInfo as the record type.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_HOST_AUTHENTICATION_FAILED", "E_HOST_TIMEOUT",
		"E_INTERNAL_ERROR"})
public class TransitionSessionInfoIterStartRequest
		implements
		IterStartAPIRequest<TransitionSessionInfoIterStartResponse, TransitionSessionInfo>,
		Serializable {
	private static final long serialVersionUID = 1L;

	// Since the class has no fields, every instance equals every other, and hashCode returns the
	// constant from a bare HashCodeBuilder.
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionInfoIterStartRequest)) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		return new HashCodeBuilder()
		.toHashCode();
	}
}
