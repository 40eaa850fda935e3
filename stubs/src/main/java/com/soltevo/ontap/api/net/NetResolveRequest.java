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
 * Request of the ZAPI {@code net-resolve}.
 */
@Api("net-resolve")
public class NetResolveRequest implements APIRequest<NetResolveResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String hostName;

    @Input("host-name")
    @Type("string")
    @Optional
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public NetResolveRequest withHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }
}
