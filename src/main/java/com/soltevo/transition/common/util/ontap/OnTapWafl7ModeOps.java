/*
 * Reads volume, quota, snapshot and aggregate data from a 7-Mode controller through one
 * ZapiRunner7Mode and caches most results per instance. Aggregate lookups use two maps: a full
 * name-to-info map and a per-name map used only while the full map is empty. Quota, quota-status,
 * snapshot and volume-option requests go through executeVfilerizedZapi, while aggregate listing
 * and the SnapLock log volume use executeZapi. get7modeVolUsedSize builds on the cached snapshot
 * lists. Only aggregate info and volume options have refresh methods; the quota and snapshot
 * caches last as long as the object.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.aggr.AggrListInfoRequest;
import com.soltevo.ontap.api.aggr.AggrListInfoResponse;
import com.soltevo.ontap.api.quota.QuotaEntry;
import com.soltevo.ontap.api.snaplock.SnaplockGetLogVolumeRequest;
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
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class OnTapWafl7ModeOps {
    // Attributes
    private final transient ZapiRunner7Mode zapiRunner;
    /**
     * Name-to-info map from one verbose listing. While it is empty, fetchAggregateInfo falls back
     * to per-name requests.
     */
    private final transient Map<String, AggrInfo> allAggregatesInfo = new HashMap<>();
    /**
     * Per-name results, used only while allAggregatesInfo is empty. The refresh methods do not
     * clear it.
     */
    private final transient Map<String, AggrInfo> partialAggregatesInfo = new HashMap<>();
    // TODO Write refresh function to refresh everything
    private transient List<QuotaEntry> quotaEntryList = new ArrayList<>();
    /**
     * Caches true only when the controller reported the status "on". Both outcomes are kept, so
     * each volume is queried once.
     */
    private transient Map<String, Boolean> volumeQuotaStatusMap = new HashMap<>();
    /**
     * Volume name mapped to the snapshot list exactly as the response returned it.
     */
    final transient Map<String, List<SnapshotInfo>> snapShotInfoList = new HashMap<>();
    /**
     * An empty list here counts as missing, so a volume with no options is fetched again on each
     * call.
     */
    final transient Map<String, List<VolumeOptionInfo>> volumeOptionsInfoMap = new HashMap<>();


    // Constructor
    public OnTapWafl7ModeOps(ZapiRunner7Mode zapiRunner) {
        super();
        this.zapiRunner = zapiRunner;
    }

    // Methods
    public AggrInfo directFetchAggregateInfo(String aggrName) throws CredentialBankException, ZapiExecutionException {

        AggrInfo aggregateInfo = null;

        AggrListInfoRequest request = new AggrListInfoRequest();
        AggrListInfoResponse response = zapiRunner.executeZapi(request
                .withAggregate(aggrName));

        // Returns the first listed aggregate, or null when the response is null or lists none.
        if (response != null && !CollectionUtils.isEmpty(response.getAggregates())) {
            aggregateInfo = response.getAggregates().get(0);
        }

        return aggregateInfo;
    }
    
    public AggrInfo fetchAggregateInfo(String aggrName) throws CredentialBankException, ZapiExecutionException {

        AggrInfo aggrInfo = null;

        // With the full map loaded, a name missing from it yields null without any request.
        if (allAggregatesInfo.isEmpty()) {
            if (partialAggregatesInfo.containsKey(aggrName)) {
                aggrInfo = partialAggregatesInfo.get(aggrName);
            } else {
                aggrInfo = directFetchAggregateInfo(aggrName);

                if (aggrInfo != null) {
                    // Null results are not stored, so an unknown name is requested again on every
                    // call.
                    partialAggregatesInfo.put(aggrName, aggrInfo);
                }
            }
        } else {
            aggrInfo = allAggregatesInfo.get(aggrName);
        }

        return aggrInfo;
    }

    public Map<String, AggrInfo> fetchAggregatesInfoMap() throws CredentialBankException, ZapiExecutionException {

        if (allAggregatesInfo.isEmpty()) {
            AggrListInfoRequest request = new AggrListInfoRequest();
            request.setVerbose(true);

            AggrListInfoResponse response = zapiRunner.executeZapi(request);

            if (response != null && !CollectionUtils.isEmpty(response.getAggregates())) {
                for (AggrInfo aggrInfo : response.getAggregates()) {
                    // Keyed by aggregate name, so a repeated name keeps its later entry.
                    allAggregatesInfo.put(aggrInfo.getName(), aggrInfo);
                }
            }
        }

        // Returns the cache map itself, not a copy.
        return allAggregatesInfo;
    }

    public Map<String, AggrInfo> refreshAndFetchAggregatesInfoMap() throws CredentialBankException,
            ZapiExecutionException {

        allAggregatesInfo.clear();
        return fetchAggregatesInfoMap();
    }

    public Map<String, AggrInfo> refreshAndFetchAggrUUIDtoInfoMap() throws CredentialBankException, ZapiExecutionException {

        // Always refreshes first, so every call sends one listing request. Aggregates that share a
        // UUID collapse into one entry, the last one wins.
        Map<String, AggrInfo> aggrNametoInfoMap = refreshAndFetchAggregatesInfoMap();
        Map<String, AggrInfo> aggrUUIDtoInfoMap = new HashMap<>();

        if (MapUtils.isNotEmpty(aggrNametoInfoMap)) {
            for (Map.Entry<String, AggrInfo> aggrNametoInfoEntry : aggrNametoInfoMap.entrySet()) {
                AggrInfo aggrInfo = aggrNametoInfoEntry.getValue();
                aggrUUIDtoInfoMap.put(aggrInfo.getUuid(), aggrInfo);
            }
        }

        return aggrUUIDtoInfoMap;
    }

    public List<QuotaEntry> fetchQuotaRules() throws CredentialBankException, ZapiExecutionException {
        // The cache is tested for emptiness, so a controller with no quota rules is queried on
        // every call.
        if (CollectionUtils.isEmpty(quotaEntryList)) {
            List<QuotaEntry> currentQuotaEntryList = new ArrayList<>();
            // quota-list-entries-iter-start
            QuotaListEntriesIterStartResponse quotaIterStartRes = zapiRunner
                    .executeVfilerizedZapi(new QuotaListEntriesIterStartRequest().withIncludeOutputEntry(true));
            // Iteration runs only when the start response has a non-blank tag and a record count.
            // Otherwise an empty list is stored.
            if (quotaIterStartRes != null && !StringUtils.isBlank(quotaIterStartRes.getTag()) && quotaIterStartRes.getRecords() != null) {
                // quota-list-entries-iter-next
                QuotaListEntriesIterNextRequest quotaIterNextReq = new QuotaListEntriesIterNextRequest()
                        .withTag(quotaIterStartRes.getTag()).withMaximum(100);
                int records = 0;
                do {
                    // Resetting the count on each pass means that a null or empty next response
                    // ends the loop. The same tagged request, with a limit of 100, is reused on
                    // each pass.
                    records = 0;
                    QuotaListEntriesIterNextResponse quotaIterNextRes = zapiRunner.executeVfilerizedZapi(quotaIterNextReq);
                    if (quotaIterNextRes != null && !CollectionUtils.isEmpty(quotaIterNextRes.getRecordList())) {
                        currentQuotaEntryList.addAll(quotaIterNextRes.getRecordList());
                        records = quotaIterNextRes.getRecords();
                    }
                } while (records > 0);
                // The end request is sent only when a tag was obtained, and after all batches have
                // been read.
                zapiRunner
                        .executeVfilerizedZapi(new QuotaListEntriesIterEndRequest().withTag(quotaIterStartRes.getTag()));
            }
            // The whole list is replaced at once, so a failure part-way through leaves the
            // previous cache unchanged.
            quotaEntryList = currentQuotaEntryList;
        }
        return quotaEntryList;
    }


    public boolean isQuotaEnabled(String volName) throws CredentialBankException, ZapiExecutionException {
        if (!volumeQuotaStatusMap.containsKey(volName)) {
            QuotaStatusRequest quotaStatusReq = new QuotaStatusRequest().withVolume(volName);
            QuotaStatusResponse quotaStatusRes = zapiRunner.executeVfilerizedZapi(quotaStatusReq);
            // Only the exact status "on" counts as enabled. Any other status, including null, is
            // cached as false.
            if (StringUtils.equals("on", quotaStatusRes.getStatus())) {
                volumeQuotaStatusMap.put(volName, true);
            } else {
                volumeQuotaStatusMap.put(volName, false);
            }
        }
        return volumeQuotaStatusMap.get(volName);
    }


    public List<SnapshotInfo> fetchSnapShotInfo(String volName) throws CredentialBankException, ZapiExecutionException {
        if (!snapShotInfoList.containsKey(volName)) {
            SnapshotListInfoRequest snapshotRequest = new SnapshotListInfoRequest().withVolume(volName);
            SnapshotListInfoResponse snapshotResponse = zapiRunner.executeVfilerizedZapi(snapshotRequest);
            // The response list is stored as it is and returned directly on later calls.
            snapShotInfoList.put(volName, snapshotResponse.getSnapshots());
        }
        return snapShotInfoList.get(volName);
    }


    public Map<String, List<VolumeOptionInfo>> fetchVolumeOptionsInfo(Collection<String> volumes) throws CredentialBankException,
            ZapiExecutionException {

        Map<String, List<VolumeOptionInfo>> volumeOptionsInformation = new HashMap<>();

        if (CollectionUtils.isNotEmpty(volumes)) {

            for (String volumeName : volumes) {

                List<VolumeOptionInfo> volumeOptions = new ArrayList<>();

                // On a miss, the freshly filled list is both cached and put into the result. On a
                // hit, the result gets a copy of the cached list.
                if (CollectionUtils.isEmpty(volumeOptionsInfoMap.get(volumeName))) {
                    volumeOptions.addAll(directFetchVolumeOptionsInfo(volumeName));
                    volumeOptionsInfoMap.put(volumeName, volumeOptions);
                } else {
                    volumeOptions.addAll(volumeOptionsInfoMap.get(volumeName));
                }

                volumeOptionsInformation.put(volumeName, volumeOptions);
            }
        }

        return volumeOptionsInformation;
    }

    /**
     * Evicts only the named volumes and then reloads them. A null or empty list returns an empty
     * map.
     */
    public Map<String, List<VolumeOptionInfo>> refreshAndFetchVolumeOptionsInfo(List<String> volumes) throws CredentialBankException,
            ZapiExecutionException {

        if (CollectionUtils.isNotEmpty(volumes)) {

            for (String volumeName : volumes) {
                volumeOptionsInfoMap.remove(volumeName);
            }

        }

        return fetchVolumeOptionsInfo(volumes);
    }

    public List<VolumeOptionInfo> fetchVolumeOptionsInfo(String volumeName) throws CredentialBankException, ZapiExecutionException {

        // Returns the cached list itself, so callers share it with the cache.
        if (CollectionUtils.isEmpty(volumeOptionsInfoMap.get(volumeName))) {
            List<VolumeOptionInfo> volumeOptions = directFetchVolumeOptionsInfo(volumeName);
            volumeOptionsInfoMap.put(volumeName, volumeOptions);
        }

        return volumeOptionsInfoMap.get(volumeName);
    }

    public List<VolumeOptionInfo> refreshAndFetchVolumeOptionsInfo(String volumeName) throws CredentialBankException,
            ZapiExecutionException {
        // Removing the entry forces the fetch below to query the controller.
        volumeOptionsInfoMap.remove(volumeName);
        return fetchVolumeOptionsInfo(volumeName);
    }


    /**
     * Always queries the controller and does not touch the cache. A null response gives an empty
     * list.
     */
    public List<VolumeOptionInfo> directFetchVolumeOptionsInfo(String volumeName) throws CredentialBankException, ZapiExecutionException {
        List<VolumeOptionInfo> volOptions = new ArrayList<>();
        VolumeOptionsListInfoRequest volOptRequest = new VolumeOptionsListInfoRequest();
        volOptRequest.setVolume(volumeName);

        VolumeOptionsListInfoResponse volOptResponse = zapiRunner.executeVfilerizedZapi(volOptRequest);
        if (volOptResponse != null) {
            volOptions.addAll(volOptResponse.getOptions());
        }

        return volOptions;
    }


    /*
     * Used size of the volume plus the total size of its snapshots (snapshot totals are in KB).
     */
    public BigInteger get7modeVolUsedSize(VolumeInfo volumeInfo) throws CredentialBankException,
            ZapiExecutionException {

        // Example: used size 10000 and snapshot totals 3 and 5 give 10000 + (3 + 5) * 1024 =
        // 18192.
        BigInteger size = volumeInfo.getSizeUsed();
        // Uses the cached snapshot list, so snapshots created after the first call for this volume
        // are not counted.
        List<SnapshotInfo> volumeSnapshotsList = fetchSnapShotInfo(volumeInfo.getName());
        BigDecimal totalSnapshotsUsedSize = new BigDecimal(0);
        for (SnapshotInfo snapshotInfoObj : volumeSnapshotsList) {

            totalSnapshotsUsedSize = totalSnapshotsUsedSize.add(new BigDecimal((snapshotInfoObj.getTotal().longValue() * 1024)));
        }
        size = size.add(totalSnapshotsUsedSize.toBigInteger());
        return size;
    }


    /*
     * Name of the SnapLock audit log volume of the controller ("Not configured" when it has none).
     */
    public String getSnapLockAuditLogVolumeName() throws CredentialBankException, ZapiExecutionException {
        // Sent through executeZapi, not the vfilerized path that the volume-level calls in this
        // class use.
        return zapiRunner.executeZapi(new SnaplockGetLogVolumeRequest()).getVolume();
    }

}
