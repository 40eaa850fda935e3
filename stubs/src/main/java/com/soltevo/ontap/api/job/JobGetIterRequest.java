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
 * Request of the ZAPI {@code job-get-iter}.
 */
@Api("job-get-iter")
public class JobGetIterRequest implements APIRequest<JobGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String tag;
    private JobInfo desiredAttributes;
    private Integer maxRecords;
    private JobInfo query;

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public JobGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Input("desired-attributes")
    @Type("job-info")
    @Optional
    public void setDesiredAttributes(JobInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
    }

    public JobInfo getDesiredAttributes() {
        return desiredAttributes;
    }

    public JobGetIterRequest withDesiredAttributes(JobInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
        return this;
    }

    @Input("max-records")
    @Type("integer")
    @Optional
    public void setMaxRecords(Integer maxRecords) {
        this.maxRecords = maxRecords;
    }

    public Integer getMaxRecords() {
        return maxRecords;
    }

    public JobGetIterRequest withMaxRecords(Integer maxRecords) {
        this.maxRecords = maxRecords;
        return this;
    }

    @Input("query")
    @Type("job-info")
    @Optional
    public void setQuery(JobInfo query) {
        this.query = query;
    }

    public JobInfo getQuery() {
        return query;
    }

    public JobGetIterRequest withQuery(JobInfo query) {
        this.query = query;
        return this;
    }
}
