/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserver;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code vserver-get}.
 */
@Api("vserver-get")
public class VserverGetResponse implements APIResponse<VserverGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private VserverInfo attributes;

    @Output("attributes")
    @Type("vserver-info")
    @Optional
    public void setAttributes(VserverInfo attributes) {
        this.attributes = attributes;
    }

    public VserverInfo getAttributes() {
        return attributes;
    }

    public VserverGetResponse withAttributes(VserverInfo attributes) {
        this.attributes = attributes;
        return this;
    }
}
