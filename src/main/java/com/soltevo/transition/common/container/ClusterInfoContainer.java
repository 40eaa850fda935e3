package com.soltevo.transition.common.container;

import com.soltevo.transition.common.shared.cft.project.ClusterInformation;

/**
 * The Class ClusterInfoContainer. Container class for storing cluster information.
 *
 */
public class ClusterInfoContainer {

    /** The cluster info. */
    private ClusterInformation clusterInfo;

    /**
     * Gets the cluster info.
     * @return the cluster info
     */
    public ClusterInformation getClusterInfo() {
        // Null until setClusterInfo is called.
        return clusterInfo;
    }

    /**
     * Sets the cluster info.
     * @param clusterInfo the cluster info
     */
    public void setClusterInfo(ClusterInformation clusterInfo) {
        this.clusterInfo = clusterInfo;
    }
}
