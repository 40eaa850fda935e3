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
 * Request of the ZAPI {@code net-reverse-resolve}.
 */
@Api("net-reverse-resolve")
public class NetReverseResolveRequest implements APIRequest<NetReverseResolveResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String ipAddress;

    @Input("ip-address")
    @Type("string")
    @Optional
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public NetReverseResolveRequest withIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return this;
    }
}
