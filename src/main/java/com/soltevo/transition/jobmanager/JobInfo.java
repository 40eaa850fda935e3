package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.job.JobOverallResult;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.PrecutoverMode;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Holds the state and results of a transition job.
 */
public class JobInfo implements Comparable<JobInfo> {

	/**
	 * Describes the known job status.
	 */
	public enum JobStatus {
		/** Job in initial state. */
		INIT,

		/** Job is queued for execution. */
		QUEUED,

		/** Job is in started state and under progress. */
		RUNNING,

		/** Job is completed and reached end state. */
		COMPLETED,

		/** Job was rejected not to continue. */
		REJECTED,

		/** Job is aborted by user. */
		ABORTED,

		/** Job has experienced some system issue and crashed. */
		CRASHED
	}

	/**
	 * The flags to be sent to precheck operations to determine whether it is to
	 * run all checks or partial (only 7mode related)
	 */
	public enum PrecheckFlags {

		/** Flag for 7-mode precheck only. */
		SEVEN_MODE_ONLY_PRECHECK,

		/** Flag for 7-mode and C-mode prechecks. */
		FULL_PRECHECK
	}

	/** The version of the job info class. */
	private static final String VERSION = VersionProperties.getVersionNumber();

	/** The version with which this job info was created. */
	private String version = VERSION;

	/** Name of the transition session for which this job is created. */
	private String sessionName;

	/** The transition op. */
	private TransitionOperation transitionOp;

	/** The job overall result of this job. */
	private JobOverallResult jobCurrentOverallResult;

	/**
	 * The list of job iterative list of job resutl of this job where we append
	 * the each step result as we move on executing the job.
	 */
	private List<ResultEntry> jobResultList;

	/** The latest result established by the job executed so far. */
	private ResultEntry latestResultEntry;

	/** The status of this job. */
	private JobStatus jobStatus;

	/** The unique id of this job. */
	private UUID uniqueId;

	/** The create time of this job. */
	private Date createTime;

	/** Number of result entries. */
	private int numberOfResultEntries;

	/** The precheck Flags of this job. */
	private PrecheckFlags precheckFlags;

	/** The precutover mode of this job. */
	private PrecutoverMode precutoverMode;

	/** Start time of the job. */
	private long startTime;

	/** End time of the job. */
	private long endTime;

	/** Duration of the job. */
	private long duration;

	/** Total steps in this job. */
	private long totalSteps;

	/** Migration type CBT or CFT. */
	private MigrationType migrationType;

	/**
	 * Returns CBT when no type was set, so jobs stored without the field read as CBT.
	 */
	public MigrationType getMigrationType() {
		return migrationType == null ? MigrationType.CBT : migrationType;
	}

	public void setMigrationType(MigrationType migrationType) {
		this.migrationType = migrationType;
	}

	/**
	 * Gets the session name with which this job is associated. Multiple job
	 * objects can be associated to one transition session object.
	 * 
	 * @return the sessionName
	 **/
	public String getSessionName() {
		return sessionName;
	}

	/**
	 * Sets the session name with which this job is associated. Multiple job
	 * objects can be associated to one transition session object.
	 * 
	 * @param sessionName
	 *            the sessionName to set
	 */
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	/**
	 * Gets the transition operation associated with this job.
	 * 
	 * @return the transitionOp
	 **/
	public TransitionOperation getTransitionOp() {
		return transitionOp;
	}

	/**
	 * Sets the transition operation associated with this job.
	 * 
	 * @param transitionOp
	 *            the transitionOp to set
	 */
	public void setTransitionOp(TransitionOperation transitionOp) {
		this.transitionOp = transitionOp;
	}

	/**
	 * Gets the job current overall result as a {@link JobOverallResult} object.
	 * 
	 * @return the jobOveralResult
	 **/
	public JobOverallResult getJobCurrentOverallResult() {
		return jobCurrentOverallResult;
	}

	/**
	 * Sets the job current overall result.
	 * 
	 * @param jobOveralResult
	 *            the jobOveralResult to set
	 */
	public void setJobCurrentOverallResult(JobOverallResult jobOveralResult) {
		jobCurrentOverallResult = jobOveralResult;
	}

	/**
	 * Gets the job iterative result of this job.
	 * 
	 * @return the jobResultList
	 **/
	public List<ResultEntry> getJobResultList() {
		return jobResultList;
	}

	/**
	 * Sets the job iterative list of result of this job.
	 * 
	 * @param jobResultList
	 *            the jobResultList to set
	 */
	public void setJobResultList(List<ResultEntry> jobResultList) {
		this.jobResultList = jobResultList;
	}

	/**
	 * Sets the status of this transition job.
	 * 
	 * @param jobStatus
	 *            the jobStatus to set
	 */
	public void setJobStatus(JobStatus jobStatus) {
		this.jobStatus = jobStatus;
	}

	/**
	 * Gets the status of this transition job.
	 * 
	 * @return the jobStatus
	 **/
	public JobStatus getJobStatus() {
		return jobStatus;
	}

	/**
	 * Gets the unique ID associated with this transition session object.
	 * 
	 * @return the transition object ID
	 **/
	public UUID getUniqueId() {
		return uniqueId;
	}

	/**
	 * Sets the unique ID associated with this transition object.
	 * 
	 * @param uniqueId
	 *            the uniqueId to set
	 */
	public void setUniqueId(UUID uniqueId) {
		this.uniqueId = uniqueId;
	}

	/**
	 * Gets the create time of tranisiton session object.
	 * 
	 * @return the createTime
	 **/
	public Date getCreateTime() {
		// Returns a copy, so callers cannot change the stored time. Throws NullPointerException if
		// the time was never set.
		return (Date) createTime.clone();
	}

	/**
	 * Sets the create time of transition object.
	 * 
	 * @param createTime
	 *            the createTime to set
	 * @return true, if successful
	 */
	public boolean setCreateTime(Date createTime) {
		// Only the first call stores a value, as a copy. Later calls return false and leave the
		// time unchanged.
		boolean retVal = false;
		// Can be set only once.
		if (this.createTime == null) {
			this.createTime = (Date) createTime.clone();
			retVal = true;
		}
		return retVal;
	}

	/**
	 * Returns the String representation of this {@link JobInfo} object.
	 * 
	 * @return the string the string version of this object.
	 */
	@Override
	public String toString() {

		// Includes the full result list, so the string grows with the number of results.
		return new ToStringBuilder(this)
				.append("Session Name:", sessionName)
				.append("Transition Operation:", transitionOp)
				.append("UUID:", uniqueId).append("Job Status:", jobStatus)
				.append("Job Results:", jobResultList)
				.append("Job overall result:", jobCurrentOverallResult)
				.append("Job create time:", createTime).toString();
	}

	/**
	 * Compare to transition object (typically based on create time).
	 * 
	 * @param that
	 *            the that object
	 */
	@Override
	public int compareTo(final JobInfo that) {

		// Orders jobs by create time. A job with the same identity or the same UUID reference
		// compares as 0. Both create times must be set.
		int retVal = 0;

		if (this == that) {
			retVal = 0;
		} else if (this.uniqueId == that.uniqueId) {
			retVal = 0;
		} else {
			retVal = this.createTime.compareTo(that.createTime);
		}
		return retVal;
	}

	/**
	 * Generate the complete hash code for the {@link JobInfo} object.
	 */
	@Override
	public int hashCode() {
		// Uses only the id, matching equals.
		return new HashCodeBuilder().append(uniqueId).toHashCode();
	}

	/**
	 * Compares if two {@link JobInfo} objects are the same based on their UUID
	 * values.
	 */
	@Override
	public boolean equals(Object obj) {
		// Two JobInfo objects are equal exactly when their uniqueIds are equal. Two null ids count
		// as equal.
		boolean isEquals = true;
		if (obj == null) {
			isEquals = false;
		} else if (this == obj) {
			isEquals = true;
		} else {
			if (obj instanceof JobInfo) {
				JobInfo other = (JobInfo) obj;
				isEquals = new EqualsBuilder().append(this.uniqueId,
						other.uniqueId).isEquals();
			} else {
				isEquals = false;
			}
		}
		return isEquals;
	}

	/**
	 * Sets the latest result entry of this job as leatest established result
	 * executed by the job.
	 * 
	 * @param latestResultEntry
	 *            the latestResultEntry to set
	 */
	public void setLatestResultEntry(ResultEntry latestResultEntry) {
		this.latestResultEntry = latestResultEntry;
	}

	/**
	 * Gets the latest result entry established by the job.
	 * 
	 * @return the latestResultEntry
	 **/
	public ResultEntry getLatestResultEntry() {
		return latestResultEntry;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Gets the version using which this job is created.
	 * 
	 * @return the version
	 **/
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the number result collected by this job.
	 * 
	 * @param numberOfResultEntries
	 *            the numberOfResultEntries to set
	 */
	public void setNumberOfResultEntries(int numberOfResultEntries) {
		this.numberOfResultEntries = numberOfResultEntries;
	}

	/**
	 * Gets the number of result collected by this job.
	 * 
	 * @return the numberOfResultEntries
	 **/
	public int getNumberOfResultEntries() {
		return numberOfResultEntries;
	}

	/**
	 * @param precheckFlags
	 *            the precheckFlags to set
	 */
	public void setPrecheckFlags(PrecheckFlags precheckFlags) {
		this.precheckFlags = precheckFlags;
	}

	/**
	 * @return the precheckFlags
	 */
	public PrecheckFlags getPrecheckFlags() {
		return precheckFlags;
	}

	/**
	 * @param precutoverMode
	 *            the precutoverMode to set
	 */
	public void setPrecutoverMode(PrecutoverMode precutoverMode) {
		this.precutoverMode = precutoverMode;
	}

	/**
	 * @return the precutoverMode
	 */
	public PrecutoverMode getPrecutoverMode() {
		return precutoverMode;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
		// Duration is updated only when both times are non-negative and the end is not before the
		// start. Example: start 1000 and end 4500 give 3500. Otherwise the previous duration is
		// kept.
		if (startTime >= 0 && this.endTime >= 0 && endTime >= startTime) {
			this.duration = this.endTime - startTime;
		}
	}

	/**
	 * @return the endTime
	 */
	public long getEndTime() {
		return endTime;
	}

	/**
	 * @return the duration
	 */
	public long getDuration() {
		return duration;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setDuration(Long duration) {
		// Unboxing throws NullPointerException if the duration passed in is null.
		this.duration = duration;
	}

	/**
	 * @param totalSteps
	 *            the totalSteps to set
	 */
	public void setTotalSteps(long totalSteps) {
		// Jobs set this at the start of execution. The cutover job derives it from the session,
		// and the cabling verify job always uses 9.
		this.totalSteps = totalSteps;
	}

	/**
	 * @return the totalSteps
	 */
	public long getTotalSteps() {
		return totalSteps;
	}
}
