/*
 * Request for the next batch of records from a LIF-info iteration, identified by its tag and
 * limited by a maximum count. It mirrors the session-jobs next request field for field but is
 * typed to return TransitionSessionLifInfoIterNextResponse. Equality and hashing include both
 * fields.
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

@Api("transition-session-lif-info-iter-next")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionLifInfoIterNextRequest implements IterNextAPIRequest<TransitionSessionLifInfoIterNextResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so it is null when never set.
     */
    private Integer maximum;
    /**
     * Compared by string equality, so two requests are equal only if their tags match exactly.
     */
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
     * Mutates and returns this instance, so the maximum and the tag can be set in one chain.
     */
    public TransitionSessionLifInfoIterNextRequest withMaximum(Integer maximum) {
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

    public TransitionSessionLifInfoIterNextRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionLifInfoIterNextRequest)) {
            return false;
        }

        TransitionSessionLifInfoIterNextRequest that = (TransitionSessionLifInfoIterNextRequest) obj;

        // Two null tags, or two null maximums, count as equal here.
        return new EqualsBuilder().
                append(this.maximum, that.maximum).
                append(this.tag, that.tag).
                isEquals();
    }

    @Override
    public int hashCode() {
        // For maximum 10 and a null tag the result is ((17*37)+10)*37*37 = 874791.
        return new HashCodeBuilder().
                append(this.maximum).
                append(this.tag).
                toHashCode();
    }

}
