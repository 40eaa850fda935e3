/*
 * Models the request that closes a volume-pair iteration, holding only the tag that names which
 * iteration to end. TransitionSessionVolumePairInfoIterStartResponse.createIterEndRequest builds
 * one of these with the tag it received. The tag can also be set directly through the setter or
 * the chaining withTag. Equality and hashing use the tag alone.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterEndAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-volume-pair-info-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionVolumePairInfoIterEndRequest implements IterEndAPIRequest<TransitionSessionVolumePairInfoIterEndResponse>, Serializable {
    private static final long serialVersionUID = 1L;
    private String tag;

    @Input("tag")
    @Type("string")
    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getTag() {
        return tag;
    }
    public TransitionSessionVolumePairInfoIterEndRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionSessionVolumePairInfoIterEndRequest)) return false;
		TransitionSessionVolumePairInfoIterEndRequest that = (TransitionSessionVolumePairInfoIterEndRequest)obj;
		// Two end requests with the same tag compare equal, and so do two that both have a null
		// tag.
		return new EqualsBuilder().append(this.tag, that.tag).isEquals();
	}
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
        	.append(this.tag)
        	.toHashCode();
    }

}
