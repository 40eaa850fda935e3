/*
 * Sets up cluster-to-7-Mode transition peering and diagonal SnapMirror relationships for a
 * secondary transition session, then resyncs them, recording each outcome as a result entry on the
 * operation. establishDiagonalSnapmirrorForSession runs four steps in a fixed order: peering,
 * relationship status lookup, creation and resync. The lookup fills two instance lists: volumes
 * with no relationship and volumes in the broken-off state. Creation reads the first list and
 * appends to the second, and resync reads the second. The request objects built in the constructor
 * are shared by every volume, and only the per-volume fields change at each call.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.snapmirror.SnapmirrorCreateRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorResyncRequest;
import com.soltevo.ontap.api.vserverpeertransition.VserverPeerTransitionCreateRequest;
import com.soltevo.ontap.api.vserverpeertransition.VserverPeerTransitionGetRequest;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.DpgCtaJson;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Works on behalf of one AbstractOp, reading that operation's session, volume map and ZAPI
 * runners, and reporting back through its addResultEntry.
 */
public class SecondaryCutoverHelper {

    public static final Logger LOGGER = LoggerFactory.getLogger(SecondaryCutoverHelper.class);

    /**
     * Message definitions from the COMPLETE messages file, keyed by ids such as
     * "complete.secondary.transition.peer.create". Each definition returns a result entry for an
     * outcome key such as "success" or "failure".
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;
    /**
     * Keyed by 7-Mode volume name; each value carries the clustered destination volume name. Every
     * per-volume loop in this class walks this map.
     */
    private final transient Map<String, CmodeVolumeInfo> volumeMap;
    private final transient AbstractOp operation;
    private final transient TransitionZapiRunners zapiRunners;
    private final transient SessionInfoCache session;
    private final transient DpgCtaJson dpgCtaJson;
    private final transient SnapmirrorHelper snapmirrorHelper;
    /**
     * 7-Mode volumes whose diagonal relationship lookup failed with EOBJECTNOTFOUND.
     * createDiagonalVsmRelationships creates relationships only for these volumes.
     */
    private final transient List<String> NO_RELATIONSHIP_LIST = new ArrayList<>();
    /**
     * 7-Mode volumes to resync: those whose relationship was found broken-off, plus those whose
     * relationship was just created.
     */
    private final transient List<String> diagonalBrokenList = new ArrayList<>();
    private final transient SecondaryRequiredOriginPrimaryInfo secondaryRequiredOriginPrimaryInfo;

    /**
     * Request templates built once with the session vserver and the operation's cluster as the
     * local or destination side. Per-volume values such as the volume, source, schedule and
     * throttle are applied at each call.
     */
    private final transient VserverPeerTransitionCreateRequest peerCreateRequest;
    private final transient SnapmirrorResyncRequest resyncRequest;
    private final transient SnapmirrorCreateRequest vsmCreateRequest;
    private final transient SnapmirrorGetRequest vsmGetRequest;

    /**
     * Loads the COMPLETE operational messages and takes the session, volume map and ZAPI runners
     * from the given operation. The destination vserver and cluster are fixed here for every later
     * request.
     */
    public SecondaryCutoverHelper(AbstractOp operation, SnapmirrorHelper snapmirrorHelper) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {
        operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
        this.operation = operation;
        session = this.operation.getSessionInfoCache();
        volumeMap = this.operation.getVolumeMap();
        zapiRunners = this.operation.getZapiRunners();
        this.dpgCtaJson = new DpgCtaJson(session);
        this.snapmirrorHelper = snapmirrorHelper;
        secondaryRequiredOriginPrimaryInfo = new SecondaryRequiredOriginPrimaryInfo(
                operation, TransitionOperation.CUTOVER);

        peerCreateRequest = new VserverPeerTransitionCreateRequest()
                .withLocalVserver(session.getVserverName()).withReturnRecord(true);

        resyncRequest = new SnapmirrorResyncRequest()
                .withDestinationVserver(session.getVserverName())
                .withDestinationCluster(operation.getClusterName());

        vsmCreateRequest = new SnapmirrorCreateRequest()
                .withDestinationVserver(session.getVserverName())
                .withDestinationCluster(operation.getClusterName());

        vsmGetRequest = new SnapmirrorGetRequest()
                .withDestinationVserver(session.getVserverName())
                .withDestinationCluster(operation.getClusterName());
    }

    /**
     * Delegates to init on the origin-primary info object. The later source-string, primary-volume
     * and source-provided lookups go through that same object.
     */
    public void collect7To7SnapmirrorRelationsInfo() throws ZapiExecutionException,
            CredentialBankException, TransitionSessionException, JobManagerException,
            TransitionMessagesException,
            TransitionOperationException {
        secondaryRequiredOriginPrimaryInfo.init();
    }

    /**
     * Does nothing except for SECONDARY sessions. A peering failure returns false right away and
     * skips all relationship work. The steps after that return nothing, so the result comes from
     * the job's success-so-far state rather than from those steps.
     */
    public boolean establishDiagonalSnapmirrorForSession() throws
            TransitionSessionException,
            CredentialBankException,
            TransitionOperationException,
            JobManagerException {
        TransitionSessionType sessionType = session.getType();

        if (sessionType == TransitionSessionType.SECONDARY) {
            if (!establishDiagonalPeering()) {
                return false;
            }
            fetchDiagonalVsmRelationshipsStatus();
            createDiagonalVsmRelationships();
            resyncDiagonalVsmRelations();
        }
        return operation.getJob().isJobSuccessSoFar();
    }

    /**
     * For each 7-Mode primary, checks for a transition peer at its data-copy IP and creates one
     * only when the check reports EOBJECTNOTFOUND. Each IP ends up in one of four lists, and each
     * non-empty list produces one result entry. Returns false only if a create or a check failed.
     * For example, with three primaries where one peer exists, one is created and one check fails
     * with another error, three entries are added and the method returns false.
     */
    private boolean establishDiagonalPeering() throws CredentialBankException,
            TransitionSessionException,
            TransitionOperationException {

        List<AffectedObject> successList = new ArrayList<>();
        List<AffectedObject> alreadyAvailableList = new ArrayList<>();
        List<AffectedObject> failedToCreateList = new ArrayList<>();
        List<AffectedObject> failedToCheckList = new ArrayList<>();

        for (Map.Entry<String, SevenModePrimaryInfo> sevenModePrimaryEntry : session
                .getSevenModePrimaryStorageInfoMap().entrySet()) {
            String dataCopyIpAddress = sevenModePrimaryEntry.getValue().getDataCopyIpaddress();
            try {
                zapiRunners.executeCModeZapi(
                        new VserverPeerTransitionGetRequest()
                                .withLocalVserver(session.getVserverName())
                                .withSrcFilerName(dataCopyIpAddress));
                // Reaching this line means the get request succeeded, so the peer already exists
                // and no create is attempted.
                alreadyAvailableList.add(AffectedObjectUtils.get7ModeIpAO(dataCopyIpAddress));
            } catch (ZapiExecutionException ze) {
                // Only a not-found error leads to a create. Any other error leaves the peer state
                // unknown, so the IP is reported as failed to check instead.
                if (ze.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                    try {
                        // An empty or null multipathing address becomes null, so it reaches the
                        // create request as null rather than as an empty string.
                        String multiPathingIP = StringUtils
                                .isEmpty(sevenModePrimaryEntry.getValue().getMultipathingIpaddress()) ? null
                                : sevenModePrimaryEntry.getValue()
                                        .getMultipathingIpaddress();
                        // peerCreateRequest is shared across primaries; its source filer and
                        // multipath address are applied again for every IP.
                        zapiRunners.executeCModeZapi(peerCreateRequest
                                .withSrcFilerName(dataCopyIpAddress)
                                .withMultiPathAddress(multiPathingIP));
                        successList.add(AffectedObjectUtils.get7ModeIpAO(dataCopyIpAddress));
                    } catch (ZapiExecutionException e) {
                        failedToCreateList.add(AffectedObjectUtils.get7ModeIpAO(dataCopyIpAddress));
                    }
                } else {
                    failedToCheckList.add(AffectedObjectUtils.get7ModeIpAO(dataCopyIpAddress));
                }
            }
        }
        // Success and already-available entries are informational. Only the two failure lists
        // clear isSucceeded.
        boolean isSucceeded = true;
        if (CollectionUtils.isNotEmpty(successList)) {
            operation.addResultEntry(operationalMessageMap.get("complete.secondary.transition.peer.create")
                    .getResultEntry("success")
                    .withDescriptionOptions(session.getVserverName())
                    .withMessageOptions(session.getVserverName())
                    .withAffectedObjects(successList));
        }
        if (CollectionUtils.isNotEmpty(alreadyAvailableList)) {
            operation.addResultEntry(operationalMessageMap.get("complete.secondary.transition.peer.create")
                    .getResultEntry("already.available")
                    .withDescriptionOptions(session.getVserverName())
                    .withMessageOptions(session.getVserverName())
                    .withAffectedObjects(alreadyAvailableList));
        }
        if (CollectionUtils.isNotEmpty(failedToCreateList)) {
            operation.addResultEntry(operationalMessageMap.get("complete.secondary.transition.peer.create")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(session.getVserverName())
                    .withMessageOptions(session.getVserverName())
                    .withCorrectiveActionOptions(session.getVserverName(),
                            session.getVserverName())
                    .withAffectedObjects(failedToCreateList));
            isSucceeded = false;
        }
        if (CollectionUtils.isNotEmpty(failedToCheckList)) {
            operation.addResultEntry(operationalMessageMap.get("complete.secondary.transition.peer.create")
                    .getResultEntry("zapi.execution.exception.for.transition.peer.status")
                    .withDescriptionOptions(session.getVserverName())
                    .withMessageOptions(session.getVserverName())
                    .withAffectedObjects(failedToCheckList));
            isSucceeded = false;
        }
        return isSucceeded;
    }

    /**
     * Looks up the diagonal relationship only for volumes that are 7-Mode SnapMirror destinations
     * and whose primary source info was provided. Volumes that fail either check are never created
     * or resynced. A relationship in any state other than broken-off, for example snapmirrored,
     * goes into neither list and is left alone.
     */
    private void fetchDiagonalVsmRelationshipsStatus() throws
            CredentialBankException, TransitionOperationException, TransitionSessionException {
        List<AffectedObject> failedToGetList = new ArrayList<>();
        for (Map.Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
            String vol7Mode = entry.getKey();
            if (checkIf7ModeVolumeIsSnapMirrorDestination(vol7Mode)
                    && checkIf7ModeSourceInfoProvidedForDiagonalVsmRelationships(vol7Mode)) {
                try {
                    SnapmirrorGetResponse snapmirrorGetResponse = zapiRunners.executeCModeZapi(vsmGetRequest
                            .withDestinationVolume(entry.getValue().getVolumeName())
                            .withSourceLocation(
                                    secondaryRequiredOriginPrimaryInfo
                                            .getSnapmirror7ModePrimarySourceString(vol7Mode)));
                    // The state check ignores case, so "Broken-Off" also queues the volume for
                    // resync.
                    if ("broken-off"
                            .equalsIgnoreCase(snapmirrorGetResponse.getAttributes().getMirrorState())) {
                        diagonalBrokenList.add(vol7Mode);
                    }
                } catch (ZapiExecutionException e) {
                    // Not found means the relationship is missing, so the volume is queued for
                    // creation. Any other error is reported against the clustered destination path
                    // and the volume is dropped from later steps.
                    if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                        NO_RELATIONSHIP_LIST.add(vol7Mode);
                    } else {
                        failedToGetList.add(AffectedObjectUtils.getCDOTVolumeAO(snapmirrorHelper.getSnapmirrorCModeDestString(entry.getValue().getVolumeName()), e));
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(failedToGetList)) {
            operation.addResultEntry(operationalMessageMap.get("complete.secondary.vsm.get")
                    .getResultEntry("failure")
                    .withAffectedObjects(failedToGetList));
        }
    }

    /**
     * Creates a transition_data_protection relationship from the 7-Mode primary source to the
     * clustered volume for each volume in NO_RELATIONSHIP_LIST. Each created volume is added to
     * diagonalBrokenList so that the resync step also runs on it.
     */
    private void createDiagonalVsmRelationships() throws CredentialBankException,
            TransitionOperationException,
            TransitionSessionException {
        List<AffectedObject> successCreateList = new ArrayList<>();
        List<AffectedObject> failedToCreateList = new ArrayList<>();
        for (Map.Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
            String destVol7Mode = entry.getKey();
            // Reset for every volume so a schedule or throttle from an earlier volume is never
            // passed to a later one.
            String schedule = null;
            Long throttle = null;
            if (NO_RELATIONSHIP_LIST.contains(destVol7Mode)) {
                String vol7ModePrimary = secondaryRequiredOriginPrimaryInfo.getSevenModePromarySourceVolume(destVol7Mode);
                // The throttle is applied whenever schedule/throttle info was collected for the
                // volume, but the schedule only when a schedule was also created; otherwise both
                // stay null.
                if (isScheduleThrottleCollected(destVol7Mode)) {
                    if (isScheduleCreated(destVol7Mode)) {
                        schedule = getScheduleFromJson(destVol7Mode);
                    }
                    throttle = getThrottleFromJson(destVol7Mode);
                }
                try {
                    zapiRunners.executeCModeZapi(vsmCreateRequest
                            .withDestinationVolume(entry.getValue().getVolumeName())
                            .withSchedule(schedule)
                            .withMaxTransferRate(throttle)
                            .withSourceLocation(
                                    secondaryRequiredOriginPrimaryInfo
                                            .getSnapmirror7ModePrimarySourceString(destVol7Mode))
                            .withRelationshipType("transition_data_protection"));
                    successCreateList.add(
                            AffectedObjectUtils.getVolumePairAO(vol7ModePrimary,
                                    entry.getValue().getVolumeName()));
                    diagonalBrokenList.add(destVol7Mode);
                } catch (ZapiExecutionException e) {
                    failedToCreateList.add(
                            AffectedObjectUtils.getVolumePairAO(
                                    vol7ModePrimary, entry.getValue().getVolumeName(), e));
                }
            }
        }

        // Compared with the operation's whole volume map, not with the volumes that needed
        // creating. For example, with 4 volumes where 2 already had relationships and 2 were
        // created, 4 is not 2, so a "success" entry lists the 2. With an empty volume map, 0
        // equals 0 and "success.all" is reported.
        if (operation.getVolumeMap().size() == successCreateList.size()) {
            operation.addResultEntry(operationalMessageMap.get("complete.diagonal.snapmirror.create")
                    .getResultEntry("success.all"));
        } else {
            if (CollectionUtils.isNotEmpty(successCreateList)) {
                operation.addResultEntry(operationalMessageMap.get("complete.diagonal.snapmirror.create")
                        .getResultEntry("success")
                        .withAffectedObjects(successCreateList));
            }
            if (CollectionUtils.isNotEmpty(failedToCreateList)) {
                operation.addResultEntry(operationalMessageMap.get("complete.diagonal.snapmirror.create")
                        .getResultEntry("failure")
                        .withAffectedObjects(failedToCreateList));
            }

        }
    }

    /**
     * Resyncs each volume in diagonalBrokenList, whether it was found broken-off or was just
     * created. Each success or failure is recorded as a primary-to-clustered volume pair.
     */
    private void resyncDiagonalVsmRelations() throws TransitionSessionException,
            TransitionOperationException, CredentialBankException {
        List<AffectedObject> successResyncList = new ArrayList<>();
        List<AffectedObject> failedToResyncList = new ArrayList<>();
        for (Map.Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
            String destVol7Mode = entry.getKey();
            if (diagonalBrokenList.contains(destVol7Mode)) {
                // The setter changes the shared resync request in place, so each iteration
                // overwrites the destination volume set by the previous one.
                resyncRequest.setDestinationVolume(entry.getValue().getVolumeName());
                String vol7ModePrimary = secondaryRequiredOriginPrimaryInfo.getSevenModePromarySourceVolume(destVol7Mode);
                String volCMode = entry.getValue().getVolumeName();
                try {
                    zapiRunners.executeCModeZapi(resyncRequest);
                    successResyncList.add(
                            AffectedObjectUtils.getVolumePairAO(vol7ModePrimary, volCMode));
                } catch (ZapiExecutionException e) {
                    failedToResyncList.add(
                            AffectedObjectUtils.getVolumePairAO(
                                    vol7ModePrimary, volCMode, e));
                }
            }
        }
        // Uses the same whole-map comparison as creation. If 3 of 5 volumes were in the resync
        // list and all 3 succeeded, 5 is not 3, so a "success" entry lists the 3 rather than
        // "success.all".
        if (operation.getVolumeMap().size() == successResyncList.size()) {
            operation.addResultEntry(operationalMessageMap.get("complete.secondary.snapmirror.resync")
                    .getResultEntry("success.all"));
        } else {
            if (CollectionUtils.isNotEmpty(successResyncList)) {
                operation.addResultEntry(operationalMessageMap.get("complete.secondary.snapmirror.resync")
                        .getResultEntry("success")
                        .withAffectedObjects(successResyncList));
            }
            if (CollectionUtils.isNotEmpty(failedToResyncList)) {
                operation.addResultEntry(operationalMessageMap.get("complete.secondary.snapmirror.resync")
                        .getResultEntry("zapi.execution.exception")
                        .withAffectedObjects(failedToResyncList));
            }
        }
    }

    /**
     * True when the session's 7-to-7 relations list this volume as a destination, meaning it was a
     * SnapMirror secondary on the 7-Mode side.
     */
    private boolean checkIf7ModeVolumeIsSnapMirrorDestination(String destVol7Mode) throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        return secondaryRequiredOriginPrimaryInfo.getSevenToSevenRelationsOfSession()
                .isDestinationExists(destVol7Mode);
    }

    private boolean checkIf7ModeSourceInfoProvidedForDiagonalVsmRelationships(String destVol7Mode)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        return secondaryRequiredOriginPrimaryInfo.isSevenModeSourceProvided(destVol7Mode);
    }

    /**
     * Checks whether the translated DPG/CTA JSON holds schedule/throttle info for this volume. The
     * three readers below call get without a null check, so each must run only after this returns
     * true, which is the order used in createDiagonalVsmRelationships.
     */
    private boolean isScheduleThrottleCollected(String destVol7Mode) {
        return getDpgCtaJson().getTranslatePojo().getSevenToCModeScheduleThrottleInfoMap()
                .containsKey(destVol7Mode);
    }

    private boolean isScheduleCreated(String destVol7Mode) {
        return getDpgCtaJson().getTranslatePojo().getSevenToCModeScheduleThrottleInfoMap()
                .get(destVol7Mode).isScheduleCreated();
    }

    /**
     * Returns the name of the job schedule that was created for the volume. It is read only when
     * isScheduleCreated is true.
     */
    private String getScheduleFromJson(String destVol7Mode) {
        return getDpgCtaJson().getTranslatePojo().getSevenToCModeScheduleThrottleInfoMap()
                .get(destVol7Mode).getJobScheduleCronCreateRequest().getJobScheduleName();
    }

    /**
     * Returns the boxed throttle value, which is passed as the relationship's max transfer rate.
     */
    private Long getThrottleFromJson(String destVol7Mode) {
        return getDpgCtaJson().getTranslatePojo().getSevenToCModeScheduleThrottleInfoMap()
                .get(destVol7Mode).getThrottle();
    }

    /**
     * Exposes the DpgCtaJson built from the session in the constructor; the schedule and throttle
     * readers go through this getter.
     */
    public DpgCtaJson getDpgCtaJson() {
        return dpgCtaJson;
    }
}
