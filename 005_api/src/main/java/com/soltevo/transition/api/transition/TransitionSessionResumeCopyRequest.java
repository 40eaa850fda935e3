/*
 * Carries the single session-name input of the transition-session-resume-copy call as a mutable,
 * serializable bean. It is typed through APIRequest to TransitionSessionResumeCopyResponse, which
 * holds the job-id the call returns. The input and type annotations sit on the setter, so the
 * builder method is only a second way to store the same field. Equality and hashing both rest on
 * sessionName alone.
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
 * &lt;no-smartdoc-scoop&gt;
 * 
 * &lt;transition-session-resume-copy&gt; api request object.
 */
@Api("transition-session-resume-copy")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionResumeCopyRequest implements APIRequest<TransitionSessionResumeCopyResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    // Null until set; nothing here checks the name for being empty or unknown.
    private String sessionName;

    /**
     * Get the session-name element.
     * 
     * @return sessionName
     */
    public String getSessionName() {
        return sessionName;
    }
    /**
     * Set the session-name element.
     * 
     * @param sessionName
     */
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }
    /**
     * Set the session-name element using a builder pattern.
     * 
     * @param sessionName
     * @return a reference to the current object.
     */
    public TransitionSessionResumeCopyRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    // Two requests whose names are both null compare equal, because EqualsBuilder treats a pair of
    // nulls as equal.
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TransitionSessionResumeCopyRequest)) {
            return false;
        }

        TransitionSessionResumeCopyRequest rhs = (TransitionSessionResumeCopyRequest) obj;
        return new EqualsBuilder().append(sessionName, rhs.sessionName).isEquals();
    }

    public int hashCode() {
        // Built from the same single field as equals, so equal requests always hash alike.
        return new HashCodeBuilder().append(sessionName).toHashCode();
    }
}
