/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ldap;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code ldap-client-get-iter}.
 */
@Api("ldap-client-get-iter")
public class LdapClientGetIterResponse implements APIResponse<LdapClientGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<LdapClient> attributesList;
    private Integer numRecords;

    @Output("attributes-list")
    @Type("ldap-client[]")
    @Optional
    public void setAttributesList(List<LdapClient> attributesList) {
        this.attributesList = attributesList;
    }

    public List<LdapClient> getAttributesList() {
        return attributesList;
    }

    public LdapClientGetIterResponse withAttributesList(List<LdapClient> attributesList) {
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

    public LdapClientGetIterResponse withNumRecords(Integer numRecords) {
        this.numRecords = numRecords;
        return this;
    }
}
