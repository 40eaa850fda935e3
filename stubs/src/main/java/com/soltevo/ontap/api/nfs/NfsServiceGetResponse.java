/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nfs;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code nfs-service-get}.
 */
@Api("nfs-service-get")
public class NfsServiceGetResponse implements APIResponse<NfsServiceGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private NfsInfo attributes;

    @Output("attributes")
    @Type("nfs-info")
    @Optional
    public void setAttributes(NfsInfo attributes) {
        this.attributes = attributes;
    }

    public NfsInfo getAttributes() {
        return attributes;
    }

    public NfsServiceGetResponse withAttributes(NfsInfo attributes) {
        this.attributes = attributes;
        return this;
    }
}
