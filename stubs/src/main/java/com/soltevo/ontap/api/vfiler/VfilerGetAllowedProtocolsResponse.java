/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vfiler;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code vfiler-get-allowed-protocols}.
 */
@Api("vfiler-get-allowed-protocols")
public class VfilerGetAllowedProtocolsResponse implements APIResponse<VfilerGetAllowedProtocolsRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<ProtocolInfo> allowedProtocols;

    @Output("allowed-protocols")
    @Type("protocol-info[]")
    @Optional
    public void setAllowedProtocols(List<ProtocolInfo> allowedProtocols) {
        this.allowedProtocols = allowedProtocols;
    }

    public List<ProtocolInfo> getAllowedProtocols() {
        return allowedProtocols;
    }

    public VfilerGetAllowedProtocolsResponse withAllowedProtocols(List<ProtocolInfo> allowedProtocols) {
        this.allowedProtocols = allowedProtocols;
        return this;
    }
}
