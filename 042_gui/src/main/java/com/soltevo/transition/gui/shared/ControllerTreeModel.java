/*
 * A tree-node model for one controller that keeps its name, address and a vfiler flag. The name is
 * passed to the TreeContentModel constructor and also kept in this class's own field, which the
 * overridden getName and setName use.
 */
package com.soltevo.transition.gui.shared;

public class ControllerTreeModel extends TreeContentModel {

	private static final long serialVersionUID = -6895987520995950928L;
	private String name;
	/**
	 * A Boolean, not a primitive, so it stays null when built with the no-argument constructor.
	 */
	private Boolean hasVFilers;
	private String controllerAddress;

	public ControllerTreeModel() {
	}

	public ControllerTreeModel(String name, String controllerAddress, Boolean hasVFilers) {
		super(name);
		setName(name);
		setControllerAddress(controllerAddress);
		setHasVFilers(hasVFilers);
	}

	public String getControllerAddress() {
		return controllerAddress;
	}

	public void setControllerAddress(String controllerAddress) {
		this.controllerAddress = controllerAddress;
	}

	public Boolean getHasVFilers() {
		return hasVFilers;
	}

	public void setHasVFilers(Boolean hasVFilers) {
		this.hasVFilers = hasVFilers;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
}
