/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cluster;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code cluster-identity-get}.
 */
@Api("cluster-identity-get")
public class ClusterIdentityGetResponse implements APIResponse<ClusterIdentityGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private ClusterIdentityInfo attributes;

    @Output("attributes")
    @Type("cluster-identity-info")
    @Optional
    public void setAttributes(ClusterIdentityInfo attributes) {
        this.attributes = attributes;
    }

    public ClusterIdentityInfo getAttributes() {
        return attributes;
    }

    public ClusterIdentityGetResponse withAttributes(ClusterIdentityInfo attributes) {
        this.attributes = attributes;
        return this;
    }
}
