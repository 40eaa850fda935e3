/*
 * Empty response to the iteration-end call; it holds no data, so all instances compare equal and
 * share one hash value.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-7-mode-primary-storage-system-info-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSession7ModePrimaryStorageSystemInfoIterEndResponse implements IterEndAPIResponse<TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    public TransitionSession7ModePrimaryStorageSystemInfoIterEndResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSession7ModePrimaryStorageSystemInfoIterEndResponse)) {
            return false;
        }
        // There are no fields to compare, so any instance of this type matches.
        return true;
    }

    @Override
    public int hashCode() {
        // An empty HashCodeBuilder returns its seed of 17 for every instance, which keeps it
        // consistent with the all-equal equals above.
        return new HashCodeBuilder().toHashCode();
    }

}
