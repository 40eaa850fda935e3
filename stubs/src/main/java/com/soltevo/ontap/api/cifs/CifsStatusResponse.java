/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code cifs-status}.
 */
@Api("cifs-status")
public class CifsStatusResponse implements APIResponse<CifsStatusRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String status;

    @Output("status")
    @Type("string")
    @Optional
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public CifsStatusResponse withStatus(String status) {
        this.status = status;
        return this;
    }
}
