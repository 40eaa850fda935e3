package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterNextAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Asks for the next batch of the iteration named by the tag.
 */
@Api("transition-session-resultentry-objects-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionResultentryObjectsIterNextRequest implements IterNextAPIRequest<TransitionSessionResultentryObjectsIterNextResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it can stay unset. A null maximum equals only another null maximum, never a
     * number.
     */
    private Integer maximum;

    private String tag;

    public TransitionSessionResultentryObjectsIterNextRequest() {
    }

    @Input("maximum")
    @Type("integer")
    public void setMaximum(Integer maximum) {
        this.maximum = maximum;
    }

    public Integer getMaximum() {
        return this.maximum;
    }

    /**
     * Mutates and returns this for chaining. The start response does not set this field when it
     * builds the request.
     */
    public TransitionSessionResultentryObjectsIterNextRequest withMaximum(Integer maximum) {
        this.maximum = maximum;
        return this;
    }

    @Input("tag")
    @Type("string")
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public TransitionSessionResultentryObjectsIterNextRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionResultentryObjectsIterNextRequest)) {
            return false;
        }
        TransitionSessionResultentryObjectsIterNextRequest that = ((TransitionSessionResultentryObjectsIterNextRequest) obj);
        // Both fields must match. Keep the fields here and in hashCode the same, or equal requests
        // could hash differently.
        return new EqualsBuilder().append(this.maximum, that.maximum).append(this.tag, that.tag).isEquals();
    }

    @Override
    public int hashCode() {
        // Same two fields in the same order as equals.
        return new HashCodeBuilder().append(this.maximum).append(this.tag).toHashCode();
    }

}
