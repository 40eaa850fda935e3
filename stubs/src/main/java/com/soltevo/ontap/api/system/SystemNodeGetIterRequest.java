/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.system;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code system-node-get-iter}.
 */
@Api("system-node-get-iter")
public class SystemNodeGetIterRequest implements APIRequest<SystemNodeGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private NodeDetailsInfo desiredAttributes;
    private String tag;

    @Input("desired-attributes")
    @Type("node-details-info")
    @Optional
    public void setDesiredAttributes(NodeDetailsInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
    }

    public NodeDetailsInfo getDesiredAttributes() {
        return desiredAttributes;
    }

    public SystemNodeGetIterRequest withDesiredAttributes(NodeDetailsInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
        return this;
    }

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public SystemNodeGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
