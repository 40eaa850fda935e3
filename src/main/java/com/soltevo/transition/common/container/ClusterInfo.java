package com.soltevo.transition.common.container;

import com.soltevo.transition.common.shared.utils.StorageSystemVersion;

/**
 * The Class ClusterInfo. Container class to store information about a cluster and its SVM.
 *
 */
public class ClusterInfo {

    /** The host name. Cluster hostname */
    private String hostName;

    /** The vserver info. SVM info */
    private VserverInfo vserverInfo;

    /** The version. Cluster version */
    private StorageSystemVersion version;

    /** The cluster uuid. */
    private String clusterUuid;

    /**
     * Instantiates a new cluster info.
     *
     * @param hostName the host name
     * @param vserverName the vserver name
     * @param vserverRootVolAggrName the vserver root vol aggr name
     * @param versionResponse the version response
     */
    public ClusterInfo(String hostName, String vserverName,
                       String vserverRootVolAggrName, StorageSystemVersion versionResponse) {
        // The four-argument constructor leaves clusterUuid null.
        super();
        this.hostName = hostName;
        this.version = versionResponse;
        // A new VserverInfo is always built, even from null or empty names, so getVserverInfo is
        // non-null until setVserverInfo is called.
        this.vserverInfo = new VserverInfo(vserverName, vserverRootVolAggrName);
    }

    /**
     * Instantiates a new cluster info.
     *
     * @param hostName the host name
     * @param vserverName the vserver name
     * @param vserverRootVolAggrName the vserver root vol aggr name
     * @param versionResponse the version response
     * @param clusterUuid the cluster uuid
     */
    public ClusterInfo(String hostName, String vserverName,
            String vserverRootVolAggrName, StorageSystemVersion versionResponse,
            String clusterUuid) {
        super();
        this.hostName = hostName;
        this.version = versionResponse;
        this.vserverInfo = new VserverInfo(vserverName, vserverRootVolAggrName);
        this.clusterUuid = clusterUuid;
    }

    /**
     * Instantiates a new cluster info.
     *
     * @param hostName the host name
     * @param vserverName the vserver name
     * @param versionResponse the version response
     */
    public ClusterInfo(String hostName, String vserverName,
            StorageSystemVersion versionResponse) {
        // The root volume aggregate name defaults to the empty string, not null.
        this(hostName, vserverName, "", versionResponse);
    }

    /**
     * Instantiates a new cluster info.
     * @param hostName the host name
     * @param vserverName the vserver name
     */
    public ClusterInfo(String hostName, String vserverName) {
        // The version stays null until setVersion is called.
        this(hostName, vserverName, null);
    }

    /**
     * Instantiates a new cluster info.
     */
    public ClusterInfo() {
        // Empty strings, not nulls, for the host and vserver names.
        this("", "", null);
    }

    /**
     * Gets the host name.
     * @return the host name
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets the host name.
     * @param hostName the host name
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Sets the version.
     * @param version the version
     */
    public void setVersion(StorageSystemVersion version) {
        this.version = version;
    }


    /**
     * Gets the version.
     * @return the version
     */
    public StorageSystemVersion getVersion() {
        return version;
    }

    /**
     * Sets the vserver info.
     * @param vserverInfo the vserver info
     */
    public void setVserverInfo(VserverInfo vserverInfo) {
        this.vserverInfo = vserverInfo;
    }

    /**
     * Gets the vserver info.
     * @return the vserver info
     */
    public VserverInfo getVserverInfo() {
        return vserverInfo;
    }

    /**
     * Sets the cluster uuid.
     *
     * @param clusterUuid the new cluster uuid
     */
    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    /**
     * Gets the cluster uuid.
     *
     * @return the cluster uuid
     */
    public String getClusterUuid() {
        return clusterUuid;
    }
}
