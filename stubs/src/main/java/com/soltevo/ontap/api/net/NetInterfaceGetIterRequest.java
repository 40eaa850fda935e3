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
 * Request of the ZAPI {@code net-interface-get-iter}.
 */
@Api("net-interface-get-iter")
public class NetInterfaceGetIterRequest implements APIRequest<NetInterfaceGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private NetInterfaceInfo desiredAttributes;
    private NetInterfaceInfo query;
    private String tag;

    @Input("desired-attributes")
    @Type("net-interface-info")
    @Optional
    public void setDesiredAttributes(NetInterfaceInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
    }

    public NetInterfaceInfo getDesiredAttributes() {
        return desiredAttributes;
    }

    public NetInterfaceGetIterRequest withDesiredAttributes(NetInterfaceInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
        return this;
    }

    @Input("query")
    @Type("net-interface-info")
    @Optional
    public void setQuery(NetInterfaceInfo query) {
        this.query = query;
    }

    public NetInterfaceInfo getQuery() {
        return query;
    }

    public NetInterfaceGetIterRequest withQuery(NetInterfaceInfo query) {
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

    public NetInterfaceGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
