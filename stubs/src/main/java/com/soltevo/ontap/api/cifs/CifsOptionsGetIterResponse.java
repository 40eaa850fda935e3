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
 * Response of the ZAPI {@code cifs-options-get-iter}.
 */
@Api("cifs-options-get-iter")
public class CifsOptionsGetIterResponse implements APIResponse<CifsOptionsGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<CifsOptions> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("cifs-options[]")
    @Optional
    public void setAttributesList(List<CifsOptions> attributesList) {
        this.attributesList = attributesList;
    }

    public List<CifsOptions> getAttributesList() {
        return attributesList;
    }

    public CifsOptionsGetIterResponse withAttributesList(List<CifsOptions> attributesList) {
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

    public CifsOptionsGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
