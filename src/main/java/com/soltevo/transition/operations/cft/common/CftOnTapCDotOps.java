/*
 * Builds clustered ONTAP operation handles for a transition project: one for the cluster host and
 * one per SVM named in the project's SVM mapping, all bound to the same cluster host name, and
 * serves them by SVM name.
 */
package com.soltevo.transition.operations.cft.common;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.util.ontap.OntapOpsCMode;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.MapUtils;

public class CftOnTapCDotOps {
  private final transient OntapOpsCMode onTapCDotOps;
  private final transient Map<String, OntapOpsCMode> onTapSVMOpsMap;

  /**
   * Only the inner values of the controller → vFiler → SVM mapping are used, so an SVM named by
   * several vFilers gets one handle, the last one built. A null or empty mapping, at either level,
   * leaves the SVM map empty.
   */
  public CftOnTapCDotOps(TransitionCFTProject cftProject) throws TransitionSessionException {
    String controllerHostName = cftProject.getClusterInfo().getHostName();
    this.onTapCDotOps = new OntapOpsCMode(cftProject.getClusterInfo().getHostName());
    this.onTapSVMOpsMap = new HashMap<String, OntapOpsCMode>();
    Map<String, Map<String, String>> svmMappingMap = cftProject.getSVMMappingMap();
    if(MapUtils.isNotEmpty(svmMappingMap)) {
      for(Entry<String, Map<String, String>> controllerEntry : svmMappingMap.entrySet()) {
        if(MapUtils.isNotEmpty(controllerEntry.getValue())) {
          for(Entry<String, String> svmEntry : controllerEntry.getValue().entrySet()) {
            String svmName = svmEntry.getValue();
            this.onTapSVMOpsMap.put(svmName, new OntapOpsCMode(controllerHostName, svmName));
          }
        }
      }
    }
  }
  
  public OntapOpsCMode getOnTapCDotOps() {
    return this.onTapCDotOps;
  }
  
  public Map<String, OntapOpsCMode> getOnTapSVMOpsMap() {
    return this.onTapSVMOpsMap;
  }
  
  
  /**
   * Null for an SVM name absent from the mapping.
   */
  public OntapOpsCMode getOnTapSVMOps(String svmName) {
    return this.onTapSVMOpsMap.get(svmName);
  }
}
