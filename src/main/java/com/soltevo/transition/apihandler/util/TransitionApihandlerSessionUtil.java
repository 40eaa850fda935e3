/*
 * Converts internal transition session, job, schedule and result objects into API response
 * objects, and maps status and message-type strings to and from their enums. Two bidirectional
 * maps, filled once in the static initializer and only read afterwards, back the string/enum
 * conversions. getSessionInfoObj builds a session response and, when asked, adds volume pair,
 * SnapMirror status and SnapMirror history data, all queried through one OnTapDpgCModeOps built
 * per call. getTransitionJobInfo builds job details using getOperationSatus and getResult, and
 * getResult in turn uses getAffectedObjects and getAffectedResources, both of which share
 * getSubAffectedObjects.
 */
package com.soltevo.transition.apihandler.util;

import com.soltevo.transition.api.transition.AffectedResource;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.ErrorInformation;
import com.soltevo.transition.api.transition.MessageTag;
import com.soltevo.transition.api.transition.Result;
import com.soltevo.transition.api.transition.ScheduleInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.SubAffectedObject;
import com.soltevo.transition.api.transition.TransitionApiProperty;
import com.soltevo.transition.api.transition.TransitionJobInfo;
import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.api.transition.VolumePairInfo;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.shared.utils.MessageTags;
import com.soltevo.transition.common.shared.utils.OperationStatus;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EAffectedResource;
import com.soltevo.transition.common.util.ontap.CDOTVersion;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.streammanager.JsonSnapmirrorHistory;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.streammanager.StreamManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holder of static conversion helpers only; the private constructor blocks instantiation.
 */
public final class TransitionApihandlerSessionUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionApihandlerSessionUtil.class);

    /**
     * Maps API job status strings to JobInfo.JobStatus; get converts string to enum and getKey
     * converts back. Lookups are exact and case-sensitive, and unmapped input returns null.
     */
    private static final BidiMap JOB_STATUS_MAP = new DualHashBidiMap();
    /**
     * Maps API message type strings to ResultEntry.Type. A BidiMap keeps values unique, so each
     * Type has exactly one string, and the API strings do not follow the enum names.
     */
    private static final BidiMap TRANSITION_ERROR_TYPE = new DualHashBidiMap();

    static {
        // Each status must appear once; putting a second key for the same value into a BidiMap
        // would drop the earlier key and break round trips.
        JOB_STATUS_MAP.put("init", JobInfo.JobStatus.INIT);
        JOB_STATUS_MAP.put("queued", JobInfo.JobStatus.QUEUED);
        JOB_STATUS_MAP.put("running", JobInfo.JobStatus.RUNNING);
        JOB_STATUS_MAP.put("completed", JobInfo.JobStatus.COMPLETED);
        JOB_STATUS_MAP.put("rejected", JobInfo.JobStatus.REJECTED);
        JOB_STATUS_MAP.put("aborted", JobInfo.JobStatus.ABORTED);
        JOB_STATUS_MAP.put("crashed", JobInfo.JobStatus.CRASHED);

        TRANSITION_ERROR_TYPE.put("debug", ResultEntry.Type.DEBUG);
        // "Error" maps to BLOCKING_ERROR, "Warning" to SERIOUS_WARNING and "Notification" to
        // WARNING, so the strings reflect severity as shown to clients rather than the enum names.
        TRANSITION_ERROR_TYPE.put("Error", ResultEntry.Type.BLOCKING_ERROR);
        TRANSITION_ERROR_TYPE.put("Informational", ResultEntry.Type.INFO);
        TRANSITION_ERROR_TYPE.put("Warning", ResultEntry.Type.SERIOUS_WARNING);
        TRANSITION_ERROR_TYPE.put("Notification", ResultEntry.Type.WARNING);
        TRANSITION_ERROR_TYPE.put("Ok", ResultEntry.Type.OK);
        TRANSITION_ERROR_TYPE.put("New-Step", ResultEntry.Type.NEW_STEP);
    }

    private TransitionApihandlerSessionUtil() {}

    /**
     * Method to Get the JobStatus for given job status.
     * 
     * @param jobStatus
     * @return JobStatus mapped stats.
     */
    public static JobInfo.JobStatus getJobStatus(String jobStatus) {
        // For example, "running" gives RUNNING, while "Running" or null gives null because the
        // keys are lowercase and matched exactly.
        return (JobInfo.JobStatus) JOB_STATUS_MAP.get(jobStatus);
    }

    /**
     * Method to get the job status string for a given JobStatus.
     * 
     * @param jobStatus
     * @return
     */
    public static String getJobStatusStr(JobInfo.JobStatus jobStatus) {
        // Reverse lookup through the BidiMap, so CRASHED gives "crashed"; a status with no entry
        // gives null.
        return (String) JOB_STATUS_MAP.getKey(jobStatus);
    }

    /**
     * Method to get error type
     * 
     * @param errorType
     * @return
     */
    public static ResultEntry.Type getErrorType(String errorType) {
        // For example, "Notification" gives WARNING, while "notification" gives null since
        // matching is case-sensitive.
        return (ResultEntry.Type) TRANSITION_ERROR_TYPE.get(errorType);
    }

    /**
     * Method to get the error type string for a given error type.
     * 
     * @param errorType
     * @return
     */
    public static String getErrorTypeStr(ResultEntry.Type errorType) {
        // OK is reported with the same string as INFO.
        if (ResultEntry.Type.OK == errorType) {
            // OK is reported as "Informational" instead of "Ok", so "Ok" is only reachable in the
            // string-to-type direction through getErrorType.
            return (String) TRANSITION_ERROR_TYPE.getKey(ResultEntry.Type.INFO);
        }
        return (String) TRANSITION_ERROR_TYPE.getKey(errorType);
    }

    /**
     * Method to get FilerInfo from StorageSystemInfo7Mode object.
     * 
     * @param info7Mode
     * @return
     */
    public static FilerInfo getFilerInfoObject(StorageSystemInfo7Mode info7Mode) {
        // Only the host name and vFiler name are copied; version and IP fields keep whatever
        // FilerInfo starts with.
        FilerInfo filerInfo = new FilerInfo();
        filerInfo.setHostName(info7Mode.getStorageSystemName());
        filerInfo.setVFilerName(info7Mode.getVfilerName());
        return filerInfo;
    }

    /**
     * Method to get StorageSystemInfo7Mode object from FilerInfo.
     * 
     * @param filerInfo
     * @param session
     * @return
     */
    public static StorageSystemInfo7Mode getStorageSystemInfo7ModeObj(FilerInfo filerInfo,
            TransitionSession session) {
        StorageSystemInfo7Mode info7Mode = new StorageSystemInfo7Mode();
        info7Mode.setStorageSystemName(filerInfo.getHostName());
        info7Mode.setVfilerName(filerInfo.getVFilerName());
        // The filer's version must be set, since it is dereferenced here without a null check.
        info7Mode.setVersion(filerInfo.getVersion().getVersion());
        info7Mode.setDataCopyIpaddress(filerInfo.getDataCopyIpAddress());
        info7Mode.setAlternateIp(filerInfo.getAltIpAddress());
        return info7Mode;
    }

    /**
     * Method to get ClusterModeStorageSystemInfo.
     * 
     * @param clusterInfo
     * @return
     */
    public static ClusterModeStorageSystemInfo getClusterModeStorageSystemInfo(ClusterInfo clusterInfo) {
        // The cluster's vserver info and version must both be non-null, because each is
        // dereferenced without checks.
        ClusterModeStorageSystemInfo clusterModeSSInfo = new ClusterModeStorageSystemInfo();
        clusterModeSSInfo.setHostName(clusterInfo.getHostName());
        // The vserver state text is computed by SessionUtil.getVserverStatus from the same vserver
        // info that supplies the name, aggregate and IP space.
        clusterModeSSInfo.setVserverInfo(
                new VserverInformation().withName(clusterInfo.getVserverInfo().getVserverName())
                .withRootVolumeAggregate(clusterInfo.getVserverInfo().getRootVolAggrName())
                .withIpspace(clusterInfo.getVserverInfo().getIpspace())
                .withState(SessionUtil.getVserverStatus(clusterInfo.getVserverInfo())));
        clusterModeSSInfo.setVersion(clusterInfo.getVersion().getVersion());
        return clusterModeSSInfo;
    }

    /**
     * Method to get TransitionSessionInfo object from TransitionSession
     * 
     * @param session
     * @param isVolumePairInfoRequested
     * @return
     * @throws TransitionSessionException
     */
    public static TransitionSessionInfo getSessionInfoObj(TransitionSession session,
            boolean isVolumePairInfoRequested) throws TransitionSessionException {

        TransitionSessionInfo sessionInfo = new TransitionSessionInfo();
        sessionInfo.setVersion(session.getVersion());
        sessionInfo.setSessionName(session.getSessionName());
        sessionInfo.setSessionType(SessionUtil.getTransitionSessionTypeStr(session.getType()));
        sessionInfo.setSessionState(SessionUtil.getTransitionSessionStateStr(session.getState()));
        // The session must carry filer info with a version, as getStorageSystemInfo7ModeObj
        // dereferences both.
        sessionInfo.setFilerInfo7Mode(getStorageSystemInfo7ModeObj(session.getFilerInfo(), session));
        // When the session has no cluster info, the cluster-mode section is simply left out of the
        // response.
        if (session.getClusterInfo() != null) {
            sessionInfo.setClusterInfoCMode(getClusterModeStorageSystemInfo(session.getClusterInfo()));
        }
        sessionInfo.setScheduleName(session.getScheduleName());
        sessionInfo.setApplyConfig(session.isApplyConfig());

        // One ops object, built from the session's cluster host and vserver, is reused for the
        // substate, volume pairs, SnapMirror status and history, so every query goes to the same
        // cluster and vserver.
        OnTapDpgCModeOps dpgCModeOps = new OnTapDpgCModeOps(
                new ZapiRunnerCMode(session.getHostNameCMode(), session.getVserverName()));
        
        // The reported session status is the substate derived through dpgCModeOps, separate from
        // the stored state set a few lines above.
        sessionInfo.setSessionStatus(
                SessionUtil.getTransitionSessionSubstateStr(SessionUtil.getSessionSubstate(session, dpgCModeOps)));

        // Each of these calls takes dpgCModeOps; when the flag is false none of them run and the
        // volume fields stay unset.
        if (isVolumePairInfoRequested) {
            Map<String, CmodeVolumeInfo> volumeMap = session.getVolumeMap();
            // The volume map's keys select the volume pairs, while the whole map is passed for
            // SnapMirror status.
            List<VolumePairInfo> volumePairInfos = SessionUtil.getVolumePairsInfo(session, volumeMap.keySet(), dpgCModeOps);
            sessionInfo.setVolumePairInfoRecords(volumePairInfos);
            sessionInfo.setSnapmirrorStatusInfo(SessionUtil.getSnapmirrorStatusInfo(session, volumeMap, dpgCModeOps));
            // History is written into the same VolumePairInfo objects already attached to
            // sessionInfo, so it reaches the response by updating them in place.
            updateSnapmirrorHistoryInformation(volumePairInfos, session, dpgCModeOps);
        }

        return sessionInfo;
    }

    /**
     * Adds SnapMirror history to each volume pair in place, but only when stream management is
     * enabled for the session; otherwise the pairs are left unchanged. Credential bank and ZAPI
     * failures are logged and swallowed, so session info is still returned without history, while
     * TransitionSessionException propagates to the caller.
     */
    public static void updateSnapmirrorHistoryInformation(List<VolumePairInfo> volumePairInfos, TransitionSession session,
            OnTapDpgCModeOps dpgCModeOps) throws TransitionSessionException {
        if (StreamManager.isStreamManagementEnabled(session)) {
            JsonSnapmirrorHistory jsonSnapmirrorHistory;
            try {
                // History is fetched once for the whole session and then filtered per pair by the
                // pair's cluster-mode volume name.
                jsonSnapmirrorHistory = StreamManager.fetchSnapMirrorHistoryRecords(session, dpgCModeOps);

                for (VolumePairInfo volumePairInfo : volumePairInfos) {
                    volumePairInfo
                            .setSnapmirrorHistoryRecords(SessionUtil.getVolumeSnapMirrorHistoryRecords(jsonSnapmirrorHistory,
                                    volumePairInfo.getVolumeCModeInfo().getName()));
                }
            } catch (CredentialBankException e) {
                // Logged and not rethrown, so a failed fetch leaves history unset without failing
                // the session query.
                LOGGER.error("Failed to fetch SnapMirror History Records.", e);
            } catch (ZapiExecutionException e) {
                LOGGER.error("Failed to fetch SnapMirror History Records.", e);
            }
        }
    }

    /**
     * Method to get ScheduleInfo from TransitionSessionScheduleInfo.
     * 
     * @param sessionSchedule
     * @return
     */
    public static ScheduleInfo getTransitionScheduleInfo(TransitionSessionScheduleInfo sessionSchedule) {
        // Start time, duration and update frequency go through
        // SessionUtil.getPrintableScheduleTime; the stream and throttle values are copied
        // unchanged.
        ScheduleInfo schedule = new ScheduleInfo();
        schedule.setScheduleName(sessionSchedule.getScheduleName());
        schedule.setDaysRange(sessionSchedule.getDaysRange());
        schedule.setStartTime(SessionUtil.getPrintableScheduleTime(sessionSchedule.getStartTime()));
        schedule.setDuration(SessionUtil.getPrintableScheduleTime(sessionSchedule.getDuration()));
        schedule.setUpdateFrequency(SessionUtil.getPrintableScheduleTime(sessionSchedule.getUpdateFrequency()));
        schedule.setStreamsPercentage(sessionSchedule.getStreamsPercentage());
        schedule.setStreamsMaxCap(sessionSchedule.getStreamsMaxCap());
        // The internal throttle field is exposed under the API name sessionSnapmirrorThrottle.
        schedule.setSessionSnapmirrorThrottle(sessionSchedule.getThrottle());
        return schedule;
    }

    /**
     * Method to get JobOperationStatus for a given job.
     * 
     * @param job
     * @return
     */
    public static String getOperationSatus(AbstractJob job) {
        // Derives the operation status from the job status and, for completed jobs, its results.
        // The EMPTY starting value is overwritten by every branch; a null job status would throw
        // when switched on.
        OperationStatus opStatus = OperationStatus.EMPTY;
        switch (job.getJobStatus()) {
        case COMPLETED:
            // Blocking errors take precedence over warnings, so a completed job with both reports
            // FAILED.
            if (job.hasBlockingErrors()) {
                opStatus = OperationStatus.FAILED;
            } else if (job.hasWarnings()) {
                opStatus = OperationStatus.SUCCESSFUL_WITH_WARNINGS;
            } else {
                opStatus = OperationStatus.SUCCESSFUL;
            }
            break;
        // Rejected, aborted and crashed jobs all count as failed regardless of their results.
        case REJECTED:
        case ABORTED:
        case CRASHED:
            opStatus = OperationStatus.FAILED;
            break;
        // Any job that has not finished, including one still in INIT or QUEUED, reports RUNNING.
        case INIT:
        case QUEUED:
        case RUNNING:
            opStatus = OperationStatus.RUNNING;
            break;
        // Any job status not listed above maps to EMPTY.
        default:
            opStatus = OperationStatus.EMPTY;
            break;
        }
        return opStatus.getValue();
    }

    /**
     * Method to get TransitionJobInfo object from AbstractJob.
     * 
     * @param job
     * @return
     */
    public static TransitionJobInfo getTransitionJobInfo(AbstractJob job) {
        TransitionJobInfo jobInfo = new TransitionJobInfo();
        // The job's unique id must be non-null, since toString is called on it directly.
        jobInfo.setJobId(job.getUniqueId().toString());
        jobInfo.setJobStatus(TransitionApihandlerSessionUtil.getJobStatusStr(job.getJobStatus()));
        jobInfo.setOperationStatus(getOperationSatus(job));
        jobInfo.setOperationName(SessionUtil.getTransitionOperationStr(job.getTransitionOperation()));
        jobInfo.setSessionName(job.getTransitionSessionName());
        // A time of 0 means not set and is reported as null rather than epoch zero; for example, a
        // queued job with start time 0 gets a null startTimeMillis.
        jobInfo.setStartTimeMillis(job.getJobInfo().getStartTime() == 0 ? null : job.getJobInfo().getStartTime());
        jobInfo.setEndTimeMillis(job.getJobInfo().getEndTime() == 0 ? null : job.getJobInfo().getEndTime());
        // Duration is copied as-is, even when the start or end time was reported as null.
        jobInfo.setDuration(job.getJobInfo().getDuration());
        jobInfo.setMigrationMethod(job.getJobInfo().getMigrationType().getType());
        // Only SEVEN_MODE_ONLY_PRECHECK yields "7mode"; any other value, including null, yields
        // "full".
        String precheckType = job.getJobInfo().getPrecheckFlags() == JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK
                ? "7mode" : "full";
        jobInfo.setPrecheckType(precheckType);
        // The precutover mode is optional and is left unset when the job has none.
        if (job.getJobInfo().getPrecutoverMode() != null) {
            jobInfo.setPrecutoverMode(job.getJobInfo().getPrecutoverMode().getValue());
        }
        // Only the latest result entry is converted in full; the remaining entries are represented
        // only by the count set below.
        if (job.getJobInfo().getLatestResultEntry() != null) {
            jobInfo.setLatestResultEntry(getResult(job.getJobInfo().getLatestResultEntry()));
        }
        jobInfo.setNumberOfResultEntries((long) job.getJobResultList().size());
        jobInfo.setTotalSteps(job.getJobInfo().getTotalSteps());

        return jobInfo;
    }

    /**
     * Method to get Result object from ResultEntry.
     * 
     * @param resultEntry
     * @return
     */
    public static Result getResult(ResultEntry resultEntry) {
        // Flattens a ResultEntry and its nested result into an API Result. The nested result, its
        // affected resource type and the current step must be non-null, because each is
        // dereferenced without a check.
        Result result = new Result();
        // A null result id leaves resultentryId unset instead of failing.
        if (resultEntry.getResultId() != null) {
            result.setResultentryId(resultEntry.getResultId().toString());
        }
        result.setResourcesCount((long) resultEntry.getResourcesCount());
        result.setObjectsCount((long) resultEntry.getObjectsCount());
        result.setDescription(resultEntry.getDescription());
        result.setMessage(resultEntry.getResult().getMessage());
        result.setMessageCode(resultEntry.getResult().getCode());
        // An OK type is reported as "Informational" through getErrorTypeStr.
        result.setMessageType(TransitionApihandlerSessionUtil.getErrorTypeStr(resultEntry.getResult().getType()));
        result.setCorrectiveAction(resultEntry.getResult().getCorrectiveAction());
        result.setMessageOnIgnore(resultEntry.getResult().getMessageOnIgnore());
        result.setIgnorable(resultEntry.getResult().isIgnorable());
        result.setIgnored(resultEntry.getResult().isIgnored());
        result.setMessageOnAcknowledge(resultEntry.getResult().getMessageOnAcknowledge());
        result.setAcknowledgable(resultEntry.getResult().isAcknowledgable());
        result.setAcknowledged(resultEntry.getResult().isAcknowledged());
        
        if (resultEntry.getOperation() != null) {
            result.setOperation(resultEntry.getOperation().getSummaryDescription());
        }

        // Both affected lists are always set, and are empty when the source collection is null or
        // empty.
        result.setAffectedObjects(getAffectedObjects(resultEntry.getResult().getAffectedObjects()));
        List<AffectedResource> affectedResources = getAffectedResources(resultEntry.getResult().getAffectedCommonResources());
        result.setAffectedResources(affectedResources);
        EAffectedResource effectedObjectEffectiveType = resultEntry.getResult().getAffectedResourceType();
        // The object type comes from the affected resource type's readable string, not from the
        // individual affected objects.
        result.setObjectType(effectedObjectEffectiveType.getReadableString());
        result.setTimeStampMillis(resultEntry.getTimeStamp());
        result.setCurrentStep(resultEntry.getCurrentStep().toString());
        
        // Message tags are always set, as an empty list when there are none, and each tag is
        // reported by its enum constant name.
        List<MessageTag> messageTags = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(resultEntry.getResult().getMessageTags())) {
			for (MessageTags messageTag : resultEntry.getResult().getMessageTags()) {
				MessageTag tag = new MessageTag();
				tag.setName(messageTag.name());
				messageTags.add(tag);
			}
		}
        result.setMessageTags(messageTags);
        
        // Unlike message tags, the supported and unsupported version lists are set only when
        // non-empty, so they stay unset rather than empty when there are none.
        if (CollectionUtils.isNotEmpty(resultEntry.getResult().getSupportedVersions())) {
	        List<String> supportedVersions = new ArrayList<>();
	        for (CDOTVersion supportedVersion : resultEntry.getResult().getSupportedVersions()) {
	        	supportedVersions.add(supportedVersion.getCDOTVersion());
	        }
	        result.setSupportedVersions(supportedVersions);
        }
        
        if (CollectionUtils.isNotEmpty(resultEntry.getResult().getUnSupportedVersions())) {
	        List<String> unSupportedVersions = new ArrayList<>();
	        for (CDOTVersion unSupportedVersion : resultEntry.getResult().getUnSupportedVersions()) {
	        	unSupportedVersions.add(unSupportedVersion.getCDOTVersion());
	        }
	        result.setUnsupportedVersions(unSupportedVersions);
        }
        
        // The cast requires the misc tags list to be an ArrayList at runtime; any other List
        // implementation would throw ClassCastException here.
        if (CollectionUtils.isNotEmpty(resultEntry.getResult().getMiscTags())) {
        	result.setMiscTags((ArrayList<String>) resultEntry.getResult().getMiscTags());
        }
        
        return result;
    }

   
    /**
     * Turns a key/value map into entries numbered from 1 in the map's iteration order, so the
     * numbering is only as stable as that order. For example, {a=x, b=null} gives (1, a, x) and
     * (2, b, "-"). A null or empty map gives an empty list.
     */
    private static List<SubAffectedObject>  getSubAffectedObjects(Map<String, String> subAffectedObjectsMap) {
        List<SubAffectedObject> subAffectedObjects = new ArrayList<>();
        if (MapUtils.isNotEmpty(subAffectedObjectsMap)) {
            Iterator<Map.Entry<String, String>> mapIterator = subAffectedObjectsMap.entrySet().iterator();
            int count = 1;
            while (mapIterator.hasNext()) {
                Map.Entry<String, String> mapEntry = mapIterator.next();
                int objectSerialNo = count;
                String objectName = mapEntry.getKey();
                // Null values are shown as "-", so every entry carries a value.
                String objectValue = (mapEntry.getValue() == null) ? "-" : mapEntry.getValue();
                SubAffectedObject subAffectedObject = new SubAffectedObject();
                subAffectedObject.setObjectSerialNo((long) objectSerialNo);
                subAffectedObject.setObjectName(objectName);
                subAffectedObject.setObjectValue(objectValue);
                subAffectedObjects.add(subAffectedObject);
                count++;
            }
        }
        return subAffectedObjects;
    }
    
    /**
     * Method to get AffectedResource from AffectedCommonResource
     * 
     * @param commonAffectedResources
     * @return
     */
    public static List<AffectedResource> getAffectedResources(Collection<AffectedCommonResource> commonAffectedResources) {
        // Converts each common affected resource into an API AffectedResource; a null or empty
        // input gives an empty list.
        List<AffectedResource> affectedResources = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(commonAffectedResources)) {
            for (AffectedCommonResource affectedResource : commonAffectedResources) {
                AffectedResource zapiAffectedResource = new AffectedResource();
                // The type string comes from the resource type's ONTAP system type string.
                zapiAffectedResource.setType(affectedResource.getType().getonTapSystemTypeString());
                zapiAffectedResource.setControllerIpaddress(affectedResource.getControllerIpAddress());
                zapiAffectedResource.setControllerName(affectedResource.getControllerName());
                zapiAffectedResource.setNodeName(affectedResource.getNodeName());
                zapiAffectedResource.setContainer(affectedResource.getContainer());
                zapiAffectedResource.setAggregate(affectedResource.getAggregate());
                zapiAffectedResource.setLun(affectedResource.getLun());
                zapiAffectedResource.setQtree(affectedResource.getQtree());
                zapiAffectedResource.setVolume(affectedResource.getVolume());
                zapiAffectedResource.setSubAffectedObjects(getSubAffectedObjects(affectedResource.getKeyValuePair()));
                zapiAffectedResource.setErrorCode((long) affectedResource.getErrorCode());
                zapiAffectedResource.setErrorMessage(affectedResource.getErrorMessage());
                // getAffectedObjects accepts null, but the loop just below iterates the same
                // collection directly, so it must be non-null.
                zapiAffectedResource.setAffectedObjects(getAffectedObjects(affectedResource.getAffectedObjects()));
                // The resource type is taken from the last affected object iterated and stays null
                // when there are none, while the names collect every object. For example, objects
                // of type A then type B give resource type "B" and both names.
                String affectedObjectType = null;
                List<String> affectedObjectNames = new ArrayList<>();
                for (AffectedObject affectedObject : affectedResource.getAffectedObjects()) {
                    // Here the type is the enum constant name, whereas getAffectedObjects reports
                    // the singular object name for the same type.
                    affectedObjectType = affectedObject.getObjectType().name();
                    affectedObjectNames.add(affectedObject.getObjectName());
                }
                zapiAffectedResource.setResourceType(affectedObjectType);
                zapiAffectedResource.setResourceNames(affectedObjectNames);
                affectedResources.add(zapiAffectedResource);
            }
        }

        return affectedResources;
    }

    /**
     * Method to get AffectedObject(internal) to AffectedObject(request_response) object.
     * 
     * @param collection
     * @return
     */
    public static List<com.soltevo.transition.api.transition.AffectedObject> getAffectedObjects(Collection<AffectedObject> collection) {
        // Converts internal affected objects into their API form; a null or empty collection gives
        // an empty list.
        List<com.soltevo.transition.api.transition.AffectedObject> affectedObjectsforArs = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(collection)) {
            for (AffectedObject affectedObject : collection) {
                com.soltevo.transition.api.transition.AffectedObject affObject = new com.soltevo.transition.api.transition.AffectedObject();
                // The object type is reported by its singular object name.
                affObject.setObjectType(affectedObject.getObjectType().getObjectNameSingular());
                affObject.setObjectName(affectedObject.getObjectName());
                affObject.setErrorCode((long) affectedObject.getErrorCode());
                affObject.setErrorMessage(affectedObject.getErrorMessage());
                affObject.setSubAffectedObjects(getSubAffectedObjects(affectedObject.getSubAffectedObjectsMap()));
                // The error information list is set only when the source has entries; otherwise it
                // is left unset.
                if (CollectionUtils.isNotEmpty(affectedObject.getErrorInformationList())) {
                    List<ErrorInformation> errorInformationList = new ArrayList<>();
                    for (com.soltevo.transition.common.util.ErrorInformation errorInfo : affectedObject.getErrorInformationList()) {
                        ErrorInformation errorInformationClientSide = new ErrorInformation();
                        errorInformationClientSide.setErrorCode(errorInfo.getErrorCode());
                        errorInformationClientSide.setErrorMessage(errorInfo.getErrorMessage());
                        errorInformationClientSide.setCorrectiveAction(errorInfo.getCorrectiveAction());
                        errorInformationList.add(errorInformationClientSide);
                    }
                    affObject.setErrorInformationList(errorInformationList);
                }
                affectedObjectsforArs.add(affObject);
            }
        }
        return affectedObjectsforArs;
    }
    
    /**
     * Method to handle input for command.
     * 
     * @param streamsPercentageInput
     * @param streamsMaximumCapInput
     * @return
     */
    public static Long getScheduleStreamsPercentage(Long streamsPercentageInput, Long streamsMaximumCapInput) {
        // Picks the streams percentage by precedence: an explicit percentage wins, else 100 when
        // only a maximum cap is given, else the configured default. For example, (50, 20) gives
        // 50, (null, 20) gives 100, and (null, null) gives the environment value. The result is
        // never null.
        long streamsPercentage = 0;
        if (streamsPercentageInput != null) {
            streamsPercentage = streamsPercentageInput;
        } else if (streamsMaximumCapInput != null){
            streamsPercentage = 100;
        } else {
            streamsPercentage = TransitionEnvironmentProperties.getInstance().getStreamManagementUseAvailableStreamsPercentage();
        }
        return streamsPercentage;
    }

    /**
     * Get the Transition Api Property from Transisioon Session Property.
     * 
     * @param sessionProperty Session Property
     * @param propertyEnum Session Property Enum
     * @return Api Property
     */
    public static TransitionApiProperty getApiPropertyFromSessionProperty(
            TransitionSessionProperty sessionProperty, SessionPropertyNameEnums  propertyEnum) {
        // Wraps the session property and adds the category description and default value taken
        // from the enum; nothing here checks that the enum matches the property passed in.
        TransitionApiProperty apiProperty = new TransitionApiProperty();
        apiProperty.setPropertyInfo(sessionProperty);
        apiProperty.setCategory(propertyEnum.getPropertyCategoryEnum().getCategoryDesc());
        apiProperty.setPropertyDefaultValue(propertyEnum.getPropertydefaultValue());
        return apiProperty;
    }
}
