package com.soltevo.transition.operations.cft.common;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.util.ontap.ControllerStatus;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * 7-Mode side of a CFT project: the two source controllers as stored in the project, and whether
 * they are expected to be up (reachable over ONTAP APIs) or down (halted) for the running job.
 */
public class TransitionCft7ModeInfoCache {

  private final transient TransitionCFTProject cftProject;
  private final transient TransitionCftOperationsInfoCache projectCache;
  /**
   * Fixed at construction. A status change in the project cache after that is not seen unless a
   * new cache is built.
   */
  private final transient ControllerStatus controllerStatus;

  /**
   * The controller status is taken from the project cache.
   */
  public TransitionCft7ModeInfoCache(TransitionCFTProject cftProject,
      TransitionCftOperationsInfoCache projectCache) throws TransitionSessionException {
    // The status is read once, here. The three-argument constructor lets a caller set the expected
    // status instead of taking the project cache's.
    this(cftProject, projectCache, projectCache.getController7ModeStatus());
  }

  public TransitionCft7ModeInfoCache(TransitionCFTProject cftProject,
      TransitionCftOperationsInfoCache projectCache, ControllerStatus controllerStatus)
      throws TransitionSessionException {
    this.cftProject = cftProject;
    this.projectCache = projectCache;
    this.controllerStatus = controllerStatus;
  }

  public TransitionCFTProject getCftProject() {
    return cftProject;
  }

  public ControllerStatus getControllerStatus() {
    return controllerStatus;
  }

  /**
   * Name of the 7-Mode controller with the given host name; the host name itself when it is
   * neither controller of the project.
   */
  public String getControllerName(String controllerHostName) {
    // The lookup goes through the project cache, not through cftProject. An unmatched host name
    // gives null, which the next line turns into the host name itself.
    Controller7ModeInfo controllerInfo = projectCache.getControllerInfoByHostName(controllerHostName);
    return controllerInfo != null ? controllerInfo.getControllerName() : controllerHostName;
  }
}
