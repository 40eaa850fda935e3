/*
 * Carries one batch of the session property iteration: a count in records and the batch itself as
 * a list of TransitionApiProperty. The list-taking setter and with- method keep the caller's list
 * reference, while the varargs with- method copies the elements into a new ArrayList.
 * getRecordList and setRecordList delegate to the session-property accessors, so both name pairs
 * read and write the same one field.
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

@Api("transition-session-property-get-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionPropertyGetIterNextResponse
        implements IterNextAPIResponse<TransitionSessionPropertyGetIterNextRequest, TransitionApiProperty>,
        Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Set independently of sessionPropertyRecords; this class does not tie records to the list's
     * size.
     */
    private Integer records;
    private List<TransitionApiProperty> sessionPropertyRecords;

    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return records;
    }

    public TransitionSessionPropertyGetIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("session-property-records")
    @Type("transition-api-property[]")
    public void setSessionPropertyRecords(List<TransitionApiProperty> sessionPropertyRecords) {
        this.sessionPropertyRecords = sessionPropertyRecords;
    }

    public List<TransitionApiProperty> getSessionPropertyRecords() {
        return sessionPropertyRecords;
    }

    public TransitionSessionPropertyGetIterNextResponse withSessionPropertyRecords(
            List<TransitionApiProperty> sessionPropertyRecords) {
        this.sessionPropertyRecords = sessionPropertyRecords;
        return this;
    }

    /**
     * Arrays.asList gives a fixed-size view backed by the array; copying it into a new ArrayList
     * yields a resizable list detached from the array. E.g. withSessionPropertyRecords(a, b)
     * stores a two-element list, and a call with no arguments stores an empty list, not null.
     */
    public TransitionSessionPropertyGetIterNextResponse withSessionPropertyRecords(TransitionApiProperty... sessionPropertyRecords) {
        this.sessionPropertyRecords = new ArrayList<>(Arrays.asList(sessionPropertyRecords));
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionPropertyGetIterNextResponse)) {
            return false;
        }
        final TransitionSessionPropertyGetIterNextResponse that = (TransitionSessionPropertyGetIterNextResponse) obj;
        // Lists are compared with List.equals, so order matters: records [a, b] and [b, a] make
        // responses unequal.
        return new EqualsBuilder().append(this.records, that.records)
            .append(this.sessionPropertyRecords, that.sessionPropertyRecords).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.records)
            .append(this.sessionPropertyRecords).toHashCode();
    }

    /**
     * Delegates to getSessionPropertyRecords, so both getters return the same list object.
     */
    public List<TransitionApiProperty> getRecordList() {
        return getSessionPropertyRecords();
    }

    /**
     * The parameter is the property list despite its name; it goes to sessionPropertyRecords, not
     * to the records count.
     */
    public void setRecordList(List<TransitionApiProperty> records) {
        setSessionPropertyRecords(records);
    }
}
