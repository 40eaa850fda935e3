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
 * Request of the ZAPI {@code net-routes-get-iter}.
 */
@Api("net-routes-get-iter")
public class NetRoutesGetIterRequest implements APIRequest<NetRoutesGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private NetVsRoutesInfo query;
    private String tag;

    @Input("query")
    @Type("net-vs-routes-info")
    @Optional
    public void setQuery(NetVsRoutesInfo query) {
        this.query = query;
    }

    public NetVsRoutesInfo getQuery() {
        return query;
    }

    public NetRoutesGetIterRequest withQuery(NetVsRoutesInfo query) {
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

    public NetRoutesGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
