package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Response for "transition-credentials-add"; it has no fields and only tells that the call
 * finished.
 */
@Api("transition-credentials-add")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_DUPLICATE_ENTRY", "E_HOST_API_ERROR", "E_HOST_AUTHENTICATION_FAILED", "E_HOST_IS_PAIRED_WITH_DIFFERENT_USER", "E_HOST_NAME_EMPTY", "E_HOST_NOT_REACHABLE", "E_HOST_TIMEOUT"})
public class TransitionCredentialsAddResponse
    implements APIResponse<TransitionCredentialsAddRequest>, Serializable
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

	    if (!(obj instanceof TransitionCredentialsAddResponse)) {
	        return false;
	    }

	    // With no fields, any two instances of this type are equal.
	    return true;
	}

	/**
	 * Generates a hash-code for the occurrence, based on attribute values.
	 *
	 */
    @Override
	public int hashCode() {
		// An empty builder gives the same constant hash for every instance, which matches equals
		// treating all instances as equal.
		return new HashCodeBuilder()
			.toHashCode();
	}

}
