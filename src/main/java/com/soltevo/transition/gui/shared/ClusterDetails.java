package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * Serializable value object for the GUI.
 */
public class ClusterDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	private String clusterHostName;
	/**
	 * False until set.
	 */
	private boolean clusterEligible;
	private String clusterName;
	private String errorDescription;
	/**
	 * Held as a plain string here, while CbtProject stores a StorageSystemVersion.
	 */
	private String clusterVersion;

	public ClusterDetails() {
	}

	public String getClusterHostName() {
		return clusterHostName;
	}

	public void setClusterHostName(String clusterHostName) {
		this.clusterHostName = clusterHostName;
	}

	public void setClusterEligible(boolean clusterEligible) {
		this.clusterEligible = clusterEligible;
	}

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public String getClusterVersion() {
		return clusterVersion;
	}

	public void setClusterVersion(String clusterVersion) {
		this.clusterVersion = clusterVersion;
	}

	public boolean isClusterEligible() {
		return clusterEligible;
	}
}
