/*
 * Holds one hosts line: its address, primary name and alias names.
 */
package com.soltevo.transition.file.parsers.hosts;

import java.util.ArrayList;
import java.util.List;

public class HostAttributes {

	private String hostName;
	/**
	 * Starts empty rather than null, but setAliases may replace it with any list, including null.
	 */
	private List<String> aliases = new ArrayList<String>();
	private String ipAddress;

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setAliases(List<String> aliases) {
		this.aliases = aliases;
	}

	public List<String> getAliases() {
		return aliases;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getIpAddress() {
		return ipAddress;
	}

}
