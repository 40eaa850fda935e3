package com.soltevo.transition.operations.cft.common;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.util.ontap.OntapOpsCMode;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Cluster side of a CFT project: the target cluster as stored in the project and the cluster-level
 * ONTAP ops of the project cache.
 */
public class TransitionCftCModeInfoCache {

  private final transient TransitionCFTProject cftProject;
  private final transient TransitionCftOperationsInfoCache projectCache;
  /**
   * Copied out of the project at construction, so later edits to the project's cluster info are
   * not seen here.
   */
  private final transient String clusterName;
  private final transient String clusterHostName;

  /**
   * Cluster name and host stay null when the project has no cluster information.
   */
  public TransitionCftCModeInfoCache(TransitionCFTProject cftProject,
      TransitionCftOperationsInfoCache projectCache) throws TransitionSessionException {
    this.cftProject = cftProject;
    this.projectCache = projectCache;
    ClusterInformation clusterInfo = cftProject.getClusterInfo();
    this.clusterName = clusterInfo != null ? clusterInfo.getClusterName() : null;
    this.clusterHostName = clusterInfo != null ? clusterInfo.getHostName() : null;
  }

  public TransitionCFTProject getCftProject() {
    return cftProject;
  }

  public String getClusterName() {
    return clusterName;
  }

  public String getClusterHostName() {
    return clusterHostName;
  }

  /**
   * Null when the project has no cluster information.
   */
  public OntapOpsCMode getOnTapCDotOps() {
    // Unlike the cluster name and host, the ops are read from the project cache on every call, not
    // held here.
    CftOnTapCDotOps cDotOps = projectCache.getCftOnTapCDotOps();
    return cDotOps != null ? cDotOps.getOnTapCDotOps() : null;
  }
}
