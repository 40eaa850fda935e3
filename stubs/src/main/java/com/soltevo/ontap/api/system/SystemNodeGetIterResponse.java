/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.system;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code system-node-get-iter}.
 */
@Api("system-node-get-iter")
public class SystemNodeGetIterResponse implements APIResponse<SystemNodeGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<NodeDetailsInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("node-details-info[]")
    @Optional
    public void setAttributesList(List<NodeDetailsInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<NodeDetailsInfo> getAttributesList() {
        return attributesList;
    }

    public SystemNodeGetIterResponse withAttributesList(List<NodeDetailsInfo> attributesList) {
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

    public SystemNodeGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
