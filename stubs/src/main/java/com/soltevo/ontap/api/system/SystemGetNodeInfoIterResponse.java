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
 * Response of the ZAPI {@code system-get-node-info-iter}.
 */
@Api("system-get-node-info-iter")
public class SystemGetNodeInfoIterResponse implements APIResponse<SystemGetNodeInfoIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<SystemInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("system-info[]")
    @Optional
    public void setAttributesList(List<SystemInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<SystemInfo> getAttributesList() {
        return attributesList;
    }

    public SystemGetNodeInfoIterResponse withAttributesList(List<SystemInfo> attributesList) {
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

    public SystemGetNodeInfoIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
