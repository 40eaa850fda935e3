/*
 * Wraps a 7-Mode ZAPI runner and caches, per instance, what it reads about aggregates, quota
 * rules, quota status, snapshots and volume options, so repeated lookups on the same name skip the
 * remote call. Aggregates have two caches: a full map filled by one unfiltered listing, and a
 * per-name map filled one call at a time. Once the full map holds entries, single-name lookups
 * read only from it. The refresh methods clear the matching cache entries and then delegate to the
 * normal fetch method. Used-size calculation combines a volume's reported used size with its
 * cached snapshot list.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.aggr.AggrListInfoRequest;
import com.soltevo.ontap.api.aggr.AggrListInfoResponse;
import com.soltevo.ontap.api.quota.QuotaEntry;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterEndRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterNextRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterNextResponse;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterStartRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterStartResponse;
import com.soltevo.ontap.api.quota.QuotaStatusRequest;
import com.soltevo.ontap.api.quota.QuotaStatusResponse;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeOptionInfo;
import com.soltevo.ontap.api.volume.VolumeOptionsListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeOptionsListInfoResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class OnTapWafl7ModeOps {
	/**
	 * Every remote call goes through this runner: aggregate listings use executeZapi, while quota,
	 * snapshot and volume option requests use executeVfilerizedZapi.
	 */
	private final transient ZapiRunner7Mode zapiRunner;
	// This HashMap will retrieve information for all Aggregates at once
	private final transient Map<String, AggrInfo> allAggregatesInfo = new HashMap<>();
	// Two different HashMaps are required since we support two different
	// methods to retrieve information for aggregates
	// This HashMap will retrieve information from any aggregate one at a time
	private final transient Map<String, AggrInfo> partialAggregatesInfo = new HashMap<>();
	// Variable to hold volume quotas
	private transient List<QuotaEntry> quotaEntryList = new ArrayList<>();
	// Retrieve Volume quota status
	private transient Map<String, Boolean> volumeQuotaStatusMap = new HashMap<>();
	// Keep snapshot information for a volume
	final transient Map<String, List<SnapshotInfo>> snapShotInfoList = new HashMap<>();
	// Information for all volume options for a volume
	final transient Map<String, List<VolumeOptionInfo>> volumeOptionsInfoMap = new HashMap<>();

	public OnTapWafl7ModeOps(ZapiRunner7Mode zapiRunner) {
		this.zapiRunner = zapiRunner;
	}

	/*
	 * For the given aggregate name, fetch the aggregate from source filer
	 */
	public AggrInfo directFetchAggregateInfo(String aggrName) throws CredentialBankException, ZapiExecutionException {
		// Stays null when the response is null or lists no aggregates; otherwise only the first
		// listed aggregate is returned.
		AggrInfo aggregateInfo = null;
		AggrListInfoRequest request = new AggrListInfoRequest();
		AggrListInfoResponse response = (AggrListInfoResponse) zapiRunner
				.executeZapi((APIRequest) request.withAggregate(aggrName));
		if (response != null && !CollectionUtils.isEmpty(response.getAggregates())) {
			aggregateInfo = response.getAggregates().get(0);
		}
		return aggregateInfo;
	}

	/**
	 * Once the full map is loaded, a name missing from it yields null without a remote call.
	 * Before that, a null result is not cached, so an unknown aggregate is queried again on every
	 * call.
	 */
	public AggrInfo fetchAggregateInfo(String aggrName) throws CredentialBankException, ZapiExecutionException {
		AggrInfo aggrInfo = null;
		if (this.allAggregatesInfo.isEmpty()) {
			// Check whether aggregate info has been fetched before
			if (this.partialAggregatesInfo.containsKey(aggrName)) {
				aggrInfo = this.partialAggregatesInfo.get(aggrName);
			} else {
				aggrInfo = directFetchAggregateInfo(aggrName);
				if (aggrInfo != null) {
					this.partialAggregatesInfo.put(aggrName, aggrInfo);
				}
			}
		} else {
			// All aggregates information has been fetched before
			aggrInfo = this.allAggregatesInfo.get(aggrName);
		}
		return aggrInfo;
	}

	/**
	 * Fetches all aggregates in one unfiltered call and keys them by name. If that call returns
	 * nothing, the map stays empty and the next call queries again. The map returned is the
	 * internal cache itself, not a copy.
	 */
	public Map<String, AggrInfo> fetchAggregatesInfoMap() throws CredentialBankException, ZapiExecutionException {
		if (this.allAggregatesInfo.isEmpty()) {
			AggrListInfoRequest request = new AggrListInfoRequest();
			AggrListInfoResponse response = (AggrListInfoResponse) this.zapiRunner.executeZapi((APIRequest) request);
			if (response != null && !CollectionUtils.isEmpty(response.getAggregates())) {
				for (AggrInfo aggrInfo : response.getAggregates()) {
					this.allAggregatesInfo.put(aggrInfo.getName(), aggrInfo);
				}
			}
		}
		return this.allAggregatesInfo;
	}

	public Map<String, AggrInfo> refreshAndFetchAggregatesInfoMap()
			throws CredentialBankException, ZapiExecutionException {
		// Clearing forces fetchAggregatesInfoMap to query again. The per-name map is left as it
		// was.
		this.allAggregatesInfo.clear();
		return fetchAggregatesInfoMap();
	}

	// This method is to get all the quota's , this is all or nothing fetch.
	public List<QuotaEntry> fetchQuotaRules() throws CredentialBankException, ZapiExecutionException {

		// Uses the iterator protocol: a start call returns a tag, next calls page through the
		// entries, and an end call closes the tag. An empty cached list counts as not fetched, so
		// a system with no quota entries is queried on every call.
		QuotaListEntriesIterStartResponse quotaIterStartRes;
		QuotaListEntriesIterNextRequest quotaIterNextReq;
		QuotaListEntriesIterNextResponse quotaIterNextRes;
		int records;
		if (CollectionUtils.isEmpty(this.quotaEntryList)) {
			List<QuotaEntry> currentQuotaEntryList = new ArrayList<>();
			quotaIterStartRes = (QuotaListEntriesIterStartResponse) this.zapiRunner
					.executeVfilerizedZapi(new QuotaListEntriesIterStartRequest().withIncludeOutputEntry(true));

			if (quotaIterStartRes != null && !StringUtils.isBlank(quotaIterStartRes.getTag())
					&& quotaIterStartRes.getRecords() != null) {
				// Each next request asks for at most 100 entries under the tag from the start
				// response.
				quotaIterNextReq = new QuotaListEntriesIterNextRequest().withTag(quotaIterStartRes.getTag())
						.withMaximum(100);

				do {
					// Reset on every pass, so a null or empty page ends the loop even if an
					// earlier page set records above zero.
					records = 0;
					quotaIterNextRes = (QuotaListEntriesIterNextResponse) this.zapiRunner
							.executeVfilerizedZapi(quotaIterNextReq);
					if (quotaIterNextRes != null && !CollectionUtils.isEmpty(quotaIterNextRes.getRecordList())) {
						currentQuotaEntryList.addAll(quotaIterNextRes.getRecordList());
						records = quotaIterNextRes.getRecords();
					}

				} while (records > 0);

				// The end request is sent only when the start response gave a usable tag and
				// record count.
				this.zapiRunner.executeVfilerizedZapi(
						new QuotaListEntriesIterEndRequest().withTag(quotaIterStartRes.getTag()));
			}

			// The cache is replaced only after paging has finished. If any call throws, the
			// previously cached list is kept.
			this.quotaEntryList = currentQuotaEntryList;
		}

		return this.quotaEntryList;
	}

	public boolean isQuotaEnabled(String volName) throws CredentialBankException, ZapiExecutionException {
		if (!this.volumeQuotaStatusMap.containsKey(volName)) {
			QuotaStatusRequest quotaStatusReq = new QuotaStatusRequest().withVolume(volName);

			QuotaStatusResponse quotaStatusRes = (QuotaStatusResponse) this.zapiRunner
					.executeVfilerizedZapi(quotaStatusReq);

			// Only an exact "on" status counts as enabled; any other value, including null, is
			// cached as false.
			if (StringUtils.equals("on", quotaStatusRes.getStatus())) {
				this.volumeQuotaStatusMap.put(volName, true);
			} else {
				this.volumeQuotaStatusMap.put(volName, false);
			}

		}
		return this.volumeQuotaStatusMap.get(volName).booleanValue();
	}

	public List<SnapshotInfo> fetchSnapShotInfo(String volName) throws CredentialBankException, ZapiExecutionException {
		// Whatever list the response carries is cached under the volume, even an empty one, so
		// that volume is not queried again.
		if (!this.snapShotInfoList.containsKey(volName)) {
			SnapshotListInfoRequest snapshotRequest = new SnapshotListInfoRequest().withVolume(volName);
			SnapshotListInfoResponse snapshotResponse = (SnapshotListInfoResponse) this.zapiRunner
					.executeVfilerizedZapi(snapshotRequest);
			this.snapShotInfoList.put(volName, snapshotResponse.getSnapshots());
		}
		return this.snapShotInfoList.get(volName);
	}

	/**
	 * A volume whose cached list is absent or empty is fetched again. On a cache hit the result
	 * holds a copy of the cached list. On a miss, the same newly fetched list is both cached and
	 * returned. A null or empty collection of volumes yields an empty map.
	 */
	public Map<String, List<VolumeOptionInfo>> fetchVolumeOptionsInfo(Collection<String> volumes)
			throws CredentialBankException, ZapiExecutionException {
		Map<String, List<VolumeOptionInfo>> volumeOptionsInformation = new HashMap<>();
		List<VolumeOptionInfo> volumeOptions;
		if (CollectionUtils.isNotEmpty(volumes)) {
			for (String volumeName : volumes) {
				volumeOptions = new ArrayList<>();
				if (CollectionUtils.isEmpty(this.volumeOptionsInfoMap.get(volumeName))) {
					volumeOptions.addAll(directFetchVolumeOptionsInfo(volumeName));
					this.volumeOptionsInfoMap.put(volumeName, volumeOptions);
				} else {
					volumeOptions.addAll(this.volumeOptionsInfoMap.get(volumeName));
				}
				volumeOptionsInformation.put(volumeName, volumeOptions);
			}
		}
		return volumeOptionsInformation;
	}

	public Map<String, List<VolumeOptionInfo>> refreshAndFetchVolumeOptionsInfo(List<String> volumes)
			throws CredentialBankException, ZapiExecutionException {
		if (CollectionUtils.isNotEmpty(volumes)) {
			for (String volumeName : volumes) {
				// Removing the entries makes fetchVolumeOptionsInfo treat these volumes as misses
				// and query them again.
				this.volumeOptionsInfoMap.remove(volumeName);
			}
		}
		return fetchVolumeOptionsInfo(volumes);
	}

	public List<VolumeOptionInfo> fetchVolumeOptionsInfo(String volumeName)
			throws CredentialBankException, ZapiExecutionException {
		List<VolumeOptionInfo> volumeOptions;
		// Unlike the collection overload, this returns the cached list itself rather than a copy.
		if (CollectionUtils.isEmpty(this.volumeOptionsInfoMap.get(volumeName))) {
			volumeOptions = directFetchVolumeOptionsInfo(volumeName);
			this.volumeOptionsInfoMap.put(volumeName, volumeOptions);
		}
		return this.volumeOptionsInfoMap.get(volumeName);
	}

	public List<VolumeOptionInfo> refreshAndFetchVolumeOptionsInfo(String volumeName)
			throws CredentialBankException, ZapiExecutionException {
		this.volumeOptionsInfoMap.remove(volumeName);
		return fetchVolumeOptionsInfo(volumeName);
	}

	/*
	 * Make Zapi call to retrieve volume options from 7mode filer
	 */
	public List<VolumeOptionInfo> directFetchVolumeOptionsInfo(String volumeName)
			throws CredentialBankException, ZapiExecutionException {
		List<VolumeOptionInfo> volOptions = new ArrayList<>();
		// create a Zapi Message
		VolumeOptionsListInfoRequest volOptRequest = new VolumeOptionsListInfoRequest();
		volOptRequest.setVolume(volumeName);
		VolumeOptionsListInfoResponse volOptResponse = (VolumeOptionsListInfoResponse) this.zapiRunner
				.executeVfilerizedZapi(volOptRequest);
		// A null response leaves the list empty. Callers cache that empty list, but because it is
		// empty, the next lookup treats it as a miss and fetches again.
		if (volOptResponse != null) {
			volOptions.addAll(volOptResponse.getOptions());
		}
		return volOptions;
	}

	public BigInteger get7modeVolUsedSize(VolumeInfo volumeInfo)
			throws CredentialBankException, ZapiExecutionException {
		// The total is the volume's used size plus the sum of its snapshot totals, with each
		// snapshot total converted from KB to bytes.
		BigInteger size = volumeInfo.getSizeUsed();

		List<SnapshotInfo> volumeSnapshotsList = fetchSnapShotInfo(volumeInfo.getName());
		BigDecimal totalSnapshotsUsedSize = new BigDecimal(0);
		// For example, with sizeUsed 10000 and snapshot totals of 2 and 3, the sum is 5 × 1024 =
		// 5120, giving a result of 15120.
		for (SnapshotInfo snapshotInfoObj : volumeSnapshotsList) {
			// convert from KB to B
			totalSnapshotsUsedSize = totalSnapshotsUsedSize
					.add(new BigDecimal(snapshotInfoObj.getTotal().longValue() * 1024));
		}
		size = size.add(totalSnapshotsUsedSize.toBigInteger());
		return size;
	}
}
