/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserver;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code vserver-get-iter}.
 */
@Api("vserver-get-iter")
public class VserverGetIterResponse implements APIResponse<VserverGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<VserverInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("vserver-info[]")
    @Optional
    public void setAttributesList(List<VserverInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<VserverInfo> getAttributesList() {
        return attributesList;
    }

    public VserverGetIterResponse withAttributesList(List<VserverInfo> attributesList) {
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

    public VserverGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
