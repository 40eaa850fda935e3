/*
 * Reads data-protection state (SnapMirror relations, destinations and schedules, SnapVault
 * relations, SIS status, snapshot space and replication transfer limits) from a 7-mode storage
 * system through a ZapiRunner7Mode, issuing each request either plainly or vfilerized. Most public
 * fetch methods lazily fill an instance-level cache on first call and return that same cached
 * object afterwards, while each refreshAndFetch variant first drops the cached entry or resets a
 * flag and then delegates to its fetch method. When the runner's vfiler is not vfiler0, results
 * are usually gathered from both the vfiler and the physical filer contexts and merged. SnapVault
 * data comes from iterator ZAPIs, or from parsing "snapvault status -l" CLI text on versions where
 * those ZAPIs are unsupported.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.sis.DenseStatus;
import com.soltevo.ontap.api.sis.SisStatusRequest;
import com.soltevo.ontap.api.sis.SisStatusResponse;
import com.soltevo.ontap.api.snapmirror.DestinationInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetStatusRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetStatusResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListScheduleRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListScheduleResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListSyncScheduleRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListSyncScheduleResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorScheduleInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorSyncScheduleInfo;
import com.soltevo.ontap.api.snapshot.SnapshotVolumeInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotVolumeInfoResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultPrimaryRelationshipStatusListIterEndRequest;
import com.soltevo.ontap.api.snapvault.SnapvaultPrimaryRelationshipStatusListIterNextRequest;
import com.soltevo.ontap.api.snapvault.SnapvaultPrimaryRelationshipStatusListIterNextResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultPrimaryRelationshipStatusListIterStartRequest;
import com.soltevo.ontap.api.snapvault.SnapvaultPrimaryRelationshipStatusListIterStartResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultSecondaryRelationshipStatusListIterEndRequest;
import com.soltevo.ontap.api.snapvault.SnapvaultSecondaryRelationshipStatusListIterNextRequest;
import com.soltevo.ontap.api.snapvault.SnapvaultSecondaryRelationshipStatusListIterNextResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultSecondaryRelationshipStatusListIterStartRequest;
import com.soltevo.ontap.api.snapvault.SnapvaultSecondaryRelationshipStatusListIterStartResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultStatusInfo;
import com.soltevo.ontap.api.system.ReplicationTransferInfo;
import com.soltevo.ontap.api.system.SystemAvailableReplicationTransfersRequest;
import com.soltevo.ontap.api.system.SystemAvailableReplicationTransfersResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides functionality for retrieving dataprotection related
 * information (snapmirror, snapvault..sis..) from a 7-mode controller using
 * zapis/cli commands.
 *
 */
public class OnTapDpg7ModeOps {
    /**
     * Public and static, so the static CLI parsing helpers below can log without an instance.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(OnTapDpg7ModeOps.class);

    /**
     * Runner for every request; getVfiler() decides whether the second (vfilerized or physical)
     * query is made, and getStorageSystemName() builds the "system:path" strings used for
     * matching.
     */
    private final transient ZapiRunner7Mode zapiRunner;
    /**
     * Supplies the system name and the SIS and SnapVault license checks; the constructors ensure
     * it is never null.
     */
    private final transient OnTapGeneric7ModeOps outBound7ModeOps;
    /**
     * Cache behind fetchSnapMirrorRelations, valid only while fetchedRelations is true; cleared
     * and refilled in place, so lists already handed to callers change on refresh.
     */
    private transient List<SnapmirrorStatusInfo> snapMirrorRelations = new ArrayList<SnapmirrorStatusInfo>();

    /**
     * Raw vfilerized status results, kept separately and merged into snapMirrorRelations after the
     * same "-" filtering.
     */
    private transient List<SnapmirrorStatusInfo> snapMirrorRelationsFromVfilerContext = new ArrayList<SnapmirrorStatusInfo>();

    /**
     * Destinations grouped by the volume part of their source location; package-private and,
     * unlike the other caches, not transient.
     */
    final Map<String, List<DestinationInfo>> destRelationsMap = new HashMap<String, List<DestinationInfo>>();

    /**
     * True once snapMirrorRelations holds a completed fetch; the refresh methods set it back to
     * false.
     */
    private transient boolean fetchedRelations;
    /**
     * Set only after a successful destinations fetch, so a swallowed license error leaves it false
     * and the next call queries again.
     */
    private transient boolean fetchedDestinations;
    /**
     * Async schedules keyed by the destination location passed by the caller; only non-null
     * schedules are stored.
     */
    private transient Map<String, SnapmirrorScheduleInfo> snapmirrorSchedules = new HashMap<String, SnapmirrorScheduleInfo>();
    private final transient Map<String, SnapmirrorSyncScheduleInfo> snapmirrorSyncSchedules = new HashMap<String, SnapmirrorSyncScheduleInfo>();
    /**
     * Per-volume relations keyed by the volume name given to fetchVolumeSnapmirrorInformation; an
     * empty list counts as not cached.
     */
    private transient Map<String, List<SnapmirrorStatusInfo>> volumeSnapmirrorRelations = new HashMap<String, List<SnapmirrorStatusInfo>>();
    /**
     * SIS status keyed by DenseStatus path; an empty map means not yet fetched, so nothing found
     * leads to a new query on each call.
     */
    private final transient Map<String, DenseStatus> volumesSisStatus = new HashMap<String, DenseStatus>();

    private final transient List<SnapvaultStatusInfo> snapvaultStatusInfos = new ArrayList<SnapvaultStatusInfo>();
    /**
     * Guards snapvaultStatusInfos; set even when no SnapVault license exists, so the empty result
     * is then cached too.
     */
    private transient boolean snapvalutStatusInfosFetched;
    /**
     * Snapshot space per volume name; the -1 fallback is never stored, so a failed lookup is
     * retried.
     */
    private final transient Map<String, BigInteger> volumeSnapshotSpaceInfos = new HashMap<String, BigInteger>();

    /**
     * Delegates with a null helper, which causes a new OnTapGeneric7ModeOps to be built on the
     * same runner.
     */
    public OnTapDpg7ModeOps(ZapiRunner7Mode zapiRunner) {
        this(zapiRunner, null);
    }

    public OnTapDpg7ModeOps(ZapiRunner7Mode zapiRunner, OnTapGeneric7ModeOps outBound7ModeOps) {
        this.zapiRunner = zapiRunner;
        // A supplied helper is used as is; otherwise one is built around this runner so both
        // objects query the same system and vfiler.
        if (outBound7ModeOps == null) {
            this.outBound7ModeOps = new OnTapGeneric7ModeOps(zapiRunner);
        } else {
            this.outBound7ModeOps = outBound7ModeOps;
        }
    }

    public List<SnapmirrorStatusInfo> refreshAndFetchSnapMirrorRelations() throws CredentialBankException,
            ZapiExecutionException {
        // Clearing the flag makes the delegate call discard both the relation list and the
        // vfilerized cache and query again.
        fetchedRelations = false;
        return fetchSnapMirrorRelations();
    }

    public List<SnapmirrorStatusInfo> fetchSnapMirrorRelations() throws CredentialBankException, ZapiExecutionException {
        // Two requests at most: a plain status call, then a vfilerized one when the runner is
        // bound to a vfiler other than vfiler0.
        if (!fetchedRelations) {

            snapMirrorRelations.clear();
            SnapmirrorGetStatusRequest request = new SnapmirrorGetStatusRequest();
            SnapmirrorGetStatusResponse response = (SnapmirrorGetStatusResponse) zapiRunner
                    .executeZapi((APIRequest) request);

            // A null or empty response leaves the list empty; the flag is still set below, so the
            // empty result is cached.
            if (response != null && !CollectionUtils.isEmpty(response.getSnapmirrorStatus())) {
                for (SnapmirrorStatusInfo snapmirrorStatus : response.getSnapmirrorStatus()) {
                    // Entries whose source or destination location is the placeholder "-" are
                    // skipped, so callers can split or compare locations without handling it.
                    if (!"-".equals(snapmirrorStatus.getSourceLocation())
                            && !"-".equals(snapmirrorStatus.getDestinationLocation())) {
                        snapMirrorRelations.add(snapmirrorStatus);
                    }
                }
            }

            // Inside this block fetchedRelations is always false, so refresh is true and the
            // vfilerized cache is cleared before being read.
            boolean refresh = !fetchedRelations;

            // Compared without case here, so a vfiler name of "VFILER0" also skips the vfilerized
            // query; a null vfiler does not.
            if (!"vfiler0".equalsIgnoreCase(zapiRunner.getVfiler())) {
                // Entries from both calls are appended without checking for repeats, so one
                // relation reported in both contexts appears twice.
                List<SnapmirrorStatusInfo> smRelations = fetchSnapMirrorRelationsFromVfilerContext(refresh);
                if (CollectionUtils.isNotEmpty(smRelations)) {

                    for (SnapmirrorStatusInfo snapmirrorStatus : smRelations) {
                        if (!"-".equals(snapmirrorStatus.getSourceLocation())
                                && !"-".equals(snapmirrorStatus.getDestinationLocation())) {
                            snapMirrorRelations.add(snapmirrorStatus);
                        }
                    }
                }
            }

            // Set only after both queries finish; an exception from either leaves the flag false
            // and a partly filled list that the next call clears.
            fetchedRelations = true;
        }
        return snapMirrorRelations;
    }

    /**
     * Returns the vfilerized status list, querying only when the cache is empty, so an empty
     * result is fetched again on every call.
     */
    private List<SnapmirrorStatusInfo> fetchSnapMirrorRelationsFromVfilerContext(boolean refresh)
            throws CredentialBankException, ZapiExecutionException {
        // When refresh is true the old entries are dropped, which forces the query below.
        if (refresh) {
            snapMirrorRelationsFromVfilerContext.clear();
        }

        if (CollectionUtils.isEmpty(snapMirrorRelationsFromVfilerContext)) {
            SnapmirrorGetStatusRequest request = new SnapmirrorGetStatusRequest();
            SnapmirrorGetStatusResponse response = (SnapmirrorGetStatusResponse) zapiRunner
                    .executeVfilerizedZapi((APIRequest) request);
            // Unlike the plain call above, the response is used without a null check before its
            // status list is read.
            List<SnapmirrorStatusInfo> snapMirrorStatus = response.getSnapmirrorStatus();

            if (CollectionUtils.isNotEmpty(snapMirrorStatus)) {
                snapMirrorRelationsFromVfilerContext.addAll(snapMirrorStatus);
            }
        }

        return snapMirrorRelationsFromVfilerContext;
    }

    /**
     * Looks up the async schedule for one destination, trying the vfiler context first and then
     * the physical filer.
     */
    public SnapmirrorScheduleInfo fetchSnapmirrorSchedule(String destLocation) throws CredentialBankException,
            ZapiExecutionException {
        SnapmirrorScheduleInfo schedule = snapmirrorSchedules.get(destLocation);

        // A schedule that was never found is never cached, so each call for it repeats the
        // requests.
        if (schedule == null) {
            SnapmirrorListScheduleRequest request = new SnapmirrorListScheduleRequest();
            SnapmirrorListScheduleResponse response = (SnapmirrorListScheduleResponse) zapiRunner
                    .executeVfilerizedZapi((APIRequest) request.withDestinationLocation(destLocation));

            // The physical filer is asked only when the vfilerized answer is non-empty; an empty
            // vfilerized answer returns null without a second request.
            if (response != null && !CollectionUtils.isEmpty(response.getSnapmirrorSchedules())) {
                schedule = populateSnapmirrorSchedules(response, destLocation);

                // Case-sensitive comparison, unlike fetchSnapMirrorRelations; the fallback runs
                // when no usable schedule was stored or the stored one carries an error.
                if (!"vfiler0".equals(zapiRunner.getVfiler())) {
                    SnapmirrorScheduleInfo smSchedInfo = snapmirrorSchedules.get(destLocation);
                    // A non-empty physical answer replaces both the cached entry and the returned
                    // schedule; an empty one keeps the vfilerized result.
                    if (response != null && (smSchedInfo == null || smSchedInfo.getSnapmirrorError() != null)) {
                        SnapmirrorListScheduleRequest pFilerReq = new SnapmirrorListScheduleRequest();
                        SnapmirrorListScheduleResponse pFilerResp = (SnapmirrorListScheduleResponse) zapiRunner
                                .executeZapi((APIRequest) pFilerReq.withDestinationLocation(destLocation));

                        if (pFilerResp != null && !CollectionUtils.isEmpty(pFilerResp.getSnapmirrorSchedules())) {
                            schedule = populateSnapmirrorSchedules(pFilerResp, destLocation);
                        }
                    }
                }

            }
        }
        return schedule;
    }

    /**
     * Walks all returned schedules; each non-null one overwrites the cache entry for destLocation,
     * so the last non-null schedule wins and is returned, or null if all were null.
     */
    private SnapmirrorScheduleInfo populateSnapmirrorSchedules(SnapmirrorListScheduleResponse response,
            String destLocation) {

        SnapmirrorScheduleInfo schedule = null;
        for (SnapmirrorScheduleInfo scheduleInfo : response.getSnapmirrorSchedules()) {
            if (scheduleInfo != null) {
                schedule = scheduleInfo;
                snapmirrorSchedules.put(destLocation, schedule);
            }
        }
        return schedule;
    }

    public SnapmirrorScheduleInfo refreshAndFetchSnapmirrorSchedule(String destLocation)
            throws CredentialBankException, ZapiExecutionException {
        // Removing only this key leaves schedules of other destinations cached.
        snapmirrorSchedules.remove(destLocation);
        return fetchSnapmirrorSchedule(destLocation);
    }

    /**
     * Gathers relations whose location is this volume, querying as "systemName:vol" on the
     * physical filer and as "vfilerName:vol" in the vfiler context.
     */
    public List<SnapmirrorStatusInfo> fetchVolumeSnapmirrorInformation(String forVol7Mode)
            throws CredentialBankException, ZapiExecutionException {
        // An empty cached list is treated as missing, so a volume with no relations is queried
        // again on every call.
        if (CollectionUtils.isEmpty(volumeSnapmirrorRelations.get(forVol7Mode))) {
            List<SnapmirrorStatusInfo> snapmirrorStatusInfos = new ArrayList<SnapmirrorStatusInfo>();
            SnapmirrorGetStatusResponse getStatusResponse = null;

            // An empty system name skips the physical query; the vfiler query below still runs.
            String systemName = outBound7ModeOps.get7ModeSystemName();

            if (!StringUtils.isEmpty(systemName)) {
                SnapmirrorGetStatusRequest getStatusRequest = new SnapmirrorGetStatusRequest();
                // For system name "f1" and volume "vol1" the location sent is "f1:vol1".
                getStatusResponse = (SnapmirrorGetStatusResponse) zapiRunner.executeZapi((APIRequest) getStatusRequest
                        .withLocation(systemName + ":" + forVol7Mode));
                addSnapmirrrorStatusInfos(getStatusResponse, snapmirrorStatusInfos);
            }

            // getVfiler() may be null here, which passes this check and is then stopped by the
            // isEmpty check.
            if (!"vfiler0".equalsIgnoreCase(zapiRunner.getVfiler())) {
                String vfilerizedSystemName = zapiRunner.getVfiler();
                if (!StringUtils.isEmpty(vfilerizedSystemName)) {
                    SnapmirrorGetStatusRequest getStatusRequest = new SnapmirrorGetStatusRequest();
                    getStatusResponse = (SnapmirrorGetStatusResponse) zapiRunner
                            .executeVfilerizedZapi((APIRequest) getStatusRequest.withLocation(
                                    vfilerizedSystemName + ":" + forVol7Mode));
                    addSnapmirrrorStatusInfos(getStatusResponse, snapmirrorStatusInfos);
                }
            }

            // Stored even when empty; the next call still refetches because of the emptiness check
            // above.
            volumeSnapmirrorRelations.put(forVol7Mode, snapmirrorStatusInfos);
        }
        return volumeSnapmirrorRelations.get(forVol7Mode);
    }

    public List<SnapmirrorStatusInfo> refreshAndFetchVolumeSnapmirrorRelations(String volName)
            throws CredentialBankException, JobManagerException, ZapiExecutionException {
        volumeSnapmirrorRelations.remove(volName);
        return fetchVolumeSnapmirrorInformation(volName);
    }

    /**
     * Appends to the caller's list only entries with real source and destination locations, the
     * same "-" rule as fetchSnapMirrorRelations.
     */
    private void addSnapmirrrorStatusInfos(SnapmirrorGetStatusResponse getStatusResponse,
            List<SnapmirrorStatusInfo> snapmirrorStatusInfos) {
        if (getStatusResponse != null && !CollectionUtils.isEmpty(getStatusResponse.getSnapmirrorStatus())) {
            for (SnapmirrorStatusInfo snapmirrorStatus : getStatusResponse.getSnapmirrorStatus()) {
                if (!"-".equals(snapmirrorStatus.getSourceLocation())
                        && !"-".equals(snapmirrorStatus.getDestinationLocation())) {
                    snapmirrorStatusInfos.add(snapmirrorStatus);
                }
            }
        }
    }

    /**
     * Same lookup and fallback rules as fetchSnapmirrorSchedule, applied to synchronous schedules
     * with their own cache.
     */
    public SnapmirrorSyncScheduleInfo fetchSnapmirrorSyncSchedule(String destLocation) throws CredentialBankException,
            ZapiExecutionException {
        SnapmirrorSyncScheduleInfo schedule = snapmirrorSyncSchedules.get(destLocation);

        if (schedule == null) {
            SnapmirrorListSyncScheduleRequest request = new SnapmirrorListSyncScheduleRequest();

            SnapmirrorListSyncScheduleResponse response = (SnapmirrorListSyncScheduleResponse) zapiRunner
                    .executeVfilerizedZapi((APIRequest) request.withDestinationLocation(destLocation));

            // The physical filer is consulted only after a non-empty vfilerized answer.
            if (response != null && !CollectionUtils.isEmpty(response.getSnapmirrorSyncSchedules())) {
                schedule = populateSnapmirrorSyncSchedules(response, destLocation);

                if (!"vfiler0".equals(zapiRunner.getVfiler())) {
                    SnapmirrorSyncScheduleInfo smSchedInfo = snapmirrorSyncSchedules.get(destLocation);
                    // The physical filer's answer, when non-empty, overrides the cached and
                    // returned schedule.
                    if (response != null && (smSchedInfo == null || smSchedInfo.getSnapmirrorError() != null)) {
                        SnapmirrorListSyncScheduleRequest pFilerReq = new SnapmirrorListSyncScheduleRequest();
                        SnapmirrorListSyncScheduleResponse pFilerResp = (SnapmirrorListSyncScheduleResponse) zapiRunner
                                .executeZapi((APIRequest) pFilerReq.withDestinationLocation(destLocation));

                        if (pFilerResp != null && !CollectionUtils.isEmpty(pFilerResp.getSnapmirrorSyncSchedules())) {
                            schedule = populateSnapmirrorSyncSchedules(pFilerResp, destLocation);
                        }
                    }
                }
            }
        }
        return schedule;
    }

    /**
     * Last non-null schedule in the response is cached under destLocation and returned.
     */
    private SnapmirrorSyncScheduleInfo populateSnapmirrorSyncSchedules(SnapmirrorListSyncScheduleResponse response,
            String destLocation) {

        SnapmirrorSyncScheduleInfo schedule = null;
        for (SnapmirrorSyncScheduleInfo scheduleInfo : response.getSnapmirrorSyncSchedules()) {
            if (scheduleInfo != null) {
                schedule = scheduleInfo;
                snapmirrorSyncSchedules.put(destLocation, schedule);
            }
        }
        return schedule;
    }

    public SnapmirrorSyncScheduleInfo refreshAndFetchSnapmirrorSyncSchedule(String destLocation)
            throws CredentialBankException, ZapiExecutionException {
        // Only this destination's sync schedule is dropped before refetching.
        snapmirrorSyncSchedules.remove(destLocation);
        return fetchSnapmirrorSyncSchedule(destLocation);
    }

    /**
     * Returns the cached map from volume path to SIS status, fetching in the vfiler context only
     * when the map is empty and a SIS license is present.
     */
    public Map<String, DenseStatus> fetchVolumesSisStatus() throws CredentialBankException, ZapiExecutionException {
        if (volumesSisStatus.isEmpty()) {
            // Without the license no request is made and the empty map is returned.
            if (this.outBound7ModeOps.isSisLicensePresent()) {
                SisStatusRequest request = new SisStatusRequest();
                try {
                    SisStatusResponse response = (SisStatusResponse) zapiRunner
                            .executeVfilerizedZapi((APIRequest) request);
                    if (response != null && !CollectionUtils.isEmpty(response.getSisObject())) {
                        for (DenseStatus sisInfo : response.getSisObject()) {
                            // Keyed by DenseStatus path; a repeated path keeps the later entry.
                            volumesSisStatus.put(sisInfo.getPath(), sisInfo);
                        }
                    }
                } catch (ZapiExecutionException e) {
                    // The message "No Status entry found." is treated as no SIS volumes and
                    // swallowed; any other ZAPI failure propagates.
                    if (!e.getMessage().equals("No Status entry found.")) {
                        throw e;
                    }
                }
            }
        }
        return volumesSisStatus;
    }

    public Map<String, DenseStatus> refreshAndFetchVolumesSisStatus() throws CredentialBankException,
            ZapiExecutionException {
        // Clearing in place empties the map previously returned to callers before it is refilled.
        volumesSisStatus.clear();
        return fetchVolumesSisStatus();
    }

    /**
     * Filters the cached relations to those in "source" state whose source is this system's or
     * this vfiler's location for the given path.
     */
    public List<SnapmirrorStatusInfo> fetchSnapmirrorSourceRelations(String volNameOrQtreePath)
            throws CredentialBankException, ZapiExecutionException {
        List<SnapmirrorStatusInfo> sourceRelations = new ArrayList<SnapmirrorStatusInfo>();
        List<SnapmirrorStatusInfo> allRelations = fetchSnapMirrorRelations();
        for (SnapmirrorStatusInfo statusInfo : allRelations) {
            // State is compared exactly and case-sensitively to "source".
            if ("source".equals(statusInfo.getState())) {
                // With system "f1", vfiler "vf1" and path "vol1", sources "f1:vol1" and "vf1:vol1"
                // match; "f1:vol10" does not.
                if (statusInfo.getSourceLocation()
                        .equals(zapiRunner.getStorageSystemName() + ":" + volNameOrQtreePath)
                        || statusInfo.getSourceLocation()
                                .equals(zapiRunner.getVfiler() + ":" + volNameOrQtreePath)) {
                    sourceRelations.add(statusInfo);
                }
            }
        }

        return sourceRelations;
    }

    /**
     * Returns a map with the SnapMirrorStatusInfo objects keyed by the volume
     * name on which SnapMirror source relations exist.
     *
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, List<SnapmirrorStatusInfo>> fetchSnapmirrorSourceRelations() throws CredentialBankException,
            ZapiExecutionException {
        // Built fresh each call from the cached relation list, so it reflects whatever
        // fetchSnapMirrorRelations currently holds.
        Map<String, List<SnapmirrorStatusInfo>> sourceRelationsMap = new HashMap<String, List<SnapmirrorStatusInfo>>();
        List<SnapmirrorStatusInfo> allRelations = fetchSnapMirrorRelations();
        for (SnapmirrorStatusInfo statusInfo : allRelations) {
            // Blank source locations are skipped before splitting, so no volume key is derived
            // from them.
            if ("source".equals(statusInfo.getState()) && StringUtils.isNotBlank(statusInfo.getSourceLocation())) {
                // Splitting on ":" keeps only the second piece: "f1:vol1" keys "vol1" and
                // "f1:/vol/vol1/q1" keys "/vol/vol1/q1".
                String[] splitFilerVol = statusInfo.getSourceLocation().split(":");

                // Locations without a colon give one piece and are skipped.
                if (splitFilerVol != null && splitFilerVol.length >= 2) {
                    String volumeName = splitFilerVol[1];
                    if (null == sourceRelationsMap.get(volumeName)) {
                        List<SnapmirrorStatusInfo> infos = new ArrayList<SnapmirrorStatusInfo>();
                        sourceRelationsMap.put(volumeName, infos);
                    }
                    // Several relations on one volume are collected in one list in relation-list
                    // order.
                    sourceRelationsMap.get(volumeName).add(statusInfo);

                }

            }
        }

        return sourceRelationsMap;
    }

    public Map<String, List<SnapmirrorStatusInfo>> refreshAndFetchSnapmirrorSourceRelations()
            throws CredentialBankException, ZapiExecutionException {
        // Resetting the flag makes the next read of the relation list refetch it from the system.
        fetchedRelations = false;
        return fetchSnapmirrorSourceRelations();
    }

    /**
     * Returns the first relation not in "source" state whose destination is this system's or this
     * vfiler's location for the path, or null when none matches.
     */
    public SnapmirrorStatusInfo fetchSnapmirrorDestinationRelation(String volNameOrQtreePath)
            throws CredentialBankException, ZapiExecutionException {
        SnapmirrorStatusInfo destRelation = null;
        List<SnapmirrorStatusInfo> allRelations = fetchSnapMirrorRelations();
        for (SnapmirrorStatusInfo statusInfo : allRelations) {
            // Any state other than exactly "source" counts as a destination-side relation here.
            if (!"source".equals(statusInfo.getState())) {
                // For system "f1" and path "vol2", destination "f1:vol2" matches; the loop stops
                // at the first match.
                if (statusInfo.getDestinationLocation()
                        .equals(zapiRunner.getStorageSystemName() + ":" + volNameOrQtreePath)
                        || statusInfo.getDestinationLocation()
                                .equals(zapiRunner.getVfiler() + ":" + volNameOrQtreePath)) {
                    destRelation = statusInfo;
                    break;
                }
            }
        }

        return destRelation;
    }

    /**
     * Maps the volume part of each non-source relation's destination to that relation.
     */
    public Map<String, SnapmirrorStatusInfo> fetchSnapmirrorDestinationRelation() throws CredentialBankException,
            ZapiExecutionException {
        Map<String, SnapmirrorStatusInfo> destRelationMap = new HashMap<String, SnapmirrorStatusInfo>();
        List<SnapmirrorStatusInfo> allRelations = fetchSnapMirrorRelations();
        for (SnapmirrorStatusInfo statusInfo : allRelations) {
            if (!"source".equals(statusInfo.getState()) && StringUtils.isNotBlank(statusInfo.getDestinationLocation())) {
                String[] splitFilerVol = statusInfo.getDestinationLocation().split(":");
                if (splitFilerVol != null && splitFilerVol.length >= 2) {
                    String volumeName = splitFilerVol[1];
                    // A later relation for the same volume replaces an earlier one, so each volume
                    // keeps one relation.
                    destRelationMap.put(volumeName, statusInfo);
                }
            }
        }
        return destRelationMap;
    }

    public Map<String, SnapmirrorStatusInfo> refreshAndFetchSnapmirrorDestinationRelation()
            throws CredentialBankException, ZapiExecutionException {
        // Forces the relation list to be refetched before the map is built.
        fetchedRelations = false;
        return fetchSnapmirrorDestinationRelation();
    }


    /**
     * Lists SnapMirror destinations from the physical filer and, outside vfiler0, from the vfiler
     * too, then groups them by the volume part of their source location.
     */
    public Map<String, List<DestinationInfo>> fetchSnapmirrorDestinations() throws CredentialBankException,
            ZapiExecutionException {
        if (!fetchedDestinations) {
            try {
                // Emptied before querying, so a failure never leaves stale groups from an earlier
                // fetch.
                destRelationsMap.clear();

                List<DestinationInfo> snapMirrorDestinations = new ArrayList<DestinationInfo>();

                SnapmirrorListDestinationsRequest request = new SnapmirrorListDestinationsRequest();
                // Plain request first; the same request object is sent again vfilerized below.
                SnapmirrorListDestinationsResponse response = (SnapmirrorListDestinationsResponse) zapiRunner
                        .executeZapi((APIRequest) request);

                if (response != null && !CollectionUtils.isEmpty(response.getDestinations())) {
                    snapMirrorDestinations.addAll(response.getDestinations());
                }

                if (!"vfiler0".equalsIgnoreCase(zapiRunner.getVfiler())) {
                    response = null;
                    // The vfilerized results are appended to the physical ones without removing
                    // repeats.
                    response = (SnapmirrorListDestinationsResponse) zapiRunner.executeVfilerizedZapi((APIRequest) request);

                    if (response != null && !CollectionUtils.isEmpty(response.getDestinations())) {
                        snapMirrorDestinations.addAll(response.getDestinations());
                    }
                }

                for (DestinationInfo destinationInfo : snapMirrorDestinations) {
                    if (StringUtils.isNotBlank(destinationInfo.getSourceLocation())) {
                        // "f1:vol1" is grouped under "vol1"; sources without a colon or blank are
                        // left out.
                        String[] splitFilerVol = destinationInfo.getSourceLocation().split(":");
                        if (splitFilerVol != null && splitFilerVol.length >= 2) {
                            String volumeName = splitFilerVol[1];
                            if (null == destRelationsMap.get(volumeName)) {
                                List<DestinationInfo> infos = new ArrayList<DestinationInfo>();
                                destRelationsMap.put(volumeName, infos);
                            }
                            destRelationsMap.get(volumeName).add(destinationInfo);
                        }
                    }
                }

                // Reached only when every request succeeded.
                fetchedDestinations = true;
            } catch (ZapiExecutionException e) {
                // On a missing-license error the empty map is returned with fetchedDestinations
                // still false; other errors also clear the map and are rethrown.
                destRelationsMap.clear();
                // License not present throws ZapiExecutionException. Ignore
                // this.
                if (ErrorEnum.EAPILICENSE.getCode() != e.getErrorCode()) {
                    throw e;
                }
            }
        }
        return destRelationsMap;
    }

    public Map<String, List<DestinationInfo>> refreshAndfetchSnapmirrorDestinations() throws CredentialBankException,
            ZapiExecutionException {
        // The cached groups are cleared inside the delegate once the flag is reset.
        fetchedDestinations = false;
        return fetchSnapmirrorDestinations();
    }

    /**
     * Collects SnapVault relations once and caches them, preferring the secondary-license ZAPIs
     * over the primary-license ones.
     */
    public List<SnapvaultStatusInfo> fetchSnapvaultStatusInfos() throws CredentialBankException, ZapiExecutionException {
        if (!snapvalutStatusInfosFetched) {
            snapvaultStatusInfos.clear();

            /*
             * Check if this is Secondary present. If present then call
             * snapvault-secondary-relationship-status-* ZAPIs. if not
             * Call snapvault-primary-relationship-status-*
             *
             * This is based on distinct sv_ontap_pri and sv_ontap_sec licenses
             */

            if (this.outBound7ModeOps.isSnapVaultLicensePresent("sv_ontap_sec")) {

                // Vfiler context is queried first; outside vfiler0 the physical filer's relations
                // are appended after it.
                List<SnapvaultStatusInfo> snapvaultRelations = fetchSnapvaultInformationUsingSecondary(
                        SevenModeFilerContext.VFILER);

                if (!CollectionUtils.isEmpty(snapvaultRelations)) {
                    snapvaultStatusInfos.addAll(snapvaultRelations);
                }

                if (!"vfiler0".equals(zapiRunner.getVfiler())) {

                    List<SnapvaultStatusInfo> snapvaultPfilerRelations = fetchSnapvaultInformationUsingSecondary(
                            SevenModeFilerContext.PFILER);

                    if (!CollectionUtils.isEmpty(snapvaultPfilerRelations)) {
                        snapvaultStatusInfos.addAll(snapvaultPfilerRelations);
                    }
                }

            } else if (this.outBound7ModeOps.isSnapVaultLicensePresent("sv_ontap_pri")) {

                // Primary-license path, taken only when no secondary license exists; the same
                // two-context order applies.
                List<SnapvaultStatusInfo> snapvaultRelations = fetchSnapvaultInformationUsingPrimary(
                        SevenModeFilerContext.VFILER);

                if (!CollectionUtils.isEmpty(snapvaultRelations)) {
                    snapvaultStatusInfos.addAll(snapvaultRelations);
                }

                if (!"vfiler0".equals(zapiRunner.getVfiler())) {

                    List<SnapvaultStatusInfo> snapvaultPfilerRelations = fetchSnapvaultInformationUsingPrimary(
                            SevenModeFilerContext.PFILER);

                    if (!CollectionUtils.isEmpty(snapvaultPfilerRelations)) {
                        snapvaultStatusInfos.addAll(snapvaultPfilerRelations);
                    }
                }
            }
            // Set even when neither license is present, so the empty list stays cached until
            // refreshAndFetchSnapvaultStatusInfos.
            snapvalutStatusInfosFetched = true;
        }
        return snapvaultStatusInfos;
    }

    /**
     * Lists relations with the secondary iterator ZAPIs in the given context, or parses CLI output
     * on versions where those ZAPIs are unsupported.
     */
    private List<SnapvaultStatusInfo> fetchSnapvaultInformationUsingSecondary(SevenModeFilerContext context)
            throws CredentialBankException, ZapiExecutionException {
        List<SnapvaultStatusInfo> snapvaultRelations = new ArrayList<SnapvaultStatusInfo>();
        StorageSystemVersion storageSystemVersion = zapiRunner.getStorageSystemVersion();

        // On unsupported versions only the vfiler context yields results; PFILER returns an empty
        // list so CLI records are not added twice.
        if (StorageSystemVersionUtils.isUnsupportedSnapVaultZapiOntapVersion(storageSystemVersion)) {

            if (context == SevenModeFilerContext.VFILER) {
                snapvaultRelations.addAll(getSnapvaultRelationsFromCliResponse(zapiRunner));
            }
        } else {
            // Iteration protocol: start returns a tag and a record count, next is called with that
            // tag until it reports zero records, and end releases the tag.
            SnapvaultSecondaryRelationshipStatusListIterStartRequest startRequest = new SnapvaultSecondaryRelationshipStatusListIterStartRequest();
            SnapvaultSecondaryRelationshipStatusListIterStartResponse startResponse = null;

            if (context == SevenModeFilerContext.VFILER) {
                startResponse = (SnapvaultSecondaryRelationshipStatusListIterStartResponse) zapiRunner
                        .executeVfilerizedZapi((APIRequest) startRequest);
            } else {
                startResponse = (SnapvaultSecondaryRelationshipStatusListIterStartResponse) zapiRunner
                        .executeZapi((APIRequest) startRequest);
            }

            // A start count of zero skips the loop, but end is still sent for the tag.
            int nextRecords = startResponse.getRecords();

            SnapvaultSecondaryRelationshipStatusListIterNextRequest nextRequest = new SnapvaultSecondaryRelationshipStatusListIterNextRequest();
            // Each next call returns up to 100 records, so 250 relations take three calls
            // returning 100, 100 and 50, then a fourth returning zero.
            nextRequest.withMaximum(100);
            nextRequest.withTag(startResponse.getTag());

            // The loop ends only when a next response reports zero records.
            while (nextRecords > 0) {
                SnapvaultSecondaryRelationshipStatusListIterNextResponse nextResponse = null;

                if (context == SevenModeFilerContext.VFILER) {
                    nextResponse = (SnapvaultSecondaryRelationshipStatusListIterNextResponse) zapiRunner
                            .executeVfilerizedZapi((APIRequest) nextRequest);
                } else {
                    nextResponse = (SnapvaultSecondaryRelationshipStatusListIterNextResponse) zapiRunner
                            .executeZapi((APIRequest) nextRequest);
                }

                nextRecords = nextResponse.getRecords();
                if (nextRecords > 0) {
                    snapvaultRelations.addAll(nextResponse.getRecordList());
                }
            }

            // Sent in the same context as start, since the tag is only valid there.
            SnapvaultSecondaryRelationshipStatusListIterEndRequest endRequest = new SnapvaultSecondaryRelationshipStatusListIterEndRequest();
            if (context == SevenModeFilerContext.VFILER) {
                zapiRunner.executeVfilerizedZapi((APIRequest) endRequest.withTag(startResponse.getTag()));
            } else {
                zapiRunner.executeZapi((APIRequest) endRequest.withTag(startResponse.getTag()));
            }
        }
        return snapvaultRelations;
    }

    /**
     * Same protocol and version check as the secondary variant, using the primary relationship
     * status ZAPIs.
     */
    private List<SnapvaultStatusInfo> fetchSnapvaultInformationUsingPrimary(SevenModeFilerContext context)
            throws CredentialBankException, ZapiExecutionException {
        List<SnapvaultStatusInfo> snapvaultRelations = new ArrayList<SnapvaultStatusInfo>();

        StorageSystemVersion storageSystemVersion = zapiRunner.getStorageSystemVersion();

        // CLI parsing is shared with the secondary path, so both license types read the same
        // "snapvault status -l" output.
        if (StorageSystemVersionUtils.isUnsupportedSnapVaultZapiOntapVersion(storageSystemVersion)) {

            if (context == SevenModeFilerContext.VFILER) {
                snapvaultRelations.addAll(getSnapvaultRelationsFromCliResponse(zapiRunner));
            }
        } else {
            SnapvaultPrimaryRelationshipStatusListIterStartRequest startRequest = new SnapvaultPrimaryRelationshipStatusListIterStartRequest();
            SnapvaultPrimaryRelationshipStatusListIterStartResponse startResponse = null;
            if (context == SevenModeFilerContext.VFILER) {
                startResponse = (SnapvaultPrimaryRelationshipStatusListIterStartResponse) zapiRunner
                        .executeVfilerizedZapi((APIRequest) startRequest);
            } else {
                startResponse = (SnapvaultPrimaryRelationshipStatusListIterStartResponse) zapiRunner
                        .executeZapi((APIRequest) startRequest);
            }

            int nextRecords = startResponse.getRecords();

            SnapvaultPrimaryRelationshipStatusListIterNextRequest nextRequest = new SnapvaultPrimaryRelationshipStatusListIterNextRequest();
            nextRequest.withMaximum(100);
            nextRequest.withTag(startResponse.getTag());

            while (nextRecords > 0) {

                SnapvaultPrimaryRelationshipStatusListIterNextResponse nextResponse = null;
                if (context == SevenModeFilerContext.VFILER) {
                    nextResponse = (SnapvaultPrimaryRelationshipStatusListIterNextResponse) zapiRunner
                            .executeVfilerizedZapi((APIRequest) nextRequest);
                } else {
                    nextResponse = (SnapvaultPrimaryRelationshipStatusListIterNextResponse) zapiRunner
                            .executeZapi((APIRequest) nextRequest);
                }

                nextRecords = nextResponse.getRecords();
                if (nextRecords > 0) {
                    snapvaultRelations.addAll(nextResponse.getRecordList());
                }
            }

            SnapvaultPrimaryRelationshipStatusListIterEndRequest endRequest = new SnapvaultPrimaryRelationshipStatusListIterEndRequest();
            if (context == SevenModeFilerContext.VFILER) {
                zapiRunner.executeVfilerizedZapi((APIRequest) endRequest.withTag(startResponse.getTag()));
            } else {
                zapiRunner.executeZapi((APIRequest) endRequest.withTag(startResponse.getTag()));
            }
        }
        return snapvaultRelations;
    }


    /**
     * Runs "snapvault status -l" in the vfiler context and turns its key: value lines into one
     * SnapvaultStatusInfo per "Source" block.
     */
    public static List<SnapvaultStatusInfo> getSnapvaultRelationsFromCliResponse(ZapiRunner7Mode zapiRunner)
            throws CredentialBankException, ZapiExecutionException {

        // Null or blank output returns an empty list instead of failing.
        SystemCliResponse cliResponse = zapiRunner.executeVfilerizedSystemCli("snapvault status -l");

        List<SnapvaultStatusInfo> snapvaultRelations = new ArrayList<SnapvaultStatusInfo>();

        String cliOutput = null;
        if (cliResponse != null) {
            cliOutput = cliResponse.getCliOutput();
            if (cliOutput == null || !StringUtils.isNotEmpty(cliOutput.trim())) {
                LOGGER.info("snapvault status -l returns no content");
                return snapvaultRelations;
            }
            cliOutput = cliOutput.trim();
        } else {
            return snapvaultRelations;
        }


        // Reading a StringReader line by line; the IOException handler below rethrows as a
        // ZapiExecutionException.
        BufferedReader outputReader = new BufferedReader(new StringReader(cliOutput));
        SnapvaultStatusInfo snapvaultStatusInfo = null;
        String responseData = null;

        try {
            // Blank lines are skipped; block boundaries come only from "Source" keys, not from
            // blank lines.
            while ((responseData = outputReader.readLine()) != null) {
                if (StringUtils.isNotEmpty(responseData.trim())) {
                    // Splits on every colon, so "Destination: f2:/vol/sv/q1" gives key
                    // "Destination" and values "f2" and "/vol/sv/q1".
                    String[] response = responseData.split(":");

                    if (response != null && response.length > 0) {
                        String res = response[0];

                        if (res != null && !"".equalsIgnoreCase(res.trim())) {
                            res = res.trim();
                            // A new "Source" line closes the previous record and starts the next
                            // one.
                            if ("Source".equalsIgnoreCase(res)) { // starts
                                                                  // each snapvault
                                                                  // relationship
                                if (snapvaultStatusInfo != null) {
                                    snapvaultRelations.add(snapvaultStatusInfo);
                                }
                                snapvaultStatusInfo = new SnapvaultStatusInfo();
                                addValuesToSnapVaultInfo(res, response, snapvaultStatusInfo);
                            } else {
                                // Lines before the first "Source" line have no record to fill and
                                // are dropped.
                                if (snapvaultStatusInfo != null) {
                                    addValuesToSnapVaultInfo(res, response, snapvaultStatusInfo);
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            LOGGER.error("Failed to parse response");
            throw new ZapiExecutionException(new ApiExecutionException(e.getMessage(), e));
        }
        // The last record has no following "Source" line, so it is added here.
        if (snapvaultStatusInfo != null) {
            snapvaultRelations.add(snapvaultStatusInfo);
        }
        return snapvaultRelations;
    }

    /**
     * Copies the values of one parsed CLI line into the record field chosen by its key, matched
     * without case; unknown keys change nothing.
     */
    private static SnapvaultStatusInfo addValuesToSnapVaultInfo(String res, String[] response,
            SnapvaultStatusInfo snapvaultStatusInfo) {

        // Values are the trimmed pieces after the key; a line with more than three colons gives
        // all-null values.
        Map<String, String> responseValue = getResponseValues(response);

        String resSplit1 = responseValue.get("resSplit_1");
        String resSplit2 = responseValue.get("resSplit_2");
        String resSplit3 = responseValue.get("resSplit_3");

        // Source and Destination lines carry system and path as two colon-separated values.
        if ("Source".equalsIgnoreCase(res)) {

            snapvaultStatusInfo.setSourceSystem(resSplit1);
            snapvaultStatusInfo.setSourcePath(resSplit2);

        } else if ("Destination".equalsIgnoreCase(res)) {

            snapvaultStatusInfo.setDestinationSystem(resSplit1);
            snapvaultStatusInfo.setDestinationPath(resSplit2);

        } else if ("Status".equalsIgnoreCase(res)) {

            snapvaultStatusInfo.setStatus(resSplit1 != null ? resSplit1.toLowerCase() : null);

        } else if ("Progress".equalsIgnoreCase(res)) {

            // "Progress: 1234 KB" splits on a space into "1234" and "KB", storing 1234; text that
            // is not a number gives null.
            if (resSplit1 != null) {
                String[] transferSize = resSplit1.split(" ");
                if (transferSize != null && transferSize.length == 2 && transferSize[0] != null) {
                    snapvaultStatusInfo.setTransferProgress(convertToLong(transferSize[0].trim()));
                }
            }
        } else if ("State".equalsIgnoreCase(res)) {

            snapvaultStatusInfo.setState(resSplit1 != null ? resSplit1.toLowerCase() : null);

        } else if ("Lag".equalsIgnoreCase(res)) {

            // "Lag: 01:15:30" yields 3600 + 900 + 30 = 4530 seconds, which is passed to the
            // DateTime constructor.
            snapvaultStatusInfo.setLagTime(new DateTime(getSeconds(resSplit1, resSplit2, resSplit3)));

        } else if ("Mirror Timestamp".equalsIgnoreCase(res)) {

            /*
             * This is not used yet on being fetched, so ignoring this. This
             * cannot be done as it has a variable size for response values
             */

        } else if ("Base Snapshot".equalsIgnoreCase(res)) {

            snapvaultStatusInfo.setBaseSnapshot(resSplit1);

        } else if ("Current Transfer Type".equalsIgnoreCase(res)) {

            snapvaultStatusInfo.setCurrentTransferType(resSplit1);

        } else if ("Current Transfer Error".equalsIgnoreCase(res)) {

            snapvaultStatusInfo.setCurrentTransferError(resSplit1);

        } else if ("Contents".equalsIgnoreCase(res)) {

            snapvaultStatusInfo.setContents(resSplit1);

        } else if ("Last Transfer Type".equalsIgnoreCase(res)) {

            snapvaultStatusInfo.setLastTransferType(resSplit1 != null ? resSplit1.toLowerCase() : null);

        } else if ("Last Transfer Size".equalsIgnoreCase(res)) {

            // Same "number unit" shape as Progress, but parsed with Long.parseLong, so a
            // non-numeric count throws NumberFormatException.
            if (resSplit1 != null) {
                String[] transferSize = resSplit1.split(" ");
                if (transferSize != null && transferSize.length == 2 && transferSize[0] != null) {
                    Long size = Long.parseLong((transferSize[0]).trim());
                    snapvaultStatusInfo.setLastTransferSize(size);
                }
            }

        } else if ("Last Transfer Duration".equalsIgnoreCase(res)) {

            // Stored as a seconds count; "Last Transfer Duration: 00:02:05" gives 125.
            snapvaultStatusInfo.setLastTransferDuration(getSeconds(resSplit1, resSplit2, resSplit3));

        } else if ("Last Transfer From".equalsIgnoreCase(res)) {

            snapvaultStatusInfo.setLastTransferFromSystem(resSplit1);
            snapvaultStatusInfo.setLastTransferFromPath(resSplit2);

        }
        return snapvaultStatusInfo;
    }

    /**
     * Combines hour, minute and second strings into one seconds count; pieces that are not numbers
     * are left out.
     */
    public static Long getSeconds(String hour, String minutes, String seconds) {
        Long hr = convertToLong(hour);
        Long min = convertToLong(minutes);
        Long sec = convertToLong(seconds);

        Long totalSeconds = null;

        // With "1", "15" and "30" the sum is 30 + 15 × 60 + 1 × 3600 = 4530.
        if (sec != null) {
            totalSeconds = sec;
        }

        if (min != null) {
            if (totalSeconds == null) {
                totalSeconds = min;
            } else {
                totalSeconds = totalSeconds + (min * 60);
            }
        }

        if (hr != null) {
            if (totalSeconds == null) {
                totalSeconds = hr;
            } else {
                totalSeconds = totalSeconds + (hr * 3600);
            }
        }
        return totalSeconds;
    }

    /**
     * Parses a trimmed decimal long, returning null for null or unparsable text instead of
     * throwing.
     */
    public static Long convertToLong(String value) {
        Long val = null;
        if (value == null) {
            return null;
        }
        try {
            // " 42 " becomes 42; "42 KB" is not a number and gives null.
            val = Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            // Ignore. Return null
        }
        return val;
    }

    /**
     * Maps the colon-split pieces of a CLI line to up to three trimmed values by position, the key
     * at index 0 being skipped.
     */
    private static Map<String, String> getResponseValues(String[] response) {

        String resSplit1 = null;
        String resSplit2 = null;
        String resSplit3 = null;

        // Lengths 2, 3 and 4 give one, two or three values; any other length leaves all three
        // null.
        if (response.length == 4) {
            resSplit1 = response[1];
            if (resSplit1 != null) {
                resSplit1 = resSplit1.trim();
            }
            resSplit2 = response[2];
            if (resSplit2 != null) {
                resSplit2 = resSplit2.trim();
            }
            resSplit3 = response[3];
            if (resSplit3 != null) {
                resSplit3 = resSplit3.trim();
            }
        } else if (response.length == 3) {
            resSplit1 = response[1];
            if (resSplit1 != null) {
                resSplit1 = resSplit1.trim();
            }
            resSplit2 = response[2];
            if (resSplit2 != null) {
                resSplit2 = resSplit2.trim();
            }
        } else if (response.length == 2) {
            resSplit1 = response[1];
            if (resSplit1 != null) {
                resSplit1 = resSplit1.trim();
            }
        }
        // All three keys are always present, possibly with null values, so callers can read them
        // without checking.
        Map<String, String> responseValue = new HashMap<String, String>();
        responseValue.put("resSplit_1", resSplit1);
        responseValue.put("resSplit_2", resSplit2);
        responseValue.put("resSplit_3", resSplit3);
        return responseValue;
    }

    public List<SnapvaultStatusInfo> refreshAndFetchSnapvaultStatusInfos() throws CredentialBankException,
            ZapiExecutionException {
        // The cached list is cleared at the start of the delegate fetch.
        snapvalutStatusInfosFetched = false;
        return fetchSnapvaultStatusInfos();
    }

    /**
     * Selects cached SnapVault relations in "source" state for the path, matching the source
     * system against the storage system name on vfiler0 and against the vfiler name otherwise.
     */
    public List<SnapvaultStatusInfo> fetchSnapvaultSourceRelations(String volPathOrQtreePath)
            throws CredentialBankException, ZapiExecutionException {
        List<SnapvaultStatusInfo> sourceRelations = new ArrayList<SnapvaultStatusInfo>();
        List<SnapvaultStatusInfo> allRelations = fetchSnapvaultStatusInfos();

        for (SnapvaultStatusInfo statusInfo : allRelations) {
            if ("source".equals(statusInfo.getState())) {
                // Case-sensitive check; only one system name is accepted per call, never both.
                if ("vfiler0".equals(zapiRunner.getVfiler())) {
                    if (statusInfo.getSourceSystem().equals(zapiRunner.getStorageSystemName())) {
                        if (statusInfo.getSourcePath().equals(volPathOrQtreePath)) {
                            sourceRelations.add(statusInfo);
                        }
                    }
                } else {
                    // Source path must equal the argument exactly, for example "/vol/vol1/q1".
                    if (statusInfo.getSourceSystem().equals(zapiRunner.getVfiler())) {
                        if (statusInfo.getSourcePath().equals(volPathOrQtreePath)) {
                            sourceRelations.add(statusInfo);
                        }
                    }
                }

            }
        }
        return sourceRelations;
    }

    /**
     * Returns the first non-source SnapVault relation whose destination system is this system or
     * this vfiler and whose path equals the argument, or null when none does.
     */
    public SnapvaultStatusInfo fetchSnapvaultDestinationRelation(String volPathOrQtreePath)
            throws CredentialBankException, ZapiExecutionException {
        SnapvaultStatusInfo destinationRelation = null;

        List<SnapvaultStatusInfo> allRelations = fetchSnapvaultStatusInfos();
        for (SnapvaultStatusInfo statusInfo : allRelations) {
            if (!"source".equals(statusInfo.getState())) {
                // The storage system name is checked first, then the vfiler name, each with an
                // exact path match.
                if (statusInfo.getDestinationSystem().equals(zapiRunner.getStorageSystemName())) {
                    if (statusInfo.getDestinationPath().equals(volPathOrQtreePath)) {
                        destinationRelation = statusInfo;
                        break;
                    }
                }
                if (statusInfo.getDestinationSystem().equals(zapiRunner.getVfiler())) {
                    if (statusInfo.getDestinationPath().equals(volPathOrQtreePath)) {
                        destinationRelation = statusInfo;
                        break;
                    }
                }
            }
        }
        return destinationRelation;
    }

    /**
     * Returns the snapshot space available for a volume from the vfilerized snapshot volume info
     * call, cached per volume name.
     */
    public BigInteger fetchVolumeSnapshotSpaceAvailable(String volumeName) throws CredentialBankException,
            ZapiExecutionException {
        // Returned as -1 only when the response is null; that value is never cached.
        BigInteger spaceAvailable = new BigInteger("-1");

        // A cached null counts as missing, so it triggers a new query.
        if (volumeSnapshotSpaceInfos.get(volumeName) == null) {
            SnapshotVolumeInfoRequest request = new SnapshotVolumeInfoRequest();
            SnapshotVolumeInfoResponse response = (SnapshotVolumeInfoResponse) zapiRunner
                    .executeVfilerizedZapi((APIRequest) request.withVolume(volumeName));
            if (response != null) {
                spaceAvailable = response.getSizeAvailable();
                volumeSnapshotSpaceInfos.put(volumeName, spaceAvailable);
            }

        } else {
            spaceAvailable = volumeSnapshotSpaceInfos.get(volumeName);
        }
        return spaceAvailable;
    }

    /**
     * Queries replication transfer limits on every call without caching and returns the first
     * "volume_snapmirror_source" entry, or null.
     */
    public ReplicationTransferInfo fetchAvailableVolumeSnapMirrorSourceTokens() throws CredentialBankException,
            ZapiExecutionException {

        ReplicationTransferInfo replicationTransferInfo = null;

        SystemAvailableReplicationTransfersResponse replicationInfoRes = (SystemAvailableReplicationTransfersResponse) zapiRunner
                .executeZapi((APIRequest) new SystemAvailableReplicationTransfersRequest());

        if (replicationInfoRes != null && !CollectionUtils.isEmpty(replicationInfoRes.getReplicationTransferTable())) {

            for (ReplicationTransferInfo replicationInfo : replicationInfoRes.getReplicationTransferTable()) {
                // Matched without case; later entries of the same type are ignored.
                if (replicationInfo.getReplicationType().equalsIgnoreCase("volume_snapmirror_source")) {
                    replicationTransferInfo = replicationInfo;
                    break;
                }

            }
        }

        return replicationTransferInfo;
    }

}
