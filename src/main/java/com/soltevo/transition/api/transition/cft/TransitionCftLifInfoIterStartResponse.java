package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterEndAPIRequest;
import com.soltevo.common.zapi.annotation.IterNextAPIRequest;
import com.soltevo.common.zapi.annotation.IterStartAPIResponse;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Opens an iteration. records holds a count and tag names the iteration for the next and end
 * calls.
 */
@Api("transition-cft-lif-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftLifInfoIterStartResponse implements IterStartAPIResponse<TransitionCftLifInfoIterStartRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer records;

    private String tag;

    public TransitionCftLifInfoIterStartResponse() {
    }

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return this.records;
    }

    public TransitionCftLifInfoIterStartResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("tag")
    @Type("string")
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public TransitionCftLifInfoIterStartResponse withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftLifInfoIterStartResponse)) {
            return false;
        }
        TransitionCftLifInfoIterStartResponse that = ((TransitionCftLifInfoIterStartResponse) obj);
        return new EqualsBuilder().append(this.records, that.records).append(this.tag, that.tag).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.records).append(this.tag).toHashCode();
    }

    // The follow-up request carries only the tag; maximum is left null for the caller to set. The
    // tag is read at call time, so set it before calling.
    public IterNextAPIRequest<?> createIterNextRequest() {
        return new TransitionCftLifInfoIterNextRequest().withTag(this.tag);
    }

    // Reuses the same tag to close the iteration. A null tag yields an end request with a null
    // tag.
    public IterEndAPIRequest<?> createIterEndRequest() {
        return new TransitionCftLifInfoIterEndRequest().withTag(this.tag);
    }

}
