package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * Serializable value object for the GUI.
 */
public class Cluster implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ipAddress;
	private String clusterName;
	/**
	 * Held separately from ipAddress, and neither is derived from the other here.
	 */
	private String clusterAddress;
	private String uuid;
	private String status;
	private String hostName;
	private String os;
	private String userName;
	private String password;
	/**
	 * A primitive, so false until set. Its getter uses the "get" prefix, not "is".
	 */
	private boolean metroCluster;
	private String model;

	public Cluster() {
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public String getClusterAddress() {
		return clusterAddress;
	}

	public void setClusterAddress(String clusterAddress) {
		this.clusterAddress = clusterAddress;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean getMetroCluster() {
		return metroCluster;
	}

	public void setMetroCluster(boolean metroCluster) {
		this.metroCluster = metroCluster;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	/** The cache finds a system by its id (TransitionAdapterUtil.hasController, hasCluster, indexOf). */
	@Override
	public boolean equals(Object other) {
		// Equality uses the uuid only, so a copy with other changed fields still equals the
		// original. A cluster with a null uuid equals only itself.
		return this == other || other instanceof Cluster && uuid != null && uuid.equals(((Cluster) other).uuid);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: a null uuid hashes to 0, and other fields do not affect the
		// hash.
		return uuid == null ? 0 : uuid.hashCode();
	}
}
