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
 * Request of the ZAPI {@code net-port-ifgrp-get}.
 */
@Api("net-port-ifgrp-get")
public class NetPortIfgrpGetRequest implements APIRequest<NetPortIfgrpGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String ifgrpName;
    private String node;

    @Input("ifgrp-name")
    @Type("string")
    @Optional
    public void setIfgrpName(String ifgrpName) {
        this.ifgrpName = ifgrpName;
    }

    public String getIfgrpName() {
        return ifgrpName;
    }

    public NetPortIfgrpGetRequest withIfgrpName(String ifgrpName) {
        this.ifgrpName = ifgrpName;
        return this;
    }

    @Input("node")
    @Type("string")
    @Optional
    public void setNode(String node) {
        this.node = node;
    }

    public String getNode() {
        return node;
    }

    public NetPortIfgrpGetRequest withNode(String node) {
        this.node = node;
        return this;
    }
}
