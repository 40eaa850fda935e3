/*
 * Holds the inputs for fetching the next batch of volume-pair records from an open iteration: the
 * tag naming the iteration and a maximum record count. A start response's createIterNextRequest
 * builds one with the tag already set and maximum left null. The caller fills maximum in through
 * setMaximum or the chaining withMaximum. Both fields take part in equals and hashCode.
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

@Api("transition-session-volume-pair-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionVolumePairInfoIterNextRequest implements IterNextAPIRequest<TransitionSessionVolumePairInfoIterNextResponse>, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Integer, so it can stay null when no maximum is given. It is null in requests built by
     * the start response until the caller sets it.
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
    public TransitionSessionVolumePairInfoIterNextRequest withMaximum(Integer maximum) {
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
    public TransitionSessionVolumePairInfoIterNextRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionSessionVolumePairInfoIterNextRequest)) return false;
		TransitionSessionVolumePairInfoIterNextRequest that = (TransitionSessionVolumePairInfoIterNextRequest)obj;
		// Requests with the same tag but different maximum values are not equal, because both
		// fields are compared.
		return new EqualsBuilder().append(this.maximum, that.maximum).append(this.tag, that.tag).isEquals();
	}
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
        	.append(this.maximum)
        	.append(this.tag)
        	.toHashCode();
    }

}
