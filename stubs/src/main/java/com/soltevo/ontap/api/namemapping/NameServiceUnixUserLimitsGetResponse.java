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
 * Response of the ZAPI {@code name-service-unix-user-limits-get}.
 */
@Api("name-service-unix-user-limits-get")
public class NameServiceUnixUserLimitsGetResponse implements APIResponse<NameServiceUnixUserLimitsGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private NameServiceUnixUserLimitsInfo attributes;

    @Output("attributes")
    @Type("name-service-unix-user-limits-info")
    @Optional
    public void setAttributes(NameServiceUnixUserLimitsInfo attributes) {
        this.attributes = attributes;
    }

    public NameServiceUnixUserLimitsInfo getAttributes() {
        return attributes;
    }

    public NameServiceUnixUserLimitsGetResponse withAttributes(NameServiceUnixUserLimitsInfo attributes) {
        this.attributes = attributes;
        return this;
    }
}
