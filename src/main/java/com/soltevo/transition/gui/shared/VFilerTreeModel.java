package com.soltevo.transition.gui.shared;

/**
 * Tree node of a vFiler under its controller node.
 */
public class VFilerTreeModel extends TransitionTreeModel {

	private static final long serialVersionUID = 1L;

	private String controllerName;

	public VFilerTreeModel() {
	}

	public VFilerTreeModel(String name, String controllerName, Boolean isMetroCluster) {
		// A null isMetroCluster counts as false, so unboxing never throws here.
		super(name, isMetroCluster != null && isMetroCluster.booleanValue());
		this.controllerName = controllerName;
	}

	public String getControllerName() {
		return controllerName;
	}

	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
	}
}
