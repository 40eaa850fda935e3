/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.namemapping;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code name-service-unix-group-limits-get}.
 */
@Api("name-service-unix-group-limits-get")
public class NameServiceUnixGroupLimitsGetResponse implements APIResponse<NameServiceUnixGroupLimitsGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private NameServiceUnixGroupLimitsInfo attributes;

    @Output("attributes")
    @Type("name-service-unix-group-limits-info")
    @Optional
    public void setAttributes(NameServiceUnixGroupLimitsInfo attributes) {
        this.attributes = attributes;
    }

    public NameServiceUnixGroupLimitsInfo getAttributes() {
        return attributes;
    }

    public NameServiceUnixGroupLimitsGetResponse withAttributes(NameServiceUnixGroupLimitsInfo attributes) {
        this.attributes = attributes;
        return this;
    }
}
