/*
 * Carries the single 'session-name' input of a 'transition-session-resume-copy' call and is typed
 * as the request for TransitionSessionResumeCopyResponse, whose reply carries a job id. The
 * session name is set through the annotated setter or the chaining withSessionName, and it alone
 * drives equals and hashCode.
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
 * <p>Usage: &lt;transition-session-resume-copy&gt;
 *           &lt;session-name&gt;[string]&lt;/session-name&gt;
 *           &lt;/transition-session-resume-copy&gt;</p>
 */
@Api("transition-session-resume-copy")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7_MODE_HOST_BUSY", "E_CLUSTER_BUSY", "E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionResumeCopyRequest implements APIRequest<TransitionSessionResumeCopyResponse>, Serializable {

    /**
     * <p>Input parameter 'session-name'.</p>
     *
     * <p>Session name.</p>
     */
    private String sessionName;

    // Bound to the 'session-name' string element; no check is made here, so null or blank names
    // are stored as given.
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    // Writes the same field as setSessionName and returns this instance, not a copy.
    public TransitionSessionResumeCopyRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    private static final long serialVersionUID = 1L;

    // Equal exactly when the session names match, two nulls included.
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionResumeCopyRequest)) return false;
        TransitionSessionResumeCopyRequest rhs = (TransitionSessionResumeCopyRequest)obj;
        return new EqualsBuilder()
            .append(sessionName, rhs.sessionName)
            .isEquals();
    }

    // Only one field, so the hash is 17*37 plus the name's hash; a null name gives 629.
    public int hashCode() {
        return new HashCodeBuilder()
            .append(sessionName)
            .toHashCode();
    }
}
