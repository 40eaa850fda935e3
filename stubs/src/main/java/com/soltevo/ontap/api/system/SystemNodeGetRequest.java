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
 * Request of the ZAPI {@code system-node-get}.
 */
@Api("system-node-get")
public class SystemNodeGetRequest implements APIRequest<SystemNodeGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private NodeDetailsInfo desiredAttributes;
    private String node;

    @Input("desired-attributes")
    @Type("node-details-info")
    @Optional
    public void setDesiredAttributes(NodeDetailsInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
    }

    public NodeDetailsInfo getDesiredAttributes() {
        return desiredAttributes;
    }

    public SystemNodeGetRequest withDesiredAttributes(NodeDetailsInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
        return this;
    }

    @Input("node")
    @Type("string")
    @Optional
    public void setNode(String node) {
        this.node = node;
    }

    public String getNode() {
        return node;
    }

    public SystemNodeGetRequest withNode(String node) {
        this.node = node;
        return this;
    }
}
