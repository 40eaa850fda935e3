package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 Renames the specified transition session to a new name.
 ERRNO:
 *   E_DUPLICATE_ENTRY
 *         A session with the new name already exists.
 *   E_INTERNAL_ERROR
 *         An internal error occurred.
 *   E_INVALID_SESSION_NAME
 *         session name does not comply with rules.
 *   E_NOT_IN_PREPARATION_STATE
 *         release session info while session is not in preparation state
 *   E_NO_ENTRY
 *         The source volume specified in this command becomes unavailable
 *         for some reason.
 *   E_SESSION_HAS_JOBS
 *         Cannot rename session because a job is running
 */
@Api("transition-session-rename")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_DUPLICATE_ENTRY", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME",
        "E_NOT_IN_PREPARATION_STATE", "E_NO_ENTRY", "E_SESSION_HAS_JOBS"})
public class TransitionSessionRenameResponse implements APIResponse<TransitionSessionRenameRequest>, Serializable {

    // Fixed serial version; changing it breaks deserialization.
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        // Fieldless response, so all instances are equal; null fails the instanceof test.
        return (obj instanceof TransitionSessionRenameResponse);
    }

    @Override
    public int hashCode() {
        // Constant hash that matches the all-equal equals.
        return new HashCodeBuilder()
                .toHashCode();
    }

}
