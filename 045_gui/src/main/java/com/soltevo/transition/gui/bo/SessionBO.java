package com.soltevo.transition.gui.bo;

import com.google.inject.Inject;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.SnapmirrorHistoryInfo;
import com.soltevo.transition.api.transition.SnapmirrorStatusInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.api.transition.TransitionSnapmirrorInfo;
import com.soltevo.transition.api.transition.VolumePairInfo;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.constants.VolumeMountPolicy;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.VolumeTransitionType;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionStatus;
import com.soltevo.transition.common.shared.utils.ResourceStatusEnum;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.group.TransitionProjectGroupUtil;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.CbtProject;
import com.soltevo.transition.gui.shared.CbtProjectBasicDetails;
import com.soltevo.transition.gui.shared.CbtProjectDetailsGroupInfo;
import com.soltevo.transition.gui.shared.CbtProjectGroupInfo;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.LifConfigurationGridModel;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TransitionSessionDetails;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import com.soltevo.transition.gui.shared.VolumeStatus;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SessionBO Provides methods to perform all project specific operations
 */
public class SessionBO {

	/**
	 * Shared by all instances; every method logs through this one logger.
	 */
	private static final Logger logger = LoggerFactory.getLogger(SessionBO.class);

	private TransitionAPIAdapter transitionApiAdapter;

	private TransitionZapiAdapter transitionZapiAdapter;

	/**
	 * HTML break used to separate the messages gathered in getTransitionSessionDetails, so they
	 * are meant to be shown as HTML.
	 */
	private static final String LINE_BREAK = "<br/>";

	private ControllerBO controllerBO = null;

	private VolumeBO volumeBO = null;

	private UserSessionBO userSessionBO;

	private TransitionOperationBO transitionOpertationBO;

	private ScheduleBO scheduleBO;

	/**
	 * All collaborators come from Guice injection. userSessionBO is the only one with a lazy
	 * fallback, in getUserSessionBO.
	 */
	@Inject
	public SessionBO(ControllerBO controllerBO, UserSessionBO userSessionBO, VolumeBO volumeBO, ScheduleBO scheduleBO,
			TransitionOperationBO transitionOperationBO, TransitionZapiAdapter transitionZapiAdapter,
			TransitionAPIAdapter transitionAPIAdapter) {
		this.controllerBO = controllerBO;
		this.userSessionBO = userSessionBO;
		this.volumeBO = volumeBO;
		this.scheduleBO = scheduleBO;
		this.transitionOpertationBO = transitionOperationBO;
		this.transitionZapiAdapter = transitionZapiAdapter;
		this.transitionApiAdapter = transitionAPIAdapter;
	}

	/**
	 * @return ScheduleBO.
	 */
	public ScheduleBO getScheduleBO() {
		return this.scheduleBO;
	}

	/**
	 * @return TransitionOperationBO.
	 */
	public TransitionOperationBO getTransitionOpertaionBO() {
		return this.transitionOpertationBO;
	}
	/**
	 * @return the controllerBO
	 */
	public ControllerBO getControllerBO() {
		return controllerBO;
	}

	/**
	 * @return TransitionZapiAdapter
	 */
	public TransitionZapiAdapter getTransitionZapiAdapter() {
		return transitionZapiAdapter;
	}

	/**
	 * @return TransitionAPIAdapter
	 */
	public TransitionAPIAdapter getTransitionApiAdapter() {
		return transitionApiAdapter;
	}


	/**
	 * Fetches the volume snapmirror status from the sessionName
	 * 
	 * @param sessionName
	 * @return List<VolumeStatus> list of volume status
	 * 
	 * @throws TransitionGUIException
	 */
	public List<VolumeStatus> getVolumeSMStatus(String sessionName) throws TransitionGUIException {
		List<VolumeStatus> listOfVolumeSMStatus = new ArrayList<VolumeStatus>();
		logger.debug("getVolumeSMStatus : Fetches volume SM status form project :'{}", sessionName);
		try {
			// The session state string is computed once and stamped on every volume row.
			TransitionSession sessionObj = getTransitionApiAdapter().getTransitionSession(sessionName);
			String sessionState = SessionUtil.getTransitionSessionStateStr(sessionObj.getState());
			// Every 7-Mode volume in the session's volume map is included.
			List<VolumePairInfo> volumePairList = getVolumePairsInfo(sessionObj, sessionObj.getVolumeMap().keySet());
			for (VolumePairInfo volumePairInfoObj : volumePairList) {
				VolumeStatus volumeSMStatus = buildVolumeSMStatus(sessionState, volumePairInfoObj);
				listOfVolumeSMStatus.add(volumeSMStatus);
			}
		} catch (Exception exception) {
			logger.error("Error occured while executing getVolumeSMStatus: '{}' ", exception.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleException(exception);
		}
		logger.debug("Successfully retrieved volume SM status");
		return listOfVolumeSMStatus;
	}

	/**
	 * Builds a volume SM status from volume pair information.
	 * 
	 * @param sessionState The state of the transition project.
	 * @param volumePairInfoObj The volume pair information used to construct the volume SM status.
	 * 
	 * @return the VolumeSMStatus object constructed from volume pair information.
	 */
	private VolumeStatus buildVolumeSMStatus(String sessionState, VolumePairInfo volumePairInfoObj) {
		logger.debug("buildVolumeSMStatus: Building volumeSMStatus object from volume pair information for volume: '{}'.", volumePairInfoObj.getVolume7Mode());
		VolumeStatus volumeSMStatus = new VolumeStatus();
		volumeSMStatus.setStatus(sessionState);
		String volumeName = volumePairInfoObj.getVolume7Mode();
		volumeSMStatus.setVolumeName(volumeName);
		if (null != volumePairInfoObj.getVolumeCModeInfo()) {
			volumeSMStatus.setTargetVolumeName(volumePairInfoObj.getVolumeCModeInfo().getName());
		}
		// SnapLock type is set only when the string is non-blank, so the conversion never sees an
		// empty value.
		if (StringUtils.isNotBlank(volumePairInfoObj.getVolumeSnapLockType())) {
            volumeSMStatus.setSnaplockType(SnapLockType.getEnumFromSnapLockTypeString(volumePairInfoObj.getVolumeSnapLockType()));
		}
		if (!TransitionAdapterUtil.isSessionAbortedorCompleted(sessionState)) {
			TransitionSnapmirrorInfo snapmirrorInfo = volumePairInfoObj.getSnapmirrorInfo();
			List<SnapmirrorHistoryInfo> snapmirrorHistoryRecords = volumePairInfoObj.getSnapmirrorHistoryRecords();
			// Only the first history record is shown. An absent or empty history leaves the
			// operation fields unset.
			if (snapmirrorHistoryRecords != null && snapmirrorHistoryRecords.size() > 0) {
				SnapmirrorHistoryInfo snapmirrorHistoryInfo = snapmirrorHistoryRecords.get(0);

				if (null != snapmirrorHistoryInfo.getCurrentOperationName()) {
					// Operation names and statuses are normalised to sentence case. For example,
					// "IDLE" becomes "Idle" and "in-progress" becomes "In-progress".
					volumeSMStatus.setCurrentOperationName(
							StringUtils.capitalize(snapmirrorHistoryInfo.getCurrentOperationName().toLowerCase()));
				}

				if (null != snapmirrorHistoryInfo.getCurrentStatus()) {
					volumeSMStatus.setCurrentOperationStatus(
							StringUtils.capitalize(snapmirrorHistoryInfo.getCurrentStatus().toLowerCase()));
				}

				if (null != snapmirrorHistoryInfo.getLastOperationName()) {
					volumeSMStatus.setLastOperationName(
							StringUtils.capitalize(snapmirrorHistoryInfo.getLastOperationName().toLowerCase()));
				}

				if (null != snapmirrorHistoryInfo.getLastStatus()) {
					volumeSMStatus.setLastOperationStatus(
							StringUtils.capitalize(snapmirrorHistoryInfo.getLastStatus().toLowerCase()));
				}

				volumeSMStatus.setReasonMessgae(snapmirrorHistoryInfo.getReasonMessage());
				volumeSMStatus.setCorrectiveAction(snapmirrorHistoryInfo.getCorrectiveAction());
			}
			volumeSMStatus.setMirrorState(snapmirrorInfo.getMirrorState());
			volumeSMStatus.setRelationshipStatus(snapmirrorInfo.getRelationshipStatus());
			if (null != snapmirrorInfo.getLastTransferEndTimestamp()) {
				volumeSMStatus.setLastUpdate(snapmirrorInfo.getLastTransferEndTimestamp().toString());
			}
		}
		return volumeSMStatus;
	}

	/**
	 * Fetches the volume snapmirror status from the session info object passed.
	 *
	 * @param sessionInfo The transition session information object used to extract the volume SM status.
	 *
	 * @return List of Volume status
	 * @throws TransitionGUIException
	 */
	public List<VolumeStatus> getVolumeSMStatus(TransitionSessionInfo sessionInfo) throws TransitionGUIException {
		logger.debug("getVolumeSMStatus : Fetches volume SM status form project info object.");

		List<VolumeStatus> listOfVolumeSMStatus = new ArrayList<VolumeStatus>();
		if (null != sessionInfo) {
			List<VolumePairInfo> volumePairList = sessionInfo.getVolumePairInfoRecords();
			String sessionState = sessionInfo.getSessionState();
			List<String> volList= new ArrayList<String>();
			if (null != volumePairList) {
				for(VolumePairInfo volInfo: volumePairList){
					volList.add(volInfo.getVolume7Mode());
				}
			}
			if (null != volumePairList) {
				for (VolumePairInfo volumePairInfoObj : volumePairList) {
					VolumeStatus volumeSMStatus = buildVolumeSMStatus(sessionState, volumePairInfoObj);
					// false keeps snapshot progress and checkpoint as raw byte counts.
					// getSessionCopyPendingData parses them with new BigDecimal(String), so they
					// must stay numeric here.
					volumeSMStatus.setVolumeSMDetails(buildVolumeSMDetails(volumePairInfoObj.getSnapmirrorInfo(), false));
					listOfVolumeSMStatus.add(volumeSMStatus);
				}
			}
		}
		logger.debug("Successfully retrieved volume SM status from project info object. Number of volume SM status: '{}'.",
				listOfVolumeSMStatus.size());
		return listOfVolumeSMStatus;
	}
    /**
     * Fetches session copy pending for given volume
     * 
     * @param sessionName
     * @param smDetails
     * @return Returns the SM progress details
     * @throws TransitionGUIException 
     */
    public String getSessionCopyPendingData(
        String sessionName,VolumeSMDetails smDetails)  throws TransitionGUIException {
            TransitionSession sessionObj = null;
        String gbOfSuffix =" GB of ";
        // 1073741824 is 2^30, the number of bytes in one GB as shown here. For example, 5368709120
        // bytes divided by it gives 5 GB. BigDecimal.divide with no MathContext throws on a
        // non-terminating quotient, but dividing by a power of two always terminates, so this
        // division cannot throw.
        BigDecimal divider = new BigDecimal(1073741824);
        logger.debug("getSessionSMProgressDetails : Fetches projects SM progress details :'{}", sessionName);
        // An empty string means nothing pending can be shown. It is returned for broken-off
        // relationships, for failed size lookups, and for mirror states other than uninitialized
        // and snapmirrored.
        String copyPendingValue="";
        try {
            sessionObj = getTransitionApiAdapter().getTransitionSession(sessionName);
            String hostName7Mode = sessionObj.getHostName7Mode();
            String vFilerName = sessionObj.getVfiler();
            // A session with no vfiler is addressed as vfiler0, the default unit, for both runners
            // below.
            if(vFilerName==null){
                vFilerName = "vfiler0";
            }
            ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName7Mode, vFilerName);
            OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(hostName7Mode, vFilerName);
            BigDecimal totalVolumesSize = null;
            BigDecimal snapShotprogressSize = null;
            BigDecimal copyPendingSize = null;
            BigDecimal snapShotDelta = null;
            copyPendingValue="";
            String volumeName = smDetails.getSourceVolume();
            String mirrorState = smDetails.getMirrorState();
            // A broken-off relationship has no transfer in flight, so nothing pending is reported.
            if ("broken-off".equals(mirrorState)) {
                return copyPendingValue;
            }else if("uninitialized".equals(mirrorState)){
                try {
                    totalVolumesSize = getVolumeBO().getVolumeTotalUsedSize(volumeName, hostName7Mode, vFilerName, generic7ModeRunner.get7ModeVolumeInfo(volumeName));
                } catch (TransitionGUIException exception) {
                    return copyPendingValue;
                }
                // A missing or non-positive used size yields the empty string instead of a
                // negative or zero figure.
                if(totalVolumesSize != null && !(totalVolumesSize.doubleValue() <= 0)) {
                        // Snapshot progress is preferred over the checkpoint when both are
                        // present. For example, with 10.000 GB used and progress of 2147483648
                        // bytes (2.000 GB), this gives "8.000 GB of 10.000".
                        if (null != smDetails.getSnapshotProgress()) {
                        // FLOOR at scale 3 truncates instead of rounding. For example, 1610612736
                        // bytes becomes 1.500, and 1 byte becomes 0.000.
                        snapShotprogressSize = new BigDecimal(smDetails.getSnapshotProgress()).divide(divider).setScale(3, RoundingMode.FLOOR);
                        copyPendingSize = totalVolumesSize.subtract(snapShotprogressSize);
                        copyPendingValue = copyPendingSize.toString()+gbOfSuffix+totalVolumesSize.toString();
                        return copyPendingValue; 
                    } else if (null != smDetails.getSnapshotCheckpoint()) {
                        BigDecimal snapShotCheckpointSize = new BigDecimal(smDetails.getSnapshotCheckpoint()).divide(divider).setScale(3, RoundingMode.FLOOR);
                        copyPendingSize = totalVolumesSize.subtract(snapShotCheckpointSize);
                        copyPendingValue = copyPendingSize.toString() + gbOfSuffix + totalVolumesSize.toString();
                        return copyPendingValue; 
                    } else{
                        copyPendingValue=totalVolumesSize.toString()+" GB pending";
                        return copyPendingValue;
                    }
                    }else{
                    return copyPendingValue;
                    }
            }else if("snapmirrored".equals(mirrorState)){
                // The delta lookup needs a snapshot name, so with no newest snapshot nothing can
                // be reported.
                if (StringUtils.isBlank(smDetails.getNewestSnapshot())) {
                    return "";
                }
                try {
                    Long deltaSize = getTransitionZapiAdapter().getSnapShotDelta(volumeName, smDetails.getNewestSnapshot(), zapiRunner);
                    if (deltaSize != null) {
                        snapShotDelta = new BigDecimal(deltaSize).divide(divider).setScale(3, RoundingMode.FLOOR);
                    }
                } catch (ZapiExecutionException e) {
                    return "";
                }
                if (null == snapShotDelta) {
                    return "";
                }
                // A zero or negative delta means nothing is left to copy.
                if (snapShotDelta.doubleValue() <= 0) {
                        return "0 GB pending";
                }
                if (null != smDetails.getSnapshotProgress()) {
                        snapShotprogressSize = new BigDecimal(smDetails.getSnapshotProgress()).divide(divider).setScale(3, RoundingMode.FLOOR);
                        copyPendingSize = snapShotDelta.subtract(snapShotprogressSize);
                        copyPendingValue = copyPendingSize.toString()+gbOfSuffix+snapShotDelta.toString();
                        return copyPendingValue; 
                } else if (null != smDetails.getSnapshotCheckpoint()) {
                    BigDecimal snapShotCheckpointSize = new BigDecimal(smDetails.getSnapshotCheckpoint()).divide(divider).setScale(3, RoundingMode.FLOOR);
                    copyPendingSize = snapShotDelta.subtract(snapShotCheckpointSize);
                    copyPendingValue = copyPendingSize.toString() + gbOfSuffix + snapShotDelta.toString();
                    return copyPendingValue; 
                } else {
                        // This branch does not return; it falls through to the common return below
                        // with this value.
                        copyPendingValue =snapShotDelta.toString() + " GB pending";
                }
            }
        return copyPendingValue;
        } catch (Exception exception) {
            logger.error("Error occured while executing getVolumeSMStatus: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(exception);
        }
        logger.debug("Successfully retrieved volume SM status");
        return copyPendingValue;
    }

    /**
     * Fetches volume pair information for a given project given the set of 7Mode volume names.
     * 
     * @param session The transition session for which we need to retrieve the volume pair information.
     * @param vols7Mode The set of 7Mode volumes.
     * 
     * @return a list of volume pair information for the specified volumes.
     * @throws TransitionSessionException 
     */
    private List<VolumePairInfo> getVolumePairsInfo(TransitionSession session, Set<String> vols7Mode) throws TransitionSessionException{
        List<VolumePairInfo> volumePairsInfo = new ArrayList<VolumePairInfo>();
        if (session != null) {
            logger.debug("getVolumePairsInfo: Fetching volume pair information for project: '{}'.", session.getSessionName());
            volumePairsInfo = SessionUtil.getVolumePairsInfo(session, vols7Mode);
        }
        return volumePairsInfo;
    }

	/**
	 * Retrieves the volume snapmirror details for a given project name and volume name
	 * 
	 *
	 * @param sessionName
	 * @param volumeName
	 * @return VolumeSMDetails detailed status of given volume snapmirror
	 * @throws TransitionGUIException
	 */
	public VolumeSMDetails getVolumeSmDetails(String sessionName, String volumeName) throws TransitionGUIException {
		logger.debug("getVolumeSmDetails : Retrieve volume snapmirror details for volume: '{}'.", volumeName);
		VolumeSMDetails volumeSMDetails = new VolumeSMDetails();
		try {
			TransitionSession sessionObj = getTransitionApiAdapter().getTransitionSession(sessionName);
			Map<String, CmodeVolumeInfo> volumePairMap = sessionObj.getVolumeMap();
			CmodeVolumeInfo cmodeVolInfo = volumePairMap != null ? volumePairMap.get(volumeName) : null;
			if (cmodeVolInfo == null) {
				String exceptionMsg = MsgKey.GUI_TARGET_VOLUME_NOT_FOUND.localize(volumeName);
				logger.error("Error occured while executing getVolumeSmDetails: '{}' ", exceptionMsg);
				throw new TransitionGUIException(exceptionMsg);
			}
			Set<String> volumeNames = new HashSet<String>();
			// The snapmirror status is keyed by the cluster-mode volume name, not the 7-Mode name
			// passed in.
			volumeNames.add(cmodeVolInfo.getVolumeName());
			Map<String, TransitionSnapmirrorInfo> snapMirrorInfoMap = getTransitionZapiAdapter()
					.getVolumeSnapMirrorStatus(sessionObj, volumeNames);
			if (null != snapMirrorInfoMap && null != snapMirrorInfoMap.get(cmodeVolInfo.getVolumeName())) {
				volumeSMDetails = buildVolumeSMDetails(snapMirrorInfoMap.get(cmodeVolInfo.getVolumeName()), true);
			}
		} catch (TransitionException exception) {
			logger.error("Error occured while executing getVolumeSmDetails: '{}' ", exception.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleException(exception);
		}
		logger.debug("getVolumeSmDetails : Successfully retrieved volume snapmirror details for volume: '{}'.",
				volumeName);
		return volumeSMDetails;
	}

	/**
	 * Builds a volume snapmirror details info from SnapMirorInfo object.
	 * 
	 * @param snapmirrorInfo The SnapMirrorInfo object used to construct the volume snapmirror details.
	 * 
	 * @return the volume snapmirror details object
	 */
	private VolumeSMDetails buildVolumeSMDetails(TransitionSnapmirrorInfo snapmirrorInfo, boolean isConvertSnapShotProgress){
		logger.debug("buildVolumeSMDetails: Building volumeSMDetails object from SnapMirorInfo.");
		String gb = " GB";
		VolumeSMDetails volumeSMDetails = new VolumeSMDetails();
		BigDecimal divider = new BigDecimal(1073741824);
		if (null != snapmirrorInfo) {
			volumeSMDetails.setSourceLocation(snapmirrorInfo.getSourceLocation());
			volumeSMDetails.setDestinationLocation(snapmirrorInfo.getDestinationLocation());
			volumeSMDetails.setRelationshipType(snapmirrorInfo.getRelationshipType());
			volumeSMDetails.setTries(snapmirrorInfo.getTries());
			volumeSMDetails.setTransferSnapshot(snapmirrorInfo.getTransferSnapshot());
			if (snapmirrorInfo.getSnapshotProgress() != null){
				if (isConvertSnapShotProgress){
					// For example, 1610612736 bytes becomes "1.500 GB"; FLOOR truncates the fourth
					// decimal and beyond.
					BigDecimal sizeInGB = new BigDecimal(snapmirrorInfo.getSnapshotProgress().longValue()).divide(divider).setScale(3, RoundingMode.FLOOR);
					volumeSMDetails.setSnapshotProgress(sizeInGB.toString() + gb);
				}
				else {
					volumeSMDetails.setSnapshotProgress(snapmirrorInfo.getSnapshotProgress().toString());
				}
			}
			if(snapmirrorInfo.getSnapshotCheckpoint() != null){
				if (isConvertSnapShotProgress){
					BigDecimal sizeInGB = new BigDecimal(snapmirrorInfo.getSnapshotCheckpoint().longValue()).divide(divider).setScale(3, RoundingMode.FLOOR);
					volumeSMDetails.setSnapshotCheckpoint(sizeInGB.toString() + gb);
				}
				else {
					volumeSMDetails.setSnapshotCheckpoint(snapmirrorInfo.getSnapshotCheckpoint().toString());
				}
			}
			volumeSMDetails.setNewestSnapshot(snapmirrorInfo.getNewestSnapshot());
			if(snapmirrorInfo.getNewestSnapshotTimestamp() != null){
				volumeSMDetails.setNewestSnapshotTime(snapmirrorInfo.getNewestSnapshotTimestamp().toString());
			}
			volumeSMDetails.setExportedSnapshot(snapmirrorInfo.getExportedSnapshot());
			if(snapmirrorInfo.getExportedSnapshotTimestamp() != null){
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
			if (lagTime != null){
				// The lag is read as milliseconds and converted to seconds before formatting as
				// HH:MM:SS. For example, 3723000 ms becomes 3723 s, which is 01:02:03.
				long lagTimeObj = lagTime.getTime();
				volumeSMDetails.setLagTime( getTransitionApiAdapter().getTimeInHHMMSS(lagTimeObj / 1000));
			}
			if (null != snapmirrorInfo.getLastTransferEndTimestamp()) {
				volumeSMDetails.setLastTransferEndTime(snapmirrorInfo.getLastTransferEndTimestamp().toString());
			}
			if (null != snapmirrorInfo.getLastTransferSize()) {
				// The last transfer size is always converted to GB, whatever
				// isConvertSnapShotProgress says.
				BigDecimal sizeInGB = new BigDecimal(snapmirrorInfo.getLastTransferSize().longValue()).divide(divider).setScale(3, RoundingMode.FLOOR); 
				volumeSMDetails.setLastTransferSize(sizeInGB.toString() + gb);
			}
			volumeSMDetails.setLastTransferType(snapmirrorInfo.getLastTransferType());
			volumeSMDetails.setMirrorState(snapmirrorInfo.getMirrorState());
			volumeSMDetails.setRelationshipStatus(snapmirrorInfo.getRelationshipStatus());
			volumeSMDetails.setSchedule(snapmirrorInfo.getSchedule());
			if (snapmirrorInfo.getLastTransferDuration() != null){
				// The last transfer duration is passed as is, with no /1000, unlike the lag time
				// above.
				long lastTransDuration = snapmirrorInfo.getLastTransferDuration();
				volumeSMDetails.setLastTransferDuration( getTransitionApiAdapter().getTimeInHHMMSS(lastTransDuration));
			}
			volumeSMDetails.setLastTransferError(snapmirrorInfo.getLastTransferError());
			volumeSMDetails.setLastTransferFrom(snapmirrorInfo.getLastTransferFrom());
			volumeSMDetails.setPolicy(snapmirrorInfo.getPolicy());
			volumeSMDetails.setUnhealthyReason(snapmirrorInfo.getUnhealthyReason());
		}
		return volumeSMDetails;
	}

	/**
	 * Populates the given subproject with name and details of subproject
	 * 
	 * @throws TransitionGUIException
	 */
	private void getProjectBasicDetails(String projectName, CbtProjectBasicDetails subproject)
			throws TransitionGUIException {
		logger.debug("populateSubProjectDetails : Populating details for subproject-'{}' ", projectName);
		try {
			subproject.setName(projectName);
			TransitionSession session = getTransitionApiAdapter().getTransitionSession(projectName);
			subproject.setState(session.getState());
			subproject.setStatus(session.getStatus());
			subproject.setType(session.getType().toString());
			FilerInfo controllerInfo7Mode = session.getFilerInfo();
			subproject.setControllerHostName7Mode(controllerInfo7Mode.getHostName());
			subproject.setControllerName7Mode(controllerInfo7Mode.getSystemName());
			subproject.setvFilerName(controllerInfo7Mode.getVFilerName());
			subproject.setDataCopyIP(controllerInfo7Mode.getDataCopyIpAddress());
			// The multipath IP is set only when present, so any value already on the subproject is
			// kept when the session has none.
			if (null != controllerInfo7Mode.getAltIpAddress()) {
				subproject.setMultiPathIp(controllerInfo7Mode.getAltIpAddress());
			}
			ClusterInfo clusterInfo = session.getClusterInfo();
			// Cluster fields stay unset for a session not yet tied to a cluster.
			if (null != clusterInfo) {
				subproject.setClusterHostName(clusterInfo.getHostName());
					subproject.setClusterName(clusterInfo.getClusterName());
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
	 * Fetches LIF information of provided project name
	 * 
	 * @throws TransitionGUIException
	 */
	public List<LifConfigurationGridModel> getProjectLifInformation(String projectName) throws TransitionGUIException{
		TransitionSession session = getTransitionApiAdapter().getTransitionSession(projectName);
		return getSubProjectLifInfoList(session);
	}

	/**
	 * Fetches LIf information for subproject
	 * 
	 * @param session
	 * @return list of LIF grid models for the subproject
	 * @throws TransitionGUIException
	 */
	private List<LifConfigurationGridModel> getSubProjectLifInfoList(TransitionSession session)
			throws TransitionGUIException {
		List<LifConfigurationGridModel> lifInfoList = new ArrayList<LifConfigurationGridModel>();
		logger.debug("getSubProjectLifInfoList : Fetches the list of Lifs for subproject in project : '{}'",
				session.getSessionName());
		try {
			// The SVM name and IP space are read from the session once and copied onto every LIF
			// row. With no LIFs, the cluster info is never read.
			List<ClusterModeLifInformation> lifList = getTransitionApiAdapter().getLifInfoList(session);
			if (CollectionUtils.isNotEmpty(lifList)) {
				ClusterInfo clusterInfo = session.getClusterInfo();
					String svmName = clusterInfo.getVserverInfo().getVserverName();
					String ipSpace = clusterInfo.getVserverInfo().getIpspace();
				for (ClusterModeLifInformation lifInformation : lifList) {
					LifConfigurationGridModel lifModel = new LifConfigurationGridModel();
					lifModel.setIpv4Address(lifInformation.getIpAddress());
					lifModel.setTargetNode(lifInformation.getHomeNode());
					lifModel.setTargetPort(lifInformation.getHomePort());
					lifModel.setDefaultGateway(lifInformation.getDefaultGateway());
					lifModel.setNetmask(lifInformation.getNetmask());
					lifModel.setSvmName(svmName);
					lifModel.setIpSpace(ipSpace);
                    lifModel.setStatus(ResourceStatusEnum
                            .getEnumFromStringValue(lifInformation.getCModeLifState()));
					lifModel.setExistingOn7Mode(lifInformation.isExistingOn7mode());
					lifModel.setNewLif(lifInformation.isNewLif());
					lifInfoList.add(lifModel);
				}
			}
		} catch (Exception exception) {
			logger.error("Error occured while executing getSubProjectLifInfoList: '{}' ",
					exception.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleException(exception);
		}
		return lifInfoList;
	}
	



	
	/**
	 * Returns PrimaryStorageInfo Map
	 * 
	 * @param session
	 * @return StorageInfo Map for each of Primary/secondary volumes
	 * @throws TransitionGUIException
	 */
	private Map<String, PrimaryStorageInfo> getPrimaryStorageInfo(TransitionSession session)
			throws TransitionGUIException {
		Map<String, PrimaryStorageInfo> primaryStorageInfoMap = new HashMap<String, PrimaryStorageInfo>();
		logger.debug("getPrimaryStorageInfo : Constructing PrimaryStorageInfo map from project");
		try {
			if (null != session.getSevenModePrimaryStorageInfoMap()) {
				Iterator<Map.Entry<String, SevenModePrimaryInfo>> iterator = session.getSevenModePrimaryStorageInfoMap()
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, SevenModePrimaryInfo> entry = iterator.next();
					PrimaryStorageInfo primaryStorageInfo = new PrimaryStorageInfo();// Creating
																						// PrimaryStorageInfo()
																						// Object
					primaryStorageInfo.setPrimarySnapMirrorHostName(entry.getKey());
					// The casts require the session to hold ArrayList instances; any other List
					// type fails here with ClassCastException.
					primaryStorageInfo.setSourceVolumes((ArrayList<String>) entry.getValue().getSourceVolumesList());
					primaryStorageInfo.setDestVolumes((ArrayList<String>) entry.getValue().getDestinationVolumesList());
					primaryStorageInfoMap.put(entry.getKey(), primaryStorageInfo);
				}

			}
		} catch (Exception exception) {
			logger.error("Error occured while executing getPrimaryStorageInfo: '{}' ",
					exception.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleException(exception);
		}
		return primaryStorageInfoMap;
	}

	/**
	 * Fetches status of the given project
	 * 
	 * @param sessionInfo
	 * @return TransitionState
	 */
	public TransitionState getSubprojectStatus(TransitionSessionInfo sessionInfo) {
		TransitionState sessionState = new TransitionState();
		TransitionSessionState transSessionState = null;
		TransitionSessionStatus transSessionStatus = null;
		String sessionName = sessionInfo == null ? null : sessionInfo.getSessionName();
		logger.debug("getSubprojectStatus: Get subproject status from project info for project: '{}'.",
				sessionName);
		if (null != sessionInfo) {
			transSessionState = TransitionSessionState.getStateFromValue(sessionInfo.getSessionState());
			transSessionStatus = TransitionSessionStatus.getSubstateFromValue(sessionInfo.getSessionStatus());
		}
		logger.debug("getSubprojectStatus : Project.State : '{}' , Project.Substate : '{}", transSessionState,
				transSessionStatus);
		sessionState.setSessionState(transSessionState);
		sessionState.setSessionSubState(transSessionStatus);
		logger.debug(
				"getSubprojectStatus : Verified transition states failure cases. Returning Project.State : '{}' , Project.Substate : '{}",
				transSessionState, transSessionStatus);
		return sessionState;
	}

	/**
	 * Returns the total migration size of the project
	 * 
	 * @throws TransitionGUIException
	 * 
	 * @return String
	 */
	public String getTransitionTotalMigrationSize(String sessionName) throws TransitionGUIException {
	
		return getTransitionApiAdapter().getTotalMigrationSize(sessionName);
	}

    /**
     * @return if the given session is in transition
     */
    public boolean isProjectInTransition(TransitionState sessionState) {
		if (sessionState != null && sessionState.getSessionState() != null) {
		    boolean statusPreparation    = TransitionSessionState.PREPARATION.equals(sessionState.getSessionState());
		    boolean statusCompleted      = TransitionSessionState.COMPLETED.equals(sessionState.getSessionState());
		    boolean statusAborted        = TransitionSessionState.ABORTED.equals(sessionState.getSessionState());
		    boolean statusDeleted        = TransitionSessionState.DELETED.equals(sessionState.getSessionState());
			return !statusPreparation && !statusCompleted && !statusAborted && !statusDeleted;
		}
		return false;
	}

	/**
	 * @return true if the project is in transition and its copy status is known
	 * @throws TransitionGUIException
	 */
	public boolean isProjectInTransition(String sessionName) throws TransitionGUIException {
		TransitionAPIAdapter apiAdapter = getTransitionApiAdapter();
		TransitionState sessionState = apiAdapter.getTransitionSessionState(sessionName);
        if (isProjectInTransition(sessionState)
            && TransitionSessionStatus.COPY_UNKNOWN != sessionState.getSessionSubState()) {
            logger.debug("canAbortSession : Checks if given project -'{}' can be aborted : true", sessionName);
            return true;
        }
        logger.debug("canAbortSession : Checks if given project -'{}' can be aborted : false", sessionName);
		return false;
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
		CbtProjectDetailsGroupInfo projectGroupData = new CbtProjectDetailsGroupInfo();
		try {
		    projectGroupData.setProjectGroupName(TransitionProjectGroupUtil.getProjectGroupNameByProjectName(projectName));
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
	 * This method gets the project basic details given its name
	 * 
	 * @param projectName
	 * 
	 * @return CbtProjectBasicDetails
	 *             This method returns the project basic details corresponding to a given project name.
	 */
	public CbtProjectBasicDetails getCBTProjectBasicDetails(String projectName) throws TransitionGUIException{
		CbtProjectBasicDetails projectInfo = new CbtProjectBasicDetails();
		// Get the subproject basic details.
		getProjectBasicDetails(projectName, projectInfo);
		return projectInfo;
	}
	
	/**
	 * This method gets the project details given its name
	 * 
	 * @param projectName
	 * 
	 * @return CbtProjectGroupInfo
	 *             This method returns the project details corresponding to a given project name.
	 */
	public CbtProjectGroupInfo getProjectDetails(String projectName) throws TransitionGUIException{
		CbtProjectGroupInfo projectGroupData = new CbtProjectGroupInfo();
		try {
		    projectGroupData.setProjectGroupName(TransitionProjectGroupUtil.getProjectGroupNameByProjectName(projectName));
		    CbtProject projectInfo = new CbtProject();
		    // Populate information of the first project.
		    populateProjectDetails(projectName, projectInfo);
		    projectGroupData.addProject(projectInfo);
		    String associatedProjectName = ProjectUtil.getAsscoiatedSubProject(projectName);
            if (StringUtils.isNotBlank(associatedProjectName)) {
                CbtProject associatedProjectInfo = new CbtProject();
                // Get the associated subproject details.
                populateProjectDetails(associatedProjectName, associatedProjectInfo);
                // Populate the project details object.
                projectGroupData.addProject(associatedProjectInfo);
                // Remove the volumes of the associated subproject which have been deleted.
                removeVolumeFromSubproject(projectInfo, associatedProjectInfo);
                removeVolumeFromSubproject(associatedProjectInfo, projectInfo);
                removeDelVolumesFromPrimaryStroageInfoMap(projectGroupData, associatedProjectInfo, projectInfo);
            }
		    // Set the current subproject name as the name that was passed in.
		    projectGroupData.setCurrentConfiguredProjectName(projectName);
		} catch (Exception exception) {
			TransitionGUIExceptionHandler.handleException(exception);
		}
		return projectGroupData;
	}
	
	/**
     * This method populates the project details of a given project name.
     * 
     * @param projectName The name of the project
     * @param project The object that represents the project.
     */
	private void populateProjectDetails(String projectName, CbtProject project) throws TransitionGUIException {
	    logger.debug("populateSubProjectDetails : Populating details for subproject-'{}' ", projectName);
	    try {
	        TransitionSession session = getTransitionApiAdapter().getTransitionSession(projectName);
	        // Set the project name
	        project.setName(projectName);
	        // Set the type of the project
	        project.setType(session.getType().toString());
	        // Set the state of the project
	        project.setState(session.getState());
	        // Get the controller information
	        FilerInfo controllerInfo7Mode = session.getFilerInfo();
	        // The 7-Mode host, system and vfiler names are copied both to the project and to a
	        // fresh ControllerInfo.
	        String sevenModeSystemName = controllerInfo7Mode.getSystemName();
	        project.setControllerName(sevenModeSystemName);
	        String hostName7Mode = controllerInfo7Mode.getHostName();
	        project.setControllerHostName7Mode(hostName7Mode);
	        String vFilerName = controllerInfo7Mode.getVFilerName();
	        project.setvFilerName(vFilerName);
	        project.setDataCopyIP(controllerInfo7Mode.getDataCopyIpAddress());
	        if (null != controllerInfo7Mode.getAltIpAddress()) {
	            project.setMultiPathIp(controllerInfo7Mode.getAltIpAddress());
	        }
	        ControllerInfo controllerInfo = new ControllerInfo();
	        controllerInfo.setFQDN(hostName7Mode);
	        controllerInfo.setControllerName(sevenModeSystemName);
	        controllerInfo.setSeletedVfiler(vFilerName);
	        project.setControllerInfo(controllerInfo);
	        // Fetch the cluster information.
	        ClusterInfo clusterInfo = session.getClusterInfo();
	        if (clusterInfo != null) {
	            project.setClusterName(clusterInfo.getClusterName());
	            project.setClusterHostName(clusterInfo.getHostName());
	            project.setClusterVersion(clusterInfo.getVersion());
	            project.setvServer(clusterInfo.getVserverInfo().getVserverName());
	        }
	        // Fetch primary storage information.
	        project.setPrimaryStorageInfo(getPrimaryStorageInfo(session));
	        logger.debug(
	                "getSubProjectVolumeInfoList : Retrieves the list of volumes in project :'{}'",
	                session.getSessionName());
	        
	        // Fill the volume information
	        List<CbtProjectVolume7ModeInfo> volumes = getControllerBO().getProjectVolumeInformation(session, project);
	        
	        // Fill the projects volume details
	        fillProjectVolumesDetails(project, volumes);
	        
	    } catch (Exception transitionException) {
	        logger.error("Error occured while executing populateSubProjectDetails: '{}' ",
	                transitionException.getLocalizedMessage());
	        TransitionGUIExceptionHandler.handleException(transitionException);
	    }
	}
	
	/**
	 * This method populates the volumes that belong to a project.
	 * 
	 * @param project The CbtProject object to be populated
	 * @param volumes The volumes of the project
	 * 
	 * @throws TransitionGUIException
	 */
	private void fillProjectVolumesDetails(CbtProject project, List<CbtProjectVolume7ModeInfo> volumes)
	        throws TransitionGUIException, CredentialBankException, ZapiExecutionException {
	    if (null != project) {
	        logger.debug("getAllVolumes : Fetches all volumes from the subproject:'{}' and creates a map",
	                project.getName());
	        String projectType = project.getType();
	        // A STANDALONE project takes every volume as standalone, with no pairing.
	        if ("STANDALONE".equals(projectType)) {
	            for (CbtProjectVolume7ModeInfo volume : volumes) {
	                project.addVolume(volume, "STANDALONE");
	            }
	        } else {
	            TransitionAPIAdapter apiAdapter = getTransitionApiAdapter();
	            List<String> sourceVolumes  = new ArrayList<String>();
	            List<String> destVolumes    = new ArrayList<String>();
	            String associatedSubprojectName = ProjectUtil.getAsscoiatedSubProject(project.getName());
                // For a SECONDARY project, the map comes from its own storage info. For PRIMARY,
                // it comes from the associated secondary session. With no associated name, the map
                // stays null and every volume becomes standalone.
                Map<String,PrimaryStorageInfo> primaryStorageInfoMap = null;
	            TransitionSession associatedSubproject = null;
                if (StringUtils.isNotBlank(associatedSubprojectName)) {
                    associatedSubproject = apiAdapter.getTransitionSession(associatedSubprojectName);
                    if ("SECONDARY".equals(projectType)) {
	                    primaryStorageInfoMap = project.getPrimaryStorageInfo();
	                }else if (null != associatedSubproject){
	                    primaryStorageInfoMap = getPrimaryStorageInfo(associatedSubproject);
	                }
	            }
	            if(null!=primaryStorageInfoMap){
	                Iterator<Map.Entry<String, PrimaryStorageInfo>> iterator = primaryStorageInfoMap.entrySet().iterator();
	                while (iterator.hasNext()) {
	                    PrimaryStorageInfo info = iterator.next().getValue();
	                    // The source and destination lists are appended in step, so index i in one
	                    // list pairs with index i in the other, across all hosts.
	                    sourceVolumes.addAll(info.getSourceVolumes());
	                    destVolumes.addAll(info.getDestVolumes());
	                }
	            }
	           
	            try {
	                for (CbtProjectVolume7ModeInfo volume : volumes) {
	                    String volumeName = volume.getName();
	                    // A PRIMARY volume keeps its type only if it appears as a source. Its
	                    // partner is the destination at the same index.
	                    if("PRIMARY".equals(projectType)) {
	                        if (null != sourceVolumes && null != destVolumes && sourceVolumes.contains(volumeName)) {
	                            project.addVolume(volume, projectType);
	                            int index = sourceVolumes.indexOf(volumeName);
	                            if (null != associatedSubproject) {
	                                // The partner is set only when the associated session exists;
	                                // the type is kept either way.
	                                volume.setSnapMirrorVolume(destVolumes.get(index));
	                            }
	                        } else {
	                            project.addVolume(volume, "STANDALONE");
	                        }
	                    } else {
	                        // Non-primary volumes are matched on the destination list, and their
	                        // partner is the source at the same index.
	                        if (null != sourceVolumes && null != destVolumes && destVolumes.contains(volumeName)) {
	                            project.addVolume(volume, projectType);
	                            int index = destVolumes.indexOf(volumeName);
	                            if (null != associatedSubproject) {
	                                volume.setSnapMirrorVolume(sourceVolumes.get(index));
	                            }
	                        } else {
	                            project.addVolume(volume, "STANDALONE");
	                        }
	                    }
	                }
	            } catch (Exception exception) {
	                logger.error("Error occured while executing getAllVolumes: '{}' ",
	                        exception.getLocalizedMessage());
	                TransitionGUIExceptionHandler.handleException(exception);
	            }
			}
		}
	}


	/**
	 * This method removes the deleted volumes from the subproject.
	 *  
	 * @param subproject
	 * @param associatedSubproject
	 */
	private void removeVolumeFromSubproject(CbtProject subproject, CbtProject associatedSubproject) {
		logger.debug(
				"removeVolumeFromSubproject : Remove volume from subproject if in associated subproject any sm volume is deleted");
		List<String> assocSubprojDelVolumes = associatedSubproject.getDeletedVolumes();
		if (CollectionUtils.isNotEmpty(assocSubprojDelVolumes)) {
			for (CbtProjectVolume7ModeInfo volume : subproject.getAllVolumes()) {
				String snapmirrorVolume = volume.getSnapMirrorVolume();
				 if(StringUtils.isNotBlank(snapmirrorVolume) && assocSubprojDelVolumes.contains(snapmirrorVolume))
				    		subproject.removeVolume(volume.getName(), subproject.getType());
			}
		}
	}

	/**
	 * This is used to remove the Primary storage info for the deleted volumes.
	 * 
	 * @param project
	 * @param associatedSubproject
	 * @param subproject
	 */
	private void removeDelVolumesFromPrimaryStroageInfoMap(CbtProjectGroupInfo project,
			CbtProject associatedSubproject, CbtProject subproject) {
		if (null != associatedSubproject.getDeletedVolumes()) {
			for (String volumeName : associatedSubproject.getDeletedVolumes()) {
				project.removeVolumeFromPrimaryStorageMap(associatedSubproject,volumeName);
			}
		}
		if (null != subproject.getDeletedVolumes()) {
			for (String volumeName : subproject.getDeletedVolumes()) {
				project.removeVolumeFromPrimaryStorageMap(subproject,volumeName);
			}
		}
		logger.info(
				"removeDelVolumesFromPrimaryStroageInfoMap : Removes deleted volume from primarystorageinfomap");
	}

	// #SC# Section for management of Standalone volumes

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
		logger.info("addStandaloneVolumeToSubproject: Adding volume '{}' as standalone to active project.",
				volume.getName());
		logger.info("addStandaloneVolumeToSubproject: Volume belongs to filer: '{}', vfiler: '{}'.", controllerFQDN,
				vFilerName);
		// A blank vfiler is stored as vfiler0, so matching and the created subproject use the same
		// name.
		if (StringUtils.isBlank(vFilerName)) {
			vFilerName = "vfiler0";
}
			
		CbtProject subproject = project.fetchMatchingProject(controllerFQDN, vFilerName, "STANDALONE");
		// The volume limit is checked before any size lookup or change.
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
		// This is null when createSubproject built a new subproject, which is reachable only
		// through the project group.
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
		CbtProject subproject = new CbtProject();
		logger.info("createSubproject : creating sub project for Project : '{}'",
				project.getProjectGroupName());
		subproject.setType(type);
		// The type must be set first, because the name is derived from it.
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
        
        logger.info("removeVolume: Removing volume: '{}' from project: '{}'.",
                volumeName, null != subproject ? subproject.getName() : null);

        if (null != subproject) {
            String type = subproject.getType();
            subproject.removeVolume(volumeName, type);
            List<CbtProjectVolume7ModeInfo> allVolumesOfProject = subproject.getAllVolumes();
            if (!isEditVolumeSelection) {
                // The subproject is dropped once it has no volumes left.
                if (null == allVolumesOfProject || allVolumesOfProject.size() == 0) {
                    removeSubproject(project, subproject);
                    // If subproject is not STANDALONE and last volume of type is removed, set type as STANDALONE
                } else if (!"STANDALONE".equalsIgnoreCase(subproject.getType())) {
                    // A typed subproject with no volumes of its own type left becomes STANDALONE
                    // and is renamed to the group name.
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
		// This is a no-op when the group has no subprojects; otherwise it removes by object
		// identity.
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
							// Both lists are trimmed at the same index to keep the pairing in
							// step. The break stops iteration after this removal.
							smPrimaryInfo.getSourceVolumes().remove(i);
							smPrimaryInfo.getDestVolumes().remove(i);
							if (smPrimaryInfo.getSourceVolumes().size() <= 0) {
								// Removes through the iterator to avoid
								// ConcurrentModificationException on the map.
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
	    // The limits are checked only when a primary subproject already exists. Otherwise
	    // secondaryProject stays null, and controller info is looked up fresh below.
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
		CbtProjectVolume7ModeInfo secondaryVolume = new CbtProjectVolume7ModeInfo();
		secondaryVolume.setName(secondaryVolumeName);
		
		// Get the secondary volume's vfiler and total used space.
		getVolumeBO().getSecondaryVolumeWithSnapShotSize(secondaryControllerIPorFQDN,
				secondaryVolumeName, secondaryVolume, primaryVolume);
		// Validate secondary volume and vfiler with the vfiler set on project.
		validateVFiler(project.getSecondaryProject(), secondaryVolume.getVfilerName(), secondaryVolume.getName());
		// Get primary storage info object
		PrimaryStorageInfo primaryControllerInfo = getPrimaryStorageInfo(primaryVolumeName,
				secondaryControllerIPorFQDN, secondaryVolume.getVfilerName(), secondaryVolumeName);
		// If subproject does not exist, create subproject. Otherwise, add volume to the existing subproject.
		createStaggeredSubproject(project, primaryControllerIPorFQDN, primaryVolume,
				secondaryControllerIPorFQDN, secondaryVolume, primaryControllerInfo);
		// When not in edit mode, change secondary controller's selected vfiler to the vfiler the secondary volumes are on.
		if (!isEditVolumeSelection) {
			secondaryControllerInfo.setSeletedVfiler(secondaryVolume.getVfilerName());
			project.getSecondaryProject().setControllerInfo(secondaryControllerInfo);
		}
		//Populate the current configured project when the edit volume selection happens
		if (isEditVolumeSelection) {
			// In edit mode, a primary subproject must already exist, or this line throws.
			project.setCurrentConfiguredProjectName(primaryProject.getName());
		} else if(project.getCbtProjects().size() > 0){
			project.setCurrentConfiguredProjectName(project.getNextConfigurableProjectAfterProjectCreation());
		}
		logger.debug("addStaggeredVolumeToSubproject: Staggered volume pair for volume :'{}' successful.",
				primaryVolume.getName());
	}
	
	/**
	 * Builds a single-pair storage info. Its source and destination lists each hold one volume, at
	 * index 0.
	 */
	public PrimaryStorageInfo getPrimaryStorageInfo(String primaryVolumeName,
			String secondaryControllerIPorFQDN, String vFilerUnit, String secondaryVolumeName) throws TransitionGUIException {
		// form primary storage info
		PrimaryStorageInfo primaryStorageInfo = new PrimaryStorageInfo();
		logger.info(
				"getPrimaryStorageInfo : Form primary storage info for primary volume: '{}' from secondary controller:'{}'.' ",
				primaryVolumeName, secondaryControllerIPorFQDN);
		String primarySnapMirrorHostName = getTransitionZapiAdapter().getPrimarySnapMirrorHostname(
				secondaryControllerIPorFQDN, vFilerUnit, secondaryVolumeName);
		primaryStorageInfo.setPrimarySnapMirrorHostName(primarySnapMirrorHostName);
		primaryStorageInfo.getSourceVolumes().add(primaryVolumeName);
		primaryStorageInfo.getDestVolumes().add(secondaryVolumeName);

		return primaryStorageInfo;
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
		// The project's vfiler must be non-null here. A mismatch is raised through the GUI
		// exception handler.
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
		CbtProject subproject = project.fetchMatchingProject(controllerFQDN, volume.getVfilerName(), type);
		if (null != subproject) {
			// An existing subproject of a different type is converted, then renamed to match the
			// new type.
			if (!type.equalsIgnoreCase(subproject.getType())) {
				subproject.setType(type);
				setSubprojectName(project, subproject);
			}
			// The STANDALONE copy is removed first, so the volume is not listed twice under two
			// types.
			subproject.removeVolume(volume.getName(), "STANDALONE");
			subproject.addVolume(volume, type);
			logger.info("createStaggeredSubproject : Added Volume :'{}' into staggered project: '{}'",
					volume.getName(), subproject.getName());
		} else {
			// create subproject
			createSubproject(project, volume, controllerFQDN, type);
		}
	}

	public VolumeBO getVolumeBO() {
		return volumeBO;
	}
	/**
	 * Method for modifying dataCopy and multiPath Ip in session
	 * 
	 * @param projectName
	 * @param dataCopyIP
	 * @param multiPathIP
	 * @throws TransitionGUIException 
	 */
    public void modifySessionWithDataCopyAndMultiPathIP(String projectName, String dataCopyIP,
        String multiPathIP) throws TransitionGUIException {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(projectName);
            logger.info("modifySessionWithDataCopyAndMultiPathIP : Checks if  data copy ip- '{}' and multi path ip- '{}' got modified ", dataCopyIP, multiPathIP);
            // A null multipath IP is sent as an empty string. Only the data copy and multipath IPs
            // are passed; all other fields are passed as null.
            if(StringUtils.isEmpty(multiPathIP)){
                multiPathIP = "";
            }
            session.modifySessionInfo(dataCopyIP, multiPathIP, null, null, null, null, null, null);
        } catch (TransitionException exception) {
            logger.error("Error occured while executing modifySessionWithDataCopyAndMultiPathIP: '{}' ",
                    exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(exception);
        }
    }
	/**
	 * Method to check whether the data copy IP or the multi path IP has changed.
	 * 
	 * @param olddataCopyIP
	 * @param dataCopyIP
	 * @param oldmultiPathIP
	 * @param multiPathIP
	 * @return boolean
	 */
	public boolean hasIPModified(String olddataCopyIP, String dataCopyIP, String oldmultiPathIP, String multiPathIP) {
		boolean isModified = false;
			logger.debug("hasIPModified : Checks if there is any change in dataCopyIp and multiPathIp");
		if ((!olddataCopyIP.equals(dataCopyIP)) || (StringUtils.isNotBlank(oldmultiPathIP) && !oldmultiPathIP.equals(multiPathIP)) 
				|| (StringUtils.isBlank(oldmultiPathIP) && StringUtils.isNotBlank(multiPathIP))) {
					isModified = true; 
				}
		return isModified;
	}

	/**
	 * Removes Lif from the specified project
	 * 
	 * @param sessionName
	 * @param ipv4Address
	 * @throws TransitionGUIException 
	 */
	public void removeLIFFromSession(String sessionName, String ipv4Address) throws TransitionGUIException {
		TransitionSession session = getTransitionApiAdapter().getTransitionSession(sessionName);
		getTransitionApiAdapter().removeLifFromSession(session, ipv4Address);
		logger.info("Removed Lif IP '{}' from Project : '{}'", ipv4Address, sessionName);
	}
	
	/**
	 * Set data copy IP.
	 * 
	 * @throws TransitionGUIException
	 */
	public void setDataCopyIp(CbtProject subproject) throws TransitionGUIException{
	        // A null subproject is logged and skipped. The data copy IP is read back from the
	        // stored session, so the session must already exist.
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
		TransitionAPIAdapter transitionAPIAdapter = getTransitionApiAdapter();
		// The order matters: the session, then the filer, then the data copy IP read back from it,
		// then the volumes.
		TransitionSession transitionSession = transitionAPIAdapter.createSession(subProject.getName(), subProject.getType(), groupName);
		transitionAPIAdapter.addFiler(transitionSession, subProject.getControllerHostName7Mode(), 
				subProject.getvFilerName());
		setDataCopyIp(subProject);
		Map<String, List<CbtProjectVolume7ModeInfo>> volumeInfo = subProject.getSubprojectVolumesMap();
		for (Map.Entry<String, List<CbtProjectVolume7ModeInfo>> volume : volumeInfo.entrySet()) {
			String volumeSMType = volume.getKey();
			List<CbtProjectVolume7ModeInfo> volumeList = volume.getValue();
			// Each map key is a volume transition type, and every volume under that key is added
			// with it.
			VolumeTransitionType volSmType = VolumeTransitionType.getEnumFromValue(volumeSMType);

			for (CbtProjectVolume7ModeInfo vol: volumeList) {
				transitionAPIAdapter.addVolume(transitionSession, vol.getName(), volSmType, vol.getSnaplockType());
			}
		}
		return transitionSession;
	}
	
	/**
	 * This method returns the TransitionSessionDetails object for the given
	 * project name
	 * 
	 * @param sessionName
	 * @return transitionSessionDetails
	 * @throws TransitionGUIException
	 */
	public TransitionSessionDetails getTransitionSessionDetails(final String sessionName, String projectName)
			throws TransitionGUIException {
		logger.debug("getTransitionSessionDetails: Getting transition details of project: '{}'.", sessionName);
		StringBuilder errorMsg = new StringBuilder();
		// Here, we do not use projectName.
		TransitionSessionInfo sessionInfo = new TransitionSessionInfo();
		try {
			sessionInfo = getTransitionZapiAdapter().fetchTransitionSessionDetails(sessionName);
		} catch (TransitionGUIException e) {
			logger.debug("getTransitionSessionDetails: Error while fetching transition project details: '{}'.", 
					e.getLocalizedMessage());
			// Identical messages are added only once, each followed by a line break.
			if (!errorMsg.toString().contains(e.getLocalizedMessage())) {
				errorMsg.append(e.getLocalizedMessage());
				errorMsg.append(LINE_BREAK);
			}
		}

		TransitionSessionBasicDetails basicDetails = getTransitionSessionBasicDetails(sessionInfo, errorMsg);
		basicDetails.setEnableTestMode(getTransitionZapiAdapter().enableTestModeForSession(sessionName));
		basicDetails.setFS0OrFS1WithLUNs(getTransitionZapiAdapter().isFS0OrFS1WithLUNs(sessionName));
		List<VolumeStatus> volumeStatusList = getVolumeSMStatus(sessionInfo);
		TransitionState subprojectStatus = buildGUITransitionStateFromSessionInfo(sessionInfo);
		List<ScheduleInformation> sessionSchedules = new ArrayList<ScheduleInformation>();
		String activeScheduleName = null;
		try {
			sessionSchedules = getScheduleBO().getAllDataCopySchedules(sessionName, subprojectStatus);
			activeScheduleName = getScheduleBO().getActiveScheduleName(sessionName);
		} catch (TransitionGUIException e) {
			if (!errorMsg.toString().contains(e.getLocalizedMessage())) {
				errorMsg.append(e.getLocalizedMessage());
				errorMsg.append(LINE_BREAK);
			}
		}
		// Set the number of streams that are currently being used by the
		// session.
		if (StringUtils.isNotEmpty(activeScheduleName)) {
			for (ScheduleInformation schedule : sessionSchedules) {
				if (activeScheduleName.equals(schedule.getScheduleName())) {
					schedule.setScheduleRunning(true);
					// Count number of volumes that are transferring data.
					int count = 0;
					for (VolumeStatus volStatus : volumeStatusList) {
						// These details come from getVolumeSMStatus(sessionInfo), which always
						// sets them, so the relationship status may be null but the details object
						// is not.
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
		TransitionSessionDetails transitionProjectDetails = new TransitionSessionDetails();
		transitionProjectDetails.setTransitionBasicDetails(basicDetails);
		transitionProjectDetails.setVolumePairList(volumeStatusList);
		transitionProjectDetails.setTransitionState(subprojectStatus);
		transitionProjectDetails.setScheduleList(sessionSchedules);
		if (StringUtils.isNotEmpty(errorMsg.toString())) {
			transitionProjectDetails.setErrorMsg(errorMsg.toString());
		}
		transitionProjectDetails.setSessionPropertyInformation(getAllMountPolicyValues(sessionName));
		return transitionProjectDetails;
	}
	
    /**
     * @param sessionName              The session name
     * @return The Session Property information model
     * @throws TransitionGUIException 
     */
    public SessionPropertyInformation getAllMountPolicyValues(String sessionName) throws TransitionGUIException {
        SessionPropertyInformation sessionPropertyInformation = new SessionPropertyInformation();
        List<MountPolicyInformation> beanModels = new ArrayList<MountPolicyInformation>();

        MountPolicyInformation retain7ModeJunctionpath = new MountPolicyInformation(
                VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue(),
                VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getSummary(),
                VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getDescription(), false, null);

        MountPolicyInformation using7ModeVolumeName = new MountPolicyInformation(
                VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES.getPolicyValue(),
                VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES.getSummary(),
                VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES.getDescription(), false, null);

        MountPolicyInformation usingClsuterVolumeName = new MountPolicyInformation(
                VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES.getPolicyValue(),
                VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES.getSummary(),
                VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES.getDescription(), false, null);

        TransitionSessionProperty currentMountPolicyProperty = getMountPolicyForSession(sessionName);

        if (currentMountPolicyProperty != null) {
            sessionPropertyInformation.setDescription(currentMountPolicyProperty.getDescription());
        }
        // A session with no mount-policy property shows the retain 7-Mode junction paths policy as
        // selected.
        if (currentMountPolicyProperty == null
                || VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue().equals(currentMountPolicyProperty.getPropertyValue())) {
            retain7ModeJunctionpath.setSelected(true);
        } else if (VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES.getPolicyValue().equals(currentMountPolicyProperty.getPropertyValue())) {
            using7ModeVolumeName.setSelected(true);
        }  else if (VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES.getPolicyValue().equals(currentMountPolicyProperty.getPropertyValue())) {
            usingClsuterVolumeName.setSelected(true);
        }

        beanModels.add(retain7ModeJunctionpath);
        beanModels.add(using7ModeVolumeName);
        beanModels.add(usingClsuterVolumeName);
        sessionPropertyInformation.setMountPolicyInformation(beanModels);

        return sessionPropertyInformation;
    }

	/**
	 * @param subprojectName
	 * @return the target volume mount policy property of the subproject
	 * @throws TransitionGUIException
	 */
    public TransitionSessionProperty getMountPolicyForSession(String subprojectName) throws TransitionGUIException {
        // This overwrites the field with its own value through the getter.
        transitionApiAdapter = getTransitionApiAdapter();
        logger.debug("getMountVolumePolicy : subproject name-'{} ", subprojectName);
        return transitionApiAdapter.getSessionProperty(subprojectName,
                SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY);
    }

	
	/**
	 * Builds a GUI transition state object from a transition project info
	 * object. The main function of this method is to translate the Transition
	 * substates passed in to the corresponding transition substates visible on
	 * the GUI, which shows more granular states.
	 * 
	 *
	 * @param sessionInfo The project info object to be translated to a GUI state.
	 */
	private TransitionState buildGUITransitionStateFromSessionInfo(TransitionSessionInfo sessionInfo) {
		logger.debug("buildGUITransitionStateFromSessionInfo: Building GUI transition state from project info.");
		TransitionState subprojectStatus = getSubprojectStatus(sessionInfo);
		List<TransitionSessionStatus> smStatusFlagList = new ArrayList<TransitionSessionStatus>();
		SnapmirrorStatusInfo snapmirrorStatusInfo = sessionInfo.getSnapmirrorStatusInfo();
		if (null != snapmirrorStatusInfo) {
			logger.debug(
					"buildGUITransitionStateFromSessionInfo: Converting the project status list of strings to the volume SM flag list.");
			// Each substate string is translated to the GUI enum in order.
			for (String sessionSubstate : snapmirrorStatusInfo.getSessionStatusList()) {
				TransitionSessionStatus guiSubstate = TransitionSessionStatus.getSubstateFromValue(sessionSubstate);
				smStatusFlagList.add(guiSubstate);
			}
			logger.debug(
					"buildGUITransitionStateFromSessionInfo: Successfully converted the project status list of strings to the volume SM flag list. Number of possible substates: '{}'.",
					smStatusFlagList.size());
			// -1 marks a count that is missing from the snapmirror status, as opposed to zero
			// volumes.
			subprojectStatus.setNumberOfUninitializedVolumes(snapmirrorStatusInfo.getUninitializedVolumesInfo() != null
					? snapmirrorStatusInfo.getUninitializedVolumesInfo().getCount().longValue() : -1L);
			subprojectStatus.setNumberOfSnapMirroredVolumes(snapmirrorStatusInfo.getSnapmirroredVolumesInfo() != null
					? snapmirrorStatusInfo.getSnapmirroredVolumesInfo().getCount().longValue() : -1L);
			subprojectStatus.setNumberOfBrokenOffVolumes(snapmirrorStatusInfo.getBrokenOffVolumesInfo() != null
					? snapmirrorStatusInfo.getBrokenOffVolumesInfo().getCount().longValue() : -1L);
			subprojectStatus.setNumberOfDoesNotExistSMVolumes(snapmirrorStatusInfo.getDoesNotExistVolumesInfo() != null
					? snapmirrorStatusInfo.getDoesNotExistVolumesInfo().getCount().longValue() : -1L);
			subprojectStatus.setNumberOfUnknownVolumes(snapmirrorStatusInfo.getUnknownVolumesInfo() != null
					? snapmirrorStatusInfo.getUnknownVolumesInfo().getCount().longValue() : -1L);
		}
		subprojectStatus.setVolumeSMStatusFlagList(smStatusFlagList);
		return subprojectStatus;
	}

	/**
	 * Builds a transition basic details object from a transition project info
	 * object.
	 * 
	 *
	 * @param sessionInfo The transition session information object used to extract details from.
	 * @param errorMsg
	 * 
	 * @return the transition session basic details.
	 */
	private TransitionSessionBasicDetails getTransitionSessionBasicDetails(TransitionSessionInfo sessionInfo,
			StringBuilder errorMsg) {
		logger.debug("getTransitionSessionBasicDetails: Retrieving transition project basic details from project info.");
		TransitionSessionBasicDetails sessionBasicDetails = new TransitionSessionBasicDetails();
		if (sessionInfo != null) {
			sessionBasicDetails.setSessionName(sessionInfo.getSessionName());
			sessionBasicDetails.setTransitionSessionType(sessionInfo.getSessionType());
            sessionBasicDetails.setProjectCreatedBy(ProjectCreatedBy.getEnumFromValue(sessionInfo
					.getCreatedBy()));
			ClusterModeStorageSystemInfo clusterInfoCMode = sessionInfo.getClusterInfoCMode();
			if (null != clusterInfoCMode) {
				String clusterIP = clusterInfoCMode.getHostName();
				VserverInformation vserverInfo = clusterInfoCMode.getVserverInfo();
				String vserverName = vserverInfo.getName();
				// The cluster name is first set to the host name and then replaced by the real
				// cluster name two lines below.
				sessionBasicDetails.setClusterName(clusterIP);
				sessionBasicDetails.setClusterHostName(clusterIP);
				sessionBasicDetails.setVserverName(vserverName);
				sessionBasicDetails.setClusterName(clusterInfoCMode.getClusterName());
				sessionBasicDetails.setVserverStatus(vserverInfo.getState());
				sessionBasicDetails.setSvmIpSpace(vserverInfo.getIpspace());
			}
			StorageSystemInfo7Mode filerInfo7Mode = sessionInfo.getFilerInfo7Mode();
			if (null != filerInfo7Mode) {
				sessionBasicDetails.setHostName7Mode(filerInfo7Mode.getStorageSystemName());
				sessionBasicDetails.setSystemName7Mode(filerInfo7Mode.getSystemName());
				sessionBasicDetails.setvFilerName(filerInfo7Mode.getVfilerName());
				sessionBasicDetails.setDataCopyIP(filerInfo7Mode.getDataCopyIpaddress());
				// A missing alternate IP is shown as an empty string, never null.
				sessionBasicDetails.setMultiPathIp(
						filerInfo7Mode.getAlternateIp() != null ? filerInfo7Mode.getAlternateIp() : "");
			}
			sessionBasicDetails.setSnapMirrorScheduleName(sessionInfo.getScheduleName());
			sessionBasicDetails
					.setNoOfVolume(sessionInfo.getVolumePairInfoRecords() != null ? sessionInfo.getVolumePairInfoRecords().size()
							: 0);
		}
		return sessionBasicDetails;
	}
	public UserSessionBO getUserSessionBO() {
		// Falls back to a new instance when nothing was injected or set.
		if (userSessionBO == null)
			userSessionBO = new UserSessionBO();
		return userSessionBO;
	}

	public void setUserSessionBO(UserSessionBO userSessionBO) {
		this.userSessionBO = userSessionBO;
	}

}
