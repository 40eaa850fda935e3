/*
 * Holds one destination cluster's host name, vserver details (vserver name plus the aggregate of
 * its root volume), storage system version and cluster UUID. The short constructors chain into the
 * four-argument one, filling an empty aggregate name and a null version. Equality, hashing and
 * ordering use host name, vserver info and version only, so two instances that differ only in
 * cluster UUID are equal. Every field can be changed through its setter.
 */
package com.soltevo.transition.session.dal;

import com.soltevo.transition.common.util.StorageSystemVersion;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Used to hold the destination cluster info.
 */
public class ClusterInfo implements Comparable<ClusterInfo> {

	private String hostName;
	private VserverInfo vserverInfo;
	private StorageSystemVersion version;
	/**
	 * Only the five-argument constructor or setClusterUuid sets this; otherwise it stays null.
	 */
	private String clusterUuid;

	/**
	 * Creates a fresh VserverInfo from the two vserver arguments; the cluster UUID is left null.
	 */
	public ClusterInfo(final String hostName, final String vserverName, final String vserverRootVolAggrName,
			final StorageSystemVersion versionResponse) {
		this.hostName = hostName;
		this.version = versionResponse;
		this.vserverInfo = new VserverInfo(vserverName, vserverRootVolAggrName);
	}

	public ClusterInfo(final String hostName, final String vserverName, final String vserverRootVolAggrName,
			final StorageSystemVersion versionResponse, final String clusterUuid) {
		this.hostName = hostName;
		this.version = versionResponse;
		this.vserverInfo = new VserverInfo(vserverName, vserverRootVolAggrName);
		this.clusterUuid = clusterUuid;
	}

	/**
	 * The aggregate name defaults to an empty string, not null.
	 */
	public ClusterInfo(final String hostName, final String vserverName, final StorageSystemVersion versionResponse) {
		this(hostName, vserverName, "", versionResponse);
	}

	/**
	 * The version defaults to null.
	 */
	public ClusterInfo(final String hostName, final String vserverName) {
		this(hostName, vserverName, null);
	}

	/**
	 * Empty host and vserver names with a null version.
	 */
	public ClusterInfo() {
		this("", "", null);
	}

	public String getHostName() {
		return this.hostName;
	}

	public void setHostName(final String hostName) {
		this.hostName = hostName;
	}

	public void setVersion(final StorageSystemVersion version) {
		this.version = version;
	}

	public StorageSystemVersion getVersion() {
		return this.version;
	}

	/**
	 * Fields are compared in the order host name, vserver info, version, and the first difference
	 * decides the result. CompareToBuilder orders null before non-null. A null argument throws
	 * NullPointerException when its fields are read.
	 */
	@Override
	public int compareTo(final ClusterInfo clusterInfo) {
		return new CompareToBuilder().append(this.hostName, clusterInfo.hostName)
				.append(this.vserverInfo, clusterInfo.vserverInfo).append(this.version, clusterInfo.version)
				.toComparison();
	}

	/**
	 * Built from the same three fields as equals, so equal objects get equal hashes. Mutating
	 * these fields while the object sits in a hash-based collection breaks its lookup.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.hostName).append(this.vserverInfo).append(this.version).toHashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		boolean isEquals = true;
		if (this == obj) {
			isEquals = true;
		} else if (obj == null) {
			isEquals = false;
		} else if (this.getClass() == obj.getClass()) {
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
		// A null version prints as an empty string rather than "null"; otherwise the version's
		// getVersion text is shown.
		String versionStr = "";
		if (this.version != null) {
			versionStr = this.version.getVersion();
		}
		return new ToStringBuilder(this).append("hostName", this.hostName).append("vserverInfo", this.vserverInfo)
				.append("version", versionStr).toString();
	}

	public void setVserverInfo(final VserverInfo vserverInfo) {
		this.vserverInfo = vserverInfo;
	}

	public VserverInfo getVserverInfo() {
		return this.vserverInfo;
	}

	public void setClusterUuid(final String clusterUuid) {
		this.clusterUuid = clusterUuid;
	}

	public String getClusterUuid() {
		return this.clusterUuid;
	}
}
