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
 * One batch of project-info records. records is set on its own, and nothing here keeps it equal to
 * the list size.
 */
@Api("transition-cft-project-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionCftProjectInfoIterNextResponse implements IterNextAPIResponse<TransitionCftProjectInfoIterNextRequest,TransitionCftProjectInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer records;

    /**
     * Null until set. Neither setter copies or checks the list.
     */
    private List<TransitionCftProjectInfo> projectInfoRecords;

    public TransitionCftProjectInfoIterNextResponse() {
    }

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return this.records;
    }

    public TransitionCftProjectInfoIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("project-info-records")
    @Type("transition-cft-project-info[]")
    public void setProjectInfoRecords(List<TransitionCftProjectInfo> projectInfoRecords) {
        this.projectInfoRecords = projectInfoRecords;
    }

    public List<TransitionCftProjectInfo> getProjectInfoRecords() {
        return this.projectInfoRecords;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show in this response.
     */
    public TransitionCftProjectInfoIterNextResponse withProjectInfoRecords(List<TransitionCftProjectInfo> projectInfoRecords) {
        this.projectInfoRecords = projectInfoRecords;
        return this;
    }

    /**
     * Copies into a new ArrayList, so the list can grow and is not tied to the varargs array. No
     * arguments give an empty list, and a null array makes Arrays.asList throw
     * NullPointerException.
     */
    public TransitionCftProjectInfoIterNextResponse withProjectInfoRecords(TransitionCftProjectInfo... projectInfoRecords) {
        this.projectInfoRecords = new ArrayList<>(Arrays.asList(projectInfoRecords));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftProjectInfoIterNextResponse)) {
            return false;
        }
        TransitionCftProjectInfoIterNextResponse that = ((TransitionCftProjectInfoIterNextResponse) obj);
        // List equality is element by element in order, so the same records in another order are
        // unequal.
        return new EqualsBuilder().append(this.records, that.records).append(this.projectInfoRecords, that.projectInfoRecords).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.records).append(this.projectInfoRecords).toHashCode();
    }

    /**
     * Generic name for the project-info records. It reads the same field as getProjectInfoRecords.
     */
    public List<TransitionCftProjectInfo> getRecordList() {
        return getProjectInfoRecords();
    }

    /**
     * Writes through setProjectInfoRecords, so both names always refer to one list.
     */
    public void setRecordList(List<TransitionCftProjectInfo> records) {
        setProjectInfoRecords(records);
    }

}
