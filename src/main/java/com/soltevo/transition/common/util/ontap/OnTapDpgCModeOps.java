/*
 * Caches SnapMirror relationship data read through a cluster-mode ZAPI runner, so that repeated
 * lookups on one instance reuse earlier results. Destination-volume lookups fill a map keyed by
 * destination volume, per-vserver lookups fill a map of lists keyed by vserver, and schedule
 * lookups go through per-vserver secondary runners and are cached under a combined vserver and
 * location key. Each fetch method returns its cache once it is filled. Each refresh method first
 * drops the matching cache entry and then delegates to the fetch method. Paged queries repeat
 * until the response carries no next tag.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetIterRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetIterResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Operations specific to a Protection Group T_O_Be in Cluster mode
 */
public class OnTapDpgCModeOps {

	/**
	 * Keyed by destination volume name and filled by a single query. Once it is non-empty it is
	 * returned as it is, so a later call that names other volumes gets the old contents until a
	 * refresh clears it.
	 */
	private transient Map<String, SnapmirrorInfo> vserverDestSnapmirrorInfoMap = new HashMap<>();

	/**
	 * Keys come from getScheduleMapKey. A stored null or empty schedule counts as absent, so that
	 * lookup queries the secondary again on the next call.
	 */
	private transient Map<String, String> snapmirrorScheduleNames = new HashMap<>();

	private final transient ZapiRunnerCMode zapiRunnerCMode;
	
	/**
	 * Keyed by destination vserver. The first two constructors leave it empty, and then every
	 * schedule lookup returns null without calling ZAPI.
	 */
	private transient Map<String, ZapiRunnerCMode> targetSecondaryZapiRunners = new HashMap<>();

	/**
	 * Per-vserver cache of all relationships whose destination is that vserver; a vserver with no
	 * relationships maps to an empty list.
	 */
	private final Map<String, List<SnapmirrorInfo>> vserverSnapmirrorInfoMap = new HashMap<>();

	/**
	 * For example, vserver "vs1" and location "loc" give the key "vs1_loc".
	 */
	private final static String SCHEDULE_MAP_KEY_DELIM = "_";
	
	public OnTapDpgCModeOps(ZapiRunnerCMode zapiRunnerCMode) {
		this.zapiRunnerCMode = zapiRunnerCMode;
	}

	public OnTapDpgCModeOps(String clusterModeHost, String vserver) {
		zapiRunnerCMode = new ZapiRunnerCMode(clusterModeHost, vserver);
	}
	
	public OnTapDpgCModeOps(ZapiRunnerCMode zapiRunnerCMode, Map<String, ZapiRunnerCMode> targetSecondaryRunners) {
		this.zapiRunnerCMode = zapiRunnerCMode;
		this.targetSecondaryZapiRunners = targetSecondaryRunners;
	}

	/**
	 * Null or empty input clears the cache and returns the empty map. Otherwise a query runs only
	 * when the cache is empty. It sends the volumes joined with commas, for example ["v1","v2"]
	 * gives "v1,v2", limited to the runner's vserver. The returned map is the cache field itself.
	 */
	public Map<String, SnapmirrorInfo> fetchSnapmirrorInfo(Collection<String> destinationVolumes)
			throws CredentialBankException, ZapiExecutionException {
		if (CollectionUtils.isEmpty(destinationVolumes)) {
			vserverDestSnapmirrorInfoMap.clear();
		} else if (vserverDestSnapmirrorInfoMap.isEmpty()) {
			SnapmirrorInfo queryInfo = new SnapmirrorInfo()
					.withDestinationVolume(StringUtils.join(destinationVolumes, ','))
					.withDestinationVserver(zapiRunnerCMode.getVserverName());
			SnapmirrorGetIterRequest snapmirrorGetIterRequest = new SnapmirrorGetIterRequest().withQuery(queryInfo);
			String nextTag = null;
			// The first request carries a null tag, and each later one carries the tag from the
			// previous response.
			do {
				SnapmirrorGetIterResponse iterResponse = zapiRunnerCMode
						.executeZapi(snapmirrorGetIterRequest.withTag(nextTag));
				nextTag = iterResponse.getNextTag();
				List<SnapmirrorInfo> vserverSnapmirrorRelations = iterResponse.getAttributesList();
				if (!CollectionUtils.isEmpty(vserverSnapmirrorRelations)) {
					for (SnapmirrorInfo snapmirrorInfo : vserverSnapmirrorRelations) {
						// If two entries share a destination volume, the later one overwrites the
						// earlier.
						vserverDestSnapmirrorInfoMap.put(snapmirrorInfo.getDestinationVolume(), snapmirrorInfo);
					}
				}
			} while (nextTag != null);
		}
		return vserverDestSnapmirrorInfoMap;
	}

	/**
	 * Removes all last fetched info & fetches fresh SnapMirror info for passed destination volumes.
	 * 
	 * @param destinationVolumes
	 *            that need to be refreshed
	 * @return updated snapmirror info
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Map<String, SnapmirrorInfo> refreshAndFetchSnapmirrorInfo(Collection<String> destinationVolumes)
			throws CredentialBankException, ZapiExecutionException {
		// Emptying the cache makes fetchSnapmirrorInfo take its query branch instead of returning
		// the old map.
		vserverDestSnapmirrorInfoMap.clear();
		return fetchSnapmirrorInfo(destinationVolumes);
	}

	public SnapmirrorInfo fetchSnapmirrorInfo(Collection<String> destinationVolumes, String destClusterModeVol)
			throws CredentialBankException, ZapiExecutionException {
		// Returns null when the named volume was not among the results or is not in the cached
		// set.
		return fetchSnapmirrorInfo(destinationVolumes).get(destClusterModeVol);
	}

	/**
	 * Returns null when no secondary runner is registered for the vserver, when the response has
	 * no attributes, or when the relationship does not exist. Any other ZAPI error is rethrown to
	 * the caller.
	 */
	public String fetchSnapmirrorScheduleForSecondary(String destinationVserver, String destinationLocation)
			throws CredentialBankException, ZapiExecutionException {
		String key = getScheduleMapKey(destinationVserver, destinationLocation);
		String schedule = snapmirrorScheduleNames.get(key);
		if (StringUtils.isEmpty(schedule)) {
			SnapmirrorGetRequest request = new SnapmirrorGetRequest();
			ZapiRunnerCMode targetSecZapiRunner = targetSecondaryZapiRunners.get(destinationVserver);
			if (targetSecZapiRunner != null) {
				try {
					SnapmirrorGetResponse response = targetSecZapiRunner.executeZapi(request
							.withDestinationLocation(destinationLocation));
					if (response != null && response.getAttributes() != null) {
						SnapmirrorInfo relationInfo = response.getAttributes();
						schedule = relationInfo.getSchedule();
						// The schedule is stored even when it is null; the isEmpty check above
						// still treats it as missing next time.
						snapmirrorScheduleNames.put(key, schedule);
					}
				} catch (ZapiExecutionException e) {
					// a missing relationship leaves the schedule unset
					if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
						throw e;
					}
				}
			}
		}
		return schedule;
	}
	
	/**
	 * The old entry is removed before querying. If a page throws, nothing is stored, and the next
	 * fetchSnapmirrorInfos call queries again. All pages are collected before the new list
	 * replaces the entry.
	 */
	public List<SnapmirrorInfo> refreshAndFetchSnapmirrorInfos(String vserver) throws CredentialBankException,
	ZapiExecutionException {
		if (vserverSnapmirrorInfoMap.containsKey(vserver)) {
			vserverSnapmirrorInfoMap.remove(vserver);
		}
		List<SnapmirrorInfo> snapmirrorInfos = new ArrayList<>();
		SnapmirrorGetIterRequest snapmirrorGetIterRequest = new SnapmirrorGetIterRequest();
		SnapmirrorInfo query = new SnapmirrorInfo().withDestinationVserver(vserver);
		String nextTag = null;
		do {
			SnapmirrorGetIterResponse snapmirrorGetIterResponse = zapiRunnerCMode
					.executeZapi(snapmirrorGetIterRequest.withTag(nextTag).withQuery(query));
			if (snapmirrorGetIterResponse.getAttributesList() != null) {
				snapmirrorInfos.addAll(snapmirrorGetIterResponse.getAttributesList());
			}
			nextTag = snapmirrorGetIterResponse.getNextTag();
		} while (nextTag != null);
		vserverSnapmirrorInfoMap.put(vserver, snapmirrorInfos);
		return snapmirrorInfos;
	}

	/**
	 * Fetch all the snapmirror info objects for a vserver, once fetched return from the map
	 * 
	 * @param vserver
	 * @return list of SnapmirrorInfos
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public List<SnapmirrorInfo> fetchSnapmirrorInfos(String vserver) throws CredentialBankException,
			ZapiExecutionException {
		// Only a missing key triggers a query; a cached empty list is returned without calling
		// ZAPI.
		List<SnapmirrorInfo> snapmirrorInfos = vserverSnapmirrorInfoMap.get(vserver);
		if (snapmirrorInfos == null) {
			snapmirrorInfos = refreshAndFetchSnapmirrorInfos(vserver);
		}
		return snapmirrorInfos;
	}

	/**
	 * Removing the key forces fetchSnapmirrorScheduleForSecondary to ask the secondary runner
	 * again.
	 */
	public String refreshAndFetchSnapmirrorSchedule(String destinationVserver, String destinationLocation) throws CredentialBankException, ZapiExecutionException {
		String key = getScheduleMapKey(destinationVserver, destinationLocation);
		snapmirrorScheduleNames.remove(key);
		return fetchSnapmirrorScheduleForSecondary(destinationVserver, destinationLocation);
	}

	private static String getScheduleMapKey(String destinationVserver, String destinationLocation) {
		return destinationVserver + SCHEDULE_MAP_KEY_DELIM + destinationLocation;
	}
}
