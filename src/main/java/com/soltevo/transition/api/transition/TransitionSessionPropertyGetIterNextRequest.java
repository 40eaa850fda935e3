/*
 * Carries the inputs of the next step of the session property iteration: the tag that identifies
 * the iteration and the maximum number of records wanted in this call. A start response builds one
 * of these with only the tag set, leaving maximum null for the caller to fill. Equality and
 * hashing cover both fields.
 */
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

@Api("transition-session-property-get-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionPropertyGetIterNextRequest
        implements IterNextAPIRequest<TransitionSessionPropertyGetIterNextResponse>, Serializable {
    private static final long serialVersionUID = 1L;
    private Integer maximum;
    private String tag;

    @Input("maximum")
    @Type("integer")
    public void setMaximum(Integer maximum) {
        this.maximum = maximum;
    }

    public Integer getMaximum() {
        return maximum;
    }

    /**
     * createIterNextRequest returns IterNextAPIRequest<?>, so its result must be cast to this
     * class before calling withMaximum on it.
     */
    public TransitionSessionPropertyGetIterNextRequest withMaximum(Integer maximum) {
        this.maximum = maximum;
        return this;
    }

    @Input("tag")
    @Type("string")
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public TransitionSessionPropertyGetIterNextRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionPropertyGetIterNextRequest)) {
            return false;
        }
        final TransitionSessionPropertyGetIterNextRequest that = (TransitionSessionPropertyGetIterNextRequest) obj;
        // Compares maximum then tag; two requests for the same tag but different maximums are not
        // equal.
        return new EqualsBuilder().append(this.maximum, that.maximum)
            .append(this.tag, that.tag).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.maximum)
            .append(this.tag).toHashCode();
    }
}
