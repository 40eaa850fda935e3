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
 * Request of the ZAPI {@code net-routes-create}.
 */
@Api("net-routes-create")
public class NetRoutesCreateRequest implements APIRequest<NetRoutesCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String destination;
    private String gateway;

    @Input("destination")
    @Type("string")
    @Optional
    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }

    public NetRoutesCreateRequest withDestination(String destination) {
        this.destination = destination;
        return this;
    }

    @Input("gateway")
    @Type("string")
    @Optional
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getGateway() {
        return gateway;
    }

    public NetRoutesCreateRequest withGateway(String gateway) {
        this.gateway = gateway;
        return this;
    }
}
