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
 * Request of the ZAPI {@code net-ping}.
 */
@Api("net-ping")
public class NetPingRequest implements APIRequest<NetPingResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String hostNameOrIpAddress;

    @Input("host-name-or-ip-address")
    @Type("string")
    @Optional
    public void setHostNameOrIpAddress(String hostNameOrIpAddress) {
        this.hostNameOrIpAddress = hostNameOrIpAddress;
    }

    public String getHostNameOrIpAddress() {
        return hostNameOrIpAddress;
    }

    public NetPingRequest withHostNameOrIpAddress(String hostNameOrIpAddress) {
        this.hostNameOrIpAddress = hostNameOrIpAddress;
        return this;
    }
}
