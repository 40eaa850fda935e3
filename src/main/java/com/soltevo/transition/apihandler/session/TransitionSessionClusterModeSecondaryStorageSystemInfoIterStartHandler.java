/*
 * Supplies the record list for an iteration over a session's secondary C-Mode storage systems. The
 * session is looked up by name. Each ClusterInfo in its secondary storage map is converted into an
 * API ClusterModeStorageSystemInfo, and the resulting list is returned to the IterStartAPIHandler
 * base.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

import java.util.ArrayList;
import java.util.List;

public class TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartHandler extends
        IterStartAPIHandler<TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest, TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse, ClusterModeStorageSystemInfo> {

        @Override
        protected List<ClusterModeStorageSystemInfo> getRecordList(
                TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest request) {
                List<ClusterModeStorageSystemInfo> infoList = new ArrayList<>();
                try {
                        TransitionSession sessionObj = TransitionSession.getTransitionSession(request.getSessionName());
                        ClusterModeStorageSystemInfo infoObj = null;
                        // Records follow the iteration order of the map's values; the map keys are
                        // not copied into the result.
                        for (ClusterInfo clusterInfo : sessionObj.getCModeSecondaryStorageInfoMap().values()) {
                                infoObj = new ClusterModeStorageSystemInfo();
                                infoObj.setHostName(clusterInfo.getHostName());
                                // Only the vserver name and root volume aggregate are carried
                                // over; the IPspace is not part of these records.
                                infoObj.setVserverInfo(new VserverInformation().withName(clusterInfo.getVserverInfo().getVserverName())
                                        .withRootVolumeAggregate(clusterInfo.getVserverInfo().getRootVolAggrName()));
                                infoList.add(infoObj);
                        }
                } catch (TransitionException e) {
                        // If this handler returns normally, the records collected so far are
                        // returned; when the session lookup itself fails, that list is empty.
                        ApiTransitionExceptionHandler.handleTransitionException(e);
                }
                return infoList;
        }
}
