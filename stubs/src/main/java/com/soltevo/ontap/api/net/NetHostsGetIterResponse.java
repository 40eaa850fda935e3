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
 * Response of the ZAPI {@code net-hosts-get-iter}.
 */
@Api("net-hosts-get-iter")
public class NetHostsGetIterResponse implements APIResponse<NetHostsGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<HostsInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("hosts-info[]")
    @Optional
    public void setAttributesList(List<HostsInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<HostsInfo> getAttributesList() {
        return attributesList;
    }

    public NetHostsGetIterResponse withAttributesList(List<HostsInfo> attributesList) {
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

    public NetHostsGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
