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
 * Response of the ZAPI {@code cifs-local-group-get-iter}.
 */
@Api("cifs-local-group-get-iter")
public class CifsLocalGroupGetIterResponse implements APIResponse<CifsLocalGroupGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<CifsLocalGroup> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("cifs-local-group[]")
    @Optional
    public void setAttributesList(List<CifsLocalGroup> attributesList) {
        this.attributesList = attributesList;
    }

    public List<CifsLocalGroup> getAttributesList() {
        return attributesList;
    }

    public CifsLocalGroupGetIterResponse withAttributesList(List<CifsLocalGroup> attributesList) {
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

    public CifsLocalGroupGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
