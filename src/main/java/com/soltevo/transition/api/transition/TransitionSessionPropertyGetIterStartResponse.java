/*
 * Carries the result of opening the session property iteration: a records count and the tag that
 * identifies the iteration. createIterNextRequest and createIterEndRequest each build the
 * follow-up request from this tag, so the next and end calls refer to the iteration that this
 * start call opened. Equality and hashing cover records and tag.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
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

@Api("transition-session-property-get-iter-start")
@Status(StatusEnum.UNSUPPORTED)
public class TransitionSessionPropertyGetIterStartResponse
        implements IterStartAPIResponse<TransitionSessionPropertyGetIterStartRequest>, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set; a null tag is passed along unchanged into both follow-up requests.
     */
    private Integer records;
    private String tag;

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return records;
    }

    public TransitionSessionPropertyGetIterStartResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("tag")
    @Type("string")
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public TransitionSessionPropertyGetIterStartResponse withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionPropertyGetIterStartResponse)) {
            return false;
        }
        final TransitionSessionPropertyGetIterStartResponse that = (TransitionSessionPropertyGetIterStartResponse) obj;
        return new EqualsBuilder().append(this.records, that.records)
            .append(this.tag, that.tag).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.records)
            .append(this.tag).toHashCode();
    }

    /**
     * Only the tag is copied; maximum is left null for the caller to set, e.g.
     * ((TransitionSessionPropertyGetIterNextRequest) r).withMaximum(20), and each call returns a
     * new request object.
     */
    public IterNextAPIRequest<?> createIterNextRequest() {
        return new TransitionSessionPropertyGetIterNextRequest().withTag(tag);
    }

    /**
     * Builds the end request from the same tag, so it closes the iteration this response opened;
     * each call returns a new request object.
     */
    public IterEndAPIRequest<?> createIterEndRequest() {
        return new TransitionSessionPropertyGetIterEndRequest().withTag(tag);
    }
}
