package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * Serializable value object for the GUI.
 */
public class LifConfigurationGridModel implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay compatible. Change it only when older serialized forms
	 * must stop loading.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a String, addresses and netmask included, so no format is checked here. Any
	 * field that was never set reads as null.
	 */
	private String ipv4Address;
	private String targetNode;
	private String targetPort;
	private String defaultGateway;
	private String netmask;
	private String svmName;
	private String ipSpace;
	private String status;
	/**
	 * existingOn7Mode and newLif are text, not flags, so compare their values as strings.
	 */
	private String existingOn7Mode;
	private String newLif;

	public LifConfigurationGridModel() {
	}

	public String getIpv4Address() {
		return ipv4Address;
	}

	public void setIpv4Address(String ipv4Address) {
		this.ipv4Address = ipv4Address;
	}

	public String getTargetNode() {
		return targetNode;
	}

	public void setTargetNode(String targetNode) {
		this.targetNode = targetNode;
	}

	public String getTargetPort() {
		return targetPort;
	}

	public void setTargetPort(String targetPort) {
		this.targetPort = targetPort;
	}

	public String getDefaultGateway() {
		return defaultGateway;
	}

	public void setDefaultGateway(String defaultGateway) {
		this.defaultGateway = defaultGateway;
	}

	public String getNetmask() {
		return netmask;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public String getSvmName() {
		return svmName;
	}

	public void setSvmName(String svmName) {
		this.svmName = svmName;
	}

	public String getIpSpace() {
		return ipSpace;
	}

	public void setIpSpace(String ipSpace) {
		this.ipSpace = ipSpace;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExistingOn7Mode() {
		return existingOn7Mode;
	}

	public void setExistingOn7Mode(String existingOn7Mode) {
		this.existingOn7Mode = existingOn7Mode;
	}

	public String getNewLif() {
		return newLif;
	}

	public void setNewLif(String newLif) {
		this.newLif = newLif;
	}
}
