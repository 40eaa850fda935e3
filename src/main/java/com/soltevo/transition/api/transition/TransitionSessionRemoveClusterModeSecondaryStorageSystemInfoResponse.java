package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 Disassociates the specified ontap secondary host system from the specified
 *   transition session.
 ERRNO:
 *   E_NO_ENTRY
 *         transition name does not exist
 *   E_SESSION_NAME_DOES_NOT_EXIST
 *         session-name does not exist in the local filer
 */
@Api("transition-session-remove-cluster-mode-secondary-storage-system-info")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_NO_ENTRY", "E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoResponse
        implements APIResponse<TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest>, Serializable {

    // Fixed serial version; changing it breaks deserialization.
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        // With no fields, any instance of this type is equal and null is not.
        return (obj instanceof TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoResponse);
    }

    @Override
    public int hashCode() {
        // Constant hash for every instance, consistent with the all-equal equals.
        return new HashCodeBuilder()
                .toHashCode();
    }

}
