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
 * Response of the ZAPI {@code name-mapping-unix-user-get-iter}.
 */
@Api("name-mapping-unix-user-get-iter")
public class NameMappingUnixUserGetIterResponse implements APIResponse<NameMappingUnixUserGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<UnixUserInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("unix-user-info[]")
    @Optional
    public void setAttributesList(List<UnixUserInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<UnixUserInfo> getAttributesList() {
        return attributesList;
    }

    public NameMappingUnixUserGetIterResponse withAttributesList(List<UnixUserInfo> attributesList) {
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

    public NameMappingUnixUserGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
