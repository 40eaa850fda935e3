package com.soltevo.transition.api.transition.cft;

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

/**
 * Ends the iteration named by tag. createIterEndRequest on the matching iter-start response fills
 * in that response's tag.
 */
@Api("transition-cft-project-info-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionCftProjectInfoIterEndRequest implements IterEndAPIRequest<TransitionCftProjectInfoIterEndResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until set. A null tag on both sides still compares equal.
     */
    private String tag;

    public TransitionCftProjectInfoIterEndRequest() {
    }

    @Input("tag")
    @Type("string")
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public TransitionCftProjectInfoIterEndRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftProjectInfoIterEndRequest)) {
            return false;
        }
        TransitionCftProjectInfoIterEndRequest that = ((TransitionCftProjectInfoIterEndRequest) obj);
        // Requests with the same tag are equal, as are two requests with no tag.
        return new EqualsBuilder().append(this.tag, that.tag).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.tag).toHashCode();
    }

}
