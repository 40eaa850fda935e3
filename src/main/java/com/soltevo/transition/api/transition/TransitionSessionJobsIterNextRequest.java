/*
 * Request for the next batch of records from a session-jobs iteration, carrying the iteration's
 * tag and a maximum count. The tag normally comes from a start response, which builds this request
 * through its createIterNextRequest method. The generic parameter fixes the answer type as
 * TransitionSessionJobsIterNextResponse. Equality and hashing cover both fields, so two requests
 * with the same tag and maximum compare equal.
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

@Api("transition-session-jobs-iter-next")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionJobsIterNextRequest
        implements IterNextAPIRequest<TransitionSessionJobsIterNextResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so it stays null until a setter or wither supplies a value.
     */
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
     * Sets the field on this same instance and returns it, so calls chain; no copy is made.
     */
    public TransitionSessionJobsIterNextRequest withMaximum(Integer maximum) {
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

    public TransitionSessionJobsIterNextRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionJobsIterNextRequest)) {
            return false;
        }

        TransitionSessionJobsIterNextRequest that = (TransitionSessionJobsIterNextRequest) obj;

        // EqualsBuilder compares each pair with null handling, so two null maximums or two null
        // tags count as equal.
        return new EqualsBuilder().
                append(this.maximum, that.maximum).
                append(this.tag, that.tag).
                isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
                append(this.maximum).
                append(this.tag).
                toHashCode();
    }

}
