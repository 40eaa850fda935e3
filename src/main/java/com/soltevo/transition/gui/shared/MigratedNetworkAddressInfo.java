/*
 * Carries one migrated network address as plain strings, each behind an unchecked getter and
 * setter. It also holds the transition state of the session the address belongs to.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * Serializable record of a network address after migration: address, netmask and gateway, the
 * original interface and IP, the destination node and home port, and a status.
 */
public class MigratedNetworkAddressInfo implements Serializable {
	
	private static final long serialVersionUID = 6503635736701394927L;
	private String networkAddress;
	/**
	 * Stored as text with no format check; the address, gateway and original IP are handled the
	 * same way.
	 */
	private String  netmask;
	private String defaultGateway;
	private String  origInterface;
	private String desNode;
	private String homePort;
	/**
	 * A free-form string, kept separate from the typed sessionState below.
	 */
	private String status;
	private String orginIP;
	
	public String getNetworkAddress() {
		return networkAddress;
	}

	public void setNetworkAddress(String networkAddress) {
		this.networkAddress = networkAddress;
	}

	public String getOrigInterface() {
		return origInterface;
	}

	public void setOrigInterface(String origInterface) {
		this.origInterface = origInterface;
	}

	public String getDesNode() {
		return desNode;
	}

	public void setDesNode(String desNode) {
		this.desNode = desNode;
	}

	public String getNetmask() {
		return netmask;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public String getDefaultGateway() {
		return defaultGateway;
	}

	public void setDefaultGateway(String defaultGateway) {
		this.defaultGateway = defaultGateway;
	}

	public String getHomePort() {
		return homePort;
	}

	public void setHomePort(String homePort) {
		this.homePort = homePort;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrginIP() {
		return orginIP;
	}

	public void setOrginIP(String orginIP) {
		this.orginIP = orginIP;
	}

	/**
	 * Null until setSessionState is called, since no constructor sets it.
	 */
	private TransitionState sessionState;

	public void setSessionState(TransitionState sessionState) {
		this.sessionState = sessionState;
	}

	public TransitionState getSessionState() {
		return sessionState;
	}
}
