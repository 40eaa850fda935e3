package com.soltevo.transition.operations.cft.common;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.affectedobjects.AffectedCDotResourceUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OntapOps7Mode;
import com.soltevo.transition.common.util.ontap.OntapOpsCMode;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;

import java.util.List;

/**
 * Base of all CFT operations: an operation works on one CFT project, through the project cache,
 * and records its results on the job that runs it.
 */
public abstract class TransitionCftAbstractOp {

  private final transient TransitionCftOperationsInfoCache projectCache;
  /**
   * Both fields are final. An op is bound to one project and one job for its whole life.
   */
  private final transient TransitionJobHandle job;

  public TransitionCftAbstractOp(TransitionCftOperationsInfoCache projectCache, TransitionJobHandle job) {
    this.projectCache = projectCache;
    this.job = job;
  }

  /**
   * Main method to be implemented, called once for each operation.
   */
  public abstract void execute() throws TransitionException;

  public TransitionCftOperationsInfoCache getProjectCache() {
    return projectCache;
  }

  public TransitionJobHandle getJob() {
    return job;
  }

  /**
   * JobManagerException is wrapped so that subclasses only declare the operation exception types.
   * The job manager's exception is passed to the wrapper.
   */
  public void addResultEntry(ResultEntry resultEntry) throws TransitionOperationException {
    try {
      getJob().addResultEntry(resultEntry);
    } catch (JobManagerException e) {
      throw new TransitionOperationInternalException(e);
    }
  }

  /**
   * Controller-level ops of the 7-Mode controller with the given host name; any other host name
   * yields the ops of controller 2.
   */
  public OntapOps7Mode getOnTap7ModeOps(String controllerHostName) {
    return getProjectCache().getOntapOps7Mode(controllerHostName);
  }

  /**
   * Cluster-level ops; null when the project has no cluster information.
   */
  public OntapOpsCMode getOnTapCModeOps() {
    CftOnTapCDotOps cDotOps = getProjectCache().getCftOnTapCDotOps();
    return cDotOps != null ? cDotOps.getOnTapCDotOps() : null;
  }

  /**
   * Both nodes must be mapped. A single mapping counts as not set.
   */
  public boolean isNodeMappingSet() {
    return getProjectCache().getNodeMappingInfo1() != null && getProjectCache().getNodeMappingInfo2() != null;
  }

  public boolean isClusterInfoAdded() {
    return getProjectCache().getClusterInfo() != null;
  }

  /**
   * Name first, host second: the order getControllerAR takes, and the reverse of get7ModeBaseACR's
   * parameters.
   */
  public AffectedCommonResource getACRForStorageSystem(Controller7ModeInfo controllerInfo) {
    return AffectedResourceUtils.getControllerAR(controllerInfo.getControllerName(), controllerInfo.getHostName(),
        OnTapSystemType.SEVEN_MODE);
  }

  /**
   * A new resource on each call, so callers may add to it.
   */
  public AffectedCommonResource getACRForCluster() {
    return AffectedCDotResourceUtils.getClusterAR(getProjectCache().getClusterName(),
        getProjectCache().getClusterHostName());
  }

  /**
   * Same as getACRForCluster, and a fresh resource on each call.
   */
  public AffectedCommonResource getClusterAR() {
    return getACRForCluster();
  }

  public AffectedCommonResource getACRForClusterNode(String nodeName) {
    // This starts from a fresh cluster resource, so setting the node name cannot touch a resource
    // another caller holds.
    return getACRForCluster().withNodeName(nodeName);
  }

  public AffectedCommonResource getACRForClusterNode(String nodeName, List<AffectedObject> affectedObjects) {
    // The affected objects are attached to the node resource built just above, so they belong to
    // that node only.
    return getACRForClusterNode(nodeName).withAffectedObjects(affectedObjects);
  }
}
