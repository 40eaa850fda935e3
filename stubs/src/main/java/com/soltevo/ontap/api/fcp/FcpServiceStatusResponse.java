/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.fcp;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code fcp-service-status}.
 */
@Api("fcp-service-status")
public class FcpServiceStatusResponse implements APIResponse<FcpServiceStatusRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean available;

    @Output("is-available")
    @Type("boolean")
    @Optional
    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public Boolean isAvailable() {
        return available;
    }

    public FcpServiceStatusResponse withAvailable(Boolean available) {
        this.available = available;
        return this;
    }
}
