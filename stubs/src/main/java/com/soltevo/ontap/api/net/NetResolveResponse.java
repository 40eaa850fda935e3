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
 * Response of the ZAPI {@code net-resolve}.
 */
@Api("net-resolve")
public class NetResolveResponse implements APIResponse<NetResolveRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> ipAddresses;

    @Output("ip-addresses")
    @Type("string[]")
    @Optional
    public void setIpAddresses(List<String> ipAddresses) {
        this.ipAddresses = ipAddresses;
    }

    public List<String> getIpAddresses() {
        return ipAddresses;
    }

    public NetResolveResponse withIpAddresses(List<String> ipAddresses) {
        this.ipAddresses = ipAddresses;
        return this;
    }
}
