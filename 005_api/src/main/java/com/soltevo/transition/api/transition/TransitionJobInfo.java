/*
 * Holds a status snapshot of one transition job as a mutable bean with eleven nullable fields:
 * timing values, identifiers, status names, step and entry counts, and the latest Result. Each
 * field has a plain setter, a getter and a chaining with-method that all write or read that same
 * field. Only the setters carry the element-name and type annotations. equals and hashCode walk
 * all eleven fields in one fixed order, which keeps the two consistent when instances are used as
 * map keys or set members.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("transition-job-info")
public class TransitionJobInfo implements Serializable {

    /**
     * An explicit version id, so serialization does not fall back to one the JVM computes from the
     * class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a boxed type left null until set, so any getter can return null and a caller
     * unboxing a Long must check first; the integer-tagged fields are held as Long.
     */
    private Long duration;

    private Long endTimeMillis;

    private String jobId;

    private String jobStatus;

    /**
     * Stores the caller's Result reference as given, so later changes made to that Result also
     * change what equals and hashCode see here.
     */
    private Result latestResultEntry;

    private Long numberOfResultEntries;

    private String operationName;

    private String precheckType;

    private String sessionName;

    private Long startTimeMillis;

    private Long totalSteps;

    @Element("duration")
    @Type("integer")
    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Long getDuration() {
        return this.duration;
    }

    /**
     * Each with-method writes into this same instance and returns it rather than a copy, so new
     * TransitionJobInfo().withJobId("j1").withTotalSteps(5L) yields one object with those two
     * fields set and the other nine still null.
     */
    public TransitionJobInfo withDuration(Long duration) {
        this.duration = duration;
        return this;
    }

    @Element("end-time-millis")
    @Type("integer")
    public void setEndTimeMillis(Long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
    }

    public Long getEndTimeMillis() {
        return this.endTimeMillis;
    }

    public TransitionJobInfo withEndTimeMillis(Long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
        return this;
    }

    @Element("job-id")
    @Type("string")
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return this.jobId;
    }

    public TransitionJobInfo withJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    @Element("job-status")
    @Type("string")
    @Internable
    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getJobStatus() {
        return this.jobStatus;
    }

    public TransitionJobInfo withJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
        return this;
    }

    @Element("latest-result-entry")
    @Type("result")
    public void setLatestResultEntry(Result latestResultEntry) {
        this.latestResultEntry = latestResultEntry;
    }

    public Result getLatestResultEntry() {
        return this.latestResultEntry;
    }

    public TransitionJobInfo withLatestResultEntry(Result latestResultEntry) {
        this.latestResultEntry = latestResultEntry;
        return this;
    }

    @Element("number-of-result-entries")
    @Type("integer")
    public void setNumberOfResultEntries(Long numberOfResultEntries) {
        this.numberOfResultEntries = numberOfResultEntries;
    }

    public Long getNumberOfResultEntries() {
        return this.numberOfResultEntries;
    }

    public TransitionJobInfo withNumberOfResultEntries(Long numberOfResultEntries) {
        this.numberOfResultEntries = numberOfResultEntries;
        return this;
    }

    @Element("operation-name")
    @Type("string")
    @Internable
    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationName() {
        return this.operationName;
    }

    public TransitionJobInfo withOperationName(String operationName) {
        this.operationName = operationName;
        return this;
    }

    @Element("precheck-type")
    @Type("string")
    @Internable
    public void setPrecheckType(String precheckType) {
        this.precheckType = precheckType;
    }

    public String getPrecheckType() {
        return this.precheckType;
    }

    public TransitionJobInfo withPrecheckType(String precheckType) {
        this.precheckType = precheckType;
        return this;
    }

    @Element("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public TransitionJobInfo withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Element("start-time-millis")
    @Type("integer")
    public void setStartTimeMillis(Long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public Long getStartTimeMillis() {
        return this.startTimeMillis;
    }

    public TransitionJobInfo withStartTimeMillis(Long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
        return this;
    }

    @Element("total-steps")
    @Type("integer")
    public void setTotalSteps(Long totalSteps) {
        this.totalSteps = totalSteps;
    }

    public Long getTotalSteps() {
        return this.totalSteps;
    }

    public TransitionJobInfo withTotalSteps(Long totalSteps) {
        this.totalSteps = totalSteps;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference counts as equal without comparing any field.
        if (obj == this) {
            return true;
        }
        // A null argument fails the instanceof test, so equals(null) returns false rather than
        // throwing.
        if (!(obj instanceof TransitionJobInfo)) {
            return false;
        }
        TransitionJobInfo that = (TransitionJobInfo) obj;
        // Compares field by field through EqualsBuilder, which treats two nulls as equal and a
        // null against a value as unequal, and otherwise calls equals, so latestResultEntry is
        // judged by Result's own equals; for example, two instances with only jobId "j1" set are
        // equal.
        return new EqualsBuilder().append(this.duration, that.duration).append(this.endTimeMillis, that.endTimeMillis)
                .append(this.jobId, that.jobId).append(this.jobStatus, that.jobStatus)
                .append(this.latestResultEntry, that.latestResultEntry)
                .append(this.numberOfResultEntries, that.numberOfResultEntries)
                .append(this.operationName, that.operationName).append(this.precheckType, that.precheckType)
                .append(this.sessionName, that.sessionName).append(this.startTimeMillis, that.startTimeMillis)
                .append(this.totalSteps, that.totalSteps).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields as equals, in the same order, starting from 17 and
        // multiplying by 37 per field, with a null field adding 0; changing any field of an object
        // already held in a hash set changes its hash, and the set may then fail to find it.
        return new HashCodeBuilder().append(this.duration).append(this.endTimeMillis).append(this.jobId)
                .append(this.jobStatus).append(this.latestResultEntry).append(this.numberOfResultEntries)
                .append(this.operationName).append(this.precheckType).append(this.sessionName)
                .append(this.startTimeMillis).append(this.totalSteps).toHashCode();
    }
}
