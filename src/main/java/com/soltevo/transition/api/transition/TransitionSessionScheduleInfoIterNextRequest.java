/*
 * Carries the input for one page of the schedule-info iteration: the tag that names the iteration
 * and the largest number of records to return. The start response's createIterNextRequest usually
 * builds these and fills only the tag, so maximum stays null until a caller sets it. Equality and
 * hashing cover both fields, so two requests for the same tag and page size can stand in for each
 * other as map keys.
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

@Api("transition-session-schedule-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INVALID_TAG"})
public class TransitionSessionScheduleInfoIterNextRequest implements IterNextAPIRequest<TransitionSessionScheduleInfoIterNextResponse>, Serializable {

	private static final long serialVersionUID = 1L;

	// Boxed so that an unset maximum stays null instead of defaulting to zero.
	private Integer maximum;
	private String tag;
	
	@Input("maximum") @Type("integer") 
	public void setMaximum(Integer val) {
		this.maximum = val;
	}
	public Integer getMaximum() {
		return this.maximum;
	}
	// Returns this same instance so calls chain, e.g. new
	// TransitionSessionScheduleInfoIterNextRequest().withTag(t).withMaximum(20).
	public TransitionSessionScheduleInfoIterNextRequest withMaximum(Integer val) {
		this.setMaximum(val);
		return this;
	}
	
	@Input("tag") @Type("string") 
	public void setTag(String val) {
		this.tag = val;
	}
	public String getTag() {
		return this.tag;
	}
	public TransitionSessionScheduleInfoIterNextRequest withTag(String val) {
		this.setTag(val);
		return this;
	}
	
    // A null argument fails the instanceof test and yields false. EqualsBuilder treats two null
    // fields as equal.
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof TransitionSessionScheduleInfoIterNextRequest))
            return false;
        TransitionSessionScheduleInfoIterNextRequest rhs = (TransitionSessionScheduleInfoIterNextRequest) obj;
        return new EqualsBuilder()
                .append(this.maximum, rhs.maximum)
                .append(this.tag, rhs.tag)
                .isEquals();
    }

    // Hashes the same fields as equals, so equal requests share a hash code.
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.maximum)
                .append(this.tag)
                .toHashCode();
    }
}
