/*
 * Holds a logical interface's IPv4 address, netmask, gateway, home node, home port and name, plus
 * a flag for whether it can be selected. The shorter constructors chain into the full one and fill
 * the missing fields with "". For example, new LifInformation() leaves all six strings as "", and
 * isSelectable false.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class LifInformation implements Serializable {

	private static final long serialVersionUID = 6995636693382043899L;

	private String ipv4Address;
	private String netmask;
	private String defaultGateway;
	private String homeNode;
	private String homePort;
	private String lifName;
	/**
	 * A primitive, so it is false until setSelectable is called; no constructor sets it.
	 */
	private boolean isSelectable;

	public boolean isSelectable() {
		return isSelectable;
	}

	public void setSelectable(boolean isSelectable) {
		this.isSelectable = isSelectable;
	}

	public LifInformation(final String ipv4Address, final String netmask,
			final String defaultGateway, final String homeNode,
			final String homePort,final String lifName) {

		this.ipv4Address = ipv4Address;
		this.netmask = netmask;
		this.defaultGateway = defaultGateway;
		this.homeNode = homeNode;
		this.homePort = homePort;
		this.lifName = lifName;
	}

	public LifInformation(final String ipv4Address) {
		this(ipv4Address, "", "", "", "","");
	}

	public LifInformation() {
		this("");
	}

	public void setIpv4Address(String ipv4Address) {
		this.ipv4Address = ipv4Address;
	}

	public String getIpv4Address() {
		return ipv4Address;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public String getNetmask() {
		return netmask;
	}

	public void setDefaultGateway(String defaultGateway) {
		this.defaultGateway = defaultGateway;
	}

	public String getDefaultGateway() {
		return defaultGateway;
	}

	public void setHomeNode(String homeNode) {
		this.homeNode = homeNode;
	}

	public String getHomeNode() {
		return homeNode;
	}

	public void setHomePort(String homePort) {
		this.homePort = homePort;
	}

	public String getHomePort() {
		return homePort;
	}

	public String getLifName() {
		return lifName;
	}

	public void setLifName(String lifName) {
		this.lifName = lifName;
	}

}
