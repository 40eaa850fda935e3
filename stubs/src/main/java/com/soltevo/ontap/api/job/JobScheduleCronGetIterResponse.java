/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.job;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code job-schedule-cron-get-iter}.
 */
@Api("job-schedule-cron-get-iter")
public class JobScheduleCronGetIterResponse implements APIResponse<JobScheduleCronGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<JobScheduleCronInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("job-schedule-cron-info[]")
    @Optional
    public void setAttributesList(List<JobScheduleCronInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<JobScheduleCronInfo> getAttributesList() {
        return attributesList;
    }

    public JobScheduleCronGetIterResponse withAttributesList(List<JobScheduleCronInfo> attributesList) {
        this.attributesList = attributesList;
        return this;
    }

    @Output("next-tag")
    @Type("string")
    @Optional
    public void setNextTag(String nextTag) {
        this.nextTag = nextTag;
    }

    public String getNextTag() {
        return nextTag;
    }

    public JobScheduleCronGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
