/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.job;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Request of the ZAPI {@code job-schedule-cron-create}.
 */
@Api("job-schedule-cron-create")
public class JobScheduleCronCreateRequest implements APIRequest<JobScheduleCronCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<Long> jobScheduleCronDay;
    private List<Long> jobScheduleCronDayOfWeek;
    private List<Long> jobScheduleCronHour;
    private List<Long> jobScheduleCronMinute;
    private List<Long> jobScheduleCronMonth;
    private String jobScheduleName;

    @Input("job-schedule-cron-day")
    @Type("integer[]")
    @Optional
    public void setJobScheduleCronDay(List<Long> jobScheduleCronDay) {
        this.jobScheduleCronDay = jobScheduleCronDay;
    }

    public List<Long> getJobScheduleCronDay() {
        return jobScheduleCronDay;
    }

    public JobScheduleCronCreateRequest withJobScheduleCronDay(List<Long> jobScheduleCronDay) {
        this.jobScheduleCronDay = jobScheduleCronDay;
        return this;
    }

    @Input("job-schedule-cron-day-of-week")
    @Type("integer[]")
    @Optional
    public void setJobScheduleCronDayOfWeek(List<Long> jobScheduleCronDayOfWeek) {
        this.jobScheduleCronDayOfWeek = jobScheduleCronDayOfWeek;
    }

    public List<Long> getJobScheduleCronDayOfWeek() {
        return jobScheduleCronDayOfWeek;
    }

    public JobScheduleCronCreateRequest withJobScheduleCronDayOfWeek(List<Long> jobScheduleCronDayOfWeek) {
        this.jobScheduleCronDayOfWeek = jobScheduleCronDayOfWeek;
        return this;
    }

    @Input("job-schedule-cron-hour")
    @Type("integer[]")
    @Optional
    public void setJobScheduleCronHour(List<Long> jobScheduleCronHour) {
        this.jobScheduleCronHour = jobScheduleCronHour;
    }

    public List<Long> getJobScheduleCronHour() {
        return jobScheduleCronHour;
    }

    public JobScheduleCronCreateRequest withJobScheduleCronHour(List<Long> jobScheduleCronHour) {
        this.jobScheduleCronHour = jobScheduleCronHour;
        return this;
    }

    @Input("job-schedule-cron-minute")
    @Type("integer[]")
    @Optional
    public void setJobScheduleCronMinute(List<Long> jobScheduleCronMinute) {
        this.jobScheduleCronMinute = jobScheduleCronMinute;
    }

    public List<Long> getJobScheduleCronMinute() {
        return jobScheduleCronMinute;
    }

    public JobScheduleCronCreateRequest withJobScheduleCronMinute(List<Long> jobScheduleCronMinute) {
        this.jobScheduleCronMinute = jobScheduleCronMinute;
        return this;
    }

    @Input("job-schedule-cron-month")
    @Type("integer[]")
    @Optional
    public void setJobScheduleCronMonth(List<Long> jobScheduleCronMonth) {
        this.jobScheduleCronMonth = jobScheduleCronMonth;
    }

    public List<Long> getJobScheduleCronMonth() {
        return jobScheduleCronMonth;
    }

    public JobScheduleCronCreateRequest withJobScheduleCronMonth(List<Long> jobScheduleCronMonth) {
        this.jobScheduleCronMonth = jobScheduleCronMonth;
        return this;
    }

    @Input("job-schedule-name")
    @Type("string")
    @Optional
    public void setJobScheduleName(String jobScheduleName) {
        this.jobScheduleName = jobScheduleName;
    }

    public String getJobScheduleName() {
        return jobScheduleName;
    }

    public JobScheduleCronCreateRequest withJobScheduleName(String jobScheduleName) {
        this.jobScheduleName = jobScheduleName;
        return this;
    }
}
