/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.fcp;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code fcp-service-create}.
 */
@Api("fcp-service-create")
public class FcpServiceCreateRequest implements APIRequest<FcpServiceCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean start;

    @Input("start")
    @Type("boolean")
    @Optional
    public void setStart(Boolean start) {
        this.start = start;
    }

    public Boolean getStart() {
        return start;
    }

    public FcpServiceCreateRequest withStart(Boolean start) {
        this.start = start;
        return this;
    }
}
