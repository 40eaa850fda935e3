/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.net;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code net-routes-get-iter}.
 */
@Api("net-routes-get-iter")
public class NetRoutesGetIterResponse implements APIResponse<NetRoutesGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<NetVsRoutesInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("net-vs-routes-info[]")
    @Optional
    public void setAttributesList(List<NetVsRoutesInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<NetVsRoutesInfo> getAttributesList() {
        return attributesList;
    }

    public NetRoutesGetIterResponse withAttributesList(List<NetVsRoutesInfo> attributesList) {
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

    public NetRoutesGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
