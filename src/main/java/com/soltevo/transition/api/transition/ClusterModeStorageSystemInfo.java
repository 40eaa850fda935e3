/*
 * Describes one storage system by host name, version and cluster name, and nests a
 * VserverInformation object. The setters for hostName and vserverInfo lack @Optional, while
 * version and clusterName carry it. The setters and the chaining with-methods write the same
 * fields, and equals and hashCode cover all four fields.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("cluster-mode-storage-system-info")
public class ClusterModeStorageSystemInfo
	implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String hostName;
	private String version;
	/**
	 * Held by reference; equals and hashCode delegate to VserverInformation's own methods, so
	 * changes made through a shared instance also change this object's equality and hash.
	 */
	private VserverInformation vserverInfo;
	private String clusterName;

	@Element("host-name")
	@Type("string")
	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}
	
	public String getHostName()
	{
		return this.hostName;
	}

	public ClusterModeStorageSystemInfo withHostName(String hostName)
	{
		this.hostName = hostName;
		return this;
	}

	@Element("version")
	@Type("string")
	@Optional
	public void setVersion(String version)
	{
		this.version = version;
	}
	
	public String getVersion()
	{
		return this.version;
	}

	public ClusterModeStorageSystemInfo withVersion(String version)
	{
		this.version = version;
		return this;
	}

	@Element("vserver-info")
	@Type("vserver-information")
	public void setVserverInfo(VserverInformation vserverInfo)
	{
		this.vserverInfo = vserverInfo;
	}
	
	public VserverInformation getVserverInfo()
	{
		return this.vserverInfo;
	}

	public ClusterModeStorageSystemInfo withVserverInfo(VserverInformation vserverInfo)
	{
		this.vserverInfo = vserverInfo;
		return this;
	}

	/**
	 * Name of the cluster.
	 */
	@Element("cluster-name")
	@Type("string")
	@Optional
	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public String getClusterName() {
		return this.clusterName;
	}

	public ClusterModeStorageSystemInfo withClusterName(String clusterName) {
		this.clusterName = clusterName;
		return this;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof ClusterModeStorageSystemInfo))
		{
			return false;
		}

		ClusterModeStorageSystemInfo rhs = (ClusterModeStorageSystemInfo) obj;
		// Fields are compared in declaration order and comparison stops at the first mismatch; a
		// null vserverInfo matches only another null.
		return new EqualsBuilder()
			.append(this.hostName, rhs.hostName)
			.append(this.version, rhs.version)
			.append(this.vserverInfo, rhs.vserverInfo)
			.append(this.clusterName, rhs.clusterName)
     		.isEquals();
	}

	@Override
	public int hashCode()
	{
		return new HashCodeBuilder()
			.append(this.hostName)
			.append(this.version)
			.append(this.vserverInfo)
			.append(this.clusterName)
			.toHashCode();
	}
}
