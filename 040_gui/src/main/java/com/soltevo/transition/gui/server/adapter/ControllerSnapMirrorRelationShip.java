/*
 * Builds lookup tables of SnapMirror relations for one 7-Mode controller, keyed and valued by
 * "host:location" strings. The constructor first fills a source-to-destinations map and a
 * destination-to-sources map from refreshed status data, then rebuilds the source map from the
 * list-destinations ZAPI, checking each differing source key against a per-location status call.
 * The package-level query methods join each given host prefix with a volume or qtree name and look
 * the result up in these two maps. Any failure during the second phase returns early, so the
 * status-derived source map stays in place.
 */
package com.soltevo.transition.gui.server.adapter;

import com.soltevo.ontap.api.snapmirror.DestinationInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetStatusRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetStatusResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This file fetches all the possible src<->dest relating with a perticular
 * controller and saved them into a map (in internal functionality) for future
 * access.
 * - List key : <hostname:volumeName>
 * - List Value : <hostname:volumeName>
 */

public final class ControllerSnapMirrorRelationShip {

	/**
	 * A source location equal to this marker is never stored as a map key.
	 */
	private static final String INVALID_SM_STATUS = "-";
	/**
	 * Final source-to-destinations map; after a full constructor run it holds the filtered
	 * contents of smSourceRelationMap_temp.
	 */
	private final Map<String, List<String>> smSourceRelationMap = new HashMap<String, List<String>>();
	/**
	 * Destination-to-sources map, filled only from the refreshed status data and never replaced.
	 */
	private final Map<String, List<String>> smDestRelationMap = new HashMap<String, List<String>>();
	/**
	 * Working map built from list-destinations output; it is only copied into smSourceRelationMap
	 * when the constructor reaches its last step.
	 */
	private final Map<String, List<String>> smSourceRelationMap_temp = new HashMap<String, List<String>>();

	private static final Logger logger = LoggerFactory
			.getLogger(ControllerSnapMirrorRelationShip.class);

	public ControllerSnapMirrorRelationShip(OnTapDpg7ModeOps sevenModeRunner,
			ZapiRunner7Mode zappiRunner) throws TransitionGUIException {

		logger.info(
				"Fetching controller all Snapmirror relations : filer: '{}' vFiler : '{}'",
				zappiRunner.getHostname(), zappiRunner.getVfiler());

		// Fetching Snapmirror relates to source and dest volume, details, state
		// of relation Calling CL layer to fetch this details
		List<SnapmirrorStatusInfo> snapMirrorStatus = new ArrayList<SnapmirrorStatusInfo>();

		// If a fetch exception is handled and control continues, snapMirrorStatus is still the
		// empty list, so the loop below adds nothing.
		try {
			snapMirrorStatus = sevenModeRunner
					.refreshAndFetchSnapMirrorRelations();
		} catch (CredentialBankException e) {
			logger.error("Error in fectching SM relations :'{}'",
					e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		} catch (ZapiExecutionException e) {
			logger.error("Error in fectching SM relations :'{}'",
					e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}

		for (SnapmirrorStatusInfo sm : snapMirrorStatus) {
			String source = sm.getSourceLocation();
			String dest = sm.getDestinationLocation();

			// Relations in "broken-off" state or with a "-" source are skipped, and each kept
			// relation is recorded in both directions.
			if (!"broken-off".equals(sm.getState())
					&& !source.equals(INVALID_SM_STATUS)) {
				if (smSourceRelationMap.containsKey(source)) {
					smSourceRelationMap.get(source).add(dest);
				} else {
					List<String> myList = new ArrayList<String>();
					myList.add(dest);
					smSourceRelationMap.put(source, myList);
				}

				if (smDestRelationMap.containsKey(dest)) {
					smDestRelationMap.get(dest).add(source);
				} else {
					List<String> myList = new ArrayList<String>();
					myList.add(source);
					smDestRelationMap.put(dest, myList);
				}
			}
		}

		logger.info(
				"Executing 'snapmirror_list_destination' ZAPI on filer : '{}' vfiler:'{}'",
				zappiRunner.getHostname(), zappiRunner.getVfiler());

		SnapmirrorListDestinationsRequest destinationInfo = new SnapmirrorListDestinationsRequest();
		try {
			SnapmirrorListDestinationsResponse response = (SnapmirrorListDestinationsResponse) zappiRunner
					.executeZapi(destinationInfo);

			List<DestinationInfo> destinationInfoList = response
					.getDestinations();
			List<DestinationInfo> destinationInfoList1 = null;

			// A vFiler other than vfiler0 also gets the vFiler-scoped call, and its destinations
			// are appended to the controller-level ones.
			if (null != zappiRunner.getVfiler()
					&& !("vfiler0".equals(zappiRunner.getVfiler()))) {

				response = (SnapmirrorListDestinationsResponse) zappiRunner
						.executeVfilerizedZapi(destinationInfo);
				destinationInfoList1 = response.getDestinations();

			}

			if (null != destinationInfoList1) {
				destinationInfoList.addAll(destinationInfoList1);
			}

			logger.info(
					"'snapmirror_list_destination' ZAPI returned {} number of destination",
					destinationInfoList.size());

			for (DestinationInfo info : destinationInfoList) {

				String source = info.getSourceLocation();
				String dest = info.getDestinationLocation();

				// Destination strings containing "[clone" or "->" are skipped and never reach
				// either map.
				if (dest.contains("[clone") || dest.contains("->")) {
					continue;
				}

				if (smSourceRelationMap_temp.containsKey(source)) {
					smSourceRelationMap_temp.get(source).add(dest);
				} else {
					// The "-" check applies only when a key is first created, so no "-" source is
					// ever stored.
					if (!source.equals(INVALID_SM_STATUS)) {
						List<String> myList = new ArrayList<String>();
						myList.add(dest);
						smSourceRelationMap_temp.put(source, myList);
					}
				}
			}
		} catch (CredentialBankException e) {
			logger.warn("Error in fectching SM relations :'{}'",
					e.getLocalizedMessage());
			return;
		} catch (ZapiExecutionException e) {
			logger.warn("Error in fectching SM relations :'{}'",
					e.getLocalizedMessage());
			return;
		}

		// Each key that TransitionAdapterUtil returns from comparing the two source maps is
		// confirmed with its own status call.
		List<String> diffList = TransitionAdapterUtil
				.getSourceMapDiffernce(smSourceRelationMap_temp,
						smSourceRelationMap);
		List<String> tmpList = new ArrayList<String>();

		for (String key : diffList) {
			// tmpList is shared across keys, so it is cleared before each key collects its
			// confirmed destinations.
			tmpList.clear();
			SnapmirrorGetStatusRequest request = new SnapmirrorGetStatusRequest();
			if (null != key && key.contains(":")) {
				// Only the part after the first colon is sent as the location, so "filerA:vol1"
				// queries "vol1"; with more colons, text after the second is dropped.
				request.setLocation(key.split(":")[1]);
				try {

					logger.info(
							"Executing 'snapmirror_get_Status' ZAPI on filer : '{}' vfiler:'{}'",
							zappiRunner.getHostname(), zappiRunner.getVfiler());

					SnapmirrorGetStatusResponse response = (SnapmirrorGetStatusResponse) zappiRunner
							.executeZapi(request);
					List<SnapmirrorStatusInfo> diffSnapMirrorStatus = response
							.getSnapmirrorStatus();

					if (null != diffSnapMirrorStatus) {
						logger.info(
								"'snapmirror_get_Status' ZAPI returned {} number of status",
								diffSnapMirrorStatus.size());

						for (SnapmirrorStatusInfo smInfo : diffSnapMirrorStatus) {
							if ((!("broken-off".equals(smInfo.getState())))
									&& !smInfo.getSourceLocation().equals(
											INVALID_SM_STATUS)) {
								tmpList.add(smInfo.getDestinationLocation());
							}
						}
					}

					// No confirmed destination drops the key. Otherwise only confirmed ones stay:
					// a stored list [b:v2, c:v3] with status returning only b:v2 becomes [b:v2].
					if (tmpList.isEmpty()) {
						smSourceRelationMap_temp.remove(key);
					} else {
						List<String> destList = smSourceRelationMap_temp
								.get(key);
						// Entries are removed from a copy because removing from destList while
						// iterating it would throw ConcurrentModificationException.
						List<String> destTempList = new ArrayList<String>(
								destList);

						if (null != destList) {
							for (String destLocation : destList) {
								if (!tmpList.contains(destLocation)) {
									destTempList.remove(destLocation);
								}
							}

							smSourceRelationMap_temp.put(key, destTempList);
						}
					}
				} catch (CredentialBankException e) {
					logger.warn("Error in fectching SM relations :'{}'",
							e.getLocalizedMessage());
					return;
				} catch (ZapiExecutionException e) {
					logger.warn("Error in fectching SM relations :'{}'",
							e.getLocalizedMessage());
					return;
				}
			}
		}
		// Reached only when no ZAPI call failed; the source map is then fully replaced, while the
		// destination map keeps its status-derived entries.
		smSourceRelationMap.clear();
		smSourceRelationMap.putAll(smSourceRelationMap_temp);
	}

	private String buildKey(String prefix, String suffix) {
		return prefix + ":" + suffix;
	}

	/**
	 * Returns true when any "prefix:volName" key is both a source and a destination, e.g. prefixes
	 * [filerA, filerB] and "vol1" check "filerA:vol1" then "filerB:vol1".
	 */
	boolean isPrimaryAndSecondary(List<String> keyList, String volName) {

		for (String keyPrefix : keyList) {
			String key = buildKey(keyPrefix, volName);
			if (smSourceRelationMap.containsKey(key)
					&& smDestRelationMap.containsKey(key))
				return true;
		}

		return false;
	}

	/**
	 * Concatenates the destination lists of every matching "prefix:volName" source key, so an
	 * empty or unmatched keyList yields an empty list.
	 */
	List<String> getDestSMRelations(List<String> keyList, String volName) {
		List<String> destRelations = new ArrayList<String>();

		for (String keyPrefix : keyList) {
			String key = buildKey(keyPrefix, volName);
			if (smSourceRelationMap.containsKey(key)) {
				destRelations.addAll(smSourceRelationMap.get(key));
			}
		}
		return destRelations;
	}

	/**
	 * Returns the live map, so callers' changes affect this object's lookups.
	 */
	public Map<String, List<String>> getSmSourceRelationMap() {
		return smSourceRelationMap;
	}

	public Map<String, List<String>> getSmDestRelationMap() {
		return smDestRelationMap;
	}

	/**
	 * Mirror of getDestSMRelations that reads smDestRelationMap, collecting sources for each
	 * matching destination key.
	 */
	List<String> getSourceSMRelations(List<String> keyList, String volName) {
		List<String> srcRelations = new ArrayList<String>();

		for (String keyPrefix : keyList) {
			String key = buildKey(keyPrefix, volName);
			if (smDestRelationMap.containsKey(key)) {
				srcRelations.addAll(smDestRelationMap.get(key));
			}
		}
		return srcRelations;
	}

	/**
	 * Uses substring matching over all destination keys, so "filerA:/vol/v1" also matches a key
	 * like "filerA:/vol/v1/q1".
	 */
	boolean getDestinationQSMRelations(String qsmSearch,
			ArrayList<String> keyList) {

		for (String keyPrefix : keyList) {
			String keyToSearch = buildKey(keyPrefix, qsmSearch);
			for (String key : smDestRelationMap.keySet()) {
				if (key.contains(keyToSearch)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Same substring search as getDestinationQSMRelations, but over source keys.
	 */
	boolean getSourceQSMRelations(String qsmSearch, ArrayList<String> keyList) {

		for (String keyPrefix : keyList) {
			String keyToSearch = buildKey(keyPrefix, qsmSearch);
			for (String key : smSourceRelationMap.keySet()) {
				if (key.contains(keyToSearch)) {
					return true;
				}
			}
		}

		return false;
	}
}
