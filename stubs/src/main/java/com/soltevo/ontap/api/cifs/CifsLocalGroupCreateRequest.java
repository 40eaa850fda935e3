/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code cifs-local-group-create}.
 */
@Api("cifs-local-group-create")
public class CifsLocalGroupCreateRequest implements APIRequest<CifsLocalGroupCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String groupName;
    private String description;
    private Boolean returnRecord;

    @Input("group-name")
    @Type("string")
    @Optional
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public CifsLocalGroupCreateRequest withGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    @Input("description")
    @Type("string")
    @Optional
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public CifsLocalGroupCreateRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    @Input("return-record")
    @Type("boolean")
    @Optional
    public void setReturnRecord(Boolean returnRecord) {
        this.returnRecord = returnRecord;
    }

    public Boolean getReturnRecord() {
        return returnRecord;
    }

    public CifsLocalGroupCreateRequest withReturnRecord(Boolean returnRecord) {
        this.returnRecord = returnRecord;
        return this;
    }
}
