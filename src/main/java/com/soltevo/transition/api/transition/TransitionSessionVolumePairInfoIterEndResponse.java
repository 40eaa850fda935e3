/*
 * Represents the empty reply to the iteration-end call. It has no fields, so every instance equals
 * every other and all of them share one hash code.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-volume-pair-info-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionVolumePairInfoIterEndResponse implements IterEndAPIResponse<TransitionSessionVolumePairInfoIterEndRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    
    @Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		return obj instanceof TransitionSessionVolumePairInfoIterEndResponse;
	}
    @Override
    public int hashCode() {
        // With nothing appended, HashCodeBuilder returns its fixed starting value, the same
        // constant for every instance, which matches the always-equal equals above.
        return new HashCodeBuilder()
        	.toHashCode();
    }

}
