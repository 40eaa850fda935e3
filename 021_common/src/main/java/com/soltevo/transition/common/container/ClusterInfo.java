/*
 * Holds one cluster's host name, its vserver details, its storage system version and an optional
 * cluster UUID. The short constructors each delegate to a longer one and supply empty or null
 * defaults, and the longest ones build the VserverInfo from a vserver name and a root-volume
 * aggregate name. Equality, hashing and ordering use only the host name, the VserverInfo and the
 * version. Because every field has a setter, a change to any of those three alters the hash code
 * of an instance that may already be stored in a hashed collection.
 */
package com.soltevo.transition.common.container;

import com.soltevo.transition.common.util.StorageSystemVersion;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/*******************************************************************************
 * This class represents cluster information such as host name, vserver and version.
 */
public class ClusterInfo implements Comparable<ClusterInfo>
{
    private String hostName;

    private VserverInfo vserverInfo;

    private StorageSystemVersion version;

    /**
     * Set only by the five-argument constructor or by setClusterUuid. It is not part of equals,
     * hashCode or compareTo, so two instances that differ only in UUID count as equal.
     */
    private String clusterUuid;

    public ClusterInfo(String hostName, String vserverName, String vserverRootVolAggrName,
            StorageSystemVersion versionResponse)
    {
        this.hostName = hostName;
        this.version = versionResponse;
        // The VserverInfo constructor marks the vserver as new only when the aggregate name is
        // non-blank.
        this.vserverInfo = new VserverInfo(vserverName, vserverRootVolAggrName);
    }

    public ClusterInfo(String hostName, String vserverName, String vserverRootVolAggrName,
            StorageSystemVersion versionResponse, String clusterUuid)
    {
        this.hostName = hostName;
        this.version = versionResponse;
        this.vserverInfo = new VserverInfo(vserverName, vserverRootVolAggrName);
        this.clusterUuid = clusterUuid;
    }

    /***************************************************************************
     * 
     * @param hostName
     * @param vserverName
     * @param versionResponse
     */
    public ClusterInfo(String hostName, String vserverName, StorageSystemVersion versionResponse)
    {
        // The empty aggregate name makes VserverInfo.isNewVserver() false for every instance built
        // through this constructor.
        this(hostName, vserverName, "", versionResponse);
    }

    /***************************************************************************
     * 
     * @param hostName
     * @param vserverName
     */
    public ClusterInfo(String hostName, String vserverName)
    {
        // Leaves the version null; toString copes with that, while compareTo and equals pass the
        // null on to the commons-lang builders.
        this(hostName, vserverName, null);
    }

    public ClusterInfo()
    {
        // Host and vserver names are empty strings rather than null, and the version is null.
        this("", "", null);
    }

    /***************************************************************************
     * 
     * @return hostName
     */
    public String getHostName()
    {
        return hostName;
    }

    /***************************************************************************
     * 
     * @param hostName
     */
    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public void setVersion(StorageSystemVersion version)
    {
        this.version = version;
    }

    public StorageSystemVersion getVersion()
    {
        return version;
    }

    @Override
    public int compareTo(ClusterInfo clusterInfo)
    {
        // Fields are compared in order: host name, then vserver (through VserverInfo.compareTo),
        // then version. A later field is consulted only when every earlier one ties.
        return new CompareToBuilder().append(this.hostName, clusterInfo.hostName)
                .append(this.vserverInfo, clusterInfo.vserverInfo).append(this.version, clusterInfo.version)
                .toComparison();
    }

    @Override
    public int hashCode()
    {
        // Uses the same three fields as equals and compareTo, so equal objects hash alike; a field
        // added to one of these methods must be added to all three.
        return new HashCodeBuilder().append(this.hostName).append(this.vserverInfo).append(this.version).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Every branch below reassigns this flag, so its starting value is never the result.
        boolean isEquals = true;
        if (this == obj)
        {
            isEquals = true;
        }
        else if (obj == null)
        {
            isEquals = false;
        }
        else if (getClass() == obj.getClass())
        {
            ClusterInfo other = (ClusterInfo) obj;
            isEquals = new EqualsBuilder().append(this.hostName, other.hostName)
                    .append(this.vserverInfo, other.vserverInfo).append(this.version, other.version).isEquals();
        }
        else
        {
            isEquals = false;
        }

        return isEquals;
    }

    @Override
    public String toString()
    {
        String versionStr = "";

        // With a null version the output shows an empty string. Otherwise it shows the version's
        // getVersion() text rather than the whole version object.
        if (this.version != null)
        {
            versionStr = this.version.getVersion();
        }

        return (new ToStringBuilder(this)).append("hostName", this.hostName)
                .append("vserverInfo", this.vserverInfo).append("version", versionStr).toString();
    }

    public void setVserverInfo(VserverInfo vserverInfo)
    {
        // Replaces the reference rather than copying it, so later changes made through the passed
        // object show up in this instance's equality and hash.
        this.vserverInfo = vserverInfo;
    }

    public VserverInfo getVserverInfo()
    {
        return vserverInfo;
    }

    public void setClusterUuid(String clusterUuid)
    {
        this.clusterUuid = clusterUuid;
    }

    public String getClusterUuid()
    {
        return clusterUuid;
    }

}
