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

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code job-schedule-cron-info}.
 */
@Typedef("job-schedule-cron-info")
public class JobScheduleCronInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String jobScheduleDescription;
    private String jobScheduleName;

    @Element("job-schedule-description")
    @Type("string")
    @Optional
    public void setJobScheduleDescription(String jobScheduleDescription) {
        this.jobScheduleDescription = jobScheduleDescription;
    }

    public String getJobScheduleDescription() {
        return jobScheduleDescription;
    }

    public JobScheduleCronInfo withJobScheduleDescription(String jobScheduleDescription) {
        this.jobScheduleDescription = jobScheduleDescription;
        return this;
    }

    @Element("job-schedule-name")
    @Type("string")
    @Optional
    public void setJobScheduleName(String jobScheduleName) {
        this.jobScheduleName = jobScheduleName;
    }

    public String getJobScheduleName() {
        return jobScheduleName;
    }

    public JobScheduleCronInfo withJobScheduleName(String jobScheduleName) {
        this.jobScheduleName = jobScheduleName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof JobScheduleCronInfo)) {
            return false;
        }
        JobScheduleCronInfo that = (JobScheduleCronInfo) obj;
        return new EqualsBuilder().
            append(this.jobScheduleDescription, that.jobScheduleDescription).
            append(this.jobScheduleName, that.jobScheduleName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.jobScheduleDescription).
            append(this.jobScheduleName).
            toHashCode();
    }
}
