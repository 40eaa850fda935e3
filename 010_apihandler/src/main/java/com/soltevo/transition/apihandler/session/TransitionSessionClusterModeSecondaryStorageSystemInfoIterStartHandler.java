/*
 * Supplies the records for an iterator-style API that lists the secondary cluster-mode storage
 * systems of a named TransitionSession. The IterStartAPIHandler base calls getRecordList with the
 * request, and this class only builds the list. Each ClusterInfo value in the session's
 * secondary-storage map is converted into an API ClusterModeStorageSystemInfo, in the order of the
 * map's values() iteration.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.ClusterInfo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartHandler extends
    IterStartAPIHandler<TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest,
    TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse, ClusterModeStorageSystemInfo> {
  private static final Logger LOGGER =
      LoggerFactory.getLogger(TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartHandler.class);

  @Override
  protected List<ClusterModeStorageSystemInfo>
      getRecordList(TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest request) {

    // Created before the try, so a session with no secondary entries yields an empty list rather
    // than null.
    List<ClusterModeStorageSystemInfo> infoList = new ArrayList<ClusterModeStorageSystemInfo>();
    try {
      TransitionSession sessionObj = TransitionSession.getTransitionSession(request.getSessionName());
      ClusterModeStorageSystemInfo infoObj = null;
      // Each map value yields one record, and the keys are not used. The field names differ
      // between the two models: getVserverName becomes the name, and getRootVolAggrName becomes
      // the root volume aggregate.
      for (ClusterInfo clusterInfo : sessionObj.getCModeSecondaryStorageInfoMap().values()) {
        // A new object is created on every pass. Reusing one object would fill the list with the
        // same instance repeated.
        infoObj = new ClusterModeStorageSystemInfo();
        infoObj.setHostName(clusterInfo.getHostName());
        infoObj.setVserverInfo(new VserverInformation().withName(clusterInfo.getVserverInfo().getVserverName())
            .withRootVolumeAggregate(clusterInfo.getVserverInfo().getRootVolAggrName()));
        infoList.add(infoObj);

      }
    } catch (TransitionException e) {
      ApiTransitionExceptionHandler.handleTransitionException(e);
    }

    return infoList;
  }

}
