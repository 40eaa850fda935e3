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
 * Response of the ZAPI {@code name-mapping-unix-group-get-iter}.
 */
@Api("name-mapping-unix-group-get-iter")
public class NameMappingUnixGroupGetIterResponse implements APIResponse<NameMappingUnixGroupGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<UnixGroupInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("unix-group-info[]")
    @Optional
    public void setAttributesList(List<UnixGroupInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<UnixGroupInfo> getAttributesList() {
        return attributesList;
    }

    public NameMappingUnixGroupGetIterResponse withAttributesList(List<UnixGroupInfo> attributesList) {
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

    public NameMappingUnixGroupGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
