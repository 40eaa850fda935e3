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
 * Response of the ZAPI {@code net-interface-get-iter}.
 */
@Api("net-interface-get-iter")
public class NetInterfaceGetIterResponse implements APIResponse<NetInterfaceGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<NetInterfaceInfo> attributesList;
    private String nextTag;
    private Integer numRecords;

    @Output("attributes-list")
    @Type("net-interface-info[]")
    @Optional
    public void setAttributesList(List<NetInterfaceInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<NetInterfaceInfo> getAttributesList() {
        return attributesList;
    }

    public NetInterfaceGetIterResponse withAttributesList(List<NetInterfaceInfo> attributesList) {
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

    public NetInterfaceGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }

    @Output("num-records")
    @Type("integer")
    @Optional
    public void setNumRecords(Integer numRecords) {
        this.numRecords = numRecords;
    }

    public Integer getNumRecords() {
        return numRecords;
    }

    public NetInterfaceGetIterResponse withNumRecords(Integer numRecords) {
        this.numRecords = numRecords;
        return this;
    }
}
