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
import java.util.List;

/**
 * Response of the ZAPI {@code cifs-security-get-iter}.
 */
@Api("cifs-security-get-iter")
public class CifsSecurityGetIterResponse implements APIResponse<CifsSecurityGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<CifsSecurity> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("cifs-security[]")
    @Optional
    public void setAttributesList(List<CifsSecurity> attributesList) {
        this.attributesList = attributesList;
    }

    public List<CifsSecurity> getAttributesList() {
        return attributesList;
    }

    public CifsSecurityGetIterResponse withAttributesList(List<CifsSecurity> attributesList) {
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

    public CifsSecurityGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
