/*
 * Empty response type, tied to TransitionSessionVolumePairRemoveRequest through its generic
 * parameter. Its annotations name the API, an UNSUPPORTED status and the error codes the call may
 * report, and it carries no fields.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-volume-pair-remove")
@Status(StatusEnum.UNSUPPORTED)
@Errno(value = {"E_7MODE_VOLUME_NAME_DOES_NOT_EXIST", "E_INTERNAL_ERROR", "E_INVALID_7MODE_VOLUME_NAME", "E_INVALID_SESSION_NAME", "E_NOT_IN_PREPARATION_STATE", "E_NO_ENTRY"})
public class TransitionSessionVolumePairRemoveResponse implements APIResponse<TransitionSessionVolumePairRemoveRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TransitionSessionVolumePairRemoveResponse) {
            // With no fields to compare, any instance of this type equals any other.
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // No values are appended, so this returns HashCodeBuilder's seed of 17 for every instance.
        return new HashCodeBuilder().toHashCode();
    }
}
