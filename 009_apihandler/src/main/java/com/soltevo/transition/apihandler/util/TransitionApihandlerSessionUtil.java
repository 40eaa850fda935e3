package com.soltevo.transition.apihandler.util;

import com.soltevo.transition.api.transition.AffectedObject;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.MessageTag;
import com.soltevo.transition.api.transition.Result;
import com.soltevo.transition.api.transition.ScheduleInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionApiProperty;
import com.soltevo.transition.api.transition.TransitionJobInfo;
import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.api.transition.VolumePairInfo;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.MessageTags;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.util.OperationStatus;
import com.soltevo.transition.common.util.ontap.CDOTVersion;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.streammanager.JsonSnapmirrorHistory;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.streammanager.StreamManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class to help returning consumable data parsed from the Transiton Session.
 */
public final class TransitionApihandlerSessionUtil {
    
    /** The logger instance. */
    private static final Logger LOGGER = LoggerFactory
            .getLogger(TransitionApihandlerSessionUtil.class);
    
    /** Maps internal Job Status to String and otherway Around. */
    private static final BidiMap JOB_STATUS_MAP = new DualHashBidiMap();
    
    /** Maps the Transition Error types to Strings and otherway Around. */
    private static final BidiMap TRANSITION_ERROR_TYPE = new DualHashBidiMap();
    
    /** Initialize Job status and Transition Error type Maps. */
    static {
        
        // JOB Status.
        JOB_STATUS_MAP.put("init", JobInfo.JobStatus.INIT);
        // Keys and values must each be unique for the bidirectional map; a repeated value would
        // silently replace the earlier key and break the reverse lookup in getJobStatusStr.
        JOB_STATUS_MAP.put("queued", JobInfo.JobStatus.QUEUED);
        JOB_STATUS_MAP.put("running", JobInfo.JobStatus.RUNNING);
        JOB_STATUS_MAP.put("completed", JobInfo.JobStatus.COMPLETED);
        JOB_STATUS_MAP.put("rejected", JobInfo.JobStatus.REJECTED);
        JOB_STATUS_MAP.put("aborted", JobInfo.JobStatus.ABORTED);
        JOB_STATUS_MAP.put("crashed", JobInfo.JobStatus.CRASHED);
        
        // Transition Error Type.
        TRANSITION_ERROR_TYPE.put("debug", ResultEntry.Type.DEBUG);
        // The API names do not follow the internal names: BLOCKING_ERROR maps to "Error",
        // SERIOUS_WARNING to "Warning" and WARNING to "Notification".
        TRANSITION_ERROR_TYPE.put("Error", ResultEntry.Type.BLOCKING_ERROR);
        TRANSITION_ERROR_TYPE.put("Informational", ResultEntry.Type.INFO);
        TRANSITION_ERROR_TYPE.put("Warning", ResultEntry.Type.SERIOUS_WARNING);
        TRANSITION_ERROR_TYPE.put("Notification", ResultEntry.Type.WARNING);
        // OK keeps an entry so getErrorType("Ok") resolves, but getErrorTypeStr never returns
        // "Ok".
        TRANSITION_ERROR_TYPE.put("Ok", ResultEntry.Type.OK);
        TRANSITION_ERROR_TYPE.put("New-Step", ResultEntry.Type.NEW_STEP);
    }
    
    /**
     * Instantiates a new transition apihandler session util.
     */
    private TransitionApihandlerSessionUtil() {
    }
    
    /**
     * Gets the Job status.
     *
     * @param jobStatus the job status
     * @return the Job status
     */
    public static JobInfo.JobStatus getJobStatus(String jobStatus) {
        // Lookup is case-sensitive; an unknown or null string returns null rather than throwing.
        return (JobInfo.JobStatus) JOB_STATUS_MAP.get(jobStatus);
    }
    
    /**
     * Gets the the job status String.
     *
     * @param jobStatus the job status
     * @return the job status string
     */
    public static String getJobStatusStr(JobInfo.JobStatus jobStatus) {
        // Returns null for a status with no entry in the map.
        return (String) JOB_STATUS_MAP.getKey(jobStatus);
    }
    
    /**
     * Gets the Zapi Transition Error type.
     *
     * @param errorType the error type
     * @return the error type
     */
    public static ResultEntry.Type getErrorType(String errorType) {
        return (ResultEntry.Type) TRANSITION_ERROR_TYPE.get(errorType);
    }
    
    /**
     * Gets the error type str.
     *
     * @param errorType the error type
     * @return the error type str
     */
    public static String getErrorTypeStr(ResultEntry.Type errorType) {
        // OK is reported outward as "Informational", so the string form of OK does not round-trip
        // back to OK through getErrorType.
        if (ResultEntry.Type.OK == errorType) {
            return (String) TRANSITION_ERROR_TYPE.getKey(ResultEntry.Type.INFO);
        } else {
            return (String) TRANSITION_ERROR_TYPE.getKey(errorType);
        }
    }
    
    /**
     * Gets the zapi filer info.
     *
     * @param sourceInfo7Mode the source info 7 mode
     * @return the zapi filer info
     */
    public static FilerInfo getFilerInfoObject(StorageSystemInfo7Mode sourceInfo7Mode) {
        FilerInfo sourceInfo = new FilerInfo();
        sourceInfo.setHostName(sourceInfo7Mode.getStorageSystemName());
        sourceInfo.setVFilerName(sourceInfo7Mode.getVfilerName());
        return sourceInfo;
    }
    
    /**
     * Gets the storage system info object.
     *
     * @param sourceInfo7Mode the source info 7 mode
     * @param session the transition session
     * @return the storage system info object
     */
    public static StorageSystemInfo7Mode getStorageSystemInfo7ModeObj(
            FilerInfo sourceInfo7Mode, TransitionSession session) {
        StorageSystemInfo7Mode sourceInfo = new StorageSystemInfo7Mode();
        sourceInfo.setStorageSystemName(sourceInfo7Mode.getHostName());
        sourceInfo.setVfilerName(sourceInfo7Mode.getVFilerName());
        // Throws if the filer has no version set; the session argument is not read.
        sourceInfo.setVersion(sourceInfo7Mode.getVersion().getVersion());
        sourceInfo.setDataCopyIpaddress(sourceInfo7Mode.getDataCopyIpAddress());
        sourceInfo.setAlternateIp(sourceInfo7Mode.getAltIpAddress());
        return sourceInfo;
    }
    
    /**
     * Gets the zapi cluster mode storage sysyem info.
     *
     * @param clusterInfo the cluster info
     * @return the zapi cluster mode storage sysyem info
     */
    public static ClusterModeStorageSystemInfo getClusterModeStorageSystemInfo(
            ClusterInfo clusterInfo) {
        ClusterModeStorageSystemInfo clusterModeSSInfo = new ClusterModeStorageSystemInfo();
        clusterModeSSInfo.setHostName(clusterInfo.getHostName());
        // Requires vserver info on the cluster; a null vserver info throws here.
        clusterModeSSInfo.setVserverInfo(new VserverInformation()
                .withName(clusterInfo.getVserverInfo().getVserverName())
                .withRootVolumeAggregate(clusterInfo.getVserverInfo().getRootVolAggrName())
                .withState(SessionUtil.getVserverStatus(clusterInfo.getVserverInfo())));
        clusterModeSSInfo.setVersion(clusterInfo.getVersion().getVersion());
        return clusterModeSSInfo;
    }
    
    /**
     * Gets the session info object.
     *
     * @param session the transition session
     * @param isVolumePairInfoRequested the is volume pair info requested
     * @return the session info object
     * @throws TransitionSessionException the transition session exception
     */
    public static TransitionSessionInfo getSessionInfoObj(TransitionSession session,
            boolean isVolumePairInfoRequested) throws TransitionSessionException {
        TransitionSessionInfo ss = new TransitionSessionInfo();
        ss.setVersion(session.getVersion());
        ss.setSessionName(session.getSessionName());
        ss.setSessionType(SessionUtil.getTransitionSessionTypeStr(session.getType()));
        ss.setSessionState(SessionUtil.getTransitionSessionStateStr(session.getState()));
        ss.setFilerInfo7Mode(getStorageSystemInfo7ModeObj(session.getFilerInfo(), session));
        // Cluster info is optional, so the C-mode section is left unset when absent.
        if (session.getClusterInfo() != null) {
            ss.setClusterInfoCMode(getClusterModeStorageSystemInfo(session.getClusterInfo()));
        }
        ss.setScheduleName(session.getScheduleName());
        ss.setApplyConfig(session.isApplyConfig());
        // One ops instance is built and shared by the substate, volume pair, status and history
        // lookups below.
        OnTapDpgCModeOps dpgCModeOps = new OnTapDpgCModeOps(
                new ZapiRunnerCMode(session.getHostNameCMode(), session.getVserverName()));
        ss.setSessionStatus(SessionUtil.getTransitionSessionSubstateStr(
                SessionUtil.getSessionSubstate(session, dpgCModeOps)));
        if (isVolumePairInfoRequested) {
            // The volume map's keys select which pairs are reported, and the same map feeds the
            // SnapMirror status.
            Map<String, CmodeVolumeInfo> volumeMap = session.getVolumeMap();
            // Get List of VolumePairInfo Objects
            List<VolumePairInfo> volumePairInfos =
                    SessionUtil.getVolumePairsInfo(session, volumeMap.keySet(), dpgCModeOps);
            // The list is stored before history is added; history is later written into these same
            // objects, so the stored records still receive it.
            ss.setVolumePairInfoRecords(volumePairInfos);
            // Get Snapmirror Status Info
            ss.setSnapmirrorStatusInfo(
                    SessionUtil.getSnapmirrorStatusInfo(session, volumeMap, dpgCModeOps));
            // If stream management is enabled then fetching snapmirror history
            // records and update them against volume object
            updateSnapmirrorHistoryInformation(volumePairInfos, session, dpgCModeOps);
        }
        return ss;
    }
    
    /**
     * Update snapmirror history information.
     *
     * @param volumePairInfos the volume pair infos
     * @param session the session
     * @param dpgCModeOps the dpgcmode ops
     * @throws TransitionSessionException the transition session exception
     */
    public static void updateSnapmirrorHistoryInformation(List<VolumePairInfo> volumePairInfos,
            TransitionSession session, OnTapDpgCModeOps dpgCModeOps)
            throws TransitionSessionException {
        // Nothing happens when stream management is off, leaving history records unset.
        if (StreamManager.isStreamManagementEnabled(session)) {
            try {
                // If stream management enabled fetch the snapmirror history
                // records and add to volume objects
                JsonSnapmirrorHistory jsonSnapmirrorHistory = StreamManager
                        .fetchSnapMirrorHistoryRecords(session, dpgCModeOps);
                // Each pair is matched to history by its C-mode volume name.
                for (VolumePairInfo volumePairInfo : volumePairInfos) {
                    volumePairInfo
                            .setSnapmirrorHistoryRecords(SessionUtil.getVolumeSnapMirrorHistoryRecords(
                                    jsonSnapmirrorHistory, volumePairInfo.getVolumeCModeInfo().getName()));
                }
            } catch (CredentialBankException e) {
                // Credential and ZAPI failures are only logged, so session info is still returned
                // without history; pairs handled before the failure keep what they got.
                LOGGER.error("Failed to fetch SnapMirror History Records.", e);
            } catch (ZapiExecutionException e) {
                LOGGER.error("Failed to fetch SnapMirror History Records.", e);
            }
        }
    }
    
    /**
     * Gets the transition schedule info.
     *
     * @param sessionSchedule the transition session schedule
     * @return the transition schedule info
     */
    public static ScheduleInfo getTransitionScheduleInfo(TransitionSessionScheduleInfo sessionSchedule) {
        ScheduleInfo schedule = new ScheduleInfo();
        schedule.setScheduleName(sessionSchedule.getScheduleName());
        schedule.setDaysRange(sessionSchedule.getDaysRange());
        schedule.setStartTime(SessionUtil.getPrintableScheduleTime(sessionSchedule.getStartTime()));
        schedule.setDuration(SessionUtil.getPrintableScheduleTime(sessionSchedule.getDuration()));
        schedule.setUpdateFrequency(
                SessionUtil.getPrintableScheduleTime(sessionSchedule.getUpdateFrequency()));
        schedule.setStreamsPercentage(sessionSchedule.getStreamsPercentage());
        schedule.setStreamsMaxCap(sessionSchedule.getStreamsMaxCap());
        schedule.setSessionSnapmirrorThrottle(sessionSchedule.getThrottle());
        return schedule;
    }
    
    /**
     * Gets the operation satus.
     *
     * @param job the job
     * @return the operation satus
     */
    public static String getOperationSatus(AbstractJob job) {
        OperationStatus opStatus = null;
        // Any job still pending or running reports an empty operation status; only completion is
        // split by blocking errors.
        switch (job.getJobStatus()) {
        case INIT:
        case QUEUED:
        case RUNNING:
            opStatus = OperationStatus.EMPTY;
            break;
        case COMPLETED:
            // A completed job with blocking errors counts as failed even though its job status is
            // "completed".
            if (job.hasBlockingErrors()) {
                opStatus = OperationStatus.FAILED;
            } else {
                opStatus = OperationStatus.SUCCESSFUL;
            }
            break;
        case REJECTED:
        case ABORTED:
        case CRASHED:
            opStatus = OperationStatus.FAILED;
            break;
        // Unlisted statuses fall back to empty instead of leaving opStatus null.
        default:
            opStatus = OperationStatus.EMPTY;
            break;
        }
        return opStatus.getValue();
    }
    
    /**
     * Gets the transition job info.
     *
     * @param job the job
     * @return the transition job info
     */
    public static TransitionJobInfo getTransitionJobInfo(AbstractJob job) {
        TransitionJobInfo jobInfo = new TransitionJobInfo();
        jobInfo.setJobId(job.getUniqueId().toString());
        jobInfo.setJobStatus(getJobStatusStr(job.getJobStatus()));
        jobInfo.setOperationStatus(getOperationSatus(job));
        jobInfo.setOperationName(SessionUtil.getTransitionOperationStr(job.getTransitionOperation()));
        jobInfo.setSessionName(job.getTransitionSessionName());
        jobInfo.setStartTimeMillis(
                job.getJobInfo().getStartTime() == 0 ? null : job.getJobInfo().getStartTime());
        jobInfo.setEndTimeMillis(
                job.getJobInfo().getEndTime() == 0 ? null : job.getJobInfo().getEndTime());
        jobInfo.setDuration(job.getJobInfo().getDuration());
        String precheckType;
        // Any precheck flag other than the seven-mode-only one is reported as "full".
        if (job.getJobInfo().getPrecheckFlags() == JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK) {
            precheckType = "7mode";
        } else {
            precheckType = "full";
        }
        jobInfo.setPrecheckType(precheckType);
        if (job.getJobInfo().getPrecutoverMode() != null) {
            jobInfo.setPrecutoverMode(job.getJobInfo().getPrecutoverMode().getValue());
        }
        if (job.getJobInfo().getLatestResultEntry() != null) {
            jobInfo.setLatestResultEntry(getResult(job.getJobInfo().getLatestResultEntry()));
        }
        // Counts all result entries, not only the latest one returned above.
        jobInfo.setNumberOfResultEntries((long) job.getJobResultList().size());
        jobInfo.setTotalSteps(job.getJobInfo().getTotalSteps());
        return jobInfo;
    }
    
    /**
     * Gets the ZAPI result.
     *
     * @param resultEntry the result list entry
     * @return the result
     */
    public static Result getResult(ResultEntry resultEntry) {
        Result result = new Result();
        result.setCorrectiveAction(resultEntry.getResult().getCorrectiveAction());
        result.setDescription(resultEntry.getDescription());
        if (resultEntry.getOperation() != null) {
            result.setOperation(resultEntry.getOperation().getSummaryDescription());
        }
        result.setMessage(resultEntry.getResult().getMessage());
        result.setMessageCode(resultEntry.getResult().getCode());
        result.setMessageType(getErrorTypeStr(resultEntry.getResult().getType()));
        List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
        AffectedObject ao = null;
        if (resultEntry.getResult().getAffectedObjects() != null) {
            // Plural object type names are used whenever more than one object is affected; one
            // object gets the singular name.
            final boolean multipleObjects = resultEntry.getResult().getAffectedObjects().size() > 1;
            for (com.soltevo.transition.common.util.AffectedObject affectedObject : resultEntry.getResult()
                    .getAffectedObjects()) {
                ao = new AffectedObject();
                ao.setObjectName(affectedObject.getObjectName());
                ao.setObjectType(multipleObjects ? affectedObject.getObjectType().getObjectNamePlural()
                        : affectedObject.getObjectType().getObjectNameSingular());
                affectedObjects.add(ao);
            }
        }
        // Affected objects and message tags are always set, as empty lists when the source has
        // none; version lists and misc tags stay unset when empty.
        result.setAffectedObjects(affectedObjects);
        result.setTimeStampMillis(resultEntry.getTimeStamp());
        // The entry must have a current step, or this throws.
        result.setCurrentStep(resultEntry.getCurrentStep().toString());
        List<MessageTag> messageTags = new ArrayList<MessageTag>();
        MessageTag tag = null;
        if (CollectionUtils.isNotEmpty(resultEntry.getResult().getMessageTags())) {
            for (MessageTags messageTag : resultEntry.getResult().getMessageTags()) {
                tag = new MessageTag();
                tag.setName(messageTag.name());
                messageTags.add(tag);
            }
        }
        result.setMessageTags(messageTags);
        if (CollectionUtils.isNotEmpty(resultEntry.getResult().getSupportedVersions())) {
            List<String> supportedVersions = new ArrayList<String>();
            for (CDOTVersion supportedVersion : resultEntry.getResult().getSupportedVersions()) {
                supportedVersions.add(supportedVersion.getCDOTVersion());
            }
            result.setSupportedVersions(supportedVersions);
        }
        if (CollectionUtils.isNotEmpty(resultEntry.getResult().getUnSupportedVersions())) {
            List<String> unSupportedVersions = new ArrayList<String>();
            for (CDOTVersion unSupportedVersion : resultEntry.getResult().getUnSupportedVersions()) {
                unSupportedVersions.add(unSupportedVersion.getCDOTVersion());
            }
            result.setUnsupportedVersions(unSupportedVersions);
        }
        if (CollectionUtils.isNotEmpty(resultEntry.getResult().getMiscTags())) {
            // The cast requires the misc tags to be held in an ArrayList; any other List type
            // throws ClassCastException.
            result.setMiscTags((ArrayList<String>) resultEntry.getResult().getMiscTags());
        }
        return result;
    }
    
    /**
     * Gets the schedule streams percentage.
     *
     * @param streamsPercentageInput the streams percentage
     * @param streamsMaximumCapInput the stream max cap
     * @return the schedule streams percentage
     */
    public static Long getScheduleStreamsPercentage(final Long streamsPercentageInput,
            final Long streamsMaximumCapInput) {
        // An explicit percentage wins; a max cap without a percentage means 100 percent, for
        // example (null, 8) gives 100; with neither, the environment default is used.
        long streamsPercentage = 0L;
        if (streamsPercentageInput != null) {
            streamsPercentage = streamsPercentageInput.longValue();
        } else if (streamsMaximumCapInput != null) {
            streamsPercentage = 100L;
        } else {
            streamsPercentage = TransitionEnvironmentProperties.getInstance()
                    .getStreamManagementUseAvailableStreamsPercentage();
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
        TransitionApiProperty apiProperty = new TransitionApiProperty();
        apiProperty.setPropertyInfo(sessionProperty);
        // The category description and default value come from the enum, not from the session
        // property.
        apiProperty.setCategory(propertyEnum.getPropertyCategoryEnum().getCategoryDesc());
        apiProperty.setPropertyDefaultValue(propertyEnum.getPropertydefaultValue());
        return apiProperty;
    }
}
