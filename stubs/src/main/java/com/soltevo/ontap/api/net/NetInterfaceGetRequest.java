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
 * Request of the ZAPI {@code net-interface-get}.
 */
@Api("net-interface-get")
public class NetInterfaceGetRequest implements APIRequest<NetInterfaceGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String interfaceName;

    @Input("interface-name")
    @Type("string")
    @Optional
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public NetInterfaceGetRequest withInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
        return this;
    }
}
