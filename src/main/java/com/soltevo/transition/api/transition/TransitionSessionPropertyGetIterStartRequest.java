/*
 * Carries the inputs that open the session property iteration: the session whose properties are
 * read and an optional property name. The paired start response returns a tag that the next and
 * end requests carry forward, so this request comes first. The IterStartAPIRequest type argument
 * names TransitionApiProperty as the element type the iteration yields.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-property-get-iter-start")
@Status(StatusEnum.UNSUPPORTED)
public class TransitionSessionPropertyGetIterStartRequest
        implements IterStartAPIRequest<TransitionSessionPropertyGetIterStartResponse, TransitionApiProperty>,
        Serializable {
    private static final long serialVersionUID = 1L;
    private String propertyName;
    private String sessionName;

    @Input("property-name")
    @Type("string")
    @Optional
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public TransitionSessionPropertyGetIterStartRequest withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public TransitionSessionPropertyGetIterStartRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionPropertyGetIterStartRequest)) {
            return false;
        }
        final TransitionSessionPropertyGetIterStartRequest that = (TransitionSessionPropertyGetIterStartRequest) obj;
        // propertyName first, then sessionName; hashCode appends them in the same order so the two
        // methods stay consistent.
        return new EqualsBuilder().append(this.propertyName, that.propertyName)
            .append(this.sessionName, that.sessionName).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.propertyName)
            .append(this.sessionName).toHashCode();
    }
}
