package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.file.FileFingerprintInfo;
import com.soltevo.ontap.api.file.FileGetFingerprintRequest;
import com.soltevo.ontap.api.file.FileGetFingerprintResponse;
import com.soltevo.ontap.api.file.FileListDirectoryIterEndRequest;
import com.soltevo.ontap.api.file.FileListDirectoryIterNextRequest;
import com.soltevo.ontap.api.file.FileListDirectoryIterNextResponse;
import com.soltevo.ontap.api.file.FileListDirectoryIterStartRequest;
import com.soltevo.ontap.api.file.FileListDirectoryIterStartResponse;
import com.soltevo.ontap.api.quota.QuotaEntry;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterEndRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterNextRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterNextResponse;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterStartRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterStartResponse;
import com.soltevo.ontap.api.quota.QuotaStatusRequest;
import com.soltevo.ontap.api.quota.QuotaStatusResponse;
import com.soltevo.ontap.api.snapshot.SnapshotCreateRequest;
import com.soltevo.ontap.api.snapshot.SnapshotDeleteRequest;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultAddSoftlockRequest;
import com.soltevo.ontap.api.system.SystemCliResponse;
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
 * This class has the methods relevant to 7 mode vfilers
 *
 */
public class OnTapWafl7ModeVfilerOps {

    /** The zapi runner. */
    private final transient ZapiRunner7Mode vfilerZapiRunner;

    /** The list of quota rules applied to a filer. */
    private transient List<QuotaEntry> quotaEntryList = new ArrayList<>();

    /** The volume quota status. */
    private transient Map<String, QuotaStatus> volumeQuotaStatusMap = new HashMap<>();
    
    /** The snapshot information **/
    final transient Map<String, List<SnapshotInfo>> snapShotInfoList = new HashMap<>();

    
    /** The volume options information **/
    final transient Map<String, List<VolumeOptionInfo>> volumeOptionsInfoMap = new HashMap<>();

    /**
     * The Constructor
     * 
     * @param vfilerZapiRunner
     *            the zapi runner of the vfiler
     */
    public OnTapWafl7ModeVfilerOps(ZapiRunner7Mode vfilerZapiRunner) {
        this.vfilerZapiRunner = vfilerZapiRunner;
    }

    /**
     * Fetch quota rules.
     *
     * @return the list
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zapi execution exception
     */
    public List<QuotaEntry> fetchQuotaRules() throws CredentialBankException, ZapiExecutionException {
        // The quota rules are fetched once and cached for the life of this object. An empty result
        // is not treated as cached, so it is asked for again on the next call.
        if (CollectionUtils.isEmpty(this.quotaEntryList)) {
            List<QuotaEntry> currentQuotaEntryList = new ArrayList<>();
            QuotaListEntriesIterStartResponse quotaIterStartRes = vfilerZapiRunner
                    .executeVfilerizedZapi(new QuotaListEntriesIterStartRequest());
            // Paging starts only when the start call returned a tag and a record count. Otherwise
            // an empty list is cached, which is fetched again later.
            if ((quotaIterStartRes != null) && !StringUtils.isBlank(quotaIterStartRes.getTag())
                    && (quotaIterStartRes.getRecords() != null)) {
                QuotaListEntriesIterNextRequest quotaIterNextReq = new QuotaListEntriesIterNextRequest()
                        .withTag(quotaIterStartRes.getTag()).withMaximum(100);
                int records = 0;
                do {
                    // This is reset on every page so that a null or empty response ends the loop
                    // instead of repeating the last count.
                    records = 0;
                    QuotaListEntriesIterNextResponse quotaIterNextRes = vfilerZapiRunner
                            .executeVfilerizedZapi(quotaIterNextReq);
                    if ((quotaIterNextRes != null) && (!CollectionUtils.isEmpty(quotaIterNextRes.getRecordList()))) {
                        currentQuotaEntryList.addAll(quotaIterNextRes.getRecordList());
                        records = quotaIterNextRes.getRecords();
                    }
                } while (records > 0);
                // End the iterator
                vfilerZapiRunner.executeVfilerizedZapi(
                        new QuotaListEntriesIterEndRequest().withTag(quotaIterStartRes.getTag()));
            }
            this.quotaEntryList = currentQuotaEntryList;
        }
        return this.quotaEntryList;
    }

    /**
     * Refresh and fetch quota status.
     *
     * @param volName
     *            the vol name
     * @return the quota status
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zapi execution exception
     */
    public QuotaStatus refreshAndFetchQuotaStatus(String volName)
            throws CredentialBankException, ZapiExecutionException {
        // Removing the entry forces the next fetch to query the filer again.
        this.volumeQuotaStatusMap.remove(volName);
        return fetchQuotaStatus(volName);
    }

    /**
     * Fetch quota status.
     *
     * @param volumeName
     *            the volume name
     * @return the quota status
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zapi execution exception
     */
    public QuotaStatus fetchQuotaStatus(String volumeName) throws CredentialBankException, ZapiExecutionException {
        QuotaStatus volQuotaStatus = null;
        // containsKey is used rather than a null check, although only non-null statuses are ever
        // stored. A null response is therefore not cached and gets retried.
        if (this.volumeQuotaStatusMap.containsKey(volumeName)) {
            volQuotaStatus = this.volumeQuotaStatusMap.get(volumeName);
        } else {
            QuotaStatusRequest quotaStatusReq = new QuotaStatusRequest().withVolume(volumeName);
            QuotaStatusResponse quotaStatusRes = vfilerZapiRunner.executeVfilerizedZapi(quotaStatusReq);
            if (quotaStatusRes != null) {
                volQuotaStatus = QuotaStatus.getQuotaStatus(quotaStatusRes.getStatus());
                this.volumeQuotaStatusMap.put(volumeName, volQuotaStatus);
            }
        }
        return volQuotaStatus;
    }

    /**
     * Checks if is quota enabled.
     *
     * @param volName
     *            the vol name
     * @return true, if is quota enabled
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zapi execution exception
     */
    public boolean isQuotaEnabled(String volName) throws CredentialBankException, ZapiExecutionException {
        boolean isQuotaStatusOn = false;
        QuotaStatus volQuotaStatus = fetchQuotaStatus(volName);

        // Any status other than ON, including null for no response, counts as not enabled.
        if (QuotaStatus.ON == volQuotaStatus) {
            isQuotaStatusOn = true;
        } else {
            isQuotaStatusOn = false;
        }
        return isQuotaStatusOn;
    }

    /**
     * Fetch snap shot info.
     *
     * @param volName
     *            the vol name
     * @return the list
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zapi execution exception
     */
    public List<SnapshotInfo> fetchSnapShotInfo(String volName) throws CredentialBankException, ZapiExecutionException {
        // The snapshot list is cached per volume with no refresh method. A null list from the
        // response is cached too, because containsKey treats it as present.
        if (!this.snapShotInfoList.containsKey(volName)) {
            SnapshotListInfoRequest snapshotRequest = new SnapshotListInfoRequest()
                    .withVolume(volName);
            SnapshotListInfoResponse snapshotResponse = vfilerZapiRunner
                    .executeVfilerizedZapi(snapshotRequest);
            // A null response throws NullPointerException here, unlike the other fetch methods,
            // which skip a null response.
            this.snapShotInfoList.put(volName, snapshotResponse.getSnapshots());
        }
        return this.snapShotInfoList.get(volName);
    }
    
    /**
     * Fetch volume options list.
     *
     * @param volumes
     *            the volumes
     * @return the map
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zapi execution exception
     */
    public Map<String, List<VolumeOptionInfo>> fetchVolumeOptionsInfo(final Collection<String> volumes)
            throws CredentialBankException, ZapiExecutionException {
        // The result holds an entry for every requested volume, even those with no options.
        // Callers get their own list copies, not the cached lists.
        Map<String, List<VolumeOptionInfo>> volumeOptionsInformation = new HashMap<>();
        if (CollectionUtils.isNotEmpty(volumes)) {
            for (String volumeName : volumes) {
                List<VolumeOptionInfo> volumeOptions = new ArrayList<>();
                // An empty cached list counts as missing, so volumes that have no options are
                // queried again on every call.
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
    
    /**
     * Refresh and fetch volume options info.
     *
     * @param volumes
     *            the volumes
     * @return the map
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zapi execution exception
     */
    public Map<String, List<VolumeOptionInfo>> refreshAndFetchVolumeOptionsInfo(List<String> volumes)
            throws CredentialBankException, ZapiExecutionException {
        // The cache is only cleared for the volumes given. The fetch that follows queries those
        // volumes again.
        if (CollectionUtils.isNotEmpty(volumes)) {
            for (String volumeName : volumes) {
                this.volumeOptionsInfoMap.remove(volumeName);
            }
        }
        return fetchVolumeOptionsInfo(volumes);
    }
    
    /**
     * Fetch volume options info.
     *
     * @param volumeName the volume name
     * @return the list
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException the zapi execution exception
     */
    public List<VolumeOptionInfo> fetchVolumeOptionsInfo(String volumeName)
            throws CredentialBankException, ZapiExecutionException {
        // This returns the cached list itself, not a copy, so changing it changes the cache.
        if (CollectionUtils.isEmpty(this.volumeOptionsInfoMap.get(volumeName))) {
            List<VolumeOptionInfo> volumeOptions = directFetchVolumeOptionsInfo(volumeName);
            this.volumeOptionsInfoMap.put(volumeName, volumeOptions);
        }
        return this.volumeOptionsInfoMap.get(volumeName);
    }
    
    /**
     * Refresh and fetch volume options info.
     *
     * @param volumeName the volume name
     * @return the list
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException the zapi execution exception
     */
    public List<VolumeOptionInfo> refreshAndFetchVolumeOptionsInfo(String volumeName)
            throws CredentialBankException, ZapiExecutionException {
        this.volumeOptionsInfoMap.remove(volumeName);
        return fetchVolumeOptionsInfo(volumeName);
    }
    
    /**
     * Direct fetch volume options info.
     *
     * @param volumeName the volume name
     * @return the list
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException the zapi execution exception
     */
    @SuppressWarnings("deprecation")
    public List<VolumeOptionInfo> directFetchVolumeOptionsInfo(final String volumeName)
            throws CredentialBankException, ZapiExecutionException {
        // A null response gives an empty list, never null. This method always queries the filer
        // and never reads or writes the cache.
        List<VolumeOptionInfo> volOptions = new ArrayList<> ();
        VolumeOptionsListInfoRequest volOptRequest = new VolumeOptionsListInfoRequest();
        volOptRequest.setVolume(volumeName);
        VolumeOptionsListInfoResponse volOptResponse = vfilerZapiRunner
                .executeVfilerizedZapi(volOptRequest);
        if (volOptResponse != null) {
            volOptions.addAll(volOptResponse.getOptions());
        }
        return volOptions;
    }

    /**
     * Fetch volume quota status.
     *
     * @return the map
     */
    public Map<String, String> fetchVolumeQuotaStatus() {
        return null;
    }

    /**
     * Reads registry settings by running a CLI command.
     *
     * @param cmd the command
     * @param privilege the privilege level
     * @return the CLI response
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public SystemCliResponse getRegistrySettings(String cmd, String privilege )
            throws CredentialBankException, ZapiExecutionException {
        // The command is passed through unchanged at the given privilege level. Reads and writes
        // differ only in whether the response is returned.
        return vfilerZapiRunner.executeSystemCli(cmd, privilege);
    }
    /**
     * Sets registry settings by running a CLI command.
     *
     * @param cmd the command
     * @param privilege the privilege level
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void setRegistrySettings(String cmd, String privilege )
            throws CredentialBankException, ZapiExecutionException {
        vfilerZapiRunner.executeSystemCli(cmd, privilege);
        
    }
    
    /**
     * Starts listing a directory.
     *
     * @param path the directory path
     * @return the start response holding the iterator tag
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public FileListDirectoryIterStartResponse getFileListDirectoryStart(String path )
            throws CredentialBankException, ZapiExecutionException {
        FileListDirectoryIterStartRequest startRequest = new FileListDirectoryIterStartRequest();
        startRequest.setPath(path);
        return vfilerZapiRunner.executeVfilerizedZapi(startRequest);
    }
    
    /**
     * Fetches the next records of a directory listing.
     *
     * @param tag the iterator tag
     * @param maximumRecords the maximum number of records
     * @return the next response
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public FileListDirectoryIterNextResponse getFileListDirectoryNext(String tag, int maximumRecords )
            throws CredentialBankException, ZapiExecutionException {
        FileListDirectoryIterNextRequest nextRequest = new FileListDirectoryIterNextRequest();
        nextRequest.setTag(tag);
        nextRequest.setMaximum(maximumRecords);
        return vfilerZapiRunner.executeVfilerizedZapi(nextRequest);
    }
    
    /**
     * Ends a directory listing.
     *
     * @param tag the iterator tag
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void getFileListDirectoryEnd(String tag )
            throws CredentialBankException, ZapiExecutionException {
        FileListDirectoryIterEndRequest endRequest = new FileListDirectoryIterEndRequest();
        endRequest.setTag(tag);
        vfilerZapiRunner.executeVfilerizedZapi(endRequest);
    }
    
    /**
     * Delete snapShot.
     * @param volumeName the volume name
     * @param snapshotName the snapshot name
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void deleteSnapShot (String volumeName, String snapshotName )
            throws CredentialBankException, ZapiExecutionException {
        SnapshotDeleteRequest snapshotDeleteRequest = new SnapshotDeleteRequest();
        snapshotDeleteRequest.setVolume(volumeName);
        snapshotDeleteRequest.setSnapshot(snapshotName);
        vfilerZapiRunner.executeVfilerizedZapi(snapshotDeleteRequest);
    }
    
    /**
     * Create snapShot.
     * @param volumeName the volume name
     * @param snapshotName the snapshot name
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void createSnapShot (String volumeName, String snapshotName )
            throws CredentialBankException, ZapiExecutionException {
        SnapshotCreateRequest snapshotCreateRequest = new SnapshotCreateRequest();
        snapshotCreateRequest.setVolume(volumeName);
        snapshotCreateRequest.setSnapshot(snapshotName);
        vfilerZapiRunner.executeVfilerizedZapi(snapshotCreateRequest);
    }
    
    /**
     * Add softLock.
     * @param volumeName the volume name
     * @param snapshotName the snapshot name
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void addSoftLock (String volumeName, String snapshotName)
            throws CredentialBankException, ZapiExecutionException {
        SnapvaultAddSoftlockRequest snapvaultAddSoftlockRequest = new SnapvaultAddSoftlockRequest();
        snapvaultAddSoftlockRequest.setVolume(volumeName);
        snapvaultAddSoftlockRequest.setSnapshot(snapshotName);
        // Unlike the other calls, this one goes through executeZapi rather than the vfilerized
        // variant.
        vfilerZapiRunner.executeZapi(snapvaultAddSoftlockRequest);
    }
    
    /**
     * Get fingerprint.
     * @param path the file path
     * @param fingerPrintAlgorithm the fingerprint algorithm
     * @return the first metadata file fingerprint, or null if none
     * @throws ZapiExecutionException 
     * @throws CredentialBankException 
     */
    public FileFingerprintInfo getFingerPrintInfo (String path, String fingerPrintAlgorithm ) throws CredentialBankException, ZapiExecutionException {
        FileFingerprintInfo fingerPrintResult = null;
        FileGetFingerprintResponse fileGetFingerprintResponse = vfilerZapiRunner
                .executeVfilerizedZapi(new FileGetFingerprintRequest().withPath(path).withFingerprintAlgorithm(fingerPrintAlgorithm));
        // Only the response is checked for null. A null fingerprint object in a non-null response
        // throws NullPointerException.
        if (null != fileGetFingerprintResponse && (null != fileGetFingerprintResponse.getFingerprint().getMetadataFiles())) {
            List<FileFingerprintInfo> fingerPrintResultList = fileGetFingerprintResponse.getFingerprint().getMetadataFiles();
            // Only the first metadata file fingerprint is returned. Any others are dropped.
            fingerPrintResult = CollectionUtils.isNotEmpty(fingerPrintResultList) ? fingerPrintResultList.get(0) : null;
        }
        return fingerPrintResult;
    }

}
