package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable value object for the GUI.
 */
public class NodePortInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String nodeName;
	/**
	 * Null until setPorts is called. The list passed in is stored, not copied.
	 */
	private List<Port> ports;

	public NodePortInfo() {
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public List<Port> getPorts() {
		return ports;
	}

	public void setPorts(List<Port> ports) {
		this.ports = ports;
	}
}
