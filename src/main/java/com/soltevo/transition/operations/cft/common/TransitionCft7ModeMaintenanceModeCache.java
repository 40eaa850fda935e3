package com.soltevo.transition.operations.cft.common;

import com.soltevo.transition.common.util.ontap.OntapMaintenanceMode7ModeOps;

import java.util.Map;

/**
 * Maintenance-mode (console over service processor) ops of the 7-Mode controllers of a CFT
 * project, keyed by controller host name.
 */
public class TransitionCft7ModeMaintenanceModeCache {

  /**
   * The map is used as passed, not copied, so later changes the caller makes to it show here.
   */
  private final transient Map<String, OntapMaintenanceMode7ModeOps> ontapMaintenanceMode7ModeOpsMap;

  public TransitionCft7ModeMaintenanceModeCache(
      Map<String, OntapMaintenanceMode7ModeOps> ontapMaintenanceMode7ModeOpsMap) {
    this.ontapMaintenanceMode7ModeOpsMap = ontapMaintenanceMode7ModeOpsMap;
  }

  /**
   * Null for a host name that is not a controller of the project.
   */
  public OntapMaintenanceMode7ModeOps getOntapMaintenanceMode7ModeOps(String controllerHostName) {
    return ontapMaintenanceMode7ModeOpsMap.get(controllerHostName);
  }
}
