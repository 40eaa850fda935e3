/*
 * Serializable record pairing a 7-Mode host name with a node's name, UUID, serial number and
 * system ID. getSystemId returns systemId unless it is empty, and then returns nodeSerialNumber
 * instead.
 */
package com.soltevo.transition.common.shared.cft.project;

import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;

import java.io.Serializable;

/**
 * Stores 7-mode node to node mapping info. 
 *
 */
public class NodeMappingInfo  implements Serializable{

	private static final long serialVersionUID = -4746180921742769735L;
	private String hostName7Mode;
	private String nodeName;
	private String nodeUuid;	
	private String nodeSerialNumber;
	private String systemId;
	
	/**
	 * The systemId argument seeds both nodeSerialNumber and systemId, so the two start equal;
	 * later setters can make them differ.
	 */
	public NodeMappingInfo(String hostName7Mode,String nodeName, String systemId, String nodeUuid) {
		this.hostName7Mode = hostName7Mode;
		this.nodeName = nodeName;
		this.nodeSerialNumber = systemId;
		this.systemId = systemId;
		this.nodeUuid = nodeUuid;
	}

	/**
	 * All four strings start empty, so with both IDs empty the fallback in getSystemId also yields
	 * an empty string.
	 */
	public NodeMappingInfo() {
		this("","","","");
	}
	public NodeMappingInfo(String hostName7Mode) {
		this(hostName7Mode,"","","");
	}
	public String getHostName7Mode() {
		return hostName7Mode;
	}
	public void setHostName7Mode(String hostName7Mode) {
		this.hostName7Mode = hostName7Mode;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public String getNodeUuid() {
		return nodeUuid;
	}
	public void setNodeUuid(String nodeUuid) {
		this.nodeUuid = nodeUuid;
	}
	public String getNodeSerialNumber() {
		return nodeSerialNumber;
	}
	public void setNodeSerialNumber(String nodeSerialNumber) {
		this.nodeSerialNumber = nodeSerialNumber;
	}
	/**
	 * Reads without writing back: after setSystemId("") and setNodeSerialNumber("S1"), this
	 * returns "S1".
	 */
	public String getSystemId() {
		String localSystemId = this.systemId;
		if (TransitionStringUtils.isEmpty(localSystemId)) {
			localSystemId = this.nodeSerialNumber;
		}
		return localSystemId;
	}
	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

}
