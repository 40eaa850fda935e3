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
 * Response of the ZAPI {@code net-routing-group-route-get}.
 */
@Api("net-routing-group-route-get")
public class NetRoutingGroupRouteGetResponse implements APIResponse<NetRoutingGroupRouteGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private RoutingGroupRouteInfo attributes;

    @Output("attributes")
    @Type("routing-group-route-info")
    @Optional
    public void setAttributes(RoutingGroupRouteInfo attributes) {
        this.attributes = attributes;
    }

    public RoutingGroupRouteInfo getAttributes() {
        return attributes;
    }

    public NetRoutingGroupRouteGetResponse withAttributes(RoutingGroupRouteInfo attributes) {
        this.attributes = attributes;
        return this;
    }
}
