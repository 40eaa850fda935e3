package com.soltevo.transition.session.dal;

import com.soltevo.transition.common.util.StorageSystemVersion;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class encapsulates information provided by the user for c-mode cluster during transition-start command.
 */
public class ClusterInfo implements Comparable<ClusterInfo> {

    // hostname/ipaddress of C-mode storage system.
    private String hostName;
    // vserver info
    private VserverInfo vserverInfo;
    // C-mode version.
    private StorageSystemVersion version;

    /**
     * Constructor.
     * 
     * @param hostName
     *            cluster host name
     * @param vserverName
     *            vserver name
     * @param vserverRootVolAggrName
     *            vserver root volume aggregate name
     * @param versionResponse
     *            cluster version
     */
    public ClusterInfo(String hostName, String vserverName, String vserverRootVolAggrName,
            StorageSystemVersion versionResponse) {
        this.hostName = hostName;
        this.version = versionResponse;
        // The vserver counts as new only when a non-blank root volume aggregate name is given. A
        // blank or null name marks it as pre-created.
        this.vserverInfo = new VserverInfo(vserverName, vserverRootVolAggrName);
    }

    /**
     * Constructor.
     * 
     * @param hostName
     *            cluster host name
     * @param vserverName
     *            vserver name
     * @param versionResponse
     *            cluster version
     */
    public ClusterInfo(String hostName, String vserverName, StorageSystemVersion versionResponse) {
        // Passing an empty aggregate name makes the vserver pre-created (newVserver is false).
        this(hostName, vserverName, "", versionResponse);
    }

    /**
     * Constructor
     * 
     * @param hostName
     *            cluster host name
     * @param vserverName
     *            vserver name
     */
    public ClusterInfo(String hostName, String vserverName) {
        // The version stays null until setVersion is called. toString prints a null version as an
        // empty string.
        this(hostName, vserverName, null);
    }

    /**
     * Constructor.
     */
    public ClusterInfo() {
        // Hostname and vserver name start empty, not null, and the version starts null.
        this("", "", null);
    }

    /**
     * Returns hostName of the cluster.
     * 
     * @return hostname/ip address of the cluster.
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets hostName of the cluster.
     * 
     * @param hostName
     *            hostname/ip address of cluster
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Sets the version of the cluster.
     * 
     * @param version
     *            the version of cluster
     */
    public void setVersion(StorageSystemVersion version) {
        this.version = version;
    }

    /**
     * Returns the version of the cluster.
     * 
     * @return the version of the cluster
     */
    public StorageSystemVersion getVersion() {
        return version;
    }

    @Override
    public int compareTo(ClusterInfo clusterInfo) {
        // Fields are compared in this order: hostname, then vserver info, then version.
        // CompareToBuilder sorts a null field before a non-null one.
        return new CompareToBuilder().append(this.hostName, clusterInfo.hostName)
                .append(this.vserverInfo, clusterInfo.vserverInfo).append(this.version, clusterInfo.version)
                .toComparison();
    }

    @Override
    public int hashCode() {
        // This hashes the same three fields that equals compares, so equal objects always share a
        // hash code.
        return new HashCodeBuilder().append(this.hostName).append(this.vserverInfo).append(this.version).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEquals = true;

        // Equality also covers vserverInfo's created and newVserver flags. Changing them on an
        // instance stored in a hashed collection changes its hash.
        if (this == obj) {
            isEquals = true;
        } else if (obj == null) {
            isEquals = false;
        } else if (getClass() == obj.getClass()) {
            final ClusterInfo other = (ClusterInfo) obj;
            isEquals = new EqualsBuilder().append(this.hostName, other.hostName)
                    .append(this.vserverInfo, other.vserverInfo).append(this.version, other.version).isEquals();
        } else {
            isEquals = false;
        }
        return isEquals;
    }

    @Override
    public String toString() {
        String versionStr = "";
        // A null version is printed as an empty string instead of "null".
        if (version != null) {
            versionStr = version.getVersion();
        }
        return new ToStringBuilder(this).append("hostName", hostName).append("vserverInfo", vserverInfo)
                .append("version", versionStr).toString();
    }

    /**
     * Sets vserverInfo.
     * 
     * @param vserverInfo
     *            vserver information.
     */
    public void setVserverInfo(VserverInfo vserverInfo) {
        this.vserverInfo = vserverInfo;
    }

    /**
     * Returns vserver information.
     * 
     * @return vserver information.
     */
    public VserverInfo getVserverInfo() {
        return this.vserverInfo;
    }
}
