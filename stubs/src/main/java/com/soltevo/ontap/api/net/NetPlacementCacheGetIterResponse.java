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
 * Response of the ZAPI {@code net-placement-cache-get-iter}.
 */
@Api("net-placement-cache-get-iter")
public class NetPlacementCacheGetIterResponse implements APIResponse<NetPlacementCacheGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<NetPlacementCache> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("net-placement-cache[]")
    @Optional
    public void setAttributesList(List<NetPlacementCache> attributesList) {
        this.attributesList = attributesList;
    }

    public List<NetPlacementCache> getAttributesList() {
        return attributesList;
    }

    public NetPlacementCacheGetIterResponse withAttributesList(List<NetPlacementCache> attributesList) {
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

    public NetPlacementCacheGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
