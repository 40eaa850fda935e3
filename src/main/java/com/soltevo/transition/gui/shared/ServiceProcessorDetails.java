/*
 * Describes one storage system's service processor as a serializable value: the system's address
 * and name, the processor's IPv4 and IPv6 addresses, whether it is configured, and a status
 * string. It is plain state with getter and setter pairs and no logic.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class ServiceProcessorDetails implements Serializable {
	private static final long serialVersionUID = 4945055324517720064L;
	private String systemIP;
	private String systemName;
	private String spIPV4Address;
	private String spIPV6Address;
	/**
	 * A Boolean wrapper, so it is null until set, and unboxing it then throws
	 * NullPointerException.
	 */
	private Boolean spConfigured;
	private String status;

	public String getSystemIP() {
		return systemIP;
	}

	public void setSystemIP(String systemIP) {
		this.systemIP = systemIP;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getSpIPV4Address() {
		return spIPV4Address;
	}

	public void setSpIPV4Address(String spIPV4Address) {
		this.spIPV4Address = spIPV4Address;
	}

	public String getSpIPV6Address() {
		return spIPV6Address;
	}

	public void setSpIPV6Address(String spIPV6Address) {
		this.spIPV6Address = spIPV6Address;
	}

	public Boolean getSpConfigured() {
		return spConfigured;
	}

	public void setSpConfigured(Boolean spConfigured) {
		this.spConfigured = spConfigured;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
