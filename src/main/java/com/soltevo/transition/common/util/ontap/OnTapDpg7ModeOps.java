package com.soltevo.transition.common.util.ontap;

import com.soltevo.autozapi.ApiExecutionException;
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
 * OnTapDpg7ModeOps (Data Protection Group) class to serve up all the api calls
 * and information around the data protection. Currently we support
 * <ul>
 * <li>Snapmirror</li>
 * <li>Vaulting</li>
 * </ul>
 *
 */
public class OnTapDpg7ModeOps {

    /**
     * Logger for this class.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(OnTapDpg7ModeOps.class);

    /**
     * {@link ZapiRunner7Mode} instance
     */
    private final transient ZapiRunner7Mode zapiRunner;

    /**
     * {@link OnTapGeneric7ModeOps}
     */
    private final transient OnTapGeneric7ModeOps outBound7ModeOps;

    /**
     * list of SnapMirror relations
     */
    private transient List<SnapmirrorStatusInfo> snapMirrorRelations = new ArrayList<>();

    /**
     * list of SnapMirror relations fetched using vfiler context
     */
    private transient List<SnapmirrorStatusInfo> snapMirrorRelationsFromVfilerContext = new ArrayList<>();

    /**
     * Map of source volume name to the SnapMirror destinations of that
     * volume
     */
    final Map<String, List<DestinationInfo>> destRelationsMap = new HashMap<>();

    /**
     * Indicates whether the relations have been fetched or not
     */
    private transient boolean fetchedRelations;

    /**
     * Indicates whether the destinations of the relations have been fetched or
     * not
     */
    private transient boolean fetchedDestinations;

    /**
     * Map of snapmirror schedules based on the destination location.
     */
    private transient Map<String, SnapmirrorScheduleInfo> snapmirrorSchedules = new HashMap<>();

    /**
     * Map of snapmirror sync schedules based on the destination location.
     */
    private final transient Map<String, SnapmirrorSyncScheduleInfo> snapmirrorSyncSchedules = new HashMap<>();

    /**
     * Volume - Snap mirror relations. Snap mirror relations that are fetched
     * when fetchVolumeSnapmirrorInformation is called. The object is stored
     * so that we don't keep fetching them.
     */
    private transient Map<String, List<SnapmirrorStatusInfo>> volumeSnapmirrorRelations = new HashMap<>();

    /**
     * Volume - SISstatus. Volume level SIS status fetched from the array the
     * first time volume sis is called. The object is stored so that we don't
     * keep fetching them.
     */
    private final transient Map<String, DenseStatus> volumesSisStatus = new HashMap<>();

    /**
     * The snapvault Relations data.
     */
    private final transient List<SnapvaultStatusInfo> snapvaultStatusInfos = new ArrayList<>();

    /**
     * Indicates whether the relations have been fetched or not
     */
    private transient boolean snapvalutStatusInfosFetched;

    private final transient Map<String, BigInteger> volumeSnapshotSpaceInfos = new HashMap<>();

    /**
     * Constructor
     *
     * @param zapiRunner
     *            of type ZapiRunner7Mode
     */
    public OnTapDpg7ModeOps(ZapiRunner7Mode zapiRunner) {
        this(zapiRunner, null);
    }

    /**
     * Constructor
     *
     * @param zapiRunner
     *            of type ZapiRunner7Mode
     * @param outBound7ModeOps
     */
    public OnTapDpg7ModeOps(ZapiRunner7Mode zapiRunner, OnTapGeneric7ModeOps outBound7ModeOps) {
        this.zapiRunner = zapiRunner;
        // Without a supplied helper, one is created on the same runner, so both share one
        // connection context.
        if (outBound7ModeOps == null) {
            this.outBound7ModeOps = new OnTapGeneric7ModeOps(zapiRunner);
        } else {
            this.outBound7ModeOps = outBound7ModeOps;
        }
    }

    /**
     * Method to clear SnapMirror relations and to force re-fetch.
     *
     * @return List of SnapMirrorStatusInfo list objects.
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public List<SnapmirrorStatusInfo> refreshAndFetchSnapMirrorRelations() throws CredentialBankException, ZapiExecutionException {
        fetchedRelations = false;
        snapMirrorRelationsFromVfilerContext.clear();
        return fetchSnapMirrorRelations();
    }

    /**
     * Method to fetch SnapMirror relations.
     *
     * @return List of SnapMirrorStatusInfo list objects.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<SnapmirrorStatusInfo> fetchSnapMirrorRelations() throws CredentialBankException, ZapiExecutionException {
        // The result is cached until fetchedRelations is reset by a refresh method. The same list
        // instance is cleared and refilled, so callers holding the returned list see it change on
        // a refresh.
        if (!fetchedRelations) {
            snapMirrorRelations.clear();
            SnapmirrorGetStatusRequest request = new SnapmirrorGetStatusRequest();

            SnapmirrorGetStatusResponse response = zapiRunner.executeZapi(request);
            if (response != null && !CollectionUtils.isEmpty(response.getSnapmirrorStatus())) {
                for (SnapmirrorStatusInfo snapmirrorStatus : response.getSnapmirrorStatus()) {
                    // Entries having '-' as source or destination location
                    // are skipped.
                    if (!("-".equals(snapmirrorStatus.getSourceLocation()) || "-".equals(snapmirrorStatus
                            .getDestinationLocation()))) {
                        snapMirrorRelations.add(snapmirrorStatus);
                    }
                }
            }

            // For a non-default vfiler, relations visible only in the vfiler context are added
            // after the pfiler ones. A relation seen in both contexts appears twice.
            if (!"vfiler0".equalsIgnoreCase(zapiRunner.getVfiler())) {
                List<SnapmirrorStatusInfo> smRelations = fetchSnapMirrorRelationsFromVfilerContext();
                if (CollectionUtils.isNotEmpty(smRelations)) {
                    for (SnapmirrorStatusInfo snapmirrorStatus : smRelations) {
                        // Entries having '-' as source or destination
                        // location are skipped.
                        if (!("-".equals(snapmirrorStatus.getSourceLocation()) || "-".equals(snapmirrorStatus
                                .getDestinationLocation()))) {
                            snapMirrorRelations.add(snapmirrorStatus);
                        }
                    }
                }
            }

            fetchedRelations = true;
        }

        return snapMirrorRelations;
    }

    /**
     * Method to fetch vFiler relations directly from vFiler context and store
     * the result in a list.
     *
     * @return List of SnapMirrorStatusInfo list objects.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<SnapmirrorStatusInfo> fetchSnapMirrorRelationsFromVfilerContext() throws CredentialBankException, ZapiExecutionException {
        // The cache is judged only by emptiness. A vfiler with no relations is queried again on
        // every call.
        if (CollectionUtils.isEmpty(snapMirrorRelationsFromVfilerContext)) {
            SnapmirrorGetStatusRequest request = new SnapmirrorGetStatusRequest();
            SnapmirrorGetStatusResponse response = zapiRunner
                    .executeVfilerizedZapi(request);

            // Unlike the pfiler path, the response is used without a null check.
            List<SnapmirrorStatusInfo> snapMirrorStatus = response.getSnapmirrorStatus();
            if (CollectionUtils.isNotEmpty(snapMirrorStatus)) {
                snapMirrorRelationsFromVfilerContext.addAll(snapMirrorStatus);
            }
        }
        return snapMirrorRelationsFromVfilerContext;
    }

    /**
     * Method to fetch SnapmirrorSchedule for the given destination location.
     * <ul>
     * <li>If we have them in the map, return the object form the map.</li>
     * <li>Otherwise fetch them from the array, store them in the map and return
     * the value.</li>
     * <li>If they don't exist return null.</li>
     * </ul>
     *
     * @param destLocation
     *            of type String filer:vol
     * @return the SnapmirrorScheduleInfo object
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public SnapmirrorScheduleInfo fetchSnapmirrorSchedule(String destLocation)
            throws CredentialBankException, ZapiExecutionException {
        SnapmirrorScheduleInfo schedule = snapmirrorSchedules.get(destLocation);
        if (schedule == null) {
            SnapmirrorListScheduleRequest request = new SnapmirrorListScheduleRequest();

            SnapmirrorListScheduleResponse response = zapiRunner
                    .executeVfilerizedZapi(request
                                    .withDestinationLocation(destLocation));
            // The vfiler context is asked first. The pfiler is asked only if that call returned
            // schedules but none was stored for this location, or the stored one carries an error.
            // An empty vfiler response skips the pfiler fallback entirely.
            if (response != null && !CollectionUtils.isEmpty(response.getSnapmirrorSchedules())) {
                schedule = populateSnapmirrorSchedules(response, destLocation);
                // For a vfiler without a usable schedule, ask the pfiler.
                if (!"vfiler0".equals(zapiRunner.getVfiler())) {
                    // Reads the map rather than the local result, because
                    // populateSnapmirrorSchedules stores only non-null entries under this key.
                    SnapmirrorScheduleInfo smSchedInfo = snapmirrorSchedules.get(destLocation);
                    if (response != null && (smSchedInfo == null || smSchedInfo.getSnapmirrorError() != null)) {
                        SnapmirrorListScheduleRequest pFilerReq = new SnapmirrorListScheduleRequest();
                        SnapmirrorListScheduleResponse pFilerResp = zapiRunner
                                .executeZapi(pFilerReq
                                        .withDestinationLocation(destLocation));
                        if (pFilerResp != null && !CollectionUtils.isEmpty(pFilerResp.getSnapmirrorSchedules())) {
                            schedule = populateSnapmirrorSchedules(pFilerResp, destLocation);
                        }
                    }
                }
            }
        }

        // A null result is not cached, so later calls for an unknown location query the array
        // again.
        return schedule;
    }

    private SnapmirrorScheduleInfo populateSnapmirrorSchedules(
            SnapmirrorListScheduleResponse response, String destLocation) {
        SnapmirrorScheduleInfo schedule = null;
        // Every non-null entry overwrites the previous one under the same key, so the last
        // non-null entry wins.
        for (SnapmirrorScheduleInfo scheduleInfo : response.getSnapmirrorSchedules()) {
            if (scheduleInfo != null) {
                schedule = scheduleInfo;
                snapmirrorSchedules.put(destLocation, schedule);
            }
        }
        return schedule;
    }

    /**
     * Method to refresh SnapmirrorSchedule for the given volume and to force
     * re-fetch.
     *
     * @param destLocation
     * @return SnapmirrorSchedule
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public SnapmirrorScheduleInfo refreshAndFetchSnapmirrorSchedule(String destLocation)
            throws CredentialBankException, ZapiExecutionException {
        snapmirrorSchedules.remove(destLocation);
        return fetchSnapmirrorSchedule(destLocation);
    }

    /**
     * Method to return the Snapmirror relations for a given volume.
     *
     * @param forVol7Mode
     *            of type String
     * @return List of SnapmirrorStatusInfo
     * @throws CredentialBankException
     *             throws CredentialBank Exception
     * @throws ZapiExecutionException
     *             throws Zapi Execution exception
     * @throws JobManagerException
     */
    public List<SnapmirrorStatusInfo> fetchVolumeSnapmirrorInformation(String forVol7Mode)
            throws CredentialBankException, JobManagerException, ZapiExecutionException {
        // An empty cached list counts as absent, so volumes with no relations are queried again on
        // every call.
        if (CollectionUtils.isEmpty(volumeSnapmirrorRelations.get(forVol7Mode))) {
            List<SnapmirrorStatusInfo> snapmirrorStatusInfos = new ArrayList<>();
            SnapmirrorGetStatusResponse getStatusResponse = null;
            // Locations are built as "system:volume". The pfiler query is skipped when the system
            // name is empty.
            String systemName = outBound7ModeOps.get7ModeSystemName();
            if (!StringUtils.isEmpty(systemName)) {
                SnapmirrorGetStatusRequest getStatusRequest = new SnapmirrorGetStatusRequest();
                getStatusResponse = zapiRunner
                        .executeZapi(getStatusRequest
                                .withLocation(systemName + ":" + forVol7Mode));
                addSnapmirrrorStatusInfos(getStatusResponse, snapmirrorStatusInfos);
            }

            if (!"vfiler0".equalsIgnoreCase(zapiRunner.getVfiler())) {
                // need to check snapmirror for vfilers context
                String vfilerizedSystemName = zapiRunner.getVfiler();
                if (!StringUtils.isEmpty(vfilerizedSystemName)) {
                    SnapmirrorGetStatusRequest getStatusRequest = new SnapmirrorGetStatusRequest();
                    getStatusResponse = zapiRunner
                            .executeVfilerizedZapi(getStatusRequest
                                    .withLocation(vfilerizedSystemName
                                            + ":" + forVol7Mode));
                    addSnapmirrrorStatusInfos(getStatusResponse,
                            snapmirrorStatusInfos);
                }
            }
            // The pfiler results come first, then the vfiler results. The list is cached per
            // volume name, even when it is empty.
            volumeSnapmirrorRelations.put(forVol7Mode, snapmirrorStatusInfos);
        }
        return volumeSnapmirrorRelations.get(forVol7Mode);
    }

    /**
     * Refreshes snapmirror relations for the given volume.
     *
     * @param volName
     *            of type String.
     * @return List of SnapmirrorStatusInfo objects.
     * @throws CredentialBankException
     *             throws CredentialBank Exception
     * @throws ZapiExecutionException
     *             throws Zapi Execution exception
     * @throws JobManagerException
     */
    public List<SnapmirrorStatusInfo> refreshAndFetchVolumeSnapmirrorRelations(String volName)
            throws CredentialBankException, JobManagerException, ZapiExecutionException {
        volumeSnapmirrorRelations.remove(volName);
        return fetchVolumeSnapmirrorInformation(volName);
    }

    /**
     * Adds the valid relations of the response to the given list.
     *
     * @param getStatusResponse
     * @param snapmirrorStatusInfos
     */
    private void addSnapmirrrorStatusInfos(SnapmirrorGetStatusResponse getStatusResponse, List<SnapmirrorStatusInfo> snapmirrorStatusInfos) {
        if (getStatusResponse != null && !CollectionUtils.isEmpty(getStatusResponse.getSnapmirrorStatus())) {
            for (SnapmirrorStatusInfo snapmirrorStatus : getStatusResponse.getSnapmirrorStatus()) {
                if (!("-".equals(snapmirrorStatus.getSourceLocation())
                        || "-".equals(snapmirrorStatus.getDestinationLocation()))) {
                    snapmirrorStatusInfos.add(snapmirrorStatus);
                }
            }
        }
    }

    /**
     * Method to fetch SnapmirrorSyncSchedule for the given destination
     * location.
     * <ul>
     * <li>If we have them in the map return the object form the map.</li>
     * <li>Otherwise fetch them from the array, store them in the map and return
     * the value.</li>
     * <li>If they don't exist return null.</li>
     * </ul>
     *
     * @param destLocation
     *            of type String filer:vol
     * @return the SnapmirrorSyncScheduleInfo object
     * @throws ZapiExecutionException
     */
    public SnapmirrorSyncScheduleInfo fetchSnapmirrorSyncSchedule(String destLocation)
            throws CredentialBankException, ZapiExecutionException {
        SnapmirrorSyncScheduleInfo schedule = snapmirrorSyncSchedules.get(destLocation);
        if (schedule == null) {
            SnapmirrorListSyncScheduleRequest request = new SnapmirrorListSyncScheduleRequest();
            SnapmirrorListSyncScheduleResponse response = zapiRunner
                    .executeVfilerizedZapi(request
                            .withDestinationLocation(destLocation));
            // This follows the same vfiler-first, pfiler-fallback rule as fetchSnapmirrorSchedule,
            // applied to sync schedules.
            if (response != null && !CollectionUtils.isEmpty(response.getSnapmirrorSyncSchedules())) {
                schedule = populateSnapmirrorSyncSchedules(response, destLocation);

                // For a vfiler without a usable schedule, ask the pfiler.
                if (!"vfiler0".equals(zapiRunner.getVfiler())) {
                    SnapmirrorSyncScheduleInfo smSchedInfo = snapmirrorSyncSchedules.get(destLocation);
                    if (response != null
                            && (smSchedInfo == null || smSchedInfo
                                    .getSnapmirrorError() != null)) {
                        SnapmirrorListSyncScheduleRequest pFilerReq = new SnapmirrorListSyncScheduleRequest();
                        SnapmirrorListSyncScheduleResponse pFilerResp = zapiRunner
                                .executeZapi(pFilerReq
                                        .withDestinationLocation(destLocation));
                        if (pFilerResp != null
                                && !CollectionUtils
                                .isEmpty(pFilerResp
                                        .getSnapmirrorSyncSchedules())) {
                            schedule = populateSnapmirrorSyncSchedules(pFilerResp,
                                    destLocation);
                        }
                    }
                }

            }
        }

        return schedule;
    }

    private SnapmirrorSyncScheduleInfo populateSnapmirrorSyncSchedules(
            SnapmirrorListSyncScheduleResponse response, String destLocation) {
        SnapmirrorSyncScheduleInfo schedule = null;
        // The last non-null entry wins and is cached under the destination location.
        for (SnapmirrorSyncScheduleInfo scheduleInfo : response.getSnapmirrorSyncSchedules()) {
            if (scheduleInfo != null) {
                schedule = scheduleInfo;
                snapmirrorSyncSchedules.put(destLocation, schedule);
            }
        }
        return schedule;
    }

    /**
     * Method to refresh SnapmirrorSyncSchedule for the given destination
     * location.
     *
     * @param destLocation
     * @return SnapmirrorSyncScheduleInfo
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public SnapmirrorSyncScheduleInfo refreshAndFetchSnapmirrorSyncSchedule(String destLocation)
            throws CredentialBankException, ZapiExecutionException {
        snapmirrorSyncSchedules.remove(destLocation);
        return fetchSnapmirrorSyncSchedule(destLocation);
    }

    /**
     * Returns the SIS status of the volumes keyed by path.
     *
     * @return map of path and SIS status.
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public Map<String, DenseStatus> fetchVolumesSisStatus()
            throws CredentialBankException, ZapiExecutionException {
        // The map is filled only when it is empty and a SIS license is present. Without the
        // license an empty map is returned and no call is made.
        if (volumesSisStatus.isEmpty() && outBound7ModeOps.isSisLicensePresent()) {
            SisStatusRequest request = new SisStatusRequest();
            try {
                SisStatusResponse response = zapiRunner
                        .executeVfilerizedZapi(request);

                if (response != null && !CollectionUtils.isEmpty(response.getSisObject())) {
                    for (DenseStatus sisInfo : response.getSisObject()) {
                        // Entries are keyed by path, so a later entry with the same path replaces
                        // an earlier one.
                        volumesSisStatus.put(sisInfo.getPath(), sisInfo);
                    }
                }
            } catch (ZapiExecutionException e) {
                // This message means no volume has a status. It is treated as an empty result, and
                // every other failure is rethrown. A null message would throw NullPointerException
                // here.
                if (!e.getMessage().equals("No Status entry found.")) {
                    throw e;
                }
            }
        }
        return volumesSisStatus;
    }

    /**
     * Refreshes and returns the SIS status of the volumes keyed by path.
     *
     * @return map of path and SIS status.
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     *             Credential Bank exception
     */
    public Map<String, DenseStatus> refreshAndFetchVolumesSisStatus()
            throws CredentialBankException, ZapiExecutionException {
        volumesSisStatus.clear();
        return fetchVolumesSisStatus();
    }

    /**
     * Returns the Snapmirror relations for the given volume as source volume.
     *
     * @param volNameOrQtreePath
     * @return List of SnapmirrorStatusInfo
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<SnapmirrorStatusInfo> fetchSnapmirrorSourceRelations(String volNameOrQtreePath)
            throws CredentialBankException, ZapiExecutionException {
        List<SnapmirrorStatusInfo> sourceRelations = new ArrayList<>();
        List<SnapmirrorStatusInfo> allRelations = fetchSnapMirrorRelations();
        for (SnapmirrorStatusInfo statusInfo : allRelations) {
            if ("source".equals(statusInfo.getState())) {
                // A relation matches when its source is either the storage system name or the
                // vfiler name, each followed by ":" and the volume or qtree path.
                if (statusInfo.getSourceLocation().equals(
                        zapiRunner.getStorageSystemName() + ":" + volNameOrQtreePath)
                        || statusInfo.getSourceLocation().equals(
                        zapiRunner.getVfiler() + ":" + volNameOrQtreePath)) {
                    sourceRelations.add(statusInfo);
                }
            }
        }
        return sourceRelations;
    }

    /**
     * Returns the Snapmirror relations as Map of volume name and list of
     * Snapmirror relations as source volumes.
     *
     * @return Map of which key is source volume and the value is list of
     *         relations for the source volume.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, List<SnapmirrorStatusInfo>> fetchSnapmirrorSourceRelations()
            throws CredentialBankException, ZapiExecutionException {
        Map<String, List<SnapmirrorStatusInfo>> sourceRelationsMap = new HashMap<>();
        List<SnapmirrorStatusInfo> allRelations = fetchSnapMirrorRelations();
        for (SnapmirrorStatusInfo statusInfo : allRelations) {
            if ("source".equals(statusInfo.getState())
                    && StringUtils.isNotBlank(statusInfo.getSourceLocation())) {
                // The key is the second ':' field of "filer:vol", so the same volume name on
                // different filers shares one list.
                String[] splitFilerVol = statusInfo.getSourceLocation().split(":");
                if (splitFilerVol != null && splitFilerVol.length >= 2) {
                    String volumeName = splitFilerVol[1];
                    if (null == sourceRelationsMap.get(volumeName)) {
                        List<SnapmirrorStatusInfo> infos = new ArrayList<>();
                        sourceRelationsMap.put(volumeName, infos);
                    }
                    sourceRelationsMap.get(volumeName).add(statusInfo);
                }

            }
        }
        return sourceRelationsMap;
    }

    /**
     * Returns the Snapmirror relations as Map of volume name and list of
     * Snapmirror relations as source volumes.
     *
     * @return Map of which key is source volume and the value is list of
     *         relations for the source volume.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, List<SnapmirrorStatusInfo>> refreshAndFetchSnapmirrorSourceRelations()
            throws CredentialBankException, ZapiExecutionException {
        fetchedRelations = false;
        return fetchSnapmirrorSourceRelations();
    }

    /**
     * Returns the Snapmirror relations for the given volume as destination
     * volume.
     *
     * @param volNameOrQtreePath
     *            of type String
     * @return SnapmirrorStatusInfo
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public SnapmirrorStatusInfo fetchSnapmirrorDestinationRelation(String volNameOrQtreePath)
            throws CredentialBankException, ZapiExecutionException {
        SnapmirrorStatusInfo destRelation = null;
        List<SnapmirrorStatusInfo> allRelations = fetchSnapMirrorRelations();
        for (SnapmirrorStatusInfo statusInfo : allRelations) {
            // Every state other than "source" is treated as a destination. The first match in
            // fetch order is returned, or null if none matches.
            if (!"source".equals(statusInfo.getState())) {
                if (statusInfo.getDestinationLocation().equals(
                        zapiRunner.getStorageSystemName() + ":" + volNameOrQtreePath)
                        || statusInfo.getDestinationLocation().equals(
                        zapiRunner.getVfiler() + ":" + volNameOrQtreePath)) {
                    destRelation = statusInfo;
                    break;
                }
            }
        }
        return destRelation;
    }

    /**
     * Returns the Snapmirror relations as Map of volume name and the
     * Snapmirror relation as destination volume.
     *
     * @return Map of which key is destination volume and the value is the
     *         relation for the destination volume
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, SnapmirrorStatusInfo> fetchSnapmirrorDestinationRelation()
            throws CredentialBankException, ZapiExecutionException {
        Map<String, SnapmirrorStatusInfo> destRelationMap = new HashMap<>();
        List<SnapmirrorStatusInfo> allRelations = fetchSnapMirrorRelations();
        for (SnapmirrorStatusInfo statusInfo : allRelations) {
            if (!"source".equals(statusInfo.getState())) {
                if (StringUtils.isNotBlank(statusInfo.getDestinationLocation())) {
                    String[] splitFilerVol = statusInfo.getDestinationLocation().split(":");
                    if (splitFilerVol != null && splitFilerVol.length >= 2) {
                        String volumeName = splitFilerVol[1];
                        // Only one relation is kept per volume name: a later relation replaces an
                        // earlier one.
                        destRelationMap.put(volumeName, statusInfo);
                    }
                }
            }
        }

        return destRelationMap;
    }

    /**
     * Returns the Snapmirror relations as Map of volume name and the
     * Snapmirror relation as destination volume.
     *
     * @return Map of which key is destination volume and the value is the
     *         relation for the destination volume
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, SnapmirrorStatusInfo> refreshAndFetchSnapmirrorDestinationRelation()
            throws CredentialBankException, ZapiExecutionException {
        fetchedRelations = false;
        return fetchSnapmirrorDestinationRelation();
    }

    /**
     * Returns the Snapmirror destinations.
     *
     * @return Map of volume name and destination list for key pair
     * @throws CredentialBankException
     *             throws CredentialBank Exception
     * @throws ZapiExecutionException
     *             throws Zapi Execution exception
     */
    public Map<String, List<DestinationInfo>> fetchSnapmirrorDestinations()
            throws CredentialBankException, ZapiExecutionException {
        if (!fetchedDestinations) {
            try {
                destRelationsMap.clear();
                List<DestinationInfo> snapMirrorDestinations = new ArrayList<>();
                SnapmirrorListDestinationsRequest request = new SnapmirrorListDestinationsRequest();
                SnapmirrorListDestinationsResponse response = zapiRunner
                        .executeZapi(request);
                // The flag is set before the results are parsed, so a failure later on still marks
                // the cache as fetched.
                fetchedDestinations = true;

                if (response != null && !CollectionUtils.isEmpty(response.getDestinations())) {
                    snapMirrorDestinations.addAll(response.getDestinations());
                }
                if (!"vfiler0".equalsIgnoreCase(zapiRunner.getVfiler())) {
                    // also list the destinations from the vfiler context
                    response = null;
                    // The same request object is sent again, this time in the vfiler context.
                    response = zapiRunner.executeVfilerizedZapi(request);
                    if (response != null && !CollectionUtils.isEmpty(response.getDestinations())) {
                        snapMirrorDestinations.addAll(response.getDestinations());
                    }
                }

                for (DestinationInfo destinationInfo : snapMirrorDestinations) {
                    // Source Location is in the form filer:vol
                    if (StringUtils.isNotBlank(destinationInfo.getSourceLocation())) {
                        // Destinations are grouped by the volume part of the source "filer:vol".
                        // Entries without a ':' are dropped.
                        String[] splitFilerVol = destinationInfo.getSourceLocation().split(":");
                        if (splitFilerVol != null && splitFilerVol.length >= 2) {
                            String volumeName = splitFilerVol[1];
                            if (null == destRelationsMap.get(volumeName)) {
                                List<DestinationInfo> infos = new ArrayList<>();
                                destRelationsMap.put(volumeName, infos);
                            }
                            destRelationsMap.get(volumeName).add(destinationInfo);
                        }
                    }
                }

            } catch (ZapiExecutionException e) {
                // A missing license ends the fetch with whatever map is present, possibly cleared
                // and empty, and the call is not repeated until a refresh. Any other error is
                // rethrown, with the flag already set.
                fetchedDestinations = true;
                if (ErrorEnum.EAPILICENSE.getCode() != e.getErrorCode()) {
                    throw e;
                }
            }
        }
        return destRelationsMap;
    }

    /**
     * Returns the Snapmirror destinations.
     *
     * @return Map of volume name and list of destinations.
     * @throws CredentialBankException
     *             throws CredentialBank Exception
     * @throws ZapiExecutionException
     *             throws Zapi Execution exception
     */
    public Map<String, List<DestinationInfo>> refreshAndfetchSnapmirrorDestinations()
            throws CredentialBankException, ZapiExecutionException {
        fetchedDestinations = false;
        return fetchSnapmirrorDestinations();
    }

    /**
     * Find Snapvaults.
     *
     * @return snapvaultStatusInfos
     * @throws ZapiExecutionException
     *             throws Zapi Execution exception
     * @throws CredentialBankException
     *             throws CredentialBank Exception
     */
    public List<SnapvaultStatusInfo> fetchSnapvaultStatusInfos()
            throws CredentialBankException, ZapiExecutionException {
        if (!snapvalutStatusInfosFetched) {
            snapvaultStatusInfos.clear();
            // The secondary license takes precedence. The primary APIs are used only when it is
            // absent, and with neither license the result is an empty list that is still marked as
            // fetched.
            if (outBound7ModeOps.isSnapVaultLicensePresent("sv_ontap_sec")) {
                // fetch using the secondary relationship APIs
                List<SnapvaultStatusInfo> snapvaultRelations = fetchSnapvaultInformationUsingSecondary(SevenModeFilerContext.VFILER);
                if (!CollectionUtils.isEmpty(snapvaultRelations)) {
                    this.snapvaultStatusInfos.addAll(snapvaultRelations);
                }

                if (!"vfiler0".equals(zapiRunner.getVfiler())) {
                    List<SnapvaultStatusInfo> snapvaultPfilerRelations = fetchSnapvaultInformationUsingSecondary(SevenModeFilerContext.PFILER);
                    if (!CollectionUtils.isEmpty(snapvaultPfilerRelations)) {
                        this.snapvaultStatusInfos.addAll(snapvaultPfilerRelations);
                    }
                }
            } else if (outBound7ModeOps.isSnapVaultLicensePresent("sv_ontap_pri")) {
                // fetch using the primary relationship APIs
                List<SnapvaultStatusInfo> snapvaultRelations = fetchSnapvaultInformationUsingPrimary(SevenModeFilerContext.VFILER);
                if (!CollectionUtils.isEmpty(snapvaultRelations)) {
                    this.snapvaultStatusInfos.addAll(snapvaultRelations);
                }

                if (!"vfiler0".equals(zapiRunner.getVfiler())) {
                    List<SnapvaultStatusInfo> snapvaultPfilerRelations = fetchSnapvaultInformationUsingPrimary(SevenModeFilerContext.PFILER);
                    if (!CollectionUtils.isEmpty(snapvaultPfilerRelations)) {
                        this.snapvaultStatusInfos.addAll(snapvaultPfilerRelations);
                    }
                }
            }

            snapvalutStatusInfosFetched = true;
        }
        return snapvaultStatusInfos;
    }

    /**
     * Find Snapvaults.
     *
     * @return snapvaultStatusInfos
     * @throws ZapiExecutionException
     *             throws Zapi Execution exception
     * @throws CredentialBankException
     *             throws CredentialBank Exception
     */
    private List<SnapvaultStatusInfo> fetchSnapvaultInformationUsingSecondary(
            SevenModeFilerContext context)
            throws CredentialBankException,  ZapiExecutionException {
        List<SnapvaultStatusInfo> snapvaultRelations = new ArrayList<>();
        StorageSystemVersion storageSystemVersion = zapiRunner.getStorageSystemVersion();
        // Older versions without the snapvault zapi fall back to parsing CLI output. That path
        // ignores the context argument, so it is read for the vfiler context only.
        if (StorageSystemVersionUtils.isUnsupportedSnapVaultZapiOntapVersion(storageSystemVersion)) {
            if (context == SevenModeFilerContext.VFILER) {
                snapvaultRelations.addAll(getSnapvaultRelationsFromCliResponse(zapiRunner));
            }
        } else {
            SnapvaultSecondaryRelationshipStatusListIterStartRequest startRequest = new SnapvaultSecondaryRelationshipStatusListIterStartRequest();
            SnapvaultSecondaryRelationshipStatusListIterStartResponse startResponse = null;
            if (context == SevenModeFilerContext.VFILER) {
                startResponse = zapiRunner
                        .executeVfilerizedZapi(startRequest);
            } else {
                startResponse = zapiRunner
                        .executeZapi(startRequest);
            }
            // The start call reports the total number of records. The loop runs while each next
            // call returns records, at most 100 per call, and stops at the first empty page.
            int nextRecords = startResponse.getRecords();
            SnapvaultSecondaryRelationshipStatusListIterNextRequest nextRequest = new SnapvaultSecondaryRelationshipStatusListIterNextRequest();
            nextRequest.withMaximum(100);
            nextRequest.withTag(startResponse.getTag());

            while (nextRecords > 0) {
                SnapvaultSecondaryRelationshipStatusListIterNextResponse nextResponse = null;
                if (context == SevenModeFilerContext.VFILER) {
                    nextResponse = zapiRunner
                            .executeVfilerizedZapi(nextRequest);
                } else {
                    nextResponse = zapiRunner
                            .executeZapi(nextRequest);
                }
                nextRecords = nextResponse.getRecords();
                if (nextRecords > 0) {
                    snapvaultRelations.addAll(nextResponse.getRecordList());
                }
            }

            // The end call uses the start tag so the iterator is closed in the same context it was
            // opened in. It is skipped if any next call throws.
            SnapvaultSecondaryRelationshipStatusListIterEndRequest endRequest = new SnapvaultSecondaryRelationshipStatusListIterEndRequest();
            if (context == SevenModeFilerContext.VFILER) {
                zapiRunner.executeVfilerizedZapi(endRequest.withTag(startResponse.getTag()));
            } else {
                zapiRunner.executeZapi(endRequest.withTag(startResponse.getTag()));
            }
        }
        return snapvaultRelations;
    }

    /**
     * Find Snapvaults.
     *
     * @return snapvaultStatusInfos
     * @throws ZapiExecutionException
     *             throws Zapi Execution exception
     * @throws CredentialBankException
     *             throws CredentialBank Exception
     */
    private List<SnapvaultStatusInfo> fetchSnapvaultInformationUsingPrimary(SevenModeFilerContext context)
            throws CredentialBankException, ZapiExecutionException {
        List<SnapvaultStatusInfo> snapvaultRelations = new ArrayList<>();
        StorageSystemVersion storageSystemVersion = zapiRunner.getStorageSystemVersion();
        if (StorageSystemVersionUtils.isUnsupportedSnapVaultZapiOntapVersion(storageSystemVersion)) {
            if (context == SevenModeFilerContext.VFILER) {
                snapvaultRelations.addAll(getSnapvaultRelationsFromCliResponse(zapiRunner));
            }
        } else {
            SnapvaultPrimaryRelationshipStatusListIterStartRequest startRequest = new SnapvaultPrimaryRelationshipStatusListIterStartRequest();
            SnapvaultPrimaryRelationshipStatusListIterStartResponse startResponse = null;
            if (context == SevenModeFilerContext.VFILER) {
                startResponse = zapiRunner
                        .executeVfilerizedZapi(startRequest);
            } else {
                startResponse = zapiRunner
                        .executeZapi(startRequest);
            }
            // This uses the same iterator protocol as the secondary path: start, pages of up to
            // 100 records until an empty page, then end with the same tag.
            int nextRecords = startResponse.getRecords();
            SnapvaultPrimaryRelationshipStatusListIterNextRequest nextRequest = new SnapvaultPrimaryRelationshipStatusListIterNextRequest();
            nextRequest.withMaximum(100);
            nextRequest.withTag(startResponse.getTag());

            while (nextRecords > 0) {
                SnapvaultPrimaryRelationshipStatusListIterNextResponse nextResponse = null;
                if (context == SevenModeFilerContext.VFILER) {
                    nextResponse = zapiRunner
                            .executeVfilerizedZapi(nextRequest);
                } else {
                    nextResponse = zapiRunner
                            .executeZapi(nextRequest);
                }
                nextRecords = nextResponse.getRecords();
                if (nextRecords > 0) {
                    snapvaultRelations.addAll(nextResponse.getRecordList());
                }
            }

            SnapvaultPrimaryRelationshipStatusListIterEndRequest endRequest = new SnapvaultPrimaryRelationshipStatusListIterEndRequest();
            if (context == SevenModeFilerContext.VFILER) {
                zapiRunner.executeVfilerizedZapi(endRequest.withTag(startResponse.getTag()));
            } else {
                zapiRunner.executeZapi(endRequest.withTag(startResponse.getTag()));
            }
        }
        return snapvaultRelations;
    }

    /**
     * Get snapvault relations from the system cli response.
     *
     * @param zapiRunner
     * @return list of snapvault relations parsed from the cli output
     * @throws CredentialBankException
     *             throws CredentialBank Exception
     * @throws ZapiExecutionException
     *             throws Zapi Execution exception
     */
    public static List<SnapvaultStatusInfo> getSnapvaultRelationsFromCliResponse(ZapiRunner7Mode zapiRunner)
            throws CredentialBankException, ZapiExecutionException {
        // The CLI output is always read in the vfiler context, whatever context the caller asked
        // for. The zapi path of each caller picks its context itself.
        SystemCliResponse cliResponse = zapiRunner.executeVfilerizedSystemCli("snapvault status -l");
        List<SnapvaultStatusInfo> snapvaultRelations = new ArrayList<>();
        String cliOutput = null;
        if (cliResponse != null) {
            cliOutput = cliResponse.getCliOutput();

            // A null or whitespace-only output gives an empty list instead of an error.
            if (cliOutput != null && StringUtils.isNotEmpty(cliOutput.trim())) {
                cliOutput = cliOutput.trim();
            } else {
                LOGGER.info("snapvault status -l returns no content");
                return snapvaultRelations;
            }

            // Adding the filer response to buffer reader to parse each of
            // the line.
            BufferedReader outputReader = new BufferedReader(new StringReader(cliOutput));
            SnapvaultStatusInfo snapvaultStatusInfo = null;
            String responseData = null;
            try {
                // Splits each non-blank line at ':' so that element 0 is the key and the rest are
                // values. A value that itself holds ':' is split too, so for "Lag: 01:02:03" the
                // three time parts land in separate elements.
                while ((responseData = outputReader.readLine()) != null) {
                    if (StringUtils.isNotEmpty(responseData.trim())) {
                        String[] response = responseData.split(":");
                        if (response != null && response.length > 0) {
                            String key = response[0];
                            if (key != null && !"".equalsIgnoreCase(key.trim())) {
                                key = key.trim();
                                // A "Source" line starts a new relation. Whatever record was being
                                // built is added to the list first, so the records keep the order
                                // of the output.
                                if ("Source".equalsIgnoreCase(key)) {
                                    if (snapvaultStatusInfo != null) {
                                        snapvaultRelations.add(snapvaultStatusInfo);
                                    }
                                    snapvaultStatusInfo = new SnapvaultStatusInfo();
                                    addValuesToSnapVaultInfo(key, response, snapvaultStatusInfo);
                                } else {
                                    // Lines that come before the first "Source" line have no
                                    // record to go into, so they are dropped.
                                    if (snapvaultStatusInfo != null) {
                                        addValuesToSnapVaultInfo(key, response, snapvaultStatusInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException from reading a StringReader is surfaced as a
                // ZapiExecutionException, so callers handle one exception type for both the zapi
                // path and the CLI path.
                e.printStackTrace();
                LOGGER.error("Failed to parse response");
                throw new ZapiExecutionException(new ApiExecutionException(e.getMessage(), e));
            }
            // The last record is never followed by another "Source" line, so it is added here. If
            // no "Source" line appeared at all, the list stays empty.
            if (snapvaultStatusInfo != null) {
                snapvaultRelations.add(snapvaultStatusInfo);
            }
        }
        return snapvaultRelations;
    }

    /**
     * Adds corresponding data to {@code snapvaultStatusInfo} for the given {@code key}.
     *
     * @param key              key name
     * @param response         string array containing key and values
     * @param snapvaultStatusInfo SnapvaultStatusInfo object to be updated
     * @return updated {@code snapvaultStatusInfo}
     */
    private static SnapvaultStatusInfo addValuesToSnapVaultInfo(String key, String response[],
                                                                SnapvaultStatusInfo snapvaultStatusInfo) {
        // Values are taken by position after the key: resSplit_1 is the first value, and
        // resSplit_2 and resSplit_3 are non-null only when the line held that many ':' separators.
        Map<String, String> responseValue = getResponseValues(response);
        String resSplit_1 = responseValue.get("resSplit_1");
        String resSplit_2 = responseValue.get("resSplit_2");
        String resSplit_3 = responseValue.get("resSplit_3");

        if ("Source".equalsIgnoreCase(key)) {
            // For "Source: filer:/vol/v" the split gives resSplit_1 = "filer" and resSplit_2 =
            // "/vol/v". The filer name and the path are stored separately.
            snapvaultStatusInfo.setSourceSystem(resSplit_1);
            snapvaultStatusInfo.setSourcePath(resSplit_2);
        } else if ("Destination".equalsIgnoreCase(key)) {
            snapvaultStatusInfo.setDestinationSystem(resSplit_1);
            snapvaultStatusInfo.setDestinationPath(resSplit_2);
        } else if ("Status".equalsIgnoreCase(key)) {
            // Status, State and the last transfer type are lower-cased. The matching in
            // fetchSnapvaultSourceRelations compares State with "source" exactly.
            snapvaultStatusInfo.setStatus(resSplit_1 != null ? resSplit_1.toLowerCase() : null);
        } else if ("Progress".equalsIgnoreCase(key)) {
            if (resSplit_1 != null) {
                // Only a value of exactly two space-separated tokens is read, for example "120
                // KB", giving 120. Any other shape leaves the progress unset.
                String transferSize[] = resSplit_1.split(" ");
                if (transferSize != null && transferSize.length == 2 && transferSize[0] != null) {
                    snapvaultStatusInfo.setTransferProgress(convertToLong(transferSize[0].trim()));
                }
            }
        } else if ("State".equalsIgnoreCase(key)) {
            snapvaultStatusInfo.setState(resSplit_1 != null ? resSplit_1.toLowerCase() : null);
        } else if ("Lag".equalsIgnoreCase(key)) {
            // Lag is given as hh:mm:ss. For "01:02:03" this gives 3600 + 120 + 3 = 3723 seconds.
            // That number is passed to DateTime as epoch milliseconds. If no part is a number,
            // getSeconds returns null and the DateTime is the current time.
            snapvaultStatusInfo.setLagTime(new DateTime(getSeconds(resSplit_1, resSplit_2, resSplit_3)));
        } else if ("Mirror Timestamp".equalsIgnoreCase(key)) {
            // the mirror timestamp is not stored
        } else if ("Base Snapshot".equalsIgnoreCase(key)) {
            snapvaultStatusInfo.setBaseSnapshot(resSplit_1);
        } else if ("Current Transfer Type".equalsIgnoreCase(key)) {
            snapvaultStatusInfo.setCurrentTransferType(resSplit_1);
        } else if ("Current Transfer Error".equalsIgnoreCase(key)) {
            snapvaultStatusInfo.setCurrentTransferError(resSplit_1);
        } else if ("Contents".equalsIgnoreCase(key)) {
            snapvaultStatusInfo.setContents(resSplit_1);
        } else if ("Last Transfer Type".equalsIgnoreCase(key)) {
            snapvaultStatusInfo.setLastTransferType(resSplit_1 != null ? resSplit_1.toLowerCase() : null);
        } else if ("Last Transfer Size".equalsIgnoreCase(key)) {
            if (resSplit_1 != null) {
                String transferSize[] = resSplit_1.split(" ");
                if (transferSize != null && transferSize.length == 2 && transferSize[0] != null) {
                    // Unlike the Progress branch, this uses Long.parseLong directly, so a first
                    // token that is not a number throws NumberFormatException out of the parser.
                    Long size = Long.parseLong(transferSize[0].trim());
                    snapvaultStatusInfo.setLastTransferSize(size);
                }
            }
        } else if ("Last Transfer Duration".equalsIgnoreCase(key)) {
            // The duration is stored as a plain number of seconds, for example "0:00:45" gives 45.
            snapvaultStatusInfo.setLastTransferDuration(getSeconds(resSplit_1, resSplit_2, resSplit_3));
        } else if ("Last Transfer From".equalsIgnoreCase(key)) {
            snapvaultStatusInfo.setLastTransferFromSystem(resSplit_1);
            snapvaultStatusInfo.setLastTransferFromPath(resSplit_2);
        }
        return snapvaultStatusInfo;
    }

    /**
     * Returns total number of seconds combining {@code hour}, {@code minutes} and {@code seconds}
     * <p>
     * Parameters that are null or not numbers are ignored.
     *
     * @param hour    hour part of time
     * @param minutes minutes part of time
     * @param seconds seconds part of time
     * @return total number of seconds combining {@code hour}, {@code minutes} and {@code seconds},
     *         or null if none of them is a number
     */
    public static Long getSeconds(String hour, String minutes, String seconds) {
        // Each part is handled on its own: a null or non-numeric part adds nothing. The result is
        // null only when all three parts fail.
        Long hr = convertToLong(hour);
        Long min = convertToLong(minutes);
        Long sec = convertToLong(seconds);

        Long totalSeconds = null;
        if (sec != null) {
            totalSeconds = sec;
        }

        if (min != null) {
            if (totalSeconds == null) {
                totalSeconds = min * 60;
            } else {
                totalSeconds += min * 60;
            }

        }

        if (hr != null) {
            if (totalSeconds == null) {
                totalSeconds = hr * 60 * 60;
            } else {
                totalSeconds += hr * 60 * 60;
            }
        }

        return totalSeconds;
    }

    /**
     * Returns null for null or non-numeric input, never throws. Surrounding whitespace is trimmed
     * before parsing.
     */
    public static Long convertToLong(String value) {
        Long val = null;
        if (value == null) {
            return val;
        } else {
            try {
                val = Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                // not a number, null is returned
            }
        }
        return val;
    }

    /**
     * Returns the trimmed values following the key, stored under
     * "resSplit_1" to "resSplit_3".
     *
     * @param response
     * @return map of the values
     */
    private static Map<String, String> getResponseValues(String[] response) {

        String resSplit_1 = null;
        String resSplit_2 = null;
        String resSplit_3 = null;
        // The array still holds the key at index 0, so a length of 4 means three values. A length
        // of 1, or more than 4, leaves all three values null.
        if (response.length == 4) {
            resSplit_1 = response[1];
            if (resSplit_1 != null) {
                resSplit_1 = resSplit_1.trim();
            }
            resSplit_2 = response[2];
            if (resSplit_2 != null) {
                resSplit_2 = resSplit_2.trim();
            }
            resSplit_3 = response[3];
            if (resSplit_3 != null) {
                resSplit_3 = resSplit_3.trim();
            }
        } else if (response.length == 3) {
            resSplit_1 = response[1];
            if (resSplit_1 != null) {
                resSplit_1 = resSplit_1.trim();
            }
            resSplit_2 = response[2];
            if (resSplit_2 != null) {
                resSplit_2 = resSplit_2.trim();
            }
        } else if (response.length == 2) {
            resSplit_1 = response[1];
            if (resSplit_1 != null) {
                resSplit_1 = resSplit_1.trim();
            }
        }

        // Missing values are stored as null, so callers can call get without checking for the key.
        Map<String, String> responseValue = new HashMap<String, String>();
        responseValue.put("resSplit_1", resSplit_1);
        responseValue.put("resSplit_2", resSplit_2);
        responseValue.put("resSplit_3", resSplit_3);
        return responseValue;
    }

    /**
     * Refresh and fetches the Snapvaults.
     *
     * @return List of SnapvaultStatusInfo of type SnapvaultStatusInfo
     * @throws ZapiExecutionException
     *             throws Zapi Execution exception
     * @throws CredentialBankException
     *             throws CredentialBank Exception
     */
    public List<SnapvaultStatusInfo> refreshAndFetchSnapvaultStatusInfos()
            throws CredentialBankException, ZapiExecutionException {
        snapvalutStatusInfosFetched = false;
        return fetchSnapvaultStatusInfos();
    }

    /**
     * Returns the Snapvault relations for the given volume as source volume.
     *
     * @param volPathOrQtreePath
     *            of type String
     * @return List of SnapvaultStatusInfo
     * @throws CredentialBankException
     *            throws CredentialBank Exception
     * @throws ZapiExecutionException
     *            throws Zapi Execution exception
     */
    public List<SnapvaultStatusInfo> fetchSnapvaultSourceRelations(String volPathOrQtreePath)
            throws CredentialBankException, ZapiExecutionException {
        List<SnapvaultStatusInfo> sourceRelations = new ArrayList<>();
        List<SnapvaultStatusInfo> allRelations = fetchSnapvaultStatusInfos();
        for (SnapvaultStatusInfo statusInfo : allRelations) {
            if ("source".equals(statusInfo.getState())) {
                // For the default vfiler the source system must equal the storage system name. For
                // any other vfiler it must equal the vfiler name.
                if ("vfiler0".equals(zapiRunner.getVfiler())) {
                    if (statusInfo.getSourceSystem().equals(zapiRunner.getStorageSystemName())
                            && statusInfo.getSourcePath().equals(volPathOrQtreePath)) {
                        sourceRelations.add(statusInfo);
                    }
                } else {
                    if (statusInfo.getSourceSystem().equals(zapiRunner.getVfiler())
                            && statusInfo.getSourcePath().equals(volPathOrQtreePath)) {
                        sourceRelations.add(statusInfo);
                    }
                }
            }
        }
        return sourceRelations;
    }

    /**
     * Returns the Snapvault relations for the given volume as destination
     * volume.
     *
     * @param volPathOrQtreePath
     *            of type String
     * @return SnapvaultStatusInfo
     * @throws CredentialBankException
     *             throws CredentialBank Exception
     * @throws ZapiExecutionException
     *             throws Zapi Execution exception
     */
    public SnapvaultStatusInfo fetchSnapvaultDestinationRelation(String volPathOrQtreePath)
            throws CredentialBankException, ZapiExecutionException {
        SnapvaultStatusInfo destinationRelation = null;
        List<SnapvaultStatusInfo> allRelations = fetchSnapvaultStatusInfos();
        for (SnapvaultStatusInfo statusInfo : allRelations) {
            // States other than "source" are treated as destinations. A match on either the
            // storage system name or the vfiler name returns the first such relation.
            if ("source".equals(statusInfo.getState())) {
                continue;
            }
            if (statusInfo.getDestinationSystem().equals(
                    zapiRunner.getStorageSystemName())
                    && statusInfo.getDestinationPath().equals(
                    volPathOrQtreePath)) {
                destinationRelation = statusInfo;
                break;
            }
            if (statusInfo.getDestinationSystem().equals(zapiRunner.getVfiler())
                    && statusInfo.getDestinationPath().equals(
                    volPathOrQtreePath)) {
                destinationRelation = statusInfo;
                break;
            }
        }
        return destinationRelation;
    }

    public BigInteger fetchVolumeSnapshotSpaceAvailable(String volumeName)
            throws CredentialBankException, ZapiExecutionException {
        // A value of -1 is returned when the response is null, and that result is not cached.
        BigInteger spaceAvailable = new BigInteger("-1");
        // A stored value is reused. A null value from the response is stored too, but it counts as
        // absent, so the next call queries again.
        if (volumeSnapshotSpaceInfos.get(volumeName) == null) {
            SnapshotVolumeInfoRequest request = new SnapshotVolumeInfoRequest();

            SnapshotVolumeInfoResponse response = zapiRunner
                    .executeVfilerizedZapi(request.withVolume(volumeName));
            if (response != null) {
                spaceAvailable = response.getSizeAvailable();
                volumeSnapshotSpaceInfos.put(volumeName, spaceAvailable);
            }
        } else {
            spaceAvailable = volumeSnapshotSpaceInfos.get(volumeName);
        }
        return spaceAvailable;
    }

    public ReplicationTransferInfo fetchAvailableVolumeSnapMirrorSourceTokens()
            throws CredentialBankException, ZapiExecutionException {
        ReplicationTransferInfo replicationTransferInfo = null;
        SystemAvailableReplicationTransfersRequest request = new SystemAvailableReplicationTransfersRequest();

        SystemAvailableReplicationTransfersResponse replicationInfoRes = zapiRunner
                .executeZapi(request);
        // Only the entry of type "volume_snapmirror_source" is returned, or null if the table
        // lacks it.
        if (replicationInfoRes != null && !CollectionUtils.isEmpty(replicationInfoRes.getReplicationTransferTable())) {
            // first entry for volume snapmirror source transfers
            for (ReplicationTransferInfo replicationInfo : replicationInfoRes.getReplicationTransferTable()) {
                if (replicationInfo.getReplicationType().equalsIgnoreCase("volume_snapmirror_source")) {
                    replicationTransferInfo = replicationInfo;
                    break;
                }
            }
        }
        return replicationTransferInfo;
    }
}
