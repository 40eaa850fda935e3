package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.job.JobOverallResult;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.session.dal.TransitionOperation;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * JobInfo is object that stores details about particular Job of given Tran Session.
 *
 */
public class JobInfo implements Comparable<JobInfo> {

    public enum JobStatus {
        INIT, // Initial state of the job
        QUEUED, // Job is queued to run
        RUNNING, // Job is running
        COMPLETED, // Job is completed
        REJECTED, // Job is rejected
        ABORTED, // Job is aborted
        CRASHED // Job is crashed
    }

    public enum PrecheckFlags {
        SEVEN_MODE_ONLY_PRECHECK,
        FULL_PRECHECK
    }

    /**
     * Read once per class load; each new JobInfo starts with this version, and setVersion can
     * overwrite it, as when a stored job is loaded.
     */
    private static final String VERSION = VersionProperties.getVersionNumber();

    private String version;
    private String sessionName;
    private TransitionOperation transitionOp;
    /**
     * Serves as a job record; equality and ordering go by uniqueId and createTime, not by the
     * other fields.
     */
    private JobOverallResult jobCurrentOverallResult;
    private List<ResultEntry> jobResultList;
    private ResultEntry latestResultEntry;
    private JobStatus jobStatus;
    private UUID uniqueId;
    private Date createTime;
    private int numberOfResultEntries;
    private PrecheckFlags precheckFlags;
    private long startTime;
    private long endTime;
    private long duration;
    private long totalSteps;

    public JobInfo() {
        version = VERSION;
    }

    /**
     * @return the sessionName
     */
    public String getSessionName() {
        return sessionName;
    }

    /**
     * @param sessionName the sessionName to set
     */
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    /**
     * @return the transitionOp
     */
    public TransitionOperation getTransitionOp() {
        return transitionOp;
    }

    /**
     * @param transitionOp the transitionOp to set
     */
    public void setTransitionOp(TransitionOperation transitionOp) {
        this.transitionOp = transitionOp;
    }

    /**
     * @return the jobOveralResult
     */
    public JobOverallResult getJobCurrentOverallResult() {
        return jobCurrentOverallResult;
    }

    /**
     * @param jobOveralResult the jobOveralResult to set
     */
    public void setJobCurrentOverallResult(JobOverallResult jobOveralResult) {
        this.jobCurrentOverallResult = jobOveralResult;
    }

    /**
     * @return the jobResultList
     */
    public List<ResultEntry> getJobResultList() {
        return jobResultList;
    }

    /**
     * @param jobResultList the jobResultList to set
     */
    public void setJobResultList(List<ResultEntry> jobResultList) {
        this.jobResultList = jobResultList;
    }

    /**
     * @param jobStatus the jobStatus to set
     */
    public void setJobStatus(JobStatus jobStatus) {
        this.jobStatus = jobStatus;
    }

    public JobStatus getJobStatus() {
        return this.jobStatus;
    }

    /**
     * @return the uniqueId
     */
    public UUID getUniqueId() {
        return uniqueId;
    }

    /**
     * @param uniqueId the uniqueId to set
     */
    public void setUniqueId(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * @return the createTime
     */
    public Date getCreateTime() {
        // Returns a copy so callers cannot change the stored time; this throws if createTime was
        // never set.
        return (Date) createTime.clone();
    }

    /**
     * If create time is not set, it sets the createTime
     *
     * @param createTime
     *            the createTime to set
     * @return true if createTime is set, false other wise
     */
    public boolean setCreateTime(Date createTime) {
        boolean retVal = false;
        if (this.createTime == null) {
            this.createTime = (Date) createTime.clone();
            retVal = true;
        }
        return retVal;
    }

    @Override
    public String toString() {

        return new ToStringBuilder(this).append("Session Name:", sessionName)
                .append("Transition Operation:", transitionOp).append("UUID:", uniqueId).append("Job Status:", jobStatus)
                .append("Job Results:", jobResultList).append("Job overall result:", jobCurrentOverallResult)
                .append("Job create time:", createTime)
                .toString();
    }

    /**
     * @param that the job to compare with
     */
    @Override
    public int compareTo(JobInfo that) {
        // Jobs with the same uniqueId compare as 0. Others are ordered by createTime, earliest
        // first, and both times must be set.
        int retVal = 0;
        // if this and that are pointing to the same object, make them equal.
        if (this == that) {
            retVal = 0;
        }

        // if uniqueId is same, make them equal.
        else if (this.uniqueId == that.uniqueId) {
            retVal = 0;
        }
        // Check the create time too. This should differentiate between the two jobs and helps in maintaining the order.
        else {
            // make the job whoever created beforehand to be the lesser.
            retVal = this.createTime.compareTo(that.createTime);
        }
        return retVal;
    }

    @Override
    public int hashCode() {
        // Equality uses uniqueId alone, and so does the hash.
        return new HashCodeBuilder().append(uniqueId).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEquals = true;
        if (obj == null) {
            isEquals = false;
            return isEquals;
        } else if (this == obj) {
            isEquals = true;
            return isEquals;
        } else if (obj instanceof JobInfo) {
            JobInfo other = (JobInfo) obj;
            return new EqualsBuilder().append(this.uniqueId, other.uniqueId).isEquals();
        } else {
            isEquals = false;
        }
        return isEquals;
    }

    public void setLatestResultEntry(ResultEntry latestResultEntry) {
        this.latestResultEntry = latestResultEntry;
    }

    public ResultEntry getLatestResultEntry() {
        return this.latestResultEntry;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * @param numberOfResultEntries the numberOfResultEntries to set
     */
    public void setNumberOfResultEntries(int numberOfResultEntries) {
        this.numberOfResultEntries = numberOfResultEntries;
    }

    /**
     * @return the numberOfResultEntries
     */
    public int getNumberOfResultEntries() {
        return this.numberOfResultEntries;
    }

    /**
     * @param precheckFlags the precheckFlags to set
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
     * @param startTime in milliseconds
     */
    public void setStartTime(long startTime) {

        this.startTime= startTime;
    }

    /**
     *
     * @return start time in milliseconds
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @param endTime in milliseconds
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
        // Duration is recomputed only when both times are non-negative and end is not before
        // start, as with start 1000 and end 4500, giving 3500. Otherwise the earlier duration
        // stays.
        if (this.startTime >= 0 && this.endTime >= 0 && endTime >= this.startTime) {
            duration = this.endTime - this.startTime;
        }
    }

    /**
     *
     * @return end time in milliseconds
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     *
     * @return duration in milliseconds
     */
    public long getDuration() {
        return duration;
    }

    /**
     * @param duration the duration to set
     */
    public void setDuration(Long duration) {
        // Unboxing throws if duration is null.
        this.duration = duration;
    }

    /*
     * @param totalSteps the totalSteps to set
     */
    public void setTotalSteps(long totalSteps) {
        this.totalSteps=totalSteps;
    }

    /**
     * @return number of total steps in the job
     */
    public long getTotalSteps() {
        return this.totalSteps;
    }
}
