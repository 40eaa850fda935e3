/*
 * Receives the start of a LIF iteration: a records count and a tag. The tag links this response to
 * the later calls. createIterNextRequest and createIterEndRequest each build a fresh request that
 * carries this tag. If the tag is not set through setTag or withTag before either method is
 * called, the new request carries null.
 */
package com.soltevo.transition.api.transition;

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

@Api("transition-session-lif-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno(value = { "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY" })
public class TransitionSessionLifInfoIterStartResponse
                implements IterStartAPIResponse<TransitionSessionLifInfoIterStartRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    // attributes
    private Integer records;
    // Passed by reference into each request built by the two factory methods below; a later change
    // to this field affects only requests created after it.
    private String tag;

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return this.records;
    }

    public TransitionSessionLifInfoIterStartResponse withRecords(Integer records) {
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

    public TransitionSessionLifInfoIterStartResponse withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionLifInfoIterStartResponse)) {
            return false;
        }
        TransitionSessionLifInfoIterStartResponse that = (TransitionSessionLifInfoIterStartResponse) obj;
        return new EqualsBuilder().append(this.records, that.records).append(this.tag, that.tag).isEquals();
    }

    @Override
    public int hashCode() {
        // With both fields null the hash is 17 times 37 times 37, or 23273.
        return new HashCodeBuilder().append(this.records).append(this.tag).toHashCode();
    }

    // Each call returns a new TransitionSessionLifInfoIterNextRequest, so requests for successive
    // pages share only the tag value, not an object.
    public IterNextAPIRequest<?> createIterNextRequest() {
        return new TransitionSessionLifInfoIterNextRequest().withTag(this.tag);
    }

    // Built the same way as the next request, so the end request names the same iteration through
    // the same tag.
    public IterEndAPIRequest<?> createIterEndRequest() {
        return new TransitionSessionLifInfoIterEndRequest().withTag(this.tag);
    }
}
