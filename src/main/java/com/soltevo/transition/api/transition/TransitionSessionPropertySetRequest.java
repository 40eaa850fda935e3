/*
 * Carries the three string inputs of a 'transition-session-property-set' call: a session, a
 * property and the value to give it. The class is typed as the request for
 * TransitionSessionPropertySetResponse. Fields are filled by the annotated setters or by the with-
 * methods, which assign the same fields and return this for chaining. equals and hashCode read all
 * three fields in the same order, so equal requests hash alike.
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
 * <p>Usage: &lt;transition-session-property-set&gt;
 *           &lt;property-name&gt;[string]&lt;/property-name&gt;
 *           &lt;property-value&gt;[string]&lt;/property-value&gt;
 *           &lt;session-name&gt;[string]&lt;/session-name&gt;
 *           &lt;/transition-session-property-set&gt;
 *           <br/>Description: Set properties of transition session.</p>
 */
@Api("transition-session-property-set")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INVALID_CLUSTER_AUDIT_SAVEAS_PATH", "E_INVALID_PROPERTY_NAME", "E_INVALID_SESSION_NAME"})
public class TransitionSessionPropertySetRequest implements APIRequest<TransitionSessionPropertySetResponse>, Serializable {

    /**
     * <p>Input parameter 'property-name'.</p>
     *
     * <p>Property name.</p>
     */
    private String propertyName;

    // Bound to the 'property-name' element as a string; the value is stored unchecked, null
    // included.
    @Input("property-name")
    @Type("string")
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public TransitionSessionPropertySetRequest withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    /**
     * <p>Input parameter 'property-value'.</p>
     *
     * <p>Property value.</p>
     */
    private String propertyValue;

    // Bound to the 'property-value' element; the value is kept as a string whatever the property,
    // and this class does no parsing or conversion of it.
    @Input("property-value")
    @Type("string")
    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyValue() {
        return this.propertyValue;
    }

    // Chaining variant of setPropertyValue; it mutates this instance rather than building a copy.
    public TransitionSessionPropertySetRequest withPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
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

    public TransitionSessionPropertySetRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    private static final long serialVersionUID = 1L;

    // Compares the three fields in turn with EqualsBuilder; null matches only null, so a request
    // with no property-value set differs from one where it is set.
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionPropertySetRequest)) return false;
        TransitionSessionPropertySetRequest rhs = (TransitionSessionPropertySetRequest)obj;
        return new EqualsBuilder()
            .append(propertyName, rhs.propertyName)
            .append(propertyValue, rhs.propertyValue)
            .append(sessionName, rhs.sessionName)
            .isEquals();
    }

    // With all three fields null the result is 17*37 = 629, 629*37 = 23273, then 23273*37 =
    // 861101; mutating any field afterwards changes the hash.
    public int hashCode() {
        return new HashCodeBuilder()
            .append(propertyName)
            .append(propertyValue)
            .append(sessionName)
            .toHashCode();
    }
}
