/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.system;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code system-node-get}.
 */
@Api("system-node-get")
public class SystemNodeGetResponse implements APIResponse<SystemNodeGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private NodeDetailsInfo attributes;

    @Output("attributes")
    @Type("node-details-info")
    @Optional
    public void setAttributes(NodeDetailsInfo attributes) {
        this.attributes = attributes;
    }

    public NodeDetailsInfo getAttributes() {
        return attributes;
    }

    public SystemNodeGetResponse withAttributes(NodeDetailsInfo attributes) {
        this.attributes = attributes;
        return this;
    }
}
