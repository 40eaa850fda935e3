/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.namemapping;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code name-mapping-get-iter}.
 */
@Api("name-mapping-get-iter")
public class NameMappingGetIterResponse implements APIResponse<NameMappingGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<NameMappingInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("name-mapping-info[]")
    @Optional
    public void setAttributesList(List<NameMappingInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<NameMappingInfo> getAttributesList() {
        return attributesList;
    }

    public NameMappingGetIterResponse withAttributesList(List<NameMappingInfo> attributesList) {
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

    public NameMappingGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
