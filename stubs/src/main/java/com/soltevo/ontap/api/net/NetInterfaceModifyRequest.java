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
 * Request of the ZAPI {@code net-interface-modify}.
 */
@Api("net-interface-modify")
public class NetInterfaceModifyRequest implements APIRequest<NetInterfaceModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String administrativeStatus;
    private String interfaceName;
    private String vserver;

    @Input("administrative-status")
    @Type("string")
    @Optional
    public void setAdministrativeStatus(String administrativeStatus) {
        this.administrativeStatus = administrativeStatus;
    }

    public String getAdministrativeStatus() {
        return administrativeStatus;
    }

    public NetInterfaceModifyRequest withAdministrativeStatus(String administrativeStatus) {
        this.administrativeStatus = administrativeStatus;
        return this;
    }

    @Input("interface-name")
    @Type("string")
    @Optional
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public NetInterfaceModifyRequest withInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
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

    public NetInterfaceModifyRequest withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }
}
