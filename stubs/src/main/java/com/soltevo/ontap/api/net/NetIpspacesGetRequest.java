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
 * Request of the ZAPI {@code net-ipspaces-get}.
 */
@Api("net-ipspaces-get")
public class NetIpspacesGetRequest implements APIRequest<NetIpspacesGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String ipspace;

    @Input("ipspace")
    @Type("string")
    @Optional
    public void setIpspace(String ipspace) {
        this.ipspace = ipspace;
    }

    public String getIpspace() {
        return ipspace;
    }

    public NetIpspacesGetRequest withIpspace(String ipspace) {
        this.ipspace = ipspace;
        return this;
    }
}
