/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.net;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code net-routing-group-route-create}.
 */
@Api("net-routing-group-route-create")
public class NetRoutingGroupRouteCreateResponse implements APIResponse<NetRoutingGroupRouteCreateRequest>, Serializable {

    private static final long serialVersionUID = 1L;
}
