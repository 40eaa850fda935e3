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
 * Response of the ZAPI {@code net-interface-create}.
 */
@Api("net-interface-create")
public class NetInterfaceCreateResponse implements APIResponse<NetInterfaceCreateRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private NetInterfaceInfo result;

    @Output("result")
    @Type("net-interface-info")
    @Optional
    public void setResult(NetInterfaceInfo result) {
        this.result = result;
    }

    public NetInterfaceInfo getResult() {
        return result;
    }

    public NetInterfaceCreateResponse withResult(NetInterfaceInfo result) {
        this.result = result;
        return this;
    }
}
