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

@Api("transition-cft-svm-mapping-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionCftSvmMappingInfoIterNextResponse implements IterNextAPIResponse<TransitionCftSvmMappingInfoIterNextRequest,TransitionCftSvmMappingInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set independently of the record list, and nothing here keeps it equal to the list's size.
     */
    private Integer records;

    private List<TransitionCftSvmMappingInfo> svmMappingInfoRecords;

    public TransitionCftSvmMappingInfoIterNextResponse() {
    }

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return this.records;
    }

    public TransitionCftSvmMappingInfoIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show through this
     * response and through its equals and hashCode.
     */
    @Output("svm-mapping-info-records")
    @Type("transition-cft-svm-mapping-info[]")
    public void setSvmMappingInfoRecords(List<TransitionCftSvmMappingInfo> svmMappingInfoRecords) {
        this.svmMappingInfoRecords = svmMappingInfoRecords;
    }

    public List<TransitionCftSvmMappingInfo> getSvmMappingInfoRecords() {
        return this.svmMappingInfoRecords;
    }

    public TransitionCftSvmMappingInfoIterNextResponse withSvmMappingInfoRecords(List<TransitionCftSvmMappingInfo> svmMappingInfoRecords) {
        this.svmMappingInfoRecords = svmMappingInfoRecords;
        return this;
    }

    public TransitionCftSvmMappingInfoIterNextResponse withSvmMappingInfoRecords(TransitionCftSvmMappingInfo... svmMappingInfoRecords) {
        // Copies into a new ArrayList so the list can grow and is not backed by the caller's
        // array. No arguments give an empty list, and an explicit null array throws
        // NullPointerException.
        this.svmMappingInfoRecords = new ArrayList<>(Arrays.asList(svmMappingInfoRecords));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftSvmMappingInfoIterNextResponse)) {
            return false;
        }
        TransitionCftSvmMappingInfoIterNextResponse that = ((TransitionCftSvmMappingInfoIterNextResponse) obj);
        // Lists compare element by element in order, using the record class's equals.
        return new EqualsBuilder().append(this.records, that.records).append(this.svmMappingInfoRecords, that.svmMappingInfoRecords).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.records).append(this.svmMappingInfoRecords).toHashCode();
    }

    /**
     * These alias the svm-mapping-info-records accessors, so both names read and write the same
     * field.
     */
    public List<TransitionCftSvmMappingInfo> getRecordList() {
        return getSvmMappingInfoRecords();
    }

    public void setRecordList(List<TransitionCftSvmMappingInfo> records) {
        setSvmMappingInfoRecords(records);
    }

}
