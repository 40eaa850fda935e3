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

/**
 pause a precopy/copy session, that is currently running by the job
 ERRNO:
 *   E_SESSION_NAME_DOES_NOT_EXIST
 *         session-name does not exist in the local filer
 */
@Api("transition-session-pause-copy")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_SESSION_NAME_DOES_NOT_EXIST")
public class TransitionSessionPauseCopyRequest implements APIRequest<TransitionSessionPauseCopyResponse>, Serializable {

    /**
     * Fixed serial version; changing it breaks deserialization of request objects already
     * serialized with this value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only field of the request, so it alone decides equals and hashCode; null is stored as given,
     * and no check is made here.
     */
    private String sessionName;

    /**
     * params:
     * name: session-name
     * optional: false, enum: false, repeatable: false
     * description: Name of the session.
     * type: string
     */
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    /**
     * params:
     * name: session-name
     * optional: false, enum: false, repeatable: false
     * description: Name of the session.
     * type: string
     */
    public String getSessionName() {
        return sessionName;
    }

    /**
     * <p>The name of the session.</p>
     */
    public TransitionSessionPauseCopyRequest withSessionName(String sessionName) {
        // Fluent form of the setter: same assignment, but returns this so calls can be chained.
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // Same reference short-circuits before any field comparison.
        if (obj == this)
            return true;

        // instanceof also rejects null, so equals(null) returns false without a null check.
        if (!(obj instanceof TransitionSessionPauseCopyRequest))
            return false;

        TransitionSessionPauseCopyRequest that = (TransitionSessionPauseCopyRequest) obj;

        // EqualsBuilder treats two null session names as equal, so two empty requests compare
        // equal.
        return new EqualsBuilder()
                .append(this.sessionName, that.sessionName)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping equal requests in the same
        // hash bucket.
        return new HashCodeBuilder()
                .append(sessionName)
                .toHashCode();
    }

}
