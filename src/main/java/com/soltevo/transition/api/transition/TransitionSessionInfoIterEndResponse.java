/*
 * Is the empty reply to "transition-session-info-iter-end", which closes an iteration; it carries
 * no fields.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-info-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionInfoIterEndResponse
		implements
		IterEndAPIResponse<TransitionSessionInfoIterEndRequest>,
		Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * With no state, any two instances of this class are equal, and hashCode returns the fixed
	 * starting value of a bare HashCodeBuilder (17), which keeps the two methods consistent.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionInfoIterEndResponse)) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		return new HashCodeBuilder()
		.toHashCode();
	}
}
