/*
 * Serializable holder for one cluster's host name, version, UUID, serial and name. It is filled
 * either through the five-argument constructor or field by field through setters.
 */
package com.soltevo.transition.common.shared.cft.project;

import com.soltevo.transition.common.shared.utils.StorageSystemVersion;

import java.io.Serializable;

/**
 * Cluster information from cluster launch response info
 *
 */
public class ClusterInformation implements Serializable {

	/**
	 * Fixed serial version; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -1699806951738985016L;
	private String hostName;
	/**
	 * May be null, because the no-argument constructor leaves it unset.
	 */
	private StorageSystemVersion version;
	private String clusterUuid;
	private String clusterSerial;
	private String clusterName;

	public ClusterInformation(String hostName, StorageSystemVersion version,
			String clusterUuid, String serial, String clusterName) {
		super();
		this.hostName = hostName;
		this.version = version;
		this.clusterUuid = clusterUuid;
		this.clusterSerial = serial;
		this.clusterName = clusterName;
	}
	
	/**
	 * Starts every string field as empty rather than null, leaving only version null until it is
	 * set.
	 */
	public ClusterInformation() {
		this("",null,"","","");
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setVersion(StorageSystemVersion version) {
		this.version = version;
	}

	public StorageSystemVersion getVersion() {
		return version;
	}

	public void setClusterUuid(String clusterUuid) {
		this.clusterUuid = clusterUuid;
	}

	public String getClusterUuid() {
		return clusterUuid;
	}

	public String getClusterSerial() {
		return clusterSerial;
	}

	public void setClusterSerial(String clusterSerial) {
		this.clusterSerial = clusterSerial;
	}

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

}
