package com.soltevo.transition.gui.shared;

/**
 * TreeModel for controller tree grid.
 * 
 */
public class ControllerTreeModel extends TransitionTreeModel {

    /**
     * Fixed serial version UID for this tree node type.
     */
    private static final long serialVersionUID = -6895987520995950928L;

    /**
     * Name of the controller.
     */
    private String name;

    /**
     * Has vFilers?
     */
    private Boolean hasVFilers;

    /**
     * Controller IP.
     */
    private String controllerAddress;

    /**
     * Constructor.
     */
    public ControllerTreeModel() {
    }

    /**
     * Constructor for a tree with nodes and children.
     * 
     * @param name
     *            The controller name.
     * @param controllerAddress
     *            The controller IP
     */
    public ControllerTreeModel(String name, String controllerAddress, Boolean hasVFilers, Boolean isMetroCluster) {
        // The name is passed to the parent as well as stored here, since getName and setName are
        // overridden to use this class's own field.
        super(name, isMetroCluster);
        setName(name);
        setControllerAddress(controllerAddress);
        setHasVFilers(hasVFilers);
    }

    /**
     * Gets the controller IP.
     * 
     * @return The controller IP.
     */
    public String getControllerAddress() {
        return this.controllerAddress;
    }

    /**
     * Sets the controller IP.
     * 
     * @param controllerAddress
     *            The controller IP.
     */
    public final void setControllerAddress(String controllerAddress) {
        this.controllerAddress = controllerAddress;
    }

    /**
     * Gets whether the controller has vFilers.
     * 
     * @return Has vFilers.
     */
    public Boolean getHasVFilers() {
        return this.hasVFilers;
    }

    /**
     * Sets whether the controller has vFilers.
     * 
     * @param hasVFilers
     *            The "has vFilers" flag.
     */
    public final void setHasVFilers(Boolean hasVFilers) {
        this.hasVFilers = hasVFilers;
    }

    /**
     * Gets the controller name.
     * 
     * @return The controller name.
     */
    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Sets the controller name.
     * 
     * @param name
     *            The controller name.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }
}
