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
 * Response of the ZAPI {@code job-get-iter}.
 */
@Api("job-get-iter")
public class JobGetIterResponse implements APIResponse<JobGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<JobInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("job-info[]")
    @Optional
    public void setAttributesList(List<JobInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<JobInfo> getAttributesList() {
        return attributesList;
    }

    public JobGetIterResponse withAttributesList(List<JobInfo> attributesList) {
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

    public JobGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
