/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.job;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.math.BigInteger;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code job-info}.
 */
@Typedef("job-info")
public class JobInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String jobCompletion;
    private String jobState;
    private String jobCategory;
    private BigInteger jobId;
    private BigInteger jobStatusCode;
    private String jobType;

    @Element("job-completion")
    @Type("string")
    @Optional
    public void setJobCompletion(String jobCompletion) {
        this.jobCompletion = jobCompletion;
    }

    public String getJobCompletion() {
        return jobCompletion;
    }

    public JobInfo withJobCompletion(String jobCompletion) {
        this.jobCompletion = jobCompletion;
        return this;
    }

    @Element("job-state")
    @Type("string")
    @Optional
    public void setJobState(String jobState) {
        this.jobState = jobState;
    }

    public String getJobState() {
        return jobState;
    }

    public JobInfo withJobState(String jobState) {
        this.jobState = jobState;
        return this;
    }

    @Element("job-category")
    @Type("string")
    @Optional
    public void setJobCategory(String jobCategory) {
        this.jobCategory = jobCategory;
    }

    public String getJobCategory() {
        return jobCategory;
    }

    public JobInfo withJobCategory(String jobCategory) {
        this.jobCategory = jobCategory;
        return this;
    }

    @Element("job-id")
    @Type("integer")
    @Optional
    public void setJobId(BigInteger jobId) {
        this.jobId = jobId;
    }

    public BigInteger getJobId() {
        return jobId;
    }

    public JobInfo withJobId(BigInteger jobId) {
        this.jobId = jobId;
        return this;
    }

    @Element("job-status-code")
    @Type("integer")
    @Optional
    public void setJobStatusCode(BigInteger jobStatusCode) {
        this.jobStatusCode = jobStatusCode;
    }

    public BigInteger getJobStatusCode() {
        return jobStatusCode;
    }

    public JobInfo withJobStatusCode(BigInteger jobStatusCode) {
        this.jobStatusCode = jobStatusCode;
        return this;
    }

    @Element("job-type")
    @Type("string")
    @Optional
    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobType() {
        return jobType;
    }

    public JobInfo withJobType(String jobType) {
        this.jobType = jobType;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof JobInfo)) {
            return false;
        }
        JobInfo that = (JobInfo) obj;
        return new EqualsBuilder().
            append(this.jobCompletion, that.jobCompletion).
            append(this.jobState, that.jobState).
            append(this.jobCategory, that.jobCategory).
            append(this.jobId, that.jobId).
            append(this.jobStatusCode, that.jobStatusCode).
            append(this.jobType, that.jobType).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.jobCompletion).
            append(this.jobState).
            append(this.jobCategory).
            append(this.jobId).
            append(this.jobStatusCode).
            append(this.jobType).
            toHashCode();
    }
}
