/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.security;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code security-login-get-iter}.
 */
@Api("security-login-get-iter")
public class SecurityLoginGetIterResponse implements APIResponse<SecurityLoginGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<SecurityLoginAccountInfo> attributesList;
    private Integer numRecords;

    @Output("attributes-list")
    @Type("security-login-account-info[]")
    @Optional
    public void setAttributesList(List<SecurityLoginAccountInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<SecurityLoginAccountInfo> getAttributesList() {
        return attributesList;
    }

    public SecurityLoginGetIterResponse withAttributesList(List<SecurityLoginAccountInfo> attributesList) {
        this.attributesList = attributesList;
        return this;
    }

    @Output("num-records")
    @Type("integer")
    @Optional
    public void setNumRecords(Integer numRecords) {
        this.numRecords = numRecords;
    }

    public Integer getNumRecords() {
        return numRecords;
    }

    public SecurityLoginGetIterResponse withNumRecords(Integer numRecords) {
        this.numRecords = numRecords;
        return this;
    }
}
