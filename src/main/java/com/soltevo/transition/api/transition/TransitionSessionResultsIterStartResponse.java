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

/**
 * &lt;no-smartdoc-scoop&gt;
 * 
 * &lt;transition-session-results-iter-start&gt; api response object.
 */
@Api("transition-session-results-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR","E_INVALID_JOB_ID","E_NO_ENTRY"})
public class TransitionSessionResultsIterStartResponse implements IterStartAPIResponse<TransitionSessionResultsIterStartRequest>, Serializable {
    // Version 1 of the serialized form; keep it in step with any field change.
    private static final long serialVersionUID = 1L;

    private Integer records;
    // The tag from iter-start is the only link to the later next and end calls; both requests
    // built below carry it.
    private String tag;

    /**
     * Get the records element.
     * 
     * @return records
     */
    public Integer getRecords() {
        return records;
    }
    /**
     * Set the records element.
     * 
     * @param records
     */
    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }
    /**
     * Set the records element using a builder pattern.
     * 
     * @param records
     * @return a reference to the current object.
     */
    public TransitionSessionResultsIterStartResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    /**
     * Get the tag element.
     * 
     * @return tag
     */
    public String getTag() {
        return tag;
    }
    /**
     * Set the tag element.
     * 
     * @param tag
     */
    @Output("tag")
    @Type("string")
    public void setTag(String tag) {
        this.tag = tag;
    }
    /**
     * Set the tag element using a builder pattern.
     * 
     * @param tag
     * @return a reference to the current object.
     */
    public TransitionSessionResultsIterStartResponse withTag(String tag) {
        this.tag = tag;
        return this;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TransitionSessionResultsIterStartResponse)) {
            return false;
        }

        TransitionSessionResultsIterStartResponse rhs = (TransitionSessionResultsIterStartResponse) obj;
        // Equality covers both records and tag, so two starts with equal counts but different tags
        // differ.
        return new EqualsBuilder().append(records, rhs.records).append(tag, rhs.tag).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(records).append(tag).toHashCode();
    }

    // Builds the follow-up request from this response's tag; if tag is null the next request
    // carries a null tag.
    public IterNextAPIRequest<?> createIterNextRequest() {
        return new TransitionSessionResultsIterNextRequest().withTag(tag);
    }

    // Uses the same tag as the next request, so the end call closes the iteration this start
    // opened.
    public IterEndAPIRequest<?> createIterEndRequest() {
        return new TransitionSessionResultsIterEndRequest().withTag(tag);
    }
}
