package com.soltevo.transition.operations.cft.common;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.util.ontap.OntapOps7Mode;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.apache.commons.lang.StringUtils;

/**
 * Holds one controller-level OntapOps7Mode for each of the two 7-Mode controllers of a CFT
 * project, built against the controller host names stored in the project.
 */
public class CftOnTap7ModeOps {
  /**
   * Only controller 1's host name is kept, because getOntapOps7Mode compares against it alone.
   */
  private final transient String controllerHostName1;
  private final transient OntapOps7Mode controller1OnTapOps;
  private final transient OntapOps7Mode controller2OnTapOps;

  public CftOnTap7ModeOps(TransitionCFTProject cftProject) throws TransitionSessionException {
    this.controllerHostName1 = cftProject.getController7Mode1Info().getHostName();
    this.controller1OnTapOps = new OntapOps7Mode(controllerHostName1);
    // Both ops are built once, at construction. A host name changed in the project afterwards is
    // not seen here.
    this.controller2OnTapOps = new OntapOps7Mode(cftProject.getController7Mode2Info().getHostName());
  }

  public OntapOps7Mode getController1OnTapOps() {
    return controller1OnTapOps;
  }

  public OntapOps7Mode getController2OnTapOps() {
    return controller2OnTapOps;
  }

  /**
   * Any host name other than controller 1's returns the ops of controller 2.
   */
  public OntapOps7Mode getOntapOps7Mode(String controllerHostName) {
    // StringUtils.equals is null-safe: a null host name matches controller 1 only when controller
    // 1's host name is also null.
    if (StringUtils.equals(controllerHostName, controllerHostName1)) {
      return controller1OnTapOps;
    }
    return controller2OnTapOps;
  }
}
