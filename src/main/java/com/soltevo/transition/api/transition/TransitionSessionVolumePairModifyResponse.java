/*
 * Represents the reply to the volume-pair modify call, which has no output fields. It declares the
 * same error codes as its request.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-volume-pair-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno({ "E_7MODE_VOLUME_NAME_DOES_NOT_EXIST", "E_CANNOT_MODIFY_VOLUME_PAIR", "E_CLUSTER_INFO_NOT_AVAILABLE", "E_DUPLICATE_ENTRY", "E_HOST_API_ERROR", "E_HOST_AUTHENTICATION_FAILED", "E_HOST_NOT_REACHABLE", "E_HOST_TIMEOUT", "E_INTERNAL_ERROR", "E_INVALID_7MODE_VOLUME_NAME", "E_INVALID_CLUSTER_MODE_VOLUME_NAME", "E_INVALID_SESSION_NAME", "E_NOT_IN_PREPARATION_STATE", "E_NO_ENTRY" })
public class TransitionSessionVolumePairModifyResponse implements APIResponse<TransitionSessionVolumePairModifyRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    
    @Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		// With no fields, any instance of this class equals any other, including an instance of a
		// subclass. hashCode below returns the same HashCodeBuilder starting constant for all of
		// them, which keeps the two methods consistent.
		return obj instanceof TransitionSessionVolumePairModifyResponse;
	}
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
        	.toHashCode();
    }

}
