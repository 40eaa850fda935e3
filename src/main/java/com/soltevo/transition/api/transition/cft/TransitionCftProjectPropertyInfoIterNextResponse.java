package com.soltevo.transition.api.transition.cft;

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
 * One batch of property records. records is set on its own, and nothing here keeps it equal to the
 * list size.
 */
@Api("transition-cft-project-property-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionCftProjectPropertyInfoIterNextResponse implements IterNextAPIResponse<TransitionCftProjectPropertyInfoIterNextRequest,TransitionCftProjectPropertyInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer records;

    /**
     * Null until set. Neither setter copies or checks the list.
     */
    private List<TransitionCftProjectPropertyInfo> transitionCftProjectPropertyInfoRecords;

    public TransitionCftProjectPropertyInfoIterNextResponse() {
    }

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return this.records;
    }

    public TransitionCftProjectPropertyInfoIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("transition-cft-project-property-info-records")
    @Type("transition-cft-project-property-info[]")
    public void setTransitionCftProjectPropertyInfoRecords(List<TransitionCftProjectPropertyInfo> transitionCftProjectPropertyInfoRecords) {
        this.transitionCftProjectPropertyInfoRecords = transitionCftProjectPropertyInfoRecords;
    }

    public List<TransitionCftProjectPropertyInfo> getTransitionCftProjectPropertyInfoRecords() {
        return this.transitionCftProjectPropertyInfoRecords;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show in this response.
     */
    public TransitionCftProjectPropertyInfoIterNextResponse withTransitionCftProjectPropertyInfoRecords(List<TransitionCftProjectPropertyInfo> transitionCftProjectPropertyInfoRecords) {
        this.transitionCftProjectPropertyInfoRecords = transitionCftProjectPropertyInfoRecords;
        return this;
    }

    /**
     * Copies into a new ArrayList, so the list can grow and is not tied to the varargs array. No
     * arguments give an empty list, and a null array makes Arrays.asList throw
     * NullPointerException.
     */
    public TransitionCftProjectPropertyInfoIterNextResponse withTransitionCftProjectPropertyInfoRecords(TransitionCftProjectPropertyInfo... transitionCftProjectPropertyInfoRecords) {
        this.transitionCftProjectPropertyInfoRecords = new ArrayList<>(Arrays.asList(transitionCftProjectPropertyInfoRecords));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftProjectPropertyInfoIterNextResponse)) {
            return false;
        }
        TransitionCftProjectPropertyInfoIterNextResponse that = ((TransitionCftProjectPropertyInfoIterNextResponse) obj);
        // List equality is element by element in order, so the same records in another order are
        // unequal, even though each record compares all three of its fields.
        return new EqualsBuilder().append(this.records, that.records).append(this.transitionCftProjectPropertyInfoRecords, that.transitionCftProjectPropertyInfoRecords).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.records).append(this.transitionCftProjectPropertyInfoRecords).toHashCode();
    }

    /**
     * Generic name for the property records. It reads the same field as
     * getTransitionCftProjectPropertyInfoRecords.
     */
    public List<TransitionCftProjectPropertyInfo> getRecordList() {
        return getTransitionCftProjectPropertyInfoRecords();
    }

    /**
     * Writes through the typed setter, so both names always refer to one list.
     */
    public void setRecordList(List<TransitionCftProjectPropertyInfo> records) {
        setTransitionCftProjectPropertyInfoRecords(records);
    }

}
