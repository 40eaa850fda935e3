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
 * Response of the ZAPI {@code cluster-peer-get}.
 */
@Api("cluster-peer-get")
public class ClusterPeerGetResponse implements APIResponse<ClusterPeerGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private ClusterPeerInfo attributes;

    @Output("attributes")
    @Type("cluster-peer-info")
    @Optional
    public void setAttributes(ClusterPeerInfo attributes) {
        this.attributes = attributes;
    }

    public ClusterPeerInfo getAttributes() {
        return attributes;
    }

    public ClusterPeerGetResponse withAttributes(ClusterPeerInfo attributes) {
        this.attributes = attributes;
        return this;
    }
}
