/*
 * Carries the single 'session-name' input of a 'transition-session-resync' call and is typed as
 * the request for TransitionSessionResyncResponse, which answers with a job id. The name is set by
 * the annotated setter or by the chaining withSessionName, and equals and hashCode depend on it
 * alone.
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

/**
 * <p>Usage: &lt;transition-session-resync&gt;
 *           &lt;session-name&gt;[string]&lt;/session-name&gt;
 *           &lt;/transition-session-resync&gt;</p>
 */
@Api("transition-session-resync")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7_MODE_HOST_BUSY", "E_CLUSTER_BUSY", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionResyncRequest implements APIRequest<TransitionSessionResyncResponse>, Serializable {

    /**
     * <p>Input parameter 'session-name'.</p>
     *
     * <p>Session name.</p>
     */
    private String sessionName;

    // Bound to the 'session-name' string element; the value is stored unchecked, null included.
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    // Writes the same field as setSessionName and returns this instance, not a copy.
    public TransitionSessionResyncRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    private static final long serialVersionUID = 1L;

    // Equality is decided by the session name only; two requests with null names are equal.
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionResyncRequest)) return false;
        TransitionSessionResyncRequest rhs = (TransitionSessionResyncRequest)obj;
        return new EqualsBuilder()
            .append(sessionName, rhs.sessionName)
            .isEquals();
    }

    // Gives 629 (17*37) for a null name, otherwise 629 plus the name's own hash.
    public int hashCode() {
        return new HashCodeBuilder()
            .append(sessionName)
            .toHashCode();
    }
}
