/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code cifs-users-and-groups-load-from-uri}.
 */
@Api("cifs-users-and-groups-load-from-uri")
public class CifsUsersAndGroupsLoadFromUriResponse implements APIResponse<CifsUsersAndGroupsLoadFromUriRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long jobIdentifier;

    @Output("job-identifier")
    @Type("integer")
    @Optional
    public void setJobIdentifier(Long jobIdentifier) {
        this.jobIdentifier = jobIdentifier;
    }

    public Long getJobIdentifier() {
        return jobIdentifier;
    }

    public CifsUsersAndGroupsLoadFromUriResponse withJobIdentifier(Long jobIdentifier) {
        this.jobIdentifier = jobIdentifier;
        return this;
    }
}
