/*
 * Carries one page of a session's LIF listing: the lifNameRecords list returned by an iter-next
 * call and a separate records count. The list can be filled through the annotated setter, either
 * with-method, or setRecordList, and all of them write the same field. getRecordList reads that
 * field back, so generic iteration code can reach the page's records without knowing this class's
 * field name.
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

@Api("transition-session-lif-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionLifInfoIterNextResponse implements
                IterNextAPIResponse<TransitionSessionLifInfoIterNextRequest, ClusterModeLifInformation>, Serializable {
    private static final long serialVersionUID = 1L;

    // attributes
    private List<ClusterModeLifInformation> lifNameRecords;
    /**
     * Stored apart from the list; nothing in this class keeps it equal to lifNameRecords.size().
     */
    private Integer records;

    @Output("lif-name-records")
    @Type("cluster-mode-lif-information[]")
    public void setLifNameRecords(List<ClusterModeLifInformation> lifNameRecords) {
        this.lifNameRecords = lifNameRecords;
    }

    public List<ClusterModeLifInformation> getLifNameRecords() {
        return this.lifNameRecords;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through this response.
     */
    public TransitionSessionLifInfoIterNextResponse withLifNameRecords(List<ClusterModeLifInformation> lifNameRecords) {
        this.lifNameRecords = lifNameRecords;
        return this;
    }

    /**
     * Copies the varargs into a new ArrayList, so the stored list can grow even though
     * Arrays.asList alone is fixed-size; calling it with no arguments leaves an empty list rather
     * than null.
     */
    public TransitionSessionLifInfoIterNextResponse withLifNameRecords(ClusterModeLifInformation... lifNameRecords) {
        this.lifNameRecords = new ArrayList<ClusterModeLifInformation>(Arrays.asList(lifNameRecords));
        return this;
    }

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return this.records;
    }

    public TransitionSessionLifInfoIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionLifInfoIterNextResponse)) {
            return false;
        }
        TransitionSessionLifInfoIterNextResponse that = (TransitionSessionLifInfoIterNextResponse) obj;
        // Lists are compared with List.equals, so both element order and each element's own equals
        // decide the result.
        return new EqualsBuilder().append(this.lifNameRecords, that.lifNameRecords)
                        .append(this.records, that.records).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.lifNameRecords).append(this.records).toHashCode();
    }

    public List<ClusterModeLifInformation> getRecordList() {
        return this.getLifNameRecords();
    }

    /**
     * The parameter named records is the list, not the Integer records count, which this call
     * leaves untouched.
     */
    public void setRecordList(List<ClusterModeLifInformation> records) {
        this.setLifNameRecords(records);
    }
}
