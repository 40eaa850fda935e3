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
 * Request of the ZAPI {@code net-routing-group-route-create}.
 */
@Api("net-routing-group-route-create")
public class NetRoutingGroupRouteCreateRequest implements APIRequest<NetRoutingGroupRouteCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String destinationAddress;
    private String gatewayAddress;
    private String routingGroup;
    private String vserver;

    @Input("destination-address")
    @Type("string")
    @Optional
    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public NetRoutingGroupRouteCreateRequest withDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
        return this;
    }

    @Input("gateway-address")
    @Type("string")
    @Optional
    public void setGatewayAddress(String gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
    }

    public String getGatewayAddress() {
        return gatewayAddress;
    }

    public NetRoutingGroupRouteCreateRequest withGatewayAddress(String gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
        return this;
    }

    @Input("routing-group")
    @Type("string")
    @Optional
    public void setRoutingGroup(String routingGroup) {
        this.routingGroup = routingGroup;
    }

    public String getRoutingGroup() {
        return routingGroup;
    }

    public NetRoutingGroupRouteCreateRequest withRoutingGroup(String routingGroup) {
        this.routingGroup = routingGroup;
        return this;
    }

    @Input("vserver")
    @Type("string")
    @Optional
    public void setVserver(String vserver) {
        this.vserver = vserver;
    }

    public String getVserver() {
        return vserver;
    }

    public NetRoutingGroupRouteCreateRequest withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }
}
