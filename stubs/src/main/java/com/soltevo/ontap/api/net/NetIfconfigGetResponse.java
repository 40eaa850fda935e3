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
 * Response of the ZAPI {@code net-ifconfig-get}.
 */
@Api("net-ifconfig-get")
public class NetIfconfigGetResponse implements APIResponse<NetIfconfigGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<InterfaceConfigInfo> interfaceConfigInfo;

    @Output("interface-config-info")
    @Type("interface-config-info[]")
    @Optional
    public void setInterfaceConfigInfo(List<InterfaceConfigInfo> interfaceConfigInfo) {
        this.interfaceConfigInfo = interfaceConfigInfo;
    }

    public List<InterfaceConfigInfo> getInterfaceConfigInfo() {
        return interfaceConfigInfo;
    }

    public NetIfconfigGetResponse withInterfaceConfigInfo(List<InterfaceConfigInfo> interfaceConfigInfo) {
        this.interfaceConfigInfo = interfaceConfigInfo;
        return this;
    }
}
