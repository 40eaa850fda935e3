/*
 * Holds one batch of job-info records returned by a session-jobs iteration step, together with a
 * records count. The job list can be reached through its named accessors and through the generic
 * getRecordList and setRecordList pair. Both pairs read and write the same field, so iteration
 * code and direct callers see the same list. Equality and hashing take in both fields.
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

@Api("transition-session-jobs-iter-next")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionJobsIterNextResponse
        implements IterNextAPIResponse<TransitionSessionJobsIterNextRequest, TransitionJobInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Backing list for both accessor pairs; it is null until one of them sets it.
     */
    private List<TransitionJobInfo> jobInfoRecords;
    private Integer records;

    @Output("job-info-records")
    @Type("transition-job-info[]")
    public void setJobInfoRecords(List<TransitionJobInfo> jobInfoRecords) {
        this.jobInfoRecords = jobInfoRecords;
    }

    public List<TransitionJobInfo> getJobInfoRecords() {
        return jobInfoRecords;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * response.
     */
    public TransitionSessionJobsIterNextResponse withJobInfoRecords(List<TransitionJobInfo> jobInfoRecords) {
        this.jobInfoRecords = jobInfoRecords;
        return this;
    }

    /**
     * Copies the arguments into a new ArrayList, so the stored list is resizable and detached from
     * the array; called with no arguments it becomes an empty list rather than null.
     */
    public TransitionSessionJobsIterNextResponse withJobInfoRecords(TransitionJobInfo... jobInfoRecords) {
        this.jobInfoRecords = new ArrayList<TransitionJobInfo>(Arrays.asList(jobInfoRecords));
        return this;
    }

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return records;
    }

    public TransitionSessionJobsIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionJobsIterNextResponse)) {
            return false;
        }

        TransitionSessionJobsIterNextResponse that = (TransitionSessionJobsIterNextResponse) obj;

        // List equality is element by element in order, so the same records in a different order
        // make two responses unequal.
        return new EqualsBuilder().
                append(this.jobInfoRecords, that.jobInfoRecords).
                append(this.records, that.records).
                isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
                append(this.jobInfoRecords).
                append(this.records).
                toHashCode();
    }

    /**
     * Reads the same field as getJobInfoRecords, so the generic iteration view and the named
     * getter never differ.
     */
    @Override
    public List<TransitionJobInfo> getRecordList() {
        return getJobInfoRecords();
    }

    /**
     * The parameter replaces the job list only; the records count field is left unchanged despite
     * the shared name.
     */
    @Override
    public void setRecordList(List<TransitionJobInfo> records) {
        setJobInfoRecords(records);
    }

}
