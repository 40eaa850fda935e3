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
 * Request of the ZAPI {@code net-routing-group-route-get}.
 */
@Api("net-routing-group-route-get")
public class NetRoutingGroupRouteGetRequest implements APIRequest<NetRoutingGroupRouteGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String destinationAddress;
    private String routingGroup;

    @Input("destination-address")
    @Type("string")
    @Optional
    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public NetRoutingGroupRouteGetRequest withDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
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

    public NetRoutingGroupRouteGetRequest withRoutingGroup(String routingGroup) {
        this.routingGroup = routingGroup;
        return this;
    }
}
