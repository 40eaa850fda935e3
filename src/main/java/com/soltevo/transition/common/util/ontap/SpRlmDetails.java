package com.soltevo.transition.common.util.ontap;

import com.soltevo.transition.common.util.RemoteManagementDevice;

/**
 * Details of the remote management device (SP or RLM) of a 7-Mode controller.
 */
public class SpRlmDetails {

	private String systemIP;

	private String systemName;

	/**
	 * UNKNOWN when no SP or RLM was found; null until set.
	 */
	private RemoteManagementDevice remoteManagementDevice;

	private SpRlmStatus status;

	/**
	 * Both addresses are plain fields that stay null until set, so either may be missing.
	 */
	private String ipv4Address;

	private String ipv6Address;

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

	public RemoteManagementDevice getRemoteManagementDevice() {
		return remoteManagementDevice;
	}

	public void setRemoteManagementDevice(RemoteManagementDevice remoteManagementDevice) {
		this.remoteManagementDevice = remoteManagementDevice;
	}

	public SpRlmStatus getStatus() {
		return status;
	}

	public void setStatus(SpRlmStatus status) {
		this.status = status;
	}

	public String getIpv4Address() {
		return ipv4Address;
	}

	public void setIpv4Address(String ipv4Address) {
		this.ipv4Address = ipv4Address;
	}

	public String getIpv6Address() {
		return ipv6Address;
	}

	public void setIpv6Address(String ipv6Address) {
		this.ipv6Address = ipv6Address;
	}
}
