/*
 * Gathers, for a transition session, the 7-Mode primary system information that a
 * SecondaryRequiredOriginPrimaryInfo derives for the cutover operation, grouped into one record
 * per source host. handleRequest validates the session name, loads the session, builds and
 * initializes that object for CUTOVER, then groups its 7-Mode to 7-Mode relations by source host.
 * Each group becomes a SevenModePrimaryInfo. It holds the destination host, the first resolved
 * source IP as both management and data copy address, and paired source and destination volume
 * lists. The map's values are returned as a list in the response.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest;
import com.soltevo.transition.api.transition.TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.complete.SecondaryRequiredOriginPrimaryInfo;
import com.soltevo.transition.operations.complete.SevenToSevenRelationInfo;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

public class TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListHandler
        implements
        APIHandler<TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest, TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse> {

    @Override
    public TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse handleRequest(
            TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest request) {

        Map<String, SevenModePrimaryInfo> sevenModeInfoMap = null;

        try {
            validateRequest(request);
            TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
            // The object is constructed for CUTOVER and then initialized; the relation map is read
            // only after init has run.
            SecondaryRequiredOriginPrimaryInfo secondaryRequiredOriginPrimaryInfo = new SecondaryRequiredOriginPrimaryInfo(
                    session, TransitionOperation.CUTOVER);
            secondaryRequiredOriginPrimaryInfo.init();

            sevenModeInfoMap = getSevenModePrimaryInfoMap(
                    secondaryRequiredOriginPrimaryInfo);

        }
        catch (final TransitionException e) {

            ApiTransitionExceptionHandler.handleTransitionException(e);

        }

        // The order of records in the list follows HashMap iteration over the host keys, so
        // callers get no defined order.
        return new TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse()
                .withPrimaryFilerInfoList(new ArrayList<SevenModePrimaryInfo>(
                        sevenModeInfoMap.values()));

    }


    private static void validateRequest(
            final TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest request)
            throws TransitionSessionException {
        // Validate session name
        ValidationUtil.sessionValidateSessionName(request.getSessionName());

    }

    /*
     * Generate Map for 7Mode Peer Information ...key is hostname of 7 Mode partner
     */

    public Map<String, SevenModePrimaryInfo> getSevenModePrimaryInfoMap(
            SecondaryRequiredOriginPrimaryInfo secondaryRequiredOriginPrimaryInfo) {

        // Keyed by the source 7-Mode host name; one SevenModePrimaryInfo per distinct source host.
        Map<String, SevenModePrimaryInfo> sevenModePrimaryInfoMap = new HashMap<String, SevenModePrimaryInfo>();
        SevenModePrimaryInfo sevenModePrimaryInfo;

        if (MapUtils.isEmpty(sevenModePrimaryInfoMap)) {

            // Each relation contributes exactly one source volume and one destination volume to
            // its host's record. The two lists therefore stay the same length, and the same index
            // pairs a source volume with its destination.
            for (SevenToSevenRelationInfo relation : secondaryRequiredOriginPrimaryInfo.getSevenToSevenRelationsOfSession()
                    .values()) {

                // Example: relations (host h1, v1 to d1) and (h1, v2 to d2) give one h1 record
                // with sources [v1, v2] and destinations [d1, d2]. The destination host and IP
                // addresses kept are those of the first relation seen for h1.
                if (sevenModePrimaryInfoMap.containsKey(relation
                        .getSrc7ModeHost())) {
                    sevenModePrimaryInfo = sevenModePrimaryInfoMap
                            .get(relation.getSrc7ModeHost());
                    sevenModePrimaryInfo.getSourceVolumesList().add(
                            relation.getSrc7ModeVolume());
                    sevenModePrimaryInfo.getDestinationVolumesList().add(
                            relation.getDest7ModeVolume());
                }
                else {

                    // The first relation for a host creates the record with fresh mutable lists,
                    // which later relations for the same host append to.
                    sevenModePrimaryInfo = new SevenModePrimaryInfo()
                            .withDestinationHost(relation.getDest7ModeHost())
                            .withDestinationVolumesList(
                                    new ArrayList<String>())
                            .withSourceHost(relation.getSrc7ModeHost())
                            .withSourceVolumesList(new ArrayList<String>());

                    // Addresses are set only when the resolved IP list has entries, and the first
                    // resolved IP is used for both the management and the data copy address. With
                    // a null or empty list both stay unset.
                    if (CollectionUtils.isEmpty(relation
                            .getSrc7ModeResolvedIpList()) == false) {

                        sevenModePrimaryInfo
                                .withManagementIpaddress(
                                        relation.getSrc7ModeResolvedIpList()
                                                .get(0))
                                .withDataCopyIpaddress(
                                        relation.getSrc7ModeResolvedIpList()
                                                .get(0));

                    }
                    // Destination is added before source here, unlike the branch above, but each
                    // list still receives exactly one entry, so the pairing by index is the same.
                    sevenModePrimaryInfo.getDestinationVolumesList().add(
                            relation.getDest7ModeVolume());
                    sevenModePrimaryInfo.getSourceVolumesList().add(
                            relation.getSrc7ModeVolume());

                    // Later relations with this host find the record through containsKey and
                    // append to it instead of replacing it.
                    sevenModePrimaryInfoMap.put(relation.getSrc7ModeHost(),
                            sevenModePrimaryInfo);

                }


            }

        }

        return sevenModePrimaryInfoMap;

    }

}
