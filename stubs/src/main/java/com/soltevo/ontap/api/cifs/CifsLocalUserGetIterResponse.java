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
 * Response of the ZAPI {@code cifs-local-user-get-iter}.
 */
@Api("cifs-local-user-get-iter")
public class CifsLocalUserGetIterResponse implements APIResponse<CifsLocalUserGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<CifsLocalUser> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("cifs-local-user[]")
    @Optional
    public void setAttributesList(List<CifsLocalUser> attributesList) {
        this.attributesList = attributesList;
    }

    public List<CifsLocalUser> getAttributesList() {
        return attributesList;
    }

    public CifsLocalUserGetIterResponse withAttributesList(List<CifsLocalUser> attributesList) {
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

    public CifsLocalUserGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
