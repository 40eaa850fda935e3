/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.clusterpeer;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code cluster-peer-get}.
 */
@Api("cluster-peer-get")
public class ClusterPeerGetRequest implements APIRequest<ClusterPeerGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String clusterName;

    @Input("cluster-name")
    @Type("string")
    @Optional
    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public ClusterPeerGetRequest withClusterName(String clusterName) {
        this.clusterName = clusterName;
        return this;
    }
}
