/*
 * Holds one snapshot of a transition job's state as a serializable value type; its fields are
 * filled through setters whose annotations tie each element name and declared type to a field.
 * Each field has a void setter that carries the binding annotations, a getter, and a with-method
 * that sets the same field and returns this, so several values can be set in one chained
 * expression. Setters store exactly what they receive, including null, and no field is computed
 * from another. The equals and hashCode methods both read every field through commons-lang
 * builders in the same order, so two objects holding equal values compare equal and hash alike. Of
 * the bindings, only migration-method is marked optional.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Value type "transition-job-info" holding a job's state. Each field is a nullable wrapper, so an
 * element that is absent stays null instead of becoming 0.
 */
@Typedef(value = "transition-job-info")
public class TransitionJobInfo implements Serializable {
	/**
	 * The fixed serialVersionUID lets an object serialized before a field was added still
	 * deserialize, with the new field left null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Set from the integer-typed "duration" element. Nothing here ties it to the two time fields.
	 */
	private Long duration;
	/**
	 * Both time fields are Long values in milliseconds, as their names say. This class does not
	 * compute either one.
	 */
	private Long endTimeMillis;
	/**
	 * The job id is not treated as a key: equals compares it together with every other field.
	 */
	private String jobId;
	private String jobStatus;
	/**
	 * Holds a single Result. The number of entries is kept separately in numberOfResultEntries,
	 * and nothing checks that the two agree.
	 */
	private Result latestResultEntry;
	/**
	 * A null count means the element was absent, which stays distinct from a reported count of 0.
	 */
	private Long numberOfResultEntries;
	private String operationName;
	private String operationStatus;
	private String precheckType;
	private String precutoverMode;
	private String sessionName;
	private Long startTimeMillis;
	private Long totalSteps;
	/**
	 * This field is declared last and is also appended last in both equals and hashCode; a new
	 * field should follow the same pattern in both methods.
	 */
	private String migrationMethod;

	/**
	 * Integer-typed elements are held as Long, so values as large as millisecond timestamps fit
	 * without overflow.
	 */
	@Element("duration")
	@Type("integer")
	public void setDuration(Long duration) {
		this.duration = duration;
	}
	public Long getDuration() {
		return duration;
	}
	/**
	 * Every with-method changes this object and does not return a copy: new
	 * TransitionJobInfo().withJobId("j1").withTotalSteps(5L) yields one object with both fields
	 * set.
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
		return endTimeMillis;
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
		return jobId;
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
		return jobStatus;
	}
	public TransitionJobInfo withJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
		return this;
	}

	@Element("latest-result-entry")
	@Type("result")
	public void setLatestResultEntry(Result latestResultEntry) {
		// The given Result reference is stored as is, so equals and hashCode here depend on
		// Result's own equals and hashCode.
		this.latestResultEntry = latestResultEntry;
	}
	public Result getLatestResultEntry() {
		return latestResultEntry;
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
		return numberOfResultEntries;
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
		return operationName;
	}
	public TransitionJobInfo withOperationName(String operationName) {
		this.operationName = operationName;
		return this;
	}

	@Element("operation-status")
	@Type("string")
	@Internable
	public void setOperationStatus(String operationStatus) {
		this.operationStatus = operationStatus;
	}
	public String getOperationStatus() {
		return operationStatus;
	}
	public TransitionJobInfo withOperationStatus(String operationStatus) {
		this.operationStatus = operationStatus;
		return this;
	}

	@Element("precheck-type")
	@Type("string")
	@Internable
	public void setPrecheckType(String precheckType) {
		this.precheckType = precheckType;
	}
	public String getPrecheckType() {
		return precheckType;
	}
	public TransitionJobInfo withPrecheckType(String precheckType) {
		this.precheckType = precheckType;
		return this;
	}

	@Element("precutover-mode")
	@Type("string")
	@Internable
	public void setPrecutoverMode(String precutoverMode) {
		this.precutoverMode = precutoverMode;
	}
	public String getPrecutoverMode() {
		return precutoverMode;
	}
	public TransitionJobInfo withPrecutoverMode(String precutoverMode) {
		this.precutoverMode = precutoverMode;
		return this;
	}

	@Element("session-name")
	@Type("string")
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}
	public String getSessionName() {
		return sessionName;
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
		return startTimeMillis;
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
		return totalSteps;
	}
	public TransitionJobInfo withTotalSteps(Long totalSteps) {
		this.totalSteps = totalSteps;
		return this;
	}

	/**
	 * Migration method of the job's project ("CBT" or "CFT").
	 */
	@Element("migration-method")
	@Type("string")
	@Optional
	public void setMigrationMethod(String migrationMethod) {
		// Because this element is optional, a job without it keeps migrationMethod null, and a
		// null and a non-null value make two objects unequal.
		this.migrationMethod = migrationMethod;
	}

	public String getMigrationMethod() {
		return this.migrationMethod;
	}

	public TransitionJobInfo withMigrationMethod(String migrationMethod) {
		this.migrationMethod = migrationMethod;
		return this;
	}

	/**
	 * Compares all thirteen fields, so any change in status, timing or latest result makes two
	 * snapshots of the same job unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		// Returns true at once when an object is compared with itself, without reading any field.
		if (obj == this) return true;
		// The instanceof test also returns false for a null argument, so equals never throws on
		// null.
		if (!(obj instanceof TransitionJobInfo)) return false;
		TransitionJobInfo that = (TransitionJobInfo) obj;
		// EqualsBuilder stops comparing after the first mismatch, and two null values in the same
		// field count as a match.
		return new EqualsBuilder()
			.append(this.duration, that.duration)
			.append(this.endTimeMillis, that.endTimeMillis)
			.append(this.jobId, that.jobId)
			.append(this.jobStatus, that.jobStatus)
			.append(this.latestResultEntry, that.latestResultEntry)
			.append(this.numberOfResultEntries, that.numberOfResultEntries)
			.append(this.operationName, that.operationName)
			.append(this.operationStatus, that.operationStatus)
			.append(this.precheckType, that.precheckType)
			.append(this.precutoverMode, that.precutoverMode)
			.append(this.sessionName, that.sessionName)
			.append(this.startTimeMillis, that.startTimeMillis)
			.append(this.totalSteps, that.totalSteps)
			.append(this.migrationMethod, that.migrationMethod)
			.isEquals();
	}

	/**
	 * Must include the same fields as equals. Leaving a field out of one of them would break
	 * lookups in hash-based collections.
	 */
	@Override
	public int hashCode() {
		// The order of the append calls decides the hash value; reordering them changes every hash
		// but keeps it consistent with equals while the same fields are included.
		return new HashCodeBuilder()
			.append(this.duration)
			.append(this.endTimeMillis)
			.append(this.jobId)
			.append(this.jobStatus)
			.append(this.latestResultEntry)
			.append(this.numberOfResultEntries)
			.append(this.operationName)
			.append(this.operationStatus)
			.append(this.precheckType)
			.append(this.precutoverMode)
			.append(this.sessionName)
			.append(this.startTimeMillis)
			.append(this.totalSteps)
			.append(this.migrationMethod)
			.toHashCode();
	}

}
