/*
 * Wraps the "session-name" input of the call that lists required 7-Mode primary storage systems.
 * It is paired with the matching list response through its generic type. The session name is its
 * only state, and equals and hashCode use nothing else. The name can be set through the annotated
 * setter or the chaining with-method.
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

@Api(value = "transition-session-get-required-7-mode-primary-storage-system-info-list")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno(value = { "E_INTERNAL_ERROR" })
public class TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest implements
                                                                                APIRequest<TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse>,
                                                                                Serializable {

    private static final long serialVersionUID = 1L;

    // Starts as null; nothing in this class checks the value before it is sent.
    private String sessionName;

    @Input(value = "session-name")
    @Type(value = "string")
    public void setSessionName(final String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return sessionName;
    }

    // Performs the same assignment as setSessionName and returns this for chaining.
    public TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest withSessionName(final String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest)) {
            return false;
        }

        TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest that = (TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest) obj;

        // Names are compared with equals, and two null names count as equal.
        return new EqualsBuilder().append(sessionName, that.sessionName).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, giving 629 for a null name or 629 plus the name's
        // hash.
        return new HashCodeBuilder().append(sessionName).toHashCode();
    }
}
