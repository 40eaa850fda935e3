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

/**
 * &lt;no-smartdoc-scoop&gt;
 * 
 * &lt;transition-session-results-iter-next&gt; api response object.
 */
@Api("transition-session-results-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionResultsIterNextResponse implements IterNextAPIResponse<TransitionSessionResultsIterNextRequest, Result>, Serializable {
    /**
     * Version 1 of the serialized form; changing the fields without changing this breaks
     * deserialization of older instances.
     */
    private static final long serialVersionUID = 1L;

    private Integer records;
    private List<Result> results;

    /**
     * Get the records element.
     * 
     * @return records
     */
    public Integer getRecords() {
        return records;
    }
    /**
     * Set the records element.
     * 
     * @param records
     */
    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }
    /**
     * Set the records element using a builder pattern.
     * 
     * @param records
     * @return a reference to the current object.
     */
    public TransitionSessionResultsIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    /**
     * Get the results element.
     * 
     * @return results
     */
    public List<Result> getResults() {
        return results;
    }
    /**
     * Set the results element.
     * 
     * @param results
     */
    @Output("results")
    @Type("result[]")
    public void setResults(List<Result> results) {
        this.results = results;
    }
    /**
     * Set the results element using a builder pattern.
     * 
     * @param results
     * @return a reference to the current object.
     */
    public TransitionSessionResultsIterNextResponse withResults(List<Result> results) {
        // Stores the caller's list itself, so later changes on either side are shared.
        this.results = results;
        return this;
    }
    /**
     * Replace the results element with a new list of the given values using a builder pattern.
     * 
     * @param results
     * @return a reference to the current object.
     */
    public TransitionSessionResultsIterNextResponse withResults(Result... results) {
        // The varargs are copied into a fresh ArrayList, so later changes to the list do not touch
        // the caller's array and the list can grow. Passing no values gives an empty list, not
        // null.
        this.results = new ArrayList<Result>(Arrays.asList(results));
        return this;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TransitionSessionResultsIterNextResponse)) {
            return false;
        }

        TransitionSessionResultsIterNextResponse rhs = (TransitionSessionResultsIterNextResponse) obj;
        // Equality compares records and results, with the results compared element by element in
        // order.
        return new EqualsBuilder().append(records, rhs.records).append(results, rhs.results).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(records).append(results).toHashCode();
    }

    /**
     * getRecordList and setRecordList are the generic iterator's view of the same results field;
     * either pair reads or writes the same list.
     */
    public List<Result> getRecordList() {
        return getResults();
    }

    public void setRecordList(List<Result> records) {
        setResults(records);
    }
}
