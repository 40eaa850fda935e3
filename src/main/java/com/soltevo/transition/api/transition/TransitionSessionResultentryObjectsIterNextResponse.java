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
 * One batch of AffectedObject records. The second type argument must stay the element type of
 * affectedObjects.
 */
@Api("transition-session-resultentry-objects-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionResultentryObjectsIterNextResponse implements IterNextAPIResponse<TransitionSessionResultentryObjectsIterNextRequest,AffectedObject>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set independently of the list. Nothing in this class derives it from affectedObjects, so the
     * count and the list size can differ.
     */
    private Integer records;

    private List<AffectedObject> affectedObjects;

    public TransitionSessionResultentryObjectsIterNextResponse() {
    }

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return this.records;
    }

    public TransitionSessionResultentryObjectsIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("affected-objects")
    @Type("affected-object[]")
    public void setAffectedObjects(List<AffectedObject> affectedObjects) {
        this.affectedObjects = affectedObjects;
    }

    public List<AffectedObject> getAffectedObjects() {
        return this.affectedObjects;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this response.
     */
    public TransitionSessionResultentryObjectsIterNextResponse withAffectedObjects(List<AffectedObject> affectedObjects) {
        this.affectedObjects = affectedObjects;
        return this;
    }

    /**
     * Copies the array into a new ArrayList, so the list is resizable and independent of the
     * array. No arguments give an empty list, and an explicit null array throws
     * NullPointerException.
     */
    public TransitionSessionResultentryObjectsIterNextResponse withAffectedObjects(AffectedObject... affectedObjects) {
        this.affectedObjects = new ArrayList<>(Arrays.asList(affectedObjects));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionResultentryObjectsIterNextResponse)) {
            return false;
        }
        TransitionSessionResultentryObjectsIterNextResponse that = ((TransitionSessionResultentryObjectsIterNextResponse) obj);
        // Lists compare element by element in order through List.equals. A null list equals only
        // another null list.
        return new EqualsBuilder().append(this.records, that.records).append(this.affectedObjects, that.affectedObjects).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.records).append(this.affectedObjects).toHashCode();
    }

    /**
     * Alias of getAffectedObjects under the generic record-list name.
     */
    public List<AffectedObject> getRecordList() {
        return getAffectedObjects();
    }

    /**
     * Replaces only the list. The records count keeps its previous value.
     */
    public void setRecordList(List<AffectedObject> records) {
        setAffectedObjects(records);
    }

}
