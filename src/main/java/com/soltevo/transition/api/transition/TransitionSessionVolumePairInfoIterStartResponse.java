/*
 * Carries the result of opening a volume-pair iteration, a record count and a tag, and builds the
 * follow-up requests that use that tag. createIterNextRequest and createIterEndRequest each copy
 * the current tag into a new next or end request. A caller that starts an iteration can therefore
 * pass the tag on without handling it directly. Equality and hashing cover both the count and the
 * tag.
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

@Api("transition-session-volume-pair-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_SESSION_NAME_DOES_NOT_EXIST")
public class TransitionSessionVolumePairInfoIterStartResponse implements IterStartAPIResponse<TransitionSessionVolumePairInfoIterStartRequest>, Serializable {
    private static final long serialVersionUID = 1L;
    private Integer records;
    /**
     * The only link between this response and the requests it creates. Each creator reads the tag
     * at call time, so setting it after those requests were built does not change them.
     */
    private String tag;

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }
    public Integer getRecords() {
        return records;
    }
    public TransitionSessionVolumePairInfoIterStartResponse withRecords(Integer records) {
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
    public TransitionSessionVolumePairInfoIterStartResponse withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionSessionVolumePairInfoIterStartResponse)) return false;
		TransitionSessionVolumePairInfoIterStartResponse that = (TransitionSessionVolumePairInfoIterStartResponse)obj;
		return new EqualsBuilder().append(this.records, that.records).append(this.tag, that.tag).isEquals();
	}
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
        	.append(this.records)
        	.append(this.tag)
        	.toHashCode();
    }

    public IterNextAPIRequest<?> createIterNextRequest() {
        // Leaves maximum unset on the new request. If tag is null, the request carries a null tag.
        return new TransitionSessionVolumePairInfoIterNextRequest().withTag(tag);
    }
    public IterEndAPIRequest<?> createIterEndRequest() {
        return new TransitionSessionVolumePairInfoIterEndRequest().withTag(tag);
    }

}
