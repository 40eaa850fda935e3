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
 * One batch of an iteration: a records value plus the list of aggregate pair info entries.
 */
@Api("transition-cft-aggregate-pair-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionCftAggregatePairInfoIterNextResponse implements IterNextAPIResponse<TransitionCftAggregatePairInfoIterNextRequest,TransitionCftAggregatePairInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer records;

    /**
     * The setter and the List overload of withAggregatePairInfoRecords keep the caller's list by
     * reference, so later changes to that list show here.
     */
    private List<TransitionCftAggregatePairInfo> aggregatePairInfoRecords;

    public TransitionCftAggregatePairInfoIterNextResponse() {
    }

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return this.records;
    }

    public TransitionCftAggregatePairInfoIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("aggregate-pair-info-records")
    @Type("transition-cft-aggregate-pair-info[]")
    public void setAggregatePairInfoRecords(List<TransitionCftAggregatePairInfo> aggregatePairInfoRecords) {
        this.aggregatePairInfoRecords = aggregatePairInfoRecords;
    }

    public List<TransitionCftAggregatePairInfo> getAggregatePairInfoRecords() {
        return this.aggregatePairInfoRecords;
    }

    public TransitionCftAggregatePairInfoIterNextResponse withAggregatePairInfoRecords(List<TransitionCftAggregatePairInfo> aggregatePairInfoRecords) {
        this.aggregatePairInfoRecords = aggregatePairInfoRecords;
        return this;
    }

    public TransitionCftAggregatePairInfoIterNextResponse withAggregatePairInfoRecords(TransitionCftAggregatePairInfo... aggregatePairInfoRecords) {
        // Copied into a new ArrayList because Arrays.asList gives a fixed-size view backed by the
        // array. The copy can grow and no longer shares the caller's array.
        this.aggregatePairInfoRecords = new ArrayList<>(Arrays.asList(aggregatePairInfoRecords));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftAggregatePairInfoIterNextResponse)) {
            return false;
        }
        TransitionCftAggregatePairInfoIterNextResponse that = ((TransitionCftAggregatePairInfoIterNextResponse) obj);
        // Lists compare element by element in order, so the same entries in another order make
        // unequal responses.
        return new EqualsBuilder().append(this.records, that.records).append(this.aggregatePairInfoRecords, that.aggregatePairInfoRecords).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.records).append(this.aggregatePairInfoRecords).toHashCode();
    }

    /**
     * Returns the same list object as getAggregatePairInfoRecords under a generic name. No copy is
     * made.
     */
    public List<TransitionCftAggregatePairInfo> getRecordList() {
        return getAggregatePairInfoRecords();
    }

    /**
     * Despite the parameter name, this replaces only the list. The records field is left as it
     * was.
     */
    public void setRecordList(List<TransitionCftAggregatePairInfo> records) {
        setAggregatePairInfoRecords(records);
    }

}
