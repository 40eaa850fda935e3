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
 * Response of the ZAPI {@code net-port-ifgrp-get}.
 */
@Api("net-port-ifgrp-get")
public class NetPortIfgrpGetResponse implements APIResponse<NetPortIfgrpGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private NetIfgrpInfo attributes;

    @Output("attributes")
    @Type("net-ifgrp-info")
    @Optional
    public void setAttributes(NetIfgrpInfo attributes) {
        this.attributes = attributes;
    }

    public NetIfgrpInfo getAttributes() {
        return attributes;
    }

    public NetPortIfgrpGetResponse withAttributes(NetIfgrpInfo attributes) {
        this.attributes = attributes;
        return this;
    }
}
