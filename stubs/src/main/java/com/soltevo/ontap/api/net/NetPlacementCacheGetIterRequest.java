/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.net;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code net-placement-cache-get-iter}.
 */
@Api("net-placement-cache-get-iter")
public class NetPlacementCacheGetIterRequest implements APIRequest<NetPlacementCacheGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private NetPlacementCache query;
    private String tag;

    @Input("query")
    @Type("net-placement-cache")
    @Optional
    public void setQuery(NetPlacementCache query) {
        this.query = query;
    }

    public NetPlacementCache getQuery() {
        return query;
    }

    public NetPlacementCacheGetIterRequest withQuery(NetPlacementCache query) {
        this.query = query;
        return this;
    }

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public NetPlacementCacheGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
