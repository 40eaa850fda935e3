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

/**
 * Response of the ZAPI {@code net-dns-get}.
 */
@Api("net-dns-get")
public class NetDnsGetResponse implements APIResponse<NetDnsGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private NetDnsInfo attributes;

    @Output("attributes")
    @Type("net-dns-info")
    @Optional
    public void setAttributes(NetDnsInfo attributes) {
        this.attributes = attributes;
    }

    public NetDnsInfo getAttributes() {
        return attributes;
    }

    public NetDnsGetResponse withAttributes(NetDnsInfo attributes) {
        this.attributes = attributes;
        return this;
    }
}
