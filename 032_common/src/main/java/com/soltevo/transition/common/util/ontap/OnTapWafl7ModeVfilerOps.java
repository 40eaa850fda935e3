/*
 * Reads quota rules, per-volume quota status, snapshot lists and volume options from a 7-mode
 * vfiler by sending vfilerized ZAPI requests through one shared runner. Each result is kept in an
 * instance cache, so repeat calls for the same volume do not go back to the system. Quota rules
 * are gathered through a start, next and end iterator sequence, while the other data takes one
 * request per volume. The refresh methods drop a volume's cache entry and then call the matching
 * fetch method, which forces a new request. The caches are plain HashMaps and ArrayLists with no
 * locking.
 */
package com.soltevo.transition.common.util.ontap;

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
import com.soltevo.ontap.api.volume.VolumeOptionInfo;
import com.soltevo.ontap.api.volume.VolumeOptionsListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeOptionsListInfoResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.wafl.QuotaStatus;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class provides functionality for getting information about a 7-mode
 * vfiler running onTap.
 */
public class OnTapWafl7ModeVfilerOps {
    /**
     * Every request in this class goes through this runner's executeVfilerizedZapi call, and each
     * response is cast to the type that matches the request sent.
     */
    private final transient ZapiRunner7Mode vfilerZapiRunner;

    public OnTapWafl7ModeVfilerOps(ZapiRunner7Mode vfilerZapiRunner) {
        this.vfilerZapiRunner = vfilerZapiRunner;
    }

    /**
     * Holds the quota rules for the whole vfiler, not per volume. An empty list counts as not
     * loaded, so a vfiler with no rules is queried again on every fetchQuotaRules call.
     */
    private transient List<QuotaEntry> quotaEntryList = new ArrayList<QuotaEntry>();
    /**
     * Quota status per volume name. An entry is added only when the status request returns a
     * response, and refreshAndFetchQuotaStatus clears one volume's entry.
     */
    private transient Map<String, QuotaStatus> volumeQuotaStatusMap = new HashMap<String, QuotaStatus>();
    /**
     * Snapshot lists keyed by volume name. Once a key is present its list is returned as is, and
     * no method here removes entries.
     */
    final transient Map<String, List<SnapshotInfo>> snapShotInfoList = new HashMap<>();
    /**
     * Volume options keyed by volume name. An entry holding an empty list is treated as missing
     * and fetched again.
     */
    final transient Map<String, List<VolumeOptionInfo>> volumeOptionsInfoMap = new HashMap<>();

    public Map<String, String> fetchVolumeQuotaStatus() {
        return null;
    }

    public List<QuotaEntry> fetchQuotaRules() throws CredentialBankException, ZapiExecutionException {

        // The iteration runs only when nothing is cached yet. The list is built in a local
        // variable and swapped in at the end.
        if (CollectionUtils.isEmpty(quotaEntryList)) {
            List<QuotaEntry> currentQuotaEntryList = new ArrayList<QuotaEntry>();
            QuotaListEntriesIterStartResponse quotaIterStartRes = (QuotaListEntriesIterStartResponse) vfilerZapiRunner
                    .executeVfilerizedZapi(new QuotaListEntriesIterStartRequest());
            // Without a non-blank tag and a record count from the start call there is nothing to
            // iterate, so the cache is set to an empty list.
            if (quotaIterStartRes != null && !StringUtils.isBlank(quotaIterStartRes.getTag())
                    && quotaIterStartRes.getRecords() != null) {

                QuotaListEntriesIterNextRequest quotaIterNextReq = new QuotaListEntriesIterNextRequest()
                        .withTag(quotaIterStartRes.getTag()).withMaximum(100);

                QuotaListEntriesIterNextResponse quotaIterNextRes;
                int records = 0;
                // Resetting records on each pass makes a null response or an empty batch end the
                // loop. For example, batches of 100, 100 and 50 followed by an empty one take four
                // next calls.
                do {
                    records = 0;
                    quotaIterNextRes = (QuotaListEntriesIterNextResponse) vfilerZapiRunner
                            .executeVfilerizedZapi(quotaIterNextReq);
                    if (quotaIterNextRes != null && !CollectionUtils.isEmpty(quotaIterNextRes.getRecordList())) {
                        currentQuotaEntryList.addAll(quotaIterNextRes.getRecordList());
                        records = quotaIterNextRes.getRecords();
                    }
                } while (records > 0);

                // Sends the end request with the same tag to close the iteration that the start
                // call opened.
                vfilerZapiRunner.executeVfilerizedZapi(
                        new QuotaListEntriesIterEndRequest().withTag(quotaIterStartRes.getTag()));
            }
            quotaEntryList = currentQuotaEntryList;
        }
        return quotaEntryList;
    }

    public QuotaStatus refreshAndFetchQuotaStatus(String volName) throws CredentialBankException, ZapiExecutionException {
        volumeQuotaStatusMap.remove(volName);
        return fetchQuotaStatus(volName);
    }

    /**
     * Returns the cached status when the volume key exists; otherwise it asks the system and
     * caches the mapped status. A null response caches nothing and returns null, so the next call
     * tries again.
     */
    public QuotaStatus fetchQuotaStatus(String volumeName) throws CredentialBankException, ZapiExecutionException {
        QuotaStatus volQuotaStatus = null;
        if (volumeQuotaStatusMap.containsKey(volumeName)) {
            volQuotaStatus = volumeQuotaStatusMap.get(volumeName);
        } else {
            QuotaStatusRequest quotaStatusReq = new QuotaStatusRequest().withVolume(volumeName);
            QuotaStatusResponse quotaStatusRes = (QuotaStatusResponse) vfilerZapiRunner
                    .executeVfilerizedZapi(quotaStatusReq);
            if (quotaStatusRes != null) {
                volQuotaStatus = QuotaStatus.getQuotaStatus(quotaStatusRes.getStatus());
                volumeQuotaStatusMap.put(volumeName, volQuotaStatus);
            }
        }
        return volQuotaStatus;
    }

    public boolean isQuotaEnabled(String volName) throws CredentialBankException, ZapiExecutionException {
        boolean isQuotaStatusOn = false;
        QuotaStatus volQuotaStatus = fetchQuotaStatus(volName);
        // Only ON counts as enabled; a null status or any other value gives false.
        if (QuotaStatus.ON == volQuotaStatus) {
            isQuotaStatusOn = true;
        } else {
            isQuotaStatusOn = false;
        }
        return isQuotaStatusOn;
    }

    public List<SnapshotInfo> fetchSnapShotInfo(String volName) throws CredentialBankException, ZapiExecutionException {
        if (!snapShotInfoList.containsKey(volName)) {
            SnapshotListInfoRequest snapshotRequest = new SnapshotListInfoRequest().withVolume(volName);
            SnapshotListInfoResponse snapshotResponse = (SnapshotListInfoResponse) vfilerZapiRunner
                    .executeVfilerizedZapi(snapshotRequest);
            // The list from the response is stored and later returned directly, without a copy.
            snapShotInfoList.put(volName, snapshotResponse.getSnapshots());
        }
        return snapShotInfoList.get(volName);
    }

    public Map<String, List<VolumeOptionInfo>> fetchVolumeOptionsInfo(Collection<String> volumes)
            throws CredentialBankException, ZapiExecutionException {
        // Each volume gets a fresh list in the result, so callers who change it do not change the
        // cache. A null or empty collection gives an empty map.
        Map<String, List<VolumeOptionInfo>> volumeOptionsInformation = new HashMap<String, List<VolumeOptionInfo>>();

        if (CollectionUtils.isNotEmpty(volumes)) {
            for (String volumeName : volumes) {
                List<VolumeOptionInfo> volumeOptions = new ArrayList<VolumeOptionInfo>();
                // Options that are missing from the cache or empty are fetched from the system and
                // cached.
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

    public Map<String, List<VolumeOptionInfo>> refreshAndFetchVolumeOptionsInfo(List<String> volumes)
            throws CredentialBankException, ZapiExecutionException {

        // Drops each listed volume's cache entry so that the following fetch goes to the system
        // for all of them.
        if (CollectionUtils.isNotEmpty(volumes)) {
            for (String volumeName : volumes) {
                volumeOptionsInfoMap.remove(volumeName);
            }
        }
        return this.fetchVolumeOptionsInfo(volumes);
    }

    /**
     * Unlike the collection version, this returns the cached list itself, so changes a caller
     * makes show up in later reads.
     */
    public List<VolumeOptionInfo> fetchVolumeOptionsInfo(String volumeName)
            throws CredentialBankException, ZapiExecutionException {
        if (CollectionUtils.isEmpty(volumeOptionsInfoMap.get(volumeName))) {
            List<VolumeOptionInfo> volumeOptions = directFetchVolumeOptionsInfo(volumeName);
            volumeOptionsInfoMap.put(volumeName, volumeOptions);
        }
        return volumeOptionsInfoMap.get(volumeName);
    }

    public List<VolumeOptionInfo> refreshAndFetchVolumeOptionsInfo(String volumeName)
            throws CredentialBankException, ZapiExecutionException {
        volumeOptionsInfoMap.remove(volumeName);
        return this.fetchVolumeOptionsInfo(volumeName);
    }

    /**
     * Always queries the system, bypassing the cache and not updating it. A null response yields
     * an empty list.
     */
    public List<VolumeOptionInfo> directFetchVolumeOptionsInfo(String volumeName)
            throws CredentialBankException, ZapiExecutionException {
        List<VolumeOptionInfo> volOptions = new ArrayList<VolumeOptionInfo>();

        VolumeOptionsListInfoRequest volOptRequest = new VolumeOptionsListInfoRequest();
        volOptRequest.setVolume(volumeName);
        VolumeOptionsListInfoResponse volOptResponse = (VolumeOptionsListInfoResponse) vfilerZapiRunner
                .executeVfilerizedZapi(volOptRequest);
        if (volOptResponse != null) {
            volOptions.addAll(volOptResponse.getOptions());
        }

        return volOptions;
    }

}
