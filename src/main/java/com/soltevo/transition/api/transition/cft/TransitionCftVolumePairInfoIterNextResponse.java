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

@Api("transition-cft-volume-pair-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionCftVolumePairInfoIterNextResponse implements IterNextAPIResponse<TransitionCftVolumePairInfoIterNextRequest,TransitionCftVolumePairInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This count is a separate field from the record list. Nothing here keeps the two in step, so
     * whoever fills the response sets both.
     */
    private Integer records;

    private List<TransitionCftVolumePairInfo> volumePairInfoRecords;

    public TransitionCftVolumePairInfoIterNextResponse() {
    }

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return this.records;
    }

    public TransitionCftVolumePairInfoIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("volume-pair-info-records")
    @Type("transition-cft-volume-pair-info[]")
    public void setVolumePairInfoRecords(List<TransitionCftVolumePairInfo> volumePairInfoRecords) {
        // Stores the caller's list itself. Later changes to that list show through this response.
        this.volumePairInfoRecords = volumePairInfoRecords;
    }

    public List<TransitionCftVolumePairInfo> getVolumePairInfoRecords() {
        return this.volumePairInfoRecords;
    }

    public TransitionCftVolumePairInfoIterNextResponse withVolumePairInfoRecords(List<TransitionCftVolumePairInfo> volumePairInfoRecords) {
        this.volumePairInfoRecords = volumePairInfoRecords;
        return this;
    }

    /**
     * Copies the arguments into a new ArrayList, so the result is growable and detached from the
     * array; Arrays.asList alone would give a fixed-size view. No arguments gives an empty list. A
     * null array throws NullPointerException.
     */
    public TransitionCftVolumePairInfoIterNextResponse withVolumePairInfoRecords(TransitionCftVolumePairInfo... volumePairInfoRecords) {
        this.volumePairInfoRecords = new ArrayList<>(Arrays.asList(volumePairInfoRecords));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftVolumePairInfoIterNextResponse)) {
            return false;
        }
        TransitionCftVolumePairInfoIterNextResponse that = ((TransitionCftVolumePairInfoIterNextResponse) obj);
        // The list is compared with List.equals, element by element and in order. The same records
        // in a different order do not match.
        return new EqualsBuilder().append(this.records, that.records).append(this.volumePairInfoRecords, that.volumePairInfoRecords).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.records).append(this.volumePairInfoRecords).toHashCode();
    }

    /**
     * Exposes the same list under the generic name. It delegates, so the records live only in
     * volumePairInfoRecords.
     */
    public List<TransitionCftVolumePairInfo> getRecordList() {
        return getVolumePairInfoRecords();
    }

    /**
     * Replaces the record list by way of setVolumePairInfoRecords. It does not change records.
     */
    public void setRecordList(List<TransitionCftVolumePairInfo> records) {
        setVolumePairInfoRecords(records);
    }

}
