/*
 * Answers which 7-Mode primary storage systems a session needs for its complete operation. It
 * loads the named session, builds a SecondaryRequiredOriginPrimaryInfo for
 * TransitionOperation.COMPLETE and calls init() before reading from it. It then returns the values
 * of a map keyed by source host as a list. getSevenModePrimaryInfoMap starts from the map that
 * object already holds. Only when that map is empty does it group the session's 7-Mode-to-7-Mode
 * relations by source host, one entry per host.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest;
import com.soltevo.transition.api.transition.TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.operations.complete.SecondaryRequiredOriginPrimaryInfo;
import com.soltevo.transition.operations.complete.SevenToSevenRelationInfo;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListHandler
		implements
		APIHandler<TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest, TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse> {
	private final static Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListHandler.class);

	@Override
	public TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse handleRequest(
			TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest request) {

		Map<String, SevenModePrimaryInfo> sevenModeInfoMap = null;
		try {
			// validate request
			validateRequest(request);

			// get the session
			TransitionSession session = TransitionSession
					.getTransitionSession(request.getSessionName());

			// get the primary info
			SecondaryRequiredOriginPrimaryInfo secondaryRequiredOriginPrimaryInfo = new SecondaryRequiredOriginPrimaryInfo(
					session, TransitionOperation.COMPLETE);
			// init() is called before any of the object's maps are read by
			// getSevenModePrimaryInfoMap.
			secondaryRequiredOriginPrimaryInfo.init();

			sevenModeInfoMap = getSevenModePrimaryInfoMap(secondaryRequiredOriginPrimaryInfo);

		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		// One list element per source host key; element order follows the map's iteration order.
		return new TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse()
				.withPrimaryFilerInfoList(new ArrayList<SevenModePrimaryInfo>(
						sevenModeInfoMap.values()));
		}

	/**
	 * validate the request parameters
	 * 
	 * @param request
	 * @throws TransitionSessionException
	 */
	private static void validateRequest(
			TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest request)
			throws TransitionSessionException {
		ValidationUtil.sessionValidateSessionName(request.getSessionName());
	}
	
	public Map<String, SevenModePrimaryInfo> getSevenModePrimaryInfoMap(
			SecondaryRequiredOriginPrimaryInfo secondaryRequiredOriginPrimaryInfo) {
		Map<String, SevenModePrimaryInfo> sevenModePrimaryInfoMap = secondaryRequiredOriginPrimaryInfo
				.getSevenModePrimaryInfoMap();

		// Grouping happens only when the preset map is empty; a non-empty map is returned as it
		// is.
		if (MapUtils.isEmpty(sevenModePrimaryInfoMap)) {
			for (SevenToSevenRelationInfo relation : secondaryRequiredOriginPrimaryInfo
					.getSevenToSevenRelationsOfSession().values()) {
				// Relations sharing a source host add to one entry: relations (hostA, vol1 to
				// dvol1) and (hostA, vol2 to dvol2) yield a single hostA entry with source [vol1,
				// vol2] and destination [dvol1, dvol2], so index i in both lists forms a pair.
				if (sevenModePrimaryInfoMap.containsKey(relation
						.getSrc7ModeHost())) {
					SevenModePrimaryInfo sevenModePrimaryInfo = sevenModePrimaryInfoMap
							.get(relation.getSrc7ModeHost());
					sevenModePrimaryInfo.getSourceVolumesList().add(
							relation.getSrc7ModeVolume());
					sevenModePrimaryInfo.getDestinationVolumesList().add(
							relation.getDest7ModeVolume());
				} else {

					// The destination host recorded is that of the first relation seen for this
					// source host; later relations with the same source host add volumes only.
					SevenModePrimaryInfo sevenModePrimaryInfo = new SevenModePrimaryInfo()
							.withDestinationHost(relation.getDest7ModeHost())
							.withDestinationVolumesList(
									new ArrayList<String>())
							.withSourceHost(relation.getSrc7ModeHost())
							.withSourceVolumesList(new ArrayList<String>());

					// When the source host has resolved IP addresses, the first one becomes both
					// the management and the data-copy address; otherwise neither is set here.
					if (!CollectionUtils.isEmpty(relation
							.getSrc7ModeResolvedIpList())) {
						sevenModePrimaryInfo
								.withManagementIpaddress(
										(String) relation.getSrc7ModeResolvedIpList()
												.get(0))
								.withDataCopyIpaddress(
										(String) relation.getSrc7ModeResolvedIpList()
												.get(0));

					}

					sevenModePrimaryInfo.getDestinationVolumesList().add(
							relation.getDest7ModeVolume());
					sevenModePrimaryInfo.getSourceVolumesList().add(
							relation.getSrc7ModeVolume());

					sevenModePrimaryInfoMap.put(relation.getSrc7ModeHost(),
							sevenModePrimaryInfo);
				}
			}
		}
		return sevenModePrimaryInfoMap;
	}
}
