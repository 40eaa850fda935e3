/*
 * Serializable pair of independent lists, resource objects and affected-object results, carried as
 * one value. The class only stores and returns the references, and both stay null until set.
 */
package com.soltevo.transition.gui.shared.affectedobjects;

import java.io.Serializable;
import java.util.List;

/**
 * Encapsulates ACRs and AOs: a list of ACRs under affectedResources and a list of AORs under
 * affectedObjects.
 */
public class TransitionAosAndAcrs implements Serializable {
  private static final long serialVersionUID = -8989444805207540026L;

  /**
   * The getters hand out the stored list itself, so a caller's changes show up here; neither list
   * is copied or checked against the other.
   */
  private List<TransitionAffectedResourceObject> affectedResources;
  private List<TransitionAffectedObjectResult> affectedObjects;

  public List<TransitionAffectedResourceObject> getAffectedResources() {
    return affectedResources;
  }

  public void setAffectedResources(List<TransitionAffectedResourceObject> affectedResources) {
    this.affectedResources = affectedResources;
  }

  public List<TransitionAffectedObjectResult> getAffectedObjects() {
    return affectedObjects;
  }

  public void setAffectedObjects(List<TransitionAffectedObjectResult> affectedObjects) {
    this.affectedObjects = affectedObjects;
  }
}
