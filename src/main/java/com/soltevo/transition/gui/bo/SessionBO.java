/*
 * Business logic behind the transition GUI: it turns backend transition sessions into view objects
 * and keeps the in-memory project model in step with them. Read paths load a TransitionSession or
 * a prefetched TransitionSessionInfo through the API and ZAPI adapters. From these they build
 * volume snapmirror status, copy-pending text, subproject details and GUI state, where the job
 * status of the start, precutover and cutover operations can override the backend substate. Edit
 * paths add or remove standalone and staggered (primary/secondary) volumes in a Project or
 * CbtProjectGroupInfo, creating, naming, retyping and removing subprojects and keeping the
 * secondary side's PrimaryStorageInfo pairs aligned by position. Write paths create, rename and
 * modify sessions, LIFs and data copy addresses. Most collaborators are created lazily by getters
 * unless injected through setters, and most backend TransitionExceptions go to
 * TransitionGUIExceptionHandler.
 */
package com.soltevo.transition.gui.bo;

import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.SnapmirrorHistoryInfo;
import com.soltevo.transition.api.transition.SnapmirrorStatusInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.api.transition.TransitionSnapmirrorInfo;
import com.soltevo.transition.api.transition.VolumePairInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.group.TransitionProjectGroupUtil;
import com.soltevo.transition.gui.shared.CbtProject;
import com.soltevo.transition.gui.shared.CbtProjectBasicDetails;
import com.soltevo.transition.gui.shared.CbtProjectDetailsGroupInfo;
import com.soltevo.transition.gui.shared.CbtProjectGroupInfo;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.common.TransitionSessionSubstate;
import com.soltevo.transition.gui.server.adapter.ITransitionZapiAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TransitionSessionDetails;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import com.soltevo.transition.gui.shared.VolumeStatus;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.gui.util.sessiongroup.GroupUtility;
import com.soltevo.transition.gui.util.sessiongroup.SessionGroupOperationException;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionStatus;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances keep only collaborator references; the Project, SubProject and CbtProject objects they
 * edit are passed in by callers, who decide how those objects are shared.
 */
public class SessionBO {

    private static final Logger logger = LoggerFactory.getLogger(SessionBO.class);

    /**
     * Adapter for session lookups and writes, created on the first call of getTransitionApiAdapter
     * unless setTransitionApiAdapter injected one; most methods here reach it only through that
     * getter.
     */
    private TransitionAPIAdapter transitionApiAdapter;
    private TransitionZapiAdapter transitionZapiAdapter;
    private TransitionOperationBO transitionOperationBO;

    {
        // Created eagerly by the instance initializer. The three job-status helpers read this
        // field directly, so it is a different object from transitionOpertaionBO below, and
        // setTransitionOpertaionBO does not change which object they query.
        transitionOperationBO = new TransitionOperationBO();
    }

    private ControllerBO controllerBO;

    private ClusterBO clusterBO;

    private VolumeBO volumeBO;
    /**
     * Separate, lazily created instance returned by getTransitionOpertaionBO; the precheck flags
     * in the session details are read through it.
     */
    private TransitionOperationBO transitionOpertaionBO;
    private static final String lineBreak = "<br/>";

    private ScheduleBO scheduleBO;

    /**
     * Creates the schedule helper on first use and returns that same instance afterwards unless
     * setScheduleBO replaces it.
     */
    public ScheduleBO getScheduleBO() {
        if (scheduleBO == null) {
            scheduleBO = new ScheduleBO();
        }
        return scheduleBO;
    }

    public void setScheduleBO(ScheduleBO scheduleBO) {
        this.scheduleBO = scheduleBO;
    }

    public TransitionOperationBO getTransitionOpertaionBO() {
        // Lazily creates the operation helper used for dashboard precheck status; the job-status
        // helpers do not use this instance.
        if (null == transitionOpertaionBO) {
            transitionOpertaionBO = new TransitionOperationBO();
        }
        return transitionOpertaionBO;
    }

    public void setTransitionOpertaionBO(TransitionOperationBO transitionOpertaionBO) {
        this.transitionOpertaionBO = transitionOpertaionBO;
    }

    public ControllerBO getControllerBO() {
        // Controller lookups are built on first use and kept, so later calls and
        // populateSubProjectDetails workers get the same ControllerBO unless one was set.
        if (null == controllerBO) {
            controllerBO = new ControllerBO();
            return controllerBO;
        }
        return controllerBO;
    }

    public ClusterBO getClusterBO() {
        // Cluster helper, used here only for the mount policy values of the session details page;
        // created once on first call.
        if (null == clusterBO) {
            clusterBO = new ClusterBO();
            return clusterBO;
        }
        return clusterBO;
    }

    public void setControllerBO(ControllerBO controllerBO) {
        this.controllerBO = controllerBO;
    }

    public TransitionZapiAdapter getTransitionZapiAdapter() {
        // ZAPI adapter for 7-Mode and cluster queries such as LUN probes, snapshot deltas and
        // controller names; created on first call and kept.
        if (null == transitionZapiAdapter) {
            transitionZapiAdapter = new TransitionZapiAdapter();
            return transitionZapiAdapter;
        }
        return transitionZapiAdapter;
    }

    public void setTransitionZapiAdapter(TransitionZapiAdapter transitionZapiAdapter) {
        this.transitionZapiAdapter = transitionZapiAdapter;
    }

    public TransitionAPIAdapter getTransitionApiAdapter() {
        // Same lazy pattern as the other getters; a setter call replaces the instance for all
        // later calls.
        if (null == transitionApiAdapter) {
            transitionApiAdapter = new TransitionAPIAdapter();
            return transitionApiAdapter;
        }
        return transitionApiAdapter;
    }

    public void setTransitionApiAdapter(TransitionAPIAdapter transitionApiAdapter) {
        this.transitionApiAdapter = transitionApiAdapter;
    }

    /**
     * Fetches volume SM status form session
     *
     * @param sessionName - Name of the transition session
     * @return List containing status of Volume SM
     * @throws TransitionGUIException Exception
     */
    public List<VolumeStatus> getVolumeSMStatus(String sessionName) throws TransitionGUIException {
        // Loads the session by name, pairs each 7-Mode volume in its volume map with target and
        // snapmirror data, and turns each pair into a VolumeStatus. A TransitionException from any
        // step goes to the GUI handler; if the handler returns, the list built so far is returned.
        TransitionSession sessionObj = null;
        List<VolumeStatus> listOfVolumeSMStatus = new ArrayList<>();
        logger.debug("getVolumeSMStatus : Fetches volume SM status form session :'{}", sessionName);
        try {
            sessionObj = this.getTransitionApiAdapter().getTransitionSession(sessionName);
            // The state string is computed once and stamped on every volume's status, so all rows
            // of one session show the same state.
            String sessionState = SessionUtil.getTransitionSessionStateStr(sessionObj.getState());
            String vFilerName = sessionObj.getVfiler();
            if (vFilerName == null) {
                vFilerName = "vfiler0";
            }
            // Keys of the volume map are the 7-Mode volume names, so every volume in the session's
            // map gets one pair and one status row.
            List<VolumePairInfo> volumePairList = this.getVolumePairsInfo(sessionObj, sessionObj.getVolumeMap().keySet());
            for (VolumePairInfo volumePairInfoObj : volumePairList) {
                VolumeStatus volumeSMStatus = buildVolumeSMStatus(sessionState, volumePairInfoObj);
                // Operation and snapmirror details are only set when the session is not aborted or completed
                listOfVolumeSMStatus.add(volumeSMStatus);
            }
        } catch (TransitionException exception) {
            logger.error("Error occured while executing getVolumeSMStatus: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }
        logger.debug("Successfully retrieved volume SM status");
        return listOfVolumeSMStatus;
    }

    private VolumeStatus buildVolumeSMStatus(String sessionState, VolumePairInfo volumePairInfoObj) {
        // Builds one VolumeStatus. Name, target volume and session state are always set; operation
        // history, mirror state, relationship status and last update are added only while the
        // session is neither aborted nor completed.
        logger.debug("buildVolumeSMStatus: Building volumeSMStatus object from volume pair information for volume: '{}'.",
                volumePairInfoObj.getVolume7Mode());
        VolumeStatus volumeSMStatus = new VolumeStatus();
        volumeSMStatus.setStatus(sessionState);
        String volumeName = volumePairInfoObj.getVolume7Mode();
        volumeSMStatus.setVolumeName(volumeName);
        // The target name stays unset when the pair has no C-mode info yet.
        if (null != volumePairInfoObj.getVolumeCModeInfo()) {
            volumeSMStatus.setTargetVolumeName(volumePairInfoObj.getVolumeCModeInfo().getName());
        }
        if (!TransitionAdapterUtil.isSessionAbortedorCompleted(sessionState)) {
            TransitionSnapmirrorInfo snapmirrorInfo = volumePairInfoObj.getSnapmirrorInfo();

            List<SnapmirrorHistoryInfo> snapmirrorHistoryRecords = volumePairInfoObj.getSnapmirrorHistoryRecords();
            // Only the first history record is read. Each text is lower-cased and then capitalized
            // for display, so a current operation of TRANSFER becomes Transfer and IN_PROGRESS
            // becomes In_progress; null fields are left unset.
            if (snapmirrorHistoryRecords != null && snapmirrorHistoryRecords.size() > 0) {
                SnapmirrorHistoryInfo snapmirrorHistoryInfo = snapmirrorHistoryRecords.get(0);
                if (null != snapmirrorHistoryInfo.getCurrentOperationName()) {
                    volumeSMStatus.setCurrentOperationName(StringUtils.capitalize(snapmirrorHistoryInfo.getCurrentOperationName()
                            .toLowerCase()));
                }
                if (null != snapmirrorHistoryInfo.getCurrentStatus()) {
                    volumeSMStatus.setCurrentOperationStatus(StringUtils.capitalize(snapmirrorHistoryInfo.getCurrentStatus()
                            .toLowerCase()));
                }
                if (null != snapmirrorHistoryInfo.getLastOperationName()) {
                    volumeSMStatus.setLastOperationName(StringUtils.capitalize(snapmirrorHistoryInfo.getLastOperationName()
                            .toLowerCase()));
                }
                if (null != snapmirrorHistoryInfo.getLastStatus()) {
                    volumeSMStatus.setLastOperationStatus(StringUtils.capitalize(snapmirrorHistoryInfo.getLastStatus()
                            .toLowerCase()));
                }
                volumeSMStatus.setReasonMessgae(snapmirrorHistoryInfo.getReasonMessage());
                volumeSMStatus.setCorrectiveAction(snapmirrorHistoryInfo.getCorrectiveAction());
            }

            // Mirror state and relationship status come from the live snapmirror info, not the
            // history record, so they are set even when the pair has no history.
            volumeSMStatus.setMirrorState(snapmirrorInfo.getMirrorState());
            volumeSMStatus.setRelationshipStatus(snapmirrorInfo.getRelationshipStatus());
            // The last update is the timestamp's toString form and stays unset when no transfer
            // has ended.
            if (null != snapmirrorInfo.getLastTransferEndTimestamp()) {
                volumeSMStatus.setLastUpdate(snapmirrorInfo.getLastTransferEndTimestamp().toString());
            }
        }
        return volumeSMStatus;
    }

    public List<VolumeStatus> getVolumeSMStatus(TransitionSessionInfo sessionInfo) throws TransitionGUIException {
        // Works from a prefetched TransitionSessionInfo instead of loading the session; a null
        // info yields an empty list. Unlike the name-based overload it also attaches snapmirror
        // details to each row and, for active sessions, each volume's protocol type.
        logger.debug("getVolumeSMStatus : Fetches volume SM status form session info object.");
        List<VolumeStatus> listOfVolumeSMStatus = new ArrayList<>();
        Map<String, String> volumeProtocolMap = new HashMap<>();
        if (null != sessionInfo) {
            List<VolumePairInfo> volumePairList = sessionInfo.getVolumePairInfoRecords();
            String sessionState = sessionInfo.getSessionState();

            // Collects the 7-Mode names so the LUN probe below covers all volumes in one adapter
            // call.
            List<String> volList = new ArrayList<>();
            if (null != volumePairList) {
                for (VolumePairInfo volInfo : volumePairList) {
                    volList.add(volInfo.getVolume7Mode());
                }
            }

            // The probe queries the 7-Mode storage system, so it is skipped for aborted or
            // completed sessions and the protocol map stays empty.
            if (!TransitionAdapterUtil.isSessionAbortedorCompleted(sessionState)) {
                volumeProtocolMap = getTransitionZapiAdapter().doesVolContainLun(
                        sessionInfo.getFilerInfo7Mode().getStorageSystemName(), sessionInfo.getFilerInfo7Mode().getVfilerName(),
                        volList);
            }

            if (null != volumePairList) {
                for (VolumePairInfo volumePairInfoObj : volumePairList) {
                    VolumeStatus volumeSMStatus = buildVolumeSMStatus(sessionState, volumePairInfoObj);
                    // Passing false keeps snapshot progress and checkpoint as plain number text,
                    // the form getSessionCopyPendingData parses with new BigDecimal; text carrying
                    // the " GB" suffix would not parse.
                    volumeSMStatus.setVolumeSMDetails(buildVolumeSMDetails(volumePairInfoObj.getSnapmirrorInfo(), false));
                    if (!TransitionAdapterUtil.isSessionAbortedorCompleted(sessionState)) {
                        // Lookup by 7-Mode volume name; a volume absent from the probe result gets
                        // a null protocol type.
                        volumeSMStatus.setVolumeProtocolType(volumeProtocolMap.get(volumeSMStatus.getVolumeName()));
                    }
                    listOfVolumeSMStatus.add(volumeSMStatus);
                }
            }
        }
        logger.debug("Successfully retrieved volume SM status from session info object. Number of volume SM status: '{}'.",
                listOfVolumeSMStatus.size());
        return listOfVolumeSMStatus;
    }

    /**
     * Computes the amount of data still to be copied for a volume of the session.
     *
     * @param sessionName Transition Session Name
     * @param smDetails   snapmirror details of the volume
     * @return Pending copy size text, empty if it cannot be determined
     * @throws TransitionGUIException Exception
     */
    public String getSessionCopyPendingData(String sessionName, VolumeSMDetails smDetails) throws TransitionGUIException {
        // Returns text such as "8.500 GB of 10.500" or "3.000 GB pending" for how much of one
        // volume still has to be copied, choosing the base by mirror state. Any case where a size
        // cannot be found gives an empty string instead of an error.
        TransitionSession sessionObj = null;
        String gbOfSuffix = " GB of ";
        // The divider is 1073741824, a power of two, so each divide(divider) below has a
        // terminating decimal result and cannot throw for lack of a MathContext; results are then
        // floored to three places. Example: 2147483648 becomes 2.000.
        BigDecimal divider = new BigDecimal(1.073741824E09);
        logger.debug("getSessionSMProgressDetails : Fetches sessions SM progress details :'{}", sessionName);
        String copyPendingValue = "";
        try {
            sessionObj = this.getTransitionApiAdapter().getTransitionSession(sessionName);
            String hostName7Mode = sessionObj.getHostName7Mode();
            String vFilerName = sessionObj.getVfiler();
            // A null vfiler is taken as vfiler0 for the two 7-Mode connections built next.
            if (vFilerName == null) {
                vFilerName = "vfiler0";
            }
            ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName7Mode, vFilerName);
            OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(hostName7Mode, vFilerName);
            BigDecimal totalVolumesSize = null;
            BigDecimal snapShotprogressSize = null;
            BigDecimal copyPendingSize = null;
            BigDecimal snapShotDelta = null;
            copyPendingValue = "";
            // The source volume in the snapmirror details names the 7-Mode volume whose size and
            // snapshots are measured.
            String volumeName = smDetails.getSourceVolume();

            String mirrorState = smDetails.getMirrorState();

            // Broken-off mirrors get an empty result, as does any mirror state other than the two
            // handled below.
            if ("broken-off".equals(mirrorState)) {
                return copyPendingValue;
            } else if ("uninitialized".equals(mirrorState)) {
                // For an uninitialized mirror the base is the volume's total used size; a failed
                // lookup, a null size or a size of zero or less gives an empty result.
                try {
                    totalVolumesSize = this.getVolumeBO().getVolumeTotalUsedSize(volumeName, hostName7Mode, vFilerName,
                            generic7ModeRunner.get7ModeVolumeInfo(volumeName));
                } catch (TransitionGUIException exception) {
                    return copyPendingValue;
                }
                if (null == totalVolumesSize || totalVolumesSize.doubleValue() <= 0.0) {
                    return copyPendingValue;
                }
                // Snapshot progress wins over checkpoint when both are present. Example: total
                // 10.500 and progress 2147483648, which floors to 2.000, give "8.500 GB of
                // 10.500".
                if (null != smDetails.getSnapshotProgress()) {
                    snapShotprogressSize = new BigDecimal(smDetails.getSnapshotProgress()).divide(divider).setScale(
                            3, RoundingMode.FLOOR);
                    copyPendingSize = totalVolumesSize.subtract(snapShotprogressSize);
                    copyPendingValue = copyPendingSize.toString() + gbOfSuffix + totalVolumesSize.toString();
                    return copyPendingValue;
                }
                // Checkpoint is used only when there is no progress; with neither, the whole total
                // is pending, for example "10.500 GB pending".
                if (null != smDetails.getSnapshotCheckpoint()) {
                    BigDecimal snapShotCheckpointSize = new BigDecimal(smDetails.getSnapshotCheckpoint()).divide(divider)
                            .setScale(3, RoundingMode.FLOOR);
                    copyPendingSize = totalVolumesSize.subtract(snapShotCheckpointSize);
                    copyPendingValue = copyPendingSize.toString() + gbOfSuffix + totalVolumesSize.toString();
                    return copyPendingValue;
                }
                copyPendingValue = totalVolumesSize.toString() + " GB pending";
            } else if ("snapmirrored".equals(mirrorState)) {
                // For a snapmirrored volume the base is the delta getSnapShotDelta returns for the
                // newest snapshot; without a newest snapshot nothing is measured and the result is
                // empty.
                if (StringUtils.isBlank(smDetails.getNewestSnapshot())) {
                    return "";
                }
                try {
                    Long deltaSize = this.getTransitionZapiAdapter().getSnapShotDelta(volumeName, smDetails.getNewestSnapshot(),
                            zapiRunner);
                    // A null delta stays null and is turned into an empty result just below.
                    if (null != deltaSize) {
                        snapShotDelta = new BigDecimal(deltaSize).divide(divider).setScale(3,
                                RoundingMode.FLOOR);
                    }

                } catch (ZapiExecutionException e) {
                    // A ZAPI failure while measuring the delta yields an empty string rather than
                    // an error.
                    return "";
                }

                if (null == snapShotDelta) {
                    return "";
                }
                // A delta of zero or less is reported as "0 GB pending" before progress or
                // checkpoint is looked at.
                if (snapShotDelta.doubleValue() <= 0.0) {
                    return "0 GB pending";
                }
                // Same precedence as the uninitialized branch. Example: delta 3221225472 gives
                // 3.000 and progress 1073741824 gives 1.000, so the text is "2.000 GB of 3.000".
                if (null != smDetails.getSnapshotProgress()) {
                    snapShotprogressSize = new BigDecimal(smDetails.getSnapshotProgress()).divide(divider).setScale(
                            3, RoundingMode.FLOOR);
                    copyPendingSize = snapShotDelta.subtract(snapShotprogressSize);
                    copyPendingValue = copyPendingSize.toString() + gbOfSuffix + snapShotDelta.toString();
                    return copyPendingValue;
                }
                if (null != smDetails.getSnapshotCheckpoint()) {
                    BigDecimal snapShotCheckpointSize = new BigDecimal(smDetails.getSnapshotCheckpoint()).divide(divider)
                            .setScale(3, RoundingMode.FLOOR);
                    copyPendingSize = snapShotDelta.subtract(snapShotCheckpointSize);
                    copyPendingValue = copyPendingSize.toString() + gbOfSuffix + snapShotDelta.toString();
                    return copyPendingValue;
                }
                // With neither progress nor checkpoint the whole delta is pending, for example
                // "3.000 GB pending".
                copyPendingValue = snapShotDelta.toString() + " GB pending";
            } else {
                return copyPendingValue;
            }
            return copyPendingValue;

        } catch (TransitionException exception) {
            // Session lookup or 7-Mode connection failures go to the handler; if it returns, the
            // text built so far, normally empty, is returned.
            logger.error("Error occured while executing getVolumeSMStatus: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }
        logger.debug("Successfully retrieved volume SM status");
        return copyPendingValue;

    }

    /**
     * Get volume pairs info - information of source and target volumes.
     *
     * @param session   - Transition session object.
     * @param vols7Mode Set of 7-Mode volumes.
     * @return Returns volume pairs info.
     * @throws TransitionSessionException Exception
     */
    private List<VolumePairInfo> getVolumePairsInfo(TransitionSession session, Set<String> vols7Mode)
            throws TransitionSessionException {
        // A null session gives an empty list instead of a call into SessionUtil.
        List<VolumePairInfo> volumePairsInfo = new ArrayList<>();
        if (null != session) {
            logger.debug("getVolumePairsInfo: Fetching volume pair information for session: '{}'.", session.getSessionName());
            volumePairsInfo = SessionUtil.getVolumePairsInfo(session, vols7Mode);
        }
        return volumePairsInfo;
    }

    /**
     * Retrieve volume snapmirror details for a volume of an ONTAP cluster mode target volume name
     *
     * @param sessionName session name whose volume's SM details to be fetched
     * @param volumeName  volume name containing snapmirror details
     * @return VolumeSMDetails set of volume snapmirror details
     * @throws TransitionGUIException Exception
     */
    public VolumeSMDetails getVolumeSmDetails(String sessionName, String volumeName) throws TransitionGUIException {
        // The volumeName is a key of the session's volume map, the 7-Mode side. Its mapped C-mode
        // volume name is what the snapmirror status query uses and what the returned map is keyed
        // by.
        logger.debug("getVolumeSmDetails : Retrieve volume snapmirror details for volume: '{}'.", volumeName);
        VolumeSMDetails volumeSMDetails = new VolumeSMDetails();
        try {
            TransitionSession sessionObj = this.getTransitionApiAdapter().getTransitionSession(sessionName);
            Map<String, CmodeVolumeInfo> volumePairMap = sessionObj.getVolumeMap();
            CmodeVolumeInfo cmodeVolInfo = volumePairMap != null ? volumePairMap.get(volumeName) : null;
            // A volume without a mapping, or a session without a volume map, ends in a localized
            // error that names the volume.
            if (null == cmodeVolInfo) {
                String exceptionMsg = MsgKey.GUI_TARGET_VOLUME_NOT_FOUND.localize(volumeName);
                logger.error("Error occured while executing getVolumeSmDetails: '{}' ", exceptionMsg);
                throw new TransitionGUIException(exceptionMsg);
            }
            Set<String> volumeNames = new HashSet<>();
            volumeNames.add(cmodeVolInfo.getVolumeName());
            Map<String, TransitionSnapmirrorInfo> snapMirrorInfoMap = this.getTransitionZapiAdapter().getVolumeSnapMirrorStatus(
                    sessionObj, volumeNames);

            // With no status for the target an empty VolumeSMDetails is returned. Passing true
            // turns progress and checkpoint into GB text for display.
            if (null != snapMirrorInfoMap && null != snapMirrorInfoMap.get(cmodeVolInfo.getVolumeName())) {
                volumeSMDetails = buildVolumeSMDetails(snapMirrorInfoMap.get(cmodeVolInfo.getVolumeName()), true);
            }
        } catch (TransitionException exception) {
            logger.error("Error occured while executing getVolumeSmDetails: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }
        logger.debug("getVolumeSmDetails : Successfully retrieved volume snapmirror details for volume: '{}'.", volumeName);
        return volumeSMDetails;
    }

    /**
     * Builds the VolumeSMDetails object from transition snapmirror info
     *
     * @param snapmirrorInfo snapmirror info object obtained from session
     * @return VolumeSMDetails object encapsulating all properties
     */
    private VolumeSMDetails buildVolumeSMDetails(TransitionSnapmirrorInfo snapmirrorInfo, boolean isConvertSnapShotProgress) {
        // Copies the snapmirror fields into the view object: timestamps become their toString
        // form, sizes become floored GB text and durations become HH:MM:SS text. A null input
        // yields an empty object, never null.
        logger.debug("buildVolumeSMDetails: Building volumeSMDetails object from SnapMirorInfo.");
        String gb = " GB";
        VolumeSMDetails volumeSMDetails = new VolumeSMDetails();
        // Same power-of-two divider as getSessionCopyPendingData; a last transfer size of
        // 536870912 becomes "0.500 GB".
        BigDecimal divider = new BigDecimal(1.073741824E09);
        if (null != snapmirrorInfo) {
            volumeSMDetails.setSourceLocation(snapmirrorInfo.getSourceLocation());
            volumeSMDetails.setDestinationLocation(snapmirrorInfo.getDestinationLocation());
            volumeSMDetails.setRelationshipType(snapmirrorInfo.getRelationshipType());
            volumeSMDetails.setTries(snapmirrorInfo.getTries());
            volumeSMDetails.setTransferSnapshot(snapmirrorInfo.getTransferSnapshot());
            if (snapmirrorInfo.getSnapshotProgress() != null) {
                // The flag changes only progress and checkpoint; the last transfer size below is
                // always converted.
                if (isConvertSnapShotProgress) {
                    BigDecimal sizeInGB = new BigDecimal(snapmirrorInfo.getSnapshotProgress()).divide(divider).setScale(
                            3, RoundingMode.FLOOR);
                    volumeSMDetails.setSnapshotProgress(sizeInGB.toString() + gb);
                } else {
                    volumeSMDetails.setSnapshotProgress(snapmirrorInfo.getSnapshotProgress().toString());
                }

            }
            if (snapmirrorInfo.getSnapshotCheckpoint() != null) {
                if (isConvertSnapShotProgress) {
                    BigDecimal sizeInGB = new BigDecimal(snapmirrorInfo.getSnapshotCheckpoint()).divide(divider).setScale(
                            3, RoundingMode.FLOOR);
                    volumeSMDetails.setSnapshotCheckpoint(sizeInGB.toString() + gb);
                } else {
                    volumeSMDetails.setSnapshotCheckpoint(snapmirrorInfo.getSnapshotCheckpoint().toString());
                }
            }
            volumeSMDetails.setNewestSnapshot(snapmirrorInfo.getNewestSnapshot());
            if (snapmirrorInfo.getNewestSnapshotTimestamp() != null) {
                volumeSMDetails.setNewestSnapshotTime(snapmirrorInfo.getNewestSnapshotTimestamp().toString());
            }
            volumeSMDetails.setExportedSnapshot(snapmirrorInfo.getExportedSnapshot());
            if (snapmirrorInfo.getExportedSnapshotTimestamp() != null) {
                volumeSMDetails.setExportedSnapshotTime(snapmirrorInfo.getExportedSnapshotTimestamp().toString());
            }
            volumeSMDetails.setRelationshipId(snapmirrorInfo.getRelationshipId());
            volumeSMDetails.setCurrentTransferPriority(snapmirrorInfo.getCurrentTransferPriority());
            volumeSMDetails.setSourceVolume(snapmirrorInfo.getSourceVolume());
            volumeSMDetails.setCurrentTransferError(snapmirrorInfo.getCurrentTransferError());
            volumeSMDetails.setCurrentTransferType(snapmirrorInfo.getCurrentTransferType());
            volumeSMDetails.setTargetVolume(snapmirrorInfo.getDestinationVolume());
            volumeSMDetails.setHealth(snapmirrorInfo.isHealthy());
            Date lagTime = snapmirrorInfo.getLagTime();
            if (lagTime != null) {
                // The Date's millisecond count is divided by 1000 before formatting, so a value of
                // 5400000 reaches the formatter as 5400.
                long lagTimeObj = lagTime.getTime();
                volumeSMDetails.setLagTime(this.getTransitionApiAdapter().getTimeInHHMMSS(lagTimeObj / 1000));
            }
            if (null != snapmirrorInfo.getLastTransferEndTimestamp()) {
                volumeSMDetails.setLastTransferEndTime(snapmirrorInfo.getLastTransferEndTimestamp().toString());
            }
            if (null != snapmirrorInfo.getLastTransferSize()) {
                BigDecimal sizeInGB = new BigDecimal(snapmirrorInfo.getLastTransferSize()).divide(divider).setScale(
                        3, RoundingMode.FLOOR);
                volumeSMDetails.setLastTransferSize(sizeInGB.toString() + gb);
            }
            volumeSMDetails.setLastTransferType(snapmirrorInfo.getLastTransferType());
            volumeSMDetails.setMirrorState(snapmirrorInfo.getMirrorState());
            volumeSMDetails.setRelationshipStatus(snapmirrorInfo.getRelationshipStatus());
            volumeSMDetails.setSchedule(snapmirrorInfo.getSchedule());
            if (snapmirrorInfo.getLastTransferDuration() != null) {
                // The duration is passed to the formatter unchanged, unlike the lag time above.
                long lastTransDuration = snapmirrorInfo.getLastTransferDuration();
                volumeSMDetails.setLastTransferDuration(this.getTransitionApiAdapter().getTimeInHHMMSS(lastTransDuration));
            }
            volumeSMDetails.setLastTransferError(snapmirrorInfo.getLastTransferError());
            volumeSMDetails.setLastTransferFrom(snapmirrorInfo.getLastTransferFrom());
            volumeSMDetails.setPolicy(snapmirrorInfo.getPolicy());
            volumeSMDetails.setUnhealthyReason(snapmirrorInfo.getUnhealthyReason());
        }
        return volumeSMDetails;
    }

    /**
     * Populating the details for subproject from transitionSession.
     *
     * @param transitionSessionName name of transition session whose details should be populated
     * @param subproject            subProject Object to be populated
     */
    private void populateSubProjectDetails(final String transitionSessionName, final SubProject subproject)
            throws TransitionGUIException {
        TransitionSession session = null;
        // Fills a SubProject from its backend session in this order: type, cluster, controller and
        // vfiler selection, addresses, LIFs, aggregate mapping, primary storage pairs and finally
        // the volumes. editSessionConfiguration runs it on worker threads, one call per
        // subproject.
        logger.debug("populateSubProjectDetails : Populating details for subproject-'{}' ", transitionSessionName);
        try {
            session = this.getTransitionApiAdapter().getTransitionSession(transitionSessionName);
            subproject.setType(session.getType().toString());
            String clusterName = "";
            // Without cluster info the name stays empty, and that empty name is what the cluster
            // IP lookup receives.
            if (null != session.getClusterInfo()) {
                clusterName = TransitionAdapterUtil.getClusterNameWithUuid(session.getClusterInfo().getClusterUuid());
            }
            subproject.setClusterIp(TransitionAdapterUtil.getClusterIPAddress(clusterName));

            ControllerInfo controllerInfo = new ControllerInfo();

            // The controller address is looked up by 7-Mode host name first, and by filer UUID
            // when that gives a blank result and filer info exists.
            String controlleraddress = TransitionAdapterUtil.getControllerAddress(session.getHostName7Mode());

            if (StringUtils.isBlank(controlleraddress)) {
                if (null != session.getFilerInfo()) {
                    controlleraddress = TransitionAdapterUtil.getControllerAddress(session.getFilerInfo().getFilerUuid());
                }
            }

            // Controller lookup failures only log a warning; the subproject then keeps the fresh,
            // empty ControllerInfo and the remaining details are still filled.
            try {
                controllerInfo = this.getControllerBO().getControllerInfo(controlleraddress);

                // Only a vfiler other than vfiler0 needs a selection. The stored vfiler value may
                // be a vfiler name or one of its IPs, so both checks load that vfiler's IPs, and
                // the IP branch also resolves the name. Whichever branch ran, the selected vfiler
                // ends as the stored value.
                if (!session.getFilerInfo().getVFilerName().equals("vfiler0")) {
                    String controllerAdressFromSM = session.getFilerInfo().getVFilerName();

                    if (controllerInfo.isVfiler(controllerAdressFromSM)) {
                        controllerInfo.setSeletedVfiler(controllerAdressFromSM);

                        List<String> vFiler = new ArrayList<>();
                        vFiler.add(controllerAdressFromSM);
                        controllerInfo.setSelectedVfilerIPs(new ArrayList<>(this.getTransitionZapiAdapter().fetch7ModeVfilerIPs(controlleraddress, vFiler)));
                    } else if (controllerInfo.isVfilerIP(controllerAdressFromSM)) {
                        controllerInfo.setSeletedVfiler(this.getTransitionZapiAdapter().fetchVfilerNameByIP(controlleraddress, controllerAdressFromSM));

                        List<String> vFiler = new ArrayList<>();
                        vFiler.add(controllerAdressFromSM);
                        controllerInfo.setSelectedVfilerIPs(new ArrayList<>(this.getTransitionZapiAdapter().fetch7ModeVfilerIPs(controlleraddress, vFiler)));
                    }

                    controllerInfo.setSeletedVfiler(session.getFilerInfo().getVFilerName());
                }

            } catch (TransitionException exception) {
                logger.warn("Exception occured while getting  ControllerInfo: '{}' ", exception.getLocalizedMessage());
            } catch (TransitionGUIException e) {
                logger.warn("Exception occured while getting ControllerInfo: '{}' ", e.getLocalizedMessage());
            }
            subproject.setControllerInfo(controllerInfo);
            subproject.setClusterName(clusterName);
            subproject.setFilerName(session.getHostName7Mode());
            subproject.setvServer(session.getVserverName());
            subproject.setvFilerName(session.getFilerInfo().getVFilerName());
            subproject.setScheduleName(session.getScheduleName());
            subproject.setDataCopyIP(session.getFilerInfo().getDataCopyIpAddress());
            if (null != session.getFilerInfo().getAltIpAddress()) {
                subproject.setMultiPathIp(session.getFilerInfo().getAltIpAddress());
            }
            subproject.setControllerAddress(TransitionAdapterUtil.getControllerAddress(session.getHostName7Mode()));
            // These run in order: getAllVolumes reads the primary storage info set just before
            // when the subproject is SECONDARY, so that info has to be in place first.
            subproject.setLifInfos(getSubProjectLifInfoList(session));
            subproject.setAggregateVolumeList(getSubProjectAggrVolList(session , subproject));
            subproject.setPrimaryStorageInfo(getPrimaryStorageInfo(session));
            // Volumes come from ControllerBO for the session's 7-Mode volume set and are then
            // sorted into the subproject's buckets by getAllVolumes.
            List<Volume> volumes = getSubProjectVolumeInfoList(session, subproject);
            getAllVolumes(subproject, volumes);
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing populateSubProjectDetails: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }

    }

    /**
     * Get the aggregate and volume mapping for a subproject.
     *
     * @param session - Transition session object.
     * @return Returns the list of aggregate volumes.
     * @throws TransitionSessionException Exception
     */

    private List<AggregateVolume> getSubProjectAggrVolList(TransitionSession session, SubProject subproject) throws TransitionSessionException {
        // One AggregateVolume per mapped 7-Mode volume, named after the target aggregate; entries
        // with a null target are skipped, so the list can be shorter than the map.
        ArrayList<AggregateVolume> aggrVolList = new ArrayList<>();
        logger.debug("getSubProjectAggrVolList : Returns the list of aggregate volume for Subproject: '{}'", session.getSessionName());
        Map<String, CmodeVolumeInfo> volumeMap = session.getVolumeMap();
        if (null != volumeMap) {
            for (String originVolName : volumeMap.keySet()) {
                CmodeVolumeInfo cmodeVolumeInfo = volumeMap.get(originVolName);
                if (null != cmodeVolumeInfo) {
                    AggregateVolume aggregateVolume = new AggregateVolume();
                    aggregateVolume.setOriginVolume(originVolName);
                    aggregateVolume.setTargetVolume(cmodeVolumeInfo.getVolumeName());
                    aggregateVolume.setName(cmodeVolumeInfo.getAggregate());
                    aggrVolList.add(aggregateVolume);
                }
            }
        }
        return aggrVolList;
    }

    /**
     * Returns the list of volumes in session.
     *
     * @param session Transition session
     * @return List of volume
     */
    private List<Volume> getSubProjectVolumeInfoList(final TransitionSession session, SubProject subproject) throws TransitionSessionException,
            TransitionGUIException {
        // Host and vfiler come from the session; the subproject is passed through to ControllerBO
        // unchanged.
        logger.debug("getSubProjectVolumeInfoList : Retrieves the list of volumes in session :'{}'", session.getSessionName());
        return this.getControllerBO().getVolumesInfo(session.get7ModeVolumes(), session.getHostName7Mode(),
                session.getVfiler(), subproject);
    }

    /**
     * Fetches the list of Lifs for subproject in a session.
     *
     * @param session Transition session
     * @return lifInfoList List<LifInformation>
     */
    private List<LifInformation> getSubProjectLifInfoList(final TransitionSession session) throws TransitionGUIException {
        // Maps each cluster-mode LIF to the GUI type, storing its address in the IPv4 field. A
        // TransitionException goes to the handler and, if it returns, the LIFs mapped so far are
        // returned.
        List<LifInformation> lifInfoList = new ArrayList<>();
        logger.debug("getSubProjectLifInfoList : Fetches the list of Lifs for subproject in session : '{}'", session.getSessionName());
        try {
            List<ClusterModeLifInformation> lifList = this.getTransitionApiAdapter().getLifInfoList(session);
            for (ClusterModeLifInformation lifInfoObj : lifList) {
                LifInformation lifInfo = new LifInformation();
                lifInfo.setIpv4Address(lifInfoObj.getIpAddress());
                lifInfo.setHomeNode(lifInfoObj.getHomeNode());
                lifInfo.setHomePort(lifInfoObj.getHomePort());
                lifInfo.setDefaultGateway(lifInfoObj.getDefaultGateway());
                lifInfo.setNetmask(lifInfoObj.getNetmask());
                lifInfoList.add(lifInfo);
            }
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getSubProjectLifInfoList: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return lifInfoList;
    }

    /**
     * Construct PrimaryStorageInfo map from session
     *
     * @param session Transition session
     * @return Constructed Map with reachable address and corresponding primary storage info.
     */
    private Map<String, PrimaryStorageInfo> getPrimaryStorageInfo(final TransitionSession session) throws TransitionGUIException {
        // Keyed by the reachable address of the primary system. Each value holds parallel source
        // and destination volume lists, where index i of one pairs with index i of the other.
        Map<String, PrimaryStorageInfo> primaryStorageInfoMap = new HashMap<>();
        logger.debug("getPrimaryStorageInfo : Constructing PrimaryStorageInfo map from session");

        try {
            if (null != session.getSevenModePrimaryStorageInfoMap()) {
                Iterator<Map.Entry<String, SevenModePrimaryInfo>> iterator = session.getSevenModePrimaryStorageInfoMap()
                        .entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, SevenModePrimaryInfo> entry = iterator.next();
                    PrimaryStorageInfo primaryStorageInfo = new PrimaryStorageInfo();
                    primaryStorageInfo.setReachableAddress(entry.getKey());
                    // The casts need the session's lists to be ArrayList instances.
                    primaryStorageInfo.setSourceVolumes((ArrayList<String>) entry.getValue().getSourceVolumesList());
                    primaryStorageInfo.setDestVolumes((ArrayList<String>) entry.getValue().getDestinationVolumesList());
                    primaryStorageInfoMap.put(entry.getKey(), primaryStorageInfo);
                }
            }

        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getPrimaryStorageInfo: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return primaryStorageInfoMap;
    }

    /**
     * Adds the given volumes to the subproject, setting the snapmirror volume of each paired volume and
     * collecting the deleted volumes.
     *
     * @param subproject Subproject to be populated
     * @param volumes    Volumes of the session
     */

    private void getAllVolumes(SubProject subproject, List<Volume> volumes) throws TransitionGUIException, CredentialBankException,
            ZapiExecutionException {
        // Sorts session volumes into the subproject. Deleted ones only go to the deleted-name
        // list, without duplicates. The others join the STANDALONE bucket, or the subproject's own
        // type bucket with their partner noted when they are part of a recorded primary/secondary
        // pair. A null subproject does nothing.
        if (null != subproject) {
            logger.debug("getAllVolumes : Fetches all volumes from the subproject:'{}' and creates a map", subproject.getName());
            // Sizes are filled in before any volume is placed.
            getVolumeBO().fetchVolumeSize(subproject, volumes);
            if ("STANDALONE".equals(subproject.getType())) {
                for (Volume volume : volumes) {
                    if (!"deleted".equals(volume.getStatus())) {
                        volume.setVfilerName(subproject.getvFilerName());
                        subproject.addVolume(volume, "STANDALONE");
                    } else {
                        // Deleted volumes join no bucket; when the deleted list is null they are
                        // simply dropped.
                        if (null != subproject.getDeletedVolumes()) {
                            if (subproject.getDeletedVolumes().isEmpty()
                                    || !subproject.getDeletedVolumes().contains(volume.getName())) {
                                subproject.getDeletedVolumes().add(volume.getName());
                            }
                        }
                    }

                }
            } else {
                TransitionAPIAdapter apiAdapter = this.getTransitionApiAdapter();
                Map<String, PrimaryStorageInfo> primaryStorageInfoMap = null;
                List<String> sourceVolumes = new ArrayList<>();
                List<String> destVolumes = new ArrayList<>();
                // For a PRIMARY subproject the pairs live on the associated secondary session and
                // are read from it; a SECONDARY subproject already holds them from
                // populateSubProjectDetails. With no associated name the map stays null and every
                // live volume becomes standalone.
                String associatedSubprojectName = ProjectUtil.getAsscoiatedSubProject(subproject.getName());
                TransitionSession associatedSubproject = null;
                if (StringUtils.isNotBlank(associatedSubprojectName)) {
                    associatedSubproject = apiAdapter.getTransitionSession(associatedSubprojectName);
                    if (!"SECONDARY".equals(subproject.getType())) {
                        if (null != associatedSubproject) {
                            primaryStorageInfoMap = getPrimaryStorageInfo(associatedSubproject);
                        }
                    } else {
                        primaryStorageInfoMap = subproject.getPrimaryStorageInfo();
                    }
                }
                // All entries are flattened into two parallel lists, so index i of sourceVolumes
                // still pairs with index i of destVolumes across every reachable address.
                if (null != primaryStorageInfoMap) {
                    Iterator<Map.Entry<String, PrimaryStorageInfo>> iterator = primaryStorageInfoMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        PrimaryStorageInfo info = iterator.next().getValue();
                        sourceVolumes.addAll(info.getSourceVolumes());
                        destVolumes.addAll(info.getDestVolumes());

                    }
                }
                try {
                    for (Volume volume : volumes) {
                        if (!"deleted".equals(volume.getStatus())) {
                            if (!"SECONDARY".equals(subproject.getType())) {
                                // A primary-side volume is paired when it appears as a source.
                                // Example: sources [vA, vB] and destinations [vA_dr, vB_dr];
                                // volume vB has index 1 and gets the snapmirror volume
                                // "host2:vB_dr", host2 being the associated session's 7-Mode host.
                                if (null != sourceVolumes && null != destVolumes && sourceVolumes.contains(volume.getName())) {
                                    volume.setVfilerName(subproject.getvFilerName());
                                    subproject.addVolume(volume, subproject.getType());
                                    int index = sourceVolumes.indexOf(volume.getName());
                                    if (null != associatedSubproject) {
                                    volume.setSnapMirrorVolume(associatedSubproject.getHostName7Mode() + ":" + destVolumes.get(index));
                                    }
                                } else {
                                    // Unpaired volumes of a staggered subproject are kept in the
                                    // STANDALONE bucket.
                                    volume.setVfilerName(subproject.getvFilerName());
                                    subproject.addVolume(volume, "STANDALONE");
                                }

                            } else {
                                // The secondary side matches by destination instead. With the
                                // lists above, volume vA_dr has index 0 and gets "host1:vA", host1
                                // being the associated session's 7-Mode host.
                                if (null != sourceVolumes && null != destVolumes && destVolumes.contains(volume.getName())) {
                                    volume.setVfilerName(subproject.getvFilerName());
                                    subproject.addVolume(volume, subproject.getType());
                                    int index = destVolumes.indexOf(volume.getName());
                                    if (null != associatedSubproject) {
                                    volume.setSnapMirrorVolume(associatedSubproject.getHostName7Mode() + ":" + sourceVolumes.get(index));
                                    }
                                } else {
                                    volume.setVfilerName(subproject.getvFilerName());
                                    subproject.addVolume(volume, "STANDALONE");
                                }

                            }
                        } else {
                            // Same deleted-volume handling as the STANDALONE branch.
                            if (null != subproject.getDeletedVolumes()) {
                                if (subproject.getDeletedVolumes().isEmpty()
                                        || !subproject.getDeletedVolumes().contains(volume.getName())) {
                                    subproject.getDeletedVolumes().add(volume.getName());
                                }
                            }
                        }

                    }
                } catch (TransitionException exception) {
                    logger.error("Error occured while executing getAllVolumes: '{}' ", exception.getLocalizedMessage());
                    TransitionGUIExceptionHandler.handleTransitionException(exception);
                }
            }
        }
    }

    /**
     * This method will return the status of a subProject. This will only include the Session state and Session substate. For example: Copy
     * Rescheduled, Error(only in few cases).
     *
     * @param sessionName Session Name whose status need to be returned.
     * @return TransitionState which will contain SessionState and SessionSubState
     * @throws TransitionGUIException If there is an exception while obtaining the status of the Session
     */
    public TransitionState getSubprojectStatus(String sessionName) throws TransitionGUIException {
        logger.debug("getSubprojectStatus: Get subproject status for session: '{}'.", sessionName);
        // Loads the session by name and defers to the session overload.
        TransitionSession session = this.getTransitionApiAdapter().getTransitionSession(sessionName);
        return getSubprojectStatus(session);
    }

    /**
     * This method will return the status of a subProject. This will only include the Session state and Session substate. For example: Copy
     * Rescheduled, Error(only in few cases).
     *
     * @param session Session object corresponding to the session whose substate need to be obtained
     * @return TransitionState which will contain SessionState and SessionSubState
     */
    public TransitionState getSubprojectStatus(TransitionSession session) throws TransitionGUIException {
        // Converts the backend state and substate to GUI enums, then lets
        // checkForAdditionalGUISubstate replace the substate from the matching operation job's
        // status.
        TransitionState sessionState = new TransitionState();
        TransitionSessionState transSessionState = null;
        TransitionSessionSubstate transSessionSubstate = null;
        try {
            String sessionName = session == null ? null : session.getSessionName();
            logger.debug("getSubprojectStatus for session: '{}'.", sessionName);
            transSessionState = TransitionAdapterUtil.convertTrasitionSessionStateToGUISessionState(session);
            transSessionSubstate = TransitionAdapterUtil.convertTrasitionSessionSubStateToGUISessionSubState(session);

            logger.debug("getSubprojectStatus : Session.State : '{}' , Session.Substate : '{}", transSessionState, transSessionSubstate);
        } catch (TransitionSessionException transitionSessionException) {
            logger.error("Error occured while executing getStateAndSubstateForASession: '{}' ",
                    transitionSessionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionSessionException);
        }

        transSessionSubstate = checkForAdditionalGUISubstate(session.getSessionName(), transSessionState, transSessionSubstate);
        sessionState.setSessionState(transSessionState);
        sessionState.setSessionSubState(transSessionSubstate);

        logger.debug("getSubprojectStatus : Verified transition states failure cases. Returning Session.State : '{}' , Session.Substate : '{}", transSessionState, transSessionSubstate);
        return sessionState;

    }

    public TransitionState getSubprojectStatus(TransitionSessionInfo sessionInfo) {
        // Same conversion, from the state and status strings of a prefetched
        // TransitionSessionInfo. A null info leaves state and substate null, which none of the
        // overrides match, so both stay null.
        TransitionState sessionState = new TransitionState();
        TransitionSessionState transSessionState = null;
        TransitionSessionSubstate transSessionSubstate = null;
        String sessionName = sessionInfo == null ? null : sessionInfo.getSessionName();
        logger.debug("getSubprojectStatus: Get subproject status from session info for session: '{}'.", sessionName);

        if (null != sessionInfo) {
            transSessionState = TransitionAdapterUtil.convertTrasitionSessionStateToGUISessionState(sessionInfo.getSessionState());
            transSessionSubstate = TransitionAdapterUtil.convertTrasitionSessionSubStateToGUISessionSubState(sessionInfo
                    .getSessionStatus());
        }
        logger.debug("getSubprojectStatus : Session.State : '{}' , Session.Substate : '{}", transSessionState, transSessionSubstate);
        transSessionSubstate = checkForAdditionalGUISubstate(sessionName, transSessionState, transSessionSubstate);
        sessionState.setSessionState(transSessionState);
        sessionState.setSessionSubState(transSessionSubstate);
        logger.debug("getSubprojectStatus : Verified transition states failure cases. Returning Session.State : '{}' , Session.Substate : '{}", transSessionState, transSessionSubstate);
        return sessionState;
    }

    private TransitionSessionSubstate checkForAdditionalGUISubstate(String sessionName, TransitionSessionState transSessionState,
            TransitionSessionSubstate transSessionSubstate) {
        logger.debug("checkForAdditionalGUISubstate: Checking for additional GUI substate for session: " + sessionName + ". Current transition state: '{}', substate: '{}'.", transSessionState, transSessionSubstate);
        // Overrides only three cases: any CUTOVER substate, PRECUTOVER while PREPARING, and COPY
        // while PREPARING. Each checks the matching job, and a failure substate replaces the
        // current one; a null from the helper keeps the backend substate. Example: COPY/PREPARING
        // with a CRASHED start job becomes COPY/COPY_FAILED.
        TransitionSessionSubstate guiSubstate;
        if (transSessionState == TransitionSessionState.CUTOVER) {
            guiSubstate = getCutOverStatus(sessionName);
            if (null != guiSubstate) {
                transSessionSubstate = guiSubstate;
            }
        }
        if (transSessionState == TransitionSessionState.PRECUTOVER
                && transSessionSubstate == TransitionSessionSubstate.PREPARING) {
            guiSubstate = getSessionPreCutOverStatus(sessionName);
            if (null != guiSubstate) {
                transSessionSubstate = guiSubstate;
            }
        }

        if (transSessionState == TransitionSessionState.COPY && transSessionSubstate == TransitionSessionSubstate.PREPARING) {
            guiSubstate = getStartOperationStatus(sessionName);
            if (null != guiSubstate) {
                transSessionSubstate = guiSubstate;
            }
        }
        logger.debug("checkForAdditionalGUISubstate: Check for GUI substate complete. Current transition state: '{}', substate: '{}'.", transSessionState, transSessionSubstate);
        return transSessionSubstate;
    }

    /**
     * Provides the substate of the session if cutover has failed or still running
     *
     * @param sessionName Session Name whose cutover status need to be returned.
     * @return TransitionSessionSubstate which will contain value CUTOVER_FALIED
     */
    private TransitionSessionSubstate getCutOverStatus(String sessionName) {
        // The job id is the one recorded for this session's CUTOVER operation; no id means no
        // override.
        String jobId = transitionOperationBO.getJobID(sessionName, TransitionOperation.CUTOVER);
        if (null == jobId) {
            return null;
        }
        JobInfo.JobStatus status = null;
        try {
            status = JobUtil.getJobStatus(jobId);
            logger.debug("getCutOverStatus : Fetches cutover status for subproject '{}' : status :'{}' ", sessionName, status);
            // Any of these four job statuses, COMPLETED included, is reported as CUTOVER_FAILED,
            // since this is only asked while the session still reports CUTOVER; a job in any other
            // status gives null.
            if ((JobInfo.JobStatus.COMPLETED == status) || (JobInfo.JobStatus.ABORTED == status)
                    || (JobInfo.JobStatus.CRASHED == status) || (JobInfo.JobStatus.REJECTED == status)) {
                return TransitionSessionSubstate.CUTOVER_FAILED;
            }
            return null;

        } catch (JobDoesNotExistException e) {
            // A missing job or a job manager error is logged and yields no override, leaving the
            // backend substate in place.
            logger.error("The job was not created. Exception: '{}' ", e.getMessage());
            return null;

        } catch (JobManagerException e) {
            logger.error("Job manager Internal exception Exception: '{}' ", e.getMessage());
            return null;
        }
    }

    /**
     * Provides the substate of the session if the Start Operation job has ended while the session is still preparing.
     *
     * @param sessionName Session Name whose start opearation status need to be returned.
     * @return TransitionSessionSubstate which will contain value COPY_FAILED, or null
     */
    private TransitionSessionSubstate getStartOperationStatus(String sessionName) {
        // Same pattern for the START job: while the session is COPY and still PREPARING, a start
        // job that has reached any of the four statuses is shown as COPY_FAILED.
        String jobId = transitionOperationBO.getJobID(sessionName, TransitionOperation.START);
        if (null == jobId) {
            return null;
        }
        JobInfo.JobStatus status = null;
        try {
            status = JobUtil.getJobStatus(jobId);
            logger.debug("getStartOperationStatus : Fetches start status for subproject '{}' : status :'{}' ", sessionName, status);
            if ((JobInfo.JobStatus.COMPLETED == status) || (JobInfo.JobStatus.ABORTED == status)
                    || (JobInfo.JobStatus.CRASHED == status) || (JobInfo.JobStatus.REJECTED == status)) {
                return TransitionSessionSubstate.COPY_FAILED;
            }
            return null;

        } catch (JobDoesNotExistException e) {
            logger.error("The job was not created. Exception: '{}' ", e.getMessage());
            return null;

        } catch (JobManagerException e) {
            logger.error("Job manager Internal exception Exception: '{}' ", e.getMessage());
            return null;
        }

    }

    /**
     * Provides the substate of the session if PreCutOver has failed or still running
     *
     * @param sessionName Session Name whose PreCutOver status need to be returned.
     * @return TransitionSessionSubstate which will contain value PRECUTOVER_FALIED
     */
    private TransitionSessionSubstate getSessionPreCutOverStatus(String sessionName) {
        // Same pattern for the PRECUTOVER job, asked only while the session is PRECUTOVER and
        // PREPARING; the four statuses map to PRECUTOVER_FAILED.
        String jobId = transitionOperationBO.getJobID(sessionName, TransitionOperation.PRECUTOVER);
        if (null == jobId) {
            return null;
        }
        JobInfo.JobStatus status = null;
        try {
            status = JobUtil.getJobStatus(jobId);
            logger.debug("getSessionPreCutOverStatus : Fetches PreCutOverStatus status for subproject '{}' : status :'{}' ", sessionName, status);
            if ((JobInfo.JobStatus.COMPLETED == status) || (JobInfo.JobStatus.ABORTED == status)
                    || (JobInfo.JobStatus.CRASHED == status) || (JobInfo.JobStatus.REJECTED == status)) {
                return TransitionSessionSubstate.PRECUTOVER_FAILED;
            }
            return null;

        } catch (JobDoesNotExistException e) {
            logger.error("The job was not created. Exception: '{}' ", e.getMessage());
            return null;

        } catch (JobManagerException e) {
            logger.error("Job manager Internal exception Exception: '{}' ", e.getMessage());
            return null;
        }
    }

    /**
     * Identifies the list hostnames of the associated subproject whose credentials has been removed, and dependent subprojects are in
     * progress.
     *
     * @param currentSessionName current sessions whose associated sessions are getting deleted
     * @return Map of hostnames vs. reason.
     * @throws TransitionGUIException Exception
     */
    public Map<String, String> getAssociatedSubPrjNonAddedDevices(String currentSessionName) throws TransitionGUIException {

        // Reports the hosts of the associated session that have no stored credentials, as host
        // mapped to "7Mode" or "Cluster". No associated session, or one that is completed or
        // aborted, gives an empty map. Example: 7-Mode host fas1 without credentials and cluster
        // host c1 with credentials give {fas1=7Mode}.
        String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(currentSessionName);
        Map<String, String> nonAddedHostNames = new HashMap<>();
        TransitionSession associatedTransitionSession = null;
        if (null != associatedSessionName && !associatedSessionName.isEmpty()) {
            try {
                associatedTransitionSession = this.getTransitionApiAdapter().getTransitionSession(associatedSessionName);
            } catch (TransitionGUIException e) {
                logger.error("Associated session of '{}' not found", currentSessionName);
                TransitionGUIExceptionHandler.logStackTrace(e);
                // The lookup failure is logged with its stack trace and rethrown unchanged.
                throw e;
            }
        }
        if (null != associatedTransitionSession) {
            String hostName7Mode = null;
            String hostNameCMode = null;
            try {
                TransitionSessionState sessionStatus = TransitionAdapterUtil
                        .convertTrasitionSessionStateToGUISessionState(associatedTransitionSession);
                boolean statecomplete = TransitionSessionState.COMPLETED.equals(sessionStatus);
                boolean stateAborted = TransitionSessionState.ABORTED.equals(sessionStatus);
                if (statecomplete || stateAborted) {
                    return nonAddedHostNames;
                }

                if (associatedTransitionSession.getFilerInfo() != null) {
                    hostName7Mode = associatedTransitionSession.getFilerInfo().getHostName();
                }

                if (associatedTransitionSession.getClusterInfo() != null) {
                    hostNameCMode = associatedTransitionSession.getClusterInfo().getHostName();
                }
            } catch (TransitionSessionException e) {
                logger.error("Host name for session: '{}' not found", currentSessionName);
                TransitionGUIExceptionHandler.logStackTrace(e);
                // Session access errors while reading the state or host names are rewrapped as a
                // GUI exception with the same message.
                throw new TransitionGUIException(e.getMessage());
            }

            // Null or empty host names are not checked for credentials.
            if (null != hostName7Mode && !StringUtils.isEmpty(hostName7Mode)
                    && !TransitionAdapterUtil.doesHostHaveCredentials(hostName7Mode)) {
                nonAddedHostNames.put(hostName7Mode, "7Mode");
            }

            if (null != hostNameCMode && !StringUtils.isEmpty(hostNameCMode)
                    && !TransitionAdapterUtil.doesHostHaveCredentials(hostNameCMode)) {
                nonAddedHostNames.put(hostNameCMode, "Cluster");
            }

        }
        return nonAddedHostNames;
    }

    /**
     * Get the total migration size of the session.
     *
     * @param sessionName Transition sessionName
     * @return total migration size
     */
    public String getTransitionTotalMigrationSize(String sessionName) throws TransitionGUIException {
        // The size text comes straight from the API adapter.
        return this.getTransitionApiAdapter().getTotalMigrationSize(sessionName);
    }

    /**
     * validates whether project can be deleted or not
     *
     * @param projectName name of the project to be deleted
     * @return boolean value of the project that can and cannot be deleted
     */
    public boolean canDelete(String projectName) throws TransitionGUIException {
        // Decides on the first subproject only. For staggered projects both it and its associated
        // subproject must pass canDeleteSession, and when both states are known and neither is
        // aborted or deleted, they must match. Refusal is signalled by an exception; the method
        // itself only returns true.
        List<SubProject> subProjects = ProjectUtil.getSubprojects(projectName);
        logger.debug("canDelete : Checks if project '{}' can be deleted", projectName);

        if (subProjects.size() > 0) {
            TransitionAPIAdapter apiAdapter = this.getTransitionApiAdapter();

            String sessionName = subProjects.get(0).getName();
            TransitionSession session = this.getTransitionApiAdapter().getTransitionSession(sessionName);

            try {
                if (session.getType() != TransitionSessionType.STANDALONE) {
                    String associatedSession = ProjectUtil.getAsscoiatedSubProject(sessionName);
                    if (this.canDeleteSession(sessionName) && this.canDeleteSession(associatedSession)) {
                        TransitionState sessionStatus = apiAdapter.getTransitionSessionState(sessionName);
                        TransitionState associatedSessionStatus = apiAdapter.getTransitionSessionState(associatedSession);
                        // Example: a primary in COMPLETED and a secondary in PREPARATION both pass
                        // canDeleteSession but differ here, so deletion is refused with the second
                        // message.
                        if ((sessionStatus != null)
                                && !TransitionSessionState.ABORTED.equals(sessionStatus.getSessionState())
                                && !TransitionSessionState.ABORTED.equals(associatedSessionStatus.getSessionState())
                                && !TransitionSessionState.DELETED.equals(sessionStatus.getSessionState())
                                && !TransitionSessionState.DELETED.equals(associatedSessionStatus.getSessionState())) {
                            if (!sessionStatus.getSessionState().equals(associatedSessionStatus.getSessionState())) {
                                throw new TransitionGUIException("Project cannot be deleted as transition for one of the subproject in the project has completed but transition for the associated subproject has not been initiated.<br/>Please complete the transition for the relevant subproject before deleting the project.");
                            }
                        }
                    }
                } else {
                    if (!this.canDeleteSession(sessionName)) {
                        return true;

                    }
                }

            } catch (TransitionException e) {
                logger.error("Error occured while executing canDelete: '{}' ", e.getLocalizedMessage());
                TransitionGUIExceptionHandler.handleTransitionException(e);
            }
        }
        return true;
    }

    /**
     * This method will check if the session can be deleted . If the session status is other than aborted, completed, deleted or
     * PREPARATION, session cannot be deleted
     *
     * @param sessionName Transition session name
     * @throws TransitionGUIException Exception
     */

    private boolean canDeleteSession(String sessionName) throws TransitionGUIException {
        // Throws the "transition initiated" error when getValidSessionStatesForDeletion reports a
        // running state, otherwise returns true; it never returns false.
        TransitionAPIAdapter apiAdapter = this.getTransitionApiAdapter();
        TransitionState sessionState = apiAdapter.getTransitionSessionState(sessionName);
        if (this.getValidSessionStatesForDeletion(sessionState)) {

            throw new TransitionGUIException("Project cannot be deleted as transition for the subproject(s) in the project has been initiated.<br/>Please wait for the transition to complete or abort the transition for the subproject(s) before deleting the project.");
        } else {
            logger.debug("canDeleteSession : Checks if session:'{}' can be deleted : true ", sessionName);
            return true;
        }
    }

    /**
     * get the valid sessionStates for deleting project
     *
     * @param sessionState transition session state
     * @return boolean
     */

    public boolean getValidSessionStatesForDeletion(final TransitionState sessionState) {
        // True means the session is in none of COMPLETED, ABORTED, PREPARATION or DELETED;
        // canDeleteSession treats that as blocking deletion and canAbortSession as allowing an
        // abort. A null state or null session state gives false; COPY gives true, PREPARATION
        // gives false.
        if (sessionState != null && sessionState.getSessionState() != null) {
            boolean statusCompleted = TransitionSessionState.COMPLETED.equals(sessionState.getSessionState());
            boolean statusAborted = TransitionSessionState.ABORTED.equals(sessionState.getSessionState());
            boolean statusPrepartion = TransitionSessionState.PREPARATION.equals(sessionState.getSessionState());
            boolean statusDeleted = TransitionSessionState.DELETED.equals(sessionState.getSessionState());
            return !statusCompleted && !statusAborted && !statusPrepartion && !statusDeleted;
        }
        return false;
    }

    /**
     * This API will return if the passed session can be aborted or not.
     *
     * @param sessionName Transition session name
     * @return boolean indicating whether the session can be aborted
     */
    public boolean canAbortSession(String sessionName) throws TransitionGUIException {
        // Abortable when that check is true and the substate is not COPY_UNKNOWN. Example: COPY
        // with COPY_UNKNOWN gives false, CUTOVER with any other substate gives true, and
        // PREPARATION always gives false.
        TransitionAPIAdapter apiAdapter = this.getTransitionApiAdapter();
        TransitionState sessionState = apiAdapter.getTransitionSessionState(sessionName);
        if ((this.getValidSessionStatesForDeletion(sessionState))
                && TransitionSessionSubstate.COPY_UNKNOWN != sessionState.getSessionSubState()) {
            logger.debug("canAbortSession : Checks if given session -'{}' can be aborted : true", sessionName);
            return true;
        } else {
            logger.debug("canAbortSession : Checks if given session -'{}' can be aborted : false", sessionName);
            return false;
        }
    }

    /**
     * Edit the selected session and the other session associated to it.
     *
     * @param httpSession         httpSession from which active project is retrieved
     * @param sessionName         session which is being configured or edited
     * @param isEditConfiguration edit configuration flag
     * @return the name of the project holding the session
     * @throws TransitionGUIException Exception
     */
    public String editSessionConfiguration(HttpSession httpSession, String sessionName, boolean isEditConfiguration) throws TransitionGUIException {
        // Finds the first stored project holding the session or its associated session, marks
        // those subprojects for editing and refreshes their status and details. It then drops
        // volumes whose mirror partner was deleted on the other side and stores the project in the
        // HTTP session under the user name. It returns that project's name, or the empty Project's
        // name when nothing matched.
        String associatedSessionName = "";

        boolean prjMatchFound = false;
        String username = "";
        Project project = new Project();
        associatedSessionName = ProjectUtil.getAsscoiatedSubProject(sessionName);
        
        if(null != httpSession.getAttribute("username")){
       username= httpSession.getAttribute("username").toString();
        }

        // Subproject details are populated in parallel
        ExecutorService service = Executors.newFixedThreadPool(20);
        List<Future<String>> tasks = new ArrayList<>();
        // Projects are read from the stored JSON, and the objects edited below are the ones just
        // read.
        List<Project> projects = ProjectUtil.getAllProjectsFromJson();
        for (Project projectObj : projects) {
            List<SubProject> subProjects = projectObj.getSubProjects();
            for (SubProject subProject : subProjects) {
                if (subProject.getName().equals(sessionName) || subProject.getName().equals(associatedSessionName)) {
                    prjMatchFound = true;
                    subProject.setEditConfiguration(isEditConfiguration);
                    project = projectObj;
                    // The project is stored under PROJECTNAME and under the user name key once per
                    // matching subproject; both writes repeat the same values.
                    httpSession.setAttribute("PROJECTNAME", projectObj.getName());
                    httpSession.setAttribute(username, project);
                    // Status is fetched on the calling thread before the detail task is queued.
                    // The deleted list is cleared so populateSubProjectDetails rebuilds it from
                    // scratch.
                    subProject.setStatus((this.getSubprojectStatus(subProject.getName())));
                    if (null != subProject.getDeletedVolumes()) {
                        subProject.getDeletedVolumes().clear();
                    }
                    // Each matching subproject gets its own task, so each worker writes to a
                    // different SubProject.
                    Future<String> task = service.submit(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            populateSubProjectDetails(subProject.getName(), subProject);
                            return subProject.getName();
                        }
                    });
                    tasks.add(task);
                }
            }
            if (prjMatchFound) {
                // Every task is awaited before the cross-subproject cleanup. A task's exception is
                // only logged, so a subproject whose population failed still goes through the
                // cleanup below.
                for (Future<String> t : tasks) {
                    try {
                        t.get();
                    } catch (InterruptedException e) {
                     TransitionGUIExceptionHandler.logTransitionException(e);
                    } catch (ExecutionException e) {
                        TransitionGUIExceptionHandler.logTransitionException(e);
                    }

                }

                // The cleanup runs both ways: each side loses the volumes whose partner the other
                // side lists as deleted, and then the deleted volumes of both sides leave the
                // primary storage map.
                if (StringUtils.isNotBlank(associatedSessionName)) {
                    SubProject associatedSubproject = projectObj.fetchMatchingSubproject(associatedSessionName);
                    SubProject subproject = projectObj.fetchMatchingSubproject(sessionName);
                    removeVolumeFromSubproject(subproject, associatedSubproject);
                    removeVolumeFromSubproject(associatedSubproject, subproject);
                    removeDelVolumesFromPrimaryStroageInfoMap(projectObj, associatedSubproject, subproject);
                }
                // Only the first project with a match is processed.
                break;
            }
        }
        // When a match was found every task has already been awaited; shutdown only stops the pool
        // from accepting new tasks.
        service.shutdown();
        if (null != project) {
            httpSession.setAttribute(username, project);
        }
        // The edited session becomes the project's current configuration subproject.
        project.setCurrentConfSubProjectName(sessionName);
        return project.getName();
    }

    private void removeVolumeFromSubproject(SubProject subproject, SubProject associatedSubproject) {
        // Removes from subproject each volume whose snapmirror partner appears in
        // associatedSubproject's deleted list. The partner is the part after the host, so
        // "fas2:vol1_dr" gives vol1_dr; a value without a colon is used whole, and a blank value
        // matches nothing.
        List<String> assocSubprojDelVolumes = associatedSubproject.getDeletedVolumes();
        logger.debug("removeVolumeFromSubproject : Remove volume from subproject ifin associated subproject any sm volume is deleted");
        if (null != assocSubprojDelVolumes && !assocSubprojDelVolumes.isEmpty()) {
            for (Volume volume : subproject.getAllVolumes()) {
                String snapmirrorVolume = "";
                if (StringUtils.isNotBlank(volume.getSnapMirrorVolume())) {
                    if (volume.getSnapMirrorVolume().contains(":")) {
                        snapmirrorVolume = volume.getSnapMirrorVolume().split(":")[1];
                    } else {
                        snapmirrorVolume = volume.getSnapMirrorVolume();
                    }
                }
                if (StringUtils.isNotBlank(snapmirrorVolume) && assocSubprojDelVolumes.contains(snapmirrorVolume)) {
                    subproject.removeVolume(volume, subproject.getType());
                }

            }

        }
    }

    private void removeDelVolumesFromPrimaryStroageInfoMap(Project project, SubProject associatedSubproject,
            SubProject subproject) {
        // Asks the project to drop each deleted volume of either subproject from the primary
        // storage map; null deleted lists are skipped.
        if (null != associatedSubproject.getDeletedVolumes()) {
            for (String volumeName : associatedSubproject.getDeletedVolumes()) {
                project.removeVolumeFromPrimaryStorageMap(associatedSubproject, volumeName);

            }

        }
        if (null != subproject.getDeletedVolumes()) {
            for (String volumeName : subproject.getDeletedVolumes()) {
                project.removeVolumeFromPrimaryStorageMap(subproject, volumeName);

            }

        }
        logger.info("removeDelVolumesFromPrimaryStroageInfoMap : Removes deleted volume from primarystorageinfomap");
    }

    /**
     * Checks whether any subproject of the project has left the preparation state.
     *
     * @param projectName name of project which has to be checked
     * @return true if a subproject is not in preparation state else false.
     * @throws TransitionGUIException Exception
     */
    public boolean isSnapmirrored(String projectName) throws TransitionGUIException {
        // Returns true as soon as one subproject's GUI state is anything but PREPARATION. A
        // subproject whose status cannot be read is logged and skipped; a null list, or one where
        // every subproject is in PREPARATION, gives false.
        boolean isSnapmirrored = false;
        List<SubProject> subProjects = ProjectUtil.getSubprojects(projectName);
        TransitionSessionState sessionStatus = null;
        if (null != subProjects) {
            for (SubProject subProject : subProjects) {
                try {
                    sessionStatus = getSubprojectStatus(subProject.getName()).getSessionState();
                    if (sessionStatus != TransitionSessionState.PREPARATION) {
                        return true;
                    }
                } catch (TransitionGUIException e) {
                    logger.error("isSnapmirrored: Error while retreiving session status '{}' ", e.getMessage());
                }
            }
        }
        return isSnapmirrored;
    }

    /**
     * Method to check if cluster is configured for session.
     *
     * @param sessionName transition session
     * @return boolean whether cluster is configured for session
     * @throws TransitionGUIException Exception
     */
    public boolean isClusterConfigured(String sessionName) throws TransitionGUIException {
        // Loads the session and asks the ZAPI adapter for the system id of its 7-Mode controller.
        // The id is not kept, but a failure of either call goes through the handler before any
        // cluster check.
        boolean isClusterAdded = false, isClusterConfiguredForSession;
        TransitionSession session = null;
        String filer = null;
        try {
            session = TransitionSession.getTransitionSession(sessionName);
            filer = TransitionAdapterUtil.getControllerAddress(session.getHostName7Mode());
            this.getTransitionZapiAdapter().getSystemId(filer);
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        isClusterAdded = TransitionAdapterUtil.isClusterAdded();
        isClusterConfiguredForSession = this.getTransitionApiAdapter().isClusterConfigured(sessionName);

        // The result is false only when both TransitionAdapterUtil.isClusterAdded() and the
        // adapter's per-session check are false.
        if (!isClusterAdded && !isClusterConfiguredForSession) {
            return false;
        }
        return true;
    }

    /**
     * Method to add the volume to subproject.
     *
     * @param filerName                filer name
     * @param vFilerName               vfiler name
     * @param volume                   volume
     * @param isEditVolumeSelection    checks for edit volume selection
     * @param project                  active project
     * @return subproject under which the volume will be added
     * @throws TransitionGUIException
     */
    public SubProject addStandaloneVolumeToSubproject(String filerName, String vFilerName, Volume volume,
            boolean isEditVolumeSelection, Project project) throws TransitionGUIException {
        // Puts the volume in the project's STANDALONE subproject for this filer and vfiler,
        // creating one when none exists and the selection is not being edited. The return value is
        // the subproject found before any creation, so it is null when a new one was made; in edit
        // mode with no match the volume is added nowhere.
        logger.info("addStandaloneVolumeToSubproject: Adding volume '{}' as standalone to active project.", volume.getName());
        logger.info("addStandaloneVolumeToSubproject: Volume belongs to filer: '{}', vfiler: '{}'.", filerName, vFilerName);
        // A blank vfiler is treated as vfiler0 both for the subproject match and for the volume.
        if (StringUtils.isBlank(vFilerName)) {
            vFilerName = "vfiler0";
        }
        SubProject subproject = null;
        subproject = project.fetchMatchingSubproject(filerName, vFilerName, "STANDALONE");
        // The limit check runs on the match, which may be null.
        ProjectUtil.validateMaxSubprojectLimit(subproject);
        // The used size is looked up before the volume is placed, so both the existing and the new
        // subproject get a sized volume.
        BigDecimal totalUsedSpace = this.getVolumeBO().getVolumeTotalUsedSize(volume.getName(), filerName, vFilerName);
        volume.setUsedAmount(totalUsedSpace);
        if (null != subproject) {
            volume.setVfilerName(vFilerName);
            subproject.addVolume(volume, "STANDALONE");
            logger.info("addStandaloneVolume :  Adding standalone volume :'{}' to subproject : '{}'", volume.getName(), subproject.getName());
        } else {
            if (!isEditVolumeSelection) {
                volume.setVfilerName(vFilerName);
            logger.info("creating subproject for Volume :'{}', filer :'{}'", volume.getName(), filerName);
                createSubproject(project, volume, filerName, "STANDALONE");
            }
        }
        return subproject;
    }

    public final void createSubproject(Project project, Volume volume, String filerName, String type)
            throws TransitionGUIException {
        // New subprojects start unconfigured, get a unique name from setSubprojectName, take their
        // vfiler from the volume and hold the volume in the bucket of their type.
        SubProject subproject = new SubProject();
        logger.info("createSubproject : creating sub project for Project : '{}'", project.getName());
        subproject.setType(type);
        setSubprojectName(project, subproject);
        subproject.setFilerName(filerName);
        subproject.setConfigurationComplete(false);
        subproject.setControllerAddress(TransitionAdapterUtil.getControllerAddress(filerName));
        subproject.setvFilerName(volume.getVfilerName());
        subproject.addVolume(volume, type);
        project.addSubProject(subproject);
    }

    public final void setSubprojectName(Project project, SubProject subproject) {
        // Names the subproject projectName_type and, while a backend session of that name exists,
        // puts a growing counter after the project name. Example: project p with type PRIMARY
        // tries p_primary, then p1_primary, p2_primary and so on. Only backend sessions are
        // checked, not subprojects held in the project.
        int i = 0;
        String newName = project.getName() + "_" + subproject.getType().toLowerCase();
        logger.info("setSubprojectName : Setting new sub project name : '{}", newName);
        subproject.setName(newName);
        while (ifSessionExist(newName)) {
            i++;
            newName = project.getName() + i + "_" + subproject.getType().toLowerCase();
            subproject.setName(newName);
        }
    }

    private boolean ifSessionExist(String subprojectName) {
        try {
            // A lookup error counts as not existing, which ends setSubprojectName's loop with the
            // current name.
            if (!TransitionSession.exists(subprojectName)) {
                return false;
            }
        } catch (TransitionSessionException e) {
            logger.error("Error occured while executing ifSessionExist: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.logTransitionException(e);
            return false;

        }
        return true;

    }

    public final void removeVolume(Project project, SubProject subproject, Volume volume, boolean isEditVolumeSelection) {
        logger.info("removeVolume: Removing volume: '{}' from project: '{}'.", volume.getName(), project.getName());
        // After removing the volume, an emptied subproject is dropped from the project unless the
        // selection is being edited. Otherwise a staggered subproject left with no volumes of its
        // own type becomes STANDALONE and is renamed, for example to p_standalone. A null
        // subproject does nothing.
        if (null != subproject) {
            String type = subproject.getType();
            logger.info("removeVolume : Remove volume: '{}' from subproject: '{}'.", volume.getName(), subproject.getName());
            subproject.removeVolume(volume, type);
            if (null != subproject.getAllVolumes() && subproject.getAllVolumes().size() <= 0 && !isEditVolumeSelection) {
                removeSubproject(project, subproject);
            } else if (!"STANDALONE".equalsIgnoreCase(subproject.getType())
                    && null != subproject.getAllVolumes(subproject.getType())
                    && subproject.getAllVolumes(subproject.getType()).size() <= 0) {

                subproject.setType("STANDALONE");
                setSubprojectName(project, subproject);
            }
        }

    }

    public void removeStandaloneVolumeFromSubproject(Project project, String hostName, Volume volume,
            boolean isEditVolumeSelection) {
        logger.info("removeStandaloneVolumeFromSubproject: Removing standalone volume:'{}' from project:'{}", volume.getName(),
                project.getName());
        // Looks up the subproject holding the volume on this host; a null result makes
        // removeVolume do nothing.
        SubProject subproject = project.fetchMatchingSubproject(volume, hostName);
        removeVolume(project, subproject, volume, isEditVolumeSelection);
    }

    public void removeStaggeredVolumeFromSubproject(Project project, String hostName, Volume volume,
            boolean isEditVolumeSelection) {

        // Parses the volume's relation "host:volume" to find its partner, then resolves the
        // partner's host name, removes the pair from the secondary side's primary storage info and
        // removes both volumes from their subprojects.
        String snapMirrorRealtionStr = getSnapMirrorRelation(volume);
        Volume associatedVolume = new Volume();
        String assocHostName = "";
        if (StringUtils.isNotBlank(snapMirrorRealtionStr)) {
            associatedVolume.setName(snapMirrorRealtionStr.split(":")[1]);
            assocHostName = snapMirrorRealtionStr.split(":")[0];
        }
        // The host name comes from the ControllerInfo of the first subproject that matches the
        // relation host, or from the ZAPI adapter when none does.
        ControllerInfo contollerInfo = getControllerInfoFromSubproject(project, assocHostName);
        if (null != contollerInfo) {
            assocHostName = contollerInfo.getHostName();
        } else {
            TransitionZapiAdapter zapiAdapter = new TransitionZapiAdapter();
            assocHostName = zapiAdapter.getHostName(assocHostName);
        }
        String sourceVolume = volume.getName();
        String destVolume = associatedVolume.getName();
        SubProject subproject = project.fetchMatchingSubproject(volume, hostName);
        SubProject assocSubproject = project.fetchMatchingSubproject(associatedVolume, assocHostName);
        SubProject secondarySubproject = assocSubproject;
        // Roles follow the removed volume: when it is not PRIMARY it is the destination, its
        // partner the source, and its own subproject the secondary one.
        if (!("PRIMARY".equalsIgnoreCase(volume.getSnapMirrorType()))) {
            sourceVolume = associatedVolume.getName();
            destVolume = volume.getName();
            secondarySubproject = subproject;
        }
        removePrimaryStorageInfo(secondarySubproject, sourceVolume, destVolume);
        removeVolume(project, subproject, volume, isEditVolumeSelection);
        removeVolume(project, assocSubproject, associatedVolume, isEditVolumeSelection);

    }

    public final void removeSubproject(Project project, SubProject subproject) {
        // Removal uses the list's equals; a null project or a null or empty list is left alone.
        if (null != project && null != project.getSubProjects() && !project.getSubProjects().isEmpty()) {
            project.getSubProjects().remove(subproject);
        }

    }

    public final ControllerInfo getControllerInfoFromSubproject(Project project, String hostName) {
        // Returns the first subproject ControllerInfo that reports a match for the host, or null
        // when none does.
        for (SubProject subproject : project.getSubProjects()) {
            if (null != subproject.getControllerInfo() && subproject.getControllerInfo().isMatching(hostName)) {
            logger.info("getControllerInfoFromSubproject : Fetch controller info from subproject :'{}'", subproject.getName());
                return subproject.getControllerInfo();
            }
        }
        return null;
    }

    public final void removePrimaryStorageInfo(SubProject subproject, String sourceVolume, String destVolume) {
        // Removes one source/destination pair from each entry holding it; entries whose lists
        // differ in length are skipped. Example: sources [a, b] and destinations [a_dr, b_dr];
        // removing (b, b_dr) leaves [a] and [a_dr], and removing (a, a_dr) then empties the entry,
        // which is dropped.
        if (null != subproject && null != subproject.getPrimaryStorageInfo()) {
            Iterator<Map.Entry<String, PrimaryStorageInfo>> primaryStorageInfoMapIterator = subproject.getPrimaryStorageInfo().entrySet()
                    .iterator();
            logger.info("removePrimaryStorageInfo : Remove primary storage info : sourceVolume :'{} and destVolume:'{} ",
                    sourceVolume, destVolume);
            while (primaryStorageInfoMapIterator.hasNext()) {
                Map.Entry<String, PrimaryStorageInfo> entry = primaryStorageInfoMapIterator.next();
                String sourcecHost = entry.getKey();
                PrimaryStorageInfo smPrimaryInfo = entry.getValue();
                List<String> sourceVolumes = smPrimaryInfo.getSourceVolumes();
                List<String> destVolumes = smPrimaryInfo.getDestVolumes();
                if (CollectionUtils.isNotEmpty(sourceVolumes) && sourceVolumes.size() == destVolumes.size()) {
                    for (int i = 0; i < sourceVolumes.size(); i++) {
                        String srcVolume = sourceVolumes.get(i);
                        String dstVolume = destVolumes.get(i);
                        if (StringUtils.isNotBlank(srcVolume) && srcVolume.equals(sourceVolume) && StringUtils.isNotBlank(dstVolume)
                                && dstVolume.equals(destVolume)) {
                            // Both lists lose index i so the pairing by position stays intact; the
                            // break ends the index loop, which would otherwise go on against the
                            // shortened lists.
                            smPrimaryInfo.getSourceVolumes().remove(i);
                            smPrimaryInfo.getDestVolumes().remove(i);
                            if (smPrimaryInfo.getSourceVolumes().size() <= 0) {
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException on the map being walked.
                                primaryStorageInfoMapIterator.remove();

                            }
                            break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Method to add staggered volume to subproject.
     *
     * @param hostName                hostname
     * @param vFilerName              vfiler name
     * @param assocCtrl               associated controller
     * @param volume                  volume
     * @param isEditVolumeSelection   checks for edit volume selection
     * @param project                 active project
     * @throws TransitionGUIException
     */
    public void addStaggeredVolumeToSubproject(String hostName, String vFilerName, String assocCtrl, Volume volume,
            boolean isEditVolumeSelection, Project project) throws TransitionGUIException {
        // Adds a volume that has a snapmirror partner, as its primary or secondary side. It
        // creates or updates the PRIMARY and SECONDARY subprojects, fills in the partner volume,
        // adds the pair to the secondary's primary storage info and, when newly fetched, attaches
        // controller info to the partner's subproject.
        SubProject associatedSubproject = null;
        String associatedFilerName = "";
        String primaryHostName = hostName;
        String secondaryHostName = assocCtrl;
        String snapMirrorRealtionStr = getSnapMirrorRelation(volume);
        Volume primaryVolume = volume;
        String primaryVolumeName = volume.getName();
        Volume secondaryVolume = null;
        // An invalid relation is reported through the handler here and again before any subproject
        // is created.
        if (!ProjectUtil.validateSnapMirrorRelation(snapMirrorRealtionStr)) {
            TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
                    MsgKey.GUI_CONTROLLER_SM_INVALID_VALIDATION.localize("")));
        }
        // The relation has the form "host:volume", validated above.
        String secondaryVolumeName = snapMirrorRealtionStr.split(":")[1];
        Volume associatedVolume = new Volume();
        associatedVolume.setName(secondaryVolumeName);
        if (StringUtils.isBlank(vFilerName)) {
            vFilerName = "vfiler0";
        }
        // The subproject is matched by host, vfiler and the volume's snapmirror type. Its
        // associated subproject, found by name in edit mode, can supply existing controller info.
        SubProject subproject = project.fetchMatchingSubproject(hostName, vFilerName, volume.getSnapMirrorType());
        ProjectUtil.validateMaxSubprojectLimit(subproject, volume);
        if (null != subproject) {
            if (isEditVolumeSelection) {
                associatedSubproject = project
                        .fetchMatchingSubproject(ProjectUtil.getAsscoiatedSubProject(subproject.getName()));
                ProjectUtil.validateMaxSubprojectLimit(associatedSubproject, associatedVolume);
            } else {
                associatedSubproject = project.fetchAssociatedSubproject(subproject.getName());
            }
        }
        // For a SECONDARY volume the roles swap: the relation's volume is the primary one,
        // assocCtrl the primary host and the given host the secondary host.
        if ("SECONDARY".equalsIgnoreCase(volume.getSnapMirrorType())) {
            primaryHostName = assocCtrl;
            secondaryHostName = hostName;
            primaryVolumeName = snapMirrorRealtionStr.split(":")[1];
            secondaryVolume = volume;
            secondaryVolumeName = volume.getName();
        }
        ControllerInfo controllerInfo = null;
        // An associated subproject that already has controller info is reused; otherwise
        // ControllerBO builds it from both hosts, the relation and the snapmirror type.
        if ((null != associatedSubproject) && (null != associatedSubproject.getControllerInfo())) {
            controllerInfo = associatedSubproject.getControllerInfo();

        } else {
            controllerInfo = getControllerBO().getControllerInfo(primaryHostName, secondaryHostName, snapMirrorRealtionStr,
                    volume.getSnapMirrorType());

        }

        // The controller info describes the partner's controller, so its host name replaces the
        // host on whichever side the partner sits.
        if ("SECONDARY".equalsIgnoreCase(volume.getSnapMirrorType())) {
            primaryHostName = controllerInfo.getHostName();

        } else {
            secondaryHostName = controllerInfo.getHostName();

        }
        // The storage info holds the primary and secondary volume pair and the reachable address
        // that the secondary controller reports for the secondary volume.
        PrimaryStorageInfo primaryStorageInfo = getPrimaryStorageInfo(primaryVolumeName, secondaryHostName, secondaryVolumeName,
                volume.getSnapMirrorType());

        if (ProjectUtil.validateSnapMirrorRelation(snapMirrorRealtionStr)) {
            // The partner's filer address comes from the relation host, or from the controller
            // info when that host gives none; the partner volume is then filled with its snapshot
            // size data.
            associatedFilerName = getAssociatedSubprojectFilerName(controllerInfo, snapMirrorRealtionStr.split(":")[0]);
            String associatedVolumeName = snapMirrorRealtionStr.split(":")[1];
            volume.setVfilerName(vFilerName);
            getVolumeBO().getAssociatedVolumeWithSnapShotSize(associatedFilerName, associatedVolumeName, associatedVolume,
                    volume, controllerInfo);
            BigDecimal currentVolumeTotalUsedSpace = getVolumeBO()
                    .getVolumeTotalUsedSize(volume.getName(), hostName, vFilerName);
            volume.setUsedAmount(currentVolumeTotalUsedSpace);
            // The partner takes the role that the given volume does not.
            if ("SECONDARY".equalsIgnoreCase(volume.getSnapMirrorType())) {
                primaryVolume = associatedVolume;
            } else {
                secondaryVolume = associatedVolume;
            }
            createStaggeredSubproject(project, primaryHostName, primaryVolume, secondaryHostName, secondaryVolume,
                    primaryStorageInfo);
            // Controller info is attached to the partner's subproject only when it was fetched
            // fresh and the selection is not being edited.
            if (!((isEditVolumeSelection) || ((null != associatedSubproject) && (null != associatedSubproject.getControllerInfo())))) {
                if ("SECONDARY".equalsIgnoreCase(volume.getSnapMirrorType())) {
                    setControllerInfo(project, primaryHostName, primaryVolume, controllerInfo);
                } else {
                    setControllerInfo(project, secondaryHostName, secondaryVolume, controllerInfo);
                }
            }

        } else {

            TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
                    MsgKey.GUI_CONTROLLER_SM_INVALID_VALIDATION.localize("")));

        }
        // The next subproject to configure is the edited one in edit mode, otherwise the project's
        // next unconfigured subproject.
        if (isEditVolumeSelection) {
            if (null != subproject) {
                project.setCurrentConfSubProjectName(subproject.getName());
            }
        } else if (project.getSubProjects().size() > 0) {
            project.setCurrentConfSubProjectName(project.getNextUnconfiguredSubproject());
        }

        logger.debug("addStaggeredVolumeToSubproject: Staggered volume pair for volume :'{}' successful.", volume.getName());
    }

    /**
     * set the ControllerInformation to a subproject
     *
     * @param project active project
     * @param ctrl    filername
     * @param volume
     */
    public void setControllerInfo(Project project, String ctrl, Volume volume, ControllerInfo controllerInfo) {
        // When no subproject holds the volume on ctrl, nothing is set.
        SubProject subproject = project.fetchMatchingSubproject(volume, ctrl);
        if (null != subproject) {
            logger.info("setControllerInfo : Set controller info to subproject : '{}'", subproject.getName());
            subproject.setControllerInfo(controllerInfo);
        }

    }

    /**
     * returns host name
     *
     * @param controllerInfo
     * @param secondaryHostName
     * @return host name
     */
    public final String getAssociatedSubprojectFilerName(ControllerInfo controllerInfo, String secondaryHostName)
            throws TransitionGUIException {
        // The address comes from the given host, or from the controller info's host name when the
        // first lookup gives null or an empty string.
        String secondaryFilerName = TransitionAdapterUtil.getControllerAddress(secondaryHostName);
        logger.info("getAssociatedSubprojectFilerName :Fetch associated subproject host name : '{}'", secondaryFilerName);
        if (null == secondaryFilerName || "".equals(secondaryFilerName)) {
            secondaryFilerName = TransitionAdapterUtil.getControllerAddress(controllerInfo.getHostName());
        }
        return secondaryFilerName;
    }

    /**
     * return PrimaryStorageInfo object
     *
     * @param primaryVolumeName
     * @param secondaryCrtl
     * @param secondaryVolumeName
     * @param projType
     * @return PrimaryStorageInfo object
     */
    public PrimaryStorageInfo getPrimaryStorageInfo(String primaryVolumeName, String secondaryCrtl, String secondaryVolumeName,
            String projType) throws TransitionGUIException {
        // Builds a one-pair PrimaryStorageInfo; projType is only logged.
        PrimaryStorageInfo primaryStorageInfo = new PrimaryStorageInfo();
        logger.info(
                "getPrimaryStorageInfo : Fetch primary storage info for primary volume: '{}'"
                        + " from secondary controller:'{}'.' ", primaryVolumeName, secondaryCrtl);
        logger.info("project type : '{}' ", projType);
        String secondaryControllerAddress = TransitionAdapterUtil.getControllerAddress(secondaryCrtl);

        // The reachable address is asked of the secondary controller for the secondary volume, so
        // it is what that controller reports for the pair.
        String controllerReachableAdrees = this.getTransitionZapiAdapter().getPrimaryReachableAddress(secondaryControllerAddress,
                secondaryVolumeName);
        primaryStorageInfo.setReachableAddress(controllerReachableAdrees);
        primaryStorageInfo.getSourceVolumes().add(primaryVolumeName);
        primaryStorageInfo.getDestVolumes().add(secondaryVolumeName);
        return primaryStorageInfo;
    }

    /**
     * Validate the vfiler for given volume
     *
     * @param project  active project
     * @param filerName   filer name
     * @param vFilerName  vfiler name
     * @param type   snapmirror type
     * @param volume volume
     * @throws TransitionGUIException
     */
    private void validateVFiler(final Project project, final String filerName, final String vFilerName, final String type,
            final Volume volume) throws TransitionGUIException {
        // Only an existing subproject of this filer and type is checked; a vfiler that differs
        // from it is reported through the handler with the volume and vfiler names.
        SubProject subproject = project.fetchMatchingSubproject(filerName, type);
        logger.info("validateVFiler : Validating volume belongs to vfiler : '{}' ", vFilerName);
        if (null != subproject) {
            if (!subproject.getvFilerName().equals(vFilerName)) {
                TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
                        MsgKey.GUI_VOLUME_NOTINSAMEVFILER.localize(volume.getName(), vFilerName)));
            }
        }

    }

    /**
     * create subproject and add primaryStorageInfo to subproject
     *
     * @param project
     * @param primaryCtrl
     * @param primaryVolume
     * @param secondaryCtrl
     * @param secondaryVolume
     * @param primaryStorageInfo
     * @throws TransitionGUIException
     */
    public final void createStaggeredSubproject(final Project project, final String primaryCtrl, final Volume primaryVolume,
            final String secondaryCtrl, final Volume secondaryVolume, final PrimaryStorageInfo primaryStorageInfo)
            throws TransitionGUIException {
        // Both vfilers are checked before anything changes. The secondary subproject is created or
        // updated first, then the primary, and the storage info goes to the secondary subproject,
        // found again by its volume and controller.
        validateVFiler(project, secondaryCtrl, secondaryVolume.getVfilerName(), "SECONDARY", secondaryVolume);
        validateVFiler(project, primaryCtrl, primaryVolume.getVfilerName(), "PRIMARY", primaryVolume);
        logger.info("createStaggeredSubproject :  Creating Staggered Subproject for Project :'{}'", project.getName());
        createStaggeredSubproject(project, secondaryCtrl, secondaryVolume, "SECONDARY");
        createStaggeredSubproject(project, primaryCtrl, primaryVolume, "PRIMARY");
        SubProject secondarySubproject = project.fetchMatchingSubproject(secondaryVolume, secondaryCtrl);
        secondarySubproject.addPrimaryStorageInfo(primaryStorageInfo);

    }

    /**
     * Creates a new subproject for a staggered volume, if such a sub project does not exist.
     *
     * @param project   Active project
     * @param filername Filer/controller in which the volume exists
     * @param volume    Volume for which staggered sub project is to be created
     * @param type      Type of the volume
     */
    public final void createStaggeredSubproject(final Project project, final String filername, final Volume volume, final String type)
            throws TransitionGUIException {
        // The lookup uses the volume's own snapmirror type, not type. A found subproject of a
        // different type is retyped and renamed, and the volume moves from its STANDALONE bucket
        // to the type bucket; otherwise a new subproject is created.
        SubProject subproject = project.fetchMatchingSubproject(filername, volume.getVfilerName(), volume.getSnapMirrorType());
        logger.info("createStaggeredSubproject : creating/modifying staggered sub project");
        if (null == subproject) {
            createSubproject(project, volume, filername, type);
        } else {
            if (!type.equalsIgnoreCase(subproject.getType())) {
                subproject.setType(type);
                setSubprojectName(project, subproject);
            }
            subproject.removeVolume(volume, "STANDALONE");
            subproject.addVolume(volume, type);
            logger.info("createStaggeredSubproject : Added Volume :'{}' into staggered sub project: '{}'", volume.getName(),
                    subproject.getName());

        }
    }

    public final String getSnapMirrorRelation(final Volume volume) {
        // Prefers the volume's snapmirror volume and falls back to the first listed relation; a
        // volume with neither gives an empty string.
        String snapMirrorRealtionStr = volume.getSnapMirrorVolume();
        logger.debug("getSnapMirrorRelation :Fetch snapmirror relation for volume :'{}'", volume.getName());
        if ((null == snapMirrorRealtionStr) || (snapMirrorRealtionStr.trim().isEmpty())) {
            if ((null != volume.getSnapMirrorRelations()) && (volume.getSnapMirrorRelations().size() > 0)) {
                snapMirrorRealtionStr = volume.getSnapMirrorRelations().get(0);
            } else {
                snapMirrorRealtionStr = "";
            }
        }
        return snapMirrorRealtionStr;
    }

    public VolumeBO getVolumeBO() {
        // Unlike the other getters this does not store what it creates, so while no VolumeBO has
        // been set each call gets a new instance.
        if (null == volumeBO) {
            return new VolumeBO();
        }
        return volumeBO;
    }

    public void setVolumeBO(VolumeBO volumeBO) {
        this.volumeBO = volumeBO;
    }

    /**
     * Method to get management ip set for given subproject
     *
     * @param project    active project
     * @param subProject subproject name
     * @return management ip
     * @throws TransitionGUIException
     */
    public String getControllerMgmtIp(Project project, String subProject) throws TransitionGUIException {
        logger.info("getControllerManagementIp :  Gets the controller management ip for subproject : '{}' ", subProject);
        // Returns the data copy IP if one is set, otherwise the controller address, and an empty
        // string when no subproject has that name.
        SubProject matchingSubProject = project.fetchMatchingSubproject(subProject);
        if (null != matchingSubProject) {
            String dataCopyIP = matchingSubProject.getDataCopyIP();
            if (StringUtils.isEmpty(dataCopyIP)) {
                return matchingSubProject.getControllerAddress();
            } else {
                return dataCopyIP;
            }
        }
        return "";
    }

    /**
     * method to set management ip and multipath ip to session
     *
     * @param project
     * @param subProject
     * @param dataCopyIP
     * @param multiPathIP
     * @throws TransitionGUIException
     */
    public void modifySessionWithDataCopyAndMultiPathIP(Project project, String subProject, String dataCopyIP, String multiPathIP)
            throws TransitionGUIException {
        try {
            // Writes new data copy and multipath addresses to the session and mirrors them on the
            // subproject. If either changed, the subproject is marked unconfigured and, for a
            // PRIMARY session, the addresses are pushed to the secondary session's primary storage
            // records.
            SubProject matchingSubProject = project.fetchMatchingSubproject(subProject);
            TransitionSession session = TransitionSession.getTransitionSession(matchingSubProject.getName());
            logger.info(
                    "modifySessionWithDataCopyAndMultiPathIP : Checks if  data copy ip- '{}' and multi path ip- '{}' got modified ",
                    dataCopyIP, multiPathIP);
            // The change check runs against the stored values before the session is modified.
            boolean isModified = hasIPModified(session.getFilerInfo().getDataCopyIpAddress(), dataCopyIP, session.getFilerInfo()
                    .getAltIpAddress(), multiPathIP);

            // A null multipath address is sent to the session as an empty string.
            if (StringUtils.isEmpty(multiPathIP)) {
                multiPathIP = "";
            }
            session.modifySessionInfo(dataCopyIP, multiPathIP, null, null, null, null, null);

            if (isModified) {
                ProjectUtil.unconfigureSubproject(project, matchingSubProject);
                modifyPrimaryStorageInfo(dataCopyIP, multiPathIP, session);
            }
            // An empty data copy address leaves the subproject's value as it was, while the
            // multipath address is always overwritten.
            if (!StringUtils.isEmpty(dataCopyIP)) {
                matchingSubProject.setDataCopyIP(dataCopyIP);
            }
            if (!StringUtils.isEmpty(multiPathIP)) {
                matchingSubProject.setMultiPathIp(multiPathIP);
            } else {
                matchingSubProject.setMultiPathIp("");
            }

        } catch (TransitionException exception) {
            logger.error("Error occured while executing modifySessionWithDataCopyAndMultiPathIP: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }
    }

    public boolean hasIPModified(String olddataCopyIP, String dataCopyIP, String oldmultiPathIP, String multiPathIP) {
        boolean isModified = false;
        logger.debug("hasIPModified : Checks if there is any change in dataCopyIp and multiPathIp");
        if (!(olddataCopyIP.equals(dataCopyIP))
                || (StringUtils.isNotBlank(oldmultiPathIP) && !(oldmultiPathIP.equals(multiPathIP)))
                || (StringUtils.isBlank(oldmultiPathIP) && StringUtils.isNotBlank(multiPathIP))) {
            isModified = true;
        }
        return isModified;
    }

    public void modifyPrimaryStorageInfo(String dataCopyIP, String mutltiPathIP, TransitionSession session)
            throws TransitionGUIException {
        try {
            // Only PRIMARY sessions propagate. Every entry in the associated secondary session's
            // primary storage map gets the new data copy address, and the multipath address only
            // when non-empty; each entry is written back one at a time.
            TransitionSessionType sessionType = session.getType();
            logger.debug(
                    "modifyPrimaryStorageInfo : Modifying primary storage info having dataCopyIP : '{} and mutltiPathIP : '{} ",
                    dataCopyIP, mutltiPathIP);
            if (TransitionSessionType.PRIMARY.equals(sessionType)) {
                String associatedSubProjectName = ProjectUtil.getAsscoiatedSubProject(session.getSessionName());
                TransitionAPIAdapter apiAdapter = new TransitionAPIAdapter();
                TransitionSession secondarySession = apiAdapter.getTransitionSession(associatedSubProjectName);
                Map<String, SevenModePrimaryInfo> primaryStorageInfoMap = secondarySession.getSevenModePrimaryStorageInfoMap();
                Iterator<Map.Entry<String, SevenModePrimaryInfo>> primaryStorageInfoMapIterator = primaryStorageInfoMap.entrySet()
                        .iterator();
                SevenModePrimaryInfo smInfo = null;
                while (primaryStorageInfoMapIterator.hasNext()) {
                    Map.Entry<String, SevenModePrimaryInfo> entry = primaryStorageInfoMapIterator.next();
                    smInfo = entry.getValue();
                    smInfo.setDataCopyIpaddress(dataCopyIP);
                    if (!StringUtils.isEmpty(mutltiPathIP)) {
                        smInfo.setMultipathingIpaddress(mutltiPathIP);
                    }
                    secondarySession.modifySevenModePrimaryStorageInfo(smInfo);

                }
            }
        } catch (TransitionException e) {
            logger.error("Error occured while executing modifyPrimaryStorageInfo: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
    }

    /**
     * This method adds the Lif to a session
     *
     * @param sessionName
     * @param lifInformation
     */

    public void addLifToSession(String sessionName, LifInformation lifInformation) throws TransitionGUIException {

        // A null session means nothing is added.
        TransitionSession session = this.getTransitionApiAdapter().getTransitionSession(sessionName);
        logger.info("addLifToSession : Add LIF to Session : '{}' ", sessionName);
        if (null != session) {
            this.getTransitionApiAdapter().addLifToSession(session, lifInformation.getIpv4Address(), lifInformation.getNetmask(),
                    lifInformation.getDefaultGateway(), lifInformation.getHomeNode(), lifInformation.getHomePort());
        }
        logger.info("Added Lif to Session : '{}' ", sessionName);

    }

    /**
     * Removes the Lif with the given address from a session
     *
     * @param sessionName
     * @param ipv4Address
     */
    public void removeLIFFromSession(String sessionName, String ipv4Address) throws TransitionGUIException {
        // The session is loaded first and passed to the adapter, which removes the LIF with that
        // address.
        TransitionSession session = this.getTransitionApiAdapter()
                .getTransitionSession(sessionName);
        this.getTransitionApiAdapter().removeLifFromSession(session, ipv4Address);
        logger.info("Removed Lif IP '{}' from Session :", ipv4Address,sessionName);
    }

    /**
     * This Api modifies the lif information in the session
     *
     * @param sessionName
     * @param lifInformation
     * @return
     */
    public Boolean modifyLIFInSession(String sessionName, LifInformation lifInformation) throws TransitionGUIException {
        logger.info("modifyLIFInSession : Modifying Lif IP from Session : '{}' ",sessionName);
        // The Boolean result is the adapter's own.
        TransitionSession session = this.getTransitionApiAdapter().getTransitionSession(sessionName);
        return this.getTransitionApiAdapter().modifyLIFInSession(session, lifInformation.getIpv4Address(), lifInformation.getNetmask(),
                lifInformation.getDefaultGateway(), lifInformation.getHomeNode(), lifInformation.getHomePort());
    }

    public Map<String, String> verifyControllerClusterExistsInCache(String subprojectName) throws TransitionGUIException {
        // For a session that is neither aborted nor completed, lists its 7-Mode controller and its
        // cluster when TransitionAdapterUtil does not know them, mapped to "7Mode" or "Cluster".
        // Finished sessions and sessions without filer or cluster info add nothing.
        Controller controller = new Controller();
        Cluster cluster = new Cluster();
        logger.info("verifyControllerClusterExistsInCache : Verifies controller/cluster credentials exist in Transition Cache");
        Map<String, String> storageSystemMap = new HashMap<String, String>();
        try {
            TransitionSession session = this.getTransitionApiAdapter().getTransitionSession(subprojectName);

            if (!TransitionAdapterUtil.isSessionAbortedorCompleted(session.getState())) {
                if (null != session.getFilerInfo()) {
                    controller.setControllerAddress(session.getFilerInfo().getHostName());
                    controller.setSystemId(session.getFilerInfo().getFilerUuid());
                    if (!TransitionAdapterUtil.hasController(controller)) {
                        storageSystemMap.put(controller.getControllerAddress(), "7Mode");
                    }
                }

                if (null != session.getClusterInfo()) {
                    cluster.setIpAddress(session.getClusterInfo().getHostName());
                    cluster.setUuid(session.getClusterInfo().getClusterUuid());
                    if (!TransitionAdapterUtil.hasCluster(cluster)) {
                        storageSystemMap.put(cluster.getIpAddress(), "Cluster");

                    }
                }
            }
        } catch (TransitionException e) {
            logger.error("Error occured while executing verifyControllerClusterExistsInCache: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        logger.info("verifyControllerClusterExistsInCache : completes verification of controller/cluster credentials exist in Transition Cache "
                + storageSystemMap);
        return storageSystemMap;
    }

    /**
     * Set Data Copy IP to a subproject.
     * @param subproject Subproject object to which Data Copy IP to be set.
     * @throws TransitionGUIException Thrown if underlying APIs throw a TransitionException. 
     */
    public void setDataCopyIp(SubProject subproject) throws TransitionGUIException {
        // Copies the data copy address from the subproject's backend session; a null subproject,
        // or a session without filer info, changes nothing.
        if (null != subproject) {
            logger.debug("setDataCopyIpInHttpSession : Set datacopy Ip to httpsession: '{}'", subproject.getName());
            TransitionSession session = this.getTransitionApiAdapter().getTransitionSession(subproject.getName());
            try {
                if (null != session && null != session.getFilerInfo()) {
                    subproject.setDataCopyIP(session.getFilerInfo().getDataCopyIpAddress());
                }
            } catch (TransitionException e) {
                logger.error("Error occured while executing setDataCopyIpInHttpSession: '{}' ", e.getLocalizedMessage());
                TransitionGUIExceptionHandler.handleTransitionException(e);
            }
        } else {
        	logger.debug("setDataCopyIpInHttpSession: Couldn't set data copy IP in http session. Subproject is null.");
        }
    }


    /**
     * Populates the subproject with added and removed volumes from backend
     * @param subproject Subproject object which should be populated with added and removed volumes
     * @throws TransitionGUIException Thrown if underlying APIs throw a TransitionException.
     */
    public void populateAddedRemovedVolumes(SubProject subproject) throws TransitionGUIException {
    	// Compares the subproject's volumes with those recorded in its session. Added: current
    	// volumes the session lacks, or all of them when the session records none. Removed:
    	// session volumes missing from the subproject, loaded from the filer with their used
    	// amount raised by the snapshot size.
    	logger.info("populateAddedRemovedVolumes: Populating subproject: '{}' with added and removed volumes.", subproject.getName());
        TransitionAPIAdapter apiAdapter = this.getTransitionApiAdapter();
        // Both lists are rebuilt from scratch on each call.
        subproject.getAddedVolumes().clear();
        subproject.getRemovedVolumes().clear();
        try {
            TransitionSession session = apiAdapter.getTransitionSession(subproject.getName());
            List<Volume> currentVolumes = subproject.getAllVolumes();
            Set<String> earlierVolumes = session.get7ModeVolumes();
            String filerName = session.getHostName7Mode();
            for (Volume volume : currentVolumes) {
                if (null != earlierVolumes && !earlierVolumes.isEmpty() && !earlierVolumes.contains(volume.getName())) {
                	logger.debug("populateAddedRemovedVolumes : Volume: '{}' added to list of newly added volumes of subproject:'{}'." , volume.getName(), subproject.getName());
                	subproject.getAddedVolumes().add(volume);
                } else if (null == earlierVolumes || earlierVolumes.isEmpty()) {
                	logger.debug("populateAddedRemovedVolumes : Volume: '{}' added to list of newly added volumes of subproject:'{}'." , volume.getName(), subproject.getName());
                 subproject.getAddedVolumes().add(volume);
                }
            }
            if (null != earlierVolumes) {
                for (String volumeName : earlierVolumes) {
                    Volume volume = new Volume();
                    volume.setName(volumeName);
                    // The match relies on Volume equality against a volume that has only its name
                    // set.
                    if (!currentVolumes.contains(volume)) {
                        try {
                            this.getVolumeBO().getVolume(filerName, volumeName, volume);
                        } catch (TransitionGUIException e) {
                            TransitionGUIExceptionHandler.logTransitionException(e);
                            // A volume that cannot be loaded is still listed as removed, with
                            // status offline.
                            volume.setStatus("offline");
                        }
                    	logger.debug("populateAddedRemovedVolumes : Volume: '{}' added to list of removed volumes of subproject:'{}'.", volume.getName(), subproject.getName());
                        BigDecimal snapShotSize = this.getVolumeBO().getVolumeSnapShotSize(volumeName, filerName,
                                volume.getVfilerName());
                        BigDecimal totalUsedSize = new BigDecimal(0);
                        BigDecimal divider = new BigDecimal(1.073741824E09);
                        volume.getUsedAmount().divide(divider).setScale(3, RoundingMode.FLOOR);
                        // The removed volume's used amount becomes used plus snapshot size,
                        // floored to three places; 4.2 and 0.35 give 4.550.
                        totalUsedSize = totalUsedSize.add(volume.getUsedAmount()).add(snapShotSize);
                        volume.setUsedAmount(totalUsedSize.setScale(3, RoundingMode.FLOOR));
                        subproject.getRemovedVolumes().add(volume);
                    }
                }
            }
        } catch (TransitionException exception) {
            logger.error("Error occured while executing getModifiedSubproject: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }

    }

    /**
     * This API will Rename a Session Name
     *
     * @param sessionFromName Old Session Name
     * @param sessionToName   New Session Name
     * @param activeProject   Active Project
     */
    public void renameExistingSession(String sessionFromName, String sessionToName, Project activeProject)
            throws TransitionGUIException {
    	// A target name already used by any stored subproject is rejected before anything changes.
    	// Then the backend session, the active project's subproject and the session group are
    	// renamed in that order; a group failure is rethrown as a GUI exception after the first
    	// two renames have taken effect.
    	logger.info("renameExistingSession: Renaming session name from: '{}' to: '{}'.", sessionFromName, sessionToName);
        if (null != ProjectUtil.getAllSubProjectsFromJson() && ProjectUtil.getAllSubProjectsFromJson().contains(sessionToName)) {
            throw new TransitionGUIException(MsgKey.GUI_SUBPROJECT_EXIST.localize(sessionToName));
        }
        getTransitionApiAdapter().renameSession(sessionFromName, sessionToName);
        List<SubProject> subprojects = new ArrayList<SubProject>();
        subprojects = activeProject.getSubProjects();
        for (int i = 0; i < subprojects.size(); i++) {
            SubProject subpro = subprojects.get(i);
            // Only the first subproject with the old name is renamed.
            if (subpro.getName().equals(sessionFromName)) {
                subpro.setName(sessionToName);
                subprojects.set(i, subpro);
                break;
            }
        }
        activeProject.setCurrentConfSubProjectName(sessionToName);
        GroupUtility grpUtl = new GroupUtility();
        try {
            grpUtl.renameSessionInGroup(activeProject.getName(), sessionFromName, sessionToName);
        } catch (SessionGroupOperationException sgoException) {
            logger.error("Error occured while executing renameExistingSession: '{}' ", sgoException.getLocalizedMessage());
            TransitionGUIExceptionHandler.logStackTrace(sgoException);
            throw new TransitionGUIException(sgoException.getMessage());
        }

    }

    public void createSessionForSubproject(SubProject subProject) throws TransitionGUIException {
        // The session has to exist before the filer and volumes are added, and setDataCopyIp reads
        // the data copy address back from it after the filer is set.
        TransitionAPIAdapter transitionAPIAdapter = this.getTransitionApiAdapter();
        TransitionSession transitionSession = transitionAPIAdapter.createSession(subProject.getName(), subProject.getType());
        transitionAPIAdapter.addFiler(transitionSession, subProject.getControllerAddress(), subProject.getvFilerName());
        setDataCopyIp(subProject);
        for (Volume volume : subProject.getAllVolumes()) {
            transitionAPIAdapter.addVolume(transitionSession, volume.getName());
        }
    }

    /**
     * Resyncs the volumes of the specified subproject.
     *
     * @param subProjectName - Subproject name whose volumes need to be resynced.
     */
    public String resyncSubproject(String subProjectName) throws TransitionGUIException {
        logger.info("resyncSubproject: resync subproject: '{}'", subProjectName);
        // Resync is handled entirely by the ZAPI adapter, whose result text is returned.
        ITransitionZapiAdapter transitionZapiAdapter = this.getTransitionZapiAdapter();
        return transitionZapiAdapter.resyncSubproject(subProjectName);
    }

    public String onDemandUpdate(String subProjectName, Long streamsPercentage, Long throttleCount, Long streamMaxCap) throws TransitionGUIException {
        logger.info("onDemandUpdate: ondemand update subproject: '{}'", subProjectName);
        // Stream percentage, throttle and stream cap go to the ZAPI adapter unchanged.
        ITransitionZapiAdapter transitionZapiAdapter = this.getTransitionZapiAdapter();
        return transitionZapiAdapter.onDemandUpdate(subProjectName, streamsPercentage, throttleCount, streamMaxCap);
    }

    public TransitionSessionDetails getTransitionSessionDetails(String sessionName) throws TransitionGUIException {

        // Assembles the session page: basic details, volume statuses, GUI state, schedules and
        // mount policy values. Errors from the detail fetch, the cluster name lookup and the
        // schedule lookups are gathered into one message, each distinct message once and followed
        // by "<br/>", instead of being thrown.
        logger.debug("getTransitionSessionDetails: Getting transition details of session: '{}'.", sessionName);
        StringBuilder errorMsg = new StringBuilder();
        TransitionSessionInfo sessionInfo = new TransitionSessionInfo();
        try {
            // On failure the empty TransitionSessionInfo created above is kept, so the builders
            // below work on blank data.
            sessionInfo = this.getTransitionZapiAdapter().fetchTransitionSessionDetails(sessionName);
        } catch (TransitionGUIException e) {
            logger.debug("getTransitionSessionDetails: Error while fetching transition session details: '{}'.",
                    e.getLocalizedMessage());
            if (!errorMsg.toString().contains(e.getLocalizedMessage())) {
                errorMsg.append(e.getLocalizedMessage());
                errorMsg.append("<br/>");
            }

        }
        TransitionSessionBasicDetails basicDetails = getTransitionSessionBasicDetails(sessionInfo, errorMsg);
        basicDetails.setEnableTestMode(this.getTransitionZapiAdapter().enableTestModeForSession(sessionName));
        List<VolumeStatus> volumeStatusList = this.getVolumeSMStatus(sessionInfo);
        TransitionState subprojectStatus = buildGUITransitionStateFromSessionInfo(sessionInfo);

        List<ScheduleInformation> sessionSchedules = new ArrayList<>();
        String activeScheduleName = null;
        try {
            sessionSchedules = this.getScheduleBO().getTransitionSchedulesOfSession(sessionName, subprojectStatus);
            activeScheduleName = this.getScheduleBO().getActiveScheduleName(sessionName);
        } catch (TransitionGUIException e) {
            if (!errorMsg.toString().contains(e.getLocalizedMessage())) {
                errorMsg.append(e.getLocalizedMessage());
                errorMsg.append("<br/>");
            }
        }
        // Find the active schedule and set its currently used stream count using volume sm information.
        if (StringUtils.isNotEmpty(activeScheduleName)) {
            // Example: with five volumes, two transferring and one quiescing, the active schedule
            // shows "3" streams in use. VolumeSMDetails is never null here, since
            // buildVolumeSMDetails always returns an object.
            for (ScheduleInformation schedule : sessionSchedules) {
                if (activeScheduleName.equals(schedule.getScheduleName())) {
                    schedule.setScheduleRunning(true);
                    int count = 0;
                    for (VolumeStatus volStatus : volumeStatusList) {
                        VolumeSMDetails smDetails = volStatus.getVolumeSMDetails();
                        if ("transferring".equals(smDetails.getRelationshipStatus())
                                || "quiescing".equals(smDetails.getRelationshipStatus())) {
                            count++;
                        }
                    }
                    schedule.setCurrentlyUsedStreams(String.valueOf(count));
                    break;
                }
            }
        }

        TransitionSessionDetails transitionSessionDetails = new TransitionSessionDetails();
        transitionSessionDetails.setTransitionBasicDetails(basicDetails);
        transitionSessionDetails.setVolumePairList(volumeStatusList);
        transitionSessionDetails.setTransitionState(subprojectStatus);
        transitionSessionDetails.setScheduleList(sessionSchedules);
        // The error message is set only when something was collected.
        if (StringUtils.isNotEmpty(errorMsg.toString())) {
            transitionSessionDetails.setErrorMsg(errorMsg.toString());
        }
        transitionSessionDetails.setSessionPropertyInformation(getClusterBO().getAllMountPolicyValues(sessionName));
        return transitionSessionDetails;
    }

    /**
     * Builds and returns the GUI transition state from session info.
     *
     * @param sessionInfo Session information from which GUI transition state is to be built.
     * @return TransitionState GUI transition state of the transition session.
     */

    private TransitionState buildGUITransitionStateFromSessionInfo(TransitionSessionInfo sessionInfo) {
    	// Adds the GUI substate of each snapmirror status string and the per-category volume
    	// counts to the GUI state. A category without info counts as -1; without status info the
    	// counts are skipped and the flag list stays empty.
    	logger.debug("buildGUITransitionStateFromSessionInfo: Building GUI transition state from session info.");
        TransitionState subprojectStatus = getSubprojectStatus(sessionInfo);

        List<TransitionSessionSubstate> smStatusFlagList = new ArrayList<>();
        SnapmirrorStatusInfo snapmirrorStatusInfo = sessionInfo.getSnapmirrorStatusInfo();
        if (null != snapmirrorStatusInfo) {
        	logger.debug("buildGUITransitionStateFromSessionInfo: Converting the session status list of strings to the volume SM flag list.");
            for (String sessionSubstate : snapmirrorStatusInfo.getSessionStatusList()) {
                TransitionSessionSubstate guiSubstate = TransitionAdapterUtil
                        .convertTrasitionSessionSubStateToGUISessionSubState(sessionSubstate);
                smStatusFlagList.add(guiSubstate);
            }
            logger.debug("buildGUITransitionStateFromSessionInfo: Successfully converted the session status list of strings to the volume SM flag list. Number of possible substates: '{}'.", smStatusFlagList.size());
            subprojectStatus
                    .setNumberOfUninitializedVolumes(snapmirrorStatusInfo.getUninitializedVolumesInfo() != null ? snapmirrorStatusInfo
                            .getUninitializedVolumesInfo().getCount() : -1);
            subprojectStatus.setNumberOfSnapMirroredVolumes((snapmirrorStatusInfo.getSnapmirroredVolumesInfo() != null ? snapmirrorStatusInfo
                    .getSnapmirroredVolumesInfo().getCount() : -1));
            subprojectStatus.setNumberOfBrokenOffVolumes((snapmirrorStatusInfo.getBrokenOffVolumesInfo() != null ? snapmirrorStatusInfo
                    .getBrokenOffVolumesInfo().getCount() : -1));
            subprojectStatus
                    .setNumberOfDoesNotExistSMVolumes((snapmirrorStatusInfo.getDoesNotExistVolumesInfo() != null ? snapmirrorStatusInfo
                            .getDoesNotExistVolumesInfo().getCount() : -1));
            subprojectStatus.setNumberOfUnknownVolumes(snapmirrorStatusInfo.getUnknownVolumesInfo() != null ? snapmirrorStatusInfo
                    .getUnknownVolumesInfo().getCount() : -1);
        }
        subprojectStatus.setVolumeSMStatusFlagList(smStatusFlagList);
        // Precheck flags are set last, on the state object that is returned.
        setFinalPrecheckFlagsInTransitionState(sessionInfo.getSessionName(), subprojectStatus);
        return subprojectStatus;

    }


    /**
     * This method retrieves the previous final preChk's state and sets the appropriate flags in transition state object.
     *
     * @param sessionName Session name for which the final PreCheck was run.
     * @param subprojectStatus Transition State object for which PreCheck's flags are to be set.
     */
    public void setFinalPrecheckFlagsInTransitionState(String sessionName, TransitionState subprojectStatus) {
    	// Uses only the first PreCheckStatus. An error count above zero gives not passed with that
    	// count; zero or less gives passed with the count left at -1; no status, or a failed
    	// lookup, gives not passed and -1.
    	logger.debug("setFinalPrecheckFlagsInTransitionState: Checking if previous final precheck is passed.'{}'.");
        List<PreCheckStatus> precheckStatus = null;
        boolean isPrecheckPassed = false;
        int precheckErrorCount = -1;
        try {
            precheckStatus = this.getTransitionOpertaionBO().getDashboardPreCheckStatus(sessionName);
        } catch (TransitionGUIException e) {
        	logger.error("setFinalPrecheckFlagsInTransitionState: Exception thrown while fetching precheck status: '{}'.", e.getLocalizedMessage());
        }

        if (precheckStatus != null && precheckStatus.size() > 0) {

            PreCheckStatus result = precheckStatus.get(0);
            if (result.getError() > 0) {
            	logger.debug("setFinalPrecheckFlagsInTransitionState: last precheck job has error, error count is : '{}'.", result.getError());
                isPrecheckPassed = false;
                precheckErrorCount = result.getError();
            } else {
            	logger.debug("setFinalPrecheckFlagsInTransitionState: last precheck job has passed. Error count: '{}'.", result.getError());
                isPrecheckPassed = true;
            }
        }

        subprojectStatus.setPreCheckErrorCount(precheckErrorCount);
        subprojectStatus.setPrevPrecheckFullPassed(isPrecheckPassed);
        logger.debug("setFinalPrecheckFlagsInTransitionState: Set the flags for previous final precheck in transition state object. Precheck passed: '{}', Precheck error count: '{}'.", subprojectStatus.isPrevPrecheckFullPassed(), subprojectStatus.getPreCheckErrorCount());
    }

    private TransitionSessionBasicDetails getTransitionSessionBasicDetails(TransitionSessionInfo sessionInfo, StringBuilder errorMsg) {

    	logger.debug("getTransitionSessionBasicDetails: Retrieving transition session basic details from session info.");
        // The cluster name starts as the cluster host and is replaced by the name the ZAPI adapter
        // reports when both host and vserver are known. A lookup error is added to errorMsg only
        // for sessions still active.
        TransitionSessionBasicDetails sessionBasicDetails = new TransitionSessionBasicDetails();
        if (sessionInfo != null) {
            sessionBasicDetails.setSessionName(sessionInfo.getSessionName());
            sessionBasicDetails.setTransitionSessionType(sessionInfo.getSessionType());
            ClusterModeStorageSystemInfo clusterInfoCMode = sessionInfo.getClusterInfoCMode();
            if (null != clusterInfoCMode) {
                String clusterIP = clusterInfoCMode.getHostName() != null ? clusterInfoCMode.getHostName() : "";
                String vserverName = clusterInfoCMode.getVserverInfo() != null ? clusterInfoCMode.getVserverInfo().getName() : "";
                sessionBasicDetails.setClusterName(clusterIP);
                if (StringUtils.isNotEmpty(clusterIP) && StringUtils.isNotEmpty(vserverName)) {
                    String clusterName = null;
                    try {
                        clusterName = this.getTransitionZapiAdapter().getClusterName(clusterIP, vserverName);
                    } catch (TransitionGUIException e) {
                        logger.debug("getTransitionSessionBasicDetails: Exception occured while trying to fetch cluster name: ''.", e.getLocalizedMessage());
                        if (!TransitionAdapterUtil.isSessionAbortedorCompleted(sessionInfo.getSessionState())) {
                            if (!errorMsg.toString().contains(e.getLocalizedMessage())) {
                                errorMsg.append(e.getLocalizedMessage());
                                errorMsg.append("<br/>");
                            }
                        }
                    }
                    if (null != clusterName && StringUtils.isNotEmpty(clusterName)) {
                        sessionBasicDetails.setClusterName(clusterName);
                    }
                }
                sessionBasicDetails.setVserverName(vserverName);
            }
            StorageSystemInfo7Mode filerInfo7Mode = sessionInfo.getFilerInfo7Mode();
            if (null != filerInfo7Mode) {
                // The 7-Mode host name is replaced by the controller's host name when the adapter
                // knows the controller; missing values become empty strings.
                sessionBasicDetails.setHostName7Mode(filerInfo7Mode.getStorageSystemName() != null ? filerInfo7Mode
                        .getStorageSystemName() : "");
                if (StringUtils.isNotEmpty(sessionBasicDetails.getHostName7Mode())) {
                    Controller controller = this.getTransitionZapiAdapter().getController(sessionBasicDetails.getHostName7Mode());
                    if (controller != null && StringUtils.isNotEmpty(controller.getHostName())) {
                        sessionBasicDetails.setHostName7Mode(controller.getHostName());
                    }
                }
                sessionBasicDetails.setvFilerName(filerInfo7Mode.getVfilerName() != null ? filerInfo7Mode.getVfilerName() : "");
                sessionBasicDetails.setDataCopyIP(filerInfo7Mode.getDataCopyIpaddress() != null ? filerInfo7Mode.getDataCopyIpaddress()
                        : "");
                sessionBasicDetails
                        .setMultiPathIp(filerInfo7Mode.getAlternateIp() != null ? filerInfo7Mode.getAlternateIp() : "");
            }
            sessionBasicDetails.setSnapMirrorScheduleName(sessionInfo.getScheduleName());
            // The volume count is the number of volume pair records, or 0 when there are none.
            sessionBasicDetails.setNoOfVolume(sessionInfo.getVolumePairInfoRecords() != null ? sessionInfo.getVolumePairInfoRecords()
                    .size() : 0);
        }
        return sessionBasicDetails;
    }

    /**
     * Populates the given subproject with name and details of subproject
     * 
     * @throws TransitionGUIException
     */
    private void getProjectBasicDetails(String projectName, CbtProjectBasicDetails subproject)
            throws TransitionGUIException {
        // Fills CbtProjectBasicDetails from the named session; any exception at all is passed to
        // handleException.
        logger.debug("populateSubProjectDetails : Populating details for subproject-'{}' ", projectName);
        try {
            subproject.setName(projectName);
            TransitionSession session = getTransitionApiAdapter().getTransitionSession(projectName);
            subproject.setState(session.getState());
            // The substate enum is rebuilt from the session's substate string.
            subproject.setStatus(TransitionSessionStatus.getSubstateFromValue(
                    SessionUtil.getTransitionSessionSubstateStr(SessionUtil.getSessionSubstate(session))));
            subproject.setType(session.getType().toString());
            FilerInfo controllerInfo7Mode = session.getFilerInfo();
            subproject.setControllerHostName7Mode(controllerInfo7Mode.getHostName());
            subproject.setControllerName7Mode(session.getSevenModeSystemName());
            subproject.setvFilerName(controllerInfo7Mode.getVFilerName());
            subproject.setDataCopyIP(controllerInfo7Mode.getDataCopyIpAddress());
            if (null != controllerInfo7Mode.getAltIpAddress()) {
                subproject.setMultiPathIp(controllerInfo7Mode.getAltIpAddress());
            }
            ClusterInfo clusterInfo = session.getClusterInfo();
            if (null != clusterInfo) {
                subproject.setClusterHostName(clusterInfo.getHostName());
                    subproject.setClusterName(session.getClusterName());
                    subproject.setvServer(clusterInfo.getVserverInfo().getVserverName());
                subproject.setClusterVersion(clusterInfo.getVersion());
            }
            subproject.setAssociatedProjectName(ProjectUtil.getAsscoiatedSubProject(projectName));
            subproject.setProjectHasSnapLockVolumes(session.hasSnapLockVolume());
            subproject.setProjectHasSnapLockCocVolumes(session.hasSnapLockCocVolume());
            subproject.setSnapLockCocOperationStatus(session.getSnapLockCocOperationStatus());
            subproject.setProjectHasPrimaryVol(session.hasPrimaryVolume());
        } catch (Exception exception) {
            logger.error("Error occured while executing populateSubProjectDetails: '{}' ",
                    exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(exception);
        }
    }

    /**
     * This method gets the project details given its name
     * 
     * @param projectName
     * 
     * @return CbtProjectDetailsGroupInfo
     *             This method returns the project details corresponding to a given project name.
     */
    public CbtProjectDetailsGroupInfo getCBTProjectDetails(String projectName) throws TransitionGUIException{
        // Groups the named project with its associated one, if any, under its project group name
        // and marks the named one as current.
        CbtProjectDetailsGroupInfo projectGroupData = new CbtProjectDetailsGroupInfo();
        try {
            projectGroupData.setProjectGroupName(TransitionProjectGroupUtil.getProjectGroupName(projectName));
            CbtProjectBasicDetails projectInfo = new CbtProjectBasicDetails();
            // Get the subproject details.
            getProjectBasicDetails(projectName, projectInfo);
            projectGroupData.addProject(projectInfo);
            String associatedProjectName = ProjectUtil.getAsscoiatedSubProject(projectName);
            if (StringUtils.isNotBlank(associatedProjectName)) {
                CbtProjectBasicDetails associatedProjectInfo = new CbtProjectBasicDetails();
                // Get the associated subproject details.
                getProjectBasicDetails(associatedProjectName, associatedProjectInfo);
                // Populate the project details object.
                projectGroupData.addProject(associatedProjectInfo);
            }
            // Set the current subproject name as the name that was passed in.
            projectGroupData.setCurrentConfiguredProjectName(projectName);
        } catch (Exception exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }
        return projectGroupData;
    }

    /**
     * This method creates subProject each volume that has to be Standalone operation.
     * 
     * @param controllerFQDN
     * @param vFilerName
     * @param volume
     * @param isEditVolumeSelection
     * @param project
     * @return CbtProject
     * @throws TransitionGUIException
     */
    public CbtProject addStandaloneVolumeToSubproject(String controllerFQDN, String vFilerName,
            CbtProjectVolume7ModeInfo volume, boolean isEditVolumeSelection, CbtProjectGroupInfo project)
            throws TransitionGUIException {
        // Places the volume in the group's STANDALONE project for this controller and vfiler, or
        // creates one; unlike the Project overload it creates one even in edit mode. The returned
        // project is the one found before creation, so null when a new one was made.
        logger.info("addStandaloneVolumeToSubproject: Adding volume '{}' as standalone to active project.",
                volume.getName());
        logger.info("addStandaloneVolumeToSubproject: Volume belongs to filer: '{}', vfiler: '{}'.", controllerFQDN,
                vFilerName);
        if (StringUtils.isBlank(vFilerName)) {
            vFilerName = "vfiler0";
}
            
        CbtProject subproject = project.fetchMatchingProject(controllerFQDN, vFilerName, "STANDALONE");
        ProjectUtil.validateMaxSubprojectVolumesLimit(subproject);

        // Get the total used space for the volume.
        BigDecimal totalUsedSpace = getVolumeBO().getVolumeTotalUsedSize(volume.getName(), controllerFQDN, vFilerName);
        volume.setUsedAmount(totalUsedSpace);
        volume.setVfilerName(vFilerName);
        //If no subproject exists, create subproject. Otherwise, add volume to existing subproject.
        if (null == subproject) {
            logger.info("creating subproject for Volume :'{}', filer :'{}'", volume.getName(), controllerFQDN);
            createSubproject(project, volume, controllerFQDN, "STANDALONE");
        } else {
            logger.info("addStandaloneVolume :  Adding standalone volume :'{}' to subproject : '{}'", volume.getName(),
                    subproject.getName());
            subproject.addVolume(volume, "STANDALONE");
        }
        return subproject;
    }

    /**
     * This creates a subproject and adds it to the projectGroup object
     * 
     * @param project
     * @param volume
     * @param controllerFQDN
     * @param type
     */
    public final void createSubproject(CbtProjectGroupInfo project, CbtProjectVolume7ModeInfo volume, 
            String controllerFQDN, String type) throws TransitionGUIException {
        // The controller name and the 7-Mode host name both get the given address, and the vfiler
        // comes from the volume.
        CbtProject subproject = new CbtProject();
        logger.info("createSubproject : creating sub project for Project : '{}'",
                project.getProjectGroupName());
        subproject.setType(type);
        setSubprojectName(project, subproject);
        subproject.setControllerName(controllerFQDN);
        subproject.setControllerHostName7Mode(controllerFQDN);
        subproject.setvFilerName(volume.getVfilerName());
        subproject.addVolume(volume, type);
        project.addProject(subproject);
    }

    /**
     * This method sets the new subproject Name.
     * 
     * @param project
     * @param subproject
     */
    public final void setSubprojectName(CbtProjectGroupInfo project, CbtProject subproject) {
        // A STANDALONE project takes the group name itself; other types get group_type, so group g
        // with SECONDARY gives g_secondary. No existence check is made.
        String newName = project.getProjectGroupName();
        if (!subproject.getType().equalsIgnoreCase("STANDALONE")) {
            newName = project.getProjectGroupName() + "_" + subproject.getType().toLowerCase();
        }
        logger.info("setSubprojectName : Setting new sub project name : '{}", newName);
        subproject.setName(newName);
    }
    
    /**
     * This method removes the volume given as parameter from the subproject and the project given parameter.
     * 
     * @param project
     * @param subproject
     * @param volumeName
     * @param isEditVolumeSelection
     */
    public final void removeVolume(CbtProjectGroupInfo project, CbtProject subproject, String volumeName,
            boolean isEditVolumeSelection) {
        
        // Unlike the Project overload, edit mode skips both the removal of an emptied project and
        // the retyping to STANDALONE.
        logger.info("removeVolume: Removing volume: '{}' from project: '{}'.",
                volumeName, null != subproject ? subproject.getName() : null);

        if (null != subproject) {
            String type = subproject.getType();
            subproject.removeVolume(volumeName, type);
            List<CbtProjectVolume7ModeInfo> allVolumesOfProject = subproject.getAllVolumes();
            if (!isEditVolumeSelection) {
                if (null == allVolumesOfProject || allVolumesOfProject.size() == 0) {
                    removeSubproject(project, subproject);
                    // If subproject is not STANDALONE and last volume of type is removed, set type as STANDALONE
                } else if (!"STANDALONE".equalsIgnoreCase(subproject.getType())) {
                    List<CbtProjectVolume7ModeInfo> allVolumes = subproject.getAllVolumes(subproject.getType());
                    if (null == allVolumes || allVolumes.size() == 0) {
                        subproject.setType("STANDALONE");
                        setSubprojectName(project, subproject);
                    }
                }
            }
        }
    }

    /**
     * This method removes a Standalone volume from the project. Depending on the type of the volume being removed,
     * the volume and project may need to be reconfigured.
     * 
     * @param project The project containing the volume that will be removed.
     * @param controllerFQDN The controller where the volume resides.
     * @param volumeName The volume to be removed.
     * @param isEditVolumeSelection Specifies whether the remove volume is being called from the edit volume selection.
     */
    public void removeStandaloneVolumeFromProject(CbtProjectGroupInfo project, String controllerFQDN,
            String volumeName, boolean isEditVolumeSelection) {
        // Finds the project holding the volume on this controller; a null result makes
        // removeVolume do nothing.
        logger.info("removeStandaloneVolumeFromSubproject: Removing standalone volume:'{}' from project:'{}'",
                volumeName, project.getProjectGroupName());
        // Fetching subproject for the given volume
        CbtProject subproject = project.fetchMatchingProjectForVolume(volumeName, controllerFQDN);

        // Remove volume from project.
        removeVolume(project, subproject, volumeName, isEditVolumeSelection);
    }
    
    /**
     * This method removes the staggered volume from the project
     * 
     * @param project
     * @param primaryControllerIPorFQDN
     * @param primaryVolumeName
     * @param secondaryVolumeName
     * @param isEditVolumeSelection
     */
    public void removeStaggeredVolumeFromproject(CbtProjectGroupInfo project, String primaryControllerIPorFQDN,
            String primaryVolumeName, String secondaryVolumeName, boolean isEditVolumeSelection) {
        // Fetching primary and secondary subprojects
        CbtProject primarProject = project.getPrimaryProject();
        // The group's primary and secondary projects are used directly; the pair leaves the
        // secondary's storage info before each volume leaves its project.
        CbtProject secondaryProject = project.getSecondaryProject();
        // Remove Primary Storage Info
        removePrimaryStorageInfo(secondaryProject, primaryVolumeName, secondaryVolumeName);
        // Remove volume from project.
        removeVolume(project, primarProject, primaryVolumeName, isEditVolumeSelection);
        removeVolume(project, secondaryProject, secondaryVolumeName, isEditVolumeSelection);
    }

    /**
     * This method removes the subproject from the project.
     * 
     * @param project
     * @param subproject
     */
    public final void removeSubproject(CbtProjectGroupInfo project, CbtProject subproject) {
        // Removal uses the list's equals; a null project or a null or empty list is left alone.
        if (null != project && null != project.getCbtProjects() && !project.getCbtProjects().isEmpty()) {
            project.getCbtProjects().remove(subproject);
        }
    }

    /**
     * This method removes the primary storage info from the subproject
     * 
     * @param subproject
     * @param sourceVolume
     * @param destVolume
     */
    public final void removePrimaryStorageInfo(CbtProject subproject, String sourceVolume,
            String destVolume) {
        // Same pair removal as the SubProject overload: the matching index leaves both lists, and
        // an emptied entry is dropped through the iterator.
        if (null != subproject && null != subproject.getPrimaryStorageInfo()) {
            Iterator<Map.Entry<String, PrimaryStorageInfo>> primaryStorageInfoMapIterator = subproject
                    .getPrimaryStorageInfo().entrySet().iterator();
            logger.info(
                    "removePrimaryStorageInfo : Remove primary storage info : sourceVolume :'{} and destVolume:'{} ",
                    sourceVolume, destVolume);
            while (primaryStorageInfoMapIterator.hasNext()) {
                Map.Entry<String, PrimaryStorageInfo> entry = primaryStorageInfoMapIterator.next();
                PrimaryStorageInfo smPrimaryInfo = entry.getValue();
                List<String> sourceVolumes = smPrimaryInfo.getSourceVolumes();
                List<String> destVolumes = smPrimaryInfo.getDestVolumes();
                if (CollectionUtils.isNotEmpty(sourceVolumes) && sourceVolumes.size() == destVolumes.size()) {
                    for (int i = 0; i < sourceVolumes.size(); i++) {
                        String srcVolume = sourceVolumes.get(i);
                        String dstVolume = destVolumes.get(i);
                        if (StringUtils.isNotBlank(srcVolume) && srcVolume.equals(sourceVolume)
                                && StringUtils.isNotBlank(dstVolume) && dstVolume.equals(destVolume)) {
                            smPrimaryInfo.getSourceVolumes().remove(i);
                            smPrimaryInfo.getDestVolumes().remove(i);
                            if (smPrimaryInfo.getSourceVolumes().size() <= 0) {
                                primaryStorageInfoMapIterator.remove();
                            }
                            break;
                        }
                    }
                }
            }
        }

    }
    
    /**
     * Method to add volumes that are part of a staggered relationship. This method should manage
     * the volumes and create the subprojects for each volume that has to be of primary/secondary type.
     * 
     * @param primaryControllerIPorFQDN The primary controller hostname or IP address.
     * @param primaryVFilerName The primary vfiler name.
     * @param secondaryControllerIPorFQDN The secondary controller hostname or IP address.
     * @param secondaryControllerOrvFilerName The secondary controller or vfiler name.
     * @param primaryVolume Primary volume object.
     * @param isEditVolumeSelection Specifies whether the method was called from the edit volume selection.
     * @param project Project to add the volume  to.
     * 
     * @throws TransitionGUIException
     */
    public void addStaggeredVolumeToSubproject(String primaryControllerIPorFQDN, String primaryVFilerName,
            String secondaryControllerIPorFQDN, String secondaryControllerOrvFilerName,
            CbtProjectVolume7ModeInfo primaryVolume, boolean isEditVolumeSelection, CbtProjectGroupInfo project)
            throws TransitionGUIException {
        // The secondary volume name is the primary volume's snapmirror volume. Limits are checked
        // only when a primary project exists, and only then is the secondary project looked up;
        // without it the secondary controller info is fetched fresh.
        String primaryVolumeName = primaryVolume.getName();
        String secondaryVolumeName = primaryVolume.getSnapMirrorVolume();
        //Default vfiler0 if no value was entered by the user
        if (StringUtils.isBlank(primaryVFilerName)) {
            primaryVFilerName = "vfiler0";
        }
        // Set primary volume vfiler
        primaryVolume.setVfilerName(primaryVFilerName);
        // Validate the volume limits of the existing primary and secondary subprojects.
        CbtProject primaryProject = project.getPrimaryProject();
        CbtProject secondaryProject = null;
        if (null != primaryProject) {
            ProjectUtil.validateMaxSubprojectVolumesLimit(primaryProject, primaryVolumeName);
            secondaryProject = project.getSecondaryProject();
            ProjectUtil.validateMaxSubprojectVolumesLimit(secondaryProject, secondaryVolumeName);
        }
        // Get primary volume used space
        BigDecimal currentVolumeTotalUsedSpace = getVolumeBO().getVolumeTotalUsedSize(primaryVolume.getName(), primaryControllerIPorFQDN,
                primaryVFilerName);
        primaryVolume.setUsedAmount(currentVolumeTotalUsedSpace);
        // Check if secondary ProjectInfo exists for selected secondary controller.
        ControllerInfo secondaryControllerInfo = null;
        if (null != secondaryProject) {
            secondaryControllerInfo = secondaryProject.getControllerInfo();
        } else {
            secondaryControllerInfo = getControllerBO().getControllerInfo(secondaryControllerIPorFQDN);
        }
        // The secondary volume is filled in by VolumeBO, including its vfiler, which is then
        // checked against the vfiler of an existing secondary project.
        CbtProjectVolume7ModeInfo secondaryVolume = new CbtProjectVolume7ModeInfo();
        secondaryVolume.setName(secondaryVolumeName);
        
        // Get the secondary volume's vfiler and total used space.
        getVolumeBO().getSecondaryVolumeWithSnapShotSize(secondaryControllerIPorFQDN,
                secondaryVolumeName, secondaryVolume, primaryVolume);
        // Validate secondary volume and vfiler with the vfiler set on project.
        validateVFiler(project.getSecondaryProject(), secondaryVolume.getVfilerName(), secondaryVolume.getName());
        // Get primary storage info object
        PrimaryStorageInfo primaryControllerInfo = getPrimaryStorageInfo(primaryVolumeName,
                secondaryControllerIPorFQDN, secondaryVolumeName, "PRIMARY");
        // If subproject does not exist, create subproject. Otherwise, add volume to the existing subproject.
        createStaggeredSubproject(project, primaryControllerIPorFQDN, primaryVolume,
                secondaryControllerIPorFQDN, secondaryVolume, primaryControllerInfo);
        // When not in edit mode, change secondary controller's selected vfiler to the vfiler the secondary volumes are on.
        if (!isEditVolumeSelection) {
            // Outside edit mode the secondary project, created just above if needed, takes the
            // controller info with its selected vfiler set to the one the secondary volume is on.
            secondaryControllerInfo.setSeletedVfiler(secondaryVolume.getVfilerName());
            project.getSecondaryProject().setControllerInfo(secondaryControllerInfo);
        }
        //Populate the current configured project when the edit volume selection happens
        if (isEditVolumeSelection) {
            // In edit mode the primary project stays current; otherwise the group's next
            // configurable project is chosen.
            project.setCurrentConfiguredProjectName(primaryProject.getName());
        } else if(project.getCbtProjects().size() > 0){
            project.setCurrentConfiguredProjectName(project.getNextConfigurableProjectAfterProjectCreation());
        }
        logger.debug("addStaggeredVolumeToSubproject: Staggered volume pair for volume :'{}' successful.",
                primaryVolume.getName());
    }
    
    /**
     * Validates if the volume vfiler matches the vfiler of the project. If not, an exception
     * is thrown with an appropriate error message.
     * 
     * @param project The project containing the vfiler to validate against.
     * @param volumeOwningvFiler The vfiler owning the volume.
     * @param volume The volume to validate.
     * 
     * @throws TransitionGUIException
     */
    private void validateVFiler(CbtProject project, String volumeOwningvFiler, String volume) throws TransitionGUIException {
        logger.info(
                "validateVFiler : Validating volume belongs to vfiler : '{}' ", volumeOwningvFiler);
        // A null project skips the check; a different vfiler is reported through handleException
        // with the volume, its vfiler and the project's vfiler.
        if (null != project && !project.getvFilerName().equals(volumeOwningvFiler)) {
            TransitionGUIExceptionHandler.handleException(new TransitionException(
                    MsgKey.GUI_VOLUME_NOTINSAMEVFILER.localize(volume, volumeOwningvFiler, project.getvFilerName())));
        }
    }
    
    /**
     * This method creates the subprojects for staggered volumes selected.
     * 
     * @param project
     * @param primaryControllerIPorFQDN
     * @param primaryVolume
     * @param secondaryControllerIPorFQDN
     * @param secondaryVolume
     * @param primaryStorageInfo
     */
    public final void createStaggeredSubproject(CbtProjectGroupInfo project,
            String primaryControllerIPorFQDN, CbtProjectVolume7ModeInfo primaryVolume, String secondaryControllerIPorFQDN,
            CbtProjectVolume7ModeInfo secondaryVolume, PrimaryStorageInfo primaryStorageInfo) throws TransitionGUIException {
        // Secondary first, then primary; the storage info goes to the secondary project, which
        // exists once createStaggeredProject has run.
        logger.info("createStaggeredSubproject :  Creating Staggered Subproject for Project :'{}'",
                project.getProjectGroupName());
        //creating secondary subproject
        createStaggeredProject(project, secondaryControllerIPorFQDN, secondaryVolume, "SECONDARY");
        //creating primary subproject
        createStaggeredProject(project, primaryControllerIPorFQDN, primaryVolume, "PRIMARY");
        //Adding primary storage info to secondary subproject
        project.getSecondaryProject().addPrimaryStorageInfo(primaryStorageInfo);

    }
    
    /**
     * Creates a new subproject for a volume that is part of a staggered relationship.
     * Check if subproject with same type exists, otherwise create a new subproject.
     * 
     * @param project The project to add the volume to.
     * @param controllerFQDN The controller where the volume resides.
     * @param volume The volume that will be added to the project.
     * @param type The type of the subproject.
     * 
     * @throws TransitionGUIException
     */
    public final void createStaggeredProject(CbtProjectGroupInfo project, String controllerFQDN, CbtProjectVolume7ModeInfo volume,
            String type) throws TransitionGUIException {
        logger.info(
                "createStaggeredSubproject : creating/modifying staggered project");
        // Unlike the SubProject overload, the match uses the type passed in rather than the
        // volume's snapmirror type.
        CbtProject subproject = project.fetchMatchingProject(controllerFQDN, volume.getVfilerName(), type);
        if (null != subproject) {
            if (!type.equalsIgnoreCase(subproject.getType())) {
                subproject.setType(type);
                setSubprojectName(project, subproject);
            }
            subproject.removeVolume(volume.getName(), "STANDALONE");
            subproject.addVolume(volume, type);
            logger.info("createStaggeredSubproject : Added Volume :'{}' into staggered project: '{}'",
                    volume.getName(), subproject.getName());
        } else {
            // create subproject
            createSubproject(project, volume, controllerFQDN, type);
        }
    }

    /**
     * Set data copy IP.
     * 
     * @throws TransitionGUIException
     */
    public void setDataCopyIp(CbtProject subproject) throws TransitionGUIException{
            // Copies the data copy address from the project's backend session; a null project, or
            // a session without filer info, changes nothing.
            if(null != subproject){
                logger.debug("setDataCopyIpInHttpSession : Set datacopy Ip to httpsession: '{}'", subproject.getName());
                TransitionSession session = getTransitionApiAdapter().getTransitionSession(subproject.getName());
                try {
                    if(null != session && null !=  session.getFilerInfo()){
                        subproject.setDataCopyIP(session.getFilerInfo().getDataCopyIpAddress());
                    }
                } catch (TransitionException e) {
                     logger.error("Error occured while executing setDataCopyIpInHttpSession: '{}' ", e.getLocalizedMessage());
                     TransitionGUIExceptionHandler.handleException(e);
                }
            } else {
                logger.debug("setDataCopyIpInHttpSession: Couldn't set data copy IP in http session. Subproject is null.");
            }
        
    }
    
    /**
     * This method populates the list of newly added/removed volumes of the given project.
     * 
     * @param subproject The project for which we want to populate the added/removed volumes.
     * 
     * @throws TransitionGUIException
     */
    public void populateAddedRemovedVolumes(CbtProject subproject) throws TransitionGUIException {
        // Added: current volumes whose names the session lacks. Removed: the session's recorded
        // volume info entries whose names no current volume has, taken as the adapter returns
        // them, with no filer lookup.
        logger.info("populateAddedRemovedVolumes: Populating subproject: '{}' with added and removed volumes.", subproject.getName());
        TransitionAPIAdapter apiAdapter = getTransitionApiAdapter();
        // Clear all the entries of the lists.
        subproject.getAddedVolumes().clear();
        subproject.getRemovedVolumes().clear();
        try{
            TransitionSession session   = apiAdapter.getTransitionSession(subproject.getName());
            List<CbtProjectVolume7ModeInfo> currentVolumes = subproject.getAllVolumes();
            Set<String> projectVolumes = session.get7ModeVolumes();
            List<CbtProjectVolume7ModeInfo> projectVolumesInfoList = apiAdapter.getSevenModeVolumeInfoList(session);
            // Build the list of newly added volumes.
            for(CbtProjectVolume7ModeInfo volume:currentVolumes) {
                // True if volume being iterated is new.
                if (!projectVolumes.contains(volume.getName())) {
                    logger.debug("populateAddedRemovedVolumes : Volume: '{}' added to list of newly added volumes of subproject:'{}'.",
                            volume.getName(), subproject.getName());
                    subproject.getAddedVolumes().add(volume);
                }
            }
            // Build the list of removed volumes.
            for (CbtProjectVolume7ModeInfo volumeInfo : projectVolumesInfoList) {
                // If the volume does exist, no need to add it to the list of removed volumes.
                if (ProjectUtil.doesVolumeExist(currentVolumes, volumeInfo.getName())) {
                    continue;
                }
                logger.debug("populateAddedRemovedVolumes : Volume: '{}' added to list of removed volumes of subproject:'{}'.",
                        volumeInfo.getName(), subproject.getName());
                subproject.getRemovedVolumes().add(volumeInfo);
            }
        }catch(TransitionException exception){
            logger.error("Error occured while executing getModifiedSubproject: '{}' ",exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(exception);
        }
    }


    /**
     * This method creates transition session object for the given subproject
     * object
     * 
     * @param subProject
     * @param groupName
     * @return TransitionSession
     * @throws TransitionGUIException
     */
    public TransitionSession createSessionForSubproject(CbtProject subProject, String groupName) throws TransitionGUIException {
        // Creates the session, moves it to the chosen group unless that is blank or the default,
        // then adds the filer, reads back the data copy address and adds volumes of every type
        // bucket by name.
        TransitionAPIAdapter transitionAPIAdapter = getTransitionApiAdapter();
        TransitionSession transitionSession = transitionAPIAdapter.createSession(subProject.getName(), subProject.getType());
        // The session is made in the default group and moved into the chosen project group.
        if (StringUtils.isNotBlank(groupName) && !TransitionProjectGroupUtil.DEFAULT_GROUP.equals(groupName)) {
            try {
                // A group move failure is passed to handleException.
                TransitionProjectGroupUtil.moveProjectToGroup(subProject.getName(), groupName);
            } catch (TransitionException e) {
                TransitionGUIExceptionHandler.handleException(e);
            }
        }
        transitionAPIAdapter.addFiler(transitionSession, subProject.getControllerHostName7Mode(), 
                subProject.getvFilerName());
        setDataCopyIp(subProject);
        Map<String, List<CbtProjectVolume7ModeInfo>> volumeInfo = subProject.getSubprojectVolumesMap();
        for (Map.Entry<String, List<CbtProjectVolume7ModeInfo>> volume : volumeInfo.entrySet()) {
            List<CbtProjectVolume7ModeInfo> volumeList = volume.getValue();
            // The session takes each volume's transition type from its own type.
            for (CbtProjectVolume7ModeInfo vol: volumeList) {
                transitionAPIAdapter.addVolume(transitionSession, vol.getName());
            }
        }
        return transitionSession;
    }
}
