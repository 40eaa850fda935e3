/*
 * Carries one batch returned by the iteration-next call: a record count and a list of
 * VolumePairInfo records. The list can be stored by reference through the setter or the List
 * with-method, or built from varargs, which copies the items into a new ArrayList. getRecordList
 * and setRecordList reach the same list under generic names, so they share state with the
 * volume-pair-records accessors. Equality and hashing cover both the count and the list.
 */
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

@Api("transition-session-volume-pair-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionVolumePairInfoIterNextResponse implements IterNextAPIResponse<TransitionSessionVolumePairInfoIterNextRequest, VolumePairInfo>, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Set on its own; nothing in this class keeps it equal to the size of volumePairRecords.
     */
    private Integer records;
    private List<VolumePairInfo> volumePairRecords;

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }
    public Integer getRecords() {
        return records;
    }
    public TransitionSessionVolumePairInfoIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("volume-pair-records")
    @Type("volume-pair-info[]")
    public void setVolumePairRecords(List<VolumePairInfo> volumePairRecords) {
        this.volumePairRecords = volumePairRecords;
    }
    public List<VolumePairInfo> getVolumePairRecords() {
        return volumePairRecords;
    }
    public TransitionSessionVolumePairInfoIterNextResponse withVolumePairRecords(List<VolumePairInfo> volumePairRecords) {
        this.volumePairRecords = volumePairRecords;
        return this;
    }
    /**
     * Copies the array into a fresh ArrayList, so the stored list can grow and is not backed by
     * the caller's array. Calling it with no arguments stores an empty list; passing a null array
     * throws NullPointerException.
     */
    public TransitionSessionVolumePairInfoIterNextResponse withVolumePairRecords(VolumePairInfo... volumePairRecords) {
        this.volumePairRecords = new ArrayList<>(Arrays.asList(volumePairRecords));
        return this;
    }

    @Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionSessionVolumePairInfoIterNextResponse)) return false;
		TransitionSessionVolumePairInfoIterNextResponse that = (TransitionSessionVolumePairInfoIterNextResponse)obj;
		return new EqualsBuilder().append(this.records, that.records).append(this.volumePairRecords, that.volumePairRecords).isEquals();
	}
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
        	.append(this.records)
        	.append(this.volumePairRecords)
        	.toHashCode();
    }
    
    /**
     * Delegates to getVolumePairRecords, so it returns the same list object, or null if none was
     * set.
     */
    public List<VolumePairInfo> getRecordList() {
    	return getVolumePairRecords();
    }
    public void setRecordList(List<VolumePairInfo> records) {
    	setVolumePairRecords(records);
    }
}
