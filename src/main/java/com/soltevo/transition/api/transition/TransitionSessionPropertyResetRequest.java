/*
 * Carries the two string inputs of a 'transition-session-property-reset' call, the property name
 * and the session name, and its type parameter pairs it with
 * TransitionSessionPropertyResetResponse. Values arrive through the annotated setters or through
 * the chaining with- methods, which write the same fields. equals and hashCode both read exactly
 * these two fields, so they agree with each other.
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
 * <p>Usage: &lt;transition-session-property-reset&gt;
 *           &lt;property-name&gt;[string]&lt;/property-name&gt;
 *           &lt;session-name&gt;[string]&lt;/session-name&gt;
 *           &lt;/transition-session-property-reset&gt;
 *           <br/>Description: Reset properties of transition session.</p>
 */
@Api("transition-session-property-reset")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INVALID_PROPERTY_NAME", "E_INVALID_SESSION_NAME"})
public class TransitionSessionPropertyResetRequest implements APIRequest<TransitionSessionPropertyResetResponse>, Serializable {

    /**
     * <p>Input parameter 'property-name'.</p>
     *
     * <p>Property name.</p>
     */
    private String propertyName;

    // @Input and @Type tie this setter to the 'property-name' element as a string; the value, null
    // included, is stored with no check.
    @Input("property-name")
    @Type("string")
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    // Same assignment as the setter but returns this, so calls chain, e.g. new
    // TransitionSessionPropertyResetRequest().withPropertyName(p).withSessionName(s).
    public TransitionSessionPropertyResetRequest withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    /**
     * <p>Input parameter 'session-name'.</p>
     *
     * <p>Session name.</p>
     */
    private String sessionName;

    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public TransitionSessionPropertyResetRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    private static final long serialVersionUID = 1L;

    // Value equality over both fields through EqualsBuilder; two nulls count as equal, a null
    // against a non-null does not, and a null obj fails the instanceof test and returns false.
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionPropertyResetRequest)) return false;
        TransitionSessionPropertyResetRequest rhs = (TransitionSessionPropertyResetRequest)obj;
        return new EqualsBuilder()
            .append(propertyName, rhs.propertyName)
            .append(sessionName, rhs.sessionName)
            .isEquals();
    }

    // With HashCodeBuilder's seed 17 and multiplier 37, two null fields give 17*37+0 = 629, then
    // 629*37+0 = 23273; changing a field after the object is used as a hash key moves its hash.
    public int hashCode() {
        return new HashCodeBuilder()
            .append(propertyName)
            .append(sessionName)
            .toHashCode();
    }
}
