package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 Disassociates the specified 7-mode primary storage system from the specified
 *   transition session.
 ERRNO:
 *   E_NO_ENTRY
 *         7-mode snapmirror source host information does not exist
 *   E_SESSION_NAME_DOES_NOT_EXIST
 *         session-name does not exist in the local filer
 */
@Api("transition-session-remove-7-mode-primary-storage-system-info")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_NO_ENTRY", "E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionRemove7ModePrimaryStorageSystemInfoResponse
        implements APIResponse<TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest>, Serializable {

    // Fixed serial version; changing it breaks deserialization.
    private static final long serialVersionUID = 1L;

    // The response has no fields, so every instance equals every other.
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        // Any instance of this type is equal; null fails the instanceof test.
        return (obj instanceof TransitionSessionRemove7ModePrimaryStorageSystemInfoResponse);
    }

    @Override
    public int hashCode() {
        // An empty builder gives the same constant for every instance, which matches equals.
        return new HashCodeBuilder()
                .toHashCode();
    }

}
