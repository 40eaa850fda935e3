package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * &lt;no-smartdoc-scoop&gt;
 * 
 * &lt;transition-session-start&gt; api request object.
 */
@Api("transition-session-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR","E_INVALID_SESSION_NAME","E_NO_ENTRY","E_SESSION_IS_NOT_IN_PREPARATION_STATE"})
public class TransitionSessionStartRequest implements APIRequest<TransitionSessionStartResponse>, Serializable {
    // Version 1 of the serialized form; keep it in step with any field change.
    private static final long serialVersionUID = 1L;

    // A Boolean, so null means no-precheck was not sent, which differs from an explicit false.
    private Boolean noPrecheck;
    private String sessionName;

    /**
     * Get the no-precheck element.
     * 
     * @return noPrecheck
     */
    public Boolean isNoPrecheck() {
        return noPrecheck;
    }
    /**
     * Set the no-precheck element.
     * 
     * @param noPrecheck
     */
    @Input("no-precheck")
    @Type("boolean")
    @Optional
    public void setNoPrecheck(Boolean noPrecheck) {
        this.noPrecheck = noPrecheck;
    }
    /**
     * Set the no-precheck element using a builder pattern.
     * 
     * @param noPrecheck
     * @return a reference to the current object.
     */
    public TransitionSessionStartRequest withNoPrecheck(Boolean noPrecheck) {
        this.noPrecheck = noPrecheck;
        return this;
    }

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
    public TransitionSessionStartRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TransitionSessionStartRequest)) {
            return false;
        }

        TransitionSessionStartRequest rhs = (TransitionSessionStartRequest) obj;
        // Equality compares noPrecheck then sessionName; null only equals null, so an unset flag
        // never equals false.
        return new EqualsBuilder().append(noPrecheck, rhs.noPrecheck).append(sessionName, rhs.sessionName).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(noPrecheck).append(sessionName).toHashCode();
    }
}
