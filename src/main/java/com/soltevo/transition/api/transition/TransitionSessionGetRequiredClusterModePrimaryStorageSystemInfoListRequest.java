/*
 * Wraps the "session-name" input of the call that lists required cluster-mode primary storage
 * systems. It is paired with the matching list response through its generic type. The session name
 * is the only state, set through the annotated setter or the chaining with-method, and it drives
 * both equals and hashCode.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api(value = "transition-session-get-required-cluster-mode-primary-storage-system-info-list")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno(value = { "E_INTERNAL_ERROR" })
public class TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListRequest
                implements
                APIRequest<TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListResponse>,
                Serializable {

    private static final long serialVersionUID = 1L;

    // Starts as null; this class places no limit on its content.
    private String sessionName;

    @Input(value = "session-name")
    @Type(value = "string")
    public void setSessionName(final String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return sessionName;
    }

    // Performs the same assignment as the setter, returning this so construction can be chained.
    public TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListRequest withSessionName(final String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListRequest)) {
            return false;
        }

        TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListRequest that = 
                        (TransitionSessionGetRequiredClusterModePrimaryStorageSystemInfoListRequest) obj;

        // Equal when both names are equal or both null, because EqualsBuilder handles the null
        // pair.
        return new EqualsBuilder().append(sessionName, that.sessionName).isEquals();
    }

    @Override
    public int hashCode() {
        // A null name hashes to 17 * 37 = 629; any other name adds its own hashCode to 629.
        return new HashCodeBuilder().append(sessionName).toHashCode();
    }
}
