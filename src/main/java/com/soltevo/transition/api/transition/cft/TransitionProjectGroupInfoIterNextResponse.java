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

@Api("transition-project-group-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionProjectGroupInfoIterNextResponse implements IterNextAPIResponse<TransitionProjectGroupInfoIterNextRequest,TransitionProjectgroupInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is boxed, so it stays null when the output is absent. Nothing here keeps it in step
     * with the size of the record list.
     */
    private Integer records;

    /**
     * The List setter and wither store the caller's list by reference, so later changes to that
     * list show here. Only the varargs wither copies.
     */
    private List<TransitionProjectgroupInfo> transitionProjectGroupInfoRecords;

    public TransitionProjectGroupInfoIterNextResponse() {
    }

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return this.records;
    }

    public TransitionProjectGroupInfoIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("transition-project-group-info-records")
    @Type("transition-projectgroup-info[]")
    public void setTransitionProjectGroupInfoRecords(List<TransitionProjectgroupInfo> transitionProjectGroupInfoRecords) {
        this.transitionProjectGroupInfoRecords = transitionProjectGroupInfoRecords;
    }

    public List<TransitionProjectgroupInfo> getTransitionProjectGroupInfoRecords() {
        return this.transitionProjectGroupInfoRecords;
    }

    public TransitionProjectGroupInfoIterNextResponse withTransitionProjectGroupInfoRecords(List<TransitionProjectgroupInfo> transitionProjectGroupInfoRecords) {
        this.transitionProjectGroupInfoRecords = transitionProjectGroupInfoRecords;
        return this;
    }

    /**
     * Copies the arguments into a new ArrayList, so the list can grow and is not backed by the
     * caller's array. With no arguments it gives an empty list; a null array throws
     * NullPointerException.
     */
    public TransitionProjectGroupInfoIterNextResponse withTransitionProjectGroupInfoRecords(TransitionProjectgroupInfo... transitionProjectGroupInfoRecords) {
        this.transitionProjectGroupInfoRecords = new ArrayList<>(Arrays.asList(transitionProjectGroupInfoRecords));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionProjectGroupInfoIterNextResponse)) {
            return false;
        }
        TransitionProjectGroupInfoIterNextResponse that = ((TransitionProjectGroupInfoIterNextResponse) obj);
        return new EqualsBuilder().append(this.records, that.records).append(this.transitionProjectGroupInfoRecords, that.transitionProjectGroupInfoRecords).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.records).append(this.transitionProjectGroupInfoRecords).toHashCode();
    }

    /**
     * These are generic names for the record list. Both delegate to the annotated accessors, so
     * they read and write the same field.
     */
    public List<TransitionProjectgroupInfo> getRecordList() {
        return getTransitionProjectGroupInfoRecords();
    }

    public void setRecordList(List<TransitionProjectgroupInfo> records) {
        setTransitionProjectGroupInfoRecords(records);
    }

}
