/*
 * Tree node for a controller. The id passed to the constructor becomes both the superclass node id
 * and the display name, together with the controller address and a vfiler flag.
 */
package com.soltevo.transition.gui.shared;

public class ControllerTreeModel extends TreeContentModel
{
  private static final long serialVersionUID = -6895987520995950928L;
  private String name;
  private Boolean hasVFilers;
  private String controllerAddress;

  public ControllerTreeModel()
  {

  }
  public ControllerTreeModel(String id, String controllerAddress, Boolean vFilers)
  {
    super(id);
    setName(id);
    setControllerAddress(controllerAddress);
    setHasVFilers(vFilers);
  }

  public String getControllerAddress()
  {
    return controllerAddress;
  }

  /**
   * These setters are final because the constructor calls them, so a subclass override cannot run
   * during construction.
   */
  public final void setControllerAddress(String controllerAddress)
  {
    this.controllerAddress = controllerAddress;
  }

  public Boolean getHasVFilers()
  {
    return hasVFilers;
  }

  public final void setHasVFilers(Boolean hasVFilers)
  {
    this.hasVFilers = hasVFilers;
  }

  @Override
  public String getName()
  {
    return name;
  }
  @Override
  public void setName(String name)
  {
    this.name = name;
  }



}
