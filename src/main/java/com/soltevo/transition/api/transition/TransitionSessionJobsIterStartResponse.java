/*
 * Answer to the session-jobs iteration start, reporting a records count and the tag that names the
 * iteration. Callers continue by asking it for follow-up requests. createIterNextRequest yields a
 * next request and createIterEndRequest an end request, each carrying this response's tag, so the
 * start call must complete before either is built. Equality and hashing use both fields.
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

@Api("transition-session-jobs-iter-start")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno({ "E_INTERNAL_ERROR", "E_INVALID_OPERATION_NAME", "E_INVALID_SESSION_NAME", "E_NO_ENTRY" })
public class TransitionSessionJobsIterStartResponse implements IterStartAPIResponse<TransitionSessionJobsIterStartRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer records;
    // Key for the whole iteration. Each follow-up request carries whatever value is here when it
    // is built, null included.
    private String tag;

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return records;
    }

    public TransitionSessionJobsIterStartResponse withRecords(Integer records) {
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

    public TransitionSessionJobsIterStartResponse withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionJobsIterStartResponse)) {
            return false;
        }

        TransitionSessionJobsIterStartResponse that = (TransitionSessionJobsIterStartResponse) obj;

        return new EqualsBuilder().
                append(this.records, that.records).
                append(this.tag, that.tag).
                isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
                append(this.records).
                append(this.tag).
                toHashCode();
    }

    // Only the tag is copied; the maximum on the new request stays null until the caller sets it,
    // for example with withMaximum(50).
    @Override
    public IterNextAPIRequest<?> createIterNextRequest() {
        return new TransitionSessionJobsIterNextRequest().withTag(tag);
    }

    // Builds the end request with the same tag, so the iteration opened by the start call can be
    // closed.
    @Override
    public IterEndAPIRequest<?> createIterEndRequest() {
        return new TransitionSessionJobsIterEndRequest().withTag(tag);
    }

}
