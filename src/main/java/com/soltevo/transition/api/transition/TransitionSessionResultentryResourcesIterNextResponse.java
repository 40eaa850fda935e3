package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterNextAPIResponse;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * One batch of AffectedResource records. The second type argument must match the element type of
 * affectedResources.
 */
@Api("transition-session-resultentry-resources-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionResultentryResourcesIterNextResponse implements IterNextAPIResponse<TransitionSessionResultentryResourcesIterNextRequest,AffectedResource>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Never computed from the list in this class, so it may not equal affectedResources.size().
     */
    private Integer records;

    private List<AffectedResource> affectedResources;

    public TransitionSessionResultentryResourcesIterNextResponse() {
    }

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return this.records;
    }

    public TransitionSessionResultentryResourcesIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("affected-resources")
    @Type("affected-resource[]")
    public void setAffectedResources(List<AffectedResource> affectedResources) {
        this.affectedResources = affectedResources;
    }

    public List<AffectedResource> getAffectedResources() {
        return this.affectedResources;
    }

    /**
     * Keeps the caller's list reference. Changes made to that list afterwards are visible through
     * this response.
     */
    public TransitionSessionResultentryResourcesIterNextResponse withAffectedResources(List<AffectedResource> affectedResources) {
        this.affectedResources = affectedResources;
        return this;
    }

    /**
     * Wraps the varargs in a fresh ArrayList, detached from the array and resizable. An empty call
     * yields an empty list, and a null array throws NullPointerException.
     */
    public TransitionSessionResultentryResourcesIterNextResponse withAffectedResources(AffectedResource... affectedResources) {
        this.affectedResources = new ArrayList<>(Arrays.asList(affectedResources));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionResultentryResourcesIterNextResponse)) {
            return false;
        }
        TransitionSessionResultentryResourcesIterNextResponse that = ((TransitionSessionResultentryResourcesIterNextResponse) obj);
        // Lists are compared in order through List.equals. A null list is equal only to another
        // null list.
        return new EqualsBuilder().append(this.records, that.records).append(this.affectedResources, that.affectedResources).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.records).append(this.affectedResources).toHashCode();
    }

    /**
     * Alias of getAffectedResources under the generic record-list name.
     */
    public List<AffectedResource> getRecordList() {
        return getAffectedResources();
    }

    /**
     * Replaces the list only. The records count is left as it was.
     */
    public void setRecordList(List<AffectedResource> records) {
        setAffectedResources(records);
    }

}
