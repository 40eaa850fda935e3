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

/**
 * Request of the ZAPI {@code job-schedule-get}.
 */
@Api("job-schedule-get")
public class JobScheduleGetRequest implements APIRequest<JobScheduleGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String jobScheduleName;

    @Input("job-schedule-name")
    @Type("string")
    @Optional
    public void setJobScheduleName(String jobScheduleName) {
        this.jobScheduleName = jobScheduleName;
    }

    public String getJobScheduleName() {
        return jobScheduleName;
    }

    public JobScheduleGetRequest withJobScheduleName(String jobScheduleName) {
        this.jobScheduleName = jobScheduleName;
        return this;
    }
}
