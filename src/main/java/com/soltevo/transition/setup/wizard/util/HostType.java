/*
 * Gives each of four host kinds a display label, which getHostType returns.
 */
package com.soltevo.transition.setup.wizard.util;

public enum HostType {

	CLUSTERMODE("Cluster-Mode"), SEVENMODE("7-Mode"), ADSERVER(
			"Microsoft Kereberos"), KRBSERVER("Unix Kereberos");

	private String hostType;

	private HostType(String label) {
		this.hostType = label;
	}

	/**
	 * Enum constants are singletons, so this changes the label everywhere the constant is used.
	 */
	public void setHostType(String hostType) {
		this.hostType = hostType;
	}

	public String getHostType() {
		return this.hostType;
	}
}
