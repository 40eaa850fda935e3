/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserver;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Request of the ZAPI {@code vserver-add-protocols}.
 */
@Api("vserver-add-protocols")
public class VserverAddProtocolsRequest implements APIRequest<VserverAddProtocolsResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> protocols;
    private String vserverName;

    @Input("protocols")
    @Type("string[]")
    @Optional
    public void setProtocols(List<String> protocols) {
        this.protocols = protocols;
    }

    public List<String> getProtocols() {
        return protocols;
    }

    public VserverAddProtocolsRequest withProtocols(List<String> protocols) {
        this.protocols = protocols;
        return this;
    }

    @Input("vserver-name")
    @Type("string")
    @Optional
    public void setVserverName(String vserverName) {
        this.vserverName = vserverName;
    }

    public String getVserverName() {
        return vserverName;
    }

    public VserverAddProtocolsRequest withVserverName(String vserverName) {
        this.vserverName = vserverName;
        return this;
    }
}
