/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cluster;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code cluster-identity-get}.
 */
@Api("cluster-identity-get")
public class ClusterIdentityGetRequest implements APIRequest<ClusterIdentityGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private ClusterIdentityInfo desiredAttributes;

    @Input("desired-attributes")
    @Type("cluster-identity-info")
    @Optional
    public void setDesiredAttributes(ClusterIdentityInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
    }

    public ClusterIdentityInfo getDesiredAttributes() {
        return desiredAttributes;
    }

    public ClusterIdentityGetRequest withDesiredAttributes(ClusterIdentityInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
        return this;
    }
}
