/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserverpeertransition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code vserver-peer-transition-get}.
 */
@Api("vserver-peer-transition-get")
public class VserverPeerTransitionGetResponse implements APIResponse<VserverPeerTransitionGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private VserverPeerTransitionInfo attributes;

    @Output("attributes")
    @Type("vserver-peer-transition-info")
    @Optional
    public void setAttributes(VserverPeerTransitionInfo attributes) {
        this.attributes = attributes;
    }

    public VserverPeerTransitionInfo getAttributes() {
        return attributes;
    }

    public VserverPeerTransitionGetResponse withAttributes(VserverPeerTransitionInfo attributes) {
        this.attributes = attributes;
        return this;
    }
}
