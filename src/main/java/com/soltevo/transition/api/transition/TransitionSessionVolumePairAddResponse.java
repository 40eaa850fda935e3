/*
 * Carries no output fields, so it serves only as the typed response counterpart of
 * TransitionSessionVolumePairAddRequest. It is marked with that request's api name, status and
 * error codes.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * &lt;no-smartdoc-scoop&gt;
 * 
 * &lt;transition-session-volume-pair-add&gt; api response object.
 */
@Api("transition-session-volume-pair-add")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7MODE_VOLUME_NAME_DOES_NOT_EXIST","E_CLUSTER_INFO_NOT_AVAILABLE","E_DUPLICATE_ENTRY","E_HOST_API_ERROR","E_HOST_AUTHENTICATION_FAILED","E_HOST_NOT_REACHABLE","E_HOST_TIMEOUT","E_INTERNAL_ERROR","E_INVALID_7MODE_VOLUME_NAME","E_INVALID_CLUSTER_MODE_VOLUME_NAME","E_INVALID_SESSION_NAME","E_MAXUMUM_VOLUME_PAIRS_LIMIT_REACHED","E_NOT_IN_PREPARATION_STATE","E_NO_ENTRY"})
public class TransitionSessionVolumePairAddResponse implements APIResponse<TransitionSessionVolumePairAddRequest>, Serializable {
    private static final long serialVersionUID = 1L;


    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TransitionSessionVolumePairAddResponse)) {
            return false;
        }

        // With no state to compare, any two instances of this class are equal.
        return true;
    }

    public int hashCode() {
        // Appending nothing leaves the builder at its default initial value of 17. Every instance
        // therefore shares one hash, which agrees with equals treating all instances as equal.
        return new HashCodeBuilder().toHashCode();
    }
}
