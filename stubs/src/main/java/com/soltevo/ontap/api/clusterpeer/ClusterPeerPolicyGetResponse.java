/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.clusterpeer;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code cluster-peer-policy-get}.
 */
@Api("cluster-peer-policy-get")
public class ClusterPeerPolicyGetResponse implements APIResponse<ClusterPeerPolicyGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private ClusterPeerPolicy attributes;

    @Output("attributes")
    @Type("cluster-peer-policy")
    @Optional
    public void setAttributes(ClusterPeerPolicy attributes) {
        this.attributes = attributes;
    }

    public ClusterPeerPolicy getAttributes() {
        return attributes;
    }

    public ClusterPeerPolicyGetResponse withAttributes(ClusterPeerPolicy attributes) {
        this.attributes = attributes;
        return this;
    }
}
