package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Response for "transition-credentials-modify"; it has no fields, so only the error codes tell
 * about failure.
 */
@Api("transition-credentials-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_HOST_AUTHENTICATION_FAILED", "E_HOST_NOT_REACHABLE", "E_NO_ENTRY"})
public class TransitionCredentialsModifyResponse
    implements APIResponse<TransitionCredentialsModifyRequest>, Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Checks for equality; two objects are considered equal iff they have identical attribute values.
	 *
	 */
    @Override
	public boolean equals(Object obj) {
	    if (obj == this) {
	        return true;
	    }

	    if (!(obj instanceof TransitionCredentialsModifyResponse)) {
	        return false;
	    }

	    // With no fields, every instance equals every other instance.
	    return true;
	}

	/**
	 * Generates a hash-code for the occurrence, based on attribute values.
	 *
	 */
    @Override
	public int hashCode() {
		// Returns one constant for all instances, which fits the equals above.
		return new HashCodeBuilder()
			.toHashCode();
	}

}
