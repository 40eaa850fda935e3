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
 * One batch of an iteration: a count in records and the entries themselves in lifInfoRecords.
 */
@Api("transition-cft-lif-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionCftLifInfoIterNextResponse implements IterNextAPIResponse<TransitionCftLifInfoIterNextRequest,TransitionCftLifInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set apart from lifInfoRecords; nothing here keeps it equal to the list's size.
     */
    private Integer records;

    private List<TransitionCftLifInfo> lifInfoRecords;

    public TransitionCftLifInfoIterNextResponse() {
    }

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return this.records;
    }

    public TransitionCftLifInfoIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("lif-info-records")
    @Type("transition-cft-lif-info[]")
    public void setLifInfoRecords(List<TransitionCftLifInfo> lifInfoRecords) {
        // Stores the caller's list itself. Later changes to that list show in this response and in
        // its equality and hash.
        this.lifInfoRecords = lifInfoRecords;
    }

    public List<TransitionCftLifInfo> getLifInfoRecords() {
        return this.lifInfoRecords;
    }

    public TransitionCftLifInfoIterNextResponse withLifInfoRecords(List<TransitionCftLifInfo> lifInfoRecords) {
        this.lifInfoRecords = lifInfoRecords;
        return this;
    }

    public TransitionCftLifInfoIterNextResponse withLifInfoRecords(TransitionCftLifInfo... lifInfoRecords) {
        // Copies into a new ArrayList so the list can grow or shrink, which the fixed-size
        // Arrays.asList view cannot. No arguments give an empty list, not null; a null array
        // throws NullPointerException.
        this.lifInfoRecords = new ArrayList<>(Arrays.asList(lifInfoRecords));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftLifInfoIterNextResponse)) {
            return false;
        }
        TransitionCftLifInfoIterNextResponse that = ((TransitionCftLifInfoIterNextResponse) obj);
        // Lists compare with equals, so the same entries in another order make the responses
        // unequal.
        return new EqualsBuilder().append(this.records, that.records).append(this.lifInfoRecords, that.lifInfoRecords).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.records).append(this.lifInfoRecords).toHashCode();
    }

    /**
     * Generic-named accessors over lifInfoRecords. setRecordList replaces the list and leaves the
     * records count untouched, despite its parameter name.
     */
    public List<TransitionCftLifInfo> getRecordList() {
        return getLifInfoRecords();
    }

    public void setRecordList(List<TransitionCftLifInfo> records) {
        setLifInfoRecords(records);
    }

}
