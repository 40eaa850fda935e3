/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vfiler;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code vfiler-get-allowed-protocols}.
 */
@Api("vfiler-get-allowed-protocols")
public class VfilerGetAllowedProtocolsRequest implements APIRequest<VfilerGetAllowedProtocolsResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String vfiler;

    @Input("vfiler")
    @Type("string")
    @Optional
    public void setVfiler(String vfiler) {
        this.vfiler = vfiler;
    }

    public String getVfiler() {
        return vfiler;
    }

    public VfilerGetAllowedProtocolsRequest withVfiler(String vfiler) {
        this.vfiler = vfiler;
        return this;
    }
}
