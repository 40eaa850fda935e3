/*
 * A serializable holder for one network address being migrated: the IP, netmask and gateway, the
 * source interface it came from, and the destination node and home port. Every field starts as
 * null until its setter is called.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class MigratedNetworkAddressInfo implements Serializable{

	private static final long serialVersionUID = 6503635736701394927L;
	private  String networkAddress; //IP
	private  String netmask;
	private  String defaultGateway;
	private  String origInterface; // source interface - VIF or ifgroup
	private  String desNode; // destination is same as node name,
	private  String homePort;
	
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
	
	
}
